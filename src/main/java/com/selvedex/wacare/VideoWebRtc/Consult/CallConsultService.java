/*
 * Runs a video consultation call either as a full activity or as a draggable overlay window drawn
 * over other apps. Each start command decodes the call model from JSON and can start the call
 * manager. It then either attaches the overlay or launches CallConsultActivity with the same call
 * model. The overlay hands its two video renderers to the call manager. A short tap on the
 * shrunken overlay removes it, releases both renderers and reopens the activity. The static
 * isFloating flag tracks whether an overlay is attached, so start and destroy only remove a window
 * that is still present.
 */
package com.selvedex.wacare.VideoWebRtc.Consult;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.R;

import app.consult.call.ConsultCallManager;

import org.webrtc.SurfaceViewRenderer;

public class CallConsultService extends Service {

    /**
     * Intent extra keys read in onStartCommand: floating chooses the overlay path over the
     * activity, and initial makes this start also start the call manager.
     */
    public static String floatingExtra = "floating";
    public static String initialExtra = "initial";

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FrameLayout floatingView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with the ACTION_UP position to tell
     * a tap from a drag.
     */
    private int downRawX;
    private int downRawY;
    /**
     * Static, so its value is shared across service instances; it is true while the overlay window
     * is expected to be attached.
     */
    private static boolean isFloating;
    private boolean isInitial = false;


    private CallModel callModel;

