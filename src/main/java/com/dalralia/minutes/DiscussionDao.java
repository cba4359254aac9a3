package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data Access Object for Meeting Discussion items in the meeting minutes application.
 * 
 * This class manages all database operations related to discussion items, including:
 * - CRUD operations (create, read, update, delete) for discussion items
 * - Retrieving discussion items associated with specific meetings or agenda items
 * - Reassigning discussions between agenda items
 * 
 * Discussion items represent the substance of what was talked about during a meeting.
 * They are organized either:
 * 1. Under specific agenda items
 * 2. As free-form discussions not tied to any agenda item
 */
public final class DiscussionDao extends BaseDatabase
{
    //---------------------------------------------------------------------
    // SQL QUERY CONSTANTS FOR DISCUSSION OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * SQL query to count the number of discussion items in a specific meeting.
     */
    private final String discussionCountQuery = "SELECT COUNT(*) FROM mtg_disc WHERE itr_id=?";
    
    /**
     * SQL query to retrieve discussion information for a meeting.
     * Uses a LEFT OUTER JOIN to include agenda item information when available.
     * Returns both discussions directly under the meeting and those under agenda items.
     */
    private final String discussionListQuery = 
            "SELECT a.disc_id as _id, a.desc, a.agnd_id, b.desc as agnd_desc " + 
            "FROM mtg_disc a " + 
            "LEFT OUTER JOIN mtg_agnd b ON b.agnd_id=a.agnd_id " +
            " where a.itr_id=?";
    
    //---------------------------------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------------------------------
    
    /**
     * Constructor that initializes the discussion data access object.
     * 
     * @param context The Android context needed for database operations
     */
    public DiscussionDao(Context context) 
    {
        super(context);
    }

    //---------------------------------------------------------------------
    // DATABASE OPERATIONS FOR DISCUSSION ITEMS
    //---------------------------------------------------------------------
    
    /**
     * Inserts a new discussion item into the database.
     * 
     * @param meetingId The ID of the meeting this discussion belongs to
     * @param description The description of the discussion item
     * @param agendaId The ID of the agenda item this discussion is associated with, or 0 if it's not under an agenda
     * @return The row ID of the newly inserted discussion item, or -1 if an error occurred
     */
    public final long insertDiscussion(long meetingId, String description, long agendaId) 
    {
        ContentValues values = new ContentValues();
        values.put("itr_id", meetingId);
        values.put("desc", description);
        
        // Handle optional agenda ID (can be null for discussions not under any agenda item)
        if(agendaId != 0)
        {
            values.put("agnd_id", agendaId);
        }
        else
        {
            // Zero marks a free-form discussion and is stored as NULL. getDiscussionList then
            // returns a NULL agnd_desc for it, and reassignDiscussionAgendaItems never selects it.
            values.putNull("agnd_id");
        }
        
        return db.insert("mtg_disc", null, values);
    }

    /**
     * Reassigns discussion items from one set of agenda items to another.
     * 
     * @param oldAgendaIds List of agenda IDs to be replaced
     * @param newAgendaIds List of new agenda IDs to assign to the discussions
     */
    public final void reassignDiscussionAgendaItems(ArrayList oldAgendaIds, ArrayList newAgendaIds)
    {
        // Build a mapping of discussion IDs to new agenda IDs
        ArrayList discussionIds = new ArrayList();
        ArrayList targetAgendaIds = new ArrayList();
        
        // The lists are paired by index, and newAgendaIds must be at least as long. Elements are
        // cast to Long. A null old ID becomes "agnd_id=null" in the SQL and matches nothing.
        for (int i=0; i < oldAgendaIds.size(); i++)
        {
            Long agendaId = (Long) oldAgendaIds.get(i);
            
            // Find all discussion items associated with this agenda ID
            Cursor discussionCursor = db.query("mtg_disc", 
                    new String[] { "disc_id" }, 
                    "agnd_id=" + agendaId, 
                    null, null, null, null, null);
            // IDs are gathered for every old agenda ID before any update, so chained mappings do
            // not cascade. With old [5, 7] and new [7, 9], discussions from 5 end on 7 rather than
            // continuing to 9. A duplicated old ID queues its rows twice, and the later pairing
            // wins.
            while (discussionCursor.moveToNext()) 
            {
                discussionIds.add(discussionCursor.getLong(0));
                targetAgendaIds.add((Long) newAgendaIds.get(i));
            }
            discussionCursor.close();
        }
        
        // Update each discussion item with its new agenda ID
        for (int i=0; i < discussionIds.size(); i++)
        {
            ContentValues updateValues = new ContentValues();
            // A null target is written as NULL, turning the discussion into a free-form one. The
            // update count is ignored.
            updateValues.put("agnd_id", (Long) targetAgendaIds.get(i));
            db.update("mtg_disc", updateValues, 
                    "disc_id=" + discussionIds.get(i), null);
        }
    }

