/*
 * Sets up every screen of the game: it takes the shared network monitor and ad manager, sets the
 * subclass's layout and starts the Oneway video SDK in onCreate, and adds coins when a reward is
 * earned. Subclasses only supply the layout resource through getLayoutResId. Rewards arrive at
 * grantReward in two ways: from onAdFinish when a video is COMPLETED, and from onRewardGranted,
 * the RewardCallback entry. The activity is the monitor's listener from onStart until onStop.
 */
package com.lordavel.bettyflood;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import mobi.oneway.sdk.OnewaySdkListener;
import mobi.oneway.sdk.OnewayVideoFinishType;

public abstract class BaseActivity extends Activity implements RewardCallback, NetworkListener, OnewaySdkListener {

    protected NetworkMonitor networkMonitor;
    protected AdManager adManager;
    String appKey = "YOUR_ONEWAY_APP_KEY";

    protected abstract int getLayoutResId();

    /**
     * The fields are filled in the constructor, before onCreate, through the factory methods. Both
     * factories return process-wide singletons, so NetworkMonitor.getInstance runs here and needs
     * GameHelper's app context to be set before any activity is built.
     */
    public BaseActivity() {
        this.networkMonitor = createNetworkMonitor();
        this.adManager = createAdManager();
    }

    protected NetworkMonitor createNetworkMonitor() {
        return NetworkMonitor.getInstance();
    }

    protected AdManager createAdManager() {
        return AdManager.getInstance();
    }

    @Override
    public void onRewardGranted() {
        grantReward();
    }

    /**
     * Adds a fixed 100 coins. The SDK completion path and onRewardGranted both end here, so
     * changing the amount changes both.
     */
    public void grantReward() {
        CoinManager.addCoins(100);
    }

    /**
     * Uses the Oneway video when a placement is playable and sets the listener again so that
     * onAdFinish reaches this activity. Otherwise it passes this activity to AdManager.
     */
    protected void showRewardVideo() {
        if (OnewaySdk.isPlacementAdPlayable()) {
            OnewaySdk.setListener(this);
            OnewaySdk.showAdVideo(this);
        } else {
            this.adManager.showAd(this);
        }
    }

    /**
     * The isInited guard means later activities skip init. The first activity to run this becomes
     * the listener that is passed to init.
     */
    void initOnewaySdk() {
        if (!OnewaySdk.isInited()) {
            OnewaySdk.init(this, appKey, this);
        }
    }

    //OnewaySdkListener start
    @Override
    public void onAdStart(String placementID) {
        Log.e(BaseActivity.class.getSimpleName(), "onewaySdk onAdStart:" + placementID);

    }

    @Override
    public void onAdReady(String placementID) {
        Log.e(BaseActivity.class.getSimpleName(), "onewaySdk PlacementId:" + placementID + " is ready");
    }

    @Override
    public void onAdFinish(String placementID, OnewayVideoFinishType type) {
        Log.e(BaseActivity.class.getSimpleName(), "onewaySdk onAdFinish:" + placementID + " " + type);
        // Only COMPLETED grants the reward. SKIPPED and ERROR add nothing.
        if (type == OnewayVideoFinishType.SKIPPED) {
            //Do nothing
        } else if (type == OnewayVideoFinishType.COMPLETED) {
            //Grant the user's reward
            grantReward();
        } else if (type == OnewayVideoFinishType.ERROR) {
            //Do nothing
        }
    }

    @Override
    public void onSdkError(OnewaySdkError sdkError, String errorMsg) {
        Log.e(BaseActivity.class.getSimpleName(), "onewaySdk error:" + errorMsg);
    }
    //OnewaySdkListener end


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        initOnewaySdk();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the monitor is a singleton, the most recently started activity replaces any
        // earlier listener.
        this.networkMonitor.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clearListener sets the field to null no matter which activity set it.
        this.networkMonitor.clearListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
