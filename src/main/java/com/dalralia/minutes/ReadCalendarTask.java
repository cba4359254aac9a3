/*
 * Reads device calendar instances between two millisecond bounds on a background thread, then
 * shows a full-screen multi-choice dialog of them and hands the chosen rows to ImportCalendarTask.
 * doInBackground fills three parallel arrays of the same length, so one list position indexes the
 * event row, its label and its checked flag alike. onPostExecute builds the dialog, and its show
 * listener wires up Select All, Clear and the previous/next buttons. The previous/next buttons
 * start a fresh ReadCalendarTask over the neighbouring range. detach and attach swap the Activity
 * and the database helpers, and the result and button handlers check ctx for null before using it.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.provider.CalendarContract.Instances;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReadCalendarTask extends AsyncTask<Long, Void, Exception> {
	private ProgressDialog dialog;
	private MtgMstrDbAdapater mtgMstrDbHelper;
	private MtgItrnDbAdapater mtgItrnDbHelper;
	private PartMstrDbAdapater partMstrDbHelper;
	private MtgPartDbAdapater mtgPartDbHelper;
	/**
	 * One row per calendar instance with seven columns: event id, formatted begin, title,
	 * location, two columns set to "0", and organizer. The whole table is passed to
	 * ImportCalendarTask.
	 */
	private String[][] calEventsFull = null;
	private String[] calEvents = null;
	/**
	 * Checked flag per dialog item. The same array is given to setMultiChoiceItems and is updated
	 * by every checkbox handler below.
	 */
	private boolean[] checkedEvents = null;
	private CheckBox selAll = null;
	/**
	 * Guard read by the Select All listener; it is true only for the duration of a programmatic
	 * setChecked.
	 */
	private boolean updatingSelAll = false;
	private ListView alertdialog_event_list;
	private float normalTextSize;
    private AlertDialog.Builder importCalSelBuilder;
    private AlertDialog importCalSelDialog;
    /**
     * calBegin and calEnd are the queried range in epoch milliseconds. calDiff is the step used by
     * the previous/next buttons, chosen in the show listener from the import-slot preference.
     */
    private long calBegin, calEnd, calDiff;
    private MeetingMinutesActivity ctx;
	
    public ReadCalendarTask(MeetingMinutesActivity ctx, MtgMstrDbAdapater mtgMstrDbHelper,
    		MtgItrnDbAdapater mtgItrnDbHelper, MtgPartDbAdapater mtgPartDbHelper,
    		PartMstrDbAdapater partMstrDbHelper) {
        this.ctx = ctx;
        dialog = new ProgressDialog(this.ctx);
        this.mtgMstrDbHelper = mtgMstrDbHelper;
	    this.mtgItrnDbHelper = mtgItrnDbHelper;
	    this.partMstrDbHelper = partMstrDbHelper;
	    this.mtgPartDbHelper = mtgPartDbHelper;
    }

	protected void onPreExecute() {
		dialog.setMessage("Reading Calendar Events...");
		dialog.show();
	}
	
	@Override
	protected Exception doInBackground(Long... params) {
		try {
	        ContentResolver cr = ctx.getContentResolver();
	        // params must hold the begin and then the end in epoch milliseconds. With fewer than
	        // two values the index error is caught and returned as the result.
	        calBegin = params[0];
	        calEnd = params[1];
	        
	        String[] INSTANCE_PROJECTION = new String[] {
	            Instances.EVENT_ID, // 0
	            Instances.BEGIN, // 1
	            Instances.TITLE, // 2
	            Instances.EVENT_LOCATION, // 3
	            Instances.ORGANIZER // 4
	        };
	        
	        // Construct the query with the desired date range.
	        Cursor calCursor = 
	        		Instances.query(cr, INSTANCE_PROJECTION, calBegin, calEnd);
	        
	        // All three arrays are sized from the cursor count, so their indices line up with the
	        // positions in the dialog list.
	        calEventsFull = new String[calCursor.getCount()][7];
	        calEvents = new String[calCursor.getCount()];
	        
	        checkedEvents = new boolean[calCursor.getCount()];
	        
	        int i = 0;
	        
	        // isCancelled stops the loop early. In that case AsyncTask calls onCancelled rather
	        // than onPostExecute, so the partly filled arrays are never shown.
	        while (calCursor.moveToNext() && !isCancelled()) {
	        	long date = calCursor.getLong(1);
	        	// Begin is formatted in the default time zone with a US-locale pattern. The same
	        	// string fills column 1 and starts the dialog label.
	        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
	        	String dateFormatted = dateFormat.format(new Date(date));
	        	
	        	calEventsFull[i][0] = calCursor.getString(0);
	        	calEventsFull[i][1] = dateFormatted;
	        	calEventsFull[i][2] = calCursor.getString(2); 
	        	calEventsFull[i][3] = calCursor.getString(3);
	        	calEventsFull[i][4] = "0";
	        	calEventsFull[i][5] = "0";
	        	calEventsFull[i][6] = calCursor.getString(4); 
	        	// Label shown in the dialog: the formatted begin, three spaces, then the title.
	        	calEvents[i] = dateFormatted + "   " + calCursor.getString(2);
	        	
	        	i++;
	        }
	        
	        calCursor.close();
	        
			return null;
		} catch (Exception e) {
			Log.e("Read Calendar Error", "Unable to read device Calendar", null);
			return e;
		}
	}
	
	protected void onPostExecute(Exception result) {
		if (dialog.isShowing()) dialog.dismiss();
		// ctx is null after detach; the result is then dropped without showing anything.
		if (ctx != null) {
			if (result == null) {
				setupImportCalSelDialog();
		    	
	        	importCalSelDialog.show();
	        	// The layout is set after show so the dialog window fills the screen in both
	        	// directions.
	        	importCalSelDialog.getWindow().setLayout(
	        			WindowManager.LayoutParams.MATCH_PARENT, 
	        			WindowManager.LayoutParams.MATCH_PARENT);
			} else {
				CommonFuncs.sendExceptionEmail(
						ctx, 
						CommonFuncs.getStackTrace(result), 
						false);
			}
		}
	}
	
	/**
	 * Until attach supplies a new Activity, onPostExecute and the dialog buttons skip their work.
	 */
	void detach() {
		ctx = null; // dereference Activity; just hold on to progress
	}
	
	/**
	 * The helpers set here are the ones later passed to ImportCalendarTask and to any follow-up
	 * ReadCalendarTask.
	 */
	void attach(MeetingMinutesActivity a, MtgMstrDbAdapater mtgMstrDbHelper,
    		MtgItrnDbAdapater mtgItrnDbHelper, MtgPartDbAdapater mtgPartDbHelper,
    		PartMstrDbAdapater partMstrDbHelper) {
		this.ctx = a;
		this.mtgMstrDbHelper = mtgMstrDbHelper;
	    this.mtgItrnDbHelper = mtgItrnDbHelper;
	    this.partMstrDbHelper = partMstrDbHelper;
	    this.mtgPartDbHelper = mtgPartDbHelper;
	}

	private void setupImportCalSelDialog() {
		LayoutInflater imptCalSelLiLayout = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = imptCalSelLiLayout.inflate(R.layout.import_cal_sel_dialog,
                (ViewGroup) ctx.findViewById(R.id.import_cal_sel_dialog));
		importCalSelBuilder = new AlertDialog.Builder(ctx);

    	// The dialog is not cancelable, so it closes only through Continue, Cancel or the
    	// previous/next buttons.
    	importCalSelBuilder
    	.setTitle("Select Meetings to import")
    	.setView(layout).setCancelable(false)
		.setMultiChoiceItems(
				calEvents, 
				checkedEvents, 
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// which is the list position, which is also the row index in calEvents,
						// calEventsFull and checkedEvents.
						if (isChecked) {
							checkedEvents[which] = true;
						} else {
							checkedEvents[which] = false;
                			// Select All is unchecked without its listener clearing the other items.
                			updatingSelAll = true;
                			selAll.setChecked(false);
                			updatingSelAll = false;
						}
					}
				})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
	        	// Counts the selections. With none, only a toast is shown; otherwise the full rows
	        	// and the flags go to ImportCalendarTask.
	        	if (ctx != null) {
	        		int count = 0;
	        		for (int j = 0; j < checkedEvents.length; j++) {
	        			if (checkedEvents[j] == true) {
	        				count++;
	        			}
	        		}
	        		if (count == 0) {
	            		Toast.makeText(ctx, "No meetings selected", Toast.LENGTH_SHORT).show();
	        		} else {
			        	ImportCalendarTask importCalTask = new ImportCalendarTask(
			        			ctx,
			        			calEventsFull, 
			        			checkedEvents, 
			        			mtgMstrDbHelper, 
			        			mtgItrnDbHelper, 
			        			mtgPartDbHelper, 
			        			partMstrDbHelper);
			        	importCalTask.execute();
	        		}
	        	}
			}
		})
		.setNeutralButton("Clear", null)
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

	    // Buttons and custom views can be looked up only after the dialog is shown, so the
	    // remaining wiring happens in the show listener.
	    importCalSelDialog = importCalSelBuilder.create();
	    
	    importCalSelDialog.setOnShowListener(new DialogInterface.OnShowListener() {
	        @Override
	        public void onShow(DialogInterface dialog) {

	    		normalTextSize = CommonFuncs.getTextSize(ctx,Typeface.NORMAL);
	    		
	        	alertdialog_event_list = 
	        			((AlertDialog) dialog).getListView();
	        	alertdialog_event_list.setAdapter(
	        			CommonFuncs.createOverrideAdapter(
	        					alertdialog_event_list, 
								normalTextSize));
	        	
	        	// select checkbox to select all meetings
	            selAll = (CheckBox) importCalSelDialog.findViewById(R.id.cal_sel_all);
	            selAll.setTextSize(TypedValue.COMPLEX_UNIT_PX,normalTextSize);
	            // With no events there is nothing to select, so Select All is disabled.
	            if (alertdialog_event_list.getCount()==0) {
	            	selAll.setEnabled(false);
	            }
	            selAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	                @Override
	                public void onCheckedChanged(CompoundButton buttonView,
	                        boolean blnIsChecked) {
	                	if (updatingSelAll) return;
	            		// Applies the new state to every item, both in checkedEvents and in the
	            		// list view's own checked state, since the two are tracked separately.
	            		for(int i=0;i<alertdialog_event_list.getCount();i++) {
	            			checkedEvents[i] = (blnIsChecked ? true : false);
	            			alertdialog_event_list.setItemChecked(i,
	            					(blnIsChecked ? true : false));
	            		}
	                }
	            });
	        	
	            Button clear = importCalSelDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
	            clear.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
            			// This runs without the guard, so if Select All was checked its listener
            			// fires and clears the items. The loop below clears them in every case.
            			selAll.setChecked(false);
	            		
	            		for(int i=0;i<alertdialog_event_list.getCount();i++) {
	            			checkedEvents[i] = false;
	            			alertdialog_event_list.setItemChecked(i,false);
	            		}
	                }
	            });

	            AppPreferences mAppPreferences = new AppPreferences(ctx);
	            // The stored slot is parsed as an index into import_cal_slot_options. The same
	            // index picks calDiff below.
	            int importCalSlot = Integer.valueOf(mAppPreferences.getImportCalSlot());
	            
	            final String[] array = ctx.getResources().getStringArray(R.array.import_cal_slot_options);
	            String alertDialogSelDayBack = 
	            		ctx.getString(R.string.prev) + " " + array[importCalSlot];
	            String alertDialogSelDayFwd = 
	            		ctx.getString(R.string.next) + " " + array[importCalSlot];

	            // Step sizes in milliseconds: 86400000 is 24 hours, 604800000 is 7 days,
	            // 2592000000 is 30 days and 31536000000 is 365 days.
	            switch(importCalSlot) {
	            case 0:
	            	calDiff = 86400000L;
	            	break;
	            case 1:
	            	calDiff = 604800000L;
	            	break;
	            case 2:
	            	calDiff = 2592000000L;
	            	break;
	            case 3:
	            	calDiff = 31536000000L;
	            	break;
	            default:
	            	break;
	            }
	            
	        	final Button alertdialog_btn_sel_day_back = 
	        			(Button) importCalSelDialog.findViewById(R.id.cal_prev_week);
	        	alertdialog_btn_sel_day_back.setText(alertDialogSelDayBack);
	        	alertdialog_btn_sel_day_back.setTextSize(
	        			TypedValue.COMPLEX_UNIT_PX,normalTextSize);
		    	alertdialog_btn_sel_day_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes this dialog, then queries the range ending at calBegin. For
						// example, with a 7-day step and a range starting at B, the new range runs
						// from B minus 604800000 ms up to B.
						importCalSelDialog.cancel();
						if (ctx != null) {
							Toast.makeText(ctx, 
									"Previous selections are lost. Cannot import " + 
							        "meetings spanning multiple " 
									+ array[importCalSlot].toLowerCase(Locale.US) + "s in one shot", 
									Toast.LENGTH_SHORT).show();
							// The new task is stored on the Activity and builds fresh arrays, so
							// selections made here are not carried over.
							ctx.readCalTask = 
									new ReadCalendarTask(
											ctx, 
											mtgMstrDbHelper, 
											mtgItrnDbHelper, 
											mtgPartDbHelper, 
											partMstrDbHelper);
							ctx.readCalTask.execute(calBegin - calDiff, calBegin);
						}
					}
				});
		    	
	        	final Button alertdialog_btn_sel_day_fwd = 
	        			(Button) importCalSelDialog.findViewById(R.id.cal_next_week);
	        	alertdialog_btn_sel_day_fwd.setText(alertDialogSelDayFwd);
	        	alertdialog_btn_sel_day_fwd.setTextSize(
	        			TypedValue.COMPLEX_UNIT_PX,normalTextSize);
		    	alertdialog_btn_sel_day_fwd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						importCalSelDialog.cancel();
						if (ctx != null) {
							Toast.makeText(ctx, 
									"Previous selections are lost. Cannot import " + 
							        "meetings spanning multiple " 
									+ array[importCalSlot].toLowerCase(Locale.US) + "s in one shot", 
									Toast.LENGTH_SHORT).show();
							ctx.readCalTask = 
									new ReadCalendarTask(
											ctx, 
											mtgMstrDbHelper, 
											mtgItrnDbHelper, 
											mtgPartDbHelper, 
											partMstrDbHelper);
							// The next range starts where this one ended and runs from calEnd to
							// calEnd plus calDiff.
							ctx.readCalTask.execute(calEnd, calEnd+calDiff);
						}
					}
				});
	        }
	    });
	}
}
