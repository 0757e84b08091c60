/*
 * Custom view that records finger strokes as a list of Paths and repaints them onto an off-screen
 * Bitmap, which is then shown on screen. A touch-down starts a new Path, moves extend it with
 * smoothed quadratic segments, and lift ends it. Each redraw clears the Bitmap to white and draws
 * every stored Path again, so getBitmap returns the last drawn frame. Either createBitmap or
 * onSizeChanged must run before the first onDraw, because onDraw draws into mCanvas. The hint,
 * clear and complete TextViews passed in are switched on when a stroke starts.
 */
package com.selvedex.wacare.Setting.SettingCanvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DigitalSignatureDrawView extends View {

    private Paint mPaint;
    private Paint mPaintBorder;
    private Path mPath;
    private Rect mFrame;
    /**
     * Last accepted touch point of the current stroke; both the quad control point and the base
     * for the movement threshold.
     */
    private float mSx, mSy;
    private TextView tvHint;
    private TextView tvClear;
    private TextView tvComplete;
    private TextView tvSecondComplete;
    //要繪製圖像需要使用Bitmap要先建立Bitmap、Canvas
    //宣告Bitmap與Canvas
    private Bitmap mBitmap;        //桌布
    private Canvas mCanvas;        //畫布
    private Paint mBmpPaint;       //繪圖所用的筆刷


    /**
     * The getter returns this live list, so callers see and can change the strokes that onDraw
     * paints.
     */
    private List<Path> paths = new ArrayList<Path>();
    public List<Path> getPaths() {
        return paths;
    }

    public DigitalSignatureDrawView(Context context, TextView hint, TextView clear, TextView complete, TextView secondComplete) {
        super(context);


        //畫布筆刷設定
        mBmpPaint = new Paint(Paint.DITHER_FLAG);
        //繪圖筆刷
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);    //繪圖顏色(黑)
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaintBorder = new Paint();
        mPaintBorder.setAntiAlias(true);
        mPaintBorder.setDither(true);
        mPaintBorder.setColor(Color.BLACK);
        mPaintBorder.setStyle(Paint.Style.STROKE);     // 繪製空心矩形
        mPaintBorder.setStrokeJoin(Paint.Join.ROUND);
        mPaintBorder.setStrokeCap(Paint.Cap.ROUND);
        mPaintBorder.setStrokeWidth(8);                //畫筆寬度為8px
        mFrame = new Rect(0, 0, 0, 0);

        tvHint = hint;
        tvClear = clear;
        tvComplete = complete;
        tvSecondComplete = secondComplete;
    }

    //繪製圖像，設定起始位置、路徑
    private void startStroke(float x, float y) {
        mSx = x;
        mSy = y;
        // The first touch hides the hint and shows the clear and complete buttons; this repeats on
        // each later stroke.
        tvHint.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvSecondComplete.setVisibility(View.VISIBLE);
        tvComplete.setVisibility(View.VISIBLE);

        // Each stroke gets its own Path added to paths, so clearPaths removes all of them at once.
        mPath = new Path();
        mPath.reset();
        mPath.moveTo(mSx, mSy);
        paths.add(mPath);
    }

    //跟隨圖像
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - mSx);
        float dy = Math.abs(y - mSy);
        // Moves smaller than 4px on both axes are ignored and do not move the start point. From
        // (100,100), a move to (102,103) is skipped; a move to (105,100) passes because dx is 5.
        if (dx >= 4 || dy >= 4) {              //捕捉到的變動要超過容許值才畫圖
            // Curves from the last point to the midpoint, using the last point as control. In the
            // example, control (100,100) and end (102.5,100), and then the start point becomes
            // (105,100).
            mPath.quadTo(mSx, mSy, (x + mSx) / 2, (y + mSy) / 2);
            mSx = x;
            mSy = y;
        }
    }

    //結束圖像
    private void endStroke() {
        // Only moves the pen to the last point and adds no segment, so the part after the final
        // midpoint is not drawn.
        mPath.moveTo(mSx, mSy);
    }

    public void clearPaths(){
        paths.clear();
        invalidate();
    }

    //畫圖
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Wiping to white before drawing every path makes clearPaths leave a blank Bitmap on the
        // next redraw.
        mCanvas.drawColor(Color.WHITE);

        //Path繪製
        for (Path path : paths) {
            mPaint.setStrokeWidth(10);
            mCanvas.drawPath(path, mPaint);
        }

        //BMP背景繪製
        canvas.drawBitmap(mBitmap, 0, 0, mBmpPaint);

        canvas.restore();
    }

    //設計畫面變化
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFrame.right = w;
        mFrame.bottom = h;

        // Replaces any Bitmap made by createBitmap with one sized to the view. Earlier drawings
        // are dropped, but they are redrawn from paths.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  //ARGB（透明度、紅、綠、藍）
        mCanvas = new Canvas(mBitmap);
    }

    //動態觸碰畫面
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:    //一點觸碰
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:    //滑動
                extendStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:      //離開
                endStroke();
                break;
            // Other actions return without invalidate, so no redraw happens.
            default:                         //其他事件不重繪
                return true;
        }
        invalidate();

        return true;
    }

    /**
     * The arguments are height then width, the reverse of Bitmap.createBitmap's order.
     */
    public void createBitmap(int screenHeight, int screenWidth) {
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);  //ARGB（透明度、紅、綠、藍）
        mCanvas = new Canvas(mBitmap);
    }
    public void createBitmapFromMetrics(DisplayMetrics metrics){
        createBitmap(metrics.heightPixels, metrics.widthPixels);
    }

    public Bitmap getBitmap(){
        return this.mBitmap;
    }



}
