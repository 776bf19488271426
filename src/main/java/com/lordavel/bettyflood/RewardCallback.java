/*
 * Single-method callback for a granted reward. BaseActivity implements it by adding coins.
 */
package com.lordavel.bettyflood;

public interface RewardCallback {
    void onRewardGranted();
}
