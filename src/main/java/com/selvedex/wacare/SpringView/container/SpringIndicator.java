package com.selvedex.wacare.SpringView.container;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer row of a SpringView: a spinner shown while loading and, when asked for, a line
 * of text telling the user what pulling further or letting go will do.
 */
public abstract class SpringIndicator extends LinearLayout {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;

    private final ProgressBar progress;
    private final TextView text;
    private int state = -1;

    protected SpringIndicator(Context context, boolean showText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        text.setVisibility(showText ? View.VISIBLE : View.GONE);
        addView(text);
        setState(STATE_PULL);
    }

    /** The text shown in the given state. */
    protected abstract int textFor(int state);

    public void setState(int state) {
        if (this.state == state) return;
        this.state = state;
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        text.setText(textFor(state));
    }

    public int getState() {
        return state;
    }
}
