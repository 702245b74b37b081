package com.gartara.jhome.utils.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's margins in pixels when its layout params carry margins.
 */
public class ViewUtils {

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
