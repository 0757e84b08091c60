/*
 * Connects the view fields of ExpertChatRoomActivity to views found under a layout root, and sends
 * clicks on eleven of those views to the activity's single onViewClicked method. The constructor
 * finds each view by resource id, casts it to the field's type and stores it on the target. It
 * also keeps the views that get a click listener in fields of its own. unbind reverses this: it
 * clears the target reference, nulls every target field and detaches each stored listener, so it
 * can succeed only once for each binding.
 */
package com.selvedex.wacare.Family.chatroom.expertSingle;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ExpertChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a null value the marker that this binding is already
   * cleared.
   */
  private ExpertChatRoomActivity target;

  /**
   * These View fields exist only for views that get a click listener, because unbind needs them to
   * detach those listeners after it has nulled the target's fields. Views that only display
   * content have no matching field here.
   */
  private View tvOtherNameView;

  private View ivBackPageView;

  private View ivVideoView;

  private View ivAudioView;

  private View ivFunctionListView;

  private View ivFunctionCloseView;

  private View ivAlbumView;

  private View familyChatRoomSendView;

  private View ivAudioRecordView;

  private View reservationLayoutView;

  private View customerserviceView;

  /**
   * Every lookup searches under source and throws an IllegalStateException whose message uses the
   * quoted description if the id is missing or the view has the wrong type. A layout that lacks
   * any of these ids therefore fails during construction, and the first failure stops the
   * remaining lookups.
   */
  public ExpertChatRoomActivity_ViewBinding(ExpertChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as plain Views first, so the same reference can get a listener and
    // be stored. The cast to the field type happens separately. The description names both the
    // field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvOtherName' and method 'onViewClicked'");
    target.tvOtherName = Utils.castView(view, R.id.tv_title_name, "field 'tvOtherName'", AppCompatTextView.class);
    tvOtherNameView = view;
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same method, and the clicked view v is the only thing that
        // tells the sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_chatroom_back_page, "field 'ivBackPage' and method 'onViewClicked'");
    target.ivBackPage = Utils.castView(view, R.id.family_chatroom_back_page, "field 'ivBackPage'", ImageView.class);
    ivBackPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // findRequiredViewAsType does the lookup and the cast in one step. Display-only fields like
    // this one get no listener and no stored View.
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
    // The cast checks only against EditText, so a layout that supplies a subclass at this id still
    // passes. The family binding requires EmojiconEditText for the same id.
    target.etMessageInput = Utils.findRequiredViewAsType(source, R.id.familyChatRoomMessage, "field 'etMessageInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.familyChatRoomSend, "field 'familyChatRoomSend' and method 'onViewClicked'");
    target.familyChatRoomSend = Utils.castView(view, R.id.familyChatRoomSend, "field 'familyChatRoomSend'", ImageView.class);
    familyChatRoomSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    target.tvExpertChatRoomMessage = Utils.findRequiredViewAsType(source, R.id.tv_expertChatRoomMessage, "field 'tvExpertChatRoomMessage'", AppCompatTextView.class);
    // reservationLayout and customerservice are clickable only in this binding, and they send
    // their clicks to the same onViewClicked as the toolbar and input controls.
    view = Utils.findRequiredView(source, R.id.reservationLayout, "field 'reservationLayout' and method 'onViewClicked'");
    target.reservationLayout = Utils.castView(view, R.id.reservationLayout, "field 'reservationLayout'", FrameLayout.class);
    reservationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view. Its stored View, like the other ten, is released only in unbind.
    view = Utils.findRequiredView(source, R.id.customerservice, "field 'customerservice' and method 'onViewClicked'");
    target.customerservice = Utils.castView(view, R.id.customerservice, "field 'customerservice'", AppCompatTextView.class);
    customerserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the views and listeners that the constructor set up. A second call throws, because
   * target is cleared before any other step runs.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the remaining steps can still
    // reach the activity.
    ExpertChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding the views after unbind. Any of these
    // fields read afterwards is null.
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
    target.tvExpertChatRoomMessage = null;
    target.reservationLayout = null;
    target.customerservice = null;

    // Each anonymous listener captures target, so it is detached from its view as well. The stored
    // View fields are needed here because the target's fields were nulled above.
    tvOtherNameView.setOnClickListener(null);
    tvOtherNameView = null;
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
    reservationLayoutView.setOnClickListener(null);
    reservationLayoutView = null;
    customerserviceView.setOnClickListener(null);
    customerserviceView = null;
  }
}
