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

    public BaseDatabase(Context ctx2) {
        context = ctx2;
    }

    public final BaseDatabase open() {
        helper = new MeetingDbHelper(context);
        db = helper.getWritableDatabase();
        // SQLite enforces foreign keys only when asked, and only per connection, so this runs on
        // every open.
        db.execSQL("PRAGMA foreign_keys=ON;");
        return this;
    }

    public final boolean importDatabase(String dbInputPath) {
        String newDbPath = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/" + "data";
        File f1 = new File(dbInputPath);
        File f2 = new File(newDbPath);
        File bkDb = new File(f2.getAbsolutePath() + "_tempbkp");
        try {
            // The current file is copied aside before it is replaced. A failed copy is only
            // logged, and the import continues.
            bkDb.createNewFile();
            MeetingDbTransfer.copyFile(f2, bkDb);
        } catch (IOException e) {
            Log.e("Import Meeting DB", "IO Error", e);
        }
        // The connection is closed so the file is not held open while it is overwritten. It is
        // reopened whatever the transfer result.
        close();
        if (f1.exists()) {
            boolean overwrite = false;
            Boolean flag = MeetingDbTransfer.transferDatabase(f1, f2, 2);
            open();
            if (!flag) {
                Log.i("Import Meeting DB", "File being imported is invalid");
            }
            if (flag) {
                overwrite = true;
            }
            // This is true only when the transfer reports success.
            return overwrite;
        }
        open();
        Log.i("Import Meeting DB", "File being imported does not exist");
        return false;
    }

    public final void close() {
        if (helper != null) {
            helper.close();
        }
    }
}
