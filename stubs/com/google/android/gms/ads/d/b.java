/*
 * Stand-in for the Google Mobile Ads rewarded video: a(c) sets the listener, a(String, f) loads,
 * a() says loaded, b() shows, a(Context) destroys. An ad service, not rebuilt: a load succeeds and
 * a shown video is watched to the end, each reported on the main looper after the call returns, as
 * the real service answers later.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;

public final class b {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean loaded;

    public void a(c videoListener) {
        listener = videoListener;
    }

    public void a(String adUnitId, f request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.c();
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
