/*
 * Keeps one writable SQLite connection, opened through MeetingDbHelper, and lets a subclass
 * replace the database file with an imported one. open must run before db is used, and it turns on
 * foreign key checks for that connection. importDatabase first copies the current file aside. It
 * then closes the helper, hands the copy to MeetingDbTransfer, and reopens the database whether or
 * not the transfer succeeded.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public abstract class BaseDatabase {
    protected final Context context;
    protected MeetingDbHelper helper;
    protected SQLiteDatabase db;

    public BaseDatabase(Context ctx) {
        context = ctx;
    }

    public final BaseDatabase open() {
        helper = new MeetingDbHelper(context);
        db = helper.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys=ON;");
        return this;
    }

    public final boolean importDatabase(String dbInputPath) {
        String newDbPath = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/" + "data";
        File importFile = new File(dbInputPath);
        File dbFile = new File(newDbPath);
        File bkDb = new File(dbFile.getAbsolutePath() + "_tempbkp");
        try {
            // The current file is copied aside before it is replaced. If that copy fails, nothing
            // is imported, as a failed import could not be rolled back.
            bkDb.createNewFile();
            MeetingDbTransfer.copyFile(dbFile, bkDb);
        } catch (IOException e) {
            Log.e("Import Meeting DB", "IO Error", e);
            return false;
        }
        // The helper is closed before the file is overwritten. Each branch below reopens it, so
        // every return from here on leaves db open.
        close();
        if (importFile.exists()) {
            boolean overwrite = false;
            Boolean transferred = MeetingDbTransfer.transferDatabase(importFile, dbFile, 2);
            open();
            if (!transferred) {
                Log.i("Import Meeting DB", "File being imported is invalid");
            }
            if (transferred) {
                overwrite = true;
            }
            return overwrite;
        }
        open();
        Log.i("Import Meeting DB", "File being imported does not exist");
        return false;
    }

    /**
     * Only the helper is closed; db keeps pointing at the closed connection until open runs again.
     */
    public final void close() {
        if (helper != null) {
            helper.close();
        }
    }
}
