/*
 * Keeps one saved location in a local SQLite table: province, city and town names plus latitude
 * and longitude, all stored as text. Adding a location first deletes every existing row, so
 * through this class the table holds at most one row. Each public method opens its own database
 * handle and closes it before returning.
 */
package com.pelneno.yunce.app.siji.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelneno.yunce.app.siji.bean.LocationInfo;

public class SaveLocUtil extends SQLiteOpenHelper {

	/**
	 * This is the schema version used by the two-argument constructor. onUpgrade does nothing, so
	 * raising the version leaves the existing table unchanged.
	 */
	private static final int VERSION = 1;

	public SaveLocUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public SaveLocUtil(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public SaveLocUtil(Context context, String name) {
		this(context, name, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String locationSql = "create table _location_info ( " + 
	                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				        "province VARCHAR(20), " + 
	                    "city VARCHAR(20), " + 
	                    "town VARCHAR(20), " + 
				        "latitude VARCHAR(20), " +
	                    "longitude VARCHAR(20) " +
	                ")";
		db.execSQL(locationSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public LocationInfo queryLocationInfo(){
		LocationInfo saveLocationInfo=null;
		SQLiteDatabase db = this.getReadableDatabase();    
		Cursor cursor = db.query("_location_info", null, null, null, null, null, null);
		 // Returns null when the table is empty.
		 if(cursor.moveToFirst()){
			 saveLocationInfo=new LocationInfo();
			 // move(0) is a relative move of zero, so the cursor stays on the first row.
			 cursor.move(0);
			 long id = cursor.getLong(cursor.getColumnIndex("id"));
			 String province = cursor.getString(cursor.getColumnIndex("province"));
			 String city = cursor.getString(cursor.getColumnIndex("city"));
			 String town = cursor.getString(cursor.getColumnIndex("town"));
			 String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
			 String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
			 
			 saveLocationInfo.setId(id);
			 saveLocationInfo.setLatitude(latitude);
			 saveLocationInfo.setLongitude(longitude);
			 saveLocationInfo.setProvince(province);
			 saveLocationInfo.setCity(city);
			 saveLocationInfo.setTown(town);
		 }
		 cursor.close();
		 db.close();
		 return saveLocationInfo;
	}
	
	public long addLocationInfo(String latitude,String longitude,String province,String city,String town) {
		// A null latitude skips the write entirely and returns 0, and the stored location is left
		// as it is.
		if(latitude != null){
			// Deleting before inserting keeps only the newest location. deleteLocationInfo closes
			// its handle, and getWritableDatabase below opens a new one.
			deleteLocationInfo();
			//处理空值
			latitude = latitude == null ? "" : latitude;
			// Null fields are stored as empty strings instead of SQL NULL.
			longitude = longitude == null ? "" : longitude;
			province = province == null ? "" : province;
			city = city == null ? "" : city;
			town = town == null ? "" : town;
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("latitude", latitude);
			cv.put("longitude", longitude);
			cv.put("province", province);
			cv.put("city", city);
			cv.put("town", town);
			// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
			long id = db.insert("_location_info", null, cv);
			db.close();
			return id;
		}else{
			return 0;
		}
	}
	
	public void deleteLocationInfo(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete("_location_info", null, null);
		
		db.close();
	}
}
