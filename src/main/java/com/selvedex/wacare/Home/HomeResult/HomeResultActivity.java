/*
 * Shows a search header with an edit box above a list of health articles, filled either from a
 * model passed in the launching intent or by the presenter. onCreate binds views, builds the
 * header and presenter, loads data, then wires listeners, in that order because each later step
 * uses objects made by the earlier ones. The presenter reports back through the HomeView methods,
 * and each of them moves to the main thread before touching views. The adapter is made for the
 * first article list and reused for later ones, and every list delivered hides the progress bar.
 */
package com.selvedex.wacare.Home.HomeResult;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.HomeResultAdapter;
import app.family3.ErrorUtil;
import app.family3.SpaceItemDecoration;
import app.home2.HomeResultPresenter;
import app.home2.HomeView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Home.HomeViewHolder.HomeResultHeaderHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class HomeResultActivity extends AppInjectBaseActivity implements HomeView {
    @BindView(R.id.rv_homeResult)
    RecyclerView rvHomeResult;
    @BindView(R.id.pb_homeResultLoading)
    ProgressBar pbHomeResultLoading;

    /**
     * Made in initViews; searches and the article-list load go through it, and it answers through
     * the HomeView callbacks below.
     */
    private HomeResultPresenter presenter;
    private HomeResultAdapter adapter;

    private HomeResultHeaderHolder headerHolder;
    /**
     * Inflated once in initViews and passed to the adapter when it is created; headerHolder gives
     * access to its back icon, search icon, edit box and empty-list label.
     */
    private View headerView;

    protected WaCareCore waCareCore;

    private Context context;

    private void initViews() {
        context = this;
        // Inflating with no parent drops the layout's root params, so the next lines give the
        // header full width and content height for use as a RecyclerView row.
        headerView = getLayoutInflater().inflate(R.layout.activity_home_result_header, null);
        headerHolder = new HomeResultHeaderHolder(headerView, waCareCore);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        presenter = new HomeResultPresenter(context, waCareCore, this);
    }

    private void loadArguments() {
        // With a model in the intent the screen is filled directly and no load is started; without
        // one the presenter fetches the article list asynchronously.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag()) != null) {
            try {
                // Convert the serializable extra into a RecommendDailyModel via a JSON round trip
                Type type = new TypeToken<RecommendDailyModel>() {
                }.getType();
                // Serializing the extra to JSON and parsing it back turns whatever Serializable
                // object was passed into a RecommendDailyModel, carrying over fields whose JSON
                // names match; any failure is only logged and nothing is displayed.
                RecommendDailyModel dailyModel = new Gson().fromJson(
                        new Gson().toJson(getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag())), type);
                displayModel(dailyModel);
            } catch (Exception e) {
                ErrorUtil.logError(e);
            }
        } else {
            if (CommonHelper.isNotNull(presenter))
                presenter.loadArticleListAsync();
        }
    }

    private void bindModel(RecommendDailyModel model) {
        headerHolder.getEdHomeResultSearch().setText(model.getContent());
        // Moves the cursor to the end of the inserted text; requireNonNull throws if the edit box
        // reports null text.
        headerHolder.getEdHomeResultSearch().setSelection(Objects.requireNonNull(headerHolder.getEdHomeResultSearch().getText()).length());
    }

    private void showArticles(List<HealthArticleModel> articles) {
        // The header's empty label shows for a null or empty list and is hidden otherwise.
        if (CommonHelper.isNotEmptyCollection(articles) && articles.size() > 0) {
            headerHolder.getTvHomeResultEmpty().setVisibility(View.GONE);
        } else {
            headerHolder.getTvHomeResultEmpty().setVisibility(View.VISIBLE);
        }
        // The first list builds the adapter, layout manager and divider; later lists only swap
        // data, which keeps the divider from being added again, since each addItemDecoration call
        // stacks another decoration.
        if (CommonHelper.isNull(rvHomeResult) || CommonHelper.isNull(adapter)) {
            adapter = new HomeResultAdapter(this, context, waCareCore, articles, headerView, 100);
            rvHomeResult.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvHomeResult.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvHomeResult.setAdapter(adapter);
            rvHomeResult.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
        } else {
            adapter.setArticles(articles);
        }
        // Hiding the progress bar here covers both the intent path and lists from the presenter.
        hideProgress();
    }

    private void displayModel(RecommendDailyModel model) {
        bindModel(model);
        showArticles(model.getRecommendArticles());
    }

    private void hideProgressBar() {
        pbHomeResultLoading.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onShareClicked(View view) {
        if (CommonHelper.isNotNull(headerHolder.getEdHomeResultSearch())) {
            // Runs a presenter search with the edit box's current text; the other three arguments
            // are passed as fixed values.
            presenter.loadArticleAsync("", "text", String.valueOf(headerHolder.getEdHomeResultSearch().getText()), "");
        }
    }

    /**
     * Every editor action, whatever its actionId or key event, starts the same search and returns
     * true so the action counts as handled.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        presenter.loadArticleAsync("", "text", String.valueOf(headerHolder.getEdHomeResultSearch().getText()), "");
        return true;
    }

    private void showModel(RecommendDailyModel model) {
        bindModel(model);
    }

    /**
     * The raw List from the lambda is passed unchecked into the typed showArticles.
     */
    private void showArticlesOnUi(List data) {
        showArticles(data);
    }

    /**
     * An error also ends the loading state; the toast only appears when isNotEmpty accepts the
     * message, so a rejected message just hides the progress bar.
     */
    private void showErrorToast(String error) {
        hideProgress();
        if (waCareCore.isNotEmpty(error))
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    private void bindListeners() {
        headerHolder.getIvHomeResultBack().setOnClickListener(view -> onBackClicked(view));

        headerHolder.getIvHomeResultSearch().setOnClickListener(view -> onShareClicked(view));

        headerHolder.getEdHomeResultSearch().setOnEditorActionListener((textView, actionId, event) -> onEditorAction(textView, actionId, event));
    }

    @Override
    public void showArticle(HealthArticleModel articles) {

    }

    @Override
    public void showArticleList(List<HealthArticleModel> data) {
        // Posting through runOnUiThread lets the presenter call this from a background thread
        // without touching views off the main thread.
        runOnUiThread(() -> showArticlesOnUi(data));
    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> hideProgressBar());
    }

    @Override
    public void showDailySentence(RecommendDailyModel model) {
        // Only refreshes the edit box text; unlike displayModel it leaves the article list as it
        // is.
        runOnUiThread(() -> showModel(model));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a WaCareCore, otherwise onCreate ends
        // with a ClassCastException.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = this.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenShot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE keeps the window's content out of
        // screenshots and non-secure displays; a missing preference reads as false.
        if (isOpenScreenShot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_home_result);
        // Must follow setContentView so the bound views exist; initViews, loadArguments and
        // bindListeners then rely on the header and presenter in that order.
        ButterKnife.bind(this);
        initViews();
        loadArguments();
        bindListeners();
    }

    @Override
    public void onError(@Nullable String logError) {
        runOnUiThread(() -> showErrorToast(logError));
    }
}
