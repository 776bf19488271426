/*
 * A Runnable that, when run, calls the shop activity's purchase for the stored item position.
 */
package com.lordavel.bettyflood;

class ShopPurchaseTask implements Runnable {

    final ShopActivity activity;
    final int position;

    ShopPurchaseTask(ShopActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.purchase(position);
    }
}
