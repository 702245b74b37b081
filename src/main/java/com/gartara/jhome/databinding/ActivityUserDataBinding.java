/*
 * Gives typed access to the views of the activity_user_data layout. inflate builds the layout
 * without attaching it, adds the root to the parent only when attach is true, and passes the root
 * to bind. The private constructor then looks up each child view once by id and keeps it in a
 * public final field. Callers read those fields instead of calling findViewById again.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_user_data (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserDataBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RelativeLayout rlUserSetAvatar;
    public final RelativeLayout rlUserSetNickName;
    public final LinearLayout llAccountSafe;
    public final Button btnLoginOut;
    public final CircleImageView ivUserSetAvatar;
    public final TextView tvUserSetNickName;

    private ActivityUserDataBinding(LinearLayout rootView) {
        this.rootView = rootView;
        rlUserSetAvatar = rootView.findViewById(R.id.rl_user_set_avatar);
        rlUserSetNickName = rootView.findViewById(R.id.rl_user_set_nick_name);
        llAccountSafe = rootView.findViewById(R.id.ll_account_safe);
        btnLoginOut = rootView.findViewById(R.id.btn_login_out);
        ivUserSetAvatar = rootView.findViewById(R.id.iv_user_set_avatar);
        tvUserSetNickName = rootView.findViewById(R.id.tv_user_set_nick_name);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUserDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies the root's layout
     * parameters and the addView below decides attachment. Passing attach as true needs a non-null
     * parent.
     */
    public static ActivityUserDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_user_data, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityUserDataBinding bind(View root) {
        return new ActivityUserDataBinding((LinearLayout) root);
    }
}
