/*
 * Holds the views of one article card in a RecyclerView row, binds them through ButterKnife and
 * sizes them as fractions of the screen size that WaCareCore reports.
 */
package com.selvedex.wacare.Home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Because callSuper is true, equality also depends on RecyclerView.ViewHolder's own equals and
 * hashCode.
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class ArticleItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_articleItem)
    LinearLayout llArticleItem;
    @BindView(R.id.cv_articleView)
    CardView cvArticleView;
    @BindView(R.id.tv_articleItemTitle)
    AppCompatTextView tvArticleItemTitle;
    @BindView(R.id.tv_articleItemContent)
    AppCompatTextView tvArticleItemContent;
    @BindView(R.id.fl_space0)
    FrameLayout flSpace0;
    @BindView(R.id.fl_space1)
    FrameLayout flSpace1;
    @BindView(R.id.iv_imageItem)
    AppCompatImageView ivImageItem;


    public ArticleItemViewHolder(View view, WaCareCore core){
        super(view);

        // The binding must run first, since every field used in the sizing lines below is null
        // until ButterKnife fills it.
        ButterKnife.bind(this,view);

        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives
        // 1080*177/480 = 398, rounded down from 398.25.
        llArticleItem.getLayoutParams().width = core.loadScreenInfo().getScreenWidth()*177/480;
        flSpace0.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*10/800;
        flSpace1.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*10/800;
        // On a 1600-pixel-tall screen each spacer gets 1600*10/800 = 20 pixels and the image gets
        // 1600*100/800 = 200 pixels.
        ivImageItem.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*100/800;

    }


}
