/*
 * Draws a 270-degree arc whose start angle comes from the uptime clock. It keeps redrawing itself
 * while visible, so the arc turns without an animator.
 */
package com.lormerel.dialog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress ring of the wait dialog: an arc turning once a second while the view is
 * shown.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp by default. resolveSize lets an exact parent size win and caps the size under an
        // at-most limit.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Inset by a full stroke width so the round-capped stroke stays inside the view.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // One turn per second: uptime 1250 ms gives 250, then 90 degrees.
        float start = SystemClock.uptimeMillis() % 1000 * 360f / 1000;
        canvas.drawArc(oval, start, 270, false, paint);
        // Checks only this view's own visibility. Once it is not VISIBLE, the redraw chain stops
        // until something draws the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(30);
        }
    }
}
