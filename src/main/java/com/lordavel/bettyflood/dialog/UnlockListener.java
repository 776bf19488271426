package com.lordavel.bettyflood.dialog;

import com.lordavel.bettyflood.ChallengeRank;

/**
 * listener for unlock rank change
 */
public interface UnlockListener {
    /**
     * invoked when user has confirmed the unlock
     * @param levelStage the rank to unlock
     */
    void onUnlockConfirmed(ChallengeRank levelStage);

    /**
     * invoked when user has not confirmed unlock
     */
    void onUnlockCancelled();
}
