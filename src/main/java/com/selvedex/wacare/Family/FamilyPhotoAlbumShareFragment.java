/*
 * Shows the family friends for an album-sharing screen. onCreate reads the album id and share type
 * from the arguments. The first onCreateView builds the list, fills it from the local friend
 * database, and in "SHARE" mode also asks the server which families already have access to the
 * album. The server's grant list arrives asynchronously and is handed to the adapter beside the
 * local friends, so the adapter must exist before either load starts.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.selvedex.wacare.Family.Model.FamilyMMOMainResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import album.AlbumRepository;

import app.db.friend.FamilyFriendDao;

import app.family.adapter.FamilyShareAdapter;

import observer.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;


public class FamilyPhotoAlbumShareFragment extends Fragment {
    /**
     * Cached after the first onCreateView; later calls return this same view and skip the database
     * load and the network request.
     */
    private View rootView = null;
    private WaCareCore waCareCore;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FamilyShareAdapter adapter;
    private Gson gson;
    /**
     * Last grant list received from the server; it stays null until a successful response arrives.
     */
    private JsonArray responseArray;
    private FamilyMMOMainResponseModel mainResponseModel = null;

    private FamilyFriendDao friendDao;
    private List<FamilyFriend> friends;
    /**
     * Album id and share mode read from the arguments in onCreate and passed to the adapter.
     */
    private String shareId;
    private String shareMode;

    /**
     * friends starts empty so the adapter built in onCreateView receives a non-null list before
     * loadFriends replaces it. The album id and type travel in the arguments, so a fragment that
     * the fragment manager makes again on turning or restore keeps them.
     */
    public FamilyPhotoAlbumShareFragment() {
        this.friends = new ArrayList<>();
    }

    /**
     * Writes the keys "albumId" and "shareType" that onCreate reads back; this() runs first so
     * friends is already an empty list.
     */
    public FamilyPhotoAlbumShareFragment(String albumId, String type) {
        this();
        Bundle arguments = new Bundle();
        arguments.putString("albumId", albumId);
        arguments.putString("shareType", type);
        setArguments(arguments);
    }

    /**
     * Results come back through the observer at a later time; only a positive status code replaces
     * responseArray and the adapter's shared families, while errors and other codes leave the
     * adapter as it was.
     */
    private void fetchPhotoAlbum(String albumId) {
        ApiObserver<HttpResult<JsonArray>> observer = new ApiObserver<HttpResult<JsonArray>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<JsonArray> jsonArrayHttpResult) {
                if (jsonArrayHttpResult.getStatusCode() > 0) {
                    responseArray = jsonArrayHttpResult.getPayLoad();
                    adapter.setSharedFamilies(responseArray);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // An empty id is sent as "0": "" becomes "0", and "12" stays "12"; a null albumId throws
        // NullPointerException here.
        albumId = albumId.equals("") ? "0" : albumId;
        AlbumRepository.getInstance().getGrantList(observer, albumId);
    }

    /**
     * Queries every stored friend on the calling thread; it needs friendDao and adapter, which are
     * set only in onCreateView.
     */
    public void loadFriends() {
        friends = friendDao.queryAll();
        adapter.setFamilies(friends);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments such as those set by the two-argument constructor; without them
        // getArguments() returns null and this line throws.
        this.shareId = getArguments().getString("albumId");
        this.shareMode = getArguments().getString("shareType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            waCareCore = (WaCareCore) getContext().getApplicationContext();
            Context context = getActivity().getApplicationContext();
            friendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
            gson = new Gson();
            mainResponseModel = new FamilyMMOMainResponseModel();
            mainResponseModel.setPayLoad(new ArrayList<>());
            rootView = inflater.inflate(R.layout.family_photo_album_share_family, container, false);

            recyclerView = rootView.findViewById(R.id.familyPhotoAlbumShareFamilyRecyclerView);
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // The adapter first gets the empty list; loadFriends replaces it right after.
            adapter = new FamilyShareAdapter(getContext(), friends, this.shareMode,this.shareId);
            recyclerView.setAdapter(adapter);
            loadFriends();
            // Any other mode shows only the local friends; a null shareMode throws
            // NullPointerException here.
            if (this.shareMode.equals("SHARE")) {
                this.fetchPhotoAlbum(this.shareId);
            }
        }
        return rootView;
    }
}
