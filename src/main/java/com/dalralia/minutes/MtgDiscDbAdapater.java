/*
 * Stores discussion rows in the mtg_disc table, each tied to an itr_id and optionally to an
 * agnd_id. Create and update both write a zero agenda id as SQL NULL. Because of that, the LEFT
 * OUTER JOIN in fetchAllWithAgnd still returns a discussion that has no agenda, with a null
 * agnd_desc. refreshAgndID moves agenda links in bulk by gathering the matching discussion ids
 * first and updating them afterwards.
 */
package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

public class MtgDiscDbAdapater extends AbstractDbAdapter {

	private static final String DATABASE_TABLE = "mtg_disc";

	// Fields
	public static final String KEY_DISCID = "disc_id";
	public static final String KEY_ITRID = "itr_id";
	public static final String KEY_DESC = "desc";
	public static final String KEY_AGNDID = "agnd_id";
	public static final String KEY_AGND_DESC = "agnd_desc";
	/**
	 * Renames disc_id to _id, the column name Android cursor adapters expect. Because of the " as
	 * _id" suffix it only works in a select list, not in a WHERE clause.
	 */
	public static final String KEY_ID = KEY_DISCID + " as _id";

	private final String COUNT = "SELECT COUNT(*) FROM " + DATABASE_TABLE
			+ " WHERE itr_id=?";
	/**
	 * The agenda row's desc is returned as agnd_desc so it does not clash with the discussion's
	 * own desc column. The single bound parameter is the itr_id.
	 */
	private final String FETCH_ALL_DISC_WITH_AGND = "SELECT a." + KEY_ID
			+ ", a." + KEY_DESC + ", a." + KEY_AGNDID + ", b." + KEY_DESC
			+ " as " + KEY_AGND_DESC
			+ " FROM " + DATABASE_TABLE + " a" + " LEFT OUTER JOIN "
			+ "mtg_agnd" + " b" + " ON b."
			+ KEY_AGNDID + "=a." + KEY_AGNDID
			+ "  where a." + KEY_ITRID + "=?";

	public MtgDiscDbAdapater(Context context) {
		super(context);
	}

	public long create(long itrid, String desc, long agndid) {
		ContentValues values = new ContentValues();
		values.put(KEY_ITRID, itrid);
		values.put(KEY_DESC, desc);

		// Zero means "no agenda". Storing NULL rather than 0 means the row is never matched by the
		// agenda join or by the equality test in fetchAllDiscForAgnd.
		if (agndid != 0) {
			values.put(KEY_AGNDID, agndid);
		} else {
			values.putNull(KEY_AGNDID);
		}

		return mDb.insert(DATABASE_TABLE, null, values);
	}

	public boolean delete(long discid) {

		// Returns true only if at least one row was removed, so an unknown id gives false.
		return mDb.delete(DATABASE_TABLE, KEY_DISCID + "=" + discid, null) > 0;

	}

	public Cursor fetchAll(long itrid) {

		// The value appears twice, as _id for adapters and as disc_id for callers that read the
		// column by KEY_DISCID.
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ID, KEY_DISCID,
				KEY_ITRID, KEY_DESC, KEY_AGNDID }, KEY_ITRID + "=" + itrid,
				null, null, null, null);
	}

	public Cursor fetchAllWithAgnd(long itrid) {
		return mDb.rawQuery(FETCH_ALL_DISC_WITH_AGND,
				new String[] { String.valueOf(itrid) });
	}

	public int fetchCount(long itrid) {
		int count = 0;
		// COUNT(*) always yields exactly one row, so moving to the first row and reading column 0
		// is valid even when nothing matches; the result is then 0.
		Cursor c = mDb.rawQuery(COUNT, new String[] { String.valueOf(itrid) });
		c.moveToFirst();
		count = c.getInt(0);
		c.close();
		return count;
	}

	public Cursor fetch(long discid) throws SQLException {
		Cursor cursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_DISCID, KEY_ITRID, KEY_DESC, KEY_AGNDID }, KEY_DISCID + "="
				+ discid, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public long fetchDiscAgnd(long discid) throws SQLException {
		Cursor cursor = mDb.query(true, DATABASE_TABLE,
				new String[] { KEY_AGNDID }, KEY_DISCID + "=" + discid,
				null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			long agndid = cursor.getLong(0);
			cursor.close();
			return agndid;
		}
		else
			return 0;
	}
	
	public Cursor fetchAllDiscForAgnd(Long agnd_id) throws SQLException {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_DISCID }, KEY_AGNDID + "=" + agnd_id,
				null, null, null, null, null);
	}

	public boolean update(long discid, long itrid, String desc, long agndid) {

		ContentValues values = new ContentValues();
		values.put(KEY_ITRID, itrid);
		values.put(KEY_DESC, desc);
		if (agndid != 0) {
			values.put(KEY_AGNDID, agndid);
		} else {
			values.putNull(KEY_AGNDID);
		}

		return mDb.update(DATABASE_TABLE, values, KEY_DISCID + "=" + discid,
				null) > 0;

	}
	
	/**
	 * Changes only agnd_id and leaves itr_id and desc as they are, unlike update, which rewrites
	 * all three columns.
	 */
	public boolean updateDiscAgndID(long discid, long agndid) {

		ContentValues values = new ContentValues();
		if (agndid != 0) {
			values.put(KEY_AGNDID, agndid);
		} else {
			values.putNull(KEY_AGNDID);
		}

		return mDb.update(DATABASE_TABLE, values, KEY_DISCID + "=" + discid,
				null) > 0;

	}
	
	/**
	 * oldAgndIDs and newAgndIDs are parallel lists: discussions linked to oldAgndIDs[j] move to
	 * newAgndIDs[j]. All matches are read before any update, so chained ids are not remapped
	 * twice. For old [5,7] and new [7,9], the discussion on 5 ends on 7 and the one on 7 ends on
	 * 9; updating while searching would push the first one on to 9.
	 */
	public void refreshAgndID(ArrayList<Long> oldAgndIDs, ArrayList<Long> newAgndIDs) {
		ArrayList<Long> discIDs = new ArrayList<Long>();
		ArrayList<Long> agndIDs = new ArrayList<Long>();
		for (int j = 0; j < oldAgndIDs.size(); j++) {
			Cursor c = fetchAllDiscForAgnd(oldAgndIDs.get(j));
			while (c.moveToNext()) {
				// The discussion id and its target agenda id are stored at the same index so the
				// second loop can pair them.
				discIDs.add(c.getLong(0));
				agndIDs.add(newAgndIDs.get(j));
			}
			c.close();
		}
		for (int k = 0; k < discIDs.size(); k++) {
			ContentValues values = new ContentValues();
			values.put(KEY_AGNDID, agndIDs.get(k));
			mDb.update(DATABASE_TABLE, values, KEY_DISCID + "=" + discIDs.get(k),
					null);
		}
	}

}
