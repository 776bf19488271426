package com.lordavel.bettyflood.dialog;

/**
 * Exactly one method is called per PauseDialog dismissal.
 */
public interface PauseCallback {
    void onResume2();
    void onClose();
    void onRetry();
}
