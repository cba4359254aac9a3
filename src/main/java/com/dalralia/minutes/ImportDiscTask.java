/*
 * Imports discussion items from a text file into one meeting instance, one item per non-blank
 * line, on a background thread while a progress dialog is shown. When the activity is recreated,
 * detach clears the activity and database helper and attach supplies new ones. Meanwhile
 * doInBackground waits between lines until both are set again. onPostExecute closes the dialog,
 * refreshes the discussion view and reports success, or shows an error and sends the stack trace
 * through CommonFuncs.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The Exception result is null on success; otherwise it is the exception caught in doInBackground,
 * which onPostExecute reports.
 */
public class ImportDiscTask extends AsyncTask<Void,Void,Exception> {
	private MtgEdit ctx;
	private MtgDiscDbAdapater mtgDiscDbHelper;
	private long mMtgItrnID;
	private String selFilePath;
	private AlertDialog dialog;

	public ImportDiscTask(MtgEdit ctx, MtgDiscDbAdapater mtgDiscDbHelper,long mMtgItrnID,String selFilePath,AlertDialog dialog) {
		super();
		this.ctx=ctx;
		this.mtgDiscDbHelper=mtgDiscDbHelper;
		this.selFilePath=selFilePath;
		this.mMtgItrnID=mMtgItrnID;
		this.dialog=dialog;
	 }
	 @Override
	    protected void onPreExecute() {
		 	dialog.show();
	 }
    
    @Override
    protected Exception doInBackground(Void... params) {
    	InputStream instream = null;
    	try {
	    	instream = new FileInputStream(selFilePath);
	    	BufferedReader	br = new BufferedReader(new InputStreamReader(instream));
	    	String line;
	    	// Cancellation is checked before each line, so a cancelled import stops between lines
	    	// and keeps the items already created.
	    	while (!this.isCancelled() && (line = br.readLine()) != null){
	    		// Sleeps in one-second steps while detached, so create is never called on a null
	    		// helper; it resumes with whatever helper attach supplied.
	    		while ((mtgDiscDbHelper==null) || (ctx==null)){Thread.sleep(1000);continue;} // Wait for Activity to finish loading
			  	// Only empty lines and lines of exactly one space are skipped; a line of two
			  	// spaces is still imported.
			  	if (line!=null && !line.equals("") && !line.equals(" ")){
			  		// Passes 0 where ImportMtgFileTask passes a mapped agenda ID, the same value
			  		// getNewFromOld returns when there is no match.
			  		mtgDiscDbHelper.create(mMtgItrnID,line,0);
			  	}
	    	}
	    	instream.close();
	    	br.close();
    	}
    	catch (Exception e){
    		return e;
    	}
    	finally {
    		if (instream != null) {
    			try { instream.close(); } catch (Exception ignored) {}
    		}
    	}
    	return null;
    }
    
    @Override
   	protected void onPostExecute(Exception result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		ctx.refreshDiscussionIfSelected();
		if (result == null){
   				Toast.makeText(ctx, "Discussion Items imported successfully...", Toast.LENGTH_SHORT).show();	
   			}
   			else {
   				Toast.makeText(ctx, "An error occurred while importing the Discussion Items...", Toast.LENGTH_SHORT).show();
   				CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(result), false);
   			}
   	}
    
    /**
     * The dialog is shown again only when reattaching while the task is still running, because
     * onPreExecute showed the previous dialog.
     */
    public void attach(MtgEdit ctx, MtgDiscDbAdapater mtgDiscDbHelper, long mMtgItrnID,AlertDialog dialog, boolean isReattach){
    	this.ctx=ctx;
    	this.mtgDiscDbHelper=mtgDiscDbHelper;
    	this.mMtgItrnID=mMtgItrnID;
    	this.dialog=dialog;
    	if (isReattach && (this.getStatus() == Status.RUNNING)) this.dialog.show();
    }
    
    /**
     * Keeps the dialog and meeting ID, so a later attach can replace them.
     */
    public void detach(){
    	ctx=null;
    	mtgDiscDbHelper=null;
    }
}
