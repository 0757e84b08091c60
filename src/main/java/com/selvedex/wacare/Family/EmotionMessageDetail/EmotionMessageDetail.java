/*
 * Shows one emotion post with its comment board and a composer for new comments. The post arrives
 * as Gson JSON in the intent, or the presenter fetches it by id and returns it through
 * showEmotion. Presenter callbacks (showEmotion, showCommentList, appendCommentList, showLoading,
 * showMessage) post their view work with runOnUiThread. Typed text is watched so a link preview
 * can be fetched off the UI thread and kept for the next send. The send button hands text,
 * preview, AI-reply flag and replied-to content to the presenter, then resets the composer.
 * onCreate must bind views, build the presenter and header, read extras, then attach listeners, in
 * that order.
 */
package com.selvedex.wacare.Family.EmotionMessageDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.Comment;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.Family.Model.ShowEmotionViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

import app.db.friend.FamilyFriendDao;
import app.emotion2.EmotionDeleteCallback;
import app.emotion2.Refreshable;
import app.emotion2.ViewUtil;
import app.family3.SpaceItemDecoration;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;
import emoji.EmojiKeyboardHelper;
import family.post.FamilyPostView;
import filepicker.FilePickerLauncher;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

import org.jetbrains.annotations.NotNull;
import io.reactivex.schedulers.Schedulers;
import app.rx.bind.TextViewTextChanges;

