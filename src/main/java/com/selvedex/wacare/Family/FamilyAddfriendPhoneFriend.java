/*
 * Shows a list of people the signed-in user can invite, built either from Facebook friends
 * (addFamilyFromType 1) or from phone contacts (type 2). In the Facebook path, the activity makes
 * sure a token exists and the user_friends permission was granted, then runs a Graph /friends
 * request and parses the result into profile models. It sends the Facebook ids to
 * FamilyService.updateGroupMembers and keeps the profiles whose returned relationship is -20, -15
 * or -16. In the contacts path, it gets an invitation code, builds and shortens a Firebase dynamic
 * link, and only then asks for the contacts permission. It reads and de-duplicates contacts,
 * uploads them, and matches them against FamilyService.removeGroupMembers results by country code
 * plus number. Both paths rebuild the shared friends list and then create the adapter. The adapter
 * reports taps back through ActivityLauncher.openPage, which sends an SMS invite, and the search
 * box filters the same friends list by nickname.
 */
package com.selvedex.wacare.Family;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.FamilyService;
import app.callback.ActivityLauncher;
import app.display2.UserInfoDao;
import app.family.adapter.InviteFriendAdapter;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import observer.ApiObserver;
import java.util.stream.Collectors;
import stream.ListStream;

import api.UserInfoRepository;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.InviteFriendProfileModel;
import com.selvedex.wacare.Family.Model.ThirdPartyInviteFriendModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.ContactUpdateModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to the adapter as the ActivityLauncher, so item actions in the list come back to
 * openPage.
 */
public class FamilyAddfriendPhoneFriend extends AppCompatActivity implements ActivityLauncher {

    private ImageView backButton;
    private TextView title;
    private SearchView searchView;
    private RecyclerView friendsRecycler;
    private ViewSwitcher loadingSwitcher;
    private AppCompatTextView noDataText;
    // 會透過 intent 傳入，用來判斷是 FB or Phone 哪個進入 AddFamilyFrom
    private int addFamilyFromType = 0;
    private CallbackManager callbackManager;
    /**
     * Null until the first relations response arrives, then replaced on every response;
     * filterFriends reads it, and the search listener only calls that once an adapter exists.
     */
    private List<InviteFriendProfileModel> friends;
    private WaCareCore core;
    private InviteFriendAdapter adapter;
    private Context context;
    private ActivityLauncher launcher;
    /**
     * A mutable static prefix that readContacts puts on every contact number; changing it affects
     * all later reads in the process.
     */
    public static String countryCode = "+886";
    /**
     * Last number and row chosen through openPage; sendSms receives the same values as parameters.
     */
    private String selectedPhone = "";
    private String invitationCode;
    /**
     * Stays empty until the short dynamic link is created; while it is empty, sendSms sends
     * nothing.
     */
    private String inviteLink = "";
    /**
     * -1 means no row is selected; sendSms only marks a row as sent when this is not -1.
     */
    private int selectedIndex = -1;
    private AccessToken accessToken;

    private AppCompatImageView searchIcon;

