/*
 * Checks GameHelper's level-config table, rank progress kept per app, and the rule for when a
 * finished level shows an ad.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameHelperTest extends AppTest {
    @Test
    public void levelsGrowWithinEachRankUpToSixteen() {
        // Within primary the first number grows from 4 at step 1 to 7 at step 16, while the other
        // two stay 4 and 15.
        assertEquals("4:4:15", GameHelper.getLevelConfig(ChallengeRank.PRIMARY, 1));
        assertEquals("5:4:15", GameHelper.getLevelConfig(ChallengeRank.PRIMARY, 5));
        assertEquals("7:4:15", GameHelper.getLevelConfig(ChallengeRank.PRIMARY, 16));
        assertEquals("10:6:45", GameHelper.getLevelConfig(ChallengeRank.JUNIOR, 9));
        assertEquals("24:8:60", GameHelper.getLevelConfig(ChallengeRank.MASTER, 16));
        // Step 17 lies past the 16 levels and gives "3:3:60", not a larger master board.
        assertEquals("3:3:60", GameHelper.getLevelConfig(ChallengeRank.MASTER, 17));
    }

    @Test
    public void primaryStartsWithOneLevelAndRanksUnlockOneAtATime() {
        // A fresh app has primary step 1 open and no junior step.
        assertEquals(1, GameHelper.getSteps(app, ChallengeRank.PRIMARY));
        assertEquals(0, GameHelper.getSteps(app, ChallengeRank.JUNIOR));
        GameHelper.saveSteps(app, ChallengeRank.SENIOR, 5);
        assertEquals(5, GameHelper.getSteps(app, ChallengeRank.SENIOR));
        assertEquals("5/16", GameHelper.getSeniorProgressText(app));
        // Unlocking senior leaves junior locked: ranks are unlocked one by one, not in a cascade.
        GameHelper.unlockRank(app, ChallengeRank.SENIOR);
        assertTrue(GameHelper.isSeniorUnlocked(app));
        assertFalse(GameHelper.isJuniorUnlocked(app));
    }

    @Test
    public void everyThirdFinishShowsAnAdUnlessAdsAreRemoved() {
        // In a fresh app only the third of the first four calls asks for an ad, so each call
        // counts a finish.
        boolean[] shown = {false, false, true, false};
        for (boolean expected : shown) {
            assertEquals(expected, GameHelper.shouldShowLevelFinishAd(app));
        }
        // Once ad removal is extended, none of the next three finishes shows an ad, including the
        // one the count would make due.
        RemoveAdDeadlines.extendRemoveAd(app, 1);
        for (int finish = 0; finish < 3; finish++) {
            assertFalse(GameHelper.shouldShowLevelFinishAd(app));
        }
    }
}
