/*
 * Shows a vertical RecyclerView backed by RecommendConsultAdapter, plus a search panel that the
 * search icon reveals. Back, from the toolbar button or the hardware key, first closes an open
 * search panel and finishes the activity only when the panel is already hidden.
 */
package com.selvedex.wacare.Family;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family.adapter.RecommendConsultAdapter;

public class RecommendConsultListActivity extends AppCompatActivity {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecommendConsultAdapter adapter;
    private LinearLayout searchLayout;
    private ImageView searchButton;

    private WaCareCore waCareCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore=(WaCareCore)this.getApplicationContext();

        // region ========設定截圖========
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // A missing preference reads as false, so screenshots stay allowed; when true, FLAG_SECURE
        // is set before the content view is attached.
        boolean isOpenScreenshot = sharedPreferences.getBoolean(
                waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // 設置視窗為安全模式，不允許截圖
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // endregion ========設定截圖========
        setContentView(R.layout.recommend_consult);
        backButton= findViewById(R.id.recommendConsultListBack);
        recyclerView = (RecyclerView) findViewById(R.id.recommendConsultListRecyclerView);
        searchLayout = (LinearLayout) findViewById(R.id.recommendConsulSearchLayout);
        searchButton = (ImageView) findViewById(R.id.recommendConsulSearch);
        // Settings for better performance
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        // The adapter is built with no arguments, so its rows come from RecommendConsultAdapter
        // itself and not from this activity.
        adapter = new RecommendConsultAdapter();
        // connect to Layout and adapter
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening search only makes the panel visible; the list stays as it is.
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back works in two steps: the first press closes an open search panel, and the
                // next one finishes the activity.
                if(searchLayout.getVisibility()==View.VISIBLE)
                    searchLayout.setVisibility(View.GONE);
                else
                    finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a press acts, so a held key that repeats cannot close the
        // panel and then finish in one press. All keys, back included, return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (searchLayout.getVisibility() == View.VISIBLE)
                searchLayout.setVisibility(View.GONE);
            else
                finish();
        }
        return false;
    }
}
