package com.lordavel.bettyflood;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * a cache for storing bitmaps
 */
public class BitmapCache {
    /**
     * Filled by BitmapLoadTask: four base colors, plus two more at colorCount 6 and two more at 8.
     */
    public ArrayList buttonBitmaps = new ArrayList();
    int canvasSize;
    int columns;
    /** avatar (picture) of the monster */
    public Bitmap monsterAvatar;
    int colorCount;
    BitmapLoadListener callback;

    /**
     * @return the avatar of the monster
     */
    public Bitmap getMonsterAvatar() {
        return monsterAvatar;
    }

    /**
     * Gets the bitmap of the button at the given index
     * @param value index of the button bitmap
     * @return Bitmap at the given index
     */
    public Bitmap getButtonBitmap(int value) {
        // Throws if the index is past the bitmaps loaded for the current colorCount.
        return (Bitmap) buttonBitmaps.get(value);
    }

    /**
     * load and decode the buttons used in the game
     * @param canvasSize size of the game canvas
     * @param colorCount number of colors
     * @param columns number of columns
     * @param callback a callback that will receive result
     */
    public void loadButtons(int canvasSize, int colorCount, int columns, BitmapLoadListener callback) {
        this.canvasSize = canvasSize;
        this.callback = callback;
        this.colorCount = colorCount;
        this.columns = columns;
        // Decodes in the background; callback runs on the main thread when done.
        new BitmapLoadTask(this).executeOnExecutor(ScreenUtils.executor);
    }

    /**
     * clear the cache
     */
    public void clear() {
        // Leaves monsterAvatar set.
        buttonBitmaps.clear();
        System.gc();
        System.gc();
    }
}
