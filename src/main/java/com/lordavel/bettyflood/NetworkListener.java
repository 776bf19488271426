/*
 * Marker interface with no methods. BaseActivity implements it so that NetworkMonitor.setListener
 * can hold the current activity.
 */
package com.lordavel.bettyflood;

public interface NetworkListener {
}
