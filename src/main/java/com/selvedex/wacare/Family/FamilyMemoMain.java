/*
 * Shows the notes of one family or group as a list and keeps that list current. onCreate reads
 * familyId, familyNickName and type from the intent and builds the adapter around a shared
 * NoteModel. It then loads once by type: "group" goes to loadGroupMemos and "family" goes to
 * loadFamilyMemos. Both loaders fill noteModel from the server reply, hand it to the adapter and
 * show or hide the empty-note view. The same loaders run again on pull-to-refresh and when the
 * post screen returns RESULT_OK for request 2. Each request's subscription goes into disposables,
 * which onDestroy disposes.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.FamilyMemoAdapter;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import network.WaCareApiClient;

public class FamilyMemoMain extends AppCompatActivity
{
    /**
     * type picks which API serves the notes. Only "group" and "family" match a case in the
     * switches below, so any other value loads nothing. familyId is sent as the id to both the
     * group and the family API.
     */
    private String familyId, familyNickName, type;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView penImage, backImage;
    private TextView nickNameView, noNoteView;
    private FamilyMemoAdapter adapter;
    /**
     * The one NoteModel shared with the adapter. The loaders replace its note list in place and
     * then pass the same object back to the adapter.
     */
    private NoteModel noteModel;
    private SpringView springView;
    private WaCareCore core;
    /**
     * Gathers every request's subscription from onSubscribe, so that onDestroy can cancel requests
     * that are still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    //-------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 截圖畫面警告
        core = (WaCareCore) getApplicationContext();
        String allSharePerference = core.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences sharePerference = this.getSharedPreferences(allSharePerference, Context.MODE_PRIVATE);
        // When the stored screenshot setting is true, FLAG_SECURE blocks screenshots and screen
        // recording of this window. A missing key reads as false, which leaves capture allowed.
        if (sharePerference.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false))
        {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.notebook);

        // 取得上一頁傳來的資訊
        familyId = getIntent().getStringExtra("familyId");
        familyNickName = getIntent().getStringExtra("familyNickName");
        type = getIntent().getStringExtra("type");


        penImage = findViewById(R.id.notebookPen);
        backImage = findViewById(R.id.noteBookBack);
        nickNameView = findViewById(R.id.titleNickName);
        recyclerView = findViewById(R.id.noteBookRecyclerView);
        noNoteView = findViewById(R.id.noNote);
        springView = findViewById(R.id.noteBookSpringview);


        // (UI處理)依據螢幕大小調整
        penImage.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 32;
        penImage.getLayoutParams().width = WaCareMainActivity.screenHeight * 3 / 32;
        nickNameView.setText(familyNickName);


        // RecyclerView
        recyclerView.setHasFixedSize(true);
        // The layout manager stacks the notes in a single vertical list.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // initial Adapter
        noteModel = new NoteModel();
        adapter = new FamilyMemoAdapter(this, noteModel, type, familyNickName);
        recyclerView.setAdapter(adapter);


        // 發表Post
        penImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(FamilyMemoMain.this, FamilyMemoPost.class);
                intent.putExtra("familyId", familyId);
                intent.putExtra("familyNickName", familyNickName);
                intent.putExtra("type", type);
                // Request code 2 routes the result back to onActivityResult, where RESULT_OK
                // reloads the whole list.
                startActivityForResult(intent, 2);
            }
        });


        // 返回
        backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        //-----------------------------SpringView---------------------------------------
        // Setting
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Waits 1000 ms before reloading so the refresh header stays visible. The loader's
                // callbacks are what end the animation.
                new Handler().postDelayed(() -> refreshMemos(), 1000);
            }

            //-------------------------------------------------------------------
            @Override
            public void onLoadmore()
            {
                // Load-more fetches nothing and has no paging. After one second it only stops the
                // footer animation.
                new Handler().postDelayed(() -> finishFreshAndLoad(), 1000);

            }

            //-------------------------------------------------------------------
            private void refreshMemos()
            {
                // This uses the same type switch as the first load, so a refresh re-queries the
                // same source.
                switch (type)
                {
                    case "group":
                    {
                        loadGroupMemos();
                        break;
                    }

                    case "family":
                    {
                        loadFamilyMemos();
                        break;
                    }
                }

            }


            //-------------------------------------------------------------------
            private void finishFreshAndLoad()
            {
                // Stops both the header and the footer animation.
                springView.onFinishFreshAndLoad();
            }
        });


        // Header
        AliHeader header = new AliHeader(this, true);
        springView.setHeader(header);


        // Footer
        AliFooter footer = new AliFooter(this, false);
        springView.setFooter(footer);


        // 第一次載入畫面
        switch (type)
        {
            case "group":
            {
                loadGroupMemos();
                break;
            }

            case "family":
            {
                loadFamilyMemos();
                break;
            }
        }
    }



    //-----------------------------Function---------------------------------------
    private void loadGroupMemos()
    {
        ApiObserver groupObserver = new ApiObserver<HttpResult<NoteModel>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // Registering the subscription here is what lets onDestroy cancel this request.
                disposables.add(d);
            }


            //-------------------------------------------------------------------
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<NoteModel> value)
            {
                // Only a positive status code updates the list. Other codes leave the list, the
                // empty-state view and the spring animation as they are; an error ends the animation.
                if (value.getStatusCode() > 0)
                {
                    // 回傳資訊
                    noteModel.setNoteList(value.getPayLoad().getNoteList());


                    // Setting Adapter
                    adapter.updateNotes(noteModel);


                    // 如果是空的
                    if (adapter.getNoteModel().getNoteList().size() > 0)
                    {
                        noNoteView.setVisibility(View.GONE);
                    }
                    else
                    {
                        noNoteView.setVisibility(View.VISIBLE);
                    }
                    // The animation ends only after the list and the empty view are updated, so
                    // the header never collapses over stale content.
                    springView.onFinishFreshAndLoad();
                }


            }


            //-------------------------------------------------------------------
            @Override
            public void onError(Throwable e)
            {
                // On a network or parsing error the list keeps its last content, and only the
                // animation is stopped.
                springView.onFinishFreshAndLoad();
            }


            //-------------------------------------------------------------------
            @Override
            public void onComplete()
            {

            }
        };


        // The client id of the signed-in user comes from WaCareCore. The two "0" strings are
        // passed as they stand.
        WaCareApiClient
                .getInstance()
                .getGroupNotes(groupObserver
                , core.getClientModel().getClientID()
                , familyId
                , "0"
                , "0");
    }


    //-------------------------------------------------------------------
    private void loadFamilyMemos()
    {
        ApiObserver familyObserver = new ApiObserver<HttpResult<NoteModel>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                disposables.add(d);
            }


            //-------------------------------------------------------------------
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<NoteModel> value)
            {
                // Same handling as the group loader. A positive status code replaces the list.
                // Other codes leave the list, the empty view and the animation untouched.
                if (value.getStatusCode() > 0)
                {
                    // 回傳資訊
                    noteModel.setNoteList(value.getPayLoad().getNoteList());


                    // Setting Adapter
                    adapter.updateNotes(noteModel);


                    // 如果是空的
                    if (adapter.getNoteModel().getNoteList().size() > 0)
                    {
                        noNoteView.setVisibility(View.GONE);
                    }
                    else
                    {
                        noNoteView.setVisibility(View.VISIBLE);
                    }


                    springView.onFinishFreshAndLoad();
                }

            }


            //-------------------------------------------------------------------
            @Override
            public void onError(Throwable e)
            {
                springView.onFinishFreshAndLoad();
            }


            //-------------------------------------------------------------------
            @Override
            public void onComplete()
            {

            }
        };

        // Same call shape as the group request, sent through the family notes endpoint.
        WaCareApiClient
                .getInstance()
                .getFamilyNotes(familyObserver
                , core.getClientModel().getClientID()
                , familyId
                , "0"
                , "0");
    }


    //-------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave the list as it is, for example when the user backs out of the
        // post screen without posting.
        if (resultCode != RESULT_OK)
        {
            return;
        }

        // Request 2 reloads the whole list from the server. Request 3 patches a single row in
        // place without a network call.
        switch (requestCode)
        {
            /// 刷新頁面
            case 2:
            {
                switch (type)
                {
                    case "group":
                    {
                        loadGroupMemos();
                        break;
                    }

                    case "family":
                    {
                        loadFamilyMemos();
                        break;
                    }
                }
                break;
            }

            case 3:
            {
                // Without result data, no row can be identified, so nothing changes.
                if (data == null)
                {
                    return;
                }

                // 如果不是刪除，則為編輯，修改Item即可
                if (!data.getBooleanExtra("hasUpdata", false)
                        && data.getStringExtra("delItemCount") != null)
                {
                    // With no hasUpdata flag but with an index, this is a delete. The index
                    // arrives as the string "delItemCount", so "4" removes the fifth row.
                    adapter.removeNote(Integer.parseInt(data.getStringExtra("delItemCount")));
                }
                else if (data.getBooleanExtra("hasUpdata", false))
                {
                    // With hasUpdata set, this is an edit. The new content and share type are
                    // written into row selectNoteCount, and only that row is redrawn.
                    String updataShareType = data.getStringExtra("updataShareType");
                    String updataNoteContent = data.getStringExtra("updataNoteContent");
                    int selectNoteCount = Integer.parseInt(data.getStringExtra("delItemCount"));

                    // 更新選中的內容
                    adapter.getNoteModel().getNoteList().get(selectNoteCount).setNoteContent(updataNoteContent);
                    adapter.getNoteModel().getNoteList().get(selectNoteCount).setShareType(updataShareType);
                    adapter.notifyItemChanged(selectNoteCount);
                }

                break;
            }
        }
    }


    //-------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {
        // Disposing before super stops pending API callbacks from touching the views of a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
