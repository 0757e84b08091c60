/*
 * Shows the signed-in client's basic profile (name, birthday, gender, height, weight, blood type,
 * photo), a summary of health-history answers, and who this basic data is shared with, and lets
 * the client edit all three. onCreate binds and sizes the views, then starts three asynchronous
 * loads: the profile (loadUserInfo into updateUi), the health status (FamilyApi), and the share
 * settings (AlbumGrantUpdater, answered through onFriendIdsLoaded into updateShareInfo). The edit
 * button flips six ViewSwitchers between text and input views; saving sends the form through
 * updateUserInfo and then shareBasicData. A picked photo goes through uploadImages to Firebase
 * Storage before its path is saved the same way. The fields shareType, selectedFriends,
 * selectedExperts and the calendar c carry state between the pickers, the callbacks and save.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import api.UserInfoRepository;
import app.ui3.FirebaseAuthManager;
import base.AppInjectBaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import app.display2.DeviceDao;
import app.display2.LightSummaryDao;
import app.display2.UserInfoDao;
import app.dialog.DatePickerFragment;
import app.expert4.ExpertDao;
import app.family3.FamilyApi;
import filepicker.FilePickerLauncher;
import app.db.friend.FamilyFriendDao;
import io.reactivex.disposables.Disposable;
import app.net.NetworkUtil;
import observer.ApiObserver;
import app.sharing.AlbumGrantUpdater;
import app.sharing.FamilyFriendCallback;
import app.sharing.FamilyFriendListCallback;
import app.sharing.ShareModelUtil;
import java.util.stream.Collectors;
import stream.ListStream;
import util.Optional;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.R;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.DateTimeFormatUtil;
import com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertActivity;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.GroupChatRoomMessageItem;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.Setting.SettingHealthStatus;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Acts as its own callback target for the sharing helpers (share-setting loads, puts, errors and
 * disposables) and for the birthday date picker, so those results land in the overrides below
 * rather than in separate listener objects.
 */
