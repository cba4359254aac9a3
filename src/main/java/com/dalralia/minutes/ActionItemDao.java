package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data Access Object for Action Items in the meeting minutes application.
 * 
 * This class manages all database operations related to action items, including:
 * - CRUD operations (create, read, update, delete) for action items
 * - Searching and filtering action items by various criteria
 * - Managing relationships between action items, meetings, participants, and agenda items
 * - Providing specialized queries for action item management
 * 
 * Each action item can be associated with a meeting, a responsible participant,
 * and optionally an agenda item.
 * 
 * The class supports different date format patterns and provides search
 * capabilities to help users find and manage action items.
 */
public final class ActionItemDao extends BaseDatabase
{
    /**
     * Constructor that initializes the action item data access object.
     * 
     * @param context The Android context needed for database operations
     */
    public ActionItemDao(Context context) 
    {
        super(context);
    }
    
    //---------------------------------------------------------------------
    // SQL QUERY CONSTANTS FOR ACTION ITEM OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * SQL query to retrieve all action items for a specific meeting with the due date as stored.
     * Joins action items with participant information and agenda item data.
     */
    private final String meetingActionsQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.part_id, b.name, a.desc, a.duedt, " +
        "a.status, (strftime('%s', a.duedt)) as diff, b.org, a.agnd_id, " +
        "c.desc as actn_agnd, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "LEFT OUTER JOIN mtg_agnd c ON c.agnd_id=a.agnd_id " +
        "WHERE a.itr_id=?";
        
    /**
     * SQL query to retrieve all action items for a specific meeting with MM-DD-YYYY date format.
     * Joins action items with participant information and agenda item data.
     */
    private final String meetingActionsMdyQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.part_id, b.name, a.desc, " +
        "(strftime('%m-%d-%Y', a.duedt)) as duedt, a.status, (strftime('%s', a.duedt)) as diff, " +
        "b.org, a.agnd_id, c.desc as actn_agnd, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "LEFT OUTER JOIN mtg_agnd c ON c.agnd_id=a.agnd_id " +
        "WHERE a.itr_id=?";
        
    /**
     * SQL query to retrieve all action items for a specific meeting with DD-MM-YYYY date format.
     * Joins action items with participant information and agenda item data.
     */
    private final String meetingActionsDmyQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.part_id, b.name, a.desc, " +
        "(strftime('%d-%m-%Y', a.duedt)) as duedt, a.status, (strftime('%s', a.duedt)) as diff, " +
        "b.org, a.agnd_id, c.desc as actn_agnd, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "LEFT OUTER JOIN mtg_agnd c ON c.agnd_id=a.agnd_id " +
        "WHERE a.itr_id=?";
        
    /**
     * SQL query to retrieve detailed information about a specific action item.
     * Includes year, month, and day components of the due date separately.
     */
    private final String actionDetailQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.part_id, b.name, a.desc, " +
        "(strftime('%Y', a.duedt)) as year, (strftime('%m', a.duedt)) as month, " +
        "(strftime('%d', a.duedt)) as day, a.status, a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "WHERE a.actn_id=?";
        
    //---------------------------------------------------------------------
    // SEARCH QUERY CONSTANTS FOR FINDING ACTION ITEMS
    //---------------------------------------------------------------------
    
    /**
     * SQL query for searching action items with the due date as stored.
     * Includes filtering by meeting title, action description, assignee, status, and comments.
     * Results are ordered by the specified column.
     */
    private final String searchActionsQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.desc, a.duedt, " +
        "a.status, b.name, c.title, (strftime('%s', a.duedt)) as diff, " +
        "(strftime('%Y%m%d', a.duedt)) as checkdate, a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
        "WHERE checkdate >= ? and checkdate <= ? and c.title like ? " +
        "and a.desc like ? and b.name like ? and a.status like ? and a.comments like ? " +
        "ORDER BY ";
        
