/*
 * Shows a selectable list of relationship options for an emergency contact. The options come from
 * a string-array resource and are bound, together with an EmergencyContactListModel passed in the
 * Intent under "GetPhoneContactModel", into an EmergencyContactAdapter on a vertical RecyclerView.
 * If the extra is missing, the screen shows a toast, returns to SettingEmergency and closes
 * itself. The back arrow simply finishes the activity.
 */
package com.selvedex.wacare.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EmergencyContactAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingSelectRelation extends AppCompatActivity {
    private ImageView backSettingEmergency;
    private RecyclerView contact_RV;
    private EmergencyContactAdapter pickerRVAdapter;
    private WaCareCore appCore;
    private String relationship = "";
    private EmergencyContactListModel model = null;

    private void bindViews() {
        contact_RV = (RecyclerView) findViewById(R.id.recycler_emergency_contact);
        backSettingEmergency = (ImageView) findViewById(R.id.backSettingEmergency);
    }

    private void emptyStep() {
    }

    private void loadRelationList() {
        // Both fallback branches send the user back to SettingEmergency; the toast text is the
        // only difference between them.
        if (null != getIntent().getSerializableExtra("GetPhoneContactModel")) {
            model = (EmergencyContactListModel)getIntent().getSerializableExtra("GetPhoneContactModel");
            if (null != model) {
                model.getEmergencyList().size();
                ArrayList<String> lst;
                // A fresh ArrayList is built from the resource array, so the adapter gets a list
                // it can change without touching the resources.
                String[] str = this.getResources().getStringArray(R.array.settingSelectRelation_textView_optionsArray);
                lst = new ArrayList<String>(Arrays.asList(str));
                // The adapter receives both the option labels and the incoming model, so choices
                // can be matched against the contact data.
                pickerRVAdapter = new EmergencyContactAdapter(this, lst, model);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                contact_RV.setLayoutManager(layoutManager);
                contact_RV.setAdapter(pickerRVAdapter);
            } else {
                Toast.makeText(SettingSelectRelation.this, "Data is null !", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(SettingSelectRelation.this, SettingEmergency.class);
                // With CLEAR_TOP, an instance of SettingEmergency already in the task is brought
                // forward and the activities above it are removed, instead of a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() only schedules the close; onCreate goes on and still runs its remaining
                // steps on this activity.
                finish();
            }
        } else {
            Toast.makeText(SettingSelectRelation.this, "Token 傳值為空", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(SettingSelectRelation.this, SettingEmergency.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences preferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = preferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE is applied before setContentView, so the content is never shown on an
        // unsecured window.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.setting_select_relation);
        // Views must be bound before loadRelationList, which attaches the adapter to contact_RV.
        bindViews();
        loadRelationList();
        emptyStep();
        setClickListeners();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void setClickListeners() {
        backSettingEmergency.setOnClickListener(v -> onBackClick(v));
    }
}
