/*
 * Shows and manages the user's emergency settings screen: a saved notification toggle, a list of
 * emergency contacts, and a summary of health-status entries, all inside one RecyclerView whose
 * header and footer views hold the fixed controls. onCreate wires the views, sizes them from
 * stored screen dimensions and restores the toggle. It then starts two independent server
 * requests: the contact response builds the list adapter, and the health-status response fills the
 * header's text views. Other screens are opened from here with the loaded data passed as intent
 * extras. The edit-contact button and the contact list model are static, so other code can reach
 * them while an instance is alive.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EmergencyContactListAdapter;
import app.callback.ActivityLauncher;
import app.display2.DeviceDao;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import api.UserInfoRepository;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class SettingEmergency extends AppCompatActivity implements ActivityLauncher {
    private int selectedIndex = 0;
    /**
     * Static, so every instance shares it. It is replaced on each successful contact response or
     * by setContactListModel, and sent to SettingEmergencyContact as an extra.
     */
    private static EmergencyContactListModel contactListModel;
    private Context context = this;
    private WaCareCore core;
    private String healthDescription = "";
    private ImageView backButton;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private DeviceDAOModel deviceInfo;
    private EmergencyContactListAdapter adapter;
    /**
     * Static so clickEditContactButton can reach it without an instance reference. It points at
     * the header button of whichever instance last ran initViews, until onDestroy clears it.
     */
    private static TextView editContactButton;
    private TextView checkDetailText;
    private RecyclerView recyclerView;
    private TextView newContactText;
    private TextView healthStatusEditText;
    private LinearLayout contentLayout;
    private LinearLayout contactListLayout;
    private LinearLayout emergencyContactLayout;
    private FrameLayout paddingFrame;
    private LinearLayout infoBlock;
    private FrameLayout toolbarFrame;
    private LinearLayout emergencySettingBlock;
    private View headerView;
    private View footerView;
    private Switch alertSwitch;
    private ArrayList<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> emergencyList;
    private ProgressBar saveProgress;
    private SharedPreferences preferences;
    /**
     * Starts empty, so the health-status edit click sends an empty map if the server has not
     * answered yet. The health-status response replaces it wholesale.
     */
    private ArrayList<PatchHealthStatusModel> healthStatusList = new ArrayList<>();

    /**
     * Each health group has a title, content and major view, and fillHealthStatus receives one
     * such triple at a time.
     */
    private TextView healthHistoryTitle, healthHistoryContent, familyHistoryTitle, familyHistoryContent,
            livingHabitTitle, livingHabitContent, allergyHistoryTitle, allergyHistoryContent,
            mentalEmotionsTitle, mentalEmotionsContent, sleepQualityTitle, sleepQualityContent, bodyStatusNoneText,
            healthMajorText, familyMajorText, livingHabitMajorText, allergyMajorText, mentalEmotionsMajorText, sleepQualityMajorText;
    private LinearLayout emergencyInfoLayout, notificationLayout, bodyHealthTitleLayout;
    private FrameLayout space0Frame;
    /**
     * Stays null until a contact response succeeds. Before that, onCheckDetailClick and the calls
     * to core.notifyEmergency get null.
     */
    private GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emergencyInfo;
    /**
     * Set to this activity in onCreate before the requests start, so the adapters built in the
     * contact response receive a non-null listener.
     */
    private ActivityLauncher contactListener = null;

    /**
     * Simulates a tap on the edit button, which runs onEditClick and toggles edit mode. It needs
     * an instance that has run initViews and not been destroyed; otherwise the static field may be
     * null.
     */
    public static void clickEditContactButton() {
        editContactButton.performClick();
    }

    private void initViews() {
        // Header and footer are inflated without a parent and handed to the adapter later. That is
        // why their views are found through headerView and footerView rather than the activity's
        // findViewById.
        headerView = this.getLayoutInflater().inflate(R.layout.setting_emergency_main_header, null);
        footerView = this.getLayoutInflater().inflate(R.layout.setting_emergency_main_footer, null);
        // A view inflated with no parent has no layout params. Giving match-parent width and
        // wrap-content height here makes the header and footer span the list.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        footerView.setLayoutParams(layoutParams);

        // Only the back button, toolbar and list live in the activity layout; every other view
        // comes from the header or footer.
        backButton = findViewById(R.id.img_back);
        toolbarFrame = findViewById(R.id.fra_toolbar);
        recyclerView = findViewById(R.id.recycler_emergency);
        contentLayout = headerView.findViewById(R.id.lin_content);
        emergencySettingBlock = headerView.findViewById(R.id.lin_emergency_setting_block);
        paddingFrame = headerView.findViewById(R.id.fra_padding);
        emergencyContactLayout = headerView.findViewById(R.id.lin_emergency_contact);
        healthStatusEditText = headerView.findViewById(R.id.tv_health_status_edit);
        editContactButton = headerView.findViewById(R.id.tv_emergency_contact_edit);
        infoBlock = footerView.findViewById(R.id.lin_info_block);
        contactListLayout = footerView.findViewById(R.id.lin_contact_list);
        saveProgress = footerView.findViewById(R.id.pb_save);
        checkDetailText = footerView.findViewById(R.id.tv_check_detail);
        newContactText = footerView.findViewById(R.id.tv_new_contact);
        alertSwitch = headerView.findViewById(R.id.sw_alert_forever);

        healthHistoryTitle = headerView.findViewById(R.id.tv_title_health_history);
        healthHistoryContent = headerView.findViewById(R.id.tv_content_health_history);
        familyHistoryTitle = headerView.findViewById(R.id.tv_title_family_health_history);
        familyHistoryContent = headerView.findViewById(R.id.tv_content_family_health_history);
        livingHabitTitle = headerView.findViewById(R.id.tv_title_living_habit);
        livingHabitContent = headerView.findViewById(R.id.tv_content_living_habit);
        allergyHistoryTitle = headerView.findViewById(R.id.tv_title_allergy_history);
        allergyHistoryContent = headerView.findViewById(R.id.tv_content_allergy_history);
        mentalEmotionsTitle = headerView.findViewById(R.id.tv_title_mental_emotions);
        mentalEmotionsContent = headerView.findViewById(R.id.tv_content_mental_emotions);
        sleepQualityTitle = headerView.findViewById(R.id.tv_title_sleep_quality);
        sleepQualityContent = headerView.findViewById(R.id.tv_content_sleep_quality);
        bodyStatusNoneText = headerView.findViewById(R.id.tv_body_status_none);

        healthMajorText = headerView.findViewById(R.id.tv_content_health_major);
        emergencyInfoLayout = headerView.findViewById(R.id.ll_emergencyInfo);
        notificationLayout = headerView.findViewById(R.id.ll_notification);
        space0Frame = headerView.findViewById(R.id.fl_space0);
        bodyHealthTitleLayout = headerView.findViewById(R.id.ll_bodyHealthTitle);
        familyMajorText = headerView.findViewById(R.id.tv_content_family_health_major);
        livingHabitMajorText = headerView.findViewById(R.id.tv_content_living_habit_major);
        allergyMajorText = headerView.findViewById(R.id.tv_content_allergy_major);
        mentalEmotionsMajorText = headerView.findViewById(R.id.tv_content_mental_emotions_major);
        sleepQualityMajorText = headerView.findViewById(R.id.tv_content_sleep_quality_major);
    }

    private void hideEditContactButton() {
        editContactButton.setVisibility(View.INVISIBLE);
    }

    private void setupLayoutSizes() {
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.waCareButtonText));
        deviceInfo = new DeviceDAOModel();
        // The stored device record replaces the fresh model at once, and its screen size drives
        // the first three heights below.
        deviceInfo = new DeviceDao(getApplicationContext()).loadDevice();
        screenHeight = deviceInfo.getScreenHeight();
        screenWidth = deviceInfo.getScreenWidth();
        // These heights are fractions of the stored screen height. For a height of 1600, the
        // toolbar gets 120, the info block 320 and the contact row 160.
        toolbarFrame.getLayoutParams().height = screenHeight * 3 / 40;
        infoBlock.getLayoutParams().height = screenHeight * 1 / 5;
        emergencyContactLayout.getLayoutParams().height = screenHeight * 1 / 10;
        // These four use core.loadScreenInfo() scaled against an 800-unit base. With a height of
        // 1600, the two rows get a minimum of 240, the spacer 10 and the title row 120.
        emergencyInfoLayout.setMinimumHeight(core.loadScreenInfo().getScreenHeight()*120/800);
        notificationLayout.setMinimumHeight(core.loadScreenInfo().getScreenHeight()*120/800);
        space0Frame.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*5/800;
        bodyHealthTitleLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*60/800;
    }


    /**
     * Edit mode is tracked only by the button's label. If it reads the edit string, the label
     * switches to the cancel string and the adapter enters edit mode; otherwise both revert.
     */
    private void onEditClick(View view) {
        if (editContactButton.getText().equals(getString(R.string.edit))) {
            editContactButton.setText(R.string.activity_paymethod_cancel);
            adapter.setEditMode(true);
        } else {
            editContactButton.setText(R.string.edit);
            adapter.setEditMode(false);
        }
    }

    /**
     * Opens SettingEmergencyView with the loaded emergency info. Before a successful contact
     * response the field is null, so only a toast is shown.
     */
    private void onCheckDetailClick(View view) {
        Intent intent = new Intent();
        if (emergencyInfo != null) {
            intent.putExtra("GetEmergencyContactResponseModel", emergencyInfo);
            intent.setClass(this, SettingEmergencyView.class);
            startActivity(intent);
        } else
            Toast.makeText(context, "資料為空，請檢察網路連線是否正常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the static contactListModel, which stays null until a contact response succeeds or
     * setContactListModel is called.
     */
    private void onContactListClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("EmergencyContactListModel", contactListModel);
        intent.setClass(this, SettingEmergencyContact.class);
        startActivity(intent);
    }

    /**
     * Saves the new state first. When the switch is on, it passes emergencyInfo to
     * core.notifyEmergency; when off, it cancels notification id 2 through core's notification
     * manager.
     */
    private void onAlertSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        saveNotificationSetting();
        if (alertSwitch.isChecked()) {
            core.notifyEmergency(context, emergencyInfo);
        } else {
            core.getNotificationManager().cancel(2);
        }
    }

    /**
     * Defaults to true when nothing has been saved. This runs in onCreate before setListeners, so
     * setChecked here does not trigger onAlertSwitchChanged. It also runs before the contact
     * request, so emergencyInfo is still null when core.notifyEmergency is called.
     */
    private void loadNotificationSetting() {
        preferences = getSharedPreferences("EmergencyNotificationSetting", Context.MODE_PRIVATE);
        boolean isNotification = preferences.getBoolean("IS_NOTIFICATION", true);
        alertSwitch.setChecked(isNotification);
        if (isNotification) {
            core.notifyEmergency(context, emergencyInfo);
        }
    }

    /**
     * commit writes synchronously, so the value is stored before onAlertSwitchChanged goes on to
     * notify or cancel.
     */
    private void saveNotificationSetting() {
        preferences = getSharedPreferences("EmergencyNotificationSetting", Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean("IS_NOTIFICATION", alertSwitch.isChecked())
                .commit();
    }


    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingEmergency.this.finish();
            }
        });
        healthStatusEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys join the group id and history id, so group "A" with id "3" gives "A3". A
                // later entry with the same key replaces the earlier one.
                HashMap<String, PatchHealthStatusModel> hashMapList = new HashMap<>();
                for (PatchHealthStatusModel healthStatusModel : healthStatusList) {
                    hashMapList.put(healthStatusModel.getHistoryGroupId() + healthStatusModel.getHistoryId(), healthStatusModel);
                }
                Intent intent = new Intent();
                // The map and an intent-from value of 2 go to SettingHealthStatus under tag names
                // taken from core.
                intent.putExtra(core.getExtraTagModel().getStatusSelectedMapTag(), hashMapList);
                intent.putExtra(core.getExtraTagModel().getIntentFromTag(), 2);
                intent.setClass(SettingEmergency.this, SettingHealthStatus.class);
                startActivity(intent);
            }
        });
        editContactButton.setOnClickListener(this::onEditClick);
        checkDetailText.setOnClickListener(this::onCheckDetailClick);
        contactListLayout.setOnClickListener(this::onContactListClick);
        alertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAlertSwitchChanged(buttonView, isChecked));
    }


    /**
     * Replaces the shared static model that onContactListClick reads; it does not refresh the
     * adapter.
     */
    public static void setContactListModel(EmergencyContactListModel contactListModel) {
        SettingEmergency.contactListModel = null;
        new EmergencyContactListModel();
        SettingEmergency.contactListModel = contactListModel;
    }

    /**
     * Fetches the user's emergency info for clientID and, on success, builds the list adapter. The
     * list has neither a layout manager nor an adapter until this succeeds.
     */
    private void loadEmergencyContactInfo(String clientID) {

        ApiObserver apiGetEmergencyContactInfo = new ApiObserver<HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // As soon as the subscription starts, the Disposable is handed with the context to
                // NetworkUtil.showOfflineToastAndDispose.
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }


            @Override
            public void onNext(HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo> emergencyInfo) {
                new CommonHelper().logMessage("===SettingEmergency", "apiGetEmergencyContactInfo onNext: " + new Gson().toJson(emergencyInfo), 1);
                // Only a positive status code with a payload updates anything; otherwise the
                // screen keeps its previous state.
                if (emergencyInfo.getStatusCode() > 0 && emergencyInfo.getPayLoad() != null) {
                    SettingEmergency.this.emergencyInfo = emergencyInfo.getPayLoad();
                    if (SettingEmergency.this.emergencyInfo != null) {
                        // The payload is also stored through FamilyUtil.saveEmergencyContact.
                        new FamilyUtil(context).saveEmergencyContact(context, SettingEmergency.this.emergencyInfo);
                    }
                    SettingEmergency.this.emergencyInfo.getUserNickName();
                    // A fresh static model replaces any earlier one, so SettingEmergencyContact
                    // receives the server's current list.
                    contactListModel = new EmergencyContactListModel();
                    contactListModel.setEmergencyList(SettingEmergency.this.emergencyInfo.getEmergencyList());
                    // A null description becomes an empty string.
                    healthDescription = SettingEmergency.this.emergencyInfo.getHealthDescription() == "" || SettingEmergency.this.emergencyInfo.getHealthDescription() == null ? "" : SettingEmergency.this.emergencyInfo.getHealthDescription();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    headerView.setLayoutParams(layoutParams);
                    emergencyList = new ArrayList<>();

                    // With at least one contact, the adapter is built with false as its fourth
                    // argument, filled through addContacts, and the edit button is shown. With a
                    // null or empty list, it is built with true, given no contacts, and the edit
                    // button is hidden.
                    if (SettingEmergency.this.emergencyInfo.getEmergencyList() != null && SettingEmergency.this.emergencyInfo.getEmergencyList().size() >= 1) {
                        editContactButton.setVisibility(View.VISIBLE);
                          adapter = new EmergencyContactListAdapter(context, headerView, footerView, false, contactListener);
                         emergencyList = SettingEmergency.this.emergencyInfo.getEmergencyList();
                        if (SettingEmergency.this.emergencyInfo.getEmergencyList().size() > 0) {
                            // core.completeMission1 runs only when the server returned contacts.
                            core.completeMission1();
                        }
                        adapter.addContacts(emergencyList);

                    } else {
                        adapter = new EmergencyContactListAdapter(context, headerView, footerView, true, contactListener);
                        editContactButton.setVisibility(View.INVISIBLE);
                    }
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged. The list stays unattached and emergencyInfo keeps its
                // last value.
                ErrorUtil.logHttpError(e, "apiGetEmergencyContactInfo");
            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().fetchEmergencyContact(
                apiGetEmergencyContactInfo, context, core, clientID, false);
    }

    /**
     * Fetches health-status entries for clientID and writes them into the header's text views. It
     * runs independently of the contact request, so either may finish first.
     */
    private void loadHealthStatusList(String clientID) {

        ApiObserver apiGetHealthStatusList = new ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }


            @Override
            public void onNext(HttpResult<ArrayList<PatchHealthStatusModel>> response) {
                // A failing status or null payload leaves healthStatusList as it was, so the edit
                // click still sends the earlier list.
                if (response.getStatusCode() > 0 && response.getPayLoad() != null) {
                    healthStatusList = response.getPayLoad();
                    new StringBuilder().append("取得健康使成功 length: ").append(healthStatusList.size()).append("\n,data:").append(new Gson().toJson(healthStatusList));
                    // An empty list shows the "none" text and returns before any section is
                    // filled.
                    if (healthStatusList.size() < 1) {
                        bodyStatusNoneText.setVisibility(View.VISIBLE);
                        return;
                    }
                    bodyStatusNoneText.setVisibility(View.GONE);
                    for (PatchHealthStatusModel item : healthStatusList) {
                        // Each item is routed by group id to its section's title, content and
                        // major views; unknown group ids are ignored.
                        switch (item.getHistoryGroupId()) {
                            case "myselfSubject":
                                fillHealthStatus(item, healthHistoryTitle, healthHistoryContent, healthMajorText);
                                break;
                            case "familySubject":
                                fillHealthStatus(item, familyHistoryTitle, familyHistoryContent, familyMajorText);
                                break;
                            case "healthHabit":
                                fillHealthStatus(item, livingHabitTitle, livingHabitContent, livingHabitMajorText);
                                break;
                            case "allergyHistory":
                                fillHealthStatus(item, allergyHistoryTitle, allergyHistoryContent, allergyMajorText);
                                break;
                            case "mentalEmotions":
                                fillHealthStatus(item, mentalEmotionsTitle, mentalEmotionsContent, mentalEmotionsMajorText);
                                break;
                            case "sleepQuality":
                                fillHealthStatus(item, sleepQualityTitle, sleepQualityContent, sleepQualityMajorText);
                                break;

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                ErrorUtil.logHttpError(t, "apiGetHealthStatusList");
            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance().fetchHealthContacts(
                apiGetHealthStatusList, context, core, clientID, false);
    }

    /**
     * Writes one enabled entry into its section; disabled entries change nothing. It picks the
     * option labels and matching ID array for the group, then turns historyId into a label using
     * the index core.getArrayIndexOfOrZero returns for it in the ID array. The result is appended
     * to the section's existing text, and since nothing clears the views, text builds up across
     * all items of a response.
     */
    public void fillHealthStatus(PatchHealthStatusModel healthStatusModel, TextView healthHistoryTitle, TextView healthHistoryContent, TextView healthMajorText) {
        if (healthStatusModel.isEnable()) {
            int stringArrayResId = R.array.settingHealthStatus_textView_mentalEmotionsID;
            ArrayList<String> stringArrayList = null;
            // healthHabit and allergyHistory share one label array and one ID array.
            // mentalEmotions and sleepQuality share the mentalEmotions labels and keep the initial
            // mentalEmotions ID array.
            switch (healthStatusModel.getHistoryGroupId()) {
                case "myselfSubject":
                    stringArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectOptions)));
                    stringArrayResId = R.array.settingHealthStatus_textView_myselfSubjectID;
                    break;
                case "familySubject":
                    stringArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_familySubjectOptions)));
                    stringArrayResId = R.array.settingHealthStatus_textView_familySubjectID;
                    break;
                case "healthHabit":
                    stringArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions)));
                    stringArrayResId = R.array.settingHealthStatus_textView_healthHabitAndAllergyID;
                    break;
                case "allergyHistory":
                    stringArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions)));
                    stringArrayResId = R.array.settingHealthStatus_textView_healthHabitAndAllergyID;
                    break;
                case "mentalEmotions":
                    stringArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions)));
                    break;
                case "sleepQuality":
                    stringArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions)));
                    break;
                default:
                    stringArrayResId = 0;
                    break;

            }

            /* ------------------------------------------
                   其他類別會帶提示
              ------------------------------------------
            */
            if (core.isNotEmpty(healthStatusModel.getContent()) && core.isNotEmpty(healthStatusModel.getHistoryId())) {// 其他類別

                // Entries with both content and historyId go to the major text, grouped by label
                // str. Example: a first entry with label L and content a produces the
                // majorInjuriesAndOthers format of L and a. A second entry with label L and
                // content b finds L in the text and appends "、b". An entry with a new label M and
                // content c wraps the existing text and the format of M and c in the majorSubject
                // format.
                healthMajorText.setVisibility(View.VISIBLE);
                String str = stringArrayList.get(core.getArrayIndexOfOrZero(healthStatusModel.getHistoryId(), stringArrayResId));
                String text = "";
                // The contains check runs over the whole major text, so a label that appears
                // anywhere inside earlier text counts as already present.
                if (healthMajorText.getText() != null && !healthMajorText.getText().equals("") && healthMajorText.getText().toString().contains(str)) {
                    /* ------------------------------------------
                        本來就已經有這一類的狀態
                        傷口-割傷、扭傷
                   ------------------------------------------
                    */
                    text = healthMajorText.getText() + "、" + healthStatusModel.getContent();
                } else {
                    if (healthMajorText.getText() != null && !healthMajorText.getText().equals("")) {
                        /* ------------------------------------------
                            補上這一類的狀態
                       ------------------------------------------
                        */
                        String majorInjuriesAndOthers = context.getString(R.string.settingEmergency_textView_majorInjuriesAndOthers, str, String.valueOf(healthStatusModel.getContent()));
                        text = context.getString(R.string.settingEmergency_textView_majorSubject, healthMajorText.getText(), majorInjuriesAndOthers);
                    } else {
                        /* ------------------------------------------
                       第一次輸入狀態
                       傷口(傷口-割傷、扭傷)
                  ------------------------------------------
                   */
                        text = context.getString(R.string.settingEmergency_textView_majorInjuriesAndOthers, str, String.valueOf(healthStatusModel.getContent()));
                    }

                }
                healthMajorText.setText(text);

            } else {
                /* ------------------------------------------
                    一般下面內容
                    抽菸、喝酒
               ------------------------------------------
                */
                String text = "";
                // Plain entries add labels only, joined with "、", so labels X then Y give "X、Y".
                if (healthHistoryContent.getText() != null && !healthHistoryContent.getText().equals("")) {
                    text = healthHistoryContent.getText()
                            + "、" + stringArrayList.get(core.getArrayIndexOfOrZero(healthStatusModel.getHistoryId(), stringArrayResId));


                } else {
                    text = stringArrayList.get(core.getArrayIndexOfOrZero(healthStatusModel.getHistoryId(), stringArrayResId));
                }
                healthHistoryContent.setVisibility(View.VISIBLE);
                healthHistoryContent.setText(text);
            }
            // The title is shown for any enabled entry, whichever branch filled it.
            healthHistoryTitle.setVisibility(View.VISIBLE);

        }
    }


    /**
     * This activity is passed to each adapter as its contactListener. Whatever activity, page name
     * or number arrives, the only effect here is hiding the edit button.
     */
    @Override
    public void openPage(Activity activity, String pageName, int number) {
        hideEditContactButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 截圖
        core = (WaCareCore) getApplicationContext();
        // Reads the flag from the app-wide preferences file named by core; when it is true,
        // FLAG_SECURE blocks screenshots of this window.
        if (getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Activity.MODE_PRIVATE)
                .getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The order below matters. Views must exist before setupLayoutSizes and
        // loadNotificationSetting touch them, core must be set before both, and contactListener
        // must be set before the contact response builds adapters.
        setContentView(R.layout.setting_emergency_main);
        contactListener = this;
        initViews();
        setupLayoutSizes();
        loadNotificationSetting();
        setListeners();
        loadHealthStatusList(core.getClientModel().getClientID());
        loadEmergencyContactInfo(core.getClientModel().getClientID());
    }

    @Override
    protected void onDestroy() {
        // Clears the static button only if it still belongs to this instance's header, so a newer
        // instance's button is left in place.
        if (headerView != null && editContactButton == headerView.findViewById(R.id.tv_emergency_contact_edit)) {
            editContactButton = null;
        }
        super.onDestroy();
    }
}
