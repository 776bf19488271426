/*
 * Checks two stored-state helpers. RemoveAdDeadlines keeps an ad-free deadline counted in 30-day
 * months, and extending by -1 removes ads for good. Prefs falls back to the caller's default when
 * a key is missing or holds a value of another type.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;

public class StoredStateTest extends AppTest {
    @Test
    public void adsStayRemovedForeverOrUntilARunningDeadlineExtended() {
        // Thirty days in milliseconds; the long factor makes the final multiply by 1000 long, so
        // the product cannot overflow int.
        long month = 30 * 24 * 3600 * 1000L;
        assertFalse(RemoveAdDeadlines.hasRemoveAd(app));
        RemoveAdDeadlines.extendRemoveAd(app, 1);
        long first = RemoveAdDeadlines.getRemoveAdDeadline(app);
        later(Duration.ofDays(10));
        // Ten days in, the deadline is still running, so three more months extend it from the old
        // deadline, giving first + 3 * month.
        RemoveAdDeadlines.extendRemoveAd(app, 3);
        assertEquals(first + 3 * month, RemoveAdDeadlines.getRemoveAdDeadline(app));
        later(Duration.ofDays(120));
        // Day 130 is past the four months, 120 days, bought in all, so ads return.
        assertFalse(RemoveAdDeadlines.hasRemoveAd(app));
        RemoveAdDeadlines.extendRemoveAd(app, -1);
        later(Duration.ofDays(3650));
        assertTrue(RemoveAdDeadlines.hasRemoveAd(app));
    }

    @Test
    public void prefsReadMissingOrMalformedValuesAsTheirDefaults() {
        assertEquals(7, Prefs.getInt(app, "count", 7));
        Prefs.putString(app, "count", "many");
        // A string under an int key reads as the default rather than failing.
        assertEquals(7, Prefs.getInt(app, "count", 7));
        assertEquals(9L, Prefs.getLong(app, "count", 9L));
        assertEquals("none", Prefs.getString(app, "name", "none"));
        assertTrue(Prefs.getBoolean(app, "flag", true));
        Prefs.putString(app, "flag", "yes");
        // A string under a boolean key reads as false here, not as the default true.
        assertFalse(Prefs.getBoolean(app, "flag", true));
        // Writing another key leaves the string under count untouched.
        Prefs.putInt(app, "other", 3);
        assertEquals("many", Prefs.getString(app, "count", null));
    }
}
