package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Stores meeting instances in mtg_itrn. Each instance belongs to one mtg_mstr meeting through
 * mtg_id, and every read here joins the two tables on that key.
 */
public final class MtgItrnTable extends BaseDatabase {
    
    // Single query used by search for various listview sort columns and order
    private final String listQuery ="SELECT b.itr_id as _id, a.title, b.subtitle, b.location, b.date_time, " +
    "(strftime('%s', b.date_time)) as diff, " +
    "(strftime('%Y%m%d', b.date_time)) as checkdate, " +
    "b.category FROM mtg_mstr a INNER JOIN mtg_itrn b ON a.mtg_id=b.mtg_id " +
    " where checkdate >= ? and checkdate <= ? and a.title like ? and b.location like ? " +
    "and b.category like ? ORDER BY ";
    
    /**
     * Same as listQuery except that date_time is reformatted for display as month-day-year. diff
     * and checkdate still come from the stored value, so sorting and date filtering do not depend
     * on the display format. checkdate is eight digits in year-month-day order, so mindate and
     * maxdate must use the same form for text comparison to follow date order. The string ends
     * with ORDER BY, and search appends the sort column.
     */
    private final String listQueryUsDate ="SELECT b.itr_id as _id, a.title, b.subtitle, b.location, " +
    "(strftime('%m-%d-%Y %H:%M', b.date_time)) as date_time, " +
    "(strftime('%s', b.date_time)) as diff, " +
    "(strftime('%Y%m%d', b.date_time)) as checkdate, " +
    "b.category FROM mtg_mstr a INNER JOIN mtg_itrn b ON a.mtg_id=b.mtg_id " +
    " where checkdate >= ? and checkdate <= ? and a.title like ? and b.location like ? " +
    "and b.category like ? ORDER BY ";
    
    /**
     * Like listQueryUsDate, but the display format is day-month-year.
     */
    private final String listQueryEuDate ="SELECT b.itr_id as _id, a.title, b.subtitle, b.location, " +
    "(strftime('%d-%m-%Y %H:%M', b.date_time)) as date_time, " +
    "(strftime('%s', b.date_time)) as diff, " +
    "(strftime('%Y%m%d', b.date_time)) as checkdate, " +
    "b.category FROM mtg_mstr a INNER JOIN mtg_itrn b ON a.mtg_id=b.mtg_id " +
    " where checkdate >= ? and checkdate <= ? and a.title like ? " +
    "and b.location like ? and b.category like ? ORDER BY ";
    
    // Single query used by various editors for meetings 
    private final String itemQuery = "SELECT b.itr_id as _id, a.title, "
        + "b.subtitle, b.location, "
        + "(strftime('%Y', b.date_time)) as year, "
        + "(strftime('%m', b.date_time)) as month, "
        + "(strftime('%d', b.date_time)) as day, "
        + "(strftime('%H', b.date_time)) as hour, "
        + "(strftime('%M', b.date_time)) as minute, b.date_time, "
        + "b.category FROM mtg_mstr a INNER JOIN mtg_itrn b ON a.mtg_id=b.mtg_id WHERE b.itr_id=?";

    // Distinct locations and categories used by the meetings
    private final String distinctLocationsQuery = "SELECT distinct(location) FROM mtg_itrn ORDER BY location";
    /**
     * Empty strings stored for null locations and categories show up here as one distinct empty
     * entry.
     */
    private final String distinctCategoriesQuery = "SELECT distinct(category) FROM mtg_itrn ORDER BY category";

    public MtgItrnTable(Context context) {
        super(context);
    }

    /**
     * Adds a instance of meeting with subtitle, date and time, location and category for an existing meeting.
     *
     * @param mtgid The row id of the meeting
     * @param stitle The subtitle for the instance
     * @param location The location of the meeting
     * @param date_time The date and time of the meeting
     * @param categ The category of the meeting
     * @return rowId or -1 if failed
     */
    public final long insertItem(long mtgid, String stitle,
            String location, String date_time, String categ) {
        // Null inputs are stored as empty strings. A like '%' filter in search matches an empty
        // string but never NULL, so instances saved with missing fields still appear in searches.
        stitle = stitle==null? "":stitle;
        location = location==null? "":location;
        date_time = date_time==null? "":date_time;
        categ = categ==null? "":categ;
        
        ContentValues initialValues = new ContentValues();
        initialValues.put("mtg_id", mtgid);
        initialValues.put("subtitle", stitle);
        initialValues.put("location", location);
        initialValues.put("date_time", date_time);
        initialValues.put("category", categ);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return db.insert("mtg_itrn", null, initialValues);
    }
    