    /**
     * SQL query for searching action items with MM-DD-YYYY date format.
     * Includes filtering by meeting title, action description, assignee, status, and comments.
     * Results are ordered by the specified column.
     */
    private final String searchActionsMdyQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.desc, " +
        "(strftime('%m-%d-%Y', a.duedt)) as duedt, a.status, b.name, c.title, " +
        "(strftime('%s', a.duedt)) as diff, (strftime('%Y%m%d', a.duedt)) as checkdate, " +
        "a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
        "WHERE checkdate >= ? and checkdate <= ? and c.title like ? " +
        "and a.desc like ? and b.name like ? and a.status like ? and a.comments like ? " +
        "ORDER BY ";
        
    /**
     * SQL query for searching action items with DD-MM-YYYY date format.
     * Includes filtering by meeting title, action description, assignee, status, and comments.
     * Results are ordered by the specified column.
     */
    private final String searchActionsDmyQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.desc, " +
        "(strftime('%d-%m-%Y', a.duedt)) as duedt, a.status, b.name, c.title, " +
        "(strftime('%s', a.duedt)) as diff, (strftime('%Y%m%d', a.duedt)) as checkdate, " +
        "a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
        "WHERE checkdate >= ? and checkdate <= ? and c.title like ? " +
        "and a.desc like ? and b.name like ? and a.status like ? and a.comments like ? " +
        "ORDER BY ";
        
    /**
     * SQL query for searching action items that also includes items without an assigned participant.
     * Uses "OR b.name is NULL" so that items with no assigned participant are not filtered out.
     * Results are ordered by the specified column.
     */
    private final String searchUnassignedActionsQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.desc, a.duedt, " +
        "a.status, b.name, c.title, (strftime('%s', a.duedt)) as diff, " +
        "(strftime('%Y%m%d', a.duedt)) as checkdate, a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
        "WHERE checkdate >= ? and checkdate <= ? and c.title like ? " +
        "and a.desc like ? and (b.name like ? or b.name is NULL) and a.status like ? and a.comments like ? " +
        "ORDER BY ";
        
    /**
     * SQL query for searching action items, including unassigned ones, with MM-DD-YYYY date format.
     * Uses "OR b.name is NULL" so that items with no assigned participant are not filtered out.
     * Results are ordered by the specified column.
     */
    private final String searchUnassignedActionsMdyQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.desc, " +
        "(strftime('%m-%d-%Y', a.duedt)) as duedt, a.status, b.name, c.title, " +
        "(strftime('%s', a.duedt)) as diff, (strftime('%Y%m%d', a.duedt)) as checkdate, " +
        "a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
        "WHERE checkdate >= ? and checkdate <= ? and c.title like ? " +
        "and a.desc like ? and (b.name like ? or b.name is NULL) and a.status like ? and a.comments like ? " +
        "ORDER BY ";
        
    /**
     * SQL query for searching action items, including unassigned ones, with DD-MM-YYYY date format.
     * Uses "OR b.name is NULL" so that items with no assigned participant are not filtered out.
     * Results are ordered by the specified column.
     */
    private final String searchUnassignedActionsDmyQuery = 
        "SELECT a.actn_id as _id, a.itr_id, a.desc, " +
        "(strftime('%d-%m-%Y', a.duedt)) as duedt, a.status, b.name, c.title, " +
        "(strftime('%s', a.duedt)) as diff, (strftime('%Y%m%d', a.duedt)) as checkdate, " +
        "a.agnd_id, a.comments " +
        "FROM mtg_actn a " +
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "INNER JOIN mtg_mstr c ON a.itr_id=c.mtg_id " +
        "WHERE checkdate >= ? and checkdate <= ? and c.title like ? " +
        "and a.desc like ? and (b.name like ? or b.name is NULL) and a.status like ? and a.comments like ? " +
        "ORDER BY ";
    
