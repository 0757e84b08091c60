package com.selvedex.wacare.Family.EmotionMessageDetail;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the FrameLayout set by its view binding; only subclasses can construct it.
 */
public class EmotionMessageDetailViewHolder extends RecyclerView.ViewHolder {

    FrameLayout emotionDetailLayout1;

    protected EmotionMessageDetailViewHolder(View itemView) {
        super(itemView);
    }

}
