/*
 * Keeps process-wide trophy state: a cached list of TrophyItem read by Rank ordinal position, plus
 * total and obtained counts loaded through TrophyUtils. After a game, an on*Win method is called
 * with a results list. On a real win it raises that mode's win counter in Prefs, appends the
 * ordinals of trophies whose threshold is now met and that are not yet obtained, and then runs
 * updateTrophyProgress for the game-count and daily-streak trophies. These methods only collect
 * ordinals; saveTrophies stores them and reloads the cache. The win methods index the list
 * directly, so getTrophies or a count getter must load it first, or they throw
 * NullPointerException.
 */
package com.lordavel.bettyflood;

import android.content.Context;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TrophyManager {
    private static TrophyManager instance;

    /**
     * -1 means not loaded yet, and the getters load on first use.
     */
    private int totalCount = -1;
    private int obtainedCount = -1;
    private List trophies;

    private TrophyManager() {
    }

    public static TrophyManager getInstance() {
        if (instance == null) {
            instance = new TrophyManager();
        }
        return instance;
    }

    private boolean isLeapYear(int year) {
        // Century years are leap years only when divisible by 400. For example, year 100 gives
        // false, 400 gives true and 8 gives true.
        return (year % 100 == 0) ? (year % 400 == 0) : (year % 4 == 0);
    }

    /**
     * True when the new day directly follows the old one: the same year with the day one higher,
     * or day 1 of the next year after the old year's last day. For example, day 365 of a non-leap
     * year followed by day 1 gives true, but after a leap year the last day must be 366.
     */
    private boolean isNextDay(int oldDay, int oldYear, int newDay, int newYear) {
        return (oldDay + 1 == newDay && oldYear == newYear) || (newDay == 1 && oldYear + 1 == newYear && oldDay == (isLeapYear(oldYear) ? 366 : 365));
    }

    private void updateTrophyProgress(List results) {
        Context context = GameHelper.getAppContext();

        // Thresholds are compared with gameNum + 1, the count that includes this game. For
        // example, a stored 99 makes this game number 100, so LIEUTENANT_GENERAL is appended if it
        // is not obtained. The obtained flags come only from the cache, so the same ordinal can be
        // appended again until saveTrophies reloads it.
        int gameNum = Prefs.getInt(context, "game_num", 0);
        if (gameNum + 1 >= 100 && !((TrophyItem) trophies.get(Rank.LIEUTENANT_GENERAL.ordinal())).obtained) {
            results.add(Rank.LIEUTENANT_GENERAL.ordinal());
        }
        if (gameNum + 1 >= 300 && !((TrophyItem) trophies.get(Rank.GENERAL.ordinal())).obtained) {
            results.add(Rank.GENERAL.ordinal());
        }
        if (gameNum + 1 >= 500 && !((TrophyItem) trophies.get(Rank.MARSHAL.ordinal())).obtained) {
            results.add(Rank.MARSHAL.ordinal());
        }
        Prefs.putInt(context, "game_num", gameNum + 1);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        int lastGameYear = Prefs.getInt(context, "curr_year", 0);
        int lastGameDayOfYear = Prefs.getInt(context, "curr_day_of_year", 0);
        int dayOfYearTimes = Prefs.getInt(context, "curr_day_of_year_times", 0);
        int continuousDay = Prefs.getInt(context, "continuous_day", 0);

        // A day counts toward the streak once five games are played on it. If today follows the
        // stored day and that day reached five games, today's count restarts at 1 and the streak
        // is kept. Further games on the same day raise the count. Anything else resets the count
        // to 1 and the streak to 0, including the very first game, whose stored year of 0 never
        // matches. For example, three days in a row with five games each give streak values 1, 2
        // and 3, and MAJOR is appended on the fifth game of the third day.
        if (isNextDay(lastGameDayOfYear, lastGameYear, currentDayOfYear, currentYear) && dayOfYearTimes >= 5) {
            Prefs.putInt(context, "curr_year", currentYear);
            Prefs.putInt(context, "curr_day_of_year", currentDayOfYear);
            Prefs.putInt(context, "curr_day_of_year_times", 1);
        } else if (currentDayOfYear == lastGameDayOfYear && currentYear == lastGameYear) {
            // Pre-increment, so the stored count includes this game. Only the fifth game of a day
            // raises the streak; the sixth and later games do not.
            Prefs.putInt(context, "curr_day_of_year_times", ++dayOfYearTimes);
            if (dayOfYearTimes == 5) {
                Prefs.putInt(context, "continuous_day", ++continuousDay);
                if (continuousDay >= 3 && !((TrophyItem) trophies.get(Rank.MAJOR.ordinal())).obtained) {
                    results.add(Rank.MAJOR.ordinal());
                }
                if (continuousDay >= 7 && !((TrophyItem) trophies.get(Rank.COLONEL.ordinal())).obtained) {
                    results.add(Rank.COLONEL.ordinal());
                }
                if (continuousDay >= 15 && !((TrophyItem) trophies.get(Rank.MAJOR_GENERAL.ordinal())).obtained) {
                    results.add(Rank.MAJOR_GENERAL.ordinal());
                }
            }
        } else {
            Prefs.putInt(context, "curr_year", currentYear);
            Prefs.putInt(context, "curr_day_of_year", currentDayOfYear);
            // This game is the first of the day, as in the next-day branch.
            Prefs.putInt(context, "curr_day_of_year_times", 1);
            Prefs.putInt(context, "continuous_day", 0);
        }
    }

    /**
     * Replaces the cached list, sets the total to the list size and recounts the obtained items.
     */
    private void loadTrophies() {
        trophies = TrophyUtils.loadTrophies(GameHelper.getAppContext());
        totalCount = trophies.size();
        int count = 0;
        Iterator iterator = trophies.iterator();

        while (iterator.hasNext()) {
            TrophyItem trophy = (TrophyItem) iterator.next();
            if (trophy.obtained) {
                ++count;
            }
        }

        obtainedCount = count;
    }

    /**
     * Stores the trophies first and then reloads, so the flags and counts include them before the
     * next win check.
     */
    public void saveTrophies(List trophyNumbers) {
        TrophyUtils.markTrophiesObtained(GameHelper.getAppContext(), trophyNumbers);
        loadTrophies();
    }

    /**
     * Difficulty 1, 2 and 3 use the easy, medium and hard counters, with thresholds of 5, 10 and
     * 15 wins for BASIC_PRIVATE, PRIVATE and CAPTAIN. Any other difficulty skips the win counter
     * but still runs the progress update. A win that is not real changes nothing, not even the
     * game count.
     */
    public void onDifficultyWin(List results, int difficulty, boolean realWin) {
        Context context = GameHelper.getAppContext();
        if (realWin) {
            if (difficulty == 1) {
                int wins = Prefs.getInt(context, "difficulty_easy_succ_num", 0);
                if (wins + 1 >= 5 && !((TrophyItem) trophies.get(Rank.BASIC_PRIVATE.ordinal())).obtained) {
                    results.add(Rank.BASIC_PRIVATE.ordinal());
                }
                Prefs.putInt(context, "difficulty_easy_succ_num", wins + 1);
            } else if (difficulty == 2) {
                int wins = Prefs.getInt(context, "difficulty_medium_succ_num", 0);
                if (wins + 1 >= 10 && !((TrophyItem) trophies.get(Rank.PRIVATE.ordinal())).obtained) {
                    results.add(Rank.PRIVATE.ordinal());
                }
                Prefs.putInt(context, "difficulty_medium_succ_num", wins + 1);
            } else if (difficulty == 3) {
                int wins = Prefs.getInt(context, "difficulty_hard_succ_num", 0);
                if (wins + 1 >= 15 && !((TrophyItem) trophies.get(Rank.CAPTAIN.ordinal())).obtained) {
                    results.add(Rank.CAPTAIN.ordinal());
                }
                Prefs.putInt(context, "difficulty_hard_succ_num", wins + 1);
            }
            updateTrophyProgress(results);
        }
    }

    public void onRankWin(List results, ChallengeRank rank, int level, boolean realWin) {
        if (realWin) {
            // Rank trophies are awarded only when level is 16, which matches the "/16"
            // progress texts.
            if (level == 16) {
                if (rank == ChallengeRank.PRIMARY) {
                    if (!((TrophyItem) trophies.get(Rank.PRIVATE_FIRST_CLASS.ordinal())).obtained) {
                        results.add(Rank.PRIVATE_FIRST_CLASS.ordinal());
                    }
                } else if (rank == ChallengeRank.JUNIOR) {
                    if (!((TrophyItem) trophies.get(Rank.CORPORAL.ordinal())).obtained) {
                        results.add(Rank.CORPORAL.ordinal());
                    }
                } else if (rank == ChallengeRank.SENIOR) {
                    if (!((TrophyItem) trophies.get(Rank.SERGEANT.ordinal())).obtained) {
                        results.add(Rank.SERGEANT.ordinal());
                    }
                } else if (rank == ChallengeRank.PROFESSIONAL) {
                    if (!((TrophyItem) trophies.get(Rank.SECOND_LIEUTENANT.ordinal())).obtained) {
                        results.add(Rank.SECOND_LIEUTENANT.ordinal());
                    }
                } else if (rank == ChallengeRank.MASTER && !((TrophyItem) trophies.get(Rank.LIEUTENANT_COLONEL.ordinal())).obtained) {
                    results.add(Rank.LIEUTENANT_COLONEL.ordinal());
                }
            }
            // Runs for every real win at any level, so the game count and daily streak advance in
            // every challenge level.
            updateTrophyProgress(results);
        }
    }

    /**
     * FIRST_LIEUTENANT is appended on the tenth real win in this mode and on any later win while
     * it is not obtained.
     */
    public void onMultiMonsterWin(List results, boolean realWin) {
        Context context = GameHelper.getAppContext();
        if (realWin) {
            int wins = Prefs.getInt(context, "multi_monster_succ_num", 0);
            if (wins + 1 >= 10 && !((TrophyItem) trophies.get(Rank.FIRST_LIEUTENANT.ordinal())).obtained) {
                results.add(Rank.FIRST_LIEUTENANT.ordinal());
            }
            Prefs.putInt(context, "multi_monster_succ_num", wins + 1);
            updateTrophyProgress(results);
        }
    }

    /**
     * Loads only while the list is null. After that it returns the same cached list until
     * saveTrophies reloads it.
     */
    public List getTrophies() {
        if (trophies == null) {
            loadTrophies();
        }
        return trophies;
    }

    /**
     * SERGEANT_FIRST_CLASS is appended from the fifth real win in this mode while it is not
     * obtained.
     */
    public void onMultiPlayer2Win(List results, boolean realWin) {
        Context context = GameHelper.getAppContext();
        if (realWin) {
            int wins = Prefs.getInt(context, "multi_player2_succ_num", 0);
            if (wins + 1 >= 5 && !((TrophyItem) trophies.get(Rank.SERGEANT_FIRST_CLASS.ordinal())).obtained) {
                results.add(Rank.SERGEANT_FIRST_CLASS.ordinal());
            }
            Prefs.putInt(context, "multi_player2_succ_num", wins + 1);
            updateTrophyProgress(results);
        }
    }

    /**
     * A load here also fills the list and the obtained count.
     */
    public int getTotalCount() {
        if (totalCount < 0) {
            loadTrophies();
        }
        return totalCount;
    }

    public int getObtainedCount() {
        if (obtainedCount < 0) {
            loadTrophies();
        }
        return obtainedCount;
    }
}
