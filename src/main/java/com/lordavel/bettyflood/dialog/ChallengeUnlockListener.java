package com.lordavel.bettyflood.dialog;

public interface ChallengeUnlockListener {

    void onCancel();

    /**
     * unlockCost is the value given to setUnlockCost, not the converted price.
     */
    void onUnlock(int unlockCost);
}
