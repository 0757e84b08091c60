package com.selvedex.wacare.Setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeModel;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;

import java.util.ArrayList;

/**
 * A picked phone contact with several numbers: lists its numbers so one can be chosen for the
 * emergency contact.
 */
public class SettingEmergencyContactMultiple extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_emergency_contact_multiple);
        WaCareCore core = (WaCareCore) getApplicationContext();
        GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel contact =
                (GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel) getIntent().getSerializableExtra(core.getExtraTagModel().getMultipleContactTag());
        EmergencyContactListModel contactListModel = (EmergencyContactListModel) getIntent().getSerializableExtra("EmergencyContactListModel");
        if (contact == null) {
            finish();
            return;
        }
        if (contactListModel == null) {
            contactListModel = new EmergencyContactListModel();
        }
        ImageView backButton = findViewById(R.id.img_back);
        TextView nameText = findViewById(R.id.tv_emergency_contact_name);
        RecyclerView phoneRecyclerView = findViewById(R.id.recycler_emergency_contact);
        nameText.setText(contact.getName());
        phoneRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        phoneRecyclerView.setAdapter(new HomeModel(this, contactListModel, contact.getName(), new ArrayList<>(contact.getPhone())));
        backButton.setOnClickListener(v -> finish());
    }
}
