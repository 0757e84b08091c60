/*
 * Lets the user write a new emotion post or edit an existing one. The post has a five-step mood
 * rating, up to five photos, an optional shared health article with video, a link preview found in
 * the text, and a sharing setting. onCreate binds the views, reads intent extras into an
 * EmotionModel held by MyEmotionPostPresenter, and fills the layout from that model. It then
 * starts watching the text box. Picked files are uploaded through WaCareCore, and onFilesUploaded
 * feeds the compressed paths into the photo grid. On submit the model is filled from screen state
 * and the presenter posts or modifies it; its MessageView callbacks hide progress, show a toast or
 * finish the screen.
 */
package com.selvedex.wacare.Family.MyEmotionPost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.emotion2.Refreshable;
import app.emotion2.ViewUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.DialogPopUp.EmotionDialogPopUp;
import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostPhotoAdapter;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import app.consult.ExpertUtil;

import emoji.EmojiKeyboardHelper;

import app.expert4.ExpertDao;

import app.expert6.ExpertCategoryDao;

import app.family3.FamilyUtil;

import filepicker.FilePickerLauncher;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.view.MessageView;

import app.expert3.RefreshCallback;

import schedulers.RxSchedulers;

import app.rx.bind.TextViewTextChanges;

import app.callback2.UploadListCallback;

import util.Optional;

import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;

/**
 * Beyond the screen itself, EmotionDialogListener reports the sharing choice, PlayerReadyCallback
 * hands over the video player and UploadListCallback reports finished uploads. onRefresh2 clears
 * the link preview, and onRefresh hides the photo grid.
 */
