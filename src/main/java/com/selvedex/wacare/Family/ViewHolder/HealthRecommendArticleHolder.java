/*
 * Holds the views of one recommended-article row in a RecyclerView and sizes part of that row to
 * the device screen. The constructor binds the fields below to views inside itemView. It then
 * reads the stored screen height from the DeviceDao and sets the heights of the ViewSwitcher and
 * the first spacer from it, so those parts scale with the screen.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import app.display2.DeviceDao;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HealthRecommendArticleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.youtube_playerView)
    YouTubePlayerView youtubePlayerView;
    @BindView(R.id.iv_articlePic)
    AppCompatImageView ivArticlePic;
    @BindView(R.id.vs_youtubeVideo)
    ViewSwitcher vsYoutubeVideo;
    @BindView(R.id.tv_aiArticleTitle)
    TextView tvAiArticleTitle;
    @BindView(R.id.tv_aiArticleContent)
    EllipsizeTextView tvAiArticleContent;
    @BindView(R.id.fl_space0)
    FrameLayout flSpace0;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.ll_checkUrl)
    LinearLayout llCheckUrl;
    @BindView(R.id.tv_orginalUrl)
    TextView tvOrginalUrl;
    @BindView(R.id.fl_space1)
    FrameLayout flSpace1;
    @BindView(R.id.ll_aiAirticleMain)
    LinearLayout llAiAirticleMain;
    @BindView(R.id.cv_articleView)
    CardView cvArticleView;


    public HealthRecommendArticleHolder(View itemView, DeviceDao deviceDao) {
        super(itemView);
        // Binding must come first, because the sizing lines below use vsYoutubeVideo and flSpace0,
        // which stay null until this call fills them.
        ButterKnife.bind(this, itemView);
        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Multiplying before dividing keeps integer precision; a screen height of 1600 gives 1600
        // * 250 / 800 = 500 pixels.
        vsYoutubeVideo.getLayoutParams().height = screenHeight * 250 / 800;
        // A screen height of 1600 gives a 20 pixel spacer; the existing layout params object is
        // changed in place rather than replaced.
        flSpace0.getLayoutParams().height = screenHeight/80;
    }
}