public class FamilyInputInfoPersonalInformationEdit extends AppInjectBaseActivity implements FamilyFriendCallback
        , FamilyFriendListCallback
        , DatePickerFragment.OnDateSetListener {
    private ImageView userPicture;
    private EditText nameEdit;
    private EditText birthdayEdit;
    private Spinner genderSpinner;
    private EditText heightEdit;
    private EditText weightEdit;
    private Spinner bloodSpinner;
    private int selectedIndex = 0;
    private ViewSwitcher nameSwitcher;
    private ViewSwitcher birthdaySwitcher;

    private ViewSwitcher genderSwitcher;
    private ViewSwitcher heightSwitcher;
    private ViewSwitcher weightSwitcher;
    private ViewSwitcher bloodSwitcher;

    private FrameLayout toolbarLayout;
    private FrameLayout scrollOutlineLayout;
    private LinearLayout headerLayout;
    private LinearLayout saveLayout;
    private LinearLayout bodyStatueLayout;
    private LinearLayout lawContentLayout;
    private LinearLayout exampleLayout;
    private LinearLayout healthStatusLayout;
    private FrameLayout photoLayout;

    private TextView nameText;
    private TextView birthdayText;
    private TextView genderText;
    private TextView heightText;
    private TextView weightText;
    private TextView bloodText;
    private TextView healthHistoryButton;
    private TextView editButton;
    private TextView saveButton;
    private TextView titleText;
    private ImageView backButton;
    private ProgressBar photoProgress;

    /**
     * Root of the default Firebase Storage bucket, assigned in onCreate and read by uploadImages;
     * being static, it is shared by every instance and each onCreate overwrites it.
     */
    private static StorageReference storageRootRef;
    protected DeviceDao deviceInfoManager;
    private ProgressBar saveProgress;

    private DeviceDAOModel deviceModel;
    private FirebaseAuth firebaseAuth;
    private FirebaseStorage firebaseStorage;
    private Context context;
    /**
     * Holds the birthday being edited: it starts as the current moment, is replaced in updateUi
     * when the server has a birthday, is changed by onDateSet, seeds the date picker, and is
     * formatted into the request by onSaveClick.
     */
    private Calendar c = Calendar.getInstance();
    private TextView healthHistoryEdit;
    /**
     * Last health-status list handed to onHealthStatusLoaded; openHealthStatusSetting turns it
     * into the map passed to the settings screen, so it stays empty until that load has run.
     */
    private ArrayList<PatchHealthStatusModel> healthStatusModels = new ArrayList<>();
    private TextView healthHistoryTitle;
    private TextView healthHistoryContent;
    private TextView familyHealthHistoryTitle;
    private TextView familyHealthHistoryContent;
    private TextView livingHabitTitle;
    private TextView livingHabitContent;
    private TextView allergyTitle;
    private TextView allergyContent;
    private TextView mentalEmotionsTitle;
    private TextView mentalEmotionsContent;
    private TextView sleepQualityTitle;
    private TextView sleepQualityContent;

    protected WaCareCore waCareCore;
    protected ExpertDao expertDao;
    protected FamilyFriendDao familyFriendDao;
    protected LightSummaryDao dataManager;
    /**
     * Cached in onCreate and used as the owner id when building share settings in shareBasicData.
     */
    private String clientId;

    @BindView(R.id.vs_permissionType)
    ViewSwitcher vsPermissionType;
    @BindView(R.id.ll_basicInfoEditShareType)
    LinearLayout llBasicInfoEditShareType;
    @BindView(R.id.rb_solreRoEditPrivate)
    RadioButton rbSolreRoEditPrivate;
    @BindView(R.id.rb_solreRoEditPecific)
    RadioButton rbSolreRoEditPecific;
    @BindView(R.id.rg_solreRoEditPermission)
    RadioGroup rgSolreRoEditPermission;
    @BindView(R.id.ll_basicInfoShareType)
    LinearLayout llBasicInfoShareType;
    @BindView(R.id.tv_basicInfoEditFamilyName)
    AppCompatTextView tvBasicInfoEditFamilyName;
    @BindView(R.id.ll_basicInfoEditFamilyList)
    LinearLayout llBasicInfoEditFamilyList;
    @BindView(R.id.ll_basicInfoEditFamilyTitle)
    LinearLayout llBasicInfoEditFamilyTitle;
    @BindView(R.id.tv_basicInfoFamilyName)
    AppCompatTextView tvBasicInfoFamilyName;
    @BindView(R.id.ll_basicInfoFamilyList)
    LinearLayout llBasicInfoFamilyList;
    @BindView(R.id.ll_basicInfoFamilyTitle)
    LinearLayout llBasicInfoFamilyTitle;
    @BindView(R.id.tv_basicInfoEditExpertName)
    AppCompatTextView tvBasicInfoEditExpertName;
    @BindView(R.id.ll_basicInfoEditExpertList)
    LinearLayout llBasicInfoEditExpertList;
    @BindView(R.id.ll_basicInfoEditExpertTitle)
    LinearLayout llBasicInfoEditExpertTitle;
    @BindView(R.id.tv_basicInfoExpertName)
    AppCompatTextView tvBasicInfoExpertName;
    @BindView(R.id.ll_basicInfoExpertList)
    LinearLayout llBasicInfoExpertList;
    @BindView(R.id.ll_basicInfoExpertTitle)
    LinearLayout llBasicInfoExpertTitle;
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;
    @BindView(R.id.ll_ShareContent)
    LinearLayout llShareContent;
    @BindView(R.id.ll_ShareTitle)
    LinearLayout llShareTitle;
    @BindView(R.id.ll_shareInfo)
    LinearLayout llShareInfo;
    @BindView(R.id.ll_radioMain)
    LinearLayout llRadioMain;
    /**
     * Either "SHARE" or "PRIVATE" once set by updateShareInfo, onPermissionChanged or
     * shareBasicData; it stays null until one of those runs.
     */
    private String shareType;
    /**
     * Friends for the basic-data share: filled from server ids in updateShareInfo (all marked
     * checked) or from the picker's JSON result in onActivityResult, sent back to the picker as
     * JSON, and filtered by shareBasicData on save.
     */
    private List<FamilyFriend> selectedFriends;
    private List<Expert> selectedExperts;


    /**
     * Fetches the current client's profile and, on success, caches it in waCareCore and renders
     * it; failures are dropped without feedback, so the screen keeps whatever it showed before.
     */
    private void loadUserInfo() {
        String userId = waCareCore.getClientModel().getClientID();
        ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>> getUserInfoResponseModelApiObserver = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {
            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> getUserInfoResponseModelHttpResult) {
                // A positive status code counts as success; zero or negative leaves both the cache
                // and the views unchanged.
                if (getUserInfoResponseModelHttpResult.getStatusCode() > 0) {
                    // The payload is wrapped in a fresh response model because waCareCore stores
                    // the whole model, not just the payload.
                    GetUserInfoResponseModel test = new GetUserInfoResponseModel();
                    test.setPayLoad(getUserInfoResponseModelHttpResult.getPayLoad());
                    waCareCore.setUserInfoModel(test);
                    updateUi(test.getPayLoad());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is handed straight to the offline check, which may show a toast
                // and dispose the request before it is sent.
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }
        };

        // 取得基本資料
        UserInfoRepository.getInstance()
                .getUserInfo2(getUserInfoResponseModelApiObserver, context, userId, false);
    }

    private void showDatePicker() {
        // The picker receives the calendar c so it opens on the birthday currently held; the
        // chosen date comes back through onDateSet.
        DatePickerFragment date = DatePickerFragment.newInstance("===FamilyInputInfoPersonalInformationEdit", null, System.currentTimeMillis(), c);
        date.show(getSupportFragmentManager(), "===FamilyInputInfoPersonalInformationEdit");
    }

    /**
     * Puts the save button into a busy state (disabled, grey, text cleared, spinner shown) or
     * restores it; the update observer calls it with false in each of its exit paths so the button
     * is not left disabled.
     */
    private void setSaveLoading(boolean isLoading) {
        if (isLoading) {
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(R.color.waCareGray);
            saveButton.setText("");
            saveProgress.setVisibility(View.VISIBLE);
        } else {
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_orange);
            saveButton.setText(R.string.save);
            saveProgress.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the stored screenshot preference is true, the window gets FLAG_SECURE, which blocks
        // screenshots and display on non-secure screens for this activity.
        SharedPreferences sp = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (sp.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.my_information);
        // ButterKnife must bind after setContentView because it looks the @BindView ids up in the
        // inflated layout; setupLayoutHeights and the listeners below rely on those bound fields.
        ButterKnife.bind(this);

        deviceInfoManager = new DeviceDao(getApplicationContext());
        context = FamilyInputInfoPersonalInformationEdit.this;
        clientId = waCareCore.getClientModel().getClientID();

        backButton = (ImageView) findViewById(R.id.myinfoback);
        toolbarLayout = (FrameLayout) findViewById(R.id.fra_toolbar);
        scrollOutlineLayout = (FrameLayout) findViewById(R.id.fra_scroll_outline);
        saveLayout = (LinearLayout) findViewById(R.id.lin_save);
        headerLayout = (LinearLayout) findViewById(R.id.lin_header);
        bodyStatueLayout = (LinearLayout) findViewById(R.id.bodyStatue);
        lawContentLayout = (LinearLayout) findViewById(R.id.lv_lawContent);
        exampleLayout = (LinearLayout) findViewById(R.id.lin_example);
        healthStatusLayout = (LinearLayout) findViewById(R.id.lin_health_status);
        photoLayout = (FrameLayout) findViewById(R.id.editMyPhotoLayout);
        nameText = (TextView) findViewById(R.id.nameEdit);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        genderText = (TextView) findViewById(R.id.tv_gender);
        heightText = (TextView) findViewById(R.id.tv_height);
        weightText = (TextView) findViewById(R.id.tv_weight);
        bloodText = (TextView) findViewById(R.id.tv_blood);
        healthHistoryButton = (TextView) findViewById(R.id.tv_healthHistory);
        editButton = (TextView) findViewById(R.id.tv_edit);
        saveButton = (TextView) findViewById(R.id.tv_save);
        titleText = (TextView) findViewById(R.id.tv_title);
        healthHistoryEdit = (TextView) findViewById(R.id.tv_healthHistoryedit);

        nameEdit = (EditText) findViewById(R.id.et_name);
        birthdayEdit = (EditText) findViewById(R.id.et_birthday);
        genderSpinner = (Spinner) findViewById(R.id.sp_gender);
        heightEdit = (EditText) findViewById(R.id.et_height);
        weightEdit = (EditText) findViewById(R.id.et_weight);
        bloodSpinner = (Spinner) findViewById(R.id.sp_blood);
        userPicture = (ImageView) findViewById(R.id.iv_userPic);
        nameSwitcher = (ViewSwitcher) findViewById(R.id.switcher_name);
        birthdaySwitcher = (ViewSwitcher) findViewById(R.id.switcher_birthday);
        genderSwitcher = (ViewSwitcher) findViewById(R.id.switcher_gender);
        heightSwitcher = (ViewSwitcher) findViewById(R.id.switcher_height);
        weightSwitcher = (ViewSwitcher) findViewById(R.id.switcher_weight);
        bloodSwitcher = (ViewSwitcher) findViewById(R.id.switcher_blood);
        photoProgress = (ProgressBar) findViewById(R.id.pb_photo);

        healthHistoryTitle = (TextView) findViewById(R.id.tv_title_health_history);
        healthHistoryContent = (TextView) findViewById(R.id.tv_content_health_history);
        familyHealthHistoryTitle = (TextView) findViewById(R.id.tv_title_family_health_history);
        familyHealthHistoryContent = (TextView) findViewById(R.id.tv_content_family_health_history);
        livingHabitTitle = (TextView) findViewById(R.id.tv_title_living_habit);
        livingHabitContent = (TextView) findViewById(R.id.tv_content_living_habit);
        allergyTitle = (TextView) findViewById(R.id.tv_title_allergy_history);
        allergyContent = (TextView) findViewById(R.id.tv_content_allergy_history);
        mentalEmotionsTitle = (TextView) findViewById(R.id.tv_title_mental_emotions);
        mentalEmotionsContent = (TextView) findViewById(R.id.tv_content_mental_emotions);
        sleepQualityTitle = (TextView) findViewById(R.id.tv_title_sleep_quality);
        sleepQualityContent = (TextView) findViewById(R.id.tv_content_sleep_quality);


        // The device record's screen height sizes the toolbar, save row and law row, while other
        // rows use waCareCore.loadScreenInfo; the two sources are read independently.
        deviceModel = deviceInfoManager.loadDevice();
        final int screenHeight = deviceModel.getScreenHeight();

        // Each health-history title and content row gets a minimum height of 3/40 of the screen
        // width, e.g. a width of 1080 gives 1080 * 3 / 40 = 81 pixels.
        healthHistoryTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        healthHistoryContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        familyHealthHistoryTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        familyHealthHistoryContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        livingHabitTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        livingHabitContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        allergyTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        allergyContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        mentalEmotionsTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        mentalEmotionsContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        sleepQualityTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);
        sleepQualityContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenWidth() * 3 / 40);


        firebaseAuth = FirebaseAuthManager.getAuth(context, "5");
        // Create firebase Storage reference
        firebaseStorage = FirebaseStorage.getInstance();
        // Stored statically so uploadImages can build child paths from it later.
        storageRootRef = firebaseStorage.getReference();

        ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
        // The toolbar is 3/40 of the screen height, e.g. 1920 * 3 / 40 = 144 pixels; changing the
        // params before the first layout pass is enough for it to take effect.
        layoutParams.height = screenHeight * 3 / 40;

        // The header takes 607/800 of the screen height with integer division, e.g. 1920 * 607 /
        // 800 = 1456 pixels.
        headerLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 607 / 800;
        saveLayout.getLayoutParams().height = screenHeight * 3 / 40;
        lawContentLayout.getLayoutParams().height = screenHeight * 3 / 40;

        // Runs after ButterKnife.bind because it sizes bound share rows, and it also starts the
        // share-setting loads.
        setupLayoutHeights();

        // Spinner initial setting and setting adapters
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this,
                R.array.registerPhoneInfo_options_detailSex, R.layout.spinner_dropdown_item);
        ArrayAdapter<CharSequence> bloodAdapter = ArrayAdapter.createFromResource(this,
                R.array.registerPhoneInfo_options_registerBloodType, R.layout.spinner_dropdown_item);

        genderSpinner.setAdapter(genderAdapter);
        bloodSpinner.setAdapter(bloodAdapter);

        // Looked up here because setSaveLoading needs it; it is only used once a save or upload
        // starts.
        saveProgress = (ProgressBar) findViewById(R.id.pb_save);

        // Asynchronous; the form shows empty fields until updateUi runs with the server's payload.
        loadUserInfo();

        FamilyApi mFamilyApi = new FamilyApi(context, waCareCore);
        // The activity is passed as the receiver for the health-status request;
        // onHealthStatusLoaded is the method that renders such a list.
        mFamilyApi.getPatchHealthStatus(this, waCareCore.getClientModel().getClientID());


        birthdayEdit.setOnClickListener(v -> onBirthdayClick(v));

        healthHistoryButton.setOnClickListener(v -> openHealthStatusSetting(v));
        healthHistoryEdit.setOnClickListener(v -> openHealthStatusSetting(v));
        healthStatusLayout.setOnClickListener(v -> openHealthStatusSetting(v));

        photoLayout.setOnClickListener(v -> onPhotoClick(v));

        backButton.setOnClickListener(v -> onBackClick(v));

        // screenHeight is captured so the edit toggle can resize the save row in proportion to the
        // device record's height.
        editButton.setOnClickListener(v -> onEditClick(screenHeight,v));
        saveButton.setOnClickListener(v -> onSaveClick(v));

        // Also fires when updatePermissionView calls check on the group, so shareType follows
        // programmatic selection as well as taps.
        rgSolreRoEditPermission.setOnCheckedChangeListener(
                (group, checkedId) -> onPermissionChanged(group, checkedId));

        // The family and expert title rows are registered through ClickGuard, and the list rows
        // forward their taps to them with performClick, so both paths go through the same guarded
        // listener.
        ClickGuard.preventRepeatedClick(llBasicInfoEditFamilyTitle, v -> onFamilyEditClick(v));
        llBasicInfoFamilyList.setOnClickListener(v -> onFamilyTitleClick(v));

        ClickGuard.preventRepeatedClick(llBasicInfoEditExpertTitle, v -> onExpertEditClick(v));
        llBasicInfoEditExpertList.setOnClickListener(v -> onExpertTitleClick(v));


    }


    /**
     * The hardware back key is routed through the back button's handler so it sets RESULT_OK
     * before finishing; false is returned for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
        }
        return false;
    }

    /**
     * The picker's month is zero-based, so it is shifted for display: year 1990, month 4, day 7
     * sets c to 7 May 1990 and the field to "1990/05/07". Only the input field changes here; the
     * read-only birthday text is updated after a successful save.
     */
    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month, int day) {
        c.set(year, month, day);
        String yearText = String.valueOf(year);
        String monthText = String.format(Locale.getDefault(), "%02d", month + 1);
        String dayText = String.format(Locale.getDefault(), "%02d", day);
        birthdayEdit.setText(yearText + "/" + monthText + "/" + dayText);

    }

    /**
     * Turns the server payload into display strings, mirrors part of it into local SQLite, and
     * fills both the read-only texts and the edit inputs. Gender "male" maps to entry 0 and
     * "female" to entry 1 of the display array; any other value shows blank. Height or weight 0
     * shows blank. An out-of-range resource index ends the method early without error.
     */
    private void updateUi(GetUserInfoResponseModel.PayLoad payload) {
        try {

            String nameValue = payload.getUserNickName();
            String genderValue = "";
            if ("male".equals(payload.getGender())) {
                genderValue = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[0];
            } else if ("female".equals(payload.getGender())) {
                genderValue = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[1];
            }
            String bloodValue = payload.getBloodType();
            String heightValue = (payload.getHeight() == 0) ? "" : Integer.toString(payload.getHeight());
            String weightValue = (payload.getWeight() == 0) ? "" : Integer.toString(payload.getWeight());
            // The server birthday is cut at "T" and its dashes swapped, e.g. "1990-05-07T00:00:00"
            // becomes "1990/05/07", matching the pattern parsed into c on the next line.
            String birthdayValue = (payload.getBirthDay() == null) ? "" :
                    payload.getBirthDay().split("T")[0].replaceAll("-", "/");
            String userPicUriValue = (payload.getUserPicUri());
            // c is replaced only when a birthday exists, so a profile without one keeps the
            // calendar at its previous value for the picker.
            if(CommonHelper.isNotBlank(birthdayValue)) c = DateTimeFormatUtil.parseCalendar(birthdayValue, "yyyy/MM/dd");

            // Called before the local write so waCareCore sees the fresh payload whenever this
            // screen receives one.
            waCareCore.checkProfileComplete(payload);
            UserInfoDao userInfoSQLiteDAO = new UserInfoDao(getApplicationContext());
            UserInfoSQLiteModel userInfoModel = new UserInfoSQLiteModel();
            userInfoModel.setUid(waCareCore.getClientModel().getClientID());
            userInfoModel.setUserNickName(nameValue);
            userInfoModel.setUserPicUri(payload.getUserPicUri());
            userInfoModel.setBirthday(payload.getBirthDay());

            // The local table is treated as a single row: once any row exists, the record with id
            // 1 is overwritten; otherwise a first row is inserted.
            if (userInfoSQLiteDAO.count() > 0) {
                userInfoModel.setId((long)1);
                userInfoSQLiteDAO.update(userInfoModel);
            } else {
                userInfoSQLiteDAO.insert(userInfoModel);
            }

            WaCareCore.setTextOrEmpty(nameText, nameValue);
            WaCareCore.setTextOrEmpty(birthdayText, birthdayValue);
            WaCareCore.setTextOrEmpty(genderText, genderValue);
            // Height and weight go through unit-bearing format strings only when there is a value;
            // otherwise the text is cleared so no unit shows without a number.
            if (!heightValue.equals(""))
                WaCareCore.setTextOrEmpty(heightText, getString(R.string.settingEmergencyView_textView_heightData, heightValue));
            else heightText.setText("");
            if (!weightValue.equals(""))
                WaCareCore.setTextOrEmpty(weightText, getString(R.string.settingEmergencyView_textView_weightData, weightValue));
            else weightText.setText("");
            WaCareCore.setTextOrEmpty(bloodText, bloodValue);

            WaCareCore.setTextIfNotEmpty(nameEdit, nameValue);
            WaCareCore.setTextIfNotEmpty(birthdayEdit, birthdayValue);
            WaCareCore.selectSpinnerValue(genderSpinner, genderValue, R.array.registerPhoneInfo_options_detailSex);
            // Height and weight inputs are set directly, so a zero from the server empties them
            // rather than showing "0".
            heightEdit.setText(heightValue);
            weightEdit.setText(weightValue);
            WaCareCore.selectSpinnerValue(bloodSpinner, bloodValue, R.array.registerPhoneInfo_options_registerBloodType);


            // userPicUriValue is the storage path that uploadImages saves, handed to the image
            // loader as is.
            WaCareCore.loadImageWithGlide(this, userPicUriValue, userPicture, null);

            // Ends the photo spinner that onActivityResult shows while a picked image uploads.
            photoProgress.setVisibility(View.GONE);

        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Sends a profile change and handles the reply. On success with a payload it renders the
     * returned data, refetches the profile, and, if the screen is still in edit mode, returns it
     * to read mode with a toast. Both the save form and the photo upload use this method, so it
     * must not assume edit mode.
     */
    private void updateUserInfo(UserInfoModel userInfoModel) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===FamilyInputInfoPersonalInformationEdit", "updateUserInfoAPI: " + new Gson().toJson(userInfoModel)
                , 2);


        ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>> updateGetUserInfoResponseModelApiObserver = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {

            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> getUserInfoResponseModelHttpResult) {
                setSaveLoading(false);
                photoProgress.setVisibility(View.GONE);
                if (getUserInfoResponseModelHttpResult.getStatusCode() > 0) {
                    if (getUserInfoResponseModelHttpResult.getPayLoad() != null) {
                        GetUserInfoResponseModel.PayLoad payload = getUserInfoResponseModelHttpResult.getPayLoad();
                        updateUi(payload);
                        // The refetch goes through loadUserInfo so waCareCore's cached model is
                        // also refreshed, which rendering the reply alone does not do.
                        loadUserInfo(); // 上傳完之後在取一次API資料


                        // The edit button shows the "edit" label only in read mode, so any other
                        // label means the form is open and must be closed here.
                        if (!editButton.getText().equals(getString(R.string.edit))) {
                            photoProgress.setVisibility(View.GONE);
                            setSaveLoading(false);
                            editButton.setText(R.string.edit);
                            saveLayout.setVisibility(View.GONE);
                            // Resets the save row to the 3/40 height that onEditClick's cancel
                            // path also uses, here based on loadScreenInfo's height.
                            saveLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;

                            // A ViewSwitcher holds two children and showNext toggles between them,
                            // so flipping all six once returns each field to its text view; they
                            // must be flipped together to stay in step with onEditClick.
                            nameSwitcher.showNext();
                            birthdaySwitcher.showNext();
                            genderSwitcher.showNext();
                            heightSwitcher.showNext();
                            weightSwitcher.showNext();
                            bloodSwitcher.showNext();

                            Toast.makeText(context, getString(R.string.updateSuccess), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // Both spinners are cleared because this observer serves both the save button and the
            // photo upload.
            @Override
            public void onError(Throwable throwable) {
                setSaveLoading(false);
                photoProgress.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                setSaveLoading(false);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Loading is shown before the offline check. If that check disposes the call,
                // loading is cleared here, since neither onError nor onComplete will run.
                setSaveLoading(true);
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
                if (disposable.isDisposed()) {
                    setSaveLoading(false);
                    photoProgress.setVisibility(View.GONE);
                }
            }
        };
        // The final false is passed through to the repository as is, matching the flag used in
        // loadUserInfo.
        UserInfoRepository.getInstance().updateUserInfo(updateGetUserInfoResponseModelApiObserver
                , context, waCareCore, userInfoModel, false);

    }


    /**
     * Renders the health-history summary. The example block appears only when the list is empty;
     * the list is kept for openHealthStatusSetting. Each enabled item is routed by its group id to
     * one title/content pair; disabled items and unknown groups are skipped. Any exception is
     * printed and ends the loop, leaving the rows already drawn.
     */
    public void onHealthStatusLoaded(final ArrayList<PatchHealthStatusModel> patchHealthStatusModels) {
        try {
            if (patchHealthStatusModels.size() > 0) {
                exampleLayout.setVisibility(View.GONE);
            } else {
                exampleLayout.setVisibility(View.VISIBLE);
            }
            healthStatusModels = patchHealthStatusModels;
            for (PatchHealthStatusModel item : patchHealthStatusModels) {
                // Starts at -1 so an unmatched group id falls to the default branch below and is
                // skipped.
                int healthStatusItemIntId = -1;
                String heathStatusItemString = item.getHistoryGroupId();
                if (!item.isEnable()) {
                } else {
                    // Group ids map to slots, e.g. "allergyHistory" gives 3, which selects the
                    // allergy title and content pair in the next switch.
                    switch (heathStatusItemString) {
                        case "healthHabit":
                            healthStatusItemIntId = 2;
                            break;
                        case "sleepQuality":
                            healthStatusItemIntId = 5;
                            break;
                        case "familySubject":
                            healthStatusItemIntId = 1;
                            break;
                        case "allergyHistory":
                            healthStatusItemIntId = 3;
                            break;
                        case "myselfSubject":
                            healthStatusItemIntId = 0;
                            break;
                        case "mentalEmotions":
                            healthStatusItemIntId = 4;
                    }

                    TextView itemTitle;
                    TextView itemContent;
                    switch (healthStatusItemIntId) {
                        case 0:
                            itemTitle = healthHistoryTitle;
                            itemContent = healthHistoryContent;
                            break;
                        case 1:
                            itemTitle = familyHealthHistoryTitle;
                            itemContent = familyHealthHistoryContent;
                            break;
                        case 2:
                            itemTitle = livingHabitTitle;
                            itemContent = livingHabitContent;
                            break;
                        case 3:
                            itemTitle = allergyTitle;
                            itemContent = allergyContent;
                            break;
                        case 4:
                            itemTitle = mentalEmotionsTitle;
                            itemContent = mentalEmotionsContent;
                            break;
                        case 5:
                            itemTitle = sleepQualityTitle;
                            itemContent = sleepQualityContent;
                            break;
                        default:
                            // unknown group: skip this item
                            continue;
                    }
                    // Several items of one group land on the same content view, and
                    // bindHealthStatusItem appends each to what is already shown.
                    bindHealthStatusItem(item, itemTitle, itemContent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the health layout and appends one item's text to its content view. Without free-text
     * content, the label comes from an options array picked by group, indexed by
     * waCareCore.getArrayIndexOfOrZero on the item's history id and the group's parallel id array,
     * so the two arrays must list entries in the same order. Free-text content is used as is.
     * Existing text is joined with "、", so items "A" then "B" show "A、B".
     */
    public void bindHealthStatusItem(PatchHealthStatusModel item, TextView titleText, TextView contentText) {
        healthStatusLayout.setVisibility(View.VISIBLE);

        ArrayList<String> reportOptions = null;
        // This default is the id array that sleepQuality uses, since its case sets only the
        // options array.
        int reportOptionsId = R.array.settingHealthStatus_textView_mentalEmotionsID;
        String selectedName = "";
        if (item.getContent() == null || item.getContent().equals("")) {
            switch (item.getHistoryGroupId()) {
                case "healthHabit":
                    reportOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions)));
                    reportOptionsId = R.array.settingHealthStatus_textView_healthHabitAndAllergyID;
                    break;
                case "sleepQuality":
                    reportOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions)));
                    break;
                case "familySubject":
                    reportOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_familySubjectOptions)));
                    reportOptionsId = R.array.settingHealthStatus_textView_familySubjectID;
                    break;
                case "allergyHistory":
                    reportOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions)));
                    reportOptionsId = R.array.settingHealthStatus_textView_healthHabitAndAllergyID;
                    break;
                case "myselfSubject":
                    reportOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectOptions)));
                    reportOptionsId = R.array.settingHealthStatus_textView_myselfSubjectID;
                    break;
                case "mentalEmotions":
                    reportOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions)));
                    reportOptionsId = R.array.settingHealthStatus_textView_mentalEmotionsID;
                    break;
                default:
                    reportOptionsId = 0;
            }
            if (contentText.getText() != null && !contentText.getText().equals("")) {
                selectedName = contentText.getText() + "、" + reportOptions.get(waCareCore.getArrayIndexOfOrZero(item.getHistoryId(), reportOptionsId));
            } else {
                selectedName = reportOptions.get(waCareCore.getArrayIndexOfOrZero(item.getHistoryId(), reportOptionsId));
            }
        } else {
            //自填
            if (contentText.getText() != null && !contentText.getText().equals("")) {

                // Free-text answers are appended verbatim, with no lookup in the options arrays.
                selectedName = contentText.getText() + "、" + item.getContent().toString();
            } else {
                selectedName = item.getContent().toString();
            }
        }
        // Title and content become visible only once an item is bound, so groups with no enabled
        // items stay hidden.
        titleText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(selectedName);
    }

    /**
     * Sharing errors are logged with the label of the failed call; a failed share save switches
     * the panel back to its read-only content on the UI thread so the editor is not left open.
     */
    @Override
    public void onError(Throwable throwable, String control) {
        new CommonHelper().logMessage("===FamilyInputInfoPersonalInformationEdit", control + " onError: " + throwable, 4);
        if(control.equals("putShareSettingData")) {
            FamilyInputInfoPersonalInformationEdit activity = FamilyInputInfoPersonalInformationEdit.this;
            activity.runOnUiThread(() -> showSharedContent());
        }
    }

    /**
     * A finished share save redraws the share panel from shareType on the UI thread, since this
     * callback may come from elsewhere.
     */
    @Override
    public void onPutFinishShareSetting(HttpResult httpResult, GetRsaKeyModel rsaKeyModel) {
        FamilyInputInfoPersonalInformationEdit activity = FamilyInputInfoPersonalInformationEdit.this;
        activity.runOnUiThread(() -> refreshShareState());
    }

    /**
     * Light-sharing results have no view on this screen, so nothing is updated.
     */
    @Override
    public void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> httpResult, List<VisibleStatusModel> visibleStatusModels) {
    }

    /**
     * Disposables that arrive before onCreate has set context are ignored; others go to the
     * offline check on the UI thread.
     */
    @Override
    public void onDisposable(Disposable disposable) {
        if(CommonHelper.isNull(context))return;
        FamilyInputInfoPersonalInformationEdit activity = FamilyInputInfoPersonalInformationEdit.this;
        activity.runOnUiThread(() -> addDisposable(disposable));
    }




    /**
     * Returns the share panel to its read-only view and hides the editable one.
     */
    private void showSharedContent() {
        llShareContent.setVisibility(View.VISIBLE);
        llSpecial.setVisibility(View.GONE);
    }


    /**
     * 批次上傳圖片
     *
     * @param uris    圖片來源路徑
     */
    public void uploadImages(Context context, Uri[] uris) {

        // Each picked file is uploaded twice under the same two random UUIDs: the full bitmap to
        // "clear-A/B" and a smaller one from WaCareCore.loadSmallBitmap to "express-A/B". The
        // clear upload's outcome is not acted on. Only the first file's express upload, once it
        // succeeds, saves "express-A/B" as the profile picture through updateUserInfo.
        for (int i = 0; i < uris.length; i++) {

            // 隨機產生用以分辨檔案的 uuid
            String uuidFolderA = UUID.randomUUID().toString();
            String uuidFolderB = UUID.randomUUID().toString();
            // The saved picture path is the express path, so the profile points at the smaller
            // copy.
            String picPath = "express-" + uuidFolderA + "/" + uuidFolderB;
            StorageReference clearImgRef = storageRootRef.child("clear-" + uuidFolderA + "/" + uuidFolderB);
            StorageReference imgExpressRef = storageRootRef.child("express-" + uuidFolderA + "/" + uuidFolderB);


            if (uris[i].getPath() != null && uris[i].getPath() != "") {
                Bitmap bitmap = BitmapFactory.decodeFile(uris[i].getPath());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                Bitmap.CompressFormat imageType = Bitmap.CompressFormat.JPEG;
                // The format stays JPEG unless the encoded path ends in png or Png, e.g.
                // ".../a.png" gives PNG and ".../a.webp" keeps JPEG.
                if (uris[i].getEncodedPath().matches(".+(.JPEG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpeg)$") ||
                        uris[i].getEncodedPath().matches(".+(.JPG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpg)$")) {
                    imageType = Bitmap.CompressFormat.JPEG;
                } else if (uris[i].getEncodedPath().matches(".+(.Png)$") ||
                        uris[i].getEncodedPath().matches(".+(.png)$")) {
                    imageType = Bitmap.CompressFormat.PNG;
                }
                // Quality 100 keeps JPEG output at its highest setting; PNG is lossless and
                // ignores the quality value.
                bitmap.compress(imageType, 100, baos);
                byte[] data = baos.toByteArray();

                UploadTask uploadClearImgTask = clearImgRef.putBytes(data);

                uploadClearImgTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // 清晰圖上傳成功
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // 清晰圖上傳失敗

                    }
                });


                // Compress uploading
                Bitmap bmSamll = WaCareCore.loadSmallBitmap(uris[i].getPath());
                ByteArrayOutputStream baosExpress = new ByteArrayOutputStream();

                // The same extension test as above picks the format for the smaller copy.
                Bitmap.CompressFormat imageTypeExpress = Bitmap.CompressFormat.JPEG;
                if (uris[i].getEncodedPath().matches(".+(.JPEG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpeg)$") ||
                        uris[i].getEncodedPath().matches(".+(.JPG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpg)$")) {
                    imageTypeExpress = Bitmap.CompressFormat.JPEG;
                } else if (uris[i].getEncodedPath().matches(".+(.Png)$") ||
                        uris[i].getEncodedPath().matches(".+(.png)$")) {
                    imageTypeExpress = Bitmap.CompressFormat.PNG;
                }
                bmSamll.compress(imageTypeExpress, 100, baosExpress);
                byte[] dataExpress = baosExpress.toByteArray();

                // Loop values are copied into finals so the asynchronous success listener sees
                // this iteration's index and path.
                final int index = i;
                final String uri = picPath;
                UploadTask uploadTaskExpress = imgExpressRef.putBytes(dataExpress);


                uploadTaskExpress.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // 縮圖上傳失敗
                        photoProgress.setVisibility(View.GONE);
                        // A failed small upload ends the photo spinner and reports the storage
                        // message; the profile is not changed.
                        Toast.makeText(context, "Error:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // 縮圖上傳成功
                        if (index == 0) {
                            //Update first photo url to userInfo
                            UserInfoModel userInfoModel = new UserInfoModel();
                            // Only the upload at index 0 updates the profile; with single
                            // selection in openMediaPicker that is the picked file.
                            userInfoModel.setUserId(waCareCore.getClientModel().getClientID());
                            userInfoModel.setUserPicUri(uri);
                            updateUserInfo(userInfoModel);
                        }

                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                });
            }


        }
    }

    /**
     * Opens the file picker for one file; its request code, 102, is the one onActivityResult
     * handles for picked media.
     */
    private void openMediaPicker() {
        // 初始化
        int selectionMode = 1;
        int requestCode = 102;
        boolean selectMultipleFiles = false;

        // 呼叫媒體選擇器
        FilePickerLauncher.launchFilePicker(this, selectionMode, requestCode, selectMultipleFiles);

    }

    private void onBirthdayClick(View v) {
        showDatePicker();
    }

    /**
     * Sends the current health answers to the settings screen as a map keyed by group id followed
     * by history id, so two items with the same pair collapse into one entry. The extra of 1 is
     * passed as the source tag. The screen is started without a result, so its edits do not come
     * back through onActivityResult.
     */
    private void openHealthStatusSetting(View v) {
        HashMap<String, PatchHealthStatusModel> mapSendingFormat = new HashMap<>();

        for (PatchHealthStatusModel patchHealthStatusModel : healthStatusModels) {
            mapSendingFormat.put(patchHealthStatusModel.getHistoryGroupId() + patchHealthStatusModel.getHistoryId(), patchHealthStatusModel);
        }

        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getStatusSelectedMapTag(), mapSendingFormat);
        intent.putExtra(waCareCore.getExtraTagModel().getIntentFromTag(), 1);
        intent.setClass(FamilyInputInfoPersonalInformationEdit.this, SettingHealthStatus.class);
        startActivity(intent);
    }

    /**
     * Forwards the tap to the guarded expert title so both rows share one listener.
     */
    private void onExpertTitleClick(View v) {
        llBasicInfoEditExpertTitle.performClick();
    }

    private void onPhotoClick(View v) {
        openMediaPicker();
    }

    /**
     * Returns RESULT_OK to the caller on every exit through this button, including the hardware
     * back key.
     */
    private void onBackClick(View v) {
        //返回鍵
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The edit button's label decides the mode: the "edit" label means read mode, so the form
     * opens, the save row grows to 1/8 of the height (1920 gives 240), health-history links are
     * enabled and the editable share panel is shown. Otherwise it closes without reverting typed
     * values. Both paths flip all six switchers.
     */
    private void onEditClick(int screenHeight, View v) {
        //編輯鍵
        if (editButton.getText().equals(getString(R.string.edit))) {
            editButton.setText(R.string.activity_paymethod_cancel);
            saveLayout.setVisibility(View.VISIBLE);
            saveLayout.getLayoutParams().height = screenHeight * 1 / 8;
            healthHistoryButton.setClickable(true);
            healthHistoryButton.setEnabled(true);
            healthHistoryEdit.setClickable(true);
            healthHistoryEdit.setEnabled(true);
            healthHistoryEdit.setVisibility(View.VISIBLE);

            llShareContent.setVisibility(View.GONE);
            llSpecial.setVisibility(View.VISIBLE);
            // Syncs the radio buttons with shareType when the editor opens, which in turn sets
            // shareType through onPermissionChanged.
            updatePermissionView();
        } else {
            editButton.setText(R.string.edit);
            saveLayout.setVisibility(View.GONE);
            saveLayout.getLayoutParams().height = screenHeight * 3 / 40;
            healthHistoryButton.setClickable(false);
            healthHistoryButton.setEnabled(false);
            healthHistoryEdit.setClickable(false);
            healthHistoryEdit.setEnabled(false);
            healthHistoryEdit.setVisibility(View.GONE);

            llShareContent.setVisibility(View.VISIBLE);
            llSpecial.setVisibility(View.GONE);
        }
        nameSwitcher.showNext();
        birthdaySwitcher.showNext();
        genderSwitcher.showNext();
        heightSwitcher.showNext();
        weightSwitcher.showNext();
        bloodSwitcher.showNext();
    }

    /**
     * Validates and saves the form. A blank name only shows a toast. Empty height or weight is
     * sent as 0, and non-numeric text throws NumberFormatException, which is caught into a toast.
     * Gender comes from the value array at the spinner's position, blood type from the display
     * array. The profile request and shareBasicData start back to back; the share step does not
     * wait for the profile reply.
     */
    private void onSaveClick(View v)  {
        //更新
        try {
            if (CommonHelper.isBlank(String.valueOf(nameEdit.getText()))) {
                Toast.makeText(this, context.getString(R.string.familyInputInfoPersonalInformationEdit_textView_nameNoEmpty), Toast.LENGTH_SHORT).show();

            } else {
                Integer height;
                Integer weight;
                if (waCareCore.isEmptyString(heightEdit.getText().toString().trim())) {
                    height = Integer.parseInt("0");
                } else height = Integer.parseInt(heightEdit.getText().toString().trim());

                if (waCareCore.isEmptyString(weightEdit.getText().toString().trim())) {
                    weight = Integer.parseInt("0");
                } else weight = Integer.parseInt(weightEdit.getText().toString().trim());

                // The gender position indexes a value array separate from the display array the
                // spinner shows, so position 0 sends the value listed first in the value array.
                String genderText = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSexValue)[genderSpinner.getSelectedItemPosition()];
                String bleedText = getResources().getStringArray(R.array.registerPhoneInfo_options_registerBloodType)[bloodSpinner.getSelectedItemPosition()];

                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserNickName(nameEdit.getText().toString().trim());
                // The birthday is sent only when the field has text, formatted from c including
                // its time part, e.g. "1990-05-07T00:00:00" after a parsed server date.
                if(CommonHelper.isNotBlank(String.valueOf(birthdayEdit.getText()).trim())) userInfoModel.setBirthDay(DateTimeFormatUtil.formatCalendar(c, "yyyy-MM-dd'T'HH:mm:ss"));
                userInfoModel.setGender(genderText);
                userInfoModel.setBloodType(bleedText);

                if (height.equals("") || height.equals(null)) {
                    userInfoModel.setHeight(null);
                }else {
                    userInfoModel.setHeight(height);
                }
                if (weight.equals("") || weight.equals(null)) {
                    userInfoModel.setWeight(null);
                }else {
                    userInfoModel.setWeight(weight);
                }


                // The client id marks whose profile is updated.
                userInfoModel.setUserId(waCareCore.getClientModel().getClientID());

                updateUserInfo(userInfoModel);

                shareBasicData();
            }
        } catch (Error | NumberFormatException e) {
            Toast.makeText(this, "Error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tracks the chosen share mode and shows the family and expert rows only for the
     * specific-share option.
     */
    private void onPermissionChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_solreRoEditPrivate:
                shareType = "PRIVATE";
                llBasicInfoEditShareType.setVisibility(View.GONE);
                break;
            case R.id.rb_solreRoEditPecific:
                shareType = "SHARE";
                llBasicInfoEditShareType.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the friend picker with the current selection as JSON; request code 2 brings the result
     * back to onActivityResult.
     */
    private void onFamilyEditClick(View v) {
        Intent intent = new Intent(context, SolreRoFriend.class);
        intent.putExtra(waCareCore.getExtraTagModel().getFriendList(), new Gson().toJson(selectedFriends));
        intent.putExtra(waCareCore.getExtraTagModel().getTitleName(), getString(R.string.personalInfoFriend_textView_tilte));
        startActivityForResult(intent, 2);
    }

    private void onFamilyTitleClick(View v) {
        llBasicInfoEditFamilyTitle.performClick();
    }


    /**
     * Opens the expert picker with the current selection as JSON; request code 3 brings the result
     * back.
     */
    private void onExpertEditClick(View v) {
        Intent intent = new Intent(context, SolreRoExpertActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getConsultList(), new Gson().toJson(selectedExperts));
        intent.putExtra(waCareCore.getExtraTagModel().getTitleName(), getString(R.string.personalInfoFriend_textView_tilte));
        startActivityForResult(intent, 3);
    }

    /**
     * Handles the three pickers, only when they return RESULT_OK. Code 102 uploads the picked
     * media. Codes 2 and 3 replace the friend or expert selection with the returned JSON and show
     * the checked entries' names joined with "、", e.g. checked "A" and "B" give "A、B"; if none are
     * checked, both labels are cleared and hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupChatRoomMessageItem groupChatRoomMessageItem = new GroupChatRoomMessageItem();
        String consultListJson = null;
        String friendListJson = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if (data != null) {
                        // The spinner is shown before uploading and is cleared by updateUi or an
                        // upload or update failure.
                        photoProgress.setVisibility(View.VISIBLE);
                        ArrayList<Uri> mediaFileList = data.getParcelableArrayListExtra("MEDIA_FILES");

                        //媒體選擇器回傳的Uri
                        if (mediaFileList != null) {

                            uploadImages(this, mediaFileList.toArray(new Uri[0]));

                        }


                    }
                    break;
                case 2:
                    // A missing intent or extra becomes an empty string, and a blank result
                    // returns early so the existing selection is kept.
                    friendListJson = Optional.ofNullable(data).map(s -> getFriendListExtra(s)).orElse("");
                    if (!CommonHelper.isNotBlank(friendListJson)) return;
                    // The whole list is stored, unchecked entries included; only checked ones are
                    // shown here, and shareBasicData filters again on save.
                    this.selectedFriends = new Gson().fromJson(friendListJson, new TypeToken<List<FamilyFriend>>() {
                    }.getType());
                    List<FamilyFriend> checkedFriends;
                    if (CommonHelper.isNotEmptyCollection(selectedFriends)
                            && CommonHelper.isNotEmptyCollection(checkedFriends = ListStream.of(selectedFriends).filter(FamilyInputInfoPersonalInformationEdit::isFriendChecked).toList())) {
                        String nickname = ListStream.of(checkedFriends).map(FamilyInputInfoPersonalInformationEdit::getFriendNickname).collect(Collectors.joining("\u3001"));
                        CommonHelper.setTextAsync(tvBasicInfoEditFamilyName, nickname);
                        CommonHelper.setTextAsync(tvBasicInfoFamilyName, nickname);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditFamilyName, View.VISIBLE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoFamilyName, View.VISIBLE);
                    }else{
                        //set "none friend"
                        CommonHelper.setTextAsync(tvBasicInfoEditFamilyName, "");
                        CommonHelper.setTextAsync(tvBasicInfoFamilyName, "");
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditFamilyName, View.GONE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoFamilyName, View.GONE);
                    }
                    break;
                case 3:
                    // Same handling as the friend result, reading the consult list extra instead.
                    consultListJson = Optional.ofNullable(data).map(s -> getConsultListExtra(s)).orElse("");
                    if (!CommonHelper.isNotBlank(consultListJson)) return;
                    this.selectedExperts = new Gson().fromJson(consultListJson, new TypeToken<List<Expert>>() {
                    }.getType());
                    List<Expert> checkedExperts;
                    if (CommonHelper.isNotEmptyCollection(selectedExperts)
                            && CommonHelper.isNotEmptyCollection(checkedExperts = ListStream.of(selectedExperts).filter(FamilyInputInfoPersonalInformationEdit::isExpertChecked).toList())) {
                        String nickname = ListStream.of(checkedExperts).map(FamilyInputInfoPersonalInformationEdit::getExpertName).collect(Collectors.joining("\u3001"));
                        CommonHelper.setTextAsync(tvBasicInfoExpertName, nickname);
                        CommonHelper.setTextAsync(tvBasicInfoEditExpertName, nickname);
                        CommonHelper.setVisibilitySafe(tvBasicInfoExpertName, View.VISIBLE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditExpertName, View.VISIBLE);
                    }else{
                        //set "none experts"
                        CommonHelper.setTextAsync(tvBasicInfoExpertName, "");
                        CommonHelper.setTextAsync(tvBasicInfoEditExpertName, "");
                        CommonHelper.setVisibilitySafe(tvBasicInfoExpertName, View.GONE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditExpertName, View.GONE);
                    }
                    break;
            }


        }
    }





    /**
     * Redraws the read-only share panel: "PRIVATE" shows switcher child 1 and hides the share-type
     * rows, any other value shows child 0 and the rows.
     */
    private void refreshShareState() {
        llShareContent.setVisibility(View.VISIBLE);
        llSpecial.setVisibility(View.GONE);
        if (shareType.equals("PRIVATE")) {
            vsPermissionType.setDisplayedChild(1);

            CommonHelper.setVisibilitySafe(llBasicInfoShareType, View.GONE);
        } else {
            vsPermissionType.setDisplayedChild(0);

            CommonHelper.setVisibilitySafe(llBasicInfoShareType, View.VISIBLE);
        }
    }




    /**
     * Builds the "BASIC_DATA_SHARE" settings from the selected experts and friends. In PRIVATE
     * mode every entry's flag is first set to false. The filter then keeps each entry whose flag
     * has any value, true or false, so unchecked entries are still passed to the settings
     * builders. A non-empty result is saved through AlbumGrantUpdater; an empty one sets PRIVATE
     * locally and redraws without a request.
     */
    private void shareBasicData() {
        List shareFamilies = new ArrayList<>();
        //Expert
        if (CommonHelper.isNotEmptyCollection(selectedExperts)) {
            if (shareType.equals("PRIVATE"))
                ListStream.of(selectedExperts).forEach(f -> uncheckExpert(f));
            List<Expert> checkedExperts = ListStream.of(selectedExperts).filter(FamilyInputInfoPersonalInformationEdit::hasCheckedExpert).toList();
            shareFamilies.addAll(ShareModelUtil.buildExpertShareSettings("BASIC_DATA_SHARE", clientId, checkedExperts));
        }
        //Family
        if (CommonHelper.isNotEmptyCollection(selectedFriends)) {
            if (shareType.equals("PRIVATE"))
                ListStream.of(selectedFriends).forEach(familyFriend -> uncheckFriend(familyFriend));
            List<FamilyFriend> checkedFriends = ListStream.of(selectedFriends).filter(FamilyInputInfoPersonalInformationEdit::hasCheckedFriend).toList();
            shareFamilies.addAll(ShareModelUtil.buildFriendShareSettings("BASIC_DATA_SHARE", clientId, checkedFriends));
        }

        if (CommonHelper.isNotEmptyCollection(shareFamilies)) {
            // The outcome comes back through onPutFinishShareSetting or, on failure, onError with
            // its call label.
            AlbumGrantUpdater.putShareSettings(this, shareFamilies,null);
        } else {
            shareType = "PRIVATE";
            refreshShareState();
        }

    }

    /**
     * Anything other than "SHARE", null included, selects the private option; check fires
     * onPermissionChanged when the selection changes, which updates shareType to match.
     */
    private void updatePermissionView() {

        if ("SHARE".equals(shareType)) {
            rgSolreRoEditPermission.check(R.id.rb_solreRoEditPecific);
            llBasicInfoEditShareType.setVisibility(View.VISIBLE);
        } else {
            rgSolreRoEditPermission.check(R.id.rb_solreRoEditPrivate);
            llBasicInfoEditShareType.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the share title and info rows at 3/40 of the screen height, then requests the
     * "BASIC_DATA_SHARE" settings twice, differing only in the boolean flag, one load for each of
     * the two lists shown.
     */
    private void setupLayoutHeights() {
        llShareTitle.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        llShareInfo.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;

        AlbumGrantUpdater.loadShareSetting(this,"BASIC_DATA_SHARE",true);
        AlbumGrantUpdater.loadShareSetting(this,"BASIC_DATA_SHARE",false);
    }

    /**
     * True for any non-null flag, whatever its value; isFriendChecked is the test that also
     * requires true.
     */
    private static boolean hasCheckedFriend(FamilyFriend friend) {
        return CommonHelper.isNotNull(friend.getIsCheck());
    }

    private static void uncheckFriend(FamilyFriend friend) {
        friend.setIsCheck(false);
    }

    private static boolean hasCheckedExpert(Expert expert) {
        return CommonHelper.isNotNull(expert.isCheck());
    }

    private static void uncheckExpert(Expert expert) {
        expert.setCheck(false);
    }

    private String getFriendListExtra(Intent s) {
        return s.getStringExtra(waCareCore.getExtraTagModel().getFriendList());
    }

    /**
     * True only when the flag is set and true, so entries with a null flag never count as checked.
     */
    private static boolean isFriendChecked(FamilyFriend friend) {
        return CommonHelper.isNotNull(friend.getIsCheck()) && friend.getIsCheck();
    }

    /**
     * A null nickname becomes empty so joining does not print the text "null".
     */
    private static String getFriendNickname(FamilyFriend friend) {
        return Optional.ofNullable(friend.getNickname()).orElse("");
    }

    private String getConsultListExtra(Intent s) {
        return s.getStringExtra(waCareCore.getExtraTagModel().getConsultList());
    }

    private static boolean isExpertChecked(Expert expert) {
        return CommonHelper.isNotNull(expert.isCheck()) && expert.isCheck();
    }

    /**
     * A null consult name becomes empty for the same reason.
     */
    private static String getExpertName(Expert expert) {
        return Optional.ofNullable(expert.getConsultName()).orElse("");
    }

    /**
     * Applies the server's shared ids for one list. On a positive status with ids, the matching
     * local records are looked up (an empty list if the DAO is null), all marked checked, and
     * their names shown joined with "、"; a blank join or no ids hides the labels. shareType is
     * then set from whether either selection is non-empty.
     */
    private void updateShareInfo(HttpResult<List<String>> rs, boolean isExpertList) {
        if (rs.getStatusCode()> 0) {

            if (isExpertList) {
                //Experts

                if (CommonHelper.isNotEmptyCollection(rs.getPayLoad())) {
                    selectedExperts = Optional.ofNullable(expertDao).map(e -> getExpertsFromResponse(rs,e)).orElse(new ArrayList<Expert>());
                    ListStream.of(selectedExperts).forEach(e -> checkExpert(e));
                    String nickNames = ListStream.of(selectedExperts).map(Expert::getConsultName).collect(Collectors.joining("、"));
                    if (CommonHelper.isNotBlank(nickNames)) {
                        CommonHelper.setVisibilitySafe(tvBasicInfoExpertName, View.VISIBLE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditExpertName, View.VISIBLE);
                        CommonHelper.setTextAsync(tvBasicInfoExpertName, nickNames);
                        CommonHelper.setTextAsync(tvBasicInfoEditExpertName, nickNames);
                    }else {
                        CommonHelper.setVisibilitySafe(tvBasicInfoExpertName, View.GONE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditExpertName, View.GONE);
                    }
                }else {
                    CommonHelper.setVisibilitySafe(tvBasicInfoExpertName, View.GONE);
                    CommonHelper.setVisibilitySafe(tvBasicInfoEditExpertName, View.GONE);
                }

            } else {
                if (CommonHelper.isNotEmptyCollection(rs.getPayLoad())) {
                    selectedFriends = Optional.ofNullable(familyFriendDao).map(f -> getFriendsFromResponse(rs,f)).orElse(new ArrayList<FamilyFriend>());
                    ListStream.of(selectedFriends).forEach(f -> checkFriend(f));
                    String nickNames = ListStream.of(selectedFriends).map(FamilyFriend::getNickname).collect(Collectors.joining("、"));
                    if (CommonHelper.isNotBlank(nickNames)) {
                        CommonHelper.setVisibilitySafe(tvBasicInfoFamilyName, View.VISIBLE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditFamilyName, View.VISIBLE);
                        CommonHelper.setTextAsync(tvBasicInfoFamilyName, nickNames);
                        CommonHelper.setTextAsync(tvBasicInfoEditFamilyName, nickNames);
                    }else {
                        CommonHelper.setVisibilitySafe(tvBasicInfoFamilyName, View.GONE);
                        CommonHelper.setVisibilitySafe(tvBasicInfoEditFamilyName, View.GONE);
                    }
                }else {
                    CommonHelper.setVisibilitySafe(tvBasicInfoFamilyName, View.GONE);
                    CommonHelper.setVisibilitySafe(tvBasicInfoEditFamilyName, View.GONE);
                }
            }
        }

        // This runs after each of the two loads, so the mode shown reflects both lists as they
        // stand after the later reply, and runs even when the status code was not positive.
        if (CommonHelper.isNotEmptyCollection(selectedFriends)|| CommonHelper.isNotEmptyCollection(selectedExperts)) {
            shareType = "SHARE";
            vsPermissionType.setDisplayedChild(0);
            CommonHelper.setVisibilitySafe(llBasicInfoShareType, View.VISIBLE);

        }else {
            shareType = "PRIVATE";
            vsPermissionType.setDisplayedChild(1);
            CommonHelper.setVisibilitySafe(llBasicInfoShareType, View.GONE);

        }
    }



    /**
     * Share-setting ids may arrive off the UI thread, so the view update is posted to it.
     */
    @Override
    public void onFriendIdsLoaded(HttpResult<List<String>> rs, boolean isExpertList) {
        FamilyInputInfoPersonalInformationEdit activity = FamilyInputInfoPersonalInformationEdit.this;
        activity.runOnUiThread(() -> updateShareInfo(rs,isExpertList));
    }

    /**
     * The disposable is only passed to the offline check; it is not stored anywhere on this
     * screen.
     */
    private void addDisposable(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    private static void checkFriend(FamilyFriend familyFriend) {
        familyFriend.setIsCheck(true);
    }

    /**
     * Resolves the server's friend ids to local records; ids with no local record are not filled
     * in here.
     */
    private static List getFriendsFromResponse(HttpResult<List<String>> rs, FamilyFriendDao familyFriendDao) {
        return familyFriendDao.queryByIds(rs.getPayLoad());
    }

    /**
     * Resolves the server's expert ids to local records in the same way.
     */
    private static List getExpertsFromResponse(HttpResult<List<String>> rs, ExpertDao expertDao) {
        return expertDao.findByIds(rs.getPayLoad());
    }

    private static void checkExpert(Expert expert) {
        expert.setCheck(true);
    }
}
