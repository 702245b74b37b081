/*
 * Shows a date, time or date-and-time wheel picker built from a request map and reports the choice
 * through the given callback. pick turns the min, max and default entries into Calendars through
 * getDate, chooses the visible columns from the mode fixed at construction, and hands both to
 * TimePickerBuilder. The confirm listener returns the chosen instant as epoch seconds plus a
 * formatted string, and the cancel listener returns confirm=false with empty fields.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.content.Context;

import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.gartara.jhome.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DataTimePicker extends Picker {
    /**
     * 1 gives hour and minute columns, 2 gives date and time columns, and any other value gives
     * year, month and day only; Picker.about passes 0 for "date".
     */
    private final int type;

    DataTimePicker(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void pick(HashMap obj, XJJSCallbackInterface xjjsci) {
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(getDate(DataUtils.getString(obj.get("min"), "")));
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(getDate(DataUtils.getString(obj.get("max"), "")));
        Calendar inialDate = Calendar.getInstance();
        inialDate.setTime(getDate(DataUtils.getString(obj.get("default"), "")));
        // The six flags switch on the year, month, day, hour, minute and second columns in that
        // order, so seconds are never shown.
        boolean[] type = null;
        if (this.type == 1) {
            type = new boolean[]{false, false, false, true, true, false};
        } else if (this.type == 2) {
            type = new boolean[]{true, true, true, true, true, false};
        } else{
            type = new boolean[]{true, true, true, false, false, false};
        }

        SimpleDateFormat sdFormat = new SimpleDateFormat(DataUtils.getString(obj.get("displayFormat"), ""), Locale.getDefault());
        new TimePickerBuilder(context, (date, v) -> {
            HashMap<Object, Object> map = new HashMap<>();
            // Milliseconds are cut down to whole epoch seconds, so 90,500 ms becomes "90".
            map.put("select", String.valueOf(date.getTime() / 1000L));
            map.put("confirm", true);
            map.put("display", sdFormat.format(date));
            xjjsci.onFinished(map);
        })
                .addOnCancelClickListener(v -> {
                    HashMap<Object, Object> map = new HashMap<>();
                    map.put("confirm", false);
                    map.put("select", "");
                    map.put("display", "");
                    xjjsci.onFinished(map);
                })
                .setTitleText(DataUtils.getString(obj.get("title"), ""))
                .setType(type)
                .setRangDate(minDate, maxDate)
                .setDate(inialDate)
                .build()
                .show();
    }

    /**
     * Reads either a plain epoch-seconds number or "today" with an optional +N or -N days; a
     * string that fails to parse, such as "abc", keeps the current time, because new Date()
     * already holds now before the exception is caught.
     */
    private static Date getDate(String str) {
        if (str == null) str = "";
        Date date = new Date();
        try {
            if (!str.startsWith("today")) {
                date.setTime(Long.parseLong(str) * 1000L);
            } else {
                // Drops the five letters of "today"; a suffix that is neither empty nor signed,
                // such as "todayx", also keeps the current time.
                String val = str.substring(5).trim();
                if (val.length() == 0) {
                    date.setTime(System.currentTimeMillis());
                } else if (val.startsWith("+")) {
                    val = val.substring(1);
                    // The 24L makes the day arithmetic long, so "today+30" adds 2,592,000,000 ms
                    // without passing the int limit.
                    date.setTime(System.currentTimeMillis() + Integer.parseInt(val) * 24L * 60 * 60 * 1000);
                } else if (val.startsWith("-")) {
                    val = val.substring(1);
                    date.setTime(System.currentTimeMillis() - Integer.parseInt(val) * 24L * 60 * 60 * 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
