/*
 * Wraps HealthMmsDatabaseHelper with add, delete, list and lookup operations on the news table,
 * keyed by newsid. add and delete open a writable database, run one parameterized statement and
 * close it. getAll hands its open cursor back to the caller, and close releases the helper.
 */
package com.valbeno.zt.healthmms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthMmsDbService {
	private SQLiteOpenHelper helper;

	public HealthMmsDbService(Context context) {
		helper = new HealthMmsDatabaseHelper(context);
	}

	public void close() {
		helper.close();
	}

	/**
	 * Values are bound as ? parameters, so quotes in titles or URLs are stored as they are. A
	 * repeated newsid adds another row because the column has no unique constraint.
	 */
	public Boolean add(String newsid, String newstitle, String newsurl) {

		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("insert into news (newsid,newstitle, newsurl) values(?,?,?);", new Object[] { newsid, newstitle,
		 newsurl });
		db.close();
		return true;

	}

	/**
	 * Removes every row with that newsid. An unknown id deletes nothing and still returns true.
	 */
	public Boolean delete(String newsid) {

		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from news where newsid=?;", new Object[] { newsid });
		db.close();
		return true;
	}

	/**
	 * The cursor is returned open, so the caller must close it.
	 */
	public Cursor getAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from news", null);
		return cursor;
	}

	/**
	 * Returns true when at least one row matches. The finally block closes the cursor on both
	 * return paths.
	 */
	public Boolean checkNewsId(String newsid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select newsid from news where newsid = ?;", new String[] { newsid });
		try {
			if (cursor.getCount() > 0) {
				return true;
			}
			return false;
		} finally {
			cursor.close();
		}
	}

}
