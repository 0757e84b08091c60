/*
 * Activity that shows the group_this layout, with a vertical RecyclerView backed by a
 * PlaceholderAdapter and a back icon that closes the screen. It first reads a boolean from the
 * app's named shared preferences and, when that is true, sets FLAG_SECURE before inflating the
 * layout.
 */
package com.selvedex.wacare.Family;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.PlaceholderAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyMMOHeroList extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PlaceholderAdapter heroAdapter;
    private ImageView backButton;
    private WaCareCore app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (WaCareCore) getApplicationContext();

        String name = app.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences settings = getSharedPreferences(name,MODE_PRIVATE);
        // The key defaults to false when absent, so the window flag is set only when the stored
        // value is true.
        if (settings.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        }

        setContentView(R.layout.group_this);

        recyclerView = (RecyclerView)findViewById(R.id.groupThisRecyclerView);
        backButton = (ImageView)findViewById(R.id.groupThisBack);

        // This tells the RecyclerView that adapter content changes do not alter its own size, so
        // it can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);

        layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created with no arguments. Whatever rows it shows come from inside it,
        // since nothing here supplies data.
        heroAdapter = new PlaceholderAdapter();
        recyclerView.setAdapter(heroAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
