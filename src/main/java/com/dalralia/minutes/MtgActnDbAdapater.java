/*
 * Reads and writes action items in the mtg_actn table through the database handle inherited from
 * AbstractDbAdapter. Each item belongs to an itr_id and may link to a participant in part_mstr and
 * an agenda row in mtg_agnd. A zero id for either link is stored as NULL on create and update.
 * Read queries join those tables for names and agenda text, and come in three copies chosen by a
 * dateFormat string of "0", "1" or "2". refreshAgndID collects matching rows first and then remaps
 * agenda links from a list of old ids to new ones.
 */
package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

public class MtgActnDbAdapater extends AbstractDbAdapter {
	
	/**
	 * Column names used in ContentValues and in built where clauses; KEY_ACTN_AGND matches the
	 * alias the join queries give to the agenda description.
	 */
	public static final String KEY_ACTNID = "actn_id";
	public static final String KEY_ITRID = "itr_id";
	public static final String KEY_PARTID = "part_id";
	public static final String KEY_DESC = "desc";
	public static final String KEY_DUEDT = "duedt";
	public static final String KEY_STATUS = "status";
	public static final String KEY_AGNDID = "agnd_id";
	public static final String KEY_ACTN_AGND = "actn_agnd";
	public static final String KEY_COMMENTS = "comments";

	private static final String DATABASE_TABLE = "mtg_actn";
	
	/**
	 * Returns duedt as stored, plus diff, the due date as Unix seconds from strftime('%s'), which
	 * callers can sort on numerically. The LEFT JOINs keep actions with no participant or agenda,
	 * leaving name, org and actn_agnd NULL for them.
	 */
	private final String FETCH_MTG_ACTN_YYYYMMDD = 
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.part_id, " +
		"b.name, " +
		"a.desc, " +
		"a.duedt, " +
		"a.status, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"b.org, " +
		"a.agnd_id, " +
		"c.desc as actn_agnd, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"LEFT OUTER JOIN mtg_agnd c ON c.agnd_id=a.agnd_id " +
		"WHERE a.itr_id=?";
	
	/**
	 * Renders duedt as month-day-year text but still computes diff from the raw value, so ordering
	 * by diff stays chronological where sorting this text would order by month first.
	 */
	private final String FETCH_MTG_ACTN_MMDDYYYY = 
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.part_id, " +
		"b.name, " +
		"a.desc, " +
		"(strftime('%m-%d-%Y', a.duedt)) as duedt, " +
		"a.status, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"b.org, " +
		"a.agnd_id, " +
		"c.desc as actn_agnd, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"LEFT OUTER JOIN mtg_agnd c ON c.agnd_id=a.agnd_id " +
		"WHERE a.itr_id=?";
	
	/**
	 * Same as the month-day-year query, with duedt rendered as day-month-year.
	 */
	private final String FETCH_MTG_ACTN_DDMMYYYY = 
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.part_id, " +
		"b.name, " +
		"a.desc, " +
		"(strftime('%d-%m-%Y', a.duedt)) as duedt, " +
		"a.status, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"b.org, " +
		"a.agnd_id, " +
		"c.desc as actn_agnd, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"LEFT OUTER JOIN mtg_agnd c ON c.agnd_id=a.agnd_id " +
		"WHERE a.itr_id=?";
	
	/**
	 * Splits one action's due date into year, month and day text columns, such as "03" for a
	 * month, and has no agenda join, so only agnd_id comes back.
	 */
	private final String FETCH_ACTN = 
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.part_id, " +
		"b.name, " +
		"a.desc, " +
		"(strftime('%Y', a.duedt)) as year, " +
		"(strftime('%m', a.duedt)) as month, " +
		"(strftime('%d', a.duedt)) as day, " +
		"a.status, " +
		"a.agnd_id, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"WHERE a.actn_id=?";
	
