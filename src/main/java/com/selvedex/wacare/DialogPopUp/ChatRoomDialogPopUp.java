/*
 * Shows a dialog anchored to the bottom of the screen, offering copy and care-note actions.
 * onCreateView inflates and binds the layout, wires the three buttons and slides the content up
 * from below. onStart then stretches the window to full width along the bottom edge with a
 * transparent background. Each action first notifies the listener obtained from the base class,
 * then slides the content down, and the dialog is dismissed only once that animation ends. The
 * close button runs the same slide-out without notifying anyone.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.family3.ErrorUtil;

public class ChatRoomDialogPopUp extends BaseDialogFragment<ChatRoomDialogPopUp.ChatRoomDialogListener> {

    public interface ChatRoomDialogListener {
        void onCopyClick();
        void onCareNoteClick();
   }

    @BindView(R.id.iv_chatRoomDialogClose) AppCompatImageView ivChatRoomDialogClose;
    @BindView(R.id.ll_chatRoomDialogCopy) LinearLayout llChatRoomDialogCopy;
    @BindView(R.id.ll_chatRoomDialogCareNote) LinearLayout llChatRoomDialogCareNote;

    @BindView(R.id.ll_chatRoomDialog) LinearLayout llChatRoomDialog;

    public static ChatRoomDialogPopUp newInstance() {
        ChatRoomDialogPopUp chatRoomDialogPopUp = new ChatRoomDialogPopUp();
        // Attaches an empty arguments bundle, so getArguments() is non-null even though this class
        // reads nothing from it.
        Bundle bundle = new Bundle();
        chatRoomDialogPopUp.setArguments(bundle);
        return chatRoomDialogPopUp;
    }

    private void dismissWithAnimation(View view) { // animate out dialog
        if(CommonHelper.isNull(view)) return;
        // Moves the view from its own position to one full own height lower (toY 1.0
        // RELATIVE_TO_SELF) over 400 ms, which takes it fully below where it started.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        animation.setDuration(400L);
        // Fill-after holds the view at the lowered end position until dismiss runs, instead of
        // letting it snap back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing here rather than on the click lets the slide-out play completely
                // before the dialog disappears.
                ChatRoomDialogPopUp.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void animateIn(View view) {
        if(CommonHelper.isNull(view)) return;
        // Mirror of the slide-out: the view starts one own height lower (fromY 1.0) and ends at
        // its resting position.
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

    @Override
    public View onCreateView(@NotNull LayoutInflater infator, ViewGroup container, Bundle savedInstanceState) {
        // Must be requested before the dialog receives its content view, and that happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = infator.inflate(R.layout.chatroom_copy_dialog_layout, container, false);
        ButterKnife.bind(this, layout);

        llChatRoomDialogCopy.setOnClickListener(v -> onCopyClicked(layout, v));
        llChatRoomDialogCareNote.setOnClickListener(v -> onCareNoteClicked(layout, v));
        ivChatRoomDialogClose.setOnClickListener(v -> onCloseClicked(layout, v));
        // Runs on the root view, so the whole content slides in together.
        animateIn(layout);
        return layout;
    }

    private void onCopyClicked(View view, View v) {
        // The listener hears the choice immediately; the dialog itself closes about 400 ms later,
        // when the slide-out ends.
        getListener().onCopyClick();
        dismissWithAnimation(view);
    }

    private void onCareNoteClicked(View view, View v) {
        getListener().onCareNoteClick();
        dismissWithAnimation(view);
    }

    private void onCloseClicked(View view, View v) {
        dismissWithAnimation(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity BOTTOM together with MATCH_PARENT width pins the window along the bottom edge at
        // full width.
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
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(trans));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Committing with commitAllowingStateLoss means showing after the host has saved its
            // state does not throw. An IllegalStateException from the transaction is logged, and
            // in that case the dialog is not shown.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            ErrorUtil.logExceptionWithTag("ChatRoomDialogPopUp", "GeneralDialogFragment error in show dialog:", e);
        }
    }
}
