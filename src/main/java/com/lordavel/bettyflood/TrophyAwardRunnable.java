/*
 * Asks the TrophyManager singleton to collect the trophies earned for the activity's challenge
 * type and step and the won flag. It saves that list and then opens a detail screen for each
 * trophy id in it, in list order.
 */
package com.lordavel.bettyflood;

import java.util.LinkedList;
import java.util.List;

class TrophyAwardRunnable implements Runnable {
  final ChallengeGameActivity activity;
  final boolean won;

  TrophyAwardRunnable(ChallengeGameActivity challengeGameActivity, boolean won) {
      this.activity = challengeGameActivity;
      this.won = won;
    }

  @Override
  public void run() {
      List trophies = new LinkedList();
      TrophyManager.getInstance().onRankWin(trophies, this.activity.challengeType, this.activity.challengeStep, this.won);
      TrophyManager.getInstance().saveTrophies(trophies);
      for (Number tid : (List<Integer>) trophies) {
          TrophyDetailActivity.start(this.activity, tid.intValue(), true);
        }
    }
}