	/**
	 * checkdate is fixed-width eight-digit year-month-day text, so string comparison against
	 * startDate and endDate follows date order; the bounds must be in that same form. The INNER
	 * JOIN drops actions whose itr_id has no mtg_mstr row. b.name like ? also drops unassigned
	 * actions, because NULL LIKE anything is not true. The text ends in ORDER BY so the caller's
	 * sort column can be appended.
	 */
	private final String FETCH_ALL_ACTNDB_YYYYMMDD =
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.desc, " +
		"a.duedt, " +
		"a.status, " +
		"b.name, " +
		"c.title, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"(strftime('%Y%m%d', a.duedt)) as checkdate, " +
		"a.agnd_id, " +
		"a.comments " +	
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
		"WHERE checkdate >= ? and checkdate <= ? and c.title like ? and a.desc like ? and b.name like ? and a.status like ? and a.comments like ? " +
		"ORDER BY ";
	
	private final String FETCH_ALL_ACTNDB_MMDDYYYY =
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.desc, " +
		"(strftime('%m-%d-%Y', a.duedt)) as duedt, " +
		"a.status, " +
		"b.name, " +
		"c.title, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"(strftime('%Y%m%d', a.duedt)) as checkdate, " +
		"a.agnd_id, " +
		"a.comments " +	
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
		"WHERE checkdate >= ? and checkdate <= ? and c.title like ? and a.desc like ? and b.name like ? and a.status like ? and a.comments like ? " +
		"ORDER BY ";
	
	private final String FETCH_ALL_ACTNDB_DDMMYYYY =
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.desc, " +
		"(strftime('%d-%m-%Y', a.duedt)) as duedt, " +
		"a.status, " +
		"b.name, " +
		"c.title, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"(strftime('%Y%m%d', a.duedt)) as checkdate, " +
		"a.agnd_id, " +
		"a.comments " +	
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
		"WHERE checkdate >= ? and checkdate <= ? and c.title like ? and a.desc like ? and b.name like ? and a.status like ? and a.comments like ? " +
		"ORDER BY ";
	
	/**
	 * Differs from the non-1 queries only by "or b.name is NULL", which keeps actions with no
	 * participant in the result.
	 */
	private final String FETCH_ALL_ACTNDB1_YYYYMMDD =
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.desc, " +
		"a.duedt, " +
		"a.status, " +
		"b.name, " +
		"c.title, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"(strftime('%Y%m%d', a.duedt)) as checkdate, " +
		"a.agnd_id, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
		"WHERE checkdate >= ? and checkdate <= ? and c.title like ? and a.desc like ? and (b.name like ? or b.name is NULL) and a.status like ? and a.comments like ? " +
		"ORDER BY ";
	
	private final String FETCH_ALL_ACTNDB1_MMDDYYYY =
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.desc, " +
		"(strftime('%m-%d-%Y', a.duedt)) as duedt, " +
		"a.status, " +
		"b.name, " +
		"c.title, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"(strftime('%Y%m%d', a.duedt)) as checkdate, " +
		"a.agnd_id, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
		"WHERE checkdate >= ? and checkdate <= ? and c.title like ? and a.desc like ? and (b.name like ? or b.name is NULL) and a.status like ? and a.comments like ? " +
		"ORDER BY ";
	
	private final String FETCH_ALL_ACTNDB1_DDMMYYYY =
		"SELECT " +
		"a.actn_id as _id, " +
		"a.itr_id, " +
		"a.desc, " +
		"(strftime('%d-%m-%Y', a.duedt)) as duedt, " +
		"a.status, " +
		"b.name, " +
		"c.title, " +
		"(strftime('%s', a.duedt)) as diff, " +
		"(strftime('%Y%m%d', a.duedt)) as checkdate, " +
		"a.agnd_id, " +
		"a.comments " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
		"WHERE checkdate >= ? and checkdate <= ? and c.title like ? and a.desc like ? and (b.name like ? or b.name is NULL) and a.status like ? and a.comments like ? " +
		"ORDER BY ";
	
	/**
	 * Number of actions attached to one itr_id.
	 */
	private final String COUNT = "SELECT COUNT(*) FROM mtg_actn WHERE itr_id=?"; 
	
