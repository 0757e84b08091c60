/*
 * Shows one health-news card: the friend's profile, a data level and value block, an AI content
 * block, an expert layout and a horizontal list of articles, with speech playback and a share menu
 * for each article. onActivityCreated sets it up in a fixed order: bind views, loadArguments,
 * initPresenter, applyLayoutSizes, setupListeners. The presenter fills the views, and
 * HealthNewsAdapter shows the articles. The two play buttons and renderHeader share one isPlaying
 * flag, so tapping any of them while speech plays stops all playback instead of starting more. One
 * popupWindow field holds the latest share menu, and its three actions dismiss it.
 */
package com.selvedex.wacare.Home.HomeHealthNewsFragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.Home.HomeHealthNews.HomeHealthNews;
import com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.lang.reflect.Type;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;
import app.healthview.HealthArticleRenderer;
import app.ui3.LazyLoadFragment;
import dortenia.dao.ExamDao;

/**
 * HealthNewsAdapter receives this fragment as its first constructor argument, so the adapter can
 * call renderHeader and renderArticle.
 */
public class HomeHealthNewFragment extends LazyLoadFragment implements HealthArticleRenderer {

    @BindView(R.id.tv_post_time)
    TextView tvPostTime;
    @BindView(R.id.fl_space3)
    FrameLayout flSpace3;
    @BindView(R.id.fl_space4)
    FrameLayout flSpace4;
    @BindView(R.id.fl_space5)
    FrameLayout flSpace5;
    @BindView(R.id.sv_mainArticleView)
    NestedScrollView svMainArticleView;
    @BindView(R.id.iv_familyPic)
    ClickCircleImageView ivFamilyPic;
    @BindView(R.id.pb_picLoading)
    ProgressBar pbPicLoading;
    @BindView(R.id.fl_space0)
    FrameLayout flSpace0;
    @BindView(R.id.fl_space1)
    FrameLayout flSpace1;
    @BindView(R.id.fl_space2)
    FrameLayout flSpace2;
    @BindView(R.id.ll_taiBackground)
    LinearLayout llTaiBackground;
    @BindView(R.id.ll_userInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_taiLevel)
    LinearLayout llTaiLevel;
    @BindView(R.id.ll_wacareAiTitle)
    LinearLayout llWacareAiTitle;
    @BindView(R.id.fl_wacareAiContent)
    FrameLayout flWacareAiContent;
    @BindView(R.id.ll_wacareAiOuterFrame)
    LinearLayout llWacareAiOuterFrame;
    @BindView(R.id.ll_viewRoot)
    LinearLayout llViewRoot;
    @BindView(R.id.tv_familyNickName)
    PersonalInfoTextView tvFamilyNickName;
    @BindView(R.id.lav_taiHomeNewsPlay)
    LottieAnimationView lavTaiHomeNewsPlay;
    @BindView(R.id.lav_wacareAiHomeNewsPlay)
    LottieAnimationView lavWacareAiHomeNewsPlay;
    @BindView(R.id.fl_taiValue)
    FrameLayout flTaiValue;
    @BindView(R.id.tv_taiDataLevel)
    TextView tvTaiDataLevel;
    @BindView(R.id.tv_wacareAiTitle)
    TextView tvWacareAiTitle;
    @BindView(R.id.tv_taiDataValue)
    TextView tvTaiDataValue;
    @BindView(R.id.tv_wacareAIContent)
    TextView tvWacareAIContent;
    @BindView(R.id.rv_homeHealthNews)
    RecyclerView rvHomeHealthNews;
    @BindView(R.id.ll_homeHealthNewsCardExpert)
    LinearLayout llHomeHealthNewsCardExpert;
    @BindView(R.id.ll_homeHealthNewsExpertLayout)
    LinearLayout llHomeHealthNewsExpertLayout;
    /**
     * onCreateView inflates this view only once and returns the same view each time the view is
     * recreated.
     */
    private View rootView = null;
    /**
     * This is null until onActivityCreated binds the views, and onDestroyView sets it back to null
     * so the next onActivityCreated binds again.
     */
    Unbinder unbinder;


    private WaCareCore waCareCore;

