/*
 * Row holder for a video entry in the result list: it binds its views from the row layout, then
 * sizes the row parts as fixed fractions of the screen height taken from the core object. Binding
 * has to happen first, because the sizing lines dereference the bound fields.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok adds accessors plus equals and hashCode that also take the ViewHolder superclass into
 * account.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HomeResultVideoItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.youtube_playerView)
    AppCompatImageView youtubePlayerView;
    @BindView(R.id.tv_homeResultVideoItemTitle)
    AppCompatTextView tvHomeResultVideoItemTitle;
    @BindView(R.id.tv_homeResultVideoItemContent)
    AppCompatTextView tvHomeResultVideoItemContent;
    @BindView(R.id.ll_homeResultVideoItem)
    LinearLayout llHomeResultVideoItem;
    @BindView(R.id.fl_topSpace)
    FrameLayout flTopSpace;
    @BindView(R.id.fl_bottomSpace)
    FrameLayout flBottomSpace;
    @BindView(R.id.fl_videoItem)
    FrameLayout flVideoItem;


    public HomeResultVideoItemHolder(View itemView, WaCareCore core) {
        super(itemView);
        ButterKnife.bind(this,itemView);


        // Heights scale against an 800-unit baseline, multiplied before dividing so integer
        // division loses less: a 1920-pixel screen gives 1920*100/800 = 240 for the video block
        // and 1920*10/800 = 24 for each spacer. Layout params are edited in place, so they must
        // already exist from inflation.
        flVideoItem.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 100 / 800;
        flTopSpace.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 10 / 800;
        flBottomSpace.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 10 / 800;
        youtubePlayerView.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 100 / 800;
    }
}
