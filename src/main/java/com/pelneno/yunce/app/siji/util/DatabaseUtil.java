package com.pelneno.yunce.app.siji.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database access helper class for the location log table. Defines the basic
 * CRUD operations and returns a Cursor for the queries.
 */
public class DatabaseUtil {

	public static final String KEY_ID = "id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_LOC_TYPE = "loc_type";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_PROVINCE = "province";
	public static final String KEY_CITY = "city";
	public static final String KEY_TOWN = "town";
	public static final String KEY_RADIUS = "radius";
	public static final String KEY_SPEED = "speed";
	public static final String KEY_ADD_TIME = "add_time";

	private static final String TAG = "DatabaseUtil";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Database name, table, version and creation sql statement
	 */
	private static final String DATABASE_NAME = "yunce56_siji_database";
	private static final String DATABASE_TABLE = "tb_location_log";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Every column except id is declared VARCHAR, so SQLite's TEXT affinity stores values as text.
	 * That includes user_id, which is passed in as a long. id is AUTOINCREMENT, so a larger id
	 * always means a later insert.
	 */
	private static final String CREATE_LOCATION_LOG_TABLE = "create table "
			+ DATABASE_TABLE + " ( " + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_USER_ID
			+ " VARCHAR(20), " + KEY_LOC_TYPE + " INTEGER, " + KEY_LATITUDE
			+ " VARCHAR(20), " + KEY_LONGITUDE + " VARCHAR(20), " + KEY_RADIUS
			+ " VARCHAR(20), " + KEY_SPEED + " VARCHAR(20), " + KEY_PROVINCE
			+ " VARCHAR(20), " + KEY_CITY + " VARCHAR(20), " + KEY_TOWN
			+ " VARCHAR(20), " + KEY_ADDRESS + " VARCHAR(200), " + KEY_ADD_TIME
			+ " VARCHAR(20) )";

	private final Context mCtx;

