/*
 * Builds a typed handle over the add-auto-test layout: bind looks up thirteen child views by id on
 * a LinearLayout root and passes them to the private constructor, which only stores them. Both
 * inflate overloads end in bind, so the lookups happen once per binding and the final fields never
 * track views swapped in later.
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

// View binding for R.layout.activity_add_auto_test (written by hand: no data-binding compiler runs here).
public final class ActivityAddAutoTestBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnDelAuto;
    public final ImageView ivAction;
    public final ImageView ivAll;
    public final ImageView ivAny;
    public final LinearLayout llAutoName;
    public final RelativeLayout rlActionLine;
    public final RelativeLayout rlAllLine;
    public final RelativeLayout rlAnyLine;
    public final RecyclerView rvActionList;
    public final RecyclerView rvAllList;
    public final RecyclerView rvAnyList;
    public final TextView tvAll;
    public final TextView tvAutoName;

    /**
     * Parameters are positional, and several share a type (three ImageViews, three
     * RelativeLayouts, three RecyclerViews), so a reordered argument in bind still compiles and
     * silently wires the wrong view.
     */
    private ActivityAddAutoTestBinding(LinearLayout rootView, Button btnDelAuto, ImageView ivAction, ImageView ivAll, ImageView ivAny, LinearLayout llAutoName, RelativeLayout rlActionLine, RelativeLayout rlAllLine, RelativeLayout rlAnyLine, RecyclerView rvActionList, RecyclerView rvAllList, RecyclerView rvAnyList, TextView tvAll, TextView tvAutoName) {
        this.rootView = rootView;
        this.btnDelAuto = btnDelAuto;
        this.ivAction = ivAction;
        this.ivAll = ivAll;
        this.ivAny = ivAny;
        this.llAutoName = llAutoName;
        this.rlActionLine = rlActionLine;
        this.rlAllLine = rlAllLine;
        this.rlAnyLine = rlAnyLine;
        this.rvActionList = rvActionList;
        this.rvAllList = rvAllList;
        this.rvAnyList = rvAnyList;
        this.tvAll = tvAll;
        this.tvAutoName = tvAutoName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddAutoTestBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater drops the root's XML layout params and the result stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static ActivityAddAutoTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_add_auto_test, parent, false);
        // The inflater does not attach the root; attaching happens here instead, and with attach
        // true a null parent throws NullPointerException.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must itself be a LinearLayout, or the first argument's cast throws
     * ClassCastException before any lookup runs.
     */
    public static ActivityAddAutoTestBinding bind(View root) {
        // findViewById infers each argument's type from the matching constructor parameter, so a
        // view of the wrong class throws ClassCastException at this call and an absent id yields
        // null.
        return new ActivityAddAutoTestBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_del_auto),
                root.findViewById(R.id.iv_action),
                root.findViewById(R.id.iv_all),
                root.findViewById(R.id.iv_any),
                root.findViewById(R.id.ll_auto_name),
                root.findViewById(R.id.rl_action_line),
                root.findViewById(R.id.rl_all_line),
                root.findViewById(R.id.rl_any_line),
                root.findViewById(R.id.rv_action_list),
                root.findViewById(R.id.rv_all_list),
                root.findViewById(R.id.rv_any_list),
                root.findViewById(R.id.tv_all),
                root.findViewById(R.id.tv_auto_name));
    }
}
