/*
 * Shows one family member's profile and lets the viewer send them a basic-data share grant.
 * onCreate runs initViews, getIntentData, setupLayout and setListeners in that order. setupLayout
 * needs both the views and the intent's UserInfoModel, because it reads userInfo.getUserId() to
 * start a server fetch. When that fetch answers with a positive status and a payload, the payload
 * replaces userInfo; after any answer or error, fillUserInfo renders whichever userInfo is held.
 * The share button posts a one-item grant list through FamilyService and flips the ViewSwitcher to
 * its second child once the server replies.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import api.UserInfoRepository;

import app.display2.DeviceDao;

import app.net.NetworkUtil;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.api2.FamilyService;

public class FamilyInformationActivity extends AppCompatActivity {
    /**
     * Set to this activity in initViews and used by the network callbacks to show toasts.
     */
    private Context context;
    private WaCareCore waCareCore;
    /**
     * Starts as the intent's copy and may be replaced by the server payload in
     * fetchFamilyUserInfo; fillUserInfo and sendShareRequest read whichever object is current.
     */
    private UserInfoModel userInfo;

    @BindView(R.id.tv_sendShare)
    TextView tvSendShare;
    @BindView(R.id.tv_alreadyShare)
    TextView tvAlreadyShare;
    @BindView(R.id.vs_share)
    ViewSwitcher vsShare;
    @BindView(R.id.ll_noPermissionMain)
    LinearLayout llNoPermissionMain;

    /**
     * Device record loaded in setupLayout; screenInfoHelper keeps the DeviceDao that produced it.
     */
    private DeviceDAOModel deviceDao;
    private DeviceDao screenInfoHelper;

    private ImageView backButton;
    private ImageView userPicture;
    private TextView nickname;
    private TextView birthday;
    private TextView gender;
    private TextView height;
    private TextView weight;
    private TextView bloodType;
    private TextView healthHistory;
    private TextView title;
    private LinearLayout headerLayout;

    private TextView healthHistoryTitle;
    private TextView healthHistoryContent;
    private TextView familyHealthHistoryTitle;
    private TextView familyHealthHistoryContent;
    private TextView livingHabitTitle;
    private TextView livingHabitContent;
    private TextView allergyHistoryTitle;
    private TextView allergyHistoryContent;
    private TextView mentalEmotionsTitle;
    private TextView mentalEmotionsContent;
    private TextView sleepQualityTitle;
    private TextView sleepQualityContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) this.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE; both the file name and the key below come from the
        // shared preferences model held by the application object.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0);

        // FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview; it is
        // set only when the stored flag is true, and a missing key counts as false.
        if (sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_information);

        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        initViews();
        getIntentData();
        setupLayout();
        setListeners();
    }

    private void initViews() {
        // Stored before any network call so the observers can show toasts against this activity.
        context = this;

        backButton = findViewById(R.id.myinfoback);
        nickname = findViewById(R.id.userinfo_nickname_TextView);
        userPicture = findViewById(R.id.iv_userPic);
        birthday = findViewById(R.id.tv_birthday);
        gender = findViewById(R.id.tv_gender);
        height = findViewById(R.id.tv_height);
        weight = findViewById(R.id.tv_weight);
        bloodType = findViewById(R.id.tv_blood);
        healthHistory = findViewById(R.id.tv_healthHistory);
        title = findViewById(R.id.tv_title);
        healthHistoryTitle = findViewById(R.id.tv_title_health_history);
        healthHistoryContent = findViewById(R.id.tv_content_health_history);
        familyHealthHistoryTitle = findViewById(R.id.tv_title_family_health_history);
        familyHealthHistoryContent = findViewById(R.id.tv_content_family_health_history);
        livingHabitTitle = findViewById(R.id.tv_title_living_habit);
        livingHabitContent = findViewById(R.id.tv_content_living_habit);
        allergyHistoryTitle = findViewById(R.id.tv_title_allergy_history);
        allergyHistoryContent = findViewById(R.id.tv_content_allergy_history);
        mentalEmotionsTitle = findViewById(R.id.tv_title_mental_emotions);
        mentalEmotionsContent = findViewById(R.id.tv_content_mental_emotions);
        sleepQualityTitle = findViewById(R.id.tv_title_sleep_quality);
        sleepQualityContent = findViewById(R.id.tv_content_sleep_quality);
        headerLayout = findViewById(R.id.lin_header);
    }

    private void getIntentData() {
        // userInfo is set only when the extra exists; without it userInfo stays null, and
        // setupLayout's getUserId call needs it.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = new UserInfoModel();
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
            new StringBuilder().append("getIntentData:  gloableUserInfo").append(new Gson().toJson(userInfo));
        }
    }

    private void setupLayout() {
        deviceDao = (screenInfoHelper = new DeviceDao(getApplicationContext())).loadDevice();

        deviceDao.getScreenHeight();
        deviceDao.getScreenWidth();
        // Both panels scale from the screen height, multiplying before dividing so integer
        // division loses less: on a 1600 px screen the header gets 1600*607/800 = 1214 px and the
        // no-permission panel gets 1600*588/800 = 1176 px.
        headerLayout.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 607) / 800;
        llNoPermissionMain.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 588) / 800;
        // Runs last so the sized layout is in place; the page text is filled only when this
        // request answers.
        fetchFamilyUserInfo(userInfo.getUserId());
    }

    private void onSendShareClick(View view) {
        sendShareRequest(); // Send share request
    }

    /**
     * Sends a single share setting granting BASIC_DATA_SHARE to the displayed user, wrapped in the
     * list form that updateShareSettings takes.
     */
    private void sendShareRequest() {

        ArrayList<ShareSettingDataModel> settingDataModelList = new ArrayList<>();
        ShareSettingDataModel settingDataModel = new ShareSettingDataModel();
        settingDataModel.setUserId(userInfo.getUserId());
        settingDataModel.setGrantType("BASIC_DATA_SHARE");
        settingDataModelList.add(settingDataModel);

        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(final Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) { // 发送成功后的回调处理
                // The switcher moves to its second child on every server reply, whatever the
                // status; only a status other than 1 also shows the server's message as a toast.
                vsShare.setDisplayedChild(1);
                if (result.getStatusCode() == 1) {

                } else {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable e) { // 发生了错误,所以onError()和onComplete()，只会回调其中的一个。
                new StringBuilder().append("onError: ").append(e);
                // On a transport error the switcher stays on its first child and the exception
                // text is shown.
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() { // 发送结束后的回调

            }
        };

        FamilyService.getInstance().updateShareSettings(observer, settingDataModelList, false);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bound after ButterKnife.bind has set tvSendShare, so the listener lands on the real
        // view.
        tvSendShare.setOnClickListener(v -> onSendShareClick(v));

    }

    /**
     * Copies userInfo into local strings that each default to empty, then writes them to the
     * views, so missing or empty fields show as blank text instead of null.
     */
    private void fillUserInfo() {
        String nicknameStr = "";
        String picUrlStr = "";
        String birthDay = "";
        String genderStr = "";
        String heightStr = "";
        String weightStr = "";
        String bloodTypeStr = "";

        // Extract Strings
        if (!waCareCore.isEmptyString(userInfo.getUserNickName())) {
            nicknameStr = userInfo.getUserNickName();
        }
        if (!waCareCore.isEmptyString(userInfo.getUserPicUri())) {
            picUrlStr = userInfo.getUserPicUri();
        }
        // Only the exact values "male" and "female" map to entries 0 and 1 of the localized sex
        // array; any other value leaves the gender blank.
        if (!waCareCore.isEmptyString(userInfo.getGender())) {
            if (userInfo.getGender().equals("male")) {
                genderStr = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[0];
            } else if (userInfo.getGender().equals("female")) {
                genderStr = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[1];
            }
        }
        if (!waCareCore.isEmptyString(userInfo.getBloodType())) {
            bloodTypeStr = userInfo.getBloodType();
        }
        // Null or zero counts as unknown; intValue() drops any fraction, so a height held as 172.6
        // shows as "172".
        if (!waCareCore.isNullOrZero(userInfo.getHeight())) {
            heightStr = Integer.toString(userInfo.getHeight().intValue());
        }
        if (!waCareCore.isNullOrZero(userInfo.getWeight())) {
            weightStr = Integer.toString(userInfo.getWeight().intValue());
        }
        if (!waCareCore.isEmptyString(userInfo.getBirthDay())) {
            // Keeps the part before "T" and turns dashes into slashes, so "1990-05-12T00:00:00"
            // becomes "1990/05/12".
            birthDay = userInfo.getBirthDay().split("T")[0].replaceAll("-", "/");
        }

        // Update UI
        WaCareCore.setTextOrEmpty(title, getResources().getString(R.string.familyInformationActivity_textView_submit, nicknameStr));
        WaCareCore.setTextOrEmpty(nickname, nicknameStr);
        WaCareCore.loadImageWithGlide(this, picUrlStr, userPicture, null);
        WaCareCore.setTextOrEmpty(birthday, birthDay);
        WaCareCore.setTextOrEmpty(gender, genderStr);
        // Height and weight are written only when known, wrapped in their unit format strings;
        // otherwise those views keep their previous text.
        if (!heightStr.equals("")) {
            WaCareCore.setTextOrEmpty(height, getString(R.string.settingEmergencyView_textView_heightData, heightStr));
        }
        if (!weightStr.equals("")) {
            WaCareCore.setTextOrEmpty(weight, getString(R.string.settingEmergencyView_textView_weightData, weightStr));
        }
        WaCareCore.setTextOrEmpty(bloodType, bloodTypeStr);

    }

    /**
     * Loads the family member's user info, then fills the page.
     *
     * @param userId 使用者id
     */
    public void fetchFamilyUserInfo(String userId) {

        // The observer decides what fillUserInfo shows. A positive status hides the no-permission
        // panel and adopts a non-null payload, while zero or negative statuses leave the panel
        // visible and keep the intent's data.
        ApiObserver<HttpResult<UserInfoModel>> observer = new ApiObserver<HttpResult<UserInfoModel>>() {

            @Override
            public void onSubscribe(final Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<UserInfoModel> result) { // 发送成功后的回调处理
                new StringBuilder().append("getFamilyFriend onNext: ").append(new Gson().toJson(result));
                if (result.getStatusCode() > 0) {
                    llNoPermissionMain.setVisibility(View.GONE);
                    if (result.getPayLoad() != null) {
                        userInfo = result.getPayLoad();
                    }
                } else if (result.getStatusCode() == -29) {
                    new StringBuilder().append("Error handling Status Code:").append(result.getStatusCode()).append(" ,ChatRoomModel:").append(result.getMessage());
                } else if (result.getStatusCode() == -20) {
                    new StringBuilder().append("Error handling Status Code:").append(result.getStatusCode()).append(" ,ChatRoomModel:").append(result.getMessage());
                }
                // Runs for every reply, so the page is filled from whichever userInfo is held at
                // that point.
                fillUserInfo();
            }

            @Override
            public void onError(Throwable e) { // 发生了错误,所以onError()和onComplete()，只会回调其中的一个。
                // A failed request still fills the page from the intent data and shows the error.
                new StringBuilder().append("onError: ").append(e);
                fillUserInfo();
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() { // 发送结束后的回调

            }
        };

        // Results come back through the observer above rather than as a return value, so code
        // after this call cannot rely on a refreshed userInfo.
        UserInfoRepository.getInstance().fetchUserInfoModel(observer, context, waCareCore, userId, false);

    }
}
