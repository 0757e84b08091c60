/*
 * Draws one filled green circle with a 25 px radius near the top-left of the view, its centre
 * derived from the screen width. Every redraw recomputes the sizes and builds a new Paint.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class DrawCircleView extends View {
    private String tag = "===DrawCircleView";
    public DrawCircleView(Context context) {
        super(context);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WaCareCore appCore = (WaCareCore) getContext().getApplicationContext();
        // Both sizes scale the screen width: a width of 1080 gives 1080*60/480 = 135 and
        // 1080*60/800 = 81, so integer halving puts the centre at (67, 40).
        int blockWith=appCore.loadScreenInfo().getScreenWidth() * 60 / 480;
        int blockHeight = appCore.loadScreenInfo().getScreenWidth() * 60 / 800;
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("blockWith: ").append(blockWith)
                .append(",blockHeight:").append(blockHeight);
        //Paint obj
        Paint numPaint = new Paint();

        numPaint.setFakeBoldText(true);

        //使用防鋸齒功能
        numPaint.setAntiAlias(true);
        numPaint.setColor(ContextCompat.getColor(getContext(),R.color.waCareGreen));
        numPaint.setTextAlign(Paint.Align.CENTER);
        numPaint.setStyle(Paint.Style.FILL);
        // The radius is a fixed pixel value and does not scale with the screen, unlike the centre.
        canvas.drawCircle(blockWith / 2, blockHeight / 2, 25, numPaint);

    }
}