    /**
     * SQL query to count the number of action items in a specific meeting.
     */
    private final String countActionsQuery = 
        "SELECT COUNT(*) FROM mtg_actn WHERE itr_id=?";
        
    /**
     * SQL query to retrieve brief information about action items for a specific meeting and status.
     * Only returns description, assignee, and due date.
     */
    private final String actionSummaryQuery = 
        "SELECT a.desc, b.name, a.duedt FROM mtg_actn a " + 
        "LEFT JOIN part_mstr b ON a.part_id=b.part_id " +
        "WHERE a.itr_id=? and a.status=?";
    
    //---------------------------------------------------------------------
    // DATABASE OPERATIONS FOR ACTION ITEMS
    //---------------------------------------------------------------------
    
    /**
     * Inserts a new action item into the database.
     * 
     * @param meetingId The ID of the meeting this action item belongs to
     * @param participantId The ID of the participant assigned to this action item
     * @param description The description of the action item
     * @param date The due date of the action item
     * @param status The status of the action item
     * @param agendaId The ID of the agenda item associated with this action item (optional)
     * @param comments Additional comments about the action item
     * @return The row ID of the newly inserted action item, or -1 if an error occurred
     */
    public final long insertAction(long meetingId, long participantId, String description, 
                            String date, String status, long agendaId, String comments) 
    {
        // The due date is stored exactly as passed. The queries in this class build diff,
        // checkdate and the formatted duedt with SQLite strftime, which gives NULL unless the text
        // is a form SQLite's date functions accept, such as YYYY-MM-DD. An item with any other
        // date text never matches a date-range search and sorts first under "order by diff asc".
        ContentValues values = new ContentValues();
        values.put("itr_id", meetingId);
        
        // Handle optional participant ID (can be null)
        if(participantId != 0)
        {
            values.put("part_id", participantId);
        }
        else
        {
            // Zero is the sentinel for no participant and is stored as NULL. The LEFT JOIN on
            // part_mstr then yields a NULL name, and searchActions treats that row as unassigned.
            values.putNull("part_id");
        }
        
        values.put("desc", description);
        values.put("duedt", date);
        values.put("status", status);
        
        // Handle optional agenda ID (can be null)
        if(agendaId != 0)
        {
            values.put("agnd_id", agendaId);
        }
        else
        {
            // Zero means no agenda item and is stored as NULL. The LEFT OUTER JOIN then returns a
            // NULL actn_agnd, and no "agnd_id=" lookup in reassignAgendaItems can select the row.
            values.putNull("agnd_id");
        }
        
        values.put("comments", comments);
        
        // Returns -1 when SQLite rejects the row; the failure is not thrown.
        return db.insert("mtg_actn", null, values);
    }

    //---------------------------------------------------------------------
    // ACTION ITEM RETRIEVAL OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * Retrieves all action items for a specific meeting, formatted according to the specified date format.
     * 
     * @param meetingId The ID of the meeting to get action items for
     * @param dateFormat The date format to use (0=as stored, 1=MM-dd-yyyy, 2=dd-MM-yyyy)
     * @param sortByDueDate If true, results are sorted by due date in ascending order
     * @return A Cursor containing all action items for the meeting, or null if dateFormat is invalid
     */
    public final Cursor queryMeetingActions(long meetingId, String dateFormat, boolean sortByDueDate)
    {   
        // Prepare sort clause if needed
        String sortClause = "";
        // diff is the due date as Unix epoch seconds, so ordering by it is chronological in all
        // three formats. Ordering by the formatted duedt would not be: as MM-DD-YYYY text,
        // December of one year sorts after January of the next. The leading spaces separate the
        // clause from the WHERE condition it is appended to.
        if(sortByDueDate)
            sortClause = "  order by diff asc";
        
        // Return the appropriate query based on the date format
        switch(Integer.valueOf(dateFormat))
        {
            // Integer.valueOf parses dateFormat, so null or non-numeric text throws
            // NumberFormatException before the default case is reached. The three queries differ
            // only in how duedt is rendered, and each includes diff, so the sort clause works with
            // all of them.
            case 0:
                return db.rawQuery(meetingActionsQuery + sortClause, 
                                  new String[] { String.valueOf(meetingId) });
            case 1:
                return db.rawQuery(meetingActionsMdyQuery + sortClause, 
                                  new String[] { String.valueOf(meetingId) });
            case 2:
                return db.rawQuery(meetingActionsDmyQuery + sortClause, 
                                  new String[] { String.valueOf(meetingId) });
            // Any other number returns null rather than an empty cursor, so callers must check for
            // null.
            default:
                return null;                                  
        }
    }
    
