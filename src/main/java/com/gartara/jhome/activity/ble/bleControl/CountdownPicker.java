/*
 * Hour–minute picker for a countdown measured in seconds. pick reads "min", "max" and "default" as
 * seconds, builds an hour column plus a minute list for each hour bounded by min and max,
 * preselects the default and returns the chosen total in seconds. Each picker call builds its own
 * lists, so nothing is shared between calls.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.content.Context;

import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartara.jhome.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>倒计时选择器</p>
 */
public class CountdownPicker extends Picker {
    CountdownPicker(Context context) {
        super(context);
    }

    @Override
    public void pick(HashMap params, XJJSCallbackInterface callback) {
        /** 选项一  小时 */
        List<Integer> options1Items = new ArrayList<>();
        /** 选项二  分钟 */
        List<List<Integer>> options2Items = new ArrayList<>();

        // Splits the seconds into hour and minute; for example, min 5400 gives 1 h 30 min. A
        // minute of 59 or more moves the start to the next hour, and -1 then lets every minute of
        // that hour through. So 3540 starts at 1:00.
        int startMinHour = getCountdown(String.valueOf(params.get("min"))) / 3600;
        int startMinMinute = (getCountdown(String.valueOf(params.get("min"))) % 3600) / 60;
        if (startMinMinute >= 59) { startMinHour++; startMinMinute=-1; }
        int endMaxHour = getCountdown(String.valueOf(params.get("max"))) / 3600;
        int endMaxMinute = (getCountdown(String.valueOf(params.get("max"))) % 3600) / 60;
        // A max of 86400 gives hour 24, minute 0. When isNextDay is false (it defaults to true),
        // the upper bound drops to 23:59.
        if (endMaxHour==24 && !DataUtils.getBool(params.get("isNextDay"), true)) { endMaxHour--; endMaxMinute=59; }


        //选项1
        for(int h=startMinHour;h<=endMaxHour;h++){
            options1Items.add(h);

            //选项2
            List<Integer> options2Items_attr = new ArrayList<>();
            // Hour 24 offers only minute 0. Minutes below the minimum in the first hour, and above
            // the maximum in the last hour, are skipped. For example, min 5400 with max 9000 gives
            // hour 1 with minutes 30–59 and hour 2 with minutes 0–30.
            for(int m=0,m_n=h==24?1:60;m<m_n;m++){
                if ((h==startMinHour && m<startMinMinute) || (h==endMaxHour && m>endMaxMinute)) continue;
                options2Items_attr.add(m);
            }

            options2Items.add(options2Items_attr);
        }

        int defaultHour = getCountdown(String.valueOf(params.get("default"))) / 3600;
        int defaultMinute = (getCountdown(String.valueOf(params.get("default"))) % 3600) / 60;
        int defaultOptions1Idx = 0;
        int defaultOptions2Idx = 0;
        // If the default hour is not in the list, indexOf returns -1 and get(-1) throws. The catch
        // then falls back to the first hour and its first minute.
        try {
            defaultOptions1Idx = options1Items.indexOf(defaultHour);
            defaultOptions2Idx = options2Items.get(defaultOptions1Idx).indexOf(defaultMinute);
            if (defaultOptions2Idx < 0) defaultOptions2Idx = 0;
        } catch (Exception ignored) {
            defaultOptions1Idx = 0;
            defaultOptions2Idx = 0;
        }

        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            HashMap<String, Object> ret = new HashMap<>();

            // 返回的分别是三个级别的选中位置
            int result = 3600 * options1Items.get(options1) + 60 * options2Items.get(options1).get(option2);

            ret.put("select", result);
            ret.put("display", result);
            callback.onFinished(ret);
        })
                .addOnCancelClickListener(view -> {
                    HashMap<String, Object> ret = new HashMap<>();
                    try {
                        ret.put("confirm", false);
                        ret.put("select", "");
                        ret.put("display", "");
                        callback.onFinished(ret);
                    } catch (Exception e) {
                        callback.onFinishedWithError(ret, e);
                    }
                })
                .setTitleText(DataUtils.getString(params.get("title"), ""))
                .setSelectOptions(defaultOptions1Idx, defaultOptions2Idx)
                .build();

        pickerView.setPicker(options1Items, options2Items);
        pickerView.show();
    }

    /**
     * Values are capped at 86400 seconds, and text that is not a number counts as 0, so a missing
     * parameter ("null") yields 0.
     */
    private static int getCountdown(String countdown) {
        try { return Math.min(Integer.parseInt(countdown), 86400); }
        catch (Exception e) { e.printStackTrace(); return 0; }
    }
}
