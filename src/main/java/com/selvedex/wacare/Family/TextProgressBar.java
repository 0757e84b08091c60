/*
 * Draws a text label centred over a standard progress bar; the label defaults to "HP" and the
 * paint to black. The setters change the text or the colour and then call drawableStateChanged.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar that draws a text label centered over the bar.
 */
public class TextProgressBar extends ProgressBar 
{
	private float textBaseSize = 0;	
	private Paint paint = new Paint();	
	private String text = "HP";	

	public TextProgressBar(Context context) 
	{
		super(context);
		// textBaseSize is one unit larger than the Paint's default text size. Only the
		// three-argument constructor and setTextColor apply it to the paint.
		textBaseSize = paint.getTextSize() + 1;
		paint.setColor(Color.BLACK);
	}

	public TextProgressBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		textBaseSize = paint.getTextSize() + 1;
		paint.setColor(Color.BLACK);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		textBaseSize = paint.getTextSize() + 1;
		paint.setColor(Color.BLACK);
		paint.setTextSize(textBaseSize);
	} 

	@Override 
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Rect rect = new Rect();
		// getTextBounds measures the glyph box relative to the baseline, so centerY is negative
		// for text that sits above it.
		paint.getTextBounds(text, 0, text.length(), rect);
		// Example: a 200x40 view with bounds centred at (10, -6) gives x = 90 and y = 26, which
		// puts the centre of the text box on the centre of the view.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}

	public synchronized void setText(String text) 
	{
		this.text = text;	
		drawableStateChanged();
	}
	
	public void setTextColor(int c) 
	{
		paint.setColor(c);
		paint.setTextSize(textBaseSize);
		drawableStateChanged();
	} 
}
