/*
 * Adds background music control and a message handler to BaseActivity. onCreate asks for music for
 * the subclass's GameMode, and each onStart resumes it. onStop stops the music when the activity
 * is finishing and only pauses it otherwise, for example when another activity covers this one.
 */
package com.lordavel.bettyflood;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class BaseGameActivity extends BaseActivity {

    protected Handler handler = new MessageHandler(this);

    protected void onMessage(Message msg) {
    }

    protected abstract GameMode getGameMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BGMService.requestStart(this, getGameMode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        BGMService.requestResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.isFinishing()) {
            BGMService.requestStop(this);
        } else {
            BGMService.requestPause(this);
        }
    }
}
