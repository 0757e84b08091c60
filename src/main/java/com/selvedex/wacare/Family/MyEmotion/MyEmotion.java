/*
 * Activity that shows the current user's emotion entries in a paged list and acts as the view for
 * a presenter that fetches pages through EmotionRepository. onCreate runs setup in a fixed order:
 * fields, then user info and presenter, then views (which starts the first load), then listeners.
 * The presenter answers with full lists, prepended pages, refreshed pages, an empty state or
 * errors; each answer hops onto the UI thread, updates or replaces the adapter and hides the
 * spinner. Scrolling to either end and pull-to-refresh ask for more, and results from the post,
 * calendar, video and delete screens arrive through onActivityResult.
 */
package com.selvedex.wacare.Family.MyEmotion;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.RecyclerViewNoBugLinearLayoutManager;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.FamilyEmotionCalendar;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.Family.NoviceTask.FamilyEmotionBadNoviceTask;
import com.selvedex.wacare.Family.NoviceTask.FamilyEmotionGoodNoviceTask;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;

import app.display2.DeviceDao;
import app.emotion2.EmotionListView;
import app.family.adapter.MyEmotionAdapter;
import app.family3.FamilyUtil;
import app.family3.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import util.Optional;
import stream.ListStream;

public class MyEmotion extends AppInjectBaseActivity implements EmotionListView
{
    private String logTag = "MyEmotion";

