/*
 * Shows the user's recent consultation question records in a list and can hand one record back to
 * the screen that started it. onCreate binds the views, reads the optional expert extra and sizes
 * the toolbar, and initToolbar then starts fetchQuestionHistory. If the local expert table has
 * rows, it goes straight to loadOfflineMessages; otherwise it first requests the expert list from
 * the server and loads the messages once that request delivers a result. The public callbacks post
 * their work through runOnUiThread, so views are only touched on the main thread whichever thread
 * calls them.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;
import app.consult2.ExpertRepository;
import app.expert.adapter.ConsultQuestionHistoryAdapter;
import app.expert.video.ExpertQuestionView;
import app.expert4.ExpertDao;
import app.family3.ErrorUtil;

import base.AppInjectBaseActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.kunPro.UserData.UserDataService;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;

public class ExpertVideoChatQuestionHistoryActivity extends AppInjectBaseActivity implements ExpertQuestionView {
    private static final String TAG = "===ExpertVideoChatQuestionHistoryActivity";

    private Context context;
    private Activity activity;
    /**
     * This activity seen as an ExpertQuestionView; it is what each new
     * ConsultQuestionHistoryAdapter receives.
     */
    private ExpertQuestionView view;
    private ConsultQuestionHistoryAdapter questionAdapter;
    /**
     * Set only when the expertInfo extra is present; otherwise it stays null.
     */
    private Expert expert;

    @BindView(R.id.tv_empty_hint)
    AppCompatTextView tvEmptyHint;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * The injector can set this field, but onCreate overwrites it with the application context
     * cast to WaCareCore.
     */
    WaCareCore waCareCore;
    /**
     * consultRepository and deviceDAO are assigned only through
     * ExpertVideoChatQuestionHistoryInjector here. Both are dereferenced during onCreate
     * (deviceDAO in initToolbar, consultRepository in fetchQuestionHistory), so they must already
     * be set by then.
     */
    ExpertDao consultRepository;
    DeviceDAOModel deviceDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // Reads the screenshot switch from the app-wide preferences file; a missing key counts as
        // false.
        SharedPreferences prefs = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = prefs.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings; it is set
            // before the content view is attached.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_expert_video_chat_question_history);
        // Binding must follow setContentView, because each annotated view is looked up in the
        // inflated layout and a missing id throws.
        ButterKnife.bind(this);
        new CommonHelper().logMessage(TAG, "ExpertVideoChatQuestionHistoryActivity onCreate", Log.VERBOSE);
        context = this;
        activity = this;
        view = this;
        // 抓上一頁分配的資料值
        getIntentData();
        // 初始化 UI
        initToolbar();
    }

    @Override
    public void onException(Exception exception) {

    }

    @Override
    public void showQuestionHistory(ConsultQuestionHistoryModel offlineMessage) {
        runOnUiThread(() -> finishWithOfflineMessage(offlineMessage));
    }

    /**
     * Called from the history observer's onNext; runOnUiThread runs the rendering at once when
     * already on the main thread, and otherwise queues it there.
     */
    public void displayQuestionHistory(List<ConsultQuestionHistoryModel> question) {
        runOnUiThread(() -> renderQuestionHistoryList(question));
    }

    public void setEmptyState(Boolean isEmpty) {
        runOnUiThread(() -> setEmptyHintVisible(isEmpty));
    }

    /**
     * Only the back button is routed here, through the listener set in the view binding; any other
     * id does nothing.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                // 不支援這個按鈕事件
        }
    }

    /**
     * Multiplying before dividing matters: 60 / 800 alone is 0 in integer arithmetic. For example,
     * a 2340-pixel screen gives 2340 * 60 / 800 = 175 (175.5 truncated).
     */
    private void initToolbar() {
        // 螢幕高度的 60/800
        int toolbarMarginHeight = deviceDAO.getScreenHeight() * 60 / 800;
        // 動態設定 Header 的高度
        fraToolbar.getLayoutParams().height = toolbarMarginHeight;
        // 載入之前問題
        fetchQuestionHistory();
    }

    /**
     * Any locally stored expert means the messages are requested directly. An empty or missing
     * list means the expert list is fetched from the server first, and only that request's onNext
     * goes on to the messages.
     */
    private void fetchQuestionHistory() {
        new CommonHelper().logMessage(TAG,"checkIsGetFavoriteExpert", Log.VERBOSE);
        List<Expert> favoriteExpertList = consultRepository.getAllExperts();
        boolean isGetFavoriteExpert = CommonHelper.isNotEmptyCollection(favoriteExpertList) && (favoriteExpertList.size() > 0);
        // The server request asks for experts sorted ascending by key with a limit of 3000 and the
        // app's locale code, and leaves most other filters null.
        if (isGetFavoriteExpert) {
            // 取得離線訊息
            loadOfflineMessages(waCareCore.getClientModel().getClientID());
        } else {
            // 載入顧問
            requestConsultList(waCareCore.getClientModel().getClientID(), null, null, null,
                    null, null, null, "ASC",
                    "key", false, 3000, null, null,
                    null, true, waCareCore.getLocaleCode(),
                    null, null, null, null);
        }
    }

    private void getIntentData() {
        Serializable expertSerializable = getIntent().getSerializableExtra("expertInfo");
        boolean isGetExpert = CommonHelper.isNotNull(expertSerializable);
        if (isGetExpert) {
            expert = (Expert) expertSerializable;
            new CommonHelper().logMessage(TAG, "getIntentData expert:" + new Gson().toJson(expert), Log.VERBOSE);
        }
    }

    /**
     * Name:       loadOfflineMessages
     * Description: 查詢離線訊息
     */
    private void loadOfflineMessages(String clientId) {
        new CommonHelper().logMessage(TAG,"getOfflineMessageBetweenUserAndExpert trigger", Log.VERBOSE);
        // Asks for the newest records first: ordered by createTime descending and capped at
        // StaticVariable.TEN entries.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withOrder("createTime")
                .withSort("DESC")
                .withLimit(StaticVariable.TEN)
                .build();
        // Renders only when the response, its status code and its payload are all non-null and the
        // status code is positive. For example, a status of 0 or a null payload renders nothing
        // and never reaches hideLoading.
        ApiObserver<HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>>
                offlineMessagesBetweenUserAndExpertApiObserver = new ApiObserver<HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>>(){
            @Override
            public void onNext(HttpResult<PageModel<List<ConsultQuestionHistoryModel>>> value) {
                new CommonHelper().logMessage(TAG, "getOfflineMessageBetweenUserAndExpert result:" + new Gson().toJson(value), Log.VERBOSE);
                if (CommonHelper.isNotNull(value) && CommonHelper.isNotNull(value.getStatusCode()) && CommonHelper.isNotNull(value.getPayLoad())) {
                    boolean isGetQuestion = value.getStatusCode() > 0;
                    if (isGetQuestion) {
                        displayQuestionHistory(value.getPayLoad().getData());
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                ErrorUtil.logThrowableWithTag(TAG, "getOfflineMessageBetweenUserAndExpert error", error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }
        };
        // The history is requested for this client with the fixed strings UserConsult and Message
        // and the filter above.
        UserDataService.Companion.getInstance().fetchConsultHistory(offlineMessagesBetweenUserAndExpertApiObserver,
                clientId, "UserConsult", "Message", requestFilterModel, true);
    }

    /**
     * Only logs the returned experts; a delivered onNext is what moves on to loadOfflineMessages.
     * The arguments are forwarded in the repository's own order, with excludeExpertPrivateKeys
     * moved ahead of country and Boolean.TRUE appended last.
     */
    public void requestConsultList(@NotNull String clientId, @Nullable List<String> expertPrivateKeys
            , @Nullable String searchText, @Nullable List<String> expertiseList
            , @Nullable List<String> expertCategoryList, @Nullable String country, @Nullable String city
            , @Nullable String sortDirection, @Nullable String sortPropertyName, @Nullable Boolean buildExpertLeanModel
            , @Nullable Integer limit, @Nullable Integer examinationId, @Nullable Integer skip, @Nullable String language
            , @Nullable Boolean male, @NotNull String applicationLanguage, @Nullable List<String> excludeExpertPrivateKeys
            , Double latitude, Double longitude, Boolean isJustify) {
        // 取得顧問列表觀察者
        ApiObserver<HttpResult<PageModel<List<Expert>>>> consultApiObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>(){
            @Override
            public void onNext(HttpResult<PageModel<List<Expert>>> value) {
                new CommonHelper().logMessage(TAG, "apiGetConsultListLoadInitial:" + new Gson().toJson(value), Log.VERBOSE);
                // 取得離線訊息
                loadOfflineMessages(waCareCore.getClientModel().getClientID());
            }

            // Only an HttpException is inspected: its error body is read as a string and parsed
            // with a TypeToken, which keeps the generic HttpResult<PageModel<List<Expert>>> type
            // that a class literal would erase. Other throwables are ignored, and any failure
            // while reading or parsing, such as a null response or error body, is caught and
            // printed.
            @Override
            public void onError(Throwable error) {
                try {
                    if (error instanceof HttpException) {
                        HttpException httpException = (HttpException) error;
                        String responseString = httpException.response().errorBody().string();
                        Type type = new TypeToken<HttpResult<PageModel<List<Expert>>>>() {
                        }.getType();
                        HttpResult<PageModel<List<Expert>>> statusCode = new Gson().fromJson(responseString, type);
                        new CommonHelper().logMessage(TAG, "apiGetConsultListLoadInitial error:" + new Gson().toJson(statusCode), Log.VERBOSE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // 觸發此 API
        ExpertRepository.getInstance().getExpertsWithFilter(consultApiObserver, clientId, expertPrivateKeys, searchText, expertiseList
                , expertCategoryList, excludeExpertPrivateKeys, country, city, sortDirection, sortPropertyName, buildExpertLeanModel, limit, examinationId, skip, language, male, applicationLanguage, latitude, longitude, isJustify, Boolean.TRUE);
    }

    /**
     * Name:       renderQuestionHistoryList
     * Description: 綁定問題歷史紀錄
     */
    private void renderQuestionHistoryList(List<ConsultQuestionHistoryModel> questionList) {
        try {
            boolean isEmptyQuestion = CommonHelper.isEmptyCollection(questionList) || questionList.size() == 0;
            // setEmptyState posts through runOnUiThread, which runs immediately here because this
            // method already runs on the main thread.
            setEmptyState(isEmptyQuestion);
            // A fresh adapter and layout manager are made on every call, so each result replaces
            // the list instead of adding to it.
            questionAdapter = new ConsultQuestionHistoryAdapter(context, questionList, view);
            // 設定列表
            rvQuestion.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvQuestion.setLayoutManager(manager);
            rvQuestion.setAdapter(questionAdapter);
            // 隱藏載入圖示
            hideLoading();
        } catch (Exception e) {
        // A failure here is only logged, and hideLoading is skipped.
        ErrorUtil.logExceptionWithTag(TAG, "setQuestionHistoryList error:", e);
    }
}

    /**
     * Marks the record with setGetOfflineMessage(true), attaches it under the offlineMessage extra
     * and finishes with RESULT_OK so the starting activity receives it. Any exception, including
     * one from the requireNonNull check on activity, is only logged and leaves the activity open.
     */
    private void finishWithOfflineMessage(ConsultQuestionHistoryModel offlineMessage) {
        try {
            NullChecks.requireNonNull(activity);
            offlineMessage.setGetOfflineMessage(true);
            Intent intent = new Intent();
            intent.putExtra("offlineMessage", offlineMessage);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG,"onSelectCouponSuccessAndFinish error:", e);
        }
    }

    /**
     * A true value shows the empty hint and hides the list; a false value does the reverse.
     */
    private void setEmptyHintVisible(Boolean isEmpty) {
        CommonHelper.setVisibleFlag(tvEmptyHint, isEmpty);
        CommonHelper.setVisibleFlag(rvQuestion, !isEmpty);
    }

    /**
     * GONE also removes the progress bar's space from the layout.
     */
    public void hideLoading() {
        runOnUiThread(() -> hideProgressBar());
    }

    private void hideProgressBar() {
        pbLoading.setVisibility(View.GONE);
    }
}