    private HomeHealthNewsPresenter presenter;
    private HealthNewsAdapter newsAdapter;
    private FamilyFriend familyFriend = null;
    /**
     * loadArguments replaces this with an empty model or a Gson copy of the argument; that copy is
     * null if the stored value was null.
     */
    private TaiDataResultModel<ICTaiModel> taiDataResult = null;
    private ExpertCategoryDao expertCategoryDao;
    private ExpertExpertiseDao expertCategoryDaoB;
    private ExamDao examDao;
    private ExpertDao expertDao;
    /**
     * This is the shared engine from HomeHealthNews, or null if that engine was not ready when
     * initPresenter ran.
     */
    private TextToSpeech textToSpeech;
    /**
     * Speech started from either block or from renderHeader sets this to true, and in this class
     * only stopPlayback clears it.
     */
    private boolean isPlaying = false;
    private Context context;//  宣告Context

    /**
     * showSharePopup creates this. The three share actions can only be triggered from this popup's
     * own views, so they find it non-null when they dismiss it.
     */
    private PopupWindow popupWindow = null;

    /**
     * Starts HomeShareChatRoomMain with the article under the health-news extra key, then closes
     * the share menu.
     */
    private void shareToChatRoom(HealthArticleModel model, View view) {
        Intent chatRoomIntent = new Intent();
        chatRoomIntent.setClass(rootView.getContext(), HomeShareChatRoomMain.class);
        chatRoomIntent.putExtra(waCareCore.getExtraTagModel().getHealthNewsModelTag(), model);
        startActivity(chatRoomIntent);
        popupWindow.dismiss();
    }

    /**
     * Copies the article's external URL through the presenter. A blank URL copies nothing, but the
     * menu is still dismissed.
     */
    private void openExternalUrl(HealthArticleModel model, View view) {
        if (CommonHelper.isNotBlank(model.getExternalUrl())) {
            presenter.copyToClipboard(model.getExternalUrl());
        }
        popupWindow.dismiss();
    }

    /**
     * If something is playing, this stops everything. Otherwise it starts the data block's
     * animation and reads its level and value texts aloud.
     */
    private void onTaiPlayClick(View view) {

        if (isPlaying) {
            stopSpeech();
        } else {
            // Lottie counts repeats the way ValueAnimator does, so a repeat count of 2 plays the
            // animation three times in all.
            lavTaiHomeNewsPlay.setRepeatCount(2);
            lavTaiHomeNewsPlay.playAnimation();
            isPlaying = true;// 🌟 設定為播放中
            presenter.speakTwoTexts(tvTaiDataLevel, tvTaiDataValue, textToSpeech);

        }
    }

    private void onWacareAiPlayClick(View view) {
        if (isPlaying) {
            stopSpeech();
        } else {
            // This loops until stopPlayback cancels it, unlike the data block's fixed three runs.
            lavWacareAiHomeNewsPlay.loop(true);
            lavWacareAiHomeNewsPlay.playAnimation();
            isPlaying = true;// 🌟 設定為播放中
            presenter.speakTwoTexts(null, tvWacareAIContent, textToSpeech);
        }
    }

    /**
     * Both values are stored as Serializable. loadArguments reads them only when both keys are
     * present and otherwise keeps empty defaults.
     */
    public static HomeHealthNewFragment newInstance(TaiDataResultModel<ICTaiModel> model, FamilyFriend familyFriend) {
        HomeHealthNewFragment fragment = new HomeHealthNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("taiDataResultModel", model);
        args.putSerializable("familyFriend", familyFriend);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This needs bound views, which is why onActivityCreated calls it last. Each call adds one
     * more animator listener to each view.
     */
    private void setupListeners() {
        lavTaiHomeNewsPlay.setOnClickListener(this::onTaiPlayClick);
        lavWacareAiHomeNewsPlay.setOnClickListener(this::onWacareAiPlayClick);
        lavTaiHomeNewsPlay.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation finishes, the view's drawing cache is released.
                lavTaiHomeNewsPlay.destroyDrawingCache();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        lavWacareAiHomeNewsPlay.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lavWacareAiHomeNewsPlay.destroyDrawingCache();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }



    /**
     * Stops the engine here even if stopPlayback returns early, because stopPlayback needs
     * both animation views to be bound.
     */
    private void stopSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        stopPlayback();
    }


    /**
     * This lays the articles out horizontally. Nested scrolling is turned off so the enclosing
     * NestedScrollView handles vertical scrolling. It runs only from applyLayoutSizes, after
     * initPresenter has set the context.
     */
    private void setupRecyclerView() {
        rvHomeHealthNews.setHasFixedSize(true);
        rvHomeHealthNews.setNestedScrollingEnabled(false);
        rvHomeHealthNews.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // newsAdapter stays null until this line runs, so stopPlayback and updateProgress check it
        // before use.
        newsAdapter = new HealthNewsAdapter(this,
                context,
                taiDataResult.getHealthArticleModel(), getLifecycle());
        rvHomeHealthNews.setAdapter(newsAdapter);
    }