	/**
	 * Matches status exactly rather than by pattern; a missing participant gives a NULL name.
	 */
	private final String FETCH_MTG_ACTN_STATUS = 
		"SELECT " +
		"a.desc, " +
		"b.name, " +
		"a.duedt " +
		"FROM mtg_actn a " +
		"LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
		"WHERE a.itr_id=? and a.status=?";

	public MtgActnDbAdapater(Context context){
		super(context);
	}
	
	/**
	 * Inserts one action; partID and agndID of 0 mean no link.
	 */
	public long create(long itrID, long partID, String desc, String duedt, 
			String status, long agndID, String comments){
		
		ContentValues itemDetails = new ContentValues();
		itemDetails.put(KEY_ITRID, itrID);
		
		if(partID != 0)
			itemDetails.put(KEY_PARTID, partID);
		else
			itemDetails.putNull(KEY_PARTID);
		
		itemDetails.put(KEY_DESC, desc);
		itemDetails.put(KEY_DUEDT, duedt);
		itemDetails.put(KEY_STATUS, status);
		
		if(agndID != 0)
			itemDetails.put(KEY_AGNDID, agndID);
		else
			itemDetails.putNull(KEY_AGNDID);
		
		itemDetails.put(KEY_COMMENTS, comments);
		// SQLite's insert returns the new row id, or -1 if the insert fails.
		return mDb.insert(DATABASE_TABLE, null, itemDetails);
	}
	
	public boolean delete(long itemIndex) {
		// True only when a row with that actn_id was removed.
		return mDb.delete(DATABASE_TABLE, KEY_ACTNID + "=" + itemIndex, null) > 0;
	}

	/**
	 * Plain projection without an _id alias, returning id, itr_id and description for one itr_id.
	 */
	public Cursor fetchAll(long ITR_ID) {

		return mDb.query(DATABASE_TABLE, new String[] {KEY_ACTNID, KEY_ITRID, 
				KEY_DESC}, KEY_ITRID + "=" + ITR_ID, null,
			null, null, null);
	}
	
	/**
	 * Picks one of the three itr_id queries by dateFormat and optionally orders by diff, the
	 * numeric due time.
	 */
	public Cursor fetchAllActn(long ITR_ID, String dateFormat, boolean sortByDuedt) {
		String sort = "";
		
		if(sortByDuedt == true){
			// Appended after the WHERE clause; the leading spaces keep it separate from the bound
			// parameter marker.
			sort = "  order by diff asc";
		}
		
		// Integer.valueOf throws NumberFormatException on non-numeric text; any number other than
		// 0, 1 or 2 falls through to the null return.
		switch(Integer.valueOf(dateFormat)){
		case 0:
			return mDb.rawQuery(FETCH_MTG_ACTN_YYYYMMDD + sort, new String[] {String.valueOf(ITR_ID)});
		case 1:
			return mDb.rawQuery(FETCH_MTG_ACTN_MMDDYYYY + sort, new String[] {String.valueOf(ITR_ID)});
		case 2:
			return mDb.rawQuery(FETCH_MTG_ACTN_DDMMYYYY + sort, new String[] {String.valueOf(ITR_ID)});
		}
		return null;
	}
		
