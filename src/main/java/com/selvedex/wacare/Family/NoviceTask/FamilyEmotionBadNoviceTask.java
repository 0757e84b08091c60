/*
 * Plays a frame animation with text as a walkthrough screen, then records that beginner mission 2
 * is done when it is confirmed. onCreate may secure the window, then inflates and binds the views
 * and stores the context. It then starts the animation and queues fades for the picture, backdrop,
 * text and button before it wires the confirm tap. That tap hands the stored context and the
 * shared WaCareCore to FamilyUtil and closes without setting a result. The back key cannot close
 * this screen.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family3.FamilyUtil;

public class FamilyEmotionBadNoviceTask extends Activity {
    @BindView(R.id.tv_EmotionNoviceTaskComfirm)
    TextView tvEmotionNoviceTaskComfirm;
    @BindView(R.id.iv_EmotionNoviceTaskAnimotion)
    ImageView ivEmotionNoviceTaskAnimotion;
    @BindView(R.id.tv_EmotionBadNoviceTaskContent)
    TextView tvEmotionBadNoviceTaskContent;
    @BindView(R.id.ll_textBackGround)
    LinearLayout llTextBackGround;

    private WaCareCore waCareCore;
    /**
     * Set by captureContext in onCreate and read later by the confirm listener. It must therefore
     * be assigned before any tap can happen.
     */
    private Context context;

    private void captureContext() {
        this.context = this;
    }

    private void playEmotionAnimation() {
        ivEmotionNoviceTaskAnimotion.setImageResource(R.drawable.animation_emotion_bad);
        // The cast holds only if animation_emotion_bad is an animation-list drawable. Any other
        // kind throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivEmotionNoviceTaskAnimotion.getDrawable();

        // The start is posted to the view's queue instead of being called here, so it runs on the
        // UI thread after the view is attached. An AnimationDrawable started during onCreate may
        // not play.
        ivEmotionNoviceTaskAnimotion.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });

        waCareCore.fadeInDelayed(ivEmotionNoviceTaskAnimotion, 1000);
        waCareCore.fadeInDelayed(llTextBackGround, 1000);
        waCareCore.fadeInDelayed(tvEmotionBadNoviceTaskContent, 2000);
        waCareCore.fadeInDelayed(tvEmotionNoviceTaskComfirm, 2000);
    }

    private void initClickListeners() {
        tvEmotionNoviceTaskComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyUtil familyUtil = new FamilyUtil(context);
                // The calls here are in order: the mission is recorded first, then the screen
                // finishes. No setResult is made, so the caller sees RESULT_CANCELED.
                familyUtil.completeBeginnerMission(context, waCareCore, 2);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.waCareCore = (WaCareCore) getApplicationContext();
//        防截圖
        boolean isOpen = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // Absent the stored preference, the default is false and the window is left capturable.
        // FLAG_SECURE blocks screenshots of it.
        if (isOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_emotion_bad_novice_task);
        ButterKnife.bind(this);

        // This comes after ButterKnife.bind because the next steps use the bound views, and before
        // the listeners because they read context.
        captureContext();
        playEmotionAnimation();

        initClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key returns false without calling super, which skips Activity's back
                // handling, so the screen stays open. Other keys go through super as usual.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
