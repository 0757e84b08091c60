package com.selvedex.wacare.Setting.GTechScanningAdd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.GTechScanningDevice.GTechScanningDevice;

import java.util.concurrent.TimeUnit;
import rxview.ViewClicks;

/**
 * GTech Whiz Device Registration Detail Page
 *
 * <p>@BindView annotation (ButterKnife): Bind a field or method to the specified view ID
 */
public class GTechScanningAdd extends AppCompatActivity implements GTechScanningAddView {
    /**
     * The Application Context object
     */
    private WaCareCore core;
    /**
     * Presenter Object
     */
    private GTechScanningAddPresenter presenter;
    /**
     * Current Activity Context
     */
    private Context activityContext;
    /**
     * Loading Progress Bar Reference
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Back Button Reference
     */
    @BindView(R.id.iv_gtechAddBack)
    AppCompatImageView ivGtechAddBack;
    /**
     * GTech Whiz Name Display Label
     */
    @BindView(R.id.tv_gtechName)
    AppCompatTextView tvGtechName;
    /**
     * GTech Whiz ID Display Label
     */
    @BindView(R.id.tv_gtechId)
    AppCompatTextView tvGtechId;
    /**
     * GTech Whiz Type Display Label
     */
    @BindView(R.id.tv_gtechType)
    AppCompatTextView tvGtechType;
    /**
     * Agree Button Reference
     */
    @BindView(R.id.tv_gtechAgree)
    AppCompatTextView tvGtechAgree;

    /**
     * Shows an error state in the UI with the given error message.
     *
     * <p>This method must be executed on the UI thread using {@link #runOnUiThread(Runnable)}.
     * It hides the loading indicator and, if the message is non-empty, displays a toast message.
     *
     * @param msg The error message to display.
     */
    private void showErrorUi(String msg) {
        // hideLoading posts its own task to the UI thread, so the agree button is restored even
        // when no toast is shown.
        hideLoading();
        // An empty message only ends the loading state; core.isNotEmpty decides what counts as
        // empty.
        if (core.isNotEmpty(msg)) Toast.makeText(activityContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Displays the loading UI state by showing the progress bar and disabling the action button.
     *
     * <p>This method must be executed on the UI thread using {@link #runOnUiThread(Runnable)}.
     */
    private void showLoadingUi() {
        setLoadingState(true);
    }

    /**
     * Hides the loading UI state by restoring the layout and button to their idle state.
     *
     * <p>This method should be executed on the UI thread using {@link #runOnUiThread(Runnable)}.
     */
    private void hideLoadingUi() {
        setLoadingState(false);
    }

    /**
     * Initializes the activity components and prepares the screen for GTech Whiz device registration.
     *
     * <p>This method sets up the content view, binds UI components, retrieves the device id
     * from intent extras, and updates the displayed device information. It also initializes
     * the presenter and binds UI listeners.
     *
     * @param savedInstanceState If non-null, this activity is being re-initialized from a previous state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application class to be WaCareCore, and every later preference and
        // extra tag lookup goes through it.
        core = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);

        // FLAG_SECURE blocks screenshots of this page only when the stored flag is true. A flag
        // that was never stored reads as false.
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_gtech_scanning_add);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. readDeviceIntent writes to tvGtechId, so it must run after this.
        ButterKnife.bind(this);

        // If the intent has no device id, no presenter is created and the agree button does
        // nothing.
        readDeviceIntent();

        bindListeners();
    }

    /**
     * Reads the device information from the intent and initializes the UI and presenter.
     *
     * <p>This method retrieves the GTech Whiz device identifier from the intent extras,
     * assigns it to the corresponding UI component, and initializes the {@link GTechScanningAddPresenter}.
     */
    private void readDeviceIntent() {

        activityContext = GTechScanningAdd.this;

        // Without this extra, the presenter stays null and the id label keeps its layout text.
        if (getIntent().getStringExtra(core.getExtraTagModel().getGTechWhizTag()) != null) {

            String deviceId = getIntent().getStringExtra(core.getExtraTagModel().getGTechWhizTag());

            // Building the presenter starts the background fetch of the device list at once, so
            // the list may still be loading when the user taps agree.
            presenter = new GTechScanningAddPresenter(this, new GTechRepository(), activityContext, deviceId);

            tvGtechId.setText(deviceId);
        }
    }

    /**
     * Navigates to the GTech Whiz Device Scanning list screen.
     *
     * <p>This method starts the {@link GTechScanningDevice} activity and finishes
     * the current activity.
     */
    private void openDeviceList() {
        Intent intent = new Intent();
        intent.setClass(activityContext, GTechScanningDevice.class);
        startActivity(intent);
        // Finishing here removes this page from the back stack, so pressing back from the device
        // list does not return to it.
        finish();
    }

    /**
     * Registers UI event listeners such as button clicks.
     *
     * <p>This method binds click events for the agree button, throttled to one per
     * three seconds, and sets an on-click listener for the back button.
     */
    private void bindListeners() {
        CommonHelper.disposeSafely(
                ViewClicks.clicks(tvGtechAgree)
                        .throttleFirst(3L, TimeUnit.SECONDS)
                        .subscribe(o -> onAgreeClicked(o)));

        ivGtechAddBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Handles the click event of the agree button.
     *
     * <p>This method initiates the progress indicator and triggers
     * the subscription process through the presenter when clicked.
     *
     * @param o The emitted click event object.
     */
    private void onAgreeClicked(Object o) {
        // With no presenter the tap is ignored and the loading state never starts.
        if (presenter != null) {
            try {
                // showLoading only posts to the UI thread, and startSubscribe only queues work on
                // an executor. Failures in the later network calls are not caught by this try
                // block.
                showLoading();
                presenter.startSubscribe();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the click event of the back button.
     *
     * <p>This method finishes the current activity and returns to the previous screen.
     *
     * @param v The view that was clicked.
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Displays an error message on the UI thread.
     *
     * @param message The error message to display.
     */
    @Override
    public void showError(String message) {
        // The presenter calls these view methods from background and network callbacks, so each
        // one moves its work onto the UI thread.
        runOnUiThread(() -> showErrorUi(message));
    }

    /**
     * Navigates to the GTech Whiz Device Scanning list screen on the UI thread.
     */
    @Override
    public void navigateToDeviceList() {
        runOnUiThread(this::openDeviceList);
    }

    /**
     * Shows the loading indicator on the UI thread.
     */
    public void showLoading() {
        runOnUiThread(this::showLoadingUi);
    }

    /**
     * Hides the loading indicator on the UI thread.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(this::hideLoadingUi);
    }

    /**
     * Updates the UI state between loading and normal modes.
     *
     * <p>When loading is enabled, the progress bar is displayed and the agree button
     * is visually disabled. When loading is disabled, the progress bar is hidden and
     * the button returns to its active state.
     *
     * @param isLoading True to switch to loading state, false to restore normal state.
     */
    private void setLoadingState(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // While loading, the gray color replaces the ripple drawable, and the button is both
        // disabled and made non-clickable so repeat taps are ignored.
        tvGtechAgree.setBackgroundResource(isLoading ? R.color.waCareGray : R.drawable.ripple_gray_bg_orange);
        tvGtechAgree.setEnabled(!isLoading);
        tvGtechAgree.setClickable(!isLoading);
    }
}