    /**
     * Deletes a discussion item from the database.
     * 
     * @param discussionId The ID of the discussion item to delete
     * @return true if the discussion item was successfully deleted, false otherwise
     */
    public final boolean deleteDiscussion(long discussionId) 
    {
        // True when a row was removed; an unknown ID returns false.
        return db.delete("mtg_disc", 
                "disc_id=" + discussionId, null) > 0;
    }

    /**
     * Updates the agenda ID associated with a discussion item.
     * This allows a discussion item to be linked to or unlinked from an agenda item.
     * 
     * @param discussionId The ID of the discussion item to update
     * @param agendaId The ID of the agenda item to associate with the discussion, or 0 to remove the association
     * @return true if the discussion item was successfully updated, false otherwise
     */
    public final boolean setDiscussionAgenda(long discussionId, long agendaId)
    {
        ContentValues updateValues = new ContentValues();
        
        // Handle optional agenda ID (can be null)
        if(agendaId != 0)
        {
            updateValues.put("agnd_id", agendaId);
        }
        else
        {
            // Zero stores NULL, which detaches the discussion from its agenda item while leaving
            // it in the meeting.
            updateValues.putNull("agnd_id");
        }
                
        return db.update("mtg_disc", updateValues, 
                "disc_id=" + discussionId, null) > 0;
    }    

    /**
     * Updates an existing discussion item with new values.
     * 
     * @param discussionId The ID of the discussion item to update
     * @param meetingId The ID of the meeting this discussion belongs to
     * @param description The updated description of the discussion item
     * @param agendaId The ID of the agenda item this discussion is associated with, or 0 if it's not under an agenda
     * @return true if the discussion item was successfully updated, false otherwise
     */
    public final boolean updateDiscussion(long discussionId, long meetingId, String description, long agendaId) 
    {
        ContentValues updateValues = new ContentValues();
        // All columns are rewritten, so meetingId and description must carry current values when
        // only the agenda link should change. setDiscussionAgenda updates the link alone.
        updateValues.put("itr_id", meetingId);
        updateValues.put("desc", description);
        
        // Handle optional agenda ID (can be null)
        if(agendaId != 0)
        {
            updateValues.put("agnd_id", agendaId);
        }
        else
        {
            updateValues.putNull("agnd_id");
        }
        
        return db.update("mtg_disc", updateValues, 
                "disc_id=" + discussionId, null) > 0;
    }

    /**
     * Retrieves all discussion items for a specific meeting.
     * 
     * @param meetingId The ID of the meeting to get discussion items for
     * @return A Cursor containing all discussion items for the meeting
     */
    public final Cursor getDiscussionRows(long meetingId) 
    {
        // disc_id is aliased to _id for CursorAdapter and also kept under its own name. agnd_id is
        // NULL for free-form discussions.
        return db.query("mtg_disc", 
                              new String[] {"disc_id as _id", "disc_id", 
                                            "itr_id", "desc", 
                                            "agnd_id"}, 
                              "itr_id=" + meetingId, 
                              null, null, null, null);
    }
    
    /**
     * Retrieves discussion information for a meeting, including agenda item details.
     * This query uses a LEFT OUTER JOIN to include agenda item information when available,
     * and returns both discussions directly under the meeting and those under agenda items.
     * 
     * @param meetingId The ID of the meeting to get discussion items for
     * @return A Cursor containing all discussion items with their associated agenda information
     */
    public final Cursor getDiscussionList(long meetingId) 
    {
        // Free-form discussions come back with a NULL agnd_desc. There is no ORDER BY, so rows are
        // not grouped by agenda item.
        return db.rawQuery(discussionListQuery, 
                new String[] { String.valueOf(meetingId) });
    }
    
    /**
     * Counts the number of discussion items in a specific meeting.
     * 
     * @param meetingId The ID of the meeting to count discussion items for
     * @return The number of discussion items in the specified meeting
     */
    public final int countDiscussions(long meetingId)
    {
        Cursor cursor = db.rawQuery(discussionCountQuery, 
                new String[] { String.valueOf(meetingId) });
        // COUNT(*) always returns one row, so moveToFirst succeeds and a meeting without
        // discussions yields 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        
        return count;
    }
    
    /**
     * Retrieves a specific discussion item, positioned on its first row.
     * 
     * @param discussionId The ID of the discussion item to retrieve
     * @return A Cursor containing the discussion item
     */
    public final Cursor getDiscussion(long discussionId) 
	{
    	Cursor dCursor = db.query(true, "mtg_disc", new String[] {"disc_id",
    			"itr_id", "desc", "agnd_id"}, "disc_id=" + discussionId,
    			null, null, null, null, null);
        if (dCursor != null) 
        {
        	// For an unknown ID the cursor is empty and moveToFirst returns false, so callers
        	// should check before reading columns.
        	dCursor.moveToFirst();
        }
        return dCursor;
	}
}
