/*
 * Plays looping background music inside a started service that other code drives only through the
 * four static request methods. Each request method sends an action intent back to this service.
 * onStartCommand turns each action into a message code for BgmHandler: 1 start with the mode, 2
 * stop, 3 resume, 4 pause. One MediaPlayer, made in the constructor, lives for the whole service
 * and is released in onDestroy. Start and resume requests are dropped while GameHelper reports
 * music off, but pause and stop always go through.
 */
package com.lordavel.bettyflood;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.IOException;

public class BGMService extends Service
{
    /**
     * Mode from the most recent start intent, which is also passed as the object of message 1.
     */
    private GameMode gameType;
    private Handler handler;
    /**
     * The single player for this service; startMusic resets it for each new track, and onDestroy
     * releases it.
     */
    MediaPlayer player;
    private int stateCode;
    
    public BGMService() {
        this.handler = new BgmHandler(this);
        this.player = new MediaPlayer();
        this.stateCode = 0;
    }
    
    // music chosen in the shop, or null to use the bundled track
    private String getMusicPath(final GameMode gameMode) {
        String path = null;
        // A null mode skips the switch, since switching on a null enum throws
        // NullPointerException, and null is returned so the bundled track is used.
        if (gameMode != null) {
            switch (gameMode) {
                // Every mode without its own case below reads the difficulty shop path.
                default: {
                    path = Prefs.getString(this, "shop_difficulty_music_path", null);
                    return path;
                }
                case VS_AI:
                case VS_2: {
                    path = Prefs.getString(this, "shop_multi_music_path", null);
                    return path;
                }
                case CHALLENGE: {
                    path = Prefs.getString(this, "shop_challenge_music_path", null);
                    return path;
                }
            }
        }
        return path;
    }
    
    /**
     * CHALLENGE gets its own bundled track; every other mode, and null, gets the common one.
     */
    private int getMusicResId(final GameMode gameMode) {
        int resId = R.raw.bgm_game;
        if (gameMode != null && GameMode.CHALLENGE == gameMode) {
            resId = R.raw.bgm_game_challenge;
        }
        return resId;
    }
    
    /**
     * Not gated on the music setting, so music that is already playing can always be paused.
     */
    public static void requestPause(final Context context) {
        final Intent intent = new Intent("com.pupil.pushbox.ACTION_PAUSE_BGM_SERVICE");
        intent.setClass(context, BGMService.class);
        context.startService(intent);
    }
    
    public static void requestResume(final Context context) {
        if (GameHelper.isMusicOn(context)) {
            final Intent intent = new Intent("com.pupil.pushbox.ACTION_RESUME_BGM_SERVICE");
            intent.setClass(context, BGMService.class);
            context.startService(intent);
        }
    }
    
    /**
     * gameMode must not be null because getValue() is called on it; the int is mapped back by
     * GameMode.fromValue in onStartCommand.
     */
    public static void requestStart(final Context context, final GameMode gameMode) {
        if (GameHelper.isMusicOn(context)) {
            final Intent intent = new Intent("com.pupil.pushbox.ACTION_START_BGM_SERVICE");
            intent.setClass(context, BGMService.class);
            intent.putExtra("game_type", gameMode.getValue());
            context.startService(intent);
        }
    }
    
    /**
     * Like pause, stop is sent even when music is off.
     */
    public static void requestStop(final Context context) {
        final Intent intent = new Intent("com.pupil.pushbox.ACTION_STOP_BGM_SERVICE");
        intent.setClass(context, BGMService.class);
        context.startService(intent);
    }
    
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.player.release();
    }
    
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.pupil.pushbox.ACTION_START_BGM_SERVICE".equals(action)) {
                // A start intent without the extra passes 0 to GameMode.fromValue.
                this.gameType = GameMode.fromValue(intent.getIntExtra("game_type", 0));
                Message.obtain(this.handler, 1, this.gameType).sendToTarget();
            }
            else if ("com.pupil.pushbox.ACTION_STOP_BGM_SERVICE".equals(action)) {
                // Stop, resume and pause carry no data, so they are sent as empty messages with
                // codes 2, 3 and 4.
                this.handler.sendEmptyMessage(2);
            }
            else if ("com.pupil.pushbox.ACTION_RESUME_BGM_SERVICE".equals(action)) {
                this.handler.sendEmptyMessage(3);
            }
            else if ("com.pupil.pushbox.ACTION_PAUSE_BGM_SERVICE".equals(action)) {
                this.handler.sendEmptyMessage(4);
            }
        }
        // A restarted service gets the last intent again instead of a null one.
        return START_REDELIVER_INTENT;
    }
    
    final void pauseMusic() {
        this.player.pause();
    }
    
    /**
     * If the position query or start() throws, the player has no usable state, such as after a
     * stop, so a start message (1) is sent.
     */
    final void resumeMusic() {
        try {
            this.player.getCurrentPosition();
            this.player.start();
        }
        catch (Exception ex) {
            this.handler.sendEmptyMessage(1);
            return;
        }
    }
    
    final void startMusic(final GameMode gameMode) {
        try {
            // reset() returns the player to its idle state, and setDataSource is only allowed from
            // that state, whatever track played before.
            this.player.reset();
            final String musicPath = this.getMusicPath(gameMode);
            // A shop-chosen file path takes priority over the bundled raw resource.
            if (musicPath != null) {
                this.player.setDataSource(musicPath);
            }
            else {
                final AssetFileDescriptor openRawResourceFd = this.getResources().openRawResourceFd(this.getMusicResId(gameMode));
                if (openRawResourceFd == null) {
                    return;
                }
                // The start offset and length pick out the resource's bytes within the file the
                // descriptor opens, rather than the whole file.
                this.player.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                openRawResourceFd.close();
            }
            this.player.setLooping(true);
            // prepare() blocks until the track is ready but does not begin playback; nothing in
            // this method calls start().
            this.player.prepare();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    final void stopMusic() {
        this.player.stop();
    }
}
