package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

/**
 * Adapter over part_mstr, the participant master table that mtg_part joins on part_id.
 */
public class PartMstrDbAdapater extends AbstractDbAdapter{

    
	public PartMstrDbAdapater(Context context) {
		super(context);
	}

	public static final String KEY_PARTID 		= "part_id";
    public static final String KEY_NAME 		= "name";
    public static final String KEY_EMAILID 		= "emailid";
    public static final String KEY_DESG 		= "desg";
    public static final String KEY_ORG 			= "org";
    public static final String KEY_DEPT 		= "dept";
    
    private static final String DATABASE_TABLE 	= "part_mstr";


    /**
     * Create a new participant using the details provided. If the participant is
     * successfully created return the new rowId, otherwise return
     * a -1 to indicate failure.
     * 
     * @param name name
     * @param emailid emailid
     * @param desg desg
     * @param org org
     * @param dept dept
     * @return rowId or -1 if failed
     */
    public long create(String name, String emailid, String desg, String org, String dept) {

    	// Nulls become empty strings so every text column holds a value. A NULL column never
    	// matches the LIKE filters in fetchAllPartDb, not even with '%'.
    	if (name == null)
		{
			name = "";
		}
		if (emailid == null)
		{
			emailid = "";
		}	
		if (desg == null)
		{
			desg = "";
		}
		if (org == null)
		{
			org = "";
		}
		if (dept == null)
		{
			dept = "";
		}
        ContentValues initialValues = new ContentValues();
        
        	initialValues.put(KEY_NAME, name);
        	initialValues.put(KEY_EMAILID, emailid);
        	initialValues.put(KEY_DESG, desg);
        	initialValues.put(KEY_ORG, org);
        	initialValues.put(KEY_DEPT, dept);

        return mDb.insert(DATABASE_TABLE, null, initialValues);
        
    }

    /**
     * Delete the participant with the given id
     * 
     * @param partid id of participant to delete
     * @return true if deleted, false otherwise
     */
    public boolean delete(long partid) {

        return mDb.delete(DATABASE_TABLE, KEY_PARTID + "=" + partid, null) > 0;
    }

    /**
     * Return a Cursor over the list of all participants in the database
     * 
     * @return Cursor over all participants
     */
    public Cursor fetchAll() {

        return mDb.query(DATABASE_TABLE, new String[] {KEY_PARTID, KEY_NAME,
        		KEY_EMAILID, KEY_DESG, KEY_ORG, KEY_DEPT	}, null, null, null, null, null);
    }

    /**
     * Builds a list with one PartMstrInfo per row; an empty table gives an empty list. The cursor
     * is closed before returning.
     */
    public ArrayList<PartMstrInfo> getAll()
    {
    	ArrayList<PartMstrInfo> partInfo = new ArrayList<PartMstrInfo>();
    	
    	Cursor cursor = mDb.query(DATABASE_TABLE, new String[] {KEY_PARTID, KEY_NAME,
        		KEY_EMAILID, KEY_DESG, KEY_ORG, KEY_DEPT	}, null, null, null, null, null);
    	
    	if (cursor.getCount() > 0)
    	{
    		// moveToNext from the initial position before the first row visits every row once. The
    		// indices 0 to 5 follow the projection order.
    		while (cursor.moveToNext())
    		{
    			partInfo.add(new PartMstrInfo(cursor.getLong(0), cursor.getString(1), 
    					cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
    		}
    	}
    	
    	cursor.close();
    	return partInfo;
    }

    /**
     * Return a Cursor positioned at the participant that matches the given id
     * 
     * @param partid id of participant to retrieve
     * @return Cursor positioned to matching participant, if found
     * @throws SQLException if participant could not be found/retrieved
     */
    public Cursor fetch(long partid) throws SQLException {

        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE, new String[] {KEY_PARTID, KEY_NAME,
                		KEY_EMAILID, KEY_DESG, KEY_ORG, KEY_DEPT}, KEY_PARTID + "=" + partid, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }
    
    /**
     * Return the id of the participant with the given emailid
     * 
     * @param emailid emailid of participant to look up
     * @return id of the matching participant, or 0 if not found
     * @throws SQLException if the query failed
     */
    public long fetchByEmail(String emailid) throws SQLException {

    	// 0 means not found, so this relies on no participant having id 0.
    	long mPartId = 0;
    	// Quotes are doubled so the address stays inside one SQL string literal, e.g. o'neil
    	// becomes 'o''neil'. A null emailid throws here.
    	emailid = "'" + emailid.replace("'", "''") + "'";
        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE, new String[] {KEY_PARTID}, KEY_EMAILID + "=" + emailid, null,
                        null, null, null, null);
        if (mCursor.moveToFirst()) {
            mPartId = mCursor.getLong(0);
        }
        mCursor.close();
        return mPartId;

    }

    /**
     * Update the participant using the details provided. The participant to be
     * updated is specified using the partid
     * 
     * 
     * @param partid id of participant to update
     * @param name value to set name to
     * @param emailid value to set emailid to
     * @param desg value to set desg to
     * @param org org
     * @param dept value to set dept to
     * @return true if the participant was successfully updated, false otherwise
     */
    public boolean update(long partid, String name, String emailid, String desg, String org, String dept) {
		// The same null-to-empty rule as create, so updated rows still match the LIKE filters.
		if (name == null)
		{
			name = "";
		}
		if (emailid == null)
		{
			emailid = "";
		}	
		if (desg == null)
		{
			desg = "";
		}
		if (org == null)
		{
			org = "";
		}
		if (dept == null)
		{
			dept = "";
		}
    	
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_EMAILID, emailid);
        args.put(KEY_DESG, desg);
        args.put(KEY_ORG, org);
        args.put(KEY_DEPT, dept);

        return mDb.update(DATABASE_TABLE, args, KEY_PARTID + "=" + partid, null) > 0;
    }
/**
 * Every column must match its LIKE pattern; a pattern of % accepts any non-null text. The string
 * ends in ORDER BY, so a sort expression must always be appended.
 */
private final String SEARCH_PARTS = "SELECT a." + KEY_PARTID + " as _id," + 
		" a." + KEY_NAME + 
		", a." + KEY_EMAILID + 
		", a." + KEY_DESG + 
		", a." + KEY_ORG + 
		", a." + KEY_DEPT +
		" FROM " + DATABASE_TABLE + " a " +
		"WHERE a." + KEY_NAME + " like ? and a." + KEY_EMAILID + " like ? and a." + KEY_DESG + " like ? and a." + KEY_ORG + " like ? and a." + KEY_DEPT + " like ? " +
		"ORDER BY ";


	// orderBy is appended as the ORDER BY clause
	public Cursor fetchAllPartDb(String name, String emailid, String desg, String org, String dept, String orderBy)
	{
		// orderBy is appended as is and must not be empty, or the SQL ends in ORDER BY and fails.
		// A null filter goes through String.valueOf and becomes the literal pattern "null".
		return mDb.rawQuery(SEARCH_PARTS + orderBy , new String[] {String.valueOf(name), String.valueOf(emailid),
				String.valueOf(desg), String.valueOf(org), String.valueOf(dept)});
		
	}

}
