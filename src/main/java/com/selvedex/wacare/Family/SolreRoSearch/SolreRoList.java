/*
 * Activity that shows a user's lights in two lists, activated and inactivated, filled by a
 * SolreRoSearchPresenter and filtered as the user types in the search box. onCreate may secure the
 * window, then binds views, creates the presenter, wires listeners and lays out the lists. The
 * order matters: the adapters take the context set in initSearchView, and initViews calls
 * presenter.load only once the presenter exists. The presenter reports back through showSummary,
 * showMessage and hideLoading, each run on the UI thread. Edits made in the activated list go to
 * the presenter when the user leaves by the back button or the back key.
 */
package com.selvedex.wacare.Family.SolreRoSearch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StatusClickListener;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.display2.DeviceDao;

import app.family.adapter.SolreRoAdapter;

import app.family3.SpaceItemDecoration;

import app.swipe.SwipeTouchCallback;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;
import java.util.Map;

import solrero.search.SolreRoSearchPresenter;
import solrero.search.SolreRoView;
import solrero.search.LightSummaryAdapter;
import solrero.search.StatusLightInteractor;

public class SolreRoList extends AppInjectBaseActivity implements StatusClickListener, SolreRoView {
    /**
     * ButterKnife.bind in onCreate fills the fields marked BindView, so each id must exist in
     * activity_health_light_list.
     */
    @BindView(R.id.rv_SolreRoList)
    RecyclerView rvSolreRoList;

    @BindView(R.id.rv_HealthWithoutLightList)
    RecyclerView rvHealthWithoutLightList;

    @BindView(R.id.tv_healthListWithoutLightTitle)
    AppCompatTextView tvHealthListWithoutLightTitle;

    @BindView(R.id.pb_withoutLoading)
    ProgressBar pbWithoutLoading;

    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;

    @BindView(R.id.tv_healthListLightTitle)
    AppCompatTextView tvHealthListLightTitle;

    @BindView(R.id.tv_solreRoTitle)
    AppCompatTextView tvSolreRoTitle;

    @BindView(R.id.fl_lightListTitle)
    FrameLayout flLightListTitle;

    @BindView(R.id.sv_SolreRoSearch_search)
    SearchView svSolreRoSearchSearch;

    @BindView(R.id.iv_SolreRoList_back)
    AppCompatImageView ivSolreRoListBack;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Drives drag and swipe on the activated list; onViewHolderBound starts drags through it, so
     * initLightList must create it before any row binds.
     */
    private ItemTouchHelper itemTouchHelper;
    private SolreRoAdapter lightAdapter;
    private LightSummaryAdapter withoutLightAdapter;
    private SolreRoSearchPresenter presenter;

    /**
     * Set to this activity in initSearchView; the adapters and the toast use it, so initSearchView
     * must run before initViews.
     */
    private Context context;

    /**
     * Set through SolreRoListInjector, not in onCreate. It must be set before initViews reads
     * the screen size.
     */
    protected DeviceDao screenUtil;

    /**
     * onCreate assigns this from the application context, replacing any value injected earlier.
     */
    protected WaCareCore waCareCore;

    /**
     * Shows the activated title and list only when the list has items; a null or empty list hides
     * both, so a search that matches nothing hides the whole section.
     */
    private void showActivatedLights(List<LightSummaryModel> actLightList) {
        if (CommonHelper.isNotEmptyCollection(actLightList) && CommonHelper.isNotNull(withoutLightAdapter)) {
            CommonHelper.setVisibilitySafe(tvHealthListLightTitle, View.VISIBLE);
            CommonHelper.setVisibilitySafe(rvSolreRoList, View.VISIBLE);
            lightAdapter.setItems(actLightList);
        } else {
            CommonHelper.setVisibilitySafe(tvHealthListLightTitle, View.GONE);
            CommonHelper.setVisibilitySafe(rvSolreRoList, View.GONE);
        }
    }

    /**
     * Applies the same show-or-hide rule to the inactivated title, list and adapter.
     */
    private void showInactivatedLights(List<LightSummaryModel> inActLightList) {
        if (CommonHelper.isNotEmptyCollection(inActLightList) && CommonHelper.isNotNull(withoutLightAdapter)) {
            CommonHelper.setVisibilitySafe(tvHealthListWithoutLightTitle, View.VISIBLE);
            CommonHelper.setVisibilitySafe(rvHealthWithoutLightList, View.VISIBLE);
            withoutLightAdapter.setItems(inActLightList);
        } else {
            CommonHelper.setVisibilitySafe(tvHealthListWithoutLightTitle, View.GONE);
            CommonHelper.setVisibilitySafe(rvHealthWithoutLightList, View.GONE);
        }
    }

    private void initSearchView() {
        context = this;
        presenter = new SolreRoSearchPresenter(this, new StatusLightInteractor(), context);
        // SearchView does not expose its text field, so the field is found through the framework
        // id android:id/search_src_text, resolved at runtime; it is then styled with white text
        // and a white hint.
        EditText searchText = (EditText) this.svSolreRoSearchSearch.findViewById(this.svSolreRoSearchSearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchText.setHintTextColor(Color.WHITE);
        searchText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
        searchText.setHint(getResources().getString(R.string.familyMMOFamilySearch_editText_hintText));
    }

    private void initLightList() {
        this.rvSolreRoList.setHasFixedSize(true);
        this.rvSolreRoList.setItemAnimator(new DefaultItemAnimator());
        this.rvSolreRoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // This is the only list that gets an ItemTouchHelper; its SwipeTouchCallback is built on
        // this adapter.
        lightAdapter = new SolreRoAdapter(context, this);
        this.rvSolreRoList.setAdapter(lightAdapter);
        ItemTouchHelper.Callback callback = new SwipeTouchCallback(lightAdapter, true, false);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this.rvSolreRoList);
        rvSolreRoList.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
    }

