/*
 * Drives a search screen with three result sections (experts, topics and Q&A comments) plus a
 * category strip and a maintenance announcement. onCreateView inflates the layout once, caches it
 * and requests maintenance data. onActivityCreated binds views, builds ExpertSearchPresenter,
 * sizes the layout and runs the first search. searchExperts hands the current keyword to the
 * presenter, which answers through the ExpertSearchView callbacks; those callbacks move onto the
 * UI thread and rebind the matching RecyclerView adapter. Maintenance results either show the
 * announcement or fetch the current client's expert record and open ExpertDetailActivity.
 */
package com.selvedex.wacare.Expert.expertMain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.adapter.FenmeViaSearchTypeAdapter;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultActivity;
import com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.MaintainMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.consult.ExpertUtil;

import api.ConsultApi;

import app.family3.SpaceItemDecoration;

import app.font.DisplayUtils;

import app.expert4.ExpertDao;

import app.expertise.dao.ExpertExpertiseDao;

import app.expert.search.ExpertSearchPresenter;
import app.expert.search.ExpertSearchView;

import app.expert.adapter.FenmeViaExpertAdapter;
import app.expert.adapter.HealthThemeExpertAdapter;
import app.expert.adapter.HealthTopicCommentAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import app.maintain.MaintainUtil;

import app.net.NetworkUtil;

import observer.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rxscheduler.MainThreadScheduler;

import app.rx.bind.TextViewTextChanges;

import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchInteractor;

import util.Optional;

public class ExpertMainFragment extends BaseFragment implements ExpertSearchView, MaintainUtil.MaintainView, ExpertSearchCallback {

    /**
     * 畫面
     */
    private View contentView;                                         //視圖內容
    /**
     * Stays null until onActivityCreated binds the cached contentView. onDestroyView resets it to
     * null so the next onActivityCreated binds again.
     */
    Unbinder unbinder;                                                //視圖綁定

    @BindView(R.id.root_view)
    FrameLayout rootView;                           //根視圖
    @BindView(R.id.fl_forumSearchTopBar)
    FrameLayout flForumSearchTopBar;                //上半區域
    @BindView(R.id.iv_forumSearchBack)
    AppCompatImageView ivForumSearchBack;           //後一頁
    @BindView(R.id.fl_space0)
    FrameLayout flSpace0;                           //空白區域
    @BindView(R.id.et_forumSearchText)
    AppCompatEditText etForumSearchText;            //搜尋文字輸入
    @BindView(R.id.iv_forumSearchSearching)
    AppCompatImageView ivForumSearchSearching;      //搜尋按鈕
    @BindView(R.id.tv_forumSearchExpertTitle)
    AppCompatTextView tvForumSearchExpertTitle;     //專家標題
    @BindView(R.id.rv_forumSearchExpert)
    RecyclerView rvForumSearchExpert;               //專家列表
    @BindView(R.id.tv_forumSearchTopic)
    AppCompatTextView tvForumSearchTopic;           //議題標題
    @BindView(R.id.rv_forumSearchTopic)
    RecyclerView rvForumSearchTopic;                //議題列表
    @BindView(R.id.tv_forumSearchQuestion)
    AppCompatTextView tvForumSearchQuestion;        //Q&A標題
    @BindView(R.id.rv_forumSearchQuestion)
    RecyclerView rvForumSearchQuestion;             //Q&A列表
    @BindView(R.id.tv_forumSearchQuestionMore)
    AppCompatTextView tvForumSearchQuestionMore;    //更多的文字
    @BindView(R.id.rv_forumSearchType)
    RecyclerView rvForumSearchType;                //類別列表
    @BindView(R.id.tv_forumSearchEmpty)
    AppCompatTextView tvForumSearchEmpty;          //空白提示文字
    /**
     * showMaintainView picks child 1, the announcement text, when maintenance is on, and child 0
     * otherwise, then makes the switcher visible.
     */
    @BindView(R.id.vs_main)
    ViewSwitcher vsMain;                           //公告顯示
    @BindView(R.id.tv_ExpertAnnouncement)
    AppCompatTextView tvExpertAnnouncement;              //公告

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;                        //轉圈圈

