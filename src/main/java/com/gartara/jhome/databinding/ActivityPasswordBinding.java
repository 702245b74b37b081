/*
 * Wraps the password layout: a VerificationCodeInputView, the password EditText with its icon, the
 * register button and several text views, each found once by id in the constructor. inflate builds
 * the tree from the resource and bind wraps an existing one. Both end in the private constructor,
 * so the fields always match getRoot's tree.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_password (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.wynsbin.vciv.VerificationCodeInputView;

public final class ActivityPasswordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final VerificationCodeInputView verifyCode;
    public final LinearLayout viewPassword;
    public final Button btnRegister;
    public final TextView tvPostCode;
    public final ImageView ivPassword;
    public final TextView tvName;
    public final TextView tvCodeTip;
    public final EditText etPassword;

    /**
     * A field whose id is absent from the layout stays null. A view declared with a different
     * class than the field throws ClassCastException at assignment.
     */
    private ActivityPasswordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        verifyCode = rootView.findViewById(R.id.verify_code);
        viewPassword = rootView.findViewById(R.id.view_password);
        btnRegister = rootView.findViewById(R.id.btn_register);
        tvPostCode = rootView.findViewById(R.id.tv_post_code);
        ivPassword = rootView.findViewById(R.id.iv_password);
        tvName = rootView.findViewById(R.id.tv_name);
        tvCodeTip = rootView.findViewById(R.id.tv_code_tip);
        etPassword = rootView.findViewById(R.id.et_password);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. With attach true the root is added via addView, so
     * parent must be non-null.
     */
    public static ActivityPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_password, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityPasswordBinding bind(View root) {
        return new ActivityPasswordBinding((LinearLayout) root);
    }
}
