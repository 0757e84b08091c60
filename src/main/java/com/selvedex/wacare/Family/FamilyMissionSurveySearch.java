/*
 * Lets the user look up survey tasks by title. onCreate optionally secures the window, binds the
 * views, starts a 400 ms debounced watch on the search box, then initSurveyPage sizes the toolbar
 * and requests up to 50 SURVEY tasks. A usable response is sorted by title into allTasks and shown
 * through a new TaskSelectAdapter; each later pause in typing filters allTasks in memory and
 * pushes the matches to that adapter, while an empty box rebuilds the adapter with the full list.
 * onViewClicked switches the toolbar between title mode and search mode by flipping the visibility
 * of five views together.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.TaskSelectAdapter;
import app.family.task.TaskRepository;
import app.net.NetworkUtil;
import app.rx.bind.TextViewTextChanges;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.Family.Model.GetListOptionsModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java.util.stream.Collectors;
import stream.ListStream;

import rxscheduler.MainThreadScheduler;

//問卷任務搜尋
public class FamilyMissionSurveySearch extends AppCompatActivity {
    /**
     * Assigned in initSurveyPage before the request, because the observer passes it to NetworkUtil
     * and Toast.
     */
    private Context context;
    @BindView(R.id.rv_survey)
    RecyclerView rvSurveyList;
    @BindView(R.id.fra_toolbar_search)
    FrameLayout fraToolbarSearch;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.lin_search_content)
    LinearLayout linSearchContent;
    @BindView(R.id.fra_no_search)
    FrameLayout fraNoSearch;
    @BindView(R.id.iv_search_right)
    ImageView ivSearchRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    private WaCareCore waCareCore;
    /**
     * Created by showSurveyResults, or by filterTasks when the box is empty; filterTasks with a
     * query reuses it through setTasks rather than creating a new one.
     */
    private TaskSelectAdapter surveyAdapter;
    /**
     * Full sorted result of the last usable response; starts as an empty list so the error path
     * has something to show before any data arrives.
     */
    private List<TaskGetInfoModel> allTasks = Collections.emptyList();

    /**
     * Bound to three icons; the cases keep the search row and the title row from showing at the
     * same time.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_search_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Trimmed, so a box holding only spaces counts as empty and the click closes
                // search mode.
                String searchText = etSearchName.getText().toString().trim();
                if (searchText.length() > 0) {
                    // Clearing the text fires the text-change stream, so after the debounce
                    // filterTasks puts the full list back.
                    etSearchName.setText("");
                } else {
                    // A press on an already empty box returns to title mode: search icon and title
                    // shown, search row hidden, the no-search frame shown.
                    ivSearchRight.setVisibility(View.VISIBLE);
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    linSearchContent.setVisibility(View.GONE);
                    fraNoSearch.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_search_right:
                // Opens search mode, the exact reverse of the empty-box branch of iv_delete.
                ivSearchRight.setVisibility(View.GONE);
                tvToolbarTitle.setVisibility(View.GONE);
                linSearchContent.setVisibility(View.VISIBLE);
                fraNoSearch.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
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

        Boolean isOpenScreenshot = setting.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_mission_survey_search);
        ButterKnife.bind(this);
        // Started before initSurveyPage issues the request, so keystrokes are watched from the
        // moment the screen is created.
        observeSearchInput();

        initSurveyPage();

    }

    private void fetchSurveyTasks(GetListOptionsModel listOptionsModel) {
        ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> observer = new ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Shows whatever allTasks held before the failure, which is the empty list if
                // nothing has loaded yet; String.valueOf turns a null message into the text
                // "null".
                showSurveyResults(allTasks);
                Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TaskGetInfoModel>>> httpResult) {
                // A non-positive status code or a missing payload is ignored, and the current list
                // stays on screen.
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null) {
                    ArrayList<TaskGetInfoModel> arrayList = new ArrayList<>();
                    List<TaskGetInfoModel> filteredTasks = httpResult.getPayLoad().getData();
                    allTasks = new ArrayList<>();
                    // The sorted copy replaces allTasks wholesale and is shown in full, regardless
                    // of any text already in the search box.
                    allTasks = ListStream.stream(filteredTasks).sorted((a, b) -> compareByTitle(a, b)).collect(Collectors.toList());
                    showSurveyResults(allTasks);
                }
            }

            // String.compareTo orders by character code, so capitalised titles sort before
            // lowercase ones, e.g. "Zeta" before "alpha"; every task needs a non-null title.
            private static int compareByTitle(TaskGetInfoModel first, TaskGetInfoModel second) {
                return first.getTaskTitle().compareTo(second.getTaskTitle());
            }
        };

        TaskRepository.getInstance().loadListOptions(observer, listOptionsModel, false);
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the existing
     * adapter.
     */
    private void showSurveyResults(List<TaskGetInfoModel> filtered) {
        surveyAdapter = new TaskSelectAdapter(this, filtered);
        rvSurveyList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSurveyList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSurveyList.setAdapter(surveyAdapter);
    }

    private void initSurveyPage() {
        context = this;
        // Integer math multiplies first, so a 1920-pixel-high screen gives 1920 * 3 / 40 = 144
        // pixels; set during onCreate, before the first layout.
        fraToolbarSearch.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        GetListOptionsModel listOptionsModel = new GetListOptionsModel();
        // Fields, the SURVEY type and a limit of 50 are the only options set on the request.
        listOptionsModel.setFields("key,systemTaskId,taskTitle,openTime,closeTime,taskUrl,taskType,taskContent,isDaily,isFollowing,isPhotoRequired,taskSubType");
        listOptionsModel.setTaskType("SURVEY");
        listOptionsModel.setLimit(50);
        fetchSurveyTasks(listOptionsModel);
    }

    private void observeSearchInput() {
        // debounce waits until 400 ms pass with no new change, so typing "abc" quickly yields one
        // filterTasks call with the final text; results are handled on the main thread, where
        // views may be touched.
        TextViewTextChanges.textChanges(etSearchName).debounce(400, TimeUnit.MILLISECONDS, MainThreadScheduler.mainThread()).observeOn(MainThreadScheduler.mainThread())
                .subscribe(charSequence -> filterTasks(charSequence));
    }

    private void filterTasks(CharSequence charSequence) {
        // Reads the box directly rather than the emitted charSequence, trimmed so surrounding
        // spaces neither count as a query nor take part in matching.
        if (waCareCore.isNotEmpty(etSearchName.getText().toString().trim())) {
            ivDelete.setVisibility(View.VISIBLE);
            String keyword = etSearchName.getText().toString().trim();

            List<TaskGetInfoModel> filtered = ListStream.stream(allTasks).filter(x -> matchesTask(keyword, x)).collect(Collectors.toList());

            // Replaces the rows of the existing adapter instead of creating a new one.
            surveyAdapter.setTasks(filtered);
        } else {
            if (allTasks == null) {
                return;
            } else {
                // An empty query puts the full list back on screen through a freshly built adapter
                // and layout manager, as showSurveyResults does.
                surveyAdapter = null;
                surveyAdapter = new TaskSelectAdapter(this, allTasks);
                rvSurveyList.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rvSurveyList.setLayoutManager(layoutManager);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                rvSurveyList.setAdapter(surveyAdapter);
            }
        }
    }

    private static boolean matchesTask(String keyword, TaskGetInfoModel x) {
        // Case handling covers three forms of the keyword only: as typed, all lower and all upper;
        // "Abc" finds titles containing "Abc", "abc" or "ABC", but not "aBc".
        return x.getTaskTitle().contains(keyword)
                || x.getTaskTitle().contains(keyword.toLowerCase())
                || x.getTaskTitle().contains(keyword.toUpperCase());
    }
}
