/*
 * Shows an incoming video call as a dialog with the caller's picture, nickname and two buttons.
 * The host context must implement CallEventListener and its application context must be
 * WaCareCore, since attaching casts both. Reject disables itself, sends a reject request and ends
 * the call; answer disables itself, sends an accept request and reports the call answered. When
 * the CallModel marks the call as accepted from a notification, the answer path runs at once while
 * the view is being created.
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

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import websocket.CallEventListener;

import util.Optional;

import call.CallManager;

@SuppressLint("ValidFragment")
public class PopulaceVideoCallReceiveWaitingFragment extends androidx.fragment.app.DialogFragment {

  private FrameLayout rejectButton;
  private FrameLayout answerButton;

  private Context context;
  private CallEventListener listener;
  private TextView nameText;
  private CircleImageView pictureView;
  private CallModel callModel;
  private TextView waitingText;
  private WaCareCore waCareCore;

  public PopulaceVideoCallReceiveWaitingFragment() {
  }

  /**
   * callModel is set only here, so a fragment built with the empty constructor has a null model,
   * and both bindCaller and the auto-answer check must cope with that.
   */
  @SuppressLint("ValidFragment")
  public PopulaceVideoCallReceiveWaitingFragment(CallModel model) {
    this.callModel = model;
  }

  /**
   * The casts throw ClassCastException at attach time if the host does not implement
   * CallEventListener or the application is not WaCareCore.
   */
  private void initContext(Context context) {
    this.listener = (CallEventListener) context;
    this.waCareCore = (WaCareCore) context.getApplicationContext();
    this.context = context;
  }

  /**
   * load callerData
   */

  private void bindCaller() {
    WaCareCore.loadImageWithGlide(context,
        Optional.ofNullable(callModel).map(CallModel::getSenderPicUri).orElse(""),
        pictureView, null);

    nameText.setText(Optional.ofNullable(callModel).map(CallModel::getSenderNickName).orElse(""));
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

    View view = null;
    try {
      // Registered before inflation, so CallManager holds this fragment even if later setup
      // throws.
      CallManager.getInstance().setCurrentFragment(this);
      view = inflater.inflate(R.layout.video_call_receive_waiting, container, false);
      rejectButton = view.findViewById(R.id.videoCallReceiveWaitingReject);
      answerButton = view.findViewById(R.id.videoCallReceiveWaitingAnswer);
      pictureView = view.findViewById(R.id.videoCallReceiveWaitingPic);
      nameText = view.findViewById(R.id.videoCallReceiveWaitingName);
      waitingText = view.findViewById(R.id.populaceWaitingTx);
      waitingText.setText(R.string.videoChat_textView_fromCalling);
      rejectButton.setOnClickListener(new View.OnClickListener() {//拒絕專家視訊
        @Override
        public void onClick(View v) {
          // Disabled before the requests go out, so a second tap cannot send another reject.
          rejectButton.setEnabled(false);
          listener.sendRejectRequest();
          listener.endCallAndFinish();
        }
      });

      answerButton.setOnClickListener(new View.OnClickListener() {//同意專家視訊
        @Override
        public void onClick(View v) {
          answerButton.setEnabled(false);
          listener.sendAcceptRequest();
          listener.onCallAnswered(false, false);
        }
      });
    }catch (Exception e){
      // Setup errors are logged and not rethrown.
      new CommonHelper().logMessage("===PopulaceVideoCallReceiveWaitingFragment","onCreateView Error:"+e,4);
      e.printStackTrace();
    }

    // performClick runs the answer listener set above, so this check must stay after
    // setOnClickListener; it sends the accept request and reports the call answered without a tap.
    if (callModel != null && callModel.isFromNotificationAccept())
      answerButton.performClick();

    // Bound after the views are found, since it writes to pictureView and nameText.
    bindCaller();

    return view;
  }
}
