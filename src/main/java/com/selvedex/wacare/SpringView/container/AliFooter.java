package com.selvedex.wacare.SpringView.container;

import android.content.Context;

import com.selvedex.wacare.R;

/** Push-up footer of a SpringView; showText adds the hint line beside the spinner. */
public class AliFooter extends SpringIndicator {

    public AliFooter(Context context, boolean showText) {
        super(context, showText);
    }

    @Override
    protected int textFor(int state) {
        switch (state) {
            case STATE_RELEASE:
                return R.string.spring_footer_release;
            case STATE_LOADING:
                return R.string.spring_footer_loading;
            default:
                return R.string.spring_footer_pull;
        }
    }
}
