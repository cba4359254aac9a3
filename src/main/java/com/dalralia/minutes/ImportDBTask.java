/*
 * Replaces the app database with the file at the given path by calling importDatabase on a
 * background thread, showing a progress dialog meanwhile. Afterwards it reloads the meeting list,
 * which requires the context to be a MeetingMinutesActivity, and toasts the outcome. It deletes
 * the source file only when the import succeeded and deleteFile was set.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

public class ImportDBTask extends AsyncTask<Void, Void, Boolean> {

	private Context mCtx = null;
	private boolean deleteFlag = false;
	private MtgMstrDbAdapater mtgMstrDbHelper = null;
	private String mSelFilePath;
	private AlertDialog dialog;

	public ImportDBTask(Context context, MtgMstrDbAdapater mtgMstrDbHelper, String selFilePath, boolean deleteFile) {
		mCtx = context;
		dialog = CommonFuncs.createProgressDialog(context,
				"Importing Database. Please wait...");
		this.mtgMstrDbHelper = mtgMstrDbHelper;
		mSelFilePath = selFilePath;
		deleteFlag = deleteFile;
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A false result is reported to the user as an invalid or missing file.
		return mtgMstrDbHelper.importDatabase(mSelFilePath);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		((MeetingMinutesActivity) mCtx).meetingList.reloadList();
		if (!result) {
			Toast.makeText(mCtx, "Import Database Failed. " +
					"File is invalid or doesn't exist...",Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mCtx, "Database imported successfully...",
					Toast.LENGTH_LONG).show();
			// Deletion happens only on success, so a failed import leaves the file in place.
			if (deleteFlag) {
				File tmpFile = new File(mSelFilePath);
				tmpFile.delete();
			}
		}
	}
}
