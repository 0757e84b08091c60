package com.selvedex.wacare.BoomMenu;

import android.graphics.Rect;

/**
 * Makes the builders that describe one menu entry each: its icon, text, colours and listener.
 */
public class BoomPieceFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String normalText;
        public int normalTextRes;
        public int normalImageRes;
        public int highlightedImageRes;
        public int normalTextColor;
        public int highlightedTextColor;
        public Rect imagePadding = new Rect();
        public BoomMenuClickListener listener;

        public Builder normalImageRes(int res) { normalImageRes = res; return this; }

        public Builder highlightedImageRes(int res) { highlightedImageRes = res; return this; }

        public Builder imagePadding(Rect padding) { imagePadding = padding; return this; }

        public Builder normalTextColor(int color) { normalTextColor = color; return this; }

        public Builder highlightedTextColor(int color) { highlightedTextColor = color; return this; }

        public Builder listener(BoomMenuClickListener l) { listener = l; return this; }
    }
}
