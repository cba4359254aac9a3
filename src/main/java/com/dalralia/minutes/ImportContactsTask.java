/*
 * Imports contacts from a five-cell CSV (name, email, designation, organization, department) into
 * PartMstrTable on a background thread. Rows with a blank name or an email already on file are
 * skipped and logged to a CSV. The database is backed up before reading. On any exception the
 * backup is restored, so a failed import leaves no partial rows, and on success the backup is
 * deleted. detach and attach swap the activity and DAO across recreation, and the worker waits
 * while they are null.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class ImportContactsTask extends AsyncTask
{
	/**
	 * Volatile because the UI thread changes this and activity through detach and attach while the
	 * worker reads them.
	 */
	private volatile PartMstrTable contactDao;
	private boolean hasHeader, hasSkippedRows = false;
	private AlertDialog progressDialog;
	private String csvPath, logPath = "";
	private volatile ManageContacts activity;	
	private CSVWriter logWriter = null;
	
	public ImportContactsTask(ManageContacts manageContacts, PartMstrTable partMstrTable, String newCsvPath, boolean newHasHeader, 
			AlertDialog alertDialog)
	{
		activity = manageContacts;
		contactDao = partMstrTable;
		csvPath = newCsvPath;
		hasHeader = newHasHeader;
		progressDialog = alertDialog;
	}
	
	/**
	 * Opens the log and writes its six-cell header on the first call only. Each record then holds
	 * up to the first five input cells plus the message in the sixth. A 7-cell row copies cells 0
	 * to 4, and a 3-cell row leaves cells 3 and 4 empty.
	 */
	private void writeLogRow(String[] row, String errorMessage) throws IOException
	{	
		int count;
		if(hasSkippedRows == false)
		{
			logPath = UiUtil.getExportFilePath(activity, "Log_", ".csv", "");
			logWriter = new CSVWriter(new FileWriter(logPath));			
			String[] heading = {"Name", "Email Id", "Designation", "Organization", "Department", "Error Message"};
			logWriter.writeNext(heading);
		}
		hasSkippedRows = true;
		String[] resultRow = {"", "", "", "", "", ""};
		for(count = 0; count < row.length; count++)
		{
			if(count == 5 || count == 6)
				break;
			resultRow[count] = row[count];
		}
		resultRow[5] = errorMessage;
		logWriter.writeNext(resultRow);
	}
	
	private Exception importRows()
	{
		File backupFile = null;
		CSVReader csvReader = null;
		try
		{
			// The backup is made before the CSV is opened. If this throws, backupFile stays null
			// and nothing is restored, because nothing was inserted.
			backupFile = UiUtil.backupDatabase(activity);
			
			csvReader = new CSVReader(new FileReader(csvPath));
			
			if(hasHeader == true)
				csvReader.readNext();
			while(isCancelled() == false)
			{
				String[] row = csvReader.readNext();
				if(row == null)
					break;
				if(row.length == 5)
				{
					if(row[0] == null || row[0].equals("") == true || row[0].equals(" ") == true)
						writeLogRow(row, "Name is blank");
					else
					{
						long existingPartId;
						PartMstrTable dao;
						// The field is copied into a local once, so the checks and insert below
						// use one reference even if detach clears the field mid-row.
						while((dao = contactDao) == null || activity == null)
							Thread.sleep(1000);									
						// The duplicate check runs only for a non-blank email, so rows with no
						// email are always inserted. A result of 0 means no match.
						existingPartId = 0;
						if(row[1] != null && row[1].equals("") == false && row[1].equals(" ") == false)
							existingPartId = dao.getPartIdByEmail(row[1]);
						if(existingPartId == 0)
							dao.insertPart(row[0], row[1], row[2], row[3], row[4]);
						else						
							writeLogRow(row, "A contact with same email id already exists");												
					}
				}
				/*Something wrong with the row content*/
				else
					writeLogRow(row, "This row has more/less than 5 columns");
			}
			csvReader.close();	
			if(logWriter != null)
				logWriter.close();
			// Reached only when no exception occurred, including after a cancel, so the rows
			// inserted so far are kept.
			backupFile.delete();
			return(null);
		}
		catch (Exception exception)
		{
			try
			{
				if(csvReader != null)
					csvReader.close();
			}
			catch (IOException closeException)
			{
			}
			try
			{
				if(logWriter != null)
					logWriter.close();
			}
			catch (IOException closeException)
			{
			}
			// Restoring the backup undoes every insert made before the failure.
			if(backupFile != null)
			{
				// The restore, too, waits for a detached task to be attached again.
				PartMstrTable dao;
				while((dao = contactDao) == null)
					SystemClock.sleep(1000);
				dao.importDatabase(backupFile.getAbsolutePath());
				backupFile.delete();
			}
			return(exception);
		}		
	}
	
	/*Detach should be called onDestroy*/
	public void detach()
	{
		activity = null;
		contactDao = null;
	}

	/*Attach should be called from onCreate*/
	public void attach(ManageContacts manageContacts, PartMstrTable partMstrTable, AlertDialog alertDialog, boolean isRotation)
	{
		activity = manageContacts;
		contactDao = partMstrTable;
		progressDialog = alertDialog;

		//Only if the task is still running and we had rotated the device, show the new progress dialog
		if(isRotation == true && (getStatus() == Status.RUNNING))
			progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) 
	{
		return importRows();
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		Exception exception = (Exception)result;		
		// The dialog is dismissed before the detached check. A task that finishes while detached
		// still closes its dialog, but shows no result.
		if(progressDialog.isShowing() == true)
			progressDialog.dismiss();
		if(activity == null)
			return;
		activity.refreshList();
		if(exception == null)
		{
			/*There were errors. Check the log file*/
			if(hasSkippedRows == true)
				Toast.makeText(activity, "One or more contacts have been skipped in the import process. Please refer the log file " + logPath + " for more information", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(activity, "All contacts imported successfully", Toast.LENGTH_SHORT).show();			
		}
		else
		{	
			// The error dialog shows the stack trace of the failure.
			Toast.makeText(activity, "An error occurred while importing the contacts. All changed rolled back", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(exception), false);
		}
	}	

	@Override
	protected void onPreExecute() 
	{
		progressDialog.show();
	}
}
