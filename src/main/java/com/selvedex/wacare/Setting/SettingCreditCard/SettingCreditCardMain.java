/*
 * Activity where the user views and picks a payment method. onCreate may block screenshots, binds
 * views, reads the launch mode and any preselected payment from the intent, creates three payment
 * fragments and requests the list of supported payments. The response observer sorts that list by
 * order and keeps the entry whose order matches the preselected one, or else the first entry. On
 * the UI thread it then shows the fragment for that entry's type. Back, from the icon or the
 * hardware key, returns the selection as the result; setCreditCard mode first attaches the CTBC
 * default card or a logo resource.
 */
package com.selvedex.wacare.Setting.SettingCreditCard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import observer.ApiObserver;
import app.creditcard.CtbcCardFragment;
import app.dialog.GeneralDialogFragment;
import linepay.LinePayFragment;
import app.net.NetworkUtil;
import api.payment.CreditCardApi;
import settings.spgateway.SpgatewaySettingFragment;
import stream.ListStream;
import app.family3.ErrorUtil;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.Setting.SettingCoupon.BuyCouponActivity;
import com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingCreditCardMain extends AppInjectBaseActivity implements GeneralDialogFragment.OnButtonClickListener {
    /**
     * It is protected so that ContextInjector, in the same package, can assign it directly.
     */
    protected Context context;
    private WaCareCore waCareCore;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * showPaymentFragment begins a new transaction before each use, because a transaction cannot
     * be committed a second time.
     */
    private FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.payName)
    AppCompatTextView payName;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.paySelectLayout)
    FrameLayout paySelectLayout;
    @BindView(R.id.buyCouponLayout)
    TextView buyCouponLayout;

    /**
     * The value "setCreditCard" changes what back returns. It is null when the intent has no such
     * extra.
     */
    private String activityMode;
    /**
     * It starts from the intent extra and is replaced in selectPayment. It stays null until a
     * non-empty list arrives if no extra was given.
     */
    private PaymentSupportedModel selectedPayment;
    /**
     * It is replaced by the response data and then sorted in place, so the list returned by the
     * response must be mutable.
     */
    private List<PaymentSupportedModel> paymentList = new ArrayList<>();

    private CtbcCardFragment ctbcFragment;
    private SpgatewaySettingFragment spgatewayFragment;
    private LinePayFragment linePayFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();

        //取得螢幕是否截圖
        SharedPreferences screenShots = this.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        Boolean isScreenShots = screenShots.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isScreenShots) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE); //禁止截圖
        }

        setContentView(R.layout.setting_credit_card_main);
        waCareCore = (WaCareCore) getApplicationContext();
        ButterKnife.bind(this);

        // The intent is read and the fragments are created before the request. selectPayment
        // matches against selectedPayment and showPaymentFragment uses the fragment fields.
        readIntentExtras();
        initFragments();
        loadPaymentSupported();
    }

    private void readIntentExtras() {
        activityMode = getIntent().getStringExtra("activityMode");
        Serializable serializable = getIntent().getSerializableExtra("paymentSupportedModel");
        // A failing cast or null check is swallowed, and selectedPayment keeps its prior value,
        // which is null on first launch.
        try {
            selectedPayment = (PaymentSupportedModel) NullChecks.requireNonNull(serializable);
        } catch (Exception ex) {
        }
    }

    private void initFragments() {
        // Each fragment is created once per activity and reused each time the selection is shown.
        ctbcFragment = new CtbcCardFragment();
        spgatewayFragment = new SpgatewaySettingFragment();
        linePayFragment = new LinePayFragment();
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void showPaymentFragment() {
        payName.setText(selectedPayment.getPayShowName());
        // The tag stores the selected entry's order next to its display name.
        payName.setTag(selectedPayment.getOrder());

        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment next;
        // "CTBC" and "Spgateway" map to their own fragments. Every other type, including
        // "LinePay", shows linePayFragment.
        switch (selectedPayment.getPaymentType()) {
            case "CTBC":
                next = ctbcFragment;
                break;
            case "Spgateway":
                next = spgatewayFragment;
                break;
            default:
                next = linePayFragment;
        }

        //防呆
        if (CommonHelper.isNull(next)) return;

        // replace removes the container's other fragments, while add leaves any fragment already
        // in the container in place.
        if (next.isAdded()) {
            fragmentTransaction.replace(R.id.setting_fragment_container, next);
        } else {
            fragmentTransaction.add(R.id.setting_fragment_container, next);
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss still commits if the response arrives after the activity's state
        // was saved, but that change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * API：get
     */
    public void loadPaymentSupported() {
        // The spinner goes up before the request and comes down in onComplete or onError.
        showLoadingOnUiThread();
        getPaymentSupported getAPI;
        getAPI = new getPaymentSupported();
        Boolean isSettingCreditCard = true;
        // Results arrive through the getPaymentSupported observer. Its view work is wrapped in
        // runOnUiThread because the callbacks may come in off the UI thread.
        CreditCardApi.getInstance().getPaymentSupported(getAPI, "WaCare", "android", waCareCore.getAppVersionName(), isSettingCreditCard, Boolean.TRUE);
    }

    /**
     * Observer for the supported-payments request. onNext stores and sorts the list and schedules
     * the selection, while onError and onComplete only hide the spinner.
     */
    private class getPaymentSupported implements ApiObserver<HttpResult<PageModel<List<PaymentSupportedModel>>>> {

        /**
         * INIT: 當執行訂閱時會運作的方法
         *
         * @param disposable 取消(不在訂閱)被觀察者的事件
         **/
        @Override
        public void onSubscribe(Disposable disposable) {
            // The subscription's disposable and the application instance are handed to NetworkUtil
            // when the request is subscribed.
            new NetworkUtil().showOfflineToastAndDispose(WaCareCore.instance, disposable);
        }

        @Override
        public void onError(Throwable throwable) {
            // On error the selection and the screen stay unchanged, and only the spinner is
            // hidden.
            hideLoadingOnUiThread();
        }

        @Override
        public void onNext(HttpResult<PageModel<List<PaymentSupportedModel>>> getPaymentSupported) {
            new CommonHelper().logMessage("===SettingCreditCardMain", "getPaymentSupported:" + new Gson().toJson(getPaymentSupported), 2);
            try {
                // Only a positive status code is handled. Zero or a negative code leaves
                // paymentList and the screen as they were. Any exception, such as a null payload,
                // is logged and swallowed.
                if (getPaymentSupported.getStatusCode() > 0) {
                    paymentList = getPaymentSupported.getPayLoad().getData();
                    // Sorts ascending by order, so orders 3, 1, 2 become 1, 2, 3.
                    Collections.sort(paymentList, SettingCreditCardMain::compareByOrder);
                    // selectPayment updates views and commits a fragment transaction, so it is
                    // posted to the UI thread after the list is sorted.
                    runOnUiThread(() -> selectPayment());
                }
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("===SettingCreditCardMain", "getPaymentSupported error", e);
            }
        }

        private void selectPayment() {
            // With an empty list, no fragment is shown and the selection keeps its prior value.
            if (paymentList.isEmpty()) return;
            if (CommonHelper.isNull(selectedPayment)) {
                // paymentList is not empty here, as checked above.
                selectedPayment = paymentList.get(0);
            } else {
                int order = selectedPayment.getOrder();
                // Matches by order, not by type. With sorted orders 1, 2, 3 and a selected order
                // of 2, the entry at index 1 is picked. When nothing matches, the first
                // supported entry replaces the selection.
                PaymentSupportedModel foundItem = ListStream.of(paymentList)
                        .filter(i -> hasOrder(order, i))
                        .findFirst()
                        .orElse(paymentList.get(0));
                selectedPayment = foundItem;
            }
            // Logs the chosen entry as JSON at level 2 before its fragment is shown.
            new CommonHelper().logMessage("===SettingCreditCardMain", "paymentSupportedItem:" + new Gson().toJson(selectedPayment), 2);
            showPaymentFragment();
        }

        @Override
        public void onComplete() {
            hideLoadingOnUiThread();
        }
    }

    /**
     * Integer.compareTo gives an ascending order. A null order on either entry throws, and the
     * exception is caught in onNext.
     */
    private static int compareByOrder(final PaymentSupportedModel left, final PaymentSupportedModel right) {
        return left.getOrder().compareTo(right.getOrder());
    }

    /**
     * equals boxes order to an Integer and compares values. With Integer ==, equal values above
     * the cached range would compare by reference.
     */
    private static boolean hasOrder(int order, final PaymentSupportedModel candidate) {
        return candidate.getOrder().equals(order);
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialogFragment) {
        // A negative click on the dialog asks the CTBC fragment to delete the card, with the
        // client ID as the payer reference.
        String payType = "CTBC";
        String payerReferenceID = waCareCore.getClientModel().getClientID();
        ctbcFragment.deleteCreditCard(payType, payerReferenceID);
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
        // 不做事
    }

    /*
      ************************
        前台UI代理方法
       ************************
      */
    //等待旋轉
    public void hideLoadingOnUiThread() {
        // These helpers post to the UI thread, so the observer callbacks can call them from any
        // thread.
        runOnUiThread(() -> hideLoading());
    }

    public void showLoadingOnUiThread() {
        runOnUiThread(() -> showLoading());
    }

    /**
     * addCardLayout has no bound field and is wired for clicks only.
     */
    @OnClick({R.id.iv_back, R.id.buyCouponLayout, R.id.paySelectLayout, R.id.addCardLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                try {
                    Intent intent = new Intent();
                    if ("setCreditCard".equals(activityMode)) {
                        // In setCreditCard mode with no selection, back returns early without a
                        // result or finish, so the activity stays open until a payment loads.
                        if (CommonHelper.isNull(selectedPayment)) return;

                        switch (selectedPayment.getPaymentType()) {
                            case "CTBC":
                                // ctbcFragment.adapter must already exist, which requires the CTBC
                                // fragment to have been shown. Otherwise the exception is caught
                                // below and the activity stays open.
                                intent.putExtra("creditCardInfo", ctbcFragment.adapter.getDefaultCard());
                                break;
                            case "LinePay":
                                // The logo resource is set on the model itself, so it travels to
                                // the caller inside the "payType" extra.
                                selectedPayment.setPaymentIconRes(R.drawable.linepay_logo_238x78_v3);
                                break;
                            case "Spgateway":
                                selectedPayment.setPaymentIconRes(R.drawable.cashflow_newebpay_143x46);
                                break;
                        }
                    }

                    new CommonHelper().logMessage("===SettingCreditCardMain", "支付方式返回 paymentSupportedItem: " + new Gson().toJson(selectedPayment), 2);
                    // The caller receives the selected payment under
                    // "payType", which may be null outside setCreditCard mode.
                    intent.putExtra("payType", selectedPayment);
                    // setResult runs before finish so the caller receives RESULT_OK and the
                    // intent.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    ErrorUtil.logExceptionWithTag("===SettingCreditCardMain", "onViewClicked back error:", e);
                }
                break;
            case R.id.paySelectLayout:
                try {
                    // This case only checks payName and takes no further action.
                    if (CommonHelper.isNull(payName)) return;
                } catch (Exception e) {
                    ErrorUtil.logExceptionWithTag("===SettingCreditCardMain", "onViewClicked paySelectLayout error:", e);
                }
                break;
            case R.id.buyCouponLayout:
                Intent intent = new Intent(this, BuyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.addCardLayout:
                // This reuses the intent variable declared in the buyCouponLayout case, since both
                // cases share the switch's scope.
                intent = new Intent(this, CreditCardBindingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 按下手機Back鍵後的動作事件
     */
    @Override
    public boolean onKeyDown(int Keycode, KeyEvent event) {
        // super.onKeyDown is never called, so the superclass handles no key here, and every key
        // returns false.
        switch (Keycode) {
            case KeyEvent.KEYCODE_BACK: {
                // Routing back through the icon click means the hardware key and the icon share
                // the same result and finish logic.
                ivBack.performClick();
                break;
            }
        }
        return false;
    }
}
