/*
 * Custom view that shows a random code of letters and digits as a distorted image and checks typed
 * input against it. The image is drawn once into a cached bitmap, each character tilted and tinted
 * randomly and covered by random dots and lines, and onDraw just copies that bitmap. A new code
 * and bitmap come from refreshCode or any touch-down. The view size is kept in static fields
 * written by onDraw, so the bitmap can only be built after a first draw, and all instances share
 * the most recently drawn size.
 */
package com.calvazo.mhbsdk.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvazo.mhbsdk.R;

import java.util.Random;

public class ValidationCodeView extends View {
    /**
     * Static, so shared across every instance; stays 0 until the first onDraw, and the random
     * helpers and createCodeBitmap need it positive.
     */
    private static int viewHeight;
    private static int viewWidth;
    /**
     * Shared generator for angles, colours, dots and lines; generateCode uses its own.
     */
    private static Random random = new Random();
    private String code;
    private Paint textPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint bitmapPaint;
    private Bitmap cachedBitmap = null;
    private float codeTextSize;
    private int codeCount;
    private int pointCount;
    private int lineCount;
    private int backgroundColor;
    /**
     * Measured once from the first code in the constructor; later codes reuse it for spacing and
     * sizing.
     */
    private float textWidth;

    public ValidationCodeView(Context context) {
        this(context, null);
    }

    public ValidationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray e = context.obtainStyledAttributes(attrs, R.styleable.ValidationCode);
        // Attribute defaults: 4 characters, 100 dots, 2 lines, 20 px text, and -1, which is opaque
        // white, for the background.
        this.codeCount = e.getInteger(R.styleable.ValidationCode_CodeCount, 4);
        this.pointCount = e.getInteger(R.styleable.ValidationCode_PointNumber, 100);
        this.lineCount = e.getInteger(R.styleable.ValidationCode_LineNumber, 2);
        this.codeTextSize = e.getDimension(R.styleable.ValidationCode_CodeTextSize, 20.0F);
        this.backgroundColor = e.getColor(R.styleable.ValidationCode_BackGround, -1);
        e.recycle();
        this.code = generateCode(this.codeCount);
        this.textPaint = new Paint();
        this.textPaint.setStrokeWidth(3.0F);
        this.textPaint.setTextSize(this.codeTextSize);
        this.pointPaint = new Paint();
        this.pointPaint.setStrokeWidth(4.0F);
        this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth(5.0F);
        this.linePaint.setColor(Color.GRAY);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setColor(Color.RED);
        this.textWidth = this.textPaint.measureText(this.code);
    }

    /**
     * Each end coordinate is drawn from 0 to size - 1, so lines stay within the view.
     */
    private static void drawRandomLine(Canvas canvas, Paint paint) {
        canvas.drawLine(random.nextInt(viewWidth), random.nextInt(viewHeight), random.nextInt(viewWidth), random.nextInt(viewHeight), paint);
    }

    /**
     * Each position is a letter or digit with equal odds, and a letter is lowercase or uppercase
     * with equal odds: start 65 plus a draw of 2 gives 'C'. A count of 0 returns an empty string.
     */
    private static String generateCode(int codeCount) {
        Random random = new Random();
        String codeString = "";

        for (int i = 0; i < codeCount; ++i) {
            String mode = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(mode)) {
                byte start = 97;
                if (random.nextInt(2) % 2 == 0) {
                    start = 65;
                }
                codeString = codeString + (char) (start + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(mode)) {
                codeString = codeString + String.valueOf(random.nextInt(10));
            }
        }

        return codeString;
    }

    private static void drawRandomPoint(Canvas canvas, Paint paint) {
        // The +10 shifts dots into the range 10 to size + 9, so some fall outside the bitmap and
        // are not seen.
        PointF pointF = new PointF(random.nextInt(viewWidth) + 10, random.nextInt(viewHeight) + 10);
        canvas.drawPoint(pointF.x, pointF.y, paint);
    }

    /**
     * Case is ignored, so "aB3x" matches "AB3X"; null input returns false.
     */
    public final Boolean checkCode(String inputCode) {
        return this.code.equalsIgnoreCase(inputCode);
    }

    public final void refreshCode() {
        this.code = generateCode(this.codeCount);
        // Skipped while no view has been drawn yet; this view's cache is then still empty, so
        // onDraw builds it from the new code.
        if (viewWidth > 0 && viewHeight > 0) {
            this.cachedBitmap = this.createCodeBitmap();
        }
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();
        // Built once and reused; a later change in view size does not rebuild it.
        if (this.cachedBitmap == null) {
            this.cachedBitmap = this.createCodeBitmap();
        }

        canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, this.bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Preferred width is twice the text width; EXACTLY takes the parent's size, AT_MOST caps
        // the preference by it, and UNSPECIFIED keeps it.
        int choseWidth = (int) (textWidth * 2.0F);
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                choseWidth = Math.min(choseWidth, widthSize);
            }
        } else {
            choseWidth = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Preferred height is two-thirds of the text width: text 60 px wide asks for 120 by 40,
        // with the same mode rules as the width.
        int choseHeight = (int) (textWidth / 1.5F);
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                choseHeight = Math.min(choseHeight, heightSize);
            }
        } else {
            choseHeight = heightSize;
        }

        this.setMeasuredDimension(choseWidth, choseHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every press regenerates the code, so the user can tap for a new one; the bitmap is
        // rebuilt at once with the size from the last draw.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.code = generateCode(this.codeCount);
            this.cachedBitmap = this.createCodeBitmap();
            this.invalidate();
        }

        return super.onTouchEvent(e);
    }

    private Bitmap createCodeBitmap() {
        // Frees the previous bitmap's pixels before allocating the new one.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(this.backgroundColor);
        int codeLength = this.code.length();
        // Per-character slot width; characters are placed 1.6 slots apart after a 30 px margin.
        // With textWidth 60 and 4 characters, avgWidth is 15 and x is 30, 54, 78 and 102.
        float avgWidth = this.textWidth / (float) codeLength;

        for (int i = 1; i <= codeLength; ++i) {
            // Tilt is -14 to 14 degrees about the view centre; save and restore keep each rotation
            // to one character.
            int angle = random.nextInt(15);
            if (random.nextInt(2) != 1) {
                angle = -angle;
            }

            canvas.save();
            canvas.rotate((float) angle, (float) (viewWidth / 2), (float) (viewHeight / 2));
            // Each channel is 20 to 219, so text is never fully black or white.
            this.textPaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            // The baseline sits at two-thirds of the height: (40 << 1) / 3 is about 26.7 for a 40
            // px view.
            canvas.drawText(String.valueOf(this.code.charAt(i - 1)), (float) (i - 1) * avgWidth * 1.6F + 30.0F, (float) (viewHeight << 1) / 3.0F, this.textPaint);
            canvas.restore();
        }

        int p;
        // Dots and then lines are drawn after the text, so they cover it.
        for (p = 0; p < this.pointCount; ++p) {
            this.pointPaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            drawRandomPoint(canvas, this.pointPaint);
        }

        for (p = 0; p < this.lineCount; ++p) {
            this.linePaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            drawRandomLine(canvas, this.linePaint);
        }

        canvas.save();
        return bitmap;
    }
}
