/*
 * Shows one weekly health theme passed in through the "healthTheme" intent extra and lets the user
 * toggle its subscription. onCreate binds the views, reads the signed-in user, sizes the header
 * from the stored screen height, then binds the topic to the views. A missing or unreadable extra
 * ends the activity with a toast. A subscribe tap flips the button and the shared topic object
 * first, then sends a request whose answer comes back through the ForumTopicApi.TopicDetailView
 * callbacks. On back or close, the same and possibly changed topic is handed back to the caller as
 * the activity result under "healthTheme".
 */
package com.selvedex.wacare.Expert.fenmeViaThemeDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import app.api.ForumTopicApi;
import app.family3.ErrorUtil;
import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.ArticleEditor.Editor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import util.Optional;

import rxscheduler.MainThreadScheduler;

import rxview.ViewClicks;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

public class FenmeViaThemeDetail extends AppInjectBaseActivity implements ForumTopicApi.TopicDetailView {
    private WaCareCore appCore;
    private Context activity;
    private UserInfoSQLiteModel userInfo;
    /**
     * Topic currently shown. bindTopic assigns it, subscribe taps flip its status, and it is
     * returned as the result on exit.
     */
    private TopicViewModel topic;

    @BindView(R.id.iv_themeDetailImage) AppCompatImageView ivThemeDetailImage;
    @BindView(R.id.iv_themeDetailClose) AppCompatImageView ivThemeDetailClose;
    @BindView(R.id.tv_themeDetailTitle) AppCompatTextView tvThemeDetailTitle;
    @BindView(R.id.tv_themeDetailSubtitle) AppCompatTextView tvThemeDetailSubtitle;
    @BindView(R.id.fl_themeDetailTopLayout) FrameLayout flThemeDetailTopLayout;
    @BindView(R.id.tv_themeDetailDate) AppCompatTextView tvThemeDetailDate;
    @BindView(R.id.ed_themeDetailEditor) Editor edThemeDetailEditor;
    @BindView(R.id.pb_loading) ProgressBar pbLoading;
    @BindView(R.id.fenmeViaThemSubscribeTx) AppCompatTextView fenmeViaThemSubscribeTx;

    /**
     * These are filled from outside by FenmeViaThemeDetailInjector, so they are not private.
     * userInfoManager must be set before onCreate runs initContextAndUser, which reads it.
     */
    protected Context context;
    protected Gson gson;
    protected UserInfoDao userInfoManager;

//region ViewApi

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        // When the stored flag is true, the window gets FLAG_SECURE, which blocks screenshots and
        // screen recording of this screen. An absent flag counts as false.
        if(getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),MODE_PRIVATE).getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_forum_theme_detail);
        // Binding must follow setContentView and come before the steps below, since they touch
        // bound views. initContextAndUser also runs before setupTopLayoutHeight because the latter
        // reads activity.
        ButterKnife.bind(this);
        initContextAndUser();
        setupTopLayoutHeight();
        loadIntentData();
        setupSubscribeClick();
    }

    private void initContextAndUser() {
        activity = this;
        userInfo = userInfoManager.getUserInfo();
    }

    private void setupTopLayoutHeight() {
        DeviceDao deviceDao = new DeviceDao(activity.getApplicationContext());
        int screenHeight =  deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // The header takes 240/800 of the screen height, multiplied before dividing so integer
        // division loses little. For example, 1920 px gives 1920*240/800 = 576 px.
        int picHeight = screenHeight * 240 / 800;

        flThemeDetailTopLayout.getLayoutParams().height = picHeight;
    }

    private void loadIntentData() {
        try {
            // Any exception here, such as a ClassCastException when the extra is not a
            // TopicViewModel, lands in the catch. It then gets the same toast-and-finish as a
            // missing extra.
            if(CommonHelper.isNotNull(getIntent().getSerializableExtra("healthTheme"))){
                TopicViewModel topic = (TopicViewModel) NullChecks.requireNonNull(getIntent().getSerializableExtra("healthTheme"));
                NullChecks.requireNonNull(topic.getTopicId());
                this.bindTopic(topic, this.getLifecycle());
            }else{
                CommonHelper.showToastAsync(this.context, "Can not find related weekly health theme");
                this.finish();
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaThemeDetail","getIntentData error:", e);
            CommonHelper.showToastAsync(this.context, "Can not find related weekly health theme");
            this.finish();
        }
    }

    private void setupSubscribeClick(){
        // throttleFirst passes only the first tap in each 300 ms window, so a double tap cannot
        // toggle twice. observeOn moves handling to the main thread because the handler changes
        // the button.
        CommonHelper.disposeSafely(ViewClicks.clicks(fenmeViaThemSubscribeTx)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::onSubscribeClick));
    }

    private void onSubscribeClick(Object v) {
        // The button is set to the opposite of the current state before the model is flipped,
        // without waiting for the server. For example, an unsubscribed (false) topic gets the
        // subscribed look, then its status becomes true.
        updateSubscribeButton(!Optional.ofNullable(topic).map(TopicViewModel::getSubscriptionStatus).orElse(false));
        topic.setSubscriptionStatus(!topic.getSubscriptionStatus());
        // Falls back to the app client ID when no user record is loaded. The request is sent only
        // when both the topic id and this id are non-blank.
        String uid = Optional.ofNullable(userInfo).map(UserInfoSQLiteModel::getUid).orElse(appCore.getClientModel().getClientID());
        if(CommonHelper.isNotBlank(topic.getTopicId()) && CommonHelper.isNotBlank(uid)) {
            new ForumTopicApi().getTopicView(uid ,  topic.getTopicId(), this);
        }
    }

