/*
 * After a multiplayer game, asks TrophyManager which trophies the result earns, against the AI or
 * a second player, saves them, and opens a detail screen for each one.
 */
package com.lordavel.bettyflood;

import java.util.LinkedList;
import java.util.List;

class TrophyUnlockTask implements Runnable {

    final MultiPlayerGameActivity activity;
    final boolean won;

    TrophyUnlockTask(MultiPlayerGameActivity activity, boolean won) {
        this.activity = activity;
        this.won = won;
    }

    @Override
    public void run() {
        // The manager methods fill this list with trophy numbers, which the loop below reads as
        // Integers.
        List trophies = new LinkedList();
        if (activity.vsAi) {
            TrophyManager.getInstance().onMultiMonsterWin(trophies, won);
        } else {
            TrophyManager.getInstance().onMultiPlayer2Win(trophies, won);
        }
        TrophyManager.getInstance().saveTrophies(trophies);

        // One detail activity starts per trophy, so two earned trophies open two screens.
        for (int trophy : (List<Integer>) trophies) {
            TrophyDetailActivity.start(activity, trophy, true);
        }
    }
}
