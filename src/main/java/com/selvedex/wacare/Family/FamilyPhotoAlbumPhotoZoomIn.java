/*
 * Shows the photos of an album as full-screen pages in a ViewPager. The album comes as
 * AlbumPhotoModel JSON in the "albumPhotoModel" extra. onCreate inflates one page per photo,
 * holding the image and its scrollable description, and hands the whole list to ListPagerAdapter.
 * Tapping any image toggles the close bar, and the close button finishes the activity.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import app.family.adapter.ListPagerAdapter;

public class FamilyPhotoAlbumPhotoZoomIn extends AppCompatActivity {
    private WaCareCore core;
    private ViewPager photoPager;
    private ImageView closeButton;
    private Gson gson;
    private Intent intent;
    private AlbumPhotoModel albumModel;
    private FrameLayout closeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(),false))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.family_photo_album_photo_zoomln);
        gson = new Gson();
        intent = getIntent();
        albumModel = gson.fromJson(intent.getStringExtra("albumPhotoModel"), AlbumPhotoModel.class);
        setView();

        List<View> viewList = new ArrayList<>();
        // Every page is inflated and its image load started up front, so an album of 30 photos
        // creates 30 views and 30 Glide requests here.
        for (int index = 0 ; index < albumModel.getData().size();index++){
            // Inflating with a null parent means the item root's own layout parameters from XML
            // are not applied.
            View view = getLayoutInflater().inflate(R.layout.my_album_zoomln_viewpager_item, null);
            ImageView imageView = view.findViewById(R.id.viewPagerImageView);
            TextView textView = view.findViewById(R.id.myAlbumZoomlnTextView);
            WaCareCore.loadImageWithGlide(FamilyPhotoAlbumPhotoZoomIn.this, albumModel.getData().get(index).getUri(), imageView,null);
            textView.setText(albumModel.getData().get(index).getDescription());
            imageView.setAdjustViewBounds(true);
            // Caps the description width at 11/12 of the screen, for example 1080*11/12 = 990 px.
            textView.getLayoutParams().width = WaCareMainActivity.screenWidth * 11/12;
            // Lets a long description scroll inside its own TextView.
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Every page's image toggles the same close layout, and any state other than
                    // GONE, INVISIBLE included, becomes GONE.
                    closeLayout.setVisibility(closeLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            });
            viewList.add(view);

        }
        photoPager.setAdapter(new ListPagerAdapter(viewList,this));
        // Keeps up to three pages on each side of the current one attached.
        photoPager.setOffscreenPageLimit(3);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }
    private void setView(){
        photoPager = findViewById(R.id.familyPhotoAlbumPhotoZoomInViewPager);
        closeLayout = findViewById(R.id.familyAlbumPhotoCloseLayout);
        closeButton = findViewById(R.id.familyAlbumPhotoClose);
    }

}
