// Stand-in for Facebook Audience Network's NativeAd: no ad is ever loaded, so it holds no content and
// counts as invalidated.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