    /**
     * Searches for action items based on various filter criteria and formats results according to
     * the specified date format.
     * 
     * @param fromDate Start date for filtering in yyyyMMdd format
     * @param toDate End date for filtering in yyyyMMdd format
     * @param titleFilter Filter for meeting title
     * @param descFilter Filter for action item description
     * @param assigneeFilter Filter for assigned participant
     * @param statusFilter Filter for action item status
     * @param dateFormat The date format to use (0=as stored, 1=MM-dd-yyyy, 2=dd-MM-yyyy)
     * @param sortField The field to sort results by
     * @param commentsFilter Filter for action item comments
     * @return A Cursor containing the filtered action items, or null if dateFormat is invalid
     */
    public final Cursor searchActions(String fromDate, String toDate, String titleFilter, 
                               String descFilter, String assigneeFilter, String statusFilter, 
                               String dateFormat, String sortField, String commentsFilter)
    {
        // fromDate and toDate are compared as text against checkdate, the due date rendered as
        // yyyyMMdd. The eight digits run from year down to day with fixed width, so text order
        // equals date order. Both bounds are inclusive, and a row whose duedt cannot be parsed has
        // a NULL checkdate and never matches.
        Cursor cursor;
        
        // Select the appropriate query based on the date format
        switch(Integer.valueOf(dateFormat))
        {
            // Under the LEFT JOIN, an item with a NULL part_id has a NULL b.name. NULL LIKE '%%'
            // is NULL, not true, so the plain query drops that item. Only the exact string "%%"
            // selects the variant with "or b.name is NULL"; "%" still excludes unassigned items. A
            // null assigneeFilter throws NullPointerException here before any query runs.
            case 0:
                // When the assignee filter matches everything, also include unassigned items
                if(!assigneeFilter.equals("%%"))
                    cursor = db.rawQuery(searchActionsQuery + sortField, 
                                        new String[] { String.valueOf(fromDate),
                                                      String.valueOf(toDate),
                                                      String.valueOf(titleFilter),
                                                      String.valueOf(descFilter),
                                                      String.valueOf(assigneeFilter),
                                                      String.valueOf(statusFilter),
                                                      String.valueOf(commentsFilter) });
                else
                    cursor = db.rawQuery(searchUnassignedActionsQuery + sortField, 
                                        new String[] { String.valueOf(fromDate),
                                                      String.valueOf(toDate),
                                                      String.valueOf(titleFilter),
                                                      String.valueOf(descFilter),
                                                      String.valueOf(assigneeFilter),
                                                      String.valueOf(statusFilter),
                                                      String.valueOf(commentsFilter) });
                break;
            // duedt is shown as MM-DD-YYYY here, but diff and checkdate still come from the stored
            // value, so filtering and sorting do not depend on the display format. sortField is
            // appended after ORDER BY as SQL text, not bound. It must name a column or expression
            // of this select list, such as "diff asc". An empty value leaves the statement ending
            // in ORDER BY, and it fails to compile.
            case 1:
                // When the assignee filter matches everything, also include unassigned items
                if(!assigneeFilter.equals("%%"))
                    cursor = db.rawQuery(searchActionsMdyQuery + sortField, 
                                        new String[] { String.valueOf(fromDate),
                                                      String.valueOf(toDate),
                                                      String.valueOf(titleFilter),
                                                      String.valueOf(descFilter),
                                                      String.valueOf(assigneeFilter),
                                                      String.valueOf(statusFilter),
                                                      String.valueOf(commentsFilter) });
                else
                    cursor = db.rawQuery(searchUnassignedActionsMdyQuery + sortField, 
                                        new String[] { String.valueOf(fromDate),
                                                      String.valueOf(toDate),
                                                      String.valueOf(titleFilter),
                                                      String.valueOf(descFilter),
                                                      String.valueOf(assigneeFilter),
                                                      String.valueOf(statusFilter),
                                                      String.valueOf(commentsFilter) });
                break;
            // All six search queries bind seven arguments in one fixed order: fromDate, toDate,
            // title, description, assignee, status, comments. Adding a filter means changing every
            // query and every argument array together. String.valueOf turns a null filter into the
            // text "null", which is then used as a LIKE pattern rather than as SQL NULL.
            case 2:
                // When the assignee filter matches everything, also include unassigned items
                if(!assigneeFilter.equals("%%"))
                    cursor = db.rawQuery(searchActionsDmyQuery + sortField, 
                                        new String[] { String.valueOf(fromDate),
                                                      String.valueOf(toDate),
                                                      String.valueOf(titleFilter),
                                                      String.valueOf(descFilter),
                                                      String.valueOf(assigneeFilter),
                                                      String.valueOf(statusFilter),
                                                      String.valueOf(commentsFilter) });
                else
                    cursor = db.rawQuery(searchUnassignedActionsDmyQuery + sortField, 
                                        new String[] { String.valueOf(fromDate),
                                                      String.valueOf(toDate),
                                                      String.valueOf(titleFilter),
                                                      String.valueOf(descFilter),
                                                      String.valueOf(assigneeFilter),
                                                      String.valueOf(statusFilter),
                                                      String.valueOf(commentsFilter) });
                break;
            default:
                cursor = null;
                break;                 
        }
        return cursor;
    }   
    
