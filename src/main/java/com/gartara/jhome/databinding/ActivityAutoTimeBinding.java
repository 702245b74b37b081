/*
 * Binds the auto-time layout: bind looks up four Buttons, a RelativeLayout, two TextViews and two
 * WheelViews on a LinearLayout root, and the private constructor stores them in order. The inflate
 * overloads only create the view tree and optionally attach it before delegating to bind.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.contrarywind.view.WheelView;
import com.gartara.jhome.R;

// View binding for R.layout.activity_auto_time (written by hand: no data-binding compiler runs here).
public final class ActivityAutoTimeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnEveryDay;
    public final Button btnOnlyOnce;
    public final Button btnWeekend;
    public final Button btnWorkDay;
    public final RelativeLayout rlRepeatTime;
    public final TextView tvContext;
    public final TextView tvTime;
    /**
     * wv1 and wv2 are both WheelViews, so exchanging their lookups in bind would compile and
     * silently exchange the fields.
     */
    public final WheelView wv1;
    public final WheelView wv2;

    /**
     * The four Button parameters come first and share a type, so their order here must match the
     * lookup order in bind exactly.
     */
    private ActivityAutoTimeBinding(LinearLayout rootView, Button btnEveryDay, Button btnOnlyOnce, Button btnWeekend, Button btnWorkDay, RelativeLayout rlRepeatTime, TextView tvContext, TextView tvTime, WheelView wv1, WheelView wv2) {
        this.rootView = rootView;
        this.btnEveryDay = btnEveryDay;
        this.btnOnlyOnce = btnOnlyOnce;
        this.btnWeekend = btnWeekend;
        this.btnWorkDay = btnWorkDay;
        this.rlRepeatTime = rlRepeatTime;
        this.tvContext = tvContext;
        this.tvTime = tvTime;
        this.wv1 = wv1;
        this.wv2 = wv2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAutoTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAutoTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_auto_time, parent, false);
        // Only a non-null parent may be attached; a null one with attach true throws
        // NullPointerException.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAutoTimeBinding bind(View root) {
        // A lookup whose view is not of the parameter's class throws ClassCastException; an absent
        // id passes null.
        return new ActivityAutoTimeBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_every_day),
                root.findViewById(R.id.btn_only_once),
                root.findViewById(R.id.btn_weekend),
                root.findViewById(R.id.btn_work_day),
                root.findViewById(R.id.rl_repeat_time),
                root.findViewById(R.id.tv_context),
                root.findViewById(R.id.tv_time),
                root.findViewById(R.id.wv1),
                root.findViewById(R.id.wv2));
    }
}