	/**
	 * The seven filters are bound in order as LIKE patterns, so callers supply their own
	 * wildcards. sortCol is appended as raw text after ORDER BY and must be a column expression,
	 * for example "diff asc".
	 */
	public Cursor fetchAllActnDb(String startDate, String endDate, 
			String title, String desc, String actnAssignee, String status, String dateFormat, 
			String sortCol, String comments){

		switch(Integer.valueOf(dateFormat)){
		case 0:
			// "%%" is the match-anything assignee pattern. With it, the variant that also accepts
			// NULL names is used, so an action whose part_id is NULL is not silently excluded by
			// b.name LIKE '%%'.
			if(!actnAssignee.equals("%%"))
				return mDb.rawQuery(FETCH_ALL_ACTNDB_YYYYMMDD + sortCol, 
						new String[] {String.valueOf(startDate),
						String.valueOf(endDate), String.valueOf(title),
						String.valueOf(desc), String.valueOf(actnAssignee),
						String.valueOf(status), String.valueOf(comments)});
			else
				return mDb.rawQuery(FETCH_ALL_ACTNDB1_YYYYMMDD + sortCol, 
						new String[] {String.valueOf(startDate),
						String.valueOf(endDate), String.valueOf(title),
						String.valueOf(desc), String.valueOf(actnAssignee),
						String.valueOf(status), String.valueOf(comments)});
		case 1:
			if(!actnAssignee.equals("%%"))
				return mDb.rawQuery(FETCH_ALL_ACTNDB_MMDDYYYY + sortCol, 
						new String[] {String.valueOf(startDate),
						String.valueOf(endDate), String.valueOf(title),
						String.valueOf(desc), String.valueOf(actnAssignee),
						String.valueOf(status), String.valueOf(comments)});
			else
				return mDb.rawQuery(FETCH_ALL_ACTNDB1_MMDDYYYY + sortCol, 
						new String[] {String.valueOf(startDate),
						String.valueOf(endDate), String.valueOf(title),
						String.valueOf(desc), String.valueOf(actnAssignee),
						String.valueOf(status), String.valueOf(comments)});
		case 2:
			if(!actnAssignee.equals("%%"))
				return mDb.rawQuery(FETCH_ALL_ACTNDB_DDMMYYYY + sortCol, 
						new String[] {String.valueOf(startDate),
						String.valueOf(endDate), String.valueOf(title),
						String.valueOf(desc), String.valueOf(actnAssignee),
						String.valueOf(status), String.valueOf(comments)});
			else
				return mDb.rawQuery(FETCH_ALL_ACTNDB1_DDMMYYYY + sortCol, 
						new String[] {String.valueOf(startDate),
						String.valueOf(endDate), String.valueOf(title),
						String.valueOf(desc), String.valueOf(actnAssignee),
						String.valueOf(status), String.valueOf(comments)});
		}
		return null;
	}
	
	/**
	 * COUNT(*) always yields one row, so moveToFirst and getInt(0) give 0 when the itr_id has no
	 * actions.
	 */
	public int fetchCount(long id) {
		int count = 0;
		Cursor mCount = mDb.rawQuery(COUNT, new String[] {String.valueOf(id)});
	    mCount.moveToFirst();
	    count = mCount.getInt(0);
	    mCount.close();
	    
	    return count;
	}
	
	public Cursor fetchAction(long actnID){
		
		return mDb.rawQuery(FETCH_ACTN, 
				new String[] { String.valueOf(actnID) });
	}
	
	/**
	 * Positions the cursor on the single matching row; if actnID does not exist the cursor is
	 * empty and callers must check it before reading.
	 */
	public Cursor fetch(long itemIndex) throws SQLException {
		Cursor mCursor =
			mDb.query(true, DATABASE_TABLE, new String[] {KEY_ACTNID, KEY_ITRID, KEY_PARTID, KEY_DESC, 
					KEY_DUEDT, KEY_STATUS, KEY_AGNDID, KEY_COMMENTS}, KEY_ACTNID + "=" + itemIndex, null, 
					null, null, null, null);
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;
		
	}
	
	/**
	 * Builds a rows-by-three array of description, participant name and due date for one itr_id
	 * and status; returns null rather than an empty array when nothing matches.
	 */
	public String[][] fetchActnStatus(long itrID, String status){
		
		Cursor mCursor = mDb.rawQuery(FETCH_MTG_ACTN_STATUS, 
				new String[] {String.valueOf(itrID), status});
		
		String[][] item = null;
		
		if(mCursor.getCount() > 0){
			item = new String[mCursor.getCount()][3];
			
			for(int row = 0; row < mCursor.getCount(); row++){
				// moveToNext from the starting position lands on row 0 first.
				mCursor.moveToNext();
				item[row][0] = mCursor.getString(0);
				
				// Unassigned actions give an empty name instead of null.
				if (mCursor.getString(1) != null)
					item[row][1] = mCursor.getString(1);
				else
					item[row][1] = "";

				item[row][2] = mCursor.getString(2);
			}
		}
		mCursor.close();
		return item;
	}

