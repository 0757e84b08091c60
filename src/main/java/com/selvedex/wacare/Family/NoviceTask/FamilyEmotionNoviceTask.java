/*
 * Opens the emotion-posting walkthrough and passes success back to its caller. onCreate may secure
 * the window, then inflates and binds the views, queues fades and wires the three taps. Both the
 * edit icon and the next-step text open MyEmotionPost in insert mode under request code 2.
 * onActivityResult closes this screen with RESULT_OK once that screen returns data. The skip text
 * works in two presses. The first swaps in a skip message and animation, and the second closes
 * with RESULT_OK. The back key cannot close this screen.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyEmotionNoviceTask extends Activity {

    @BindView(R.id.ll_textBackGround)
    LinearLayout llTextBackGround;
    @BindView(R.id.tv_emotionTaskText)
    TextView tvEmotionTaskText;
    @BindView(R.id.tv_EmotionNoviceTaskNextStep)
    TextView tvEmotionNoviceTaskNextStep;
    @BindView(R.id.tv_EmotionNoviceTaskSkip)
    TextView tvEmotionNoviceTaskSkip;
    @BindView(R.id.iv_emotionTaskPic)
    ImageView ivEmotionTaskPic;
    @BindView(R.id.iv_EmotionNoviceTaskEdit)
    ImageView ivEmotionNoviceTaskEdit;

    private WaCareCore waCareCore;

    private Context context;
    private String tag = "FamilyEmotionNoviceTask";
    private String content = "";

    private void startEntranceAnimations() {
        this.context = this;

        // The picture and text backdrop are passed 1000, and the text and both buttons 2000.
        waCareCore.fadeInDelayed(ivEmotionTaskPic, 1000);
        waCareCore.fadeInDelayed(llTextBackGround, 1000);
        waCareCore.fadeInDelayed(tvEmotionTaskText, 2000);
        waCareCore.fadeInDelayed(tvEmotionNoviceTaskNextStep, 2000);
        waCareCore.fadeInDelayed(tvEmotionNoviceTaskSkip, 2000);
    }

    private void playSkipAnimation() {
        ivEmotionTaskPic.setImageResource(R.drawable.animation_emotion_skip);
        // The cast holds only while animation_emotion_skip is an animation-list drawable.
        // Otherwise it throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivEmotionTaskPic.getDrawable();

        // The start is posted so it runs on the UI thread once the view is attached. Starting it
        // directly may not animate.
        ivEmotionTaskPic.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
    }

    private void initClickListeners() {
        // The edit icon and next-step text start the same request, so either one leads into the
        // same onActivityResult path.
        ivEmotionNoviceTaskEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), MyEmotionPost.class);
                intent.putExtra("fromType", "INSERT");
                // Request code 2 must match the check in onActivityResult, or the result of the
                // post screen is ignored.
                startActivityForResult(intent, 2);
            }
        });
        tvEmotionNoviceTaskNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), MyEmotionPost.class);
                intent.putExtra("fromType", "INSERT");
                startActivityForResult(intent, 2);
            }
        });
        tvEmotionNoviceTaskSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text on screen doubles as the step state. On the first press it still equals
                // moonContent, so the first branch runs and replaces it with moonSkipContent. On
                // the second press the texts differ, so the else branch closes the screen.
                if (tvEmotionTaskText.getText().toString().equals(getString(R.string.familyMMONoviceTask_TextView_moonContent))) {
                    // The picture and text are hidden before the swap. Then the new text and
                    // animation are handed to fadeInDelayed with 1000 for the picture and 2000 for
                    // the text.
                    ivEmotionTaskPic.setVisibility(View.INVISIBLE);
                    tvEmotionTaskText.setVisibility(View.INVISIBLE);
                    tvEmotionTaskText.setText(R.string.familyMMONoviceTask_TextView_moonSkipContent);
                    playSkipAnimation();
                    waCareCore.fadeInDelayed(ivEmotionTaskPic, 1000);
                    waCareCore.fadeInDelayed(tvEmotionTaskText, 2000);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 is handled here, and resultCode is not checked. If the post screen
        // returns without an intent, this screen stays open, and the user can post again or skip.
        if (requestCode == 2) {
            if (intent != null) {
                // Any returned data is forwarded as success.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.waCareCore = (WaCareCore) getApplicationContext();
//        防截圖
        boolean isOpen = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // The preference defaults to false when it was never saved. When it is true, FLAG_SECURE
        // keeps the window out of screenshots.
        if (isOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_emotion_novice_task);
        // This must follow setContentView, because the animations and listeners below use the
        // fields it fills.
        ButterKnife.bind(this);

        startEntranceAnimations();

        initClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns false without calling super, so Activity's back handling never runs and
                // the screen stays open. Every other key goes through super.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
