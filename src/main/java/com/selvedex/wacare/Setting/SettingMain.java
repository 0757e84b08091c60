/*
 * Builds the settings screen: it inflates one layout, binds its views through ButterKnife, fills
 * in the app version and the user's code, name and picture, and wires each row to open another
 * screen or a system settings page. The organization row reads a JSON model from shared
 * preferences. When that model has an organization id, a tap sends a delete request whose
 * callbacks come back here through VoidRequestCallback, and success clears the stored model and
 * restarts the main flow. Logout goes through LoginUtil, either from a confirmation dialog or from
 * openPage. The e-invoice row may detour through e-mail registration and then resume in
 * onActivityResult.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import app.api.OrganizationUserRequests;
import butterknife.BindView;
import butterknife.ButterKnife;
import expert.callback.VoidRequestCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Login.LoginRegisterInfoEmail;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.AuthConsent.AuthConsentActivity;
import com.selvedex.wacare.Setting.CaseManagementCodeEntrance.CaseManagementCodeEntranceActivity;
import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity;
import com.selvedex.wacare.Setting.GiftTransactionHistory.GiftTransactionHistoryActivity;
import com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity;
import com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnect;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;
import com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity;
import com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivity;

import app.display2.UserInfoDao;
import app.dialog.BoardDialogFragment;
import login.LoginUtil;
import app.callback.ActivityLauncher;
import app.net.NetworkUtil;

import org.jetbrains.annotations.NotNull;

import app.reddot.RedDotChecker;

import base.BaseFragment;

public class SettingMain extends BaseFragment implements ActivityLauncher, VoidRequestCallback {
    private static final String LOG_TAG = "===SettingMain";
    @BindView(R.id.lin_coupon_content)
    AppCompatTextView linCouponContent;
    @BindView(R.id.lin_share_friend)
    AppCompatTextView linShareFriend;
    @BindView(R.id.lin_paymentSetting)
    AppCompatTextView linPaymentSetting;
    @BindView(R.id.lin_transactionHistory)
    AppCompatTextView linTransactionHistory;
    @BindView(R.id.lin_ElectronicInvoice)
    AppCompatTextView linElectronicInvoice;

    @BindView(R.id.ivHealthRedDot)
    AppCompatImageView ivHealthRedDot;
    @BindView(R.id.lin_health_device)
    LinearLayout linHealthDevice;
    @BindView(R.id.lin_health_bank)
    AppCompatTextView linPelvoLix;
    @BindView(R.id.accountLink)
    AppCompatTextView accountLink;
    @BindView(R.id.gps)
    LinearLayout gps;
    @BindView(R.id.notify)
    AppCompatTextView notify;
    @BindView(R.id.ivEmergencyRedDot)
    AppCompatImageView ivEmergencyRedDot;
    @BindView(R.id.lin_emergency_contact)
    LinearLayout linEmergencyContact;
    @BindView(R.id.account)
    AppCompatTextView account;
    @BindView(R.id.iv_settingQuestion)
    AppCompatImageView ivSettingQuestion;
    @BindView(R.id.ll_bulletinBoard)
    LinearLayout llBulletinBoard;
    @BindView(R.id.orgText)
    AppCompatTextView orgText;
    @BindView(R.id.lin_org_service)
    LinearLayout linOrgService;
    @BindView(R.id.lin_term_of_service)
    AppCompatTextView linTermOfService;
    @BindView(R.id.linPrivacyPolicy)
    AppCompatTextView linPrivacyPolicy;
    @BindView(R.id.help)
    AppCompatTextView linHelp;
    @BindView(R.id.tv_version_code)
    AppCompatTextView tvVersionCode;
    @BindView(R.id.lin_logout)
    LinearLayout linLogOut;
    @BindView(R.id.lin_agreement)
    AppCompatTextView linAgreement;
    @BindView(R.id.userPic)
    CircleImageView userPic;
    @BindView(R.id.userName)
    AppCompatTextView userName;
    @BindView(R.id.userCode)
    AppCompatTextView userCode;
    @BindView(R.id.copy_user_code)
    AppCompatImageView copyUserCode;
    @BindView(R.id.giftTransactionHistory)
    AppCompatTextView giftTransactionHistory;
    /**
     * Cached inflated layout, so setup in onCreateView runs only the first time it is called on
     * this fragment instance.
     */
    private View rootView = null;
    /**
     * Application object cast to WaCareCore; it supplies the client model, the app version,
     * preference keys and the clipboard and image helpers.
     */
    private WaCareCore waCareCore;
    private Context activity;
    /**
     * Application context, used for DAO and preference-free lookups and to start activities that
     * do not need this fragment's activity.
     */
    private Context appContext;
    protected SharedPreferences preferences;

    public SettingMain() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same view without rebinding, so listeners and red dots are not
        // set up twice.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.wacare_setting_main_normal, container, false);
            ButterKnife.bind(this, rootView);
            // Must run first: bindUserInfo, the red-dot checkers and the click handlers all read
            // waCareCore and appContext, which initFields fills.
            initFields();
            bindUserInfo();
            loadOrganizationModel();
            setClickListeners();
            // The red dots are first initialised and then hidden again with a second checker, so
            // they start hidden until the checker's own rules show them.
            RedDotChecker redDotChecker = new RedDotChecker(appContext, waCareCore);
            redDotChecker.initRedDots();
            new RedDotChecker(appContext, waCareCore).hideRedDots(ivHealthRedDot, ivEmergencyRedDot);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Hides the red dots again on every return to this screen, not only on the first creation.
        super.onResume();
        RedDotChecker redDotChecker = new RedDotChecker(appContext, waCareCore);
        redDotChecker.hideRedDots(ivHealthRedDot, ivEmergencyRedDot);
        // Stores false under the bulletin-board key each time the screen resumes.
        resetBulletinBoardRead();
    }

    /**
     * Version text comes from WaCareCore, the user code from the local SQLite user record, and the
     * name and picture from the in-memory client model.
     */
    private void bindUserInfo() {
        tvVersionCode.setText(waCareCore.getAppVersionName());
        UserInfoDao fragmentUserInfoDao = new UserInfoDao(appContext);
        UserInfoSQLiteModel userInfoSQLiteModel = fragmentUserInfoDao.getUserInfo();
        userCode.setText(userInfoSQLiteModel.getUserCode());
        userName.setText(waCareCore.getClientModel().getClientName());
        WaCareCore.loadImageWithGlide(appContext, waCareCore.getClientModel().getUserPicUri(), userPic, null);
    }

    /**
     * Request code 800 logs the user out.
     */
    @Override
    public void openPage(Activity startActivity, String activityStartType, int requestCode) {
        switch (requestCode) {
            case 800: {
                LoginUtil loginUtil = new LoginUtil();
                loginUtil.logout(activity);
                break;
            }
        }
    }

    /**
     * Precondition: the fragment must be attached, since appContext is taken from getActivity()
     * and a null activity would throw here.
     */
    private void initFields() {
        // The cast throws ClassCastException if the application object is not a WaCareCore.
        waCareCore = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
        activity = this.getActivity();
        appContext = activity.getApplicationContext();
    }

    private void setClickListeners() {
        linCouponContent.setOnClickListener(this::openCouponMain);
        linShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareFriendActivity.class);
                startActivity(intent);
            }
        });
        linHealthDevice.setOnClickListener(this::openHealthDevice);
        linPelvoLix.setOnClickListener(this::openPelvoLixChose);
        linAgreement.setOnClickListener(this::openAuthConsent);
        linHelp.setOnClickListener(this::openWaHelper);
        linPrivacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        linEmergencyContact.setOnClickListener(this::openEmergencyContact);
        account.setOnClickListener(this::openSettingId);
        accountLink.setOnClickListener(this::openSocialMediaConnect);
        notify.setOnClickListener(this::openNotificationSettings);
        linPaymentSetting.setOnClickListener(this::openCreditCard);
        linTransactionHistory.setOnClickListener(this::openTransactionHistory);
        linElectronicInvoice.setOnClickListener(this::openElectronicInvoice);
        linTermOfService.setOnClickListener(this::openTermOfService);
        linLogOut.setOnClickListener(this::showLogoutDialog);
        gps.setOnClickListener(this::openLocationSettings);
        llBulletinBoard.setOnClickListener(this::openWaHereHome);
        ivSettingQuestion.setOnClickListener(this::onQuestionClick);
        // Copies whatever text userCode currently shows, which bindUserInfo set from the SQLite
        // record.
        copyUserCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waCareCore.copyToClipboard(userCode.getText().toString(), "複製成功", appContext);
            }
        });

        //轉贈交易歷程
        giftTransactionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GiftTransactionHistoryActivity.class);
                startActivity(intent);
            }
        });


    }

    private void openCouponMain(View v) {
        startActivity(new Intent(getContext(), SettingCouponMainActivity.class));
    }

    /**
     * Overwrites the stored flag rather than toggling it, so repeated resumes leave it false.
     */
    private void resetBulletinBoardRead() {
        preferences.edit()
                .putBoolean(waCareCore.getSharePreferencesModel().getBulletinBoard(), false)
                .apply();
    }

    /**
     * Shown only while the fragment still has an activity, because the dialog needs that
     * activity's fragment manager.
     */
    private void showWaHereInfoDialog() {
        if (CommonHelper.isNotNull(getActivity())) {
            BoardDialogFragment boardDialogFragment =
                    BoardDialogFragment.newInstance(
                            false,
                            R.string.waHereInfo_TextView_dialogTitle,
                            R.string.waHereInfo_TextView_dialogContent,
                            R.string.waHereDownload_TextView_btnClose
                    );

            boardDialogFragment.show(getActivity().getSupportFragmentManager(), LOG_TAG);
        }
    }

    private void onQuestionClick(View view) {
        showWaHereInfoDialog();
    }

    private void openWaHereHome(View view) {
        if (CommonHelper.isNotNull(appContext)) {
            startActivity(new Intent(appContext, WaHereHomeActivity.class));
        }
    }

    private void openLocationSettings(View view) {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(locationIntent);
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches do nothing; only the two
     * buttons close it, and the positive one logs out.
     */
    private void showLogoutDialog(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getString(R.string.activity_setting_logout_dialog_content))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.activity_paymethod_cancel), (dialog, id) -> cancelDialog(dialog, id))
                .setPositiveButton(getString(R.string.settingMain_textView_accountLogout),
                        (dialog, id) -> logoutAccount(dialog, id));

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Button colours are set in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alertDialog.setOnShowListener(dialog -> styleLogoutDialog(alertDialog, dialog));

        // The title is built as an HTML font tag and parsed with Html.fromHtml so it renders in
        // colour.
        String title = "<font color='#F08327'>";
        title += view.getContext().getResources().getString(R.string.settingMain_textView_accountLogout) + "</font>";
        alertDialog.setTitle(Html.fromHtml(title));
        alertDialog.show();
    }

    private void styleLogoutDialog(AlertDialog alertDialog, DialogInterface dialog) {
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Same logout call as request code 800 in openPage; both pass the activity context taken in
     * initFields.
     */
    private void logoutAccount(DialogInterface dialog, int id) {
        new LoginUtil().logout(activity);
    }

    /**
     * SettingLaw serves three rows, told apart by the activityStartTypeExtra value: termOfService
     * here, privacyPolicy and waHelper below.
     */
    private void openTermOfService(View view) {
        Intent intent = new Intent(getContext(), SettingLaw.class);
        intent.putExtra("activityStartTypeExtra", "termOfService");
        startActivity(intent);
    }

    /**
     * An e-invoice needs an e-mail address: with an empty e-mail the user is sent to register one
     * under request code 107; otherwise the invoice screen opens with activityType
     * paymentActivity.
     */
    private void openElectronicInvoice(View view) {
        if (waCareCore.getClientModel().getEmail().isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginRegisterInfoEmail.class);
            startActivityForResult(intent, 107);
        } else {
            Intent intent = new Intent(getContext(), EInvoiceAddActivity.class);
            intent.putExtra("activityType", "paymentActivity");
            startActivity(intent);
        }
    }

    private void openTransactionHistory(View view) {
        startActivity(new Intent(getContext(), SettingTransactionHistoryMainActivity.class));
    }

    private void openCreditCard(View v) {
        startActivity(new Intent(getContext(), SettingCreditCardMain.class));
    }

    private void openHealthDevice(View v) {
        startActivity(new Intent(getContext(), SettingConnect.class));
    }

    private void openSocialMediaConnect(View v) {
        startActivity(new Intent(getContext(), SettingConnectSocialMedia.class));
    }

    /**
     * From Android 8.0 (API 26) the system's per-app notification page is opened for this package;
     * older versions use the in-app SettingNotice screen.
     */
    private void openNotificationSettings(View view) {
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, appContext.getPackageName());
        } else {
            intent.setClass(getContext(), SettingNotice.class);
        }

        startActivity(intent);
    }

    private void openSettingId(View v) {
        startActivity(new Intent(getContext(), SettingID.class));
    }

    private void openEmergencyContact(View v) {
        startActivity(new Intent(getContext(), SettingEmergency.class));
    }

    private void openPrivacyPolicy(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), SettingLaw.class);
        intent.putExtra("activityStartTypeExtra", "privacyPolicy");
        startActivity(intent);
    }

    private void openWaHelper(View v) {
        Intent intent = new Intent(getContext(), SettingLaw.class);
        intent.putExtra("activityStartTypeExtra", "waHelper");
        startActivity(intent);
    }

    private void openAuthConsent(View v) {
        Intent intent = new Intent();
        intent.setClass(appContext, AuthConsentActivity.class);
        startActivity(intent);
    }

    private void openPelvoLixChose(View v) {
        Intent intent = new Intent();
        intent.setClass(appContext, PelvoLixChoseActivity.class);
        startActivity(intent);
    }

    /**
     * With no stored string, or a blank one, the row is treated as a non-member; otherwise the
     * JSON is parsed and membership means the parse gave a non-null model.
     */
    private void loadOrganizationModel() {
        String organizationModelStr = preferences.getString("OrganizationModel", null);
        if (CommonHelper.isNotBlank(organizationModelStr)) {
            OrganizationModel organizationModel = new Gson()
                    .fromJson(organizationModelStr, new TypeToken<OrganizationModel>() {
                    }.getType());
            setOrgServiceClickListener(CommonHelper.isNotNull(organizationModel), organizationModel);
        } else {
            setOrgServiceClickListener(false, null);
        }
    }

    /**
     * The lambda captures isOrgUser and the model at setup time; since setup runs once per cached
     * view, later preference changes are not seen by this listener.
     */
    private void setOrgServiceClickListener(boolean isOrgUser, OrganizationModel organizationModel) {
        linOrgService.setOnClickListener(view -> onOrgServiceClick(isOrgUser, organizationModel, view));
    }

    /**
     * Example: stored model with organization id "A1" sends the delete request for the current
     * client and "A1"; a null model or blank id opens the case-management code entry screen
     * instead.
     */
    private void onOrgServiceClick(boolean isOrgUser, OrganizationModel organizationModel, View view) {
        if (isOrgUser
                && CommonHelper.isNotNull(organizationModel)
                && CommonHelper.isNotBlank(organizationModel.getOrganizationId())) {
            // Passes this fragment as the callback, so the result arrives in onSubscribe,
            // submitRequest or onError below.
            OrganizationUserRequests.deleteOrganizationUser(this, waCareCore.getClientModel().getClientID(), organizationModel.getOrganizationId());
        } else {
            startActivity(new Intent(appContext, CaseManagementCodeEntranceActivity.class));
        }
    }

    /**
     * Writing null through putString removes the key, so loadOrganizationModel will treat the user
     * as a non-member next time.
     */
    private void clearOrganizationModel() {
        preferences.edit().putString("OrganizationModel", null).apply();
    }

    /**
     * Only logs the failure; the stored organization model and the screen stay as they were.
     */
    @Override
    public void onError(Throwable e, String requestItem) {
        new CommonHelper().logMessage(LOG_TAG, requestItem + " onError: " + e, 4);
    }

    /**
     * Success path of the delete request: the stored model is cleared first, so it is gone even
     * when the fragment is no longer attached and no restart follows.
     */
    @Override
    public void submitRequest(@NotNull retrofit2.Response<Void> response) {
        clearOrganizationModel();
        FragmentActivity activity = getActivity();
        if (CommonHelper.isNotNull(activity)) {
            // The restart is posted to the activity's UI thread so it runs on the main thread
            // whichever thread delivers the response.
            activity.runOnUiThread(() -> restartMainActivity(activity));
        }
    }

    /**
     * Opens the init activity with TYPE_MAIN_ACTIVITY and finishes the current one, so the app
     * rebuilds its main screen without the organization.
     */
    private void restartMainActivity(FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setClass(appContext, WaCareInitActivity.class);
        intent.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");
        startActivity(intent);
        activity.finish();
    }

    /**
     * Skipped when the fragment is detached; otherwise the disposable is handed to NetworkUtil on
     * the UI thread.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        if (CommonHelper.isNull(getActivity())) {
            return;
        }

        getActivity().runOnUiThread(() -> attachDisposable(disposable));
    }

    private void attachDisposable(io.reactivex.disposables.Disposable disposable) {
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.showOfflineToastAndDispose(appContext, disposable);
    }

    /**
     * Only successful results are handled; a cancelled e-mail registration leaves the user on this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Resume the e-invoice flow once the e-mail has been registered
        switch (requestCode) {
            // Re-clicking the row runs openElectronicInvoice again, which now opens the invoice
            // screen if an e-mail is set, or asks for one again if it is still empty.
            case 107:
                linElectronicInvoice.performClick();
                break;
        }
    }
}