public class MyEmotionPost extends AppInjectBaseActivity implements MessageView, PlayerReadyCallback, Refreshable, EmotionDialogPopUp.EmotionDialogListener, RefreshCallback, UploadListCallback {
    @BindView(R.id.rv_emotionPostPhoto)
    RecyclerView rvEmotionPostPhoto;
    @BindView(R.id.myEmotionPostLayout1)
    FrameLayout myEmotionPostLayout1;
    @BindView(R.id.myEmotionPostLayout2)
    LinearLayout myEmotionPostLayout2;
    @BindView(R.id.emotionContent)
    EmojiconEditText emotionContent;
    @BindView(R.id.iv_emotionPostPhoto)
    AppCompatImageView ivEmotionPostPhoto;
    @BindView(R.id.tv_emotionPostUpload)
    AppCompatTextView tvEmotionPostUpload;
    @BindView(R.id.ll_myEmotionPostUserInfo)
    LinearLayout llMyEmotionPostUserInfo;
    @BindView(R.id.myFamilySettingBack)
    ImageView myFamilySettingBack;
    @BindView(R.id.civ_emotionPostUserPic)
    ClickCircleImageView civEmotionPostUserPic;
    @BindView(R.id.tv_emotionPostUserName)
    AppCompatTextView tvEmotionPostUserName;
    @BindView(R.id.tv_emotionPostConsult)
    AppCompatTextView tvEmotionPostConsult;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.faceImage1)
    ImageView faceImage1;

    @BindView(R.id.faceImage2)
    ImageView faceImage2;

    @BindView(R.id.faceImage3)
    ImageView faceImage3;

    @BindView(R.id.faceImage4)
    ImageView faceImage4;

    @BindView(R.id.faceImage5)
    ImageView faceImage5;

    @BindView(R.id.myEmotio2)
    LinearLayout myEmotio2;
    @BindView(R.id.civ_emotionPostFriendPic)
    ClickCircleImageView civEmotionPostFriendPic;
    @BindView(R.id.tv_emotionPostFriendName)
    AppCompatTextView tvEmotionPostFriendName;
    @BindView(R.id.ll_friendUserInfo)
    LinearLayout llFriendUserInfo;
    @BindView(R.id.iv_postToIcon)
    AppCompatImageView ivPostToIcon;
    @BindView(R.id.iv_emotionPostPermission)
    AppCompatImageView ivEmotionPostPermission;
    @BindView(R.id.tv_emotionPostPermission)
    AppCompatTextView tvEmotionPostPermission;
    @BindView(R.id.ll_emotionPostUrlView)
    LinearLayout llEmotionPostUrlView;
    @BindView(R.id.iv_emotionPostEmoji)
    AppCompatImageView ivEmotionPostEmoji;
    @BindView(R.id.tv_orginalUrl)
    TextView tvOrginalUrl;
    @BindView(R.id.tv_aiArticleTitle)
    TextView tvAiArticleTitle;
    @BindView(R.id.tv_aiArticleContent)
    EllipsizeTextView tvAiArticleContent;
    @BindView(R.id.ll_aiAirticleMain)
    LinearLayout llAiAirticleMain;
    @BindView(R.id.ll_checkUrl)
    LinearLayout llCheckUrl;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.cv_emotion)
    CardView cvEmotion;
    @BindView(R.id.fl_space0)
    FrameLayout flSpace0;
    @BindView(R.id.youtube_playerView)
    YouTubePlayerView youtubePlayerView;
    @BindView(R.id.vs_youtubeVideo)
    ViewSwitcher vsYoutubeVideo;
    @BindView(R.id.iv_articlePic)
    AppCompatImageView ivArticlePic;
    @BindView(R.id.emotionPostLayout3)
    LinearLayout emotionPostLayout3;
    @BindView(R.id.emotionPostLayout5)
    FrameLayout emotionPostLayout5;
    @BindView(R.id.emotionPostLayout6)
    FrameLayout emotionPostLayout6;
    @BindView(R.id.emotionPostLayout8)
    FrameLayout emotionPostLayout8;
    @BindView(R.id.ll_emotionPostBottom)
    LinearLayout llEmotionPostBottom;
    @BindView(R.id.ll_bottomSpace)
    LinearLayout ll_bottomSpace;
    @BindView(R.id.fl_space1)
    FrameLayout flSpace1;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;


    /**
     * This is the application object, cast in onCreate. It supplies the screen size, preference
     * keys, extra tag names and the signed-in client.
     */
    protected WaCareCore waCareCore;
    private MyEmotionPostPresenter emotionPresenter;
    /**
     * This is the account whose timeline receives the post. It comes from the FamilyId extra, or
     * is the signed-in client when that extra is absent.
     */
    private String ownerId;
    /**
     * Not assigned in this class. setupLayout calls findById on it directly when posting to
     * someone else's timeline, so it must be set before onCreate reaches setupLayout.
     */
    protected FamilyFriendDao familyFriendRepo;
    /**
     * May be null; setupLayout then finds no expert and hides the consult line.
     */
    protected ExpertDao expertRepo;
    /**
     * True when ownerId equals the signed-in client. It decides whether the friend header shows
     * and which private-permission label is used.
     */
    private boolean isOwnEmotion;
    private Context context;
    private String dialogTag = "MyEmotionPost";
    /**
     * Mood rating from 1 to 5, set by the face buttons or by the edited model. It starts at 5 even
     * though no face is lit until one is picked or loaded.
     */
    private int physiologicalLevel = 5;
    /**
     * Sharing flag sent with the post. It is true by default, taken from the edited model in
     * MODIFY mode, and changed through the permission dialog.
     */
    private boolean isShare = true;
    /**
     * Text from the emotionPostContentTag extra. When not blank, it replaces the edited model's
     * content in the text box.
     */
    private String contentText;
    /**
     * Created on the first showPhotos call. While it is null, the photo button counts zero photos
     * and uploadEmotion sends a null photo list.
     */
    private FenmeViaPostPhotoAdapter photoAdapter;
    /**
     * Expert account from the emotionPostExpertTag extra. When not blank, it adds a consult line
     * to the header and a tag to the posted text.
     */
    private String expertId;
    protected ExpertCategoryDao consultFormatter;
    /**
     * Null until onPlayerReady. The case 20 result seeks only once it is set.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Holds the text-change subscription so that onDestroy can dispose it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // Marks the window secure when the stored screenshot setting is on
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.my_emotiom_post);

        // Order matters. Views are bound before any helper touches them, and initEmojiHelper sets
        // context before initData passes it to the presenter. initData fills ownerId, expertId,
        // contentText and the presenter, all of which setupLayout reads.
        ButterKnife.bind(this);
        initEmojiHelper();
        initData();
        setListeners();
        setupLayout();
        observeContentInput();
    }

    private void initEmojiHelper() {
        // context is this activity. The presenter and the click lambdas use it, so this must run
        // before initData.
        context = this;
        new EmojiKeyboardHelper(this, rootView, emotionContent, ivEmotionPostEmoji).init();
    }

    private void initData() {
        EmotionModel emotionModel = new EmotionModel();
        // getStringExtra returns null when FamilyId is missing, which empties the Optional and
        // falls back to the signed-in client's ID.
        ownerId = Optional.ofNullable(getIntent()).map(MyEmotionPost::getFamilyIdExtra).orElse(waCareCore.getClientModel().getClientID());
        isOwnEmotion = ownerId.equals(waCareCore.getClientModel().getClientID());
        // The caller must supply fromType. MODIFY means editing an existing post; any other value
        // means a new one. setListeners also stores this value on the upload button's tag.
        if (getIntent().getStringExtra("fromType").equals("MODIFY")) {
            // In MODIFY mode the edited post arrives as JSON under the eomtionModel key. Its
            // isShare value, or true if that is absent, seeds the sharing flag.
            emotionModel = new Gson().fromJson(getIntent().getStringExtra("eomtionModel"), EmotionModel.class);
            isShare = Optional.ofNullable(emotionModel).map(EmotionModel::getIsShare).orElse(true);
        }
        // An article passed in the intent wins over one already in the edited model. Either way,
        // the article ID (empty when null) and the current locale are recorded as the shared
        // article.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthNewsModelTag()) != null) {
            HealthArticleModel healthArticleModel = (HealthArticleModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getHealthNewsModelTag());
            loadHealthArticle(healthArticleModel);
            emotionModel.setHealthArticleModel(healthArticleModel);
            emotionModel.setShareHealthArticle(Optional.ofNullable(healthArticleModel.getArticleId()).orElse(""));
            emotionModel.setShareHealthArticleLanguage(waCareCore.getLocaleCode());
        } else if (emotionModel.getHealthArticleModel() != null) {
            loadHealthArticle(emotionModel.getHealthArticleModel());
            emotionModel.setShareHealthArticle(Optional.ofNullable(emotionModel.getHealthArticleModel().getArticleId()).orElse(""));
            emotionModel.setShareHealthArticleLanguage(waCareCore.getLocaleCode());
        }
        contentText = Optional.ofNullable(getIntent()).map(MyEmotionPost::getContentExtra).orElse(null);
        expertId = Optional.ofNullable(getIntent()).map(MyEmotionPost::getExpertIdExtra).orElse(null);
        // From here on the presenter owns the model. The rest of the screen reads and writes it
        // through getEmotionModel.
        emotionPresenter = new MyEmotionPostPresenter(this, new MyEmotionPostApi(), context, emotionModel);
    }

    private void loadHealthArticle(HealthArticleModel articleModel) {
        // The article views are bound through the executor's main-thread path rather than inline.
        Runnable task = () -> showHealthArticle(articleModel);
        new BackgroundExecutor().mainThread().execute(task);
    }

    private void setListeners() {
        // The five faces act as one choice. Each click turns every face off, lights its own face,
        // tags it "on" and sets physiologicalLevel, from 1 for the first face to 5 for the last.
        faceImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFaceImages();
                faceImage1.setImageResource(R.drawable.very_poor_on);
                faceImage1.setTag("on");
                physiologicalLevel = 1;
            }
        });

        faceImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFaceImages();
                faceImage2.setImageResource(R.drawable.not_too_good_on);
                faceImage2.setTag("on");
                physiologicalLevel = 2;
            }
        });

        faceImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFaceImages();
                faceImage3.setImageResource(R.drawable.general_on);
                faceImage3.setTag("on");
                physiologicalLevel = 3;
            }
        });

        faceImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFaceImages();
                faceImage4.setImageResource(R.drawable.not_bad_on);
                faceImage4.setTag("on");
                physiologicalLevel = 4;
            }
        });

        faceImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFaceImages();
                faceImage5.setImageResource(R.drawable.great_on);
                faceImage5.setTag("on");
                physiologicalLevel = 5;
            }
        });

        ivEmotionPostPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps a post at five photos. With 3 already in the grid the picker may return 2
                // more; with 5, a toast shows the limit instead of opening the picker.
                int targetPhotoNumber;
                if (CommonHelper.isNotNull(photoAdapter)) {
                    targetPhotoNumber = 5 - photoAdapter.getItemCount();
                } else {
                    targetPhotoNumber = 5;
                }

                if (targetPhotoNumber > 0) {
                    // The 3 passed here matches the case 3 branch of onActivityResult, which reads
                    // the picked files.
                    FilePickerLauncher.launchFilePicker(context, targetPhotoNumber, 3, false);
                } else {
                    Toast.makeText(context, context.getString(R.string.imagePickerActivity_textview_limitPhoto, 5), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The tag carries fromType so that uploadEmotion can tell editing from posting.
        tvEmotionPostUpload.setTag(getIntent().getStringExtra("fromType"));
        ClickGuard.preventRepeatedClick(tvEmotionPostUpload, this::uploadEmotion);
        myFamilySettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_OK with no data, unlike finishWithResult, which attaches the
                // model as JSON.
                setResult(RESULT_OK, null);
                finish();
            }
        });
        ivEmotionPostPermission.setOnClickListener(this::showPermissionDialog);
        // Tapping the label forwards to the icon, so both open the same permission dialog.
        tvEmotionPostPermission.setOnClickListener(this::clickPermission);
        // Tapping the empty space below the editor focuses it and asks for the keyboard.
        ll_bottomSpace.setOnClickListener(this::focusEmotionContent);
    }

    private void clickPermission(View view) {
        ivEmotionPostPermission.performClick();
    }

    private void focusEmotionContent(View view) {
        emotionContent.requestFocus();
        showKeyboard();
    }

    private void uploadEmotion(View view) {
        // The button is disabled at once. Within this method it is re-enabled only on the
        // empty-text path.
        tvEmotionPostUpload.setEnabled(false);
        String affectContent = String.valueOf(emotionContent.getText());
        // Empty text is rejected with a message. Text of only spaces passes this check.
        if (!affectContent.equals("")) {
            showProgress();
            if (CommonHelper.isNull(emotionPresenter)) return;
            // With an expert set, the formatted consult tag and a newline are prepended. For
            // expert e1 and the text "hi", the content becomes the tag for e1, a line break, then
            // "hi".
            String consultTag = CommonHelper.isNotBlank(expertId) ?
                    context.getString(R.string.careNotePost_textView_consultTag, expertId) + "\n" : "";
            emotionPresenter.getEmotionModel().setAffectContent(consultTag + emotionContent.getText());
            emotionPresenter.getEmotionModel().setPhysiologicalLevel(physiologicalLevel);
            emotionPresenter.getEmotionModel().setIsShare(isShare);
            // Photo paths come from the grid adapter, or are null when no photo was ever added.
            emotionPresenter.getEmotionModel().setAffectPhotoList(Optional.ofNullable(photoAdapter).map(MyEmotionPost::getPhotoList).orElse(null));

            // Editing keeps the model's existing owner. Only a new post is stamped with ownerId
            // before posting.
            if (view.getTag().toString().equals("MODIFY")) {
                emotionPresenter.startUploadTask();
            } else {
                emotionPresenter.getEmotionModel().setOwnerId(ownerId);
                emotionPresenter.startPostTask();
            }
        } else {
            tvEmotionPostUpload.setEnabled(true);
            showMessage(getString(R.string.myEmotionPost_TextView_empty));
        }
    }

    private void showPermissionDialog(View view) {
        // The dialog reports the new choice back through onShareTypeChanged.
        EmotionDialogPopUp.newInstance(isShare, isOwnEmotion).show(getSupportFragmentManager(), dialogTag);
    }

    private void observeContentInput() {
        // Changes are observed on the background scheduler, so onTextChanged runs off the UI
        // thread and posts its view work through runOnUiThread.
        addDisposable(TextViewTextChanges.textChanges(emotionContent)
                .observeOn(RxSchedulers.background())
                .subscribe(this::onTextChanged));
    }

    /**
     * These extra readers are used through Optional.map, so a missing extra yields an empty
     * Optional and the caller's fallback.
     */
    private static String getFamilyIdExtra(Intent intent) {
        return intent.getStringExtra("FamilyId");
    }

    private static String getContentExtra(Intent intent) {
        return intent.getStringExtra("emotionPostContentTag");
    }

    private static String getExpertIdExtra(Intent intent) {
        return intent.getStringExtra("emotionPostExpertTag");
    }

    private void setupLayout() {
        // Sizes scale with the screen. On an 800-high, 480-wide screen, layout3 is 80 high,
        // layout6 and layout8 are 20, and layout1 and the bottom bar are 60. layout2 is at least
        // 648 high, the upload button at least 60 wide, and the user avatar 60 by 60.
        emotionPostLayout3.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 10;
        emotionPostLayout6.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        emotionPostLayout8.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        myEmotionPostLayout1.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        myEmotionPostLayout2.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 648 / 800);
        tvEmotionPostUpload.setMinimumWidth(waCareCore.loadScreenInfo().getScreenWidth() * 60 / 480);
        llMyEmotionPostUserInfo.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800);
        llEmotionPostBottom.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        civEmotionPostUserPic.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800;
        civEmotionPostUserPic.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 60 / 480;

        // The consult line shows only when expertId is set and expertRepo finds that account. A
        // null expertRepo or an unknown account hides it.
        if (CommonHelper.isNotBlank(expertId)) {
            Expert expert = Optional.ofNullable(expertRepo).map(this::findExpert).orElse(null);
            if (CommonHelper.isNotNull(expert)) {
                CommonHelper.setVisibilitySafe(tvEmotionPostConsult, View.VISIBLE);
                String categoryName = ExpertUtil.getCategoryName(context, consultFormatter, expert);
                CommonHelper.setHtmlText(tvEmotionPostConsult, getString(R.string.careNotePost_textView_consult,
                        expert.getConsultName(), categoryName), false);
            } else {
                CommonHelper.setVisibilitySafe(tvEmotionPostConsult, View.GONE);
            }
        } else {
            CommonHelper.setVisibilitySafe(tvEmotionPostConsult, View.GONE);
        }
        // The friend header shows only when the post goes to someone else's timeline.
        CommonHelper.setVisibleFlag(llFriendUserInfo, !isOwnEmotion);

        if (!isOwnEmotion) {
            // For someone else's timeline, the friend avatar is sized like the user avatar, and
            // both names are capped at 155/480 of the width (155 on a 480 screen). The friend's
            // picture and nickname come from familyFriendRepo by ownerId.
            civEmotionPostFriendPic.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800;
            civEmotionPostFriendPic.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 60 / 480;
            tvEmotionPostUserName.setMaxWidth(waCareCore.loadScreenInfo().getScreenWidth() * 155 / 480);
            tvEmotionPostFriendName.setMaxWidth(waCareCore.loadScreenInfo().getScreenWidth() * 155 / 480);
            ivPostToIcon.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 30 / 800;
            ivPostToIcon.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 30 / 480;
            FamilyFriend familyFriend = familyFriendRepo.findById(ownerId);
            CommonHelper.loadAvatar(context, familyFriend.getUserPicUri(), civEmotionPostFriendPic, null);
            CommonHelper.setTextAsync(tvEmotionPostFriendName, familyFriend.getNickname());
        }
        // The photo and emoji icons are an eighth of the screen width and the permission icon a
        // twelfth: 60 and 40 on a 480 screen.
        ivEmotionPostPhoto.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() / 8;
        ivEmotionPostEmoji.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() / 8;
        ivEmotionPostPermission.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() / 12;
        // Intent text overrides the edited model's content. With neither, the box starts empty.
        emotionContent.setText(CommonHelper.isNotBlank(contentText) ? contentText :
                Optional.ofNullable(emotionPresenter.getEmotionModel().getAffectContent()).orElse(""));

        updatePermissionView();
        CommonHelper.loadAvatar(context, waCareCore.getClientModel().getUserPicUri(), civEmotionPostUserPic, null);
        CommonHelper.setTextAsync(tvEmotionPostUserName, waCareCore.getClientModel().getClientName());
        // Photos already in the edited model fill the grid and hide the article card.
        if (CommonHelper.isNotEmptyCollection(emotionPresenter.getEmotionModel().getAffectPhotoList())) {
            CommonHelper.setVisibilitySafe(rvEmotionPostPhoto, View.VISIBLE);
            CommonHelper.setVisibilitySafe(cvEmotion, View.GONE);
            if (CommonHelper.isNotEmptyCollection(emotionPresenter.getEmotionModel().getAffectPhotoList())) {
                showPhotos(Optional.ofNullable(emotionPresenter).map(MyEmotionPostPresenter::getEmotionModel)
                        .map(EmotionModel::getAffectPhotoList).orElse(new ArrayList<>()));
            }
        }
        // A stored level lights the matching face. A value outside 1 to 5 leaves every face off
        // and physiologicalLevel unchanged.
        if (emotionPresenter.getEmotionModel().getPhysiologicalLevel() != null) {
            resetFaceImages();
            switch (Optional.ofNullable(emotionPresenter.getEmotionModel().getPhysiologicalLevel()).orElse(0)) {
                case 1:
                    faceImage1.setImageResource(R.drawable.very_poor_on);
                    faceImage1.setTag("on");
                    physiologicalLevel = 1;
                    break;
                case 2:
                    faceImage2.setImageResource(R.drawable.not_too_good_on);
                    faceImage2.setTag("on");
                    physiologicalLevel = 2;
                    break;
                case 3:
                    faceImage3.setImageResource(R.drawable.general_on);
                    faceImage3.setTag("on");
                    physiologicalLevel = 3;
                    break;
                case 4:
                    faceImage4.setImageResource(R.drawable.not_bad_on);
                    faceImage4.setTag("on");
                    physiologicalLevel = 4;
                    break;
                case 5:
                    faceImage5.setImageResource(R.drawable.great_on);
                    faceImage5.setTag("on");
                    physiologicalLevel = 5;
                    break;
            }
        }
    }

    private Expert findExpert(ExpertDao expertDao) {
        return expertDao.findByAccount(expertId);
    }

    private void updatePermissionView() {
        // Shared posts get the friends label. Private posts get "only me" on one's own timeline
        // and "only each other" on a friend's.
        ViewUtil.setCareNoteIcon(ivEmotionPostPermission, context, isShare, waCareCore, ownerId, waCareCore.getClientModel().getClientID());
        CommonHelper.setTextAsync(tvEmotionPostPermission, isShare ? context.getString(R.string.careNoteRight_textView_friend) :
                ownerId.equals(waCareCore.getClientModel().getClientID()) ?
                        context.getString(R.string.careNoteRight_textView_onlyMe) :
                        context.getString(R.string.careNoteRight_textView_onlyEachOther));
    }

    private void showKeyboard() {
        // The keyboard is requested only when the text box actually took focus.
        if (emotionContent.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(emotionContent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returns a raw List, which uploadEmotion stores as the model's photo list.
     */
    private static List getPhotoList(FenmeViaPostPhotoAdapter adapter) {
        return adapter.getPhotoPaths();
    }

    private void hidePhotoList() {
        CommonHelper.setVisibilitySafe(rvEmotionPostPhoto, View.GONE);
    }

    /**
     * Puts every face in its off image and tags each "off"; callers then light at most one face.
     */
    private void resetFaceImages() {
        faceImage1.setImageResource(R.drawable.very_poor_off);
        faceImage2.setImageResource(R.drawable.not_too_good_off);
        faceImage3.setImageResource(R.drawable.general_off);
        faceImage4.setImageResource(R.drawable.not_bad_off);
        faceImage5.setImageResource(R.drawable.great_off);
        faceImage1.setTag("off");
        faceImage2.setTag("off");
        faceImage3.setTag("off");
        faceImage4.setTag("off");
        faceImage5.setTag("off");
    }

    private void dismissLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void showHealthArticle(HealthArticleModel healthArticleModel) {
        // Showing an article hides the photo button.
        ivEmotionPostPhoto.setVisibility(View.GONE);
        CommonHelper.setVisibilitySafe(cvEmotion, View.VISIBLE);
        flSpace0.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 80;
        // The video area is 250/800 of the screen height, for example 250 on an 800-high screen.
        vsYoutubeVideo.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 250 / 800;
        CommonHelper.setBackgroundRes(llAiAirticleMain, R.color.waCare_ffffff);
        new FamilyUtil(context).
                bindHealthArticle(tvAiArticleTitle, tvAiArticleContent, tvSource, tvOrginalUrl,
                        healthArticleModel, waCareCore, context, 9);
        // The 20 passed here matches the case 20 branch of onActivityResult, which resumes the
        // video at a returned time.
        new ArticleVideoLoader().bindArticleVideo(this, healthArticleModel, context,
                waCareCore, youtubePlayerView, vsYoutubeVideo, ivArticlePic, getLifecycle(), 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 3:

                if (data != null) {
                    if (data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                        // After picking, this shows progress and the grid and hides the article
                        // card. It resets the URI array to one empty slot per pick (2 picks give
                        // Uri[2]), greys and disables the upload button, disables the photo button
                        // and starts the upload. onFilesUploaded restores both buttons, and any
                        // link preview is cleared.
                        showProgress();
                        List<Uri> selectedPics = data.getParcelableArrayListExtra("MEDIA_FILES");
                        CommonHelper.setVisibilitySafe(rvEmotionPostPhoto, View.VISIBLE);
                        CommonHelper.setVisibilitySafe(cvEmotion, View.GONE);
                        emotionPresenter.setUris(null);
                        emotionPresenter.setUris(new Uri[selectedPics.size()]);
                        setUploadButtonState(true, false);
                        setPhotoButtonVisibleOnUi(false);
                        WaCareCore.uploadFilesAsync(this, selectedPics);
                        clearUrlPreviewIfNeeded();
                    }
                }
                break;
            case 20:
                // The time extra is in milliseconds. Float division keeps the fraction, so
                // 90500 becomes 90.5.
                float second = data.getIntExtra(waCareCore.getExtraTagModel().getTimeMillis(), 0) / 1000f;
                String youtubeId = data.getStringExtra(waCareCore.getExtraTagModel().getPathName());
                // Seeking needs both a ready player and a non-blank video ID.
                if (CommonHelper.isNotNull(youTubePlayer) && CommonHelper.isNotBlank(youtubeId)) {
                    new ArticleVideoLoader().loadVideoAtTime(youTubePlayer, youtubeId, second);
                }
                break;
        }
    }


    @Override
    public void showLoading() {
        // Finishes the screen with RESULT_OK and an empty intent. The finish is posted to the UI
        // thread from a new thread.
        new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(this::finishOnUi);
            }

            private void finishOnUi() {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }.start();
    }

    @Override
    public void hideLoading() {
        // Finishes the screen and returns the posted or edited model as JSON under the
        // beginner-mission tag key.
        runOnUiThread(this::finishWithResult);
    }

    private void finishWithResult() {
        // The progress bar is hidden before the result is set and the screen closes.
        hideProgress();
        Intent intent = new Intent();
        // The presenter's model, as filled by uploadEmotion, travels back as JSON.
        intent.putExtra(waCareCore.getExtraTagModel().getBeginnerMissionTag(), new Gson().toJson(emotionPresenter.getEmotionModel()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(final String message) {
        // Can be called from any thread. On the UI thread it hides the progress bar and shows a
        // toast only for a non-empty message.
        new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(this::showMessageOnUi);
            }

            private void showMessageOnUi() {
                pbLoading.setVisibility(View.GONE);
                if (waCareCore.isNotEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    @Override
    public void onShareTypeChanged(boolean isShare) {
        // Stores the dialog's choice, which uploadEmotion later sends, then refreshes the
        // permission icon and label.
        this.isShare = isShare;
        updatePermissionView();
    }

    /**
     * hideProgress and showProgress post to the UI thread, so background callers can use them.
     */
    public void hideProgress() {
        runOnUiThread(this::dismissLoading);
    }

    public void showProgress() {
        runOnUiThread(this::showLoading2);
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * When showButton is false, only the color changes. For example, (false, true) paints the
     * button orange but leaves its enabled state alone, while (true, false) disables it and greys
     * it.
     */
    private void setUploadButtonState(boolean showButton, boolean enabled) {
        runOnUiThread(() -> updateUploadButton(showButton, enabled));
    }

    private void setPhotoButtonVisibleOnUi(boolean visible) {
        runOnUiThread(() -> setPhotoButtonVisible(visible));
    }

    private void clearUrlPreviewIfNeeded() {
        // Acts only when a preview model is stored. The removal is posted to the UI thread because
        // callers include the text watcher and the network executor.
        if (CommonHelper.isNotNull(llEmotionPostUrlView) && CommonHelper.isNotNull(emotionPresenter)
                && CommonHelper.isNotNull(Optional.ofNullable(emotionPresenter.getEmotionModel())
                .map(EmotionModel::getHyperLinkPreviewModel).orElse(null))) {
            runOnUiThread(this::clearUrlPreview);
        }
    }

    private void setPhotoButtonVisible(boolean visible) {
        CommonHelper.setViewEnabled(ivEmotionPostPhoto, visible);
    }

    private void updateUploadButton(boolean showButton, boolean enabled) {
        if (showButton) {
            CommonHelper.setViewEnabled(tvEmotionPostUpload, enabled);
        }
        CommonHelper.applyTextColor(tvEmotionPostUpload, enabled ? R.color.waCareOrange : R.color.waCare_898989, context);
    }

    private void checkUrlPreview() {
        // Runs on the network executor. A URL found in the text enables upload and fetches a
        // preview; no URL clears any existing preview.
        String url = CommonHelper.extractUrl(emotionContent.getText().toString());

        if (CommonHelper.isNotBlank(url)) {
            setUploadButtonState(true, true);
            showUrlPreview(CommonHelper.fetchLinkPreview(url));
        } else {
            clearUrlPreviewIfNeeded();
        }
    }

    private void onTextChanged(CharSequence text) {
        // Non-empty text turns the button orange without changing its enabled state. A preview
        // lookup starts only when no photo URIs are held and no health article is attached, so
        // links are not previewed alongside photos or an article.
        if (text.toString().length() > 0) {
            setUploadButtonState(false, true);
            boolean shouldCheckUrl = CommonHelper.isNotNull(emotionPresenter)
                    && CommonHelper.isEmptyArray(emotionPresenter.getUris())
                    && CommonHelper.isNull(emotionPresenter.getEmotionModel().getHealthArticleModel());
            if (shouldCheckUrl) {
                Runnable task = this::checkUrlPreview;
                new BackgroundExecutor().networkIO().execute(task);
            }
        } else {
            // Emptied text greys the button and drops any preview.
            setUploadButtonState(false, false);
            clearUrlPreviewIfNeeded();
        }
    }

    private void showUrlPreview(HyperLinkPreviewModel hyperLinkPreviewModel) {
        // A fetched preview is drawn as a link card and stored on the model, so it is sent with
        // the post. A null fetch clears any old card instead.
        if (CommonHelper.isNotNull(hyperLinkPreviewModel)) {
            ViewUtil.addLinkCard(this, llEmotionPostUrlView, context, hyperLinkPreviewModel, true);
            emotionPresenter.getEmotionModel().setHyperLinkPreviewModel(hyperLinkPreviewModel);
            setUploadButtonState(true, true);

        } else {
            clearUrlPreviewIfNeeded();
        }
    }

    private void showPhotos(List<String> photos) {
        // Does nothing until the presenter, the grid and the context exist.
        if (CommonHelper.isNull(emotionPresenter) || CommonHelper.isNull(rvEmotionPostPhoto) || CommonHelper.isNull(context)) {
            return;
        }

        // An empty list hides the grid.
        CommonHelper.setVisibilitySafe(rvEmotionPostPhoto, CommonHelper.isNotEmptyCollection(photos) ? View.VISIBLE : View.GONE);
        // The first batch creates a four-column grid and an adapter that takes this activity as
        // its callback. Later batches are appended to the same adapter.
        if (CommonHelper.isNull(photoAdapter)) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
            rvEmotionPostPhoto.setLayoutManager(mLayoutManager);
            photoAdapter = new FenmeViaPostPhotoAdapter(context, photos, new ArrayList<>(), this);
            rvEmotionPostPhoto.setAdapter(photoAdapter);
        } else {
            photoAdapter.addPhotos(photos, new ArrayList<>());
        }
        // Hides the progress shown when the photos were picked.
        hideProgress();
    }

    private void clearUrlPreview() {
        // The card and the model's preview are cleared together, so a removed preview is not
        // posted.
        llEmotionPostUrlView.removeAllViews();
        emotionPresenter.getEmotionModel().setHyperLinkPreviewModel(null);
    }

    private void showLoading2() {
        pbLoading.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh2() {
        // Clears any link preview.
        clearUrlPreviewIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player and ends the text subscription.
        if (youtubePlayerView != null) youtubePlayerView.release();
        compositeDisposable.dispose();
    }


    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        // The player is kept for the case 20 seek in onActivityResult.
        NullChecks.requireNonNull(youTubePlayer);
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public void onFilesUploaded(List<String> picFileNames, List<String> previewFileNames, List<Uri> errorUrisL, List<String> compressedFilePaths) {
        // Restores the photo and upload buttons disabled in onActivityResult. Only the compressed
        // file paths are passed on to the grid.
        setPhotoButtonVisibleOnUi(true);
        setUploadButtonState(true, true);
        showPhotos(compressedFilePaths);
    }

    @Override
    public void onRefresh() {
        // Hides the photo grid on the UI thread.
        runOnUiThread(this::hidePhotoList);

    }
}
