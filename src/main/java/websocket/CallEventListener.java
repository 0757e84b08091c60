package websocket;

import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.UserCallResponseModel;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

/**
 * Call events of the STOMP socket (StompSocketClient) and the call screens' controls that their
 * fragments reach through the host. Every method has a default that ignores the event, so each
 * screen overrides only the ones it handles.
 */
public interface CallEventListener {

    // Frames routed by StompSocketClient
    default void onSocketOpened() {}

    default void onConnectionLost() {}

    default void onRoomIdReceived(String roomId) {}

    default void onCallRequested(CallModel callModel) {}

    default void onCallStarted(CallModel callModel) {}

    default void onCallRejected(UserCallResponseModel response) {}

    default void onAuthorizeUrl(String url) {}

    default void onAuthorizeResult(WsWebAuthorizeResult result) {}

    default void onTransactionResult(Transaction transaction) {}

    default void onPaymentRequirement(Boolean needPaymentProcess) {}

    default void onCallEnded() {}

    default void onCallError() {}

    default void onCallFailed() {}

    // Consult call screen
    default void onPublisherJoined() {}

    default void onWebClientJoined() {}

    default void onPublisherRemoteJoined() {}

    default void onMessage(String message) {}

    default void onReadyStateChanged(boolean ready) {}

    default void onVideoReady(boolean previewVisible, boolean ready) {}

    default void onReconnected() {}

    default boolean isWaiting() { return false; }

    default boolean isBusy() { return false; }

    default void onSocketClosed() {}

    default void onWebAuthorizeResult(WsWebAuthorizeResult result) {}

    default void onTransactionUpdated(Transaction transaction) {}

    default void onCallTimeout() {}

    default void onConsultFinished() {}

    default void onCallStarted() {}

    default void onConsultStarted() {}

    default void startConnection() {}

    default void onCallRejected() {}

    default void onUserCallAccepted(UserCallResponseModel response) {}

    default void onCallUpdated(CallModel callModel) {}

    default void onUserCallResponse(UserCallResponseModel response) {}

    default void onCallReceived(CallModel callModel) {}

    default void onNotification(String text) {}

    default void onTemporaryConsultChanged(boolean visible) {}

    default void onPaymentFailed() {}

    // Family (populace) call screen and its fragments
    default void endCall() {}

    default void hangUpIfActive() {}

    default void stopCallTimer() {}

    default void toggleMic() {}

    default boolean isMicOff() { return false; }

    default void toggleSpeaker() {}

    default boolean isSpeakerOn() { return false; }

    default void switchCamera() {}

    default void setLocalMuted(boolean muted) {}

    default void onCallAnswered(boolean isVideoCall, boolean videoOnOpened) {}

    default void onCallConnected() {}

    default void onCallBusy() {}

    default void releaseCallUi() {}

    default void moveToBack() {}

    default void endCallAndFinish() {}

    default void sendCallRequest() {}

    default void sendAcceptRequest() {}

    default void sendRejectRequest() {}

    default void sendCancelRequest() {}

    default void sendEndRequest() {}

    default void sendHangupRequest() {}

    // Expert video chat, checkout, billing and resume screens
    default void onWebAuthorized(WsWebAuthorizeResult result) {}

    default void onWsAuthorized(WsWebAuthorizeResult result) {}

    default void onCallAccepted(CallModel callModel) {}

    default void onCallDeclined(CallModel callModel) {}

    default void onCallCancelled() {}

    default void onCallCancelled(CallModel callModel) {}

    default void onCallEnded(CallModel callModel) {}

    default void onTransactionLoaded(Transaction transaction) {}


    default void onTransaction(Transaction transaction) {}

    default void onConnectionStateChanged(boolean connected) {}

    default void onConnectionChanged(boolean connected) {}

    default void onUrlReceived(String url) {}

    default void onUrlLoaded(String url) {}

    default void onUserCallResponseItem(UserCallResponseModel response) {}

    default void onUserCallUpdated(UserCallResponseModel response) {}

    default void onUserCallRejected(UserCallResponseModel response) {}

    default void onCloseRequested() {}

    default void onShowPaymentError() {}

    default void onPaymentError() {}

    default void onMessageReceived(String text) {}

    default void onErrorReceived(String error) {}

    default void onStatusChanged(String status) {}

    default void onConsultWaiting() {}

    default void onConsultEnded() {}

    default void onRoomCreated(String roomId) {}

    default void onRoomJoined(String roomId) {}

    default void onRoomIdReceived(CallModel callModel) {}

    default void onOfflineReady(boolean isOffline) {}

    default void onShareTemporaryLeave() {}

    default void onVideoToggled(boolean enabled) {}

    default void onReady() {}

    default void onStarted() {}

    default void onExit() {}

    default void requestCallState() {}

    default void sendCallEnd() {}
}
