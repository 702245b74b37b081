/*
 * The constructor builds the row itself. It reads android:text from the XML attributes for the
 * left label, which is weighted to take all leftover width. A wrap-content TextView follows on the
 * right, and setRightMessage fills it. Content is centred vertically with 16 dp padding on every
 * side.
 */
package com.gartara.jhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings list: the label (the layout's android:text) on the left and a value on
 * the right, set with setRightMessage.
 */
public class ItemView extends LinearLayout {
    private final TextView rightMessage;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels, so at density 2 the padding is 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Only android:text is read here, since LinearLayout reads its own attributes in the super
        // constructor. The array is recycled straight after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        TextView left = new TextView(context);
        left.setText(label);
        left.setTextSize(15);
        // Width 0 with weight 1 makes the label fill the space the right text leaves, which pushes
        // that text to the right edge.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightMessage = new TextView(context);
        rightMessage.setTextSize(14);
        addView(rightMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightMessage(CharSequence message) {
        rightMessage.setText(message);
    }
}
