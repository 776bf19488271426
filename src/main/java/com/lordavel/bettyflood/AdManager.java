package com.lordavel.bettyflood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Singleton that owns one interstitial loader, a connectivity receiver and at most one callback
 * waiting on a shown ad.
 */
public class AdManager implements com.google.android.gms.ads.d.c {

    private static AdManager instance;

    com.google.android.gms.ads.d.b interstitial;
    private boolean adLoading = false;
    private RewardCallback pendingCallback;
    ConnectivityManager connectivityManager = (ConnectivityManager) GameHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    public BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    private IntentFilter connectivityFilter;

    public static AdManager getInstance() {
        return getInstance(false);
    }

    /**
     * With forceCreate true a new instance replaces the stored one, and the old one's receiver
     * stays registered unless destroy() was called on it first.
     */
    public static AdManager getInstance(boolean forceCreate) {
        if (forceCreate || instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Building an instance registers the receiver and starts the first load, so each instance
     * needs a matching destroy().
     */
    private AdManager() {
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver2();
        Context context = GameHelper.getAppContext();
        com.google.android.gms.ads.l.a(context, "ca-app-pub-0000000000000000~0000000000");
        interstitial = com.google.android.gms.ads.l.a(context);
        interstitial.a(this);
        loadAd();
    }

    /**
     * adLoading keeps a second request from starting while one is out; only a(int) and c() clear
     * it.
     */
    final void loadAd() {
        if (!adLoading) {
            interstitial.a("ca-app-pub-0000000000000000/0000000000", new com.google.android.gms.ads.f().a());
            adLoading = true;
        }
    }

    private void registerReceiver2() {
        GameHelper.getAppContext().registerReceiver(connectivityReceiver, connectivityFilter);
    }

    private void unregisterReceiver2() {
        GameHelper.getAppContext().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void a(int i) {
        adLoading = false;
    }

    @Override
    public void a(com.google.android.gms.ads.d.a_2 reward) {
        runPendingCallback();
        loadAd();
    }

    /**
     * Returns false without showing when nothing is ready and starts a load instead; the callback
     * is kept only when an ad was shown.
     */
    public boolean showAd(RewardCallback callback) {
        boolean adDisplayed = false;

        if (interstitial != null && interstitial.a()) {
            interstitial.b();
            // Replaces any callback still pending from an earlier show.
            pendingCallback = callback;
            adDisplayed = true;
        } else {
            loadAd();
        }

        return adDisplayed;
    }

    public void destroy() {
        if (interstitial != null) {
            interstitial.a(GameHelper.getAppContext());
        }
        unregisterReceiver2();
    }

    @Override
    public void c() {
        adLoading = false;
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    /**
     * Cleared after one call, so the callback runs at most once per show.
     */
    protected void runPendingCallback(){
        if (pendingCallback != null){
            pendingCallback.onRewardGranted();
            pendingCallback = null;
        }
    }
}
