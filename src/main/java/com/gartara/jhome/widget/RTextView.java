package com.gartara.jhome.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button with rounded corners, filled with the colour given as its background
 * (android:background="#RRGGBB" in the layout); text centred.
 */
public class RTextView extends AppCompatTextView {

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((android.graphics.drawable.ColorDrawable) getBackground()).getColor());
            shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
