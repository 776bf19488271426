package com.lordavel.bettyflood.dialog;

/**
 * callback from dialog
 */
public interface DialogCallback {
    /**
     * invoked when user has clicked on the get coins button
     */
    void onGetCoins();

    /**
     * invoked when dismissed
     */
    void onDismissed();
}
