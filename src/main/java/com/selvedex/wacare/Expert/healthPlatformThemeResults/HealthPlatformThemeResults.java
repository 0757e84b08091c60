/*
 * Shows search results in one of two modes chosen by the healthThemeType extra: topic mode
 * ("fenmeViaTopic", the default) pages TopicViewModel rows under a filter spinner, and any other
 * value pages TopicCommentModel rows from observeMyComments. onCreate binds views, builds the
 * ForumTopicViewModel, reads the extras, sizes the layout and then wires listeners, in that order.
 * Every search goes through loadSearchResults, which swaps the observed LiveData, and the adapter
 * for the matching mode is built on the first delivered page. Topic rows also carry per-user
 * timestamps, read once from Firebase into the shared timestamps map before a reload or a
 * single-row refresh.
 */
package com.selvedex.wacare.Expert.healthPlatformThemeResults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ForumTopicApi;
import androidx.paging.PagedList;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.expert.adapter.FenmeViaResultsAdapter;
import app.expert.adapter.WeeklyThemeAdapter;
import app.expert2.ExpertSearchCallback;
import app.family3.ErrorUtil;
import app.family3.SpaceItemDecoration;
import app.forum2.ForumTopicViewModel;
import app.net.NetworkUtil;
import app.rx.bind.TextViewTextChanges;
import util.Optional;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.FirebaseTimeStamp;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import rxscheduler.MainThreadScheduler;

/* 主題搜尋結果界面 */
public class HealthPlatformThemeResults extends AppInjectBaseActivity implements FenmeViaThemeView, ForumTopicApi.TopicDetailView, ExpertSearchCallback
{
    @BindView(R.id.iv_themeResultBack)
    AppCompatImageView ivThemeResultBack;
    @BindView(R.id.ed_themeResultSearchText)
    AppCompatEditText edThemeResultSearchText;
    @BindView(R.id.sp_themeList)
    Spinner spThemeList;
    @BindView(R.id.iv_themeResultSearch)
    AppCompatImageView ivThemeResultSearch;
    @BindView(R.id.ll_themeResultTitleBar)
    LinearLayout llThemeResultTitleBar;
    @BindView(R.id.ll_themeFavoritesLayout)
    LinearLayout llThemeFavoritesLayout;
    @BindView(R.id.rv_themeResult)
    RecyclerView rvThemeResult;
    @BindView(R.id.pb_themeResultLoading)
    ProgressBar pbThemeResultLoading;
    @BindView(R.id.tv_themeResultEmpty)
    AppCompatTextView tvThemeResultEmpty;
    @BindView(R.id.fl_themeResultMain)
    FrameLayout flThemeResultMain;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Set in initViewModel; onSubscribe ignores callbacks while it is still null.
     */
    private Context context;
    /**
     * Cached so addLayoutListener reuses the same observer; each call still adds another listener.
     */
    private ViewTreeObserver treeObserver;
    /**
     * Updated on every global layout by updateCursorVisibility.
     */
    private boolean keyboardVisible = false;
    protected WaCareCore waCareCore;

    protected ViewModelProvider.Factory viewModelFactory;
    private ForumTopicViewModel viewModel;
    protected DeviceDao screenHelper;
    private WeeklyThemeAdapter commentAdapter;
    private FenmeViaResultsAdapter topicAdapter;
    /**
     * Filled only by loadFirebaseTimestamps and replaced only when Firebase returns a value, so an
     * empty read keeps the previous map, which stays null if no read has returned data.
     */
    private Map<String, FirebaseTimeStamp> timestamps;
    protected UserInfoDao userInfoProvider;
    private UserInfoSQLiteModel userInfo;
    /**
     * Written once by readIntentExtras and never null afterwards; every mode branch compares it
     * with "fenmeViaTopic".
     */
    private String themeType;
    /**
     * The LiveData observed right now, kept so the next search can detach its observers.
     */
    private LiveData currentLiveData;

