/*
 * Turns message codes into BGMService calls. Code 1 starts music for the GameMode in msg.obj
 * unless the player is already playing. Code 2 stops, 3 resumes and 4 pauses. Any other code is
 * ignored.
 */
package com.lordavel.bettyflood;

import android.os.Handler;
import android.os.Message;

class BgmHandler extends Handler {
        final BGMService service;

        BgmHandler(BGMService service) {
            this.service = service;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean playing = false;

                    // Any exception from isPlaying, such as one from a null player, leaves playing
                    // false, so music is started.
                    try {
                        playing = this.service.player.isPlaying();
                    } catch (Exception e) {
                    }

                    if (!playing) {
                        this.service.startMusic((GameMode)msg.obj);
                    }
                    break;
                case 2:
                    this.service.stopMusic();
                    break;
                case 3:
                    this.service.resumeMusic();
                    break;
                case 4:
                    this.service.pauseMusic();
            }

        }
    }
