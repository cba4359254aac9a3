/*
 * Exports an encrypted copy of the database and a serialized copy of the app settings to two files
 * in the background. It then starts an activity in another package by explicit component, passing
 * both file paths and asking for a result. If the database step fails, the settings file is not
 * written and the error is shown in a toast and an error dialog. The context must be an Activity,
 * because onPostExecute casts it to start the activity for a result.
 */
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

import javax.crypto.Cipher;

public final class ProExportTask extends AsyncTask
{

    private Context context;
    private String dbFilePath;
    private String settingsFilePath;
    /**
     * This is the request code the calling activity's onActivityResult receives when the started
     * activity returns.
     */
    private int requestCode;

    public ProExportTask(Context context)
    {
        dbFilePath = "";
        settingsFilePath = "";
        this.context = context;
        requestCode = 12;
    }

    private Exception exportDatabaseAndSettings()
    {
        File dbFile = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/data");
        dbFilePath = UiUtil.getExportFilePath(context, "MtgMinDB_", ".db", "");
        File exportDbFile = new File(dbFilePath);
        Exception error;
        try
        {
            exportDbFile.createNewFile();
            // Cipher.ENCRYPT_MODE is passed as the transfer's mode; a failure here returns before
            // any settings file is made.
            MeetingDbTransfer.transferDatabase(dbFile, exportDbFile, Cipher.ENCRYPT_MODE);
        }
        catch(IOException e)
        {
            error = e;
            Log.e("Export Meeting DB", "IO Error", error);
            return error;
        }
        AppSettings appsettings = new AppSettings(context);
        settingsFilePath = UiUtil.getExportFilePath(context, "MtgMinConfig_", ".mtgconfig", "");
        File settingsFile = new File(settingsFilePath);
        try
        {
            // The object from getSettings is written with Java serialization, so it must be
            // Serializable; FileOutputStream creates or overwrites the file.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(settingsFile));
            try
            {
                out.writeObject(appsettings.getSettings());
                out.flush();
            }
            finally
            {
                // Closed in finally so the stream is released even when writeObject fails.
                out.close();
            }
            error = null;
        }
        catch(IOException e)
        {
            error = e;
            Log.e("Export Meeting DB", "IO Error", error);
        }
        return error;
    }

    protected final Object doInBackground(Object params[])
    {
        return exportDatabaseAndSettings();
    }

    protected final void onPostExecute(Object result)
    {
        Exception exception = (Exception)result;
        if(exception == null)
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.dalralia.minutespro", "com.dalralia.minutespro.MeetingMinutesActivity"));
            intent.putExtra("function", "export_data_to_pro");
            intent.putExtra("dbFile", dbFilePath);
            intent.putExtra("settingsFile", settingsFilePath);
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else
        {
            Toast.makeText(context, "Database/Settings Export failed...", Toast.LENGTH_SHORT).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(exception), false);
        }
    }

    /**
     * No progress dialog is shown for this task.
     */
    protected final void onPreExecute()
    {
    }
}
