/*
 * Hosts the main screen: a five-tab ViewPager2 with swiping turned off, linked to a TabLayout
 * whose custom tab views hold an icon, a name and a chat-room count badge. onCreate injects
 * dependencies and builds the views. It may also schedule a jump to a tab and a target screen
 * described by notification extras, start a background public-IP lookup whose result goes to
 * analytics, and ask for notification permission. handleIntentFlow maps the launching intent's
 * module tag and event code to an activity, then stores a replacement intent whose notify index is
 * 0. Static fields (pager, screen sizes, pendingTabIndex) let other code switch tabs or read
 * sizes. A receiver active between onResume and onPause refreshes family data.
 */
package com.selvedex.wacare.MainPage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import base.BaseFragment;

import app.ui3.StringCallback;

import chatroom.ui.ChatRoomTabFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.ChatRooms.Model.ChatRoomViewModel;
import com.selvedex.wacare.Expert.FenmeViaRecommend.NewForumPostActivity;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaFragment;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Family.EmotionMessageDetail.EmotionMessageDetail;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyMMOHero;
import com.selvedex.wacare.Family.FamilyMissionReceiverList;
import com.selvedex.wacare.Family.FamilyMissionSenderList;
import com.selvedex.wacare.Family.FamilyPhotoAlbumReply;
import com.selvedex.wacare.Family.ManHealth.ManHealth;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.Family.FamilyMainFragment;
import com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment;
import com.selvedex.wacare.Home.HomeHealthNews.HomeHealthNews;
import com.selvedex.wacare.Home.HomeNotification.HomeNotification;
import com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.MaintainMessageModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.Setting.PelvoLixRecord.PelvoLixRecord;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;

import app.consult.ExpertUtil;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import app.dialog.CancerDialogFragment;
import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;

import app.expert2.ExpertSearchFragment;

import app.expert4.ExpertDao;

import app.family3.FamilyUtil;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.maintain.MaintainUtil;

import app.net.NetworkUtil;

import org.jetbrains.annotations.NotNull;

import injection.FragmentInjectorHost;

import app.sharing.ShareIntentUtil;
import androidx.paging.PagedList;

/**
 * Besides its own lifecycle, the activity acts as a callback target for several listeners:
 * maintenance results, general and cancer dialogs, the date picker, and StringCallback. Through
 * StringCallback it receives both the public-IP result and subscription or error events.
 */
