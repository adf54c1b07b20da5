/*
 * Opens the SQLite database that stores saved news entries, creating one news table with an
 * autoincrement _id plus newsid, newstitle and newsurl columns.
 */
package com.valbeno.zt.healthmms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthMmsDatabaseHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;
	private static final String DB_NAME = "healthmms_favorate";

	public HealthMmsDatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Uses the same schema under a file name chosen by the caller.
	 */
	public HealthMmsDatabaseHelper(Context context, String dbName) {
		super(context, dbName, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 db.execSQL("create table news (_id " + "Integer primary key autoincrement," + "newsid varchar(30)," +
		 "newstitle text," + "newsurl text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change discards the table and all its rows before recreating it empty.
		db.execSQL("drop table news");
		onCreate(db);
	}

}
