/*
 * Lets the user link, unlink and pick the main health data source from a list. onCreate builds the
 * list header, creates the presenter and recycler view, then wires the back and title listeners.
 * The presenter answers through callbacks that mostly hop onto the UI thread with runOnUiThread.
 * Linking branches by type: Google Fit goes through fitness permissions and a sync, Samsung
 * creates a SamsungConnectActivity with this activity as its callback, and any other type asks the
 * presenter for a login address shown in an inline WebView. The pendingType field, set by
 * showDevices, decides the popup menu's options and the result returned on back.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.GeneralDialogFragment;
import app.family3.SpaceItemDecoration;
import app.webview.FontWebViewClient;
import devicesync.DeviceListAdapter;
import devicesync.DeviceSyncPresenter;
import fitness.FitnessManager;
import util.Optional;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyAddFriendMain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.GTechScanningDevice.GTechScanningDevice;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.Setting.SamsungConnect.SamsungConnectActivity;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

public class SettingConnect extends AppCompatActivity implements DeviceSyncPresenter, GeneralDialogFragment.OnButtonClickListener, SamsungConnectActivity.SyncCallback {

    private WaCareCore waCare;
    @BindView(R.id.ll_settingConnectBack)
    LinearLayout llSettingConnectBack;
    @BindView(R.id.settingTitle)
    AppCompatTextView settingTitle;
    @BindView(R.id.rv_connectDevice)
    RecyclerView rvConnectDevice;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    /**
     * Kept as a field so the popup's menu clicks can dismiss it after opening their dialog.
     */
    private PopupWindow popupWindow = null;
    private SettingConnectPresenter presenter;
    private View headerView;
    private SettingConnectHeader header;
    /**
     * Starts empty and is replaced by showDevices; showDeviceMenuPopup and handleBack compare
     * against it.
     */
    private String pendingType = "";
    private DeviceListAdapter adapter;
    /**
     * Non-null only while a web login is on screen; handleBack uses this to close the login
     * instead of leaving.
     */
    private WebView webView;
    private Context context;
    private SamsungConnectActivity samsungConnect;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ll_title)
    FrameLayout llTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast only works because the application object is a WaCareCore.
        waCare = (WaCareCore) getApplicationContext();
        SharedPreferences screen = getSharedPreferences(waCare.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Block screenshots when the user has turned that option on
        if (screen.getBoolean(waCare.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_setting_connect);
        // Views must be bound before initHeader, initPresenter and initListeners, which all use
        // the bound fields.
        ButterKnife.bind(this);
        // Must run before initPresenter: it sets context, which is passed to the presenter, and
        // inflates headerView, which setupRecyclerView hands to the adapter.
        initHeader();
        initPresenter();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loading an empty document first stops any page in progress before its data is
            // cleared and the view destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if(samsungConnect != null){
            samsungConnect.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonHelper.isNotNull(presenter)) {
            // Runs on every resume, including the first one right after onCreate.
            presenter.loadDevices();
        }
    }

    public void initHeader() {
        context = this;
        // Inflated without a parent, so layout params are set by hand to full width and wrapped
        // height for the RecyclerView.
        headerView = getLayoutInflater().inflate(R.layout.setting_connent_header, null);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(param);
        header = new SettingConnectHeader();
        ButterKnife.bind(header, headerView);
    }

    @Override
    public void setGTechClickable(boolean isReadingServiceAlive) {
        // true opens the GTech scanning screen; false opens FamilyAddFriendMain with the tag value
        // TYPE_MAIN_ACTIVITY.
        runOnUiThread(() -> {
            if (isReadingServiceAlive) {
                openDeviceScreen(true);
            } else {
                openDeviceScreen(false);
            }
        });
    }

    private void openDeviceScreen(boolean flag) {
        Intent intent;
        if (flag) {
            intent = new Intent();
            intent.setClass(context, GTechScanningDevice.class);
        } else {
            intent = new Intent();
            intent.setClass(context, FamilyAddFriendMain.class);
            intent.putExtra(waCare.getExtraTagModel().getAddFriendMainTag(), "TYPE_MAIN_ACTIVITY");
        }
        startActivity(intent);
    }

    @Override
    public void onConnectionFailed2(@Nullable HealthConnectionErrorResult error) {
        runOnUiThread(() -> onHealthError(error));
    }

    @Override
    public void showDevices(ArrayList<UserDeviceSyncModel> orderList, String pendingType) {
        // The field is set at once on the calling thread, before the posted list update runs.
        this.pendingType = pendingType;
        runOnUiThread(() -> updateDeviceList(orderList));
    }

    @Override
    public void saveDeviceToken(String token, String typePicked) {
        runOnUiThread(() -> connectToService(typePicked, token));
    }

    private void connectToService(String typePicked, String token) {
        // The Google Fit key comes from the shared-preference model and Samsung is a literal; only
        // the remaining types use the token, in a presenter URL request.
        if (typePicked.equals(waCare.getSharePreferencesModel().getGoogleFit())) {
            requestGoogleFitAuth();
        } else if (typePicked.equals("Samsung")) {
            // Samsung linking needs API 23 or higher; older systems only get a failure toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showSamsungProgress();
                // Keeping the instance lets onDestroy disconnect it.
                samsungConnect = new SamsungConnectActivity(this, context, this);
            } else {
                CommonHelper.showToast(context, getString(R.string.settingConnect_dialog_samsungConnectFail), Toast.LENGTH_LONG);
            }
        } else {
            presenter.requestDeviceUrl(token, typePicked);
        }
    }

    @Override
    public void openDeviceSettings(View v, String pendingType) {
        runOnUiThread(() -> showDeviceMenuPopup(v, pendingType));
    }

    @Override
    public void showError(String tag) {
        // The tag is ignored: any error hides the progress bar and shows the reminder dialog.
        runOnUiThread(this::onRemainDialogRequested);
    }

    @Override
    public void updateToken(String token, String url) {
        // The url is passed first because onWebLoginResult takes the page address as its first
        // argument and the token as its second.
        runOnUiThread(() -> onWebLoginResult(url, token));
    }

    @Override
    public void removeDevice(String pendingType) {
        runOnUiThread(() -> onDeviceChooseRequested(pendingType));
    }

    @Override
    public void showMessage(String pendingType) {
        runOnUiThread(() -> showToastMessage(pendingType));
    }

    private void onDeviceChooseRequested(String pendingType) {
        refreshList();
        showChooseDeviceDialog(pendingType);
    }

    private void onHealthError(HealthConnectionErrorResult error) {
        refreshList();
        showHealthErrorDialog(error);
    }

    private void updateDeviceList(ArrayList<UserDeviceSyncModel> orderList) {
        // Replaces the adapter's whole list with the presenter's latest order.
        adapter.setDevices(orderList);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showToastMessage(String pendingType) {
        // Shows nothing when waCare.isNotEmpty rejects the text.
        if (waCare.isNotEmpty(pendingType)) {
            Toast.makeText(context, pendingType, Toast.LENGTH_SHORT).show();
        }
    }

    private void onWebLoginResult(String tokenKey, String pendingType) {
        if (waCare.isNotEmpty(tokenKey)) {
            // Double quotes are stripped from the address, so a value that arrives wrapped in
            // quotes loads without them; no page opens when it is empty.
            loadWebLogin(pendingType, tokenKey.replace("\"", ""));
        }
    }

    @Override
    public void dismissDialog() {
        // Shows the Google Fit connect prompt; its buttons come back through onPositiveClicked and
        // onNegativeClicked.
        runOnUiThread(this::showConnectConfirmDialog);
    }
    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        runOnUiThread(() -> onGoogleFitPromptConfirmed(dialog));
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        runOnUiThread(dialog::dismiss);
    }

    private void onRemainDialogRequested() {
        refreshList();
        showRemindDialog();
    }

    @Override
    public void refreshList() {
        // Only hides the progress bar; the list itself is updated by showDevices.
        runOnUiThread(this::hideProgress);
    }

    public void showSamsungProgress() {
        runOnUiThread(this::showProgress);
    }

    @Override
    public void onPermissionsGranted() {
        if (CommonHelper.isNotNull(presenter)) {
            // The device model name, with special characters removed, is saved as the Samsung
            // connection's value.
            presenter.saveDeviceConnection(waCare.removeSpecialChars(Build.MODEL), "Samsung");
        }
    }

    private void onGoogleFitPromptConfirmed(GeneralDialogFragment dialog) {
        // Progress is shown even if permissions must still be asked for, unlike the branch inside
        // requestGoogleFitAuth.
        progressBar.setVisibility(View.VISIBLE);
        requestGoogleFitAuth();
        dialog.dismiss();
    }

    private void handleBack(){
        // While a web login is open, back closes it instead of leaving the screen.
        if (webView == null) {
            if (waCare.isNotEmpty(pendingType)) {
                // RESULT_OK is returned only when pendingType is non-empty, is not "firstTime" and
                // the presenter's googleFitSyncing flag is set; all other cases return
                // RESULT_CANCELED.
                if (!pendingType.equals("firstTime")) {
                    if (presenter.googleFitSyncing) {
                        setResult(RESULT_OK, null);
                    } else {
                        setResult(RESULT_CANCELED, null);
                    }
                } else {
                    setResult(RESULT_CANCELED, null);
                }
            } else {
                setResult(RESULT_CANCELED, null);
            }
            finish();
        } else {
            // The view is removed, destroyed and nulled so the next back press takes the finish
            // branch.
            flLayout.removeView(webView);
            webView.destroy();
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            webView = null;
        }
    }

    public void initListeners() {
        llSettingConnectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        settingTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the title runs the same path as a saved Samsung token. It
                // returns false, so the long click is not consumed.
                saveDeviceToken("SamsungToken", "Samsung");
                return false;
            }
        });
    }

    private void onChooseCancel(DialogInterface dialog, int i) {
        // Cancel resets the adapter to the presenter's current deviceList before closing.
        adapter.setDevices(presenter.deviceList);
        dialog.cancel();
    }

    private void onConnectMenuClick(String pendingType, View view) {
        showChooseDeviceDialog(pendingType);
        popupWindow.dismiss();
    }

    private void onRemoveConfirmed(String pendingType, Dialog dialog, View view) {
        // An empty type only closes the dialog without asking the presenter to delete anything.
        if (waCare.isNotEmpty(pendingType)) {
            presenter.deleteDevice(pendingType);
        }
        dialog.cancel();
    }

    private void onResolveClick(HealthConnectionErrorResult error, DialogInterface dialog, int which) {
        // Resolution is tried only when the error offers one; the dialog closes either way.
        if (error.hasResolution()) {
            error.resolve(this);
        }
        dialog.dismiss();
    }

    private void onChooseConfirm(String pendingType, DialogInterface dialog, int which) {
        // Confirm asks the presenter to make this type the main device.
        presenter.updateMainDeviceSetting(pendingType);
        dialog.cancel();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void onRemoveMenuClick(String pendingType, View view) {
        removeDeviceDialog(pendingType);
        popupWindow.dismiss();
    }

    private void showChooseDeviceDialog(String pendingType) {
        // Skipped once the activity is finishing.
        if(!isFinishing()){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            // For Google Fit the dialog shows the display name from getTaiGoogleFit instead of the
            // stored key.
            String deviceName = pendingType.equals(waCare.getSharePreferencesModel().getGoogleFit())
                    ? waCare.getSharePreferencesModel().getTaiGoogleFit() : pendingType;
            AlertDialog dialog = alertDialog.setMessage(getString(R.string.familyChartAndShareActivity_textview_dialogChooseDevice, deviceName))
                    .setNegativeButton(getString(R.string.settingConnect_textView_cancel), this::onChooseCancel)
                    .setPositiveButton(getString(R.string.settingConnect_dialog_confirm), (dialog2, which) -> {
                        onChooseConfirm(pendingType, dialog2, which);
                    }).create();
            // Buttons are recolored in the show listener because AlertDialog creates its buttons
            // only when it is shown.
            dialog.setOnShowListener(dialogInterface -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
            });
            // The title color is set through an HTML font tag parsed by Html.fromHtml.
            dialog.setTitle(Html.fromHtml("<font color='#F08327'>" + getResources().getString(R.string.settingConnect_dialog_titleRemind) + "</font>"));
            // Taps outside the dialog do not close it; only the two buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void showHealthErrorDialog(HealthConnectionErrorResult error) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // This message is kept when the error has no resolution; otherwise the error code picks a
        // specific one.
        int msg = R.string.settingConnect_dialog_connectAvailable;
        if (error.hasResolution()) {
            switch (error.getErrorCode()) {
                case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
                    msg = R.string.settingConnect_dialog_requestInstall;
                    break;
                case HealthConnectionErrorResult.OLD_VERSION_PLATFORM:
                    msg = R.string.settingConnect_dialog_requsetUpgrade;
                    break;
                case HealthConnectionErrorResult.PLATFORM_DISABLED:
                    msg = R.string.settingConnect_dialog_requestEnable;
                    break;
                case HealthConnectionErrorResult.USER_AGREEMENT_NEEDED:
                    msg = R.string.settingConnect_dialog_requestAgree;
                    break;
                default:
                    msg = R.string.settingConnect_dialog_requestAvailable;
                    break;
            }
        }
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(R.string.ok,
                (dialog, which) -> onResolveClick(error, dialog, which));
        // A cancel button is offered only when the error can be resolved.
        if (error.hasResolution()) {
            alertDialog.setNegativeButton(R.string.settingConnect_textView_cancel, null);
        }
        alertDialog.show();
    }

    private void showRemindDialog() {
        if(!isFinishing()){
            // Not cancelable, so the confirm button is the only way to close the reminder.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.familyChartAndShareActivity_textview_remainContect))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.settingConnect_dialog_confirm), (dialog2, which) -> onButtenEvent(dialog2, which))
                    .create();
            dialog.setOnShowListener(dialogInterface -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
            });
            dialog.setTitle(Html.fromHtml("<font color='#F08327'>" + getResources().getString(R.string.settingConnect_dialog_titleRemind) + "</font>"));
            dialog.show();
        }
    }

    private void requestGoogleFitAuth() {
        FitnessManager fitnessManager = new FitnessManager();
        // With permissions it shows progress, subscribes and starts a sync; without them it only
        // requests permissions.
        if (fitnessManager.hasPermissions(this)) {
            progressBar.setVisibility(View.VISIBLE);
            new FitnessManager().subscribeAll(this);
            presenter.startGoogleFitSync(TimeUnit.DAYS);
        } else {
            // When a request-code-1 result comes back OK, onActivityResult runs the same
            // subscribe-and-sync steps.
            fitnessManager.requestPermissions(this);
        }
    }

    private static void onButtenEvent(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void initPresenter() {
        // context was set by initHeader, which onCreate runs first.
        presenter = new SettingConnectPresenter(this, new SettingConnectInteractor(), context);
        presenter.loadUsingDevice();
        // The recycler view is built after loadUsingDevice, and reads the presenter's device list
        // as it stands at that point.
        setupRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 starts the Google Fit sync; all others are
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        new FitnessManager().subscribeAll(this);
                        presenter.startGoogleFitSync(TimeUnit.DAYS);
                }
        }
    }

    private void setupRecyclerView() {
        rvConnectDevice.setHasFixedSize(true);
        rvConnectDevice.setItemAnimator(new DefaultItemAnimator());
        rvConnectDevice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A null presenter gives an empty starting list; headerView is handed to the adapter.
        adapter = new DeviceListAdapter(this, context, headerView, Optional.ofNullable(presenter).map(SettingConnectPresenter::getDeviceList).orElse(new ArrayList<>()));
        rvConnectDevice.setAdapter(adapter);
        // Adds a spacing decoration of 3 between rows, in the efefef color.
        rvConnectDevice.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
    }

    private void showDeviceMenuPopup(View view, String pendingType) {
        try {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.remove_device_dialog, null);
            TextView removeDevice = menuView.findViewById(R.id.remove_device);
            TextView connectDevice = menuView.findViewById(R.id.connect_device);
            menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The connect option is hidden for the type held in pendingType and for Gtech, leaving
            // only remove. Those popups are half the height of the two-option one: on a
            // 1600-pixel-high screen, 1600*3/40 = 120 versus 1600*3/20 = 240. On a 1080-pixel-wide
            // screen the popup is 1080/4 = 270 wide.
            if (this.pendingType.equals(pendingType)) {
                connectDevice.setVisibility(View.GONE);
                popupWindow = new PopupWindow(menuView, waCare.loadScreenInfo().getScreenWidth() / 4,
                        waCare.loadScreenInfo().getScreenHeight() * 3 / 40, true);
            } else {
                if (pendingType.equals("Gtech")) {
                    connectDevice.setVisibility(View.GONE);
                    popupWindow = new PopupWindow(menuView, waCare.loadScreenInfo().getScreenWidth() / 4,
                            waCare.loadScreenInfo().getScreenHeight() * 3 / 40, true);
                } else {
                    connectDevice.setVisibility(View.VISIBLE);
                    popupWindow = new PopupWindow(menuView, waCare.loadScreenInfo().getScreenWidth() / 4,
                            waCare.loadScreenInfo().getScreenHeight() * 3 / 20, true);
                }
            }
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set, even with a null bitmap, so outside taps can dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // Shifts the popup left by one and a half anchor widths and up by a third of its
            // height: a 100-by-60 anchor gives offsets -150 and -20.
            popupWindow.showAsDropDown(view, -view.getWidth()*3/2, -view.getHeight()/3);
            popupWindow.update();
            removeDevice.setOnClickListener(view1 -> onRemoveMenuClick(pendingType, view1));
            connectDevice.setOnClickListener(view12 -> onConnectMenuClick(pendingType, view12));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeDeviceDialog(String pendingType) {
        Dialog mDialog = new Dialog(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.setting_connect_dialog, null, false);
        // The no-title feature must be requested before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        // Color 0 is fully transparent, so only the custom layout's own background shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout itemLayout = mDialog.findViewById(R.id.measure_time_item_layout);
        TextView tvCencel = mDialog.findViewById(R.id.tv_cancel);
        TextView tvRemove = mDialog.findViewById(R.id.tv_remove);
        // Sized from the screen: 1600 high gives 1600*27/80 = 540, and 1080 wide gives 1080*11/12
        // = 990.
        itemLayout.getLayoutParams().height = waCare.loadScreenInfo().getScreenHeight() * 27 / 80;
        itemLayout.getLayoutParams().width = waCare.loadScreenInfo().getScreenWidth() * 11 / 12;
        tvCencel.setOnClickListener(view -> dismissDialog(mDialog, view));
        tvRemove.setOnClickListener(view -> onRemoveConfirmed(pendingType, mDialog, view));
        mDialog.show();
    }

    private void showConnectConfirmDialog() {
        if(!isFinishing()){
            // Keyed by the Google Fit value, with the same confirm text for both buttons and
            // orange colors, shown under the fragment tag "dialog".
            GeneralDialogFragment.newInstance(
                    waCare.getSharePreferencesModel().getGoogleFit(), R.string.SettingConnect_dialog_connectDeviceTitle,
                    R.string.SettingConnect_dialog_connectDeviceContent, -1,
                    getString(R.string.SettingConnect_dialog_connectDeviceConfirm),
                    getString(R.string.SettingConnect_dialog_connectDeviceConfirm),
                    R.color.waCare_f08327, R.color.waCare_f08327, false, false).show(getSupportFragmentManager(), "dialog");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebLogin(String key, String url) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A new WebView is created for each login and laid over flLayout at full size.
        webView = new WebView(context);
        webView.setLayoutParams(params);
        flLayout.addView(webView);
        // No cache, JavaScript on and the database off, so the login page runs its scripts without
        // reusing stored pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        webView.setWebViewClient(new FontWebViewClient(context) {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Brought to front so the spinner stays visible above the WebView.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // A desktop-browser user agent is set before the page is loaded.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        // The login page reports its result through a JavaScript alert
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A non-empty alert message is saved as the connection value for this key; an
                // empty one only shows a failure toast.
                if (waCare.isNotEmpty(message)) {
                    presenter.saveDeviceConnection(message, key);
                } else {
                    CommonHelper.showToast(context, getString(R.string.settingConnect_dialog_connectFail), Toast.LENGTH_LONG);
                }
                // The WebView is torn down and web storage and cookies are wiped, so the next
                // login starts with no saved session.
                flLayout.removeView(webView);
                webView.destroy();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                WebStorage.getInstance().deleteAllData();
                CookieManager.getInstance().removeAllCookie();
                webView = null;
                // Confirming and returning true stops the WebView from showing its own alert
                // dialog.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Holds the list header's layout; initHeader binds it to the inflated header view.
     */
    class SettingConnectHeader {
        @BindView(R.id.ll_connectHeader)
        LinearLayout llConnectHeader;
    }
}
