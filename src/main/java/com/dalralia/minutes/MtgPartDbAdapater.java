package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

/**
 * Adapter over the mtg_part table, whose rows link one part_mstr participant to one meeting
 * iteration with a participation type.
 */
public class MtgPartDbAdapater extends AbstractDbAdapter{

    
	public MtgPartDbAdapater(Context context) {
		super(context);
	}

	public static final String KEY_MTGPARTID	= "mtgpart_id";
    public static final String KEY_ITRID 		= "itr_id";
    public static final String KEY_PARTID 		= "part_id";
    public static final String KEY_DEPT 		= "dept";
    public static final String KEY_NAME 		= "name";
    public static final String KEY_DESG 		= "desg";
    public static final String KEY_ORG 			= "org";
    public static final String KEY_EMAILID 		= "emailid";
    public static final String KEY_TYPE 		= "type";

    
    private static final String DATABASE_TABLE 	= "mtg_part";
    
    
    /**
     * _id is aliased because CursorAdapter needs a column named _id. The INNER JOIN drops link
     * rows whose part_id has no part_mstr row.
     */
    private final String FETCH_PARTS_BY_ITR = "SELECT a." + KEY_MTGPARTID + " as _id," + 
    		" a." + KEY_ITRID + 
    		", a." + KEY_PARTID + 
    		", b." + KEY_NAME + 
    		", b." + KEY_EMAILID + 
    		", b." + KEY_DESG + 
    		", b." + KEY_ORG + 
    		", b." + KEY_DEPT +
    		", a." + KEY_TYPE + 
    		" FROM " + DATABASE_TABLE + " a " + 
    		"INNER JOIN part_mstr b " + "ON a." + KEY_PARTID + "=b." + PartMstrDbAdapater.KEY_PARTID + " " +
    		"WHERE a." + KEY_ITRID + "=?";

    /**
     * Same columns and join as FETCH_PARTS_BY_ITR, but selects one link row by its own id instead of all
     * rows of an iteration.
     */
    private final String FETCH_PART_BY_ID = "SELECT a." + KEY_MTGPARTID + " as _id," + 
    		" a." + KEY_ITRID + 
    		", a." + KEY_PARTID + 
    		", b." + KEY_NAME + 
    		", b." + KEY_EMAILID + 
    		", b." + KEY_DESG + 
    		", b." + KEY_ORG + 
    		", b." + KEY_DEPT +
    		", a." + KEY_TYPE + 
    		" FROM " + DATABASE_TABLE + " a " + 
    		"INNER JOIN part_mstr b " + "ON a." + KEY_PARTID + "=b." + PartMstrDbAdapater.KEY_PARTID + " " +
    		"WHERE a." + KEY_MTGPARTID + "=?";

    /**
     * There is no join here, so link rows without a part_mstr row are still counted, unlike in
     * FETCH_PARTS_BY_ITR.
     */
    private final String COUNT = "SELECT COUNT(*) FROM " + DATABASE_TABLE + " WHERE " + KEY_ITRID + "=?";
    
    /**
     * This query has no iteration filter, so it returns one row per iteration the participant is
     * linked to.
     */
    private final String ATTND_QUERY = "SELECT a." + KEY_TYPE +
    		" FROM " + DATABASE_TABLE + " a " + 
    		"INNER JOIN part_mstr b " + "ON a." + KEY_PARTID + "=b." + PartMstrDbAdapater.KEY_PARTID + " " +
    		"WHERE a." + KEY_PARTID + "=?";
    
    /**
     * Create a new meeting participant entry. If it is successfully created
     * return the new rowId, otherwise return a -1 to indicate failure.
     * 
     * @param itr_id id of the meeting iteration
     * @param part_id id of the participant
     * @param type participation type
     * @return rowId or -1 if failed
     */
    public long create(long itr_id, long part_id, String type) {

        ContentValues initialValues = new ContentValues();
        
        initialValues.put(KEY_ITRID, itr_id);
        initialValues.put(KEY_PARTID, part_id);
        initialValues.put(KEY_TYPE, type);

        return mDb.insert(DATABASE_TABLE, null, initialValues);
        
    }

    /**
     * Delete the meeting participant entry with the given id
     * 
     * @param mtgpartid id of meeting participant entry to delete
     * @return true if deleted, false otherwise
     */
    public boolean delete(long mtgpartid) {

        // Returns false when no row has this id.
        return mDb.delete(DATABASE_TABLE, KEY_MTGPARTID + "=" + mtgpartid, null) > 0;
    }

