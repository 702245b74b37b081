/*
 * Binds AddTimeRangeActivity's llTime and llDeviceAction rows as LinearLayout fields and sends
 * taps on either row to the activity's onViewClicked, with the tapped view as argument. Both click
 * views are also held here so unbind can detach their listeners. Calling unbind a second time
 * throws.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class AddTimeRangeActivity_ViewBinding implements Unbinder {
    private AddTimeRangeActivity target;
    private View llTimeClickView;
    private View llDeviceActionClickView;

    public AddTimeRangeActivity_ViewBinding(AddTimeRangeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddTimeRangeActivity_ViewBinding(final AddTimeRangeActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so the exception thrown for
        // a missing llTime id says which binding failed.
        view = Utils.findRequiredView(source, R.id.llTime, "field 'llTime' and method 'onViewClicked'");
        target.llTime = Utils.castView(view, R.id.llTime, "field 'llTime'", LinearLayout.class);
        llTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDeviceAction, "field 'llDeviceAction' and method 'onViewClicked'");
        // Same pattern as llTime: one lookup, then a cast into the field, then the same view gets
        // the listener.
        target.llDeviceAction = Utils.castView(view, R.id.llDeviceAction, "field 'llDeviceAction'", LinearLayout.class);
        llDeviceActionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddTimeRangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first is what makes a repeated unbind throw instead of running
        // twice.
        this.target = null;

        target.llTime = null;
        target.llDeviceAction = null;

        llTimeClickView.setOnClickListener(null);
        llTimeClickView = null;
        llDeviceActionClickView.setOnClickListener(null);
        llDeviceActionClickView = null;
    }
}
