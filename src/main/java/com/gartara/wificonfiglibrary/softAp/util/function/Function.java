/*
 * A single-argument function that maps a T to an R through apply.
 */
package com.gartara.wificonfiglibrary.softAp.util.function;

@FunctionalInterface
public interface Function<T, R> {

    R apply(T t);
}
