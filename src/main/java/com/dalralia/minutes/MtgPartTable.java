package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Links participants from part_mstr to meeting instances in mtg_itrn, one row per assignment, with
 * a type. The read queries use an inner join, so an assignment whose part_mstr row no longer
 * exists is left out of their results.
 */
public final class MtgPartTable extends BaseDatabase {
    
    // Joins mtg_part with participant details from part_mstr, for a particular itr_id
    private final String partsByItrQuery =
            "SELECT a.mtgpart_id as _id, a.itr_id, a.part_id, b.name, "
            + "b.emailid, b.desg, b.org, b.dept, a.type FROM mtg_part a "
            + "INNER JOIN part_mstr b ON a.part_id=b.part_id WHERE a.itr_id=?";

    // Select only for a particular mtg_part_id
    private final String partByIdQuery =
            "SELECT a.mtgpart_id as _id, a.itr_id, a.part_id, b.name, "
            + "b.emailid, b.desg, b.org, b.dept, a.type FROM mtg_part a "
            + "INNER JOIN part_mstr b ON a.part_id=b.part_id WHERE a.mtgpart_id=?";
            
    // Gives a count for how many participants are assigned for an itr_id
    private final String countByItrQuery = "SELECT COUNT(*) FROM mtg_part WHERE itr_id=?";
    
    // Fetches all previous types used by a participant
    private final String typeByPartQuery =
        "SELECT a.type FROM mtg_part a "
        + "INNER JOIN part_mstr b ON a.part_id=b.part_id WHERE a.part_id=?";
    
    public MtgPartTable(Context context) {
        super(context);
    }

    /**
     * Create a new participant using the details provided
     *
     * @param itr_id instance of meeting for reference
     * @param part_id participant's reference to actual database item
     * @param type participant's type in participant table
     * @return rowId or -1 if failed
     */
    public final long insertPart(long itr_id, long part_id, String type) {
        // Unlike the other tables, type is not replaced when null, so a null type is stored as SQL
        // NULL.
        ContentValues cv = new ContentValues();
        cv.put("itr_id", itr_id);
        cv.put("part_id", part_id);
        cv.put("type", type);
        return db.insert("mtg_part", null, cv);
    }

    /**
     * Delete the participant with the given rowId
     *
     * @param rowId id of participant to delete
     * @return true if deleted, false otherwise
     */
    public final boolean deletePart(long rowId) {
        // Removes only the assignment row. The participant stays in part_mstr.
        return db.delete("mtg_part", "mtgpart_id=" + rowId, null) > 0;
    }
    
    /**
     * Checks if a part_id is already assigned to the same meeting (itr_id).
     *
     * @param itr_id - reference to associated meeting
     * @param part_id - reference to part table item
     * @return true if participant is already assigned, else false
     */
    public final boolean isPartAssigned(long itr_id, long part_id) {
        // The filter is built from two numeric ids, and the method asks only whether any matching
        // row exists.
        Cursor cursor = db.query(true, "mtg_part", new String[] {
                "mtgpart_id",
                }, "itr_id=" 
                + itr_id 
                + " and part_id=" 
                + part_id, null, null, null, null, null);
        // moveToFirst is true exactly when at least one row has this itr_id and part_id pair.
        boolean assigned = cursor.moveToFirst();
        cursor.close();
        return assigned;
	}
    
    /**
     * Update the participant using the details provided. The participant to be
     * updated is specified using the rowId, and it is altered to use associated
     * meeting reference, participant reference and type passed in
     *
     * @param mtgpart_id id of participant record
     * @param itr_id instance of meeting for reference
     * @param part_id participant's reference to actual database item
     * @param type participant's type in participant table
     * @return true if the participant was successfully updated, false
     *         otherwise
     */
    public final boolean updatePart(long mtgpart_id, long itr_id, long part_id, String type) {
        ContentValues cv = new ContentValues();
        cv.put("itr_id", itr_id);
        cv.put("part_id", part_id);
        cv.put("type", type);
        // All three columns are rewritten, so this method can also move an assignment to another
        // meeting instance or participant.
        return db.update("mtg_part", cv, "mtgpart_id=" + mtgpart_id, null) > 0;
    }
    
    // Update type for the participant with the given rowId
    public final boolean updateType(long mtgpartId, String type) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        return db.update("mtg_part", cv, "mtgpart_id=" + mtgpartId, null) > 0;
    }
    
    // Get a count of total number of participants associated with a particular meeting instance
    public final int countByItr(long itrId) {
        // COUNT(*) always returns one row, so an instance with no participants gives 0 rather than
        // an empty cursor.
        Cursor cursor = db.rawQuery(countByItrQuery,
                                    new String[]{String.valueOf(itrId)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Returns a Cursor pointing to the list of participants for a particular
     * meeting instance
     *
     * @param rowid id of the meeting instance
     * @return Cursor over the participants
     */
    public final Cursor getPartsByItr(long rowid) {
        // Run query for a particular itr_id
        return db.rawQuery(partsByItrQuery,
                           new String[]{String.valueOf(rowid)});
    }
    
    // Gets details for a particular participant
    public final Cursor getPart(long rowid) {
        // Run query for a particular mtgpart_id
        return db.rawQuery(partByIdQuery,
                           new String[]{String.valueOf(rowid)});
    }
    
    // Fetches all previous types used by a participant
    public final Cursor getTypesByPart(long part_id) {
        // Run query for a particular part_id
        return db.rawQuery(typeByPartQuery,
                           new String[]{String.valueOf(part_id)});
    }
}
