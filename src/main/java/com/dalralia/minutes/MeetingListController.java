/*
 * Drives a meeting list screen. It keeps the current sort column, sort order and text and date
 * filters, queries the database helper with them, and binds the result cursor to the host list
 * activity using column widths from app settings. A click on a column header changes the sort
 * state and calls reloadList. The filter dialog must be built by createFilterDialog before
 * showFilterDialog, and its widgets are looked up each time it is shown, so readFilterInputs and
 * clearFilter need it to have been shown once. The column dialog edits four percentage widths and
 * stores them only when they total 100; when the host is MeetingMinutesActivity, reloadList also
 * installs a multi-select listener that collects checked row ids for deletion.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.MultiChoiceModeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds per-screen state shared by all its listeners: the filter and sort fields feed reloadList,
 * and the dialog widget fields are filled only when the matching dialog is shown, so they stay
 * null before that.
 */
public final class MeetingListController {
	/**
	 *  The list activity that uses this controller
	 */
	public ListActivity activity;
	/**
	 * Dialog box used for filter
	 */
	AlertDialog filterDialog;
	/**
	 * Dialog box used for column adjustments
	 */
	AlertDialog columnDialog;
	
	/**
	 * {@link MtgItrnTable} used to access the database
	 */
	private MtgItrnTable dbHelper;
	
	// Filter attributes
	
	/**
	 * From date for filter 
	 */
	public String fromDate = "19000101";
	/**
	 * To date for filter
	 */
	public String toDate = "21001231";
	/**
	 * Title substring for filter
	 */
	public String titleFilter = "";
	/**
	 * Location substring for filter
	 */
	public String locationFilter = "";
	/**
	 * Category substring for filter
	 */
	public String categoryFilter = "";
	/**
	 * True if filter_by_date is turned on.
	 */
	public boolean filterByDate = false;
	// Sort attributes
	/**
	 * Sort column in SQL syntax 
	 */
	public String sortColumn;
	/**
	 * Sort order in SQL syntax
	 */
	public String sortOrder;
	/**
	 * Concatenated Sort column and order
	 */
	public String sortClause;
	
	// ui component pointers
	/**
	 * Pointer to the widget for title filter
	 */
	EditText titleInput;
	/**
	 * Pointer to the widget for location filter
	 */
	EditText locationInput;
	/**
	 * Pointer to the widget for category filter
	 */
	EditText categoryInput;
	/**
	 * Pointer to the widget used for filter_by_date
	 */
	CheckBox filterByDateBox;
	/**
	 * Pointer to the widget used to pick from date
	 */
	DatePicker fromDatePicker;
	/**
	 * Pointer to the widget used to pick to date
	 */
	DatePicker toDatePicker;
	/**
	 * Pointer to the "from" day of the week label 
	 */
	TextView fromDayLabel;
	/**
	 * Pointer to the "to" day of the week label
	 */
	TextView toDayLabel;
	
	/**
	 *  SeekBar used in Column Adjust for Datetime column
	 */
	SeekBar datetimeSeek;
	/**
	 * SeekBar used in Column Adjust for Title column
	 */
	SeekBar titleSeek;
	/**
	 * SeekBar used in Column Adjust for Location column
	 */
	SeekBar locationSeek;
	/**
	 * SeekBar used in Column Adjust for Category column
	 */
	SeekBar categorySeek;
	
	/**
	 * Pointer to the view to show the Datetime column percentage
	 */
	TextView datetimeLevel;
	/**
	 * Pointer to the view to show the Title column percentage
	 */
	TextView titleLevel;
	/**
	 * Pointer to the view to show the Location column percentage
	 */
	TextView locationLevel;
	/**
	 * Pointer to the view to show the Category column percentage
	 */
	TextView categoryLevel;
	/**
	 * Pointer to the view to show the total percentage (should add upto 100)
	 */
	TextView totalLevel;
	
	/**
	 * List of selected meetings id in multi-select mode
	 */
	List selectedIds;
	
	/**
	 * TextView widget when clicked will sort list by date/time 
	 */
	private TextView datetimeHeader;
	/**
	 * TextView widget when clicked will sort list by location
	 */
	private TextView locationHeader;
	/**
	 * TextView widget when clicked will sort list by title
	 */
	private TextView titleHeader;
	/**
	 * TextView widget when clicked will sort list by category
	 */
	private TextView categoryHeader;
	/**
	 * The builder object for the filter dialog
	 */
	private AlertDialog.Builder dialogBuilder;
	

	/**
	 *  Pointer to the application's settings.
	 */
	AppSettings prefs = null;
	
	/**
	 *  Flag to indicate whether the dialog has been populated and we must use 
	 *  its contents to clear the filter.
	 */
	boolean filterDialogPopulated = false;
	
	/**
	 * Refers to the common text size in pixels
	 */
	float textSize;
	/**
	 * Refers to the common text size in pixels used for the header font.
	 */
	private float headerTextSize;
	
	/**
	 * Updates the day of the week label when the "from" date changes.
	 */
	DatePicker.OnDateChangedListener fromDateListener = new DatePicker.OnDateChangedListener(){

		// Fires when the from picker's date changes, once init in the filter dialog's onShow
		// attaches it; monthOfYear is zero-based as DatePicker reports it and is passed on
		// unchanged.
		@Override
		public final void onDateChanged(final DatePicker view, final int year,
				final int monthOfYear, final int dayOfMonth) {
			// The label is updated from the picker's values directly, so it always matches the
			// date the picker now shows.
			UiUtil.setDayOfWeekText(fromDayLabel, year, monthOfYear, dayOfMonth);
		}
	}; 

