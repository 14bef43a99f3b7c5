/*
 * Keeps a local SQLite database of station locations, train numbers and names, and a search
 * history, and answers lookups against it. Every query method follows one pattern: open the
 * database, walk a cursor into a list or map, then close both the cursor and the database before
 * returning. Search results come back as "code - name" strings, and insertHistory splits such a
 * string back on " - " to store its parts.
 */
package com.garreza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class DBController extends SQLiteOpenHelper{

	public DBController(Context applicationcontext) {

		// Opens the file livetrain.db with the default cursor factory at schema version 35; on an
		// existing file with a lower version, SQLiteOpenHelper calls onUpgrade.
		super(applicationcontext, "livetrain.db", null, 35);

	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Only history has a key; station_code and train_no are not unique, so lookups by code can
		// match several rows.
		database.execSQL("CREATE TABLE station_name (station_code TEXT, title TEXT, lat TEXT, lng TEXT)");
		database.execSQL("CREATE TABLE train_name (train_no TEXT, train_name TEXT)");
		database.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, flag INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
		
	}


public ArrayList<HashMap<String, String>>getLocation(HashSet<String> stationCodes) {
	ArrayList<HashMap<String, String>> locationList;
	locationList = new ArrayList<HashMap<String, String>>();
	
	// one "?" placeholder per station code
	String joined = TextUtils.join(", ", Collections.nCopies(stationCodes.size(), "?"));
	String[] args = new String[stationCodes.size()];
	int i = 0;
	// The array is filled from the same set that sized the placeholders, so each "?" gets one
	// code; order does not matter inside IN.
	for (String code : stationCodes) {
		args[i++] = String.valueOf(code);
	}
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	String selectQuery = "select lat,lng,title from station_name where station_code in ("+joined+") ";
	Cursor cursor = database.rawQuery(selectQuery, args);
	// Each matching row becomes its own map keyed lat, lng and title.
	if (cursor.moveToFirst()) {
	    do {
	    	HashMap<String, String> map = new HashMap<String, String>();
			map.put("lat", cursor.getString(0));
			map.put("lng", cursor.getString(1));
			map.put("title", cursor.getString(2));
			locationList.add(map);
	       
	    } while (cursor.moveToNext());
	}

	cursor.close();
	database.close();
	return locationList;
}

public HashMap<String, String> getLocation(String stationCode) {
HashMap<String, String> map = new HashMap<String, String>();
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	String selectQuery = "select lat,lng,title from station_name where station_code = ?";
	Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(stationCode)});
	// If several rows share the code, later rows overwrite the keys, so the map holds the last
	// row; with no match it stays empty.
	if (cursor.moveToFirst()) {
	    do {
			map.put("lat", cursor.getString(0));
			map.put("lng", cursor.getString(1));
			map.put("title", cursor.getString(2));
	       
	    } while (cursor.moveToNext());
	}

	cursor.close();
	database.close();
	return map;
}

public ArrayList<String> searchTrain(String searchstring) {
	ArrayList<String> searchlist;
	searchlist = new ArrayList<String>();
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	// Wrapping in % gives a substring match on either column, so "29" matches train number
	// "12951".
	String pattern = "%"+searchstring+"%";
	String selectQuery = "select train_no,train_name from train_name where train_no like  ? or train_name like  ?";
	Cursor cursor = database.rawQuery(selectQuery, new String[]{pattern, pattern});
	if (cursor.moveToFirst()) {
		
	    do {
	    	// This "number - name" form is what insertHistory later splits on " - ".
	    	searchlist.add(cursor.getString(0) +" - "+cursor.getString(1));
	        
	    } while (cursor.moveToNext());
	}
	
	cursor.close();
	database.close();
	return searchlist;
}

public ArrayList<String> searchAllTrain() {
	ArrayList<String> searchlist;
	searchlist = new ArrayList<String>();
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	String selectQuery = "select train_no,train_name from train_name";
	Cursor cursor = database.rawQuery(selectQuery, null);
	if (cursor.moveToFirst()) {
		
	    do {
	    	searchlist.add(cursor.getString(0) +" - "+cursor.getString(1));
	        
	    } while (cursor.moveToNext());
	}
	
	cursor.close();
	database.close();
	return searchlist;
}

public void insertHistory(String searchquery,int flag) {

	String countQuery = "SELECT  number from history where number=?";
	SQLiteDatabase database = this.getWritableDatabase();
	// Only the part before the first " - " is the key, so "12951 - Express" looks up "12951"; the
	// check spans all flags.
	Cursor cursor = database.rawQuery(countQuery, new String[]{searchquery.split(" - ")[0]});

	// A number already stored is never inserted again, so repeated searches neither duplicate nor
	// reorder history.
	if(cursor.getCount()==0){
		ContentValues values = new ContentValues();
		values.put("number", searchquery.split(" - ")[0]);
		// Input without " - " stores the number as its own name too.
		if(searchquery.split(" - ").length == 1){
			values.put("name", searchquery.split(" - ")[0]);	
		}else{
			values.put("name", searchquery.split(" - ")[1]);	
		}
		// The flag separates kinds of history; historySearch returns only rows with a matching
		// flag.
		values.put("flag", flag);
		database.insert("history", null, values);
	}
	cursor.close();
	database.close();
	
}

public ArrayList<String> historySearch(int flag) {
	ArrayList<String> searchlist;
	searchlist = new ArrayList<String>();
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	// Ordering by the autoincrement id puts the newest entries first.
	String selectQuery = "select number,name from history where flag= '"+flag+"' order by id desc";
	Cursor cursor = database.rawQuery(selectQuery, null);
	if (cursor.moveToFirst()) {
		
	    do {
	    	searchlist.add(cursor.getString(0) +" - "+cursor.getString(1));
	        
	    } while (cursor.moveToNext());
	}
	
	cursor.close();
	database.close();
	return searchlist;
}

public ArrayList<String> getStationName(String searchstring) {
	ArrayList<String> searchlist;
	searchlist = new ArrayList<String>();
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	String selectQuery = "select station_code,title from station_name where title like  ?";
	// Only the title is matched here, not the station code.
	Cursor cursor = database.rawQuery(selectQuery, new String[]{"%"+searchstring+"%"});
	if (cursor.moveToFirst()) {
		
	    do {
	    	searchlist.add(cursor.getString(0) +" - "+cursor.getString(1));
	        
	    } while (cursor.moveToNext());
	}
	
	cursor.close();
	database.close();
	return searchlist;
}

public ArrayList<String> getAllStationName() {
	ArrayList<String> searchlist;
	searchlist = new ArrayList<String>();
	
	SQLiteDatabase database = this.getWritableDatabase();
	
	String selectQuery = "select station_code,title from station_name";
	Cursor cursor = database.rawQuery(selectQuery, null);
	if (cursor.moveToFirst()) {
		
	    do {
	    	searchlist.add(cursor.getString(0)+" - "+cursor.getString(1));
	        
	    } while (cursor.moveToNext());
	}
	
	cursor.close();
	database.close();
	return searchlist;
}

}