public class EmotionMessageDetail extends AppCompatActivity implements FamilyPostView,
        PlayerReadyCallback, Refreshable,
        EmotionDeleteCallback, EmotionMessageAdapter.CommentActionListener {


    private String TAG = "EmotionMessageDetail";


    private Context context;
    private EmotionMessageAdapter commentAdapter;


    private WaCareCore appCore;


    private EmotionMessageDetailPresenter presenter;


    /**
     * Passed as an argument to FilePickerLauncher; nothing in this class changes it.
     */
    private int page = 1;
    /**
     * List index taken from the "position" extra (0 if absent) and passed to
     * ViewUtil.bindEmotionView.
     */
    private int position = 0;
    /**
     * Shared by presenter and adapter; a returned page shorter than this hides "show more", e.g. 7
     * comments < 10 hides it, 10 shows it.
     */
    private int pageSize = 10;
    private String nickName;
    /**
     * Stays null until onPlayerReady; while null, a start-time result (request 20) is ignored.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Preview for the text currently typed; sent with the message and dropped on empty text, after
     * sending, or when a photo is shown.
     */
    private HyperLinkPreviewModel linkPreview;
    /**
     * Text of the comment being replied to, set by onReplyComment and cleared by sending or by
     * clicking the AI-reply checkbox.
     */
    private String replyContent = "";

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.emotionDetailBack)
    ImageView emotionDetailBack;
    @BindView(R.id.emotionDetailNickName)
    TextView emotionDetailNickName;
    @BindView(R.id.openAlbumPhoto)
    AppCompatImageView openAlbumPhoto;
    @BindView(R.id.emotionContentEdText)
    EmojiconEditText emotionContentEdText;
    @BindView(R.id.sendEmotionMsg)
    AppCompatImageView sendEmotionMsg;
    @BindView(R.id.ll_chatMessage)
    LinearLayout llChatMessage;
    @BindView(R.id.emotionMessageBoard)
    RecyclerView emotionMessageBoard;

    @BindView(R.id.pb_emotionDetail)
    ProgressBar pbEmotionDetail;
    @BindView(R.id.msgPhoto)
    ImageView msgPhoto;
    @BindView(R.id.msgCancelPhoto)
    ImageView msgCancelPhoto;
    @BindView(R.id.mseImgLayout2)
    FrameLayout mseImgLayout2;
    @BindView(R.id.mseImgLayout)
    FrameLayout mseImgLayout;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;

    @BindView(R.id.iv_emotionDetailEmoji)
    AppCompatImageView ivEmotionDetailEmoji;
    @BindView(R.id.ll_externalLinkView)
    LinearLayout llExternalLinkView;
    @BindView(R.id.isAllAiReply)
    AppCompatCheckBox isAllAiReply;

    /**
     * Post header built once in initViews and handed to the comment adapter, so it scrolls with
     * the comments.
     */
    private ShowEmotionViewHolder emotionViewHolder;
    private View emotionItemView;
    private FamilyFriendDao familyFriendDao;


    /**
     * Needs the bound views, so it runs after ButterKnife.bind; it creates the presenter and
     * header that readIntentExtras and setListeners use.
     */
    private void initViews() {
        this.context = this;
        this.familyFriendDao = FamilyFriendDataBase.getInstance(getApplicationContext()).getFamilyFriendDao();
        this.presenter = new EmotionMessageDetailPresenter(this, new EmotionMessageInteractor()
                , context, pageSize);
        EmojiKeyboardHelper helper = new EmojiKeyboardHelper(this, rootView, emotionContentEdText, ivEmotionDetailEmoji);
        helper.init();


        ViewGroup.LayoutParams params2 = fraToolbar.getLayoutParams();
        // Integer sizes from screen height, multiplied before dividing: a 1600 px screen gives a
        // 120 px toolbar.
        params2.height = appCore.loadScreenInfo().getScreenHeight() * 60 / 800;

        ViewGroup.LayoutParams lp5 = mseImgLayout.getLayoutParams();
        // 3/16 of screen height, e.g. 1600 px gives 300 px.
        lp5.height = appCore.loadScreenInfo().getScreenHeight() * 3 / 16;

        ViewGroup.LayoutParams lp6 = mseImgLayout2.getLayoutParams();
        // 11/48 of screen width, e.g. 960 px gives 220 px.
        lp6.width = appCore.loadScreenInfo().getScreenWidth() * 11 / 48;
        emotionItemView = getLayoutInflater().inflate(R.layout.my_emotion_item, null);
        emotionViewHolder = new ShowEmotionViewHolder(emotionItemView, appCore);
        emotionItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * nickName is set only for a non-empty extra and otherwise stays null. With a JSON model the
     * post is bound at once; otherwise it binds only after the presenter fetches it by affect id.
     * With neither extra, nothing is bound.
     */
    private void readIntentExtras() {
        if (appCore.isNotEmpty(getIntent().getStringExtra("nickName"))) {
            nickName = getIntent().getStringExtra("nickName");
        }
        position = getIntent().getIntExtra("position", 0);
        if (getIntent().getStringExtra("emotionModel") != null) {
            EmotionModel model = new Gson().fromJson(getIntent().getStringExtra("emotionModel"), EmotionModel.class);
            // The presenter gets the model before binding, because binding starts
            // loadLeaveMessages, which works from it.
            presenter.setEmotionModel(model);
            bindEmotion(model);
        } else {
            if (appCore.isNotEmpty(getIntent().getStringExtra(appCore.getExtraTagModel().getAffectIdTag())))
                presenter.requestAffectContent(getIntent().getStringExtra(appCore.getExtraTagModel().getAffectIdTag()));
        }
    }

    /**
     * Runs on the UI thread both from onCreate and through showEmotion; each call builds a new
     * comment adapter.
     */
    private void bindEmotion(EmotionModel model) {
        emotionDetailNickName.setText(getResources().getString(R.string.careNote_textView_navigationBarTitles, nickName));
        ViewUtil.bindEmotionView(emotionViewHolder, model, context, familyFriendDao, appCore, this, this, this, position, true, getLifecycle(), this);
        setupCommentBoard(model);
    }

    @Override
    public void onRefresh2() {
        clearLinkPreviewIfShown();
    }

    /**
     * runOnUiThread lets callers on any thread clear the preview views.
     */
    private void clearLinkPreviewIfShown() {
        if (CommonHelper.isNotNull(llExternalLinkView)) {
            runOnUiThread(this::clearLinkPreview);
        }
    }

    /**
     * Runs on a BackgroundExecutor thread, so fetchLinkPreview never blocks the UI; only the view
     * update is posted back.
     */
    private void loadLinkPreview(CharSequence charSequence) {
        String text = String.valueOf(charSequence);
        String url = CommonHelper.extractUrl(text);
        if (CommonHelper.isNotBlank(url)) {
            HyperLinkPreviewModel preview = CommonHelper.fetchLinkPreview(url);
            if (CommonHelper.isNotNull(preview)) {
                runOnUiThread(() -> {
                    // A result is kept only if the text has not changed while it was fetched.
                    if (text.equals(emotionContentEdText.getText().toString())) {
                        linkPreview = preview;
                        ViewUtil.showLeftImageLinkAsync(this, llExternalLinkView, context, preview, true);
                    }
                });
            }
        }
    }

    /**
     * Touches views, so it must run on the UI thread.
     */
    private void clearLinkPreview() {
        llExternalLinkView.removeAllViews();
        linkPreview = null;
    }

    private void setListeners() {
        emotionDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendEmotionMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends when trimmed text is non-empty or at least one photo is selected; "   "
                // with no photo does nothing.
                if (!emotionContentEdText.getText().toString().trim().equals("") || (presenter.getUris() != null && presenter.getUris().length > 0)) {
                    // Arguments are read here before the fields are reset below, so the next
                    // message starts with no reply content, no AI flag and no preview.
                    presenter.submitLeaveMessage(emotionContentEdText.getText().toString().trim(), linkPreview, isAllAiReply.isChecked(), replyContent);
                    emotionContentEdText.setText("");
                    replyContent = "";
                    isAllAiReply.setChecked(false);
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(emotionContentEdText.getWindowToken(), 0);
                    clearLinkPreviewIfShown();
                }
            }
        });
        emotionViewHolder.getShowMoreleaveMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shown here is hidden again by showCommentList.
                emotionViewHolder.getShowMoreleaveMessageProgressBar().setVisibility(View.VISIBLE);
                // The adapter's last and first row keys bound the next page; commentAdapter exists
                // only once bindEmotion has run.
                presenter.loadAfterLeaveMessages(commentAdapter.getLastRowKey(), commentAdapter.getFirstRowKey());
            }
        });
        openAlbumPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePickerLauncher.launchFilePicker(context, page, 5, false);
            }
        });
        msgCancelPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URIs left, onTextChanged fetches link previews again.
                presenter.setUris(null);
                mseImgLayout.setVisibility(View.GONE);
            }
        });

        // Each text change reaches onTextChanged; the subscription is handed to
        // CommonHelper.disposeSafely.
        CommonHelper.disposeSafely(TextViewTextChanges.textChanges(emotionContentEdText)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onTextChanged));
        // Any click, checking or unchecking, forgets a pending reply; setChecked in onReplyComment
        // does not fire this listener.
        isAllAiReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContent = "";
            }
        });

    }

    /**
     * Non-empty text with no photo starts a preview fetch; empty text only drops the stored
     * preview.
     */
    private void onTextChanged(CharSequence charSequence) {
        if (charSequence.toString().length() > 0) {
            // Link previews are only fetched while no photo is attached
            if (CommonHelper.isNotNull(presenter) && CommonHelper.isEmptyArray(presenter.getUris())) {
                Runnable loadPreviewRunnable = () -> loadLinkPreview(charSequence);
                // Each change queues its own fetch, so an older one may finish last;
                // loadLinkPreview drops results whose text no longer matches the field.
                new BackgroundExecutor().getExecutor().execute(loadPreviewRunnable);
            }
        } else {
            linkPreview = null;
        }
    }

    /**
     * The model's comment list is replaced with an empty one, so the adapter starts empty and
     * loadLeaveMessages(null) fills it through the presenter callbacks.
     */
    private void setupCommentBoard(EmotionModel model) {
        emotionMessageBoard.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        emotionMessageBoard.setLayoutManager(layoutManager);
        model.setCommentList(new ArrayList<>());
        commentAdapter = new EmotionMessageAdapter(this, Optional.ofNullable(model).
                map(EmotionModel::getCommentList).
                orElse(new ArrayList<>())
                , pageSize, emotionItemView, this,
                appCore.getClientModel().getClientID(),
                appCore.getClientModel().getClientID().equals(model.getCreatorId()));
        emotionMessageBoard.setAdapter(commentAdapter);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0);
        emotionMessageBoard.addItemDecoration(itemDecoration);

        presenter.loadLeaveMessages(null);
    }

    @Override
    public void showImage(Uri uri) {
        msgPhoto.setImageURI(uri);
        clearLinkPreviewIfShown();
    }

    @Override
    public void showEmotion(EmotionModel emotion) {
        // The thread only posts to the UI thread, where bindEmotion runs.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> bindEmotion(emotion));
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Photos picked from the album
            case 5:
                if (data != null) {
                    List<Uri> photoPaths = data.getParcelableArrayListExtra("MEDIA_FILES");
                    if (photoPaths != null) {
                        mseImgLayout.setVisibility(View.VISIBLE);
                        // Reads the MEDIA_FILES list from the intent a second time and hands it to
                        // the presenter.
                        presenter.setSelectedUris(data.getParcelableArrayListExtra("MEDIA_FILES"));
                    }
                }
                break;
            // Video start time picked for the YouTube player
            case 20:
                // Milliseconds to seconds as a float, e.g. 90500 becomes 90.5; a missing extra
                // gives 0.
                float playTime = data.getIntExtra(appCore.getExtraTagModel().getTimeMillis(), 0) / 1000f;
                String vid = data.getStringExtra(appCore.getExtraTagModel().getPathName());
                if (CommonHelper.isNotNull(youTubePlayer) && CommonHelper.isNotBlank(vid)) {
                    ArticleVideoLoader loader = new ArticleVideoLoader();
                    loader.loadVideoAtTime(youTubePlayer, vid, playTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void appendCommentList(List<Comment> comment) {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    int commentCount = presenter.getCommentCount();
                    emotionViewHolder.getLeaveMessageCount()
                            .setText(getResources().
                                    getString(R.string.careNoteDetail_textView_leaveMessage,
                                            commentCount == 0 ? "" : String.valueOf(presenter.getCommentCount())
                                    ));
                    commentAdapter.updateCommentList(comment, true);
                    if (comment.size() < pageSize) {
                        emotionViewHolder.getShowMoreleaveMessage().setVisibility(View.GONE);

                    } else
                        emotionViewHolder.getShowMoreleaveMessage().setVisibility(View.VISIBLE);
                    if (comment.size() > 0) {
                        // Scrolls to adapter position comment.size() - 1, e.g. 9 for a page of 10.
                        emotionMessageBoard.scrollToPosition(comment.size() - 1);
                    }
                });
            }
        }.start();
    }

    /**
     * Returns the position to the caller with RESULT_OK before closing.
     */
    private void finishWithPosition(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showCommentList(List<Comment> comment) {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    commentAdapter.updateCommentList(comment, false);
                    if (comment.size() < pageSize) {
                        emotionViewHolder.getShowMoreleaveMessage().setVisibility(View.GONE);
                    } else
                        emotionViewHolder.getShowMoreleaveMessage().setVisibility(View.VISIBLE);
                    emotionViewHolder.getShowMoreleaveMessageProgressBar().setVisibility(View.GONE);
                });
            }
        }.start();
    }

    @Override
    public void showLoading() {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> pbEmotionDetail.setVisibility(View.VISIBLE));
            }
        }.start();
    }

    /**
     * Touches a view directly without runOnUiThread, so it must be called on the UI thread.
     */
    @Override
    public void showEmpty() {
        mseImgLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> pbEmotionDetail.setVisibility(View.GONE));
            }
        }.start();
    }

    @Override
    public void showMessage(String str) {
        new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(() -> {
                    pbEmotionDetail.setVisibility(View.GONE);
                    if (appCore.isNotEmpty(str)) {
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences setting = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // When the stored setting is true, FLAG_SECURE is set before the content is shown, which
        // blocks screenshots and screen recording of this window.
        if (setting.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_emotion_message_detail);
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
        setListeners();
    }

    /**
     * Stores the player so a start-time result (request 20) can seek it.
     */
    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        NullChecks.requireNonNull(youTubePlayer);
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public void onReplyComment(Comment comment) {
        emotionContentEdText.requestFocus();
        replyContent = comment.getContent();
        isAllAiReply.setChecked(true);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(emotionContentEdText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onEmotionDeleted(int position, String emotionId) {
        // Finishes on the UI thread, returning the deleted post's position; emotionId is not used
        // here.
        runOnUiThread(() -> finishWithPosition(position));
    }
}
