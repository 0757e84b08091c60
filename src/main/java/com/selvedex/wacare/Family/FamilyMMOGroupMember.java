/*
 * Activity that lists a group's members in two steps. onCreate may block screenshots, then
 * inflates the layout, binds views, reads the group id from the intent, builds the adapter and
 * calls getGpsHistory for that group. When that call succeeds with a non-empty payload, the
 * entries go to the adapter and their distinct user ids drive a second request for user info. That
 * result is grouped by userId, turned into a JSONObject and also handed to the adapter. Both
 * observers ignore errors, so a failed or empty response leaves the list as it was.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.GroupMemberAdapter;

import api.UserInfoRepository;

import observer.ApiObserver;

import app.api2.FamilyService;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.GroupListModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMMOGroupMember extends AppCompatActivity {


    private Context context;
    private WaCareCore app;

    private ImageView backButton;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    private String groupId;
    private GroupMemberAdapter memberAdapter;

    /**
     * User info keyed by userId. It stays null until the second request succeeds and parses.
     */
    private JSONObject userInfoJson;

    public FamilyMMOGroupMember() {
        groupId = "";
        userInfoJson = null;
    }

    private void bindViews() {
        backButton = (ImageView)findViewById(R.id.iv_FamilyMMOGroupMember_back);

        recyclerView = (RecyclerView)findViewById(R.id.FamilyMMOGroupMemberRecyclerView);

        // initRecyclerView builds the layout manager and adapter from this context, so bindViews
        // must run before initData.
        context = this;
    }

    private void loadGroupMembers() {
        ApiObserver<HttpResult<ArrayList<GroupListModel.PayLoad>>> onload = new ApiObserver<HttpResult<ArrayList<GroupListModel.PayLoad>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<GroupListModel.PayLoad>> arrayListHttpResult) {
                // Only a positive status code counts as success. Any other code, or an empty
                // payload, ends the chain without loading user info.
                if (arrayListHttpResult.getStatusCode() > 0) {
                    if (arrayListHttpResult.getPayLoad().size() > 0) {
                        ArrayList<String> userIdArray = new ArrayList<>();
                        for(GroupListModel.PayLoad item : arrayListHttpResult.getPayLoad()) {
                            userIdArray.add(item.getUserId());
                        }
                        // The adapter gets every entry, including repeated users, and only the id
                        // list used for the lookup is deduplicated. For example, ids [a, b, a]
                        // become the set {a, b}, and the HashSet does not keep the original order.
                        memberAdapter.setMembers(arrayListHttpResult.getPayLoad());
                        // Remove duplicate user ids
                        Set<String> uiSet = new HashSet<String>();
                        uiSet.addAll(userIdArray);
                        userIdArray.clear();
                        userIdArray.addAll(uiSet);
                        loadUserInfo(userIdArray);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // groupId may be null here if the intent had no "groupID" extra. memberAdapter must
        // already exist, which initData ensures by calling initRecyclerView first.
        FamilyService.getInstance().getGpsHistory(onload, groupId, app.getClientModel().getClientID(),false);
    }

    private void loadUserInfo(ArrayList<String> userIdArray) {
        ApiObserver<HttpResult<UserInfoListModel>> onUserInfo = new ApiObserver<HttpResult<UserInfoListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UserInfoListModel> userInfoListModelHttpResult) {
                if(userInfoListModelHttpResult.getStatusCode() > 0) {
                    if(userInfoListModelHttpResult.getPayLoad().getUserInfoList().size() > 0) {
                        Gson gson = new Gson();
                        // The list is regrouped by app.groupMapByKey under the "userId" key,
                        // serialized with Gson and parsed again as an org.json JSONObject, the
                        // type setUserInfo accepts.
                        String jsonString = gson.toJson(app.groupMapByKey(userInfoListModelHttpResult.getPayLoad().getUserInfoList(), "userId"));
                        try {
                            userInfoJson = new JSONObject(jsonString);
                            memberAdapter.setUserInfo(userInfoJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().fetchFamilyByList(onUserInfo, userIdArray,false);
    }

    private void initData() {
        // The key is "groupID". If it is missing, getStringExtra returns null, which replaces the
        // empty string set in the constructor.
        groupId = getIntent().getStringExtra("groupID");
        initRecyclerView();
        loadGroupMembers();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initRecyclerView(){
        //改善效能
        recyclerView.setHasFixedSize(true);
        //呈現資料
        layoutManager= new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled later by the two asynchronous responses.
        memberAdapter = new GroupMemberAdapter(context);
        recyclerView.setAdapter(memberAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (WaCareCore) getApplicationContext();

        String name = app.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences settings = getSharedPreferences(name,
                MODE_PRIVATE);
        // FLAG_SECURE is set only when the stored flag is true. A missing key defaults to false,
        // so screenshots stay allowed.
        if (settings.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        }

        setContentView(R.layout.activity_family_mmogroupmember);


        // bindViews supplies the views and context that initData needs, and setListeners needs
        // backButton to be bound.
        bindViews();
        initData();
        setListeners();
    }
}
