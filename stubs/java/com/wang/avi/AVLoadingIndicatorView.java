// Stand-in for the AVLoadingIndicatorView library, which no registry serves: a loading indicator drawing
// the "ball spin fade" animation (eight balls on a circle, fading one after another) while it is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int BALLS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallSpinFadeLoaderIndicator";

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F7FFF);
    }

    /** Only the ball spin fade indicator is drawn; other names keep it. */
    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ball = radius / 5;
        int head = (int) (SystemClock.uptimeMillis() / 120 % BALLS);
        for (int i = 0; i < BALLS; i++) {
            double angle = 2 * Math.PI * i / BALLS;
            int age = (head - i + BALLS) % BALLS;
            paint.setAlpha(255 - age * 200 / BALLS);
            canvas.drawCircle(cx + (float) Math.cos(angle) * (radius - ball),
                    cy + (float) Math.sin(angle) * (radius - ball), ball * (1 - age * 0.5f / BALLS), paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(120);
        }
    }
}
