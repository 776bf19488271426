/*
 * A Runnable posted by CoinsChangedReceiver; when run, it animates the receiver's MoneyView from
 * the old coin balance to the new one.
 */
package com.lordavel.bettyflood;

class CoinsChangedTask implements Runnable {

    final CoinsChangedReceiver receiver;

    final int fromCoins;
    final int toCoins;

    CoinsChangedTask(CoinsChangedReceiver receiver, int fromCoins, int toCoins) {
        this.receiver = receiver;
        this.fromCoins = fromCoins;
        this.toCoins = toCoins;
    }

    @Override
    public void run() {
        receiver.view.animateValue(fromCoins, toCoins);
    }
}
