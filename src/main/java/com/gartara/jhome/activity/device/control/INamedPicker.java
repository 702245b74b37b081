package com.gartara.jhome.activity.device.control;

import com.lormerel.rxcommhttp.control.XJCallback;

/**
 * A picker the H5 page asks for by mode: pick shows it for the JSON request and answers the
 * callback with the JSON result.
 */
public interface INamedPicker {

    void pick(String json, XJCallback<String> callback);
}
