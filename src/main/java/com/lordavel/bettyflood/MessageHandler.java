/*
 * Handler that forwards each delivered Message to the owning activity's onMessage, on the thread
 * whose Looper the handler was created on.
 */
package com.lordavel.bettyflood;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final BaseGameActivity owner;

    MessageHandler(BaseGameActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.onMessage(msg);
    }
}
