/*
 * Binds MallFragment's WebView and progress bar from the source view into its fields. unbind nulls
 * both so the fragment releases them, and a second unbind throws because target is already
 * cleared.
 */
package com.gartara.jhome.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.wv_show = Utils.findRequiredViewAsType(source, R.id.wv_show, "field 'wv_show'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_show = null;
    // Once this is nulled, MallFragment's web callbacks see a null progress bar, which they handle
    // with a null check or a catch.
    target.progressBar = null;
  }
}
