/*
 * Follows a purchase of the challenge music slot from refusal to playback. The shop prices the
 * slot at 2000 coins. Confirming without coins shows a NoCoinsDialog; with exactly 2000 it spends
 * them all and launches an audio picker. The picked file's path is saved under
 * shop_challenge_music_path, and the slot then shows as obtained. BGMService, asked to start
 * challenge music, then plays that file.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordavel.bettyflood.dialog.ChallengeUnlockDialog;
import com.lordavel.bettyflood.dialog.NoCoinsDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ShopTest extends AppTest {
    @Test
    public void boughtSlotStoresThePickedTrackWhichItsModePlays() {
        // Registers an audio picker for the pick intent, so the shop's request resolves to an
        // activity.
        Intent pickAudio = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "media.picker";
        picker.activityInfo.name = "media.picker.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pickAudio, picker);

        ActivityController<ShopActivity> screen = Robolectric.buildActivity(ShopActivity.class).setup();
        ShopActivity shop = screen.get();
        assertEquals("$2000", text(shop, R.id.shop_challenge_music_price));
        click(shop, R.id.challenge_music_layout);
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof ChallengeUnlockDialog);
        assertEquals("Unlock it for $2000?", text(confirm, R.id.desc));
        // Unlock is refused with a NoCoinsDialog while the balance is below the price.
        click(confirm, R.id.unlock);
        assertTrue(latestDialog() instanceof NoCoinsDialog);

        CoinManager.addCoins(2000);
        click(shop, R.id.challenge_music_layout);
        click(latestDialog(), R.id.unlock);
        // Buying takes the whole 2000, leaving zero, and starts the picker for a result.
        assertEquals(0, CoinManager.getCoins());
        IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
        // The shop is paused and stopped while the picker is in front, then gets the result and
        // resumes, as on a device.
        screen.pause().stop();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        String track = new File(app.getFilesDir(), "song.mp3").getAbsolutePath();
        shadowOf(shop).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(track))));
        screen.restart().start().resume();
        assertEquals(track, Prefs.getString(app, "shop_challenge_music_path", null));
        assertEquals(app.getString(R.string.shop_obtained), text(shop, R.id.shop_challenge_music_price));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BGMService music = Robolectric.buildService(BGMService.class).create().get();
        // Starts the service with challenge mode in game_type, the same request a challenge screen
        // sends.
        music.onStartCommand(new Intent("com.pupil.pushbox.ACTION_START_BGM_SERVICE")
                .putExtra("game_type", GameMode.CHALLENGE.getValue()), 0, 1);
        idle();
        assertEquals(DataSource.toDataSource(track), shadowOf(music.player).getDataSource());
    }
}
