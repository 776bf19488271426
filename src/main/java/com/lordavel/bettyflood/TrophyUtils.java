/*
 * Maps trophy numbers to icon, title and description resources, and reads or updates trophy rows
 * through TrophyProvider's content URI. loadTrophies turns each row's num, obtain and timestamp
 * columns into a TrophyItem with its display text and icon. markTrophiesObtained sets obtain to 1
 * and the current time on a list of trophy numbers.
 */
package com.lordavel.bettyflood;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.LinkedList;
import java.util.List;

public class TrophyUtils {

    /**
     * Numbers 0 to 14 have their own icon; 15 and any other value, including negatives, use
     * trophy15.
     */
    public static int getTrophyIcon(int num) {
        switch (num) {
            case 0:
                return R.mipmap.trophy0;
            case 1:
                return R.mipmap.trophy1;
            case 2:
                return R.mipmap.trophy2;
            case 3:
                return R.mipmap.trophy3;
            case 4:
                return R.mipmap.trophy4;
            case 5:
                return R.mipmap.trophy5;
            case 6:
                return R.mipmap.trophy6;
            case 7:
                return R.mipmap.trophy7;
            case 8:
                return R.mipmap.trophy8;
            case 9:
                return R.mipmap.trophy9;
            case 10:
                return R.mipmap.trophy10;
            case 11:
                return R.mipmap.trophy11;
            case 12:
                return R.mipmap.trophy12;
            case 13:
                return R.mipmap.trophy13;
            case 14:
                return R.mipmap.trophy14;
            case 15:
            default:
                return R.mipmap.trophy15;
        }
    }

    public static String getTrophyTitle(Context context, int num) {
        // num indexes the string array directly, so a negative number or one past the array's end
        // throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.trophy_title)[num];
    }

    public static String getTrophyDesc(Context context, int num) {
        return context.getResources().getStringArray(R.array.trophy_desc)[num];
    }

    public static final List loadTrophies(Context context) {
        List trophies = new LinkedList();
        // A null cursor and a cursor with no rows both give an empty list.
        Cursor c = context.getContentResolver().query(TrophyProvider.contentUri, TrophyProvider.trophyColumns, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // Only a stored value of exactly 1 counts as earned.
                    boolean isObtained = c.getInt(c.getColumnIndex("obtain")) == 1;
                    int num = c.getInt(c.getColumnIndex("num"));
                    long timestamp = c.getLong(c.getColumnIndex("timestamp"));
                    TrophyItem item = new TrophyItem();
                    item.title = getTrophyTitle(context, num);
                    item.desc = getTrophyDesc(context, num);
                    item.iconRes = getTrophyIcon(num);
                    item.number = num;
                    item.obtained = isObtained;
                    item.timestamp = timestamp;
                    trophies.add(item);
                } while (c.moveToNext());
            }
            c.close();
        }
        return trophies;
    }

    public static final void markTrophiesObtained(Context context, List obtainTrophies) {
        // Builds the selection from the list's elements, e.g. [2, 5, 7] gives "num IN (2,5,7)".
        String whereClause = "num IN (";
        for (int i = 0; i < obtainTrophies.size(); i++) {
            if (i > 0) {
                whereClause += ",";
            }
            whereClause += obtainTrophies.get(i);
        }
        whereClause += ")";
        ContentValues v = new ContentValues();
        v.put("obtain", 1);
        // Every listed trophy gets the same current time.
        v.put("timestamp", System.currentTimeMillis());
        // The selection arguments are null because the values are already written into the clause.
        context.getContentResolver().update(TrophyProvider.contentUri, v, whereClause, null);
    }
}
