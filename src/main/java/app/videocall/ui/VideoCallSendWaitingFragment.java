/*
 * Shows an outgoing video call while it waits for the callee, with the callee's picture and
 * nickname read from the local FamilyFriend database. The callee is looked up by the CallModel's
 * callee id; with no model or no matching friend, empty values are shown. The host context must
 * implement CallEventListener, which receives the camera switch, move-to-back and cancel actions.
 * The friend DAO is obtained when the fragment attaches, so bindFriend depends on onAttach having
 * run.
 */
package app.videocall.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.db.friend.FamilyFriendDao;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import websocket.CallEventListener;

import util.Optional;

import call.CallManager;

@SuppressLint("ValidFragment")
public class VideoCallSendWaitingFragment extends androidx.fragment.app.DialogFragment {

  private CallEventListener listener;

  private AppCompatImageView changeCameraButton;
  private AppCompatImageView zoomButton;
  private FrameLayout rejectButton;
  private TextView nameText;
  private CircleImageView pictureView;
  private FamilyFriendDao friendDao;
  private CallModel callModel;
  private WaCareCore waCareCore;
  private Context context;

  public VideoCallSendWaitingFragment() {
  }

  @SuppressLint("ValidFragment")
  public VideoCallSendWaitingFragment(CallModel model) {
    this.callModel = model;
  }
  /**
   * Runs at attach, before onCreateView, so listener and friendDao are set by the time bindFriend
   * and the click handlers use them.
   */
  private void initContext(Context context) {
    this.listener = (CallEventListener) context;
    this.waCareCore = (WaCareCore) context.getApplicationContext();
    this.friendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
    this.context = context;
  }
  /**
   * get familyFriend data form sqlite and set them on view
   */
  private void bindFriend() {
    // The lookup runs synchronously on the thread calling onCreateView; when callModel is null, an
    // empty id is passed.
    FamilyFriend friend = friendDao.findById(Optional.ofNullable(callModel).map(CallModel::getCalleeId).orElse(""));
    WaCareCore.loadImageWithGlide(context,
        Optional.ofNullable(friend).map(FamilyFriend::getUserPicUri).orElse(""), pictureView,null);
    nameText.setText(Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      initContext(activity);
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    // Registered with CallManager before the view is inflated.
    CallManager.getInstance().setCurrentFragment(this);
    View view = inflater.inflate(R.layout.video_call_send_waiting, container, false);
    changeCameraButton = view.findViewById(R.id.videoCallSendWaitingChangeCamera);
    zoomButton = view.findViewById(R.id.videoCallSendWaitingZoom);
    rejectButton = view.findViewById(R.id.videoCallSendWaitingReject);
    pictureView = view.findViewById(R.id.videoCallSendWaitingPic);
    nameText = view.findViewById(R.id.videoCallSendWaitingName);
    changeCameraButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.switchCamera();
      }
    });
    zoomButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.moveToBack();
      }
    });

    rejectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Disabled first so repeated taps send only one cancel request, and the cancel goes out
        // before endCallAndFinish is called.
        rejectButton.setEnabled(false);
        listener.sendCancelRequest();
        listener.endCallAndFinish();
      }
    });
    // Bound last, after nameText and pictureView are found.
    bindFriend();
    return view;
  }
}
