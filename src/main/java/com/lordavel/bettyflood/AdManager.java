/*
 * Keeps one rewarded video ad loaded for the whole app and runs a caller's callback when a shown
 * ad pays out. The constructor registers a connectivity receiver, initialises the ads SDK, becomes
 * the ad's listener and starts the first load. showAd stores the callback, onRewarded runs it once
 * and then loads the next ad, and destroy releases both the ad and the receiver.
 */
package com.lordavel.bettyflood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Singleton that owns one rewarded video, a connectivity receiver and at most one callback
 * waiting on a shown ad.
 */
public class AdManager implements RewardedVideoAdListener {

    private static AdManager instance;

    RewardedVideoAd rewardedVideoAd;
    private boolean adLoading = false;
    private RewardCallback pendingCallback;
    /**
     * Field initialisers run before the constructor body, so the receiver already exists when
     * registerReceiver is called; GameHelper's app context must be ready before the first
     * getInstance.
     */
    ConnectivityManager connectivityManager = (ConnectivityManager) GameHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    public BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    private IntentFilter connectivityFilter;

    public static AdManager getInstance() {
        return getInstance(false);
    }

    public static AdManager getInstance(boolean forceCreate) {
        // With forceCreate a fresh manager replaces the stored one even when one exists; the old
        // instance is not destroyed here.
        if (forceCreate || instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    private AdManager() {
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver();
        Context context = GameHelper.getAppContext();
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // The listener is attached before loadAd so the load callbacks reach this object and can
        // clear adLoading.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadAd();
    }

    /**
     * adLoading keeps a second request from starting while one is out; only a failed or finished
     * load clears it.
     */
    final void loadAd() {
        if (!adLoading) {
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            adLoading = true;
        }
    }

    private void registerReceiver() {
        GameHelper.getAppContext().registerReceiver(connectivityReceiver, connectivityFilter);
    }

    private void unregisterReceiver() {
        GameHelper.getAppContext().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        adLoading = false;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        runPendingCallback();
        loadAd();
    }

    public boolean showAd(RewardCallback callback) {
        boolean adDisplayed = false;

        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            // The callback is stored only when an ad is actually shown; otherwise false returns at
            // once and a load starts. Only onRewarded runs it, so an ad closed without a reward
            // leaves it stored.
            pendingCallback = callback;
            adDisplayed = true;
        } else {
            loadAd();
        }

        return adDisplayed;
    }

    public void destroy() {
        if (rewardedVideoAd != null) {
            // A second destroy on the same instance makes unregisterReceiver throw
            // IllegalArgumentException, and getInstance() keeps returning this object unless
            // forceCreate is passed.
            rewardedVideoAd.destroy(GameHelper.getAppContext());
        }
        unregisterReceiver();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        adLoading = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    protected void runPendingCallback(){
        if (pendingCallback != null){
            pendingCallback.onRewardGranted();
            // Clearing after the call means one reward fires the callback only once.
            pendingCallback = null;
        }
    }
}
