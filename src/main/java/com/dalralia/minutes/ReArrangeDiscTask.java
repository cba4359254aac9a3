package com.dalralia.minutes;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import java.io.File;

/**
 * Rewrites the discussion rows of one meeting in the order shown by the drag-sort adapter. If
 * anything throws, the database is restored from a temporary backup. The outcome is reported on
 * the UI thread.
 */
public class ReArrangeDiscTask extends AsyncTask<Void, Void, Exception> {
	private MtgDiscDbAdapater mtgDiscDbHelper;
    private SimpleDragSortCursorAdapter adapter;
    private AlertDialog dialog;
    private long mMtgItrnID;
    private MtgEdit ctx;
	
    public ReArrangeDiscTask(
    		MtgEdit ctx,
    		MtgDiscDbAdapater mtgDiscDbHelper, 
    		SimpleDragSortCursorAdapter adapter, long mMtgItrnID) {
        this.ctx = ctx;
    	this.dialog = CommonFuncs.createProgressDialog(this.ctx, "Please wait while the Discussion Items are being rearranged...");
    	this.mtgDiscDbHelper = mtgDiscDbHelper;
	    this.mMtgItrnID = mMtgItrnID;
        this.adapter = adapter;
    }

	protected void onPreExecute() {
		dialog.show();
	}
	
	@Override
	protected Exception doInBackground(Void... params) {
	    File dbFile = null;
		try {
			// back up the db to a temp file for rollback
	        dbFile = CommonFuncs.tempDbBackup(ctx);

			// read the data from the cursor adapter - check if there is a change
	        int change = 0;
	        // getCursorPosition(i) differs from i only where an item was moved. If nothing moved,
	        // no row is written.
	        for (int i = 0; i < adapter.getCount(); i++) {
	        	if (i != adapter.getCursorPosition(i)) {
	        		change = 1;
	        		break;
	        	}
	        }
	        
	        if (change == 1) {
		        // Save off the old data from the database
		        String[] discDescs = new String[adapter.getCount()];
		        long[] discIds = new long[adapter.getCount()];
		        long[] agndIds = new long[adapter.getCount()];
		        
		        int j = 0;
		        // fetch old data from disc table
		        Cursor discCursor = mtgDiscDbHelper.fetchAll(this.mMtgItrnID);
		        try {
		        while (discCursor.moveToNext()) {
		        	discIds[j] = discCursor.getLong(1);
		        	discDescs[j] = discCursor.getString(3);
		        	final Long agndId = discCursor.getLong(4);
		        	agndIds[j] = agndId == null ? 0 : agndId;
		        	j = j + 1;
		        }
		        
		        // Update disc table with the new order
		        for (int i = 0; i < adapter.getCount(); i++) {
		        	if (i != adapter.getCursorPosition(i)) {
		        		// find the old row of the item now shown at position i
			        	int index;
			        	for (index = 0; index < discIds.length && adapter.getItemId(i) != discIds[index]; index++) {}
			        	
			        	// Row ids keep their original order; only the description and the agenda
			        	// link move. The row at slot i takes the content of the item now shown
			        	// at i. Example: dragging the third item to the top writes its text into
			        	// discIds[0].
			        	mtgDiscDbHelper.update(discIds[i], this.mMtgItrnID, 
			        			discDescs[index], agndIds[index]);
		        	}
		        }
		        
		        } finally {
		        	discCursor.close();
		        }
	        }
	        
	        dbFile.delete();
	        
	    	return null;
		} catch(Exception e) {
			// dbFile is null only when the backup itself failed, so there is nothing to restore
			// from.
			if(dbFile != null) {
		        mtgDiscDbHelper.importDatabase(dbFile.getAbsolutePath());
				dbFile.delete();
			}
			return e;
		}
	}
	
	protected void onPostExecute(Exception result) {
		if (dialog.isShowing()) dialog.dismiss();
		// Refreshed on both paths, so the list shows either the saved order or the restored one.
		ctx.loadDiscussion();
		if (result == null) {
    		Toast.makeText(ctx, "Discussion Items rearranged successfully", Toast.LENGTH_SHORT).show();
		} else {
    		Toast.makeText(ctx,
					"An error occurred while rearranging the discussion items. " +
					"All changes rolled back", 
						Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(result), false);
		}
	}
}
