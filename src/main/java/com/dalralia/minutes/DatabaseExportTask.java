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

/**
 * Copies the database to an export file and opens the email screen with that file.
 */
public final class DatabaseExportTask extends AsyncTask
{

    private String dbFilePath;
    private Context context;
    private ProgressDialog progressDialog;

    public DatabaseExportTask(ListActivity listactivity)
    {
        dbFilePath = "";
        context = listactivity;
        // The progress dialog is created here with the passed activity and shown in onPreExecute.
        progressDialog = new ProgressDialog(context);
    }

    private Exception exportDatabase()
    {
        // The source is this app's database file named "data" under the data directory.
        File file = new File((new StringBuilder(String.valueOf(Environment.getDataDirectory()))).append("/data/").append(context.getPackageName()).append("/databases/data").toString());
        dbFilePath = UiUtil.getExportFilePath(context, "MtgMinDB_", ".db", "");
        File file1 = new File(dbFilePath);
        Exception exception1;
        try
        {
            // The target file is created empty before the copy writes into it.
            file1.createNewFile();
            MeetingDbTransfer.transferDatabase(file, file1, 1);
            exception1 = null;
        }
        catch(IOException ioexception)
        {
            exception1 = ioexception;
            Log.e("Export Meeting DB", "IO Error", exception1);
        }
        return exception1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return exportDatabase();
    }

    protected final void onPostExecute(Object obj)
    {
        Exception exception = (Exception)obj;
        // The dialog is closed before either the email screen or the error is shown.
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
            Toast.makeText(context, "Database Export failed...", 0).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(exception), false);
        }
    }

    protected final void onPreExecute()
    {
        progressDialog.setMessage("Exporting database...");
        progressDialog.show();
    }
}
