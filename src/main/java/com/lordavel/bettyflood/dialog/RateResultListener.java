/*
 * Receives RateResultDialog's outcome: dismissed without action, review chosen, or feedback
 * chosen.
 */
package com.lordavel.bettyflood.dialog;

public interface RateResultListener {

    void onLater();

    void onReview();

    void onFeedback();
}
