/*
 * Produces a value on demand through get, taking no arguments.
 */
package com.gartara.wificonfiglibrary.softAp.util.function;

@FunctionalInterface
public interface Supplier<T> {

    T get();
}
