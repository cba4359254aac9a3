/*
 * Exports up to two files on a background thread and then hands them to an external sync activity.
 * The database step copies the app database file through FileUtils.copyFile in encrypt mode, and
 * the settings step serializes the whole preference map with ObjectOutputStream. Both file names
 * come from prepareOutFile and are stored in fields that onPostExecute reads. If the database step
 * fails, the settings step is skipped and the exception is returned. On success an explicit intent
 * carries the flags, paths and timestamps, and target is used as the request code.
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

import javax.crypto.Cipher;

public class UploadFilesTask extends AsyncTask<String, Void, Exception> {
    private boolean mDbUpload, mSettingsUpload;
    private Context ctx;
	private String mExportDbFileName = "", mExportSettingsFileName = "";
	private long dbFileTimeStampLocal, settingsFileTimeStampLocal;
	private int target;
	
    public UploadFilesTask(Context ctx, int target, 
    		boolean mDbUpload, long dbFileTimeStampLocal,
    		boolean mSettingsUpload, long settingsFileTimeStampLocal) {
        this.ctx = ctx;
        this.target = target;
    	this.mDbUpload = mDbUpload;
    	this.mSettingsUpload = mSettingsUpload;
    	this.dbFileTimeStampLocal = dbFileTimeStampLocal;
    	this.settingsFileTimeStampLocal = settingsFileTimeStampLocal;
    }

	protected void onPreExecute() {
	}
	
	@Override
	protected Exception doInBackground(String... params) {
		if(mDbUpload) {
	        String exportDbPath;
	        
	        // Path of the database named "data" inside this package's private databases directory.
	        File dbFile = new File(Environment.getDataDirectory() + "/data/" + ctx.getPackageName() + "/databases/data");
	        
	        exportDbPath = 
	        		CommonFuncs.prepareOutFile(
	        				ctx,
	        				"MtgMinDB_",
	        				".db",
	        				"");
	            
	            // Stored so onPostExecute can pass the same path to the sync activity.
	            mExportDbFileName = exportDbPath;
	            
	            File expFile = new File(exportDbPath);
	
	            try {
	            	expFile.createNewFile();
				FileUtils.copyFile(dbFile, expFile, Cipher.ENCRYPT_MODE);
				
			} catch (IOException e) {
				Log.e("Export Meeting DB", "IO Error", e);
				return e;
			}
		}
		
		// Export Settings
		if(mSettingsUpload) {
	        AppPreferences mAP = new AppPreferences(ctx);
            
	        mExportSettingsFileName = 
	            		CommonFuncs.prepareOutFile(
	            				ctx,
	            				"MtgMinConfig_",
	            				".mtgconfig",
	            				"");
	
	            File expSettingsFile = new File(mExportSettingsFileName);
	            
	            FileOutputStream settingsFileOutput = null;
	            try {
					settingsFileOutput = new FileOutputStream(expSettingsFile);
					ObjectOutputStream settingsDataOutput = new ObjectOutputStream(settingsFileOutput);
					// The whole preference set is written as a single serialized object, so
					// reading it back needs ObjectInputStream.
					settingsDataOutput.writeObject(mAP.getAll());
					settingsDataOutput.flush();
					settingsDataOutput.close();
					
				} catch (IOException e) {
					Log.e("Export Meeting DB", "IO Error", e);
					return e;
				} finally {
					// Closes the underlying stream too, in case the ObjectOutputStream was never
					// created or threw before its own close.
					if (settingsFileOutput != null) {
						try {
							settingsFileOutput.close();
						} catch (IOException ignored) {
						}
					}
				}
		}

		return null;
	}
	
	protected void onPostExecute(Exception result) {
		if (result == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
    		intent.setComponent(new ComponentName(CommonFuncs.mSyncPackage, CommonFuncs.mSyncActivity));
    		intent.putExtra("SyncFunction", "upload_files");
    		intent.putExtra("dbUpload", mDbUpload);
    		intent.putExtra("settingsUpload", mSettingsUpload);

        	// File extras are added only for the parts that were exported; the two boolean extras
        	// tell the receiver which ones to expect.
        	if(mDbUpload) {
	    		intent.putExtra("dbFile", mExportDbFileName);
	    		intent.putExtra("dbFileTimeStampLocal", dbFileTimeStampLocal);
	    	}
        	if(mSettingsUpload) {
	    		intent.putExtra("settingsFile", mExportSettingsFileName);
	    		intent.putExtra("settingsFileTimeStampLocal", settingsFileTimeStampLocal);
        	}
	    	
			// ctx must be an Activity for this cast. If no activity matches the component, the
			// sync package's app page is opened instead.
			try {
				((Activity) ctx).startActivityForResult(intent, target);
			} catch (ActivityNotFoundException e) {
				Log.e("Export Meeting DB", "Sync activity not found", e);
				CommonFuncs.openAppPage(ctx, CommonFuncs.mSyncPackage);
			}
		} else {
    		Toast.makeText(ctx,
    				"Database/Settings Export failed...", Toast.LENGTH_SHORT).show();
			// The stack trace of the first failure is sent on through sendExceptionEmail.
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(result), false);
		}
	}
}
