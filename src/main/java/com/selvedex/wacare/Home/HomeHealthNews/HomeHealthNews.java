/*
 * Shows the health-news summary screen for one family member, with a horizontal news strip, a
 * swipeable pager of detail pages, a row of progress dots, and a message-and-call bar. onCreate
 * runs initViews, initPresenter, initPager and initListeners in that order, because each step uses
 * fields set by the one before it. HomeHealthNewsPresenter loads data and calls back through
 * showHealthNews, showTaiData, showMessage and setCounts. showTaiData fills the dots and pager
 * pages, and the page index kept by the presenter links the selected dot, the current fragment and
 * voice playback. A static TextToSpeech engine is shared with the page fragments, and each
 * activity shuts down only the engine it created itself.
 */
package com.selvedex.wacare.Home.HomeHealthNews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.family2.FamilyFriendView;

import emoji.EmojiKeyboardHelper;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Home.HomeHealthNewsFragment.HomeHealthNewFragment;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;



/**
 * Each callback that touches views either runs on the UI thread already or posts through
 * runOnUiThread, so the presenter can call it from any thread.
 */
public class HomeHealthNews extends AppCompatActivity implements FamilyFriendView, TextToSpeech.OnInitListener {
    // TextToSpeech
    public static TextToSpeech ttsInstance;
    // The engine created by this instance
    private TextToSpeech ownTts;

    /**
     * Set to this activity in initViews before anything else uses it, and cast to Activity
     * wherever work has to be posted to the UI thread.
     */
    private Context context;
    /**
     * The application object, taken in onCreate before initViews, which needs it for screen sizes.
     */
    private WaCareCore core;

    /**
     * Binding fields are package-private so that the generated HomeHealthNews_ViewBinding can
     * assign them when ButterKnife.bind runs.
     */
    @BindView(R.id.healthNewsBack)
    ImageView healthNewsBack;
    @BindView(R.id.fl_homeNewsTitle) FrameLayout flHomeNewsTitle;
    @BindView(R.id.healthNewsFamilyRecyclerView) RecyclerView healthNewsFamilyRecyclerView;
    @BindView(R.id.qualityTab) LinearLayout qualityTab;
    @BindView(R.id.qualityViewpPager) ViewPager qualityViewpPager;
    @BindView(R.id.lin_top_contact) LinearLayout linTopContact;
    @BindView(R.id.homeHealthNews_callPhone) ImageView homeHealthNewsCallPhone;
    @BindView(R.id.homeHealthNews_message) EmojiconEditText homeHealthNewsMessage;
    @BindView(R.id.homeHealthNews_sendMessage) ImageView homeHealthNewsSendMessage;
    @BindView(R.id.lin_bottom_contact) LinearLayout linBottomContact;
    @BindView(R.id.pb_diContactLoading) ProgressBar pbLoading;
    @BindView(R.id.iv_emotionDetailEmoji) AppCompatImageView ivEmotionDetailEmoji;
    @BindView(R.id.root_view) LinearLayout rootView;

    private HomeHealthNewsPresenter newsPresenter;
    private HealthNewsFamilyAdapter newsAdapter;
    /**
     * Stays null until initPager, so the TTS listener, onActivityResult and onPause all check it
     * before use.
     */
    private QualityPagerAdapter pagerAdapter = null;
    /**
     * Holds the fragment most recently looked up for the current page, so that its playback can be
     * stopped or updated.
     */
    private Fragment currentFragment;

    // 記錄所有的記點圖片
    private List<ImageView> qualityDots;