public class WaCareMainActivity extends FragmentActivity implements
        FragmentInjectorHost, MaintainUtil.MaintainView, GeneralDialogFragment.OnButtonClickListener
        , CancerDialogFragment.CancerDialogListener, DatePickerFragment.OnDateSetListener, StringCallback {

    /**
     * Static, so it outlives any single instance; onCreate resets it to FALSE each time the
     * activity is created.
     */
    public static Boolean initialized = Boolean.FALSE;
    /**
     * Filled in initViews from the injected device info and read elsewhere as static values; they
     * stay 0 until the first initViews runs.
     */
    public static int screenHeight, screenWidth;

    /**
     * Created in setupViewPager as the page at index 0; the broadcast receiver and
     * onActivityResult only null-check it.
     */
    private HomeV2Fragment homeFragment;
    /**
     * Page at index 1, created in onCreate before initViews. Many callbacks reach its
     * friendsFragment, myHealthFragment and viewPager, so it must exist before any of them fire.
     */
    private FamilyMainFragment fragmentHolder;
    /**
     * Page at index 2, created in onCreate before setupViewPager adds it to the adapter.
     */
    private ExpertSearchFragment communityFragment;
    private TabLayout tabLayout;
    private FirebaseAnalytics analytics;

    // Tabs
    private String[] tabTitles;
    // Main pager; swiping between tabs is disabled
    public static ViewPager2 pager;
    private MainPagerAdapter pagerAdapter;

    /**
     * Icons for the off state, indexed by tab position. The order must match the order in which
     * setupViewPager adds pages: home, family, expert search, chat rooms, forum.
     */
    private int[] homeTabIconsOff = {R.drawable.ic_navigation_home_off, R.drawable.ic_navigation_family_off, R.drawable.ic_navigation_expert_off, R.drawable.ic_navigation_chat_off, R.drawable.systemtab_fenmevia_normal_30x30};
    /**
     * Icons for the on state, in the same order as the off icons. The page-change callback swaps
     * between the two arrays for each position.
     */
    private int[] homeTabIconsOn = {R.drawable.ic_navigation_home_on, R.drawable.ic_navigation_family_on, R.drawable.ic_navigation_expert_on, R.drawable.ic_navigation_chat_on, R.drawable.systemtab_fenmevia_clicked_30x30};
    /**
     * The number of tabs is taken from the icon array (5). The per-tab view arrays, the recolor
     * loop and tabTitles all assume the adapter also holds exactly this many pages.
     */
    private int tabCount = homeTabIconsOff.length;
    /**
     * Filled one slot at a time by createTabView as TabLayoutMediator builds each tab.
     * onPageSelected indexes every slot, so all tab views must exist before a page is selected.
     */
    private AppCompatImageView[] tabIcons = new AppCompatImageView[tabCount];
    private AppCompatTextView[] tabUnreadCounts = new AppCompatTextView[tabCount];
    private AppCompatTextView[] tabNames = new AppCompatTextView[tabCount];
    /**
     * Set by handleIntentFlow to the family inner page it switches to (0 or 2) and exposed
     * statically for other code to read.
     */
    public static int pendingTabIndex;
    private Context appContext;

    /**
     * Built in onCreate with the single action "family.newfamily" and passed to registerReceiver
     * in every onResume.
     */
    private IntentFilter receiverFilter;

    /**
     * Application object, cast in onCreate; nearly every method reads extra tags, client ID or
     * settings through it, so none may run before onCreate sets it.
     */
    WaCareCore core;
    @Inject
    ExpertDao settings;
    @Inject
    DeviceDAOModel deviceInfo;

    /**
     * Never assigned in this class beyond its null start value.
     */
    public WaCareApiAuthHeaderModel apiAuthHeader = null;

    /**
     * XORs each character with a key character, cycling through the key by index modulo its
     * length. For a 15-character IPv4 string the last character reuses key index 0. Applying the
     * method twice gives back the input. The result can contain non-printable characters.
     */
    public String xorWithKey(String text) {
        String key = "WaCare60281433";
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            result.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return result.toString();
    }

    /**
     * Fetches the public IP on a new named thread and passes the first line of the response to the
     * callback. The callback runs on that background thread, not the UI thread. Any IOException,
     * including a malformed URL, produces a null result instead.
     */
    private void fetchPublicIp(StringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL comes from the application's API path model, so core must already be
                    // set. onCreate calls this after assigning core.
                    URL url = new URL(core.getApiPathModel().getPublicIpUrl());
                    String ip;
                    // try-with-resources closes the reader and the underlying stream even when
                    // readLine throws.
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                        ip = in.readLine(); // 讀取 IP
                    }
                    // 在回調中返回 IP
                    callback.onResult(ip);
                } catch (IOException e) {
                    e.printStackTrace();
                    // onResult treats null the same as an empty string and logs nothing.
                    callback.onResult(null); // 若失敗可回傳 null
                }
            }
        }, "Thread-a").start();
    }

    /**
     * ViewModel Factory
     */
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    /**
     * Created in onCreate from the injected factory before initViews runs. The observer methods
     * return early while it is null, so creating it after initViews would silently skip the badge.
     */
    private ChatRoomViewModel chatRoomViewModel;

    /**
     * Observes the chat rooms for the current client ID and routes each list to the tab-3 badge.
     * It is called from createTabView when the tab at position 3 is built. Observing with this
     * activity as owner ties delivery to the activity lifecycle.
     */
    private void observeChatRooms() {
        String me = core.getClientModel().getClientID();
        if (CommonHelper.isNull(chatRoomViewModel)) return;
        try {
            // Any exception thrown while setting up the observation is caught and logged at level
            // 4. The badge then stays hidden.
            chatRoomViewModel.observeRoomById(me)
                    .observe(this, this::onChatRoomLoaded);
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("===WaCareMainActivity", "initLiveDataObserve onError: " + e, 4);
        }
    }

    private void onChatRoomLoaded(PagedList<ChatRoom> rooms) {
        // runOnUiThread runs at once when already on the main thread, which is where LiveData
        // delivers, and posts otherwise.
        runOnUiThread(() -> updateChatRoomBadge(rooms));
    }

    private void updateChatRoomBadge(PagedList<ChatRoom> rooms) {
        updateUnreadCount(3, rooms);
    }

    /**
     * Acts only for tab index 3; any other index is ignored. The number shown is the size of the
     * room list, not a sum of per-room counts. For example, 0 rooms hides the badge, 12 shows
     * "12", and 1500 shows "999+".
     */
    public void updateUnreadCount(int tabIndex, PagedList<ChatRoom> rooms) {
        if (tabIndex == 3) {
            int unreadCount = CommonHelper.isNotEmptyCollection(rooms) ? rooms.size() : 0;
            // Numbers up to 999 are shown as written; anything larger is capped to the text
            // "999+".
            CommonHelper.setTextAsync(tabUnreadCounts[tabIndex], unreadCount <= 999 ? String.valueOf(unreadCount) : "999+");
            CommonHelper.setVisibilitySafe(tabUnreadCounts[tabIndex], unreadCount == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A second observation on the same view model using observeRooms. Its callback,
     * onChatRoomsChanged, does nothing with the list, and failures are logged like in
     * observeChatRooms.
     */
    private void startListenChatRoom() {
        String me = core.getClientModel().getClientID();
        if (CommonHelper.isNull(chatRoomViewModel)) return;
        try {
            chatRoomViewModel.observeRooms(me)
                    .observe(this, latestList -> onChatRoomsChanged(latestList));
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("===WaCareMainActivity", "startListenChatRoom onError: " + e, 4);
        }
    }

    private static void onChatRoomsChanged(List latestList) {
    }

    /**
     * Broadcast receiver that ignores every broadcast.
     */
    private BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        // Empty body; this receiver is not registered anywhere.
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Broadcast, refreshes the family friend list or a friend's info on family events.
     */
    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the eventCode extra defaults to -1, and the method returns before
            // the module switch.
            int eventCode = intent.getIntExtra("eventCode", -1);
            String module = intent.getStringExtra("module");
            // The sender ID key comes from the extra-tag model; only event 3 uses it, to load that
            // friend's info.
            String senderId = intent.getStringExtra(core.getExtraTagModel().getSenderId());
            String senderName = intent.getStringExtra(core.getExtraTagModel().getUserName());
            String senderPic = intent.getStringExtra(core.getExtraTagModel().getUserPic());
            new CommonHelper().logMessage("===WaCareMainActivity", "WaCareMain onReceive eventCode: " + eventCode, 2);
            new CommonHelper().logMessage("===WaCareMainActivity", "WaCareMain onReceive module: " + module, 2);

            CommonHelper.isNotNull(homeFragment);
            if (eventCode == -1) {
                return;
            }
            // Only the "family" module is handled. Event 1 reloads the whole friend list and event
            // 3 loads one friend; other events are ignored.
            switch (module) {
                case "family":
                    switch (eventCode) {
                        case 1:
                            // friendsFragment is reached through fragmentHolder, so the family
                            // page object must already exist. It does once onCreate has run.
                            fragmentHolder.friendsFragment.refreshFriends();
                            break;
                        case 3:
                            fragmentHolder.friendsFragment.loadFriendInfo(senderId);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Shows a full-screen transparent dialog with a title and body. It is called from
     * handleIntentFlow for notice event 2.
     */
    private void showHomeAlert(String title, String content) {
        // Stored in a field so the close handler can compute how long the dialog was open.
        lastAlertTime = System.currentTimeMillis();

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.show_home_alert, null);
        // Built with the app's full-screen transparent style; the inflated layout becomes its
        // entire content.
        final Dialog alertDialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);

        AppCompatTextView confirm = (AppCompatTextView)promptsView.findViewById(R.id.confirm);
        AppCompatTextView tv_title = (AppCompatTextView)promptsView.findViewById(R.id.title);
        AppCompatTextView tv_content = (AppCompatTextView)promptsView.findViewById(R.id.content);
        AppCompatImageView close = (AppCompatImageView)promptsView.findViewById(R.id.closeShowHomeAlert);


        tv_title.setText(title);
        tv_content.setText(content);

        // Closing cancels the dialog and logs an OpenPushNotification analytics event. The event
        // carries the user ID, the title, start and end times in milliseconds, and the duration in
        // whole seconds. For example, a dialog open for 12.5 s logs Duration 12.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("UserId", core.getClientModel().getClientID());
                bundle.putString("Type", "OpenPushNotification");
                bundle.putString("OS", "Android");
                bundle.putString("Title", title);
                // Integer division truncates the milliseconds, so any stay under one second logs
                // 0.
                bundle.putLong("Duration", (System.currentTimeMillis() - lastAlertTime) / 1000);
                bundle.putLong("StartTime", lastAlertTime);
                bundle.putLong("EndTime", System.currentTimeMillis());
                analytics.logEvent("OpenPushNotification", bundle);
            }
        });

        // The confirm button shares the body text through a share sheet and leaves the dialog
        // open.
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareIntentUtil.shareText(v.getContext(), content, "\u5206\u4eab");
            }
        });


        alertDialog.setContentView(promptsView);
        // Back and outside taps do not dismiss the dialog, so the close icon is the only way out.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Written by showHomeAlert and read by its close handler.
     */
    private long lastAlertTime = 0;
    /**
     * Shows an indefinite snackbar with a custom layout. One button only dismisses it; the other
     * opens the system notification settings. It needs R.id.coordinatorLayout in the content view,
     * so it must run after setContentView.
     */
    private void showNotificationSettingsSnackbar() {
        // The empty message and LENGTH_INDEFINITE leave the custom view as the only content. The
        // snackbar stays until a button dismisses it.
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.coordinatorLayout), "", Snackbar.LENGTH_INDEFINITE);

        // The cast relies on Snackbar's root view being a SnackbarLayout, which is where the
        // custom view is added below.
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so its root layout params are not resolved against the
        // snackbar.
        View snackbarView = inflater.inflate(R.layout.custom_snackbar, null);

        Button button1 = (Button) snackbarView.findViewById(R.id.snackbar_action1);
        // The first button only dismisses the snackbar.
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });

        // The second button picks a settings screen by API level and then dismisses the snackbar.
        Button button2 = (Button) snackbarView.findViewById(R.id.snackbar_action2);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent notificationIntent;
                // API 33 and above opens this app's notification settings with
                // FLAG_ACTIVITY_NEW_TASK. API 26–32 opens the same screen without that flag. Below
                // 26 it opens the notification-listener settings, which take no package extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // 開啟通知顯示設定頁面
                    notificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // EXTRA_APP_PACKAGE tells the settings screen which app's notifications to
                    // show.
                    notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE,
                            getPackageName());
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // 開啟通知使用權限設定頁面
                    notificationIntent = new Intent(
                            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                } else {
                    // 開啟通知顯示設定頁面
                    notificationIntent = new Intent(
                            Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE,
                            getPackageName());
                }
                // Started from this activity's context; the settings screen returns here on back.
                startActivity(notificationIntent);
                snackbar.dismiss();
            }
        });

        // Adds the custom view on top of the snackbar's default content instead of replacing it.
        layout.addView(snackbarView);
        snackbar.show();
    }

    /**
     * On API 26 and above, this checks whether the app's notifications are enabled. Below 26, it
     * reads the secure setting and treats it as enabled when it lists this package.
     */
    private boolean isNotificationListenerEnabled() {
        // From API 26 the check is whether the app's notifications are turned on, not whether a
        // listener is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
        String listeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        // A substring check on the stored value; a null setting counts as not enabled.
        return listeners != null && listeners.contains(getPackageName());
    }



    /**
     * On API 33 and above, requests POST_NOTIFICATIONS when it is not yet granted. Below 33, it
     * shows the settings snackbar when notifications are off. registerForActivityResult must be
     * called before the activity reaches STARTED, so this has to stay on the onCreate path.
     */
    private void requestNotificationPermission() {
        // 要求使用者允许弹出通知(android 13)
        ActivityResultLauncher<String> requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // A denied request falls through to the settings snackbar, so the user gets a
                    // second route to enable notifications.
                    onNotificationPermissionResult(isGranted);
                });

        // Only API 33 has the runtime notification permission; earlier versions go through the
        // settings check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The result comes back asynchronously to onNotificationPermissionResult.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            // Below API 33 no dialog can be requested, so the snackbar that links to settings is
            // the only prompt.
            if(!isNotificationListenerEnabled()) {
                // 要求使用者开启Notification Listener权限
                showNotificationSettingsSnackbar();
            }
        }
    }

    /**
     * Creates the home fragment and fills the adapter in fixed order: home 0, family 1, expert
     * search 2, chat rooms 3, forum 4. Other code relies on these indices, such as result 300
     * choosing 1, the badge on 3 and showFenmeViaTab choosing 4.
     */
    private void setupViewPager(ViewPager2 mViewPager) {
        homeFragment = new HomeV2Fragment();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // fragmentHolder and communityFragment are created in onCreate before this runs; adding a
        // null here would fail once ViewPager2 asks for that position.
        pagerAdapter.addFragment(homeFragment);
        pagerAdapter.addFragment(fragmentHolder);
        pagerAdapter.addFragment(communityFragment);
        pagerAdapter.addFragment(new ChatRoomTabFragment());
        pagerAdapter.addFragment(new FenmeViaFragment());
        // initViews sets the same adapter on the pager again right after this call.
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Inflates one tab view and stores its icon, badge and name in the per-position arrays that
     * the page callback and badge update use later. Position 0 starts with the on icon because
     * initViews selects page 0. Every badge starts hidden.
     */
    private View createTabView(int position) {
        View homeTabIcon = LayoutInflater.from(this).inflate(R.layout.home_tab_icon, null);
        tabIcons[position] = (AppCompatImageView)homeTabIcon.findViewById(R.id.iv_homeTabIcon);
        tabUnreadCounts[position] = (AppCompatTextView) homeTabIcon.findViewById(R.id.tv_homeTabUnReadCount);
        tabNames[position] = (AppCompatTextView)homeTabIcon.findViewById(R.id.tabName);
        CommonHelper.setVisibilitySafe(tabUnreadCounts[position], View.GONE);
        // Only position 0 starts highlighted; onPageSelected corrects icons and colors on every
        // later selection.
        if (position == 0) tabIcons[position].setImageResource(homeTabIconsOn[position]);
        else if (position == 3) {
            tabIcons[position].setImageResource(homeTabIconsOff[position]);
            // Building the chat tab's view also starts both chat-room observers, so they begin
            // only when TabLayoutMediator creates the tab at position 3.
            observeChatRooms();
            startListenChatRoom();
        } else {
            tabIcons[position].setImageResource(homeTabIconsOff[position]);
        }
        // tabTitles must have one entry per tab position; onCreate fills five.
        tabNames[position].setText(tabTitles[position]);
        return homeTabIcon;
    }

    /**
     * Routes results from launched activities. Request code 398 reloads health data whatever the
     * result code. The other codes act only on RESULT_OK: 300 switches to the family tab, 13
     * reloads the current user's friend entry and 15 passes back an RSA key model.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the RESULT_OK test, so a cancelled result for 398 still reloads health
        // data.
        if(requestCode == 398) {
            fragmentHolder.myHealthFragment.loadHealthData();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 20 and 21 read a time in seconds and a path from the result, then fall
                // through to codes 0 and 1. None of these cases changes anything beyond that.
                case 20:
                case 21:
                    // The stored value is in milliseconds; integer division turns it into whole
                    // seconds, so 2500 becomes 2. A missing extra gives 0.
                    int count = data.getIntExtra(core.getExtraTagModel().getTimeMillis(), 0)/1000;
                    String text = data.getStringExtra(core.getExtraTagModel().getPathName());
                    // falls through
                case 0:
                case 1:
                    CommonHelper.isNotNull(homeFragment);
                    break;
                // Selects the family page at index 1 without animation.
                case 300:
                    pager.setCurrentItem(1,false);
                    break;
                // Reloads friends using a one-element list containing the current client ID.
                case 13:
                    List<String> ids = new ArrayList<>();
                    ids.add(core.getClientModel().getClientID());
                    fragmentHolder.friendsFragment.loadFriendsByIds(ids);
                    break;
                // The model is read back from the result intent as a serialized extra under
                // "getRsaKeyModel" and passed to the friends fragment.
                case 15:
                    GetRsaKeyModel getRsaKeyModel = new GetRsaKeyModel();
                    getRsaKeyModel = (GetRsaKeyModel) data.getSerializableExtra("getRsaKeyModel");
                    fragmentHolder.friendsFragment.onRsaKeyLoaded(getRsaKeyModel);
                    break;
            }
        }
    }

    /**
     * Opens a family member's profile from the local friend database. For another user it builds a
     * fresh UserInfoModel from the stored nickname and picture and opens
     * FamilyInformationHealthActivity. For the current user it sends that user's status-ball data
     * as a string to FamilyChartAndShareMain. Tai events 21–28 in handleIntentFlow use it.
     */
    private void openFamilyInfo(UserInfoModel userInfoModel) {
        String userId = userInfoModel.getUserId();
        // getFriendById returns its result directly, so the lookup runs on the calling thread,
        // which is the main thread when called from handleIntentFlow.
        FamilyFriendDao familyDao= FamilyFriendDataBase.getInstance(appContext).familyFriendDao();
        FamilyFriend familyFriend;
        // The result depends on whether the ID matches the signed-in client ID.
        if (!userId.equals(core.getClientModel().getClientID()))
        {
            // The lookup result is used without a null check; the ID is expected to exist in the
            // local friend table.
            familyFriend = familyDao.getFriendById(userId);
            userInfoModel = new UserInfoModel();
            userInfoModel.setUserId(userId);
            userInfoModel.setUserNickName(familyFriend.getNickname());
            userInfoModel.setUserPicUri(familyFriend.getUserPicUri());
            Intent intentProfile = new Intent();
            intentProfile.setClass(appContext, FamilyInformationHealthActivity.class);
            intentProfile.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
            startActivity(intentProfile);
        }
        else
        {
            // The current user's own row is also read from the friend table, where its status-ball
            // object is stored.
            familyFriend = familyDao.getFriendById(core.getClientModel().getClientID());
            Intent intentProfile = new Intent();
            // The status-ball object is passed as its toString() form under the health-data tag.
            intentProfile.putExtra(core.getExtraTagModel().getTaiHealthDataTag(),familyFriend.getStatusBallObject().toString());
            intentProfile.setClass(appContext, FamilyChartAndShareMain.class);
            startActivity(intentProfile);
        }
    }

    /**
     * Callback from the permission launcher. A grant does nothing more; a denial shows the
     * snackbar that links to notification settings.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // 已同意使用通知
        } else {
            // 未同意使用通知
            // 要求使用者开启Notification Listener权限
            showNotificationSettingsSnackbar();
        }
    }

    /**
     * Used by the delayed back-key handler; it reads the static pager, which initViews sets.
     */
    private static void goToHomeTab() {
        pager.setCurrentItem(0, false);
    }

    /**
     * Lets other code open the forum tab at index 4. It does nothing while the static pager has
     * not been set yet.
     */
    public static void showFenmeViaTab() {
        ViewPager2 mainPager = pager;
        if (mainPager != null) {
            mainPager.setCurrentItem(4, false);
        }
    }

    /**
     * Android calls this only for configuration changes the activity declares as handled itself;
     * other changes recreate the activity through the normal lifecycle.
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restart through the init activity on any configuration change
        Intent temp = new Intent();
        // The extra tells the init activity that the restart came from the main activity.
        temp.setClass(WaCareMainActivity.this, WaCareInitActivity.class);
        temp.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");
        startActivity(temp);
        finish();
    }

    /**
     * The order matters: injection, then views, then the notification jump, the IP lookup and the
     * permission prompt. Each later step uses something an earlier one set, such as core, the
     * fragments, the view model or the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills the @Inject fields (DAO, device info, view-model factory, fragment injector)
        // before super.onCreate, so fragments restored during super.onCreate can already get their
        // injector from this host.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // The application object is cast to WaCareCore; everything that reads tags, client ID or
        // API paths depends on this assignment.
        core = (WaCareCore) getApplicationContext();
        // Reset on every creation of the activity, including the restart after a configuration
        // change.
        initialized = Boolean.FALSE;
        // Five titles, one per tab position. The first is a literal string and the rest are string
        // resources.
        tabTitles = new String[]{"課程", getResources().getString(R.string.healthData), getResources().getString(R.string.findExperts), getResources().getString(R.string.messages), getResources().getString(R.string.discussionForum)};
        analytics = FirebaseAnalytics.getInstance(this);

        // Reads a boolean from the shared-preferences file; a missing key counts as false.
        if (getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
                .getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            // When the stored flag is true, FLAG_SECURE stops the window from being captured in
            // screenshots or shown on non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.wacare_main);

        // The filter is built here but only used when onResume registers the receiver, so it must
        // be ready before the first resume.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("family.newfamily");
        // Stored as a Context field and cast back to Activity in handleIntentFlow for
        // startActivityForResult.
        appContext = this;
        fragmentHolder = new FamilyMainFragment();
        communityFragment = new ExpertSearchFragment();
        // Must come before handleNotifyIntent, because initViews builds tab 3, whose setup
        // observes this view model.
        chatRoomViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatRoomViewModel.class);
        // Builds the views and may schedule the notification jump; the fragments created just
        // above must already exist.
        handleNotifyIntent();

        // This activity is the callback, so the IP arrives in onResult on the lookup thread.
        fetchPublicIp(this);
        // Runs after setContentView because the fallback snackbar looks up R.id.coordinatorLayout.
        requestNotificationPermission();
    }

    /**
     * Views are always built here. The jump runs only when the intent carries a nonzero notify index.
     */
    private void handleNotifyIntent() {
        // The notify index is 1-based, and 0 (also the default when missing) means no jump. For
        // example, 3 later selects tab 2.
        int index = getIntent().getIntExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 0);
        initViews();
        // initViews has already run, so the pager and adapter exist when the delayed jump fires.
        if (index != 0) {
            scheduleNotifyFragmentJump();
        }
    }

    /**
     * Turns the 1-based notify index into a tab index and runs handleIntentFlow for it 100 ms
     * later on the main thread. The delay gives the pager and its tabs time to be laid out.
     */
    private void scheduleNotifyFragmentJump() {
        // The index is read again from the intent; an extra of 1 gives tab 0, and a missing extra
        // gives -1, which returns.
        int tabindex = getIntent().getIntExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(),0)-1;
        if(tabindex == -1){
            return;
        }
        // The no-argument Handler binds to the current thread's looper, which is the main looper
        // here because onCreate calls this.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> handleIntentFlow(tabindex), 100);
    }

    /**
     * Copies the screen size into static fields, sizes the tab bar, fills the pager and attaches
     * the tabs. Tab views are created during attach(), so the page-change callback registered
     * afterwards always finds them.
     */
    private void initViews() {
        // The device info comes from injection, so this must run after AndroidInjection.inject.
        screenHeight = deviceInfo.getScreenHeight();
        screenWidth = deviceInfo.getScreenWidth();
        new CommonHelper().logMessage("===WaCareMainActivity", "mDeviceDAOModel:" + new Gson().toJson(deviceInfo), 2);


        // These IDs must exist in R.layout.wacare_main, which onCreate sets before this call.
        tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        pager = (ViewPager2) findViewById(R.id.mainViewPager);
        // With user input turned off, tabs change only through setCurrentItem calls such as tab
        // taps, the back key, notifications and results.
        pager.setUserInputEnabled(false);
        ViewGroup.LayoutParams tabLayoutParams = tabLayout.getLayoutParams();
        // The tab bar height scales with screen height at 60 per 800, using integer division. For
        // example, 1600 gives 120 and 2340 gives 175.
        tabLayoutParams.height = screenHeight * 60 / 800;
        tabLayout.setLayoutParams(tabLayoutParams);

        // setupViewPager also stores the adapter in pagerAdapter before this line sets it.
        setupViewPager(pager);

        pager.setAdapter(pagerAdapter);

        // autoRefresh false means tabs are not rebuilt when the adapter changes, so createTabView
        // runs once per position. smoothScroll false makes tab taps jump straight to the page.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, false, false, (tab, position) -> {
            tab.setCustomView(createTabView(position));
        });
        // attach() creates all five tabs synchronously, calling createTabView for positions 0 to
        // 4.
        tabLayoutMediator.attach();

        // Registered after attach() so onPageSelected never indexes a tab slot that is still
        // empty.
        registerPageChangeListener();

        // Selects page 0 without animation, matching the on icon that createTabView gave position
        // 0.
        if (CommonHelper.isNotNull(pager)) pager.setCurrentItem(0, false);
    }

    /**
     * Highlights the selected tab and dims every other one on each page change. The orange color
     * and on icon mark the selected tab, and grey with the off icon marks the rest.
     */
    private void registerPageChangeListener() {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                // Every time the family page (index 1) is selected, it starts the beginner
                // missions setup through FamilyUtil.
                if(1 == index){
                    new FamilyUtil(appContext).initBeginnerMissions(fragmentHolder.friendsFragment, core, appContext);
                }
                // Hides the keyboard so one left open on the previous page does not carry over.
                CommonHelper.hideKeyboard(WaCareMainActivity.this);
                tabIcons[index].setImageResource(homeTabIconsOn[index]);
                tabNames[index].setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                // Walks all tabCount positions, so every tab view array needs an entry for each
                // position.
                for (int i = 0; i < tabCount; i++) {
                    if (i != index) {
                        tabNames[i].setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_898989, null));
                        tabIcons[i].setImageResource(homeTabIconsOff[i]);
                    }
                }
            }
        });
    }

    /**
     * Back on the home tab (0) asks whether to exit. Back on any other tab returns to home after
     * 100 ms. Other keys fall through with nothing done. The method always returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pager.getCurrentItem() == 0) {
            showExitDialog();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posted with a delay instead of switching at once.
            Handler mHandler = new Handler();
            mHandler.postDelayed(WaCareMainActivity::goToHomeTab, 100);
        }
        // Returns false for every key, including back, without calling super.onKeyDown.
        return false;
    }

    /**
     * Builds a non-cancelable exit confirmation: negative only closes the dialog, positive closes
     * it and finishes the activity. Buttons and title are colored orange.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) leaves the two buttons as the only way to close it.
        builder.setMessage(getString(R.string.wacareMain_dialog_exitWacare))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.wacareMain_dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getString(R.string.wacareMain_dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        // The dialog is created first so the show listener and the title can be set on it before
        // show().
        AlertDialog dialog = builder.create();
        // AlertDialog creates its buttons when it is shown, so getButton would return null before
        // this listener runs.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
            }
        });
        // The title is passed as HTML so the font tag sets its color.
        dialog.setTitle(Html.fromHtml("<font color='#F08327'>" + getResources().getString(R.string.wacareMain_dialog_titleNotice) + "</font>"));
        dialog.show();
    }

    /**
     * Selects the given tab, then opens a screen chosen by the launching intent's module tag and
     * event code. Most branches build the shared intent and set startPreparedIntent. Some start an
     * activity directly or only switch an inner page. Afterwards the stored activity intent is
     * replaced by one aimed at this class with notify index 0.
     */
    private void handleIntentFlow(int fragmentIndex){
        // The tab switch always runs, even when no module matches or nothing is opened.
        pager.setCurrentItem(fragmentIndex,false);
        // Several branches read friends from this DAO synchronously on the main thread.
        FamilyFriendDao familyDao = FamilyFriendDataBase.getInstance(appContext).familyFriendDao();
        // A single intent shared by most branches, started once after the switch when the flag is
        // set. It is reused at the end as the replacement activity intent.
        Intent intent = new Intent();
        // The module switch runs only when the intent carries both a user-info extra and a module
        // tag. The pelvoLix and deleteUser branches are reached only when there is no user-info
        // extra.
        if (getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()) != null) {
            // Without a module tag, nothing inside this branch runs, even when user info is
            // present.
            if (getIntent().getStringExtra(core.getExtraTagModel().getNotifyModuleTag()) != null) {
                // A missing event code defaults to 0, which goes to the default branch of most
                // inner switches.
                int eventCode = getIntent().getIntExtra(core.getExtraTagModel().getNotifyEventCodeTag(), 0);
                UserInfoModel userInfoModel = new UserInfoModel();
                FamilyFriend familyFriend;
                // A null tag becomes an empty string so the string switch can run; it is already
                // known to be non-null here.
                String moduleTag = CommonHelper.optionalOf(getIntent().getStringExtra(core.getExtraTagModel().getNotifyModuleTag())).orElse("");
                // Replaces the empty model with the one sent in the intent; the outer check
                // already requires it to be present.
                if (CommonHelper.isNotNull(getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()))) userInfoModel = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
                new CommonHelper().logMessage("===WaCareMainActivity", "handleIntentFlow moduleTag:" + moduleTag, 2);
                new CommonHelper().logMessage("===WaCareMainActivity", "handleIntentFlow eventCode:" + eventCode, 2);
                // Set when the prepared intent should be started after the switch
                boolean startPreparedIntent = false;
                // Each case below is one notification module; an unknown tag reaches the default
                // branch, which opens a family chat.
                switch (moduleTag) {
                    // When the shared user has no picture URI, it is filled from the local friend
                    // row before the family chat is opened.
                    case "shareData": {
                        UserInfoModel shareDataModel = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
                        // The friend row is assumed to exist when the picture is empty.
                        if (core.isEmptyString(shareDataModel.getUserPicUri())) {
                            shareDataModel.setUserPicUri(familyDao.getFriendById(shareDataModel.getUserId()).getUserPicUri());
                        }
                        Intent chatIntent = new Intent();
                        chatIntent.setClass(this, FamilyChatRoomActivity.class);
                        chatIntent.putExtra(core.getExtraTagModel().getUserInfoTag(), getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()));
                        startActivity(chatIntent);
                        break;
                    }
                    // Events 1 and 2 only switch the family fragment to inner page 0. Events 7, 9
                    // and 10 switch to inner page 2 and open the group chat. Any other event opens
                    // a one-to-one family chat.
                    case "family":
                        switch (eventCode) {
                            case 1:
                            case 2:
                                // Kept in a static field as well, so other code can see which
                                // inner page was chosen.
                                pendingTabIndex = 0;
                                if (CommonHelper.isNotNull(fragmentHolder)) {
                                    fragmentHolder.setCurrentPage(pendingTabIndex);
                                }
                                break;
                            // The group model is copied from the notification extras unchanged.
                            case 7:
                            case 9:
                            case 10:
                                pendingTabIndex = 2;
                                if (CommonHelper.isNotNull(fragmentHolder)) {
                                    fragmentHolder.setCurrentPage(pendingTabIndex);
                                }
                                intent.setClass(this, FamilyGroupChatRoomActivity.class);
                                intent.putExtra(core.getExtraTagModel().getGroupModelTag(), getIntent().getSerializableExtra(core.getExtraTagModel().getGroupModelTag()));
                                startPreparedIntent = true;
                                break;
                            // The one-to-one chat gets the user model from the notification.
                            default:
                                intent.setClass(this, FamilyChatRoomActivity.class);
                                UserInfoModel shareDataModel1 = new UserInfoModel();
                                shareDataModel1 = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
                                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), shareDataModel1);
                                startPreparedIntent = true;
                                break;
                        }
                        break;
                    // Event 1 opens the coupon screen; event 2 shows the in-app alert. Other
                    // events do nothing.
                    case "notice":
                        if (eventCode == 1) {
                            new CommonHelper().logMessage("===WaCareMainActivity", "NOTICE_EXPERIENCE_COUPON", 2);
                            intent.setClass(this, SettingCouponMainActivity.class);
                            String couponCode = getIntent().getStringExtra("couponCode");
                            intent.putExtra("isShowAnimation", true);
                            // The helper's return value replaces intent, so the coupon code and
                            // animation flag are applied to whatever intent it returns.
                            intent = WaCareInitActivity.getSettingCouponIntent(this, intent, couponCode, true);
                            startPreparedIntent = true;
                        } else if (eventCode == 2) {
                            Serializable messageInfo = getIntent().getSerializableExtra("messageInfo");
                            if (!CommonHelper.isNull(messageInfo)) {
                                ChatMessageModel messageModel = (ChatMessageModel) messageInfo;
                                if (CommonHelper.isNotBlank(messageModel.getName()) && CommonHelper.isNotBlank(messageModel.getText())) {
                                    showHomeAlert(messageModel.getName(), messageModel.getText());
                                }
                            }
                        }
                        break;
                    // Health module events. 15–18 and unknown codes open health news for result.
                    // 19 opens the group hero screen. 20 and 39 open a member profile. 21–28 call
                    // openFamilyInfo. 48 opens PVT. 55 opens the health screen with today's start
                    // time.
                    case "tai":
                        switch (eventCode) {
                            // Started for result with request code 1; onActivityResult takes no
                            // extra action for it beyond a null check.
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                // appContext holds this activity, which is why the cast to
                                // Activity works.
                                intent.setClass(appContext, HomeHealthNews.class);
                                ((Activity)appContext).startActivityForResult(intent, 1);
                                break;
                            // Requires the group model to carry a non-blank group ID and name;
                            // otherwise nothing opens.
                            case 19:
                                if (CommonHelper.isNotNull(getIntent().getSerializableExtra(core.getExtraTagModel().getGroupModelTag()))) {
                                    GroupListProfile groupListProfileModel = (GroupListProfile) getIntent().getSerializableExtra(core.getExtraTagModel().getGroupModelTag());
                                    if (CommonHelper.isNotBlank(groupListProfileModel.getFamilyGroupId()) && CommonHelper.isNotBlank(groupListProfileModel.getGroupName())) {
                                        intent.setClass(appContext, FamilyMMOHero.class);
                                        intent.putExtra("groupId", groupListProfileModel.getFamilyGroupId());
                                        intent.putExtra("groupName", groupListProfileModel.getGroupName());
                                        startPreparedIntent = true;
                                    }
                                }
                                break;
                            // Follows the same profile rule as openFamilyInfo but fills the shared
                            // intent instead of starting at once.
                            case 20:
                            case 39:
                                String memberUserId = userInfoModel.getUserId();
                                FamilyFriend shareDataModel1;
                                // Another user gets a rebuilt model with the stored nickname and
                                // picture; the current user gets their status-ball data sent to
                                // the chart screen.
                                if (!memberUserId.equals(core.getClientModel().getClientID()))
                                {
                                    UserInfoModel memberInfoModel = new UserInfoModel();
                                    shareDataModel1 = familyDao.getFriendById(memberUserId);
                                    memberInfoModel.setUserId(memberUserId);
                                    memberInfoModel.setUserNickName(shareDataModel1.getNickname());
                                    memberInfoModel.setUserPicUri(shareDataModel1.getUserPicUri());
                                    intent.setClass(appContext, FamilyInformationHealthActivity.class);
                                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), memberInfoModel);
                                }
                                else
                                {
                                    shareDataModel1 = familyDao.getFriendById(core.getClientModel().getClientID());
                                    intent.putExtra(core.getExtraTagModel().getTaiHealthDataTag(),shareDataModel1.getStatusBallObject().toString());
                                    intent.setClass(appContext, FamilyChartAndShareMain.class);
                                }
                                startPreparedIntent = true;
                                break;
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                                // openFamilyInfo starts its own activity, so startPreparedIntent
                                // stays false.
                                openFamilyInfo(userInfoModel);
                                break;
                            // Sends the notification's user model to PVTActivity unchanged.
                            case 48:
                                intent.setClass(appContext, PVTActivity.class);
                                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
                                startPreparedIntent = true;
                                break;
                            // Builds a new intent and starts it at once, so startPreparedIntent
                            // stays false.
                            case 55:
                                // Compares the notification's user ID with the signed-in client
                                // ID.
                                boolean isOtherUser = !userInfoModel.getUserId().equals(core.getClientModel().getClientID());
                                intent = new Intent();
                                intent.setClass(appContext, ManHealth.class);
                                // Passes the start time of today, formatted with the given pattern
                                // and taken from core.
                                intent.putExtra(core.getExtraTagModel().getStartTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime());
                                if (isOtherUser)
                                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
                                else
                                    intent.putExtra(core.getExtraTagModel().getUserId(), core.getClientModel().getClientID());
                                // Started directly, not through the shared flag.
                                appContext.startActivity(intent);
                                break;
                            // Unknown health events fall back to health news, started for result
                            // like 15–18.
                            default:
                                intent.setClass(this, HomeHealthNews.class);
                                ((Activity)appContext).startActivityForResult(intent, 1);
                                break;
                        }
                        break;
                    // Picks the sender list (1) or the receiver list (2) from the event code and
                    // whether the task came from another person.
                    case "task":
                        // When the flag is missing it defaults to true, meaning from another
                        // person.
                        boolean isFromOtherPerson = getIntent().getBooleanExtra(core.getExtraTagModel().getIsFromOtherTag(), true) ;
                        // Event 1 from another person gives 2 (receiver list). Event 1 not from
                        // another gives 1. Any other event reverses this: from another gives 1
                        // (sender list), not from another gives 2.
                        int moduleNum = (eventCode != 1 ? !isFromOtherPerson : isFromOtherPerson) ? 2 : 1;
                        switch (moduleNum){
                            case 1:
                                intent.putExtra(core.getExtraTagModel().getUserId(), userInfoModel.getUserId());
                                intent.putExtra(core.getExtraTagModel().getUserName(), userInfoModel.getUserNickName());
                                intent.putExtra(core.getExtraTagModel().getMissionFinishedPercentageTag(), -1);
                                intent.putExtra(core.getExtraTagModel().getMissionUnAcceptedTaskSumTag(), -1);
                                intent.putExtra(core.getExtraTagModel().getMissionAllTaskSumTag(), -1);
                                intent.putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime());
                                intent.setClass(appContext, FamilyMissionSenderList.class);
                                startPreparedIntent = true;
                                break;
                            case 2:
                                TaskGetInfoModel task = new TaskGetInfoModel();
                                task.setAssignmentId(userInfoModel.getUserId());
                                intent.putExtra(core.getExtraTagModel().getTaskDateTimeTag(), core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime());
                                intent.putExtra(core.getExtraTagModel().getTaskTag(), task);
                                intent.setClass(appContext, FamilyMissionReceiverList.class);
                                startPreparedIntent = true;
                                break;
                        }
                        break;
                    // Forum events. 3 opens notifications, 6 opens a topic, 7 opens a new post,
                    // and any other code opens a question by ID.
                    case "forum":
                        // NEW_TASK with CLEAR_TASK clears any existing task the target joins
                        // before starting it. The flags are set for every forum event.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        switch (eventCode){
                            // Event 3 opens the notification screen with no extra data.
                            case 3:
                                intent.setClass(this, HomeNotification.class);
                                startPreparedIntent = true;
                                break;
                            // Event 6 needs a non-blank healthTopicId.
                            case 6:
                                String healthTopicId = CommonHelper.optionalOf(getIntent().getStringExtra("healthTopicId")).orElse("");
                                // A blank topic ID returns from the method at once, so the tab is
                                // already switched but the stored intent is not replaced.
                                if (CommonHelper.isBlank(healthTopicId)) return;
                                intent.setClass(appContext,FenmeViaThemeActivity.class);
                                intent.putExtra("healthTopicId",healthTopicId);
                                intent.putExtra("healthTopicTab",1);
                                startPreparedIntent = true;
                                break;
                            // Event 7 forwards the notification's date-time string to the new-post
                            // screen.
                            case 7:
                                intent.setClass(appContext, NewForumPostActivity.class);
                                intent.putExtra(core.getExtraTagModel().getDataDateTime(), getIntent().getStringExtra(core.getExtraTagModel().getDataDateTime()));
                                startPreparedIntent = true;
                                break;
                            // The question screen needs a non-blank healthQuestionId; a blank one
                            // breaks out and nothing opens.
                            default:
                                String healthQuestionId = CommonHelper.optionalOf(getIntent().getStringExtra("healthQuestionId")).orElse("");
                                if (CommonHelper.isBlank(healthQuestionId)) break;
                                intent.putExtra("healthQuestionId",healthQuestionId);
                                intent.putExtra("healthTopicTab",1);
                                // originCommentId is forwarded only when present.
                                if (getIntent().getStringExtra("originCommentId") != null) {
                                    intent.putExtra("originCommentId", getIntent().getStringExtra("originCommentId"));
                                }
                                intent.setClass(this, FenmeViaQuestionActivity.class);
                                startPreparedIntent = true;
                                break;
                        }
                        break;
                    // Opens the video list for the "AllNewVideoLive" type with the notification's
                    // date time, started directly.
                    case "video":
                        intent.setClass(this, MoreVideoLiveV3Activity.class);
                        intent.putExtra("Type","AllNewVideoLive");
                        intent.putExtra(core.getExtraTagModel().getDataDateTime(), getIntent().getStringExtra(core.getExtraTagModel().getDataDateTime()));
                        appContext.startActivity(intent);
                        break;
                    // Looks up the sender's friend row first. Event 1 opens a photo's replies,
                    // event 2 an album's replies, and event 3 an emotion message detail.
                    case "comment": {
                        // The looked-up row is used only by event 3, for the nickname.
                        familyFriend = familyDao.getFriendById(userInfoModel.getUserId());
                        MyAlbumPayLoad albumPayLoad;
                        // Events 1 and 2 send the item as a MyAlbumPayLoad JSON holding only the
                        // row key, with fromView telling the reply screen whether it is a photo or
                        // an album.
                        switch (eventCode) {
                            case 1:
                                albumPayLoad = new MyAlbumPayLoad();
                                albumPayLoad.setRowKey(userInfoModel.getPhotoId());
                                intent = new Intent(appContext, FamilyPhotoAlbumReply.class);
                                intent.putExtra("fromView", "FROM_PHOTO_PHOTO");
                                intent.putExtra("albumItem", new Gson().toJson(albumPayLoad));
                                startPreparedIntent = true;
                                break;
                            // Same as event 1, but the row key is the album ID and fromView names
                            // the album.
                            case 2:
                                albumPayLoad = new MyAlbumPayLoad();
                                albumPayLoad.setRowKey(userInfoModel.getAlbumId());
                                intent = new Intent(appContext, FamilyPhotoAlbumReply.class);
                                intent.putExtra("fromView", "FROM_PHOTO_ALBUM");
                                intent.putExtra("albumItem", new Gson().toJson(albumPayLoad));
                                startPreparedIntent = true;
                                break;
                            // Passes the affect ID and the sender's nickname from the local friend
                            // row.
                            case 3:
                                intent.setClass(appContext, EmotionMessageDetail.class);
                                intent.putExtra(core.getExtraTagModel().getAffectIdTag(), userInfoModel.getAffectId());
                                intent.putExtra("nickName", familyFriend.getNickname());
                                startPreparedIntent = true;
                                break;
                        }
                        break;
                    }
                    // Opens the expert detail screen only for events 1, 2, 3, 4, 5, 8, 9, 11 and
                    // 14, and only when an expert object is attached. Other events do nothing.
                    case "consult":
                        new CommonHelper().logMessage("===WaCareMainActivity", "WaCareMain MODULE_TYPE_CONSUL" +"module:"+moduleTag+",eventCode:"+eventCode, 2);
                        // Both conditions must hold; a listed event without expertInfo opens
                        // nothing.
                        if ((eventCode == 1 || eventCode == 2 || eventCode ==3 || eventCode == 4|| eventCode == 5|| eventCode == 8|| eventCode == 9 || eventCode == 11 || eventCode ==14)
                                && CommonHelper.isNotNull(getIntent().getSerializableExtra("expertInfo"))) {
                            Expert expertInfo = (Expert) getIntent().getSerializableExtra("expertInfo");
                            String videoId = getIntent().getStringExtra("videoId");
                            intent.setClass(this, ExpertDetailActivity.class);
                            intent.putExtra("expertInfo", expertInfo);
                            // The deep-link model carries the video ID, which may be null when the
                            // extra is absent.
                            DeepLinkModel checkInfoModel = new DeepLinkModel<>();
                            checkInfoModel.setExpertVideoId(videoId);
                            // Events 11 and 14 mark the link as a video package; the other events
                            // leave the link type unset.
                            if (eventCode == 11 || eventCode == 14) checkInfoModel.setLinkType("ExpertVideoPackage");
                            intent.putExtra("deepLinkInfo", checkInfoModel);
                            appContext.startActivity(intent);
                        }
                        break;
                    // Event 6 opens the group chat through the shared flag. Any other event opens
                    // an expert chat when expertInfo is attached, or a one-to-one family chat
                    // otherwise, and starts it at once.
                    case "message":
                        // A fresh intent is made here, so the replacement intent stored at the end
                        // is this one.
                        if (eventCode != 6) {
                            intent = new Intent();
                            // Attaching expertInfo decides between an expert chat and a family
                            // chat.
                            if (CommonHelper.isNotNull(getIntent().getSerializableExtra("expertInfo"))) {
                                Expert expertInfo = (Expert) getIntent().getSerializableExtra("expertInfo");
                                intent.setClass(appContext, ExpertChatRoomActivity.class);
                                intent.putExtra("expertInfo", expertInfo);
                            } else {
                                intent.setClass(this, FamilyChatRoomActivity.class);
                                UserInfoModel uModel = new UserInfoModel();
                                uModel = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
                                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), uModel);
                            }
                            startActivity(intent);
                        } else {
                            // Forwards the group model from the notification unchanged.
                            intent.setClass(this, FamilyGroupChatRoomActivity.class);
                            intent.putExtra(core.getExtraTagModel().getGroupModelTag(), getIntent().getSerializableExtra(core.getExtraTagModel().getGroupModelTag()));
                            startPreparedIntent = true;
                        }
                        break;
                    // Opens the video-chat screen only when a message model is attached.
                    case "chatroom":
                        Serializable messageInfo = getIntent().getSerializableExtra("messageInfo");
                        if (!CommonHelper.isNull(messageInfo)) {
                            intent.putExtra("messageInfo", (ChatMessageModel) messageInfo);
                            // expertIntentSteps defaults to 400 when absent.
                            intent.putExtra("expertIntentSteps", getIntent().getIntExtra("expertIntentSteps", 400));
                            intent.setClass(this, ExpertVideoChatLawActivity.class);
                            startPreparedIntent = true;
                        }
                        break;
                    // Unmatched module tags are logged at level 4 and then open a one-to-one
                    // family chat with the notification's user model.
                    default:
                        new CommonHelper().logMessage("===WaCareMainActivity", "no match module", 4);
                        intent.setClass(this, FamilyChatRoomActivity.class);
                        UserInfoModel defaultUserModel = new UserInfoModel();
                        defaultUserModel = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
                        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), defaultUserModel);
                        startPreparedIntent = true;
                        break;
                }
                // The single start point for every branch that set the flag; branches that already
                // started an activity leave it false so nothing opens twice.
                if (startPreparedIntent) startActivity(intent);
            }
        } else if (getIntent().getStringExtra(core.getExtraTagModel().getNotifyModuleTag()) != null
                && getIntent().getStringExtra(core.getExtraTagModel().getNotifyModuleTag()).equals("pelvoLix")) {
            // Reached only when no user-info extra is present and the module tag is "pelvoLix".
            Intent pelvoLixIntent = new Intent();
            pelvoLixIntent.setClass(this, PelvoLixRecord.class);
            startActivity(pelvoLixIntent);
        } else if (getIntent().getStringExtra(core.getExtraTagModel().getNotifyModuleTag()) != null
                && getIntent().getStringExtra(core.getExtraTagModel().getNotifyModuleTag()).equals("deleteUser")) {
            // A "deleteUser" tag without user info reloads the friend list.
            fragmentHolder.friendsFragment.refreshFriends();
        }
        // Runs on every path that does not return early, after any activity has already been
        // started with the same object.
        intent.setClass(this, WaCareMainActivity.class);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 0);
        // With the notify index now 0, a later read of this activity's intent no longer leads to a
        // tab jump.
        setIntent(intent);
    }

    /**
     * A gotoIndex above 0 switches to that tab and resets the family fragment's inner pager to
     * page 0. Otherwise the intent is only stored with setIntent, and no notification jump runs
     * from here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra defaults to -1 and 0 is not above 0, so both go to setIntent.
            if (intent.getIntExtra("gotoIndex", -1) > 0) {
                pager.setCurrentItem(intent.getIntExtra("gotoIndex", -1), false);
                // fragmentHolder is assumed to exist; only its inner pager is null-checked.
                ViewPager familyPager = fragmentHolder.viewPager;
                if (familyPager != null) {
                    familyPager.setCurrentItem(0);
                }
            } else {
                // Later getIntent calls see this intent; handleIntentFlow is not called for it.
                setIntent(intent);
            }
        }
    }

    /**
     * Registration happens in every onResume and is balanced by onPause, so the receiver only gets
     * broadcasts while the activity is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; the filter only
        // matches "family.newfamily".
        registerReceiver(notifyReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(notifyReceiver);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Maintenance result callback. It logs the form as JSON, computes the shutdown flag and the
     * expert maintenance message on the calling thread, and posts both to the UI thread.
     */
    @Override
    public void showMaintainData(MaintainDataFormModel maintainDataFormModel) {
        new CommonHelper().logMessage("===WaCareMainActivity", "maintainDataForm result:" + new Gson().toJson(maintainDataFormModel), 2);
        // Both values are computed before posting; only the onMaintainResult call runs on the UI
        // thread.
        runOnUiThread(() -> onMaintainResult(ExpertUtil.isServiceShutDown(this, core, maintainDataFormModel),
                MaintainUtil.getExpertMaintainData(maintainDataFormModel)));
    }

    private void onMaintainResult(Boolean isMaintain,MaintainMessageModel maintainMessage) {
    }

    /**
     * Forwards the picked date unchanged to the family health fragment.
     */
    @Override
    public void onDateSet(DatePickerFragment fragment, int year, int month, int day) {
        fragmentHolder.myHealthFragment.setSelectedDate(year, month, day);
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        // Only dialogs tagged "TUNGPersonal" or "TUNGHealth" are forwarded to the health fragment;
        // any other positive click is ignored.
        if (dialog.getTag().equals("TUNGPersonal") || dialog.getTag().equals("TUNGHealth")) {
            fragmentHolder.myHealthFragment.onPositiveClicked(dialog);
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
    }

    @Override
    public void onDialogConfirmed(final CancerDialogFragment dialog) {}

    /**
     * Fragments reach Dagger through this host interface to get the injector filled in onCreate.
     */
    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Set by AndroidInjection.inject in onCreate; fragmentInjector() hands it out.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * StringCallback subscription hook; the disposable is handed over on the UI thread.
     */
    @Override
    public void onSubscribe(Disposable d) {
        // Posted to the UI thread because the handling may show a toast.
        runOnUiThread(() -> addDisposable(d));
    }

    private void addDisposable(Disposable d) {
        // Passes the activity context and the disposable to
        // NetworkUtil.showOfflineToastAndDispose.
        new NetworkUtil().showOfflineToastAndDispose(appContext, d);
    }

    /**
     * Errors from StringCallback producers are only logged at level 4 with their tag.
     */
    @Override
    public void onError(Throwable e, String tag) {
        new CommonHelper().logMessage("===WaCareMainActivity", tag + " onError: " + e, 4);
    }

    // Logs the user's public IP, XOR-encoded, to analytics
    @Override
    public void onResult(String data) {
        // A null or empty IP from the lookup logs nothing. Otherwise the event holds the user ID,
        // type, OS and the XOR-encoded IP. This runs on the lookup thread, not the UI thread.
        if (!(data == null || data.isEmpty())) {
            Bundle bundle = new Bundle();
            bundle.putString("UserId", core.getClientModel().getClientID());
            bundle.putString("Type", "UserIP");
            bundle.putString("OS", "Android");
            bundle.putString("IP", xorWithKey(data));
            analytics.logEvent("UserIP", bundle);
        }
    }

    // Adapter for the viewpager
    class MainPagerAdapter extends FragmentStateAdapter {

        /**
         * Keeps the fragment instances created up front; createFragment returns the stored object
         * for each position instead of building a new one.
         */
        private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

        public MainPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        /**
         * Order of addition sets each fragment's tab position, so setupViewPager's order must
         * match the icon and title arrays.
         */
        public void addFragment(BaseFragment fragment) {
            fragments.add(fragment);
        }
        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the same instance each time; a position outside 0 to size-1 would throw
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }
    }
}
