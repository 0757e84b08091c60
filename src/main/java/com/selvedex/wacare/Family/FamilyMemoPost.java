/*
 * Editor that either creates a family or group note or rewrites an existing one, depending on
 * whether the intent carries familyId. In create mode, onCreate stores that id in noteModel's
 * payload as a family or a group id. In edit mode, it loads the payload, and the JSON note content
 * inside it, from the "noteModel" extra. The screen holds the text, the share type and at most one
 * picked photo. The create button uploads the photo, serializes noteContent into the payload, and
 * sends the payload through createFamilyNote or updateNote. A successful reply sets RESULT_OK and
 * finishes. Leaving with unsaved text or a photo asks for confirmation first.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import emoji.EmojiKeyboardHelper;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.NoteContentObjectModel;
import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import filepicker.FilePickerLauncher;

import io.reactivex.disposables.Disposable;

import java.util.List;

import network.WaCareApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemoPost extends AppCompatActivity
{
    private ImageView backButton, photoView, albumButton, permissionButton;
    private TextView createButton, nickNameView;
    private EmojiconEditText contentEdit;
    private LinearLayout titleLayout, footerLayout, contentLayout;
    private ScrollView scrollView;
    private AppCompatImageView emojiButton;


    // JsonObject
    private Gson gson;


    private NoteModel noteModel;
    /**
     * Holds the note text and the photo URL. Before sending, it is serialized to JSON and stored
     * in the payload's noteContent string.
     */
    private NoteContentObjectModel noteContent;
    /**
     * Passed to the file picker as the selection limit, so at most one photo is chosen.
     */
    private int maxPhotoCount = 1;
    private Context context;
    /**
     * The picked photo URIs, null until the picker returns. Any non-empty array counts as unsaved
     * work for the back handlers.
     */
    private Uri[] photos;
    private String type;
    private RelativeLayout rootView;
    private WaCareCore core;


    //-------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 截圖畫面警告
        core = (WaCareCore) getApplicationContext();
        String allSharePerference = core.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences sharePerference = this.getSharedPreferences(allSharePerference, Context.MODE_PRIVATE);
        if (sharePerference.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false))
        {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }


        setContentView(R.layout.notebook_create);
        context = this;

        noteContent = new NoteContentObjectModel();
        noteModel = new NoteModel();


        // 依類型設定 familyId 或 groupId
        type = getIntent().getStringExtra("type");
        // For "family" the extra becomes familyId. For "group" the same "familyId" extra is stored
        // as groupId. Any other type sets neither id.
        switch (type)
        {
            case "family":
                noteModel.getPayLoad().setFamilyId(getIntent().getStringExtra("familyId"));
                break;

            case "group":
                noteModel.getPayLoad().setGroupId(getIntent().getStringExtra("familyId"));
                break;
        }


        // Json
        gson = new Gson();


        //-----------------------------PageCase---------------------------------------
        backButton = findViewById(R.id.noteBookCreateBack);
        titleLayout = findViewById(R.id.titleLayout);
        footerLayout = findViewById(R.id.footerLayout);
        createButton = findViewById(R.id.createNote);
        contentEdit = findViewById(R.id.noteContent);
        permissionButton = findViewById(R.id.notePermission);
        nickNameView = findViewById(R.id.titleNickName);
        photoView = findViewById(R.id.notePhoto);
        albumButton = findViewById(R.id.openAlbumPhoto);
        scrollView = findViewById(R.id.noteContentLayout);
        rootView = findViewById(R.id.root_view);
        emojiButton = findViewById(R.id.iv_memoReplyEmoji);
        contentLayout = findViewById(R.id.ll_noteLayout);


        // 填入Title Nick Name
        nickNameView.setText(getIntent().getStringExtra("familyNickName"));

        EmojiKeyboardHelper emojiKeyboardHelper = new EmojiKeyboardHelper(this, rootView, contentEdit, emojiButton);
        emojiKeyboardHelper.init();


        //-----------------------------SetUI---------------------------------------
        titleLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;


        int screeHeight = core.loadScreenInfo().getScreenHeight();
        // Integer division drops the remainder: 1920 * 648 / 800 = 1555.2, so the minimum height
        // is 1555 px.
        contentLayout.setMinimumHeight(screeHeight * 648 / 800);
        contentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping anywhere in the content area focuses the editor and forces the soft
                // keyboard open, so even a short note can be reached from the whole page.
                contentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                //寫Edittext 的 focus
            }

        });


        //-----------------------------功能---------------------------------------
        // Note create/rewrite
        createButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The text is trimmed before it is stored, so leading and trailing blank lines are
                // not saved.
                noteContent.setContnet(contentEdit.getText().toString().trim());


                // A missing familyId extra marks edit mode, which is the same test onCreate uses
                // to load the existing note.
                if (getIntent().getStringExtra("familyId") == null)
                {
                    updateNote();
                }
                else
                {
                    // Only new notes get the author's client id set as userId. Edits send the
                    // payload as it was loaded.
                    noteModel.getPayLoad().setUserId(core.getClientModel().getClientID());
                    createFamilyNote();
                }

            }
        });


        // Back
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Non-blank text or a picked photo counts as unsaved, so the discard dialog is
                // shown. Otherwise the screen closes at once.
                if (!contentEdit.getText().toString().trim().equals("") ||
                        photos != null && photos.length > 0)
                {
                    showDiscardDialog();
                }
                else
                {
                    finish();
                }
            }
        });


        // Change permission
        permissionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles between PRIVATE (icon eye1) and PUBLIC (icon eye2) and confirms the
                // change with a toast. Any other value matches no case and is left as it is.
                switch (noteModel.getPayLoad().getShareType())
                {
                    case "PRIVATE":
                        noteModel.getPayLoad().setShareType("PUBLIC");
                        permissionButton.setImageResource(R.drawable.eye2);
                        Toast.makeText(FamilyMemoPost.this, getString(R.string.familyMemoDetail_Toast_publicNotebook), Toast.LENGTH_SHORT).show();
                        break;

                    case "PUBLIC":
                        noteModel.getPayLoad().setShareType("PRIVATE");
                        permissionButton.setImageResource(R.drawable.eye1);
                        Toast.makeText(FamilyMemoPost.this, getString(R.string.familyMemoDetail_Toast_privateNotebook), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });


        // Photo
        albumButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 102 is matched in onActivityResult, where the picked URIs are read.
                FilePickerLauncher.launchFilePicker(context, maxPhotoCount, 102, false);
            }
        });


        // 顯示EditNote
        if (getIntent().getStringExtra("familyId") == null)
        {
            // The loaded payload's noteContent is itself a JSON string. It is parsed into
            // noteContent so that the text and the photo URL can be edited separately.
            noteModel.setPayLoad(gson.fromJson(getIntent().getStringExtra("noteModel"), NoteModel.PayLoadModel.class));
            noteContent = gson.fromJson(noteModel.getPayLoad().getNoteContent(), NoteContentObjectModel.class);

            // These cases store back the value already there. Their effect is to show the matching
            // eye icon.
            switch (noteModel.getPayLoad().getShareType())
            {
                case "PRIVATE":
                    noteModel.getPayLoad().setShareType("PRIVATE");
                    permissionButton.setImageResource(R.drawable.eye1);
                    break;

                case "PUBLIC":
                    noteModel.getPayLoad().setShareType("PUBLIC");
                    permissionButton.setImageResource(R.drawable.eye2);
                    break;
            }

            contentEdit.setText(noteContent.getContnet());
            // Puts the cursor at the end of the loaded text.
            contentEdit.setSelection(contentEdit.getText().length());

            // The existing photo is shown only when its URL is non-empty. A note without a photo
            // hides the preview.
            if (noteContent.getPhotoUrl() != null && !noteContent.getPhotoUrl().equals(""))
            {
                photoView.setVisibility(View.VISIBLE);
                WaCareCore.loadImageWithGlide(this, noteContent.getPhotoUrl(), photoView, null);
            }
            else
            {
                photoView.setVisibility(View.GONE);
            }
        }
    }




    //-------------------------------------------------------------------
    private void showDiscardDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) keeps a back press or an outside tap from dismissing the dialog, so
        // the user has to choose to stay or to leave.
        builder.setMessage(getResources().getString(R.string.FamilyMemoPost_Alert_content))
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.FamilyMemoPost_Alert_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.FamilyMemoPost_Alert_exit), new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        // Leaving finishes the screen without saving and without setting a result.
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        // The buttons are coloured in the show listener because the dialog's buttons can only be
        // fetched once it is shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
            }
        });

        //設定dialog的標題與顏色
        String string = "<font color='#F08327'>" + getResources().getString(R.string.FamilyMemoPost_Alert_remind) + "</font>";
        // Html.fromHtml turns the font tag into a coloured span, so the title shows in the orange
        // of the string.
        Spanned body = Html.fromHtml(string);
        alert.setTitle(body);
        alert.show();
    }


    //-------------------------------------------------------------------
    private void updateNote()
    {


        // 上傳圖片
        if (photos != null && photos.length > 0)
        {
            // Each returned URL overwrites the previous one, so noteContent keeps the last URL.
            // With the one-photo limit, that is the picked photo. If no photo was picked, an
            // edited note keeps its existing URL.
            final String[] uploadPhotoUrls = WaCareCore.uploadImages(FamilyMemoPost.this, photos);
            for (String photoUrl : uploadPhotoUrls)
            {
                noteContent.setPhotoUrl(photoUrl);
            }
        }

        // The payload has to carry the content as a JSON string, so it is serialized after the
        // photo URL is settled.
        noteModel.getPayLoad().setNoteContent(gson.toJson(noteContent));


        ApiObserver updateObserver = new ApiObserver<HttpResult>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }


            //-------------------------------------------------------------------
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult value)
            {
                // A positive status hands the new content string and share type back to the caller
                // with RESULT_OK. Any other status shows a toast and keeps the editor open, so
                // nothing is lost.
                if (value.getStatusCode() > 0)
                {
                    //刷新頁面
                    Intent intent = new Intent();
                    Toast.makeText(FamilyMemoPost.this, getString(R.string.familyMemoPost_Alert_modifySuccess), Toast.LENGTH_SHORT).show();
                    intent.putExtra("noteContent", noteModel.getPayLoad().getNoteContent());
                    intent.putExtra("shareType", noteModel.getPayLoad().getShareType());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    Toast.makeText(FamilyMemoPost.this, "Failed to save the note", Toast.LENGTH_SHORT).show();
                }

            }


            //-------------------------------------------------------------------
            @Override
            public void onError(Throwable e)
            {
                Toast.makeText(FamilyMemoPost.this, "Failed to save the note", Toast.LENGTH_SHORT).show();
            }


            //-------------------------------------------------------------------
            @Override
            public void onComplete()
            {

            }
        };

        // The update sends the payload object as it is. Creation below converts it to a JSONObject
        // first.
        WaCareApiClient
                .getInstance()
                .updateNote(updateObserver, noteModel.getPayLoad());
    }


    //-------------------------------------------------------------------
    private void createFamilyNote()
    {

        // 上傳圖片
        if (photos != null && photos.length > 0)
        {
            final String[] uploadPhotoUrls = WaCareCore.uploadImages(FamilyMemoPost.this, photos);
            for (String photoUrl : uploadPhotoUrls)
            {
                noteContent.setPhotoUrl(photoUrl);
            }
        }
        noteModel.getPayLoad().setNoteContent(gson.toJson(noteContent));


        ApiObserver createObserver = new ApiObserver<HttpResult>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }


            //-------------------------------------------------------------------
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult value)
            {
                // On success, an empty RESULT_OK intent is enough, because the list screen reloads
                // everything for request 2. A non-positive status shows nothing and leaves the
                // screen open.
                if (value.getStatusCode() > 0)
                {
                    //刷新頁面
                    Intent intent = new Intent();
                    Toast.makeText(FamilyMemoPost.this, getString(R.string.familyMemoPost_Alert_posted), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }


            //-------------------------------------------------------------------
            @Override
            public void onError(Throwable e)
            {
                Toast.makeText(FamilyMemoPost.this, "Failed to post the note", Toast.LENGTH_SHORT).show();
            }


            //-------------------------------------------------------------------
            @Override
            public void onComplete()
            {

            }
        };

        // The payload goes through Gson and then into a JSONObject. If that conversion throws, the
        // exception is only printed, no request is sent and the editor stays open.
        try
        {
            WaCareApiClient
                    .getInstance()
                    .createNote(createObserver, new JSONObject(gson.toJson(noteModel.getPayLoad())));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    //-------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 102:
                {
                    if (data != null)
                    {
                        // The picker returns its URIs under "MEDIA_FILES". A null list leaves the
                        // previous choice untouched.
                        List<Uri> mMediaSelectionList = data.getParcelableArrayListExtra("MEDIA_FILES");
                        if (mMediaSelectionList != null)
                        {

                            photoView.setVisibility(View.VISIBLE);
                            List<Uri> uriList = data.getParcelableArrayListExtra("MEDIA_FILES");


                            // A new pick replaces the old array entirely rather than adding to it.
                            photos = null;
                            photos = new Uri[uriList.size()];


                            for (int i = 0; i < uriList.size(); i++)
                            {
                                photos[i] = uriList.get(i);
                                // The preview is set once per URI, so it ends on the last one,
                                // which is the only one under the one-photo limit.
                                photoView.setImageURI(uriList.get(i));
                            }
                        }
                    }
                }
            }
        }
    }


    //-------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key with unsaved text or a photo opens the discard dialog instead of closing.
        // Any other back press finishes the screen. The method returns false for every key and
        // never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!contentEdit.getText().toString().trim().equals(""))
            {
                showDiscardDialog();
                return false;
            }
            else if (photos != null && photos.length > 0)
            {
                showDiscardDialog();
                return false;
            }
        }


        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }
}
