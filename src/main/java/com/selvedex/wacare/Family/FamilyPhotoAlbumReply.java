/*
 * Shows one album's or photo's details with its comment thread, and lets the user post a comment
 * made of text, picked images, or both. onCreate parses the item from the intent, builds the
 * views, wires the listeners, then fetches the first page of comments through EmotionApiClient
 * into a MessageBoardAdapter. Three fetch paths share that adapter and the loadMoreFlag gate:
 * loadMessages replaces the thread and scrolls to the bottom, loadOlderMessages prepends a page
 * when the scroll view reaches its end, and reloadMessages reloads after the show-more row is
 * tapped. selectedImageUris carries picked images from onActivityResult through the send button
 * into sendMessage.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import app.emotion.EmotionApiClient;
import app.family.adapter.MessageBoardAdapter;
import app.family3.SpaceItemDecoration;
import app.rx.bind.TextViewTextChanges;
import emoji.EmojiKeyboardHelper;
import observer.ApiObserver;
import filepicker.FilePickerLauncher;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FamilyPhotoAlbumReply extends AppCompatActivity {
    private Context context;
    private WaCareCore appCore;

    private LinearLayout rootView;
    private TextView albumNameView;
    private TextView albumContentView;
    private TextView leaveMessageCountView;
    private FrameLayout albumTitleLayout;
    private EmojiconEditText contentEditText;
    private ImageView sendButton;
    private ImageView backButton;
    private RecyclerView messageBoardView;
    private NestedScrollView scrollView;
    private FrameLayout showMoreLayout;
    private FrameLayout messageBoardTitleLayout;
    private ProgressBar showMoreProgressBar;
    private ImageView openAlbumPhotoButton;
    private ImageView messagePhoto;
    private ImageView cancelPhotoButton;
    private AppCompatImageView emojiButton;
    private FrameLayout photoLayout;
    private FrameLayout photoLayout2;

    /**
     * Page size sent with every comment request; a reply shorter than this is treated as the end
     * of the thread, and pageSize * 3 = 30 items is the threshold for showing the show-more row
     * and for re-enabling scroll loading after a reload.
     */
    private int pageSize = 10;
    private LinearLayoutManager reverseLayoutManager;
    private RecyclerView.LayoutManager layoutManager;
    private MessageBoardAdapter commentAdapter;
    /**
     * Gate for scroll-triggered loading: 0 lets reaching the bottom start loadOlderMessages, 1
     * blocks it; it is set to 1 before the request so repeated scroll events at the bottom do not
     * start several requests.
     */
    private int loadMoreFlag = 0;
    private Gson gson;
    private MyAlbumPayLoad albumPayload;
    /**
     * Media type passed unchanged to the file picker.
     */
    private int mediaType = 1;
    /**
     * Images picked for the next comment; null when none are selected, and checked alongside the
     * text to decide whether sending is allowed.
     */
    private android.net.Uri[] selectedImageUris;
    /**
     * Handles the picker result for request code 5, the code passed to FilePickerLauncher; a
     * result other than RESULT_OK, any other request code, or a missing MEDIA_FILES list is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5:
                if (data != null && data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                    photoLayout.setVisibility(View.VISIBLE);
                    List<android.net.Uri> photoUris = data.getParcelableArrayListExtra("MEDIA_FILES");
                    selectedImageUris = null;
                    selectedImageUris = new android.net.Uri[photoUris.size()];
                    // Copies the picked URIs into a fresh array; the preview is set for each in
                    // turn, so it ends up showing the last one, e.g. three picks leave the third
                    // on screen.
                    for(int i =0;i<photoUris.size();i++) {
                        selectedImageUris[i] = photoUris.get(i);
                        messagePhoto.setImageURI(photoUris.get(i));
                    }
                    // Same rule as updateSendButton, rerun here because picking images changes the
                    // condition without any text change.
                    CommonHelper.setVisibilitySafe(sendButton, (CommonHelper.isNotBlank(String.valueOf(contentEditText.getText())) || CommonHelper.isNotEmptyArray(selectedImageUris)) ? View.VISIBLE : View.INVISIBLE);
                }
                break;
        }
    }
    /**
     * Order matters: readIntentExtras must run before initViews and showAlbumInfo, which both read
     * albumPayload, and the first comment fetch runs last once the adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), 0);
        boolean isOpenScreenshot = sp.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(),false);
        // When the stored screenshot preference is true, FLAG_SECURE blocks screenshots and hides
        // the window content on non-secure displays.
        if (isOpenScreenshot) {
            getWindow().setFlags(LayoutParams.FLAG_SECURE,LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_photo_album_reply);
        context = this;
        readIntentExtras();
        initViews();
        bindListeners();
        showAlbumInfo();
        loadMessages(null);
    }

    /**
     * Rebuilds the item from the JSON in the albumItem extra and sets its service name from
     * fromView: Photo for FROM_PHOTO_PHOTO, Album for FROM_PHOTO_ALBUM; any other value keeps the
     * name parsed from JSON. That service name is sent with every comment request.
     */
    private void readIntentExtras() {
        gson = new Gson();
        this.albumPayload = gson.fromJson(getIntent().getStringExtra("albumItem"), MyAlbumPayLoad.class);
        if (getIntent().getStringExtra("fromView").equals("FROM_PHOTO_PHOTO")) {
            this.albumPayload.setServiceName("Photo");
        } else if (getIntent().getStringExtra("fromView").equals("FROM_PHOTO_ALBUM")) {
            this.albumPayload.setServiceName("Album");
        }
    }

    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        albumNameView = (TextView) findViewById(R.id.familyPhotoAlbumReplyName);
        albumContentView = (TextView) findViewById(R.id.albumContent);
        messageBoardTitleLayout = (FrameLayout) findViewById(R.id.messageBoardTitleLayout);
        messageBoardView = (RecyclerView) findViewById(R.id.albumReplyMessageBoard);
        backButton = (ImageView) findViewById(R.id.familyPhotoAlbumReplyBack);
        openAlbumPhotoButton = (ImageView) findViewById(R.id.openAlbumPhoto);
        leaveMessageCountView = (TextView) findViewById(R.id.leaveMessageCount);
        albumTitleLayout = (FrameLayout) findViewById(R.id.familyPhotoAlbumReplyTitleLayout);
        showMoreLayout = (FrameLayout) findViewById(R.id.showMoreleaveMessage);
        scrollView = (NestedScrollView) findViewById(R.id.recyclerViewNestedScrollView);
        contentEditText = (EmojiconEditText) findViewById(R.id.albumContentEdText);
        sendButton = (ImageView) findViewById(R.id.sendAlbumMsg);
        showMoreProgressBar = (ProgressBar) findViewById(R.id.showMoreleaveMessageProgressBar);
        photoLayout = (FrameLayout) findViewById(R.id.mseImgLayout);
        photoLayout2 = (FrameLayout) findViewById(R.id.mseImgLayout2);
        messagePhoto = (ImageView) findViewById(R.id.msgPhoto);
        cancelPhotoButton = (ImageView) findViewById(R.id.msgCancelPhoto);
        emojiButton = findViewById(R.id.iv_photoReplyEmoji);

        // Sizes are screen fractions with integer division: on a 1080x1920 screen the photo
        // preview is 1920*3/16 = 360 px tall and 1080*11/48 = 247 px wide, and each title or
        // show-more row is 1920*3/40 = 144 px tall.
        photoLayout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight()*3/16;
        photoLayout2.getLayoutParams().width = appCore.loadScreenInfo().getScreenWidth()*11/48;
        albumTitleLayout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight()*3/40;
        messageBoardTitleLayout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight()*3/40;
        showMoreLayout.getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight()*3/40;
        reverseLayoutManager= new LinearLayoutManager(this);
        reverseLayoutManager.setOrientation(reverseLayoutManager.HORIZONTAL);
        reverseLayoutManager.setReverseLayout(true);
        layoutManager = new LinearLayoutManager(this);
        messageBoardView.setLayoutManager(layoutManager);
        // The comment list is reset to empty before it is handed to the adapter, so the thread
        // shown comes only from the fetches.
        albumPayload.setCommentList(new ArrayList<>());
        commentAdapter = new MessageBoardAdapter(this,albumPayload.getCommentList(),pageSize);
        messageBoardView.setAdapter(commentAdapter);
        messageBoardView.setHasFixedSize(false);
        messageBoardView.addItemDecoration(new SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0, true));
        // With nested scrolling off, the surrounding NestedScrollView scrolls the whole page,
        // which is what the bottom-detection listener measures.
        messageBoardView.setNestedScrollingEnabled(false);
        EmojiKeyboardHelper helper = new EmojiKeyboardHelper(this, rootView, contentEditText, emojiButton);
        helper.init();
    }

    /**
     * Must run after initViews, since every listener uses views found there.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each text change reruns updateSendButton, so the send button shows only while there is
        // non-blank text or a picked image.
        CommonHelper.disposeSafely(
                TextViewTextChanges.textChanges(contentEditText)
                        .subscribeOn(RxSchedulers.mainThread())
                        .subscribe(s -> updateSendButton(s))
        );

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when the trimmed text is non-empty or at least one image is picked;
                // the album row key is used as both service id and object row key. The box is
                // cleared after sendMessage, which has already saved the text so it can be put
                // back on failure.
                if (!contentEditText.getText().toString().trim().equals("") || (selectedImageUris != null && selectedImageUris.length>0)) {
                    LeaveMessageModel leaveMessageModel = new LeaveMessageModel();
                    leaveMessageModel.setContent(contentEditText.getText().toString());
                    leaveMessageModel.setOwnerId(appCore.getClientModel().getClientID());
                    leaveMessageModel.setServiceId(albumPayload.getRowKey());
                    leaveMessageModel.setObjRowKey(albumPayload.getRowKey());
                    leaveMessageModel.setServiceName(albumPayload.getServiceName());
                    sendMessage(leaveMessageModel);
                    contentEditText.setText("");
                }
            }
        });
        showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is hidden again by reloadMessages in both its success and error
                // callbacks.
                showMoreProgressBar.setVisibility(View.VISIBLE);
                reloadMessages();
            }
        });
        openAlbumPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilePickerLauncher.launchFilePicker(context, mediaType, 5, false);
            }
        });
        cancelPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedImageUris = null;
                photoLayout.setVisibility(View.GONE);
            }
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // on scroll change we are checking when users scroll as bottom.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // The bottom is reached when scrollY equals content height minus viewport height,
                // e.g. 2400 - 1800 = 600; the flag then blocks further triggers until a reply
                // resets it.
                if(loadMoreFlag==0) {
                    loadMoreFlag = 1;
                    loadOlderMessages();
                }
            }
        });
    }

    /**
     * Fetches an older page and prepends it. If the adapter returns an empty previous row key it
     * falls back to a full loadMessages(null); otherwise it asks for pageSize comments using the
     * top row key and that previous key. A full page re-opens scroll loading, a short page keeps
     * it closed, and an error re-opens it so scrolling again retries.
     */
    private void loadOlderMessages() {
        ApiObserver<HttpResult<LeaveMessageModel>> result = new ApiObserver<HttpResult<LeaveMessageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<LeaveMessageModel> leaveMessageModelHttpResult) {
                commentAdapter.prependComments(leaveMessageModelHttpResult.getPayLoad().getComments());
                if(leaveMessageModelHttpResult.getPayLoad().getComments().size() >= pageSize) {
                    loadMoreFlag = 0;
                } else {
                    loadMoreFlag = 1;
                }
                // Once the adapter holds pageSize * 3 = 30 items or more, the show-more row is
                // shown; below that its visibility is left unchanged.
                if (commentAdapter.getItemCount() >= pageSize*3) {
                    showMoreLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadMoreFlag = 0;
            }

            @Override
            public void onComplete() {

            }
        };
        String previousRowKey = commentAdapter.popPreviousRowKey();
        if (previousRowKey.equals("")) loadMessages(null);
        else EmotionApiClient.getInstance().getCommentList(result, pageSize, albumPayload.getServiceName(), commentAdapter.getTopRowKey(), previousRowKey, true, albumPayload.getRowKey());
    }

    /**
     * Reloads through getCommentListAfter using the adapter's bottom and first row keys, and
     * replaces the adapter's contents. A reply shorter than pageSize hides the show-more row and a
     * full one keeps it; with 30 or more items scroll loading is re-enabled.
     */
    private void reloadMessages() {
        ApiObserver<HttpResult<LeaveMessageModel>> result = new ApiObserver<HttpResult<LeaveMessageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<LeaveMessageModel> leaveMessageModelHttpResult) {
                commentAdapter.setComments(leaveMessageModelHttpResult.getPayLoad().getComments(),null,false);
                if(leaveMessageModelHttpResult.getPayLoad().getComments().size() < pageSize) {
                    showMoreLayout.setVisibility(View.GONE);
                }else {
                    showMoreLayout.setVisibility(View.VISIBLE);
                }
                if (commentAdapter.getItemCount() >= pageSize*3) {
                    loadMoreFlag = 0;
                }
                showMoreProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                showMoreProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().getCommentListAfter(result,pageSize, albumPayload.getServiceName(), commentAdapter.getBottomRowKey(), commentAdapter.getFirstRowKey(), albumPayload.getRowKey());
    }

    /**
     * Fetches the first page for this item and replaces the thread, passing leaveMessage through
     * to the adapter: null on first load, the sent comment after posting. A reply shorter than
     * pageSize means no older comments, so show-more is hidden and the flag set to 1 to stop
     * scroll loading. An error leaves list and flag as they were.
     */
    private void loadMessages(LeaveMessageModel leaveMessage) {
        ApiObserver<HttpResult<LeaveMessageModel>> result = new ApiObserver<HttpResult<LeaveMessageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<LeaveMessageModel> leaveMessageModelHttpResult) {
                commentAdapter.setComments(leaveMessageModelHttpResult.getPayLoad().getComments(),leaveMessage,true);
                if(leaveMessageModelHttpResult.getPayLoad().getComments().size() < pageSize) {
                    showMoreLayout.setVisibility(View.GONE);
                    loadMoreFlag = 1;
                }else {
                    showMoreLayout.setVisibility(View.VISIBLE);
                }
                // The scroll is posted so it runs after the new rows are laid out; scrolling at
                // once would use the old content height and stop short of the newest comment.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(scrollView.FOCUS_DOWN);
                        contentEditText.requestFocus();
                    }
                });
            }

           @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().getCommentListByService(result, pageSize, albumPayload.getServiceName(), albumPayload.getRowKey(), false);
    }

    /**
     * Posts one comment. Picked images are first passed to WaCareCore.uploadImages and the
     * returned strings attached as the photo list; the picker state is then cleared and addComment
     * is called.
     */
    private void sendMessage(LeaveMessageModel leaveMessageModel) {
        if (selectedImageUris != null && selectedImageUris.length>0) {
            List<String> fileDetails = Arrays.asList(WaCareCore.uploadImages(FamilyPhotoAlbumReply.this, selectedImageUris));
            leaveMessageModel.setPhotoList(fileDetails);
        }
        // The selection is cleared before the request and put back if the request fails.
        final android.net.Uri[] sentImageUris = selectedImageUris;
        final String sentText = contentEditText.getText().toString();
        selectedImageUris = null;
        photoLayout.setVisibility(View.GONE);
        ApiObserver<HttpResult> result = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only status code 1 refreshes the thread with the sent comment; other codes leave
                // the thread unchanged and do not restore the cleared input.
                if (httpResult.getStatusCode() == 1) {
                    loadMessages(leaveMessageModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The URIs are restored before the text, so if setText triggers the text-change
                // handler it already sees the images when deciding on the send button.
                selectedImageUris = sentImageUris;
                if (sentImageUris != null) photoLayout.setVisibility(View.VISIBLE);
                contentEditText.setText(sentText);
            }

            @Override
            public void onComplete() {

            }
        };
        EmotionApiClient.getInstance().addComment(result, leaveMessageModel, false);
    }

    /**
     * Fills the header: the album name always, the memo only when it has non-blank text, otherwise
     * the memo view is hidden.
     */
    private void showAlbumInfo() {
        albumNameView.setText(albumPayload.getAlbumName());
        if (albumPayload.getMemo() == null || albumPayload.getMemo().trim().length() == 0) {
            albumContentView.setVisibility(View.GONE);
        } else {
            albumContentView.setText(albumPayload.getMemo());
        }
        updateLeaveMessageCount();
    }

    /**
     * The count is compared as the string "0": zero shows the plain leave-message label, any other
     * value such as "12" is formatted into the plural label.
     */
    private void updateLeaveMessageCount() {
        if (albumPayload.getCount().equals("0")) {
            leaveMessageCountView.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessage));
        } else {
            leaveMessageCountView.setText(getResources().getString(R.string.MyEmotion_Text_leaveMessagelural, albumPayload.getCount()));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the input row does not shift when it
     * appears.
     */
    private void updateSendButton(CharSequence cs){
        CommonHelper.setVisibilitySafe(sendButton, (CommonHelper.isNotBlank(String.valueOf(cs)) || CommonHelper.isNotEmptyArray(selectedImageUris)) ? View.VISIBLE : View.INVISIBLE);
    }
}
