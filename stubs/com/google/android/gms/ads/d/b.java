/*
 * Stand-in for the Google Mobile Ads rewarded video: a(c) sets the listener, a(String, f) loads,
 * a() says loaded, b() shows, a(Context) destroys. An ad service, not rebuilt: a load succeeds
 * while the device is online and fails with a network error otherwise, and a shown video is watched
 * to the end, each reported on the main looper after the call returns, as the real service answers
 * later.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;

public final class b {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConnectivityManager connectivity;
    private c listener;
    private boolean loaded;

    public b(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void a(c videoListener) {
        listener = videoListener;
    }

    public void a(String adUnitId, f request) {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = online;
                if (listener == null) {
                    return;
                }
                if (online) {
                    listener.c();
                } else {
                    listener.a(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    /**
     * A shown video is used up; the reward follows once this call has returned.
     */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new a_2());
                }
            }
        });
    }

    public void a(Context context) {
        listener = null;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
