/*
 * Connects the view fields of FamilyChatRoomActivity to views found under a layout root, and sends
 * clicks on eight of those views to the activity's onViewClicked method. The constructor finds
 * each view by resource id, casts it to the field's type and stores it on the target. It keeps the
 * views that get a listener in its own fields. unbind clears the target reference, nulls every
 * target field and detaches those listeners, and a second call throws.
 */
package com.selvedex.wacare.Family.chatroom.expertSingle;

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

public class FamilyChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private FamilyChatRoomActivity target;

  /**
   * Only the eight clickable views are kept here, so unbind can remove their listeners after the
   * target's fields are gone.
   */
  private View ivBackPageView;

  private View ivVideoView;

  private View ivAudioView;

  private View ivFunctionListView;

  private View ivFunctionCloseView;

  private View ivAlbumView;

  private View familyChatRoomSendView;

  private View ivAudioRecordView;

  /**
   * Each lookup throws an IllegalStateException, with a message built from the quoted description,
   * when an id is missing under source or the view has the wrong type. A layout without one of
   * these ids fails here instead of leaving a null field behind.
   */
  public FamilyChatRoomActivity_ViewBinding(FamilyChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // The title is bound only as a typed field and gets no click listener, unlike the expert
    // binding, where the title sends its clicks to onViewClicked.
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvOtherName'", AppCompatTextView.class);
    // Clickable views are found as plain Views first, so the same reference can be cast to the
    // field, given a listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.family_chatroom_back_page, "field 'ivBackPage' and method 'onViewClicked'");
    target.ivBackPage = Utils.castView(view, R.id.family_chatroom_back_page, "field 'ivBackPage'", ImageView.class);
    ivBackPageView = view;
    // Drops clicks that arrive before the listener re-enables itself on the main thread, which
    // keeps a quick double tap to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call one method, and the clicked view v is what tells the sources
        // apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast together
    // and keeps no extra reference.
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_function_list, "field 'ivFunctionList' and method 'onViewClicked'");
    target.ivFunctionList = Utils.castView(view, R.id.iv_function_list, "field 'ivFunctionList'", AppCompatImageView.class);
    ivFunctionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_close, "field 'ivFunctionClose' and method 'onViewClicked'");
    target.ivFunctionClose = Utils.castView(view, R.id.iv_function_close, "field 'ivFunctionClose'", AppCompatImageView.class);
    ivFunctionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vsFunctionPic = Utils.findRequiredViewAsType(source, R.id.vs_function_pic, "field 'vsFunctionPic'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.iv_album, "field 'ivAlbum' and method 'onViewClicked'");
    target.ivAlbum = Utils.castView(view, R.id.iv_album, "field 'ivAlbum'", AppCompatImageView.class);
    ivAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view at this id must be an EmojiconEditText or a subclass of it. A plain EditText fails
    // the cast in this constructor, although the expert binding accepts one.
    target.etMessageInput = Utils.findRequiredViewAsType(source, R.id.familyChatRoomMessage, "field 'etMessageInput'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.familyChatRoomSend, "field 'familyChatRoomSend' and method 'onViewClicked'");
    target.familyChatRoomSend = Utils.castView(view, R.id.familyChatRoomSend, "field 'familyChatRoomSend'", ImageView.class);
    familyChatRoomSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The audio record button is the last clickable view in this binding.
    view = Utils.findRequiredView(source, R.id.familyChatRoomAudioRecord, "field 'ivAudioRecord' and method 'onViewClicked'");
    target.ivAudioRecord = Utils.castView(view, R.id.familyChatRoomAudioRecord, "field 'ivAudioRecord'", ImageView.class);
    ivAudioRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linChatInputContent = Utils.findRequiredViewAsType(source, R.id.lin_chat_input_content, "field 'linChatInputContent'", LinearLayout.class);
    target.rvFunctionDashBoard = Utils.findRequiredViewAsType(source, R.id.rv_function_dashboard, "field 'rvFunctionDashBoard'", RecyclerView.class);
    target.decoProgress = Utils.findRequiredViewAsType(source, R.id.deco_item_progress, "field 'decoProgress'", DecoView.class);
    target.ivAudioMicBt = Utils.findRequiredViewAsType(source, R.id.ivAudioMicBt, "field 'ivAudioMicBt'", CircleImageView.class);
    target.linRecordButton = Utils.findRequiredViewAsType(source, R.id.lin_record_button, "field 'linRecordButton'", LinearLayout.class);
    target.tvRecordingDuration = Utils.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tvRecordingDuration'", AppCompatTextView.class);
    target.linRecordContent = Utils.findRequiredViewAsType(source, R.id.lin_record_content, "field 'linRecordContent'", LinearLayout.class);
    target.familyChatroomInputLinearLayout = Utils.findRequiredViewAsType(source, R.id.family_chatroom_input_linearLayout, "field 'familyChatroomInputLinearLayout'", LinearLayout.class);
    target.familyChatRoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyChatRoomRecyclerView, "field 'familyChatRoomRecyclerView'", RecyclerView.class);
    target.mChatRoomProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_chat_room, "field 'mChatRoomProgressBar'", ProgressBar.class);
    target.fraNewMessageHint = Utils.findRequiredViewAsType(source, R.id.fra_new_message_hint, "field 'fraNewMessageHint'", FrameLayout.class);
    target.llFamilyChatRoomSend = Utils.findRequiredViewAsType(source, R.id.ll_familyChatRoomSend, "field 'llFamilyChatRoomSend'", LinearLayout.class);
    // The emoji icon and the root layout are bound only in this binding, and neither gets a
    // listener here.
    target.ivChatRoomEmoji = Utils.findRequiredViewAsType(source, R.id.iv_chatRoomEmoji, "field 'ivChatRoomEmoji'", AppCompatImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  /**
   * Undoes the constructor. Calling it again throws, because the target reference is cleared
   * first.
   */
  @Override
  public void unbind() {
    // The target is held in a local so the activity's fields can still be nulled after this.target
    // is cleared.
    FamilyChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping the views after unbind. Code that
    // reads these fields afterwards gets null.
    target.tvOtherName = null;
    target.ivBackPage = null;
    target.ivVideo = null;
    target.ivAudio = null;
    target.fraToolbar = null;
    target.scroll = null;
    target.ivFunctionList = null;
    target.ivFunctionClose = null;
    target.vsFunctionPic = null;
    target.ivAlbum = null;
    target.etMessageInput = null;
    target.familyChatRoomSend = null;
    target.ivAudioRecord = null;
    target.linChatInputContent = null;
    target.rvFunctionDashBoard = null;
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

    // Each listener captures target, so it is detached from its view, and then the stored View is
    // dropped.
    ivBackPageView.setOnClickListener(null);
    ivBackPageView = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    ivFunctionListView.setOnClickListener(null);
    ivFunctionListView = null;
    ivFunctionCloseView.setOnClickListener(null);
    ivFunctionCloseView = null;
    ivAlbumView.setOnClickListener(null);
    ivAlbumView = null;
    familyChatRoomSendView.setOnClickListener(null);
    familyChatRoomSendView = null;
    ivAudioRecordView.setOnClickListener(null);
    ivAudioRecordView = null;
  }
}
