package com.lordavel.bettyflood.dialog;

/**
 * listener for game dialog result
 */
public interface GameDialogListener {
    /**
     * invoked when user has watched an ad
     */
    void onWatchCompleted();

    /**
     * invoked when user has not watched an ad
     */
    void onWatchCancelled();
}
