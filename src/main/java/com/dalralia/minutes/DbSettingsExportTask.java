/*
 * Exports the database, the settings, or both to files in the background, then hands the written
 * paths to a separate sync activity for upload. exportData reports failure by returning the
 * exception rather than throwing it. onPostExecute uses that result to choose between launching
 * the upload and showing the error.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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

public final class DbSettingsExportTask extends AsyncTask {
	private String dbPath = "";
	private String settingsPath = "";
	private Context context;
	private int requestCode;
	private boolean exportDb;
	private boolean exportSettings;
	private long dbTimestamp;
	private long settingsTimestamp;

	public DbSettingsExportTask(Context context, boolean exportDb, long dbTimestamp,
			boolean exportSettings, long settingsTimestamp) {
		this.context = context;
		// The sync activity's reply arrives in the calling activity's onActivityResult under this
		// code.
		this.requestCode = 2;
		this.exportDb = exportDb;
		this.exportSettings = exportSettings;
		this.dbTimestamp = dbTimestamp;
		this.settingsTimestamp = settingsTimestamp;
	}

	/**
	 * Returns null on success, or the first IOException. A database failure returns before the
	 * settings export is attempted.
	 */
	private Exception exportData() {
		if (exportDb) {
			File oldDb = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName()
					+ "/databases/data");
			dbPath = UiUtil.getExportFilePath(context, "MtgMinDB_", ".db", "");
			File backupDb = new File(dbPath);
			try {
				backupDb.createNewFile();
				// The export file is created first and then handed to MeetingDbTransfer together
				// with the database file under the app's databases directory.
				MeetingDbTransfer.transferDatabase(oldDb, backupDb, 1);
			} catch (IOException ioe) {
				Log.e("Export Meeting DB", "IO Error", ioe);
				return ioe;
			}
		}
		if (exportSettings) {
			AppSettings settings = new AppSettings(context);
			settingsPath = UiUtil.getExportFilePath(context, "MtgMinConfig_", ".mtgconfig", "");
			File backupSettingsFile = new File(settingsPath);
			FileOutputStream settingsFileStream = null;
			try {
				settingsFileStream = new FileOutputStream(backupSettingsFile);
				ObjectOutputStream settingsOutputStream = new ObjectOutputStream(settingsFileStream);
				// Written with Java serialization. A non-serializable value raises
				// NotSerializableException, which is an IOException, so it is reported like any
				// other write failure.
				settingsOutputStream.writeObject(settings.getAllSettings());
				settingsOutputStream.flush();
				settingsOutputStream.close();
			} catch (IOException ioe) {
				Log.e("Export Meeting DB", "IO Error", ioe);
				return ioe;
			} finally {
				// Closes the file stream when the object stream was never built or an exception
				// skipped its close.
				if (settingsFileStream != null) {
					try {
						settingsFileStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return null;
	}

	protected final void onPreExecute() {
	}

	protected final Object doInBackground(Object... params) {
		return exportData();
	}

	protected final void onPostExecute(Object result) {
		Exception error = (Exception) result;
		// A null result means every requested export succeeded.
		if (error == null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName(
					CommonFuncs.mSyncPackage,
					CommonFuncs.mSyncActivity));
			intent.putExtra("SyncFunction", "upload_files");
			// Both upload flags are always sent; a file path and local timestamp are added only
			// for each part that was exported.
			intent.putExtra("dbUpload", exportDb);
			intent.putExtra("settingsUpload", exportSettings);
			if (exportDb) {
				intent.putExtra("dbFile", dbPath);
				intent.putExtra("dbFileTimeStampLocal", dbTimestamp);
			}
			if (exportSettings) {
				intent.putExtra("settingsFile", settingsPath);
				intent.putExtra("settingsFileTimeStampLocal", settingsTimestamp);
			}
			// context must be an Activity for this cast. If the sync activity cannot be found, the
			// sync package's app page is opened instead.
			try {
				((Activity) context).startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				CommonFuncs.openAppPage(context, CommonFuncs.mSyncPackage);
			}
		} else {
			// A failure shows a short toast, then the full stack trace in an error dialog.
			Toast.makeText(context, "Database/Settings Export failed...", Toast.LENGTH_SHORT)
					.show();
			UiUtil.showErrorDialog(context,
					UiUtil.getStackTraceString(error), false);
		}
	}
}
