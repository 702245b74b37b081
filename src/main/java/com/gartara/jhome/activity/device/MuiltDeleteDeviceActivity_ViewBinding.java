/*
 * Connects MuiltDeleteDeviceActivity's six annotated fields to views found by id. Clicks from the
 * select-all, back, rename and delete views go to the activity's onViewClicked, which switches on
 * the view id. The title and the recycler are looked up as plain fields with no listener. The four
 * clickable views are kept here so unbind can detach their listeners, and after unbind every bound
 * field on the activity is null.
 */
package com.gartara.jhome.activity.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.gartara.jhome.widget.RTextView;

public class MuiltDeleteDeviceActivity_ViewBinding implements Unbinder {
  private MuiltDeleteDeviceActivity target;

  private View allChoseView;
  private View backView;
  private View renameView;
  private View deleteView;

  @UiThread
  public MuiltDeleteDeviceActivity_ViewBinding(MuiltDeleteDeviceActivity target) {
    // The decor view is the search root, so the activity's layout must already be set before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuiltDeleteDeviceActivity_ViewBinding(final MuiltDeleteDeviceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type in castView, throws an error whose message uses
    // the description string to name the field and method.
    view = Utils.findRequiredView(source, R.id.all_chose, "field 'allChose' and method 'onViewClicked'");
    target.allChose = Utils.castView(view, R.id.all_chose, "field 'allChose'", TextView.class);
    allChoseView = view;
    // The debouncing listener lets a fast double tap reach onViewClicked only once, so select all
    // is not toggled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the recycler are only read and written by the activity, so they get no click
    // handling.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceRecycler = Utils.findRequiredViewAsType(source, R.id.device_recycler, "field 'deviceRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rename, "field 'rename' and method 'onViewClicked'");
    target.rename = Utils.castView(view, R.id.rename, "field 'rename'", RTextView.class);
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", RTextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MuiltDeleteDeviceActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allChose = null;
    target.title = null;
    target.back = null;
    target.deviceRecycler = null;
    target.rename = null;
    target.delete = null;

    // Each listener is removed before its view reference is dropped, so the views no longer reach
    // the finished activity through the anonymous listeners.
    allChoseView.setOnClickListener(null);
    allChoseView = null;
    backView.setOnClickListener(null);
    backView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