	/**
	 * Updates the day of the week label when the "to" date changes.
	 */
	DatePicker.OnDateChangedListener toDateListener =  new DatePicker.OnDateChangedListener() {
		// Same as the from listener, but for the to picker and its own label.
		@Override
		public final void onDateChanged(final DatePicker view, final int year,
				final int monthOfYear, final int dayOfMonth) {
			// Keeps the to label in step with the to picker; the two listeners never touch each
			// other's label.
			UiUtil.setDayOfWeekText(toDayLabel, year, monthOfYear, dayOfMonth);
		}
	};
		
	/**
	 * Constructor of the controller. We need to pass in the Activity so that we can manage the
	 * display of the filterDialog etc from this code.
	 */
	public MeetingListController(final ListActivity itsActivity, MtgItrnTable db) {
		// The activity must already have its content view set, because the header lookups below
		// search its view tree.
		this.activity = itsActivity;
		this.dbHelper = db;
		
		// Starts sorted by the diff column, descending, which matches the down arrow the datetime
		// header gets just below. sortClause must be rebuilt whenever either part changes, because
		// reloadList passes only the clause to the query.
		this.sortColumn = "diff";
		this.sortOrder = "DESC";
		this.sortClause = this.sortColumn + " " + this.sortOrder;		
		
		this.datetimeHeader = (TextView) this.activity.findViewById(R.id.mtg_header_datetime);
		// The text is parsed as HTML so the numeric character entity shows as an arrow symbol;
		// later reloads replace this text through UiUtil.setSortIndicator.
		this.datetimeHeader.setText(Html.fromHtml(this.activity.getResources().getString(R.string.datetime) + " &#x25BC;"));
		this.locationHeader = (TextView) this.activity.findViewById(R.id.mtg_header_location);
		this.titleHeader = (TextView) this.activity.findViewById(R.id.mtg_header_title);
		this.categoryHeader = (TextView) this.activity.findViewById(R.id.mtg_header_category);
		
		// Set sort listeners
		this.datetimeHeader.setOnClickListener(new View.OnClickListener() {
			
			// Clicking a header that is not the current sort column switches to that column in
			// ascending order; clicking the current column flips between ASC and DESC. Example:
			// from diff DESC one tap gives diff ASC and a second gives diff DESC; a tap on title
			// then gives title ASC.
			@Override
			public void onClick(View arg0) {
				if ( ! MeetingListController.this.sortColumn.equals("diff") ) {
					MeetingListController.this.sortColumn = "diff";
					MeetingListController.this.sortOrder = "ASC";
				} else {
					if ( MeetingListController.this.sortOrder.equals("ASC") ) {
						MeetingListController.this.sortOrder = "DESC";
					} else if ( MeetingListController.this.sortOrder.equals("DESC") ) {
						MeetingListController.this.sortOrder = "ASC";
					}
				}
				// The clause is rebuilt before reloading because the query reads only sortClause,
				// while sortColumn and sortOrder drive the header arrows.
				MeetingListController.this.sortClause = MeetingListController.this.sortColumn + " " + MeetingListController.this.sortOrder;
				MeetingListController.this.reloadList();
			}
		});
		// Same toggle rule as the datetime header, applied to the location column.
		this.locationHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if ( ! MeetingListController.this.sortColumn.equals("location") ) {
					MeetingListController.this.sortColumn = "location";
					MeetingListController.this.sortOrder = "ASC";
				} else {
					if ( MeetingListController.this.sortOrder.equals("ASC") ) {
						MeetingListController.this.sortOrder = "DESC";
					} else if ( MeetingListController.this.sortOrder.equals("DESC") ) {
						MeetingListController.this.sortOrder = "ASC";
					}
				}
				MeetingListController.this.sortClause = MeetingListController.this.sortColumn + " " + MeetingListController.this.sortOrder;
				MeetingListController.this.reloadList();
			}
		});
		
		// Same toggle rule, applied to the title column.
		this.titleHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if ( ! MeetingListController.this.sortColumn.equals("title") ) {
					MeetingListController.this.sortColumn = "title";
					MeetingListController.this.sortOrder = "ASC";
				} else {
					if ( MeetingListController.this.sortOrder.equals("ASC") ) {
						MeetingListController.this.sortOrder = "DESC";
					} else if ( MeetingListController.this.sortOrder.equals("DESC") ) {
						MeetingListController.this.sortOrder = "ASC";
					}
				}
				MeetingListController.this.sortClause = MeetingListController.this.sortColumn + " " + MeetingListController.this.sortOrder;
				MeetingListController.this.reloadList();
			}
		});
		
		
		// Same toggle rule, applied to the category column.
		this.categoryHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if ( ! MeetingListController.this.sortColumn.equals("category") ) {
					MeetingListController.this.sortColumn = "category";
					MeetingListController.this.sortOrder = "ASC";
				} else {
					if ( MeetingListController.this.sortOrder.equals("ASC") ) {
						MeetingListController.this.sortOrder = "DESC";
					} else if ( MeetingListController.this.sortOrder.equals("DESC") ) {
						MeetingListController.this.sortOrder = "ASC";
					}
				}
				MeetingListController.this.sortClause = MeetingListController.this.sortColumn + " " + MeetingListController.this.sortOrder;
				MeetingListController.this.reloadList();
			}
		});
		
		// Settings are created last. reloadList and both dialogs read widths, font, search setting
		// and 24-hour mode through this object, so reloadList must not run before the constructor
		// has finished.
		this.prefs = new AppSettings(this.activity);
	}

	
	
	/**
	 * Copies the filter dialog's widgets into the filter fields. The widget fields are looked up
	 * in the dialog's onShow, so this must only run after the dialog has been shown at least once.
	 * It does not reload; the Filter button follows it with reloadList.
	 */
	final void readFilterInputs() {
		this.titleFilter = this.titleInput.getText().toString();
		this.locationFilter = this.locationInput.getText().toString();
		this.categoryFilter = this.categoryInput.getText().toString();
		// With the box unchecked the bounds fall back to 19000101 and 21001231, which onShow
		// treats as no date set, leaving the pickers unchanged.
		if ( this.filterByDateBox.isChecked() ) {
			this.filterByDate = true;
			// Clearing focus lets a picker commit a value still being typed in one of its fields
			// before year, month and day are read.
			this.fromDatePicker.clearFocus();
			this.toDatePicker.clearFocus();
			// Dates are built as yyyyMMdd. DatePicker months are zero-based, so one is added.
			// Example: year 2014, month 2, day 5 gives "2014" + "03" + "05" = "20140305"; the %02d
			// padding keeps month and day two digits each.
			this.fromDate = this.fromDatePicker.getYear() + String.format("%02d",(this.fromDatePicker.getMonth() + 1)) + String.format("%02d",(this.fromDatePicker.getDayOfMonth()));
			this.toDate = this.toDatePicker.getYear() + String.format("%02d",(this.toDatePicker.getMonth() + 1)) + String.format("%02d",(this.toDatePicker.getDayOfMonth()));
		} else {
			this.filterByDate = false;
			this.fromDate = "19000101";
			this.toDate = "21001231";
		}
	}
	
	/**
	 * Reload the list based on the current state of sort and filter parameters.
	 * We reload the data from the database and populate the Cursor adapter.
	 */
	public final void reloadList() {

		
		// Sizes are recomputed on every reload. Rows, the empty view and both dialogs read these
		// fields, so the dialogs use whatever size the last reload set.
		this.textSize = UiUtil.getTextSizeForScreen(this.activity, 0);
		this.headerTextSize = UiUtil.getTextSizeForScreen(this.activity, 1); 
		
		// Each header gets zero width and a weight equal to its stored percentage divided by 100,
		// so the columns share the row in proportion. Example: widths 25, 30, 25 and 20 give
		// weights 0.25, 0.30, 0.25 and 0.20. Rows below use the same weights so cells line up with
		// headers.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	             0, LinearLayout.LayoutParams.WRAP_CONTENT,this.prefs.getDatetimeColWidth()/100f);
		UiUtil.applyTextStyle(this.datetimeHeader, this.headerTextSize, this.prefs.getDatetimeColWidth(), params, this.prefs.getTextFont());
		
		params = new LinearLayout.LayoutParams(
	             0, LinearLayout.LayoutParams.WRAP_CONTENT, this.prefs.getLocationColWidth()/100f);
		UiUtil.applyTextStyle(this.locationHeader, this.headerTextSize, this.prefs.getLocationColWidth(), params, this.prefs.getTextFont());
		
		params = new LinearLayout.LayoutParams(
	             0, LinearLayout.LayoutParams.WRAP_CONTENT,this.prefs.getTitleColWidth()/100f);
		UiUtil.applyTextStyle(this.titleHeader, this.headerTextSize, this.prefs.getTitleColWidth(), params, this.prefs.getTextFont());
		
		params = new LinearLayout.LayoutParams(
	             0, LinearLayout.LayoutParams.WRAP_CONTENT,this.prefs.getCategoryColWidth()/100f);
		UiUtil.applyTextStyle(this.categoryHeader, this.headerTextSize, this.prefs.getCategoryColWidth(), params, this.prefs.getTextFont());
		
		// Expects the list's empty view to be a TextView; it is resized to match the row text.
		final TextView emptyView = (TextView) this.activity.getListView().getEmptyView();
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
		
		// Only the sorted column carries the order indicator. The other three headers are reset to
		// their plain labels, which removes an arrow left from an earlier sort column. A
		// sortColumn outside these four values leaves all headers as they were.
		if ( this.sortColumn.equals("diff") ) {
			this.locationHeader.setText(this.activity.getResources().getString(R.string.location));
			this.titleHeader.setText(this.activity.getResources().getString(R.string.title));
			this.categoryHeader.setText(this.activity.getResources().getString(R.string.category));
			UiUtil.setSortIndicator(this.datetimeHeader, this.sortOrder, this.activity.getResources().getString(R.string.datetime));
		} else if ( this.sortColumn.equals("location") ) {
			this.datetimeHeader.setText(this.activity.getResources().getString(R.string.datetime));
			this.titleHeader.setText(this.activity.getResources().getString(R.string.title));
			this.categoryHeader.setText(this.activity.getResources().getString(R.string.category));
			UiUtil.setSortIndicator(this.locationHeader, this.sortOrder, this.activity.getResources().getString(R.string.location));
		} else if ( this.sortColumn.equals("title") ) {
			this.datetimeHeader.setText(this.activity.getResources().getString(R.string.datetime));
			this.locationHeader.setText(this.activity.getResources().getString(R.string.location));
			this.categoryHeader.setText(this.activity.getResources().getString(R.string.category));
			UiUtil.setSortIndicator(this.titleHeader, this.sortOrder, this.activity.getResources().getString(R.string.title));
		} else if ( this.sortColumn.equals("category")) {
			this.datetimeHeader.setText(this.activity.getResources().getString(R.string.datetime));
			this.locationHeader.setText(this.activity.getResources().getString(R.string.location));
			this.titleHeader.setText(this.activity.getResources().getString(R.string.title));
			UiUtil.setSortIndicator(this.categoryHeader, this.sortOrder, this.activity.getResources().getString(R.string.category));
		}
		
		// Each text filter is wrapped in % on both sides, the SQL LIKE form for "contains", so an
		// empty filter is passed as "%%". Dates go through as yyyyMMdd strings, and the sort
		// clause goes through as the header listeners built it.
		final Cursor mCursor = this.dbHelper.search(this.fromDate,this.toDate,
												"%" + this.titleFilter + "%", 
												"%" + this.locationFilter + "%", 
												this.prefs.getSearchSetting(), 
												this.sortClause,
												"%" + this.categoryFilter + "%");
		// With rows, the list gets zero height and weight 1 so it fills the space left in its
		// parent; with no rows it is sized to its content instead.
		if ( mCursor.getCount() > 0 ) {
			this.activity.getListView().setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		} else {
			this.activity.getListView().setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		}
		
		// The activity now manages this cursor over its lifecycle; the cursor from the previous
		// reload is released further down, after the adapter swap.
		this.activity.startManagingCursor(mCursor);
		// Now create a simple cursor adapter and set it to display
		final String[] from = new String[] { "date_time","location","title","category" };
		// Column names and row view ids pair by position, so the two arrays must stay in the same
		// order: date_time goes to the datetime cell, location to the location cell, and so on.
		final int[] to = new int[] { R.id.mtg_row_datetime,R.id.mtg_row_location,R.id.mtg_row_title, R.id.mtg_row_category };

		// These params are built once per reload and shared by every row the adapter renders, with
		// the same weights as the headers.
		final LinearLayout.LayoutParams datetimeParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT,this.prefs.getDatetimeColWidth()/100f);
		final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT,this.prefs.getTitleColWidth()/100f);
		final LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, this.prefs.getLocationColWidth()/100f);
		final LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, this.prefs.getCategoryColWidth()/100f);

		final SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
					this.activity,R.layout.meeting_row, mCursor, from, to ){
			// Lets the parent bind the cursor values, then restyles all four cells on every call,
			// recycled rows included, so size and width changes from a reload reach every visible
			// row. Rows pass an empty font name while the headers use the stored font.
			@Override 
			public final View getView(final int position, final View convertView, final ViewGroup parent) {
				final View row = super.getView(position, convertView, parent);
				UiUtil.applyTextStyle((TextView) row.findViewById(R.id.mtg_row_datetime), 
						MeetingListController.this.textSize, MeetingListController.this.prefs.getDatetimeColWidth(), datetimeParams, "");
				UiUtil.applyTextStyle((TextView) row.findViewById(R.id.mtg_row_location), 
						MeetingListController.this.textSize, MeetingListController.this.prefs.getLocationColWidth(), locationParams, "");
				UiUtil.applyTextStyle((TextView) row.findViewById(R.id.mtg_row_title), 
						MeetingListController.this.textSize, MeetingListController.this.prefs.getTitleColWidth(), titleParams, "");
				UiUtil.applyTextStyle((TextView) row.findViewById(R.id.mtg_row_category), 
						MeetingListController.this.textSize, MeetingListController.this.prefs.getCategoryColWidth(), categoryParams, "");
				return(row);
			}
			// In 12-hour mode only the datetime cell is rewritten. The value is split on spaces,
			// the first part is kept as the date and the second goes through
			// UiUtil.formatTimeAmPm, so the value must be date, one space, then time. Other cells,
			// and 24-hour mode, bind the text as is.
			@Override 
			public final void setViewText(final TextView v, final String text) {
				int myId = v.getId();
				if ( myId == R.id.mtg_row_datetime && ! MeetingListController.this.prefs.is24HourTime() ) {
					final String[] tokens = text.split(" ");
					final String myTime = UiUtil.formatTimeAmPm(tokens[1]);
					super.setViewText(v,tokens[0] + " " + myTime);
				} else {
					super.setViewText(v, text);
				}
			}
		};
		// The old cursor is captured before the swap, because setListAdapter replaces the adapter
		// it belongs to; on the first reload there is no cursor adapter and nothing is released.
		final Cursor oldCursor = (this.activity.getListAdapter() instanceof SimpleCursorAdapter)
				? ((SimpleCursorAdapter) this.activity.getListAdapter()).getCursor() : null;
		this.activity.setListAdapter(dataAdapter);
		// The cursor from the previous reload is no longer shown, so it is released here.
		if ( oldCursor != null && oldCursor != mCursor ) {
			// Management is stopped first so the activity does not touch the closed cursor later;
			// the identity check keeps the newly bound cursor open.
			this.activity.stopManagingCursor(oldCursor);
			oldCursor.close();
		}
		// The multi-select listener is installed only when the host's simple class name matches,
		// because the delete action casts the activity to MeetingMinutesActivity. Each reload sets
		// a new listener in place of the last one.
		if ( this.activity.getClass().getSimpleName().equals("MeetingMinutesActivity") ) {
			this.activity.getListView().setMultiChoiceModeListener(new MultiChoiceModeListener() {

				// The delete item hands the collected ids to the activity's confirmDelete and then
				// ends the mode; any other item returns false and is left unhandled here.
				@Override
				public final boolean onActionItemClicked(final ActionMode mode,
						final MenuItem item) {
					switch (item.getItemId()) {
					case R.id.mtg_list_multi_delete:
						((MeetingMinutesActivity)MeetingListController.this.activity).confirmDelete(MeetingListController.this.selectedIds);
						mode.finish(); // Action picked, so close the CAB
					return true;
					default:
						return false;
					}
				}

				// Inflates the action menu and starts a fresh id list each time the mode begins,
				// so ids from an earlier selection never carry over.
				@Override
				public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
					final MenuInflater inflater = mode.getMenuInflater();
					inflater.inflate(R.menu.mtg_list_multi, menu);
					MeetingListController.this.selectedIds = new ArrayList();
					return true;
				}

				// On exit the id list is emptied and the list goes back to single choice. That
				// switch is posted to the list's queue, so it runs after this callback returns
				// rather than during the mode's teardown. A long toast then reports that
				// multi-select is off.
				@Override
				public final void onDestroyActionMode(final ActionMode mode) {
					MeetingListController.this.selectedIds = new ArrayList();
					final Runnable myRunnable = new Runnable() {
						
						@Override
						public final void run() {
							MeetingListController.this.activity.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);							
						}
					};
					MeetingListController.this.activity.getListView().post(myRunnable);
					final Toast toast = Toast.makeText(MeetingListController.this.activity, 
							MeetingListController.this.activity.getString(R.string.multi_off),  Toast.LENGTH_LONG);
					toast.show();
				}

				// The title uses the list's own checked count, while selectedIds is kept in step
				// by adding or removing this row's id.
				@Override
				public final void onItemCheckedStateChanged(final ActionMode mode,
						final int position, final long id, final boolean checked) {
					final int checkedCount = MeetingListController.this.activity.getListView().getCheckedItemCount();
					mode.setTitle(checkedCount + " Selected");
					if ( checked ) {
						MeetingListController.this.selectedIds.add(id);
					} else {
						// The id is boxed and passed as an Object so remove deletes the matching
						// Long value rather than an element by position; an id added twice would
						// lose only one copy.
						final Object temp = id;
						MeetingListController.this.selectedIds.remove(temp);
					}
				}

				// Returning false tells the framework the action menu was left unchanged.
				@Override
				public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
					// Here you can perform updates to the CAB due to
	                // an invalidate() request
					return false;
				}

			});
		}
	}

	/**
	 *  Create Filter dialog and associated DateTimePicker objects. However do not make it visible.
	 *  This will get done via {@link #showFilterDialog()}.  
	 */
	public final void createFilterDialog() {
		// Builds the filter dialog without showing it; each call replaces dialogBuilder and
		// filterDialog. Widget lookups wait for onShow, where the dialog's views can be reached
		// through findViewById.
		final LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.mtg_filter,
		                               (ViewGroup) this.activity.findViewById(R.id.mtg_filter));
		this.dialogBuilder = new AlertDialog.Builder(this.activity);
		this.dialogBuilder.setView(layout);
		// setCancelable(false) stops back presses and outside touches from closing the dialog, so
		// it closes only through its buttons or dismissFilterDialog.
		this.dialogBuilder.setTitle("Filter by Date/Subject").setCancelable(false)
			.setPositiveButton("Filter", new DialogInterface.OnClickListener() {
			// Filter copies the widgets into the filter fields before reloading, so the query sees
			// the new values; the dialog then closes as for any builder button.
			public final void onClick(final DialogInterface dialog, final int id) {
				MeetingListController.this.readFilterInputs();
				MeetingListController.this.reloadList();
			}})
				.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(final DialogInterface dialog, final int which) {
						// Not doing anything here as the event will be handled via onShow().
					}})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public final void onClick(final DialogInterface dialog, final int id) {
				// Cancel closes without reading the widgets, so the filter fields keep their
				// applied values and the next show fills the widgets from them.
				dialog.cancel();
				}
			});
		this.filterDialog = this.dialogBuilder.create();
		// Runs on every show. It marks the dialog as populated, restyles the labels, looks up each
		// widget again and fills it from the current filter fields, so the dialog always starts
		// from the filter last applied.
		this.filterDialog.setOnShowListener(new OnShowListener() {

			@Override
			public final void onShow(final DialogInterface dialog) {
				MeetingListController.this.filterDialogPopulated = true;
				UiUtil.applyTextStyle((TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_header_fromdate),
						MeetingListController.this.textSize, Typeface.BOLD, null, 
						MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_header_todate),
						MeetingListController.this.textSize, Typeface.BOLD, null, 
						MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_header_title),
						MeetingListController.this.textSize, Typeface.BOLD, null, 
						MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_header_location),
						MeetingListController.this.textSize, Typeface.BOLD, null, 
						MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_header_category),
						MeetingListController.this.textSize, Typeface.BOLD, null, 
						MeetingListController.this.prefs.getTextFont());

				MeetingListController.this.titleInput = (EditText) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_title);
				MeetingListController.this.titleInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, MeetingListController.this.textSize);
				// Text inputs start from the applied filters, so edits that were cancelled are
				// gone when the dialog is reopened.
				MeetingListController.this.titleInput.setText(MeetingListController.this.titleFilter);
				MeetingListController.this.locationInput = (EditText) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_location);
				MeetingListController.this.locationInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, MeetingListController.this.textSize);
				MeetingListController.this.locationInput.setText(MeetingListController.this.locationFilter);
				MeetingListController.this.categoryInput = (EditText) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_category);
				MeetingListController.this.categoryInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, MeetingListController.this.textSize);
				MeetingListController.this.categoryInput.setText(MeetingListController.this.categoryFilter);
				MeetingListController.this.fromDatePicker = (DatePicker) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_fromdate);
				// The picker is set only when a real from date is stored; with the 19000101
				// default it keeps the date it already shows. Example: "20140305" gives year 2014,
				// month 3 - 1 = 2 in zero-based form, and day 5.
				if ( ! MeetingListController.this.fromDate.equals("19000101") ) {
					MeetingListController.this.fromDatePicker.updateDate(Integer.valueOf(MeetingListController.this.fromDate.substring(0,4)), 
							Integer.valueOf(MeetingListController.this.fromDate.substring(4,6)) -1, 
							Integer.valueOf(MeetingListController.this.fromDate.substring(6,8)));
				}
				MeetingListController.this.toDatePicker = (DatePicker) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_todate);
				// Same rule for the to date, checked against its 21001231 default.
				if ( ! MeetingListController.this.toDate.equals("21001231")  ) {
					MeetingListController.this.toDatePicker.updateDate(Integer.valueOf(MeetingListController.this.toDate.substring(0,4)), 
							Integer.valueOf(MeetingListController.this.toDate.substring(4,6)) -1, 
							Integer.valueOf(MeetingListController.this.toDate.substring(6,8)));
				}
				MeetingListController.this.fromDayLabel = (TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_fromday);
				MeetingListController.this.fromDayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,MeetingListController.this.textSize);
				MeetingListController.this.toDayLabel = (TextView) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filter_today);
				MeetingListController.this.toDayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,MeetingListController.this.textSize);
				
				// If the screen is narrower than 3.5 inches, hide the day of the week labels.
				if ( UiUtil.getScreenWidthInches(MeetingListController.this.activity) < 3.5 ) {
					MeetingListController.this.fromDayLabel.setVisibility(View.GONE);
					MeetingListController.this.toDayLabel.setVisibility(View.GONE);
				}
				
				MeetingListController.this.filterByDateBox = 
						(CheckBox) MeetingListController.this.filterDialog.findViewById(R.id.mtg_filterbydate);
				MeetingListController.this.filterByDateBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, MeetingListController.this.textSize);
				// The box mirrors filterByDate, so a check or uncheck not applied with Filter,
				// including the one made by Clear, is undone on the next show.
				MeetingListController.this.filterByDateBox.setChecked(MeetingListController.this.filterByDate);
				
				// Initialize so that the day of the week also shows up
				MeetingListController.this.fromDatePicker.init(MeetingListController.this.fromDatePicker.getYear(), 
						MeetingListController.this.fromDatePicker.getMonth(), 
						MeetingListController.this.fromDatePicker.getDayOfMonth(), 
						MeetingListController.this.fromDateListener);
				// The label is set directly once, because init only registers the listener, which
				// fires on later changes, not for the current date.
				UiUtil.setDayOfWeekText(MeetingListController.this.fromDayLabel, MeetingListController.this.fromDatePicker.getYear(), 
						MeetingListController.this.fromDatePicker.getMonth(), 
						MeetingListController.this.fromDatePicker.getDayOfMonth());
				
				// Same init-and-label step for the to picker and its label.
				MeetingListController.this.toDatePicker.init(MeetingListController.this.toDatePicker.getYear(), 
						MeetingListController.this.toDatePicker.getMonth(), 
						MeetingListController.this.toDatePicker.getDayOfMonth(), 
						MeetingListController.this.toDateListener);
				UiUtil.setDayOfWeekText(MeetingListController.this.toDayLabel, MeetingListController.this.toDatePicker.getYear(), 
						MeetingListController.this.toDatePicker.getMonth(), 
						MeetingListController.this.toDatePicker.getDayOfMonth());

				// The neutral button's listener is replaced after show, because a builder listener
				// closes the dialog on click; with this one Clear resets the widgets and leaves
				// the dialog open. getButton returns the button only once the dialog has been
				// shown.
				final Button clearButton = MeetingListController.this.filterDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
				clearButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						MeetingListController.this.clearFilter();
					}
				});
			}});
	}  
	
	/**
	 *  Show the filter dialog box. This assumes that it had already been created and all associated
	 *  objects had been constructed.
	 */
	public final void showFilterDialog()  {
		// filterDialog is null until createFilterDialog has run, so that call must come first. The
		// window is resized after show so the full-screen size applies to the shown window.
		this.filterDialog.show();
		this.filterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 *  Cancel the filter dialog box if it is showing. 
	 */
	public final void dismissFilterDialog()  {
		// The null check lets this be called before the dialog was ever created.
		if ( this.filterDialog != null ) {
			if ( this.filterDialog.isShowing() ) {
				this.filterDialog.cancel();
			}
		}
	}
	
	/**
	 *  If the filter dialog box is showing, read its inputs into the filter attributes. 
	 * @return True if the dialog box was showing, false otherwise
	 */
	public final boolean dismissFilterIfShowing()  {
		// When the dialog is showing it reads the widgets into the filter fields, but it neither
		// closes the dialog nor reloads; the result tells the caller whether that capture
		// happened.
		boolean status = false;
		
		if ( this.filterDialog != null ) {
			if ( this.filterDialog.isShowing() ) {
				this.readFilterInputs();
				status = true;
			}
		}
		return status;
	}
	
	/**
	 *  Clear the filter dialog contents. This is in response to the Clear button. 
	 */
	public final void clearFilter() {
		// This flag is set once the filter dialog has been shown and its widgets
		// looked up. This check helps us avoid an NPE.
		if ( this.filterDialogPopulated ) {
			// Only the widgets are reset. The filter fields keep their values until Filter is
			// pressed, so Cancel after Clear leaves the applied filter as it was.
			this.titleInput.setText("");
			this.locationInput.setText("");
			this.categoryInput.setText("");
			// Both pickers move to today's date. Calendar's zero-based month is passed straight to
			// the pickers and labels, which use the same convention.
			final Calendar now = Calendar.getInstance();
			final int year = now.get(Calendar.YEAR);
			final int month = now.get(Calendar.MONTH);
			final int day = now.get(Calendar.DAY_OF_MONTH);
			this.fromDatePicker.updateDate(year,month,day);
			UiUtil.setDayOfWeekText(this.fromDayLabel, year, month, day);
			this.toDatePicker.updateDate(year,month,day);
			UiUtil.setDayOfWeekText(this.toDayLabel, year, month, day);
			// Unchecking the box means a following Filter press resets the date bounds to the full
			// default range.
			this.filterByDateBox.setChecked(false);
		}
	}

	/**
	 *  Create and show the Column Adjust dialog box. It encapsulates the building and showing
	 *  of the dialog also creates the {@link android.view.View.OnClickListener} handler, so
	 *  invoking the dialog is very simple.
	 *  The callers don't need to know anything about the dialog and how it is laid out.
	 */
	public final void showColumnDialog() {
		// Each call inflates a new layout and builds a new dialog that replaces columnDialog, then
		// shows it at once.
		final LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.mtg_adjust_cols,(ViewGroup) this.activity.findViewById(R.id.mtg_adjust_cols));
		final AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setTitle("Adjust the column widths as desired");
		alert.setMessage("Use the sliders below to adjust the % width of the columns. The Sum should be 100.");
		// As with Clear in the filter dialog, the Save and Default listeners are replaced in
		// onShow, so Save can refuse a bad total without the dialog closing.
		alert.setView(layout).setCancelable(false)
			.setPositiveButton("Save", new DialogInterface.OnClickListener() {
				public final void onClick(final DialogInterface dialog, final int id) {
					// Not doing anything here as the event will be handled via onShow().
				}})
			.setNeutralButton("Default", new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(final DialogInterface dialog, final int which) {
					// Not doing anything here as the event will be handled via onShow().
				}})
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public final void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			});
		this.columnDialog = alert.create();
		this.columnDialog.setOnShowListener(new OnShowListener() {

			@Override
			public final void onShow(final DialogInterface dialog) {
				UiUtil.applyTextStyle((TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_datetime_header),
					MeetingListController.this.textSize, Typeface.BOLD, null,
					MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_title_header),
						MeetingListController.this.textSize, Typeface.BOLD, null,
						MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_location_header),
						MeetingListController.this.textSize, Typeface.BOLD, null,
						MeetingListController.this.prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_category_header),
						MeetingListController.this.textSize, Typeface.BOLD, null,
						MeetingListController.this.prefs.getTextFont());
				// The bars start from the stored widths. The level labels are filled by hand below
				// because the change listeners are attached only after these setProgress calls.
				MeetingListController.this.datetimeSeek = (SeekBar) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_datetime);
				MeetingListController.this.titleSeek = (SeekBar) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_title);
				MeetingListController.this.locationSeek = (SeekBar) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_location);
				MeetingListController.this.categorySeek = (SeekBar) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_category);
				
				MeetingListController.this.datetimeSeek.setProgress(MeetingListController.this.prefs.getDatetimeColWidth());
				MeetingListController.this.titleSeek.setProgress(MeetingListController.this.prefs.getTitleColWidth());
				MeetingListController.this.locationSeek.setProgress(MeetingListController.this.prefs.getLocationColWidth());
				MeetingListController.this.categorySeek.setProgress(MeetingListController.this.prefs.getCategoryColWidth());
				
				MeetingListController.this.datetimeLevel = (TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_datetime_level);
				UiUtil.applyTextStyle(MeetingListController.this.datetimeLevel, 
					MeetingListController.this.textSize, Typeface.BOLD, null,
					MeetingListController.this.prefs.getTextFont());
				// Each level label shows its bar's current progress as plain text.
				MeetingListController.this.datetimeLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress()));
				MeetingListController.this.titleLevel = (TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_title_level);
				UiUtil.applyTextStyle(MeetingListController.this.titleLevel, 
					MeetingListController.this.textSize, Typeface.BOLD, null,
					MeetingListController.this.prefs.getTextFont());
				MeetingListController.this.titleLevel.setText(String.valueOf(MeetingListController.this.titleSeek.getProgress()));
				MeetingListController.this.locationLevel = (TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_location_level);
				UiUtil.applyTextStyle(MeetingListController.this.locationLevel, 
					MeetingListController.this.textSize, Typeface.BOLD, null,
					MeetingListController.this.prefs.getTextFont());
				MeetingListController.this.locationLevel.setText(String.valueOf(MeetingListController.this.locationSeek.getProgress()));
				MeetingListController.this.categoryLevel = (TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_category_level);
				UiUtil.applyTextStyle(MeetingListController.this.categoryLevel, 
					MeetingListController.this.textSize, Typeface.BOLD, null,
					MeetingListController.this.prefs.getTextFont());
				MeetingListController.this.categoryLevel.setText(String.valueOf(MeetingListController.this.categorySeek.getProgress()));
				MeetingListController.this.totalLevel = (TextView) MeetingListController.this.columnDialog.findViewById(R.id.mtg_adjust_cols_level_total);
				UiUtil.applyTextStyle(MeetingListController.this.totalLevel, 
					MeetingListController.this.textSize, Typeface.BOLD, null,
					MeetingListController.this.prefs.getTextFont());
				// The total is the plain sum of the four bars, and Save compares this text with
				// "100". Example: 25 + 30 + 25 + 20 shows 100.
				MeetingListController.this.totalLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress() + MeetingListController.this.titleSeek.getProgress() 
					+ MeetingListController.this.locationSeek.getProgress() + MeetingListController.this.categorySeek.getProgress()));
				
				
				// Each bar's listener rewrites its own label and the total from all four bars, so
				// the total stays current whichever bar moves.
				MeetingListController.this.datetimeSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public final void onProgressChanged(final SeekBar seekBar, final int progress,
							final boolean fromUser) {
						MeetingListController.this.datetimeLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress()));
						MeetingListController.this.totalLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress() + MeetingListController.this.titleSeek.getProgress() 
								+ MeetingListController.this.locationSeek.getProgress() + MeetingListController.this.categorySeek.getProgress()));
					}

					@Override
					public final void onStartTrackingTouch(final SeekBar seekBar) {
					}

					@Override
					public final void onStopTrackingTouch(final SeekBar seekBar) {
					}});
				
				// Same update as for the datetime bar, for the title label.
				MeetingListController.this.titleSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public final void onProgressChanged(final SeekBar seekBar, final int progress,
							final boolean fromUser) {
						MeetingListController.this.titleLevel.setText(String.valueOf(MeetingListController.this.titleSeek.getProgress()));
						MeetingListController.this.totalLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress() + MeetingListController.this.titleSeek.getProgress() 
								+ MeetingListController.this.locationSeek.getProgress() + MeetingListController.this.categorySeek.getProgress()));
					}

					@Override
					public final void onStartTrackingTouch(final SeekBar seekBar) {
					}

					@Override
					public final void onStopTrackingTouch(final SeekBar seekBar) {
					}});
				
				// Same update, for the location label.
				MeetingListController.this.locationSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public final void onProgressChanged(final SeekBar seekBar, final int progress,
							final boolean fromUser) {
						MeetingListController.this.locationLevel.setText(String.valueOf(MeetingListController.this.locationSeek.getProgress()));
						MeetingListController.this.totalLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress() + MeetingListController.this.titleSeek.getProgress() 
								+ MeetingListController.this.locationSeek.getProgress() + MeetingListController.this.categorySeek.getProgress()));
					}

					@Override
					public final void onStartTrackingTouch(final SeekBar seekBar) {
					}

					@Override
					public final void onStopTrackingTouch(final SeekBar seekBar) {
					}});
				
				// Same update, for the category label.
				MeetingListController.this.categorySeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public final void onProgressChanged(final SeekBar seekBar, final int progress,
							final boolean fromUser) {
						MeetingListController.this.categoryLevel.setText(String.valueOf(MeetingListController.this.categorySeek.getProgress()));
						MeetingListController.this.totalLevel.setText(String.valueOf(MeetingListController.this.datetimeSeek.getProgress() + MeetingListController.this.titleSeek.getProgress() 
								+ MeetingListController.this.locationSeek.getProgress() + MeetingListController.this.categorySeek.getProgress()));
					}

					@Override
					public final void onStartTrackingTouch(final SeekBar seekBar) {
					}

					@Override
					public final void onStopTrackingTouch(final SeekBar seekBar) {
					}});
				
				// Save stores all four widths, reloads and closes the dialog only when the shown
				// total is exactly "100". Otherwise a short toast appears and the dialog stays
				// open for further edits.
				final Button savePrefs = MeetingListController.this.columnDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				savePrefs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						if ( MeetingListController.this.totalLevel.getText().equals("100") ) {
							MeetingListController.this.prefs.setDatetimeColWidth(MeetingListController.this.datetimeSeek.getProgress());
							MeetingListController.this.prefs.setTitleColWidth(MeetingListController.this.titleSeek.getProgress());
							MeetingListController.this.prefs.setLocationColWidth(MeetingListController.this.locationSeek.getProgress());
							MeetingListController.this.prefs.setCategoryColWidth(MeetingListController.this.categorySeek.getProgress());
							// The reload applies the new widths to headers and rows, since
							// reloadList reads them from settings.
							MeetingListController.this.reloadList();
							MeetingListController.this.columnDialog.cancel();
						}
						else {
							final Toast toast = Toast.makeText(MeetingListController.this.activity, "Sum should be 100..", Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});
				
				final Button defaultPrefs = MeetingListController.this.columnDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
				defaultPrefs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Setting the bars fires their change listeners, so the labels and total
						// update to 25, 30, 25 and 20, a total of 100; nothing is stored until
						// Save.
						MeetingListController.this.datetimeSeek.setProgress(25);
						MeetingListController.this.titleSeek.setProgress(30);
						MeetingListController.this.locationSeek.setProgress(25);
						MeetingListController.this.categorySeek.setProgress(20);
					}
				});
			}});
		// Showing right away triggers the onShow code above; the window is then stretched to fill
		// the screen.
		this.columnDialog.show();		
		this.columnDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 *  Cancel the Column Adjust dialog.
	 *  Check if the dialog is OK (not null) and then cancel it if it is showing.
	 */
	public final void dismissColumnDialog() {
		// The null check covers the case where showColumnDialog has never run.
		if ( this.columnDialog != null ) {
			if ( this.columnDialog.isShowing() ) {
				this.columnDialog.cancel();
			}
		}
	}
	
	/** 
	 * @return <code>true</code> if the Column Dialog is showing
	 */
	public final boolean isColumnDialogShowing() {
		// Short-circuit evaluation keeps isShowing from being called on a null dialog.
		return ((this.columnDialog != null) && (this.columnDialog.isShowing())); 
	}

}
