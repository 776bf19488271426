/*
 * Broadcast receiver built by NetworkMonitor. It logs every action it receives, and for
 * connectivity changes it reads the active network from the monitor's ConnectivityManager.
 * getActiveNetworkInfo can return null when no network is active, which the null check allows for.
 */
package com.lordavel.bettyflood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class NetworkReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NetworkInfo networkInfo;
        Log.i("AdvImpl", "onReceive: " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            networkInfo = monitor.connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnected())) {
            }
        }
    }
}
