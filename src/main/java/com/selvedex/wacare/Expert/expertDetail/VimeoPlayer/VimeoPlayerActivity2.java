package com.selvedex.wacare.Expert.expertDetail.VimeoPlayer;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.GpsModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.VimeoPlayer.view.VimeoPlayerActivity;
import com.selvedex.wacare.VimeoPlayer.view.VimeoPlayerView;

import javax.inject.Inject;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import base.AppInjectBaseActivity;
import kotlin.jvm.internal.Ref;

/**
 * Player screen for one channel video. The video arrives as JSON under "channelVideoItem"; the
 * screen shows its player, name, expert, category and description, and opens the fullscreen player.
 */
public class VimeoPlayerActivity2 extends AppInjectBaseActivity {
    @Inject public ViewModelProvider.Factory viewModelFactory;
    @Inject public ExpertCategoryDao expertCategoryDao;
    @Inject public ExpertDao expertDao;
    @Inject public ExpertExpertiseDao expertExpertiseDao;
    @Inject public WaCareCore waCareCore;

    private ChannelExpertVideoModel videoItem;
    private VimeoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_player2);
        videoItem = new Gson().fromJson(getIntent().getStringExtra("channelVideoItem"), ChannelExpertVideoModel.class);
        if (videoItem == null) {
            finish();
            return;
        }
        findViewById(R.id.ivVimeoPlayer2Back).setOnClickListener(v -> finish());
        ((AppCompatTextView) findViewById(R.id.tvVimeoPlayer2Title)).setText(videoItem.getVideoName());
        ((AppCompatTextView) findViewById(R.id.tvVimeoPlayer2ConsultName)).setText(videoItem.getConsultName());
        ((AppCompatTextView) findViewById(R.id.tvVimeoPlayer2Category)).setText(categoryName(videoItem.getCategoryId()));
        ((AppCompatTextView) findViewById(R.id.tvVimeoPlayer2Description)).setText(videoItem.getVideoDescription());
        playerView = findViewById(R.id.vimeoPlayer2View);
        try {
            playerView.initialize(false, Integer.parseInt(String.valueOf(videoItem.getVideoId()).trim()), getString(R.string.dynamicLinks));
            playerView.setFullscreenClickListener(v -> startActivity(VimeoPlayerActivity.createIntent(this,
                    VimeoPlayerActivity.REQUEST_ORIENTATION_LANDSCAPE, playerView, videoItem.getVideoId(), videoItem.getVideoSource())));
        } catch (NumberFormatException e) {
            playerView.setVisibility(View.GONE);
        }
    }

    private String categoryName(String categoryId) {
        if (expertCategoryDao == null || categoryId == null) return "";
        for (ExpertCategory category : expertCategoryDao.getCategoryIdsAndNames()) {
            if (categoryId.equals(category.getCategoryId())) return category.getDataName();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        if (playerView != null) playerView.onDestroy();
        super.onDestroy();
    }

    /**
     * Each tap flips the GPS record open or closed; the tap count and the shown record are kept in
     * the shared refs. Open shows the record's place and its carbon coefficient over the cover.
     */
    @SuppressWarnings("unchecked")
    public static void onOpenGpsClick(AppCompatTextView titleView, Ref.IntRef counterRef, AppCompatTextView subtitleView,
                                      GpsModel gpsModel, AppCompatImageView coverView, Ref.ObjectRef<?> stateRef, View v) {
        counterRef.element++;
        boolean open = counterRef.element % 2 == 1;
        ((Ref.ObjectRef<Object>) stateRef).element = open ? gpsModel : null;
        coverView.setVisibility(open ? View.GONE : View.VISIBLE);
        titleView.setText(open ? gpsModel.getLatitude() + ", " + gpsModel.getLongitude() : "");
        subtitleView.setText(open ? String.valueOf(gpsModel.getTotalCoefficient()) : "");
    }
}
