/*
 * Imports agenda items for one meeting from a plain text file on a background thread, one item per
 * non-blank line, in file order. It has the same lifecycle as the other import tasks: the dialog
 * is shown in onPreExecute, importLines runs in doInBackground, and the dialog is dismissed with a
 * result toast in onPostExecute. While detached, the worker sleeps until attach supplies a new
 * activity and DAO.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class ImportAgendaItemsTask extends AsyncTask
{
	private MtgEdit activity;
	private String filePath;
	private long meetingId;
	private AlertDialog progressDialog;
	private AgendaDao agendaItemDao;
	
	public ImportAgendaItemsTask(MtgEdit mtgEdit, AgendaDao newAgendaDao, long newMeetingId, String newFilePath, 
			AlertDialog dlg)
	{
		activity = mtgEdit;
		agendaItemDao = newAgendaDao;
		filePath = newFilePath;
		meetingId = newMeetingId;
		progressDialog = dlg;
	}
	
	/**
	 * Returns null after reading to the end or after a cancel, and returns the exception
	 * otherwise. Lines inserted before a failure stay in the database.
	 */
	private Exception importLines()
	{
		Exception innerException;
		try
		{
			FileInputStream inputStream = new FileInputStream(filePath);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			
			try
			{
				// Cancellation is checked before each line, and a cancel keeps the items already
				// inserted.
				while(isCancelled() == false)
				{
					String line = bufferedReader.readLine();
					if(line == null)
						break;
					/*Wait while the task is detached from its activity*/
					while(agendaItemDao == null || activity == null)
						Thread.sleep(1000);
					// Only an empty line or a single space is skipped. A line of two spaces or a
					// tab is inserted as it is.
					if(line == null || line.equals("") == true || line.equals(" ") == true)
						continue;
					agendaItemDao.insertAgenda(meetingId, line);
				}
			}
			finally
			{
				// Being in finally, the close also runs when a read, the sleep or an insert
				// throws.
				inputStream.close();
				bufferedReader.close();
			}
			innerException = null;
			return(innerException);
		}
		catch(Exception exception)
		{
			innerException = exception;
		}
		return(innerException);
	}
	
	/*Detach should be called onDestroy*/
	public void detach()
	{
		activity = null;
		agendaItemDao = null;
	}
	
	/*Attach should be called from onCreate*/
	public void attach(MtgEdit mtgEdit, AgendaDao newAgendaDao, long newMeetingId, AlertDialog dlg, boolean isRotation)
	{
		activity = mtgEdit;
		agendaItemDao = newAgendaDao;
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

	/**
	 * Called on the UI thread with importLines' return value: null means success, anything else is
	 * the failure.
	 */
	@Override
	protected void onPostExecute(Object result) 
	{
		Exception exception = (Exception)result;
		if(progressDialog.isShowing() == true)
			progressDialog.dismiss();
		activity.refreshAgendaIfSelected();
		if(exception == null)
			Toast.makeText(activity, "Agenda Items imported successfully...", Toast.LENGTH_SHORT).show();
		else
		{	
			// The error dialog shows the full stack trace of the failure.
			Toast.makeText(activity, "An error occurred while importing the Agenda Items...", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(exception), false);
		}
	}	

	@Override
	protected void onPreExecute() 
	{
		progressDialog.show();
	}
}
