/*
 * Looks up the required FrameLayout emotionDetailLayout1 and stores it on the holder; unbind keeps
 * no target and always throws IllegalStateException.
 */
package com.selvedex.wacare.Family.EmotionMessageDetail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class EmotionMessageDetailViewHolder_ViewBinding implements Unbinder {
    public EmotionMessageDetailViewHolder_ViewBinding(EmotionMessageDetailViewHolder emotionMessageDetailViewHolder, View view) {
        // Throws if the id is missing or not a FrameLayout.
        FrameLayout frameLayout = Utils.findRequiredViewAsType(view, R.id.emotionDetailLayout1,
                "field 'emotionDetailLayout1'", FrameLayout.class);
        emotionMessageDetailViewHolder.emotionDetailLayout1 = frameLayout;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
