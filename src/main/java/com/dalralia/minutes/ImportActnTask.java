/*
 * Imports action items for one meeting iteration from a CSV file on a background thread, inserting
 * one database row per CSV row. A row must have exactly four columns: action, due date, status and
 * comments. A bad due date or status is replaced with a default, and the row is still inserted and
 * logged. A blank action or a row of the wrong width is only logged. The log CSV is created lazily
 * by writeException on the first problem, and the flag it sets picks the final toast. detach and
 * attach let a recreated MtgEdit take over; the worker pauses before each insert while detached.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImportActnTask extends AsyncTask<Void, Void, Exception> {

	/**
	 * mExceptionMesg is reset for each row and collects that row's warnings; mExceptionFileName is
	 * only set once writeException creates the log file.
	 */
	private String selFilePath, mExceptionFileName = "", mExceptionMesg = "";
	private long mMtgItrnID;
	private AlertDialog dialog;
	/**
	 * These two are volatile so the background wait loop sees writes made by attach and detach on
	 * the UI thread.
	 */
	private volatile MtgEdit ctx = null;
	private volatile MtgActnDbAdapater mtgActnDbHelper = null;
	/**
	 * importException becomes true on the first logged row and stays true; it gates creation of
	 * the log file and the choice of toast.
	 */
	private boolean importException = false, hasHeader;
	private CSVWriter importWriter = null;

	public ImportActnTask(MtgEdit ctx, MtgActnDbAdapater mtgActnDbHelper,
			long mMtgItrnID, String selFilePath, AlertDialog dialog,
			boolean hasHeader) {
		this.ctx = ctx;
		this.mtgActnDbHelper = mtgActnDbHelper;
		this.selFilePath = selFilePath;
		this.mMtgItrnID = mMtgItrnID;
		this.dialog = dialog;
		this.hasHeader = hasHeader;
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Exception doInBackground(Void... params) {
		CSVReader reader = null;
		try {
			String[] nextLine;
			String actn, dueDate, status, comments;
			SimpleDateFormat curDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.US);
			Date fmtDueDate;
			List<SimpleDateFormat> validFormats = CommonFuncs
					.defineValidDateFormats("ImportActn");

			reader = new CSVReader(new FileReader(selFilePath));
			// The header row is discarded without any column check.
			if (hasHeader)
				reader.readNext();
			// Cancellation is checked before each row; rows already inserted stay in the database.
			while (!isCancelled() && (nextLine = reader.readNext()) != null) {
				mExceptionMesg = "";
				// For example, a three-column row goes straight to the else branch below and is
				// logged without any insert.
				if (nextLine.length == 4) {
					// Blank means null, empty or a single space only; a value of two spaces is
					// accepted as an action.
					if (nextLine[0] == null
							|| nextLine[0].equals("")
							|| nextLine[0].equals(" ")) {
						writeException(nextLine, "Action Item is blank");
						continue;
					} else {
						actn = nextLine[0];
						fmtDueDate = CommonFuncs.validateDate(nextLine[1],
								validFormats);
						if (fmtDueDate != null)
							dueDate = curDateFormat.format(fmtDueDate);
						else {
							// When no valid format matches, the row is still imported with today's
							// date in yyyy-MM-dd form.
							dueDate = curDateFormat.format(Calendar
									.getInstance().getTime());
							mExceptionMesg = mExceptionMesg
									+ "Due date invalid, defaulted to today's date. ";
						}
						// Status matching ignores case: "CLOSED" becomes "Closed", "open" becomes
						// "Open" silently, and "pending" or an empty value becomes "Open" with a
						// warning.
						if (nextLine[2] != null
								&& nextLine[2].equalsIgnoreCase("closed"))
							status = "Closed";
						else {
							if (nextLine[2] == null
									|| !nextLine[2].equalsIgnoreCase("open"))
								mExceptionMesg = mExceptionMesg
										+ "Status invalid, defaulted to Open. ";
							status = "Open";
						}
						if (nextLine[3] == null)
							comments = "";
						else
							comments = nextLine[3];
						// While detached, the worker polls once a second until attach supplies a
						// new helper and context, so no insert runs against a cleared adapter.
						while (mtgActnDbHelper == null || ctx == null) {
							Thread.sleep(1000);
						}
						// The insert happens before the warnings are logged, so a defaulted row
						// ends up both imported and listed in the log.
						mtgActnDbHelper.create(mMtgItrnID, 0L, actn, dueDate,
								status, 0L, comments);
						if (!mExceptionMesg.equals(""))
							writeException(nextLine, mExceptionMesg);
					}
				} else
					writeException(nextLine,
							"This row has more/less than 4 columns");
			}
			// The log writer exists only if at least one row was logged.
			reader.close();
			if (importWriter != null)
				importWriter.close();

			return null;
		} catch (Exception e) {
			// On failure both files are closed quietly and the exception goes to onPostExecute;
			// rows inserted before the failure are kept.
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ignored) {
			}
			try {
				if (importWriter != null)
					importWriter.close();
			} catch (Exception ignored) {
			}
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception e) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// If the task finishes while detached, there is no refresh and no toast.
		if (ctx == null)
			return;
		ctx.refreshActionItemsIfSelected();
		if (e == null) {
			if (importException)
				Toast.makeText(
						ctx,
						"Exceptions have been encountered during the import process. Please refer the log file "
								+ mExceptionFileName + " for more information",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(ctx, "All Action Items imported successfully",
						Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx,
					"An error occurred while importing the Action Items...",
					Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx,
					CommonFuncs.getStackTrace(e), false);
		}
	}

	private void writeException(String[] nextLine, String msg)
			throws Exception {
		// The first call creates the log file with a "Log_" prefix and ".csv" suffix and writes
		// the header; later calls append to the same writer.
		if (!importException) {
			mExceptionFileName = CommonFuncs.prepareOutFile(ctx, "Log_",
					".csv", "");
			importWriter = new CSVWriter(new FileWriter(mExceptionFileName));
			importWriter.writeNext(new String[] { "Action Item", "Due Date",
					"Status", "Comments", "Error Message" });
		}
		importException = true;
		// At most four source columns are copied, and the message goes in the fifth column; a
		// six-column row keeps its first four, and a two-column row leaves the rest empty.
		String[] logRow = { "", "", "", "", "" };
		for (int i = 0; i < nextLine.length && i < 4; i++)
			logRow[i] = nextLine[i];
		logRow[4] = msg;
		importWriter.writeNext(logRow);
	}

	public void attach(MtgEdit ctx, MtgActnDbAdapater mtgActnDbHelper,
			long mMtgItrnID, AlertDialog dialog, boolean isVisible) {
		this.ctx = ctx;
		this.mtgActnDbHelper = mtgActnDbHelper;
		this.mMtgItrnID = mMtgItrnID;
		this.dialog = dialog;
		// The dialog is shown again only for a visible activity while the task is still running.
		if (isVisible && getStatus() == AsyncTask.Status.RUNNING) {
			this.dialog.show();
		}
	}

	public void detach() {
		// Clearing both references makes the worker pause before its next insert and makes
		// onPostExecute skip all UI work.
		this.ctx = null;
		this.mtgActnDbHelper = null;
	}
}