    /**
     * This must run after loadArguments, because the presenter receives taiDataResult and
     * familyFriend. If getContext returns null, waCareCore and presenter stay null and
     * applyLayoutSizes returns at once.
     */
    private void initPresenter() {
        context = getContext();
        // If the engine is not ready yet, textToSpeech stays null. Speech calls then receive null,
        // and stopPlayback only resets the animations and the playing state.
        if (HomeHealthNews.isTextToSpeechReady()) {
            textToSpeech = HomeHealthNews.getTextToSpeech();
        }
        if (CommonHelper.isNotNull(context)) {
            waCareCore = ((WaCareCore) context.getApplicationContext());
            // The four DAOs come from two database singletons and are passed to the presenter.
            expertCategoryDao = ExpertDataBase.getInstance(context).expertCategoryDao();
            expertDao = ExpertDataBase.getInstance(context).expertDao();
            expertCategoryDaoB = ExpertDataBase.getInstance(context).getExpertConsultDao();
            examDao = ExamDataBase.getInstance(context).examDao();
            presenter = new HomeHealthNewsPresenter(this,
                    new NetworkUtil(),
                    context,
                    taiDataResult,
                    familyFriend,
                    examDao,
                    expertCategoryDao,
                    expertCategoryDaoB,
                    expertDao
            );
        }
    }

    /**
     * Defaults are set first, so both fields are non-null when the arguments are missing or
     * incomplete.
     */
    private void loadArguments() {
        taiDataResult = new TaiDataResultModel<>();
        familyFriend = new FamilyFriend();

        Gson gson = new Gson();
        if (getArguments() != null && getArguments().containsKey("taiDataResultModel") && getArguments().containsKey("familyFriend")) {

            Type type = new TypeToken<TaiDataResultModel<ICTaiModel>>() {
            }.getType();
            // The Gson round trip builds a new TaiDataResultModel. The TypeToken makes its
            // elements ICTaiModel objects rather than generic maps. If the stored value is null,
            // the JSON is "null" and taiDataResult becomes null, so applyLayoutSizes skips the
            // binding.
            taiDataResult = gson.fromJson(gson.toJson(getArguments().getSerializable("taiDataResultModel")), type);
            familyFriend = (FamilyFriend) getArguments().getSerializable("familyFriend");
        }
    }

