// Stand-in for the Y_DividerItemDecoration library, which no registry serves: builds a Y_Divider.
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private boolean bottomVisible;
    private int bottomColor;
    private float bottomWidthDp;
    private float bottomStartPaddingDp;
    private float bottomEndPaddingDp;

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomVisible = isHave;
        bottomColor = color;
        bottomWidthDp = widthDp;
        bottomStartPaddingDp = startPaddingDp;
        bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(bottomVisible, bottomColor, bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp);
    }
}
