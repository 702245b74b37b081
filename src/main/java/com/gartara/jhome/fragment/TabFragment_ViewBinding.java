/*
 * Binds TabFragment's pager, tab layout and add icon from the source view. Debounced clicks on the
 * add icon go to target.onViewClicked, which chooses scene or automation from the pager's current
 * item. unbind nulls the three fields, detaches the listener and can run only once.
 */
package com.gartara.jhome.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.gartara.jhome.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  /**
   * Kept so unbind can detach the listener after target.ivAdd has been nulled.
   */
  private View ivAddView;

  @UiThread
  public TabFragment_ViewBinding(final TabFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'tabLayout'", XTabLayout.class);
    // This listener carries out TabFragment's @OnClick on ivAdd. Its id check passes because the
    // view it receives is this same ivAdd view.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.ivAdd = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
