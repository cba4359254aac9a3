/*
 * Stores agenda items in mtg_agnd, each tied to an itr_id and holding a description, with create,
 * fetch, count, update and delete keyed on agnd_id through the inherited database handle. The
 * agnd_id values made here are what the action adapter stores in its agnd_id links.
 */
package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class MtgAgndDbAdapater extends AbstractDbAdapter {
	
	/**
	 * Projection that aliases agnd_id to the _id column Android cursor adapters expect; fetchAll
	 * selects it alongside KEY_AGNDID, so the id appears twice.
	 */
	public static final String KEY_ID = "agnd_id as _id";
	public static final String KEY_AGNDID = "agnd_id";
	public static final String KEY_ITRID = "itr_id";
	public static final String KEY_DESC = "desc";

	private static final String DATABASE_TABLE = "mtg_agnd";
	
	private final String COUNT = "SELECT COUNT(*) FROM mtg_agnd WHERE itr_id=?"; 

	public MtgAgndDbAdapater(Context context){
		super(context);
	}
	
	public long create(long itrID, String desc){
		
		ContentValues itemDetails = new ContentValues();
		itemDetails.put(KEY_ITRID, itrID);
		itemDetails.put(KEY_DESC, desc);
		return mDb.insert(DATABASE_TABLE, null, itemDetails);
	}
	
	public boolean delete(long agndID) {
		return mDb.delete(DATABASE_TABLE, KEY_AGNDID + "=" + agndID, null) > 0;
	}

	public Cursor fetchAll(long ITR_ID) {

		return mDb.query(DATABASE_TABLE, new String[] {KEY_ID,
				KEY_AGNDID, KEY_ITRID, KEY_DESC}, KEY_ITRID + "=" + ITR_ID,
				null, null, null, null);
	}
	
	/**
	 * Moves to the single matching row; an unknown agndID leaves the cursor empty.
	 */
	public Cursor fetch(long agndID) throws SQLException {
		Cursor mCursor =
			mDb.query(true, DATABASE_TABLE, new String[] {KEY_AGNDID, KEY_ITRID, KEY_DESC}, 
					KEY_AGNDID + "=" + agndID, null, null, null, null, null);
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;
		
	}
	
	/**
	 * COUNT(*) always returns one row, giving 0 for an itr_id with no agenda items.
	 */
	public int fetchCount(long id) {
		int count = 0;
		Cursor mCount = mDb.rawQuery(COUNT, new String[] {String.valueOf(id)});
	    mCount.moveToFirst();
	    count = mCount.getInt(0);
	    mCount.close();
	    
	    return count;
	}

	/**
	 * Rewrites itr_id and description; true when a row with that agndID existed.
	 */
	public boolean update(long agndID, long itrID, String desc){
		
		ContentValues args = new ContentValues();
		args.put(KEY_ITRID, itrID);
		args.put(KEY_DESC, desc);

		return mDb.update(DATABASE_TABLE, args, KEY_AGNDID + "=" + agndID, null) >0;
	}
	
	
}
