/*
 * Copies the app's database file to a new export file in the background while a progress dialog is
 * shown. On success it opens EmailActivity with the copy's path; on failure it shows a toast and
 * an error dialog with the stack trace. exportDatabase stores the path in dbFilePath, which
 * onPostExecute reads afterwards.
 */
package com.dalralia.minutes;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public final class DatabaseExportTask extends AsyncTask
{

    private String dbFilePath;
    private Context context;
    private ProgressDialog progressDialog;

    /**
     * The dialog is built up front from the activity, so onPreExecute only sets its message and
     * shows it.
     */
    public DatabaseExportTask(ListActivity activity)
    {
        dbFilePath = "";
        context = activity;
        progressDialog = new ProgressDialog(context);
    }

    private Exception exportDatabase()
    {
        // The source is the database file named data under the app's private databases directory.
        File dbFile = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/data");
        dbFilePath = UiUtil.getExportFilePath(context, "MtgMinDB_", ".db", "");
        File exportFile = new File(dbFilePath);
        Exception error;
        try
        {
            // The target file is created before the transfer; only IOException is caught here, so
            // any other failure is not turned into a returned error.
            exportFile.createNewFile();
            MeetingDbTransfer.transferDatabase(dbFile, exportFile, 1);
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
        return exportDatabase();
    }

    /**
     * Dismisses the dialog first, then either hands the export path to EmailActivity or reports
     * the failure.
     */
    protected final void onPostExecute(Object result)
    {
        Exception exception = (Exception)result;
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(exception == null)
        {
            Intent intent = new Intent(context, com.dalralia.minutes.EmailActivity.class);
            intent.putExtra("emailSubject", "Exported Database");
            intent.putExtra("data", "Database");
            intent.putExtra("attachments", "");
            intent.putExtra("emailIds", "");
            intent.putExtra("fileName", dbFilePath);
            context.startActivity(intent);
        } else
        {
            Toast.makeText(context, "Database Export failed...", Toast.LENGTH_SHORT).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(exception), false);
        }
    }

    protected final void onPreExecute()
    {
        progressDialog.setMessage("Exporting database...");
        progressDialog.show();
    }
}