    /**
     * Heights are fractions of the screen height, multiplied before dividing so the integer result
     * stays close. For a height of 1600: spaces 0 and 1 get 40, spaces 2 and 3 get 20, space 5
     * gets 140, llUserInfo gets 120 and space 4 gets 20. For the minimums, 60/800 also gives 120,
     * which matches llUserInfo's fixed height because 3/40 equals 60/800. The others get 110, 116,
     * 100 and 208.
     */
    private void applyLayoutSizes() {
        // Without the application object or the presenter, no sizes are set and nothing is bound.
        if (CommonHelper.isNull(waCareCore) || CommonHelper.isNull(presenter)) return;

        flSpace0.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        flSpace1.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        flSpace2.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 80;
        flSpace3.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 80;
        flSpace5.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 7 / 80;
        llUserInfo.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        flSpace4.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 10 / 800;
        llUserInfo.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800);
        llTaiLevel.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 55 / 800);
        flTaiValue.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 58 / 800);
        llWacareAiTitle.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 50 / 800);
        flWacareAiContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 104 / 800);

        // The friend's picture and name are set through FamilyUtil before the presenter binds the
        // rest. The article list is built last.
        if (taiDataResult != null && familyFriend != null) {
            FamilyUtil familyUtil = new FamilyUtil(context);
            familyUtil.checkIsFamily(familyFriend, familyFriend.getFamilyId(), waCareCore, context, ivFamilyPic, tvFamilyNickName);
            presenter.bindFriend(ivFamilyPic, pbPicLoading, tvFamilyNickName, tvPostTime);
            presenter.bindItem(tvTaiDataLevel, tvTaiDataValue, llTaiBackground, llHomeHealthNewsExpertLayout, llHomeHealthNewsCardExpert);


            presenter.setupLottieAnimation(lavTaiHomeNewsPlay);
            presenter.bindRuleExplain(llWacareAiOuterFrame, tvWacareAIContent);
            presenter.setupLottieAnimation(lavWacareAiHomeNewsPlay);
            setupRecyclerView();
        }
    }


    /**
     * The menu is a quarter of the screen wide and 180/800 of its height, so on a 1080 by 1920
     * screen it is 270 by 432.
     */
    private void showSharePopup(View view, HealthArticleModel healthArticleModel) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater, nothing is shown and popupWindow keeps its previous value.
        if (inflater != null) {
            View container = inflater.inflate(R.layout.sharepopview, null);
            TextView tvShareEmotion = container.findViewById(R.id.share_emotion);
            TextView tvShareChatRoom = container.findViewById(R.id.share_chatRoom);
            TextView tvCopyUrl = container.findViewById(R.id.share_copyUrl);

            container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = waCareCore.loadScreenInfo().getScreenWidth() / 4;
            int height = waCareCore.loadScreenInfo().getScreenHeight() * 180 / 800;
            popupWindow = new PopupWindow(container, width, height, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable, even an empty bitmap one, lets touches outside dismiss the
            // popup on older Android releases.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // The menu moves left by one and a half anchor widths and up by a third of the anchor
            // height. For a 60 by 90 anchor, the offsets are -90 and -30.
            int xOffset = -view.getWidth() * 3 / 2;
            int yOffset = -view.getHeight() / 3;
            popupWindow.showAsDropDown(view, xOffset, yOffset);
            popupWindow.update();

            // Each listener captures this call's article, so every new menu acts on the article it
            // was opened for.
            tvShareEmotion.setOnClickListener(v -> this.postEmotion(healthArticleModel, v));
            tvShareChatRoom.setOnClickListener(b -> this.shareToChatRoom(healthArticleModel, b));
            tvCopyUrl.setOnClickListener(b -> this.openExternalUrl(healthArticleModel, b));
        }
    }

    /**
     * Opens MyEmotionPost in insert mode with the article attached under the health-news extra
     * key, then closes the menu.
     */
    private void postEmotion(HealthArticleModel healthArticleModel, View v) {
        Intent shareIntent = new Intent();
        shareIntent.setClass(rootView.getContext(), MyEmotionPost.class);

        shareIntent.putExtra("fromType", "INSERT");

        shareIntent.putExtra(waCareCore.getExtraTagModel().getHealthNewsModelTag(), healthArticleModel);

        startActivity(shareIntent);
        popupWindow.dismiss();
    }

    /**
     * This works like onTaiPlayClick, but uses the caller's animation and three texts. Because it
     * shares isPlaying, a tap here while the card's own speech plays stops playback.
     */
    @Override
    public void renderHeader(LottieAnimationView lottie, TextView tvSpeakOne, TextView tvSpeakTwo, TextView tvSpeakOne2) {
        if (isPlaying) {
            stopSpeech();
        } else {
            lottie.setRepeatCount(2);
            lottie.playAnimation();
            isPlaying = true;
            presenter.speakThreeTexts(tvSpeakOne, tvSpeakTwo, tvSpeakOne2, textToSpeech);
        }
    }

    /**
     * Called with the tapped view, which becomes the share menu's anchor.
     */
    @Override
    public void renderArticle(View v, HealthArticleModel healthArticleModel) {
        showSharePopup(v, healthArticleModel);
    }

    /**
     * Does nothing unless both animation views are bound. Resets both animations to the start,
     * clears the adapter's animation state and stops textToSpeech if it exists.
     */
    public void stopPlayback() {
        if (lavTaiHomeNewsPlay != null && lavWacareAiHomeNewsPlay != null) {

            lavTaiHomeNewsPlay.setProgress(0.0f);
            lavWacareAiHomeNewsPlay.setProgress(0.0f);

            lavTaiHomeNewsPlay.cancelAnimation();
            lavWacareAiHomeNewsPlay.cancelAnimation();
            if (newsAdapter != null) newsAdapter.resetAnimation();
            if (textToSpeech != null) textToSpeech.stop();
            // This is the only place in this class that clears the flag, so it stays true until
            // stopPlayback runs with both views bound.
            isPlaying = false;
        }
    }

    /**
     * This passes the video id and progress to the adapter. It does nothing before
     * setupRecyclerView has created the adapter.
     */
    public void updateProgress(String videoId, float progress) {
        if (CommonHelper.isNotNull(newsAdapter))
            newsAdapter.cueVideo(videoId, progress);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is reused, so binding happens once per view lifecycle, and onDestroyView resets
        // the unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }

        loadArguments();
        initPresenter();
        applyLayoutSizes();
        setupListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_newquality_item, container, false);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommonHelper.unbindSafely(unbinder);
        unbinder = null;
    }

}
