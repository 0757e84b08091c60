package com.selvedex.wacare.Family.EmotionMessageDetail;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds no views of its own; only subclasses can construct it.
 */
public class EmotionMessageDetailViewHolder extends RecyclerView.ViewHolder {

    protected EmotionMessageDetailViewHolder() {
        super(null);
    }

}
