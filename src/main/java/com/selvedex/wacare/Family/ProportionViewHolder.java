/*
 * Holds the views of one row that shows a share: a user picture, a proportion label, a value text
 * and a DecoView progress arc. setContentVisible shows or hides all of them together, so a row can
 * drop out of the list without being removed from the adapter.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.R;

/**
 * Every view is found once in the constructor and is read only through the getters below.
 */
public class ProportionViewHolder extends RecyclerView.ViewHolder {
    private ImageView userPicView;
    private TextView proportionText;
    private TextView valueText;
    private DecoView progressDecoView;
    private LinearLayout itemContent;

    public ProportionViewHolder(View itemView) {
        super(itemView);

        // These explicit casts are redundant with generic findViewById, but they are harmless. A
        // wrong view type in the layout would throw a ClassCastException here.
        userPicView = (ImageView) itemView.findViewById(R.id.iv_userPic);
        proportionText = (TextView) itemView.findViewById(R.id.tv_proportion);
        valueText = (TextView) itemView.findViewById(R.id.tv_value);
        progressDecoView = (DecoView) itemView.findViewById(R.id.deco_item_progress);
        itemContent = (LinearLayout) itemView.findViewById(R.id.lin_item_content);
    }

    public DecoView getProgressDecoView() {
        return progressDecoView;
    }

    public ImageView getUserPicView() {
        return userPicView;
    }

    public LinearLayout getItemContent() {
        return itemContent;
    }

    public TextView getProportionText() {
        return proportionText;
    }

    public TextView getValueText() {
        return valueText;
    }

    /**
     * Both branches change all five views together, so that a row never shows only part of its
     * content.
     */
    public void setContentVisible(boolean isVisible){
        if(isVisible){
            userPicView.setVisibility(View.VISIBLE);
            proportionText.setVisibility(View.VISIBLE);
            valueText.setVisibility(View.VISIBLE);
            progressDecoView.setVisibility(View.VISIBLE);
            itemContent.setVisibility(View.VISIBLE);
        }else{
            userPicView.setVisibility(View.GONE);
            proportionText.setVisibility(View.GONE);
            valueText.setVisibility(View.GONE);
            progressDecoView.setVisibility(View.GONE);
            itemContent.setVisibility(View.GONE);
            // Setting the height to 0 also collapses the content container. The visible branch
            // never touches this height, so it stays 0 after a hide until something else sets it.
            itemContent.getLayoutParams().height = 0;
        }
    }
}
