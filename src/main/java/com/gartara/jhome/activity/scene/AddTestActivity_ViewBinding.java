/*
 * The constructor fills the activity's view fields from the given root and wires five views to
 * onViewClicked; unbind reverses both and can run only once, so each binding is created and
 * released once per activity view.
 */
package com.gartara.jhome.activity.scene;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Binds AddTestActivity's @BindView fields and sends taps on its @OnClick views to onViewClicked
 * (written by hand like the other screens' ButterKnife bindings: no ButterKnife compiler runs here).
 */
public class AddTestActivity_ViewBinding implements Unbinder {
  private AddTestActivity target;

  private View[] clickViews;

  @UiThread
  public AddTestActivity_ViewBinding(final AddTestActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view has another type, so a layout change fails here rather than later.
    target.ivSceneAvatar = Utils.findRequiredViewAsType(source, R.id.ivSceneAvatar, "field 'ivSceneAvatar'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tvSceneName, "field 'tvSceneName'", TextView.class);
    target.rvActionList = Utils.findRequiredViewAsType(source, R.id.rvActionList, "field 'rvActionList'", RecyclerView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.llSceneIcon = Utils.findRequiredViewAsType(source, R.id.llSceneIcon, "field 'llSceneIcon'", LinearLayout.class);
    target.btnDelScene = Utils.findRequiredViewAsType(source, R.id.btnDelScene, "field 'btnDelScene'", Button.class);
    target.rlLine = Utils.findRequiredViewAsType(source, R.id.rlLine, "field 'rlLine'", RelativeLayout.class);
    target.llSceneName = Utils.findRequiredViewAsType(source, R.id.llSceneName, "field 'llSceneName'", LinearLayout.class);
    // llSceneIcon, llSceneName and btnDelScene are also bound fields; ivAdd and right_text are
    // found only for clicks. The array keeps the views so unbind can clear their listeners.
    int[] ids = {R.id.llSceneIcon, R.id.llSceneName, R.id.ivAdd, R.id.btnDelScene, R.id.right_text};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // ButterKnife's debouncing listener drops further taps on any debounced view until the main
      // thread has handled the first one.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTestActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneAvatar = null;
    target.tvSceneName = null;
    target.rvActionList = null;
    target.rightIcon = null;
    target.llSceneIcon = null;
    target.btnDelScene = null;
    target.rlLine = null;
    target.llSceneName = null;

    // Clearing the listeners releases the anonymous listeners, which hold the activity through the
    // captured target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
