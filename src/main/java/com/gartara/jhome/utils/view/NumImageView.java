/*
 * setNum stores the count and requests a redraw. onDraw first paints the icon, then for a positive
 * count draws a filled circle sized from the text size with the number centred in it.
 */
package com.gartara.jhome.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Title-bar icon with a red badge in its top right corner showing a count; no badge at 0.
 */
public class NumImageView extends AppCompatImageView {
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // Text size is 9 scaled pixels, so it follows the user's font-size setting. The badge
        // radius is derived from this value.
        text.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        // For example, a text size of 27 px gives a radius of 21.6. The circle is centred 21.6 px
        // from the right and top edges, so it touches both.
        float radius = text.getTextSize() * 0.8f;
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, badge);
        // Counts above 99 are shown as "99+" so the label stays at most three characters.
        String label = num > 99 ? "99+" : String.valueOf(num);
        // ascent is negative, so subtracting half of descent+ascent lowers the baseline until the
        // text's vertical middle sits on the circle's centre.
        canvas.drawText(label, cx, radius - (text.descent() + text.ascent()) / 2, text);
    }
}
