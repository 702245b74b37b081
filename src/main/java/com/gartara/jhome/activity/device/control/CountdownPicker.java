/*
 * Shows an hours-and-minutes picker bounded by the request's min and max second counts and reports
 * the picked duration in seconds. pick builds an hour list and, for each hour, its allowed
 * minutes, then finds the default's position in them. getCountdown parses every second value and
 * caps it at one day.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.view.View;

import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.JsonWalker;
import com.lormerel.rxcommhttp.control.XJCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * {
 *     title: '设置剩余时长',
 *     default: 0,
 *     min: 0,
 *     max: 86400
 * }
 */
public class CountdownPicker extends Picker{
    CountdownPicker(Context context) {
        super(context);
    }

    @Override
    public void pick(String arg, XJCallback<String> callback) {
        JsonWalker walker = JsonWalker.from(arg);

        List<Integer> list_h = new ArrayList<>();
        List<List<Integer>> list_m = new ArrayList<>();
        // min 5400 gives hour 1 and minute 30; a value getCountdown cannot parse counts as 0.
        int minHour = getCountdown(walker.getString("min"))/3600;
        int minMinute = getCountdown(walker.getString("min"))%3600/60;
        // At minute 59 the lower bound moves to the next hour, and -1 lets that hour keep every
        // minute; min 3540 becomes hour 1 with no minute trimmed.
        if(minMinute >= 59){
            minHour ++;
            minMinute = -1;
        }
        int maxHour = getCountdown(walker.getString("max"))/3600;
        int maxMinute = getCountdown(walker.getString("max"))%3600/60;
        // 本时长不用跨天
        if(maxHour ==24 && !walker.getBool("isNextDay", true)){
            maxHour -= 1;
            maxMinute = 59;
        }

        for(int i=minHour; i<=maxHour; i++){
            list_h.add(i);
            List<Integer> min = new ArrayList<>();
            // Hour 24 offers only minute 0, and the bounds trim only the first and last hours, so
            // min 1800 starts hour 0 at minute 30.
            for(int j=0;j<(i==24?1:60);j++){
                if(i==minHour && j<minMinute) continue;
                if(i==maxHour && j>maxMinute) continue;
                min.add(j);
            }
            list_m.add(min);
        }

        int defH = getCountdown(walker.getString("default"))/3600;
        int defM = getCountdown(walker.getString("default"))%3600/60;
        int h, m;
        try {
            // An hour missing from the list gives -1, get(-1) throws, and both positions fall back
            // to 0.
            h = list_h.indexOf(defH);
            m = list_m.get(h).indexOf(defM);
            if (m < 0) h = m = 0;
        }catch (Exception e){
            h = m = 0;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // Hour 1 with minute 30 reports 5400; select and display both carry the seconds.
            int sec = list_h.get(options1)*3600+list_m.get(options1).get(options2)*60;
            callback.onSuccess(JsonBuilder.forObject()
                    .with("select", sec)
                    .with("display", sec)
                    .with("callbackId", walker.getString("callbackId", ""))
                    .build());

        }).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    callback.onSuccess(JsonBuilder.forObject()
                            .with("confirm", false)
                            .with("select", "")
                            .with("display", "")
                            .with("callbackId", walker.getString("callbackId", ""))
                            .build());
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).setTitleText(walker.getString("title"))
                .setSelectOptions(h, m)
                .build();
        pvOptions.setPicker(list_h, list_m);//二级选择器
        pvOptions.show();
    }

    private static int getCountdown(String sec){
        int sec_int;
        try{
            sec_int = Integer.parseInt(sec);
            // The cap at 86400 turns any larger value into hour 24 minute 0; a null or non-numeric
            // string yields 0.
            sec_int = Math.min(sec_int, 24*3600);
        }catch (Exception e){
            e.printStackTrace();
            sec_int = 0;
        }
        return sec_int;
    }
}
