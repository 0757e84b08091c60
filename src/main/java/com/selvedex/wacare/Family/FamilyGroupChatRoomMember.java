/*
 * Shows the member list of one group chat and opens a page for adding members. onCreate reads the
 * group id from the launching intent, wires the views and calls loadData, which creates the
 * adapter and then requests the group's members. Replies come back through openPage. The member
 * reply (type 362) fills the adapter and starts a user-info request for the distinct member ids.
 * The user-info reply (type 360) gives the adapter a JSON object of user infos keyed by userId. A
 * RESULT_OK for request code 5 reloads the members.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;
import app.callback.ActivityCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.GroupListModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.family.adapter.GroupMemberAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.family3.FamilyApi;

/**
 * 群組聊天室成員列表Activity
 */
public class FamilyGroupChatRoomMember extends AppCompatActivity implements ActivityLauncher,ActivityCallback,View.OnClickListener {

    private Context context; // Context
    private WaCareCore app; // ApplicationContext

    /**
     * Both callbacks are set to this activity in onCreate; apiCallback goes to FamilyApi so that
     * API replies arrive in openPage.
     */
    private ActivityCallback activityCallback;
    private ActivityLauncher apiCallback;

    private FrameLayout addMemberButton; // 新增成員按鈕
    private ImageView backButton; // 返回按鈕

    private GroupMemberAdapter memberAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Stays null until the first 362 reply is parsed, which is why onClick checks it before
     * building the member JSON.
     */
    private ArrayList<GroupListModel.PayLoad> memberList;

    /**
     * Defaults to an empty string so that a launch without the group extra still has a non-null id
     * to send to getGroupMembers.
     */
    private String groupId = "";

