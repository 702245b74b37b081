/*
 * Binds the url-to-web layout's tv_no_info text and wv_show WebView to a LinearLayout root. Both
 * are looked up in bind and stored in the private constructor, so inflate and bind reach the same
 * fields.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.gartara.jhome.R;

// View binding for R.layout.activity_url_to_web (written by hand: no data-binding compiler runs here).
public final class ActivityUrlToWebBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvNoInfo;
    public final WebView wvShow;

    private ActivityUrlToWebBinding(LinearLayout rootView, TextView tvNoInfo, WebView wvShow) {
        this.rootView = rootView;
        this.tvNoInfo = tvNoInfo;
        this.wvShow = wvShow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUrlToWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false, so the returned root is the layout's own LinearLayout. attach set
     * to true requires a non-null parent for addView.
     */
    public static ActivityUrlToWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_url_to_web, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing tv_no_info or wv_show id leaves that field null.
     */
    public static ActivityUrlToWebBinding bind(View root) {
        return new ActivityUrlToWebBinding((LinearLayout) root, root.findViewById(R.id.tv_no_info),
                root.findViewById(R.id.wv_show));
    }
}
