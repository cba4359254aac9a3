/*
 * Saves a new drag-and-drop order of a meeting iteration's agenda items on a background thread,
 * with the same backup, rewrite and restore steps as the action item task. Each moved agenda row
 * keeps its id and takes the title of the item now shown at its position. The discussion and
 * action adapters are then passed the lists of old and new ids through refreshAgndID. On failure
 * the backup is imported through the agenda helper, and onPostExecute reloads the agenda either
 * way.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import java.io.File;
import java.util.ArrayList;

public class ReArrangeAgendaTask extends AsyncTask<Void, Void, Exception> {
	private MtgEdit ctx;
	private MtgAgndDbAdapater mtgAgndDbHelper;
	private MtgDiscDbAdapater mtgDiscDbHelper;
	private MtgActnDbAdapater mtgActnDbHelper;
	private AlertDialog dialog;
	private long mMtgItrnID;
	private SimpleDragSortCursorAdapter adapter = null;
	
	public ReArrangeAgendaTask(MtgEdit ctx, MtgAgndDbAdapater mtgAgndDbHelper, MtgDiscDbAdapater mtgDiscDbHelper,
			MtgActnDbAdapater mtgActnDbHelper, SimpleDragSortCursorAdapter adapter, long mtgItrnID)
	{
		this.ctx = ctx;
		dialog = CommonFuncs.createProgressDialog(this.ctx,
				"Please wait while the Agenda Items are being rearranged...");
		this.mtgAgndDbHelper = mtgAgndDbHelper;
		this.mtgDiscDbHelper = mtgDiscDbHelper;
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
				String[] title = new String[adapter.getCount()];
				long[] id = new long[adapter.getCount()];
				Cursor cursor = mtgAgndDbHelper.fetchAll(mMtgItrnID);
				int i = 0;
				try
				{
				while(cursor.moveToNext())
				{
					id[i] = cursor.getLong(1);
					title[i] = cursor.getString(3);
					i++;
				}
				}
				finally
				{
					cursor.close();
				}
				// Paired by index: oldId.get(k) is the row whose title moved and newId.get(k) is
				// the row that now holds it. Example: ids 5, 6 swapped to show 6, 5 gives pairs
				// old 6 to new 5, then old 5 to new 6.
				ArrayList<Long> oldId = new ArrayList<Long>();
				ArrayList<Long> newId = new ArrayList<Long>();
				for (int m=0; m<adapter.getCount(); m++)
				{
					if (m == adapter.getCursorPosition(m))
					{
						continue;
					}
					else
					{
						int n;
						for (n=0; n<id.length; n++)
						{
							if (adapter.getItemId(m) == id[n])
							{
								break;
							}
						}
						// an item missing from the cursor fails here and triggers the rollback
						mtgAgndDbHelper.update(id[m], mMtgItrnID, title[n]);
						oldId.add(id[n]);
						newId.add(id[m]);
					}
				}
				// Both refresh calls run only after every agenda row has been rewritten, so each
				// receives the full set of pairs at once.
				mtgDiscDbHelper.refreshAgndID(oldId, newId);
				mtgActnDbHelper.refreshAgndID(oldId, newId);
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
				// A null backup means tempDbBackup itself threw, so nothing was changed and
				// nothing is restored.
				if (backupFile != null)
				{
					mtgAgndDbHelper.importDatabase(backupFile.getAbsolutePath());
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
		// Reloads in both outcomes so the agenda list matches the database, whether reordered or
		// restored.
		ctx.loadAgenda();
		if (error == null)
		{
			Toast.makeText(ctx, "Agenda Items rearranged successfully", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(ctx, "An error occurred while rearranging the agenda items. All changes rolled back", Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(error), false);
		}
	}
	
}
