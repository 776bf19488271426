/*
 * Dismisses the held RateDialog when run; RateDialog posts it 500 ms after a star is picked.
 */
package com.lordavel.bettyflood.dialog;

class DismissTask implements Runnable {

    final RateDialog dialog;

    DismissTask(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