    /**
     * 初始化UI
     */
    private void initViews() {

        backButton = (ImageView) this.findViewById(R.id.listitem_image_back);
        addMemberButton = (FrameLayout) this.findViewById(R.id.fraAddMember);
        recyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);

    }

    /**
     * 取得意圖資料
     */
    private void getIntentData() {
        Intent intent = getIntent();
        new StringBuilder().append("getIntentData groupID: ").append(intent.getStringExtra(app.getExtraTagModel().getGroupIDTag()));
        // Only overwrites the default when the extra is present, so groupId is never set to null
        // here.
        if (intent.getStringExtra(app.getExtraTagModel().getGroupIDTag()) != null) {
            groupId = intent.getStringExtra(app.getExtraTagModel().getGroupIDTag());
        }
    }

    /**
     * 加載資料
     */
    private void loadData() {
        // The adapter must exist before the request goes out, because both reply branches in
        // openPage call methods on memberAdapter.
        setupRecyclerView();
        FamilyApi familyApi = new FamilyApi(context, app);
        familyApi.getGroupMembers(apiCallback,groupId);
    }

    /**
     * 設定監聽器
     */
    private void setListeners() {

        backButton.setOnClickListener(this);
        addMemberButton.setOnClickListener(this);

    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // Set fixed size for RecyclerView
        recyclerView.setHasFixedSize(true);
        // Set up LayoutManager and Adapter for RecyclerView
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter = new GroupMemberAdapter(context);
        recyclerView.setAdapter(memberAdapter);
    }

    /**
     * 接收API response
     *
     * @param activity this activity
     * @param result   response result
     * @param apiType  api type
     */
    @Override
    public void openPage(Activity activity, String result, int apiType) {
        new StringBuilder().append("response: ").append(result).append(",id:").append(apiType);
        JSONObject json = null;
        switch (apiType) {
            // User-info reply: payLoad is a JSON object, parsed whole into UserInfoListModel.
            case 360:
                try {
                    json = new JSONObject(result);
                    UserInfoListModel userInfoList = new Gson().fromJson(json.getJSONObject("payLoad").toString(), new TypeToken<UserInfoListModel>() {
                    }.getType()); // response字串轉UserInfoListModel

                    new StringBuilder().append("apiCallBackInterface: ").append(new Gson().toJson(userInfoList));

                    // app.groupMapByKey groups the user info list by the "userId" field. The
                    // result is serialized through Gson and reparsed as a JSONObject, because that
                    // is the type the adapter takes.
                    JSONObject jsonGroupUserInfos = new JSONObject(new Gson().toJson(app.groupMapByKey(userInfoList.getUserInfoList(), "userId")));

                    memberAdapter.setUserInfo(jsonGroupUserInfos);

                } catch (JSONException je) {
                    Log.e("FamilyGroupChatRoomMember", "id:" + apiType + ",error: " + je.getMessage(), je);

                }
                break;
            // Group-member reply: payLoad is a JSON array, parsed into a list of
            // GroupListModel.PayLoad.
            case 362:
                try {
                    json = new JSONObject(result);
                    memberList = new ArrayList<GroupListModel.PayLoad>();
                    memberList = new Gson().fromJson(json.getJSONArray("payLoad").toString(), new TypeToken<ArrayList<GroupListModel.PayLoad>>() {
                    }.getType()); // response字串轉GroupListModel.PayLoad列表

                    new StringBuilder().append("apiCallBackInterface: ").append(memberList);

                    // The ids are collected in reply order and may repeat if a user appears in
                    // more than one entry.
                    ArrayList<String> userIDs = new ArrayList<>();
                    for (GroupListModel.PayLoad payload : memberList) {
                        userIDs.add(payload.getUserId());
                    }

                    // The adapter gets the full member list. Only the id list sent for user info
                    // is deduplicated below.
                    memberAdapter.setMembers(memberList);

                    //去掉重複的userId
                    Set<String> set = new HashSet<>();
                    // Passing the ids through a HashSet drops repeats but does not keep their
                    // order. For example, ids a, b, a become two entries in an unspecified order.
                    set.addAll(userIDs);
                    userIDs.clear();
                    userIDs.addAll(set);

                    FamilyApi familyApi = new FamilyApi(context, app);
                    // Second request in the chain; its reply comes back to openPage as type 360.
                    familyApi.getGroupUserInfo(apiCallback,userIDs);


                } catch (JSONException je) {
                    Log.e("FamilyGroupChatRoomMember", "id:" + apiType + ",error: " + je.getMessage(), je);
                }
                break;
        }

    }

    /**
     * 接收activity result
     * @param requestCode code
     * @param resultCode code
     * @param data result intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other non-OK results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 5: // 顯示成員
                    FamilyApi familyApi = new FamilyApi(context, app);
                    // Reloading the members also repeats the follow-up user-info request through
                    // the 362 branch.
                    familyApi.getGroupMembers(apiCallback,groupId);

                    break;

            }
        }
    }

    @Override
    public void onClick(View view) {

        try {
            if (view.equals(backButton)) { // 返回

                finish();

            } else if (view.equals(addMemberButton)) {  //若按下 新增成員

                // Maps each userId to that member serialized as a JSON string. A repeated userId
                // keeps the last member seen.
                JSONObject jsnGroupMember = new JSONObject();

                // Before the first member reply arrives, an empty object is sent.
                if (memberList != null) {
                    for (GroupListModel.PayLoad memberData : memberList) {
                        jsnGroupMember.put(memberData.getUserId(),new Gson().toJson(memberData));
                    }
                }

                Intent intent = new Intent();

                // Passes the client id, start type 6, the group id and the member JSON to the next
                // page.
                intent.
                        setClass(FamilyGroupChatRoomMember.this, FamilyChatRoomRecommendFamilyListActivity.class). //到指定頁面
                        putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID()).
                        putExtra("activityStartTypeExtra", 6).
                        putExtra(app.getExtraTagModel().getGroupIDTag(),groupId).
                        putExtra(app.getExtraTagModel().getGroupMemberTag(),jsnGroupMember.toString());


                // Request code 5 is the one onActivityResult checks to reload the members.
                startActivityForResult(intent, 5);


            }
        } catch (JSONException je) {
            new StringBuilder().append("onClick error: ").append(je.getMessage().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        app = (WaCareCore) this.getApplicationContext(); // getApplicationContext
        //--防截圖
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // FLAG_SECURE is applied only when this stored preference is true; a missing preference
        // reads as false.
        boolean isOpenCaptureScreen = sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenCaptureScreen) {
            // 不啟用截圖
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        //--
        context = this;
        activityCallback = this;
        apiCallback = this;
        // The layout must be set before initViews looks up views. app is assigned above because
        // getIntentData reads extra tags from it. getIntentData runs before loadData so the
        // request uses the group id.
        setContentView(R.layout.family_group_chat_room_member_list);
        getIntentData();
        initViews();
        setListeners();
        loadData();
    }
}
