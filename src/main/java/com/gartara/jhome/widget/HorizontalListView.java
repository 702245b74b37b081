/*
 * Every adapter change rebuilds all child views from scratch, with no recycling. Measuring gives
 * each child its natural width and makes the row as tall as the tallest child; layout then places
 * the children edge to edge from x=0. Scrolling uses the view's own scrollX, kept between 0 and
 * how far the last child extends past the visible width. A gesture is intercepted only once it
 * moves sideways past the touch slop, so children still receive taps. A release within slop of the
 * down point is mapped to the child under it.
 */
package com.gartara.jhome.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row: the adapter's items side by side, scrolled by a sideways drag; a
 * tap on an item reports it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Distance in pixels below which a gesture counts as a tap rather than a drag.
     */
    private final int touchSlop;
    private ListAdapter adapter;
    /**
     * downX is where the gesture began and is used for the slop checks. lastX is the previous move
     * position and gives the per-move scroll delta.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * Both notifications rebuild all children, so any data change appears at the next layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // New content always starts at the left edge.
        scrollTo(0, 0);
        rebuild();
    }

    private void rebuild() {
        // The in-layout add and remove calls skip a layout request per child; a single
        // requestLayout follows the loop.
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter creates a new view for every position on
            // each rebuild.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Children without params take their natural width and the full row height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Positions outside the child range are ignored. The target is capped at maxScroll so the
        // row never scrolls past its last item.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(Math.min(getChildAt(position).getLeft(), maxScroll()), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width whatever this view's
            // width is. The height spec combines this view's height spec with the child's layout
            // height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With an exact height, the size from super.onMeasure is kept. Otherwise the height
        // becomes that of the tallest child.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed in content coordinates starting at 0. scrollX shifts them on
            // screen, so scrolling never needs a new layout.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScroll() {
        int count = getChildCount();
        // For example, children ending at 900 px in a 600 px wide view give a maxScroll of 300.
        // Content narrower than the view gives 0, so it cannot scroll.
        return count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded in case this view takes over the gesture later. Returning
        // true only once dragging starts leaves taps to the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and raises scrollX, so the content follows the
                // finger. For example, scrollX 100, lastX 300 and a new x of 280 give 120 before
                // clamping.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that ends within slop of its start counts as a tap, so a drag
                // never fires an item click.
                if (Math.abs(ev.getX() - downX) <= touchSlop) {
                    // Adds scrollX to turn the touch x into content coordinates, which is how the
                    // children's left and right are stored.
                    int contentX = (int) ev.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (contentX >= child.getLeft() && contentX < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
