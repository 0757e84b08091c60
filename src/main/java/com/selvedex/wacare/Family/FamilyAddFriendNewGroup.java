/*
 * Lets the user name a new group and passes that name on to FamilyAddFriendAddGroup. A text
 * watcher keeps one validity flag, a character counter and the next button's enabled state in step
 * with the name field. A RESULT_OK from the next screen is handed back to this screen's caller
 * with the same data, and this screen then closes. Screenshots are blocked when the stored
 * preference flag is on.
 */
package com.selvedex.wacare.Family;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

public class FamilyAddFriendNewGroup extends AppCompatActivity {
    @BindView(R.id.et_familyAddFriendNewGroup_GroupName)
    EditText etFamilyAddFriendNewGroupGroupName;
    @BindView(R.id.iv_familyAddFriendNewGroup_back)
    ImageView ivFamilyAddFriendNewGroupBack;
    @BindView(R.id.tv_FamilyAddFriendNewFriend_addFriend)
    TextView tvFamilyAddFriendNewFriendAddFriend;
    @BindView(R.id.tv_familyAddFriendNewGroup_dialog)
    TextView tvFamilyAddFriendNewGroupDialog;
    private ArrayList<Boolean> validStates = new ArrayList<Boolean>();
    private WaCareCore appCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences isOpenScreenshotPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = isOpenScreenshotPref.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_add_friend_new_group);
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set, and the calls below use the bound fields.
        ButterKnife.bind(this);
        updateDialogText();
        bindClickListeners();
        setupTextWatcher();
    }

    private void updateDialogText() {
        // Starts the counter at 0 to match the empty field.
        tvFamilyAddFriendNewGroupDialog.setText(getString(R.string.familyAddFriendNewGroup_textView_dialog, 0));
    }

    private void setupTextWatcher() {
        // Index 0 holds the name's validity; it is added before the listener exists, because
        // set(0, ...) would throw on an empty list.
        validStates.add(false);
        etFamilyAddFriendNewGroupGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts every character, spaces included: "ab" puts 2 in the counter and
                // enables the button, and "  " also counts as valid.
                if (etFamilyAddFriendNewGroupGroupName.getText().toString().length() > 0) {
                    etFamilyAddFriendNewGroupGroupName.setError(null);
                    validStates.set(0, true);
                    tvFamilyAddFriendNewGroupDialog.setText(getString(R.string.familyAddFriendNewGroup_textView_dialog, etFamilyAddFriendNewGroupGroupName.getText().toString().length()));
                    tvFamilyAddFriendNewFriendAddFriend.setEnabled(true);
                } else {
                    validStates.set(0, false);
                    tvFamilyAddFriendNewGroupDialog.setText(getString(R.string.familyAddFriendNewGroup_textView_dialog, 0));
                    etFamilyAddFriendNewGroupGroupName.setError(getString(R.string.familyAddFriendNewGroup_textView_errorTint));
                    tvFamilyAddFriendNewFriendAddFriend.setEnabled(false);
                }
                // After the flag changes, the whole flag list and both resources go to
                // CommonHelper, which sets the button's background from them.
                CommonHelper.setBackgroundIfAllTrue(tvFamilyAddFriendNewFriendAddFriend, validStates, R.color.waCareGray, R.drawable.selectable_item_ripple_white_bg_orange);
            }
        });
    }

    public void bindClickListeners() {
        ivFamilyAddFriendNewGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFamilyAddFriendNewFriendAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FamilyAddFriendNewGroup.this, FamilyAddFriendAddGroup.class);
                intent.putExtra("groupName", etFamilyAddFriendNewGroupGroupName.getText().toString());
                // Request code 14; onActivityResult does not check it and reacts only to the
                // result code.
                startActivityForResult(intent, 14);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, keeps this screen open so the name can be
        // edited.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
