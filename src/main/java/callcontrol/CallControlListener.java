package callcontrol;

/**
 * Controls of the consult call screen that its calling fragment (video.call.VideoCallingFragment)
 * uses: hang up, camera, temporary leave, end and payment choices.
 */
public interface CallControlListener {

    void onHangUp();

    void moveToBackground();

    void endCall();

    void onOpenCamera();

    void onToggleCamera();

    void onFlipCamera();

    void setPreviewVisibility(boolean visible);

    void onTemporaryLeave();

    void onRequestEndConsult();

    void onCancelPayment();

    void onConfirmPayment();

    void showPaymentError();
}
