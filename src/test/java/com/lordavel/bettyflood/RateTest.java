/*
 * Exercises the rating prompt on the home screen. homeAgainAfter opens home twice with a gap of
 * simulated hours; a RateDialog shows after 13 hours but not after 11. Picking a star closes that
 * dialog and opens a RateResultDialog whose action opens the store listing for four stars or a
 * feedback mail for one. Outcomes are kept in the rate and rate_fail_times preferences, which
 * RateHelper.shouldShowRate reads.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lordavel.bettyflood.dialog.RateDialog;
import com.lordavel.bettyflood.dialog.RateResultDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RateTest extends AppTest {
    /** Home opened once, then again the given hours later. */
    private HomeActivity homeAgainAfter(int hours) {
        // This first opening is the launch the twelve-hour window is counted from; the two-second
        // waits let each screen's delayed work run.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        later(Duration.ofSeconds(2));
        first.pause().stop().destroy();
        later(Duration.ofHours(hours));
        HomeActivity home = start(HomeActivity.class);
        later(Duration.ofSeconds(2));
        return home;
    }

    /**
     * Taps the given star on the showing RateDialog and, a second later, returns whichever dialog
     * replaced it.
     */
    private Dialog rate(int star) {
        Dialog stars = latestDialog();
        assertTrue(stars instanceof RateDialog);
        click(stars, star);
        later(Duration.ofSeconds(1));
        assertFalse(stars.isShowing());
        return latestDialog();
    }

    @Test
    public void twelveHoursInHighStarsLeadToTheStore() {
        homeAgainAfter(13);
        Dialog result = rate(R.id.rate4);
        assertTrue(result instanceof RateResultDialog);
        assertEquals(app.getString(R.string.review), text(result, R.id.action));
        click(result, R.id.action);
        // The store intent views the app's own listing, ending in its package id.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.lordavel.bettyflood"));
        // Leaving the result dialog after reviewing marks the app rated, which stops further
        // prompts.
        click(result, R.id.later);
        assertTrue(Prefs.getBoolean(app, "rate", false));
        assertFalse(RateHelper.shouldShowRate(app));
    }

    @Test
    public void lowStarsLeadToAFeedbackMail() {
        homeAgainAfter(13);
        Dialog result = rate(R.id.rate1);
        assertEquals(app.getString(R.string.yes), text(result, R.id.action));
        click(result, R.id.action);
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
        // Without a mail app nothing opens.
        shadowOf(app).checkActivities(true);
        click(result, R.id.action);
        // Closing marks the app rated even after a low rating.
        click(result, R.id.close);
        assertTrue(Prefs.getBoolean(app, "rate", false));
    }

    @Test
    public void laterCountsAsARefusalAndThreeRefusalsEndThePrompt() {
        homeAgainAfter(13);
        click(rate(R.id.rate4), R.id.later);
        // Later counts as one refusal and leaves the rated flag unset.
        assertEquals(1, Prefs.getInt(app, "rate_fail_times", 0));
        assertFalse(Prefs.getBoolean(app, "rate", false));
        // Shown just now, so not again for twelve hours.
        assertFalse(RateHelper.shouldShowRate(app));
        later(Duration.ofHours(13));
        assertTrue(RateHelper.shouldShowRate(app));
        // Three refusals stop the prompt even after twelve hours have passed.
        Prefs.putInt(app, "rate_fail_times", 3);
        assertFalse(RateHelper.shouldShowRate(app));
    }

    @Test
    public void noPromptWithinTwelveHoursOfTheFirstLaunch() {
        // Eleven hours is still inside the window, so the second opening shows no prompt.
        homeAgainAfter(11);
        assertFalse(latestDialog() instanceof RateDialog);
        assertFalse(RateHelper.shouldShowRate(app));
    }
}
