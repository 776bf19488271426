package com.lordavel.bettyflood.dialog;

public interface ChallengeUnlockListener {

    void onCancel();

    /**
     * selection is the value given to setSelection, not the converted price.
     */
    void onUnlock(int selection);
}
