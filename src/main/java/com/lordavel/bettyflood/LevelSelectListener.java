package com.lordavel.bettyflood;

/**
 * Receives the chosen level; ChallengeLevelAdapter calls it only for unlocked levels.
 */
public interface LevelSelectListener {
    /**
     * callback for level select
     * @param index level index, from 1 to 16
     */
    void onLevelSelected(int index);
}
