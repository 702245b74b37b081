/*
 * Collects the nineteen child views of the auto-range layout behind a LinearLayout root: four
 * Buttons, four LinearLayouts, three RelativeLayouts, a Switch, three TextViews and four
 * WheelViews from the contrarywind library. bind runs one findViewById per field and passes the
 * results positionally to the private constructor, which only assigns them. Every inflate path
 * goes through bind, so the lookups happen once and later changes to the view tree are not
 * reflected in these final fields.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.contrarywind.view.WheelView;
import com.gartara.jhome.R;

// View binding for R.layout.activity_auto_range (written by hand: no data-binding compiler runs here).
public final class ActivityAutoRangeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnEveryDay;
    public final Button btnOnlyOnce;
    public final Button btnWeekend;
    public final Button btnWorkDay;
    public final LinearLayout llEnd;
    public final LinearLayout llStart;
    public final RelativeLayout rlEnd;
    public final RelativeLayout rlRepeatTime;
    public final RelativeLayout rlStart;
    public final Switch switchAllDay;
    public final LinearLayout tagEnd;
    public final LinearLayout tagStart;
    public final TextView tvContext;
    public final TextView tvEndTime;
    public final TextView tvStartTime;
    public final WheelView wvEndHour;
    public final WheelView wvEndMinute;
    public final WheelView wvStartHour;
    public final WheelView wvStartMinute;

    /**
     * The argument list is long and groups of parameters share a type, such as the four WheelViews
     * and the four Buttons, so bind must keep exactly this order; a swap within a group compiles
     * and silently binds the wrong view.
     */
    private ActivityAutoRangeBinding(LinearLayout rootView, Button btnEveryDay, Button btnOnlyOnce, Button btnWeekend, Button btnWorkDay, LinearLayout llEnd, LinearLayout llStart, RelativeLayout rlEnd, RelativeLayout rlRepeatTime, RelativeLayout rlStart, Switch switchAllDay, LinearLayout tagEnd, LinearLayout tagStart, TextView tvContext, TextView tvEndTime, TextView tvStartTime, WheelView wvEndHour, WheelView wvEndMinute, WheelView wvStartHour, WheelView wvStartMinute) {
        this.rootView = rootView;
        this.btnEveryDay = btnEveryDay;
        this.btnOnlyOnce = btnOnlyOnce;
        this.btnWeekend = btnWeekend;
        this.btnWorkDay = btnWorkDay;
        this.llEnd = llEnd;
        this.llStart = llStart;
        this.rlEnd = rlEnd;
        this.rlRepeatTime = rlRepeatTime;
        this.rlStart = rlStart;
        this.switchAllDay = switchAllDay;
        this.tagEnd = tagEnd;
        this.tagStart = tagStart;
        this.tvContext = tvContext;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.wvEndHour = wvEndHour;
        this.wvEndMinute = wvEndMinute;
        this.wvStartHour = wvStartHour;
        this.wvStartMinute = wvStartMinute;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAutoRangeBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached and without the layout params declared in XML.
        return inflate(inflater, null, false);
    }

    public static ActivityAutoRangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false returns the layout's own root, which bind casts;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_auto_range, parent, false);
        if (attach) {
            // With attach true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAutoRangeBinding bind(View root) {
        // Arguments are evaluated left to right, so a non-LinearLayout root fails on the cast
        // before any lookup, while a child of the wrong class throws ClassCastException at its own
        // lookup and an absent id leaves null.
        return new ActivityAutoRangeBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_every_day),
                root.findViewById(R.id.btn_only_once),
                root.findViewById(R.id.btn_weekend),
                root.findViewById(R.id.btn_work_day),
                root.findViewById(R.id.ll_end),
                root.findViewById(R.id.ll_start),
                root.findViewById(R.id.rl_end),
                root.findViewById(R.id.rl_repeat_time),
                root.findViewById(R.id.rl_start),
                root.findViewById(R.id.switch_all_day),
                root.findViewById(R.id.tag_end),
                root.findViewById(R.id.tag_start),
                root.findViewById(R.id.tv_context),
                root.findViewById(R.id.tv_end_time),
                root.findViewById(R.id.tv_start_time),
                root.findViewById(R.id.wv_end_hour),
                root.findViewById(R.id.wv_end_minute),
                root.findViewById(R.id.wv_start_hour),
                root.findViewById(R.id.wv_start_minute));
    }
}
