/*
 * Wraps the ready layout's next button, change_wifi and wifi_name text views and wifi_pwd
 * EditText, each found once in the constructor and exposed as a final field. Both inflate
 * overloads end in bind, which casts the root to LinearLayout.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_ready (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityReadyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnNext;
    public final TextView changeWifi;
    public final TextView wifiName;
    public final EditText wifiPwd;

    /**
     * An id missing from the layout leaves its field null. A view of another class throws
     * ClassCastException here.
     */
    private ActivityReadyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnNext = rootView.findViewById(R.id.btn_next);
        changeWifi = rootView.findViewById(R.id.change_wifi);
        wifiName = rootView.findViewById(R.id.wifi_name);
        wifiPwd = rootView.findViewById(R.id.wifi_pwd);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityReadyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach set to true needs a non-null parent, since the root is added to it with addView after
     * inflation.
     */
    public static ActivityReadyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_ready, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityReadyBinding bind(View root) {
        return new ActivityReadyBinding((LinearLayout) root);
    }
}
