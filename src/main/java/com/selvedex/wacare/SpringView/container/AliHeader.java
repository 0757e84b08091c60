package com.selvedex.wacare.SpringView.container;

import android.content.Context;

import com.selvedex.wacare.R;

/** Pull-down header of a SpringView; showText adds the hint line beside the spinner. */
public class AliHeader extends SpringIndicator {

    public AliHeader(Context context, boolean showText) {
        super(context, showText);
    }

    @Override
    protected int textFor(int state) {
        switch (state) {
            case STATE_RELEASE:
                return R.string.spring_header_release;
            case STATE_LOADING:
                return R.string.spring_header_loading;
            default:
                return R.string.spring_header_pull;
        }
    }
}
