package com.selvedex.wacare.Family;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

/**
 * Shows the user's invitation code, which a friend types or scans to add them, and lets the user
 * copy it or send it with the invitation link through any sharing app.
 */
public class FamilyAddfriendInvite extends AppCompatActivity {

    private WaCareCore core;
    private String invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_addfriend_invite);
        core = (WaCareCore) getApplicationContext();
        invitationCode = core.getClientModel().getInvitationCode();
        if (!core.isNotEmpty(invitationCode)) {
            invitationCode = new UserInfoDao(getApplicationContext()).findByFamilyId(core.getClientModel().getClientID()).getInvitationCode();
        }
        ImageView back = findViewById(R.id.iv_addfriendInviteBack);
        TextView codeText = findViewById(R.id.tv_addfriendInviteCode);
        TextView copyButton = findViewById(R.id.tv_addfriendInviteCopy);
        TextView shareButton = findViewById(R.id.tv_addfriendInviteShare);
        codeText.setText(invitationCode);
        back.setOnClickListener(v -> finish());
        copyButton.setOnClickListener(v ->
                core.copyToClipboard(invitationCode, getString(R.string.homeHealthNews_textView_toastCopy), this));
        shareButton.setOnClickListener(v -> shareInvitation());
    }

    private void shareInvitation() {
        String message = getString(R.string.familyAddfriendInvite_textView_URLWord, core.getClientModel().getClientName(), invitationCode)
                + getString(R.string.dynamicLinks) + invitationCode;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(send, getString(R.string.familyAddfriendInvite_textView_shareTitle)));
    }
}
