/*
 * Lets the user change notification options, using the "Notification" SharedPreferences and the
 * server-side user settings. onCreate first fills six switches from those preferences. findViews
 * then asks UserInfoRepository for the user's settings, which overwrite four of the switches.
 * Changes to the personal-event, care-person, care-message and all-alerts switches are written
 * into the shared userSetting model and sent with putUserSetting, whose reply mirrors every switch
 * into the preferences. Vibration and sounds changes go only to the preferences. onCreate must
 * call findViews, setSwitchOnView and setListeners in that order, so stored values are applied
 * before any handler is attached.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import api.UserInfoRepository;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import util.Optional;

public class SettingNotice extends Activity
{
    private WaCareCore waCareCore;

    private ImageView backToMain;

    private LinearLayout lin_vibration;
    private LinearLayout lin_sounds;
    private Switch sw_alert_all;

    private Switch sw_alert_personal_event;
    private Switch sw_alert_care_person;
    private Switch sw_alert_care_message;

    private SharedPreferences sp_notification;
    /**
     * Last model fetched from the server, then edited in place by the switch handlers; it stays
     * null until getUserSetting's onNext runs, and while it is null the push handlers do nothing.
     */
    private UserSettingModel userSetting;
    private Context context;
    private Switch sw_alert_vibration;
    private Switch sw_alert_sounds;

    /**
     * Copies all six switches into the "Notification" preferences; ALERT_ALL is stored inverted,
     * so a checked all-alerts switch writes false, which setSwitchOnView inverts back when
     * reading.
     */
    private void saveNotification(){
        sp_notification = getSharedPreferences("Notification",0);

        sp_notification.edit()
                .putBoolean("ALERT_ALL",!sw_alert_all.isChecked())
                .putBoolean("ALERT_VIBE",sw_alert_vibration.isChecked())
                .putBoolean("ALERT_SOUNDS",sw_alert_sounds.isChecked())
                .putBoolean("ALERT_PERSONAL_EVENT",sw_alert_personal_event.isChecked())
                .putBoolean("ALERT_CARE_PERSON",sw_alert_care_person.isChecked())
                .putBoolean("ALERT_CARE_MESSAGE",sw_alert_care_message.isChecked())
                .apply();
    }

    private void findViews(){
        backToMain = findViewById(R.id.backToMain);

        lin_vibration = findViewById(R.id.lin_vibration);
        lin_sounds = findViewById(R.id.lin_sounds);
        sw_alert_all = findViewById(R.id.sw_alert_all);
        sw_alert_sounds = findViewById(R.id.sw_alert_sounds);
        sw_alert_vibration = findViewById(R.id.sw_alert_vibration);
        sw_alert_personal_event = findViewById(R.id.sw_alert_personal_event);
        sw_alert_care_person = findViewById(R.id.sw_alert_care_person);
        sw_alert_care_message = findViewById(R.id.sw_alert_care_message);
        // context has to be assigned before getUserSetting starts, because both observers pass it
        // to NetworkUtil.
        context = SettingNotice.this;
        getUserSetting();
    }

    /**
     * Any reply makes userSetting non-null: it is the payload when the status code is positive and
     * an empty UserSettingModel otherwise; onError does nothing, so after a failure userSetting
     * stays null and the push switches ignore changes.
     */
    private void getUserSetting(){
        ApiObserver<HttpResult<UserSettingModel>> apiObserver = new ApiObserver<HttpResult<UserSettingModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<UserSettingModel> result) {
                userSetting = new UserSettingModel();
                // A null flag counts as on, and the all-alerts switch shows the inverse of
                // pushOthers, so pushOthers false checks it; if listeners are already attached,
                // each setChecked that changes a switch fires its handler, which sends the model
                // back.
                if (result.getStatusCode()>0){
                    userSetting = result.getPayLoad();
                    sw_alert_personal_event.setChecked(Optional.ofNullable(userSetting.getPushPersonal()).orElse(true));
                    sw_alert_care_person.setChecked(Optional.ofNullable(userSetting.getPushConcerned()).orElse(true));
                    sw_alert_care_message.setChecked(Optional.ofNullable(userSetting.getPushMessage()).orElse(true));
                    sw_alert_all.setChecked(!Optional.ofNullable(userSetting.getPushOthers()).orElse(true));
                }
                // Also runs when the status code is not positive, so the preferences end up
                // matching the switches as they now stand.
                saveNotification();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().fetchSettings(apiObserver, false);
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * Checking all-alerts turns off all three push categories and hides the vibration row.
     * Unchecking restores each category from its own switch; a missing switch counts as off.
     * The push flags are changed only once getUserSetting has set userSetting.
     */
    private void onSwitchAlertAllChange(CompoundButton buttonView, boolean isChecked){
        // The row follows the switch before the null check, so it changes even while the server
        // settings have not arrived.
        lin_vibration.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        if (userSetting == null) return;
        if (isChecked) {
            userSetting.setPushPersonal(false);
            userSetting.setPushConcerned(false);
            userSetting.setPushMessage(false);
        } else {
            userSetting.setPushPersonal(sw_alert_personal_event!=null && sw_alert_personal_event.isChecked());
            userSetting.setPushConcerned(sw_alert_care_person!=null && sw_alert_care_person.isChecked());
            userSetting.setPushMessage(sw_alert_care_message!=null && sw_alert_care_message.isChecked());
        }
        // Same inversion that getUserSetting reads back: checked all-alerts means pushOthers
        // false.
        userSetting.setPushOthers(!isChecked);
        putUserSetting(userSetting);
    }

    /**
     * On any reply, whatever its status code, every switch is saved to the preferences; on error
     * the switch keeps its new position and the already-edited model is not rolled back.
     */
    private void putUserSetting(UserSettingModel userSettingModel){
        ApiObserver<HttpResult<UserSettingModel>> apiObserver = new ApiObserver<HttpResult<UserSettingModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<UserSettingModel> result) {
                saveNotification();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().saveUserSetting(apiObserver,userSettingModel,true);
    }

    /**
     * Vibration and sounds live only on the device; these two switches never call the server.
     */
    private void onSwitchVibrationChange(CompoundButton buttonView, boolean isChecked){
        saveNotification();
    }

    private void onSwitchSoundsChange(CompoundButton buttonView, boolean isChecked){
        saveNotification();
    }

    /**
     * Each push switch changes one flag and sends the whole shared model, so the other flags go
     * out with whatever values they hold at that moment.
     */
    private void onSwitchPersonalEventChange(CompoundButton buttonView, boolean isChecked){
        if (userSetting == null) return;
        userSetting.setPushPersonal(isChecked);
        putUserSetting(userSetting);
    }

    private void onSwitchCarePersonChange(CompoundButton buttonView, boolean isChecked){
        if (userSetting == null) return;
        userSetting.setPushConcerned(isChecked);
        putUserSetting(userSetting);
    }

    private void onSwitchCareMessageChange(CompoundButton buttonView, boolean isChecked){
        if (userSetting == null) return;
        userSetting.setPushMessage(isChecked);
        putUserSetting(userSetting);
    }

    /**
     * Defaults when nothing is stored: the all-alerts switch off and every other switch on. Only the vibration
     * row is hidden here; the sounds row stays visible.
     */
    private void setSwitchOnView(){
        sp_notification = getSharedPreferences("Notification",0);

        // Runs before setListeners, so these setChecked calls fire no handlers and send nothing to
        // the server.
        sw_alert_all.setChecked(!sp_notification.getBoolean("ALERT_ALL",true));
        sw_alert_vibration.setChecked(sp_notification.getBoolean("ALERT_VIBE",true));
        sw_alert_sounds.setChecked(sp_notification.getBoolean("ALERT_SOUNDS",true));
        sw_alert_personal_event.setChecked(sp_notification.getBoolean("ALERT_PERSONAL_EVENT",true));
        sw_alert_care_person.setChecked(sp_notification.getBoolean("ALERT_CARE_PERSON",true));
        sw_alert_care_message.setChecked(sp_notification.getBoolean("ALERT_CARE_MESSAGE",true));
        if(sw_alert_all.isChecked())
        {
            lin_vibration.setVisibility(View.INVISIBLE);
        }
    }

    public void setListeners()
    {
        backToMain.setOnClickListener(this::onBackClick);
        sw_alert_all.setOnCheckedChangeListener(this::onSwitchAlertAllChange);
        sw_alert_vibration.setOnCheckedChangeListener(this::onSwitchVibrationChange);
        sw_alert_sounds.setOnCheckedChangeListener(this::onSwitchSoundsChange);
        sw_alert_personal_event.setOnCheckedChangeListener(this::onSwitchPersonalEventChange);
        sw_alert_care_person.setOnCheckedChangeListener(this::onSwitchCarePersonChange);
        sw_alert_care_message.setOnCheckedChangeListener(this::onSwitchCareMessageChange);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requires the Application object to be a WaCareCore; any other class throws
        // ClassCastException here.
        waCareCore = (WaCareCore) getApplicationContext();
        // When the app-wide boolean named by getIsOpenScreenshot is true (false if absent),
        // FLAG_SECURE stops the system from capturing screenshots of this window.
        if(getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(),MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),false))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_notice);

        findViews();
        setSwitchOnView();
        setListeners();
    }
}
