/*
 * Binds the AddDeviceActivity layout to the activity's eleven annotated view fields and routes
 * clicks on tvBleSet and tvSearchTip2 to onViewClicked. Nine views are only looked up and cast.
 * The two clickable ones are also kept here, so unbind can remove their listeners after it has
 * cleared the activity's fields. Any missing id or wrong view type makes the constructor throw,
 * and unbind may run only once.
 */
package com.gartara.jhome.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.view.NestedScrollingScaleParent2Layout;
import com.gartara.jhome.widget.HorizontalListView;
import com.wang.avi.AVLoadingIndicatorView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  private View tvBleSetClickView;

  private View tvSearchTip2ClickView;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // The decor view is the search root, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Views bound here are used by the activity's init, for example categoryRecycler and
    // productRecycler, so binding has to finish before init runs.
    target.categoryRecycler = Utils.findRequiredViewAsType(source, R.id.category_recycler, "field 'categoryRecycler'", RecyclerView.class);
    target.productRecycler = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
    target.bleList = Utils.findRequiredViewAsType(source, R.id.bleList, "field 'bleList'", HorizontalListView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.llBleOn = Utils.findRequiredViewAsType(source, R.id.llBleOn, "field 'llBleOn'", LinearLayout.class);
    target.rlBleOff = Utils.findRequiredViewAsType(source, R.id.rlBleOff, "field 'rlBleOff'", RelativeLayout.class);
    target.rlBle2 = Utils.findRequiredViewAsType(source, R.id.rlBle2, "field 'rlBle2'", RelativeLayout.class);
    // The two clickable views are found, cast and stored in a separate step, because each needs a
    // listener as well as a field.
    view = Utils.findRequiredView(source, R.id.tvBleSet, "field 'tvBleSet' and method 'onViewClicked'");
    target.tvBleSet = Utils.castView(view, R.id.tvBleSet, "field 'tvBleSet'", TextView.class);
    // The view is kept so unbind can detach its listener after the activity's field is nulled.
    tvBleSetClickView = view;
    // The debouncing listener ignores a click that arrives while a previous one is pending, so the
    // Bluetooth dialog or NoBleDeviceActivity is launched once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchTip2, "field 'tvSearchTip2' and method 'onViewClicked'");
    target.tvSearchTip2 = Utils.castView(view, R.id.tvSearchTip2, "field 'tvSearchTip2'", TextView.class);
    tvSearchTip2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.nsParent = Utils.findRequiredViewAsType(source, R.id.nsParent, "field 'nsParent'", NestedScrollingScaleParent2Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second call throws here, so the click views below are never dereferenced after being
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRecycler = null;
    target.productRecycler = null;
    target.bleList = null;
    target.avi = null;
    target.llBleOn = null;
    target.rlBleOff = null;
    target.rlBle2 = null;
    target.tvBleSet = null;
    target.tvSearchTip2 = null;
    target.tvSearch = null;
    target.nsParent = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // onViewClicked.
    tvBleSetClickView.setOnClickListener(null);
    tvBleSetClickView = null;
    tvSearchTip2ClickView.setOnClickListener(null);
    tvSearchTip2ClickView = null;
  }
}
