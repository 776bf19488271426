/*
 * A Runnable that reloads trophies from TrophyManager and passes them to the list activity's
 * adapter.
 */
package com.lordavel.bettyflood;

class TrophyListRefreshTask implements Runnable {

    final TrophyListActivity activity;

    TrophyListRefreshTask(TrophyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setTrophies(TrophyManager.getInstance().getTrophies());
    }
}