	/**
	 * Creates the table the first time the named database file is opened at DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i(TAG, "Creating DataBase: " + CREATE_LOCATION_LOG_TABLE);
			// This runs only when the database file does not exist yet, not on every open.
			db.execSQL(CREATE_LOCATION_LOG_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// This only logs. Raising DATABASE_VERSION keeps the existing table and rows as they
			// are.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion);
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DatabaseUtil(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the location log database. If it cannot be opened, try to create a
	 * new instance of the database. If it cannot be created, throw an exception
	 * to signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public DatabaseUtil open() throws SQLException {
		// Must be called before any other method, because mDb stays null until then. Each call
		// builds a new helper.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// mDbHelper is null until open() runs, so close() must follow open().
		mDbHelper.close();
	}

	/**
	 * Save a location log; null strings are stored as empty strings
	 * 
	 * @return rowId or -1 if failed
	 */
	public long saveLocationLog(long mUserId, int mLocType, String mLatitude,
			String mLongitude, String mRadius, String mSpeed, String mProvince,
			String mCity, String mTown, String mAddress, String mAddTime) {

		// Nulls are replaced so that every text column receives a value rather than SQL NULL.
		if (mLatitude == null) {
			mLatitude = "";
		}
		if (mLongitude == null) {
			mLongitude = "";
		}
		if (mRadius == null) {
			mRadius = "";
		}
		if (mSpeed == null) {
			mSpeed = "";
		}
		if (mProvince == null) {
			mProvince = "";
		}
		if (mCity == null) {
			mCity = "";
		}
		if (mTown == null) {
			mTown = "";
		}
		if (mAddress == null) {
			mAddress = "";
		}
		if (mAddTime == null) {
			mAddTime = "";
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_USER_ID, mUserId);
		initialValues.put(KEY_LOC_TYPE, mLocType);
		initialValues.put(KEY_LATITUDE, mLatitude);
		initialValues.put(KEY_LONGITUDE, mLongitude);
		initialValues.put(KEY_RADIUS, mRadius);
		initialValues.put(KEY_SPEED, mSpeed);
		initialValues.put(KEY_PROVINCE, mProvince);
		initialValues.put(KEY_CITY, mCity);
		initialValues.put(KEY_TOWN, mTown);
		initialValues.put(KEY_ADDRESS, mAddress);
		initialValues.put(KEY_ADD_TIME, mAddTime);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Delete the location log with the given rowId
	 * 
	 * @param rowId
	 *            id of the location log to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteLocationLog(long rowId) {

		// rowId is a long, so the concatenated where clause contains only digits.
		return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Delete all location logs
	 * 
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteAll() {

		// A null where clause removes every row. The result is false when the table was already
		// empty.
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}

	/**
	 * Return a Cursor over the list of all location logs in the database
	 * 
	 * @return Cursor over all location logs
	 */
	public Cursor fetchAllLocationLogs() {

		// id is not among the returned columns. Column indexes follow this array: user_id is 0 and
		// add_time is 10.
		return mDb.query(DATABASE_TABLE, new String[] { KEY_USER_ID,
				KEY_LOC_TYPE, KEY_LATITUDE, KEY_LONGITUDE, KEY_RADIUS,
				KEY_SPEED, KEY_PROVINCE, KEY_CITY, KEY_TOWN, KEY_ADDRESS,
				KEY_ADD_TIME }, null, null, null, null, null);
	}

	/**
	 * Return a Cursor over the latest location logs, newest first
	 * 
	 * @param mLimit
	 *            maximum number of location logs
	 * @return Cursor over the latest location logs
	 */
	public Cursor fetchLocationLogs(int mLimit) {
		// Ordering by the autoincrement id gives newest first. mLimit caps the row count: 5 returns
		// at most the five latest. SQLite treats a negative LIMIT as no limit.
		String mQueryString = "select " + KEY_USER_ID + "," + KEY_LOC_TYPE
				+ "," + KEY_LATITUDE + "," + KEY_LONGITUDE + "," + KEY_RADIUS
				+ "," + KEY_SPEED + "," + KEY_PROVINCE + "," + KEY_CITY + ","
				+ KEY_TOWN + "," + KEY_ADDRESS + "," + KEY_ADD_TIME + " from "
				+ DATABASE_TABLE + " order by " + KEY_ID + " desc limit "
				+ mLimit;

		return mDb.rawQuery(mQueryString, null);
	}

	/**
	 * Return a Cursor positioned at the location log that matches the given
	 * rowId
	 * 
	 * @param rowId
	 *            id of the location log to retrieve
	 * @return Cursor positioned to matching location log, if found
	 * @throws SQLException
	 *             if the location log could not be found/retrieved
	 */
	public Cursor fetchLocationLog(long rowId) throws SQLException {

		// A missing row yields an empty cursor, not an exception. moveToFirst() then returns
		// false, so callers check getCount().
		Cursor mCursor =

		mDb.query(true, DATABASE_TABLE, new String[] { KEY_USER_ID,
				KEY_LOC_TYPE, KEY_LATITUDE, KEY_LONGITUDE, KEY_RADIUS,
				KEY_SPEED, KEY_PROVINCE, KEY_CITY, KEY_TOWN, KEY_ADDRESS,
				KEY_ADD_TIME }, KEY_ID + "=" + rowId, null, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Update the location log using the details provided. The location log to
	 * be updated is specified using the rowId
	 * 
	 * @param rowId
	 *            id of the location log to update
	 * @return true if the location log was successfully updated, false
	 *         otherwise
	 */
	public boolean updateLocationLog(int rowId, long mUserId, int mLocType,
			String mLatitude, String mLongitude, String mRadius, String mSpeed,
			String mProvince, String mCity, String mTown, String mAddress,
			String mAddTime) {
		// Unlike saveLocationLog, nulls are not replaced here, so a null argument writes SQL NULL
		// to that column.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_USER_ID, mUserId);
		initialValues.put(KEY_LOC_TYPE, mLocType);
		initialValues.put(KEY_LATITUDE, mLatitude);
		initialValues.put(KEY_LONGITUDE, mLongitude);
		initialValues.put(KEY_RADIUS, mRadius);
		initialValues.put(KEY_SPEED, mSpeed);
		initialValues.put(KEY_PROVINCE, mProvince);
		initialValues.put(KEY_CITY, mCity);
		initialValues.put(KEY_TOWN, mTown);
		initialValues.put(KEY_ADDRESS, mAddress);
		initialValues.put(KEY_ADD_TIME, mAddTime);

		// The result is true when at least one row matched rowId.
		return mDb.update(DATABASE_TABLE, initialValues, KEY_ID + "=" + rowId,
				null) > 0;
	}

}
