/*
 * Draws a square flood-fill board as tile bitmaps from a BitmapCache, centered in the view. It
 * blinks the top-left corner, and in VS_2 mode the bottom-right one, by pulsing alpha. setup and
 * onSizeChanged both feed computeCellLayout, so the cell size is right whichever arrives first.
 * setBoard bumps paintState, which picks the corner that blinks.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class FloodView extends View {
	private FloodGame board;
	private GameMode gameMode;
	private int gridSize;
	private int colorCount;
	private int viewWidth;
	private int viewHeight;
	private int cellSize;
	private int offsetX;
	private int offsetY;
	private long startTime;
	/**
	 * Counts setBoard calls: 1 makes the top-left cell blink, 2 the bottom-right in VS_2, any
	 * other value neither.
	 */
	private int paintState = 0;

	private BitmapCache tileImages;
	private Paint flashPaint = new Paint();

	private Rect cellRect = new Rect();

	/**
	 * Cells are square and sized by width alone, and the leftover pixels are split to center the
	 * grid. Example: width 1000, height 1000 and gridSize 12 give cellSize 83, a 996 px grid and
	 * offsets of 2. A gridSize of 0 is skipped to avoid dividing by zero.
	 */
	private void computeCellLayout() {
		if (gridSize == 0)
			return;
		cellSize = viewWidth / gridSize;
		offsetX = (viewWidth - gridSize * cellSize) / 2;
		offsetY = (viewHeight - gridSize * cellSize) / 2;
	}

	private Paint getFirstPaint() {
		if (paintState != 1)
			return null;
		// alpha pulses between 255 and 0 over a one-second cycle
		int alpha = (int) (255L * Math.abs((System.currentTimeMillis() - startTime) % 1000L - 500L) / 500L);
		// Example: 250 ms after startTime, |250 - 500| = 250 gives alpha 127; at 0 or 1000 ms it
		// is 255.
		flashPaint.setAlpha(alpha);
		return flashPaint;
	}

	/**
	 * Same pulse as getFirstPaint, but only on the second board and only in VS_2 mode.
	 */
	private Paint getLastPaint() {
		Log.d("FloodView", "getLastPaint: " + paintState + " " + this.gameMode);
		if ((paintState != 2) || (this.gameMode != GameMode.VS_2))
			return null;
		int alpha = (int) (255L * Math.abs((System.currentTimeMillis() - startTime) % 1000L - 500L) / 500L);
		flashPaint.setAlpha(alpha);
		return flashPaint;
	}

	public void setup(int gridSize, int colorCount, BitmapCache tileImages, GameMode gameMode) {
		this.gridSize = gridSize;
		this.colorCount = colorCount;
		this.tileImages = tileImages;
		this.gameMode = gameMode;
		computeCellLayout();
	}

	public void setBoard(FloodGame board) {
		this.board = board;
		paintState += 1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ((this.board == null) || (this.tileImages == null))
			return;
		// The pulse clock starts at the first frame that has both a board and tiles.
		if (startTime == 0L) {
			startTime = System.currentTimeMillis();
		}
		boolean doInvalidate = false;
		// Loop bounds come from the board's own size, not from gridSize.
		int n = this.board.getSize();
		for (int y = 0; y < n; y++){
			for (int x = 0; x < n; x++) {
				cellRect.left = (cellSize * x + offsetX);
				cellRect.top = (cellSize * y + offsetY);
				cellRect.right = ((x + 1) * cellSize + offsetX);
				cellRect.bottom = ((y + 1) * cellSize + offsetY);
				Bitmap bmp = this.tileImages.getButtonBitmap(this.board.getColorAt(x, y));

				Paint paint = null;
				if ((y == 0) && (x == 0))
					paint = getFirstPaint();
				else if ((y == n - 1) && (x == n - 1))
					paint = getLastPaint();
				// keep redrawing while a corner cell is blinking
				if (paint != null)
					doInvalidate = true;
				canvas.drawBitmap(bmp, null, cellRect, paint);
				// In VS_AI mode, cells reported filled get the monster avatar drawn over the tile
				// with the same paint, so they blink along with it.
				if (this.gameMode == GameMode.VS_AI){
					if (this.board.isFilled(y, x)) {
						canvas.drawBitmap(this.tileImages.getMonsterAvatar(), null, cellRect, paint);

					}
				}
			}
		}
		if (doInvalidate)
			invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are ignored so computeCellLayout never works on an empty view.
		if ((w <= 0) || (h <= 0)){
			return;
		}
		viewWidth = w;
		viewHeight = h;
		computeCellLayout();
	}

	public FloodView(Context context) {
		super(context);
	}

	public FloodView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloodView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FloodView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
