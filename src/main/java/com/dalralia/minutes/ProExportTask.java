package com.dalralia.minutes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Copies the database and the settings to export files, then starts the pro app's activity with
 * both paths for import.
 */
public final class ProExportTask extends AsyncTask
{

    private Context context;
    private String dbFilePath;
    private String settingsFilePath;
    private int requestCode;

    public ProExportTask(Context context1)
    {
        dbFilePath = "";
        settingsFilePath = "";
        context = context1;
        // The caller's onActivityResult receives the pro app's reply under this request code.
        requestCode = 12;
    }

    private Exception exportDatabaseAndSettings()
    {
        // The source is this app's database file named "data" under the data directory.
        File file = new File((new StringBuilder(String.valueOf(Environment.getDataDirectory()))).append("/data/").append(context.getPackageName()).append("/databases/data").toString());
        dbFilePath = UiUtil.getExportFilePath(context, "MtgMinDB_", ".db", "");
        File file1 = new File(dbFilePath);
        Exception exception1;
        try
        {
            file1.createNewFile();
            // If copying the database fails, the settings file is never written and that error is
            // returned.
            MeetingDbTransfer.transferDatabase(file, file1, 1);
        }
        catch(IOException ioexception)
        {
            exception1 = ioexception;
            Log.e("Export Meeting DB", "IO Error", exception1);
            return exception1;
        }
        AppSettings appsettings = new AppSettings(context);
        settingsFilePath = UiUtil.getExportFilePath(context, "MtgMinConfig_", ".mtgconfig", "");
        File file2 = new File(settingsFilePath);
        try
        {
            // Settings are stored with Java serialization, so the reader needs compatible classes
            // to load them.
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(new FileOutputStream(file2));
            try
            {
                objectoutputstream.writeObject(appsettings.getSettings());
                objectoutputstream.flush();
            }
            finally
            {
                objectoutputstream.close();
            }
            exception1 = null;
        }
        catch(IOException ioexception1)
        {
            exception1 = ioexception1;
            Log.e("Export Meeting DB", "IO Error", exception1);
        }
        return exception1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return exportDatabaseAndSettings();
    }

    protected final void onPostExecute(Object obj)
    {
        Exception exception = (Exception)obj;
        if(exception == null)
        {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.dalralia.minutespro", "com.dalralia.minutespro.MeetingMinutesActivity"));
            intent.putExtra("function", "export_data_to_pro");
            intent.putExtra("dbFile", dbFilePath);
            intent.putExtra("settingsFile", settingsFilePath);
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else
        {
            Toast.makeText(context, "Database/Settings Export failed...", 0).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(exception), false);
        }
    }

    protected final void onPreExecute()
    {
    }
}
