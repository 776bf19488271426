/*
 * Runnable that, when run, has the home activity's rate helper schedule its rating prompt.
 */
package com.lordavel.bettyflood;

class HomeRefreshTask implements Runnable {
    final HomeActivity activity;

    HomeRefreshTask(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rateHelper.scheduleRatePrompt();
    }
}
