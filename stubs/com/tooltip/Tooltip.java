// Stand-in for the Tooltip library (com.tooltip), which no registry serves: a text bubble shown in a
// PopupWindow beside an anchor view.
package com.tooltip;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private final PopupWindow popup;

    private Tooltip(final Builder builder) {
        TextView text = new TextView(builder.anchor.getContext());
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        int pad = (int) (8 * builder.anchor.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(builder.cancelable);
        popup.setFocusable(builder.cancelable);
        if (builder.dismissOnClick) text.setOnClickListener(v -> popup.dismiss());
        this.gravity = builder.gravity;
        this.anchor = builder.anchor;
    }

    private final int gravity;
    private final View anchor;

    private void show() {
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = at[0], y = at[1];
        switch (gravity) {
            case Gravity.TOP: y -= content.getMeasuredHeight(); break;
            case Gravity.START: case Gravity.LEFT: x -= content.getMeasuredWidth(); break;
            case Gravity.END: case Gravity.RIGHT: x += anchor.getWidth(); break;
            default: y += anchor.getHeight();
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        private final View anchor;
        private CharSequence text;
        private int textColor = 0xffffffff;
        private int backgroundColor = 0xff000000;
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;
        private boolean dismissOnClick;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show();
            return tooltip;
        }
    }
}
