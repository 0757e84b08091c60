/*
 * Shows the album permission entries passed in as JSON so the user can review them, and returns
 * the result as JSON to the caller. The list is read from the "albumFamilyStatusArray" extra,
 * sorted so entries whose isOldChecked is true come first, and bound to a
 * PhotoAlbumPermissionAdapter that also receives the OK view. Typing in the search box replaces
 * the adapter with one over a nickname-filtered subset, and the title is hidden while the search
 * box is open. OK sends the full adapter's permissionsJson() back under the same key with
 * RESULT_OK. Back finishes with no result set.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.AlbumPermissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.family.adapter.PhotoAlbumPermissionAdapter;

public class FamilyPhotoAlbumPermission extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FrameLayout titleLayout;
    private ImageView backImage;
    private TextView okText;
    private SearchView searchView;
    private TextView titleText;
    private WaCareCore core;
    private Gson gson;
    private PhotoAlbumPermissionAdapter adapter;
    /**
     * Holds the deserialized, sorted entries; every filtered list is built from this one.
     */
    private List<AlbumPermissionModel> statusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // When the stored screenshot preference is true, FLAG_SECURE keeps this window's content
        // out of screenshots and non-secure displays.
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(),false))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.family_photo_album_permission);
        setView();
        gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds AlbumPermissionModel
        // objects rather than generic maps.
        Type type = new TypeToken<List<AlbumPermissionModel>>(){}.getType();
        statusList = gson.fromJson(getIntent().getStringExtra("albumFamilyStatusArray"),type);

        // 設定固定大小
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Collections.sort is stable, so entries keep their incoming order within the checked and
        // unchecked groups.
        Collections.sort(statusList, new Comparator<AlbumPermissionModel>() {
            @Override
            public int compare(AlbumPermissionModel status1, AlbumPermissionModel status2) {
                // Arguments are swapped to sort true before false: if status1 is true and status2
                // is false, Boolean.compare(false, true) gives -1 and status1 goes first.
                return Boolean.compare(status2.isOldChecked(), status1.isOldChecked());
            }
        });
        // The full adapter is kept in the field; search results get separate adapter instances.
        adapter = new PhotoAlbumPermissionAdapter(this,statusList,okText);
        recyclerView.setAdapter(adapter);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // The adapter field always covers the full list, and filtered adapters share its
                // model objects, so this reads every member when OK is tapped.
                returnIntent.putExtra("albumFamilyStatusArray", adapter.permissionsJson());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult call, so the caller gets RESULT_CANCELED and no data.
                finish();
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleText.setVisibility(View.INVISIBLE);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                titleText.setVisibility(View.VISIBLE);
                // Returning false lets SearchView run its default close, which clears the text and
                // collapses the box.
                return false;
            }
        });

        // 變數說明 ： searchView為下方找到的搜尋元件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Each keystroke builds a new adapter over a fresh subset of statusList. An empty
                // query matches every entry, because contains("") is true.
                PhotoAlbumPermissionAdapter filteredAdapter = new PhotoAlbumPermissionAdapter(FamilyPhotoAlbumPermission.this,filter(statusList,newText),FamilyPhotoAlbumPermission.this.okText);
                FamilyPhotoAlbumPermission.this.recyclerView.setAdapter(filteredAdapter);
                filteredAdapter.notifyDataSetChanged();
                // True marks the change as handled by this listener.
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // False leaves submit handling to SearchView's default behaviour.
                return false;
            }
        });
    }
    /**
     * Matches by case-insensitive substring on the nickname, keeping the order of models. For
     * example, query "An" becomes "an" and keeps "Ann" and "Joanne". The returned list holds the
     * same model objects, not copies.
     */
    private List<AlbumPermissionModel> filter(List<AlbumPermissionModel> models, String query) {
        query = query.toLowerCase();
        List<AlbumPermissionModel> filteredModelList = new ArrayList<>();
        for (AlbumPermissionModel model : models) {
            final String text = model.getNickName().toLowerCase();

            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


    private void setView(){
        recyclerView = findViewById(R.id.familyPhotoAlbumPermissionRecyclerView);
        backImage = findViewById(R.id.familyPhotoAlbumPermissionBack);
        okText = findViewById(R.id.familyPhotoAlbumPermissionOK);
        titleText = findViewById(R.id.familyPhotoAlbumPermissionTx);
        titleLayout = findViewById(R.id.familyPhotoAlbumPermissionTitileLayout);
        // The bar height is 3/40 of the screen height. For a 1600 px screen this is 1600*3/40 =
        // 120 px, and the OK view below uses the same value.
        titleLayout.getLayoutParams().height = (WaCareMainActivity.screenHeight * 3)/40; //條狀框標頭
        okText.getLayoutParams().height = (WaCareMainActivity.screenHeight * 3)/40;
        searchView= (SearchView) findViewById(R.id.search);
        // 設置搜索文本顏色為白色及提示字樣
        final Context context = searchView.getContext();
        // SearchView's inner text field has no public accessor, so its platform id is looked up by
        // name at run time.
        int id = context.getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextColor(Color.WHITE);
        textView.setHint(getResources().getString(R.string.familyMMOFamilySearch_editText_hintText));
    }
}
