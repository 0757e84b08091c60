/*
 * Creates a new photo album or edits an existing one, depending on whether the "MyAlbum" extra is
 * an empty string or album JSON. onCreate fills the form, then either fetches the album's grant
 * list (whose success path calls loadFamilyMembers) or calls loadFamilyMembers directly; that
 * method builds grantList from locally stored family friends. The permission screen, opened with
 * request code 2, returns an edited grantList. Saving goes through requestAddAlbum or modifyAlbum;
 * for SHARE albums sendAlbumGrants posts grants, and the result returns through onApiResult, which
 * closes the screen. The save button is disabled while a request runs and re-enabled on failure.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.net.NetworkUtil;

import observer.ApiObserver;

import app.sharing.AlbumGrantUpdater;
import app.sharing.ApiResultView;
import app.sharing.ShareModelUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddMyAlbumModel;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.AlbumPermissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import app.db.friend.FamilyFriendDao;

import album.AlbumRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import java.util.stream.Collectors;
import stream.ListStream;
import util.Optional;

/**
 * Implements ApiResultView so that this activity itself can be handed to AlbumGrantUpdater as the
 * callback that receives the grant-update subscription, result and error.
 */
public class FamilyPhotoAlbumAlbumSetting extends AppCompatActivity implements ApiResultView {
    private TextView backButton;
    private RadioGroup permissionGroup;
    private RadioButton specificPersonButton, privateButton;
    private TextView nickNameView, addAlbumButton;
    private EditText albumNameInput, albumMemoInput;
    private WaCareCore core;
    private AddMyAlbumModel album;
    private FamilyFriendDao familyFriendDao;
    /**
     * True when the "MyAlbum" extra is an empty string; it selects create (requestAddAlbum) or
     * update (modifyAlbum) on save.
     */
    private boolean isNewAlbum;

    private Gson gson;
    /**
     * Grant records from the server; they stay null when no fetch ran or it failed, and
     * loadFamilyMembers then treats every friend as granted.
     */
    private JsonArray grants;
    private Context context;
    /**
     * Holds one entry per family friend, built by loadFamilyMembers and replaced as a whole by the
     * permission screen's result.
     */
    private List<AlbumPermissionModel> grantList;
    private ApiResultView callback;

