/*
 * Android screen that finds out which of the device's phone contacts already relate to the user
 * and sends SMS invitations to the rest. Tapping connect builds a Firebase long dynamic link and
 * shortens it. On success it stores the short URL in inviteUrl, asks for contacts permission and
 * reads the phone book. Numbers are normalised against FamilyAddfriendPhoneFriend.countryCode,
 * uploaded as contact updates and sent to a relationship lookup. The reply puts matched contacts
 * in filteredFriends and those with code -14 in potentialFriends, and the next-step and send-SMS
 * buttons move between those two lists. Contact reading starts only after the short link succeeds,
 * so inviteUrl is already filled when an SMS request is built.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.InviteFriendAdapter;
import app.callback.ActivityLauncher;
import app.display2.UserInfoDao;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import observer.ApiObserver;
import postoffice.PostOfficeApi;
import callback.SearchRequester;
import app.api2.FamilyService;
import stream.ListStream;
import java.util.stream.Collectors;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.UserInfoRepository;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.InviteFriendProfileModel;
import com.selvedex.wacare.Family.Model.PostOfficeRequestModel;
import com.selvedex.wacare.Family.Model.ThirdPartyInviteFriendModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.ContactUpdateModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Passes itself to InviteFriendAdapter as the ActivityLauncher, so the adapter's openPage calls
 * arrive here and toggle the send-SMS button.
 */
public class FamilyAddNewFriend extends AppInjectBaseActivity implements ActivityLauncher {

