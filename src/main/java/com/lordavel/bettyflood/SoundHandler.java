/*
 * A Handler that plays a SoundManager sample on message 1, taking the sample id from arg1, at 0.2
 * volume on both channels, once and at normal rate.
 */
package com.lordavel.bettyflood;

import android.os.Handler;
import android.os.Message;

class SoundHandler extends Handler {

    final SoundManager manager;

    SoundHandler(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int sampleId = msg.arg1;
                manager.soundPool.play(sampleId, 0.2f, 0.2f, 16, 0, 1f);
                break;
        }
    }
}
