/*
 * Copies the app's database file and its serialized preferences to two output files on a
 * background thread. It then launches another app's main activity for a result, passing both file
 * paths as extras. doInBackground stops at the first IOException and returns it. onPostExecute
 * then shows a toast and sends an exception email instead of launching. ctx must be an Activity,
 * because onPostExecute casts it to call startActivityForResult.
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

public class ExportDataToProTask extends AsyncTask<String, Void, Exception> {
	// Built to export the database
	private String mExportDbFileName = "";
	private String mExportSettingsFileName = "";
	// Needed to prepare the files and start the pro app
	private Context ctx;
	/**
	 * Request code handed to startActivityForResult, so the caller can match the returned result.
	 */
	private int target;

	public ExportDataToProTask (Context ctx, int target) {
		this.ctx = ctx;
		this.target = target;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Exception doInBackground(String... args) {
		// Build file name, location and name
		// Open the database file for reading
		File dbFile= new File(Environment.getDataDirectory() +
				"/data/" + ctx.getPackageName() +
		        "/databases/data");
		mExportDbFileName = CommonFuncs.prepareOutFile(ctx,"MtgMinDB_",".db","");
		// Create the db file to copy to
		File copyFile = new File(mExportDbFileName);
		// Copy the db file from the internal directory, raising an exception if necessary
		try {
			copyFile.createNewFile();
			FileUtils.copyFile(dbFile, copyFile, 1);
		} catch (IOException e) {
			Log.e("Export Meeting DB", "IO Error", e);
			return (e);
		}
		// Write settings to the config file
		AppPreferences pref = new AppPreferences(ctx);
		// The settings go to a separate file with their own prefix and extension, next to the
		// database copy.
		mExportSettingsFileName = CommonFuncs.prepareOutFile(ctx,"MtgMinConfig_",".mtgconfig","");
		File exportSettingFile = new File(mExportSettingsFileName);
		FileOutputStream fileOutput = null;
		try {
			fileOutput = new FileOutputStream(exportSettingFile);
			ObjectOutputStream output = new ObjectOutputStream(fileOutput);
		    // The whole preference map is written as one serialized Java object.
		    output.writeObject(pref.getAll());
		    output.flush();
		    output.close();
		} catch (IOException e) {
			Log.e("Export Meeting DB", "IO Error", e);
			return (e);
		} finally {
			// Closes the stream even when the ObjectOutputStream constructor or writeObject throws
			// before output.close is reached.
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (IOException closeError) {
					Log.e("Export Meeting DB", "IO Error", closeError);
				}
			}
		}
		return (null);
	}

	@Override
	protected void onPostExecute(Exception e) {
		// The target activity starts only when both files were written. Its extras name the
		// function and the two file paths.
		if (e == null) {
			Intent act = new Intent(Intent.ACTION_MAIN);
			act.setComponent(new ComponentName("com.dalralia.minutespro","com.dalralia.minutespro.MeetingMinutesActivity"));
			act.putExtra("function","export_data_to_pro");
			act.putExtra("dbFile",mExportDbFileName);
			act.putExtra("settingsFile",mExportSettingsFileName);
			((Activity)ctx).startActivityForResult(act,target);
		}
		else {
			Toast.makeText(ctx,"Database/Settings Export failed...", Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx,CommonFuncs.getStackTrace(e),false);
		}
	}
}
