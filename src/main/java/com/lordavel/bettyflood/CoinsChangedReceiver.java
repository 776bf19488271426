/*
 * Receives the coin-change broadcast sent by CoinManager.updateCoins and hands the old and new
 * balances to the MoneyView for animation.
 */
package com.lordavel.bettyflood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CoinsChangedReceiver extends BroadcastReceiver {

    final MoneyView view;

    CoinsChangedReceiver(MoneyView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"com.lordavel.bettyflood.ACTION_COINS_CHANGED".equals(action)) {
            return;
        }

        // A missing extra reads as 0.
        final int from = intent.getIntExtra("extra_from_coins", 0);
        final int to = intent.getIntExtra("extra_to_coins", 0);
        // Posting to the view's handler runs the animation on that handler's looper instead of
        // inside onReceive.
        view.handler.post(new CoinsChangedTask(this, from, to));
    }
}
