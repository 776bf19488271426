/*
 * Reports a finished game's difficulty and win flag to the trophy manager, saves the trophy ids it
 * hands back, and starts TrophyDetailActivity for each of them.
 */
package com.lordavel.bettyflood;

import java.util.LinkedList;
import java.util.List;

class UnlockTrophiesTask implements Runnable {
    final GameActivity activity;
    final boolean won;

    UnlockTrophiesTask(GameActivity activity, boolean won){
        this.activity = activity;
        this.won = won;
    }

    @Override
    public void run() {
        List<Integer> newlyUnlockedTrophies = new LinkedList();
        // The list starts empty and is read after this call, so onDifficultyWin is where ids are
        // added.
        TrophyManager.getInstance().onDifficultyWin(newlyUnlockedTrophies, activity.difficultyLevel, won);
        TrophyManager.getInstance().saveTrophies(newlyUnlockedTrophies);

        for (int i : newlyUnlockedTrophies) {
            TrophyDetailActivity.start(activity, i, true);
        }
    }
}
