package com.lordavel.bettyflood.dialog;

import com.lordavel.bettyflood.ChallengeRank;

/**
 * listener for unlock rank change
 */
public interface UnlockListener {
    /**
     * invoked when user has confirmed the unlock
     * @param rank the rank to unlock
     */
    void onUnlockConfirmed(ChallengeRank rank);

    /**
     * invoked when user has not confirmed unlock
     */
    void onUnlockCancelled();
}
