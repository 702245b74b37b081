/*
 * Binds the scene-icon layout's GridView and ImageView to a LinearLayout root. bind finds both by
 * id and the private constructor only stores them, so inflate and bind share one path.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

// View binding for R.layout.activity_scene_icon (written by hand: no data-binding compiler runs here).
public final class ActivitySceneIconBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final GridView gvIcon;
    public final ImageView ivIcon;

    private ActivitySceneIconBinding(LinearLayout rootView, GridView gvIcon, ImageView ivIcon) {
        this.rootView = rootView;
        this.gvIcon = gvIcon;
        this.ivIcon = ivIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attach true, parent must be non-null because the root is added to it after inflation.
     * Otherwise parent only lends LayoutParams.
     */
    public static ActivitySceneIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_scene_icon, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout fails the cast with ClassCastException, and an absent id
     * leaves its field null.
     */
    public static ActivitySceneIconBinding bind(View root) {
        return new ActivitySceneIconBinding(
                (LinearLayout) root,
                root.findViewById(R.id.gv_icon),
                root.findViewById(R.id.iv_icon));
    }
}