    @BindView(R.id.backGround)
    LinearLayout backGround;
    @BindView(R.id.myEmotionBack)
    ImageView myEmotionBack;
    @BindView(R.id.emotionCalender)
    ImageView emotionCalender;
    @BindView(R.id.addEmotion)
    ImageView addEmotion;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.myEmotionRecyclerView)
    RecyclerView myEmotionRecyclerView;
    @BindView(R.id.noEmotionContent)
    TextView noEmotionContent;
    @BindView(R.id.myEmtionSpringview)
    SpringView myEmtionSpringview;
    @BindView(R.id.tab_emotionPermissionList)
    TabLayout tabEmotionPermissionList;
    /**
     * Read by initViews for screen height and width; this class never assigns it.
     */
    protected DeviceDao screenHelper;
    protected WaCareCore waCareCore;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    /**
     * Loaded in initViews and read by onKeyDown, which swallows the back key while its finish flag
     * is false.
     */
    private HomeBeginnerMissionModel beginnerMission;

    private UserInfoModel userInfo;

    /**
     * Package-visible because the delayed insert tasks read it when they fire, so they act on
     * whichever adapter is current at that moment.
     */
    MyEmotionAdapter adapter;
    private final int pageSize = 10;

    private Context context;
    /**
     * Backing list for the first adapter only; resetEmotionList gives later adapters a fresh list.
     */
    private List<EmotionModel> emotionList;
    /**
     * Together with ownerFilter, this is the filter sent with every full reload; both start null,
     * and tab selection sets them.
     */
    private Boolean showOwnOnly;
    private List<String> ownerFilter;
    /**
     * Created in initUserInfo; until then refreshEmotions does nothing.
     */
    MyEmotionPresenter presenter;

    /**
     * Must run before initUserInfo, which hands context to the presenter, and before
     * initRecyclerView, which wraps emotionList.
     */
    private void initFields(){
        this.context = this;
        this.emotionList = new LinkedList<>();
    }

    /**
     * Copies ID, name and picture from the app's client model; openCalendar later reads the ID and
     * name from this object.
     */
    private void initUserInfo()
    {
        userInfo = new UserInfoModel();
        userInfo.setUserId(waCareCore.getClientModel().getClientID());
        userInfo.setUserNickName(waCareCore.getClientModel().getClientName());
        userInfo.setUserPicUri(waCareCore.getClientModel().getUserPicUri());
        this.presenter = new MyEmotionPresenter(this, new EmotionRepository(), this.context, userInfo);
    }

    /**
     * Shows the spinner and asks for the first page with the current filter; the view callbacks
     * below hide it again.
     */
    private void refreshEmotions() {
        if (CommonHelper.isNotNull(presenter))
        {
            startLoading();
            presenter.loadEmotionList(showOwnOnly, ownerFilter);
        }
    }

    /**
     * The first adapter wraps emotionList and gets the empty-state label, the page size and the
     * activity lifecycle.
     */
    private void initRecyclerView(){
        this.myEmotionRecyclerView.setNestedScrollingEnabled(false);
        this.myEmotionRecyclerView.setHasFixedSize(false);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        this.myEmotionRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyEmotionAdapter(this, this.emotionList, this.noEmotionContent, pageSize, getLifecycle());
        this.myEmotionRecyclerView.addItemDecoration(new SpaceItemDecoration(10, Color.parseColor("#EFEFEF"), 0, true));
        this.myEmotionRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds one tab per string in the owner-filter array, then reloads on each selection;
     * exceptions are logged and swallowed, so onCreate carries on.
     */
    private void initTabLayout(TabLayout tabLayout)
    {
        try
        {
            NullChecks.requireNonNull(tabLayout);
            ListStream.of(Arrays.asList(getResources().getStringArray(R.array.careNote_TextView_filterOwner))).forEach(item-> MyEmotion.addTabItem(tabLayout, item));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try
                    {
                        // Every selection clears showOwnOnly, so only ownerFilter tells the tabs
                        // apart: position 1 sends a one-item list holding the user's client ID,
                        // any other position sends null.
                        showOwnOnly = null;
                        // the second tab shows only the current user's emotions
                        if(tab.getPosition() != 1)
                        {
                            ownerFilter = null;
                        }
                        else
                        {
                            ownerFilter = null;
                            ownerFilter = new ArrayList<>();
                            ownerFilter.add(waCareCore.getClientModel().getClientID());
                        }
                        refreshEmotions();
                    }
                    catch (Exception ex){ new CommonHelper().logMessage(logTag, "onTabSelected error:" + ex, Log.INFO); ex.printStackTrace();}
                }

                // Tapping the tab that is already selected triggers no reload.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        catch (Exception ex){ new CommonHelper().logMessage(logTag, "initTabLayout error:" + ex, Log.INFO); ex.printStackTrace();}
    }

    /**
     * Order matters: tabs and the beginner mission are set up first, the adapter next, and the
     * first load is requested last.
     */
    private void initViews(){
        int dpi = this.screenHelper.loadDevice().getScreenHeight();
        int screenWidth = this.screenHelper.loadDevice().getScreenWidth();
        ViewGroup.LayoutParams layoutParams = this.tabEmotionPermissionList.getLayoutParams();
        // Height scales with screen height, multiplied before dividing so integer math keeps it:
        // 800 gives 30, 1280 gives 48, while 30/800 first would give 0.
        layoutParams.height = dpi * 30 / 800;
        this.nickName.setText(this.getResources().getString(
                R.string.careNote_textView_navigationBarTitles,this.waCareCore.getClientModel().getClientName()));
        this.myEmtionSpringview.setType(SpringView.Type.FOLLOW);
        this.myEmtionSpringview.setHeader(new AliHeader(this, true));
        this.myEmtionSpringview.setFooter(new AliFooter(this, false));
        this.initTabLayout(this.tabEmotionPermissionList);
        loadBeginnerMission();
        initRecyclerView();
        refreshEmotions();
    }

    /**
     * Same lookup, with the same argument 2, that onActivityResult makes after a post.
     */
    private void loadBeginnerMission(){
        this.beginnerMission = new FamilyUtil(this).getBeginnerMission(this, 2);
    }

    private void hideProgressBar()
    {
        this.pbLoading.setVisibility(View.GONE);
    }

    private void bindListeners(){
        // Opens the calendar for the user's own ID and name, with request code 3.
        this.emotionCalender.setOnClickListener(view->
        {
            openCalendar(view);
        });

        this.myEmotionBack.setOnClickListener(view->{ onBackClicked(view); });
        this.backGround.setOnClickListener(view->{ MyEmotion.onBackgroundClicked(view); });

        this.myEmtionSpringview.setListener(new SpringView.OnFreshListener()
        {
            @Override
            public void onLoadmore()
            {
                // Load-more only stops the footer after one second and fetches nothing; paging is
                // driven by the scroll listener below.
                new Handler().postDelayed(()-> finishLoading(), 1000L);
            }

            private void finishLoading(){ myEmtionSpringview.onFinishFreshAndLoad(); }
            private void reloadEmotions(){ refreshEmotions(); }

            @Override
            public void onRefresh()
            {
                // Reloads the first page after one second; resetEmotionList then stops the header
                // animation.
                new Handler().postDelayed(()-> reloadEmotions(), 1000L);
            }
        });

        this.addEmotion.setOnClickListener(view-> openEmotionPost(view));

        this.myEmotionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy)
            {
                super.onScrolled(mRecyclerView, dx, dy);
                if (!CommonHelper.isNotNull(adapter)) return;

                // load older items at the bottom, newer items at the top
                if (!mRecyclerView.canScrollVertically(1))
                {
                    // Bottom branch is tested first, so a list too short to scroll in either
                    // direction always asks for the next page.
                    presenter.loadNextPage(adapter.getLastRowKey(), adapter.getLatestRowKey());
                }
                else if (!mRecyclerView.canScrollVertically(-1))
                {
                    // Reached only when the top is hit and the bottom is not.
                    presenter.loadPreviousPage(adapter.getFirstRowKey(), adapter.pollRemovedRowKey());
                }
            }
        });

        // An isAdd extra opens the post screen at once with request code 2, the same as the add
        // button, so its result is handled the same way.
        Intent intent = this.getIntent();
        boolean isAdd = intent.getBooleanExtra("isAdd",false);
        if(isAdd){
            Intent intentPost=new Intent();
            intentPost.setClass(this, MyEmotionPost.class);
            intentPost.putExtra("fromType", "INSERT");
            startActivityForResult(intentPost,2);
        }
    }

    private static void addTabItem(TabLayout tabLayout, String itemName)
    {
        TabLayout.Tab newTab = tabLayout.newTab();
        newTab.setText(itemName);
        tabLayout.addTab(newTab);
    }

    private void openCalendar(View view)
    {
        Intent intent = new Intent();

        intent.setClass(this, FamilyEmotionCalendar.class);
        intent.putExtra("familyId", this.userInfo.getUserId());
        intent.putExtra("friendUserName", this.userInfo.getUserNickName());
        intent.putExtra("utcDataTime", this.waCareCore.getUtcNow());
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        this.startActivityForResult(intent, 3);
    }

    private void onBackClicked(View view){finish();}

    /**
     * Consumes background taps without doing anything.
     */
    private static void onBackgroundClicked(View view){};

    private void openEmotionPost(View view){
        Intent intentPost=new Intent();
        intentPost.setClass(view.getContext(), MyEmotionPost.class);
        intentPost.putExtra("fromType", "INSERT");
        this.startActivityForResult(intentPost,2);
    }

    /**
     * Passes the batch to the adapter now and, by its boolean result, picks which task runs one
     * second later.
     */
    private void showLoadedEmotions(List<EmotionModel> emotions)
    {
        if(adapter.appendEmotions(emotions))
            myEmotionRecyclerView.postDelayed(new AppendEmotionsTask(this, emotions),1000);
        else
            myEmotionRecyclerView.postDelayed(new NotifyInsertedTask(this, emotions),1000);
    }

    /**
     * Announces positions 0 to size minus 1, matching prependEmotions, then calls setGetApi(false)
     * as the other display paths do after their delay.
     */
    private void notifyItemsInserted(List<EmotionModel> emotionModels){
        this.adapter.notifyItemRangeInserted(0,emotionModels.size());
        this.presenter.setGetApi(false);
    }

    /**
     * Puts the new items at the top of the list and announces them half a second later.
     */
    private void appendLoadedEmotions(List<EmotionModel> emotionModels){
        this.adapter.prependEmotions(emotionModels);
        MyEmotion emotion = this;
        myEmotionRecyclerView.postDelayed(()->emotion.notifyItemsInserted(emotionModels),500);
    }

    private void showNoEmotionContent(){CommonHelper.setVisibleFlag(this.noEmotionContent,true);}

    /**
     * Hides the spinner and shows a toast only when waCareCore.isNotEmpty accepts the message.
     */
    private void showErrorMessage(String message) {
        this.pbLoading.setVisibility(View.GONE);
        if(this.waCareCore.isNotEmpty(message))
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the adapter instead of reusing it, so items and row keys from earlier pages are
     * dropped; the empty label follows the new list, so 0 items shows it and 3 hide it. Finishing
     * the SpringView ends any pull-to-refresh that led here.
     */
    private void resetEmotionList(List<EmotionModel> emotionModels){
        this.adapter = null;
        this.adapter = new MyEmotionAdapter(this, new ArrayList<>(), noEmotionContent, pageSize, this.getLifecycle());
        this.myEmotionRecyclerView.setAdapter(this.adapter);
        this.noEmotionContent.setVisibility(emotionModels.size() > 0 ? View.GONE : View.VISIBLE);
        this.adapter.setEmotions(emotionModels);
        this.myEmtionSpringview.onFinishFreshAndLoad();
    }

    private void showProgressBar()
    {
        this.pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmotions(List<EmotionModel> emotionModels) {
        // The reset runs on the UI thread, while setGetApi(false) follows one second later, the
        // same delay the insert tasks use.
        this.runOnUiThread(()-> resetEmotionList(emotionModels));
        stopLoading();
        this.myEmotionRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.setGetApi(false);
            }
        }, 1000);
    }

    @Override
    public void appendEmotions(List<EmotionModel> emotions) {
        // Pages arriving through this callback are shown at the top of the list.
        this.runOnUiThread(()-> this.appendLoadedEmotions(emotions));
        stopLoading();
    }

    @Override
    public void showEmpty() {
        // Shows the empty label but leaves the adapter's items as they are.
        this.runOnUiThread(()->showNoEmotionContent());
        stopLoading();
    }

    @Override
    public void showError(String tag) {
        // stopLoading isn't called here because showErrorMessage hides the spinner itself.
        this.runOnUiThread(()->showErrorMessage(tag));
    }

    /**
     * Both post to the UI thread, so presenter callbacks on other threads may call them.
     */
    public void stopLoading() {
        this.runOnUiThread(this::hideProgressBar);
    }

    public void startLoading() {
        this.runOnUiThread(this::showProgressBar);
    }

    @Override
    public void showRefreshed(List<EmotionModel> emotionModels) {
        this.runOnUiThread(()->showLoadedEmotions(emotionModels));
        stopLoading();
    }

    @Override
    public void hideLoading() {
        // Triggers a full reload of the first page.
        refreshEmotions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results do nothing, not even the reload at the end.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2://from MyEmotionPost back
                Gson gson = new Gson();
                EmotionModel emotionModel;

                // Without data the method returns before the reload.
                if (data == null) return;

                FamilyUtil familyUtil = new FamilyUtil(this);
                HomeBeginnerMissionModel beginnerMission = familyUtil.getBeginnerMission(this, 2);

                // Only when the post returned a beginner-mission payload and the mission isn't
                // finished yet; the payload is parsed as the posted EmotionModel JSON.
                if (data.getStringExtra(this.waCareCore.getExtraTagModel().getBeginnerMissionTag()) != null && !beginnerMission.getIsFinish()) {
                    emotionModel = new EmotionModel();
                    emotionModel = gson.fromJson(data.getStringExtra(this.waCareCore.getExtraTagModel().getBeginnerMissionTag()), EmotionModel.class);
                    // A missing level counts as 0, so 3 or 4 opens the good task screen and null
                    // or 2 opens the bad one.
                    if (Optional.ofNullable(emotionModel.getPhysiologicalLevel()).orElse(0) >= 3) {
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(MyEmotion.this, R.anim.fade_in, R.anim.fade_out);
                        if(CommonHelper.isNotNull(options)) MyEmotion.this.startActivity(new Intent().setClass(this, FamilyEmotionGoodNoviceTask.class), options.toBundle());
                    } else {
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(MyEmotion.this, R.anim.fade_in, R.anim.fade_out);
                        if(CommonHelper.isNotNull(options)) MyEmotion.this.startActivity(new Intent().setClass(this, FamilyEmotionBadNoviceTask.class), options.toBundle());
                    }
                }
                // Cases 2 and 3 break to the reload below; the others return without reloading.
                break;
            case 3://From myEmotion calendar back
                break;
            case 20:
                // A missing extra gives 0 ms, which becomes 0 seconds.
                int timeMillis = data.getIntExtra(this.waCareCore.getExtraTagModel().getTimeMillis(), 0);
                // This is float division, so 2500 ms becomes 2.5
                // seconds.
                float seconds = timeMillis / 1000f;
                String fileFullPath = data.getStringExtra(this.waCareCore.getExtraTagModel().getPathName());
                if(CommonHelper.isNotNull(adapter)) adapter.playVideo(fileFullPath, seconds);
                return;
            case 400: {
                int position = data.getIntExtra("position", -1);
                // A missing position extra gives -1, which is ignored.
                if (CommonHelper.isNotNull(adapter) && position >= 0) this.adapter.removeEmotion(position);
                return;
            }
            default:
                return;
        }
        refreshEmotions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is the shared WaCareCore; every later step here reads it.
        this.waCareCore=((WaCareCore)(this.getApplicationContext()));
        //is open screen shot
        SharedPreferences share = getSharedPreferences(this.waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = share.getBoolean(this.waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored flag is true, FLAG_SECURE keeps this window out of screenshots and
        // screen recordings.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.setContentView(R.layout.my_emotiom);
        // Fills the @BindView fields; it must come before initViews and bindListeners, which use
        // them.
        ButterKnife.bind(this);
        this.initFields();
        this.initUserInfo();
        this.initViews();
        this.bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back is blocked until the beginner mission is finished
        if (keyCode == KeyEvent.KEYCODE_BACK && !this.beginnerMission.getIsFinish()) {
            // Returning false without calling super leaves the key unhandled here, so the default
            // back handling doesn't run.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
