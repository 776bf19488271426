/*
 * Exposes the trophy table of a local SQLite database through one content URI, the provider's
 * authority with no path. onCreate opens a writable database through TrophyDbHelper and keeps it
 * for every later call. Insert, bulk insert, query and update act on the table only when the URI
 * matches. Any other URI gets null or 0, and delete and getType do nothing.
 */
package com.lordavel.bettyflood;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class TrophyProvider extends ContentProvider {
  public static final Uri contentUri =
      Uri.parse("content://com.lordavel.bettyflood");
  private static final UriMatcher uriMatcher =
      new UriMatcher(UriMatcher.NO_MATCH);
  static {
    // A null path matches only the bare authority URI. Match code 1 is the single case handled
    // below.
    uriMatcher.addURI("com.lordavel.bettyflood", null, 1);
  }

  public static final String[] trophyColumns = {
    "_id", "num", "obtain", "timestamp"
  };

  /**
   * A projection that, passed to query, returns the row count as its one column.
   */
  public static final String[] countColumns = {
    "count (*)"
  };

  private SQLiteDatabase database;

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    int count = 0;
    // All inserts share one transaction. If any of them throws, the success mark is never set, so
    // endTransaction in finally rolls them all back. The return value is the array's length.
    database.beginTransaction();
    try {
      count = values.length;
      for (int i = 0; i < count; i++) {
        insert(uri, values[i]);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Uri newUri = null;
    switch (uriMatcher.match(uri)) {
      case 1:
        final long rowId =
          database.insert("trophy", "", values);
        // SQLiteDatabase.insert returns -1 on failure, which leaves the result null. On success
        // the new row id is appended to the base URI.
        if (rowId > 0) {
          newUri = ContentUris.withAppendedId(contentUri, rowId);
        }
        break;
    }
    Log.d("TrophyProvider", "insert: " + values + " " + newUri);
    return newUri;
  }

  private TrophyDbHelper dbHelper;

  @Override
  public boolean onCreate() {
    try {
      final Context context = getContext();
      dbHelper = new TrophyDbHelper(context);
      database = dbHelper.getWritableDatabase();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Log.d("TrophyProvider", "onCreate: " + database);
    // Reports false when the database could not be opened, since the exception above is only
    // printed.
    return database != null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    Cursor cursor = null;
    switch (uriMatcher.match(uri)) {
      case 1:
        Log.d("TrophyProvider", "query: " + database + " " + dbHelper.getWritableDatabase());
        cursor = database.query(
          "trophy",
          projection, selection, selectionArgs, null, null, sortOrder);
        break;
    }
    Log.d("TrophyProvider", "query: " + (cursor != null ? cursor.getCount() : cursor));
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    int count = 0;
    switch (uriMatcher.match(uri)) {
      case 1:
        // Returns the number of rows changed, or 0 when no row matches the selection.
        count = database.update("trophy",
            values, selection, selectionArgs);
        break;
    }
    Log.d("TrophyProvider", "update: " + values + " " + selection + " " + count);
    return count;
  }
}
