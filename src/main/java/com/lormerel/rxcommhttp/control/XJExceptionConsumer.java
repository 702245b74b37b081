/*
 * Declares the one failure hook that XJCallback and XJListener both inherit.
 */
package com.lormerel.rxcommhttp.control;

public interface XJExceptionConsumer {

    void onFailure(Exception e);

}
