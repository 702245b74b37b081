/*
 * Binds UserDataActivity's annotated fields to views found by id under a root view. The avatar is
 * bound as a CircleImageView and the nickname as plain text. The avatar row, nickname row,
 * account-safety row and logout button share one onViewClicked handler through
 * DebouncingOnClickListener. The clickable views are also stored here so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.gartara.jhome.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bound; null afterwards marks the bindings as cleared.
   */
  private UserDataActivity target;

  /**
   * Kept only so unbind can remove the avatar row's click listener.
   */
  private View rlUserSetAvatarView;

  private View rlUserSetNicknameView;

  private View llAccountSafeView;

  private View btnLoginOutView;

  public UserDataActivity_ViewBinding(UserDataActivity target) {
    // Looks the views up from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the avatar view is missing or is not a CircleImageView.
    target.ivUserSetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_set_avatar, "field 'ivUserSetAvatar'", CircleImageView.class);
    // The row is found once, stored as a LinearLayout field and given the click listener, so both
    // refer to one view.
    view = Utils.findRequiredView(source, R.id.rl_user_set_avatar, "field 'rlUserSetAvatar' and method 'onViewClicked'");
    target.rlUserSetAvatar = Utils.castView(view, R.id.rl_user_set_avatar, "field 'rlUserSetAvatar'", LinearLayout.class);
    rlUserSetAvatarView = view;
    // Repeated fast taps are filtered before onViewClicked runs, and the handler tells the four
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname text is bound but not made clickable; taps reach the handler through its
    // enclosing row.
    target.tvUserSetNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_set_nickname, "field 'tvUserSetNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_set_nickname, "field 'rlUserSetNickname' and method 'onViewClicked'");
    target.rlUserSetNickname = Utils.castView(view, R.id.rl_user_set_nickname, "field 'rlUserSetNickname'", LinearLayout.class);
    rlUserSetNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_safe, "field 'llAccountSafe' and method 'onViewClicked'");
    target.llAccountSafe = Utils.castView(view, R.id.ll_account_safe, "field 'llAccountSafe'", LinearLayout.class);
    llAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginOut, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btnLoginOut, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDataActivity target = this.target;
    // Calling unbind twice throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserSetAvatar = null;
    target.rlUserSetAvatar = null;
    target.tvUserSetNickname = null;
    target.rlUserSetNickname = null;
    target.llAccountSafe = null;
    target.btnLoginOut = null;

    // Each listener references the activity, so all four are removed before the stored views are
    // released.
    rlUserSetAvatarView.setOnClickListener(null);
    rlUserSetAvatarView = null;
    rlUserSetNicknameView.setOnClickListener(null);
    rlUserSetNicknameView = null;
    llAccountSafeView.setOnClickListener(null);
    llAccountSafeView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}
