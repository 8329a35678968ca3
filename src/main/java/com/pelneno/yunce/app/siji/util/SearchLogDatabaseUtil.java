/*
 * Stores a per-user history of cargo searches in a local SQLite table. Each row holds start and
 * end province, city and town, an address code and an add_time. querySearchCargoLogList returns a
 * user's five newest entries by add_time. updateSearchCargoLog sets an entry's add_time to now so
 * it sorts first again, and there are deletes by row id or by user. The query, add and update
 * methods open and close their own handle.
 */
package com.pelneno.yunce.app.siji.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelneno.yunce.app.siji.bean.SearchCargoLog;

import java.util.ArrayList;
import java.util.List;

public class SearchLogDatabaseUtil extends SQLiteOpenHelper {

	/**
	 * onUpgrade is empty, so changing this version does not alter the existing schema.
	 */
	private static final int VERSION = 1;

	public SearchLogDatabaseUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public SearchLogDatabaseUtil(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public SearchLogDatabaseUtil(Context context, String name) {
		this(context, name, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// add_time defaults to the local time at insert, so addSearchCargoLog never sets it.
		String cargoSql = "create table _search_cargo_log ( " +
			    "id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			    "user_id INTEGER, " +
			    "start_province VARCHAR(10), " + 
			    "start_city VARCHAR(10), " + 
			    "start_town VARCHAR(10), " + 
			    "end_province VARCHAR(10), " + 
			    "end_city VARCHAR(10), " + 
			    "end_town VARCHAR(10), " +
			    "add_time TIMESTAMP default (datetime('now', 'localtime')), " +
			    "search_address_code VARCHAR(200) " +
			")";
		db.execSQL(cargoSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public List<SearchCargoLog> querySearchCargoLogList(long userId){
		List<SearchCargoLog> SearchCargoLogs = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = new String[]{userId+""};
		// The limit "0,5" means offset 0 and at most five rows. datetime() produces "YYYY-MM-DD
		// HH:MM:SS" text, so sorting add_time as text in descending order gives newest first. Rows
		// added within the same second come back in no fixed order.
		Cursor cursor = db.query("_search_cargo_log", null, "user_id=?", args, null, null, "add_time desc", "0,5");
		if(cursor != null){
			// When the user has no rows, an empty list is returned rather than null.
			SearchCargoLogs = new ArrayList<SearchCargoLog>();
			while(cursor.moveToNext()){
				SearchCargoLog searchCargoLog = new SearchCargoLog();
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				long uId = cursor.getLong(cursor.getColumnIndex("user_id"));
				String startProvince = cursor.getString(cursor.getColumnIndex("start_province"));
				String startCity = cursor.getString(cursor.getColumnIndex("start_city"));
				String startTown = cursor.getString(cursor.getColumnIndex("start_town"));
				String endProvince = cursor.getString(cursor.getColumnIndex("end_province"));
				String endCity = cursor.getString(cursor.getColumnIndex("end_city"));
				String endTown = cursor.getString(cursor.getColumnIndex("end_town"));
				String addTime = cursor.getString(cursor.getColumnIndex("add_time"));
				String searchAddressCode = cursor.getString(cursor.getColumnIndex("search_address_code"));
				
				searchCargoLog.setId(id);
				searchCargoLog.setUserId(uId);
				searchCargoLog.setStartProvince(startProvince);
				searchCargoLog.setStartCity(startCity);
				searchCargoLog.setStartTown(startTown);
				searchCargoLog.setEndProvince(endProvince);
				searchCargoLog.setEndCity(endCity);
				searchCargoLog.setEndTown(endTown);
				searchCargoLog.setAddTime(addTime);
				searchCargoLog.setSearchAddressCode(searchAddressCode);
				
				SearchCargoLogs.add(searchCargoLog);
			}
		}
		cursor.close();
		db.close();
		return SearchCargoLogs;
	}
	
	public long addSearchCargoLog(long userId,String startProvince,String startCity,String startTown,String endProvince,String endCity,String endTown,String searchAddressCode) {
		//处理空值
		startProvince = startProvince == null ? "" : startProvince;
		startCity = startCity == null ? "" : startCity;
		startTown = startTown == null ? "" : startTown;
		endProvince = endProvince == null ? "" : endProvince;
		endCity = endCity == null ? "" : endCity;
		endTown = endTown == null ? "" : endTown;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", userId);
		cv.put("start_province", startProvince);
		cv.put("start_city", startCity);
		cv.put("start_town", startTown);
		cv.put("end_province", endProvince);
		cv.put("end_city", endCity);
		cv.put("end_town", endTown);
		cv.put("search_address_code", searchAddressCode);
		long id = db.insert("_search_cargo_log", null, cv);
		db.close();
		return id;
	}
	
	public void updateSearchCargoLog(long id){
		SQLiteDatabase db = this.getWritableDatabase();
		// Sets add_time to the current local time, which moves this entry to the top of the next
		// query. The id is joined into the SQL as a number.
		String updateSql = "update _search_cargo_log set add_time = datetime('now', 'localtime') where id = "+id;
		db.execSQL(updateSql);
		db.close();
	}
	
	public void deleteSearchCargoLogById(long id){
		SQLiteDatabase db = this.getWritableDatabase();
		String[] args = new String[]{id+""};
		// Removes the single row with this id; an unknown id deletes nothing.
		db.delete("_search_cargo_log", "id=?", args);
	}
	
	public void deleteSearchCargoLogByUserId(long userId){
		SQLiteDatabase db = this.getWritableDatabase();
		
		String[] args = new String[]{userId+""};
		// Removes every history entry for this user.
		db.delete("_search_cargo_log", "user_id=?", args);
	}
}