    /**
     * Reassigns action items from one set of agenda items to another.
     * 
     * @param oldAgendaIds List of agenda IDs to be replaced
     * @param newAgendaIds List of new agenda IDs to assign to the action items
     */
    public final void reassignAgendaItems(ArrayList oldAgendaIds, ArrayList newAgendaIds)
    {
        // Build a mapping of action IDs to new agenda IDs
        ArrayList actionIds = new ArrayList();
        ArrayList targetAgendaIds = new ArrayList();
        
        // The lists are paired by index: items on oldAgendaIds[i] move to newAgendaIds[i].
        // newAgendaIds must be at least as long, and elements must be Long, or the get calls and
        // casts throw.
        for (int i=0; i < oldAgendaIds.size(); i++)
        {
            // A null element is concatenated as "agnd_id=null", which SQL never evaluates as true,
            // so it matches nothing.
            Long agendaId = (Long) oldAgendaIds.get(i);
            
            // Find all action items associated with this agenda ID
            Cursor actionCursor = db.query("mtg_actn", 
                                          new String[] { "actn_id" }, 
                                          "agnd_id=" + agendaId, 
                                          null, null, null, null, null);
            // Every match is collected before any update, so each item moves according to the
            // agenda it had at the start. With old [5, 7] and new [7, 9], items on 5 end on 7 and
            // items originally on 7 end on 9. Updating inside this loop would carry the items from
            // 5 on to 9 as well.
            while (actionCursor.moveToNext()) 
            {
                actionIds.add(actionCursor.getLong(0));
                // If oldAgendaIds lists an ID twice, its items are queued twice and the later
                // pairing wins, because the updates run in list order.
                targetAgendaIds.add((Long) newAgendaIds.get(i));
            }
            actionCursor.close();
        }
        
        // Update each action item with its new agenda ID
        for (int i=0; i < actionIds.size(); i++)
        {
            ContentValues updateValues = new ContentValues();
            // A null target is written as NULL, which unlinks the item from any agenda.
            updateValues.put("agnd_id", (Long) targetAgendaIds.get(i));
            // Each row is updated separately and the affected count is ignored, so an item removed
            // after the query is skipped without error.
            db.update("mtg_actn", updateValues, 
                                "actn_id=" + actionIds.get(i), null);
        }
    }

