/*
 * Shows the purchase record list: a back button that closes the screen and a RecyclerView backed
 * by PurchaseRecordAdapter. onCreate applies the screenshot setting, inflates purchase_record and
 * then calls initViews, which relies on those views being in place.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PurchaseRecordAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class RecordActivity extends Activity {
    private ImageView backButton;
    private RecyclerView recordList;
    private WaCareCore appCore;


    /**
     * Looks views up by id, so called before setContentView it gets nulls and throws on the first
     * listener call.
     */
    public void initViews(){
        backButton = (ImageView) findViewById(R.id.backToMain);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recordList = (RecyclerView) findViewById(R.id.recordRecyclerView);
        // Built with no arguments; this screen passes it no records of its own.
        PurchaseRecordAdapter mAdapter = new PurchaseRecordAdapter();
        recordList.setAdapter(mAdapter);
        // LinearLayoutManager defaults to a vertical list.
        recordList.setLayoutManager(new LinearLayoutManager(this));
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
        // initViews follows this call because it looks up views in this layout.
        setContentView(R.layout.purchase_record);
        initViews();
    }
}
