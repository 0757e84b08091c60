/*
 * Shows one album's photos grouped by day, newest first, in a vertical list under the album name,
 * memo and message count. The album arrives as JSON in the albumItem extra, and the albumPhotoType
 * extra picks where the photos come from. For viewTypes[2] they are parsed from the
 * albumPhotoModel extra; for viewTypes[3] they are fetched through loadAlbumById. Both routes end
 * in buildDayGroups, which sorts photoModel, splits it into dayGroups, hands them to the adapter
 * and ends the pull-to-refresh animation. The message board and the memo's "more" text both open
 * FamilyPhotoAlbumReply with the same album JSON.
 */
package com.selvedex.wacare.Family;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.PhotoHistoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.family.adapter.PhotoAlbumHistoryAdapter2;

import album.AlbumRepository;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilyPhotoAlbumHistory2 extends AppCompatActivity {
    private WaCareCore core;
    private RecyclerView historyRecycler;
    private ImageView backButton;
    private TextView titleText;
    private FrameLayout titleLayout;
    private FrameLayout messageBoardLayout;
    private TextView memoText;
    private TextView memoMoreText;
    private TextView leaveMessageText;
    private FrameLayout shareLayout;
    private ImageView addButton;
    private PhotoAlbumHistoryAdapter2 historyAdapter;
    private SpringView springView;
    private NestedScrollView scrollView;

    private String photoType;
    private AlbumPhotoModel photoModel;
    private AppBarLayout memoAppBar;
    private ImageView settingButton;
    private MyAlbumPayLoad albumItem;
    private Gson gson;
    /**
     * The same list instance is given to the adapter and refilled in place, so it must be cleared
     * before each buildDayGroups call or groups would repeat.
     */
    private List<PhotoHistoryModel> dayGroups = null;

    private final int albumPageSize = 999;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) this.getApplicationContext();

        SharedPreferences pref = getSharedPreferences( core.getSharePreferencesModel().getAllSharePerference() , MODE_PRIVATE);
        boolean openScreen = pref.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot() ,false);
        if(openScreen){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_photo_album_history);

        photoType = getIntent().getStringExtra("albumPhotoType");
        gson = new Gson();
        // Every later album field read depends on this parsed object, so the albumItem extra is
        // required.
        albumItem = gson.fromJson(getIntent().getStringExtra("albumItem"), MyAlbumPayLoad.class);
        dayGroups = new ArrayList<>();

        historyRecycler = (RecyclerView) findViewById(R.id.albumHistoryRecyclerView);
        backButton = (ImageView) findViewById(R.id.familyPhotoAlbumHistoryBack);
        titleText = (TextView) findViewById(R.id.titleNickName);
        addButton = (ImageView) findViewById(R.id.familyPhotoAlbumHistoryAdd);
        springView = (SpringView) findViewById(R.id.famiilyPhotoAlbumHistorySpringview);
        titleLayout = (FrameLayout) findViewById(R.id.photoAlbumTitleLayout);
        messageBoardLayout = (FrameLayout) findViewById(R.id.messageBoardTitleLayout);
        shareLayout = (FrameLayout) findViewById(R.id.albumShareLayout);
        memoText = (TextView) findViewById(R.id.albumMemoTx);
        memoMoreText =  (TextView) findViewById(R.id.albumMemoTxMore);
        leaveMessageText =  (TextView) findViewById(R.id.leaveMessageCount);
        settingButton = (ImageView) findViewById(R.id.familyPhotoAlbumHistorySetting);
        memoAppBar = (AppBarLayout) findViewById(R.id.albumMemoLayout);
        scrollView = (NestedScrollView) findViewById(R.id.myFriendPhotoAlbumScrollView);

        shareLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        settingButton.setVisibility(View.GONE);

        // A height of 0 with weights 5 and 59 lets the parent LinearLayout split its height
        // between the title bar and the refresh area in that ratio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 5);
        titleLayout.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 59);
        springView.setLayoutParams(params1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        historyRecycler.setLayoutManager(layoutManager);

        historyAdapter = new PhotoAlbumHistoryAdapter2(this, dayGroups, albumItem.getAlbumName(), albumItem.getOwnerId(), albumItem.getAlbumId(),photoType);
        historyRecycler.setAdapter(historyAdapter);
        // With nested scrolling off, the list moves with the surrounding scroll container instead
        // of scrolling by itself.
        historyRecycler.setNestedScrollingEnabled(false);
        historyRecycler.setHasFixedSize(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText(albumItem.getAlbumName());
        memoText.setText(albumItem.getMemo());



        // A null or empty memo hides both texts. A memo longer than 100 characters also shows the
        // "more" link, so a 150-character memo shows it and an 80-character one does not.
        if(albumItem.getMemo() == null || albumItem.getMemo().equals("")) {
            memoText.setVisibility(View.GONE);
            memoMoreText.setVisibility(View.GONE);
        } else if(albumItem.getMemo().length() > 100) {
            memoMoreText.setVisibility(View.VISIBLE);
        } else if(albumItem.getMemo().length() <= 100) {
            memoMoreText.setVisibility(View.GONE);
        }

        // A count of exactly "0" uses the plain label. Any other string fills the plural label's
        // placeholder, so "3" shows that count.
        if(albumItem.getCount().equals("0")) {
            leaveMessageText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessage));
        } else {
            leaveMessageText.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessagelural, albumItem.getCount()));
        }



        if(photoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[2]))
        {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Pull-to-refresh is allowed only when the scroll view is at the very top, so
                    // pulling down mid-list scrolls instead of refreshing.
                    if (scrollY == 0) {
                        springView.setEnable(true);
                    }
                    else {
                        springView.setEnable(false);
                    }


                }
            });

            // The photos come straight from the intent JSON, and the message board is hidden for
            // this type.
            photoModel = gson.fromJson(getIntent().getStringExtra("albumPhotoModel"), AlbumPhotoModel.class);

            messageBoardLayout.setVisibility(View.GONE);
            buildDayGroups();
        }
        else if (photoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[3]))
        {

            memoAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // An offset of 0 means the memo app bar is fully expanded, the only time a
                    // pull starts a refresh.
                    if(verticalOffset == 0) {
                        springView.setEnable(true);
                    } else{
                        springView.setEnable(false);
                    }
                }
            });
            loadAlbumById(albumItem.getAlbumId());
       }

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second before reloading. Load-more below only ends the animation.
                new Handler().postDelayed(()-> reloadPhotos(), 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(()-> finishLoading(), 1000);
            }


            private void reloadPhotos()
            {
                if(photoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[2]))
                {
                    // Cleared before re-parsing the original intent JSON, so a refresh rebuilds
                    // the same groups instead of appending them.
                    dayGroups.clear();
                    photoModel = gson.fromJson(getIntent().getStringExtra("albumPhotoModel"), AlbumPhotoModel.class);
                    buildDayGroups();
                }
                else if(photoType.equals(FamilyPhotoAlbumPhotoSlide.viewTypes[3]))
                {
                    loadAlbumById(albumItem.getAlbumId());
                }
            }

            private void finishLoading()
            {
                springView.onFinishFreshAndLoad();
            }

        });

        messageBoardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), FamilyPhotoAlbumReply.class);

                intent.putExtra("fromView", "FROM_PHOTO_ALBUM");
                intent.putExtra("albumItem", gson.toJson(albumItem));
                startActivity(intent);
            }
        });

        memoMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FamilyPhotoAlbumReply.class);
                intent.putExtra("fromView", "FROM_PHOTO_ALBUM");
                intent.putExtra("albumItem", gson.toJson(albumItem));
                startActivity(intent);
            }
        });

        springView.setHeader(new AliHeader(this, true));
        springView.setFooter(new AliFooter(this, false));
    }

    private void loadAlbumById( String albumId)
    {
        ApiObserver<HttpResult<AlbumPhotoModel>> observer = new ApiObserver<HttpResult<AlbumPhotoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(HttpResult<AlbumPhotoModel> httpResult) {
                if(httpResult.getStatusCode() > 0)
                {
                    // A fresh model replaces the old one, and dayGroups is cleared, so the fetched
                    // list fully replaces what was shown.
                    photoModel = new AlbumPhotoModel();
                    photoModel.setData(httpResult.getPayLoad().getData());
                    dayGroups.clear();
                    buildDayGroups();

                }
                else
                {
                    // A failed status ends the refresh animation here, since buildDayGroups, which
                    // normally ends it, is not reached.
                    springView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onError(Throwable e) {
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onComplete() {}
        };
        // Requests up to 999 photos of the album in one call, with no paging.
        AlbumRepository.getInstance().getAlbumPhotos(observer, albumId,999 );
    }

    private void buildDayGroups()
    {
        try
        {
            // Starts as the newest photo's day once the list is sorted, so the first photo joins
            // the first group instead of closing an empty one.
            String tempDay ="";
            PhotoHistoryModel tempPhotoHistoryModel = new PhotoHistoryModel();
            AlbumPhotoModel tempAlbumPhotoModel = new AlbumPhotoModel();

            //按照時間sorting
            if(photoModel.getData().size() > 0)
            {
                // Newest first, by reversed createTime comparison, so photos from the same day sit
                // next to each other.
                Collections.sort(photoModel.getData(), new Comparator<AlbumPhotoModel.MyAlbumPayLoad>() {
                    @Override
                    public int compare(AlbumPhotoModel.MyAlbumPayLoad lhs, AlbumPhotoModel.MyAlbumPayLoad rhs) {
                        return rhs.getCreateTime().compareTo(lhs.getCreateTime());
                    }
                });
                tempDay = WaCareCore.formatDateTime(core.formatTimestampUtc(photoModel.getData().get(0).getCreateTime()), "day");
            }

            for(int i = 0; i< photoModel.getData().size(); i++) {
                // A day string that differs from the previous photo's closes the current group and
                // starts a new one. For days D1, D1 and D2, photos 0 and 1 form one group, and
                // photo 2 starts a second group that is added after the loop.
                if (tempDay.equals(WaCareCore.formatDateTime(core.formatTimestampUtc(photoModel.getData().get(i).getCreateTime()), "day"))) {
                    tempAlbumPhotoModel.getData().add(photoModel.getData().get(i));
                }
                else {
                    tempPhotoHistoryModel.setAlbumPhotoModel(tempAlbumPhotoModel);
                    dayGroups.add(tempPhotoHistoryModel);

                    tempPhotoHistoryModel = new PhotoHistoryModel();
                    tempAlbumPhotoModel = new AlbumPhotoModel();
                    tempAlbumPhotoModel.getData().add(photoModel.getData().get(i));

                }
                tempDay = WaCareCore.formatDateTime(core.formatTimestampUtc(photoModel.getData().get(i).getCreateTime()), "day");
                // Overwritten for each photo, so a group's dateTime ends up as its last, and
                // therefore oldest, photo's createTime.
                tempPhotoHistoryModel.setDateTime(photoModel.getData().get(i).getCreateTime());
            }
            // Adds the group still open after the loop. With no photos, no empty group is added.
            if(photoModel.getData().size() > 0) {
                tempPhotoHistoryModel.setAlbumPhotoModel(tempAlbumPhotoModel);
                dayGroups.add(tempPhotoHistoryModel);
            }
            historyAdapter.updateAlbums(dayGroups);
            springView.onFinishFreshAndLoad();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
