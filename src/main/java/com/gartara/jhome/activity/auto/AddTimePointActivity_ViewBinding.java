/*
 * Binds AddTimePointActivity's two clickable rows, llTime and llDeviceAction, to their layout
 * views. A click on either row goes to the activity's onViewClicked, which receives the tapped
 * view to tell the rows apart. unbind clears both fields and both listeners, and may be called
 * only once.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class AddTimePointActivity_ViewBinding implements Unbinder {
    private AddTimePointActivity target;
    private View llTimeClickView;
    private View llDeviceActionClickView;

    public AddTimePointActivity_ViewBinding(AddTimePointActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddTimePointActivity_ViewBinding(final AddTimePointActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if llTime is missing from the layout or is not a
        // LinearLayout. A layout mismatch therefore fails at bind time instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.llTime, "field 'llTime' and method 'onViewClicked'");
        target.llTime = Utils.castView(view, R.id.llTime, "field 'llTime'", LinearLayout.class);
        llTimeClickView = view;
        // The debouncing listener ignores a quick second tap while the first is still being
        // handled, so onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDeviceAction, "field 'llDeviceAction' and method 'onViewClicked'");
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
        AddTimePointActivity target = this.target;
        // A second call finds target already null and throws. The listener removal below frees the
        // activity captured by the anonymous listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTime = null;
        target.llDeviceAction = null;

        llTimeClickView.setOnClickListener(null);
        llTimeClickView = null;
        llDeviceActionClickView.setOnClickListener(null);
        llDeviceActionClickView = null;
    }
}