    // Fetches details for one item or individual meeting instance
    public final Cursor findItem(long itemid){
        // The id is passed as a bound argument. Expect an empty cursor if no instance has that
        // itr_id.
        return db.rawQuery(itemQuery, new String[]{String.valueOf(itemid)});
    }
    
    // The mtg_id of the meeting that the instance itemid belongs to, or 0 if there is none.
    public final long getMeetingId(long itemid) {
        Cursor cursor = db.rawQuery("SELECT mtg_id FROM mtg_itrn WHERE itr_id=?",
                new String[]{String.valueOf(itemid)});
        long mtgId = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        cursor.close();
        return mtgId;
    }

    /** 
     * Searches the meetings for various comparison variables
     * 
     * @param mindate mindate to search items for
     * @param maxdate maxdate to search items for
     * @param mtg mtg to search items for
     * @param loc Location to search items for
     * @param dateFormat One of the date formats - (0, 1, 2) for stored date, US (mm-dd-yyyy) and European dates (dd-mm-yyyy)
     * @param sortClause One of the sort column options
     * @param categ category for meetings
     * @return Cursor with all meetings that match comparisons, or null for an unknown date format
     */
    public final Cursor search(String mindate, String maxdate, String mtg, String loc, String dateFormat, String sortClause, String categ) {
        // dateFormat must be a numeric string: 0 keeps the stored date_time, 1 gives the US format and
        // 2 the European format. Any other number returns null, which callers must handle. A
        // non-numeric value throws NumberFormatException.
        switch (Integer.valueOf(dateFormat)) {
            case 0: {
                // Only the five filters are bound. sortClause is appended as raw SQL after ORDER BY, so it
                // must be a column name or expression from the select list, such as diff, which is
                // epoch seconds and sorts chronologically. String.valueOf turns a null filter into
                // the text "null".
                return db.rawQuery(listQuery + sortClause, new String[] {
                    String.valueOf(mindate),
                    String.valueOf(maxdate),
                    String.valueOf(mtg),
                    String.valueOf(loc),
                    String.valueOf(categ)
                });
            }
            case 1: {
                return db.rawQuery(listQueryUsDate + sortClause, new String[] {
                    String.valueOf(mindate),
                    String.valueOf(maxdate),
                    String.valueOf(mtg),
                    String.valueOf(loc),
                    String.valueOf(categ)
                });
            }
            case 2: {
                return db.rawQuery(listQueryEuDate + sortClause, new String[] {
                    String.valueOf(mindate),
                    String.valueOf(maxdate),
                    String.valueOf(mtg),
                    String.valueOf(loc),
                    String.valueOf(categ)
                });
            }
            default:
                return null;
        }
    }    
        
    /**
     * Update the meeting with subtitle, date and time, location and category for an existing meeting.
     *
     * @param rowId id of meeting instance to update
     * @param mtgid The row id of the meeting
     * @param stitle The subtitle for the instance
     * @param location The location of the meeting
     * @param date_time The date and time of the meeting
     * @param categ The category of the meeting
     * @return true if the meeting instance was successfully updated, false otherwise
     */
    public final boolean updateItem(long rowId, long mtgid, String stitle,
            String location, String date_time, String categ) {
        stitle = stitle==null? "":stitle;
        location = location==null? "":location;
        date_time = date_time==null? "":date_time;
        categ = categ==null? "":categ;
        
        ContentValues args = new ContentValues();
        args.put("mtg_id", mtgid);
        args.put("subtitle", stitle);
        args.put("location", location);
        args.put("date_time", date_time);
        args.put("category", categ);
        // True when at least one row had this itr_id. mtg_id is rewritten as well, so passing a
        // different id moves the instance to another meeting.
        return db.update("mtg_itrn", args, "itr_id=" + rowId, null) > 0;
    }
    
    // Update subtitle for a meeting
    public final boolean updateSubtitle(long rowId, String stitle) {
        stitle = stitle==null? "":stitle;
        
        ContentValues args = new ContentValues();
        args.put("subtitle", stitle);
        // Changes only the subtitle and leaves the meeting link, date, location and category as
        // they are.
        return db.update("mtg_itrn", args, "itr_id=" + rowId, null) > 0;
    }
    
    /**
     * Returns a cursor over list of distinct locations from the meetings
     *
     * @return Cursor over distinct locations
     */
    public final Cursor getLocations() {
        return db.rawQuery(distinctLocationsQuery, null);
    }
    /**
     * Returns a cursor over list of distinct categories from the meetings
     *
     * @return Cursor over distinct categories
     */
    public final Cursor getCategories() {
        return db.rawQuery(distinctCategoriesQuery, null);
    }
}
