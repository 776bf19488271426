/*
 * Static helpers for game state stored through Prefs: per-rank level progress and unlock flags,
 * the music switch, a first-run flag, the first launch time and a counter for ads after finished
 * levels. The class also holds the process-wide app context that NetworkMonitor and TrophyManager
 * read, and builds the share and rate intents. Preference keys here must match the keys used by
 * other readers. For example, "primary_steps" defaults to 1 while every other rank defaults to 0.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GameHelper {
    /**
     * This is null until setAppContext runs. isPlayStoreInstalled, NetworkMonitor and
     * TrophyManager all dereference it.
     */
    private static Context appContext;
    /**
     * A boxed Boolean, so null means the flag has not been read yet. After the first read, the
     * cached value is used.
     */
    private static Boolean initiatedCache = null;

    /**
     * Returns the stored level count for the rank. PRIMARY defaults to 1 and the others to 0, so a
     * new install starts primary at level 1. A null rank throws NullPointerException at the
     * switch.
     */
    public static int getSteps(Context context, ChallengeRank rank) {
        int steps;
        switch (rank) {
            case PRIMARY:
                steps = Prefs.getInt(context, "primary_steps", 1);
                break;
            case JUNIOR:
                steps = Prefs.getInt(context, "junior_steps", 0);
                break;
            case SENIOR:
                steps =Prefs.getInt(context, "senior_steps", 0);
                break;
            case PROFESSIONAL:
                steps = Prefs.getInt(context, "professional_steps", 0);
                break;
            case MASTER:
            default:
                steps = Prefs.getInt(context, "master_steps", 0);
        }

        return steps;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns "size:colors:seconds" for level i. Any i above 16 falls back to "3:3:60".
     */
    public static String getLevelConfig(ChallengeRank rank, int i) {
        // Level i picks a band of four levels. For example, PRIMARY with i 6 falls in the i <= 8
        // branch and gives "5:4:15", and JUNIOR with i 12 gives "10:6:45". An i of zero or less
        // matches the first band. SENIOR, PROFESSIONAL and MASTER give the same string for every i
        // from 1 to 16.
        String str = "3:3:60";
        switch(rank) {
            case PRIMARY:
                if (i <= 4) {
                    str = "4:4:15";
                } else if (i <= 8) {
                    str = "5:4:15";
                } else if (i <= 12) {
                    str = "6:4:15";
                } else if (i <= 16) {
                    str = "7:4:15";
                }
                break;
            case JUNIOR:
                if (i <= 4) {
                    str = "7:6:45";
                } else if (i <= 8) {
                    str = "7:6:45";
                } else if (i <= 12) {
                    str = "10:6:45";
                } else if (i <= 16) {
                    str = "10:6:45";
                }
                break;
            case SENIOR:
                if (i <= 4) {
                    str = "14:8:100";
                } else if (i <= 8) {
                    str = "14:8:100";
                } else if (i <= 12) {
                    str = "14:8:100";
                } else if (i <= 16) {
                    str = "14:8:100";
                }
                break;
            case PROFESSIONAL:
                if (i <= 4) {
                    str = "20:8:100";
                } else if (i <= 8) {
                    str = "20:8:100";
                } else if (i <= 12) {
                    str = "20:8:100";
                } else if (i <= 16) {
                    str = "20:8:100";
                }
                break;
            case MASTER:
                if (i <= 4) {
                    str = "24:8:60";
                } else if (i <= 8) {
                    str = "24:8:60";
                } else if (i <= 12) {
                    str = "24:8:60";
                } else if (i <= 16) {
                    str = "24:8:60";
                }
        }

        return str;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Unlike getSteps, PRIMARY is reached only through the default branch, which writes
     * "primary_steps". A null rank throws at the switch.
     */
    public static void saveSteps(Context context, ChallengeRank rank, int i) {
        switch (rank) {
            case JUNIOR:
                Prefs.putInt(context, "junior_steps", i);
                break;
            case SENIOR:
                Prefs.putInt(context, "senior_steps", i);
                break;
            case PROFESSIONAL:
                Prefs.putInt(context, "professional_steps", i);
                break;
            case MASTER:
                Prefs.putInt(context, "master_steps", i);
                break;
            default:
                Prefs.putInt(context, "primary_steps", i);
        }

    }

    public static void setMusicOn(Context context, boolean on) {
        Prefs.putBoolean(context, "music_on", on);
    }

    /**
     * Uses the same key and default as getSteps for PRIMARY, so a new install shows "1/16". The 16
     * matches the highest band in getLevelConfig.
     */
    public static String getPrimaryProgressText(Context context) {
        return Prefs.getInt(context, "primary_steps", 1) + "/16";
    }

    /**
     * PRIMARY has no case here, so it is a no-op. This class keeps no unlock flag for the primary
     * rank.
     */
    public static void unlockRank(Context context, ChallengeRank rank) {
        switch (rank) {
            case JUNIOR:
                unlockJunior(context);
                break;
            case SENIOR:
                unlockSenior(context);
                break;
            case PROFESSIONAL:
                unlockProfessional(context);
                break;
            case MASTER:
                unlockMaster(context);
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. That exception is
     * caught and logged, and the method returns false. The method needs setAppContext to have run
     * first.
     */
    public static boolean isPlayStoreInstalled() {
        boolean installed = false;

        try {
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installed;
    }

    public static String getJuniorProgressText(Context context) {
        return Prefs.getInt(context, "junior_steps", 0) + "/16";
    }

    public static String getSeniorProgressText(Context context) {
        return Prefs.getInt(context, "senior_steps", 0) + "/16";
    }

    public static String getProfessionalProgressText(Context context) {
        return Prefs.getInt(context, "professional_steps", 0) + "/16";
    }

    public static String getMasterProgressText(Context context) {
        return Prefs.getInt(context, "master_steps", 0) + "/16";
    }

    public static boolean isJuniorUnlocked(Context context) {
        return Prefs.getBoolean(context, "junior_unlock", false);
    }

    public static boolean isSeniorUnlocked(Context context) {
        return Prefs.getBoolean(context, "senior_unlock", false);
    }

    public static boolean isProfessionalUnlocked(Context context) {
        return Prefs.getBoolean(context, "professional_unlock", false);
    }

    public static boolean isMasterUnlocked(Context context) {
        return Prefs.getBoolean(context, "master_unlock", false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity, such
     * as the app context.
     */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_body, "http://www.coolapk.com/game/com.lordavel.bettyflood"));
        Intent chooser = Intent.createChooser(shareIntent, context.getResources().getString(R.string.app_name));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * While ad removal is not active, the stored count goes from 0 to 1 and from 1 to 2, returning
     * false each time. The third call resets it to 0 and returns true, so the ad shows after every
     * third finished level. While removal is active, the counter is left as it is.
     */
    public static boolean shouldShowLevelFinishAd(Context context) {
        boolean show = false;
        if (!RemoveAdDeadlines.hasRemoveAd(context)) {
            int finishCount = Prefs.getInt(context, "level_finish_ad", 0);
            if (finishCount < 2) {
                Prefs.putInt(context, "level_finish_ad", finishCount + 1);
            } else {
                Prefs.putInt(context, "level_finish_ad", 0);
                show = true;
            }
        }

        return show;
    }

    public static boolean isMusicOn(Context context) {
        return Prefs.getBoolean(context, "music_on", true);
    }

    /**
     * After the first read, later changes to "initiated" made outside markInitiated are not seen
     * in this process.
     */
    public static boolean isInitiated(Context context) {
        if (initiatedCache == null) {
            initiatedCache = Prefs.getBoolean(context, "initiated", false);
        }

        return initiatedCache;
    }

    /**
     * Updates the cache and the preference together, so isInitiated agrees with what is stored.
     */
    public static void markInitiated(Context context) {
        initiatedCache = true;
        Prefs.putBoolean(context, "initiated", true);
    }

    /**
     * Writes only while the stored value is still the default 0, so later calls keep the first
     * recorded time.
     */
    public static void recordFirstLaunch(Context context) {
        long firstLaunchTime = getFirstLaunchTime(context);
        if (firstLaunchTime == 0L) {
            Prefs.putLong(context, "first_launch_time", System.currentTimeMillis());
        }

    }

    public static long getFirstLaunchTime(Context context) {
        return Prefs.getLong(context, "first_launch_time", 0L);
    }

    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the store app's market URI when its package is installed, and the web page
        // otherwise.
        intent.setData(isPlayStoreInstalled() ? Uri.parse("market://details?id=com.lordavel.bettyflood") : Uri.parse("https://play.google.com/store/apps/details?id=com.lordavel.bettyflood"));
        context.startActivity(intent);
    }

    /**
     * Unlock flags are only ever set to true here. Nothing in this class clears them.
     */
    private static void unlockJunior(Context context) {
        Prefs.putBoolean(context, "junior_unlock", true);
    }

    private static void unlockSenior(Context context) {
        Prefs.putBoolean(context, "senior_unlock", true);
    }

    private static void unlockProfessional(Context context) {
        Prefs.putBoolean(context, "professional_unlock", true);
    }

    private static void unlockMaster(Context context) {
        Prefs.putBoolean(context, "master_unlock", true);
    }
}
