/*
 * Shows a screen for giving points: a back button that closes it, a RadioGroup for choosing a
 * person and a list backed by GivePointAdapter. onCreate applies the screenshot setting, inflates
 * wacare_givepoint and only then calls initViews, which needs the inflated views to find them by
 * id.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GivePointAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class GivePointActivity extends Activity {
    private ImageView backButton;
    private RadioGroup personGroup;
    private WaCareCore appCore;
    private RecyclerView givePointList;

    /**
     * Every lookup here assumes wacare_givepoint is already the content view. A missing id gives a
     * null view, and the listener or adapter call on it throws.
     */
    public void initViews(){
        backButton = (ImageView) findViewById(R.id.backToMain);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        personGroup = (RadioGroup) findViewById(R.id.choosePerson);

        givePointList = (RecyclerView) findViewById(R.id.givepointRecyclerView);
        // The adapter is built with no arguments, so this screen supplies it with no data.
        GivePointAdapter mAdapter = new GivePointAdapter();
        givePointList.setAdapter(mAdapter);
        // LinearLayoutManager defaults to a vertical list.
        givePointList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences preference = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Block screenshots of this screen when the user setting asks for it
        if (preference.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.wacare_givepoint);
        initViews();
    }
}
