/*
 * Stores meeting titles in mtg_mstr, keyed by mtg_id; the occurrence adapter joins to this table
 * to get the title. Besides creating, updating, deleting and fetching rows, it lists distinct
 * titles and reports whether both mtg_itrn and part_mstr are empty.
 */
package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class MtgMstrDbAdapater extends AbstractDbAdapter {

	private static final String DATABASE_TABLE = "mtg_mstr";
	private final String FETCH_UNQ_TITLE = "SELECT distinct(" + KEY_TITLE + ") FROM " + DATABASE_TABLE + " ORDER BY " + KEY_TITLE;
	/**
	 * EXISTS always returns one row holding 1 or 0 and stops at the first matching row, so it
	 * costs less than a count.
	 */
	private final String CHECK_ITRN =  "SELECT EXISTS(SELECT 1 FROM mtg_itrn)";
	private final String CHECK_PART =  "SELECT EXISTS(SELECT 1 FROM part_mstr)";

	public static final String KEY_MTGID = "mtg_id";
	public static final String KEY_TITLE = "title";

	public MtgMstrDbAdapater(Context context) {
		super(context);
	}

	/**
	 * A null title is stored as "" so the column is never NULL and still matches LIKE filters.
	 */
	public long create(String title) {
		if (title == null) {
			title = "";
		}

		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);

		return mDb.insert(DATABASE_TABLE, null, values);
	}

	public boolean delete(long mtgid) {

		return mDb.delete(DATABASE_TABLE, KEY_MTGID + "=" + mtgid, null) > 0;

	}

	public Cursor fetchAll() {

		return mDb.query(DATABASE_TABLE, new String[] { KEY_MTGID, KEY_TITLE },
				null, null, null, null, null);
	}

	public Cursor fetch(long mtgid) throws SQLException {
		Cursor cursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_MTGID, KEY_TITLE }, KEY_MTGID
				+ "=" + mtgid, null,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public boolean update(long mtgid, String title) {
		if (title == null) {
			title = "";
		}

		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);

		return mDb.update(DATABASE_TABLE, values, KEY_MTGID + "=" + mtgid,
				null) > 0;
	}
	
	public Cursor fetchUniqueTitle() {
		return mDb.rawQuery(FETCH_UNQ_TITLE, null);
	}
	
	/**
	 * Returns true only when both mtg_itrn and part_mstr have no rows. The part_mstr query runs
	 * only if mtg_itrn is empty. mtg_mstr itself is not checked, so titles without any occurrences
	 * still count as empty.
	 */
	public boolean isDbEmpty() {
		boolean noMatch;
		Cursor cursor = mDb.rawQuery(CHECK_ITRN, null);
		cursor.moveToFirst();
		int itrnExists = (cursor.getInt(0));
		if (itrnExists == 1)
			noMatch = false;
		else 
			noMatch = true;
		cursor.close();

		if(noMatch) {
			cursor = mDb.rawQuery(CHECK_PART, null);
			cursor.moveToFirst();
			int partExists = (cursor.getInt(0));
			if (partExists == 1)
				noMatch = false;
			else 
				noMatch = true;
			cursor.close();
		}

		return noMatch;
	}
}
