package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Stores meeting titles in mtg_mstr. Individual occurrences live in mtg_itrn and refer to a title
 * through mtg_id.
 */
public final class MtgMstrTable extends BaseDatabase {
    
    // Distinct titles of all meetings
    private final String titlesQuery = "SELECT distinct(title) FROM mtg_mstr ORDER BY title";
    
    // Selects an item from meeting instance to check if atleast 1 exists
    private final String itrnExistsQuery = 
            "SELECT EXISTS(SELECT 1 FROM mtg_itrn)";
    
    // Selects an item from valid participants to check if atleast 1 exists
    private final String partExistsQuery = 
            "SELECT EXISTS(SELECT 1 FROM part_mstr)";

    public MtgMstrTable(Context context) {
        super(context);
    }

    /**
     * Delete the meeting with the given rowId
     *
     * @param rowId id of meeting to delete
     * @return true if deleted, false otherwise
     */
    public final boolean deleteMeeting(long rowId) {
        // True only if a row with this mtg_id existed and was removed.
        return db.delete("mtg_mstr", "mtg_id=" + rowId, null) > 0;
    }

    /**
     * Update the meeting using the details provided. The meeting to be updated is
     * specified using the rowId, and it is altered to use the title value passed in
     *
     * @param rowId id of meeting to update
     * @param title value to set meeting title to
     * @return true if the meeting was successfully updated, false otherwise
     */
    public final boolean updateTitle(long rowId, String title) {
        // Null is stored as an empty string, in line with the other tables.
        title = title==null? "":title;
        
        ContentValues args = new ContentValues();
        args.put("title", title);
        return db.update("mtg_mstr", args, "mtg_id=" + rowId, null) > 0;
    }

    /**
     * Create a new meeting using the title provided. If the meeting is
     * successfully created return the new rowId for that meeting, otherwise return
     * a -1 to indicate failure.
     *
     * @param mtg meeting's title
     * @return rowId or -1 if failed
     */
    public final long insertMeeting(String mtg) {
        mtg = mtg==null? "":mtg;
        ContentValues initialValues = new ContentValues();
        initialValues.put("title", mtg);
        return db.insert("mtg_mstr", null, initialValues);
    }

    /**
     * Returns a cursor over list of distinct titles of meetings
     *
     * @return Cursor over distinct titles
     */
    public final Cursor getTitles() {
        return db.rawQuery(titlesQuery, null);
    }
        
    /**
     * Check if database is empty or not
     * @return True if there is neither a meeting instance nor a participant
     */
    public final boolean isEmpty() {
        // EXISTS always yields exactly one row holding 1 or 0, so moveToFirst and getInt(0) always
        // have a value to read. The participant check runs only when no meeting instance was
        // found.
        boolean isEmpty = true;
        Cursor cursor = db.rawQuery(itrnExistsQuery, null);
        cursor.moveToFirst();
        if (cursor.getInt(0) == 1) isEmpty = false;
        cursor.close();
        if (isEmpty) {
            cursor = db.rawQuery(partExistsQuery, null);
            cursor.moveToFirst();
            if (cursor.getInt(0) == 1) isEmpty = false;
            cursor.close();
        }
        return isEmpty;
    }

}
