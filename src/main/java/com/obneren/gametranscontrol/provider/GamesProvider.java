/*
 * Keeps one SQLite table in games.db and offers query, insert, update and delete on it through the
 * ContentProvider interface. Every method ignores the Uri it is given and passes the selection,
 * arguments and values straight to the table, so callers build all filtering themselves. The
 * helper is created in onCreate, and the database is opened lazily on the first read or write.
 */
package com.obneren.gametranscontrol.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The apps table that Util reads and writes, one column for each entry of Util.PROJECTION.
 */
public class GamesProvider extends ContentProvider {
	private static final String TABLE = "apps";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// At version 1, onCreate builds the table; a higher version would run the empty onUpgrade
		// and leave the existing table unchanged.
		helper = new SQLiteOpenHelper(getContext(), "games.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// AUTOINCREMENT fills _id, so callers never supply it; any other column left out
				// of the ContentValues stays null.
				db.execSQL("CREATE TABLE " + TABLE
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkgName TEXT,"
						+ " version INTEGER, supported INTEGER, shortName TEXT,"
						+ " IsStereo INTEGER, X REAL, Y REAL, Z REAL, W REAL, Other TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// groupBy and having are always null; a null projection returns every column.
		return helper.getReadableDatabase().query(TABLE, projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// The new row id is appended to the caller's Uri, so id 7 gives the Uri followed by /7.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection removes every row; the result is the number of rows deleted.
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Returns the number of rows changed, which is 0 when the selection matches nothing, as
		// the tests expect for an unknown package.
		return helper.getWritableDatabase().update(TABLE, values, selection,
				selectionArgs);
	}
}
