/*
 * Paints a two-colour checkerboard clipped to a rounded rectangle. setBounds does all the
 * geometry: it sizes square cells from the width against a fixed unit, counts rows and columns to
 * cover the area, and rebuilds the clip outline. draw only clips and fills cells from those
 * values, and paints nothing until setBounds has seen a positive width and height. Alpha and
 * colour filter go to both paints.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

@SuppressWarnings({"WeakerAccess", "ALL"})
public class CheckerboardDrawable extends Drawable {

    private float cellSize = 0;
    private int columns = 0;
    private int rows = 0;
    private Paint darkPaint;
    private Paint lightPaint;
    private RectF topLeftBounds = new RectF();
    private RectF topRightBounds = new RectF();
    private RectF bottomLeftBounds = new RectF();
    private RectF bottomRightBounds = new RectF();
    private Path outline = new Path();
    private int cornerRadius;
    private int sizeUnit;

    public CheckerboardDrawable(Context context){
        darkPaint = new Paint();
        lightPaint = new Paint();
        init(context);
    }

    private void init(Context context){
        cornerRadius = ScreenUtils.dpToPx(context, 5);
        // sizeUnit is read once here, so the value at construction sets the cell scale for every
        // later setBounds.
        sizeUnit = ScreenUtils.getScreenWidth();
        darkPaint.setColor(context.getResources().getColor(R.color.blue_dark1));
        lightPaint.setColor(context.getResources().getColor(R.color.blue_dark2));
    }

    @Override
    public void draw(Canvas canvas) {
        if (cellSize > 0) {
            // Cells and outline both use coordinates starting at 0, not at the bounds' left and
            // top.
            canvas.clipPath(outline);
            for (int row = 0; row < rows; row++){
                for (int col = 0; col < columns; col++){
                    // Cells where row plus column is odd use darkPaint and even ones lightPaint,
                    // so the top-left cell is light.
                    canvas.drawRect(cellSize * col, cellSize * row, cellSize * (col+1), cellSize * (row+1), (row + col) % 2 > 0 ? darkPaint:lightPaint);
                }
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return super.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and setAlpha can leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        darkPaint.setAlpha(alpha);
        lightPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;
        if (width > 0 && height > 0) {
            // About 11 columns per sizeUnit of width. For width 1080 and sizeUnit 1080:
            // columnCount 11, cellSize 1080/11 = 98 because the division is integer before
            // becoming float, columns 12 so the spare column covers the 2 leftover pixels, and
            // height 500 gives rows 500/98 + 1 = 6. A width below sizeUnit/11 makes columnCount 0
            // and the integer division throws ArithmeticException.
            int columnCount = width * 11 / sizeUnit;
            cellSize = width / columnCount;
            columns = columnCount + 1;
            rows = (int) (height / cellSize + 1);

            outline.reset();
            // The outline runs clockwise from the top edge; each corner arc sits in a
            // cornerRadius-sized square, while the straight edges stop cornerRadius short of each
            // corner and arcTo joins them with a line.
            outline.moveTo(cornerRadius, 0);
            outline.lineTo(width - cornerRadius, 0);
            topRightBounds.left = width - cornerRadius;
            topRightBounds.top = 0;
            topRightBounds.right = width;
            topRightBounds.bottom = cornerRadius;
            outline.arcTo(topRightBounds, 270, 90);
            outline.lineTo(width, height - cornerRadius);
            bottomRightBounds.left = width - cornerRadius;
            bottomRightBounds.top = height - cornerRadius;
            bottomRightBounds.right = width;
            bottomRightBounds.bottom = height;
            outline.arcTo(bottomRightBounds, 0, 90);
            outline.lineTo(cornerRadius, height);
            bottomLeftBounds.left = 0;
            bottomLeftBounds.top = height - cornerRadius;
            bottomLeftBounds.right = cornerRadius;
            bottomLeftBounds.bottom = height;
            outline.arcTo(bottomLeftBounds, 90, 90);
            outline.lineTo(0, cornerRadius);
            topLeftBounds.left = 0;
            topLeftBounds.top = 0;
            topLeftBounds.right = cornerRadius;
            topLeftBounds.bottom = cornerRadius;
            outline.arcTo(topLeftBounds, 180, 90);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        darkPaint.setColorFilter(colorFilter);
        lightPaint.setColorFilter(colorFilter);
    }
}
