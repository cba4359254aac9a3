package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Data Access Object for Agenda items in the meeting minutes application.
 * 
 * This class manages all database operations related to agenda items, including:
 * - CRUD operations (create, read, update, delete) for agenda items
 * - Retrieving agenda items associated with specific meetings
 * - Counting agenda items for meetings
 * 
 * Agenda items in this application represent topics or subjects to be discussed during meetings.
 * Each agenda item is associated with a specific meeting and can have discussion items
 * and action items linked to it.
 */
public final class AgendaDao extends BaseDatabase
{
    //---------------------------------------------------------------------
    // SQL QUERY CONSTANTS FOR AGENDA OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * SQL query to count the number of agenda items for a specific meeting.
     */
    private final String agendaCountQuery = "SELECT COUNT(*) FROM mtg_agnd WHERE itr_id=?";
    
    //---------------------------------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------------------------------
    
    /**
     * Constructor that initializes the agenda data access object.
     * 
     * @param context The Android context needed for database operations
     */
    public AgendaDao(Context context) 
    {
        super(context);
    }
    
    //---------------------------------------------------------------------
    // DATABASE OPERATIONS FOR AGENDA ITEMS
    //---------------------------------------------------------------------
    
    /**
     * Inserts a new agenda item into the database.
     * 
     * @param meetingId The ID of the meeting this agenda item belongs to
     * @param description The description of the agenda item
     * @return The row ID of the newly inserted agenda item, or -1 if an error occurred
     */
    public final long insertAgenda(long meetingId, String description) 
    {
        ContentValues values = new ContentValues();
        values.put("itr_id", meetingId);
        values.put("desc", description);
        // Returns -1 instead of throwing when the insert fails.
        return db.insert("mtg_agnd", null, values);
    }

    /**
     * Deletes an agenda item from the database.
     * 
     * @param agendaId The ID of the agenda item to delete
     * @return true if the agenda item was successfully deleted, false otherwise
     */
    public final boolean deleteAgenda(long agendaId) 
    {
        // Only the mtg_agnd row is deleted here. This method issues no update to action items or
        // discussions that carry this agnd_id; use the reassign or set methods to move or unlink
        // them.
        return db.delete("mtg_agnd", "agnd_id=" 
                               + agendaId, null) > 0;
    }

    /**
     * Updates an existing agenda item with new values.
     * 
     * @param agendaId The ID of the agenda item to update
     * @param meetingId The ID of the meeting this agenda item belongs to
     * @param description The updated description of the agenda item
     * @return true if the agenda item was successfully updated, false otherwise
     */
    public final boolean updateAgenda(long agendaId, long meetingId, String description) 
    {
        ContentValues updateValues = new ContentValues();
        // itr_id is rewritten along with the description, so the current meeting ID must be passed
        // to keep the item where it is.
        updateValues.put("itr_id", meetingId);
        updateValues.put("desc", description);
        return db.update("mtg_agnd", updateValues, 
                "agnd_id=" + agendaId, null) > 0;
    }

    /**
     * Retrieves all agenda items for a specific meeting.
     * 
     * @param meetingId The ID of the meeting to get agenda items for
     * @return A Cursor containing all agenda items for the meeting
     */
    public final Cursor getAgendaItems(long meetingId) 
    {
        // agnd_id is selected twice: as _id, which Android's CursorAdapter requires, and under its
        // own name. With no ORDER BY, row order is unspecified.
        return db.query("mtg_agnd", 
                              new String[] {"agnd_id as _id", "agnd_id", 
                              "itr_id", "desc"}, 
                              "itr_id=" + meetingId, 
                              null, null, null, null);

    }

    /**
     * Retrieves a specific agenda item.
     * 
     * @param agendaId The ID of the agenda item to retrieve
     * @return A Cursor containing the agenda item, or an empty cursor if the agenda item is not found
     */
    public final Cursor getAgenda(long agendaId) 
    {
        Cursor aCursor = db.query(true, "mtg_agnd", 
                            new String[] {"agnd_id", "itr_id", 
                            "desc"}, 
                            "agnd_id=" + agendaId, null,
                            null, null, null, null);
        
        // Move to the first row if the cursor is not null
        if (aCursor != null) 
        {
            // For an unknown ID the cursor is empty and moveToFirst returns false.
            aCursor.moveToFirst();
        }
        return aCursor; 
    }
    
    /**
     * Counts the number of agenda items for a specific meeting.
     * 
     * @param meetingId The ID of the meeting to count agenda items for
     * @return The number of agenda items for the specified meeting
     */
    public final int countAgendaItems(long meetingId)
    {
        Cursor cursor = db.rawQuery(agendaCountQuery, 
                new String[] { String.valueOf(meetingId) });
        // COUNT(*) always yields one row, so this works for a meeting with no agenda items and
        // returns 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        
        return count;
    }
}
