/*
 * Lists the tasks the current client follows, grouped by designee. onCreate finds the views, then
 * loadMissions asks FamilyMissionApi for followed missions and passes this activity as the
 * ActivityLauncher callback. openPage handles only request code 205. It parses the response,
 * groups the task info objects by designee id, and turns them into a flat list in which the first
 * task of each group has view type 2 and the rest have view type 1. That list feeds
 * FamilyMissionReceiverAdapter. An empty result shows the placeholder layout instead of the list.
 */
package com.selvedex.wacare.Home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.FamilyMissionReceiverAdapter;
import app.callback.ActivityLauncher;
import app.family3.FamilyMissionApi;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFollowedMissionList extends AppCompatActivity implements
        View.OnClickListener,
        ActivityLauncher{

    private WaCareCore core;

    private ImageView ivBack;
    private ViewSwitcher viewSwitcher;

    private RecyclerView recyclerMissions;
    private LinearLayout llTaskIcon, llTaskContent;

    /**
     * Both fields are set to this activity in onCreate before loadMissions runs, because the API
     * object and the request use them.
     */
    private Context context;
    private ActivityLauncher callback;

    private FamilyMissionReceiverAdapter missionAdapter;

    /*
    TIP:    1. 初始化相關設定
            2. 尋找View
            3. 載入資訊
            4. 設定監聽
    */

    private void initViews(){
        ivBack = (ImageView) findViewById(R.id.ivNewsFeedListBack);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.vsList);
        recyclerMissions = (RecyclerView) findViewById(R.id.recycler_missions);
        llTaskIcon = (LinearLayout) findViewById(R.id.linTaskIcon);
        llTaskContent = (LinearLayout) findViewById(R.id.linTaskContent);
    }


    private void initData(){

    }

    private void loadMissions(){
        // The icon area takes 300/800 of the screen height, for example 600 pixels on a
        // 1600-pixel-tall screen; llTaskIcon must already be found by initViews.
        llTaskIcon.getLayoutParams().height=core.loadScreenInfo().getScreenHeight()*300/800;

        FamilyMissionApi api = new FamilyMissionApi(context, core);
        // The call passes the callback, the client id and the arguments 0 and 50.
        api.getFollowedMissions(
                callback,
                core.getClientModel().getClientID(),
                0,
                50
        );

    }


    private void bindListeners(){
        // Only the back icon is registered, and onClick tells views apart by equality.
        ivBack.setOnClickListener(this);
    }


    /*
    TIP:    客製方法
    */
    @Override
    public void openPage(Activity activity, String result, int requestCode) {
        WaCareApiResponseModel waCareApiResponse = new WaCareApiResponseModel();

        // Results with any other request code are ignored.
        if (requestCode == 205) {
            try {
                waCareApiResponse = core.parseApiResponse(result, requestCode);
                int statusCode = waCareApiResponse.getStatusCode();
                String message = waCareApiResponse.getMessage();
                JSONObject payloadObJson = waCareApiResponse.getPayLoad();

                // Only positive status codes or exactly -13 go on to update the list; any other
                // status leaves the views unchanged.
                if (statusCode > 0 || statusCode == -13) {
                    // Maps each designee id to a JSONArray of its task info objects. Android's
                    // org.json keeps keys in insertion order, so groups later appear in the order
                    // of each designee's first task.
                    JSONObject taskDataJObj = new JSONObject();

                    // getJSONArray throws JSONException when the data entry is missing or is not
                    // an array, and the catch at the end then drops the whole response.
                    if (payloadObJson.getJSONArray(core.getApiResponseColumn().getData()) instanceof JSONArray) {
                        JSONArray taskDataJAry = payloadObJson.getJSONArray(core.getApiResponseColumn().getData());

                        // An empty array shows the placeholder, hides the switcher and returns
                        // without setting an adapter.
                        if(taskDataJAry.length() < 1){
                            llTaskContent.setVisibility(View.VISIBLE);
                            viewSwitcher.setVisibility(View.GONE);
                            return;
                        }else{
                            llTaskContent.setVisibility(View.GONE);
                            viewSwitcher.setVisibility(View.VISIBLE);
                            // Child index 1 is the second view inside the ViewSwitcher.
                            viewSwitcher.setDisplayedChild(1);
                        }

                        //加工成Json物件，取Key(DesigneeId)驗證，相同則屬同組別
                        for (int count=0; count<taskDataJAry.length();count++) {

                            JSONObject taskDataJObj2 = taskDataJAry.getJSONObject(count);
                            TaskGetInfoModel taskGetInfoModel = new TaskGetInfoModel();
                            // Every element must contain a task info object, or the resulting
                            // JSONException aborts the whole list.
                            if (taskDataJObj2.getJSONObject(core.getApiResponseColumn().getTaskInfo()) instanceof JSONObject) {

                                // The model is parsed here only to read designeeId; the raw
                                // JSONObject, not this model, is what gets stored in the groups.
                                taskGetInfoModel = new Gson().fromJson(taskDataJObj2.getJSONObject(core.getApiResponseColumn().getTaskInfo()).toString(), TaskGetInfoModel.class);
                                String designeeId = taskGetInfoModel.getDesigneeId();

                                // Tasks whose designee id is the empty string are left out of
                                // every group.
                                if(!"".equals(designeeId)){

                                    // For tasks t1, t2 and t3 with designees A, B and A, this
                                    // builds {A: [t1, t3], B: [t2]}.
                                    if (!taskDataJObj.has(designeeId)) {
                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.put(taskDataJObj2.getJSONObject(core.getApiResponseColumn().getTaskInfo()));

                                        taskDataJObj.put(
                                                designeeId,
                                                jsonArray
                                        );
                                    } else {
                                        taskDataJObj.getJSONArray(designeeId).put(taskDataJObj2.getJSONObject(core.getApiResponseColumn().getTaskInfo()));
                                    }

                                }

                            }
                        }


                        //Json物件加工成所需的Model
                        ArrayList<TaskGetInfoModel> taskGetInfoList = new ArrayList<>();
                        // Flattening that example gives t1 with type 2, t3 with type 1, and t2
                        // with type 2, so tasks are reordered by group rather than kept in
                        // response order.
                        for (Iterator<String> iter = taskDataJObj.keys(); iter.hasNext(); ) {
                            String key = iter.next();

                            if (taskDataJObj.getJSONArray(key) instanceof JSONArray) {
                                JSONArray jsonArrayValue = taskDataJObj.getJSONArray(key);

                                for (int count = 0; count < jsonArrayValue.length(); count++) {
                                    // Each stored object is parsed again into a fresh model, so
                                    // the view type set here applies only to the list entry.
                                    TaskGetInfoModel taskGetInfo = new Gson().fromJson(jsonArrayValue.getJSONObject(count).toString(), TaskGetInfoModel.class);

                                    // first task of each designee group is the group header
                                    if (count == 0) {
                                        taskGetInfo.setViewType(2);
                                    } else {
                                        taskGetInfo.setViewType(1);
                                    }
                                    taskGetInfoList.add(taskGetInfo);
                                }
                            }
                        }

                        new StringBuilder().append("taskGetInfoList: ").append(new Gson().toJson(taskGetInfoList));

                        // Each successful response replaces the adapter and layout manager rather
                        // than updating the existing ones.
                        missionAdapter = new FamilyMissionReceiverAdapter(context, taskGetInfoList);

                        new StringBuilder().append("followedMissionListAdapter count: ").append(missionAdapter.getItemCount());

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        recyclerMissions.setLayoutManager(linearLayoutManager);
                        recyclerMissions.setAdapter(missionAdapter);

                    }
                }
            } catch (JSONException e) {
                new StringBuilder().append("apiCallBackInterface error: ").append(e.getMessage().toString());
            }
        }

    }


    /*
    TIP:    監聽事件分類
    */
    @Override
    public void onClick(View view) {

        if(view.equals(ivBack)){
            finish();
        }

    }



    /*
    TIP:    生命週期
    */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // core must be assigned first, because the preference keys and everything used in
        // loadMissions come from it.
        core = (WaCareCore)getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);

        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(),false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.home_followed_mission_list);

        context = this;
        callback = this;

        // The call order matters: initViews must run before loadMissions, which resizes
        // llTaskIcon, and before bindListeners, which uses ivBack.
        initData();
        initViews();
        loadMissions();
        bindListeners();

    }


}
