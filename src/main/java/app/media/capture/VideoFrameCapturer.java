package app.media.capture;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.CameraSessionHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.YuvConverterHelper;

/**
 * Each period saves one frame from each of two sources: raw YUV through onFrameCaptured as
 * pendingFrame, and a WebRTC VideoFrame through onFrame as convertedFrame.
 */
public class VideoFrameCapturer implements YuvConverterHelper.FrameCallBack,VideoSink{
    private Context context;
    private TimerTask captureTask;
    private Timer timer;
    private boolean captureArmed;
    private YuvFrame pendingFrame;
    private FrameSnapshot convertedFrame;
    private final Object lock = new Object();
    private String firstTag = "";
    private String secondTag = "";
    private String thirdTag = "";
    private HandlerThread workerThread;
    private Handler workerHandler;
    // 幀處理狀態
    private boolean frameArmed;
    public VideoFrameCapturer(int periodMilliseconds, Context context, String participantName, String patientInfo, String doctorInfo) {
        this.context = context;
        this.firstTag = participantName;
        this.secondTag = patientInfo;
        this.thirdTag = doctorInfo;
        CameraSessionHelper.setFrameCallBack(this);
        // Each run arms both sources under lock, then waits until both frames are set. It saves
        // them and clears both for the next period.
        captureTask = new TimerTask() {
            @Override public void run() {
                synchronized (lock) {
                    captureArmed = true;
                    frameArmed = true;
                }
                while (pendingFrame == null || convertedFrame == null) {
                    // 等待幀數據
                }
                // Tags are passed as second, third, first. The file name uses them in that order.
                pendingFrame.saveToFile(context,secondTag,thirdTag,firstTag);
                convertedFrame.saveJpeg(context,secondTag,thirdTag,firstTag);
                pendingFrame = null;
                convertedFrame = null;
            }
        };
        timer = new Timer();
        // The first capture runs after 5000 ms, then once every periodMilliseconds.
        timer.schedule(captureTask, 5000, periodMilliseconds);
        workerThread = new HandlerThread("thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }
    private boolean isExternalStorageMounted() {
        String state =  Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    @Override
    public void onFrameCaptured(int width, int height, int rotation, byte[] data) {

        synchronized (lock) {
            if(captureArmed){
                pendingFrame = new YuvFrame(width,height,rotation,data);
                // Disarming keeps only the first frame after arming, so later frames in the same
                // period are dropped.
                captureArmed = false;
            }
        }
    }

    @Override
    public void onFrameCaptured(int width, int height, int rotation, ByteBuffer data, boolean isInterleaved) {
        synchronized (lock) {
            if (captureArmed) {
                pendingFrame = new YuvFrame(width, height, rotation, data, isInterleaved);
                captureArmed = false;
            }
        }
    }

    @Override
    public void onCameraOpening() {
        isExternalStorageMounted();
    }

    @Override
    public void onCameraError(String s) {

    }

    @Override
    public void onCameraDisconnected() {
        synchronized (lock) {
            // Cancelling stops future runs. A run already in progress is not interrupted.
            if (captureTask != null) {
                captureTask.cancel();
                captureTask = null;
                timer.cancel();
                workerThread.quitSafely();
            }
        }
    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onFrame(VideoFrame frame) {
        // retain keeps the frame valid until the worker thread runs. The matching release runs
        // whether or not the frame was kept.
        frame.retain(); // 添加引用計數
        boolean posted = workerHandler.post(new Runnable() { // 使用后台线程处理
            @Override
            public void run() {
                synchronized (lock) {
                    if (frameArmed) {
                        convertedFrame = new FrameSnapshot(frame);
                        frameArmed = false;
                    }
                    frame.release(); // 释放 VideoFrame
                }
            }
        });
        if (!posted) {
            frame.release();
        }
    }
}
