/*
 * Binds the account-safe layout by casting its root to LinearLayout and looking up the single
 * LinearLayout child llDeleteAccount once, at construction. The one-argument inflate, the
 * three-argument inflate and bind all end in the private constructor.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_account_safe (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityAccountSafeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout llDeleteAccount;

    private ActivityAccountSafeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        llDeleteAccount = rootView.findViewById(R.id.ll_delete_account);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAccountSafeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAccountSafeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflation always passes attachToRoot false, so parent only supplies layout params and
        // attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_account_safe, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityAccountSafeBinding bind(View root) {
        return new ActivityAccountSafeBinding((LinearLayout) root);
    }
}
