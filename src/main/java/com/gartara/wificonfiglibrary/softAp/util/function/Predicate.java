/*
 * A single-argument boolean test that returns true when the value matches.
 */
package com.gartara.wificonfiglibrary.softAp.util.function;

@FunctionalInterface
public interface Predicate<T> {


    boolean test(T t);
}