//endregion

//region Logic

    private void bindTopic(TopicViewModel topic, Lifecycle lifecycle) {
        // A null topic is replaced by an empty TopicViewModel so the getters below have an object
        // to read.
        this.topic = CommonHelper.isNotNull(topic)
                ? topic
                : new TopicViewModel();
        CommonHelper.setTextAsync(tvThemeDetailTitle, this.topic.getTopicTitle());
        CommonHelper.setTextAsync(tvThemeDetailSubtitle, this.topic.getTopicSecondaryTitle());
        edThemeDetailEditor.render(this.topic.getTopicJsonContent());
        CommonHelper.loadAvatar(activity, this.topic.getTopicPic(),ivThemeDetailImage, null);
        CommonHelper.setTextAsync(tvThemeDetailDate, WaCareCore.formatMillis(this.topic.getStartDateTime(), "yyyy-MM-dd"));
        // The progress bar is hidden once the content is bound.
        CommonHelper.setVisibleFlag(pbLoading, false);
        updateSubscribeButton(Optional.ofNullable(this.topic).map(TopicViewModel::getSubscriptionStatus).orElse(false));
    }

//endregion

//region Event
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the topic, including any subscription change made here, as RESULT_OK under
        // the same key it arrived in, so the caller can refresh its copy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("healthTheme", topic);
            setResult(Activity.RESULT_OK,i);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The close icon ends the screen with the same result as the back key.
     */
    @OnClick(R.id.iv_themeDetailClose)
    public void onViewClicked(View v) {
        if(v.getId() == R.id.iv_themeDetailClose){
            Intent i = new Intent();
            i.putExtra("healthTheme", topic);
            setResult(Activity.RESULT_OK,i);
            finish();
        }
    }

//endregion

//region ForumTopicApi.TopicDetailView

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * Shows the confirmation toast only when the server payload reports the topic as subscribed.
     * The toast is posted with runOnUiThread so it runs on the main thread whatever thread
     * delivers this callback.
     */
    @Override
    public void onTopicViewLoaded(HttpResult<TopicViewModel> topic) {
        if (CommonHelper.isNotNull(topic.getPayLoad())
                && Optional.ofNullable(topic.getPayLoad()).map(TopicViewModel::getSubscriptionStatus).orElse(false)){
            runOnUiThread(this::showCollectToast);
        }
    }

    /**
     * Errors are dropped, so the locally flipped button and topic stay as they are.
     */
    @Override
    public void onError(Throwable e, String errorMsg) {
    }

//endregion

    private void showCollectToast() {
        Toast.makeText(this, getString(R.string.fenmeViaCollect_TextView_toastAddCollect), Toast.LENGTH_LONG).show();
    }

    /**
     * Text, text colour and background change together between the subscribed and unsubscribed
     * looks.
     */
    private void updateSubscribeButton(boolean status) {
        fenmeViaThemSubscribeTx.setText(
                status
                        ? "已關注"
                        : "關注");

        fenmeViaThemSubscribeTx.setTextColor(getResources().getColor(
                status
                        ? R.color.waCare_898989
                        : R.color.waCare_ffffff));

        fenmeViaThemSubscribeTx.setBackgroundResource(
                status
                        ? R.drawable.button_rounded_efefef
                        : R.drawable.button_rounded_orange);

    }

}
