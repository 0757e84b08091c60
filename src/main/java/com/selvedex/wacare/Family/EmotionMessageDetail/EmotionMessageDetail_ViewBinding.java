/*
 * Connects each of the 17 @BindView fields of EmotionMessageDetail to its view, found by id in the
 * given root view. ButterKnife.bind(this) in onCreate builds this object, so every field is set
 * before initViews runs. Each lookup is required: a missing id or wrong view type fails at once
 * instead of leaving a null field. unbind reverses the binding, nulling the same 17 fields, and
 * works only once.
 */
package com.selvedex.wacare.Family.EmotionMessageDetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

public class EmotionMessageDetail_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private EmotionMessageDetail target;

    /**
     * Each findRequiredViewAsType throws, naming the field in its message, if the view is absent
     * or of another type, so a layout change that drops an id fails at bind time.
     */
    public EmotionMessageDetail_ViewBinding(EmotionMessageDetail emotionMessageDetail, View view) {
        this.target = emotionMessageDetail;
        emotionMessageDetail.emotionDetailBack = Utils.findRequiredViewAsType(view, R.id.emotionDetailBack,
                "field 'emotionDetailBack'", ImageView.class);
        emotionMessageDetail.emotionDetailNickName = Utils.findRequiredViewAsType(view, R.id.emotionDetailNickName,
                "field 'emotionDetailNickName'", TextView.class);
        emotionMessageDetail.fraToolbar = Utils.findRequiredViewAsType(view, R.id.fra_toolbar,
                "field 'fraToolbar'", FrameLayout.class);
        emotionMessageDetail.openAlbumPhoto = Utils.findRequiredViewAsType(view, R.id.openAlbumPhoto,
                "field 'openAlbumPhoto'", AppCompatImageView.class);
        emotionMessageDetail.emotionContentEdText = Utils.findRequiredViewAsType(view, R.id.emotionContentEdText,
                "field 'emotionContentEdText'", EmojiconEditText.class);
        emotionMessageDetail.sendEmotionMsg = Utils.findRequiredViewAsType(view, R.id.sendEmotionMsg,
                "field 'sendEmotionMsg'", AppCompatImageView.class);
        emotionMessageDetail.llChatMessage = Utils.findRequiredViewAsType(view, R.id.ll_chatMessage,
                "field 'llChatMessage'", LinearLayout.class);
        emotionMessageDetail.emotionMessageBoard = Utils.findRequiredViewAsType(view, R.id.emotionMessageBoard,
                "field 'emotionMessageBoard'", RecyclerView.class);
        emotionMessageDetail.pbEmotionDetail = Utils.findRequiredViewAsType(view, R.id.pb_emotionDetail,
                "field 'pbEmotionDetail'", ProgressBar.class);
        emotionMessageDetail.msgPhoto = Utils.findRequiredViewAsType(view, R.id.msgPhoto, "field 'msgPhoto'",
                ImageView.class);
        emotionMessageDetail.msgCancelPhoto = Utils.findRequiredViewAsType(view, R.id.msgCancelPhoto,
                "field 'msgCancelPhoto'", ImageView.class);
        emotionMessageDetail.mseImgLayout2 = Utils.findRequiredViewAsType(view, R.id.mseImgLayout2,
                "field 'mseImgLayout2'", FrameLayout.class);
        emotionMessageDetail.mseImgLayout = Utils.findRequiredViewAsType(view, R.id.mseImgLayout,
                "field 'mseImgLayout'", FrameLayout.class);
        emotionMessageDetail.llExternalLinkView = Utils.findRequiredViewAsType(view, R.id.ll_externalLinkView,
                "field 'llExternalLinkView'", LinearLayout.class);
        emotionMessageDetail.ivEmotionDetailEmoji = Utils.findRequiredViewAsType(view, R.id.iv_emotionDetailEmoji,
                "field 'ivEmotionDetailEmoji'", AppCompatImageView.class);
        // The root is bound like any other field; EmojiKeyboardHelper in initViews needs it.
        emotionMessageDetail.rootView = Utils.findRequiredViewAsType(view, R.id.root_view,
                "field 'rootView'", RelativeLayout.class);
        emotionMessageDetail.isAllAiReply = Utils.findRequiredViewAsType(view, R.id.isAllAiReply,
                "field 'isAllAiReply'", AppCompatCheckBox.class);
    }

    /**
     * Calling it twice throws, since the first call nulls target.
     */
    @Override
    public void unbind() {
        EmotionMessageDetail emotionMessageDetail = this.target;
        if (emotionMessageDetail == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so every later unbind call hits the check above.
        this.target = null;
        // Each field set in the constructor is nulled here, so the activity keeps no references to
        // its views after unbinding.
        emotionMessageDetail.emotionDetailBack = null;
        emotionMessageDetail.emotionDetailNickName = null;
        emotionMessageDetail.fraToolbar = null;
        emotionMessageDetail.openAlbumPhoto = null;
        emotionMessageDetail.emotionContentEdText = null;
        emotionMessageDetail.sendEmotionMsg = null;
        emotionMessageDetail.llChatMessage = null;
        emotionMessageDetail.emotionMessageBoard = null;
        emotionMessageDetail.pbEmotionDetail = null;
        emotionMessageDetail.msgPhoto = null;
        emotionMessageDetail.msgCancelPhoto = null;
        emotionMessageDetail.mseImgLayout2 = null;
        emotionMessageDetail.mseImgLayout = null;
        emotionMessageDetail.llExternalLinkView = null;
        emotionMessageDetail.ivEmotionDetailEmoji = null;
        emotionMessageDetail.rootView = null;
        emotionMessageDetail.isAllAiReply = null;
    }
}
