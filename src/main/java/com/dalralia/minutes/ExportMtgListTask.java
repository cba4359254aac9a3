/*
 * Runs in the background to export a filtered, sorted meeting list as a CSV file, then opens the
 * email screen with it. onPreExecute shows the dialog. doInBackground writes a header row of
 * preference labels and then one row per meeting with an attendance percentage. onPostExecute
 * dismisses the dialog and opens the email screen, shows "nothing to export", or reports the
 * failure. detach clears the context and helpers while the owner is away and attach supplies new
 * ones; the background loops sleep until they are back.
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

public class ExportMtgListTask extends AsyncTask<Void, Void, Exception> {
	/**
	 * volatile because attach and detach write these fields on another thread while doInBackground
	 * reads them.
	 */
	private volatile Context ctx;
	private AlertDialog dialog;
	private String mExportFileName = "", mFromDate, mToDate, mFilterSubj, mFilterLoc, mFilterCat, mSortCard;
	private volatile MtgItrnDbAdapater mtgItrnDbHelper;
	private volatile MtgPartDbAdapater mtgPartDbHelper;
	private AppPreferences appPrefs;
	/**
	 * Set in the background and read in onPostExecute to choose between the email screen and the
	 * "nothing to export" toast.
	 */
	private int mCount = 0;
	
	public ExportMtgListTask(Context ctx, AlertDialog dialog, MtgItrnDbAdapater itrnHelper, MtgPartDbAdapater partHelper,
							String fromDate, String toDate, String filterSubj, String filterLoc, String filterCat, String sortCard){
		this.ctx = ctx;
		this.dialog = dialog;
		mtgItrnDbHelper = itrnHelper;
		mtgPartDbHelper = partHelper;
		mFromDate = fromDate;
		mToDate = toDate;
		mFilterSubj = filterSubj;
		mFilterLoc = filterLoc;
		mFilterCat = filterCat;
		mSortCard = sortCard;
		appPrefs = new AppPreferences(ctx);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}
	
	@Override
	protected Exception doInBackground(Void... params) {
		Cursor itrnCursor = null;
		CSVWriter writer = null;
		try{
			//Get the records
			itrnCursor = mtgItrnDbHelper.fetchAllMeetings(mFromDate, mToDate, "%" + mFilterSubj + "%", 
					"%" + mFilterLoc + "%", appPrefs.getDateFormat(), mSortCard, "%" + mFilterCat + "%");
			mCount = itrnCursor.getCount();
			if(mCount > 0) {
				//Prepare the email attachment file
				mExportFileName = CommonFuncs.prepareOutFile(ctx, "MtgList_", ".csv", "");
				writer = new CSVWriter(new FileWriter(mExportFileName));		

				// The same array is reused for the header and for every row; each fill is written
				// out before it is overwritten.
				String[] mTitles = new String[6];
				mTitles[0] = appPrefs.getLabelDate();
				mTitles[1] = appPrefs.getLabelTime();
				mTitles[2] = appPrefs.getLabelLocation();
				mTitles[3] = appPrefs.getLabelTitle();
				mTitles[4] = appPrefs.getLabelCategory();
				mTitles[5] = appPrefs.getLabelAttendance();
				writer.writeNext(mTitles);

				// Cancelling stops the loop early, and the partial file is still closed.
				while(!isCancelled() && itrnCursor.moveToNext()) {
					HoldOn();

					String dateTime = itrnCursor.getString(4);
					// Column 4 must hold a date and a time separated by a space. If there is no
					// space, dtTime[1] throws and the export fails.
					String[] dtTime = dateTime.split(" ");
					mTitles[0] = dtTime[0];
					mTitles[1] = dtTime[1];
					if(!appPrefs.getExportTimeFormat())
						mTitles[1] = CommonFuncs.convert24hTo12h(mTitles[1]);
					mTitles[2] = itrnCursor.getString(3);
					mTitles[3] = itrnCursor.getString(1);
					mTitles[4] = itrnCursor.getString(7);
					// Column 0 is the meeting id used to count its participants.
					mTitles[5] = getAttendance(itrnCursor.getLong(0));
					writer.writeNext(mTitles);			
				}
				writer.close();
				itrnCursor.close();
			}
		}catch(Exception ex){
		    Log.e("Export Meeting List", "IO Error", ex);
		    // The exception is returned rather than thrown, so onPostExecute can report it on the
		    // UI thread.
		    return ex;
		}finally{
			if(writer != null)
				try{ writer.close(); }catch(Exception e){ }
			if(itrnCursor != null)
				itrnCursor.close();
		}	
		return null;
	}

	@Override
	protected void onPostExecute(Exception ex) {
		if(dialog != null)
			if(dialog.isShowing())
				dialog.dismiss();
		if(ex == null){
			if(mCount > 0){
				//Show email activity
				Intent mail = new Intent(ctx, EmailActivity.class);
				mail.putExtra("emailSubject", "Exported List of Meetings");
				mail.putExtra("data", "List of Meetings");
				mail.putExtra("attachments", "");
				mail.putExtra("emailIds", "");
				mail.putExtra("fileName", mExportFileName);
				ctx.startActivity(mail);
			}else				
				Toast.makeText(ctx, ctx.getString(R.string.nothing_to_export), Toast.LENGTH_SHORT).show();
		}else
		{
			Toast.makeText(ctx, "Meeting List Export failed...", Toast.LENGTH_SHORT).show();
			// Besides the toast, the stack trace is passed on for an exception email.
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(ex), false);
		}
	}
	
	/**
	 * Counts participants whose column 8 value is exactly three characters long with 'Y' as the
	 * third, then returns a float percentage. For example, 1 of 2 gives "50.0%", 2 of 3 gives
	 * "66.666664%", and no participants gives "0%". If cancelled mid-loop, the count is partial
	 * but the total is not.
	 */
	private String getAttendance(long mtgID) throws Exception {
		MtgPartDbAdapater partHelper;
		while((partHelper = mtgPartDbHelper) == null) Thread.sleep(1000);
		Cursor partCursor = partHelper.fetchAllPart(mtgID);
		float attdCount = 0, totalCount = partCursor.getCount();
		try{
			while (!isCancelled() && partCursor.moveToNext()) {
				HoldOn();

				String attendStatus = partCursor.getString(8);
				if(attendStatus.length() == 3 && attendStatus.charAt(2) == 'Y')
					attdCount++;
			}
		}finally{
			partCursor.close();
		}
		if(totalCount == 0)
			return "0%";
		else
			return ( (attdCount * 100) / totalCount ) + "%"; 
	}

	/*
	 * While the task is detached (e.g. on a configuration change), waits
	 * until attach() supplies the context and database helpers again.
	 */
	private void HoldOn() throws Exception{
		while(mtgItrnDbHelper == null || mtgPartDbHelper == null || ctx == null) Thread.sleep(1000);
	}
	
	public void attach(Context ctx, MtgItrnDbAdapater itrnHelper, MtgPartDbAdapater partHelper, AlertDialog dialog, boolean isDispProgress){
		this.ctx = ctx;
		this.mtgItrnDbHelper = itrnHelper;
		this.mtgPartDbHelper = partHelper;
		this.dialog = dialog;
		// The dialog is shown again only when asked and while the task is still running.
		if(isDispProgress && getStatus() == AsyncTask.Status.RUNNING){
			this.dialog.show();
		}
	}

	/**
	 * The dialog is kept, so onPostExecute can still dismiss it.
	 */
	public void detach(){
		this.ctx = null;
		this.mtgItrnDbHelper = null;
		this.mtgPartDbHelper = null;
	}
}
