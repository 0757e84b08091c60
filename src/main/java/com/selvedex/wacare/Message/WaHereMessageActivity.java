/*
 * Hosts the chat room tab fragment full-screen and closes when the user taps the home text or the
 * home icon. onCreate inflates the layout, binds the views through ButterKnife, stores the context
 * and wires both close listeners, then adds the fragment into the frame container.
 */
package com.selvedex.wacare.Message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import chatroom.ui.ChatRoomTabFragment;

public class WaHereMessageActivity extends AppInjectBaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views. They are null before that call, and
     * bindClickListeners reads the text and image views.
     */
    @BindView(R.id.iv_waHereMessageHome) AppCompatImageView ivWaHereMessageHome;
    @BindView(R.id.tv_waHereMessageHome) AppCompatTextView tvWaHereMessageHome;
    @BindView(R.id.fl_MessageMain) FrameLayout flMessageMain;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        saveContext();
        // Must run after ButterKnife.bind, or setOnClickListener would be called on null views.
        bindClickListeners();
        // Only add the fragment on first creation; on restore the fragment manager brings it back
        if (CommonHelper.isNull(savedInstanceState)){
            showMessageFragment();
        }
    }

    /**
     * Adds a new fragment into the fl_MessageMain container. A second call would stack another
     * fragment on top, so onCreate calls this only when there is no saved state.
     */
    private void showMessageFragment(){
        ChatRoomTabFragment messageFragment = new ChatRoomTabFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_MessageMain,messageFragment).commit();
    }

    private void saveContext(){
        this.context = this;
    }

    /**
     * Both close handlers ignore the clicked view and just finish the activity.
     */
    private void closeFromText(View view){
        this.finish();
    }

    private void closeFromImage(View view){
        this.finish();
    }

    private void bindClickListeners(){
        tvWaHereMessageHome.setOnClickListener(this::closeFromText);
        ivWaHereMessageHome.setOnClickListener(this::closeFromImage);
    }
}
