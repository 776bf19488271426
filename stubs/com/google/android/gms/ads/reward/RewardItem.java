/*
 * Stand-in for the Google Mobile Ads reward item handed to the listener when a video is watched.
 */
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the real reward item.
 */
public interface RewardItem {
}
