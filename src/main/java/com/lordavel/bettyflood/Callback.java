/*
 * Single-method listener a caller implements to hear that some work has completed.
 */
package com.lordavel.bettyflood;

@SuppressWarnings("unused")
public interface Callback {
    public void onComplete();
}
