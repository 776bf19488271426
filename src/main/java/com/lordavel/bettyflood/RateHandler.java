/*
 * Runs the rating prompt steps on the helper's handler: message 1 shows the rating dialog if the
 * prompt is due, and message 2 shows the result dialog for the rating carried in arg1.
 */
package com.lordavel.bettyflood;

import android.os.Handler;
import android.os.Message;

import com.lordavel.bettyflood.dialog.RateDialog;
import com.lordavel.bettyflood.dialog.RateResultDialog;

class RateHandler extends Handler {

    final RateHelper helper;

    RateHandler(RateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!RateHelper.shouldShowRate(helper.context)) {
                    // When the prompt is not due, the pending flag is cleared so a later
                    // scheduleRatePrompt call can try again.
                    helper.scheduled = false;
                    break;
                }
                new RateDialog(helper.context, R.style.AppDialog)
                        .setListener(helper).show();
                // Saving the show time after showing the dialog restarts the 12-hour interval that
                // shouldShowRate checks.
                RateHelper.saveLastShowTime(helper.context);
                break;
            case 2:
                int rating = msg.arg1;
                new RateResultDialog(helper.context, R.style.AppDialog)
                        .setRating(rating).setListener(helper).show();
                break;
        }
    }
}
