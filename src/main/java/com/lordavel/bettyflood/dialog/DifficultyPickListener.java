package com.lordavel.bettyflood.dialog;

/**
 * listener for when the difficulty dialog is clicked
 */
public interface DifficultyPickListener {
    /**
     * invoked when user has picked retry
     */
    void onRetry();

    /**
     * invoked when user has clicked on next
     */
    void onNextSucceeded();

    /**
     * close the dialog
     */
    void onClose();
}
