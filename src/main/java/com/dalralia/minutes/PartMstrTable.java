package com.dalralia.minutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Stores participant details in part_mstr. Meeting instances refer to these rows through
 * mtg_part.part_id.
 */
public final class PartMstrTable extends BaseDatabase {
    
    // Search query over participants; the sort column is appended after ORDER BY
    private final String searchQuery = "SELECT a.part_id as _id, a.name, "
            + "a.emailid, a.desg, a.org, a.dept "
            + "FROM part_mstr a WHERE a.name like ? and a.emailid like ? and a.desg like ? "
            + "and a.org like ? and a.dept like ? ORDER BY ";

    public PartMstrTable(Context context) {
        super(context);
    }

    /**
     * Create a new Participant using the details provided. If the participant
     * is successfully created return the new rowId for that participant, otherwise
     * return a -1 to indicate failure.
     *
     * @param name participants name
     * @param email participants email
     * @param desg participants designation
     * @param org participants organization
     * @param dept participants department
     * @return rowId or -1 if failed
     */
    public final long insertPart(String name, String email, String desg,
            String org, String dept) {
        // Null fields become empty strings, so a like '%' filter in searchParts still matches
        // them.
        name = name==null? "":name;
        email = email==null? "":email;
        desg = desg==null? "":desg;
        org = org==null? "":org;
        dept = dept==null? "":dept;
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", name);
        initialValues.put("emailid", email);
        initialValues.put("desg", desg);
        initialValues.put("org", org);
        initialValues.put("dept", dept);
        return db.insert("part_mstr", null, initialValues);
    }

    /**
     * Search participants database for given search strings and return
     * the sorted cursor
     * 
     * @param name Name to search participants for
     * @param email Email to search participants for
     * @param desg Designation to search participants for
     * @param org Organization to search participants for
     * @param dept Department to search participants for
     * @param sortClause One of the sort column options
     * @return Cursor with sorted query matching criteria
     */
    public final Cursor searchParts(String name, String email,
            String desg, String org, String dept, String sortClause) {
        // Only the five filters are bound. sortClause is appended as raw SQL after ORDER BY and must name
        // a sort column such as name. A null filter becomes the text "null" through
        // String.valueOf.
        return db.rawQuery(searchQuery + sortClause, new String[] {
            String.valueOf(name),
            String.valueOf(email),
            String.valueOf(desg),
            String.valueOf(org),
            String.valueOf(dept)
        });
    }

    /**
     * Delete the participant with the given rowId
     *
     * @param rowId id of participant to delete
     * @return true if deleted, false otherwise
     */
    public final boolean deletePart(long rowId) {
        // Deleting the participant leaves any mtg_part rows that refer to it. The inner joins in
        // MtgPartTable then no longer return those rows.
        return db.delete("part_mstr", "part_id=" + rowId, null) > 0;
    }
    
    /**
     * Update the participant using the details provided. The participant to be
     * updated is specified using the rowId, and it is altered to use the name,
     * email, desg, org and dept passed in
     *
     * @param rowId id of participant to update
     * @param name participants name
     * @param email participants email
     * @param desg participants designation
     * @param org participants organization
     * @param dept participants department
     * @return true if the participant was successfully updated, false otherwise
     */
    public final boolean updatePart(long rowId, String name, String email,
            String desg, String org, String dept ) {
        name = name==null? "":name;
        email = email==null? "":email;
        desg = desg==null? "":desg;
        org = org==null? "":org;
        dept = dept==null? "":dept;
        ContentValues args = new ContentValues();
        args.put("name", name);
        args.put("emailid", email);
        args.put("desg", desg);
        args.put("org", org);
        args.put("dept", dept);
        return db.update("part_mstr", args, "part_id=" + rowId, null) > 0;
    }
    
    
    /**
     * Get the participant's id based on the given email
     * id for that participant, otherwise return a 0 to indicate failure
     *
     * @param email email Id of participant
     * @return rowId or 0 for none
     */
    public final long getPartIdByEmail(String email) {
        long value = 0;
        // Doubling each single quote and wrapping the value keeps the email as one SQL string
        // literal. For example, a'b becomes 'a''b'. A null email throws NullPointerException here.
        email = "'" + email.replace("'", "''") + "'";
        Cursor cursor = db.query(true, "part_mstr", new String[] {
        		"part_id",
                }, "emailid=" 
                + email, null, null, null, null, null);
        // Returns 0 when no participant has this email. If several do, the first row returned is
        // used.
        if (cursor.moveToFirst()) {
            value = cursor.getLong(0);
        }
        cursor.close();
        return value;
    }

    /**
     * Return a Cursor pointing to the participant which matches the given id
     *
     * @param rowId id of participant to retrieve
     * @return Cursor pointing to the participant
     */
    public final Cursor getPart(long rowId) {
        Cursor cursor = db.query(true, "part_mstr", new String[] {
                "part_id",
                "name",
                "emailid",
                "desg",
                "org",
                "dept",
                }, "part_id=" + rowId, null, null, null, null, null);
        // The cursor is positioned on the first row. If the id does not exist, the cursor is empty
        // and reading from it fails, so callers should check getCount.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;

    }

    /**
     * Get complete list of participants from the participants table
     *
     * @return ArrayList of all participants
     */
    public final ArrayList getAllParts() {
        // The list holds ContactEntry objects, one per part_mstr row, in the order the query
        // returns them.
        final ArrayList contacts = new ArrayList();
        final Cursor cs = db.query("part_mstr", new String[] {
                "part_id",
                "name",
                "emailid", 
                "desg", 
                "org", 
                "dept"
                }, null, null, null, null, null);
        // A new cursor starts before the first row, so moveToNext visits every row. An empty table
        // returns an empty list, never null.
        if (cs.getCount() > 0) {
            while (cs.moveToNext()) {
                contacts.add(new ContactEntry(cs.getLong(0), 
                                              cs.getString(1),
                                              cs.getString(2),
                                              cs.getString(3),
                                              cs.getString(4),
                                              cs.getString(5)));
            }
        }
        cs.close();
        return contacts;
    }
}
