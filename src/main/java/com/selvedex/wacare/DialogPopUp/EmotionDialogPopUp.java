/*
 * Shows a dialog anchored to the bottom of the screen for choosing between a family and an owner
 * share type. The arguments from newInstance set the initial choice and the owner label.
 * onCreateView reads those arguments, ticks the matching row, wires the clicks and slides the
 * content up; onStart pins the window at full width along the bottom with a transparent
 * background. Picking a row stores the choice, updates the ticks, reports the choice to the
 * listener and slides the dialog out, and the dialog is dismissed when the slide ends.
 */
package com.selvedex.wacare.DialogPopUp;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import util.Optional;

import org.jetbrains.annotations.NotNull;

import app.family3.ErrorUtil;

public class EmotionDialogPopUp extends BaseDialogFragment<EmotionDialogPopUp.EmotionDialogListener> {

    public interface EmotionDialogListener {
        void onShareTypeChanged(boolean type);
    }

    @BindView(R.id.iv_emotionDialogClose) AppCompatImageView ivEmotionDialogClose;
    @BindView(R.id.iv_emotionDialogFamilyCheck) AppCompatImageView ivEmotionDialogFamilyCheck;
    @BindView(R.id.iv_emotionDialogOwnerCheck) AppCompatImageView ivEmotionDialogOwnerCheck;
    @BindView(R.id.ll_emotionDialogFamily) LinearLayout llEmotionDialogFamily;
    @BindView(R.id.ll_emotionDialogOwner) LinearLayout llEmotionDialogOwner;
    @BindView(R.id.tv_postDialogFriend) AppCompatTextView tvPostDialogFriend;
    @BindView(R.id.tv_postDialogOwner) AppCompatTextView tvPostDialogOwner;

    @BindView(R.id.tv_emotionDialogTitle) AppCompatTextView tvEmotionDialogTitle;
    @BindView(R.id.ll_emotionDialog) LinearLayout llEmotionDialog;

    /**
     * true selects the family row and false the owner row; onCreateView replaces this with the
     * argument value.
     */
    private boolean shareType = false;
    /**
     * Selects the owner row's label: the only-me text when true, the each-other text when false.
     */
    private boolean myView = false;

    public static EmotionDialogPopUp newInstance(boolean isFamily, boolean isMyView) {
        EmotionDialogPopUp emotionPopUp = new EmotionDialogPopUp();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back by isShareType and isMyView.
        bundle.putBoolean("isShareType", isFamily);
        bundle.putBoolean("isMyView", isMyView);
        emotionPopUp.setArguments(bundle);
        return emotionPopUp;
    }

    private void dismissWithAnimation(View view) { // animate out dialog
        if(CommonHelper.isNull(view)) return;
        // Slides the content down by its full own height over 400 ms. Fill-after holds it at the
        // lowered position until onAnimationEnd dismisses the dialog.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        animation.setDuration(400L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EmotionDialogPopUp.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void animateIn(View view) {
        if(CommonHelper.isNull(view)) return;
        // Starts the view one own height below its resting place and raises it into place over 400
        // ms.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(400L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
    }

    private void updateCheckmarks(boolean isChecked) {
        // Exactly one tick is visible: true shows the family tick and false the owner tick.
        // INVISIBLE keeps each tick's space, so the rows do not shift.
        CommonHelper.setVisibilitySafe(ivEmotionDialogFamilyCheck,  isChecked ? View.VISIBLE : View.INVISIBLE);
        CommonHelper.setVisibilitySafe(ivEmotionDialogOwnerCheck,  isChecked ? View.INVISIBLE : View.VISIBLE);
    }

    private static Boolean isShareType(Bundle bundle) {
        // Bundle.getBoolean returns false when the key is absent.
        return bundle.getBoolean("isShareType");
    }

    private static Boolean isMyView(Bundle bundle) {
        return bundle.getBoolean("isMyView");
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater infator, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the dialog receives the content view that this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = infator.inflate(R.layout.emotion_post_dialog_layout, container, false);

        ButterKnife.bind(this, layout);
        // With no arguments bundle, orElse sets both flags to TRUE. A bundle that lacks a key
        // gives false for it instead, through getBoolean.
        shareType = Optional.ofNullable(getArguments()).map(EmotionDialogPopUp::isShareType).orElse(Boolean.TRUE);
        myView = Optional.ofNullable(getArguments()).map(EmotionDialogPopUp::isMyView).orElse(Boolean.TRUE);
        // For example, myView true shows careNoteRight_textView_onlyMe as the owner row label.
        CommonHelper.setTextAsync(tvPostDialogOwner, myView ? getString(R.string.careNoteRight_textView_onlyMe) : getString(R.string.careNoteRight_textView_eachOther));
        // Runs after binding, so both check views exist.
        updateCheckmarks(shareType);

        llEmotionDialogFamily.setOnClickListener(v -> onFamilyClicked(layout, v));
        llEmotionDialogOwner.setOnClickListener(v -> onOwnerClicked(layout, v));
        ivEmotionDialogClose.setOnClickListener(v -> onCloseClicked(layout, v));

        animateIn(layout);
        return layout;
    }

    private void onFamilyClicked(View view, View v) {
        // Stores the choice before updating and notifying, so the ticks and the listener see the
        // same value; the dialog closes about 400 ms later, when the slide ends.
        shareType = true;
        updateCheckmarks(shareType);
        getListener().onShareTypeChanged(shareType);
        dismissWithAnimation(view);
    }

    private void onOwnerClicked(View view, View v) {
        // Same sequence as the family row, with false.
        shareType = false;
        updateCheckmarks(shareType);
        getListener().onShareTypeChanged(shareType);
        dismissWithAnimation(view);
    }

    private void onCloseClicked(View view, View v) {
        // Closes without calling the listener, so no share type change is reported.
        dismissWithAnimation(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window along the bottom edge at full width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        int trans;
        // Context.getColor exists from API 23 onward; older versions fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            trans = getActivity().getColor(android.R.color.transparent);
        } else {
            trans = getActivity().getResources().getColor(android.R.color.transparent);
        }
        window.setBackgroundDrawable(new ColorDrawable(trans));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // commitAllowingStateLoss avoids throwing when the host's state is already saved. A
            // remaining IllegalStateException is logged, and the dialog is then not shown.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            ErrorUtil.logExceptionWithTag("EmotionDialogPopUp", "GeneralDialogFragment error in show dialog:", e);
        }
    }
}
