/*
 * Shows a pageable list of coupons for the user to pick from, then sends the picked coupons to
 * CouponFamilyListActivity and closes with RESULT_OK once that screen reports success. onCreate
 * runs initFields before setupViews. setupViews sizes the toolbar and footer from the screen
 * height, gets the CouponViewModel, binds the RecyclerView to a CouponAdapter and starts observing
 * the coupon LiveData. Each page the LiveData emits goes through onCouponsChanged to showCoupons
 * and into the adapter. The CouponView callbacks that touch views each go through runOnUiThread,
 * so they can be called from any thread.
 */
package com.selvedex.wacare.Setting;

import app.coupon.CouponInteractor;
import app.coupon.CouponView;
import coupon.CouponViewModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CouponAdapter;
import androidx.paging.PagedList;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import stream.ListStream;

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
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CouponGiftSelectActivity extends AppInjectBaseActivity implements CouponView {

    @BindView(R.id.tv_couponSelectCancel)
    AppCompatTextView tvCouponSelectCancel;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_empty)
    AppCompatTextView tvEmpty;
    @BindView(R.id.fra_scroll_body)
    FrameLayout fraScrollBody;
    @BindView(R.id.tv_couponSelectConfirm)
    AppCompatTextView tvCouponSelectConfirm;
    @BindView(R.id.ll_couponSelectFooter)
    LinearLayout llCouponSelectFooter;

    /**
     * Set to this activity in initFields. It is the context given to every CouponAdapter and to
     * the Intent that opens CouponFamilyListActivity.
     */
    private Context hostContext;
    WaCareCore appCore;

    protected Gson gson;

    protected Context context;

    protected UserInfoSQLiteModel userInfoModel;

    DeviceDAOModel deviceModel;

    protected ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned in setupViews and stays null if setupViews throws before that point, which is why
     * refreshData checks it.
     */
    private CouponViewModel couponViewModel;
    private CouponAdapter couponAdapter;
    private Expert expert;
    /**
     * Created once in initFields and passed to every adapter that bindRecyclerView builds.
     */
    private CouponInteractor dataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences preference = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Block screenshots of this screen when the user setting asks for it
        if (preference.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_coupon_gift_select);
        ButterKnife.bind(this);

        // initFields must run first, because bindRecyclerView, reached from setupViews, passes
        // hostContext and dataLoader into the CouponAdapter.
        this.initFields();
        this.setupViews();
    }

    private void initFields() {
        hostContext = this;
        dataLoader = new CouponInteractor();
    }

    /**
     * Shows the progress bar, then subscribes to the LiveData returned for four empty string
     * arguments plus userInfoModel. The subscription is tied to this activity's lifecycle. If
     * building or observing the LiveData throws, the error is logged under the screen's tag and
     * the screen closes.
     */
    private void observeCoupons() {
        this.showProgress();
        try {
            this.couponViewModel.getCouponLiveData(
                            this,
                            "",
                            "",
                            "",
                            "",
                            this.userInfoModel
                    )
                    .observe(this, this::onCouponsChanged);

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===CouponGiftSelectActivity",
                    "initLiveDataObserve error:",
                    e
            );
            this.finish();
        }
    }

    private void setupViews() {
        try {
            // Heights scale with the screen height in integer math, multiplying before dividing.
            // For a 1600 px screen the toolbar is 1600*3/40 = 120, the footer 1600*80/800 = 160
            // and the confirm button 1600*60/800 = 120. If deviceModel is null, the
            // NullPointerException lands in the catch below and none of the later steps run.
            fraToolbar.getLayoutParams().height = deviceModel.getScreenHeight() * 3 / 40;
            llCouponSelectFooter.getLayoutParams().height = deviceModel.getScreenHeight() * 80 / 800;
            tvCouponSelectConfirm.getLayoutParams().height = deviceModel.getScreenHeight() * 60 / 800;

            // requireNonNull makes a missing factory fail here, inside the try, so the recycler
            // and observer are skipped instead of being set up against no view model.
            this.couponViewModel = ViewModelProviders.of(
                    this,
                    NullChecks.requireNonNull(viewModelFactory)
            ).get(CouponViewModel.class);

            // The adapter is bound before observing, so the first emitted page finds couponAdapter
            // set. Called from onCreate on the main thread, runOnUiThread runs bindRecyclerView at
            // once rather than queuing it.
            this.setupRecycler();

            this.observeCoupons();

        } catch (Exception e) {
            e.printStackTrace();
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
    public void setCouponStatus(String status) {
    }

    /**
     * The flag drives the confirm button, not a spinner: true enables it with the orange ripple
     * background, false disables it with the gray one.
     */
    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        runOnUiThread(() -> setConfirmEnabled(loadingVisible));
    }

    /**
     * A received coupon leads to refreshData, which only calls cancel on the view model.
     */
    @Override
    public void onCouponReceived() {
        runOnUiThread(this::refreshData);
    }

    @Override
    public void onCouponUnavailable() {
        runOnUiThread(this::showCantBeUsedToast);
    }

    @Override
    public void showCouponAvailable(Activity activity, CouponModel couponModel) {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void hideRefresh() {
    }

    /**
     * Observer for the coupon LiveData; it moves to the UI thread before touching any view.
     */
    public void onCouponsChanged(@NotNull PagedList<CouponModel> listResource) {
        runOnUiThread(() -> showCoupons(listResource));
    }

    /**
     * If the RecyclerView is bound but no adapter exists yet, one is built first. When the adapter
     * is still null (for example because rvCoupon is null), the page is dropped. Otherwise the
     * empty text is hidden, the list is shown and the PagedList is submitted; failures are logged,
     * not rethrown.
     */
    private void showCoupons(PagedList<CouponModel> listResource) {
        try {
            if (CommonHelper.isNotNull(rvCoupon) && CommonHelper.isNull(couponAdapter)) {
                // This already runs on the UI thread, so setupRecycler runs bindRecyclerView
                // synchronously and the null check below sees the new adapter.
                setupRecycler();
            }
            if (CommonHelper.isNull(couponAdapter)) return;
            CommonHelper.setVisibleFlag(tvEmpty, Boolean.FALSE);
            CommonHelper.setVisibleFlag(rvCoupon, Boolean.TRUE);
            couponAdapter.submitList(listResource);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===CouponGiftSelectActivity",
                    "setCoupons error:",
                    e
            );
        }
    }

    @Override
    public void showEmpty() {
        runOnUiThread(this::showEmptyState);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Hands the disposable, with this activity as context, to
        // NetworkUtil.showOfflineToastAndDispose on the UI thread.
        runOnUiThread(() -> disposeIfOffline(disposable));
    }

    /**
     * Acts only on a non-null result with a positive status code whose payload holds a non-empty
     * expert list, and only once the adapter exists; anything else is ignored without a message.
     * The row update itself then runs on the UI thread.
     */
    @Override
    public void showExperts(HttpResult<PageModel<List<Expert>>> httpResult, int position) {
        if (CommonHelper.isNotNull(httpResult)
                && httpResult.getStatusCode() > 0
                && CommonHelper.isNotNull(httpResult.getPayLoad())
                && CommonHelper.isNotEmptyCollection(httpResult.getPayLoad().getData())
                && CommonHelper.isNotNull(httpResult.getPayLoad().getData().size() > 0)) {

            if (CommonHelper.isNull(couponAdapter)) return;

            runOnUiThread(() -> updateExpertItem(httpResult, position));
        }
    }

    @Override
    public void showError(Throwable throwable, String message) {
        // Errors are only logged under the screen's tag; nothing is shown to the user.
        ErrorUtil.logThrowableWithTag("===CouponGiftSelectActivity", message, throwable);
    }

    @OnClick({R.id.tv_couponSelectCancel, R.id.tv_couponSelectConfirm})
    public void onViewClicked(View view) {
        // Cancel closes without calling setResult, so the caller receives the Activity default
        // RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.tv_couponSelectCancel:
                finish();
                break;
            case R.id.tv_couponSelectConfirm:
                if (CommonHelper.isNotNull(couponAdapter)) {
                    // getSelectedCoupons yields map entries; only their values are kept, in the
                    // order the adapter returns them.
                    final List<CouponModel> results = ListStream.of(couponAdapter.getSelectedCoupons())
                            .map(Map.Entry::getValue)
                            .toList();
                    Intent intent = new Intent();
                    intent.setClass(hostContext, CouponFamilyListActivity.class);
                    // The list travels as a Gson JSON string under the key couponListTag, so the
                    // receiving screen has to parse it back into CouponModel items.
                    intent.putExtra("couponListTag", new Gson().toJson(results));
                    // Request code 100 has to match the check in onActivityResult.
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the request-100 launch closes this screen with RESULT_OK. Any other
        // result leaves the selection screen open for another try.
        if (resultCode == RESULT_OK && requestCode == 100) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showMessage(@Nullable String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    /**
     * Takes the first expert in the payload and flips the expand flag of the coupon at position
     * (false becomes true, true becomes false). It then lets the adapter redraw that row with the
     * expert's details. An out-of-range position or any other failure is logged, not rethrown.
     */
    private void updateExpertItem(HttpResult<PageModel<List<Expert>>> httpResult, int position) {
        try {
            Expert expert = httpResult.getPayLoad().getData().get(0);
            final CouponModel couponModel = couponAdapter.getCouponAt(position);
            couponModel.setIsExpand(!couponModel.getIsExpand());
            couponAdapter.updateItemDetail(couponModel, expert, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===CouponGiftSelectActivity",
                    "apiGetSpecificConsultInfoSuccessAndUpdateItem error",
                    e
            );
        }
    }

    private void setConfirmEnabled(boolean enable) {
        tvCouponSelectConfirm.setEnabled(enable);
        tvCouponSelectConfirm.setBackgroundResource(enable
                ? R.drawable.ripple_gray_bg_orange_radius_all
                : R.drawable.button_rounded_gray
        );
    }

    private void showToast(String message) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        CommonHelper.showToastAsync(context, String.valueOf(message));
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress bar before showing the empty text; the list view itself is left as it is.
     */
    private void showEmptyState() {
        this.hideProgress();
        CommonHelper.setVisibilitySafe(tvEmpty, View.VISIBLE);
    }

    private void showCantBeUsedToast() {
        showMessage(this.getString(R.string.couponReceive_TextView_toastCantBeUsed));
    }

    public void setupRecycler() {
        runOnUiThread(this::bindRecyclerView);
    }

    /**
     * Builds a fresh CouponAdapter on every call, replacing any earlier one, then attaches it with
     * a vertical layout manager and hides the progress bar. When rvCoupon is null it does nothing,
     * so couponAdapter keeps its previous value.
     */
    private void bindRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        if (CommonHelper.isNotNull(rvCoupon)) {

            couponAdapter = null;
            couponAdapter = new CouponAdapter(
                    hostContext,
                    this.deviceModel,
                    userInfoModel,
                    expert,
                    Boolean.FALSE,
                    dataLoader,
                    this,
                    Boolean.TRUE,
                    "",
                    ""
            );
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCoupon.setHasFixedSize(true);
            rvCoupon.setLayoutManager(linearLayoutManager);
            rvCoupon.setAdapter(couponAdapter);
            this.hideProgress();
        }
    }

    private void disposeIfOffline(Disposable disposable) {
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.showOfflineToastAndDispose(hostContext, disposable);
    }

    /**
     * Returns early when setupViews never created the view model; a failure from cancel is logged
     * instead of rethrown.
     */
    private void refreshData() {
        try {
            if (CommonHelper.isNull(couponViewModel)) return;
            couponViewModel.cancel();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===CouponGiftSelectActivity",
                    "refreshData error:",
                    e
            );
        }
    }
}
