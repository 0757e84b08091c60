/*
 * Screen listing a friend's emotion records. onCreate reads the friend's UserInfoModel from the
 * intent, builds a MyEmotionPresenter, and sets up the filter tabs, the list and the
 * pull-to-refresh view before requesting the first load. Tab changes, pull-down refresh and
 * returns from the calendar or post screens all go through loadEmotions with the current filter,
 * while scrolling to either end asks the presenter for the next or previous page. The presenter
 * answers through the EmotionListView callbacks, which move to the UI thread to replace, append or
 * prepend adapter rows and toggle the progress bar. Delayed tasks then notify the adapter of
 * inserted rows and clear the presenter's getApi flag.
 */
package com.selvedex.wacare.Family.MyEmotion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.MyEmotionAdapter;
import app.family3.SpaceItemDecoration;
import app.display2.DeviceDao;
import app.db.friend.FamilyFriendDao;
import stream.ListStream;
import util.Optional;
import app.emotion2.EmotionListView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.CommonUtility.RecyclerViewNoBugLinearLayoutManager;
import com.selvedex.wacare.Family.FamilyEmotionCalendar;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 好友情緒紀錄清單
 */
public class FamilyEmotion extends AppInjectBaseActivity implements EmotionListView {

    @BindView(R.id.familyEmotionBack)
    ImageView familyEmotionBack;
    @BindView(R.id.emotionCalender)
    ImageView emotionCalender;
    @BindView(R.id.familyAddEmotion)
    ImageView familyAddEmotion;
    @BindView(R.id.familyEmotionNickName)
    TextView familyEmotionNickName;
    @BindView(R.id.familyEmotionRecyclerView)
    RecyclerView familyEmotionRecyclerView;
    @BindView(R.id.familyEmotionSpringView)
    SpringView familyEmotionSpringView;
    @BindView(R.id.noFamilyEmotionContent)
    TextView noFamilyEmotionContent;
    @BindView(R.id.tab_emotionPermissionList)
    TabLayout tabEmotionPermissionList;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    private Context context;
    /**
     * Package-private, like adapter, so the delayed notify tasks in this package can reach it.
     */
    MyEmotionPresenter presenter;
    /**
     * Replaced by a new instance on every full load in replaceAdapter, so always read it through
     * this field.
     */
    MyEmotionAdapter adapter;
    private List<EmotionModel> emotions;
    private UserInfoModel userInfo;
    private String tag = "FamilyEmotion";
    /**
     * Passed to every load, and only ever assigned null in this class, on each tab change.
     */
    private Boolean filterFlag;
    /**
     * Client ids for the selected filter tab; null on the unfiltered tab.
     */
    private List<String> clientIds;
    protected WaCareCore waCareCore;
    protected DeviceDao screenUtil;
    protected FamilyFriendDao emotionRepo;
    private final int pageSize = 10;

    private void initFields() {
        this.context = this;
        // Backing list for the first adapter; it stays empty until the presenter reports data.
        this.emotions = new LinkedList<>();
    }

    private void initPresenter() {
        // The intent extra is cast to UserInfoModel, so it must hold one; a new blank model is the
        // fallback. waCareCore must already be set, since the extra key comes from it.
        this.userInfo =
                (UserInfoModel) Optional.ofNullable(getIntent())
                        .map(this::getUserInfoFromIntent)
                        .orElse(new UserInfoModel());
        this.presenter = new MyEmotionPresenter(this, new EmotionRepository(), this.context, this.userInfo);
    }

    private void loadEmotions() {
        // Single entry point for a full reload: it shows the progress bar and passes the current
        // filterFlag and clientIds to the presenter. It does nothing before initPresenter has run.
        if (CommonHelper.isNotNull(this.presenter)) {
            this.showLoading();
            this.presenter.loadEmotionList(this.filterFlag, this.clientIds);
        }
    }

    private void initRecyclerView() {
        this.familyEmotionRecyclerView.setNestedScrollingEnabled(false);
        this.familyEmotionRecyclerView.setHasFixedSize(false);
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        this.familyEmotionRecyclerView.setLayoutManager(manager);
        this.adapter = new MyEmotionAdapter(this.context, this.emotions, this.noFamilyEmotionContent, this.pageSize, this.getLifecycle());
        this.familyEmotionRecyclerView.addItemDecoration(new SpaceItemDecoration(10, Color.parseColor("#EFEFEF"), 0, true));
        this.familyEmotionRecyclerView.setAdapter(this.adapter);
    }

    private void initViews() {
        int screenH = this.screenUtil.loadDevice().getScreenHeight();
        this.screenUtil.loadDevice().getScreenWidth();
        // Tab bar height is 30/800 of the screen height. Multiplying first keeps integer division
        // from truncating to zero; for example, 1600 px gives 1600*30/800 = 60 px.
        this.tabEmotionPermissionList.getLayoutParams().height = screenH * 30 / 800;
        this.familyEmotionNickName.setText(this.getResources().getString(R.string.careNote_textView_navigationBarTitles, this.userInfo.getUserNickName()));
        this.familyEmotionSpringView.setType(SpringView.Type.FOLLOW);
        this.familyEmotionSpringView.setHeader(new AliHeader(this, true));
        this.familyEmotionSpringView.setFooter(new AliFooter(this, false));
        // The tabs and the adapter must exist before loadEmotions, whose results land in the
        // adapter.
        this.initTabLayout(this.tabEmotionPermissionList);
        this.initRecyclerView();
        this.loadEmotions();
    }