    /**
     * Set to this activity in onCreate; used for toasts, resource strings, the link builder and
     * the network observers.
     */
    private Context context;
    @BindView(R.id.tv_connect_contact)
    AppCompatTextView tvConnectContact;
    @BindView(R.id.tv_FamilyAddNewFriendSkip)
    AppCompatTextView tvFamilyAddNewFriendSkip;
    @BindView(R.id.tv_toolbar)
    AppCompatTextView tvToolbar;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_empty_hint)
    AppCompatTextView tvEmptyHint;
    @BindView(R.id.lin_hint_content)
    LinearLayout linHintContent;
    @BindView(R.id.lin_potential_invite_hint)
    LinearLayout linPotentialInviteHint;
    /**
     * Filled by generateInvitationLink when connect is tapped, and later copied into the SMS
     * request content.
     */
    private String invitationCode;
    @BindView(R.id.tv_connect_send_sms)
    AppCompatTextView tvConnectSendSms;
    @BindView(R.id.tv_next_step)
    AppCompatTextView tvNextStep;
    @BindView(R.id.rv_contact)
    RecyclerView rvContact;

    /**
     * Read only by the 301 branch of showPermissionDialog, which passes it on to
     * handleInviteSentIf.
     */
    private String pendingPhone = "";

    /**
     * Starts at -1 and is passed as the position argument in the same 301 dialog branch.
     */
    private int pendingRequestCode = -1;

    /**
     * Read from the launching intent in getIntentData and handed back to WaCareInitActivity in
     * navigateToMain.
     */
    private WaCareApiToken apiToken;
    /**
     * Both stay null until the relationship lookup replies, and each reply replaces them.
     * potentialFriends holds contacts matched with code -14. filteredFriends holds matches with
     * codes -20, -15 or -16.
     */
    private List<InviteFriendProfileModel> potentialFriends, filteredFriends;

    /**
     * Replaced each time setupContactList runs, so checked states from an earlier list are lost;
     * the send-SMS handler reads its checked states.
     */
    private InviteFriendAdapter contactAdapter;
    private ActivityLauncher adapterListener;

    /**
     * The application object, cast in onCreate; supplies the client model, preference names, API
     * hosts and locale.
     */
    protected WaCareCore waCareCore;
    /**
     * Stays empty until the shortened link comes back, then goes into the SMS content as the
     * invitation URL.
     */
    private String inviteUrl = "";

    /**
     * Exceptions from the helper are logged rather than thrown, so a missing view cannot crash a
     * network callback.
     */
    private void setProgressBarVisible(boolean enabled) {
        try {
            CommonHelper.setVisibleFlag(pbProgress, enabled);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "setProgressBar error", e);
        }
    }

    /**
     * Posts to the UI thread because observer callbacks can call this off the main thread.
     */
    private void setProgressBarOnUi(final boolean enabled) {
        runOnUiThread(() -> setProgressBarVisible(enabled));
    }

    private void setSentSmsLoadingOnUi(final boolean enabled) {
        runOnUiThread(() -> setSentSmsLoading(enabled));
    }

    /**
     * Drives the shared progress bar; there is no separate SMS spinner.
     */
    private void setSentSmsLoading(boolean enabled) {
        try {
            setProgressBarOnUi(enabled);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "setSentSMSLoading e:", e);
        }
    }

    /**
     * firebase shorten dynamic link, add complete listener
     *
     * @param invitationCodeStr invitation code, only written to the log
     */
    private void createShortLink(String invitationCodeStr) {
        // The argument is only logged. The link itself comes from buildInviteLongLink, and the
        // short result is saved in inviteUrl.
        new CommonHelper().logMessage("===FamilyAddNewFriend", "shortLinkTask invitationCodeStr:" + invitationCodeStr, Log.VERBOSE);
        // The complete listener runs for both outcomes: only a success stores inviteUrl and moves
        // on to the permission check, while both re-enable the connect button that
        // generateInvitationLink greyed out. The failure listener only logs.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(buildInviteLongLink()))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, task -> {
                    Uri shortLink;
                    if (task.isSuccessful()) {
                        shortLink = task.getResult().getShortLink();
                        task.getResult().getPreviewLink();
                        inviteUrl = shortLink.toString();
                        checkContactsPermission();
                    }
                    // Runs whether or not shortening succeeded, so a failed attempt leaves the
                    // connect button usable for a retry.
                    setProgressBarOnUi(false);
                    CommonHelper.setBackgroundRes(tvConnectContact, R.drawable.selectable_item_ripple_white_bg_orange);
                    CommonHelper.setViewEnabled(tvConnectContact, true);
                })
                .addOnFailureListener(e -> ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "shortLinkTask error:", e));
    }

    private void showPotentialUserOnUi() {
        runOnUiThread(() -> showPotentialUserFromContact());
    }

    /**
     * Switches the layout to the invite stage: the connect button, the hint and next-step are
     * hidden, and the invite hint, the send-SMS button and the list are shown.
     */
    private void showPotentialUserFromContact() {
        try {
            CommonHelper.setTextAsync(tvToolbar, getString(R.string.ContactAddfiendConnectStranger_TextView_title));
            CommonHelper.setVisibleFlag(tvConnectContact, false);
            CommonHelper.setVisibleFlag(linHintContent, false);
            CommonHelper.setVisibleFlag(linPotentialInviteHint, true);
            CommonHelper.setVisibleFlag(tvNextStep, false);
            CommonHelper.setVisibleFlag(tvConnectSendSms, true);
            CommonHelper.setVisibleFlag(rvContact, true);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "showPotentialUserFromContact error", e);
        }

    }

    private void showToastOnUi(String str) {
        runOnUiThread(() -> showToast(str));
    }

    private void showToast(String str) {
        try {
            CommonHelper.showToastAsync(context, CommonHelper.toSafeString(str));
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "showToast error:", e);
        }
    }

    private void showConnectUserOnUi() {
        runOnUiThread(() -> showConnectUserState());
    }

    /**
     * First stage after reading contacts. Next-step is shown but disabled, and the spinner stays
     * on until the relationship lookup enables it in onNext or onError.
     */
    private void showConnectUserState() {
        try {
            CommonHelper.setTextAsync(tvToolbar, getString(R.string.ContactAddfiendConnectUser_TextView_title));
            CommonHelper.setVisibleFlag(tvConnectContact, false);
            CommonHelper.setVisibleFlag(linHintContent, false);
            CommonHelper.setVisibleFlag(linPotentialInviteHint, false);
            CommonHelper.setVisibleFlag(tvNextStep, true);
            setButtonState(tvNextStep, false);
            CommonHelper.setVisibleFlag(rvContact, true);
            setProgressBarOnUi(true);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "setProgressBar error", e);
        }
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult; read and write are
     * requested together.
     */
    private void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(FamilyAddNewFriend.this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FamilyAddNewFriend.this,
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    1);
        } else {
            //取得聯絡人資料
            readContacts();
        }
    }

    /**
     * Runs on every path to the contact list. It reads every phone row, builds three parallel
     * lists per number, removes duplicates, then starts both the profile upload and the
     * relationship lookup.
     */
    private void readContacts() {
        showConnectUserOnUi();
        // Each row is one phone number, so a contact with two numbers yields two entries.
        Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // An empty phone book skips the lookup and goes straight to the invite stage with the
        // empty hint.
        if (cursor.getCount() > 0) {
            List<InviteFriendProfileModel> clientContactModelList = new ArrayList<>();
            List<ContactUpdateModel> contactUpdateModels = new ArrayList<>();
            List<String> nativePhones = new ArrayList<>();

            while (cursor.moveToNext()) {
                try {
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Spaces are removed before the length check, so "09 12" counts as four
                    // characters.
                    @SuppressLint("Range") String noStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "");
                    //noStr字串長度<4跳過不處理
                    if (noStr.length() < 4) {
                        // At least four characters are needed because the next step takes
                        // substring(0, 4).
                        continue;
                    }

                    // A number counts as carrying the country code when its first four characters
                    // equal countryCode and the fifth is not "-". Only a four-character
                    // countryCode can ever match.
                    String phoneStr = noStr;
                    //是否為國碼
                    boolean isIncludeNativeCode = phoneStr.substring(0, 4).equals(FamilyAddfriendPhoneFriend.countryCode) && !phoneStr.substring(4, 5).equals("-");

                    //有國碼
                    if (isIncludeNativeCode) {
                        // With the country code present, a trunk 0 right after it is also dropped:
                        // countryCode + "0912345678" becomes "912345678", and countryCode +
                        // "912345678" becomes "912345678".
                        if (phoneStr.substring(4, 5).equals("0")) {
                            phoneStr = phoneStr.substring(5, phoneStr.length());
                        } else {
                            phoneStr = phoneStr.substring(4, phoneStr.length());
                        }
                    } else {
                        // Local numbers lose a leading 0, so "0912345678" becomes "912345678"; any
                        // other local number is kept as is.
                        if (phoneStr.substring(0, 1).equals("0")) {
                            phoneStr = phoneStr.substring(1, phoneStr.length());
                        }
                    }
                    ContactUpdateModel contactUpdateModel = new ContactUpdateModel();
                    // The lookup list uses "countryCode-number" form, for example countryCode +
                    // "-912345678".
                    nativePhones.add(FamilyAddfriendPhoneFriend.countryCode + "-" + phoneStr.replaceAll(" ", ""));
                    InviteFriendProfileModel inviteFriendProfileModel = new InviteFriendProfileModel();
                    inviteFriendProfileModel.setUserNickName(name);
                    inviteFriendProfileModel.setNativeCode(FamilyAddfriendPhoneFriend.countryCode);
                    inviteFriendProfileModel.setPhone(phoneStr.replaceAll(" ", ""));
                    clientContactModelList.add(inviteFriendProfileModel);
                    // The update model's phone list holds exactly two elements for each row: the
                    // country code, then the normalised number.
                    contactUpdateModel.getPhone().add(FamilyAddfriendPhoneFriend.countryCode);
                    contactUpdateModel.getPhone().add(phoneStr);
                    contactUpdateModel.setNickname(name);
                    contactUpdateModels.add(contactUpdateModel);
                } catch (Exception e) {
                    // A row that throws is logged and skipped, and the loop continues with the
                    // next row; hiding the spinner here does not stop it.
                    ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "readContacts error:", e);
                    setProgressBarOnUi(false);
                }
            }
            cursor.close();

            // Plain distinct on the formatted strings, so two contacts sharing a number are sent
            // to the lookup once.
            List<String> mutableNativePhoneList = ListStream.of(nativePhones)
                    .distinct().collect(Collectors.toList());

            // Update models are de-duplicated by their two-element phone list before upload.
            List<ContactUpdateModel> mutableInviteNativePhoneList = ListStream.of(contactUpdateModels)
                    .distinctBy(ContactUpdateModel::getPhone).collect(Collectors.toList());

            // Display models are de-duplicated by number; onNext later matches them to lookup
            // results by country code plus number.
            List<InviteFriendProfileModel> deviceContactPhoneList = ListStream.of(clientContactModelList)
                    .distinctBy(InviteFriendProfileModel::getPhone).collect(Collectors.toList());

            //更新所有contact
            patchContactProfiles(mutableInviteNativePhoneList);
            //檢查所有contact與user的關係
            checkFamilyRelationship(mutableNativePhoneList, deviceContactPhoneList);

        } else {
            // The cursor is closed on both branches before any UI change.
            cursor.close();
            showContactsOrEmpty();
            setProgressBarOnUi(false);
        }
    }

    /**
     * 更新聯絡人資料
     *
     * @param phoneList 要更新的聯絡人
     */
    private void patchContactProfiles(List<ContactUpdateModel> phoneList) {

        // An empty or null list returns without a request.
        if (CommonHelper.isEmptyCollection(phoneList) || phoneList.size() == 0)
            return;

        // Replies are not shown to the user; the upload runs alongside the relationship lookup and
        // nothing on screen waits for it.
        ApiObserver contactProfileObserver = new ApiObserver<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<Object> value) {
                if (value.getStatusCode() <= 0) {
                    new StringBuilder().append(" patchContactProfileInEncryptAPI onNext error :").append(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("patchContactProfileInEncryptAPI onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };

        // Uses the current client ID and the de-duplicated update list.
        UserInfoRepository.getInstance().updateContactList(contactProfileObserver, context,
                waCareCore, waCareCore.getClientModel().getClientID(), phoneList, false);
    }


    /**
     * Only reached from the 301 dialog branch, which always passes true.
     */
    private void handleInviteSentIf(String phone, int position, boolean flag) {
        if (flag) {
            onInviteSent(phone, position);
        }
    }

    private void onInviteSent(String s, int i) {
    }

    /**
     * Greys and disables the connect button to block repeat taps until the link task completes in
     * createShortLink.
     */
    private void generateInvitationLink() {
        setProgressBarOnUi(true);
        CommonHelper.setBackgroundRes(tvConnectContact, R.color.waCareGray);
        CommonHelper.setViewEnabled(tvConnectContact, false);
        // Prefers the code on the in-memory client model and falls back to the stored user record
        // for the same client ID.
        invitationCode = waCareCore.isNotEmpty(waCareCore.getClientModel().getInvitationCode())
                ? waCareCore.getClientModel().getInvitationCode()
                : new UserInfoDao(this).findByFamilyId(waCareCore.getClientModel().getClientID()).getInvitationCode();
        createShortLink(invitationCode);
    }

    /**
     * build the long firebase dynamic link
     *
     * @return dynamic link uri
     */
    private String buildInviteLongLink() {
        // Builds the long link locally and makes no network call; shortening happens in
        // createShortLink. The target URL is the course host path with the two ids added as query
        // parameters by SearchRequester.
        Map<String, String> keysMap = new HashMap<>();
        keysMap.put("categoryId", "2573402601949");
        keysMap.put("consultId", "16796706096230");
        String url = SearchRequester.appendQueryParams(keysMap, context, waCareCore.getApiPathModel().getWaCourseHost() + "/expert-card/16796706096230/2573402601949/zh-TW");
        // The domain prefix comes from a string resource, and the Android fallback opens the same
        // target URL when the app is missing.
        String domain = context.getString(R.string.dynamicLinkDomain);
        String package_name = context.getPackageName();
        // This resource value is passed to the iOS parameters builder.
        String appStoreID = getString(R.string.dynamicAndroidParameters);
        DynamicLink.IosParameters.Builder iosParameters = new DynamicLink.IosParameters.Builder(appStoreID);
        iosParameters.setAppStoreId("APP_STORE_ID");

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix(domain)
                .setIosParameters(iosParameters.build())
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(package_name)
                                .setFallbackUrl(Uri.parse(url))
                                .build())
                .buildDynamicLink();
        // getUri returns the full long link that createShortLink then shortens.
        Uri dynamicLinkUri = dynamicLink.getUri();
        new StringBuilder().append("buildDynamicLink: ").append(dynamicLinkUri.toString());
        return dynamicLinkUri.toString();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Must come first, because the preference names used next come from this object.
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored flag is true, FLAG_SECURE blocks screenshots and screen recording of
        // this window; it is set before the layout is inflated.
        boolean isOpenScreenshot = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_add_new_friend);
        // Binding must follow setContentView so the @BindView fields resolve to the inflated
        // views.
        ButterKnife.bind(this);
        context = this;
        adapterListener = this;
        // getIntentData may call finish, but onCreate still runs initViews afterwards.
        getIntentData();
        initViews();
    }

    private void getIntentData() {
        try {
            // A missing extra, or one of the wrong type, ends in the catch: a toast, a jump to
            // PreviewHomeActivity and finish.
            apiToken = NullChecks.requireNonNull((WaCareApiToken) NullChecks.requireNonNull(getIntent().getSerializableExtra("waCareRequestToken")));
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "getIntentData error", e);

            CommonHelper.showToastAsync(this, "Token is empty!");
            startActivity(new Intent(this, PreviewHomeActivity.class));
            finish();
        }
    }

    private void initViews() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] AllPermission, int[] grantResults) {
        // Code 1 comes from checkContactsPermission. Only the first result, READ_CONTACTS, is
        // checked; a denial opens dialog 302, whose positive button asks again.
        if (requestCode == 1) {
            //允許存取聯絡人
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                readContacts();
            } else {
                showPermissionDialog(302);
            }
        }
    }

    private void showPermissionDialog(int requestCode) {
        // Code 302 picks the contacts message; any other code picks the SMS message.
        int stringId = (requestCode == 302) ? R.string.settingEmergencyContact_textView_dialogPermissionTitle : R.string.settingEmergencyContact_textView_dialogPermissionTitleSMS;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(stringId)
                .setPositiveButton(R.string.settingEmergencyContact_textView_dialogPermissionYES, (dialog1, which) -> {
                    // Positive button: 300 opens the app settings, 301 forwards the pending phone
                    // and 302 asks for contacts permission again. The negative button only closes
                    // the dialog.
                    if (requestCode == 300) {
                        waCareCore.openAppSettings(this);
                    } else if (requestCode == 301) {
                        handleInviteSentIf(this.pendingPhone, this.pendingRequestCode, true);
                    } else if (requestCode == 302) {
                        checkContactsPermission();
                    }
        })
                .setNegativeButton(R.string.settingEmergencyContact_textView_dialogPermissionNO, (dialog12, which) -> {
        }).create();
        dialog.show();
        // getButton returns null until the dialog is shown, so the buttons are recoloured after
        // show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 10 goes to the main screen; code 15 removes a row from the current list.
        if (requestCode == 10) {
            navigateToMain();
        } else if (requestCode == 15) {
            runOnUiThread(() -> {
                onAddFriendResult(data);
            });
        }
    }

    /**
     * Without a "deletePosition" extra the default is 0, so the first row is removed. A missing
     * adapter or a bad position is logged.
     */
    private void onAddFriendResult(Intent intent) {
        try {
            NullChecks.requireNonNull(contactAdapter);
            Integer deletePosition = intent.getIntExtra("deletePosition", 0);
            contactAdapter.removePerson(deletePosition);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "ADDFRIEND_REQUEST_CODE e:", e);
        }
    }

    @OnClick({R.id.tv_FamilyAddNewFriendSkip, R.id.tv_connect_contact,
            R.id.tv_next_step, R.id.tv_connect_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case (R.id.tv_FamilyAddNewFriendSkip):
                // Skip wipes every key in the app's shared preferences file before leaving.
                clearSharedPreferences();
                navigateToMain();
                break;
            case (R.id.tv_connect_contact):
                generateInvitationLink();
                break;
            case (R.id.tv_connect_send_sms):
                try {
                    // Receivers are the adapter's checked-state keys whose value is true; for
                    // example, {A=true, B=false} gives [A]. With no adapter, no request is sent.
                    PostOfficeRequestModel postOfficeRequestModel = new PostOfficeRequestModel();
                    PostOfficeRequestModel.Content content = new PostOfficeRequestModel.Content();
                    content.setInvitationCode(invitationCode);
                    content.setInvitationUrl(inviteUrl);
                    postOfficeRequestModel.setContent(content);
                    postOfficeRequestModel.setSender(waCareCore.getClientModel().getClientID());
                    postOfficeRequestModel.setTransport("SMS");
                    postOfficeRequestModel.setLanguage(waCareCore.getLocaleCode());

                    if (CommonHelper.isNotNull(contactAdapter)) {
                        postOfficeRequestModel.setReceivers(ListStream
                                .ofMap(NullChecks.requireNonNull(contactAdapter.getCheckedStates()))
                                .filter(entry -> isEntryChecked(entry))
                                .map(entry -> getEntryKey(entry))
                                .collect(Collectors.toList()));

                        // The transport string "SMS" is passed both here and inside the request
                        // model.
                        sendInvitePostOffice("SMS", postOfficeRequestModel);
                    }
                } catch (Exception e) {
                    ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "click send sms error:", e);
                    CommonHelper.showToastAsync(context, "send sms error, please try again");
                }
                break;
            case (R.id.tv_next_step):
                // 顯示推薦的friend名單
                showContactsOrEmpty();
                break;
        }
    }

    /**
     * 取得用戶聯絡人與自己和用戶聯絡人與Wacare好友的關係對照表
     *
     * @param phoneList              nativeCode-phone 格式的用戶聯絡人電話
     * @param deviceContactPhoneList 用戶聯絡人
     */
    public void checkFamilyRelationship(List<String> phoneList, List<InviteFriendProfileModel> deviceContactPhoneList) {
        // Sends every "code-number" string with the client ID and maps the reply back onto the
        // device contacts. Matched non-invite contacts stay on the first list, and code -14
        // contacts are set aside for invitation.
        new StringBuilder().append("checkFamilyRelationShipByPhoneNumber phoneList: ").append(new Gson().toJson(phoneList));
        new StringBuilder().append("checkFamilyRelationShipByPhoneNumber getClientID: ").append(waCareCore.getClientModel().getClientID());
        ApiObserver familyRelationshipObserver = new ApiObserver<HttpResult<ThirdPartyInviteFriendModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ThirdPartyInviteFriendModel> value) {
                new CommonHelper().logMessage("===FamilyAddNewFriend", "電話號碼 列表取得親友關係: " + new Gson().toJson(value), Log.VERBOSE);
                // Both lists are rebuilt for each reply, so an earlier reply leaves nothing
                // behind.
                filteredFriends = new ArrayList<>();
                potentialFriends = new ArrayList<>();
                // Each device contact is compared with every result; a match needs the contact's
                // country code plus number to equal the result's country code plus number.
                ListStream.of(deviceContactPhoneList)
                        .forEach(model -> {
                            List<InviteFriendProfileModel> resultFilter = ListStream
                                    .of(value.getPayLoad().getRelationshipResult())
                                    .filter(verifyValue -> {
                                        Integer relationship = verifyValue.getRelationship();
                                        // Only the codes -20, -15, -16 and -14 are kept. Code -14
                                        // also needs a non-null phone and country code on the
                                        // result.
                                        boolean isUserMember = relationship == -20;
                                        boolean isFriend = relationship == -15;
                                        boolean isRequestFriend = relationship == -16;
                                        boolean isInviteFriend = relationship == -14 && verifyValue.getPhone() != null && verifyValue.getNativeCode() != null;
                                        //若是已注册uniqueCode，更新暱稱及大頭照
                                        Boolean isRelationUniqueCode = (model.getNativeCode() + model.getPhone())
                                                .equals(verifyValue.getNativeCode() + verifyValue.getPhone());
                                        // A matching result that is not an invite overwrites the
                                        // contact's nickname and picture with the server's, so a
                                        // -15 match shows the server nickname.
                                        if (!isInviteFriend && isRelationUniqueCode) {
                                            model.setUserNickName(verifyValue.getUserNickName());
                                            model.setUserPicUri(verifyValue.getUserPicUri());
                                        }
                                        // Filters and updates in the same pass: a matched result
                                        // with another code still refreshes the nickname but is
                                        // dropped.
                                        return (isUserMember || isFriend || isRequestFriend || isInviteFriend) && isRelationUniqueCode;
                                    }).map(resultValue -> {
                                        Integer relationship = resultValue.getRelationship();
                                        // The server user id is copied onto the device contact
                                        // before the view type is chosen.
                                        model.setWacareId(resultValue.getUserId());
                                        if (relationship != null) {
                                            switch (relationship) {
                                                // Code -14 gets view type 4 and goes into
                                                // potentialFriends, and the following filter keeps
                                                // it out of filteredFriends. -15 maps to 1, -16 to
                                                // 2, and -20 or any other value to 0.
                                                case -14:
                                                    model.setViewType(4);
                                                    potentialFriends.add(model);
                                                    break;
                                                case -15:
                                                    model.setViewType(1);
                                                    break;
                                                case -16:
                                                    model.setViewType(2);
                                                    break;
                                                case -20:
                                                default:
                                                    model.setViewType(0);
                                                    break;
                                            }
                                        }
                                        return model;
                                    })
                                    .filter(filterValue -> 4 != filterValue.getViewType())
                                    .toList();

                            filteredFriends.addAll(resultFilter);
                        });
                new CommonHelper().logMessage("===FamilyAddNewFriend", "onNext resultFilter: " + new Gson().toJson(filteredFriends), Log.VERBOSE);

                // With related contacts, next-step is enabled and they are listed; with none, the
                // screen goes straight to the invite stage.
                if (CommonHelper.isNotEmptyCollection(filteredFriends) && filteredFriends.size() > 0) {
                    setButtonState(tvNextStep, true);
                    setupContactList(filteredFriends);
                } else {
                    showContactsOrEmpty();
                    setProgressBarOnUi(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure next-step is still enabled, so the user can move on to the invite
                // stage without the lookup.
                ErrorUtil.logThrowableWithTag("===FamilyAddNewFriend", "checkFamilyRelationship error:", e);
                setProgressBarOnUi(false);
                setButtonState(tvNextStep, true);
                showToastOnUi("load contacts error, please try again!");
            }

            @Override
            public void onComplete() {
                // onComplete also hides the spinner, so the spinner goes off on success as well as
                // on error.
                setProgressBarOnUi(false);
            }
        };
        // The lookup goes through FamilyService.removeGroupMembers with the "code-number" list,
        // and the reply is handled by the observer above.
        FamilyService.getInstance().removeGroupMembers(familyRelationshipObserver, waCareCore.getClientModel().getClientID(), phoneList, false);

    }

    /**
     * Called from next-step, from an empty phone book and from an empty lookup. A non-empty
     * potentialFriends is listed with send enabled; otherwise the list is hidden, the empty hint
     * is shown and send is disabled.
     */
    private void showContactsOrEmpty() {
        showPotentialUserOnUi();

        if (CommonHelper.isNotEmptyCollection(potentialFriends) && potentialFriends.size() > 0) {
            setupContactList(potentialFriends);
            setButtonState(tvConnectSendSms, true);
        } else {
            CommonHelper.setVisibleFlag(rvContact, false);
            CommonHelper.setVisibleFlag(tvEmptyHint, true);
            setProgressBarOnUi(false);
            setButtonState(tvConnectSendSms, false);
        }
    }

    /**
     * A fresh adapter in mode 2 with this activity as listener replaces the previous one along
     * with its checked states.
     */
    private void setupContactList(List<InviteFriendProfileModel> contactFriends) {
        contactAdapter = new InviteFriendAdapter(this, contactFriends, 2, adapterListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContact.setLayoutManager(linearLayoutManager);
        rvContact.setHasFixedSize(true);
        rvContact.setAdapter(contactAdapter);
        CommonHelper.setVisibleFlag(rvContact, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the skip path: preferences are cleared and the main screen opens. Every key
        // returns false, so none is marked as consumed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (tvFamilyAddNewFriendSkip != null)
                tvFamilyAddNewFriendSkip.performClick();
        }
        return false;
    }

    /**
     * Forwards the token received in getIntentData and asks WaCareInitActivity to start as the
     * main activity, with NEW_TASK and CLEAR_TOP.
     */
    public void navigateToMain() {
        Intent intent = new Intent();
        intent.setClass(this, WaCareInitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("waCareRequestToken", apiToken);
        intent.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");
        startActivity(intent);
    }

    /**
     * The map value is unboxed directly as the checked flag.
     */
    private static boolean isEntryChecked(Map.Entry<String, Boolean> entry) {
        return entry.getValue();
    }

    private static String getEntryKey(Map.Entry<String, Boolean> entry) {
        return entry.getKey();
    }

    /**
     * send sms by post office
     *
     * @param sms sending transport type
     */
    private void sendInvitePostOffice(@NotNull final String sms, @NotNull final PostOfficeRequestModel data) {

        // A blank transport or a null request returns without any loading state or toast.
        if (CommonHelper.isBlank(sms) || CommonHelper.isNull(data)) {
            return;
        }

        setSentSmsLoadingOnUi(true);
        ApiObserver postOfficeObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult response) {
                // Only a positive status counts as sent; then the success toast shows and skip is
                // clicked, which clears preferences and leaves the screen. Any other status shows
                // the error toast.
                if (response.getStatusCode() > 0) {
                    runOnUiThread(() -> {
                        try {
                            showToastOnUi(getString(R.string.ContactAddfiendConnectStranger_TextView_toast));
                            tvFamilyAddNewFriendSkip.performClick();
                        } catch (Exception e) {
                            ErrorUtil.logExceptionWithTag("===FamilyAddNewFriend", "apiPostOffice onNext:", e);
                        }
                        setSentSmsLoadingOnUi(false);
                    });

                } else {
                    showToastOnUi("send sms error, please try again!");
                    setSentSmsLoadingOnUi(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("===FamilyAddNewFriend", "apiPostOffice error:" + e, Log.INFO);
                e.printStackTrace();
                showToastOnUi("send sms error, please try again!");
                setSentSmsLoadingOnUi(false);
            }

            @Override
            public void onComplete() {
            }
        };

        PostOfficeApi.getInstance().sendPostOffice(postOfficeObserver, sms, data, true);

    }

    /**
     * Adapter callback: transferType 1 enables send with the orange background, and any other
     * value disables it and turns it grey. activity and type are not used.
     */
    @Override
    public void openPage(Activity activity, String type, int transferType) {
        boolean flag = transferType == 1;
        CommonHelper.setViewEnabled(tvConnectSendSms, flag);
        CommonHelper.setBackgroundRes(tvConnectSendSms, flag ? R.drawable.selectable_item_ripple_white_bg_orange : R.color.waCareGray);
    }

    /**
     * 清除所有 SharedPreferences 資料
     */
    private void clearSharedPreferences() {
        // Clears every key in the shared file, including the screenshot flag read in onCreate;
        // apply writes in the background.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Keeps the enabled state and background together, orange ripple when enabled and grey when
     * disabled, and posts to the UI thread for network callbacks.
     */
    private void setButtonState(AppCompatTextView view, boolean state) {
        runOnUiThread(() -> {
            CommonHelper.setViewEnabled(view, state);
            CommonHelper.setBackgroundRes(view, state ? R.drawable.selectable_item_ripple_white_bg_orange : R.color.waCareGray);
        });
    }

}
