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
 * This class manages the export of the database to an external file.
 */
public class ExportDatabaseFileTask extends
		AsyncTask<String, Void, Exception> {
	// Built to export the database
	private String mExportDbFileName = "";
	// Needed to open a progress dialog
	private ProgressDialog dialog;
	private Context ctx;

	/**
	 * ctx is kept for the whole task: doInBackground uses it for the package name and output path,
	 * and onPostExecute uses it to start the email activity.
	 */
	public ExportDatabaseFileTask(ListActivity activity) {
		this.ctx = activity;
		dialog = new ProgressDialog(ctx);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Exporting database...");
		dialog.show();
	}

	@Override
	protected Exception doInBackground(String... args) {
		// Build file name, location and name
		// Open the database file for reading
		File dbFile= new File(Environment.getDataDirectory() +
				"/data/" + ctx.getPackageName() +
		        "/databases/data");
		mExportDbFileName = CommonFuncs.prepareOutFile(ctx,"MtgMinDB_",".db","");
		// Create the file to write to
		File saveFile = new File(mExportDbFileName);
		// Write the db file raising an exception if necessary
		try {
			// createNewFile returns false without error when the file already exists, and the copy
			// then writes into it.
			saveFile.createNewFile();
			FileUtils.copyFile(dbFile, saveFile, 1);
		} catch (IOException e) {
			Log.e("Export Meeting DB", "IO Error", e);
			return (e);
		}
		return (null);
	}
	
	@Override
	protected void onPostExecute(Exception e) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// The email activity receives the exported path in "fileName", with empty attachments and
		// recipients.
		if (e == null) {
			// Open the exported file to send out as email
			Intent mainIntent = new Intent(ctx, EmailActivity.class);
			mainIntent.putExtra("emailSubject", "Exported Database");
			mainIntent.putExtra("data", "Database");
			mainIntent.putExtra("attachments", "");
			mainIntent.putExtra("emailIds", "");
			mainIntent.putExtra("fileName", mExportDbFileName);
			ctx.startActivity(mainIntent);
		}
		else {
			Toast.makeText(ctx,"Database Export failed...", Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx,CommonFuncs.getStackTrace(e),false);
		}
	}
}
