/*
 * Callback taking two values and returning nothing, invoked through accept.
 */
package com.gartara.wificonfiglibrary.softAp.util.function;

public interface BiConsumer<T, U> {

    void accept(T t, U u);
}
