/*
 * Callback taking one value and returning nothing, invoked through accept.
 */
package com.gartara.wificonfiglibrary.softAp.util.function;

@FunctionalInterface
public interface Consumer<T> {

    void accept(T t);
}