    /**
     * Builds the long Firebase dynamic link: the deep link is the dynamicLinks resource string
     * with the invitation code appended, wrapped with the configured domain prefix and Android
     * parameters; createShortLink then shortens it.
     */
    private String buildDynamicLinkUri(String invitationCode) {
        String deepLink = getString(R.string.dynamicLinks) + invitationCode;
        Uri dynamicLinkUri = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(deepLink))
                .setDomainUriPrefix(getString(R.string.dynamicLinkDomain))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(
                        getString(R.string.dynamicAndroidParameters))
                        .build())
                .buildDynamicLink().getUri();
        return dynamicLinkUri.toString();
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult checks for; if the permission is
     * already granted it skips the prompt and reads contacts right away.
     */
    private void requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, 1);
        } else {
            readContacts();
        }
    }

    /**
     * Must run after core is set in onCreate, because the view heights come from the screen info.
     */
    private void bindViews() {
        friendsRecycler = findViewById(R.id.addFamilyFromRecyclerView);
        backButton = findViewById(R.id.addFamilyFromBack);
        title = findViewById(R.id.addFamilyTitle);
        loadingSwitcher = findViewById(R.id.vs_loading);
        FrameLayout flTitle = findViewById(R.id.fl_addPhoneFriendTitle);
        FrameLayout flMain = findViewById(R.id.fl_addPhoneFriendMain);
        searchView = findViewById(R.id.sv_addPhoneFriendSearch);
        noDataText = findViewById(R.id.tv_addFamilyFromNoData);
        searchIcon = findViewById(R.id.iv_searchIcon);
        ViewGroup.LayoutParams flTitleLayoutParams = flTitle.getLayoutParams();
        // Integer math that multiplies before dividing; for a screen height of 2000 the title gets
        // 2000*3/40 = 150 px and the main area 2000*177/200 = 1770 px.
        flTitleLayoutParams.height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        ViewGroup.LayoutParams flMainLayoutParams = flMain.getLayoutParams();
        flMainLayoutParams.height = core.loadScreenInfo().getScreenHeight() * 177 / 200;

        // Finds the SearchView's internal text field through its platform id, so its hint and text
        // colours can be changed, which the SearchView API does not expose.
        TextView searchTextVIew = (EditText) searchView.findViewById(searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        //为TextView设置属性
        searchTextVIew.setHintTextColor(Color.WHITE);
        searchTextVIew.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
        searchTextVIew.setHint(getString(R.string.familyMMOFamilySearch_editText_hintText));
    }

    /**
     * A null token ends the activity. If user_friends was declined, it starts a second login that
     * asks only for that permission and fetches friends on success; otherwise it fetches friends
     * directly.
     */
    private void handleFacebookToken(final AccessToken accessToken) {
        if (accessToken != null) {
            Set<String> deniedPermissions = accessToken.getDeclinedPermissions();
            deniedPermissions.toString();
            // The user id is read from the SDK's current token, not from the token passed in.
            final String familyId = AccessToken.getCurrentAccessToken().getUserId();
            if (deniedPermissions.contains("user_friends")) {
                // Registers on the shared callbackManager; the result only arrives because
                // onActivityResult forwards it there.
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        AccessToken currentAccessToken = loginResult.getAccessToken();
                        requestFriendsGraph(currentAccessToken, familyId);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.toString();
                        finish();
                    }
                });
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends"));
            } else {
                requestFriendsGraph(accessToken, familyId);
            }
        } else {
            finish();
        }
    }

    /**
     * Request code 302 selects the contacts message and any other code the SMS message. Yes is
     * routed through onPermissionDialogYes with the same code, and No shows the empty state.
     */
    private void showPermissionDialog(int requestCode) {
        int msgId = (requestCode == 302) ?
                R.string.settingEmergencyContact_textView_dialogPermissionTitle :
                R.string.settingEmergencyContact_textView_dialogPermissionTitleSMS;

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msgId)
                .setPositiveButton(R.string.settingEmergencyContact_textView_dialogPermissionYES,
                        (d, w) -> onPermissionDialogYes(requestCode, d, w))
                .setNegativeButton(R.string.settingEmergencyContact_textView_dialogPermissionNO,
                        (d, w) -> onPermissionDialogNo(d, w))
                .create();

        // The dialog buttons only exist after show(), so the colours have to be set afterwards.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    /**
     * Builds a new adapter on every call, passing the view type mode and this activity as
     * launcher, then switches the ViewSwitcher to child 1 so the list replaces the loading view.
     */
    private void showFriends(List<InviteFriendProfileModel> friends) {
        adapter = new InviteFriendAdapter(this, friends, addFamilyFromType, launcher);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        friendsRecycler.setLayoutManager(manager);
        friendsRecycler.setHasFixedSize(true);
        friendsRecycler.setAdapter(adapter);


        loadingSwitcher.setDisplayedChild(1);
    }

    /**
     * addFamilyFromType 1 runs the Facebook flow and 2 runs the contacts flow; any other value
     * only sets the title listeners and leaves the loading view showing.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        intent.getStringExtra("addFamilyFrom");
        addFamilyFromType = intent.getIntExtra("addFamilyFromType", 0);
        // Listeners are attached before either flow starts, so back and search work while data is
        // loading.
        setupListeners();

        switch (addFamilyFromType) {
            case 1:
                title.setText(getString(R.string.familyAddFriendMain_textView_addFriendFacebook));
                // Without a token, it first logs in with public_profile; handleFacebookToken may
                // then trigger a second login for user_friends.
                boolean loggedIn = AccessToken.getCurrentAccessToken() != null;
                if (loggedIn) {
                    handleFacebookToken(AccessToken.getCurrentAccessToken());
                } else {
                    final List<String> permissions = Arrays.asList("public_profile");
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    accessToken = loginResult.getAccessToken();
                                    handleFacebookToken(accessToken);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onError(FacebookException exception) {
                                    exception.toString();
                                    finish();
                                }
                            });
                    LoginManager.getInstance().logInWithReadPermissions(this, permissions);
                }

                break;
            case 2:
                title.setText(getString(R.string.familyAddFriendMain_textView_addFriendConnection));
                loadInvitationCode();
                break;
        }
    }

    /**
     * Case-insensitive substring match on the nickname; the caller lowercases the query once. For
     * example, the query "an" matches "Anna".
     */
    private static boolean matchesNickname(String queryLower, InviteFriendProfileModel model) {
        String nickname = model.getUserNickName();
        return nickname.toLowerCase().contains(queryLower);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook callbackManager; without this, none of the
        // registered login callbacks would fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Facebook SDK is initialised before super.onCreate and before any AccessToken or
        // LoginManager use later in this method.
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences
                (core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean getnewstatus = sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE keeps the window out of screenshots and
        // screen recordings.
        if (getnewstatus) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.add_family_from);
        launcher = this;
        context = this;
        // Must exist before initFromIntent, which registers login callbacks on it.
        callbackManager = CallbackManager.Factory.create();
        bindViews();
        initFromIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. A denial opens the dialog with code 302, whose Yes
        // button requests the permission again.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readContacts();
            } else {
                showPermissionDialog(302);
            }
        }
    }

    /**
     * Does nothing until inviteLink is set. The message is the formatted string with the client
     * name and invitation code, followed by the short link, and it opens in the SMS app addressed
     * to the given number.
     */
    private void sendSms(String selectedPhone, int selectedIndex) {

        if (!inviteLink.equals("")) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + selectedPhone));
            String message = getString(R.string.familyAddfriendInvite_textView_URLWord, core.getClientModel().getClientName(), invitationCode) + inviteLink;
            smsIntent.putExtra("sms_body", message);
            ((Activity) context).startActivity(smsIntent);
            // Marks the row as sent right after the SMS app is launched, not after the message is
            // actually sent.
            if (adapter != null && selectedIndex != -1) {
                adapter.markItemSent(selectedIndex);
            }
        }
    }

    private void setupListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnSearchClickListener(this::onSearchOpened);
        searchView.setOnCloseListener(this::onSearchClosed);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // the list is only there once friends have been loaded
                if (adapter != null) {
                    // Filters the full friends list each time, so deleting the query brings back
                    // every entry.
                    adapter.setFriends(filterFriends(newText));
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as the text changes.
                return false;
            }
        });
    }

    private void onSearchOpened(View view) {
        title.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    private boolean onSearchClosed() {
        title.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        // Returning false lets the SearchView carry out its default close behaviour after the
        // title is restored.
        return false;
    }

    /**
     * Returns a new list and leaves friends unchanged, so earlier filters do not narrow later
     * ones.
     */
    public ArrayList<InviteFriendProfileModel> filterFriends(String query) {
        final String queryLower = query.toLowerCase();
        return new ArrayList<>(
                ListStream.of(friends)
                        .filter(model -> matchesNickname(queryLower, model))
                        .toList()
        );
    }

    /**
     * Called by the adapter through ActivityLauncher. It records the selection and sends the SMS
     * only when the number is not blank.
     */
    @Override
    public void openPage(Activity activity, String phoneNumber, int longClickItemPos) {
        selectedPhone = phoneNumber;
        selectedIndex = longClickItemPos;
        if (CommonHelper.isNotBlank(phoneNumber) && CommonHelper.isNotNull(longClickItemPos)) {
            sendSms(phoneNumber, longClickItemPos);
        }
    }

    /**
     * The ids arrive as one comma-separated string, which is sent to the service as a
     * single-element list.
     */
    public void loadFbRelations(final String idList, final ArrayList<InviteFriendProfileModel> inviteFriendProfileList) {
        final List<String> list = new ArrayList<>();
        list.add(idList);
        ApiObserver<HttpResult<ThirdPartyInviteFriendModel>> observer = new ApiObserver<HttpResult<ThirdPartyInviteFriendModel>>() {

            private static boolean matchesFbRelation(Integer chkRelation, ThirdPartyInviteFriendModel.FBCheckResult fbCheckResult, InviteFriendProfileModel it) {
                // Only relationships -20, -15 and -16 are kept, and only for the profile whose
                // Facebook id equals the result's id.
                boolean filterWithRelation = chkRelation == -20 || chkRelation == -15 || chkRelation == -16;
                boolean matchFbId = it.getFacebookId().equals(fbCheckResult.getFbId());
                return filterWithRelation && matchFbId;
            }

            // Maps -16 to view type 2, -15 to 1, and -20 or anything else to 0; a null
            // relationship leaves the view type as it was.
            private static InviteFriendProfileModel applyViewType(Integer chkRelation, InviteFriendProfileModel it) {
                if (chkRelation != null) {
                    switch (chkRelation) {
                        case -16:
                            it.setViewType(2);
                            break;
                        case -15:
                            it.setViewType(1);
                            break;
                        case -20:
                        default:
                            it.setViewType(0);
                            break;
                    }
                }
                return it;
            }

            @Override
            public void onNext(HttpResult<ThirdPartyInviteFriendModel> value) {
                // Rebuilt from scratch on each response, so an older list is never mixed in.
                friends = new ArrayList<>();

                // Every result scans all profiles, so a profile that matches several results is
                // added once for each match.
                for (ThirdPartyInviteFriendModel.FBCheckResult item : value.getPayLoad().getRelationshipResult()) {
                    final Integer chkRelation = item.getRelationship();

                    List<InviteFriendProfileModel> matched = ListStream.of(inviteFriendProfileList)
                            .filter(it -> matchesFbRelation(chkRelation, item, it))
                            .map(it -> applyViewType(chkRelation, it))
                            .toList();

                    friends.addAll(matched);
                }

                showFriends(friends);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the empty state instead of the list.
                showNoData();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                final NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }
        };
        FamilyService.getInstance().updateGroupMembers(observer, core.getClientModel().getClientID(), list, false);
    }

    /**
     * Contacts go out in "code-number" form and are matched back by concatenating native code and
     * phone on both sides.
     */
    public void loadPhoneRelations(List<String> phoneNumberList, final List<InviteFriendProfileModel> inviteFriendProfileList) {
        ApiObserver<HttpResult<ThirdPartyInviteFriendModel>> observer = new ApiObserver<HttpResult<ThirdPartyInviteFriendModel>>() {

            private static boolean matchesPhoneRelation(InviteFriendProfileModel it, ThirdPartyInviteFriendModel.FBCheckResult phoneCheckResult) {
                final Integer type = phoneCheckResult.getRelationship();

                // Besides -20, -15 and -16, relationship -14 is accepted, but only when the result
                // carries both a phone and a native code.
                boolean filterWithRelation = type == -20 || type == -15 || type == -16
                        || (type == -14 && phoneCheckResult.getPhone() != null && phoneCheckResult.getNativeCode() != null);
                // For example, native code "+1" with phone "5551234" on both sides gives
                // "+15551234" twice, which counts as a match.
                String originalPhone = it.getNativeCode() + it.getPhone();
                String fakePhone = phoneCheckResult.getNativeCode() + phoneCheckResult.getPhone();
                boolean matchPhone = originalPhone.equals(fakePhone);
                return filterWithRelation && matchPhone;
            }

            // Copies the result's user id into the profile as its wacareId. It maps -16 to 2, -15
            // to 1, -14 to 3, and anything else to 0.
            private static InviteFriendProfileModel applyPhoneRelation(InviteFriendProfileModel it, ThirdPartyInviteFriendModel.FBCheckResult phoneCheckResult) {
                final Integer chkRelation = phoneCheckResult.getRelationship();
                it.setWacareId(phoneCheckResult.getUserId());
                if (chkRelation != null) {
                    switch (chkRelation) {
                        case -16:
                            it.setViewType(2);
                            break;
                        case -15:
                            it.setViewType(1);
                            break;
                        case -14:
                            it.setViewType(3);
                            break;
                        case -20:
                        default:
                            it.setViewType(0);
                            break;
                    }
                }

                return it;
            }

            // Appends straight to the friends field, so onNext has to reset that list before the
            // first call.
            private void addRelationsFor(HttpResult<ThirdPartyInviteFriendModel> value, InviteFriendProfileModel it) {
                List<InviteFriendProfileModel> matched = ListStream.of(value.getPayLoad().getRelationshipResult())
                        .filter(item -> matchesPhoneRelation(it, item))
                        .map(item -> applyPhoneRelation(it, item))
                        .toList();
                friends.addAll(matched);
            }

            @Override
            public void onNext(HttpResult<ThirdPartyInviteFriendModel> value) {
                // The list follows contact order, not the order of the results.
                friends = new ArrayList<>();

                ListStream.of(inviteFriendProfileList)
                        .forEach(it -> addRelationsFor(value, it));

                showFriends(friends);
            }

            @Override
            public void onError(Throwable e) {
                showNoData();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                final NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }
        };
        // Uses the de-duplicated "code-number" strings built in readContacts.
        FamilyService.getInstance().removeGroupMembers(observer, core.getClientModel().getClientID(), phoneNumberList, false);
    }

    /**
     * Code 300 opens the app settings, 301 does nothing, and 302 asks for the contacts permission
     * again; this activity only ever shows the dialog with 302.
     */
    private void onPermissionDialogYes(int requestCode, DialogInterface d, int which) {
        if (requestCode == 300) {
            core.openAppSettings(this);
        } else if (requestCode == 301) {
            // No action needed
        } else if (requestCode == 302) {
            requestContactsPermission();
        }
    }

    private void onPermissionDialogNo(DialogInterface d, int which) {
        showNoData();
    }

    /**
     * A response with no JSON body ends the activity. Otherwise, the array under the configured
     * data key is parsed with Gson into profile models through InviteFriendListType.
     */
    private void onFriendsResponse(GraphResponse response) {
        try {
            JSONObject graphJObject = response.getJSONObject();
            if (graphJObject == null) {
                finish();
                return;
            }
            ArrayList<InviteFriendProfileModel> inviteFriendProfileList = new ArrayList<>();
            Gson gson = new Gson();
            inviteFriendProfileList = gson.fromJson(graphJObject.getJSONArray(core.getApiResponseColumn().getData()).toString(), new InviteFriendListType().getType());
            ArrayList<String> idList = new ArrayList<>();
            for (InviteFriendProfileModel item : inviteFriendProfileList) {
                idList.add(item.getFacebookId());
            }
            // List.toString gives "[11, 22]"; removing the brackets and trimming leaves "11, 22",
            // which is sent as the id string.
            String idListString = idList.toString();
            idListString = idListString.replace("[", "");
            idListString = idListString.replace("]", "");
            idListString = idListString.trim();
            // An empty friend list makes no service call and goes straight to the empty state.
            if (inviteFriendProfileList.size() > 0) {
                loadFbRelations(idListString, inviteFriendProfileList);
            } else {
                showNoData();
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Hides the whole switcher, loading view included, and shows only the no-data text.
     */
    private void showNoData() {
        noDataText.setVisibility(View.VISIBLE);
        loadingSwitcher.setVisibility(View.GONE);
    }

    /**
     * Only a successful shortening stores the link and starts the contacts permission flow;
     * failures are handled by onShortLinkError.
     */
    private void onShortLinkComplete(Task<ShortDynamicLink> shortLinkTask) {
        if (shortLinkTask.isSuccessful()) {
            Uri shortLink = shortLinkTask.getResult().getShortLink();
            Uri flowchartLink = shortLinkTask.getResult().getPreviewLink();
            inviteLink = shortLink.toString();
            requestContactsPermission();
        }
    }

    private void onShortLinkError(Exception e) {
        ErrorUtil.logExceptionWithTag("AddfriendPhoneFriend", "Error: shortLinkTask has Error", e);
        showNoData();
    }

    /**
     * Uploads the contacts without waiting for the result; the result never changes the screen.
     */
    private void uploadContacts(List<ContactUpdateModel> contactUpdateModels) {
        ApiObserver<HttpResult<Object>> apiObserver = new ApiObserver<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                final NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<Object> data) {
                if (data.getStatusCode() <= 0) {
                    data.getMessage();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().updateContactList(apiObserver, context, core, core.getClientModel().getClientID(), contactUpdateModels, false);
    }

    /**
     * Takes the invitation code from the client model when it is not empty; otherwise it loads it
     * from the local user record for the client id.
     */
    private void loadInvitationCode() {
        if (core.isNotEmpty(core.getClientModel().getInvitationCode())) {
            invitationCode = core.getClientModel().getInvitationCode();
        } else {
            UserInfoDao userInfoDao = new UserInfoDao(this);
            invitationCode = userInfoDao.findByFamilyId(core.getClientModel().getClientID()).getInvitationCode();
        }
        createShortLink(invitationCode);
    }

    private void readContacts() {
        ContentResolver cr = getContentResolver();
        // Queries phone data rows, not contacts, so a contact with two numbers produces two
        // entries.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cur.getCount() > 0) {
            List<InviteFriendProfileModel> inviteFriendProfileList = new ArrayList<>();
            List<ContactUpdateModel> contactUpdateModels = new ArrayList<>();
            List<String> phoneNumbersList = new ArrayList<>();
            while (cur.moveToNext()) {
                int id = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // Removes one leading zero. For example, "0912 345 678" becomes "912 345 678", and
                // after removing spaces the stored phone is "912345678" and the request entry is
                // countryCode + "-912345678".
                if (phoneNumber.substring(0, 1).equals("0"))
                    phoneNumber = phoneNumber.substring(1, phoneNumber.length());

                ContactUpdateModel contactUpdateModel = new ContactUpdateModel();

                // patch contact custom model

                // for 掃描 phone
                phoneNumbersList.add(countryCode + "-" + phoneNumber.replaceAll(" ", ""));

                InviteFriendProfileModel inviteFriendProfileModel = new InviteFriendProfileModel();
                inviteFriendProfileModel.setUserNickName(name);
                inviteFriendProfileModel.setNativeCode(countryCode);
                inviteFriendProfileModel.setPhone((phoneNumber.replaceAll(" ", "")));
                inviteFriendProfileList.add(inviteFriendProfileModel);

                // for 更新通訊錄
                contactUpdateModel.getPhone().add(countryCode);
                contactUpdateModel.getPhone().add((phoneNumber.replaceAll(" ", "")));
                contactUpdateModel.setNickname(name);
                contactUpdateModels.add(contactUpdateModel);
            }
            cur.close();

            // Removes duplicates separately for each list: request numbers by value, uploads by
            // their phone list, and profiles by phone. This way a number saved under two names
            // appears only once.
            List<String> phoneNumbersListFilter = ListStream.of(phoneNumbersList).distinct()
                    .collect(Collectors.toList());
            List<ContactUpdateModel> contactUpdateModelsFilter = ListStream.of(contactUpdateModels)
                    .distinctBy(ContactUpdateModel::getPhone)
                    .collect(Collectors.toList());
            List<InviteFriendProfileModel> inviteFriendProfileFFilter = ListStream.of(inviteFriendProfileList)
                    .distinctBy(InviteFriendProfileModel::getPhone)
                    .collect(Collectors.toList());

            // The upload and the relation lookup run as independent requests; the list shown
            // depends only on the second.
            uploadContacts(contactUpdateModelsFilter);
            loadPhoneRelations(phoneNumbersListFilter, inviteFriendProfileFFilter);
        } else {
            cur.close();
            showNoData();
        }
    }

    /**
     * Asks the Graph API for the user's friends with id, name, gender, link and picture. The
     * request runs asynchronously, and onFriendsResponse handles the answer.
     */
    private void requestFriendsGraph(AccessToken currentAccessToken, String familyId) {
        GraphRequest request = new GraphRequest(currentAccessToken, ("/") + familyId + "/friends", null, HttpMethod.GET,
                (response) -> onFriendsResponse(response));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,link,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Shortens the long link. The completion listener is tied to this activity, while the failure
     * listener is registered without it.
     */
    private void createShortLink(String invitationCode) {
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(buildDynamicLinkUri(invitationCode)))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, (shortLinkTask) -> onShortLinkComplete(shortLinkTask))
                .addOnFailureListener((e) -> onShortLinkError(e));
    }
}
