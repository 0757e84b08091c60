package com.selvedex.wacare.ChatRoomBubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.selvedex.wacare.R;

/**
 * Chat bubble: a rounded box with a small arrow on its left or right edge, filled and outlined in
 * the colours set on it. The children sit inside the box, clear of the arrow.
 */
public class BubbleLayout extends LinearLayout
{
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private float cornerRadius;
    private float arrowSize;
    private float strokeWidth;
    private boolean arrowRight;

    public BubbleLayout(Context context)
    {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout, defStyleAttr, 0);
        fillPaint.setColor(a.getColor(R.styleable.BubbleLayout_bubble_fillColor, Color.WHITE));
        strokePaint.setColor(a.getColor(R.styleable.BubbleLayout_bubble_strokeColor, Color.LTGRAY));
        strokeWidth = a.getDimension(R.styleable.BubbleLayout_bubble_strokeWidth, density);
        cornerRadius = a.getDimension(R.styleable.BubbleLayout_bubble_cornerRadius, 8 * density);
        arrowSize = a.getDimension(R.styleable.BubbleLayout_bubble_arrowSize, 8 * density);
        arrowRight = a.getBoolean(R.styleable.BubbleLayout_bubble_arrowRight, false);
        a.recycle();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        setWillNotDraw(false);
        int pad = (int) arrowSize;
        setPadding(getPaddingLeft() + (arrowRight ? 0 : pad), getPaddingTop(),
                getPaddingRight() + (arrowRight ? pad : 0), getPaddingBottom());
    }

    public void setFillColor(@ColorInt int color)
    {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(@ColorInt int color)
    {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width)
    {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCornersRadius(float radius)
    {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float half = strokeWidth / 2f;
        float w = getWidth(), h = getHeight();
        box.set(arrowRight ? half : arrowSize + half, half, arrowRight ? w - arrowSize - half : w - half, h - half);
        path.reset();
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        float tipY = Math.min(cornerRadius + arrowSize, h / 2f);
        if (arrowRight)
        {
            path.moveTo(box.right, tipY - arrowSize / 2f);
            path.lineTo(w - half, tipY);
            path.lineTo(box.right, tipY + arrowSize / 2f);
        }
        else
        {
            path.moveTo(box.left, tipY - arrowSize / 2f);
            path.lineTo(half, tipY);
            path.lineTo(box.left, tipY + arrowSize / 2f);
        }
        path.close();
        canvas.drawPath(path, fillPaint);
        if (strokeWidth > 0)
        {
            canvas.drawPath(path, strokePaint);
        }
        super.onDraw(canvas);
    }
}
