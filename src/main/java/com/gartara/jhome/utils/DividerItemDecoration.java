/*
 * Gives every RecyclerView item the same bottom line in #D6D8DB, built with arguments 1, 10 and
 * 10. Even and odd positions take separate branches but build identical dividers.
 */
package com.gartara.jhome.utils;

import android.content.Context;
import android.graphics.Color;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int i) {
        switch (i % 2) {
            case 0:
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, Color.parseColor("#D6D8DB"),1, 10,10)
                        .create();
            case 1:
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, Color.parseColor("#D6D8DB"),1, 10,10)
                        .create();
        }
        // Reached only when the position is negative: -1 % 2 is -1, matching neither case, so the
        // item gets no divider.
        return null;
    }
}
