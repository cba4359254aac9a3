/*
 * Reorders a meeting's agenda items in a background task by moving their descriptions between
 * fixed row ids, then points linked discussion and action items at the rows their agenda text
 * moved to. The database is backed up first and restored from that copy if any step throws. A
 * progress dialog spans the run, and onPostExecute reloads the agenda and shows the result.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

final public class AgendaItemRearrangeTask extends AsyncTask {

	private MtgEdit activity;
	private long meetingId;
	private AgendaDao agendaItemDao;
	private DiscussionDao discussionItemDao;
	private ActionItemDao actionItemDao;
	private com.mobeta.android.dslv.SimpleDragSortCursorAdapter sortList;
	private AlertDialog progressDialog;
	
	public AgendaItemRearrangeTask(MtgEdit activity, AgendaDao agendaItemDao, DiscussionDao discussionItemDao, ActionItemDao actionItemDao, com.mobeta.android.dslv.SimpleDragSortCursorAdapter sortList, long meetingId) {
		this.activity = activity;
		progressDialog = UiUtil.createMessageDialog(activity, "Please wait while the Agenda Items are being rearranged...");
		this.agendaItemDao = agendaItemDao;
		this.discussionItemDao = discussionItemDao;
		this.actionItemDao = actionItemDao;
		this.meetingId = meetingId;
		this.sortList = sortList;
	}
	
	/**
	 * Returns null on success or when nothing moved, otherwise the exception that triggered the
	 * rollback.
	 */
	private Exception rearrangeInBackground() {
		File backupFile = null;
		try
		{
			backupFile = UiUtil.backupDatabase(activity);
			
			boolean reordered = false;
			// Any item whose display position differs from its cursor position means the order
			// changed; otherwise the backup is dropped and nothing is written.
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
			long[] agndIds = new long[sortList.getCount()];
			
			Cursor cursor = agendaItemDao.getAgendaItems(meetingId);
			int i=0;
			// The finally block closes the cursor even when reading a row throws, before the outer
			// catch restores the backup.
			try
			{
				while(cursor.moveToNext())
				{
					agndIds[i] = cursor.getLong(1);
					desc[i] = cursor.getString(3);
					i++;
				}
			}
			finally
			{
				cursor.close();
			}
			
			// Paired lists: entry k says the agenda text that sat in row oldAgndIds[k] now sits in
			// row newAgndIds[k].
			ArrayList<Long> oldAgndIds = new ArrayList<Long>();
			ArrayList<Long> newAgndIds = new ArrayList<Long>();
			
			for(i=0;i<sortList.getCount();i++) {
				// Example: agenda rows 5 and 6 swapped. Slot 0 shows id 6, so row 5 gets row 6's
				// text and the pair is old 6, new 5. Slot 1 adds old 5, new 6.
				if(i != sortList.getCursorPosition(i)) {
					int j;
					for(j=0;j<agndIds.length;j++) {
						if(sortList.getItemId(i) == agndIds[j]) {
							break;
						}
					}
					agendaItemDao.updateAgenda(agndIds[i], meetingId, desc[j]);
					oldAgndIds.add(agndIds[j]);
					newAgndIds.add(agndIds[i]);
				}
			}
			
			// Runs only after every agenda row is rewritten, and both DAOs get the same pairs so
			// discussion and action items follow the same moves.
			discussionItemDao.reassignDiscussionAgendaItems(oldAgndIds, newAgndIds);
			actionItemDao.reassignAgendaItems(oldAgndIds, newAgndIds);
			backupFile.delete();
			return null;
		}
		catch(Exception e)
		{
			if(backupFile != null)
			{
				agendaItemDao.importDatabase(backupFile.getAbsolutePath());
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
		// Reloading in both outcomes shows either the new order or the state restored from the
		// backup.
		Exception e = (Exception)result;
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		activity.loadAgenda();
		if(e == null)
		{
			Toast.makeText(activity, "Agenda Items rearranged successfully", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, "An error occurred while rearranging the agenda items. All changes rolled back", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(e), false); 
		}
	}
	
	@Override
	protected final void onPreExecute() { progressDialog.show(); }
}
