/*
 * Imports action items for one meeting from a CSV file on a background thread. Only rows of
 * exactly four cells (name, due date, status, comments) are inserted through ActionItemDao. Rows
 * that are rejected, or inserted with a corrected value, are written to a log CSV. onPreExecute
 * shows the progress dialog, doInBackground runs importRows, and onPostExecute dismisses the
 * dialog, refreshes the screen and reports the result. detach and attach let a recreated MtgEdit
 * swap in new references, and the worker sleeps while they are null.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ImportActionItemsTask extends AsyncTask
{
	/**
	 * Volatile because the worker thread reads this and activity while the UI thread clears and
	 * resets them in detach and attach.
	 */
	private volatile ActionItemDao actionItemDao;
	private long meetingId;
	private volatile MtgEdit activity;	
	private AlertDialog progressDialog;
	/**
	 * rowError collects the warnings for the current row only. logPath stays empty until the first
	 * row is logged.
	 */
	private String csvPath, logPath = "", rowError = "";
	/**
	 * hasSkippedRows marks both that the log writer has been opened and, in onPostExecute, that
	 * the user must be pointed to the log.
	 */
	private boolean hasSkippedRows = false, hasHeader;
	private CSVWriter logWriter = null;
	
	public ImportActionItemsTask(MtgEdit mtgEdit, ActionItemDao newActionItemDao, long newMeetingId, String newCsvPath, 
									AlertDialog dlg, boolean newHasHeader)
	{
		activity = mtgEdit;
		actionItemDao = newActionItemDao;		
		csvPath = newCsvPath;
		meetingId = newMeetingId;
		progressDialog = dlg;	
		hasHeader = newHasHeader;
	}
	
	/**
	 * Creates the log file and its header on the first call only. It then writes a five-cell
	 * record: up to the first four input cells, with the message in the fifth. A 6-cell row copies
	 * cells 0 to 3. A 2-cell row leaves cells 2 and 3 empty.
	 */
	private void writeLogRow(String[] row, String errorMessage) throws IOException
	{	
		int count;
		if(hasSkippedRows == false)
		{
			logPath = UiUtil.getExportFilePath(activity, "Log_", ".csv", "");
			logWriter = new CSVWriter(new FileWriter(logPath));			
			String[] heading = {"Action Item", "Due Date", "Status", "Comments", "Error Message"};
			logWriter.writeNext(heading);
		}
		hasSkippedRows = true;
		String[] resultRow = {"", "", "", "", ""};
		for(count = 0; count < row.length; count++)
		{
			// Stopping at index 4 keeps extra input cells out of the record, because index 4 is
			// the error message slot.
			if(count == 4 || count == 5)
				break;
			resultRow[count] = row[count];
		}
		resultRow[4] = errorMessage;
		logWriter.writeNext(resultRow);
	}
	
	/**
	 * Returns null on success, or the exception that stopped the import. Rows inserted before a
	 * failure or a cancel are not removed here. Both the reader and the log writer are closed on
	 * either path.
	 */
	private Exception importRows()
	{
		Exception innerException;
		CSVReader csvReader = null;
		try
		{
			csvReader = new CSVReader(new FileReader(csvPath));
			// Every stored due date is rewritten as yyyy-MM-dd with Locale.US, whatever format the
			// file used.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date actionDueDate;
			String actionName, dueDateString, status, comments, normalizedStatus;
			List<String> availableDateFormats = UiUtil.getDateFormats("ImportActn");
			
			// When hasHeader is set, the first line is read and thrown away before the loop.
			if(hasHeader == true)
				csvReader.readNext();
			// Cancellation is checked once per row, so a cancel keeps every row already inserted.
			while(isCancelled() == false)
			{
				String[] row = csvReader.readNext();
				if(row == null)
					break;
				
				/*Row error should be initialized at the start of each cycle. Otherwise what happens is that, once an error
				 * happens it will be appended till the end of the import. Therefore the error messages in the log file will
				 * be incorrect*/
				rowError = "";
				
				if(row.length == 4)
				{
					actionName = row[0];
					if(actionName == null || actionName.equals("") || actionName.equals(" "))
						writeLogRow(row, "Action Item is blank");
					else
					{
						// A null result means no format from the list matched. For example, "next
						// week" is stored as today's date, and the row is inserted and also logged
						// with a warning.
						actionDueDate = UiUtil.parseDateWithFormats(row[1], availableDateFormats);
						if(actionDueDate != null)
							dueDateString = sdf.format(actionDueDate);
						else
						{
							dueDateString = sdf.format(Calendar.getInstance().getTime());
							rowError += "Due date invalid, defaulted to today's date. ";
						}
						status = row[2];
						// The status is matched case-insensitively, so "CLOSED" becomes "Closed".
						// Any other value, such as "Done" or an empty cell, becomes "Open" with a
						// warning.
						if(status != null && status.equalsIgnoreCase("closed") == true)
							normalizedStatus = "Closed";
						else if(status != null && status.equalsIgnoreCase("open") == true)
							normalizedStatus = "Open";
						else
						{
							normalizedStatus = "Open";
							rowError += "Status invalid, defaulted to Open. ";
						}
						
						comments = row[3];
						if(comments == null)
							comments = "";
						// Blocks while the task is detached, so the insert always uses a DAO
						// attached at that moment.
						while(actionItemDao == null || activity == null)
							Thread.sleep(1000);
						actionItemDao.insertAction(meetingId, 0, actionName, dueDateString, normalizedStatus, 0, comments);
						// A row with warnings is both inserted and logged, so the log holds
						// corrected rows as well as skipped ones.
						if(rowError.equals("") == false)
							writeLogRow(row, rowError);
					}
				}
				/*Something wrong with the row content*/
				else
					writeLogRow(row, "This row has more/less than 4 columns");
			}
			// The log writer exists only if at least one row was logged.
			csvReader.close();	
			if(logWriter != null)
				logWriter.close();
			innerException = null;
		}
		catch (Exception exception)
		{
			innerException = exception;
			try
			{
				if(csvReader != null)
					csvReader.close();
			}
			catch (IOException ignored)
			{
			}
			try
			{
				if(logWriter != null)
					logWriter.close();
			}
			catch (IOException ignored)
			{
			}
		}
		return(innerException);		
	}
	
	/*Detach should be called onDestroy*/
	public void detach()
	{
		activity = null;
		actionItemDao = null;
	}
	
	/*Attach should be called from onCreate*/
	public void attach(MtgEdit mtgEdit, ActionItemDao newActionItemDao, long newMeetingId, AlertDialog dlg, boolean isRotation)
	{
		activity = mtgEdit;
		actionItemDao = newActionItemDao;
		meetingId = newMeetingId;
		progressDialog = dlg;		
		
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
		// When the task finishes while detached, nothing is shown and the dialog is left as it is.
		if(activity == null)
			return;
		if(progressDialog.isShowing() == true)
			progressDialog.dismiss();
		activity.refreshActionItemsIfSelected();
		// A null exception with logged rows still counts as a partial success, and the toast shows
		// the log path.
		if(exception == null)
		{
			/*There were errors. Check the log file*/
			if(hasSkippedRows == true)
				Toast.makeText(activity, "Exceptions have been encountered during the import process. " +
						"Please refer the log file " + logPath + " for more information", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(activity, "All Action Items imported successfully", Toast.LENGTH_SHORT).show();		
		}
		else
		{
			Toast.makeText(activity, "An error occurred while importing the Action Items...", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(exception), false);	
		}		
	}
	
	@Override
	protected void onPreExecute() 
	{		
		progressDialog.show();
	}
}
