/*
 * Binds FamilyGroupChatRoomActivity's view fields and click handling to an inflated layout, in the
 * manner of Butter Knife. The constructor looks up each required view by resource ID under source,
 * stores it in the matching activity field, and for seven of them installs a listener that
 * forwards clicks to the activity's single onViewClicked method. unbind reverses this once: it
 * clears every activity field, detaches those seven listeners and drops its own references, so it
 * must run after the constructor and at most one time.
 */
package com.selvedex.wacare.Family.chatroom.familyGroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Implements Unbinder so the activity can hold this object and release the bindings without
 * knowing which views were bound.
 */
public class FamilyGroupChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the activity being filled; unbind sets it to null, which also serves as the
   * marker that unbinding already happened.
   */
  private FamilyGroupChatRoomActivity target;

  /**
   * These fields keep each clickable view apart from the activity's fields, because unbind nulls
   * those first and still needs the views to remove their listeners.
   */
  private View backPageView;

  private View functionListView;

  private View functionCloseView;

  private View albumView;

  private View sendView;

  private View audioRecordView;

  private View newMessageHintView;

  public FamilyGroupChatRoomActivity_ViewBinding(FamilyGroupChatRoomActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view across the lookup, the cast and the listener
    // setup.
    View view;
    // findRequiredViewAsType throws if the ID is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvOtherName'", AppCompatTextView.class);
    // Clickable views are found as a plain View first and then cast, so the same object can be
    // stored both in the activity field and in a listener-tracking field here.
    view = Utils.findRequiredView(source, R.id.family_chatroom_back_page, "field 'familyChatroomBackPage' and method 'onViewClicked'");
    target.familyChatroomBackPage = Utils.castView(view, R.id.family_chatroom_back_page, "field 'familyChatroomBackPage'", ImageView.class);
    backPageView = view;
    // The debouncing listener lets one click through and then ignores further clicks until it
    // re-enables itself on a later posted message, so a fast double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound button funnels into this one method, so the activity must branch on v's ID
        // to tell the back button, send, album and the rest apart.
        target.onViewClicked(v);
      }
    });
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_function_list, "field 'ivFunctionList' and method 'onViewClicked'");
    target.ivFunctionList = Utils.castView(view, R.id.iv_function_list, "field 'ivFunctionList'", AppCompatImageView.class);
    functionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_close, "field 'ivFunctionClose' and method 'onViewClicked'");
    target.ivFunctionClose = Utils.castView(view, R.id.iv_function_close, "field 'ivFunctionClose'", AppCompatImageView.class);
    functionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vsFunctionPic = Utils.findRequiredViewAsType(source, R.id.vs_function_pic, "field 'vsFunctionPic'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.iv_album, "field 'ivAlbum' and method 'onViewClicked'");
    target.ivAlbum = Utils.castView(view, R.id.iv_album, "field 'ivAlbum'", AppCompatImageView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout must declare this ID as an EmojiconEditText or a subclass; an ordinary EditText
    // there makes the lookup throw.
    target.familyChatRoomMessage = Utils.findRequiredViewAsType(source, R.id.familyChatRoomMessage, "field 'familyChatRoomMessage'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.familyChatRoomSend, "field 'familyChatRoomSend' and method 'onViewClicked'");
    target.familyChatRoomSend = Utils.castView(view, R.id.familyChatRoomSend, "field 'familyChatRoomSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.familyChatRoomAudioRecord, "field 'familyChatRoomAudioRecord' and method 'onViewClicked'");
    target.familyChatRoomAudioRecord = Utils.castView(view, R.id.familyChatRoomAudioRecord, "field 'familyChatRoomAudioRecord'", ImageView.class);
    audioRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linChatInputContent = Utils.findRequiredViewAsType(source, R.id.lin_chat_input_content, "field 'linChatInputContent'", LinearLayout.class);
    target.rvFunctionDashboard = Utils.findRequiredViewAsType(source, R.id.rv_function_dashboard, "field 'rvFunctionDashboard'", RecyclerView.class);
    target.decoProgress = Utils.findRequiredViewAsType(source, R.id.deco_item_progress, "field 'decoProgress'", DecoView.class);
    target.ivAudioMicBt = Utils.findRequiredViewAsType(source, R.id.ivAudioMicBt, "field 'ivAudioMicBt'", CircleImageView.class);
    target.linRecordButton = Utils.findRequiredViewAsType(source, R.id.lin_record_button, "field 'linRecordButton'", LinearLayout.class);
    target.tvRecordingDuration = Utils.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tvRecordingDuration'", AppCompatTextView.class);
    target.linRecordContent = Utils.findRequiredViewAsType(source, R.id.lin_record_content, "field 'linRecordContent'", LinearLayout.class);
    target.familyChatroomInputLinearLayout = Utils.findRequiredViewAsType(source, R.id.family_chatroom_input_linearLayout, "field 'familyChatroomInputLinearLayout'", LinearLayout.class);
    target.familyChatRoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyChatRoomRecyclerView, "field 'familyChatRoomRecyclerView'", RecyclerView.class);
    target.mChatRoomProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_chat_room, "field 'mChatRoomProgressBar'", ProgressBar.class);
    // The new-message hint is a FrameLayout but still clickable; its listener goes to the same
    // onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.fra_new_message_hint, "field 'fraNewMessageHint' and method 'onViewClicked'");
    target.fraNewMessageHint = Utils.castView(view, R.id.fra_new_message_hint, "field 'fraNewMessageHint'", FrameLayout.class);
    newMessageHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFamilyChatRoomSend = Utils.findRequiredViewAsType(source, R.id.ll_familyChatRoomSend, "field 'llFamilyChatRoomSend'", LinearLayout.class);
    target.ivChatRoomEmoji = Utils.findRequiredViewAsType(source, R.id.iv_chatRoomEmoji, "field 'ivChatRoomEmoji'", AppCompatImageView.class);
    // The root layout is bound last; any failed lookup above throws out of the constructor and
    // leaves the activity only partly bound.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the fields be cleared through it after this.target has been nulled.
    FamilyGroupChatRoomActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtherName = null;
    target.familyChatroomBackPage = null;
    target.ivVideo = null;
    target.ivAudio = null;
    target.fraToolbar = null;
    target.scroll = null;
    target.ivFunctionList = null;
    target.ivFunctionClose = null;
    target.vsFunctionPic = null;
    target.ivAlbum = null;
    target.familyChatRoomMessage = null;
    target.familyChatRoomSend = null;
    target.familyChatRoomAudioRecord = null;
    target.linChatInputContent = null;
    target.rvFunctionDashboard = null;
    target.decoProgress = null;
    target.ivAudioMicBt = null;
    target.linRecordButton = null;
    target.tvRecordingDuration = null;
    target.linRecordContent = null;
    target.familyChatroomInputLinearLayout = null;
    target.familyChatRoomRecyclerView = null;
    target.mChatRoomProgressBar = null;
    target.fraNewMessageHint = null;
    target.llFamilyChatRoomSend = null;
    target.ivChatRoomEmoji = null;
    target.rootView = null;

    // Removing the listeners detaches the anonymous listeners, which hold the activity through the
    // captured target, so these views no longer reference the activity through them.
    backPageView.setOnClickListener(null);
    backPageView = null;
    functionListView.setOnClickListener(null);
    functionListView = null;
    functionCloseView.setOnClickListener(null);
    functionCloseView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    audioRecordView.setOnClickListener(null);
    audioRecordView = null;
    newMessageHintView.setOnClickListener(null);
    newMessageHintView = null;
  }
}
