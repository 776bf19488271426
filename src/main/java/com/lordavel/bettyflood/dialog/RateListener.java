/*
 * Receives RateDialog's result: the chosen star count, or a skip.
 */
package com.lordavel.bettyflood.dialog;

public interface RateListener {

    void onRated(int rating);

    void onSkipped();
}
