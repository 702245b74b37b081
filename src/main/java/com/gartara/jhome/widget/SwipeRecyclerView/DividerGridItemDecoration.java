/*
 * The theme's listDivider drawable is read once, in the constructor. Each cell gets one divider
 * thickness of offset on its right and bottom. onDraw paints the divider into those gaps: a
 * horizontal strip below each child and a vertical strip to its right. With no divider drawable,
 * the offsets are zero and nothing is drawn.
 */
package com.gartara.jhome.widget.SwipeRecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines between the cells of a RecyclerView: the theme's list divider drawn under and to the
 * right of every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // Thickness is the drawable's intrinsic height, but at least 1 px, because a plain colour
        // drawable reports -1.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Space is reserved only on the right and bottom, so the first row and column get no line
        // above or to the left.
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // The bottom strip runs from the left margin edge to right plus size, so it also fills
            // the corner where the two strips meet.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, right + size(), bottom + size());
            divider.draw(c);
            // The vertical strip runs from the top margin edge down to bottom, which is where the
            // horizontal strip begins.
            divider.setBounds(right, child.getTop() - params.topMargin, right + size(), bottom);
            divider.draw(c);
        }
    }
}