	/**
	 * Overwrites every column of the action, again turning zero partID or agndID into NULL; true
	 * when a row matched.
	 */
	public boolean update(long actnID, long itrID, long partID,
			String desc, String duedt, String status, long agndID, String comments){
		
		ContentValues args = new ContentValues();
		
		args.put(KEY_ITRID, itrID);
		
		if(partID != 0)
			args.put(KEY_PARTID, partID);
		else
			args.putNull(KEY_PARTID);
		
		args.put(KEY_DESC, desc);
		args.put(KEY_DUEDT, duedt);
		args.put(KEY_STATUS, status);
		
		if(agndID != 0)
			args.put(KEY_AGNDID, agndID);
		else
			args.putNull(KEY_AGNDID);
		
		args.put(KEY_COMMENTS, comments);

		return mDb.update(DATABASE_TABLE, args, KEY_ACTNID + "=" + actnID, null) >0;
	}

	/**
	 * Returns only actn_id for actions linked to the given agenda id; refreshAgndID reads column 0
	 * of it.
	 */
	public Cursor fetchAllActnForAgnd(Long agndID) throws SQLException {
		
		return mDb.query(DATABASE_TABLE, new String[] {KEY_ACTNID}, KEY_AGNDID + "=" + agndID, 
				null, null, null, null, null);
	}

	/**
	 * Moves an action to another itr_id and leaves all its other columns unchanged.
	 */
	public boolean updateActnItrnID(long actnID, long itrID) {
		
		ContentValues args = new ContentValues();
		args.put(KEY_ITRID, itrID);
		
		return mDb.update(DATABASE_TABLE, args, KEY_ACTNID + "=" + actnID, null) >0;
	}

	public boolean updateActnAgndID(long actnID, long agndID) {
		
		ContentValues args = new ContentValues();
		
		// Zero clears the agenda link instead of storing 0.
		if(agndID != 0)
			args.put(KEY_AGNDID, agndID);
		else
			args.putNull(KEY_AGNDID);
		
		return mDb.update(DATABASE_TABLE, args, KEY_ACTNID + "=" + actnID, null) >0;
		
	}

	/**
	 * Each agnd_id in oldAgndIDs at index i is replaced by newAgndIDs at index i; newAgndIDs
	 * must be at least as long. Matching rows are all collected before any update. This way an
	 * action is remapped once, based on its original agnd_id, even when a new id equals an old id
	 * still to be processed.
	 */
	public void refreshAgndID(ArrayList<Long> oldAgndIDs, ArrayList<Long> newAgndIDs) {
		Cursor mCursor = null;
		ArrayList<Long> actnIDs = new ArrayList<Long>();
		ArrayList<Long> agndIDs = new ArrayList<Long>();
		
		// Worked case: old [5, 7], new [7, 9], action A on 5 and B on 7 collect as A→7 and B→9.
		// Updating inside this loop would let A, once moved to 7, be picked up again by the 7→9
		// pass.
		for (int i = 0; i < oldAgndIDs.size(); i++){
			mCursor = fetchAllActnForAgnd(oldAgndIDs.get(i));
			while(mCursor.moveToNext()){
				actnIDs.add(mCursor.getLong(0));
				agndIDs.add(newAgndIDs.get(i));
			}
			mCursor.close();
		}

		// Each update targets one action by id; the affected-row count is ignored.
		for (int i = 0; i < actnIDs.size(); i++){
			ContentValues args = new ContentValues();
			args.put(KEY_AGNDID, agndIDs.get(i));
			
			mDb.update(DATABASE_TABLE, args, KEY_ACTNID + "=" + actnIDs.get(i), null);
		}
	}
}
