/*
 * Runnable whose run asks the TrophyManager singleton for its trophies and drops the returned
 * value.
 */
package com.lordavel.bettyflood;

class AppInitRunnable implements Runnable {
  final BettyApplication application;

  AppInitRunnable(BettyApplication bettyApplication) {
      this.application = bettyApplication;
    }

  @Override
  public void run() {
      TrophyManager.getInstance().getTrophies();
    }
}