    /**
     * 開發
     */
    private Context context;                                          //上下文
    private Activity activity;                                        //界面
    private ViewTreeObserver treeObserver;                            //定位觀察者
    /**
     * Kept in a final field so onDestroyView can remove the same listener object it added. A fresh
     * this::checkKeyboardShown would be a different instance, and removing it would leave the
     * original listener attached.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = this::checkKeyboardShown;
    /**
     * Written by hideQuestions and showQuestions to track whether the Q&A title, list and "more"
     * link are shown.
     */
    private boolean questionVisible = true;                           //問題可視狀態
    /**
     * Built in initPresenter. searchExperts does nothing while this is null.
     */
    private ExpertSearchPresenter presenter;                          //介面者
    private boolean keyboardShown = false;                //鍵盤顯示狀態
    /**
     * Loaded once in initPresenter. searchExperts uses its uid as the user ID and falls back to
     * the client ID when it is null.
     */
    private UserInfoSQLiteModel userInfo;                     //用戶資訊

    /**
     * variable
     */
    @Inject
    protected ExpertDao dataSource;
    /**
     * Passed both to the presenter and to each FenmeViaExpertAdapter built in bindExpertAdapter.
     */
    @Inject
    protected ExpertCategoryDao repository;
    @Inject
    protected WaCareCore waCareCore;
    @Inject
    protected ExpertExpertiseDao dataStore;
    /**
     * setupLayout reads the screen height and width from it to scale the bar, title and spacer
     * sizes.
     */
    @Inject
    protected DeviceDao screenInfo;
    @Inject
    protected UserInfoDao userManager;

    /**
     * 隱藏進度條
     */
    public void hideLoading() {
        ((Activity) context).runOnUiThread(this::hideProgressBar);
    }

    /**
     * 顯示進度條
     */
    public void showLoading() {
        ((Activity) context).runOnUiThread(this::showProgressBar);
    }

    /**
     * 顯示空資料
     */
    @Override
    public void showEmpty() {
    }

    /**
     * 重設議題清單
     */
    private void resetTopicList() {
        // bindTopicAdapter appends a blank TopicViewModel, so the reset list ends up holding
        // exactly that one item.
        List<TopicViewModel> topics = new ArrayList<>();
        bindTopicAdapter(topics);
        hideLoading();
    }

    /**
     * 訂閱錯誤
     */
    public void onError5(Throwable e, String msg) {
        // If the fragment has no activity, the error is dropped without logging. Otherwise logging
        // is posted to the UI thread.
        if (CommonHelper.isNull(activity)) return;
        activity.runOnUiThread(() -> logError(msg, e));
    }

