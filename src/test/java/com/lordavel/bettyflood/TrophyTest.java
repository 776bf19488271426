/*
 * Checks trophies from a won game to the list screen, and directly against TrophyManager.
 * Difficulty wins earn a rank on the fifth win, losses in between neither count nor reset, and a
 * saved rank is not earned again. Days with five games chain into a streak, and isNextDay decides
 * whether two days follow each other across a year end. An earned rank's detail screen hides the
 * progress view and shows the certificate after two seconds; a locked rank shows its progress and
 * a mask icon.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class TrophyTest extends AppTest {
    @Test
    public void fifthEasyWinEarnsATrophyThatTheListShows() {
        // Four easy wins are stored, so winning this board is the fifth.
        Prefs.putInt(app, "difficulty_easy_succ_num", 4);
        fill(easyGame(), "board", 4);
        TrophyDetailActivity earned = follow(TrophyDetailActivity.class);
        assertEquals("Basic Private", text(earned, R.id.trophy_title));
        // An earned trophy hides its progress view and, two seconds later, shows the certificate.
        assertEquals(View.GONE, earned.findViewById(R.id.trophy_earned_statistic).getVisibility());
        later(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, earned.findViewById(R.id.certificate).getVisibility());

        TrophyListActivity list = start(TrophyListActivity.class);
        later(Duration.ofSeconds(1));
        // One of the 16 trophies is now held.
        assertEquals("1 / 16", text(list, R.id.percent));
        ListView rows = list.findViewById(R.id.trophy_list);
        TextView firstButton = rows.getChildAt(0).findViewById(R.id.trophy_btn);
        assertEquals(app.getString(R.string.trophy_earned), firstButton.getText().toString());
        // The second row's button opens the detail of a rank not yet earned.
        rows.getChildAt(1).findViewById(R.id.trophy_btn).performClick();
        idle();
        TrophyDetailActivity locked = follow(TrophyDetailActivity.class);
        assertEquals("Private", text(locked, R.id.trophy_title));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.trophy_earned_statistic).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.certificate).getVisibility());
        ImageView icon = locked.findViewById(R.id.trophy_icon);
        assertEquals(R.mipmap.trophy_mask, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void winsCountTowardEachThresholdUntilTheTrophyIsSaved() {
        TrophyManager trophies = TrophyManager.getInstance();
        List<Integer> earned = new ArrayList<>();
        // Four wins, then a loss, then a fifth win: the loss adds nothing, and the fifth win still
        // earns basic private.
        for (int win = 0; win < 4; win++) {
            trophies.onDifficultyWin(earned, 1, true);
        }
        trophies.onDifficultyWin(earned, 1, false);
        assertTrue(earned.isEmpty());
        trophies.onDifficultyWin(earned, 1, true);
        assertEquals(List.of(Rank.BASIC_PRIVATE.ordinal()), earned);

        // Once saved, the rank counts as obtained, and a sixth win adds nothing.
        trophies.saveTrophies(earned);
        assertEquals(1, trophies.getObtainedCount());
        earned.clear();
        trophies.onDifficultyWin(earned, 1, true);
        assertTrue(earned.isEmpty());

        // With game_num preset to 99, a single junior rank win with 16 earns both corporal and
        // lieutenant general.
        Prefs.putInt(app, "game_num", 99);
        trophies.onRankWin(earned, ChallengeRank.JUNIOR, 16, true);
        assertEquals(List.of(Rank.CORPORAL.ordinal(), Rank.LIEUTENANT_GENERAL.ordinal()), earned);
    }

    /**
     * Calls TrophyManager's isNextDay by reflection with the old and new day-of-year and year.
     */
    private boolean nextDay(int oldDay, int oldYear, int newDay, int newYear) {
        return ReflectionHelpers.callInstanceMethod(TrophyManager.getInstance(), "isNextDay",
                ClassParameter.from(int.class, oldDay), ClassParameter.from(int.class, oldYear),
                ClassParameter.from(int.class, newDay), ClassParameter.from(int.class, newYear));
    }

    @Test
    public void daysOfFiveWinsMakeAStreakAcrossTheYearEnd() {
        // Day 365 of 2023 leads to day 1 of 2024, but leap year 2024 has 366 days, so only its day
        // 366 leads into 2025.
        assertTrue(nextDay(365, 2023, 1, 2024));
        assertFalse(nextDay(365, 2024, 1, 2025));
        assertTrue(nextDay(366, 2024, 1, 2025));
        // In non-leap 2025, day 59 to day 60 is one step, while 59 to 61 skips a day.
        assertTrue(nextDay(59, 2025, 60, 2025));
        assertFalse(nextDay(59, 2025, 61, 2025));

        // The first day's first five games make a one-day streak.
        TrophyManager trophies = TrophyManager.getInstance();
        // Five wins on a day with no stored date complete the first qualifying day.
        for (int game = 0; game < 5; game++) {
            trophies.onDifficultyWin(new ArrayList<>(), 0, true);
        }
        assertEquals(1, Prefs.getInt(app, "continuous_day", 0));

        // Yesterday had its five wins and ended a two-day streak: today's fifth makes it three.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The date is stored as a year plus a day-of-year, the same pair isNextDay compares.
        Prefs.putInt(app, "curr_year", yesterday.get(Calendar.YEAR));
        Prefs.putInt(app, "curr_day_of_year", yesterday.get(Calendar.DAY_OF_YEAR));
        Prefs.putInt(app, "curr_day_of_year_times", 5);
        Prefs.putInt(app, "continuous_day", 2);
        List<Integer> earned = new ArrayList<>();
        for (int win = 0; win < 4; win++) {
            trophies.onMultiPlayer2Win(earned, true);
        }
        // Four wins today are not enough; the streak only grows on the fifth.
        assertTrue(earned.isEmpty());
        trophies.onMultiPlayer2Win(earned, true);
        // The fifth win raises the streak to three days and earns two ranks together.
        assertEquals(List.of(Rank.SERGEANT_FIRST_CLASS.ordinal(), Rank.MAJOR.ordinal()), earned);
    }
}
