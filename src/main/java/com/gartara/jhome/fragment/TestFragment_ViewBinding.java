/*
 * Binds TestFragment's ViewPager, sliding tab layout and add icon from the source view into its
 * mVp, mTab and ivAdd fields. Debounced clicks on the add icon are forwarded to
 * target.onViewClicked. unbind nulls those fields, removes the listener, and throws if the binding
 * was already cleared.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.gartara.jhome.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  private View ivAddView;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // The layout ids vp and tab differ from the field names mVp and mTab. If a lookup fails, the
    // field name given in the message is what appears in the error.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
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
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTab = null;
    target.ivAdd = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
