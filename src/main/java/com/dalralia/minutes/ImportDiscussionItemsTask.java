/*
 * Imports discussion items for one meeting from a plain text file on a background thread, one item
 * per non-blank line, in file order. The dialog is shown in onPreExecute, importLines runs in
 * doInBackground, and onPostExecute dismisses it and reports. detach and attach swap in new
 * references, and the worker sleeps while they are null.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ImportDiscussionItemsTask extends AsyncTask
{
	private MtgEdit activity;
	private String filePath;
	private long meetingId;
	private AlertDialog progressDialog;
	private DiscussionDao discussionItemDao;
	
	public ImportDiscussionItemsTask(MtgEdit mtgEdit, DiscussionDao newDiscussionDao, long newMeetingId, String newFilePath, 
			AlertDialog dlg)
	{
		activity = mtgEdit;
		discussionItemDao = newDiscussionDao;
		filePath = newFilePath;
		meetingId = newMeetingId;
		progressDialog = dlg;
	}
	
	/**
	 * Returns null after the end of the file or a cancel, and the exception otherwise. Items
	 * inserted before a failure are kept. The finally block closes the input stream when an
	 * exception skips the normal close.
	 */
	private Exception importLines()
	{
		Exception innerException;
		FileInputStream inputStream = null;
		try
		{
			inputStream = new FileInputStream(filePath);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			
			// Cancellation is checked once per line, and already inserted items stay.
			while(isCancelled() == false)
			{
				String line = bufferedReader.readLine();
				if(line == null)
					break;
				/*Wait while the task is detached from its activity*/
				while(discussionItemDao == null || activity == null)
					Thread.sleep(1000);
				// Only an empty line or a single space is skipped. Other whitespace-only lines
				// become items.
				if(line == null || line.equals("") == true || line.equals(" ") == true)
					continue;
				// Each remaining line is inserted as its own discussion item for meetingId.
				discussionItemDao.insertDiscussion(meetingId, line, 0);
			}
			// On the normal path both readers are closed here, and the finally block closes the
			// stream again.
			inputStream.close();
			bufferedReader.close();
			innerException = null;
			return(innerException);
		}
		catch(Exception exception)
		{
			innerException = exception;
		}
		finally
		{
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch(IOException ignored)
				{
				}
			}
		}
		return(innerException);
	}
	
	/*Detach should be called onDestroy*/
	public void detach()
	{
		activity = null;
		discussionItemDao = null;
	}
	
	/*Attach should be called from onCreate*/
	public void attach(MtgEdit mtgEdit, DiscussionDao newDiscussionDao, long newMeetingId, AlertDialog dlg, boolean isRotation)
	{
		activity = mtgEdit;
		discussionItemDao = newDiscussionDao;
		meetingId = newMeetingId;
		progressDialog = dlg;		
		
		//Only if the task is still running and we had rotated the device, show the new progress dialog
		if(isRotation == true && (getStatus() == Status.RUNNING))
			progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) 
	{
		return importLines();
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		// Called on the UI thread with importLines' return value: null means success.
		Exception exception = (Exception)result;
		if(progressDialog.isShowing() == true)
			progressDialog.dismiss();
		activity.refreshDiscussionIfSelected();
		if(exception == null)
			Toast.makeText(activity, "Discussion Items imported successfully...", Toast.LENGTH_SHORT).show();
		else
		{	
			// The error dialog shows the full stack trace of the failure.
			Toast.makeText(activity, "An error occurred while importing the Discussion Items...", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(exception), false);
		}
	}	

	@Override
	protected void onPreExecute() 
	{
		progressDialog.show();
	}
}
