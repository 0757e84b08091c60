/*
 * Stores the data string of the intent that opened this screen, then starts SettingConnect right
 * away. onCreate calls onNewIntent itself, so the first launch intent and any later one delivered
 * to onNewIntent are read the same way.
 */
package com.selvedex.wacare.Setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnect;

public class AccessTokenReceiver extends AppCompatActivity {
    private String accessTokenUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_connect);
        // Routing the launch intent through onNewIntent fills accessTokenUri before SettingConnect
        // is started.
        onNewIntent(getIntent());
        String msg = "onCreate: " + accessTokenUri;
        Intent intent = new Intent(this, SettingConnect.class);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent){
        //接收回資料
        accessTokenUri = intent.getDataString();
    }
}
