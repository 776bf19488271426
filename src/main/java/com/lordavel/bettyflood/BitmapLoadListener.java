package com.lordavel.bettyflood;

/**
 * interface to indicate the result of bitmap loading
 */
public interface BitmapLoadListener {
    /**
     * invoked when loading is finished
     * @param succ true if loading is successful, false otherwise
     */
    void onLoaded(boolean succ);
}
