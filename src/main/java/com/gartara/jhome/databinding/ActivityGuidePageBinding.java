/*
 * Wraps the guide-page layout and exposes its next button, checkbox, icon and tip text as final
 * fields resolved once at construction. Callers go through inflate or bind, and the constructor is
 * private, so every instance starts from a root already cast to LinearLayout.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_guide_page (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityGuidePageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnNext;
    public final CheckBox checkbox;
    public final ImageView desIcon;
    public final TextView desTip;

    private ActivityGuidePageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnNext = rootView.findViewById(R.id.btn_next);
        checkbox = rootView.findViewById(R.id.checkbox);
        desIcon = rootView.findViewById(R.id.des_icon);
        desTip = rootView.findViewById(R.id.des_tip);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGuidePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot false, so it only supplies layout params.
     * Attaching happens explicitly afterwards, and setting attach to true requires a non-null
     * parent.
     */
    public static ActivityGuidePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_guide_page, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityGuidePageBinding bind(View root) {
        return new ActivityGuidePageBinding((LinearLayout) root);
    }
}
