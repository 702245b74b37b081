/*
 * Binds the profile fragment's layout. The constructor finds sixteen views in the source view and
 * assigns each one to a field on the target. Seven of them get a debounced click listener, and all
 * seven call the same target.onViewClicked with the clicked view, so that method can tell them
 * apart only from the View it receives. unbind nulls every field, removes each listener through
 * the separately kept View references, and throws if it is called a second time.
 */
package com.gartara.jhome.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * One View for each clickable element, set in the constructor next to its typed field. They are
   * kept so unbind can detach the listeners after the target's fields have been nulled.
   */
  private View btnLoginView;
  private View llCommonProblemView;
  private View llMoreServiceView;
  private View llAboutUsView;
  private View llLanguageSettingView;
  private View clRootView;
  private View testLinearView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused scratch variable. Each clickable element is found once as a View, cast into its typed
    // field, saved in its matching View field, and then given a listener.
    View view;
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvUserData = Utils.findRequiredViewAsType(source, R.id.tvUserData, "field 'tvUserData'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, so binding succeeds only when
    // the inflated layout contains all sixteen ids.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Debounced so a rapid double tap on login reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommonProblem, "field 'llCommonProblem' and method 'onViewClicked'");
    target.llCommonProblem = Utils.castView(view, R.id.llCommonProblem, "field 'llCommonProblem'", LinearLayout.class);
    llCommonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreService, "field 'llMoreService' and method 'onViewClicked'");
    target.llMoreService = Utils.castView(view, R.id.llMoreService, "field 'llMoreService'", LinearLayout.class);
    llMoreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAboutUs, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.llAboutUs, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLanguageSetting, "field 'llLanguageSetting' and method 'onViewClicked'");
    target.llLanguageSetting = Utils.castView(view, R.id.llLanguageSetting, "field 'llLanguageSetting'", LinearLayout.class);
    llLanguageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two CardViews are bound as plain fields with no listeners.
    target.viewLanguage = Utils.findRequiredViewAsType(source, R.id.view_language, "field 'viewLanguage'", CardView.class);
    target.viewThird = Utils.findRequiredViewAsType(source, R.id.view_third, "field 'viewThird'", CardView.class);
    // The root ConstraintLayout also gets a listener. Taps on areas whose children do not handle
    // clicks therefore reach onViewClicked with the root as the view.
    view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onViewClicked'");
    target.clRoot = Utils.castView(view, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    clRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // testIp, switchTest and testH5 are bound as plain fields. Among the test views, only
    // testLinear is clickable.
    target.testIp = Utils.findRequiredViewAsType(source, R.id.test_ip, "field 'testIp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.test_linear, "field 'testLinear' and method 'onViewClicked'");
    target.testLinear = Utils.castView(view, R.id.test_linear, "field 'testLinear'", LinearLayout.class);
    testLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchTest = Utils.findRequiredViewAsType(source, R.id.switch_test, "field 'switchTest'", SwitchCompat.class);
    target.testH5 = Utils.findRequiredViewAsType(source, R.id.testH5, "field 'testH5'", CardView.class);
    // refreshLayout is the same id that other fragments' bindings use. Each lookup is scoped to
    // this fragment's own source view, so they do not clash.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a double unbind: target is cleared right after this, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvNickname = null;
    target.tvUserData = null;
    target.btnLogin = null;
    target.llCommonProblem = null;
    target.llMoreService = null;
    target.llAboutUs = null;
    target.llLanguageSetting = null;
    target.viewLanguage = null;
    target.viewThird = null;
    target.clRoot = null;
    target.testIp = null;
    target.testLinear = null;
    target.switchTest = null;
    target.testH5 = null;
    target.smartRefreshLayout = null;

    // Listeners are removed after the fields are nulled. This uses the saved Views rather than the
    // target's fields, since those are already null by now.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llCommonProblemView.setOnClickListener(null);
    llCommonProblemView = null;
    llMoreServiceView.setOnClickListener(null);
    llMoreServiceView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llLanguageSettingView.setOnClickListener(null);
    llLanguageSettingView = null;
    clRootView.setOnClickListener(null);
    clRootView = null;
    testLinearView.setOnClickListener(null);
    testLinearView = null;
  }
}
