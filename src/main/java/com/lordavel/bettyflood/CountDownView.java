/*
 * A timer bar that redraws itself every frame by calling invalidate from onDraw, shrinking a
 * bitmap bar from the right and printing the seconds left. start arms the loop; the real start
 * time is taken lazily on the first frame drawn. pause freezes elapsed time while frames keep
 * drawing, resume shifts the start time so elapsed time carries on, and addTime lengthens the
 * total so the bar can grow back. onSizeChanged computes all geometry and posts a
 * ProgressBitmapLoader; drawing waits until barBitmap is non-null.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class CountDownView extends View {
	private Handler handler;
	Bitmap barBitmap;
	private RectF barRect=new RectF();
	private RectF backRect=new RectF();
	private int width;
	private int barWidth;
	private Paint barPaint;
	/**
	 * 0 is a sentinel meaning the first frame after start has not been drawn yet.
	 */
	private long startTime;
	private long elapsedMillis;
	private long durationMillis=0;
	private float progress;
	private DecimalFormat timeFormat=new DecimalFormat("#.0");
	private Paint textPaint;
	private int textX;
	private int textY;
	private String remainingText;
	private boolean running;
	/**
	 * While paused, frames still draw but elapsedMillis and progress are frozen.
	 */
	private boolean paused;
	private Callback listener;
	int viewHeight;

	public CountDownView(Context context) {
		super(context);
		handler=new Handler();
		
		initPaints(context);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler=new Handler();
		initPaints(context);
	}

	public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handler=new Handler();
		initPaints(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CountDownView(Context context, AttributeSet attrs, int defStyleAttr,
						 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		handler=new Handler();
		initPaints(context);
	}
	
	private void initPaints(Context context){
		barPaint=new Paint();
		barPaint.setColor(context.getResources().getColor(android.R.color.black));
		
		textPaint = new TextPaint();
		float textSize = ScreenUtils.dpToPx(context, 20);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(TypefaceTextView.getTypeface(context));
		textPaint.setColor(context.getResources().getColor(android.R.color.white));
		textPaint.setShadowLayer(1, 0, textSize / 10, context.getResources().getColor(R.color.gray));
	}
	
	public void start(){
		startTime=0;
		
		running = true;
		paused = false;
		
		invalidate();
	}
	
	/**
	 * Works mid-run: 15 s elapsed of 30 s is progress 0.5; adding 10 s makes it 15/40 = 0.375, so
	 * the bar lengthens.
	 */
	public void addTime(long addTimeMillis){
		durationMillis += addTimeMillis;
	}
	
	public void pause(){
		paused = true;
	}
	
	public void resume(){
		paused = false;
		// Example: paused at 4000 ms elapsed, resumed at clock 10000 gives startTime 6000, so a
		// frame at 10016 reads 4016 ms.
		startTime = System.currentTimeMillis() - elapsedMillis;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a positive duration is set and the bar bitmap is non-null.
		if(!running || durationMillis <= 0 || barBitmap == null){
			// Returning here also skips invalidate, so the loop only begins with a frame drawn
			// after these conditions hold.
			return;
		}
		// Deferring the start time to the first frame means time spent before layout or bitmap
		// loading is not counted.
		if(startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		if(!paused){
			elapsedMillis = System.currentTimeMillis() - startTime;
			progress = (float)elapsedMillis / durationMillis;
		}

		// Example: 30000 ms with 12345 elapsed leaves 17.655 s, formatted "17.7'"; "#.0" has no
		// required integer digit, so 0.4 s shows ".4'".
		double remainingSec = (durationMillis - elapsedMillis) / 1000.0;
		if(remainingSec < 0){
			remainingSec = 0;
		}
		remainingText = timeFormat.format(remainingSec) + "'";
		boolean continuing = true;
		// Once progress passes 1, this view pauses itself and reports completion, once.
		if(progress > 1) {
			// Progress is clamped so the bar ends at zero width rather than a negative right edge.
			progress = 1;
			continuing = false;
		}
		canvas.drawRect(backRect, barPaint);
		// the bar shrinks from the right as time runs out
		barRect.left = 0;
		// Example: barWidth 850 at progress 0.4 gives a right edge of 510.
		barRect.right = (1.0f-progress)*barWidth;
		canvas.drawBitmap(barBitmap, null, barRect, null);
		canvas.drawText(remainingText, textX, textY, textPaint);
		if(continuing){
			invalidate();
		}else{
			// Pausing and not invalidating ends the frame loop; running stays true, so start is
			// needed to run it again.
			paused = true;
			if(listener != null) {
				listener.onComplete();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size is ignored so the geometry and bitmap load are not redone for a hidden view.
		if(w>0 && h>0){
			this.width=w;
			// The bar takes 85% of the width and the text starts at 90%: e.g. 1000 px gives an 850
			// px bar with text at x 900, 4/5 down the height.
			this.barWidth=width*85/100;

			viewHeight=h;
			textX=width*90/100;
			textY= viewHeight*4/5;
			
			barRect.right=barWidth;
			barRect.bottom= viewHeight;
			

			backRect.right = barWidth;
			backRect.bottom = viewHeight;
			
			// Posted so the loader runs after this layout pass, using the sizes just stored.
			handler.post(new ProgressBitmapLoader(this));
		}
	}
	
	public void setCountDownTime(long timeMillis){
		this.durationMillis=timeMillis;
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}
	
}