    //---------------------------------------------------------------------
    // ACTION ITEM DELETION OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * Deletes an action item from the database.
     * 
     * @param actionId The ID of the action item to delete
     * @return true if the action item was successfully deleted, false otherwise
     */
    public final boolean deleteAction(long actionId) 
    {
        // True when at least one row was removed; an unknown ID returns false.
        return db.delete("mtg_actn", "actn_id=" + actionId, null) > 0;
    }
    
    //---------------------------------------------------------------------
    // ACTION ITEM UPDATE OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * Moves an action item to a different meeting.
     * 
     * @param actionId The ID of the action item to move
     * @param newMeetingId The ID of the destination meeting
     * @return true if the action item was successfully moved, false otherwise
     */
    public final boolean moveActionToMeeting(long actionId, long newMeetingId) 
    {
        ContentValues updateValues = new ContentValues();
        // Only itr_id changes. agnd_id is kept, so the item can still reference an agenda item of
        // its previous meeting.
        updateValues.put("itr_id", newMeetingId);
        
        return db.update("mtg_actn", updateValues, 
                                               "actn_id=" + actionId, null) > 0;
    }

    /**
     * Updates an existing action item with new values.
     * 
     * @param actionId The ID of the action item to update
     * @param meetingId The ID of the meeting this action item belongs to
     * @param participantId The ID of the participant assigned to this action item
     * @param description The updated description of the action item
     * @param date The updated due date of the action item
     * @param status The updated status of the action item
     * @param agendaId The ID of the agenda item associated with this action item
     * @param comments Additional comments about the action item
     * @return true if the action item was successfully updated, false otherwise
     */
    public final boolean updateAction(long actionId, long meetingId, long participantId, 
                                     String description, String date, String status, long agendaId, 
                                     String comments) 
    {
        ContentValues updateValues = new ContentValues();
        // Every column is rewritten, so callers must pass current values for fields they do not
        // mean to change. A null string argument is written as NULL.
        updateValues.put("itr_id", meetingId);
        
        // Handle optional participant ID (can be null)
        if(participantId != 0)
        {
            updateValues.put("part_id", participantId);
        }
        else
        {
            // Zero is stored as NULL, as in insertAction, so clearing the assignee makes the item
            // unassigned for searches.
            updateValues.putNull("part_id");
        }
        
        updateValues.put("desc", description);
        updateValues.put("duedt", date);
        updateValues.put("status", status);
        
        // Handle optional agenda ID (can be null)
        if(agendaId != 0)
        {
            updateValues.put("agnd_id", agendaId);
        }
        else
        {
            updateValues.putNull("agnd_id");
        }
        
        updateValues.put("comments", comments);
        
        return db.update("mtg_actn", updateValues, 
                                               "actn_id=" + actionId, null) > 0;
    }

    //---------------------------------------------------------------------
    // ACTION ITEM QUERY OPERATIONS
    //---------------------------------------------------------------------
    