    /**
     * Return a Cursor over all participant entries of the given meeting iteration
     * 
     * @return Cursor over the participant entries
     */
    public Cursor fetchAll(long itr_id) {

        return mDb.query(DATABASE_TABLE, new String[] {KEY_MTGPARTID, KEY_ITRID, KEY_PARTID,
        		KEY_TYPE}, KEY_ITRID + "=" + itr_id, null, null, null, null);
    }
    
    /**
     * Fetch count in mtg_part
     * 
     */
    public int fetchCount(long itrid)
    {
    	int count = 0;
    	// COUNT(*) always yields exactly one row, so moveToFirst succeeds and an iteration with no
    	// participants gives 0.
    	Cursor c = mDb.rawQuery(COUNT, new String[] {String.valueOf(itrid)});
    	c.moveToFirst();
    	count = c.getInt(0);
    	c.close();
    	return count;
    }

    /**
     * Fetch Participants
     * 
     * 
     */

	public Cursor fetchAllPart(long itr_id) {

		// The column order is _id, itr_id, part_id, name, emailid, desg, org, dept, type. Callers
		// reading by index depend on it.
		return mDb.rawQuery(FETCH_PARTS_BY_ITR, new String[] {String
				.valueOf(itr_id)});
	}

    /**
     * Fetch Participant based on Participant ID
     * 
     * @return Cursor for the Participant
     */

	public Cursor fetchParticipant(long mtgpart_id) {

		return mDb.rawQuery(FETCH_PART_BY_ID, new String[] {String
				.valueOf(mtgpart_id)});
	}

    /**
     * Return a Cursor positioned at the entry that matches the given id
     * 
     * @param mtgpartid id of entry to retrieve
     * @return Cursor positioned to matching entry, if found
     * @throws SQLException if entry could not be found/retrieved
     */
    public Cursor fetch(long mtgpartid) throws SQLException {

        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE, new String[] {KEY_MTGPARTID, KEY_ITRID,
                		KEY_PARTID, KEY_TYPE}, KEY_MTGPARTID + "=" + mtgpartid, null,
                        null, null, null, null);
        // When no row matches, moveToFirst returns false and the empty cursor is still returned.
        // Callers must check it before reading and must close it.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }
    
    /**
     * Check whether the participant is already part of the meeting iteration
     * 
     * @param itr_id id of the meeting iteration
     * @param part_id id of the participant
     * @return true if an entry exists, false otherwise
     * @throws SQLException if the query failed
     */
    public boolean checkParticipant(long itr_id, long part_id) throws SQLException {

        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE, new String[] {KEY_MTGPARTID}, KEY_ITRID + "=" + itr_id + " and " + KEY_PARTID + "=" + part_id, null,
                        null, null, null, null);
        // True when at least one row exists, so duplicate links count the same as one.
        boolean found = mCursor.moveToFirst();
        mCursor.close();
        if (found)
         {
        	return true;
        }
        else
        {
        	return false;
        }

    }

    /**
     * Update the entry using the details provided. The entry to be updated is
     * specified using the mtgpartid
     * 
     * 
     * @param mtgpartid id of entry to update
     * @param itr_id value to set itr_id to
     * @param part_id value to set part_id to
     * @param type value to set type to
     * @return true if the entry was successfully updated, false otherwise
     */
    public boolean update(long mtgpartid, long itr_id, long part_id, String type) {
        ContentValues args = new ContentValues();
        args.put(KEY_ITRID, itr_id);
        args.put(KEY_PARTID, part_id);
        args.put(KEY_TYPE, type);

        return mDb.update(DATABASE_TABLE, args, KEY_MTGPARTID + "=" + mtgpartid, null) > 0;
    }
    
    /**
     * Changes only the type; the iteration and participant of the row stay as they are.
     */
    public boolean updateType(long mtgpartid, String type) {
        ContentValues args = new ContentValues();
        args.put(KEY_TYPE, type);

        return mDb.update(DATABASE_TABLE, args, KEY_MTGPARTID + "=" + mtgpartid, null) > 0;
    }
    
	/**
	 * Returns one type per iteration the participant is linked to, through ATTND_QUERY.
	 */
	public Cursor fetchAttendance(long part_id) {

		return mDb.rawQuery(ATTND_QUERY, new String[] {String.valueOf(part_id)});
		
	}
}
