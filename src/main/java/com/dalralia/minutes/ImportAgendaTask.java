/*
 * Reads a plain text file line by line on a background thread and creates one agenda item for each
 * non-blank line, tied to the given meeting iteration. A dialog is shown while it runs. The result
 * is either null or the exception that stopped the import, and onPostExecute turns it into a
 * refresh plus a toast or an error report. detach and attach swap the activity and database
 * helper, and the worker sleeps while they are cleared.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ImportAgendaTask extends AsyncTask<Void, Void, Exception> {

	private String selFilePath;
	private long mMtgItrnID;
	private AlertDialog dialog;
	private MtgEdit ctx = null;
	private MtgAgndDbAdapater mtgAgndDbHelper = null;

	public ImportAgendaTask(MtgEdit ctx,
			MtgAgndDbAdapater mtgAgndDbHelper, long mMtgItrnID,
			String selFilePath, AlertDialog dialog) {
		this.ctx = ctx;
		this.mtgAgndDbHelper = mtgAgndDbHelper;
		this.selFilePath = selFilePath;
		this.mMtgItrnID = mMtgItrnID;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Exception doInBackground(Void... params) {
		InputStream fs = null;
		BufferedReader buf = null;
		try {
			fs = new FileInputStream(selFilePath);
			buf = new BufferedReader(new InputStreamReader(fs));

			String line = "";
			// Cancellation is checked before each line; items created earlier are kept.
			while (!isCancelled() && (line = buf.readLine()) != null) {
				// The wait runs before every line, blank ones included, and polls once a second
				// until attach restores both references.
				while (mtgAgndDbHelper == null || ctx == null) {
					Thread.sleep(1000);
				}
				// Only an empty line or a single space is skipped; any other line, including
				// surrounding whitespace, is stored as the item text.
				if (line != null && !line.equals("") && !line.equals(" "))
					mtgAgndDbHelper.create(mMtgItrnID, line);
			}
			fs.close();
			buf.close();

			return null;
		} catch (Exception e) {
			// The finally block still runs after this return and closes whatever streams were
			// opened.
			return e;
		} finally {
			try {
				if (buf != null)
					buf.close();
				if (fs != null)
					fs.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	protected void onPostExecute(Exception e) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// The agenda is refreshed on both paths, so lines imported before a failure become
		// visible.
		ctx.refreshAgendaIfSelected();
		if (e == null) {
			Toast.makeText(ctx, "Agenda Items imported successfully...",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx,
					"An error occurred while importing the Agenda Items...",
					Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx,
					CommonFuncs.getStackTrace(e), false);
		}
	}

	public void attach(MtgEdit ctx, MtgAgndDbAdapater mtgAgndDbHelper,
			long mMtgItrnID, AlertDialog dialog, boolean isVisible) {
		this.ctx = ctx;
		this.mtgAgndDbHelper = mtgAgndDbHelper;
		this.mMtgItrnID = mMtgItrnID;
		this.dialog = dialog;
		// The dialog is shown again only for a visible activity while the task is still running.
		if (isVisible && getStatus() == AsyncTask.Status.RUNNING) {
			this.dialog.show();
		}
	}

	public void detach() {
		this.ctx = null;
		this.mtgAgndDbHelper = null;
	}
}