    /**
     * 隱藏進度條
     */
    private void hideProgressBar() {
        // ButterKnife clears bound fields on unbind, so a progress-bar call that arrives after
        // onDestroyView finds null here and returns.
        if (CommonHelper.isNull(pbLoading)) return;
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * 顯示進度條
     */
    private void showProgressBar() {
        if (CommonHelper.isNull(pbLoading)) return;
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 處理維護結果
     */
    private void requestMaintainMessage(final MaintainDataFormModel dataForm) {
        // The flag comes from ExpertUtil using the activity, the core and the form. The message
        // model is extracted separately from the same form.
        final Boolean isServiceShutDown = ExpertUtil.isServiceShutDown(activity, waCareCore, dataForm);
        final MaintainMessageModel data = MaintainUtil.getExpertMaintainData(dataForm);
        handleMaintainResult(isServiceShutDown, data);
    }

    /**
     * 依維護狀態顯示公告，未維護時開啟專家詳細頁
     */
    private void handleMaintainResult(final Boolean isServiceShutDown, final MaintainMessageModel data) {
        // A null flag is resolved with true as the default given to booleanOrDefault. Missing
        // maintenance information is therefore treated as a shutdown, and the expert page is not
        // opened.
        final Boolean shutDown = CommonHelper.booleanOrDefault(isServiceShutDown, true);
        showMaintainView(shutDown, data);
        if (!shutDown) {
            // Only when the service is up does this fetch the expert record for the logged-in
            // client's own ID and open its detail page.
            openExpertDetail(waCareCore.getClientModel().getClientID());
        }
    }

    /**
     * 顯示維護資料
     */
    @Override
    public void showMaintainData(final MaintainDataFormModel dataForm) {
        // Runs on the UI thread because the chain ends in showMaintainView, which changes views,
        // and may start an activity.
        if (CommonHelper.isNull(activity)) return;
        activity.runOnUiThread(() -> requestMaintainMessage(dataForm));
    }

    /**
     * 訂閱完成
     */
    @Override
    public void onDone() {
    }

    /**
     * 訂閱開始
     */
    @Override
    public void onSubscribe(Disposable d) {
        // The disposable is dropped when the fragment has no activity. Otherwise it is handed on
        // from the UI thread.
        if (CommonHelper.isNull(activity)) return;
        activity.runOnUiThread(() -> addSubscription(d));
    }

    /**
     * 添加訂閱
     */
    private void addSubscription(Disposable d) {
        // Passes the context and the subscription to NetworkUtil.showOfflineToastAndDispose.
        new NetworkUtil().showOfflineToastAndDispose(context, d);
    }

    /**
     * 紀錄錯誤
     */
    private static void logError(final String tag, final Throwable error) {
        CommonHelper comHelper = new CommonHelper();
        // Joins the tag, a fixed separator and the throwable's toString. For example, tag "topics"
        // gives "topics onError: " followed by the exception class and message.
        final String msg = tag + " onError: " + error;
        comHelper.logMessage("===ExpertMainFragment", msg, 4);
    }

    /**
     * 搜尋議題事件
     */
    private void onSearchTextChanged(CharSequence s) {
    }

    /**
     * 顯示專家結果
     */
    @Override
    public void showExpertResults(final List<Expert> experts) {
    }

    /**
     * 顯示議題結果
     */
    @Override
    public void showTopics(final List<TopicViewModel> topicViewModels) {
    }

    /**
     * 取得搜尋文字
     */
    public String getSearchText() {
        // Reads the edit text only while it is bound. After unbind this yields null instead of
        // throwing.
        final String searchTerm = CommonHelper.isNotNull(etForumSearchText) ? String.valueOf(etForumSearchText.getText()) : null;
        // Text that fails CommonHelper.isNotBlank becomes null, so callers get either a real
        // keyword or null, never an empty string.
        return CommonHelper.isNotBlank(searchTerm) ? searchTerm : null;
    }

    /**
     * 依類別開啟搜尋結果
     */
    @Override
    public void updateFavorite(String category, boolean isFavorite) {
        // Returns when there is no context or the category is blank. Categories other than the
        // three literals below fall through the switch and do nothing.
        if (CommonHelper.isNull(context) || CommonHelper.isBlank(category)) return;
        switch (category) {
            case "Expert":
                Intent expertIntent = new Intent(context, ExpertQuickSearchResultActivity.class);
                // isFavorite chooses whether to carry the current keyword, which may be null, or
                // an empty string. The same rule applies in all three branches.
                expertIntent.putExtra("searchKeyword", isFavorite ? getSearchText() : "");
                context.startActivity(expertIntent);
                break;
            case "Topic":
                Intent topicIntent = new Intent(context, HealthPlatformThemeResults.class);
                topicIntent.putExtra("searchKeyword", isFavorite ? getSearchText() : "");
                // The topic and question branches open the same results activity and differ only
                // in this type extra.
                topicIntent.putExtra("healthThemeType", "fenmeViaTopic");
                context.startActivity(topicIntent);
                break;
            case "Question":
                Intent questionIntent = new Intent(context, HealthPlatformThemeResults.class);
                questionIntent.putExtra("searchKeyword", isFavorite ? getSearchText() : "");
                questionIntent.putExtra("healthThemeType", "fenmeViaComment");
                context.startActivity(questionIntent);
                break;
        }
    }

    /**
     * 顯示收藏狀態
     */
    @Override
    public void showFavoriteState(Boolean favoriteState) {
    }

    /**
     * 顯示議題訊息
     */
    @Override
    public void showTopics2(List<TopicViewModel> topics) {
        ((Activity) context).runOnUiThread(() -> showTopics3(topics));
    }

    /**
     * 顯示回應列表
     */
    @Override
    public void showTopicComments(final List<TopicCommentModel> comments) {
        ((Activity) context).runOnUiThread(() -> showQuestions(comments));
    }

    /**
     * 顯示空的回應
     */
    @Override
    public void showEmptyComments() {
        ((Activity) context).runOnUiThread(this::hideQuestions);
    }

    /**
     * 顯示優惠券
     */
    @Override
    public void showCouponName(int couponName, String entityID) {
    }

    /**
     * 顯示空議題
     */
    @Override
    public void showEmptyTopics() {
        ((Activity) context).runOnUiThread(this::resetTopicList);
    }

    /**
     * 顯示專家清單
     */
    @Override
    public void showExperts(final List<Expert> experts) {
        ((Activity) context).runOnUiThread(() -> showExperts2(experts));
    }

    /**
     * 顯示空專家
     */
    @Override
    public void showEmptyExperts() {
        ((Activity) context).runOnUiThread(this::clearExperts);
    }

    /**
     * 顯示專家資訊
     */
    @Override
    public void showExpertInfo(Expert expert) {
    }

    @Override
    public void showScheduleTime(AvailabilityModel model) {

    }

    @Override
    public void showExpertDetail(HttpResult<Expert> expertHttpResult) {

    }

    /**
     * 顯示專家資料
     */
    @Override
    public void showExpertProfile(Expert expert) {
    }

    @Override
    public void showOrganizationResults(List<Expert> expertList, OrganizationModel headerMapper) {

    }

    /**
     * 顯示進度訊息
     */
    @Override
    public void showProgress() {
    }

    /**
     * 顯示訊息
     */
    public void showError(@Nullable String message) {
        ((Activity) context).runOnUiThread(() -> showToast(message));
    }

    /**
     * 顯示吐司框
     */
    private void showToast(String message) {
        // Hides the progress bar even when no toast follows. A blank or null message produces no
        // toast.
        pbLoading.setVisibility(View.GONE);
        if (CommonHelper.isNotBlank(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 清除搜尋
     */
    private void clearSearch(View view) {
        // Clears the keyword, hides the back icon and shows the spacer, then reruns the search.
        // With a blank keyword, searchExperts switches the titles back to their blank-keyword
        // texts.
        if (CommonHelper.isNotNull(etForumSearchText)) etForumSearchText.getText().clear();
        CommonHelper.setVisibilitySafe(ivForumSearchBack, View.GONE);
        CommonHelper.setVisibilitySafe(flSpace0, View.VISIBLE);
        searchExperts();
    }

    /**
     * 開啟問答搜尋結果
     */
    private void openQuestionResults(View view) {
        Intent intent = new Intent(context, HealthPlatformThemeResults.class);
        // The keyword extra is added only when the context is non-null. The type extra is added in
        // either case.
        if (CommonHelper.isNotNull(context)) intent.putExtra("searchKeyword", getSearchText());
        intent.putExtra("healthThemeType", "fenmeViaComment");
        context.startActivity(intent);
    }

    /**
     * 啟用編輯器活動
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, whether an IME action or a key event, runs the search button's click.
        // Returning true consumes the action.
        ivForumSearchSearching.performClick();
        return true;
    }

    /**
     * 聚焦於搜尋文字
     */
    private void focusSearchText(View view) {
        etForumSearchText.requestFocus();
    }

    /**
     * 搜尋按鈕點擊
     */
    private void onSearchClick(View view) {
        // Loading is shown before the search starts. Each result or empty callback later hides it.
        showLoading();
        // With a keyword, the spacer is hidden. Otherwise it is visible.
        CommonHelper.setVisibilitySafe(flSpace0, CommonHelper.isNotBlank(getSearchText()) ? View.GONE : View.VISIBLE);
        searchExperts();
    }

    /**
     * 註冊版面偵聽器
     */
    private void registerLayoutListener() {
        // The observer is fetched only the first time and reused on later calls. The listener is
        // added only while that observer is alive.
        if (CommonHelper.isNull(treeObserver)) treeObserver = rootView.getViewTreeObserver();
        if (treeObserver.isAlive() && CommonHelper.isNotNull(rootView))
            treeObserver.addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * 顯示專家
     */
    private void showExperts2(List<Expert> experts) {
        // Both run on the UI thread, because showExperts posts this method there.
        bindExpertAdapter(experts);
        hideLoading();
    }

    /**
     * 取得專家資料並開啟專家詳細頁
     */
    private void openExpertDetail(@NotNull String expertClientID) {
        // A blank ID returns at once, and loading is not hidden on this path.
        if (CommonHelper.isBlank(expertClientID)) return;
        final ApiObserver<HttpResult<Expert>> observer = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onError(Throwable e) {
                // A failed request hides the loading indicator.
                hideLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<Expert> expertHttpResult) {
                if (CommonHelper.isNull(activity)) return;
                // The response is handled on the UI thread because it may start an activity. It is
                // dropped if the fragment has lost its activity.
                activity.runOnUiThread(() -> repsonseExpertProfile(expertHttpResult));
            }

            private void repsonseExpertProfile(HttpResult<Expert> expertHttpResult) {
                // A null result or a null payload only hides loading. A present payload is passed
                // as the "expertInfo" extra to ExpertDetailActivity.
                if (CommonHelper.isNull(expertHttpResult) || CommonHelper.isNull(expertHttpResult.getPayLoad())) {
                    hideLoading();
                } else {
                    Expert expertInfo = expertHttpResult.getPayLoad();
                    Intent intent = new Intent(activity, ExpertDetailActivity.class);
                    intent.putExtra("expertInfo", expertInfo);
                    startActivity(intent);
                }
            }
        };

        // The observer above receives the result of this request.
        ConsultApi.getInstance().getExpertByClientId(observer, expertClientID, true);
    }

    /**
     * 檢查是否顯示鍵盤
     */
    private void checkKeyboardShown() {
        if (treeObserver.isAlive() && CommonHelper.isNotNull(rootView)) {
            // Compares the window root's height with this fragment's root view height. The
            // difference is the space the keyboard and system bars take.
            final int totalHeight = rootView.getRootView().getHeight();
            final int actualHeight = rootView.getHeight();
            final int splitHeight = totalHeight - actualHeight;
            // Example: with a root of 2000 px, a view of 1200 px and DisplayUtils.dpToPx returning
            // 600 for 200, the gap is 800 > 600. The keyboard counts as shown and the cursor
            // becomes visible.
            final float dpOffset = DisplayUtils.dpToPx(context, 200.0F);
            keyboardShown = splitHeight > dpOffset;
            if (CommonHelper.isNotNull(etForumSearchText))
                etForumSearchText.setCursorVisible(keyboardShown);
        }
    }

    /**
     * 建立時
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 創建視圖
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once. Context, activity and the cached view survive later
        // onCreateView calls, so views bound from contentView are the same each time.
        if (CommonHelper.isNull(contentView)) {
            context = getContext();
            activity = getActivity();
            contentView = inflater.inflate(R.layout.activity_expert_health_forum_search, container, false);
        }
        // Runs on every onCreateView call. It reads waCareCore, so that field must already be
        // filled. The result comes back through showMaintainData.
        String maintainRequestPath = waCareCore.getApiPathModel().getFirebaseHostUrl() + "/maintainRequest";
        new MaintainUtil().getMaintainData(maintainRequestPath, this);
        return contentView;
    }

    /**
     * 活動創建時
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds only when no binder exists, which is either the first time or after onDestroyView
        // cleared it.
        if (unbinder == null) unbinder = ButterKnife.bind(this, contentView);
        // Must come before setupLayout, because setupLayout ends in searchExperts, which skips the
        // search when presenter is null.
        initPresenter();
        setupLayout();
        bindListeners();
        // Comes after binding because it needs rootView.
        registerLayoutListener();
    }

    /**
     * 綁定監聽器
     */
    private void bindListeners() {
        ivForumSearchSearching.setOnClickListener(this::onSearchClick);
        // The text-change stream is subscribed with onSearchTextChanged as its consumer and the
        // result is passed to CommonHelper.disposeSafely.
        CommonHelper.disposeSafely(TextViewTextChanges.textChanges(etForumSearchText)
                .subscribeOn(MainThreadScheduler.mainThread())
                .subscribe(this::onSearchTextChanged));
        etForumSearchText.setOnClickListener(this::focusSearchText);
        etForumSearchText.setOnEditorActionListener(this::onEditorAction);
        tvForumSearchQuestionMore.setOnClickListener(this::openQuestionResults);
        // The back icon clears the keyword and searches again.
        ivForumSearchBack.setOnClickListener(this::clearSearch);
    }

    /**
     * 設定佈局
     */
    private void setupLayout() {
        final int screenHeight = screenInfo.loadDevice().getScreenHeight();
        final int screenWidth = screenInfo.loadDevice().getScreenWidth();
        // Sizes scale from an 800 x 480 reference with integer division. For a 1600 x 1080 screen:
        // buttons 1600*60/800 = 120, titles 1600*80/800 = 160, spacer 1080*20/480 = 45.
        final int buttonHeight = screenHeight * 60 / 800;
        final int textHeight = screenHeight * 80 / 800;
        final int space0Width = screenWidth * 20 / 480;
        flForumSearchTopBar.getLayoutParams().height = buttonHeight;
        tvForumSearchExpertTitle.getLayoutParams().height = textHeight;
        tvForumSearchTopic.getLayoutParams().height = textHeight;
        tvForumSearchQuestion.getLayoutParams().height = textHeight;
        tvForumSearchQuestionMore.getLayoutParams().height = buttonHeight;
        flSpace0.getLayoutParams().width = space0Width;
        // The type strip is set up before the first search, so its adapter exists when
        // updateTitles toggles its visibility.
        setupTypeAdapter();
        searchExperts();
    }

    /**
     * 搜索
     */
    public void searchExperts() {
        if (CommonHelper.isNotNull(presenter)) {
            final String keyword = getSearchText();
            // hitsInfo is true when there is no keyword. It selects the blank-keyword title
            // strings and shows the category strip.
            final boolean hitsInfo = CommonHelper.isBlank(keyword);
            updateTitles(hitsInfo);
            // Uses userInfo's uid when userInfo exists. Otherwise it uses the client ID from
            // waCareCore.
            final String userID = Optional.ofNullable(userInfo).map(UserInfoSQLiteModel::getUid).orElse(waCareCore.getClientModel().getClientID());
            // Starts the topic, topic-view and expert searches with the same keyword. Results come
            // back through the show* callbacks.
            presenter.searchTopics(userID, keyword);
            presenter.loadTopicView(keyword,this);
            presenter.searchExperts(keyword);
        }
    }

    /**
     * 更新標題
     */
    private void updateTitles(boolean hitsInfo) {
        // Each title takes the "Hits" string when the keyword is blank and the plain title
        // otherwise.
        String tvExpertTitleStr = context.getString(
                hitsInfo ? R.string.expertFenmeViaSearch_TextView_ExpertTitleHits :
                        R.string.expertFenmeViaSearch_TextView_ExpertTitle);
        String tvThemeTitleStr = context.getString(
                hitsInfo ? R.string.expertFenmeViaSearch_TextView_searchThemeHits :
                        R.string.expertFenmeViaSearch_TextView_ThemeTitle);
        String tvQuestionTitleStr = context.getString(
                hitsInfo ? R.string.expertFenmeViaSearch_TextView_searchQAHits :
                        R.string.expertFenmeViaSearch_TextView_QATitle);
        CommonHelper.setTextAsync(tvForumSearchExpertTitle, tvExpertTitleStr);//專家
        CommonHelper.setTextAsync(tvForumSearchTopic, tvThemeTitleStr);//主題
        CommonHelper.setTextAsync(tvForumSearchQuestion, tvQuestionTitleStr);//Q&A
        CommonHelper.setVisibleFlag(rvForumSearchType, hitsInfo);
        // 8 and 0 are the values of View.GONE and View.VISIBLE. A blank keyword hides the back
        // icon and shows the spacer, and a keyword does the reverse.
        CommonHelper.setVisibilitySafe(ivForumSearchBack, hitsInfo ? 8 : 0);
        CommonHelper.setVisibilitySafe(flSpace0, hitsInfo ? 0 : 8);
    }

    /**
     * 隱藏問題
     */
    private void hideQuestions() {
        // Hides the Q&A title, list and "more" link together, then hides loading.
        questionVisible = false;
        CommonHelper.setVisibleFlag(tvForumSearchQuestion, questionVisible);
        CommonHelper.setVisibleFlag(rvForumSearchQuestion, questionVisible);
        CommonHelper.setVisibleFlag(tvForumSearchQuestionMore, questionVisible);
        hideLoading();
    }

    /**
     * 初始化介面
     */
    private void initPresenter() {
        presenter = new ExpertSearchPresenter(this, context, new ExpertSearchInteractor(), dataSource, dataStore, repository);
        // Read only here, so a user change after this point does not affect searchExperts until
        // the presenter is built again.
        userInfo = userManager.getUserInfo();
    }

    /**
     * 顯示議題
     */
    private void showTopics3(List<TopicViewModel> topics) {
        bindTopicAdapter(topics);
        hideLoading();
    }

    /**
     * 綁定專家介面卡
     */
    private void bindExpertAdapter(final List<Expert> experts) {

        // Returns when the list is no longer bound. Each call builds a new layout manager and
        // adapter, replacing the previous ones.
        if (CommonHelper.isNull(rvForumSearchExpert)) return;

        final LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvForumSearchExpert.setHasFixedSize(true);
        rvForumSearchExpert.setNestedScrollingEnabled(false);
        rvForumSearchExpert.setLayoutManager(linearLayoutManager);
        // Appends a blank Expert as a trailing item. The list passed in must therefore be
        // modifiable, and it grows by one on every bind.
        experts.add(new Expert());
        FenmeViaExpertAdapter expertAdapter = new FenmeViaExpertAdapter(context,repository, experts,this);
        rvForumSearchExpert.setAdapter(expertAdapter);
    }

    /**
     * 顯示問題
     */
    private void showQuestions(List<TopicCommentModel> comments) {
        questionVisible = true;
        // Makes the Q&A section visible again after hideQuestions, then binds the comments.
        CommonHelper.setVisibleFlag(tvForumSearchQuestion, true);
        CommonHelper.setVisibleFlag(rvForumSearchQuestion, questionVisible);
        CommonHelper.setVisibleFlag(tvForumSearchQuestionMore, questionVisible);
        bindQuestionAdapter(comments);
        hideLoading();
    }

    /**
     * 清除專家列表
     */
    private void clearExperts() {
        // An empty list still shows one item, because bindExpertAdapter appends the blank Expert.
        final List<Expert> mExperts = new ArrayList<>();
        bindExpertAdapter(mExperts);
        hideLoading();
    }

    /**
     * 綁定問題適配器
     */
    private void bindQuestionAdapter(final List<TopicCommentModel> mComments) {

        if (CommonHelper.isNull(rvForumSearchQuestion)) return;

        final LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvForumSearchQuestion.setLayoutManager(linearLayoutManager);
        rvForumSearchQuestion.setHasFixedSize(true);
        rvForumSearchQuestion.setNestedScrollingEnabled(false);
        final HealthTopicCommentAdapter topicCommentAdapter
                = new HealthTopicCommentAdapter(context, mComments, waCareCore);
        rvForumSearchQuestion.setAdapter(topicCommentAdapter);
        // The adapter is rebound on each result, so the divider is added only when none is
        // present. Without this check the decorations would stack.
        if (rvForumSearchQuestion.getItemDecorationCount() == 0)
            rvForumSearchQuestion.addItemDecoration(new SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0));
    }

    /**
     * 綁定主題介面卡
     */
    private void bindTopicAdapter(final List<TopicViewModel> mTopicViewModels) {
        if (CommonHelper.isNull(rvForumSearchTopic)) return;

        final LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvForumSearchTopic.setLayoutManager(linearLayoutManager);
        rvForumSearchTopic.setHasFixedSize(true);
        rvForumSearchTopic.setNestedScrollingEnabled(false);
        // As with experts, a blank TopicViewModel is appended to the caller's list before binding.
        mTopicViewModels.add(new TopicViewModel());
        final HealthThemeExpertAdapter topicAdapter
                = new HealthThemeExpertAdapter(context, mTopicViewModels,this);
        rvForumSearchTopic.setAdapter(topicAdapter);

    }

    /**
     * 設定類型適配器
     */
    private void setupTypeAdapter() {

        if (CommonHelper.isNull(rvForumSearchType)) return;

        // Built once from setupLayout, unlike the result lists, which are rebound on each
        // callback.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvForumSearchType.setHasFixedSize(true);
        rvForumSearchType.setNestedScrollingEnabled(false);
        rvForumSearchType.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment together with the context.
        final FenmeViaSearchTypeAdapter typeAdapter =
                new FenmeViaSearchTypeAdapter(context, this);
        rvForumSearchType.setAdapter(typeAdapter);

    }

    /**
     * 當視圖被毀。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same keyboardListener instance added in registerLayoutListener, and only
        // while the observer is alive.
        if (CommonHelper.isNotNull(rootView) && rootView.getViewTreeObserver().isAlive())
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        // Unbinding clears the bound fields. Resetting unbinder lets onActivityCreated bind the
        // cached contentView again.
        CommonHelper.unbindSafely(unbinder);
        unbinder = null;
    }

    /**
     * 當被摧毀時。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 第一次可見。
     */
    protected void onFirstVisible() {
    }

    /**
     * 在可見更改時。
     */
    protected void onVisibleChange(final boolean isVisible) {
    }

    /**
     * 暫停時
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 顯示維護視野
     */
    public void showMaintainView(final boolean maintain, @Nullable final MaintainMessageModel data) {
        // Any exception in this block is caught and logged. In that case the switcher is not made
        // visible and loading stays as it was.
        try {
            if (maintain) {
                // In maintenance mode both the data and its message are required before the HTML
                // is parsed.
                NullChecks.requireNonNull(data);
                NullChecks.requireNonNull(data.getMessage());
                NullChecks.requireNonNull(data.getMessage());
                final Spanned message = Html.fromHtml(data.getMessage());
                CommonHelper.setSpannedText(tvExpertAnnouncement, message);
                // LinkMovementMethod makes links in the parsed HTML announcement respond to taps.
                tvExpertAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
                vsMain.setDisplayedChild(1);
            } else vsMain.setDisplayedChild(0);
            // Reached in both modes: the switcher is shown once a child has been chosen.
            CommonHelper.setVisibleFlag(vsMain, true);
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            CommonHelper comHelper = new CommonHelper();
            // Same log tag and level as logError, with the exception's toString appended.
            final String msg = "showMaintainView error:" + e;
            comHelper.logMessage("===ExpertMainFragment", msg, 4);
        }
    }
}
