/*
 * Binds CustomizeTimeActivity's RecyclerView field and routes clicks on the right_text view to the
 * activity's onViewClicked(View) through a debouncing listener. unbind may be called only once; it
 * nulls the field and removes the listener.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class CustomizeTimeActivity_ViewBinding implements Unbinder {
  private CustomizeTimeActivity target;

  /**
   * Held only so unbind can detach the click listener; right_text has no matching field on the
   * activity.
   */
  private View view7f0a01df;

  public CustomizeTimeActivity_ViewBinding(CustomizeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomizeTimeActivity_ViewBinding(final CustomizeTimeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    view7f0a01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomizeTimeActivity target = this.target;
    // A repeated unbind throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.recyclerView = null;

    view7f0a01df.setOnClickListener(null);
    view7f0a01df = null;
  }
}
