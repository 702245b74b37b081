/*
 * Single-column picker over the strings given in the "data" parameter. It preselects the entry
 * equal to "default" and reports the chosen string as both select and display, or confirm false on
 * cancel.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.content.Context;
import android.view.View;

import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>自定义选择器</p>
 */
public class CustomPicker extends Picker {
    CustomPicker(Context context) {
        super(context);
    }

    @Override
    public void pick(HashMap params, XJJSCallbackInterface callback) {
        try {
            // The parameters are wrapped as JSON. A missing or non-array "data" throws
            // JSONException, which is reported through onFinishedWithError with a null map.
            JSONObject options = new JSONObject(params);
            JSONArray optionArr = options.getJSONArray("data");

            List<String> dataList = new ArrayList<>(optionArr.length());
            for (int i=0;i<optionArr.length();i++) {
                // optString with an empty fallback means no entry in the list is ever null.
                dataList.add(optionArr.optString(i, ""));
            }

            // A default that is not in the list gives indexOf -1, which max raises to 0, so the
            // first entry is preselected.
            int defaultOptions1Idx =Math.max(dataList.indexOf(options.optString("default", "")), 0);


            OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    HashMap<String, Object> ret = new HashMap<>();

                    // options1 is a position in dataList, so the chosen text is read straight from
                    // the list built above.
                    String result = dataList.get(options1);
                    try {

                        ret.put("confirm", true);
                        ret.put("select", result);
                        ret.put("display", result);
                        callback.onFinished(ret);
                    } catch (Exception e) {
                        callback.onFinishedWithError(ret, e);
                    }
                }
            }).addOnCancelClickListener(view -> {
                HashMap<String, Object> ret = new HashMap<>();
                try {
                    ret.put("confirm", false);
                    ret.put("select", "");
                    ret.put("display", "");
                    callback.onFinished(ret);
                } catch (Exception e) {
                    callback.onFinishedWithError(ret, e);
                }
            }).setTitleText(options.optString("title")).setSelectOptions(defaultOptions1Idx).build();

            pickerView.setPicker(dataList);
            pickerView.show();
        } catch (JSONException e) {
            callback.onFinishedWithError(null, e);
        }

    }
}
