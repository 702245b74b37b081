package com.gartara.jhome.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

/**
 * Vertical layout whose top view (setTopViewId) scrolls away before the list below it scrolls:
 * an upward scroll of an inner list first collapses the top view, a downward one at the list's
 * start opens it again. The inner offset view (setInnerOffsetView) stays visible: the top view
 * collapses only down to it.
 */
public class SmoothNestedScrollLayout extends LinearLayout implements NestedScrollingParent2 {
    private int topViewId = View.NO_ID;
    private View innerOffsetView;
    private View contentView;

    public SmoothNestedScrollLayout(Context context) {
        this(context, null);
    }

    public SmoothNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopViewId(int id) {
        topViewId = id;
    }

    public void setInnerOffsetView(View view) {
        innerOffsetView = view;
    }

    /** The view under the top view that gets the whole height (the last child if none is set). */
    public void setContentView(View view) {
        contentView = view;
    }

    protected View topView() {
        View top = topViewId == View.NO_ID ? null : findViewById(topViewId);
        return top != null ? top : getChildAt(0);
    }

    protected int maxScroll() {
        View top = topView();
        int range = top == null ? 0 : top.getHeight();
        return Math.max(0, range - (innerOffsetView == null ? 0 : innerOffsetView.getHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the views under the top view get the whole height, so they fill the screen once it is collapsed
        View top = topView();
        if (top != null && getChildCount() > 1 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            View rest = contentView != null ? contentView : getChildAt(getChildCount() - 1);
            LayoutParams params = (LayoutParams) rest.getLayoutParams();
            params.height = getMeasuredHeight() - (innerOffsetView == null ? 0 : innerOffsetView.getHeight());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        boolean collapse = dy > 0 && getScrollY() < maxScroll();
        boolean open = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (collapse || open) {
            int to = Math.max(0, Math.min(getScrollY() + dy, maxScroll()));
            consumed[1] = to - getScrollY();
            scrollTo(0, to);
            onTopScrolled(maxScroll() == 0 ? 0 : to / (float) maxScroll());
        }
    }

    /** How far the top view is collapsed, 0 (open) to 1 (collapsed). */
    protected void onTopScrolled(float fraction) {
    }
}
