/*
 * Walks the settings screen. It shows the coin balance and version, and the music row toggles both
 * its label and the stored setting. Each link row starts its own intent: a mail, a web page, the
 * store, a share chooser or the donate screen. The last tap checks feedback with no mail app
 * present.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class SettingsTest extends AppTest {
    @Test
    public void settingsSwitchMusicAndOpenEachLink() {
        // Coins added before the screen opens show in its balance view.
        CoinManager.addCoins(120);
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("120", text(settings, R.id.money_view));
        assertEquals("Version 1.2.3", text(settings, R.id.version));
        assertEquals("Music: ON", text(settings, R.id.music));
        // One tap turns music off, in the label and in the setting GameHelper reads.
        click(settings, R.id.music);
        assertEquals("Music: OFF", text(settings, R.id.music));
        assertFalse(GameHelper.isMusicOn(app));

        click(settings, R.id.feedback);
        assertEquals("mailto:feedback@mail.example", nextStarted().getDataString());
        click(settings, R.id.privacy_policy);
        assertEquals("http://policy.example/privacy", nextStarted().getDataString());
        click(settings, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        click(settings, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        click(settings, R.id.donate);
        nextScreen(DonateActivity.class);

        // Without a mail app feedback opens nothing.
        shadowOf(app).checkActivities(true);
        click(settings, R.id.feedback);
    }
}
