/*
 * A Handler for the multiplayer screen: message 1 makes the activity play the color the game
 * suggests, passing true to chooseColor.
 */
package com.lordavel.bettyflood;

import android.os.Handler;
import android.os.Message;

class MultiPlayerHandler extends Handler {

    final MultiPlayerGameActivity activity;

    MultiPlayerHandler(MultiPlayerGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                activity.chooseColor(activity.game.suggestColor(), true);
                break;
        }
    }
}