    private SurfaceViewRenderer pipVideoView;
    private SurfaceViewRenderer fullscreenVideoView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showFloatingView() {
        // The overlay reuses the call activity layout, so it contains the same pip and fullscreen
        // renderer views.
        floatingView = (android.widget.FrameLayout) View.inflate(getApplicationContext(), R.layout.activity_call, null);
        // 设置LayoutParam
        int layoutParamsType = 0;
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows, so
        // older versions use TYPE_PHONE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE; // 这个屏幕上的所有的其他非应用程序窗口之上的手机窗口
        }
        WindowManager.LayoutParams searchParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,// 宽度
                ViewGroup.LayoutParams.MATCH_PARENT, // 高度
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,//这个窗口不能获得焦点，则此窗口下的事件由此窗口下层可以获得焦点
                PixelFormat.TRANSLUCENT);//透明.

        // This assignment replaces the FLAG_NOT_FOCUSABLE given to the constructor, leaving only
        // outside-touch watching and keeping the screen on.
        searchParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The window is first attached at full screen; resizeFloatingView later switches it to
        // layoutParams.
        windowManager.addView(floatingView, searchParams);

        pipVideoView = floatingView.findViewById(R.id.pip_video_view);
        fullscreenVideoView = floatingView.findViewById(R.id.fullscreen_video_view);

        DisplayMetrics metrics = getScreenMetrics();

        // resizeFloatingView overwrites these with one ninth of the screen before this method
        // returns.
        pipVideoView.getLayoutParams().width = metrics.widthPixels / 3;
        pipVideoView.getLayoutParams().height = metrics.heightPixels / 3;

        // Size the window shrinks to, one third of the real screen in each dimension, e.g. 360 x
        // 780 on a 1080 x 2340 display; x and y start at zero and are moved by dragging.
        layoutParams = new WindowManager.LayoutParams(
                metrics.widthPixels / 3,
                metrics.heightPixels / 3,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        fullscreenVideoView.setOnTouchListener(new View.OnTouchListener() {
            long touchDownTime = 0;
            long touchUpTime = 0;

            private float touchStartRawX, touchStartRawY;
            private int startParamX, startParamY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();

                // Width stays MATCH_PARENT only while the window uses the full-screen params; once
                // layoutParams is applied the width is a pixel value and the drag/tap branch runs.
                if (floatingView.getLayoutParams().width == WindowManager.LayoutParams.MATCH_PARENT) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownTime = System.currentTimeMillis();
                        downRawX = rawX;
                        downRawY = rawY;
                        // In full-screen mode only ACTION_DOWN is consumed; other actions fall
                        // through to return false.
                        return true;
                    }
                } else {


                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownTime = System.currentTimeMillis();
                            downRawX = rawX;
                            downRawY = rawY;
                            // Window position and finger position at touch start; ACTION_MOVE
                            // offsets the window by the finger's travel from these.
                            startParamX = layoutParams.x;
                            startParamY = layoutParams.y;
                            touchStartRawX = motionEvent.getRawX();
                            touchStartRawY = motionEvent.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:

                            // Tap test: under 5 px of travel on each axis and under 300 ms, e.g.
                            // down at (200,400) and up at (203,402) after 150 ms reopens the
                            // activity, while a 40 px move does not.
                            int mPositionX = rawX - downRawX;
                            int mPositionY = rawY - downRawY;

                            mPositionX = Math.abs(mPositionX);
                            mPositionY = Math.abs(mPositionY);

                            touchUpTime = System.currentTimeMillis();

                            // a short tap on the floating window brings the call activity back
                            if (mPositionX < 5 && mPositionY < 5 && (touchUpTime - touchDownTime < 300)) {

                                // Cleared first so onDestroy and the next onStartCommand do not
                                // remove this already-removed window again.
                                isFloating = false;

                                Intent intent = new Intent(CallConsultService.this, CallConsultActivity.class);
                                // Unlike the launch in onStartCommand, FIRST_INTENT is false here,
                                // and the call model is passed again as JSON.
                                intent.putExtra("org.appspot.apprtc.FIRST_INTENT", false);
                                intent.putExtra("org.appspot.apprtc.TYPE_OBJECT", new Gson().toJson(callModel));
                                // NEW_TASK is required when starting an activity from a service
                                // context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                windowManager.removeView(floatingView);
                                pipVideoView.release();
                                fullscreenVideoView.release();
                            }
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // Example: a window starting at (0,0) with the finger moved 50 px
                            // right and 120 px down ends at x=50, y=120.
                            layoutParams.x = startParamX + (int) (motionEvent.getRawX() - touchStartRawX);
                            layoutParams.y = startParamY + (int) (motionEvent.getRawY() - touchStartRawY);
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            return true;
                    }

                }
                return false;
            }
        });

        // Applied right after attaching, so the overlay shows at one third of the screen rather
        // than staying full screen.
        resizeFloatingView();

        if (ConsultCallManager.getInstance() != null)
            ConsultCallManager.getInstance().initRenderers(pipVideoView, fullscreenVideoView);
    }

    @TargetApi(17)
    private DisplayMetrics getScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size including system bars, which is why the
        // method is marked for API 17.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }


    private void resizeFloatingView() {
        DisplayMetrics metrics = getScreenMetrics();
        // The pip view becomes one ninth of the screen per side, e.g. 120 x 260 on 1080 x 2340,
        // while the window itself takes the one-third size in layoutParams.
        pipVideoView.getLayoutParams().width = (metrics.widthPixels / 3) / 3;
        pipVideoView.getLayoutParams().height = (metrics.heightPixels / 3) / 3;
        windowManager.updateViewLayout(floatingView, layoutParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (ConsultCallManager.getInstance() != null) {
            // Stopping the service always asks an existing manager to finish the call, whether or
            // not the overlay is shown.
            ConsultCallManager.getInstance().finishCall(Boolean.FALSE);
        }

        // After a tap has reopened the activity, isFloating is false and the view is already
        // detached, so it is not removed twice.
        if (floatingView != null && isFloating) {
            windowManager.removeView(floatingView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("consult.service");

        // An overlay window still attached from an earlier start is taken down before the new
        // start replaces it.
        if (floatingView != null && isFloating) {
            isFloating = false;
            windowManager.removeView(floatingView);
            pipVideoView.release();
            fullscreenVideoView.release();
        }

        // Both flags default to false, so an intent without these extras opens the activity
        // without starting the call manager.
        isFloating = intent.getBooleanExtra(floatingExtra, false);
        isInitial = intent.getBooleanExtra(initialExtra, false);
        // Gson returns null for a missing TYPE_OBJECT extra, leaving callModel null.
        callModel = new Gson().fromJson(intent.getStringExtra("org.appspot.apprtc.TYPE_OBJECT"), CallModel.class);

        if (isInitial) {
            // Runs before the getInstance check below; when no manager instance exists there,
            // neither the overlay nor the activity is opened.
            ConsultCallManager.start(this, intent, callModel, true);
        }

        if (ConsultCallManager.getInstance() != null) {
            if (isFloating) {
                showFloatingView();
            } else {
                Intent  intent1  = new Intent(CallConsultService.this, CallConsultActivity.class);
                intent1.putExtra("org.appspot.apprtc.FIRST_INTENT", true);
                intent1.putExtra("org.appspot.apprtc.TYPE_OBJECT", new Gson().toJson(callModel));
                // CLEAR_TOP removes activities above an existing CallConsultActivity in its task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }
        }


        // The system does not recreate the service after killing it unless new start intents are
        // pending.
        return START_NOT_STICKY;
    }
}
