/*
 * Checks background music end to end. A game screen sends start, resume, pause and stop commands
 * to BGMService as it moves through its lifecycle. The service, fed those same intents, loads the
 * challenge track into its MediaPlayer and plays, loops or pauses it. Pressable views are checked
 * for the click sound and for the background they switch to while pressed. Both tests then turn
 * music off: a screen then sends no music command, and a tap no longer plays the click.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

public class MusicTest extends AppTest {
    /**
     * Pops the next service start the application recorded, or null when none is left.
     */
    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void gameScreensStartPauseAndStopTheirTrack() throws Exception {
        ActivityController<ChallengeGameActivity> screen = Robolectric.buildActivity(
                ChallengeGameActivity.class, new Intent(app, ChallengeGameActivity.class)).setup();
        // Setting up the screen first asks for its track, tagged with the challenge mode value
        // under game_type, and then resumes it.
        Intent play = nextService();
        assertEquals("com.pupil.pushbox.ACTION_START_BGM_SERVICE", play.getAction());
        assertEquals(GameMode.CHALLENGE.getValue(), play.getIntExtra("game_type", -1));
        Intent resume = nextService();
        assertEquals("com.pupil.pushbox.ACTION_RESUME_BGM_SERVICE", resume.getAction());
        // Leaving the foreground sends the pause command.
        screen.pause().stop();
        Intent pause = nextService();
        assertEquals("com.pupil.pushbox.ACTION_PAUSE_BGM_SERVICE", pause.getAction());
        // Coming back sends resume again.
        screen.restart();
        assertEquals(resume.getAction(), nextService().getAction());
        // A finishing screen's stop sends the stop command, where the plain stop above only
        // paused.
        screen.get().finish();
        screen.stop();
        assertEquals("com.pupil.pushbox.ACTION_STOP_BGM_SERVICE", nextService().getAction());

        // The service plays the challenge track, looping, from the first resume.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Gives every media source a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BGMService music = Robolectric.buildService(BGMService.class).create().get();
        for (Intent command : new Intent[] {play, resume}) {
            // Replays the screen's own start and resume intents into the service, idling after
            // each so its queued work runs.
            music.onStartCommand(command, 0, 1);
            idle();
        }
        AssetFileDescriptor track = app.getResources().openRawResourceFd(R.raw.bgm_game_challenge);
        assertEquals(DataSource.toDataSource("raw@" + track.getStartOffset()),
                shadowOf(music.player).getDataSource());
        assertTrue(music.player.isPlaying());
        assertTrue(music.player.isLooping());
        music.onStartCommand(pause, 0, 1);
        idle();
        assertFalse(music.player.isPlaying());

        // With music off no screen asks for it.
        GameHelper.setMusicOn(app, false);
        // A different game screen started with music off sends no command at all.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertNull(nextService());
    }

    @Test
    public void pressableViewsPlayTheClickAndShowTheirPressedLook() {
        HomeActivity home = start(HomeActivity.class);
        // The shadow pool is told the click sound loaded successfully before any tap.
        SoundPool sounds = SoundManager.getInstance().soundPool;
        ShadowSoundPool shadowSounds = shadowOf(sounds);
        shadowSounds.notifyResourceLoaded(R.raw.sound_click, true);
        click(home, R.id.fight);
        assertTrue(shadowSounds.wasResourcePlayed(R.raw.sound_click));

        View fight = home.findViewById(R.id.fight);
        fight.setPressed(true);
        // Pressed, the button's background comes from btn_pressed; released, it returns to its own
        // ic_fight image.
        assertEquals(R.mipmap.btn_pressed, shadowOf(fight.getBackground()).getCreatedFromResId());
        fight.setPressed(false);
        assertEquals(R.mipmap.ic_fight, shadowOf(fight.getBackground()).getCreatedFromResId());

        GameHelper.setMusicOn(app, false);
        // Cleared so the next check sees only the castle tap.
        shadowSounds.clearPlayed();
        click(home, R.id.castle);
        assertFalse(shadowSounds.wasResourcePlayed(R.raw.sound_click));
    }
}
