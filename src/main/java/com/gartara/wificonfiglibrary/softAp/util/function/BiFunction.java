/*
 * A function that takes two arguments and produces a result through apply.
 */
package com.gartara.wificonfiglibrary.softAp.util.function;

@FunctionalInterface
public interface BiFunction<T, U, R> {

    R apply(T t, U u);
}
