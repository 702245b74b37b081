package com.gartara.jhome.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartara.jhome.utils.SmoothNestedScrollLayout;

/**
 * The add-device screen's scrolling layout: its first child, the top view, collapses as the list
 * under it scrolls up (see SmoothNestedScrollLayout) and shrinks and fades while doing so.
 */
public class NestedScrollingScaleParent2Layout extends SmoothNestedScrollLayout {

    public NestedScrollingScaleParent2Layout(Context context) {
        super(context);
    }

    public NestedScrollingScaleParent2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTopScrolled(float fraction) {
        View top = topView();
        if (top != null) {
            float scale = 1 - 0.3f * fraction;
            top.setScaleX(scale);
            top.setScaleY(scale);
            top.setAlpha(1 - fraction);
        }
    }
}