    /**
     * Retrieves summary information for action items in a meeting with a specific status.
     * Only retrieves the description, assignee name, and due date.
     * 
     * @param meetingId The ID of the meeting
     * @param status The status of the action items to retrieve
     * @return A 2D array where each element contains [description, assignee name, due date], 
     *         or null if no action items are found
     */
    public final String[][] getActionSummaries(long meetingId, String status)
    {
        // Stays null when nothing matches, so callers get null, not an empty array. status is
        // matched with =, so unlike the search it takes no wildcards.
        String[][] actionSummaries = null;
        
        // Execute the query
        Cursor cursor = db.rawQuery(actionSummaryQuery, 
                                   new String[] { String.valueOf(meetingId), status });
        
        // If action items were found, process them
        if(cursor.getCount() > 0)
        {
            actionSummaries = new String[cursor.getCount()][3];
            
            // Iterate through each action item
            for(int i=0; i<cursor.getCount(); i++)
            {
                // The cursor starts before the first row, so the first moveToNext lands on row 0,
                // and the loop advances exactly getCount() times.
                cursor.moveToNext();
                
                // Extract and store each field
                actionSummaries[i][0] = cursor.getString(0); // Description
                
                // Handle possible null assignee name
                if(cursor.getString(1) != null)
                    actionSummaries[i][1] = cursor.getString(1); // Assignee name
                else
                    actionSummaries[i][1] = ""; // Empty string for null values
                
                // The due date is returned in its stored form. Description and due date pass
                // through as null when NULL; only the name is replaced by an empty string.
                actionSummaries[i][2] = cursor.getString(2); // Due date
            }
        }
        
        cursor.close();
        
        return actionSummaries;
    }
    
    /**
     * Counts the number of action items in a specific meeting.
     * 
     * @param meetingId The ID of the meeting to count action items for
     * @return The number of action items in the specified meeting
     */
    public final int countActions(long meetingId)
    {
        // COUNT(*) always returns exactly one row, so moveToFirst succeeds and a meeting with no
        // items gives 0.
        Cursor cursor = db.rawQuery(countActionsQuery, new String[] { String.valueOf(meetingId) });
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        
        return count;
    }
    
    /**
     * Updates the agenda ID associated with an action item.
     * This allows an action item to be linked to or unlinked from an agenda item.
     * 
     * @param actionId The ID of the action item to update
     * @param agendaId The ID of the agenda item to associate with the action item
     * @return true if the action item was successfully updated, false otherwise
     */
    public final boolean setActionAgenda(long actionId, long agendaId)
    {
        ContentValues updateValues = new ContentValues();
        
        // Handle optional agenda ID (can be null)
        if(agendaId != 0)
        {
            updateValues.put("agnd_id", agendaId);
        }
        else
        {
            updateValues.putNull("agnd_id");
        }
        
        return db.update("mtg_actn", updateValues, 
                                           "actn_id=" + actionId, null) > 0;
    }

    /**
     * Retrieves detailed information about a specific action item.
     * Includes year, month, and day components of the due date separately.
     * 
     * @param actionId The ID of the action item to retrieve
     * @return A Cursor containing the detailed information about the action item
     */
    public final Cursor getActionDetail(long actionId) 
    {
        // The cursor is returned unpositioned. year, month and day are zero-padded text with a
        // 1-based month, e.g. "03" for the third month, and all three are NULL if duedt cannot be
        // parsed.
        return db.rawQuery(actionDetailQuery, new String[] { String.valueOf(actionId) });
    }

    /**
     * Retrieves complete information about a specific action item.
     * 
     * @param actionId The ID of the action item to retrieve
     * @return A Cursor containing the complete information about the action item, 
     *         or an empty cursor if the action item is not found
     */
    public final Cursor getAction(long actionId) 
    {
        // Raw stored columns with no join: duedt is unformatted, and part_id and agnd_id are NULL
        // when unset rather than 0.
        Cursor cursor = db.query(true, "mtg_actn", 
                               new String[] {"actn_id", "itr_id", 
                                             "part_id", "desc", 
                                             "duedt", "status", 
                                             "agnd_id", "comments"}, 
                               "actn_id=" + actionId, null,
                               null, null, null, null);
        
        // Move to the first row if the cursor is not null
        if (cursor != null) 
        {
            // For an unknown ID the cursor is empty and moveToFirst returns false, so callers
            // should check before reading columns.
            cursor.moveToFirst();
        }
        return cursor; 
    }

}