    private void initTabLayout(TabLayout tabLayout) {
        try {
            NullChecks.requireNonNull(tabLayout);
            // Adds one tab per string in the filter array, in array order; the tab positions
            // handled below index into this array.
            ListStream.of(Arrays.asList(getResources().getStringArray(R.array.careNote_TextView_filterFamily)))
                    .forEach(filterItem -> addTabItem(tabLayout, filterItem));
            // Attached after the tabs are added, so the automatic selection of the first added tab
            // does not fire a load; initViews makes the first load itself.
            tabLayout.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            try {
                                filterFlag = null;
                                int position = tab.getPosition();
                                // Position 2 filters to this user's own client id, position 1 to
                                // both this user and the friend, and any other position clears the
                                // filter; for example, choosing the second tab sends [own client
                                // id, friend user id].
                                switch (position) {
                                    case 2:
                                        clientIds = null;
                                        clientIds = new ArrayList<>();
                                        clientIds.add(waCareCore.getClientModel().getClientID());
                                        break;
                                    case 1:
                                        clientIds = null;
                                        clientIds = new ArrayList<>();
                                        clientIds.add(waCareCore.getClientModel().getClientID());
                                        clientIds.add(userInfo.getUserId());
                                        break;
                                    default:
                                        clientIds = null;
                                }
                                // Every tab change reloads the whole list with the new filter.
                                loadEmotions();
                            } catch (Exception e) {
                                new CommonHelper().logMessage(tag, "onTabSelected error:" + e, 4);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
        } catch (Exception e) {
            new CommonHelper().logMessage(tag, "initTabLayout error:" + e, 4);
            e.printStackTrace();
        }
    }

    private static void addTabItem(TabLayout tabLayout, String text) {
        tabLayout.addTab(tabLayout.newTab().setText(text));
    }

    private Serializable getUserInfoFromIntent(Intent intent) {
        // The extra key comes from waCareCore, so this must run after onCreate has set it.
        return intent.getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
    }

    @Override
    public void showEmotions(List<EmotionModel> emotions) {
        // View work goes through runOnUiThread, which runs at once on the main thread and
        // otherwise posts there, so these callbacks work from any thread.
        runOnUiThread(() -> this.replaceAdapter(emotions));
        new StringBuilder().append("showMyEmotionList: ").append(new Gson().toJson(emotions));
        this.dismissLoading();

        // The presenter's getApi flag is cleared one second after the new adapter is posted, not
        // immediately.
        this.familyEmotionRecyclerView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        presenter.setGetApi(false);
                    }
                }, 1000);
    }

    @Override
    public void appendEmotions(List<EmotionModel> emotions) {
        // Routes to showRefreshedEmotions, which adds the rows at the top of the list.
        runOnUiThread(() -> this.showRefreshedEmotions(emotions));
        this.dismissLoading();
    }

    @Override
    public void showEmpty() {
        this.dismissLoading();
        runOnUiThread(this::showEmptyView);
    }

    @Override
    public void showError(String error) {
        runOnUiThread(() -> this.showError2(error));
    }

    public void dismissLoading() {
        runOnUiThread(this::hideProgressBar);
    }

    public void showLoading() {
        runOnUiThread(this::showProgressBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the preference names, intent extra keys and UTC time used later
        // are all read from the application object.
        this.waCareCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences sharedPreferences = this.getSharedPreferences(this.waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // When the stored flag is true, FLAG_SECURE blocks screenshots and screen recording of
        // this window; it is set before setContentView.
        if (sharedPreferences.getBoolean(this.waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.setContentView(R.layout.family_emotiom);
        // Binds the @BindView fields, which every init step below uses.
        ButterKnife.bind(this);
        // Order matters: context and the list come before the presenter, the presenter and
        // userInfo come before the views read the nickname and load, and the listeners come last.
        this.initFields();
        this.initPresenter();
        this.initViews();
        this.bindListeners();
    }

    @Override
    public void showRefreshed(List<EmotionModel> emotions) {
        // Routes to showLoadedEmotions, which adds the rows at the end of the list.
        runOnUiThread(() -> this.showLoadedEmotions(emotions));
        this.dismissLoading();
    }

    @Override
    public void hideLoading() {
        // Calls loadEmotions, so the progress bar is shown and a new full load is requested.
        this.loadEmotions();
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    private void onCalendarClicked(View v) {
        Intent intent = new Intent();
        intent.setClass(this, FamilyEmotionCalendar.class);
        // The calendar gets the friend's id, nickname and the current UTC time; its result, under
        // request code 3, always triggers a reload.
        intent.putExtra("familyId", this.userInfo.getUserId());
        intent.putExtra("friendUserName", this.userInfo.getUserNickName());
        intent.putExtra("utcDataTime", this.waCareCore.getUtcNow());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 3);
    }

    private void onAddEmotionClicked(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), MyEmotionPost.class);
        // Opens the post screen in insert mode for this friend; the result, under request code 2,
        // reloads only when a result intent comes back.
        intent.putExtra("FamilyId", this.userInfo.getUserId());
        intent.putExtra("fromType", "INSERT");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                this.loadEmotions();
                break;
            case 2:
                // With no result intent there is nothing to refresh, so the list is left as it is.
                if (!CommonHelper.isNotNull(data)) {
                    return;
                }
                this.loadEmotions();
                break;
            case 20:
                // Playback position: the int extra is divided by 1000 into a float, so 2500
                // becomes 2.5; it defaults to 0 when the extra is missing.
                float progress = data.getIntExtra(this.waCareCore.getExtraTagModel().getTimeMillis(), 0) / 1000f;
                final String pathName =
                        data.getStringExtra(this.waCareCore.getExtraTagModel().getPathName());
                if (CommonHelper.isNotNull(this.adapter)) {
                    this.adapter.playVideo(pathName, progress);
                }
                break;
        }
    }

    private void replaceAdapter(List<EmotionModel> emotions) {
        this.adapter = null;
        // A new adapter replaces the old one on every full load, so rows held by the previous
        // adapter are dropped.
        this.adapter = new MyEmotionAdapter(this.context, emotions, this.noFamilyEmotionContent, this.pageSize, this.getLifecycle());
        this.familyEmotionRecyclerView.setAdapter(this.adapter);
        // An empty list shows the no-content label, and any rows hide it.
        this.noFamilyEmotionContent.setVisibility(emotions.size() > 0 ? View.GONE : View.VISIBLE);
        this.adapter.setEmotions(emotions);
        // Ends the pull-to-refresh animation that onRefresh started.
        this.familyEmotionSpringView.onFinishFreshAndLoad();
    }

    private void showLoadedEmotions(List<EmotionModel> emotions) {
        // The boolean from appendEmotions picks the delayed task. True schedules AddAndNotifyTask,
        // which passes the same rows to appendEmotions once more before notifying; false only
        // notifies. Either way the notify waits one second.
        if (this.adapter.appendEmotions(emotions)) {
            this.familyEmotionRecyclerView.postDelayed(new AddAndNotifyTask(this, emotions), 1000);
        } else {
            this.familyEmotionRecyclerView.postDelayed(new NotifyAppendedTask(this, emotions), 1000);
        }
    }

    private void showRefreshedEmotions(List<EmotionModel> emotions) {
        // Rows go to the top at once, and the insert notice for positions 0 to size-1 follows half
        // a second later.
        this.adapter.prependEmotions(emotions);
        this.familyEmotionRecyclerView.postDelayed(new NotifyPrependedTask(this, emotions), 500);
    }

    private void showError2(String error) {
        this.pbLoading.setVisibility(View.GONE);
        // An empty message only hides the progress bar; a non-empty one is also shown as a short
        // toast.
        if (this.waCareCore.isNotEmpty(error)) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressBar() {
        this.pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        this.pbLoading.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        CommonHelper.setVisibleFlag(this.noFamilyEmotionContent, true);
    }

    private void bindListeners() {
        this.familyEmotionBack.setOnClickListener(this::onBackClicked);
        this.emotionCalender.setOnClickListener(this::onCalendarClicked);
        this.familyEmotionSpringView.setListener(
                new SpringView.OnFreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-down reloads the full list after a one-second delay.
                        new Handler().postDelayed(this::reloadEmotions, 1000);
                    }

                    @Override
                    public void onLoadmore() {
                        // Pull-up only ends the footer animation after a second; pages are fetched
                        // by the scroll listener below.
                        new Handler().postDelayed(this::finishLoadMore, 1000);
                    }

                    private void reloadEmotions() {
                        loadEmotions();
                    }

                    private void finishLoadMore() {
                        familyEmotionSpringView.onFinishFreshAndLoad();
                    }
                });
        this.familyEmotionRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // canScrollVertically(1) returning false means the list is at its bottom,
                        // so the next page is requested with the last and latest row keys. The
                        // bottom is tested first, so a list short enough to sit at both ends only
                        // asks for the next page.
                        if (CommonHelper.isNotNull(adapter) && !recyclerView.canScrollVertically(1)) {
                            presenter.loadNextPage(adapter.getLastRowKey(), adapter.getLatestRowKey());

                        } else if (CommonHelper.isNotNull(adapter) && !recyclerView.canScrollVertically(-1)) {
                            // At the top, the previous page is requested with the first row key
                            // and the value returned by pollRemovedRowKey.
                            presenter.loadPreviousPage(adapter.getFirstRowKey(), adapter.pollRemovedRowKey());
                        }
                    }
                });
        this.familyAddEmotion.setOnClickListener(this::onAddEmotionClicked);
    }
}
