/*
 * Walks the user through two validation steps, phone binding and then password setup, and reports
 * success to the activity that started it. On creation it builds a presenter and asks it to check
 * the user's binding state. The presenter answers through the ExpertConnectValidateView callbacks,
 * which post the matching step screen to the UI thread. The phone step opens phone registration
 * for a result; on success it moves to the password step, whose button opens the forgot-password
 * screen with the create-password extra set. A broadcast with eventCode 100, or a direct
 * showValidated call, saves the gateway flag and finishes with RESULT_OK and isValidateSuccess.
 */
package com.selvedex.wacare.Expert.expertConnectValidate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.CommonUtility.ScrollableWebViewInScrollView;
import com.selvedex.wacare.Expert.model.ThirdPartyBoundModel;
import com.selvedex.wacare.Login.LoginForgetPasswordEnterPhone;
import com.selvedex.wacare.Login.LoginRegisterPhone;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import expert.connect.ExpertConnectValidateInteractor;
import expert.connect.ExpertConnectValidatePresenter;
import expert.connect.ExpertConnectValidateView;
import expert.connect.ThirdPartyBoundViewModel;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExpertConnectValidateActivity extends AppInjectBaseActivity implements ExpertConnectValidateView {

    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.lin_steps)
    LinearLayout linSteps;
    @BindView(R.id.iv_steps)
    AppCompatImageView ivSteps;
    @BindView(R.id.wv_content)
    ScrollableWebViewInScrollView wvContent;
    @BindView(R.id.fra_web_view_content)
    FrameLayout fraWebViewContent;
    @BindView(R.id.tv_step_phone_validate)
    AppCompatTextView tvStepPhoneValidate;
    @BindView(R.id.tv_step_finish_validate)
    AppCompatTextView tvStepFinishValidate;
    @BindView(R.id.iv_main_graph)
    AppCompatImageView ivMainGraph;
    @BindView(R.id.tv_hint_info)
    AppCompatTextView tvHintInfo;
    @BindView(R.id.tv_confirm)
    AppCompatTextView tvConfirm;
    @BindView(R.id.fra_scroll_body)
    LinearLayout fraScrollBody;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Obtained in initView from viewModelFactory. showThirdPartyBound pushes the presenter's model
     * into it.
     */
    private ThirdPartyBoundViewModel viewModel;

    protected UserInfoSQLiteModel userInfoModel;
    protected SharedPreferences prefs;
    protected Context context;
    protected Gson gson;
    protected ViewModelProvider.Factory viewModelFactory;
    protected DeviceDAOModel deviceDao;
    protected WaCareCore app;
    private ExpertConnectValidatePresenter presenter;
    private IntentFilter intentFilter;
    /**
     * Filled from userInfoModel in initView and passed to the presenter. It stays empty if
     * initView fails before that point.
     */
    private String userId = "";
    /**
     * Cached from deviceDao in initView. screenHeight scales the step views against an 800-unit
     * reference height.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    private boolean isValidating = false;

    /**
     * Receives broadcasts for the action registered in initView. An intent without eventCode reads
     * as -1 and is ignored, 100 completes validation, and any other code does nothing.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int eventCode = intent.getIntExtra("eventCode", -1);
            if (eventCode == -1) {
                return;
            }
            if (eventCode == 100) {
                showValidated();
            }
        }
    };

    private void initView() {
        try {
            intentFilter = new IntentFilter();
            // Only broadcasts with this action reach eventReceiver once onResume registers it.
            intentFilter.addAction("CREATE.PASS.WORD.SUCCESS");

            // The presenter calls back into this activity through the ExpertConnectValidateView
            // methods.
            presenter = new ExpertConnectValidatePresenter(this, new ExpertConnectValidateInteractor());

            userId = userInfoModel.getUid();
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(ThirdPartyBoundViewModel.class);

            screenHeight = deviceDao.getScreenHeight();
            screenWidth = deviceDao.getScreenWidth();

            // All sizes are scaled from an 800-unit design height with integer division. On a 1600
            // px screen the step bar and confirm button are 120 px, the web view frame is 960 px,
            // the main graph is 760 px, and the button's minimum width is 600 px, which is also
            // taken from height.
            ivSteps.getLayoutParams().height = (screenHeight * 60) / 800;
            fraWebViewContent.getLayoutParams().height =  (screenHeight * 480) / 800;
            linSteps.setMinimumHeight((screenHeight * 60) / 800);
            ivMainGraph.getLayoutParams().height = (screenHeight * 380) / 800;
            tvConfirm.getLayoutParams().height = (screenHeight * 60) / 800;
            tvConfirm.setMinWidth((screenHeight * 300) / 800);
            // The binding check starts only after the presenter and view sizes are set up, because
            // its callbacks redraw these views.
            loadThirdPartyBinding();
        } catch (Exception e) {
            dismissLoading();
            new CommonHelper().logMessage("===ExpertConnectValidateActivity", "initView error:" + e, 4);
            showMessage("can not init data...");
        }
    }

    private void loadThirdPartyBinding() {
        new CommonHelper().logMessage("===ExpertConnectValidateActivity", "getUserThirdPartyBinding myId:" + userId, 2);
        try{
            NullChecks.requireNonNull(presenter);
            // The request model carries the app's client id as its user id. userId, this view and
            // the app object are passed along with it to startBindingCheck.
            LoginPhoneModel model = new LoginPhoneModel();
            model.setPassword("test");
            model.setUserId(app.getClientModel().getClientID());
            presenter.startBindingCheck(userId, this, app, model);
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertConnectValidateActivity", "getUserThirdPartyBinding error :" + e, 2);
        }
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void openPhoneRegister(View view) {
        Intent intent = new Intent(this, LoginRegisterPhone.class);
        intent.putExtra(app.getExtraTagModel().getIntentFromTag(), true);
        // Request code 2 is matched in onActivityResult to detect a successful phone binding.
        startActivityForResult(intent, 2);
    }

    private void showPhoneValidateStep() {
        setStepTextStyle(tvStepPhoneValidate, true);
        setStepTextStyle(tvStepFinishValidate, false);
        // Step one shows the first progress image and main graph, hides the web view and points
        // the button at phone registration.
        ivSteps.setImageResource(R.drawable.ic_expert_search_progress1_480x60);
        ivMainGraph.setImageResource(R.drawable.ic_expert_search_step1_480x330);
        CommonHelper.setVisibleFlag(wvContent, false);
        CommonHelper.setTextAsync(tvHintInfo, context.getString(R.string.expertCellphoneConnect_textView_step1Infomation));
        setConfirmButtonState(true, false);
        CommonHelper.setTextAsync(tvConfirm, context.getString(R.string.expertCellphoneConnect_textView_buttonStep1));
        tvConfirm.setOnClickListener(view -> openPhoneRegister(view));
    }

    private void openForgetPassword(View view) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), LoginForgetPasswordEnterPhone.class);
        // These extras tell the launched screen how it was opened. It is started without a result,
        // so this screen learns of completion through eventReceiver or the presenter, not through
        // onActivityResult.
        intent.putExtra("forgetPWDMethod", 100);
        intent.putExtra(app.getExtraTagModel().getCreatePassWord(), true);
        startActivity(intent);
    }

    private void showFinishValidateStep() {
        setStepTextStyle(tvStepPhoneValidate, false);
        setStepTextStyle(tvStepFinishValidate, true);
        // Step two shows the third progress image, reveals the web view and leaves ivMainGraph as
        // it was.
        ivSteps.setImageResource(R.drawable.ic_expert_search_progress3_480x60);
        CommonHelper.setVisibleFlag(wvContent, true);
        CommonHelper.setTextAsync(tvHintInfo, getString(R.string.expertCreditcardConnect_textView_step2Infomation));
        setConfirmButtonState(true, true);
        CommonHelper.setTextAsync(tvConfirm, getString(R.string.expertCreditcardConnect_textView_buttonStep2));
        tvConfirm.setOnClickListener(view -> openForgetPassword(view));
    }

    /**
     * An enabled button gets the orange ripple background and a disabled one the gray rounded
     * background. The clickable flag follows the enabled flag.
     */
    private void setConfirmButtonState(boolean isEnable, boolean isWhite) {
        tvConfirm.setEnabled(isEnable);
        tvConfirm.setClickable(isEnable);
        tvConfirm.setBackgroundResource(isEnable ? R.drawable.ripple_gray_bg_orange_radius_all : R.drawable.bg_gray_rounded);
    }

    private void showToast(String msg) {
        CommonHelper.showToast(context, String.valueOf(msg), Toast.LENGTH_SHORT);
    }

    /**
     * To set the style of steps text
     *
     * @param textView  the TextView to be set
     * @param isWorking whether the step is now working
     */
    private void setStepTextStyle(@NotNull TextView textView, @NotNull Boolean isWorking) {
        float sizeForLongTime = 20;
        float sizeForShortTime = 14;
        // A null isWorking falls back to FALSE and is styled as an inactive step. Active steps are
        // bold orange at 20sp; inactive steps are normal gray at 14sp.
        if (CommonHelper.optionalBoolean(isWorking).orElse(Boolean.FALSE)) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeForLongTime);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setTextColor(ContextCompat.getColor(context, R.color.waCare_898989));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeForShortTime);
        }
    }

    @Override
    public void onLoadError(Throwable t, String resultCode) {

    }

    public void dismissLoading() {
        // Skips posting to the UI thread when the progress bar was never bound.
        if(CommonHelper.isNull(pbLoading)) {
            return;
        }
        runOnUiThread(this::hideLoading);
    }

    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void showBindingRequired() {
        // The step change is posted with runOnUiThread because it changes views. On the main
        // thread it runs at once.
        runOnUiThread(this::showPhoneValidateStep);
    }

    @Override
    public void showSetPassword() {
        runOnUiThread(this::showFinishValidateStep);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the user backing out, leaves the current step
        // as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            // Only request 2 with isBindPhoneSuccess true shows a success toast and moves on to
            // the password step.
            if (data.getBooleanExtra("isBindPhoneSuccess", false)) {
                showMessage(getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, ""));
                showSetPassword();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore)getApplicationContext();
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences spf = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), 0);
        // When the stored screenshot preference is true, FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        if (spf.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_expert_connect_validate);
        // Views must be bound before initView, which resizes them and starts the check whose
        // callbacks update them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume with RECEIVER_NOT_EXPORTED, so broadcasts from other apps do
        // not reach eventReceiver. It uses the intentFilter built in initView.
        registerReceiver(eventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void showValidated() {
        // The gateway flag is saved before the result is set and the screen closes.
        saveGatewayState(true);
        Intent intent = new Intent();
        intent.putExtra("isValidateSuccess", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void saveGatewayState(Boolean isOpen) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putBoolean("spGateWay", isOpen).apply();
    }

    @Override
    public void showThirdPartyBound(ThirdPartyBoundModel model) {
        NullChecks.requireNonNull(this.viewModel);
        // The model is handed to the shared view model rather than drawn here.
        viewModel.setModel(model);
    }

    public void showMessage(@Nullable String msg) {
        // Returns without a toast when context is null. Otherwise the toast is posted to the UI
        // thread, so this can be called from any thread.
        if(CommonHelper.isNull(context)) {
            return;
        }
        runOnUiThread(()-> showToast(msg));
    }
}