    private void requestAddAlbum() {
        ApiObserver<HttpResult<JsonObject>> addObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<JsonObject> jsonObjectHttpResult) {
                // A positive status code is handled as success; any other code re-enables the
                // button so the user can retry.
                if (jsonObjectHttpResult.getStatusCode() > 0) {
                    if (album.getPayLoad().getShareType().equals("SHARE")) {
                        // A newly created shared album has no grants yet, so they must be sent
                        // with the rowKey that the server returns; an existing album closes the
                        // screen here instead.
                        if (isNewAlbum) {
                            // 若為新增相簿，取得新相簿的 rowKey 並送出授權資料
                            String MyAlbumRowKey = Optional.of(jsonObjectHttpResult)
                                    .map(HttpResult::getPayLoad)
                                    .map(e -> e.get("rowKey"))
                                    .map(JsonElement::getAsString)
                                    .orElse("");
                            // If the payload or its rowKey is absent, the key falls back to an
                            // empty string, which sendAlbumGrants treats as blank.
                            sendAlbumGrants(MyAlbumRowKey);
                        } else {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        //若不為特定人新增，直接轉換頁面
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    addAlbumButton.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("FamilyPhotoAlbumAlbumSetting", "addAlbum: " + e.getMessage(), 4);
                addAlbumButton.setEnabled(true);
            }

            @Override
            public void onComplete() {

            }
        };
        // Sends the payload that onSaveClick filled in; the observer above handles the outcome.
        AlbumRepository.getInstance().createAlbum(addObserver, album.getPayLoad());
    }

    /**
     * 取得家人在相簿中的授權資訊
     * **/
    private void fetchAlbumGrants(String rowKey) {
        ApiObserver<HttpResult<JsonArray>> grantObserver = new ApiObserver<HttpResult<JsonArray>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<JsonArray> jsonArrayHttpResult) {
                if (jsonArrayHttpResult.getStatusCode() > 0) {
                    // grants must be stored before loadFamilyMembers runs, because that method
                    // reads them. On a non-positive status nothing is loaded, so grantList stays
                    // empty.
                    grants = jsonArrayHttpResult.getPayLoad();
                    loadFamilyMembers();
                }
            }

            @Override
            public void onError(Throwable e) {
                // showError logs the failure and re-enables the save button.
                showError(e, "getGrantList");
            }

            @Override
            public void onComplete() {

            }
        };
        // An empty row key is sent as "0".
        AlbumRepository.getInstance().getGrantList(grantObserver, rowKey.equals("") ? "0" : rowKey);
    }

    private static boolean isGrantSelected(AlbumPermissionModel permission) {
        // && binds tighter than ||, so a new check always counts; otherwise the old value counts
        // only while the entry is unchanged. Example: newChecked=false, change=false,
        // oldChecked=true gives selected; with change=true the same entry is not selected.
        return permission.isNewChecked() || !permission.isChange() && permission.isOldChecked();
    }

    private void addDisposable(Disposable d) {
        // Hands the subscription to NetworkUtil together with this activity's context.
        new NetworkUtil().showOfflineToastAndDispose(context, d);
    }

    private void onSaveClick(View view) {
        // The button is disabled first so that a repeated tap cannot start a second request; every
        // failure path re-enables it.
        addAlbumButton.setEnabled(false);
        // A name that is blank after trimming sends nothing.
        if (albumNameInput.getText().toString().trim().equals("")) {
            addAlbumButton.setEnabled(true);
        } else {
            if (isNewAlbum) {
                album.getPayLoad().setAlbumName(albumNameInput.getText().toString().trim());
                // Only a new album gets the owner id and logicalDelete=0; an edited album keeps
                // the values it was loaded with.
                album.getPayLoad().setOwnerId(core.getClientModel().getClientID());
                album.getPayLoad().setMemo(albumMemoInput.getText().toString().trim());
                album.getPayLoad().setLogicalDelete(0);
                requestAddAlbum();
            } else {
                album.getPayLoad().setAlbumName(albumNameInput.getText().toString().trim());
                album.getPayLoad().setMemo(albumMemoInput.getText().toString().trim());
                modifyAlbum();
            }
        }
    }

    /**
     * Reached through onApiResult after the grant update; returns the saved payload as the
     * "MyAlbum" JSON extra.
     */
    private void onAlbumModified(HttpResult result) {
        if (result.getStatusCode() > 0) {
            Intent intent = new Intent();
            intent.putExtra("MyAlbum", gson.toJson(album.getPayLoad()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            addAlbumButton.setEnabled(true);
        }
    }

    private void modifyAlbum() {
        ApiObserver<HttpResult> modifyObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getStatusCode() > 0) {
                    // An updated shared album resends its grants under its existing rowKey; any
                    // other share type closes at once with the payload.
                    if (album.getPayLoad().getShareType().equals("SHARE")) {
                        String MyAlbumRowKey = Optional.of(album)
                                .map(AddMyAlbumModel::getPayLoad)
                                .map(AddMyAlbumModel.AddMyAlbumPayLoad::getRowKey)
                                .orElse("");
                        sendAlbumGrants(MyAlbumRowKey);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("MyAlbum", gson.toJson(album.getPayLoad()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    addAlbumButton.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("FamilyPhotoAlbumAlbumSetting", "modifyAlbum: " + e.getMessage(), 4);
                addAlbumButton.setEnabled(true);
            }

            @Override
            public void onComplete() {

            }
        };
        // The update request identifies the album by albumId, so it is copied from rowKey before
        // the call.
        album.getPayLoad().setAlbumId(album.getPayLoad().getRowKey());
        AlbumRepository.getInstance().updateAlbum(modifyObserver, album.getPayLoad());
    }

    private void sendAlbumGrants(String albumId) {
        if (CommonHelper.isBlank(albumId)) {
            return;
        }

        // Builds grant items for this album from grantList and the current client id.
        List<AlbumGrantModel> items = ShareModelUtil.buildAlbumGrants(albumId, grantList, core.getClientModel().getClientID());
        if (CommonHelper.isNotEmptyCollection(items)) {
            // The result comes back through callback, meaning this activity's onApiResult.
            AlbumGrantUpdater.updateAlbumGrants(callback, items);
        } else {
            // No member is listed (none on the device, or the grant list could not be read), so
            // there is no grant to send: the album is saved, and the screen closes with it.
            Intent intent = new Intent();
            intent.putExtra("MyAlbum", gson.toJson(album.getPayLoad()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRequestError(Throwable throwable, String s) {
        // Only logs the error; showError adds re-enabling the button.
        new CommonHelper().logMessage("FamilyPhotoAlbumAlbumSetting", s + " onError: " + throwable, 4);
    }

    @Override
    public void showError(Throwable throwable, String s) {
        onRequestError(throwable, s);
        addAlbumButton.setEnabled(true);
    }

    @Override
    public void onApiResult(HttpResult httpResult) {
        // Posted to the UI thread because onAlbumModified touches the button and finishes the
        // activity.
        runOnUiThread(() -> onAlbumModified(httpResult));
    }
    /**
     * load the family members for view to form select
     * **/
    public void loadFamilyMembers() {
        // Family friends are read from the local database; each becomes one permission entry.
        List<FamilyFriend> familyfriends = familyFriendDao.queryRange(4);
        // 已授權家人的 nickname
        List<String> grantedNicknames = new ArrayList<>();
        // For each friend, every grant is scanned, and oldChecked is set when a grant's granteeId
        // equals the friend's familyId. Example: friends A and B with grants [{granteeId: A}] give
        // A checked, B unchecked, and "A" shown. A friend matched by two grants gets its nickname
        // added twice.
        for (int i = 0, n = familyfriends.size(); i < n; i++) {
            AlbumPermissionModel familyAlbumPermission = new AlbumPermissionModel();
            // 使用 familyUid 來存放結構內需使用到的 granteeId
            String granteeId = familyfriends.get(i).getFamilyId();
            familyAlbumPermission.setFamilyUid(granteeId);
            familyAlbumPermission.setNickName(familyfriends.get(i).getNickname());
            familyAlbumPermission.setOldChecked(false);
            // change=false makes isGrantSelected follow oldChecked until the permission screen
            // edits the entry.
            familyAlbumPermission.setChange(false);
            // 根據家人取得此相簿的授權結果
            if (CommonHelper.isNotNull(grants)) {
                for (int k = 0, j = grants.size(); k < j; k++) {
                    JsonObject grant = grants.get(k).getAsJsonObject();
                    String grantedId = grant.get("granteeId").getAsString();
                    if (grantedId.equals(granteeId)) {
                        familyAlbumPermission.setOldChecked(true);
                        grantedNicknames.add(familyfriends.get(i).getNickname());
                    }
                }
            } else {
                // 若此相簿沒有授權資訊，全部列入分享名單中
                familyAlbumPermission.setOldChecked(true);
                grantedNicknames.add(familyfriends.get(i).getNickname());
            }
            grantList.add(familyAlbumPermission);
        }
        // The nicknames are joined with "、", the same separator the permission screen list uses.
        nickNameView.setText(ListStream.of(grantedNicknames).collect(Collectors.joining("、")));
    }

    @Override
    public void onSubscribe(Disposable d) {
        // context is set in onCreate; a subscription that arrives before then is ignored.
        if (CommonHelper.isNull(context)) {
            return;
        }
        runOnUiThread(() -> addDisposable(d));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Matches the request code used when the permission screen is started.
        if (requestCode == 2) {
            Type grantsType = new TypeToken<List<AlbumPermissionModel>>() {
            }.getType();
            // The returned JSON replaces grantList entirely, so its entries carry the newChecked
            // and change flags that the permission screen set.
            grantList = gson.fromJson(data.getStringExtra("albumFamilyStatusArray"), grantsType);
            String nicknames = ListStream.of(grantList).filter(FamilyPhotoAlbumAlbumSetting::isGrantSelected)
                    .map(AlbumPermissionModel::getNickName)
                    .collect(Collectors.joining("、"));
            nickNameView.setText(nicknames);
            // Only a non-empty selection switches the album to SHARE; an empty selection leaves
            // the share type and radio state as they were.
            if (CommonHelper.isNotBlank(nicknames)) {
                album.getPayLoad().setShareType("SHARE");
                specificPersonButton.setChecked(true);
                nickNameView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences screenshotRight = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(),MODE_PRIVATE);
        boolean isScreenshotRight = screenshotRight.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE is set, which keeps the window's content
        // out of screenshots.
        if (isScreenshotRight) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_photo_album_album_setting);
        context = this;
        callback = this;
        grantList = new ArrayList<>();
        // DB query instance
        familyFriendDao = FamilyFriendDataBase.getInstance(
                this.getApplicationContext()).getFamilyFriendDao();
        album = new AddMyAlbumModel();
        gson = new Gson();
        // The caller passes the album JSON for an edit or an empty string for a new album.
        isNewAlbum = getIntent().getStringExtra("MyAlbum").equals("");

        backButton = findViewById(R.id.familyPhotoAlbumSettingBack);
        permissionGroup = findViewById(R.id.permissionRadioGroup);
        specificPersonButton = findViewById(R.id.permissionsPecificPerson);
        privateButton = findViewById(R.id.permissionPrivate);
        nickNameView = findViewById(R.id.permissionNickName);
        addAlbumButton = findViewById(R.id.addAlbum);
        albumNameInput = findViewById(R.id.albumName);
        albumMemoInput = findViewById(R.id.albumMemo);


        // A new album starts as SHARE; for an edit this default is overwritten by the payload
        // loaded below.
        album.getPayLoad().setShareType("SHARE"); // 預設相簿權限為 SHARE

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // handle select permission type
        permissionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing private sets PRIVATE and hides the names. Choosing the specific-person
                // button does not set SHARE itself: it re-checks whichever button matches the
                // current type, so from PRIVATE it reverts to private. The type changes to SHARE
                // only when the permission screen, opened by the click listener, returns a
                // non-empty selection.
                switch (checkedId) {
                    case R.id.permissionPrivate: {
                        album.getPayLoad().setShareType("PRIVATE");
                        nickNameView.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case R.id.permissionsPecificPerson: {
                        if (album.getPayLoad().getShareType().equals("PRIVATE")) {
                            privateButton.setChecked(true);
                        } else if (album.getPayLoad().getShareType().equals("SHARE")) {
                            specificPersonButton.setChecked(true);
                        }
                        break;
                    }
                }
            }
        });
        // 開啟家人授權設定頁
        specificPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FamilyPhotoAlbumAlbumSetting.this,
                        FamilyPhotoAlbumPermission.class);
                // The current entries are sent so that the permission screen starts from the
                // existing selections.
                intent.putExtra("albumFamilyStatusArray", gson.toJson(grantList));
                startActivityForResult(intent, 2);
            }
        });

        // Repeated taps on save are passed through ClickGuard before they reach onSaveClick.
        ClickGuard.preventRepeatedClick(addAlbumButton, view -> onSaveClick(view));
        if (!isNewAlbum) {
            // Replaces the payload with the passed JSON, including its rowKey, share type and
            // memo.
            album.setPayLoad(gson.fromJson(getIntent().getStringExtra("MyAlbum"), AddMyAlbumModel.AddMyAlbumPayLoad.class));
            String name = Optional.of(album).map(AddMyAlbumModel::getPayLoad).map(AddMyAlbumModel.AddMyAlbumPayLoad::getAlbumName).orElse("");
            String memo = Optional.of(album).map(AddMyAlbumModel::getPayLoad).map(AddMyAlbumModel.AddMyAlbumPayLoad::getMemo).orElse("");
            String shareType = Optional.of(album).map(AddMyAlbumModel::getPayLoad).map(AddMyAlbumModel.AddMyAlbumPayLoad::getShareType).orElse("");
            albumNameInput.setText(name);
            albumMemoInput.setText(memo);
            // PUBLIC is displayed like SHARE; any other value leaves the radio group untouched.
            switch (shareType) {
                case "PUBLIC":
                case "SHARE": {
                    nickNameView.setVisibility(View.VISIBLE);
                    specificPersonButton.setChecked(true);
                    break;
                }
                case "PRIVATE": {
                    nickNameView.setVisibility(View.INVISIBLE);
                    privateButton.setChecked(true);
                    break;
                }
            }
        }
        // 取得此相簿的家人授權資訊
        String albumRowKey = Optional.of(album).map(AddMyAlbumModel::getPayLoad).map(AddMyAlbumModel.AddMyAlbumPayLoad::getRowKey).orElse("");
        // Only an edited album whose payload has a rowKey fetches grants; otherwise members load
        // with grants null, so every friend is preselected.
        if (CommonHelper.isNotBlank(albumRowKey)) {
            fetchAlbumGrants(albumRowKey);
        } else {
            loadFamilyMembers();
        }
    }
}
