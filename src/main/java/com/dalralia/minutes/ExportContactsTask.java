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

/**
 * This class manages the export of contacts to an external file from the
 * database.
 * 
 * 
 */
public class ExportContactsTask extends AsyncTask<Void, Void, Exception> {
	// Built to export the contacts
	private volatile PartMstrDbAdapater partMstrDbHelper;
	private volatile MtgPartDbAdapater mtgPartDbHelper;
	private String mFilterName;
	private String mFilterEmail;
	private String mFilterDesg;
	private String mFilterOrg;
	private String mFilterDept;
	private String mSortCard;
	// Name of the exported file
	private String mExportFileName = "";
	// Needed to open a progress dialog
	private volatile Context ctx;
	private AlertDialog dialog;
	// Number of contacts and attendance counts for the current contact
	private int mCount = 0;
	private float mTotalMeetings = 0;
	private float mAttendedMeetings = 0;

	public ExportContactsTask(Context ctx, AlertDialog alertDialog,
			PartMstrDbAdapater partMstrDbHelper,
			MtgPartDbAdapater mtgPartDbHelper, String mFilterName,
			String mFilterEmail, String mFilterDesg, String mFilterOrg,
			String mFilterDept, String mSortCard) {
		// Built to export the contacts
		this.ctx = ctx;
		dialog = alertDialog;
		this.partMstrDbHelper = partMstrDbHelper;
		this.mtgPartDbHelper = mtgPartDbHelper;
		this.mFilterName = mFilterName;
		this.mFilterEmail = mFilterEmail;
		this.mFilterDesg = mFilterDesg;
		this.mFilterOrg = mFilterOrg;
		this.mFilterDept = mFilterDept;
		this.mSortCard = mSortCard;
	}

	/**
	 * Runs on the UI thread before doInBackground, so the dialog is showing while the export runs.
	 */
	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Exception doInBackground(Void... params) {
		Cursor cursor = null;
		CSVWriter csvWrite = null;
		try {
			HoldOn();
			// Open the database to get the contacts that need to be exported
			cursor = partMstrDbHelper.fetchAllPartDb("%" + mFilterName
					+ "%", "%" + mFilterEmail + "%", "%" + mFilterDesg + "%",
					"%" + mFilterOrg + "%", "%" + mFilterDept + "%", mSortCard);
			// If we have recs then create a file and write to it
			mCount = cursor.getCount();
			// No file is created when no contact matches. onPostExecute then shows the
			// nothing-to-export message instead.
			if (mCount > 0) {
				// Location and filename for the file
				mExportFileName = CommonFuncs.prepareOutFile(ctx,
						"Contacts_", ".csv", "");
				csvWrite = new CSVWriter(new FileWriter(
						mExportFileName));
				// write the header line
				String arrStr[] = { "Name", "Email Id", "Designation",
						"Organization", "Department","Meetings Invited To","Meetings Attended","Attendance %" };
				// The header array is reused as the row buffer. Every slot is overwritten for each
				// row, and writeNext writes the line at once, so the next row cannot alter a
				// written one.
				csvWrite.writeNext(arrStr);
				// Cancellation is checked before each row. A cancelled export leaves a file
				// holding only the rows written so far.
				while (!isCancelled() && cursor.moveToNext()) {
					// Have to hold on until the database is open
					HoldOn();
					// Fetch the field values
					arrStr[0] = cursor.getString(cursor
							.getColumnIndex("name"));
					arrStr[1] = cursor
							.getString(cursor
									.getColumnIndex("emailid"));
					arrStr[2] = cursor.getString(cursor
							.getColumnIndex("desg"));
					arrStr[3] = cursor.getString(cursor
							.getColumnIndex("org"));
					arrStr[4] = cursor.getString(cursor
							.getColumnIndex("dept"));
					// Let us get the number of meetings the participant is
					// invited to and attended
					// Then let'd do the math to get the percentage
					getAttendance(cursor.getLong(0));
					arrStr[5] = Float.toString(mTotalMeetings);
					arrStr[6] = Float.toString(mAttendedMeetings);
					// The counts are floats, so columns 5 and 6 read like "4.0". With 3 attended
					// out of 4 invited, this gives "75.0%". The guard avoids 0/0, which would
					// print NaN.
					if (mTotalMeetings != 0 && mAttendedMeetings != 0) {
						arrStr[7] = mAttendedMeetings * 100 / mTotalMeetings
								+ "%";
					}
					else
						arrStr[7] = "0%";
					csvWrite.writeNext(arrStr);
				}
			}
		} catch (Exception e) {
			Log.e("Export Contacts", "IO Error", e);
			return e;
		} finally {
			// close resources
			if (cursor != null)
				cursor.close();
			if (csvWrite != null)
				try {
					csvWrite.close();
				} catch (IOException e) {
				}
		}
		return null;
	}

