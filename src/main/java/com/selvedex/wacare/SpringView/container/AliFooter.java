package com.selvedex.wacare.SpringView.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The Footer that SpringView shows while it is pulled: a spinner, when showProgress is set. */
public class AliFooter extends FrameLayout {

    public AliFooter(Context context, boolean showProgress) {
        super(context);
        if (showProgress) {
            addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
