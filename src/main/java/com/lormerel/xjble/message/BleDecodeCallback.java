package com.lormerel.xjble.message;

import com.lormerel.xjble.callback.BleIndicateCallback;

import java.util.List;

/**
 * @Description: message消息输出
 */
public abstract class BleDecodeCallback extends BleIndicateCallback {

    /**
     * The device's cipher (its auth frame as text) is passed separately from the message,
     * alongside the device mac.
     */
    public abstract void onAuthChange(String mac, String cipher, BleMessage bleMessage);

    public abstract void onInitChange(BleMessage bleMessage);

    /**
     * The raw frames and the payload decoded from all of them together are delivered in the same
     * call.
     */
    public abstract void onDecodeChange(List<BleMessage> bleMessageArrayList, List<PayLoadBean> payLoadBeanList);
}
