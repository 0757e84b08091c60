/*
 * Sets up the activity_expert_video_chat screen. onCreate blocks screen capture when a stored
 * preference is true, inflates the layout, binds its views into the annotated fields and reads the
 * screen height and width. These steps must run in that order: binding needs the inflated layout,
 * and reading the metrics needs context to be set. Every clickable view listed in the @OnClick
 * annotation, from the answer and reject buttons to the mute, speaker, video and zoom controls, is
 * routed to one onViewClicked handler.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import app.display2.DeviceDao;

public class ExpertVideoChatActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and null until then, so initScreenMetrics must not run any
     * earlier.
     */
    private Context context;
    /**
     * Screen size values filled in by initScreenMetrics. Both stay 0 until onCreate reaches that
     * call.
     */
    private int screenHeight = 0, screenWidth = 0;
    /**
     * Created from the application context in initScreenMetrics. Its loadDevice result supplies
     * the screen height and width.
     */
    private DeviceDao screenMetrics;
    private WaCareCore wacareCore;

    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.fab_answer)
    FloatingActionButton fabAnswer;
    @BindView(R.id.fab_reject)
    FloatingActionButton fabReject;
    @BindView(R.id.iv_change_len)
    AppCompatImageView ivChangeLen;
    @BindView(R.id.iv_zoom)
    AppCompatImageView ivZoom;
    @BindView(R.id.iv_video_in_answer_mode)
    AppCompatImageView ivVideoInAnswerMode;
    @BindView(R.id.iv_loud_speaker_in_answer_mode)
    AppCompatImageView ivLoudSpeakerInAnswerMode;
    @BindView(R.id.iv_mute_in_answer_mode)
    AppCompatImageView ivMuteInAnswerMode;
    @BindView(R.id.lv_calling_loading)
    LottieAnimationView lvCallingLoading;
    @BindView(R.id.tv_times_count_down_in_video_mode)
    TextView tvTimesCountDownInVideoMode;
    @BindView(R.id.iv_loud_speaker_in_calling_mode)
    AppCompatImageView ivLoudSpeakerInCallingMode;
    @BindView(R.id.iv_mute_in_calling_mode)
    AppCompatImageView ivMuteInCallingMode;
    @BindView(R.id.tv_times_count_down_in_audio_mode)
    TextView tvTimesCountDownInAudioMode;
    @BindView(R.id.iv_blur_input_answer_mode)
    AppCompatImageView ivBlurInputAnswerMode;
    @BindView(R.id.lin_toolbar)
    LinearLayout linToolbar;
    @BindView(R.id.lin_answer_content)
    LinearLayout linAnswerContent;
    @BindView(R.id.lin_hint_content)
    LinearLayout linHintContent;
    @BindView(R.id.lin_head_content)
    LinearLayout linHeadContent;
    @BindView(R.id.lin_mute_in_answer_mode)
    LinearLayout linMuteInAnswerMode;
    @BindView(R.id.lin_loud_speaker_in_answer_mode)
    LinearLayout linLoudSpeakerInAnswerMode;
    @BindView(R.id.lin_video_in_answer_mode)
    LinearLayout linVideoInAnswerMode;
    @BindView(R.id.lin_calling_button_group)
    LinearLayout linCallingButtonGroup;
    @BindView(R.id.lin_answer_button_group)
    LinearLayout linAnswerButtonGroup;
    @BindView(R.id.lin_blur_input_answer_mode)
    LinearLayout linBlurInputAnswerMode;
    @BindView(R.id.fra_empty_in_answer_mode)
    FrameLayout fraEmptyInAnswerMode;
    @BindView(R.id.lin_reject_content)
    LinearLayout linRejectContent;
    @BindView(R.id.lin_mute_in_calling_mode)
    LinearLayout linMuteInCallingMode;
    @BindView(R.id.lin_loud_speaker_in_calling_mode)
    LinearLayout linLoudSpeakerInCallingMode;

    /**初始化Screen高度及寬度*/
    private void initScreenMetrics(){
        // Each getter below goes through its own loadDevice call, so the height and the width come
        // from separate loads.
        screenMetrics =new DeviceDao(context.getApplicationContext());
        screenHeight = screenMetrics.loadDevice().getScreenHeight();
        screenWidth = screenMetrics.loadDevice().getScreenWidth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a WaCareCore. Otherwise a
        // ClassCastException stops onCreate at this line.
        wacareCore = ((WaCareCore) getApplicationContext());
        // Both the preferences file name and the key checked below come from WaCareCore's
        // preferences model rather than from literals.
        SharedPreferences sharePrefer = getSharedPreferences(
                wacareCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);

        /**設定App禁止截圖、錄影*/
        if (sharePrefer.getBoolean(wacareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            // FLAG_SECURE keeps the window's content out of screenshots and screen recordings. If
            // the key is missing, getBoolean returns false and the window can still be captured.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_expert_video_chat);
        // Must follow setContentView, because bind looks up each @BindView ID in the inflated
        // content. The same call attaches the @OnClick listener.
        ButterKnife.bind(this);

        // Assigned before initScreenMetrics, which dereferences context and would throw a
        // NullPointerException if it ran first.
        context=this;

        initScreenMetrics();

    }

    /**
     * One handler serves every listed ID. A new view gets click handling only if its ID is added
     * here, and ButterKnife.bind fails if any listed ID is missing from the layout.
     */
    @OnClick({R.id.iv_user,
            R.id.fab_answer,
            R.id.fab_reject,
            R.id.iv_zoom,
            R.id.iv_change_len,
            R.id.iv_mute_in_answer_mode,
            R.id.iv_mute_in_calling_mode,
            R.id.iv_loud_speaker_in_answer_mode,
            R.id.iv_loud_speaker_in_calling_mode,
            R.id.iv_video_in_answer_mode,
            R.id.lin_answer_button_group,
            R.id.lin_answer_content,
            R.id.lin_blur_input_answer_mode,
            R.id.lin_calling_button_group,
            R.id.lin_head_content,
            R.id.lin_hint_content,
            R.id.lin_loud_speaker_in_answer_mode,
            R.id.lin_loud_speaker_in_calling_mode,
            R.id.lin_mute_in_answer_mode,
            R.id.lin_mute_in_calling_mode,
            R.id.lin_reject_content,
            R.id.lin_toolbar,
            R.id.lin_video_in_answer_mode,
            R.id.lv_calling_loading,
            R.id.tv_times_count_down_in_video_mode,
            R.id.fra_empty_in_answer_mode,
            R.id.iv_blur_input_answer_mode})
    public void onViewClicked(View view) {
        view.getId();
    }
}
