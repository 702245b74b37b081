/*
 * Shows a date, time or date-time wheel picker set up from a JSON request and reports the user's
 * choice back as JSON through the callback. pick reads the min, max and default bounds through
 * getDate and picks which wheel columns to show from the mode that Picker.about passed in. Confirm
 * and cancel both answer through the same callback.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.view.View;

import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.JsonWalker;
import com.lormerel.rxcommhttp.control.XJCallback;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataTimePicker extends Picker {

    /**
     * [ 0:date,1:time,2:datetime]
     */
    private final int type;

    DataTimePicker(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void pick(String json, XJCallback<String> callback) {
        JsonWalker data = JsonWalker.from(json);
        Calendar min = Calendar.getInstance();
        min.setTime(getDate(data.getString("min", "")));
        Calendar max = Calendar.getInstance();
        max.setTime(getDate(data.getString("max", "")));
        Calendar defaultDate = Calendar.getInstance();
        defaultDate.setTime(getDate(data.getString("default", "")));
        // These are six column flags for the wheel: mode 1 shows only the fourth and fifth
        // columns, mode 2 shows the first five, and any other value shows the first three.
        boolean[] type = this.type == 1 ? new boolean[]{false, false, false, true, true, false} :
                this.type == 2 ? new boolean[]{true, true, true, true, true, false} :
                        new boolean[]{true, true, true, false, false, false};
        SimpleDateFormat format = new SimpleDateFormat(data.getString("displayFormat", ""), Locale.getDefault());
        new TimePickerBuilder(context, (date, v) -> {
            // select carries whole seconds since the epoch, so a pick at 90500 ms is sent as "90",
            // while display renders the same instant with the request's displayFormat.
            callback.onSuccess(JsonBuilder.forObject()
                    .with("select", String.valueOf(date.getTime() / 1000))
                    .with("confirm", true)
                    .with("display", format.format(date))
                    .with("callbackId", data.getString("callbackId"))
                    .build());
        }).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel still reports success, with confirm set to false and empty select and
                    // display, so the caller gets an answer either way; only a failure to build
                    // the JSON goes to onFailure.
                    callback.onSuccess(JsonBuilder.forObject()
                            .with("confirm", false).with("select", "")
                            .with("display", "")
                            .with("callbackId", data.getString("callbackId", ""))
                            .build());
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).setTitleText(data.getString("title", "")).setType(type).setRangDate(min, max)
                .setDate(defaultDate).build().show();
    }

    /**
     * Turns a bound string into a Date: "today" alone is now, "today+3" is now plus 3 × 86,400,000
     * ms, and "today-2" is now minus two days. Any other text is read as seconds since the epoch.
     * Null, unparsable or other "today…" text leaves the current time.
     */
    private static Date getDate(String param) {
        if (param == null) {
            param = "";
        }
        Date date = new Date();
        try {
            if (param.startsWith("today")) {
                String num = param.substring(5).trim();
                if (num.length() == 0) {
                    date.setTime(System.currentTimeMillis());
                } else if (num.startsWith("+")) {
                    num = num.substring(1);
                    date.setTime(System.currentTimeMillis() + Integer.parseInt(num) * 24L * 60 * 60 * 1000);
                } else if (num.startsWith("-")) {
                    num = num.substring(1);
                    date.setTime(System.currentTimeMillis() - Integer.parseInt(num) * 24L * 60 * 60 * 1000);
                }
            } else {
                date.setTime(Long.parseLong(param) * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
