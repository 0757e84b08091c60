/*
 * Shows the tasks this client has sent as a scrolling list. onCreate reads the app-wide
 * preferences to decide whether the window is marked secure, binds the views, then loadSentTasks
 * builds a filter and fetchSentTasks hands it, with an observer, to TaskRepository. The observer's
 * callbacks make every UI change: the progress bar is hidden on a result, a non-empty list gets a
 * fresh TaskReceiverAdapter on the recycler, and an empty result or an error reveals
 * linTaskContent instead. The context field must be set before the request starts, because the
 * observer passes it to NetworkUtil on subscribe.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.TaskReceiverAdapter;
import app.family.task.TaskRepository;
import app.net.NetworkUtil;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

//任務傳送記錄列表
public class FamilyMissionSentHistoryList extends AppCompatActivity {
    /**
     * Set in onCreate before loadSentTasks runs; the observer's callbacks read it for NetworkUtil
     * and for the adapter.
     */
    private Context context;

    /**
     * Application object cast in onCreate; supplies the preference keys and the client ID that is
     * sent as orgID.
     */
    private WaCareCore waCareCore;

    @BindView(R.id.recycler_missions)
    RecyclerView recyclerMissions;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.linTaskContent)
    LinearLayout linTaskContent;

    /**
     * Replaced by a new adapter on each successful non-empty response.
     */
    private TaskReceiverAdapter missionAdapter;

    /**
     * Bound to iv_back only; any other id falls to default and does nothing.
     */
    @OnClick(R.id.iv_back)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences setting = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0);

        // A missing key reads as false, so the window stays unsecured by default.
        Boolean isOpenScreenshot = setting.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        if (isOpenScreenshot) {
            // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_mission_sent_history_list);
        ButterKnife.bind(this);
        context = this;
        initState();

        loadSentTasks();

    }

    private void initState() {

    }

    /**
     * The filter asks for the listed fields, one row per distinct taskTitle, sorted by updateTime
     * ascending, with a limit of 50.
     */
    private void loadSentTasks() {
        RequestFilterModel listRequestModel = RequestFilterModel.builder()
                .withFields("key, taskId, designeeId, assignmentId, taskTitle, taskContent, isDuplicate, taskType, taskUrl, isFollowing, syncDateTime , taskDateTime, taskPhotoList, resultPhotoList, resultExtendData")
                .withDistinct("taskTitle")
                .withSort("updateTime").withOrder("ASC")
                .withPrevious(true)
                .withLimit(50).build();

        listRequestModel.setLimit(50);

        // The client ID from the app's client model is sent as the orgID.
        fetchSentTasks(waCareCore.getClientModel().getClientID(), listRequestModel);
    }

    /**
     * Results arrive only through the observer below, never as a return value.
     */
    public void fetchSentTasks(String orgID, RequestFilterModel requestFilterModel) {
        ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> observer = new ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // An error leaves the recycler untouched and shows linTaskContent, the same as an
                // empty result.
                pbLoading.setVisibility(View.GONE);
                linTaskContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Uses the context field, so context must be assigned before this callback runs.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TaskGetInfoModel>>> httpResult) {
                pbLoading.setVisibility(View.GONE);
                ArrayList<TaskGetInfoModel> tasks = httpResult.getPayLoad().getData();
                // A null or zero-length list goes to the else branch instead of building an empty
                // adapter.
                if (tasks != null && tasks.size() > 0) {
                    missionAdapter = new TaskReceiverAdapter(context, tasks);


                    // A new layout manager is attached on each response, so a repeated response
                    // rebuilds the list from scratch.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerMissions.setLayoutManager(layoutManager);
                    recyclerMissions.setAdapter(missionAdapter);
                } else {
                    pbLoading.setVisibility(View.GONE);
                    linTaskContent.setVisibility(View.VISIBLE);
                }
            }
        };

        TaskRepository.getInstance().loadFilteredTasks(observer, orgID, requestFilterModel, false);

    }
}
