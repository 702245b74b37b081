/*
 * Binds the scene-add layout's delete button, add and avatar images, icon and name rows, a
 * RelativeLayout, the action RecyclerView and the scene-name text to a LinearLayout root. bind
 * does the lookups and passes each view to the private constructor, which only stores them.
 * inflate and bind therefore share a single path, and the fields always come from the tree getRoot
 * returns.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

// View binding for R.layout.activity_scene_add (written by hand: no data-binding compiler runs here).
public final class ActivitySceneAddBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnDelScene;
    public final ImageView ivAdd;
    public final ImageView ivSceneAvatar;
    public final LinearLayout llSceneIcon;
    public final LinearLayout llSceneName;
    public final RelativeLayout rlLine;
    public final RecyclerView rvActionList;
    public final TextView tvSceneName;

    /**
     * Argument order must match the lookup order in bind. Pairs of parameters with the same class,
     * such as ivAdd and ivSceneAvatar or llSceneIcon and llSceneName, could be swapped without a
     * compile error.
     */
    private ActivitySceneAddBinding(LinearLayout rootView, Button btnDelScene, ImageView ivAdd, ImageView ivSceneAvatar, LinearLayout llSceneIcon, LinearLayout llSceneName, RelativeLayout rlLine, RecyclerView rvActionList, TextView tvSceneName) {
        this.rootView = rootView;
        this.btnDelScene = btnDelScene;
        this.ivAdd = ivAdd;
        this.ivSceneAvatar = ivSceneAvatar;
        this.llSceneIcon = llSceneIcon;
        this.llSceneName = llSceneName;
        this.rlLine = rlLine;
        this.rvActionList = rvActionList;
        this.tvSceneName = tvSceneName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySceneAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent when attach is true. Otherwise parent only provides LayoutParams.
     */
    public static ActivitySceneAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_scene_add, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast first, so a non-LinearLayout root throws ClassCastException before any
     * lookup.
     */
    public static ActivitySceneAddBinding bind(View root) {
        return new ActivitySceneAddBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_del_scene),
                root.findViewById(R.id.iv_add),
                root.findViewById(R.id.iv_scene_avatar),
                root.findViewById(R.id.ll_scene_icon),
                root.findViewById(R.id.ll_scene_name),
                root.findViewById(R.id.rl_line),
                root.findViewById(R.id.rv_action_list),
                root.findViewById(R.id.tv_scene_name));
    }
}
