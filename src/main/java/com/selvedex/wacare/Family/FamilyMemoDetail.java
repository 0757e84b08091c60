/*
 * Shows one family memo together with its reply thread, lets the user post text or media replies,
 * and lets the memo's owner edit or delete it. The memo arrives as JSON in the launching intent
 * and is kept at index 0 of the note list. loadNote replaces everything after index 0 with the
 * server's replies, and the edit and delete paths both read the memo back from index 0. Sending a
 * reply stores the draft in pendingNoteModel and pendingContent first. It then either posts it
 * straight away or uploads the chosen media, and the UploadCallback methods post one reply per
 * uploaded file. Edit results come back through request code 4 and picked media through code 5,
 * and the back paths pass any edit on to the caller.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.NoteContentObjectModel;
import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.family.adapter.NoteBookAdapter;

import app.callback2.UploadCallback;

import emoji.EmojiKeyboardHelper;

import filepicker.FilePickerLauncher;

import io.reactivex.disposables.Disposable;

import network.WaCareApiClient;

import observer.ApiObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemoDetail extends AppCompatActivity implements UploadCallback {

    private LinearLayout toolbarLayout;
    private Gson gson;
    private NoteModel noteModel;
    private WaCareCore core;
    private LayoutInflater inflater;
    private FrameLayout imageLayout2;
    private TextView titleView;
    private ImageView backButton, settingButton, sendButton, photoView, cancelPhotoButton, albumButton;
    private AppCompatImageView emojiButton;
    private EmojiconEditText contentEditText;
    private FrameLayout mediaLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private NoteBookAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Rebuilt on every showMoreMenu call, and the menu's item listeners dismiss it through this
     * field.
     */
    private PopupWindow popupWindow = null;
    /**
     * shareType and noteContent stay null until an edit returns in onActivityResult, and the back
     * paths forward them as extras.
     */
    private String noteId, userName, noteType, deletedItemCount, shareType, noteContent;
    /**
     * Becomes true only after a successful edit result, and it decides whether the back paths set
     * a result for the caller.
     */
    private boolean hasUpdate = false;
    /**
     * Media picked for the next reply; null or empty means the reply is sent as text only.
     */
    private Uri[] mediaUris;
    private SpringView springView;
    private LinearLayout rootView;
    /**
     * Draft reply built by the send button and completed by sendNote, possibly after an upload
     * finishes in between.
     */
    private NoteModel pendingNoteModel;
    /**
     * Raw text of the draft, kept here because the edit box is cleared as soon as sending starts.
     */
    private String pendingContent;
    private Context context;
    private int albumSelectionLimit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object is cast to WaCareCore, which supplies preference keys, the client
        // model, screen info and date helpers.
        core = (WaCareCore) getApplicationContext();

        // 螢幕截圖限制
        SharedPreferences sp = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(),
                MODE_PRIVATE);
        // When the stored screenshot flag is true, FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        boolean b = sp.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (b) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.notebookone);
        context = this;

        gson = new Gson();
        noteModel = new NoteModel();
        // The "noteModel" extra holds only a PayLoadModel in JSON form, so it is placed as the
        // payload of a fresh NoteModel.
        noteModel.setPayLoad(gson.fromJson((getIntent().getStringExtra("noteModel")), NoteModel.PayLoadModel.class));
        noteType = getIntent().getStringExtra("type");
        deletedItemCount = getIntent().getStringExtra("delItemCount");

        noteId = noteModel.getPayLoad().getNoteId();
        // The nickname is preferred and the user name is used only when the nickname is null; the
        // result is sent with reply requests.
        userName = noteModel.getPayLoad().getNickName() == null ? noteModel.getPayLoad().getUserName() : noteModel.getPayLoad().getNickName();

        rootView = findViewById(R.id.root_view);
        emojiButton = findViewById(R.id.iv_memoDetailEmoji);
        backButton = findViewById(R.id.noteBookOneBack);
        titleView = findViewById(R.id.titleNickName);
        titleView.setText(getIntent().getStringExtra("titleNickName"));
        recyclerView = findViewById(R.id.noteBookOneRecyclerView);
        toolbarLayout = findViewById(R.id.notebooknoe_toolbar_linearLayout);
        sendButton = findViewById(R.id.sendNoteMsg);
        contentEditText = findViewById(R.id.noteContentEdText);

        mediaLayout = findViewById(R.id.mseImgLayout);
        cancelPhotoButton = findViewById(R.id.msgCancelPhoto);
        springView = findViewById(R.id.noteBookOneSpringview);

        // Heights are fixed fractions of the screen height, e.g. a 1600 px screen gives a 120 px
        // toolbar (1600*3/40) and a 300 px media strip (1600*3/16).
        toolbarLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
        mediaLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 16;

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        settingButton = findViewById(R.id.myMemoSetting);

        photoView = findViewById(R.id.msgPhoto);
        albumButton = findViewById(R.id.openAlbumPhoto);
        imageLayout2 = findViewById(R.id.mseImgLayout2);
        progressBar = findViewById(R.id.progressBar);

        // Integer arithmetic: a 1080 px wide screen gives 1080*11/48 = 247 px.
        imageLayout2.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 11 / 48;

        EmojiKeyboardHelper emojiKeyboardHelper = new EmojiKeyboardHelper(this, rootView, contentEditText, emojiButton);
        emojiKeyboardHelper.init();

        // The memo itself becomes list entry 0, the position that loadNote preserves and that edit
        // and delete read back.
        noteModel.getNoteList().add(noteModel.getPayLoad());

        adapter = new NoteBookAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setNotes(noteModel);


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only text with no media selected does nothing, while media alone with
                // empty text is still sent.
                if (!contentEditText.getText().toString().trim().equals("") ||
                        (mediaUris != null && mediaUris.length > 0)) {
                    // false shows the spinner and disables the album button until a success, error
                    // or upload callback passes true.
                    setLoading(false);
                    pendingNoteModel = null;
                    // A fresh draft is made for each send. Both user and client IDs are set to the
                    // current client ID, and the type is "TEXT" even when photos are attached.
                    pendingNoteModel = new NoteModel();

                    pendingNoteModel.getPayLoad().setNoteId(noteId);
                    pendingNoteModel.getPayLoad().setClientId(core.getClientModel().getClientID());
                    pendingNoteModel.getPayLoad().setUserId(core.getClientModel().getClientID());
                    pendingNoteModel.getPayLoad().setContentType("TEXT");
                    pendingContent = contentEditText.getText().toString();
                    sendNoteOrUpload();
                    // sendNote reads the text kept in pendingContent, so the field can be
                    // cleared once that text has been captured.
                    contentEditText.setText("");
                }
            }
        });

        // The settings button, the only way to edit or delete, is shown only when the memo's
        // client ID matches the current client.
        if (noteModel.getPayLoad().getClientId().equals(core.getClientModel().getClientID())) {
            settingButton.setVisibility(View.VISIBLE);
        } else {
            settingButton.setVisibility(View.GONE);
        }

        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) scrollToBottom();
            }
        });
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToBottom();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only after an edit. Otherwise the activity finishes without
                // calling setResult.
                if (hasUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("delItemCount", deletedItemCount);
                    intent.putExtra("hasUpdata", hasUpdate);
                    intent.putExtra("updataShareType", shareType);
                    intent.putExtra("updataNoteContent", noteContent);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 5 matches the case in onActivityResult that reads the picked
                // "MEDIA_FILES".
                FilePickerLauncher.launchFilePicker(context, albumSelectionLimit,5,false);
            }
        });

        cancelPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the array makes the next send text-only, because sendNoteOrUpload
                // checks it.
                mediaUris = null;
                mediaLayout.setVisibility(View.GONE);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });


        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits one second before reloading the notes from the server.
                new Handler().postDelayed(() -> refreshNotes(), 1000);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; it only ends the footer animation after one second.
                new Handler().postDelayed(() -> finishLoading(), 1000);
            }

            private void finishLoading() {
                springView.onFinishFreshAndLoad();
            }

            private void refreshNotes() {
                loadNote();
            }
        });
        springView.setHeader(new AliHeader(this, true));
        springView.setFooter(new AliFooter(this, false));

        //一進來先把歷史對話秀出來
        loadNote();
    }


    /**
     * 傳送訊息
     */
    private void sendNote(String photoUrl) {
        // The text and the photo URL (null for a text-only reply) are wrapped in one object, and
        // its JSON string becomes the note content.
        NoteContentObjectModel objectModel = new NoteContentObjectModel();
        objectModel.setContnet(pendingContent);

        objectModel.setPhotoUrl(photoUrl);

        pendingNoteModel.getPayLoad().setNoteContent(gson.toJson(objectModel));

        ApiObserver api = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // A positive status counts as success.
                if (httpResult.getStatus() > 0) {
                    Date date = new Date(System.currentTimeMillis());
                    // The current time is formatted as yyyy/MM/dd HH:mm:ss and then converted by
                    // core to the yyyy-MM-dd'T'HH:mm:ss pattern before it is stored on the draft.
                    pendingNoteModel.getPayLoad().setCreateTime(core.convertTimezoneFormat(core.formatDate(date, "yyyy/MM/dd HH:mm:ss"), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                    mediaUris = null;
                    mediaLayout.setVisibility(View.GONE);
                    // The accepted draft is added to the adapter locally instead of reloading the
                    // whole thread.
                    adapter.addPayLoad(pendingNoteModel);
                    scrollToBottom();
                }
                // The controls are restored whatever the status, and onError does the same.
                setLoading(true);
            }

            @Override
            public void onError(Throwable e) {
                setLoading(true);
            }

            @Override
            public void onComplete() {

            }

        };

        try {
            // Gson serializes the payload, and the string is parsed into a JSONObject because the
            // API client takes one.
            WaCareApiClient.getInstance().addNote(api, new JSONObject(gson.toJson(pendingNoteModel.getPayLoad())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void sendNoteOrUpload() {
        // With media the upload runs first, and this activity, as the UploadCallback, receives
        // onUploadSuccess or onUploadError.
        if (mediaUris != null && mediaUris.length > 0) {
            WaCareCore.uploadImagesWithCallback(this, mediaUris, false);
        } else {
            sendNote(null);
        }

    }

    /**
     * 刪除筆記
     */
    private void deleteNote(String noteId) {
        ApiObserver api = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {

                // On success the caller gets hasUpdate as false and the unchanged delItemCount,
                // and the screen closes. A failing status or error leaves it open.
                if (httpResult.getStatus() > 0) {
                    hasUpdate = false;
                    Intent intent = new Intent();
                    intent.putExtra("delItemCount", deletedItemCount);
                    intent.putExtra("hasUpdata", hasUpdate);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        };

        WaCareApiClient.getInstance().deleteNote(api, noteId);
    }

    /**
     * 讀取留相關
     */
    private void loadNote() {
        ApiObserver api = new ApiObserver<HttpResult<NoteModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NoteModel> noteModelHttpResult) {
                if (noteModelHttpResult.getStatus() > 0) {
                    // subList(1, size).clear() drops old replies but keeps the memo at index 0;
                    // for a list of size 1 it is subList(1,1), which clears nothing.
                    noteModel.getNoteList().subList(1, noteModel.getNoteList().size()).clear();
                    // Replies from the response are appended after the memo, so a refresh replaces
                    // the thread instead of duplicating it.
                    noteModel.getNoteList().addAll(noteModelHttpResult.getData().getCommentList());
                    adapter.setNotes(noteModel);
                    // Ends the pull-to-refresh animation started by the SpringView listener.
                    springView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onError(Throwable e) {
                // TODO: 添加錯誤提示窗
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onComplete() {

            }

        };

        WaCareApiClient.getInstance().getNoteReplies(api, noteId, core.getClientModel().getClientID(), userName, "0", "0");
    }


    private PopupWindow showMoreMenu(View v) {

        try {

            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The menu layout is inflated from the application context and holds the modify and
            // delete entries.
            View popupView = inflater.inflate(R.layout.family_memo_main_greymore, null);
            TextView modifyNote = (TextView) popupView.findViewById(R.id.modifyNote);
            TextView deleteNote = (TextView) popupView.findViewById(R.id.deleteNote);

            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // The popup is a square a quarter of the screen width on each side, e.g. 270 by 270 px
            // on a 1080 px wide screen.
            popupWindow = new PopupWindow(popupView, WaCareMainActivity.screenWidth * 1 / 4, WaCareMainActivity.screenWidth * 1 / 4, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set, even an empty one, so that touches outside the popup
            // can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // A drop-down normally sits below its anchor, and shifting it up by the anchor's
            // height lines its top up with the anchor's top.
            popupWindow.showAsDropDown(v, 0, -v.getHeight());
            popupWindow.update();

            modifyNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(FamilyMemoDetail.this, FamilyMemoPost.class);
                    // The memo at index 0 is sent to the editor in the same JSON form this
                    // activity accepts, and the result returns as request 4.
                    intent.putExtra("noteModel", gson.toJson(adapter.getNotes().getNoteList().get(0)));
                    intent.putExtra("type", noteType);
                    startActivityForResult(intent, 4);
                }
            });

            deleteNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(FamilyMemoDetail.this);
                    builder.setMessage(getResources().getString(R.string.familyMemoDetail_Alert_OKToDeleteNote)).setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.familyMemoDetail_Alert_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.familyMemoDetail_Alert_delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The memo's own ID is read from index 0 of the adapter's
                                    // list, and success closes this screen.
                                    deleteNote(adapter.getNotes().getNoteList().get(0).getNoteId());
                                    popupWindow.dismiss();
                                }
                            });
                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // Button colors can only be set after the dialog is shown, which is
                            // why this runs in the show listener.
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
                        }
                    });
                    // The title is colored with inline HTML, while the buttons are colored through
                    // the show listener.
                    dialog.setTitle(Html.fromHtml("<font color='#F08327'>" + v.getContext().getResources().getString(R.string.familyMemoDetail_Alert_remind) + "</font>"));
                    dialog.show();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return value is the popup just built, or the earlier one (possibly null) if building
        // threw; the click handler ignores it.
        return popupWindow;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the on-screen back button, setting a result only after an edit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (hasUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("delItemCount", deletedItemCount);
                    intent.putExtra("hasUpdata", hasUpdate);
                    intent.putExtra("updataShareType", shareType);
                    intent.putExtra("updataNoteContent", noteContent);
                    setResult(RESULT_OK, intent);
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The argument means "input enabled": true hides the spinner and enables the album button, and
     * false does the reverse.
     */
    private void setLoading(Boolean enabled) {
        progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull(albumButton))
            albumButton.setEnabled(enabled);
    }

    private void scrollToBottom() {
        // A worker thread waits 500 ms so the list and keyboard can settle, then switches to the
        // UI thread to scroll to the last item.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the editor or picker changes nothing.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 4:
                shareType = data.getStringExtra("shareType");
                noteContent = data.getStringExtra("noteContent");

                // The memo at index 0 is updated in place and only that row is redrawn. Setting
                // hasUpdate lets the back paths report the change.
                adapter.getNotes().getNoteList().get(0).setShareType(shareType);
                adapter.getNotes().getNoteList().get(0).setNoteContent(noteContent);
                adapter.notifyItemChanged(0);
                hasUpdate = true;

                break;

            case 5:

                //雲空間
                if (data != null && data.getParcelableArrayListExtra("MEDIA_FILES") != null) {

                    mediaLayout.setVisibility(View.VISIBLE);
                    List<Uri> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
                    mediaUris = null;
                    // Each picked Uri is stored, but the preview is overwritten on every pass, so
                    // three picks fill a length-3 array and show the third.
                    mediaUris = new Uri[mediaFiles.size()];
                    for (int i = 0; i < mediaFiles.size(); i++) {
                        mediaUris[i] = mediaFiles.get(i);
                        photoView.setImageURI(mediaFiles.get(i));
                    }
                }
                break;
        }

    }

    @Override
    public void onUploadError(Exception e) {
        // An upload failure shows a toast and restores the controls; nothing is posted.
        com.selvedex.wacare.CommonUtility.CommonHelper.showToast(this, getResources().getString(R.string.loginRegisterInfoEmail_textView_sendError), 0);
        setLoading(true);
    }

    @Override
    public void onUploadSuccess(UploadTask.TaskSnapshot taskSnapshot, Uri[] mediaUris, String[] downloadPaths, boolean isMainThread) {
        // One reply is posted per uploaded file, each with the same text, e.g. two images lead to
        // two addNote calls.
        for (String downloadPath : downloadPaths) {
            sendNote(downloadPath);
        }
    }
}
