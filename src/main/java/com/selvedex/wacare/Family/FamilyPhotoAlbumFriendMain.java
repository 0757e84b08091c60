/*
 * Shows a friend's shared photo albums in a two-column grid, plus a horizontal timeline of the
 * photos that friend has granted, held in a separately inflated view that is handed to the grid
 * adapter. onCreate must read the intent extras before setupContent, because the album and photo
 * requests use the userId taken from the passed user info. loadAlbumList fetches the albums, and
 * its success callback chains loadAlbumPhotos. That call's AlbumLoadObserver fills the shared
 * photoModel, toggles the empty-state views and, when an albumId extra was passed, opens that
 * album once. Tapping an album opens FamilyPhotoAlbumHistory2 with the album as JSON, and
 * pull-to-refresh runs the whole chain again.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.family.adapter.AlbumTimeLineHistory2Adapter;
import app.family.adapter.FriendAlbumAdapter;

import album.AlbumRepository;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import util.Optional;

public class FamilyPhotoAlbumFriendMain extends AppCompatActivity {
    private WaCareCore core;
    /**
     * Starts as an empty model so the title and the chat-room tap still have a non-null value when
     * no user info extra is passed.
     */
    private UserInfoModel userInfo = new UserInfoModel();
    private TextView titleText;
    private String userId;
    private  String userNickName;
    ProgressBar loadingBar;

    FriendAlbumAdapter albumAdapter;
    private RecyclerView albumRecycler;
    private View  albumItemView;
    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private RecyclerView timelineRecycler;
    FrameLayout noAlbumContainer;
    TextView noAlbumText;
    private TextView noPhotoText;
    private ImageView backButton;
    private SpringView springView;

    //timeline
    AlbumTimeLineHistory2Adapter timelineAdapter;
    private List<String> photoNames ;

    AlbumPhotoModel photoModel ;
    MyAlbumDataModel albumList;
    Gson gson;
    Context context;
    /**
     * Number of albums asked for in each getShareList call.
     */
    private final int pageSize = 100;
    /**
     * An empty string means there is no album to open. setupContent fills it from the intent, and
     * the first photo load clears it again.
     */
    String albumId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        core = (WaCareCore) getApplicationContext();
        // When the stored screenshot setting is true, FLAG_SECURE keeps this window's content out
        // of screenshots and screen recordings.
        SharedPreferences pref = getSharedPreferences(  core.getSharePreferencesModel().getAllSharePerference() , MODE_PRIVATE);
        boolean openScreen = pref.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot() ,false);
        if(openScreen){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_photo_album_friend_main);
        gson = new Gson();

        // Views must exist before setupContent sizes and wires them, and readIntentExtras must run
        // before setupContent so userId is set for the requests.
        initViews();
        readIntentExtras();
        setupContent();
        setupListeners();
    }

    private void initViews()
    {
        context = FamilyPhotoAlbumFriendMain.this;
        albumList = new MyAlbumDataModel();
        photoNames = new ArrayList<>();
        photoModel = new AlbumPhotoModel();

        backButton          = findViewById(R.id.myinfohealthback);
        titleText           = findViewById(R.id.titleNickName);

        albumRecycler       = findViewById(R.id.albumRecyclerView);
        noAlbumText         =  findViewById(R.id.noAlbum);
        noAlbumContainer    =findViewById(R.id.noAlbumAndPhoto);
        springView          =  findViewById(R.id.albumFamilySpringview);

        // Inflated without a parent and given to FriendAlbumAdapter below. The timeline recycler
        // and the two item layouts are found inside this view, not in the activity layout.
        albumItemView =getLayoutInflater().inflate(R.layout.my_album_item1,null);
        itemLayout1 = albumItemView.findViewById(R.id.myAlbumItem1Layout1);
        itemLayout2= albumItemView.findViewById(R.id.myAlbumItem1Layout2);
        noPhotoText = albumItemView.findViewById(R.id.noPhoto);
        noPhotoText.setVisibility(View.GONE);
        timelineRecycler= (RecyclerView) albumItemView.findViewById(R.id.albumTimeLineRecyclerView);
        loadingBar  =   (ProgressBar) findViewById(R.id.albumMainLoadingbar);
    }

    private void setupContent()
    {

        titleText.setText(userInfo.getUserNickName());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Only runs at layout time, after albumAdapter is assigned further down, so the adapter
        // reference is set when it is used. Header and footer positions span both columns.
        gridLayoutManager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(albumAdapter.isHeader(position) || albumAdapter.isFooter(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1; // Each Item is 1 span except header and footer
            }
        });
        albumRecycler.setLayoutManager(gridLayoutManager);
        // Sizes come from screen height: 0.125 is one eighth and 0.0416… is one twenty-fourth, so
        // a 1920 px screen gives heights of 240 and 80.
        itemLayout1.getLayoutParams().height = (int) (core.loadScreenInfo().getScreenHeight() * 0.125);
        itemLayout2.getLayoutParams().height = (int) (core.loadScreenInfo().getScreenHeight() * 0.0416666666666666666 );

        LinearLayoutManager timelineManager = new LinearLayoutManager(context);
        timelineManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 0.4583… of the screen width is eleven twenty-fourths, for example 495 px on a 1080
        // px-wide screen.
        timelineRecycler.getLayoutParams().height =(int) (WaCareMainActivity.screenWidth * 0.45833333333333333333);
        if(getIntent().getStringExtra("albumId") != null)
        {
            albumId = getIntent().getStringExtra("albumId");
        }
        timelineRecycler.setLayoutManager(timelineManager);
        timelineAdapter = new AlbumTimeLineHistory2Adapter(FamilyPhotoAlbumFriendMain.this, photoModel, userId);
        timelineRecycler.setAdapter(timelineAdapter);

        albumAdapter = new FriendAlbumAdapter(context ,albumItemView);
        albumRecycler.setAdapter(albumAdapter);

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then reloads the albums, which in turn reloads the granted
                // photos.
                new Handler().postDelayed(()-> reloadAlbums(), 1000);
            }

            @Override
            public void onLoadmore() {
                // Load-more only ends the footer animation after one second and fetches nothing.
                new Handler().postDelayed(()-> finishLoading(), 1000);
            }


            private void reloadAlbums()
            {
                // The list is kept until onNext replaces it, so until the new albums arrive, or if
                // the reload fails, it still matches the albums on show.
                loadAlbumList();
                // Called right after the request is started, not when it completes, so the refresh
                // animation can stop before new data arrives.
                springView.onFinishFreshAndLoad();
            }

            private void finishLoading()
            {
                springView.onFinishFreshAndLoad();
            }

        });
        springView.setHeader(new AliHeader(this, true));
        springView.setFooter(new AliFooter(this, false));

        loadAlbumList();

    }

    private void setupListeners()
    {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        albumAdapter.setOnItemClickListener(new FriendAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, FamilyPhotoAlbumHistory2.class);
                intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[3]);
                // The clicked view's tag, parsed as an integer, is one more than the album's index
                // in albumList. For example, tag "1" sends the first album.
                intent.putExtra("albumItem", gson.toJson(albumList.getAlbumData().get(Integer.parseInt(view.getTag().toString())-1)));
                startActivity(intent);
            }
        });

        noAlbumContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chat with the friend whose albums are shown, passing the same user info
                // that came in.
                Intent gotoChatRoom = new Intent();
                gotoChatRoom.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                gotoChatRoom.setClass(context, FamilyChatRoomActivity.class);
                context.startActivity(gotoChatRoom);
            }
        });
    }

    private void readIntentExtras()
    {
        // Without this extra, userInfo stays the empty model and userId stays null, and both are
        // still used for the requests.
        if(getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()) != null)
        {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
            userId = userInfo.getUserId();
            userNickName = userInfo.getUserNickName();
        }

    }

    private void loadAlbumList() {
        ApiObserver<HttpResult<PageModel<List<MyAlbumPayLoad>>>> observer = new ApiObserver<HttpResult<PageModel<List<MyAlbumPayLoad>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<PageModel<List<MyAlbumPayLoad>>> httpResult) {
                // Only a positive status code is treated as success. Other codes and errors leave
                // the current grid and photos unchanged.
                if (httpResult.getStatusCode() > 0) {
                    // A new list, not the old one appended to, so a refresh lists no album twice.
                    albumList = new MyAlbumDataModel();
                    albumList.getAlbumData().addAll(httpResult.getPayLoad().getData());
                    albumAdapter.setAlbums(albumList);
                    // Photos are loaded only after the album list has arrived, because their
                    // observer looks the albumId up in albumList.
                    loadAlbumPhotos();


                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        AlbumRepository.getInstance().getShareList(observer, this.userId, null, this.pageSize , false);
    }

    private void loadAlbumPhotos()
    {
        AlbumLoadObserver observer = new AlbumLoadObserver(this);

        // Asks for the photos this friend has granted to the current client, identified by core's
        // client id.
        AlbumRepository.getInstance().getGrantedPhotos(observer,core.getClientModel().getClientID(), this.userId,100);

    }

    /**
     * Static, so it holds the activity only through this explicit field. It reaches the activity's
     * package-private fields directly.
     */
    static final class AlbumLoadObserver implements ApiObserver<HttpResult<AlbumPhotoModel>>
    {
        final FamilyPhotoAlbumFriendMain activity;

        AlbumLoadObserver(FamilyPhotoAlbumFriendMain activity)
        {
            this.activity = activity;
        }

        boolean matchesAlbumId(MyAlbumPayLoad albumItem)
        {
            // Compares in this order, so an album whose id is null throws here, while an empty
            // activity albumId never matches.
            return albumItem.getAlbumId().equals(activity.albumId);
        }

        private static final class AlbumTimeComparator implements Comparator<AlbumPhotoModel.MyAlbumPayLoad>
        {
            final AlbumLoadObserver observer;

            AlbumTimeComparator(AlbumLoadObserver observer)
            {
                this.observer = observer;
            }

            @Override
            public int compare(AlbumPhotoModel.MyAlbumPayLoad lhs, AlbumPhotoModel.MyAlbumPayLoad rhs) {
                // Compares the right-hand createTime with the left-hand one, which reverses the
                // natural order so the list runs newest first.
                return rhs.getCreateTime().compareTo(lhs.getCreateTime());
            }
        }

        @Override
        public void onSubscribe(Disposable d) {}

        @Override
        public void onNext(HttpResult<AlbumPhotoModel> httpResult)
        {

            if(httpResult.getStatusCode() > 0)
            {
                // If the result, its payload or its data is null, an empty list is used, so the
                // size check and sort below always have a list.
                activity.photoModel.setData(Optional.ofNullable(httpResult)
                        .map(HttpResult::getPayLoad)
                        .map(AlbumPhotoModel::getData)
                        .orElse(new ArrayList<>()));
                activity.loadingBar.setVisibility(View.GONE);

                // A count of 1 or less is taken as no albums and shows the empty-state container,
                // which links to the chat room.
                if (activity.albumAdapter.getItemCount() > 1)
                {
                    activity.noAlbumText.setVisibility(View.GONE);
                    activity.noAlbumContainer.setVisibility(View.GONE);
                }
                else
                {
                    activity.noAlbumText.setVisibility(View.VISIBLE);
                    activity.noAlbumContainer.setVisibility(View.VISIBLE);
                }


                if(activity.photoModel.getData().size() > 0)
                {
                    java.util.Collections.sort( activity.photoModel.getData(), new AlbumTimeComparator(this));
                }
                // The timeline adapter gets the same photoModel instance each time, now filled and
                // sorted.
                activity.timelineAdapter.setAlbumPhotoModel(activity.photoModel);

                // An album id passed in the intent opens that album directly
                if(!activity.albumId.isEmpty())
                {

                    // Filters the albums loaded by loadAlbumList for the requested id. When more
                    // than one matches, only the first is opened.
                    List<MyAlbumPayLoad> list = FluentIterable.from(activity.albumList.getAlbumData())
                            .filter(albumItem -> matchesAlbumId(albumItem))
                            .toList();


                    if(list.size() > 0)
                    {
                        Intent intent = new Intent(activity.context, FamilyPhotoAlbumHistory2.class);
                        intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[3]);
                        intent.putExtra("albumItem", activity.gson.toJson(list.get(0)));
                        activity.startActivity(intent);
                    }
                    else {
                        // Shown when the requested album is not among this friend's shared albums.
                        CommonHelper.showToast(activity.context, activity.getString(R.string.familyPhotoAlbumMain_textview_youNotGrant), 1);
                    }
                    // Cleared so later refreshes do not reopen the album or show the toast again.
                    activity.albumId ="";
                }
            }

        }

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onComplete() {}
    }
}
