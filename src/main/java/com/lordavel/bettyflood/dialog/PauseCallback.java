/*
 * Receives the outcome PauseDialog reports once it is dismissed: continue, close or retry.
 */
package com.lordavel.bettyflood.dialog;

public interface PauseCallback {
    void onContinue();
    void onClose();
    void onRetry();
}
