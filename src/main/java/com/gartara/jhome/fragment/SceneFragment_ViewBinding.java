/*
 * Binds the scene list fragment's views. A RecyclerView for scenes, an empty-state RelativeLayout
 * and a SmartRefreshLayout are found in the source view and stored on the target, with no click
 * handlers. unbind nulls all three fields and clears its own target reference, so a second call
 * throws.
 */
package com.gartara.jhome.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  @UiThread
  public SceneFragment_ViewBinding(SceneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, and
    // its message names the field.
    target.rvSceneList = Utils.findRequiredViewAsType(source, R.id.rvSceneList, "field 'rvSceneList'", RecyclerView.class);
    target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSceneList = null;
    target.noDataLinear = null;
    target.smartRefreshLayout = null;
  }
}
