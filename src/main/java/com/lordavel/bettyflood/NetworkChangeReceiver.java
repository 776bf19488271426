/*
 * Reacts only to ConnectivityManager.CONNECTIVITY_ACTION. It reads the active network through the
 * AdManager's own ConnectivityManager and calls that manager's loadAd.
 */
package com.lordavel.bettyflood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * When connectivity returns, reloads the rewarded video unless one is already loaded.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final AdManager owner;

    NetworkChangeReceiver(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("AdmobAdvImpl", "onReceive: " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // getActiveNetworkInfo returns null when no network is active, hence the null check.
            NetworkInfo info = owner.connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // A null rewardedVideoAd counts as not loaded and also leads to loadAd.
                if (owner.rewardedVideoAd == null || !owner.rewardedVideoAd.isLoaded()) {
                    owner.loadAd();
                }
            }
        }
    }
}
