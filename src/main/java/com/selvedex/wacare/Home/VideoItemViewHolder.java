/*
 * Holds the views of one list row showing a video thumbnail, title and text, and sizes that row in
 * proportion to the screen. ButterKnife fills the annotated fields from the row view, then the
 * constructor scales the row width and three heights from the screen size the helper reports;
 * Lombok adds getters, equality and a string form.
 */
package com.selvedex.wacare.Home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = true)
@ToString

public class VideoItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_playerView)
    YouTubeThumbnailView iv_playerView;

    @BindView(R.id.cv_videoView)
    CardView cvVideoView;

    @BindView(R.id.tv_videoItemTitle)
    AppCompatTextView tvVideoItemTitle;

    @BindView(R.id.tv_articleItemContent)
    AppCompatTextView tvArticleItemContent;

    @BindView(R.id.ll_videoItem)
    LinearLayout llVideoItem;

    @BindView(R.id.fl_videoItem)
    FrameLayout flVideoItem;

    @BindView(R.id.fl_space0)
    FrameLayout flSpace0;

    @BindView(R.id.fl_space1)
    FrameLayout flSpace1;


    public VideoItemViewHolder(View view, WaCareCore wacareHelper) {
        super(view);
        // Fills the fields used below, so it has to come first.
        ButterKnife.bind(this, view);
        // 177/480 of screen width, multiplied before dividing so integer division drops only the
        // remainder: 1080 gives 191160 / 480 = 398.
        llVideoItem.getLayoutParams().width = wacareHelper.loadScreenInfo().getScreenWidth() * 177 / 480;
        flSpace0.getLayoutParams().height=wacareHelper.loadScreenInfo().getScreenHeight() * 10 / 800;
        flSpace1.getLayoutParams().height=wacareHelper.loadScreenInfo().getScreenHeight() * 10 / 800;
        flVideoItem.getLayoutParams().height = wacareHelper.loadScreenInfo().getScreenHeight() * 100 / 800;
    }

}
