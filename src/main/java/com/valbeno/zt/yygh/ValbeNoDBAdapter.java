/*
 * Wraps a local SQLite database that holds a favorite-doctor table and an order table, through an
 * inner SQLiteOpenHelper that creates both. Callers construct the adapter with a Context, call
 * open() to store the writable handle in db, then insert, query and delete rows, and finish with
 * close(). Every data method uses db directly, so none of them works before open() has run. Rows
 * are text columns keyed by an autoincrement _id, and nothing in the schema keeps doctor or order
 * ids unique.
 */
package com.valbeno.zt.yygh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ValbeNoDBAdapter {
	/**
	 * These column names must match the CREATE statements below; _id is the row-id name that
	 * Android's CursorAdapter expects.
	 */
	public static final String FAVORITE_ROWID = "_id";
	public static final String FAVORITE_DOCTOR_ID = "doctor_id";
	public static final String FAVORITE_DOCTOR_NAME = "doctor_name";
	public static final String FAVORITE_DOCTOR_TITLE = "doctor_title";
	public static final String FAVORITE_DOCTOR_HOSPITAL_ID = "doctor_hospital_id";
	public static final String FAVORITE_DOCTOR_HOSPITAL_NAME = "doctor_hospital_name";
	public static final String FAVORITE_DOCTOR_SECTION_ID = "doctor_section_id";

	public static final String FAVORITE_DOCTOR_SECTION_NAME = "doctor_section_name";

	public static final String ORDER_LIST_ROWID = "_id";
	public static final String ORDER_LIST_ORDER_ID = "order_id";
	public static final String ORDER_LIST_PATIENT_ID = "patient_id";
	public static final String ORDER_LIST_PATIENT_NAME = "patient_name";
	public static final String ORDER_LIST_PATIENT_GENDER = "patient_gender";
	public static final String ORDER_LIST_PATIENT_TEL = "patient_tel";
	public static final String ORDER_LIST_HOSPITAL_NAME = "hospital_name";
	public static final String ORDER_LIST_SECTION_NAME = "section_name";
	public static final String ORDER_LIST_DOCTOR_NAME = "doctor_name";
	public static final String ORDER_LIST_DOCTOR_TITLE = "doctor_title";
	public static final String ORDER_LIST_APPOINT_DATE = "appoint_date";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "jkgwfavorite.db";

	private static final String DATABASE_TABLE_FAVORITE = "t_favorite";

	private static final String DATABASE_TABLE_ORDERLIST = "t_orderlist";

	/**
	 * Raising this makes onUpgrade run on devices that store a lower version, which deletes all
	 * stored favorites and orders.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Every value column is text with no unique or not-null constraint, so the same doctor_id can
	 * be stored more than once.
	 */
	private static final String DATABASE_CREATE_FAVORITE = "create table "
			+ DATABASE_TABLE_FAVORITE
			+ " (_id integer primary key autoincrement, "
			+ "doctor_id text, doctor_name text, doctor_title text, doctor_hospital_id text, doctor_hospital_name text, doctor_section_id text, doctor_section_name text);";

	private static final String DATABASE_CREATE_ORDERLIST = "create table "
			+ DATABASE_TABLE_ORDERLIST
			+ " (_id integer primary key autoincrement, "
			+ "order_id text, patient_id text, patient_name text, patient_gender text, patient_tel text, hospital_name text, section_name text, doctor_name text, doctor_title text, appoint_date text);";

	private final Context context;

	private DatabaseHelper DBHelper;
	/**
	 * Null until open() assigns it; every insert, query and delete method uses it.
	 */
	private SQLiteDatabase db;

	public ValbeNoDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	public SQLiteDatabase get_sqlite_db()
	{
		return db;
	}
	/**
	 * getWritableDatabase runs onCreate on first use, or onUpgrade when the stored version is
	 * lower, and it throws if the database cannot be opened for writing.
	 */
	public ValbeNoDBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * db keeps its old reference after this, so open() must be called again before further use.
	 */
	public void close() {

		DBHelper.close();
	}

	/**
	 * The seven-argument overload writes a favorite row and returns the new row id, or -1 when
	 * SQLite reports an error. It does not check for an existing row with the same doctor id.
	 */
	public long insertTitle(String in_doc_id, String in_doc_name,
			String in_doc_title, String in_doc_hospital_id,
			String in_doc_hospital_name, String in_doc_section_id,
			String in_doc_section_name) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(FAVORITE_DOCTOR_ID, in_doc_id);
		initialValues.put(FAVORITE_DOCTOR_NAME, in_doc_name);
		initialValues.put(FAVORITE_DOCTOR_TITLE, in_doc_title);
		initialValues.put(FAVORITE_DOCTOR_HOSPITAL_ID, in_doc_hospital_id);
		initialValues.put(FAVORITE_DOCTOR_HOSPITAL_NAME, in_doc_hospital_name);
		initialValues.put(FAVORITE_DOCTOR_SECTION_ID, in_doc_section_id);
		initialValues.put(FAVORITE_DOCTOR_SECTION_NAME, in_doc_section_name);
		return db.insert(DATABASE_TABLE_FAVORITE, null, initialValues);
	}

	/**
	 * The ten-argument overload writes an order row with the same return convention; the argument
	 * count alone picks the table.
	 */
	public long insertTitle(String in_order_id, String in_patient_id,
			String in_patient_name, String in_patient_gender,
			String in_patient_tel, String in_hospital_name,
			String in_section_name, String in_doctor_name,
			String in_doctor_title, String in_appoint_date) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(ORDER_LIST_ORDER_ID, in_order_id);
		initialValues.put(ORDER_LIST_PATIENT_ID, in_patient_id);
		initialValues.put(ORDER_LIST_PATIENT_NAME, in_patient_name);
		initialValues.put(ORDER_LIST_PATIENT_GENDER, in_patient_gender);
		initialValues.put(ORDER_LIST_PATIENT_TEL, in_patient_tel);
		initialValues.put(ORDER_LIST_HOSPITAL_NAME, in_hospital_name);
		initialValues.put(ORDER_LIST_SECTION_NAME, in_section_name);
		initialValues.put(ORDER_LIST_DOCTOR_NAME, in_doctor_name);
		initialValues.put(ORDER_LIST_DOCTOR_TITLE, in_doctor_title);
		initialValues.put(ORDER_LIST_APPOINT_DATE, in_appoint_date);
		return db.insert(DATABASE_TABLE_ORDERLIST, null, initialValues);
	}

	/**
	 * The cursor is already moved to its first row. On no match, moveToFirst returns false and
	 * getCount() is 0, so callers check the count before reading, and they close the cursor.
	 */
	public Cursor queryDoctorId(String in_doc_id) {
		Cursor mCursor = db
				.rawQuery("select * from t_favorite where doctor_id=?",
						new String[] { in_doc_id });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor queryOrderOrderId(String in_order_id) {
		Cursor mCursor = db
				.rawQuery("select * from t_orderlist where order_id=?",
						new String[] { in_order_id });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns true when at least one row was removed; all favorites that share this doctor id are
	 * deleted together.
	 */
	public boolean deleteFavoriteTitle(String doctorId) {
		// "= null" never matches a row, so nothing is deleted
		if (doctorId == null)
			return false;
		return db.delete(DATABASE_TABLE_FAVORITE, FAVORITE_DOCTOR_ID + "=?",
				new String[] { doctorId }) > 0;
	}

	public boolean deleteOrderlistTitle(String orderId) {
		// "= null" never matches a row, so nothing is deleted
		if (orderId == null)
			return false;
		return db.delete(DATABASE_TABLE_ORDERLIST, ORDER_LIST_ORDER_ID + "=?",
				new String[] { orderId }) > 0;
	}

	/**
	 * A null where clause removes every order row; the favorites table is untouched.
	 */
	public boolean deleteOrderListAll() {
		return db.delete(DATABASE_TABLE_ORDERLIST, null, null) > 0;
	}

	/**
	 * Returns all favorite rows with every column, unsorted and not moved to a first row, unlike
	 * the lookups above.
	 */
	public Cursor getAllFavoriteTitles() {
		return db.query(DATABASE_TABLE_FAVORITE, new String[] {
				FAVORITE_ROWID, FAVORITE_DOCTOR_ID, FAVORITE_DOCTOR_NAME,
				FAVORITE_DOCTOR_TITLE, FAVORITE_DOCTOR_HOSPITAL_ID,
				FAVORITE_DOCTOR_HOSPITAL_NAME, FAVORITE_DOCTOR_SECTION_ID,
				FAVORITE_DOCTOR_SECTION_NAME }, null, null, null, null, null);
	}

	public Cursor getAllOrderTitles() {
		return db.query(DATABASE_TABLE_ORDERLIST, new String[] {
				ORDER_LIST_ROWID, ORDER_LIST_ORDER_ID, ORDER_LIST_PATIENT_ID,
				ORDER_LIST_PATIENT_NAME, ORDER_LIST_PATIENT_GENDER,
				ORDER_LIST_PATIENT_TEL, ORDER_LIST_HOSPITAL_NAME,
				ORDER_LIST_SECTION_NAME, ORDER_LIST_DOCTOR_NAME,
				ORDER_LIST_DOCTOR_TITLE, ORDER_LIST_APPOINT_DATE }, null,
				null, null, null, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_FAVORITE);
			db.execSQL(DATABASE_CREATE_ORDERLIST);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Migration drops both tables before onCreate rebuilds them, so no row survives an
			// upgrade.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_FAVORITE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ORDERLIST);
			onCreate(db);
		}
	}
}
