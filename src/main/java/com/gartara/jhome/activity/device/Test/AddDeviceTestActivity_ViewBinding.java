/*
 * Wires the tvBleSet and tvSearchTip2 views of AddDeviceTestActivity to its onViewClicked method
 * and removes those listeners on unbind. Both views must exist under the root view, whose lookup
 * fails otherwise. Each gets a DebouncingOnClickListener that passes the tapped view on, so
 * onViewClicked can switch on its id.
 */
package com.gartara.jhome.activity.device.Test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class AddDeviceTestActivity_ViewBinding implements Unbinder {
    private AddDeviceTestActivity target;

    /**
     * The views are kept only so that unbind can remove their listeners.
     */
    private View viewTvBleSet;
    private View viewTvSearchTip2;

    public AddDeviceTestActivity_ViewBinding(AddDeviceTestActivity target) {
        // Uses the activity window's decor view as the root view for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AddDeviceTestActivity_ViewBinding(AddDeviceTestActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tvBleSet, "method 'onViewClicked'");
        viewTvBleSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearchTip2, "method 'onViewClicked'");
        viewTvSearchTip2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        AddDeviceTestActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewTvBleSet.setOnClickListener(null);
        viewTvBleSet = null;
        viewTvSearchTip2.setOnClickListener(null);
        viewTvSearchTip2 = null;

    }
}
