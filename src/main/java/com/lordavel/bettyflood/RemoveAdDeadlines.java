/*
 * Stores the ad-free deadline as epoch milliseconds in Prefs, where -1 means forever and the
 * default 0 means none is set.
 */
package com.lordavel.bettyflood;

import android.content.Context;

public class RemoveAdDeadlines {

    public static void extendRemoveAd(Context context, int numOfMonth) {
        if (numOfMonth == -1) {
            setRemoveAdDeadline(context, -1);
        } else {
            // The long suffix makes the last multiply long, since 2,592,000,000 ms would overflow
            // int.
            long milinSecond30Day = 30 * 24 * 3600 * 1000l;
            long deadline = getRemoveAdDeadline(context);

            if (deadline == 0) {
                deadline = System.currentTimeMillis();
            }

            // Time is added to any stored deadline, past or future; example: one month with none
            // set gives now plus 30 days.
            setRemoveAdDeadline(context, deadline + numOfMonth * milinSecond30Day);
        }
    }

    public static void setRemoveAdDeadline(Context context, long deadline) {
        Prefs.putLong(context, "remove_ad_deadline", deadline);
    }

    public static boolean hasRemoveAd(Context context) {
        long deadline = getRemoveAdDeadline(context);
        if (deadline == -1 || System.currentTimeMillis() < deadline) {
            return true;
        } else {
            return false;
        }
    }

    public static long getRemoveAdDeadline(Context context) {
        return Prefs.getLong(context, "remove_ad_deadline", 0);
    }
}
