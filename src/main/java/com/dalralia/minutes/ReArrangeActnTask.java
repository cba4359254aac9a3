/*
 * Saves a new drag-and-drop order of a meeting iteration's action items on a background thread,
 * with a progress dialog shown from onPreExecute until onPostExecute. doInBackground copies the
 * database to a temporary backup, reads every action row into parallel arrays, then rewrites each
 * moved row so the row ids keep their places while the content follows the new order. On any
 * exception the backup is imported back, and onPostExecute reloads the list and reports the
 * outcome.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import java.io.File;

public class ReArrangeActnTask extends AsyncTask<Void, Void, Exception>
{
	private MtgEdit ctx;
	private MtgActnDbAdapater mtgActnDbHelper;
	private AlertDialog dialog;
	private long mMtgItrnID;
	private SimpleDragSortCursorAdapter adapter = null;
	
	public ReArrangeActnTask(MtgEdit ctx, MtgActnDbAdapater mtgActnDbHelper,
			SimpleDragSortCursorAdapter adapter, long mtgItrnID)
	{
		this.ctx = ctx;
		dialog = CommonFuncs.createProgressDialog(this.ctx,
				"Please wait while the Action Items are being rearranged...");
		this.mtgActnDbHelper = mtgActnDbHelper;
		this.mMtgItrnID = mtgItrnID;
		this.adapter = adapter;
	}
	
	// can use UI thread here
	protected void onPreExecute() {
		dialog.show();
	}
	
	@Override
	protected Exception doInBackground(Void... arg0) {
		boolean needChanges = false;
		File backupFile = null;
		Exception returnException = null;
		try
		{
			backupFile = CommonFuncs.tempDbBackup(ctx);
			// If every list position still shows the item from the same cursor position, nothing
			// moved and no row is written; the backup is still made and deleted.
			for (int i=0; i<adapter.getCount(); i++)
			{
				if (i != adapter.getCursorPosition(i))
				{
					needChanges = true;
					break;
				}
			}
			if (needChanges)
			{
				String[] description = new String[adapter.getCount()];
				long[] actnIds = new long[adapter.getCount()];
				long[] partIds = new long[adapter.getCount()];
				long[] agndIds = new long[adapter.getCount()];
				String[] duedt = new String[adapter.getCount()];
				String[] status = new String[adapter.getCount()];
				String[] comments = new String[adapter.getCount()];
				Cursor cursor = mtgActnDbHelper.fetchAllActn(mMtgItrnID, "0", false);
				int i = 0;
				try
				{
				// A cursor with more rows than the adapter's count overruns the arrays and throws,
				// which leads to the restore below.
				while(cursor.moveToNext())
				{
					actnIds[i] = cursor.getLong(0);
					description[i] = cursor.getString(4);
					duedt[i] = cursor.getString(5);
					status[i] = cursor.getString(6);
					comments[i] = cursor.getString(11);
					Long linkedId = cursor.getLong(2);
					if (linkedId == null)
					{
						linkedId = 0L;
					}
					partIds[i] = linkedId;
					linkedId = cursor.getLong(9);
					if (linkedId == null)
					{
						linkedId = 0L;
					}
					agndIds[i] = linkedId;
					i++;
				}
				}
				finally
				{
					cursor.close();
				}
				for (int m=0; m<adapter.getCount(); m++)
				{
					if (m == adapter.getCursorPosition(m))
					{
						continue;
					}
					else
					{
						// Example: ids 10, 11, 12 dragged to show 12, 10, 11: at m=0 the search
						// finds n=2, so row 10 receives the content of 12; m=1 gives row 11 the
						// content of 10; m=2 gives row 12 the content of 11.
						int n;
						for (n=0; n<actnIds.length; n++)
						{
							if (adapter.getItemId(m) == actnIds[n])
							{
								break;
							}
						}
						// an item missing from the cursor fails here and triggers the rollback
						mtgActnDbHelper.update(actnIds[m], mMtgItrnID, partIds[n], description[n], duedt[n], status[n], agndIds[n], comments[n]);
					}
				}
			}
			backupFile.delete();
		}
		catch(Exception e)
		{
			returnException = e;
		}
		finally
		{
			if (returnException != null)
			{
				// A null backup means tempDbBackup itself threw, so there is nothing to restore.
				if (backupFile != null)
				{
					mtgActnDbHelper.importDatabase(backupFile.getAbsolutePath());
					backupFile.delete();
				}
			}
		}

		return returnException;
	}

	@Override
	// can use UI thread here
	protected void onPostExecute(Exception error) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// Reloads in both outcomes so the list matches the database, whether reordered or
		// restored.
		ctx.loadActionItems();
		if (error == null)
		{
			Toast.makeText(ctx, "Action Items rearranged successfully", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(ctx, "An error occurred while rearranging the action items. All changes rolled back", Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(error), false);
		}
	}
}
