/*
 * Writes the meetings that match a date range plus text and status filters to a CSV file in the
 * background, then opens EmailActivity with that file. Each meeting gets one row of date, time,
 * location, title, category and attendance percentage. A progress dialog is shown in onPreExecute
 * and dismissed in onPostExecute. clear and attach let the owning screen drop and restore its
 * context and tables, and the worker polls every second in waitForFields while any of them is
 * null. Errors are caught in exportMeetingList and returned as the task result for onPostExecute
 * to show.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileWriter;
import java.io.IOException;

public final class MeetingListExportTask extends AsyncTask
{
	private volatile Context context;
	private AlertDialog dialog;
	private volatile MtgItrnTable meetingDb;
	private volatile MtgPartTable partDb;
	private String startDate;
	private String endDate;
	private String titleFilter;
	private String locationFilter;
	private String nameFilter;
	private String statusFilter;
	private AppSettings preferences;
	private String exportPath;
	private int recordCount;
	
	public MeetingListExportTask(Context context, AlertDialog dialog, MtgItrnTable meetingDb, MtgPartTable partDb, String startDate, String endDate, String titleFilter, String locationFilter, String nameFilter, String statusFilter)
	{
		this.exportPath = "";
		this.recordCount = 0;
		this.context = context;
		this.dialog = dialog;
		this.meetingDb = meetingDb;
		this.partDb = partDb;
		this.startDate = startDate;
		this.endDate = endDate;
		this.titleFilter = titleFilter;
		this.locationFilter = locationFilter;
		this.nameFilter = nameFilter;
		this.statusFilter = statusFilter;
		this.preferences = new AppSettings(context);
	}

	/**
	 * Counts the meeting's participant rows whose column 8 value is three characters long with 'Y'
	 * as its third character. For example, 2 of 3 gives "66.666664%" through float arithmetic, and
	 * no participants gives "0%".
	 */
	private String computeAttendancePercent(long mtgId) throws InterruptedException
	{
		MtgPartTable parts;
		// Reads the volatile field once into a local, so the table cannot become null between the
		// check and the query.
		while((parts = partDb) == null)
		{
			Thread.sleep(1000);
		}
		Cursor participants = parts.getPartsByItr(mtgId);
		String attended_percent = "";
		float attended = 0, total = 0, percent = 0;
		
		try
		{
			// The total counts every row, even if cancellation stops the loop early.
			total = participants.getCount();
			
			while(!isCancelled() && participants.moveToNext())
			{
				waitForFields();
				
				String present = participants.getString(8);
				
				if(present.length() == 3 && present.charAt(2) == 'Y')
				{
					attended++;
				}
			}
		}
		finally
		{
			participants.close();
		}
		
		if(total != 0)
		{
			percent = (attended * 100) / total;
			attended_percent = percent + "%";
		}
		else
		{
			attended_percent = "0%";
		}
			
		return attended_percent;
	}

	
	private Exception exportMeetingList()
	{
		Exception exception = null;
		CSVWriter writer = null;
		Cursor meetings = null;

		try
		{
			// Text filters are wrapped in % wildcards for pattern matching; an empty filter
			// becomes "%%".
			meetings = meetingDb.search(this.startDate, this.endDate, "%" + this.titleFilter + "%", "%" + this.locationFilter + "%", this.preferences.getSearchPreference(), this.statusFilter, "%" + this.nameFilter + "%");
			
			recordCount = meetings.getCount();

			
			// With no matching meetings no file is created and exportPath stays empty;
			// onPostExecute then reports that there is nothing to export.
			if(recordCount > 0)
			{
				exportPath = UiUtil.getExportFilePath(context, "MtgList_", ".csv", "");

				writer = new CSVWriter(new FileWriter(exportPath));

				// One array is reused for the header and every row; writeNext takes its contents
				// at each call, so overwriting it afterwards does not change rows already written.
				String records[] = new String[6];
				records[0] = preferences.getDateLabel();
				records[1] = preferences.getTimeLabel();
				records[2] = preferences.getLocationLabel();
				records[3] = preferences.getTitleLabel();
				records[4] = preferences.getLabelCategory();
				records[5] = preferences.getAttendanceLabel();
				
				writer.writeNext(records);

				// Cancelling stops the loop after the current row; the rows written so far stay in
				// the file, which is still closed.
				while (!isCancelled() && meetings.moveToNext())
				{
					waitForFields();
					
					String date_time = meetings.getString(4);
					
					// Column 4 holds the date and time separated by a space; a value without a
					// space makes d_time[1] throw, and the catch returns that as the task's
					// exception.
					String [] d_time = date_time.split(" ");
					records[0] = d_time[0];
					records[1] = d_time[1];
					if(!preferences.is24HourFormat()) records[1] = UiUtil.formatTimeAmPm(records[1]);
					records[2] = meetings.getString(3);
					records[3] = meetings.getString(1);
					records[4] = meetings.getString(7);
					records[5] = computeAttendancePercent(meetings.getLong(0));

					writer.writeNext(records);
				}
				writer.close();
				// Cleared so that the finally block does not close the writer a second time.
				writer = null;
			}
		}
		catch (Exception ioe)
		{
			exception = ioe;
			Log.e("Export Meeting List", "IO Error", ioe);
		}
		finally
		{
			if(writer != null)
			{
				try { writer.close(); } catch (IOException ignored) { }
			}
			if(meetings != null) meetings.close();
		}

		return exception;
	}
	
	// Blocks while the task is detached from its activity
	private void waitForFields() throws InterruptedException
	{
		while(meetingDb == null || partDb == null || context == null)
		{
			Thread.sleep(1000);
		}
	}
	
	/**
	 * Drops the references when the screen goes away; the worker then waits in waitForFields until
	 * attach supplies new ones.
	 */
	public final void clear()
	{
		context = null;
		meetingDb = null;
		partDb = null;
	}
	
	public final void attach(Context context, MtgItrnTable meetingDb, MtgPartTable partDb, AlertDialog dialog, boolean backgroundTask)
	{
		this.context = context;
		this.meetingDb = meetingDb;
		this.partDb = partDb;
		this.dialog = dialog;
		
		// Shows the replacement dialog only when the caller asks for it and the export is still
		// running.
		if(backgroundTask && this.getStatus() == AsyncTask.Status.RUNNING)
		{
			this.dialog.show();
		}
	}

	
	@Override
	protected final Object doInBackground(Object... arg0)
	{
		return exportMeetingList();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Exception e = (Exception)result;

		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		
		// The dialog is already dismissed; a detached task has no context to report with, so the
		// result is dropped.
		if(context == null) return;
		
		if(e == null)
		{
			if(recordCount > 0)
			{
				// The exported file path goes in the fileName extra; the other extras set a
				// subject and a data text and leave attachments and recipients empty.
				Intent startEmailActivity = new Intent(context, EmailActivity.class);
				startEmailActivity.putExtra("emailSubject", "Exported List of Meetings");
				startEmailActivity.putExtra("data", "List of Meetings");
				startEmailActivity.putExtra("attachments", "");
				startEmailActivity.putExtra("emailIds", "");
				startEmailActivity.putExtra("fileName", exportPath);
				context.startActivity(startEmailActivity);
			}
			else
			{
				Toast.makeText(context, context.getString(R.string.nothing_to_export), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(context, "Meeting List Export failed...", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(e), false);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		// Runs on the UI thread before doInBackground starts; the dialog given to the constructor
		// must not be null.
		dialog.show();
	}
}
