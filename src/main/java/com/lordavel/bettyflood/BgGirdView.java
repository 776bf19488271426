/*
 * Fills its area with a two-tone checkerboard of square cells, with the cell size taken from the
 * view's width. Nothing is drawn until onSizeChanged has seen a positive size, because before that
 * cellSize stays 0. The four constructors differ only in the super call, and each one sets up the
 * same two paints from color resources.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BgGirdView extends View
{
    /**
     * Stays 0 until the view has a positive size; onDraw uses this value to skip drawing.
     */
    private float cellSize;
    private int columns;
    private Paint darkPaint;
    private Paint lightPaint;
    private int rows;
    
    public BgGirdView(final Context context) {
        super(context);
        this.cellSize = 0.0f;
        this.columns = 0;
        this.rows = 0;
        this.lightPaint = new Paint();
        this.darkPaint = new Paint();
        this.initColors(context);
    }
    
    public BgGirdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.cellSize = 0.0f;
        this.columns = 0;
        this.rows = 0;
        this.lightPaint = new Paint();
        this.darkPaint = new Paint();
        this.initColors(context);
    }
    
    public BgGirdView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cellSize = 0.0f;
        this.columns = 0;
        this.rows = 0;
        this.lightPaint = new Paint();
        this.darkPaint = new Paint();
        this.initColors(context);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BgGirdView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.cellSize = 0.0f;
        this.columns = 0;
        this.rows = 0;
        this.lightPaint = new Paint();
        this.darkPaint = new Paint();
        this.initColors(context);
    }
    
    /**
     * The two paints hold the two alternating cell colors, both taken from color resources.
     */
    private void initColors(final Context context) {
        this.lightPaint.setColor(context.getResources().getColor(R.color.blue_dark1));
        this.darkPaint.setColor(context.getResources().getColor(R.color.blue_dark2));
    }
    
    // checkerboard of square cells
    @Override
    public void onDraw(final Canvas canvas) {
        if (this.cellSize > 0.0f) {
            for (int i = 0; i < this.rows; ++i) {
                for (int j = 0; j < this.columns; ++j) {
                    // An odd i+j uses the light paint and an even sum uses the dark paint, so the
                    // top-left cell (0,0) is dark and neighboring cells always differ.
                    canvas.drawRect(j * this.cellSize, i * this.cellSize, (j + 1) * this.cellSize, (i + 1) * this.cellSize, ((i + j) % 2 > 0) ? this.lightPaint : this.darkPaint);
                }
            }
        }
    }
    
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (w > 0 && h > 0) {
            // w / 11 is integer division before the float widening. For w=1080 the cell size is
            // 98, so 11 columns cover 1078 px; the 12th column covers the 2 px that are left, and
            // the rest of it falls outside the view.
            this.cellSize = w / 11;
            this.columns = 12;
            // The +1 covers a partial last row. For h=1920 with 98 px cells, 19.59 + 1 truncates
            // to 20 rows, which reach 1960 px.
            this.rows = (int)(h / this.cellSize + 1.0f);
        }
    }
}
