/*
 * Shows home notices in a RecyclerView inside a pull-to-refresh SpringView, with a read-all dialog
 * and an in-page web view for lottery notices. The DAOs and the view-model factory are filled in
 * by HomeNotificationInjector, and initViews reads them, so they must be set by then. initViews
 * builds the presenter and observes what the view model's getNotices returns; each PagedList that
 * arrives creates the adapter on first use and is submitted to it. The presenter and adapter call
 * back through HomeNoticeViewListener to toggle the spinner, switch views, report errors and open
 * notifications. While webView is set, back closes that page instead of leaving the screen.
 */
package com.selvedex.wacare.Home.HomeNotification;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedList;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.family3.ErrorUtil;
import app.family3.SpaceItemDecoration;
import app.home.notice2.HomeNoticeViewModel;
import app.homenotice.HomeNoticeDao;
import app.notification3.HomeNoticeAdapter;
import app.notification3.HomeNoticeHelper;
import app.notification3.HomeNoticeViewListener;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;

import java.util.HashMap;

import util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeNotification extends AppInjectBaseActivity implements HomeNoticeViewListener {

    /**
     * Tag for the log call in observeNotices.
     */
    private static String LOG_TAG = "===HomeNotification";

    private HomeNoticeViewModel viewModel;
    /**
     * Set to this activity in onCreate before initViews, which passes it to the SpringView header,
     * the footer and the presenter.
     */
    private Context context;
    /**
     * Protected so the injector in this package can set it; onCreate also assigns it from the
     * application context.
     */
    protected WaCareCore waCareCore;
    private HomeNoticeAdapter adapter;
    /**
     * Non-null only while a lottery page is open. The back key and the back button use it to
     * choose between closing the page and finishing.
     */
    private WebView webView;
    /**
     * These protected fields are not assigned in this class; HomeNotificationInjector fills them.
     */
    protected FamilyFriendDao cacheDao;

    protected DeviceDao notificationDao;

    protected HomeNoticeDao homeNoticeDao;

    protected ViewModelProvider.Factory viewModelFactory;

    /**
     * Created in initViews; its constructor checks homeNoticeDao, so the DAO must be injected
     * first.
     */
    private HomeNotificationPresenter presenter;

    /**
     * Filled in when ButterKnife.bind runs, which also wires onViewClicked to this image.
     */
    @BindView(R.id.healthNewsBack)
    ImageView healthNewsBack;

    @BindView(R.id.fl_homeNotifiactionTitle)
    FrameLayout flHomeNotifiactionTitle;

    @BindView(R.id.fl_homeNotifiactionMain)
    FrameLayout flHomeNotifiactionMain;

    @BindView(R.id.rv_homeNotifiaction)
    RecyclerView rvHomeNotifiaction;

    @BindView(R.id.pb_homeNotifiactionLoading)
    ProgressBar pbHomeNotifiactionLoading;

    @BindView(R.id.springView_homeNotice)
    SpringView springView;

    @BindView(R.id.vs_homeNotification)
    ViewSwitcher vsHomeNotification;

    @BindView(R.id.readAll)
    AppCompatTextView readAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加入防攝影機設置
        waCareCore = (WaCareCore) getApplicationContext();
        // The lock preference is read before setContentView, and a missing value defaults to
        // false. FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean lock = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel()
                .getIsOpenScreenshot(), false);
        if (lock) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_home_notification);
        // Must follow setContentView, since binding looks up views in the layout just set, and
        // initViews uses the bound fields.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on: it either tears down the open lottery page or finishes
        // with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonHelper.isNotNull(webView)) {
                webView.destroy();
                webView.setVisibility(View.GONE);
                // Clearing the field means the next back press finishes the screen.
                webView = null;
            } else {
                this.setResult(RESULT_OK);
                this.finish();
            }
        }
        return false;
    }

    @OnClick({R.id.healthNewsBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same two-step behaviour as the back key: the first press closes an open page, and a
            // later press returns RESULT_OK and finishes.
            case R.id.healthNewsBack:
                if (CommonHelper.isNotNull(webView)) {
                    webView.destroy();
                    webView.setVisibility(View.GONE);
                    webView = null;
                } else {
                    this.setResult(RESULT_OK);
                    this.finish();
                }
                break;
        }
    }

    private void initViews() {
        // Without the bound SpringView nothing below runs, including the view model and presenter
        // setup.
        if (CommonHelper.isNull(springView)) return;

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down reloads after 100 ms: it shows the spinner and observes the notices
                // again, and onNoticesLoaded then ends the refresh animation.
                new Handler().postDelayed(this::reloadNotices, 100);
            }

            @Override
            public void onLoadmore() {
                // A pull-up loads nothing; it only ends the footer animation after 800 ms.
                new Handler().postDelayed(this::finishRefresh, 800);
            }

            private void finishRefresh() {
                springView.onFinishFreshAndLoad();
            }

            private void reloadNotices() {
                startLoading();
                observeNotices();
            }
        });

        springView.setHeader(new AliHeader(context, true));
        springView.setFooter(new AliFooter(context, false));

        readAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReadAllDialog();
            }
        });

        try {
            // A missing factory or a failed lookup only prints a stack trace. viewModel then stays
            // null, and observeNotices logs instead of observing.
            NullChecks.requireNonNull(viewModelFactory);
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeNoticeViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built before the first observe because setupRecyclerView hands the presenter to the
        // adapter.
        presenter = new HomeNotificationPresenter(this, context, waCareCore, homeNoticeDao);
        observeNotices();
    }


    private void observeNotices() {

        try {
            // Any exception here, including a null viewModel, is printed and logged through
            // CommonHelper rather than thrown.
            NullChecks.requireNonNull(viewModel);
            viewModel
                    .getNotices(this)
                    .observe(this, this::onNoticesLoaded);
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage(LOG_TAG, "initLiveDataObserve onError: " + e,
                    4);
        }
    }

    /**
     * Runs for every list the observer delivers, and first ends any running refresh or load-more
     * animation.
     */
    public void onNoticesLoaded(@NotNull PagedList<HomeNoticeModel> receivedHomeNoticeResource) {

        try {
            if (CommonHelper.isNotNull(springView)) {
                springView.onFinishFreshAndLoad();
            }

            // The adapter is created on the first delivery and reused afterwards. If the
            // RecyclerView is not bound, a new adapter is built on each delivery but never
            // attached, so the list is still submitted to it.
            if (CommonHelper.isNull(rvHomeNotifiaction) || CommonHelper.isNull(adapter)) {
                setupRecyclerView();
            }

            if (CommonHelper.isNull(adapter)) {
                return;
            }

            runOnUiThread(() -> showNotices(receivedHomeNoticeResource));

        } catch (Exception error) {
            ErrorUtil.logError(error);
        }
    }

    private void hideLoadingDelayed() {
        // The spinner hides 2 seconds after this call, not at once.
        if (CommonHelper.isNotNull(pbHomeNotifiactionLoading))
            pbHomeNotifiactionLoading.postDelayed(this::hideLoading, 2000L);
    }

    private void hideLoading() {
        // No null check is needed here because the only caller, hideLoadingDelayed, has already
        // checked.
        pbHomeNotifiactionLoading.setVisibility(View.GONE);
    }

    private void showNotices(PagedList<HomeNoticeModel> homeNoticeModelResource) {
        // The caller guarantees adapter is non-null.
        adapter.submitList(homeNoticeModelResource);
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Needs presenter to exist already; this activity is passed as the view listener.
        adapter = new HomeNoticeAdapter(homeNoticeDao, cacheDao, context,
                presenter, waCareCore, this);

        if (CommonHelper.isNotNull(rvHomeNotifiaction)) {
            rvHomeNotifiaction.setHasFixedSize(true);
            rvHomeNotifiaction.setLayoutManager(llm);
            rvHomeNotifiaction.setAdapter(adapter);
            // The divider is added once, because this block runs only while adapter is still null
            // and then sets it.
            rvHomeNotifiaction.addItemDecoration(new SpaceItemDecoration(
                    3, Color.parseColor("#EFEFEF"),
                    0));
        }
    }

    private void showErrorToast(String errorMessage) {

        // Hides the spinner at once, even when the message is empty and no toast is shown.
        pbHomeNotifiactionLoading.setVisibility(View.GONE);

        if (waCareCore.isNotEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        if (CommonHelper.isNotNull(pbHomeNotifiactionLoading)) {
            pbHomeNotifiactionLoading.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyState() {
        // onLoadStart shows child 1 and onLoadFinish shows child 0; both then schedule the spinner
        // to hide.
        vsHomeNotification.setDisplayedChild(1);
        stopLoading();
    }

    private void showContentState() {
        vsHomeNotification.setDisplayedChild(0);
        stopLoading();
    }

    @Override
    public void stopLoading() {
        // These listener callbacks post to the UI thread because the presenter delivers errors
        // from a background executor.
        runOnUiThread(this::hideLoadingDelayed);
    }

    @Override
    public void startLoading() {
        runOnUiThread(this::showLoading);
    }

    @Override
    public void onTabSelected(int position0) {

    }

    @Override
    public void onNoticesUpdated() {
        // Observes the notices again, then schedules the spinner to hide.
        observeNotices();
        stopLoading();
    }

    @Override
    public void onLoadStart() {
        runOnUiThread(() -> showEmptyState());
    }

    @Override
    public void onLoadFinish() {
        runOnUiThread(() -> showContentState());
    }

    @Override
    public void openNotification(NotificationModel notificationModel) {

        // Reads lotteryNumber from the notification's additional body args; a null model, content
        // or args map is replaced by an empty HashMap before the lookup.
        String lotteryNumber = app.notification3.NotificationBuilder.getMapString(Optional.ofNullable(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap<>()), "lotteryNumber", null);

        runOnUiThread(() -> showLotteryWebView(lotteryNumber));
    }

    private void showLotteryWebView(String lotteryNumber) {
        // A notification without a lottery number opens nothing.
        if (CommonHelper.isBlank(lotteryNumber)) {
            return;
        }

        // The number is copied to the clipboard, with a resource string as the second argument,
        // before the page opens.
        waCareCore.copyToClipboard(lotteryNumber
                , context.getString(R.string.waCareFirebaseMessagingService_textView_drawLotsToast)
                , context);
        // Kept in the field so the back handling can destroy it later.
        webView = new WebView(context);

        // The page URL is built from the host, the forum API path and the lottery path held by the
        // app core; the client's access token is passed along with it.
        HomeNoticeHelper
                .setupWebView(context, flHomeNotifiactionMain, webView, pbHomeNotifiactionLoading
                        , waCareCore.getApiPathModel().getHost() +
                                waCareCore.getApiPathModel().getForumApiNew() +
                                waCareCore.getApiPathModel().getLotteryPath()
                        , waCareCore.getClientModel().getAccess_token());
    }

    @Override
    public void onError(@Nullable String message) {
        runOnUiThread(() -> showErrorToast(message));
    }

    private void showReadAllDialog() {

        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.read_all_alert, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);

        AppCompatTextView readAllClose = dialogView.findViewById(R.id.readAllClose);
        AppCompatTextView readAllOk = dialogView.findViewById(R.id.readAllOk);
        readAllClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        readAllOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner, then asks the presenter to mark every notice read for this
                // client, with this activity as the listener for the outcome.
                startLoading();
                presenter.markAllAsRead(waCareCore.getClientModel().getClientID()
                        , HomeNotification.this);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        // The dialog is not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.show();

    }

}
