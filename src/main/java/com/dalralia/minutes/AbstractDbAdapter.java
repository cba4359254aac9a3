package com.dalralia.minutes;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Base database adapter for the meeting minutes data. Creates and upgrades the
 * schema, opens and closes the database and can replace it with an imported file.
 */
public abstract class AbstractDbAdapter {
    protected static final String TAG = "MtgMinDbAdapter";
    protected DatabaseHelper mDbHelper;
    protected SQLiteDatabase mDb;
    
    /**
     * Database creation sql statement
     */
    protected static final String TABLE_CREATE_MEETING_MASTER =  "create table mtg_mstr (mtg_id integer primary key autoincrement, title text not null);";
    protected static final String TABLE_CREATE_MEETING_ITERATION = 
    		"create table mtg_itrn (itr_id integer primary key autoincrement, subtitle text, " +
    				"location text, date_time text, mtg_id integer not null, category text, FOREIGN KEY(mtg_id) REFERENCES mtg_mstr(mtg_id) ON DELETE CASCADE);";
    protected static final String TABLE_CREATE_PARTICIPANT_MASTER = 
    		"create table part_mstr (part_id integer primary key autoincrement, name text not null, emailid text, desg text, org text, dept text);";
    protected static final String TABLE_CREATE_MEETING_PARTICIPANTS =
    		"create table mtg_part (mtgpart_id integer primary key autoincrement, " +
    				"type text not null, part_id integer not null REFERENCES part_mstr(part_id), itr_id integer not null, " +
    						"FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);";
    protected static final String TABLE_CREATE_DISCUSSION =
    		"create table mtg_disc (disc_id integer primary key autoincrement, desc text not null, " +
  		 						      "itr_id integer not null, agnd_id integer REFERENCES mtg_agnd(agnd_id), FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);";
    protected static final String TABLE_CREATE_AGENDA =
    		"create table mtg_agnd (agnd_id integer primary key autoincrement, desc text not null, " +
  		 						      "itr_id integer not null, FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);";
    protected static final String TABLE_CREATE_ACTION =
    		"create table mtg_actn (actn_id integer primary key autoincrement, desc text not null, " +
			 "part_id integer REFERENCES part_mstr(part_id), duedt text, status text, comments text, " +
			 "itr_id integer not null, agnd_id integer REFERENCES mtg_agnd(agnd_id), FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);";

    
    public static final String DATABASE_NAME = "data";
    public static final int DATABASE_VERSION = 5;

    
    protected final Context mCtx;
    
    protected static class DatabaseHelper extends SQLiteOpenHelper {
    	
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	
        	// Referenced tables are created before the tables that point at them: mtg_mstr before
        	// mtg_itrn, part_mstr before mtg_part, and mtg_agnd before mtg_disc and mtg_actn.
        	db.execSQL(TABLE_CREATE_MEETING_MASTER);                
        	db.execSQL(TABLE_CREATE_MEETING_ITERATION);  
        	db.execSQL(TABLE_CREATE_PARTICIPANT_MASTER);
        	db.execSQL(TABLE_CREATE_MEETING_PARTICIPANTS);
        	db.execSQL(TABLE_CREATE_AGENDA);
        	db.execSQL(TABLE_CREATE_DISCUSSION);
        	db.execSQL(TABLE_CREATE_ACTION);
        	db.execSQL("PRAGMA foreign_keys=ON;");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading database from version " 
            		+ oldVersion + " to " + newVersion);   
            // Only upgrades from 2, 3 or 4 straight to 5 change the schema, and any other version
            // pair leaves the tables untouched. Each branch adds just the columns that version
            // lacks. Raising DATABASE_VERSION means these newVersion == 5 tests no longer match.
            if (oldVersion == 2 && newVersion == 5) {
        		db.execSQL("ALTER TABLE mtg_itrn ADD COLUMN category text DEFAULT ''");
        		// SQLite only accepts ADD COLUMN with a REFERENCES clause when the new column's
        		// default is NULL.
        		db.execSQL("ALTER TABLE mtg_disc ADD COLUMN agnd_id integer REFERENCES mtg_agnd(agnd_id) DEFAULT NULL");
        		db.execSQL("ALTER TABLE mtg_actn ADD COLUMN agnd_id integer REFERENCES mtg_agnd(agnd_id) DEFAULT NULL");
        		db.execSQL("ALTER TABLE mtg_actn ADD COLUMN comments text DEFAULT ''");
        	}
            if (oldVersion == 3 && newVersion == 5) {
        		db.execSQL("ALTER TABLE mtg_itrn ADD COLUMN category text DEFAULT ''");
        		db.execSQL("ALTER TABLE mtg_actn ADD COLUMN comments text DEFAULT ''");
        	}
            if (oldVersion == 4 && newVersion == 5) {
        		db.execSQL("ALTER TABLE mtg_actn ADD COLUMN comments text DEFAULT ''");
        	}
        }
    }
       
  		
	public AbstractDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the meetings database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an 
     *         initialization call)
     * @throws SQLException if the database could be neither opened or created
     */
    public AbstractDbAdapter open() throws SQLException {
    	// A new helper is built on every open, so open must come after close when reopening.
    	mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        // SQLite foreign key enforcement is off by default and applies per connection. Without
        // this, ON DELETE CASCADE never fires on this connection.
        mDb.execSQL("PRAGMA foreign_keys=ON;");
        return this;
    }
    public boolean importDatabase(String dbPath) {
        String currentDBPath = Environment.getDataDirectory() + "/data/" + mCtx.getPackageName() + "/databases/" + DATABASE_NAME;
        // The file to import
        File importFile = new File(dbPath);
        // The live database file, backed up before it is replaced
        File inactiveFile = new File(currentDBPath);

        // The live file is backed up while still in place, before the connection closes and the
        // file is overwritten. Without that backup a failed import could not be rolled back.
        if (!FileUtils.tempBackup(inactiveFile))
        	return false;
        
        // No connection may hold the file while it is replaced.
        close();
        if(importFile.exists()){
        	Boolean copied = FileUtils.copyFile(importFile, inactiveFile, 2);
        	// Reopens even when the copy fails, so callers keep a working connection.
        	open();
        	if(!copied)
        		Log.i("Import Meeting DB", "File being imported is invalid");
	        return copied;
	    }else{
	    	open();
	    	Log.i("Import Meeting DB", "File being imported does not exist");
	    	return false;
	    }
    }

    public void close() {
        // Guards close() called before any open(), which importDatabase can do.
        if (mDbHelper != null) {
        	mDbHelper.close();    
        }
    }
}