    public void showProgress()
    {
        if (CommonHelper.isNull(pbThemeResultLoading))
        {
            return;
        }

        pbThemeResultLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgress()
    {
        if (CommonHelper.isNull(pbThemeResultLoading))
        {
            return;
        }

        pbThemeResultLoading.setVisibility(View.GONE);
    }

    /**
     * Called from showPageNumber with the reported count. In topic mode the empty view shows for a
     * count of 0 or 1, otherwise only for 0. With no keyword the text is pushed down by
     * screenHeight * 320 / 800, for example 1600 * 320 / 800 = 640 px, on a white background;
     * during a search it sits at the top on the grey background and uses the search-specific text.
     */
    private void updateEmptyView(int count)
    {
        boolean visibleFlag;
        AppCompatTextView textView;

        if (themeType.equals("fenmeViaTopic"))
        {
            boolean isSearch = CommonHelper.isNotBlank(getSearchText());
            int topMargin = screenHelper.loadDevice().getScreenHeight() * 320 / 800;
            ViewGroup.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ((ViewGroup.MarginLayoutParams) layoutParams2).setMargins(0, isSearch ? 0 : topMargin, 0, 0);
            tvThemeResultEmpty.setLayoutParams(layoutParams2);

            tvThemeResultEmpty.setBackgroundResource(isSearch ? R.color.waCare_efefef : R.color.waCare_ffffff);
            CommonHelper.setTextAsync(tvThemeResultEmpty, getString(isSearch ? R.string.expertFenmeViaSearch_TextView_Empty:
                    R.string.fenmeViaCollect_TextView_empty));

            textView = tvThemeResultEmpty;
            visibleFlag = count <= 1;
        } else
        {
            textView = tvThemeResultEmpty;
            visibleFlag = count < 1;
        }

        CommonHelper.setVisibleFlag(textView, visibleFlag);
    }

    public void addDisposable(Disposable d)
    {
        new NetworkUtil().showOfflineToastAndDispose(context, d);
    }

    private static void logError(String message, Throwable e)
    {
        new CommonHelper().logMessage("===HealthPlatformThemeResults", message + " onError: " + e, 4);
    }

    private void bindListeners()
    {
        ivThemeResultBack.setOnClickListener(this::onBackClick);
        edThemeResultSearchText.setOnEditorActionListener(this::onSearchEditorAction);
        ivThemeResultSearch.setOnClickListener(this::onSearchClick);
        edThemeResultSearchText.setOnClickListener(this::onSearchTextClick);
        edThemeResultSearchText.setOnEditorActionListener(this::onSearchKeyEnter);

        // The subscription feeds onSearchTextChanged, so typing alone does not start a search; a
        // search starts only from the search icon or the editor action.
        CommonHelper.disposeSafely(TextViewTextChanges.textChanges(edThemeResultSearchText)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(c -> onSearchTextChanged(c)));

        // Any selection reloads timestamps and then reruns the search with the new filter. In
        // topic mode initViews starts no search, so the first topic list comes through this
        // callback; in comment mode the spinner has no adapter and never selects.
        spThemeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                loadFirebaseTimestamps(true, null, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
    }

    private void onBackClick(View view)
    {
        CommonHelper.hideKeyboard(this);
        finish();
    }

    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent e)
    {
        String keyWord = String.valueOf(edThemeResultSearchText.getText());
        // Uses the raw field text, so unlike getSearchText the keyword is not trimmed and may be
        // blank.
        loadSearchResults(keyWord, getSelectedFilter());

        return true;
    }

    private void onSearchClick(View view)
    {
        showLoading();
        String keyWord = getSearchText();
        loadSearchResults(keyWord, getSelectedFilter());
    }

    private void onSearchTextClick(View v)
    {
        edThemeResultSearchText.requestFocus();
    }

    private boolean onSearchKeyEnter(TextView v, int keyCode, KeyEvent event)
    {
        // Routes the keyboard action through onSearchClick so it shows loading and uses the
        // trimmed keyword.
        ivThemeResultSearch.performClick();
        return true;
    }


    private static void onSearchTextChanged(CharSequence c)
    {
    }

    private void addLayoutListener()
    {
        if (CommonHelper.isNull(treeObserver))
        {
            treeObserver = rootView.getViewTreeObserver();
        }

        ViewTreeObserver.OnGlobalLayoutListener listener = this::updateCursorVisibility;
        treeObserver.addOnGlobalLayoutListener(listener);
    }

    /**
     * The root view spans the window while rootView shrinks when the keyboard resizes the layout,
     * so their height difference is the keyboard height. For example a 2000 px root with a 1200 px
     * rootView gives 800 px, which counts as open whenever 200dp converts to fewer pixels than
     * that.
     */
    private void updateCursorVisibility()
    {
        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - rootView.getHeight();
        // 高度差超過 200dp 時視為鍵盤已開啟
        keyboardVisible = keypadHeight > CommonHelper.dpToPx(context, 200);

        if (CommonHelper.isNotNull(edThemeResultSearchText))
        {
            edThemeResultSearchText.setCursorVisible(keyboardVisible);
        }
    }

    private void initViewModel()
    {
        // Must run first in onCreate: context and userInfo are read by later steps, and
        // userInfoProvider must already be injected.
        context = this;
        userInfo = userInfoProvider.getUserInfo();

        // A missing factory or ViewModel error is only printed, leaving viewModel null;
        // loadSearchResults then fails its null check and logs instead of searching.
        try
        {
            NullChecks.requireNonNull(viewModelFactory);
            viewModel = ViewModelProviders
                    .of(this, viewModelFactory)
                    .get(ForumTopicViewModel.class);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With isRefresh true the read always ends in a new search, and onCancelled also searches.
     * With isRefresh false only one topic row is refreshed, and only when the adapter exists, a
     * topic was given and the map is not empty.
     */
    private void loadFirebaseTimestamps(boolean isRefresh, TopicViewModel topic, int position)
    {
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Signed-in users are keyed by their uid; without stored user info the client ID is used,
        // and the same fallback appears in setupTopicList and showMessage8.
        final String uid = Optional.ofNullable(userInfo).
                map(UserInfoSQLiteModel::getUid).orElse(waCareCore.getClientModel().getClientID());
        final DatabaseReference myRef = database.getReference(waCareCore.getApiPathModel().getFirebaseTopicTimestamp() + uid);
        // Reads the node once instead of listening, so later remote changes are not pushed here.
        myRef.addListenerForSingleValueEvent(new ValueEventListener()
        {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (CommonHelper.isNotNull(dataSnapshot.getValue()))
                {
                    GenericTypeIndicator<Map<String, FirebaseTimeStamp>> timeStamps = new GenericTypeIndicator<Map<String, FirebaseTimeStamp>>()
                    {
                    };

                    // The whole map is replaced and not merged with earlier entries.
                    timestamps = dataSnapshot.getValue(timeStamps);
                }

                if (isRefresh)
                {
                    loadSearchResults(getSearchText(), getSelectedFilter());
                } else
                {
                    if (CommonHelper.isNotNull(topicAdapter) && CommonHelper.isNotEmptyMap(timestamps) &&
                            CommonHelper.isNotNull(topic))
                    {
                        topicAdapter.setTimestamps(timestamps);
                        topicAdapter.refreshData(topic, position);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                loadSearchResults(getSearchText(), getSelectedFilter());
            }
        });
    }

    /**
     * themeType defaults to fenmeViaTopic when the extra is absent. This must run before
     * initViews, which branches on it.
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        String searchKey = intent.getStringExtra("searchKeyword");

        themeType = Optional.ofNullable(intent.getStringExtra("healthThemeType")).
                orElse("fenmeViaTopic");

        if (CommonHelper.isNotBlank(searchKey))
        {
            CommonHelper.setEditText(edThemeResultSearchText, searchKey);
            // Puts the cursor after the prefilled keyword.
            edThemeResultSearchText.setSelection(Objects.requireNonNull(edThemeResultSearchText.getText()).length());
        }
    }

    /**
     * Called lazily from onCommentsLoaded on the first comment page, so the adapter exists only
     * after a comment search delivers.
     */
    private void setupCommentList()
    {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (CommonHelper.isNotNull(rvThemeResult))
        {
            commentAdapter = null;
            commentAdapter = new WeeklyThemeAdapter(context, true, "", waCareCore,
                    screenHelper.loadDevice().getScreenWidth());

            layoutManager.setOrientation(RecyclerView.VERTICAL);

            rvThemeResult.setHasFixedSize(true);
            rvThemeResult.setLayoutManager(layoutManager);
            rvThemeResult.setAdapter(commentAdapter);

            // Orientation 1 is DividerItemDecoration.VERTICAL, a line between rows.
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, 1);

            rvThemeResult.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Every call observes a new LiveData bound to this activity's lifecycle, and the previous
     * search's observers are removed first. Topic search passes the spinner filter, which is true or null. Comment
     * search always asks for page 1 of 20 with the keyword, which may be null.
     */
    private void loadSearchResults(String keyWord, Boolean filter)
    {
        showLoading();

        try
        {
            NullChecks.requireNonNull(viewModel);
            NullChecks.requireNonNull(themeType);

            LiveData liveData;
            Observer observer;

            // The topic branch passes this activity as the callback, which is how showPageNumber,
            // onError and onSubscribe are reached.
            if (themeType.equals("fenmeViaTopic"))
            {
                liveData = viewModel.observeTopicView(this, keyWord, filter, Boolean.FALSE, this);
                observer = (Observer<PagedList<TopicViewModel>>) this::onTopicsLoaded;
            } else
            {
                RequestFilterModel filterModel = RequestFilterModel.builder()
                        .withLanguage(CommonHelper.getLocaleCode())
                        .withLimit(20)
                        .withType("NewTopic")
                        .withPage(1)
                        .withSort(null)
                        .withKeywords(keyWord)
                        .build();
                liveData = viewModel.observeMyComments(this, filterModel);
                observer = (Observer<PagedList<TopicCommentModel>>) this::onCommentsLoaded;
            }

            // Detaching the old source first keeps an earlier query from pushing its pages into
            // the adapter after a newer one.
            if (CommonHelper.isNotNull(currentLiveData))
            {
                currentLiveData.removeObservers(this);
            }
            currentLiveData = liveData;
            liveData.observe(this, observer);
        } catch (Exception e)
        {
            e.printStackTrace();
            new CommonHelper().logMessage("===HealthPlatformThemeResults", "initLiveDataObserve onError: " + e, 4);
        }
    }

    /**
     * Called lazily from onTopicsLoaded on the first topic page; the adapter gets the same uid
     * fallback as the Firebase path.
     */
    private void setupTopicList()
    {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (CommonHelper.isNotNull(rvThemeResult))
        {
            topicAdapter = null;
            final String uid = Optional.ofNullable(userInfo).
                    map(UserInfoSQLiteModel::getUid).orElse(waCareCore.getClientModel().getClientID());
            topicAdapter = new FenmeViaResultsAdapter(context, uid, this);

            layoutManager.setOrientation(RecyclerView.VERTICAL);

            rvThemeResult.setHasFixedSize(true);
            rvThemeResult.setLayoutManager(layoutManager);
            rvThemeResult.setAdapter(topicAdapter);

            if (!themeType.equals("fenmeViaTopic"))
            {
                SpaceItemDecoration gridSpacing = new SpaceItemDecoration(3, Color.
                        parseColor("#EFEFEF"), 0);
                rvThemeResult.addItemDecoration(gridSpacing);
            }
        }
    }

    /**
     * Needs themeType from readIntentExtras. Sizes scale from an 800-unit screen height, so a 1600
     * px screen gives a title bar of 1600 * 60 / 800 = 120 px, and the spinner drop-down opens 120
     * px lower at full screen width.
     */
    private void initViews()
    {
        int screenHeight = screenHelper.loadDevice().getScreenHeight();
        int screenWidth = screenHelper.loadDevice().getScreenWidth();
        int paddingTop = (screenHeight * 60) / 800;
        llThemeResultTitleBar.getLayoutParams().height = (screenHeight * 60) / 800;
        edThemeResultSearchText.setSelection(Objects.requireNonNull(edThemeResultSearchText.getText()).length());

        CommonHelper.
                setVisibleFlag(llThemeFavoritesLayout, themeType.
                        equals("fenmeViaTopic"));

        if (themeType.equals("fenmeViaTopic"))
        {
            llThemeFavoritesLayout.getLayoutParams().height = 0;
            final ArrayAdapter<CharSequence> spAdapter = ArrayAdapter.createFromResource(context,
                    R.array.fenmeViaCollect_TextView_filterCollect,
                    R.layout.theme_spinner_item);

            spThemeList.setAdapter(spAdapter);
            spThemeList.setDropDownWidth(screenWidth);
            spThemeList.setDropDownVerticalOffset(paddingTop);
        } else
        {
            // Comment mode searches at once, with a null filter since its spinner has nothing
            // selected.
            String keyWord = getSearchText();
            loadSearchResults(keyWord, getSelectedFilter());
            tvThemeResultEmpty.setBackgroundResource(R.color.waCare_efefef);
        }
    }

    private void addCommentsToAdapter(PagedList<TopicCommentModel> resource)
    {
        commentAdapter.submitList(resource);
    }

    /**
     * Timestamps are set before the list is submitted so rows bind with the newest map, which may
     * still be null.
     */
    private void addTopicsToAdapter(PagedList<TopicViewModel> resource)
    {
        topicAdapter.setTimestamps(timestamps);
        topicAdapter.submitList(resource);
    }

    @Override
    public void onError(Throwable e, String message)
    {
        // Errors are only logged; the loading indicator is not hidden here.
        runOnUiThread(() -> logError(message, e));
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        if (CommonHelper.isNull(context))
        {
            return;
        }

        runOnUiThread(() -> addDisposable(d));
    }

    public void showLoading()
    {
        runOnUiThread(this::showProgress);
    }

    public void hideLoading6()
    {
        runOnUiThread(this::hideProgress);
    }

    @Override
    public void showMessage(@Nullable String message)
    {
        runOnUiThread(() -> showMessage5(message));
    }

    /**
     * Hides the progress bar even when the message is blank, and shows a toast only for non-blank
     * text.
     */
    private void showMessage5(String message)
    {
        pbThemeResultLoading.setVisibility(View.GONE);

        if (CommonHelper.isNotBlank(message))
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onExpertInfoDummy()
    {
    }

    @Override
    public void showEmptyState()
    {
    }

    @Override
    public void showCouponName(int couponsToBeUse, String couponName)
    {
    }

    /**
     * Reached through the topic search callback; it ends loading and decides whether the empty
     * text shows.
     */
    @Override
    public void showPageNumber(int num)
    {
        hideLoading6();
        runOnUiThread(() -> updateEmptyView(num));
    }

    @Override
    public void showTopics(List<TopicViewModel> models)
    {
    }

    @Override
    public void showTopic(TopicViewModel topicViewModel)
    {
    }

    @Override
    public void showComments(List<TopicCommentModel> models)
    {
    }

    @Override
    public void setLikeState(boolean likeState)
    {
    }

    @Override
    public void showExpertDetail(HttpResult<Expert> result)
    {
    }

    @Override
    public void showEmpty()
    {
    }

    @Override
    public void showExpertInfo(ExpertModel model)
    {
    }

    @Override
    public void showCommentDetail(TopicCommentModel model)
    {
    }

    @Override
    public void hideLoading()
    {
    }

    @Override
    public void showLevelBadge(boolean showBadge)
    {
    }

    @Override
    public void onCommentItemClick(View view, int position, TopicCommentModel model)
    {
    }

    @Override
    public void refreshCommentList()
    {
    }

    @Override
    public void onDone()
    {
    }

    @Override
    public void onCommentPosted()
    {
    }

    @Override
    public void showExpertInfo(Expert expert)
    {
    }

    @Override
    public void showScheduleTime(AvailabilityModel model)
    {
    }

    @Override
    public void showExpertProfile(Expert expert)
    {
    }

    /**
     * Runs on each page list the comment LiveData emits. If rvThemeResult is null no adapter is
     * made and the page is dropped.
     */
    public void onCommentsLoaded(PagedList<TopicCommentModel> resource)
    {
        try
        {
            if (CommonHelper.isNotNull(rvThemeResult) && CommonHelper.isNull(commentAdapter))
            {
                setupCommentList();
            }

            if (CommonHelper.isNull(commentAdapter))
            {
                return;
            }

            runOnUiThread(() -> addCommentsToAdapter(resource));
            hideLoading6();

        } catch (Exception e)
        {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Same flow as onCommentsLoaded for topic pages, with the list handed over on the UI thread
     * before loading is hidden.
     */
    public void onTopicsLoaded(PagedList<TopicViewModel> resource)
    {
        try
        {
            if (CommonHelper.isNotNull(rvThemeResult) && CommonHelper.isNull(topicAdapter))
            {
                setupTopicList();
            }

            if (CommonHelper.isNull(topicAdapter))
            {
                return;
            }

            runOnUiThread(() -> addTopicsToAdapter(resource));
            hideLoading6();

        } catch (Exception e)
        {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Maps the spinner position to the topic filter: position 1 gives true, while position 0, any
     * other position, or -1 when the spinner is missing gives null, never false.
     */
    public Boolean getSelectedFilter()
    {
        Boolean type = null;
        int selected = CommonHelper.isNotNull(spThemeList) ? spThemeList.getSelectedItemPosition() : -1;

        if (selected == 1)
        {
            type = true;
        }

        return type;
    }

    /**
     * Trims the field text and turns blank into null, so " flu " becomes "flu" and "   " becomes
     * null.
     */
    public String getSearchText()
    {
        String keyWord = CommonHelper.isNotNull(edThemeResultSearchText) ?
                String.valueOf(edThemeResultSearchText.getText()).trim() : null;

        return (!CommonHelper.isNotBlank(keyWord)) ? null : keyWord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();

        // When the stored screenshot preference is true the window gets FLAG_SECURE, which blocks
        // screenshots and screen recording of this screen.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).
                getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false))
        {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_platform_theme_results);
        ButterKnife.bind(this);
        // Order matters: the view model and user info must exist before initViews, which in
        // comment mode searches at once, and listeners are attached last, after the spinner gets
        // its adapter.
        initViewModel();
        readIntentExtras();
        initViews();
        addLayoutListener();
        bindListeners();
    }

    @Override
    public void showDialog(String title, String message, String comments)
    {
    }

    @Override
    public void showOrganizationResults(List<Expert> experts, OrganizationModel organizationModel)
    {
    }

    @Override
    public void showExpertResults(List<Expert> experts)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // Result 301 returns from a comment: a deletion reruns the search, otherwise the one
            // row at healthCommentPosition (0 when absent) is replaced. Nothing happens before the
            // comment adapter exists.
            if (requestCode == 301)
            {
                if (CommonHelper.isNotNull(data))
                {
                    int position = data.getIntExtra("healthCommentPosition", 0);
                    boolean isDelete = data.getBooleanExtra("isDelete", false);

                    if (CommonHelper.isNotNull(data.getSerializableExtra("healthComment")))
                    {
                        TopicCommentModel model = (TopicCommentModel) NullChecks.
                                requireNonNull(data.getSerializableExtra("healthComment"));
                        if (CommonHelper.isNotNull(commentAdapter))
                        {
                            if (isDelete)
                            {
                                loadSearchResults(getSearchText(), getSelectedFilter());
                            } else
                            {
                                commentAdapter.refreshItem(model, position);
                            }
                        }
                    }
                }
            } else if (requestCode == 302)
            {
                if (CommonHelper.isNotNull(data))
                {
                    int position = data.getIntExtra("healthTopicPosition", 0);
                    if (CommonHelper.isNotNull(data.getSerializableExtra("healthTheme")))
                    {
                        loadFirebaseTimestamps(false, (TopicViewModel) NullChecks.
                                requireNonNull(data.getSerializableExtra("healthTheme")), position);
                    }
                }
            }
        }
    }

    @Override
    public void showFavoriteState(Boolean aBoolean)
    {
    }

    @Override
    public void showMessage8(String topicId)
    {
        // Both ids must be non-blank before the topic view is fetched; the reply comes to
        // onTopicViewLoaded.
        String uid = Optional.ofNullable(userInfo).
                map(UserInfoSQLiteModel::getUid).orElse(waCareCore.getClientModel().getClientID());

        if (CommonHelper.isNotBlank(topicId) && CommonHelper.isNotBlank(uid))
        {
            new ForumTopicApi().getTopicView(uid, topicId, this);
        }
    }

    @Override
    public void onTopicViewLoaded(HttpResult<TopicViewModel> t)
    {
        new CommonHelper().logMessage("===HealthPlatformThemeResults",
                "getSubscribeFinish: " + new Gson().toJson(t), 2);

        if (CommonHelper.isNotNull(t.getPayLoad()))
        {
            // A null payload status counts as false, so the toast shows only when the topic
            // reports it is subscribed.
            boolean subscriptionState = Optional.ofNullable(t.getPayLoad()).
                    map(TopicViewModel::getSubscriptionStatus).orElse(false);
            if (subscriptionState)
            {
                showMessage(getString(R.string.fenmeViaCollect_TextView_toastAddCollect));
            }
        }
    }
}
