/*
 * Stores meeting occurrences in mtg_itrn. Each row has an itr_id, points to a mtg_mstr row by
 * mtg_id, and holds subtitle, location, date_time and category text. The listing queries join to
 * mtg_mstr for the title, filter on a YYYYMMDD date range and three LIKE patterns, and end with
 * ORDER BY so the caller appends the sort clause. Create and update turn null strings into empty
 * strings before writing. Distinct location and category lists come straight from this table.
 */
package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class MtgItrnDbAdapater extends AbstractDbAdapter {

	private static final String DATABASE_TABLE = "mtg_itrn";
	
	/**
	 * The KEY_* constants used here are declared further down, but they are static, so they are
	 * already set when these instance fields initialize. diff is the date_time as seconds since
	 * the Unix epoch, and checkdate is the date as YYYYMMDD text that is compared with the bound
	 * from and to values. This variant returns date_time unformatted.
	 */
	private final String FETCH_ALL_MTG_YYYYMMDD = "SELECT b." + KEY_ITRID + " as _id, a." + MtgMstrDbAdapater.KEY_TITLE + ", b."
			+ KEY_SUBTITLE + ", b." + KEY_LOCATION + ", b." + KEY_DATE_TIME + ", "
			+ "(strftime('%s', b." + KEY_DATE_TIME + ")) as diff" + ", "
			+ "(strftime('%Y%m%d', b." + KEY_DATE_TIME + ")) as checkdate" + ", b." + KEY_CATEGORY + " FROM " + "mtg_mstr"
			+ " a" + " INNER JOIN " + DATABASE_TABLE + " b" + " ON a."
			+ MtgMstrDbAdapater.KEY_MTGID + "=b." + KEY_MTGID
			+ "  where checkdate >= ? and checkdate <= ? and a." + MtgMstrDbAdapater.KEY_TITLE
			+ " like ? and b." + KEY_LOCATION + " like ? and b." + KEY_CATEGORY + " like ? ORDER BY ";
	
	/**
	 * Same query, but date_time is re-rendered as MM-DD-YYYY HH:MM under the same column name, so
	 * callers read date_time whatever the format. diff and checkdate still come from the stored
	 * value, so filtering and sorting do not depend on the display format.
	 */
	private final String FETCH_ALL_MTG_MMDDYYYY = "SELECT b." + KEY_ITRID + " as _id, a." + MtgMstrDbAdapater.KEY_TITLE + ", b."
			+ KEY_SUBTITLE + ", b." + KEY_LOCATION + ", " + "(strftime('%m-%d-%Y %H:%M', b." + KEY_DATE_TIME
			+ ")) as date_time, " + "(strftime('%s', b." + KEY_DATE_TIME + ")) as diff" + ", "
			+ "(strftime('%Y%m%d', b." + KEY_DATE_TIME + ")) as checkdate" + ", b." + KEY_CATEGORY +" FROM "
			+ "mtg_mstr" + " a" + " INNER JOIN " + DATABASE_TABLE
			+ " b" + " ON a." + MtgMstrDbAdapater.KEY_MTGID + "=b."
			+ KEY_MTGID + "  where checkdate >= ? and checkdate <= ? and a."
			+ MtgMstrDbAdapater.KEY_TITLE + " like ? and b." + KEY_LOCATION + " like ? and b." + KEY_CATEGORY + " like ? ORDER BY ";
	
	/**
	 * Day-first variant of the same query; only the rendering of date_time differs.
	 */
	private final String FETCH_ALL_MTG_DDMMYYYY = "SELECT b." + KEY_ITRID + " as _id, a." + MtgMstrDbAdapater.KEY_TITLE + ", b."
			+ KEY_SUBTITLE + ", b." + KEY_LOCATION + ", " + "(strftime('%d-%m-%Y %H:%M', b." + KEY_DATE_TIME
			+ ")) as date_time, " + "(strftime('%s', b." + KEY_DATE_TIME + ")) as diff" + ", "
			+ "(strftime('%Y%m%d', b." + KEY_DATE_TIME + ")) as checkdate" + ", b." + KEY_CATEGORY +" FROM "
			+ "mtg_mstr" + " a" + " INNER JOIN " + DATABASE_TABLE
			+ " b" + " ON a." + MtgMstrDbAdapater.KEY_MTGID + "=b."
			+ KEY_MTGID + "  where checkdate >= ? and checkdate <= ? and a."
			+ MtgMstrDbAdapater.KEY_TITLE + " like ? and b." + KEY_LOCATION + " like ? and b." + KEY_CATEGORY + " like ? ORDER BY ";
	
	/**
	 * Splits date_time into zero-padded year, month, day, hour and minute text columns (a month
	 * value looks like "03") and also returns the raw value, all for one itr_id.
	 */
	private final String FETCH_MTG = "SELECT b." + KEY_ITRID + " as _id, " +
			"a." + MtgMstrDbAdapater.KEY_TITLE + ", " +
			"b." + KEY_SUBTITLE + ", " +
			"b." + KEY_LOCATION + ", " +
			"(strftime('%Y', b." + KEY_DATE_TIME + ")) as year, " +
			"(strftime('%m', b." + KEY_DATE_TIME + ")) as month, " +
			"(strftime('%d', b." + KEY_DATE_TIME + ")) as day, " +
			"(strftime('%H', b." + KEY_DATE_TIME + ")) as hour, " +
			"(strftime('%M', b." + KEY_DATE_TIME + ")) as minute, " +
			"b." + KEY_DATE_TIME + ", " +
			"b." + KEY_CATEGORY + 
			" FROM "
			+ "mtg_mstr" + " a INNER JOIN " + DATABASE_TABLE + " b" + " ON "
			+ "a." + MtgMstrDbAdapater.KEY_MTGID + "=b."
			+ KEY_MTGID + " WHERE b." + KEY_ITRID + "=?";
	
	/**
	 * The result can include an empty string, because create stores "" when no location is given.
	 */
	private final String FETCH_UNQ_LOCATIONS = "SELECT distinct(" + KEY_LOCATION + ") FROM " + DATABASE_TABLE + " ORDER BY " + KEY_LOCATION;
	private final String FETCH_UNQ_CATEGORY = "SELECT distinct(" + KEY_CATEGORY + ") FROM " + DATABASE_TABLE + " ORDER BY " + KEY_CATEGORY;

	public static final String KEY_ITRID = "itr_id";
	public static final String KEY_MTGID = "mtg_id";
	public static final String KEY_SUBTITLE = "subtitle";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_DATE_TIME = "date_time";
	public static final String KEY_CATEGORY = "category";
	
	public MtgItrnDbAdapater(Context context) {
		super(context);
	}

	/**
	 * Nulls become "" so this path never writes SQL NULL. This matters because NULL LIKE '%' is
	 * not true, so a NULL column would drop the row from every listing even with a match-all
	 * filter.
	 */
	public long create(long mtgid, String subtitle, String location,
			String dateTime, String category) {
		ContentValues values = new ContentValues();
		if (subtitle == null) {
			subtitle = "";
		}
		if (location == null) {
			location = "";
		}		
		if(dateTime == null) {
			dateTime = "";
		}
		if(category == null) {
			category = "";
		}
		
		values.put(KEY_MTGID, mtgid);
		values.put(KEY_SUBTITLE, subtitle);
		values.put(KEY_LOCATION, location);
		values.put(KEY_DATE_TIME, dateTime);
		values.put(KEY_CATEGORY, category);
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	public boolean delete(long itrid) {

		return mDb.delete(DATABASE_TABLE, KEY_ITRID + "=" + itrid, null) > 0;

	}

	public Cursor fetchAll(long mtgid) {

		return mDb.query(DATABASE_TABLE, new String[] { KEY_ITRID, KEY_MTGID,
				KEY_SUBTITLE, KEY_LOCATION, KEY_DATE_TIME, KEY_CATEGORY}, KEY_MTGID + "=" + mtgid,
				null, null, null, null);
	}
	
	/**
	 * dateFormat must be numeric text: "0" returns date_time as stored, "1" month-first and "2"
	 * day-first. Any other number returns null, and non-numeric text throws NumberFormatException.
	 * sopt is appended verbatim after ORDER BY, e.g. "diff DESC". A null filter argument is bound
	 * by String.valueOf as the text "null", not as SQL NULL.
	 */
	public Cursor fetchAllMeetings(String dateFrom, String dateTo, String mtgFilter, String mtgLoc, String dateFormat, String sopt, String category) {
		switch(Integer.valueOf(dateFormat)) {
		case 0:
			return mDb.rawQuery(FETCH_ALL_MTG_YYYYMMDD + sopt, new String[] {String.valueOf(dateFrom), String.valueOf(dateTo), String.valueOf(mtgFilter), String.valueOf(mtgLoc), String.valueOf(category)});
		case 1:
			return mDb.rawQuery(FETCH_ALL_MTG_MMDDYYYY + sopt, new String[] {String.valueOf(dateFrom), String.valueOf(dateTo), String.valueOf(mtgFilter), String.valueOf(mtgLoc), String.valueOf(category)});
		case 2:
			return mDb.rawQuery(FETCH_ALL_MTG_DDMMYYYY + sopt, new String[] {String.valueOf(dateFrom), String.valueOf(dateTo), String.valueOf(mtgFilter), String.valueOf(mtgLoc), String.valueOf(category)});
		}
		// Reached only for a dateFormat number other than 0, 1 or 2.
		return null;
	}
	
	public Cursor fetchMeeting(long itrid) {
		return mDb.rawQuery(FETCH_MTG, new String[] { String.valueOf(itrid) });
	}
	
	public Cursor fetchUniqueLocations() {
		return mDb.rawQuery(FETCH_UNQ_LOCATIONS, null);
	}
	
	public Cursor fetchUniqueCategory() {
		return mDb.rawQuery(FETCH_UNQ_CATEGORY, null);
	}
	
	/**
	 * Matches only when both ids agree, and leaves the cursor on the first row for the caller, who
	 * must close it.
	 */
	public Cursor fetch(long mtgid, long itrid) throws SQLException {
		Cursor cursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ITRID, KEY_MTGID, KEY_SUBTITLE, KEY_LOCATION, KEY_DATE_TIME, KEY_CATEGORY}, KEY_MTGID
				+ "=" + mtgid + " AND " + KEY_ITRID + "=" + itrid, null,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Rewrites every column except itr_id, including mtg_id, so an occurrence can be moved to
	 * another master row. Nulls become "" as in create.
	 */
	public boolean update(long itrid, long mtgid, String subtitle,
			String location, String dateTime, String category) {
		if (subtitle == null) {
			subtitle = "";
		}
		if (location == null) {
			location = "";
		}		
		if(dateTime == null) {
			dateTime = "";
		}
		
		if(category == null) {
			category = "";
		}

		ContentValues values = new ContentValues();
		values.put(KEY_MTGID, mtgid);
		values.put(KEY_SUBTITLE, subtitle);
		values.put(KEY_LOCATION, location);
		values.put(KEY_DATE_TIME, dateTime);
		values.put(KEY_CATEGORY, category);

		return mDb.update(DATABASE_TABLE, values, KEY_ITRID + "=" + itrid,
				null) > 0;
	}
	
	/**
	 * Rewrites only the subtitle of one occurrence, storing "" for null, and returns true only if
	 * a row matched.
	 */
	public boolean updateAttachments(long itrid,
			String subtitle) {
		if (subtitle == null) {
			subtitle = "";
		}

		ContentValues values = new ContentValues();
		values.put(KEY_SUBTITLE, subtitle);

		return mDb.update(DATABASE_TABLE, values, KEY_ITRID + "=" + itrid,
				null) > 0;
	}


}
