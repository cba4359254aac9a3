/*
 * Replaces the database with the contents of a file by calling MtgMstrTable.importDatabase on a
 * background thread. Its own progress dialog is created in the constructor. When it finishes, the
 * meeting list is reloaded and the user is told the outcome. When requested, the source file is
 * then deleted, only after a successful import.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

public final class ImportDatabaseTask extends AsyncTask
{
	private Context context;
	private AlertDialog progressDialog;	
	private MtgMstrTable databaseManager;	
	private String filePath;
	private boolean deleteAfterImport = false;
	
	public ImportDatabaseTask(Context contextToAttach, MtgMstrTable new_databaseManager, String newFilePath, boolean newDeleteAfterImport)
	{
		context = contextToAttach;
		progressDialog = UiUtil.createMessageDialog(context, "Importing Database. Please wait...");
		databaseManager = new_databaseManager;		
		filePath = newFilePath;
		deleteAfterImport = newDeleteAfterImport;
	}	
	
	@Override
	protected Object doInBackground(Object... params) 
	{
		// importDatabase's Boolean result is passed to onPostExecute, where false means the file
		// was invalid or missing.
		return(databaseManager.importDatabase(filePath));
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		Boolean importSuccessful = (Boolean)result;
		if(progressDialog.isShowing() == true)
			progressDialog.dismiss();
		((MeetingMinutesActivity)context).meetingList.reloadList();
		if(importSuccessful == false)
			Toast.makeText(context, "Import Database Failed. File is invalid or doesn't exist...", Toast.LENGTH_LONG).show();
		else
		{
			Toast.makeText(context, "Database imported successfully...", Toast.LENGTH_LONG).show();
			// Deleting only on success keeps the file when the import failed.
			if(deleteAfterImport == true)
			{
				File importFile = new File(filePath);
				importFile.delete();
			}
		}
	}

	@Override
	protected void onPreExecute() 
	{
		progressDialog.show();
	}
}
