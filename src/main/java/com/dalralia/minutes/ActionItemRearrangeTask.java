/*
 * Reorders a meeting's action items in a background task so the stored rows match the order the
 * user dragged them into. It backs up the database, reads every action row through the DAO, and
 * rewrites each row whose slot changed, so row ids stay where they are and their content moves.
 * Any exception restores the backup. The progress dialog is shown in onPreExecute, and
 * onPostExecute on the UI thread dismisses it, reloads the list and reports the result.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

final public class ActionItemRearrangeTask extends AsyncTask {

	private MtgEdit activity;
	private long meetingId;
	private ActionItemDao actionItemDao;
	/**
	 * Drag-sort adapter: getCursorPosition(i) is the original cursor position of the item now
	 * shown at i, and getItemId(i) is that item's row id.
	 */
	private com.mobeta.android.dslv.SimpleDragSortCursorAdapter sortList;
	private AlertDialog progressDialog;
	
	public ActionItemRearrangeTask(MtgEdit activity, ActionItemDao actionItemDao, com.mobeta.android.dslv.SimpleDragSortCursorAdapter sortList, long meetingId) {
		this.activity = activity;
		progressDialog = UiUtil.createMessageDialog(activity, "Please wait while the Action Items are being rearranged...");
		this.actionItemDao = actionItemDao;
		this.meetingId = meetingId;
		this.sortList = sortList;
	}
	
	/**
	 * Returns null when the rows were rewritten or nothing moved, and the caught exception
	 * otherwise, so onPostExecute can choose its message.
	 */
	private Exception rearrangeInBackground() {
		File backupFile = null;
		Cursor cursor = null;
		try
		{
			// Taken before any write so that a failure partway through the updates can be undone
			// by importing this copy.
			backupFile = UiUtil.backupDatabase(activity);
			
			boolean reordered = false;
			// An unmoved list has every display position equal to its cursor position, so one
			// mismatch is enough to know a drag changed the order.
			for(int i=0;i<sortList.getCount();i++) {
				if(i != sortList.getCursorPosition(i)) {
					reordered = true;
					break;
				}
			}
			
			if(!reordered) {
				backupFile.delete();
				return null;
			}
			
			String[] desc = new String[sortList.getCount()];
			long[] actnIds = new long[sortList.getCount()];
			long[] agndIds = new long[sortList.getCount()];
			long[] partIds = new long[sortList.getCount()];
			String[] duedates = new String[sortList.getCount()];
			String[] statuses = new String[sortList.getCount()];
			String[] comments = new String[sortList.getCount()];
			
			// Slot i of these arrays must line up with slot i of the sort list, so this query has
			// to return the rows in the order the list was built from.
			cursor = actionItemDao.queryMeetingActions(meetingId, "0", false);
			int i=0;
			while(cursor.moveToNext())
			{
				actnIds[i] = cursor.getLong(0);
				desc[i] = cursor.getString(4);
				duedates[i] = cursor.getString(5);
				statuses[i] = cursor.getString(6);
				comments[i] = cursor.getString(11);
				Long partId = cursor.getLong(2);
				if(partId == null)
					partId = Long.valueOf(0);
				partIds[i] = partId.longValue();
				Long agndId = cursor.getLong(9);
				if(agndId == null)
					agndId = Long.valueOf(0);
				agndIds[i] = agndId.longValue();
				i++;
			}
			
			// Example: rows 10, 11, 12 hold A, B, C and C is dragged to the top, so the list shows
			// ids 12, 10, 11. Slot 0 finds id 12 at j=2 and row 10 gets C. Slot 1 finds id 10 and
			// row 11 gets A. Slot 2 finds id 11 and row 12 gets B.
			for(i=0;i<sortList.getCount();i++) {
				if(i != sortList.getCursorPosition(i)) {
					int j;
					for(j=0;j<actnIds.length;j++) {
						if(sortList.getItemId(i) == actnIds[j]) {
							break;
						}
					}
					// Row actnIds[i] keeps its id but takes every field of item j, so the list
					// order is carried by content while ids keep their positions.
					actionItemDao.updateAction(actnIds[i], meetingId, partIds[j], desc[j], duedates[j], statuses[j], agndIds[j], comments[j]);
				}
			}
			
			cursor.close();
			backupFile.delete();
			return null;
		}
		catch(Exception e)
		{
			// The cursor may already be closed if the failure came after the loop.
			if(cursor != null && !cursor.isClosed())
				cursor.close();
			if(backupFile != null)
			{
				// Importing the backup undoes every update written before the failure.
				actionItemDao.importDatabase(backupFile.getAbsolutePath());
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
		// The list is reloaded in both outcomes, so it shows either the new order or the restored
		// one.
		Exception e = (Exception)result;
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		activity.loadActionItems();
		if(e == null)
		{
			Toast.makeText(activity, "Action Items rearranged successfully", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, "An error occurred while rearranging the action items. All changes rolled back", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(e), false); 
		}
	}
	
	@Override
	protected final void onPreExecute() { progressDialog.show(); }
}
