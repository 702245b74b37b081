/*
 * Handles the result of a BLE data write. On success it builds a result map on the presenter's
 * executor: msgId is the current time in milliseconds, ok is true and errorCode is 0. The map is
 * then delivered through presenter.setCallback, wrapped by decorateOnUIThread. If that delivery
 * throws, the same map goes to onFinishedWithError.
 */
package com.gartara.jhome.activity.ble.bleControl;

import cc.lormerel.lib.ble.callback.BleDataSetCallback;

import java.util.HashMap;

class ControlPresenter$3 implements BleDataSetCallback {
    final ControlPresenter presenter;

    ControlPresenter$3(ControlPresenter presenter) {
        this.presenter = presenter;
    }

    public void onDataSendSucceed() {
        final HashMap<String, Object> ret = new HashMap();
        this.presenter.executor.submit(new Runnable() {
            public void run() {
                try {
                    ret.put("msgId", System.currentTimeMillis());
                    ret.put("ok", true);
                    ret.put("errorCode", 0);
                    ControlPresenter$3.this.presenter.decorateOnUIThread(ControlPresenter$3.this.presenter.setCallback).onFinished(ret);
                } catch (Exception e) {
                    ControlPresenter$3.this.presenter.decorateOnUIThread(ControlPresenter$3.this.presenter.setCallback).onFinishedWithError(ret, e);
                }
            }
        });
    }

    public void onDataSendFailed(int errorCode) {
    }
}
