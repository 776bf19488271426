/*
 * Process-wide singleton that registers a connectivity-change receiver on the app context when it
 * is built and holds at most one NetworkListener. getInstance builds it on the first call.
 * getInstance(true) replaces the stored instance with a newly built monitor, which registers its
 * own receiver. The receiver stays registered until stop is called on that instance.
 */
package com.lordavel.bettyflood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkMonitor {
    private static NetworkMonitor instance;
    public BroadcastReceiver receiver;
    /**
     * Package-private so that NetworkReceiver can ask it for the active network.
     */
    ConnectivityManager connectivityManager;
    private IntentFilter filter;
    private boolean listening = false;
    private NetworkListener listener = null;


    private NetworkMonitor() {
        // GameHelper.setAppContext must run first, or this call throws a NullPointerException.
        connectivityManager = (ConnectivityManager) GameHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        receiver = new NetworkReceiver(this);
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver();
        init();
    }

    public static NetworkMonitor getInstance() {
        return getInstance(false);
    }

    public static NetworkMonitor getInstance(boolean isRenew) {
        if (isRenew || instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    private void init() {
    }

    private void registerReceiver() {
        GameHelper.getAppContext().registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        GameHelper.getAppContext().unregisterReceiver(receiver);
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * This is the only place the receiver is unregistered. Clearing the listener alone leaves the
     * broadcasts registered.
     */
    public void stop() {
        unregisterReceiver();
    }

    public void clearListener() {
        listener = null;
    }

}
