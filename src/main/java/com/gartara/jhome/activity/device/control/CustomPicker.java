/*
 * Shows a single-column picker over the strings in the request's data array and reports the picked
 * string as JSON through the callback. pick reads data, title, default and callbackId from the
 * request, and the select and cancel handlers both reply with that callbackId.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.view.View;

import cc.lormerel.lib.http.control.JsonBuilder;
import com.lormerel.rxcommhttp.control.XJCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPicker extends Picker {

    CustomPicker(Context context) {
        super(context);
    }

    @Override
    public void pick(String arg, XJCallback<String> callback) {
        try {
            JSONObject object = new JSONObject(arg);
            // A missing or non-array data field throws JSONException, which reaches onFailure
            // below; optString turns non-string entries into their text.
            JSONArray array = object.getJSONArray("data");
            List<String> data = new ArrayList<>(array.length());
            for(int i=0; i<array.length(); i++){
                data.add(array.optString(i, ""));
            }

            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is a position in data, so select and display both carry the chosen
                    // string itself.
                    String selected = data.get(options1);
                    try {
                        callback.onSuccess(JsonBuilder.forObject()
                                .with("confirm", true)
                                .with("select", selected)
                                .with("display", selected)
                                .with("callbackId", object.optString("callbackId", ""))
                                .build());
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            }).addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Cancel answers through onSuccess with confirm false and empty select and
                        // display, so the caller tells cancel from confirm by that flag.
                        callback.onSuccess(JsonBuilder.forObject()
                                .with("confirm", false)
                                .with("select", "")
                                .with("display", "")
                                .with("callbackId", object.optString("callbackId", ""))
                                .build());
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            }).setTitleText(object.optString("title"))
                    .setSelectOptions(Math.max(data.indexOf(object.optString("default", "")), 0))
                    .build();
            pvOptions.setPicker(data);//一级选择器
            pvOptions.show();
        }catch (JSONException e){
            callback.onFailure(e);
        }
    }
}
