/*
 * A singleton that loads one click sound into a SoundPool and plays it while the music setting is
 * on. The sample id is known only after the load finishes, when SoundPool calls onLoadComplete.
 */
package com.lordavel.bettyflood;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public class SoundManager implements SoundPool.OnLoadCompleteListener {

    private static SoundManager instance;

    public static SoundManager getInstance() {
        return getInstance(false);
    }

    public static SoundManager getInstance(boolean force) {
        // force builds a fresh instance, for example after release() has closed the old pool; this
        // method does not release the old one.
        if (force || instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    private SoundManager() {
        // The constructor body runs after the field initializers, so soundPool already exists when
        // the listener is set.
        soundPool.setOnLoadCompleteListener(this);
        soundPool.load(GameHelper.getAppContext(), R.raw.sound_click, 1);
    }

    private Handler handler = new SoundHandler(this);

    SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
    private int soundId;

    public void playClick() {
        if (!GameHelper.isMusicOn(GameHelper.getAppContext())) {
            return;
        }

        // soundId stays 0 until onLoadComplete has run.
        soundPool.play(soundId, 0.2f, 0.2f, 16, 0, 1f);
    }

    public void release() {
        soundPool.release();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.soundId = sampleId;
    }
}
