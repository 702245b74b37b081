/*
 * Items are shown as a column of fixed-height TextViews with offset blank rows above and below.
 * The view's height is forced to 2*offset+1 rows, so scrollY = index*itemHeight puts that item in
 * the middle row. During a scroll, onScrollChanged rounds scrollY to the nearest index, recolours
 * the rows and notifies the listener. After a touch ends, a 50 ms poll waits for movement to stop
 * and then smooth-scrolls to the selected row. setOffset has to be called before setItems, since
 * the blank rows are built there.
 */
package com.gartara.jhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的一列文字，中间一行为选中项，上下各留 offset 行；
 * 滚动经过新的一行时回调 OnWheelViewListener，松手后对齐到最近的一行。
 */
public class WheelView extends ScrollView {

    /**
     * This is a class rather than an interface, so callers override only onSelected; the default
     * does nothing.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private final List<String> items = new ArrayList<>();
    private LinearLayout views;
    /**
     * Number of blank rows above and below the items. The default of 1 gives a three-row window.
     */
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    /**
     * Set by setSeletion so onLayout repeats the scroll once the content has its height. A scroll
     * made before layout is limited by ScrollView to the content's height at that moment.
     */
    private boolean pendingScroll;
    /**
     * scrollY seen at the previous poll. Two equal readings 50 ms apart mean scrolling has
     * stopped.
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable snapTask = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                // Snaps to the row that onScrollChanged last chose. For example, 120 px rows and
                // selectedIndex 3 give a scrollY of 360.
                smoothScrollTo(0, selectedIndex * itemHeight);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40 dp in pixels, so each row is 120 px at density 3.
        itemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // Rows are rebuilt completely on each call, with offset blank rows first and last around
        // the items.
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        for (String item : items) {
            views.addView(createView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        refreshItemView();
    }

    public void setSeletion(int position) {
        // The position is clamped to the item range, so 10 in a list of 5 gives 4. An empty list
        // makes the upper bound -1, and max then yields 0.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        pendingScroll = true;
        scrollTo(0, selectedIndex * itemHeight);
        requestLayout();
        refreshItemView();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        return tv;
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // A row's child index is its item index plus offset, because the blank rows come
            // first.
            tv.setTextColor(i == selectedIndex + offset ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 2*offset+1 rows, whatever the parent asks. For example, offset 1 with
        // 120 px rows gives 360 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            pendingScroll = false;
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) {
            return;
        }
        // The nearest row wins. With 120 px rows, scrollY 179 gives 1.49, which rounds to 1, and
        // 181 rounds to 2. The result is then clamped to the valid indices.
        int index = Math.max(0, Math.min(Math.round((float) t / itemHeight), items.size() - 1));
        // The listener fires only when the index changes, not on every pixel of scroll.
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshItemView();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Any pending snap is cancelled first, so only one poll loop runs at a time.
            removeCallbacks(snapTask);
            postDelayed(snapTask, 50);
        }
        return handled;
    }
}
