// Stand-in for the Y_DividerItemDecoration library, which no registry serves: the lines drawn around one item
// (only the bottom line is ever set here).
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final boolean bottomVisible;
    final int bottomColor;
    final float bottomWidthDp;
    final float bottomStartPaddingDp;
    final float bottomEndPaddingDp;

    Y_Divider(boolean bottomVisible, int bottomColor, float bottomWidthDp, float bottomStartPaddingDp, float bottomEndPaddingDp) {
        this.bottomVisible = bottomVisible;
        this.bottomColor = bottomColor;
        this.bottomWidthDp = bottomWidthDp;
        this.bottomStartPaddingDp = bottomStartPaddingDp;
        this.bottomEndPaddingDp = bottomEndPaddingDp;
    }
}
