/*
 * Shows the user's coupons in a paged list, redeems a typed code or one passed in the Intent, and
 * opens either a purchase page in an embedded WebView or a gift-selection screen. onCreate reads
 * the Intent extras. initViews then sizes the toolbar, gets the CouponViewModel, builds the
 * adapter, starts observing the paged coupon LiveData and finally redeems any incoming coupon.
 * CouponInteractor does the redemption and answers through the CouponView callbacks implemented
 * here. Most of those callbacks go through runOnUiThread before touching views. deviceModel,
 * userInfoModel and viewModelFactory must be injected before onCreate reaches initViews. If one is
 * missing, initViews throws and its catch only prints the stack trace.
 */
package com.selvedex.wacare.Setting.SettingCoupon;

import app.coupon.CouponInteractor;
import app.coupon.CouponView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CouponAdapter;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import app.notification3.HomeNoticeHelper;
import androidx.paging.PagedList;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.CouponGiftSelectActivity;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import coupon.CouponViewModel;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingCouponMainActivity extends AppInjectBaseActivity implements CouponView {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.couponCodeUsing)
    AppCompatTextView couponCodeUsing;


    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvEmpty)
    AppCompatTextView tvEmpty;

    @BindView(R.id.fra_scroll_body)
    FrameLayout fraScrollBody;
    @BindView(R.id.lin_coupon_buy)
    LinearLayout linCouponBuy;
    @BindView(R.id.lin_coupon_gift)
    LinearLayout linCouponGift;
    @BindView(R.id.kv_anim)
    KonfettiView kvAnim;
    AppCompatTextView couponStatusText;
    ProgressBar couponStatusProgress;
    @BindView(R.id.etCouponCode)
    AppCompatEditText etCouponCode;
    protected UserInfoSQLiteModel userInfoModel;
    /**
     * Injected context, used only by displayToast. It is separate from activityContext, which is
     * this activity.
     */
    protected Context context;
    protected SharedPreferences sharedPreferences;
    DeviceDAOModel deviceModel;
    WaCareCore waCareCore;
    protected Gson gson;
    protected ViewModelProvider.Factory viewModelFactory;
    private CouponViewModel viewModel;

    private Context activityContext;
    /**
     * The "" defaults last only until readIntentData runs, because getStringExtra returns null for
     * an absent extra.
     */
    private String videoSource = "";
    private String videoId = "";
    private String intentSource;
    /**
     * Set from the Intent and cleared after the confetti plays once, so later setRefreshing(false)
     * calls play nothing.
     */
    private boolean showAnimation;
    private String expertConsult;
    private String categoryId;

    /**
     * Created in onCreate before readIntentData and initViews, because both redemption and the
     * adapter use it.
     */
    private CouponInteractor presenter;

    /**
     * Coupon code handed in by the caller. redeemIntentCoupon redeems it as a scanned code.
     */
    private String couponInfo;
    private CouponAdapter couponAdapter;

    private Expert expert;

    /**
     * webView
     */
    private WebView webView;

    /**
     * Request code 100 comes from startGiftSelectActivity. On RESULT_OK the coupon LiveData is
     * observed again so the list reloads. Cancelled results and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    initLiveDataObserve();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the application object, replacing any waCareCore value the injector set.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences shared = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // The preference defaults to false. When it is true the window gets FLAG_SECURE, which
        // blocks screenshots and screen recording of this screen.
        boolean isScreenshotEnabled = shared.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isScreenshotEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_setting_coupon_main);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        activityContext = this;
        presenter = new CouponInteractor();
        readIntentData();
        initViews();

    }
        /**
         * The back branch mirrors onKeyDown: an open WebView is destroyed and hidden first, and
         * only a second back press finishes the activity.
         */
        @OnClick({R.id.ivBack, R.id.lin_coupon_buy, R.id.lin_coupon_gift, R.id.couponCodeUsing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.couponCodeUsing:
                // Sends the trimmed text as a non-scan redemption. The field is then cleared and
                // re-enabled right away, without waiting for the result.
                requestUseCoupon(etCouponCode.getText().toString().trim(), false);
                etCouponCode.setText("");
                setButtonState(etCouponCode, null, "AVAILABLE");
                break;
            case R.id.iv_back:
                if (CommonHelper.isNotNull(webView)) {
                    hideProgress();
                    webView.destroy();
                    webView.setVisibility(View.GONE);
                    webView = null;
                } else {
                    finish();
                }
                break;
            case R.id.lin_coupon_buy:
                openPurchaseWebView();
                break;
            case R.id.lin_coupon_gift:
                openGiftSelectPage();
                break;
            default:
                break;
        }

    }
    /**
     * Does nothing if presenter is null. userInfoModel is dereferenced for the uid, so it must be
     * injected. isFromScan is true only for codes that came from the Intent.
     */
    private void requestUseCoupon(String couponCode, boolean isFromScan) {
        if (CommonHelper.isNotNull(presenter))
            presenter.addUserCoupon(this,
                    null,
                    isFromScan,
                    userInfoModel.getUid(),
                    couponCode);

    }

    private void openPurchaseWebView() {
        runOnUiThread(this::loadPurchaseWebView);
    }

    private void openGiftSelectPage() {
        runOnUiThread(this::startGiftSelectActivity);
    }

    /**
     * Every extra is optional. If expertInfo is not an Expert, the cast throws and the exception
     * is logged, so couponInfo, which is read afterwards, stays unset.
     */
    private void readIntentData() {
        try {
            Intent intent = getIntent();
            Serializable serializable = intent.getSerializableExtra("expertInfo");
            intentSource = intent.getStringExtra("intentSource");
            showAnimation = intent.getBooleanExtra("isShowAnimation", false);
            videoSource = intent.getStringExtra("videoSource");
            videoId = intent.getStringExtra("videoId");
            expertConsult = intent.getStringExtra("ExpertConsult");
            categoryId = intent.getStringExtra("categoryId");
            if (CommonHelper.isNotNull(serializable)) {
                expert = (Expert) serializable;
            }
            couponInfo = intent.getStringExtra("couponInfo");

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "getIntentData error:", e);
        }
    }

    /**
     * Redeems when couponInfo is non-blank, or whenever intentSource is "registerCoupon". In the
     * second case couponInfo may be null, and that value is what gets passed as the code.
     */
    private void redeemIntentCoupon() {
        if (!CommonHelper.isBlank(couponInfo) ||
                "registerCoupon".equals(intentSource)) {
            requestUseCoupon(couponInfo, true);
        }
    }

    /**
     * Observes with this activity as lifecycle owner, so updates stop when it is destroyed. If
     * building the LiveData throws, the activity finishes rather than showing an empty list.
     */
    private void initLiveDataObserve() {
        showProgress();
        try {

            viewModel.getCouponLiveData(
                    this,
                    expertConsult,
                    categoryId,
                    videoSource,
                    videoId,
                    userInfoModel
            ).observe(this, this::onCouponsLoaded);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "initLiveDataObserve error:", e);
            finish();
        }
    }

    /**
     * The order matters: the view model must exist before observing, and the adapter is built
     * first so applyCoupons finds it. Called from onCreate on the UI thread, runOnUiThread runs
     * setupRecyclerView immediately.
     */
    private void initViews() {
        try {
            //toolbar
            fraToolbar.getLayoutParams().height = ((deviceModel.getScreenHeight() * 3) / 40);
            linCouponBuy.setMinimumHeight(((deviceModel.getScreenHeight() * 3) / 40));
            linCouponGift.setMinimumHeight(((deviceModel.getScreenHeight() * 3) / 40));
            viewModel = ViewModelProviders.of(this, NullChecks.requireNonNull(viewModelFactory)).get(CouponViewModel.class);
            setupCouponAdapter();
            initLiveDataObserve();
            redeemIntentCoupon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateCouponStatus is posted to the UI thread, so this can be called from presenter
     * callbacks on any thread.
     */
    public void setButtonState(View view, ProgressBar progressBar, String couponStatus) {
        runOnUiThread(() -> updateCouponStatus(view, couponStatus, progressBar));


    }

    //update Expert
    private void updateCouponItem(HttpResult<PageModel<List<Expert>>> response, int adapterPosition) {
        // Takes the first Expert in the response page, flips the expanded flag of the coupon at
        // adapterPosition, and passes both to the adapter to redraw that row.
        try {
            Expert newExpert = response.getPayLoad().getData().get(0);
            CouponModel couponModel = couponAdapter.getCouponAt(adapterPosition);
            couponModel.setIsExpand(!couponModel.getIsExpand());
            couponAdapter.updateItemDetail(couponModel, newExpert, adapterPosition);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "apiGetSpecificConsultInfoSuccessAndUpdateItem error", e);
        }
    }

    /**
     * Returns false for every key, including back, so the event is still reported as unhandled
     * after the WebView is closed or finish is called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonHelper.isNotNull(webView)) {
                hideProgress();
                webView.destroy();
                webView.setVisibility(View.GONE);
                webView = null;
            } else
                finish();
        }

        return false;
    }

    /**
     * A new WebView is created on each call and replaces the previous reference. The URL is host +
     * API prefix + purchase path concatenated as they are, and the client access token is passed
     * along with it.
     */
    private void loadPurchaseWebView() {
        webView = new WebView(activityContext);
        HomeNoticeHelper.setupWebView(activityContext,
                fraScrollBody,
                webView,
                pbLoading,
                (waCareCore.getApiPathModel().getHost() +
                        waCareCore.getApiPathModel().getKunProApi() +
                        waCareCore.getApiPathModel().getPurchaseFormPath()),
                waCareCore.getClientModel().getAccess_token());
    }

    private void startGiftSelectActivity() {
        Intent intent = new Intent();
        intent.setClass(activityContext, CouponGiftSelectActivity.class);
        // Request code 100 must match the case in onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * etCouponCode is an AppCompatEditText, not an AppCompatTextView. For it, updateCouponStatus
     * only changes the enabled state, never the background.
     */
    @Override
    public void setCouponStatus(String status) {
        setButtonState(couponStatusText, couponStatusProgress, status);
        setButtonState(etCouponCode, null, status);
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    public void setupCouponAdapter() {
        runOnUiThread(this::setupRecyclerView);
    }

    /**
     * Rows are selectable only when intentSource is "consumeCoupon". Each call discards any
     * existing adapter, and nothing happens if rvCoupon is not bound.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        if (CommonHelper.isNotNull(rvCoupon)) {
            boolean selectAble = "consumeCoupon".equals(intentSource);
            couponAdapter = null;
            couponAdapter = new CouponAdapter(activityContext, deviceModel, userInfoModel, expert, selectAble, presenter, this, Boolean.FALSE, videoSource, videoId);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvCoupon.setHasFixedSize(true);
            rvCoupon.setLayoutManager(linearLayoutManager);
            rvCoupon.setAdapter(couponAdapter);
            hideProgress();
        }

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    /**
     * refreshData only calls cancel on the view model. It does not reload the list itself.
     */
    @Override
    public void onCouponReceived() {
        runOnUiThread(this::refreshData);
    }

    /**
     * The disposable goes to NetworkUtil.showOfflineToastAndDispose with this activity as context.
     */
    @Override
    public void addDisposable(Disposable disposable) {
        runOnUiThread(() -> disposeIfOffline(disposable));
    }


    @Override
    public void onCouponUnavailable() {
        runOnUiThread(this::showCouponUnusableToast);
    }

    /**
     * Posts finishWithCoupon, which returns the chosen coupon to the caller and closes the given
     * activity.
     */
    @Override
    public void showCouponAvailable(Activity activityContext, CouponModel couponModel) {
        runOnUiThread(() -> finishWithCoupon(activityContext, couponModel));
    }

    /**
     * Putting null for a key removes it from SharedPreferences. apply writes asynchronously. If
     * sharedPreferences was never injected, the NullPointerException is caught and logged.
     */
    @Override
    public void hideRefresh() {

            try {
                sharedPreferences
                        .edit()
                        .putString("CouponCode", null)
                        .putString("CouponType", null)
                        .apply();
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "cleanCouponSP error:", e);
            }

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Confetti plays if the Intent asked for it and it has not played yet, or whenever
        // isRefreshing is true.
        if (CommonHelper.booleanOrDefault(showAnimation, false) || isRefreshing)
            runOnUiThread(this::playConfettiAnimation);
    }

    /**
     * Only logs the error; the user sees nothing.
     */
    @Override
    public void onError(Throwable e, String errorMessage) {
        ErrorUtil.logThrowableWithTag("===SettingCouponMainActivity", errorMessage, e);

    }

    @Override
    public void showExperts(HttpResult<PageModel<List<Expert>>> response, int itemAdapterPosition) {
        // Needs a positive status code and a non-empty data list. The response is dropped if the
        // adapter has not been built yet.
        if (CommonHelper.isNotNull(response) && response.getStatusCode() > 0 && CommonHelper.isNotNull(response.getPayLoad()) && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData()) && CommonHelper.isNotNull(response.getPayLoad().getData().size() > 0)) {
            if (CommonHelper.isNull(couponAdapter))
                return;
            runOnUiThread(() -> updateCouponItem(response, itemAdapterPosition));
        }

    }

    @Override
    public void showProgress() {
        runOnUiThread(this::showLoading);


    }

    @Override
    public void hideProgress() {
        runOnUiThread(this::hideLoading);

    }

    @Override
    public void showMessage(@Nullable String message) {
        runOnUiThread(() -> displayToast(message));

    }

    @Override
    public void showEmpty() {
        runOnUiThread(this::showEmptyState);
    }

    /**
     * LiveData observer for each new paged list; the view work is posted to the UI thread.
     */
    public void onCouponsLoaded(@NotNull PagedList<CouponModel> resource) {

        runOnUiThread(() -> applyCoupons(resource));
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }


    private void showEmptyState() {

        // applyCoupons hides tvEmpty again when a later list arrives.
        hideProgress();
        CommonHelper.setVisibilitySafe(tvEmpty, View.VISIBLE);
    }

    /**
     * Builds the adapter on demand if the list arrives first. submitList lets the paged adapter
     * diff the new list against the current one.
     */
    private void applyCoupons(PagedList<CouponModel> result) {
        try {
            if (CommonHelper.isNotNull(rvCoupon) && CommonHelper.isNull(couponAdapter)) {
                setupCouponAdapter();
            }
            if (CommonHelper.isNull(couponAdapter))
                return;
            CommonHelper.setVisibleFlag(tvEmpty, Boolean.FALSE);
            CommonHelper.setVisibleFlag(rvCoupon, Boolean.TRUE);
            couponAdapter.submitList(result);
            hideProgress();

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "setCoupons error:", e);
        }
    }

    private void playConfettiAnimation() {

            // Particles come from a horizontal line at y = -50, from 200 px left of the screen to
            // 200 px past its right edge, in any direction. Each lives 1800 ms, and the emitter
            // streams 100 per second for 1500 ms.
            kvAnim.build()
                    .addColors(ContextCompat.getColor(activityContext, R.color.waCare_0066B5), ContextCompat.getColor(activityContext, R.color.waCareYellow), ContextCompat.getColor(activityContext, R.color.waCare_d84719))
                    .setDirection(0.0, 359.0)
                    .setSpeed(5f, 10f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(1800L)
                    .addShapes(Shape.RECT, Shape.CIRCLE)
                    .addSizes(new Size(12, 6f))
                    .setPosition(-200f, deviceModel.getScreenWidth() + 200f, -50f, -50f).streamFor(100, 1500L);

            // Cleared so the Intent-driven effect plays only once.
            showAnimation = false;

    }

    private void displayToast(String message) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        CommonHelper.showToastAsync(context, String.valueOf(message));
    }

    private void refreshData() {

        try {
            // Skipped if a callback arrives before initViews has created the view model.
            if (CommonHelper.isNull(viewModel))
                return;
            viewModel.cancel();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "refreshData error:", e);
        }
    }

    private void disposeIfOffline(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(activityContext, disposable);
    }

    private void showCouponUnusableToast() {
        showMessage(getString(R.string.couponReceive_TextView_toastCantBeUsed));
    }

    /**
     * A null view, or a null or blank status, changes nothing, and so does any status other than
     * the three listed. Only AppCompatTextView instances get a new background; every view gets its
     * enabled state set.
     */
    private static void updateCouponStatus(View couponStatus, String coupon_status, ProgressBar progressBar) {
        if (CommonHelper.isNull(couponStatus) || CommonHelper.isBlank(coupon_status)) return;

        switch (coupon_status) {
            case "UNAVAILABLE":
                if (CommonHelper.isNotNull(progressBar))
                    CommonHelper.setVisibilitySafe(progressBar, View.GONE);
                if (couponStatus instanceof AppCompatTextView)
                    CommonHelper.setBackgroundRes(couponStatus, R.drawable.bg_gray_rounded);
                CommonHelper.setViewEnabled(couponStatus, false);
                break;
            case "AVAILABLE":
                if (CommonHelper.isNotNull(progressBar))
                    CommonHelper.setVisibilitySafe(progressBar, View.GONE);
                if (couponStatus instanceof AppCompatTextView)
                    CommonHelper.setBackgroundRes(couponStatus, R.drawable.ripple_gray_bg_orange_radius_all);
                CommonHelper.setViewEnabled(couponStatus, true);
                break;
            case "LOADING":
                if (CommonHelper.isNotNull(progressBar))
                    CommonHelper.setVisibilitySafe(progressBar, View.VISIBLE);
                if (couponStatus instanceof AppCompatTextView)
                    CommonHelper.setBackgroundRes(couponStatus, R.drawable.bg_gray_rounded);
                CommonHelper.setViewEnabled(couponStatus, false);
                break;
        }
    }

    /**
     * If context is null, requireNonNull throws before any result is set; the exception is logged
     * and nothing finishes. Otherwise the coupon is returned under "couponInfo" with RESULT_OK.
     */
    private static void finishWithCoupon(Activity context, CouponModel couponModel) {
        try {
            NullChecks.requireNonNull(context);
            Intent intent = new Intent();
            intent.putExtra("couponInfo", couponModel);
            context.setResult(RESULT_OK, intent);
            context.finish();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponMainActivity", "onSelectCouponSuccessAndFinish error:", e);
        }
    }
}