    private void initWithoutLightList() {
        this.rvHealthWithoutLightList.setHasFixedSize(true);
        this.rvHealthWithoutLightList.setItemAnimator(new DefaultItemAnimator());
        this.rvHealthWithoutLightList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // This adapter takes the core object, so waCareCore must be set first, as onCreate does.
        withoutLightAdapter = new LightSummaryAdapter(context, waCareCore);
        this.rvHealthWithoutLightList.setAdapter(withoutLightAdapter);
        rvHealthWithoutLightList.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
    }

    private void initViews() {
        int height = this.screenUtil.loadDevice().getScreenHeight();
        this.screenUtil.loadDevice().getScreenWidth();
        // Title rows take 60/800 of the screen height
        this.flLightListTitle.getLayoutParams().height = 60 * height / 800;
        // Multiplying before dividing keeps precision: a 1920 px height gives 60 * 1920 / 800 =
        // 144, whereas 1920 / 800 * 60 would give 120.
        this.tvHealthListLightTitle.getLayoutParams().height = 60 * height / 800;
        this.tvHealthListWithoutLightTitle.getLayoutParams().height = 60 * height / 800;
        this.initLightList();
        this.initWithoutLightList();
        // load comes last so that both adapters exist before any result is shown.
        if (CommonHelper.isNotNull(presenter)) {
            presenter.load();
        }
    }

    private void hideProgressBars() {
        CommonHelper.setVisibilitySafe(pbLoading, View.GONE);
        CommonHelper.setVisibilitySafe(pbWithoutLoading, View.GONE);
    }

    /**
     * The presenter's map is keyed by the strings Activated and Inactivated; a missing key hides
     * that section, just as an empty list does.
     */
    private void showLightGroups(Map<String, List<LightSummaryModel>> lightGroupByStatus) {
        if (lightGroupByStatus.containsKey("Activated")) {
            showActivatedLights(lightGroupByStatus.get("Activated"));
        } else {
            CommonHelper.setVisibilitySafe(tvHealthListLightTitle, View.GONE);
            CommonHelper.setVisibilitySafe(rvSolreRoList, View.GONE);
        }

        if (lightGroupByStatus.containsKey("Inactivated")) {
            showInactivatedLights(lightGroupByStatus.get("Inactivated"));
        } else {
            CommonHelper.setVisibilitySafe(tvHealthListWithoutLightTitle, View.GONE);
            CommonHelper.setVisibilitySafe(rvHealthWithoutLightList, View.GONE);
        }
    }

    /**
     * Sends the activated adapter's changed items to the presenter only when there are any, then
     * closes the screen in every case.
     */
    private void onBackClicked(View v) {
        if (lightAdapter != null) {
            List<LightSummaryModel> updateItems = lightAdapter.getChangedItems();
            if (CommonHelper.isNotNull(presenter) && CommonHelper.isNotEmptyCollection(updateItems)) {
                presenter.updateLightSummaries(updateItems);
            }
        }
        finish();
    }

    /**
     * Any message stops both spinners; the toast appears only for a message that isNotEmpty
     * accepts.
     */
    private void showErrorToast(String message) {
        CommonHelper.setVisibilitySafe(pbLoading, View.GONE);
        CommonHelper.setVisibilitySafe(pbWithoutLoading, View.GONE);
        if (waCareCore.isNotEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindListeners() {
        this.ivSolreRoListBack.setOnClickListener((v) -> onBackClicked(v));
        // Opening the search box swaps the screen title for the search icon; closing it swaps them
        // back.
        this.svSolreRoSearchSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSolreRoTitle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
            }
        });

        this.svSolreRoSearchSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tvSolreRoTitle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                // Returning false lets SearchView carry out its default close behavior.
                return false;
            }
        });

        this.svSolreRoSearchSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchContent) {
                // Returning false leaves a submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchContent) {
                // Each change filters the presenter's full activated and inactivated lists, not
                // the results of the last search, so deleting characters brings rows back.
                if (CommonHelper.isNotNull(presenter)) {
                    showActivatedLights(presenter.searchLightSummaries(presenter.getActivatedLight(), searchContent));
                    showInactivatedLights(presenter.searchLightSummaries(presenter.getInActivatedLight(), searchContent));
                }
                return true;
            }
        });
    }

    @Override
    public void showSummary(Map<String, List<LightSummaryModel>> lightGroupByStatus) {
        // Runs the view changes on the main thread, whatever thread calls this method.
        runOnUiThread(() -> showLightGroups(lightGroupByStatus));
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(() -> showErrorToast(message));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> hideProgressBars());
    }

    @Override
    public void onViewHolderBound(RecyclerView.ViewHolder holder) {
        // Starts a drag on the given row through the helper created in initLightList.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onStatusClicked(VisibleStatusModel statusModel) {
        if (CommonHelper.isNotNull(presenter)) {
            // Passes a tapped status to the presenter to save.
            presenter.saveVisibleStatus(statusModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads both lists when a started activity returns RESULT_OK.
        if (resultCode == RESULT_OK && CommonHelper.isNotNull(presenter)) {
            presenter.load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // Reads the screenshot setting from the preferences file the core names; when it is true,
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        SharedPreferences prefs = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isSecureFragments = prefs.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isSecureFragments) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_light_list);
        // Binding must come before the init calls, since they all touch bound views.
        ButterKnife.bind(this);
        this.initSearchView();
        this.bindListeners();
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the back key through the back button's click, so changes are saved the same
            // way before finish.
            ivSolreRoListBack.performClick();
        }
        return false;
    }
}