    // 語音播放完成監聽器
    private UtteranceProgressListener ttsListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String s) {

        }

        // Called on a TextToSpeech thread when an utterance finishes, so it moves to the UI thread
        // before telling the fragment at the presenter's current index to stop playback.
        @Override
        public void onDone(String s) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CommonHelper.isNotNull(pagerAdapter) && CommonHelper.isNotNull(newsPresenter)) {
                        currentFragment = pagerAdapter.getItem(newsPresenter.getIndex());
                        if (CommonHelper.isNotNull(currentFragment)) {
                            ((HomeHealthNewFragment) currentFragment).stopPlayback();
                        }
                    }
                }
            });
        }

        @Override
        public void onError(String s) {

        }
    };

    /**
     * Its getItem returns stored fragments instead of creating new ones, so the list set through
     * loadQualityFragments decides what every page shows.
     */
    class QualityPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        /**
         * Replaces the whole list and calls notifyDataSetChanged, which together with
         * getItemPosition rebuilds every page.
         */
        private void setFragments(List<Fragment> fragments) {
            this.fragments.clear();
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        public QualityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list returns null, and callers check for null before
            // casting.
            if (fragments.size() > position) {
                return  fragments.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Returning POSITION_NONE for every object makes the ViewPager drop and recreate all pages
         * after each data change, so a fresh fragment list never shows stale pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Builds pages in reverse order, so page 0 shows the last element of taiDataList; with
         * three items, pages 0, 1 and 2 show items 2, 1 and 0.
         */
        public void loadQualityFragments(List<TaiDataResultModel<ICTaiModel>> taiDataList, FamilyFriend friend) {
            List<Fragment> fragmentList = new ArrayList<>();
            for (int num = taiDataList.size() - 1; num >= 0; num--) {
                fragmentList.add(HomeHealthNewFragment.newInstance(taiDataList.get(num), friend));
            }
            setFragments(fragmentList);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 顯示資料
     * @param taiDataList 資料
     */
    private void showQualities(List<TaiDataResultModel<ICTaiModel>> taiDataList, FamilyFriend familyFriend) {
        // Rebuilds the dot row on every call so that its size always matches the new page count.
        qualityDots = null;
        qualityDots = new ArrayList<>();
        qualityTab.removeAllViews();
        // Every dot shares this one LayoutParams object with weight 1, so the height and width set
        // below apply to all dots.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // The dot count comes from the presenter's list, while the pages come from taiDataList, so
        // the two lists are expected to hold the same items.
        int size = newsPresenter.getTaiDataList().size();
        for (int i = size - 1; i >= 0; i--) {
            ImageView iv = new ImageView(context);
            // The loop runs backwards like loadQualityFragments, so dot k sits above page k, and
            // only the leftmost dot gets no 5 px left gap.
            if (size == 1 || i == size - 1) {
                iv.setPadding(0, 0, 0, 0);
            } else {
                iv.setPadding(5, 0, 0, 0);
            }
            iv.setLayoutParams(lp);
            // The first dot added, which matches page 0, starts orange and all others start grey;
            // onPageSelected moves the highlight later.
            if (i == size - 1) {
                iv.setImageResource(R.color.waCareOrange);
            } else {
                // 把不是第一個的圖片設成灰色
                iv.setImageResource(R.color.waCareHealthNone);
            }
            // On a 1600 x 1080 screen each dot becomes 10 px high and 108 px wide.
            iv.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 160;
            iv.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() / 10;
            qualityDots.add(iv);
            qualityTab.addView(iv);
        }
        // 設置概要內容
        pagerAdapter.loadQualityFragments(taiDataList, familyFriend);

        hideLoading();
    }

    /**
     * Sets sizes as fractions of screen height; on a 1600 px screen the title is 120 px, the news
     * strip 180 px, the dot row 10 px and the bottom bar at least 116 px.
     */
    private void initViews() {
        context = this;

        flHomeNewsTitle.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 3) / 40;
        healthNewsFamilyRecyclerView.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 9) / 80;
        qualityTab.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 160;
        linBottomContact.setMinimumHeight((core.loadScreenInfo().getScreenHeight() * 58) / 800);

        // 語音初始化
        ttsInstance = new TextToSpeech(context, this);
        // Keeps a private reference to this engine so that onDestroy shuts down only this engine,
        // even if another screen has since replaced the static one.
        ownTts = ttsInstance;
        // The listener is attached right away, before onInit reports whether the engine started.
        ttsInstance.setOnUtteranceProgressListener(ttsListener);

        // 初始化表情鍵盤
        new EmojiKeyboardHelper(this, rootView, homeHealthNewsMessage, ivEmotionDetailEmoji).init();
    }

    /**
     * The "position" extra defaults to 0 and is passed to the presenter, which hands it to the
     * news-strip adapter through getPosition.
     */
    private void initPresenter() {
        int position = getIntent().getIntExtra("position", 0);
        newsPresenter = new HomeHealthNewsPresenter(this, new HomeHealthNewsApi(), context, position);
    }

    /**
     * Must run after initPresenter, because it calls newsPresenter.release once the pager adapter
     * is attached.
     */
    private void initPager() {
        // 建立現在的 LayoutManager
        LinearLayoutManager nowLayoutManager = new LinearLayoutManager(HomeHealthNews.this);
        nowLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        healthNewsFamilyRecyclerView.setLayoutManager(nowLayoutManager);

        // 初始化 Adapter
        pagerAdapter = new QualityPagerAdapter(getSupportFragmentManager());
        qualityViewpPager.setAdapter(pagerAdapter);
        newsPresenter.release();
    }

    public static TextToSpeech getTextToSpeech() {
        return ttsInstance;
    }

    /**
     * Returns true as soon as an engine has been created, even before onInit has reported success.
     */
    public static boolean isTextToSpeechReady() {
        return ttsInstance != null;
    }

    /**
     * Sets RESULT_OK before finishing, so the calling screen always gets a success code when this
     * screen closes by the back button or the back key.
     */
    private void onBackClicked(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sends only when the text is not blank, which repeats the check the text watcher uses to
     * enable the button.
     */
    private void onSendClicked(View view) {
        if (CommonHelper.isNotBlank(String.valueOf(homeHealthNewsMessage.getEditableText()))) {
            newsPresenter.sendMessage(homeHealthNewsMessage);
        }
    }

    private void onCallClicked(View view) {
        newsPresenter.openChat();
    }

    /**
     * The page listener depends on qualityDots, which stays null until showQualities has run at
     * least once.
     */
    private void initListeners() {
        healthNewsBack.setOnClickListener(this::onBackClicked);

        homeHealthNewsSendMessage.setOnClickListener(this::onSendClicked);

        homeHealthNewsCallPhone.setOnClickListener(this::onCallClicked);

        qualityViewpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Greys out the dot for the old page, stores the new index, then marks the dot for
                // the new page orange, so exactly one dot is highlighted at a time.
                qualityDots.get(newsPresenter.getIndex()).setImageResource(R.color.waCareHealthNone);
                newsPresenter.setIndex(i);
                qualityDots.get(newsPresenter.getIndex()).setImageResource(R.color.waCareOrange);

                // 停止語音
                currentFragment = pagerAdapter.getItem(i);
                // The page being switched to is told to stop playback, so its audio is stopped on
                // every page change.
                if (CommonHelper.isNotNull(currentFragment)) {
                    ((HomeHealthNewFragment) currentFragment).stopPlayback();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        homeHealthNewsMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of spaces, such as "  ", leaves the send button unclickable.
                if(s.toString().trim().length()>0){
                    homeHealthNewsSendMessage.setClickable(true);
                }else{
                    homeHealthNewsSendMessage.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The background thread only posts to the UI thread; the spinner is always hidden, and a toast
     * appears only when the message is not empty.
     */
    @Override
    public void showMessage(String message) {
        new Thread() {
            @Override
            public void run() {
                ((Activity)context).runOnUiThread(() -> {
                    pbLoading.setVisibility(View.GONE);
                    if (core.isNotEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    public void hideLoading() {
        new Thread() {
            @Override
            public void run() {
                ((Activity)context).runOnUiThread(() -> pbLoading.setVisibility(View.GONE));
            }
        }.start();
    }

    /**
     * Hides the keyboard, then hides the contact bar when the friend's family id equals the
     * signed-in client's id, since there is no point contacting yourself, and finally fills dots
     * and pages.
     */
    @Override
    public void showTaiData(List<TaiDataResultModel<ICTaiModel>> taiDataList, FamilyFriend familyFriend) {
        new Thread() {
            @Override
            public void run() {
                ((Activity)context).runOnUiThread(() -> {
                    // 隱藏鍵盤
                    View view = getCurrentFocus();
                    if (view != null && CommonHelper.isNotNull(newsPresenter)) {
                        newsPresenter.hideKeyboard(view.getWindowToken());
                    }

                    // 判斷聯絡窗口是否有要顯示
                    if (familyFriend.getFamilyId().equals(core.getClientModel().getClientID())) {
                        linBottomContact.setVisibility(View.GONE);
                    } else {
                        linBottomContact.setVisibility(View.VISIBLE);
                    }

                    // 開始顯示資料
                    showQualities(taiDataList, familyFriend);
                });
            }
        }.start();
    }

    /**
     * The adapter is built on the calling thread and attached to the RecyclerView on the UI
     * thread; setCounts depends on newsAdapter, so this must run first.
     */
    @Override
    public void showHealthNews(List<HomeHealthNewsModel.HealthNewsModel> healthNewsModelList) {
        // 設置 Adapter
        newsAdapter = new HealthNewsFamilyAdapter(HomeHealthNews.this, context, healthNewsModelList, newsPresenter.getPosition());
        new Thread() {
            @Override
            public void run() {
                ((Activity)context).runOnUiThread(() -> healthNewsFamilyRecyclerView.setAdapter(newsAdapter));
            }
        }.start();
    }

    /**
     * The presenter records the selection before the strip adapter redraws it, and count is passed
     * to the adapter unchanged.
     */
    @Override
    public void setCounts(int position, int count) {
        newsPresenter.selectNews(position);
        newsAdapter.updateSelection(position, count);
    }

    /**
     * Handles only request code 20 with RESULT_OK, reading the recorded file name and its length
     * in milliseconds under keys supplied by core.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 傳回資料
        if ((resultCode == Activity.RESULT_OK) &&
                (requestCode == 20)) {
            // 傳回更新語音的資料
            String fileName = data.getStringExtra(core.getExtraTagModel().getPathName());
            // Updates nothing when the adapter or presenter is missing or the file name is blank.
            if (CommonHelper.isNotNull(pagerAdapter)
                && CommonHelper.isNotNull(newsPresenter)
                && CommonHelper.isNotBlank(fileName)) {
                // The division is done in float, so 2500 ms yields 2.5.
                float duration = data.getIntExtra(core.getExtraTagModel().getTimeMillis(), 0) / 1000f;

                // The update goes to the page at the presenter's current index, which is the page
                // shown when the recorder was opened.
                currentFragment = pagerAdapter.getItem(newsPresenter.getIndex());
                if (CommonHelper.isNotNull(currentFragment)) {
                    ((HomeHealthNewFragment) currentFragment).updateProgress(fileName, duration);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在onCreat()中設定截圖權限
        core = (WaCareCore) getApplicationContext();
        SharedPreferences prefs = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpened = prefs.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE blocks screenshots and recording of this window, and it is set before
        // setContentView only when the stored preference is on.
        if (isOpened) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.home_newquality);
        // Binding has to come after setContentView so the views exist, and before initViews, which
        // reads the bound fields.
        ButterKnife.bind(this);

        // init
        initViews();
        // initPresenter uses the context set in initViews, and initPager needs the presenter it
        // creates.
        initPresenter();
        initPager();
        initListeners();
    }

    /**
     * Stops and shuts down the engine this activity created, and clears the static reference only
     * if it still points at that engine, so a newer screen's engine is left alone.
     */
    @Override
    protected void onDestroy() {
        // Dont forget to shutdown!
        if (ownTts != null) {
            // shutdown releases this instance's engine. The static reference is cleared if it
            // still points at it.
            ownTts.stop();
            ownTts.shutdown();
            if (ttsInstance == ownTts) {
                ttsInstance = null;
            }
        }
        super.onDestroy();
        // Detaches the strip adapter after super.onDestroy so the RecyclerView drops its reference
        // to the adapter.
        healthNewsFamilyRecyclerView.setAdapter(null);
    }

    /**
     * Tries the device's default locale first and falls back to US English when its data is
     * missing or it is not supported; a failed status changes nothing.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = ttsInstance.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsInstance.setLanguage(Locale.US);
            }
        }
    }

    /**
     * The back key is turned into a click on the back button, so it follows the same
     * RESULT_OK-and-finish path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            healthNewsBack.performClick();
        }
        return false;
    }

    /**
     * Stops the shared engine when leaving the screen and tells the current page to reset its
     * playback state; nothing happens when no engine exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (ttsInstance != null) {
            ttsInstance.stop();

            // 停止語音
            if (CommonHelper.isNotNull(pagerAdapter) && CommonHelper.isNotNull(newsPresenter)) {
                currentFragment = pagerAdapter.getItem(newsPresenter.getIndex());
                if (CommonHelper.isNotNull(currentFragment)) {
                    ((HomeHealthNewFragment) currentFragment).stopPlayback();
                }
            }
        }
    }
}
