/*
 * Binds AutoRangeActivity's start and end hour and minute WheelViews, four repeat buttons, all-day
 * switch, start and end rows and time labels to its layout. Clicks on eight views go to the
 * activity's single onViewClicked. A view that is both a field and a click target is fetched once,
 * cast into its field and given a listener. Views that are only click targets are kept in private
 * fields for unbinding. Construction throws at the first missing or mistyped id. unbind nulls the
 * eighteen fields, detaches the eight listeners, and can run only once.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.gartara.jhome.R;

public class AutoRangeActivity_ViewBinding implements Unbinder {
    private AutoRangeActivity target;
    /**
     * The eight click targets, held so unbind can remove each listener. rlRepeatTime and
     * right_text are kept only here, since the activity has no field for them.
     */
    private View btnOnlyOnceClickView;
    private View btnEveryDayClickView;
    private View btnWeekendClickView;
    private View btnWorkDayClickView;
    private View rlStartClickView;
    private View rlEndClickView;
    private View rlRepeatTimeClickView;
    private View rightTextClickView;

    public AutoRangeActivity_ViewBinding(AutoRangeActivity activity) {
        // Searches the whole window from its decor view, so the layout must already be in the
        // window or the first lookup throws.
        this(activity, activity.getWindow().getDecorView());
    }

    public AutoRangeActivity_ViewBinding(final AutoRangeActivity target, View source) {
        this.target = target;

        // The four wheels get only fields and no listener from this binding. Ids use underscores
        // while the fields use camel case, for example wv_start_hour becomes wvStartHour.
        target.wvStartHour = Utils.findRequiredViewAsType(source, R.id.wv_start_hour, "field 'wvStartHour'", WheelView.class);
        target.wvStartMinute = Utils.findRequiredViewAsType(source, R.id.wv_start_minute, "field 'wvStartMinute'", WheelView.class);
        target.wvEndHour = Utils.findRequiredViewAsType(source, R.id.wv_end_hour, "field 'wvEndHour'", WheelView.class);
        target.wvEndMinute = Utils.findRequiredViewAsType(source, R.id.wv_end_minute, "field 'wvEndMinute'", WheelView.class);
        View view;
        // Each repeat button is looked up once as an untyped View, so the same instance is cast
        // into its Button field and given the listener. The description string names both field
        // and method for the exception message when the id is missing.
        view = Utils.findRequiredView(source, R.id.btnOnlyOnce, "field 'btnOnlyOnce' and method 'onViewClicked'");
        target.btnOnlyOnce = Utils.castView(view, R.id.btnOnlyOnce, "field 'btnOnlyOnce'", Button.class);
        btnOnlyOnceClickView = view;
        // Like every listener here, it captures the final target and forwards the clicked view, so
        // onViewClicked receives btnOnlyOnce itself and must branch on it. The debouncing base
        // ignores a repeat click that arrives before the current one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEveryDay, "field 'btnEveryDay' and method 'onViewClicked'");
        target.btnEveryDay = Utils.castView(view, R.id.btnEveryDay, "field 'btnEveryDay'", Button.class);
        btnEveryDayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWeekend, "field 'btnWeekend' and method 'onViewClicked'");
        target.btnWeekend = Utils.castView(view, R.id.btnWeekend, "field 'btnWeekend'", Button.class);
        btnWeekendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWorkDay, "field 'btnWorkDay' and method 'onViewClicked'");
        target.btnWorkDay = Utils.castView(view, R.id.btnWorkDay, "field 'btnWorkDay'", Button.class);
        btnWorkDayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // switchAllDay and the tag and ll layouts are bound as fields only; this class attaches no
        // listener to them.
        target.switchAllDay = Utils.findRequiredViewAsType(source, R.id.switch_all_day, "field 'switchAllDay'", Switch.class);
        target.tagStart = Utils.findRequiredViewAsType(source, R.id.tag_start, "field 'tagStart'", LinearLayout.class);
        target.tagEnd = Utils.findRequiredViewAsType(source, R.id.tag_end, "field 'tagEnd'", LinearLayout.class);
        target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
        // rl_start and rl_end are clickable rows that are also stored as fields, bound the same
        // way as the buttons.
        view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
        target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
        rlStartClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end, "field 'rlEnd' and method 'onViewClicked'");
        target.rlEnd = Utils.castView(view, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
        rlEndClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three labels are plain TextView fields with no listener.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
        // rlRepeatTime has no field in the activity; the view is found only to attach the
        // listener, and it is remembered in rlRepeatTimeClickView.
        view = Utils.findRequiredView(source, R.id.rlRepeatTime, "method 'onViewClicked'");
        rlRepeatTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // right_text is likewise a click-only target, found from the decor view like every other
        // id.
        view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
        rightTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AutoRangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind sees null and throws IllegalStateException.
        this.target = null;

        target.wvStartHour = null;
        target.wvStartMinute = null;
        target.wvEndHour = null;
        target.wvEndMinute = null;
        target.btnOnlyOnce = null;
        target.btnEveryDay = null;
        target.btnWeekend = null;
        target.btnWorkDay = null;
        target.switchAllDay = null;
        target.tagStart = null;
        target.tagEnd = null;
        target.llStart = null;
        target.llEnd = null;
        target.rlStart = null;
        target.rlEnd = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvContext = null;

        // Detaching each listener releases the anonymous class that holds the activity. The
        // click-view fields are then cleared, so after unbind nothing here refers to any view.
        btnOnlyOnceClickView.setOnClickListener(null);
        btnOnlyOnceClickView = null;
        btnEveryDayClickView.setOnClickListener(null);
        btnEveryDayClickView = null;
        btnWeekendClickView.setOnClickListener(null);
        btnWeekendClickView = null;
        btnWorkDayClickView.setOnClickListener(null);
        btnWorkDayClickView = null;
        rlStartClickView.setOnClickListener(null);
        rlStartClickView = null;
        rlEndClickView.setOnClickListener(null);
        rlEndClickView = null;
        rlRepeatTimeClickView.setOnClickListener(null);
        rlRepeatTimeClickView = null;
        rightTextClickView.setOnClickListener(null);
        rightTextClickView = null;
    }
}
