/*
 * Shows one health article, with an optional YouTube player, above a list of related articles.
 * onCreate may secure the window based on a stored preference, binds and sizes the views, then
 * reads the article passed in the intent. Showing an article binds a header view and asks the
 * presenter to load related articles. The presenter answers through the HomeView callbacks, each
 * of which posts its work to the UI thread before touching views. The player reference arrives
 * separately through onPlayerReady and is used only to pause playback when the list is replaced.
 */
package com.selvedex.wacare.Home.HomeRecommand;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.HomeResultAdapter;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;
import app.family3.SpaceItemDecoration;
import app.home2.HomeResultPresenter;
import app.home2.HomeView;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Home.HomeViewHolder.HomeRecommendViewHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeRecommendActivity extends AppInjectBaseActivity implements HomeView, PlayerReadyCallback {
    /**
     * Assigned from the application context in onCreate before any other use;
     * HomeRecommendInjector writes the same field.
     */
    protected WaCareCore waCareCore;

    //== FIELD =========================================================================================================
    private Context context;
    private HomeResultPresenter presenter;
    /**
     * Stays null until onPlayerReady runs, so every use checks it first.
     */
    private YouTubePlayer youtubePlayer;
    /**
     * Inflated once in initViews and given to the adapter as the list header; recommendViewHolder
     * wraps its child views.
     */
    private View headerView;
    private HomeRecommendViewHolder recommendViewHolder;
    /**
     * Null until the first list arrives, which is how showRecommendList tells first-time setup
     * from a refresh.
     */
    private HomeResultAdapter recommendAdapter;

    //== UI ============================================================================================================
    @BindView(R.id.youtube_playerView)
    YouTubePlayerView youtubePlayerView;

    @BindView(R.id.home_recommendBack)
    AppCompatImageView homeRecommendBack;

    @BindView(R.id.rv_homeRecomend)
    RecyclerView rvHomeRecomend;

    @BindView(R.id.pb_homeRecomendLoading)
    ProgressBar pbHomeRecomendLoading;

    @BindView(R.id.fl_homeRecommendTitle)
    FrameLayout flHomeRecommendTitle;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // The preference defaults to false, so FLAG_SECURE, which blocks screenshots of this
        // window, is set only when it is stored as true.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_home_video_recommend);
        // The order matters: initViews uses the bound views, and loadArticleFromIntent needs the
        // presenter and header holder that initViews creates.
        ButterKnife.bind(this);
        initViews();
        loadArticleFromIntent();
        bindListeners();
    }


    private void loadArticleFromIntent() {
        if (CommonHelper.isNotNull(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag()))) {
            try {
                Type listType = new TypeToken<HealthArticleModel>() {
                }.getType();
                // The extra is serialized to JSON and parsed back as a HealthArticleModel, which
                // builds a new model from whatever object was stored. Any failure is logged, and
                // the screen then shows no article.
                final HealthArticleModel model = new Gson().fromJson(new Gson().toJson(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag())), listType);
                showArticle2(model);

            } catch (Exception ex) {
                ErrorUtil.logError(ex);
            }
        }
    }

    private void initViews() {
        context = HomeRecommendActivity.this;
        // With a null parent the layout's root params are dropped, so they are set explicitly
        // below as full width and content height.
        headerView = getLayoutInflater().inflate(R.layout.activity_home_video_recommend_header, null);
        recommendViewHolder = new HomeRecommendViewHolder(headerView, waCareCore);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        presenter = new HomeResultPresenter(context, waCareCore, HomeRecommendActivity.this);

        // Heights scale from an 800-pixel reference height: on a 1920-tall screen the title bar
        // gets 144 and the player 518 (1920*216/800 = 518.4, truncated).
        flHomeRecommendTitle.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800);
        youtubePlayerView.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 216 / 800);

    }

    private void bindArticle(HealthArticleModel model) {
        // The header image is shown and loaded only when the photo path is non-blank. Otherwise it
        // is hidden, so a previous article's image does not remain.
        if (CommonHelper.isNotBlank(model.getPhotoPath())) {
            CommonHelper.setVisibleFlag(recommendViewHolder.getIvHomeArticleImage(), Boolean.TRUE);
            CommonHelper.loadAvatar(context, model.getPhotoPath(), recommendViewHolder.getIvHomeArticleImage(), null);
        } else {
            CommonHelper.setVisibleFlag(recommendViewHolder.getIvHomeArticleImage(), Boolean.FALSE);
        }

        CommonHelper.setTextAsync(recommendViewHolder.getTvHomeRecommendType(),model.getAttributeTag());
        FamilyUtil familyUtil = new FamilyUtil(context);

        familyUtil.bindHealthArticle(recommendViewHolder.getTvHomeRecommendTitle(),
                recommendViewHolder.getTvHomeRecommendContent(),
                recommendViewHolder.getTvHomeRecommendSource(),
                recommendViewHolder.getTvHomeRecommendWeb(),
                model,
                waCareCore,
                context,
                9);
    }

    private void showRecommendList(List<HealthArticleModel> articles) {
        // Only the header's list container is hidden for an empty or null list. The adapter still
        // receives the list as given.
        if (CommonHelper.isNotEmptyCollection(articles) && articles.size() > 0) {
            recommendViewHolder.getLlItemList().setVisibility(View.VISIBLE);
        } else {
            recommendViewHolder.getLlItemList().setVisibility(View.GONE);
        }
        // The first call builds the adapter with the header, the layout manager and the divider
        // decoration. The decoration is added only here, because adding it on each refresh would
        // stack dividers.
        if (CommonHelper.isNull(rvHomeRecomend) || CommonHelper.isNull(recommendAdapter)) {
            recommendAdapter = new HomeResultAdapter(HomeRecommendActivity.this, context, waCareCore, articles, headerView, 102);
            rvHomeRecomend.setHasFixedSize(true);
            LinearLayoutManager lManager = new LinearLayoutManager(context);
            rvHomeRecomend.setLayoutManager(lManager);
            lManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvHomeRecomend.setAdapter(recommendAdapter);
            rvHomeRecomend.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 1));

        } else {
            // On a refresh the list returns to the top and any playing video is paused before the
            // adapter's data is replaced.
            rvHomeRecomend.scrollToPosition(0);
            if (CommonHelper.isNotNull(youtubePlayer)) {
                youtubePlayer.pause();
            }
            recommendAdapter.setArticles(articles);
        }
        hideProgress();
    }

    private void showVideo(HealthArticleModel model) {
        // Only type "video" shows the player. The loader receives this activity, which implements
        // PlayerReadyCallback, together with its lifecycle.
        if ("video".equals(model.getType())) {
            youtubePlayerView.setVisibility(View.VISIBLE);
            ArticleVideoLoader articleVideoLoader = new ArticleVideoLoader();
            articleVideoLoader.bindArticleVideo(this, model,context,waCareCore,youtubePlayerView,null,null,getLifecycle(),20);
        } else {
            youtubePlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null model is ignored. Otherwise the video and header are bound first, then related
     * articles are requested, and they come back later through showArticleList.
     */
    private void showArticle2(HealthArticleModel model) {
        if (CommonHelper.isNotNull(model)) {
            showVideo(model);
            bindArticle(model);
            presenter.loadArticleAsync(model.getArticleId(), model.getType(), "", "");
        }
    }

    private void bindListeners() {
        homeRecommendBack.setOnClickListener(v -> onBackClicked(v));
    }

    //== CALLBACK EVENT METHOD =========================================================================================
    @Override
    public void showArticle(HealthArticleModel article) {
        // The spinner post is queued before the article work, so it is shown first when this runs
        // off the UI thread.
        showProgress();
        runOnUiThread(() -> showArticle2(article));
    }

    @Override
    public void showDailySentence(RecommendDailyModel recommendDailyModel) {

    }

    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        // Throws if the player is null, so the stored reference is never null once set.
        NullChecks.requireNonNull(youTubePlayer);
        this.youtubePlayer = youTubePlayer;
    }

    @Override
    public void showArticleList(List<HealthArticleModel> articles) {
        // The presenter's callbacks may arrive on a background thread. runOnUiThread runs the work
        // at once on the UI thread, or posts it there otherwise.
        runOnUiThread(() -> onRecommendListLoaded(articles));
    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> hideLoading());
    }

    @Override
    public void showProgress() {
        runOnUiThread(() -> showLoading());
    }

    @Override
    public void onError(@Nullable String message) {
        runOnUiThread(() -> showError(message));
    }

    private void hideLoading() {
        pbHomeRecomendLoading.setVisibility(View.GONE);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void showLoading() {
        pbHomeRecomendLoading.setVisibility(View.VISIBLE);
    }

    private void onRecommendListLoaded(List<HealthArticleModel> articles) {
        showRecommendList(articles);
    }

    private void showError(String localizedMessage) {
        // The spinner is always hidden. A toast appears only when isImageFileName accepts the
        // message, so other errors produce no visible message.
        hideProgress();
        if (waCareCore.isImageFileName(localizedMessage)) {
            Toast.makeText(this.context, localizedMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
