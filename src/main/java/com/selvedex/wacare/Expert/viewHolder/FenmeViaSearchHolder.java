/*
 * Keeps the seven views of one topic result card for a RecyclerView adapter. ButterKnife.bind in
 * the constructor runs FenmeViaSearchHolder_ViewBinding, which fills the package-private fields.
 * Getters expose six of them.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

public class FenmeViaSearchHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.iv_topic_image)
    AppCompatImageView ivTopicImage;
    @BindView(R.id.tv_topic_title)
    AppCompatTextView tvTopicTitle;
    @BindView(R.id.ll_topicItem)
    CardView llTopicItem;
    /**
     * This is the one field without a getter, so only code in this package can read it.
     */
    @BindView(R.id.iv_topicSubscribeDot)
    AppCompatImageView ivTopicSubscribeDot;
    @BindView(R.id.iv_topicSubscribe)
    AppCompatImageView ivTopicSubscribe;

    @BindView(R.id.subTitle)
    AppCompatTextView subTitle;
    @BindView(R.id.consultTitle)
    AppCompatTextView consultTitle;

    /**
     * All fields stay null until ButterKnife.bind returns, so any setup that uses them has to come
     * after it.
     */
    public FenmeViaSearchHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public AppCompatImageView getIvTopicImage() {
        return ivTopicImage;
    }

    public AppCompatTextView getTvTopicTitle() {
        return tvTopicTitle;
    }

    public CardView getLlTopicItem() {
        return llTopicItem;
    }

    public AppCompatImageView getIvTopicSubscribe() {
        return ivTopicSubscribe;
    }

    public AppCompatTextView getSubTitle() {
        return subTitle;
    }

    public AppCompatTextView getConsultTitle() {
        return consultTitle;
    }
}
