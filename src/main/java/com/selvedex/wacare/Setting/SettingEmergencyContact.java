package com.selvedex.wacare.Setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhoneContactAdapter;

import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.EmergencyContactListModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the phone's contacts to pick a new emergency contact. The list model passed under
 * "EmergencyContactListModel" holds the contacts already saved; the adapter adds the picked one.
 */
public class SettingEmergencyContact extends AppCompatActivity {
    private static final int REQUEST_READ_CONTACTS = 1;
    private ImageView backButton;
    private RecyclerView contactRecyclerView;
    private PhoneContactAdapter adapter;
    private EmergencyContactListModel contactListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_emergency_contact);
        backButton = findViewById(R.id.img_back);
        contactRecyclerView = findViewById(R.id.recycler_emergency_contact);
        contactListModel = (EmergencyContactListModel) getIntent().getSerializableExtra("EmergencyContactListModel");
        if (contactListModel == null) {
            contactListModel = new EmergencyContactListModel();
        }
        adapter = new PhoneContactAdapter(this, contactListModel);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactRecyclerView.setAdapter(adapter);
        backButton.setOnClickListener(v -> finish());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            adapter.setContacts(loadPhoneContacts());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adapter.setContacts(loadPhoneContacts());
        }
    }

    /**
     * One entry per contact, in name order, with all of its numbers.
     */
    private List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> loadPhoneContacts() {
        LinkedHashMap<String, GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> contacts = new LinkedHashMap<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                String number = cursor.getString(2);
                GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel contact = contacts.get(contactId);
                if (contact == null) {
                    contact = new GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel();
                    contact.setName(cursor.getString(1));
                    contacts.put(contactId, contact);
                }
                if (number != null && !contact.getPhone().contains(number.trim())) {
                    contact.getPhone().add(number.trim());
                }
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
