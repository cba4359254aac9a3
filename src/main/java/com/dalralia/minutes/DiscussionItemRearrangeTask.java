/*
 * Reorders a meeting's discussion items in a background task so the stored rows follow the dragged
 * order. It backs up the database, reads each discussion's id, description and agenda link, and
 * writes the content of each moved item into the row whose slot it now occupies. Any exception
 * closes the cursor, restores the backup and is passed to onPostExecute, which reloads the list
 * and shows the result.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

final public class DiscussionItemRearrangeTask extends AsyncTask {

	private MtgEdit activity;
	private long meetingId;
	private DiscussionDao discussionItemDao;
	private com.mobeta.android.dslv.SimpleDragSortCursorAdapter sortList;
	private AlertDialog progressDialog;
	
	public DiscussionItemRearrangeTask(MtgEdit activity, DiscussionDao discussionItemDao, com.mobeta.android.dslv.SimpleDragSortCursorAdapter sortList, long meetingId) {
		this.activity = activity;
		progressDialog = UiUtil.createMessageDialog(activity, "Please wait while the Discussion Items are being rearranged...");
		this.discussionItemDao = discussionItemDao;
		this.meetingId = meetingId;
		this.sortList = sortList;
	}
	
	/**
	 * Returns null on success or when the order did not change, otherwise the caught exception.
	 */
	private Exception rearrangeInBackground() {
		File backupFile = null;
		Cursor cursor = null;
		try
		{
			backupFile = UiUtil.backupDatabase(activity);
			
			boolean reordered = false;
			for(int i=0;i<sortList.getCount();i++) {
				if(i != sortList.getCursorPosition(i)) {
					reordered = true;
					break;
				}
			}
			
			// Nothing moved, so the backup is dropped and no rows are rewritten.
			if(!reordered) {
				backupFile.delete();
				return null;
			}
			
			String[] desc = new String[sortList.getCount()];
			long[] discIds = new long[sortList.getCount()];
			long[] agndIds = new long[sortList.getCount()];
			
			// Slot i must match the list's slot i, so the rows have to come back in the order the
			// sort list was built from.
			cursor = discussionItemDao.getDiscussionRows(meetingId);
			int i=0;
			while(cursor.moveToNext())
			{
				discIds[i] = cursor.getLong(1);
				desc[i] = cursor.getString(3);
				Long agndId = cursor.getLong(4);
				if(agndId == null)
					agndId = Long.valueOf(0);
				agndIds[i] = agndId.longValue();
				i++;
			}
			
			// Example: rows 20, 21 hold X, Y and Y is dragged up. Slot 0 shows id 21, found at
			// j=1, so row 20 gets Y; slot 1 shows id 20, so row 21 gets X.
			for(i=0;i<sortList.getCount();i++) {
				if(i != sortList.getCursorPosition(i)) {
					int j;
					for(j=0;j<discIds.length;j++) {
						if(sortList.getItemId(i) == discIds[j]) {
							break;
						}
					}
					// The moved item's agenda link travels with its description into row
					// discIds[i].
					discussionItemDao.updateDiscussion(discIds[i], meetingId, desc[j], agndIds[j]);
				}
			}
			
			cursor.close();
			backupFile.delete();
			return null;
		}
		catch(Exception e)
		{
			if(cursor != null)
				cursor.close();
			if(backupFile != null)
			{
				// Importing the backup undoes any rows already rewritten.
				discussionItemDao.importDatabase(backupFile.getAbsolutePath());
				backupFile.delete();
			}
			return e;
		}	
	}
	
	@Override
	protected final Object doInBackground(Object... params) 
	{	
		return rearrangeInBackground();
	}
	
	@Override
	protected final void onPostExecute(Object result) { 
		Exception e = (Exception)result;
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		// Reloading in both outcomes shows either the new order or the restored one.
		activity.loadDiscussion();
		if(e == null)
		{
			Toast.makeText(activity, "Discussion Items rearranged successfully", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, "An error occurred while rearranging the discussion items. All changes rolled back", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(e), false); 
		}
	}
	
	@Override
	protected final void onPreExecute() { progressDialog.show(); }
}