	/**
	 * The dialog is dismissed whether or not the export succeeded.
	 */
	@Override
	protected void onPostExecute(Exception e) {
		// Make sure there is a dialog and that it shows before we try to close
		// it
		// Also make sure that it is ready to accept the dismiss call
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (ctx == null)
			return;
		// Was the exporting successful?
		if (e == null) {
			// Open the file to send out as email if there are contacts to be
			// sent out
			if (mCount > 0) {
				Intent mainIntent = new Intent(ctx, EmailActivity.class);
				mainIntent.putExtra("emailSubject", "Exported Contacts");
				mainIntent.putExtra("data", "Contacts");
				mainIntent.putExtra("attachments", "");
				mainIntent.putExtra("emailIds", "");
				mainIntent.putExtra("fileName", mExportFileName);
				ctx.startActivity(mainIntent); // Start the Activity with given intent
			} else
				Toast.makeText(ctx, ctx.getString(R.string.nothing_to_export),
						Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx, "Contacts Export failed...", Toast.LENGTH_SHORT)
					.show();
			CommonFuncs
					.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(e), false);
		}
	}

	/**
	 * Counts every attendance row as an invited meeting, and the attended subset separately. Both
	 * are reset first so no count carries over from the previous contact. A cancel during the loop
	 * leaves the attended count partial.
	 */
	private void getAttendance(long recId) throws Exception {
		mTotalMeetings = 0;
		mAttendedMeetings = 0;
		HoldOn();
		// recId is the recid from partmstr
		// Get the attendance records of the participant from the database
		Cursor cursor = mtgPartDbHelper.fetchAttendance(recId);
		mTotalMeetings = cursor.getCount();
		try {
		if (mTotalMeetings > 0) {
			while (!isCancelled() && cursor.moveToNext()) {
				HoldOn();
				// A meeting counts as attended when the status string is
				// 3 chars long and its third char is 'Y'
				String attendStatus = cursor.getString(0);
				if (attendStatus.length() == 3
						&& attendStatus.charAt(2) == 'Y')
					mAttendedMeetings++;
			}
		}
		} finally {
			// close resources
			cursor.close();
		}
	}

	// Hold on until all the objects are set up.
	private void HoldOn() throws Exception {
		// Blocks the background thread while detach() has cleared the references, polling once a
		// second. It returns at once when everything is attached. An interrupt ends the sleep with
		// an exception, which doInBackground returns as a failure.
		while (partMstrDbHelper == null || mtgPartDbHelper == null
				|| ctx == null) {
			Thread.sleep(1000);
		}
	}

	// Attach passed objects to this class and restore the task
	public void attach(Context pctx, PartMstrDbAdapater ppartMstrDbHelper,
			MtgPartDbAdapater pmtgPartDbHelper, AlertDialog dialog,
			boolean showDialog) {
		// Rebinds the task to a new activity's objects after detach(). The dialog is shown again
		// only if asked and the task is still running.
		this.ctx = pctx;
		partMstrDbHelper = ppartMstrDbHelper;
		mtgPartDbHelper = pmtgPartDbHelper;
		this.dialog = dialog;
		if (showDialog && getStatus() == Status.RUNNING) {
			this.dialog.show();
		}
	}

	// Detach all objects from this class
	public void detach() {
		// The dialog reference is kept. Background work stops at the next HoldOn until attach()
		// supplies new references.
		ctx = null;
		partMstrDbHelper = null;
		mtgPartDbHelper = null;
	}

}
