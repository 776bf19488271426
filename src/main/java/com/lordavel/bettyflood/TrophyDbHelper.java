/*
 * SQLite helper for "trophy.db" at schema version 1. When the database is first created, it makes
 * the trophy table and inserts one row per Rank constant. Each row's num is the rank's ordinal,
 * while obtain and timestamp default to 0.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class TrophyDbHelper extends SQLiteOpenHelper {

   public TrophyDbHelper(Context context) {
      super(context, "trophy.db", null, 1);
   }

   public void onCreate(SQLiteDatabase sqLiteDatabase) {
      Log.d("TrophyProvider", "onCreate: start");
      final String createSql = "CREATE TABLE IF NOT EXISTS " + "trophy" + " (" + "_id" + " INTEGER PRIMARY KEY autoincrement, " + "num" + " INTEGER, " + "obtain" + " INTEGER DEFAULT 0, " + "timestamp" + " LONG DEFAULT 0" + ");";
      Log.d("TrophyProvider", "onCreate " + createSql);
      sqLiteDatabase.execSQL(createSql);
      // onCreate runs only when the database file is first created, so rows exist only for the
      // Rank constants that existed at that time.
      for (Rank rank : Rank.values()) {
         sqLiteDatabase.execSQL("INSERT INTO trophy (num) VALUES (" + rank.ordinal() + ");");
      }

      Log.d("TrophyProvider", "onCreate: end");
   }

   public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
   }
}
