/*
 * Shows a paged list of health articles and refills it when the user picks one. onCreate reads the
 * application object as WaCareCore, binds the views, gets an ArticleListViewModel from
 * viewModelFactory, sizes the title bar, and then reads the intent to choose what to load. The
 * category string and the article model go to the view model, whose paged LiveData is observed
 * with this activity as lifecycle owner. Each emission builds the adapter if needed and submits
 * the list. Selecting an article runs the same fetch with that article as the model.
 */
package com.selvedex.wacare.Family.TUNGArticleRecommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.lang.reflect.Type;

import org.jetbrains.annotations.Nullable;

import app.home.article.ArticleRecommendAdapter;
import app.home.article.ArticleRecommendListener;

import androidx.paging.PagedList;

import app.family3.ErrorUtil;
import app.family3.SpaceItemDecoration;

import app.article2.ArticleListViewModel;

public class TUNGArticleRecommend extends AppInjectBaseActivity  implements ArticleRecommendListener{

    /**
     * Set to this activity in initViewModel; the adapter and the toast both use it, so
     * initViewModel must run before either.
     */
    private Context context;
    private ArticleListViewModel recommendViewModel;
    private ArticleRecommendAdapter adapter;

    /**
     * Assigned from outside through TUNGArticleRecommendFields; it must be set before onCreate
     * reaches initViewModel.
     */
    protected ViewModelProvider.Factory viewModelFactory;

    protected WaCareCore waCareCore;

    @BindView(R.id.home_recommendBack)
    AppCompatImageView homeRecommendBack;
    @BindView(R.id.rv_homeRecomend)
    RecyclerView rvHomeRecomend;
    @BindView(R.id.pb_homeRecomendLoading)
    ProgressBar pbHomeRecomendLoading;
    @BindView(R.id.fl_homeRecommendTitle)
    FrameLayout flHomeRecommendTitle;

    private void initViewModel(){

        context = TUNGArticleRecommend.this;

        // Failures are only printed, so recommendViewModel can stay null; observeArticles then
        // throws, and its catch finishes the activity.
        try {
            NullChecks.requireNonNull(viewModelFactory);
            recommendViewModel = ViewModelProviders.of(
                    this,
                    viewModelFactory).get(ArticleListViewModel.class);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void setupListeners(){
        homeRecommendBack.setOnClickListener(this::onBackClicked);
    }

    private void adjustTitleHeight(){
        // Scales the title to 60/800 of the screen height: with a 1600 px screen, 1600*60/800 =
        // 120 px. Multiplying first keeps integer precision.
        flHomeRecommendTitle.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*60/800;
    }

    private void initAdapter(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        if(CommonHelper.isNotNull(rvHomeRecomend)){
            adapter = null;
            adapter = new ArticleRecommendAdapter(this,context,waCareCore,getLifecycle());
            rvHomeRecomend.setAdapter(adapter);
            rvHomeRecomend.setLayoutManager(mLayoutManager);
            // RecyclerView keeps every added decoration, so repeated calls would stack them;
            // onArticleLoaded calls this only while adapter is null.
            rvHomeRecomend.addItemDecoration(new SpaceItemDecoration(3,Color.parseColor("#EFEFEF"),0));
        }

    }

    private void onBackClicked(View v){
        finish();
    }

    private void showProgress(){
        pbHomeRecomendLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        pbHomeRecomendLoading.setVisibility(View.GONE);
    }

    private void loadFromIntent() {
        try {
            // The article-model extra wins when both keys are present. With neither key the
            // activity closes, and any exception is logged before closing.
            if(CommonHelper.isNotNull(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag()))){

                Type type = new TypeToken<HealthArticleModel>(){}.getType();
                // Round-trips the serializable extra through JSON so it can be read back as a
                // HealthArticleModel.
                HealthArticleModel healthCategory = new Gson().fromJson(new Gson().toJson(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag())),type);

                fetchArticles(null, healthCategory);
            }  else if(CommonHelper.isNotNull(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getRecommendArticleModelTag()))){
                fetchArticles(getIntent().getStringExtra(waCareCore.getExtraTagModel().getRecommendArticleModelTag()), null);
            } else {
                finish();
            }
        } catch (Exception ex){
            ErrorUtil.logError(ex);
            finish();
        }
    }

    /**
     * A null or blank category falls back to a fixed list of four comma-separated categories. An
     * intent carrying only the article model reaches this fallback.
     */
    private void fetchArticles(String category, HealthArticleModel healthCategory) {
        if (CommonHelper.isNotBlank(category)) {
            observeArticles(category, healthCategory);
        } else {
            observeArticles("BreastCancer,CervicalCancer,ColorectalCancer,OralCancer", healthCategory);
        }
    }

    /**
     * Observes articles based on the selected category.
     * @param category The category of articles.
     * @param healthCategory The health article model.
     */
    private void observeArticles(String category,HealthArticleModel healthCategory) {
        showLoading();
        try {
            // Each call subscribes a new observer tied to this activity's lifecycle, so the
            // observer stops when the activity is destroyed.
            recommendViewModel.fetchArticles(this, category,healthCategory)
                    .observe(this, this::onArticleLoaded);
        } catch (Exception ex) {
            ex.printStackTrace();
            new CommonHelper().logMessage("===TUNGArticleRecommend", "initLiveDataObserve onError: " + ex, Log.INFO);
            finish();
        }
    }

    /**
     * Runs for every emitted page list.
     */
    public void onArticleLoaded(PagedList<HealthArticleModel> artResource) {
        try {
            // The adapter is created lazily on the first emission.
            if (CommonHelper.isNull(rvHomeRecomend)  || CommonHelper.isNull(adapter) ) {
                initAdapter();
            }

            if(CommonHelper.isNull(adapter))
                return;

            // runOnUiThread runs at once when already on the main thread and otherwise posts the
            // work.
            runOnUiThread(() -> {
                applyResult(artResource);
            });

            hideLoading();
        } catch (Exception ex) {
            ErrorUtil.logError(ex);
        }
    }

    /**
     * Applies the fetched result to display it on the screen.
     * @param analyzedResult The fetched result.
     */
    private void applyResult(PagedList<HealthArticleModel> analyzedResult) {
        adapter.submitList(analyzedResult);
    }

    @Override
    public void onArticleSelected(HealthArticleModel healthArticle) {
        // Null selections are ignored, and a valid one reloads the list using that article as the
        // model.
        if(CommonHelper.isNotNull(healthArticle)){
            showLoading();
            fetchArticles(null, healthArticle);
        }
    }

    @Override
    public void showLoading() {
        runOnUiThread(this::showProgress);
    }

    @Override
    public void hideLoading() {
        runOnUiThread(this::hideProgress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the Application class is not WaCareCore.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences spf = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // FLAG_SECURE blocks screenshots and screen recording; the stored flag defaults to false.
        if(spf.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_tungarticle_recommand);
        // Views must be bound before the title sizing and list code touch them, and the view model
        // must exist before loadFromIntent fetches.
        ButterKnife.bind(this);
        initViewModel();
        adjustTitleHeight();
        loadFromIntent();
        setupListeners();
    }

    @Override
    public void showMessage(@Nullable String message) {
        runOnUiThread(() -> {
            showErrorToast(message);
        });
    }

    private void showErrorToast(String message){
        // Hides the progress bar first; the toast appears only when waCareCore.isNotEmpty accepts
        // the message.
        hideLoading();
        if(waCareCore.isNotEmpty(message))
            Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
    }
}
