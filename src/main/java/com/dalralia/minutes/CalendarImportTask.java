/*
 * Reads calendar event instances in a time window on a background thread, then lets the user pick
 * which ones to import as meetings. readCalendarEvents fills eventRows, eventLabels and a selected
 * array of matching size. onPostExecute builds a multi-choice dialog over those labels, where a
 * select-all box, a Clear button and the list itself all write into selected. Continue hands the
 * rows and selections to ImportMeetingsTask. The previous and next buttons close the dialog and
 * start a fresh task over the adjacent window, so earlier choices are dropped. The activity
 * reference can be detached and reattached, and UI work is skipped while it is null.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final public class CalendarImportTask extends AsyncTask  {

	MeetingMinutesActivity activity;
	private ProgressDialog progressDialog;
	MtgMstrTable meetingDao;
	MtgItrnTable itrnTable;
	PartMstrTable contactDao;
	MtgPartTable attendeeDao;	
	
	/**
	 * One row per event: 0 event id, 1 begin time as yyyy-MM-dd HH:mm, 2 title, 3 location, 4 and
	 * 5 fixed to "0", 6 organizer; the whole array goes to ImportMeetingsTask.
	 */
	String[][] eventRows = null;
	private String[] eventLabels = null;
	/**
	 * Checked state per event, indexed like eventRows and eventLabels.
	 */
	boolean[] selected = null;
	CheckBox selectAllBox = null;
	/**
	 * Set while code unchecks the select-all box, so its listener does not clear every row when
	 * the user unchecks just one.
	 */
	private boolean suppressSelectAll = false;
	ListView calendarList;	
	/**
	 * windowStart and windowEnd are the queried range in epoch milliseconds; windowStep is the
	 * span the previous and next buttons shift by.
	 */
	long windowStart;
	long windowEnd;
	long windowStep;
	
	AlertDialog dialog;
	private AlertDialog.Builder dialogBuilder;

	float textSize;
	
	public CalendarImportTask(MeetingMinutesActivity activity, MtgMstrTable meetingDao, MtgItrnTable itrnTable, MtgPartTable attendeeDao, PartMstrTable contactDao) {
		this.activity = activity;
		progressDialog = new ProgressDialog(this.activity);
		this.meetingDao = meetingDao;
		this.itrnTable = itrnTable;
		this.contactDao = contactDao;
		this.attendeeDao = attendeeDao;
	}

	/**
	 * Runs on the background thread with params[0] as the window start and params[1] as the window
	 * end in milliseconds. Returns null, or the exception for onPostExecute to show.
	 */
	private Exception readCalendarEvents(Long... params) {

		try
		{
			ContentResolver cr = activity.getContentResolver();
			windowStart = params[0];
			windowEnd = params[1];
			// An array specifying which columns to return.  
			String[] projection = new String[] {
					CalendarContract.Instances.EVENT_ID,
					CalendarContract.Instances.BEGIN,
					CalendarContract.Instances.TITLE,
					CalendarContract.Instances.EVENT_LOCATION,
					CalendarContract.Instances.ORGANIZER };
			Cursor cursor = CalendarContract.Instances.query(cr, projection, windowStart, windowEnd);
			// Arrays are sized from the cursor count; if the task is cancelled mid-loop, the
			// remaining slots stay null.
			eventRows = new String[cursor.getCount()][7];
			eventLabels = new String[cursor.getCount()];
			selected = new boolean[cursor.getCount()];
			int i=0;
			while(cursor.moveToNext() && !isCancelled())
			{
				long beginMillis = cursor.getLong(1);
				// Locale.US keeps the digits and separators the same on every device locale.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
				String dateTime = formatter.format(new Date(beginMillis));
				eventRows[i][0] = cursor.getString(0);
				eventRows[i][1] = dateTime;
				eventRows[i][2] = cursor.getString(2);
				eventRows[i][3] = cursor.getString(3);
				eventRows[i][4] = "0";
				eventRows[i][5] = "0";
				eventRows[i][6] = cursor.getString(4);
				eventLabels[i] = dateTime + "   " + cursor.getString(2);
				i++;
			}
			cursor.close();
			return null;
		}
		catch (Exception e)
		{
			Log.e("Read Calendar Error", "Unable to read device Calendar", null);
			return e;
		}	
	}

	/**
	 * Clearing the activity makes onPostExecute and the dialog buttons skip UI work while no
	 * activity is attached; attachActivity restores it together with the new DAOs.
	 */
	final void detachActivity() { activity = null; }

	final void attachActivity(MeetingMinutesActivity activity, MtgMstrTable meetingDao, MtgItrnTable itrnTable, MtgPartTable attendeeDao, PartMstrTable contactDao) {
		this.activity = activity;
		this.meetingDao = meetingDao;
		this.itrnTable = itrnTable;
		this.contactDao = contactDao;
		this.attendeeDao = attendeeDao;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {	
		return readCalendarEvents((Long[])params);
	}

	@Override
	protected final void onPostExecute(Object result) { 
		Exception e = (Exception)result;
		if(progressDialog.isShowing())
			progressDialog.dismiss();

		// With no attached activity, the result is dropped without showing anything.
		if(this.activity != null)
		{
			if(e == null)
			{
				//prompt to select from calendar
				LayoutInflater factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View layout = factory.inflate(R.layout.import_cal_sel_dialog, (ViewGroup)activity.findViewById(R.id.import_cal_sel_dialog));

				this.dialogBuilder = new AlertDialog.Builder(this.activity); 
				// The list shows eventLabels, its checks start from selected, and the dialog can
				// only be closed through its buttons.
				this.dialogBuilder.setTitle("Select Meetings to import").setView(layout).setCancelable(false)
				.setMultiChoiceItems(eventLabels, selected, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// Unchecking one item clears the select-all box, and the flag keeps that
						// change from unchecking every other item.
						if(isChecked)
							selected[which] = true;
						else
						{
							selected[which] = false;
							suppressSelectAll = true;
							selectAllBox.setChecked(false);
							suppressSelectAll = false;
						}
					}})
					.setPositiveButton("Continue", new DialogInterface.OnClickListener() { 
						@Override
						public final void onClick(DialogInterface dialog, int which) {

							if(activity != null)
							{
								int count = 0;
								for(int i=0;i<selected.length;i++)
								{
									if(selected[i])
										count++;
								}

								// With nothing checked, only a toast is shown and no import task
								// starts.
								if(count == 0)
								{
									Toast.makeText(activity,"No meetings selected",Toast.LENGTH_SHORT).show();
									return;
								}

								ImportMeetingsTask importTask = new ImportMeetingsTask(activity, eventRows, selected, meetingDao, itrnTable, attendeeDao, contactDao);
								importTask.execute(new Void[]{});
							}
						}})
						.setNeutralButton("Clear", new DialogInterface.OnClickListener() { 
							@Override
							public final void onClick(DialogInterface dialog, int which) {
							}})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
							});

				this.dialog = this.dialogBuilder.create();

				// The list view, the custom layout's widgets and the buttons are looked up here,
				// once the dialog has been shown.
				this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialogInterface) {
						textSize = UiUtil.getTextSizeForScreen(activity, Configuration.SCREENLAYOUT_SIZE_UNDEFINED);
						calendarList = ((AlertDialog)dialogInterface).getListView();	//use getListView when using setMultiChoiceItems
						// Swaps in an adapter sized to the screen's text size.
						calendarList.setAdapter(UiUtil.createTextSizeAdapter(calendarList, textSize));
						selectAllBox = (CheckBox)dialog.findViewById(R.id.cal_sel_all);
						selectAllBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						if(calendarList.getCount() == 0)
						{
							//if there is no list to select, disable select all
							selectAllBox.setEnabled(false);
						}
						selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Skipped while the flag is set, so a single unchecked item does
								// not clear all the others.
								if(suppressSelectAll)
									return;
								//select or unselect all options in the list box
								for(int i=0;i<calendarList.getCount();i++)
								{
									selected[i] = isChecked;
									calendarList.setItemChecked(i, isChecked); 
								}
							} }); 
						
						// A listener set directly on the button replaces the dialog's own handler,
						// so Clear leaves the dialog open.
						Button clearButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
						clearButton.setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View onClickView) {
							  //clear all selections in the list box
							  //special override to prevent default close behavior
							  selectAllBox.setChecked(false);
								for(int i=0;i<calendarList.getCount();i++)
								{
									selected[i] = false;
									calendarList.setItemChecked(i, false); 
								}
						  }
						});
						
						Button calPrev = (Button)dialog.findViewById(R.id.cal_prev_week);
						Button calNext = (Button)dialog.findViewById(R.id.cal_next_week);
						
						// The stored setting is an index into import_cal_slot_options, with 0 day,
						// 1 week, 2 month and 3 year.
						int importCalSlotType = Integer.valueOf(new AppSettings(activity).getImportCalSlot());
						final int importCalSlotTypeFinal = importCalSlotType;				//copy for use in anonymous class
						String[] importCalSlots = activity.getResources().getStringArray(R.array.import_cal_slot_options);
						final String[] importCalSlotsFinal = importCalSlots;				//copy for use in anonymous class
						String prevText = activity.getString(R.string.prev) + " " + importCalSlots[importCalSlotType];
						String nextText = activity.getString(R.string.next) + " " + importCalSlots[importCalSlotType];

						// The step is in milliseconds: 86400000 is 24 hours, 604800000 is 7 days,
						// 2592000000 is 30 days and 31536000000 is 365 days. For any other index,
						// windowStep keeps the value it already had.
						switch(importCalSlotType)
						{
							case 0: //Day
							{
								windowStep = 86400000L;
								break;
							}
							case 1: //Week
							{
								windowStep = 604800000L;
								break;
							}
							case 2: //Month
							{
								windowStep = 2592000000L;
								break;
							}
							case 3: //Year
							{
								windowStep = 31536000000L;
								break;
							}
						}

						calPrev.setText(prevText);
						calPrev.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						calPrev.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog closes and a new task replaces activity.syncTask, so
								// the current selections are lost.
								dialog.cancel();
								if(activity != null)
								{
									Toast.makeText(activity, "Previous selections are lost. Cannot import meetings spanning multiple " + 
											importCalSlotsFinal[importCalSlotTypeFinal].toLowerCase(Locale.US) + "s in one shot",Toast.LENGTH_SHORT).show();
									activity.syncTask = new CalendarImportTask(activity, meetingDao, itrnTable, attendeeDao, contactDao);
									// The new window ends where this one began. With the week step
									// and a start S, it covers S - 604800000 to S.
									activity.syncTask.execute(new Long[]{windowStart - windowStep, windowStart});
								}
							}
						});
						calNext.setText(nextText);
						calNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						calNext.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								if(activity != null)
								{
									Toast.makeText(activity, "Previous selections are lost. Cannot import meetings spanning multiple " + 
											importCalSlotsFinal[importCalSlotTypeFinal].toLowerCase(Locale.US) + "s in one shot",Toast.LENGTH_SHORT).show();
									activity.syncTask = new CalendarImportTask(activity, meetingDao, itrnTable, attendeeDao, contactDao);
									// The new window begins where this one ended and runs for one
									// step.
									activity.syncTask.execute(new Long[]{windowEnd, windowEnd + windowStep});
								}
							}
						});
					}
				});

				this.dialog.show();
				// Stretches the shown dialog window to fill the screen.
				this.dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				
			}
			else
				UiUtil.showErrorDialog(this.activity, UiUtil.getStackTraceString(e), false);
		}
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before readCalendarEvents; onPostExecute dismisses this dialog.
		progressDialog.setMessage("Reading Calendar Events...");
		progressDialog.show();
	}
}
