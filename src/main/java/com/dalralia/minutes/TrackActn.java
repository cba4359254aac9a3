/*
 * Lists every stored action item in a sortable, filterable table whose column widths come from
 * user settings. onCreate opens the data stores, builds the filter dialog and the header click
 * handlers, and then calls refreshList. refreshList reads sizes and widths from prefs, marks the
 * sorted header, runs actionItemStore.searchActions with the current filter and sort fields, and
 * binds the cursor to the list. The filter dialog, the column-width dialog, the context menu and
 * the options menu all change those shared fields and then call refreshList again.
 * onSaveInstanceState writes filter, sort and open-dialog state to the bundle, and onCreate reads
 * it back when the activity is recreated.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A ListActivity whose rows are action items. The filter and sort values stored in its fields are
 * the only input refreshList uses to query and draw the list.
 */
public class TrackActn extends ListActivity {

	/**
	 * Both dialogs are kept as fields so that onSaveInstanceState can check whether either one is
	 * showing and cancel it before the activity is destroyed.
	 */
	AlertDialog filterDialog, adjustColsDialog;

	/**
	 * Row text size in pixels, refreshed at the start of each refreshList. The dialogs' onShow
	 * listeners read it, so refreshList must have run before either dialog is shown.
	 */
	float textSize;
	private float headerTextSize;
	Context context;

	private TextView mtgSubjHeader, actnHeader, assignedHeader, duedtHeader,
			statusHeader, commentsHeader;
	SeekBar titleSeekBar, descSeekBar, assignedSeekBar, duedtSeekBar,
			statusSeekBar, commentsSeekBar;
	TextView titleLevel, descLevel, assignedLevel, duedtLevel, statusLevel,
			commentsLevel, levelTotal;

	/**
	 * Ids of the rows currently checked in multi-select mode, stored as Long values. It is
	 * replaced with a fresh list each time an action mode is created or destroyed.
	 */
	List selectedIds;

	private MtgMstrTable mtgStore;

	private MtgItrnTable mtgItrnTable;

	/** For storing all action items records in DB. */
	ActionItemDao actionItemStore;

	private AgendaDao agendaDao;

	DatePicker fromDatePicker, toDatePicker;
	TextView fromDayText, toDayText;
	EditText titleFilter, descFilter, assignedFilter, commentsFilter;
	RadioButton openButton, closedButton;
	RadioGroup statusGroup;
	CheckBox filterByDateBox;
	private AlertDialog.Builder filterDialogBuilder;
	/**
	 * Dates are yyyyMMdd strings. The values 19000101 and 21001231 mean no date filter is set:
	 * readFilterInputs writes them when the date box is unchecked, and onShow leaves the pickers
	 * alone while they are in place.
	 */
	String fromDate = "19000101";
	String toDate = "21001231";
	String titleFilterText = "";
	String descFilterText = "";
	String assignedFilterText = "";
	/**
	 * Holds "Open", "Closed" or "" for no status filter. Like the other text filters, it is
	 * wrapped in percent signs before it is passed to searchActions.
	 */
	String statusFilter = "";
	String commentsFilterText = "";
	boolean filterByDate = false;
	/**
	 * Set to true when the filter dialog is first shown and never reset. clearFilterInputs checks
	 * it because the filter widget fields stay null until onShow has assigned them.
	 */
	private boolean filterShowing = false;

	/** For reading user preferred settings. */
	protected AppSettings prefs = null;

	/**
	 * sortField is a column name used by the query, and sortOrder is ASC or DESC. The default
	 * sorts by the diff column in ascending order.
	 */
	String sortField = "diff", sortOrder = "ASC";
	/**
	 * The ORDER BY text passed to searchActions, always rebuilt as sortField + " " + sortOrder. It
	 * is saved and restored separately, so the bundle keeps all three values consistent.
	 */
	String orderBy = "diff ASC";

	/**
	 * Sets up the stores, dialogs and header handlers, restores any saved state, draws the list,
	 * and then reopens whichever dialog was open before the activity was recreated.
	 */
	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		// Assign current context to a variable (can be used in inner class)
		context = this;

		// Catch any unhandled exceptions
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// Load the app preferences
		prefs = new AppSettings(this);

		// Apply the theme
		UiUtil.applyThemeToActivity(prefs, false, this);

		setContentView(R.layout.track_action_items);
		setTitle(R.string.track_actn);

		// These flags default to false so that a fresh launch opens no dialog. They become true
		// only when the saved bundle says a dialog was showing.
		boolean filterWasShowing = false;
		boolean adjustColsShowing = false;
		// Every restored key falls back to the same default as its field initializer, so a bundle
		// that lacks a key behaves like a fresh start.
		if (icicle != null) {
			// Retrieve state information
			fromDate = icicle.getString("mFromDate", "19000101");
			toDate = icicle.getString("mToDate", "21001231");
			titleFilterText = icicle.getString("mFilterSubj", "");
			descFilterText = icicle.getString("mFilterActn", "");
			assignedFilterText = icicle.getString("mFilterAssgn", "");
			statusFilter = icicle.getString("mFilterStatus", "");
			commentsFilterText = icicle.getString("mFilterComments", "");
			filterByDate = icicle.getBoolean("mFilterByDt", false);
			sortField = icicle.getString("mSortField", "diff");
			sortOrder = icicle.getString("mSortOrder", "ASC");
			orderBy = icicle.getString("mSortCard", "diff ASC");
			filterWasShowing = icicle.getBoolean("mFilterIsShowing", false);
			adjustColsShowing = icicle
					.getBoolean("mAdjustColsIsShowing", false);
		}

		// Inflate the view of the filter dialog that collects filter criteria.
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The filter layout is inflated once here and kept by the dialog, so the typed filter text
		// stays in place between showings of the dialog.
		final View setFilterView = inflater.inflate(R.layout.track_filter,
				(ViewGroup) findViewById(R.id.track_filter));

		// Set up the filter dialog
		filterDialogBuilder = new AlertDialog.Builder(this);
		// Chain together various setter methods to set the dialog
		// characteristics
		filterDialogBuilder.setView(setFilterView);
		// Making the dialog non-cancelable means only its three buttons can close it. A back press
		// or a touch outside does not discard the entered criteria.
		filterDialogBuilder
				.setTitle(
						"Filter by Due Date/Subject/Action Item/Assigned To/Status/Comments")
				.setCancelable(false)
				.setPositiveButton("Filter", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Copies the dialog inputs into the filter fields first and then runs the
						// query again using the new values.
						readFilterInputs();
						// Redraw the list
						refreshList();
					}
				})
				.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing here because we override this button later
						// to
						// change the close behaviour. However, we still need to
						// set this.
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// Get the AlertDialog from create()
		filterDialog = filterDialogBuilder.create();
		// Runs each time the dialog is shown. It styles the labels, looks up every input widget,
		// and loads the widgets from the stored filter fields, so the dialog always reflects the
		// filter currently applied.
		filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_fromdate),
						textSize, 1, null, prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_todate),
						textSize, 1, null, prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_title),
						textSize, 1, null, prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_desc), textSize,
						1, null, prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_assigned),
						textSize, 1, null, prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_status),
						textSize, 1, null, prefs.getTextFont());
				UiUtil.applyTextStyle((TextView) filterDialog
						.findViewById(R.id.track_filter_header_comments),
						textSize, 1, null, prefs.getTextFont());

				// Filter text fields get the row text size and the last text that was applied, not
				// whatever was typed before a Cancel.
				titleFilter = (EditText) filterDialog
						.findViewById(R.id.track_filter_title);
				titleFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				titleFilter.setText(titleFilterText);
				descFilter = (EditText) filterDialog
						.findViewById(R.id.track_filter_desc);
				descFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				descFilter.setText(descFilterText);
				assignedFilter = (EditText) filterDialog
						.findViewById(R.id.track_filter_assigned);
				assignedFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				assignedFilter.setText(assignedFilterText);
				fromDatePicker = (DatePicker) filterDialog
						.findViewById(R.id.track_filter_fromdate);
				// Moves the picker only when a real date is stored. The substrings give the year,
				// month and day, and one is subtracted from the month because DatePicker months
				// start at 0. For example, "…0305" gives month index 2 and day 5.
				if (!fromDate.equals("19000101")) {
					fromDatePicker.updateDate(
							Integer.valueOf(fromDate.substring(0, 4)),
							Integer.valueOf(fromDate.substring(4, 6)) - 1,
							Integer.valueOf(fromDate.substring(6, 8)));
				}
				toDatePicker = (DatePicker) filterDialog
						.findViewById(R.id.track_filter_todate);
				if (!toDate.equals("21001231")) {
					toDatePicker.updateDate(
							Integer.valueOf(toDate.substring(0, 4)),
							Integer.valueOf(toDate.substring(4, 6)) - 1,
							Integer.valueOf(toDate.substring(6, 8)));
				}
				fromDayText = (TextView) filterDialog
						.findViewById(R.id.track_filter_fromday);
				fromDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				toDayText = (TextView) filterDialog
						.findViewById(R.id.track_filter_today);
				toDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				// On screens narrower than 3.5 inches, the day-of-week labels are hidden to save
				// space.
				if (UiUtil.getScreenWidthInches(context) < 3.5) {
					fromDayText.setVisibility(View.GONE);
					toDayText.setVisibility(View.GONE);
				}

				statusGroup = (RadioGroup) filterDialog
						.findViewById(R.id.track_status);
				openButton = (RadioButton) filterDialog
						.findViewById(R.id.track_open);
				openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				closedButton = (RadioButton) filterDialog
						.findViewById(R.id.track_closed);
				closedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				// Checks the radio button that matches statusFilter. With an empty filter, neither
				// button is checked.
				if (statusFilter.equals("Open")) {
					openButton.setChecked(true);
				} else if (statusFilter.equals("Closed")) {
					closedButton.setChecked(true);
				}
				filterByDateBox = (CheckBox) filterDialog
						.findViewById(R.id.track_filterbydate);
				filterByDateBox
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				filterByDateBox.setChecked(filterByDate);
				commentsFilter = (EditText) filterDialog
						.findViewById(R.id.track_filter_comments);
				commentsFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				commentsFilter.setText(commentsFilterText);

				// init keeps the picker's current date and attaches the listener that updates the
				// day-of-week label. The label is then set once by hand so it is correct before
				// the user changes anything.
				fromDatePicker.init(fromDatePicker.getYear(),
						fromDatePicker.getMonth(),
						fromDatePicker.getDayOfMonth(), fromDateListener);
				UiUtil.setDayOfWeekText(fromDayText,
						fromDatePicker.getYear(), fromDatePicker.getMonth(),
						fromDatePicker.getDayOfMonth());
				toDatePicker.init(toDatePicker.getYear(),
						toDatePicker.getMonth(), toDatePicker.getDayOfMonth(),
						toDateListener);
				UiUtil.setDayOfWeekText(toDayText,
						toDatePicker.getYear(), toDatePicker.getMonth(),
						toDatePicker.getDayOfMonth());

				// Override the button click behaviour
				filterDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// This replaces the button's default handler, which would close
								// the dialog. Clear therefore resets the inputs and leaves the
								// dialog open, and nothing is applied until Filter is pressed.
								clearFilterInputs();
							}
						});
			}
		});

		// The four stores are opened here for the life of the activity and closed in onDestroy.
		mtgStore = new MtgMstrTable(this);

		// Open the store
		mtgStore.open();

		mtgItrnTable = new MtgItrnTable(this);

		// Open the store
		mtgItrnTable.open();

		// Instantiate the action items table helper class
		actionItemStore = new ActionItemDao(this);

		// Open the store
		actionItemStore.open();

		agendaDao = new AgendaDao(this);
		agendaDao.open();

		// Set up the column headers
		actnHeader = (TextView) findViewById(R.id.track_actn_header_actn);
		assignedHeader = (TextView) findViewById(R.id.track_actn_header_assigned);
		duedtHeader = (TextView) findViewById(R.id.track_actn_header_duedt);
		mtgSubjHeader = (TextView) findViewById(R.id.track_actn_header_mtgsubj);
		statusHeader = (TextView) findViewById(R.id.track_actn_header_status);
		commentsHeader = (TextView) findViewById(R.id.track_actn_header_comments);

		// Each header click works the same way. A new column starts at ASC, and the current column
		// flips between ASC and DESC. For example, while sorted on diff ASC, tapping this header
		// gives desc ASC, and tapping it again gives desc DESC.
		actnHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!sortField.equals("desc")) {
					sortField = "desc";
					sortOrder = "ASC";
				} else {
					// The table is already sorted on this field so just change
					// the order
					// from ASC to DESC or vice versa
					if (sortOrder.equals("ASC")) {
						sortOrder = "DESC";
					} else if (sortOrder.equals("DESC")) {
						sortOrder = "ASC";
					}
				}
				// The sort text is rebuilt here, before refreshList, because refreshList reads
				// orderBy and not sortField or sortOrder.
				orderBy = sortField + " " + sortOrder;
				// Redraw the list
				refreshList();
			}
		});

		assignedHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!sortField.equals("name")) {
					sortField = "name";
					sortOrder = "ASC";
				} else {
					// The table is already sorted on this field so just change
					// the order
					// from ASC to DESC or vice versa
					if (sortOrder.equals("ASC")) {
						sortOrder = "DESC";
					} else if (sortOrder.equals("DESC")) {
						sortOrder = "ASC";
					}
				}
				orderBy = sortField + " " + sortOrder;
				// Redraw the list
				refreshList();
			}
		});

		duedtHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!sortField.equals("diff")) {
					sortField = "diff";
					sortOrder = "ASC";
				} else {
					// The table is already sorted on this field so just change
					// the order
					// from ASC to DESC or vice versa
					if (sortOrder.equals("ASC")) {
						sortOrder = "DESC";
					} else if (sortOrder.equals("DESC")) {
						sortOrder = "ASC";
					}
				}
				orderBy = sortField + " " + sortOrder;
				// Redraw the list
				refreshList();
			}
		});

		statusHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!sortField.equals("status")) {
					sortField = "status";
					sortOrder = "ASC";
				} else {
					// The table is already sorted on this field so just change
					// the order
					// from ASC to DESC or vice versa
					if (sortOrder.equals("ASC")) {
						sortOrder = "DESC";
					} else if (sortOrder.equals("DESC")) {
						sortOrder = "ASC";
					}
				}
				orderBy = sortField + " " + sortOrder;
				// Redraw the list
				refreshList();
			}
		});

		mtgSubjHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!sortField.equals("title")) {
					sortField = "title";
					sortOrder = "ASC";
				} else {
					// The table is already sorted on this field so just change
					// the order
					// from ASC to DESC or vice versa
					if (sortOrder.equals("ASC")) {
						sortOrder = "DESC";
					} else if (sortOrder.equals("DESC")) {
						sortOrder = "ASC";
					}
				}
				orderBy = sortField + " " + sortOrder;
				// Redraw the list
				refreshList();
			}
		});

		commentsHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!sortField.equals("comments")) {
					sortField = "comments";
					sortOrder = "ASC";
				} else {
					// The table is already sorted on this field so just change
					// the order
					// from ASC to DESC or vice versa
					if (sortOrder.equals("ASC")) {
						sortOrder = "DESC";
					} else if (sortOrder.equals("DESC")) {
						sortOrder = "ASC";
					}
				}
				orderBy = sortField + " " + sortOrder;
				// Redraw the list
				refreshList();
			}
		});

		// The first refreshList must come before either dialog is reopened, because it sets
		// textSize and headerTextSize, which the dialogs' onShow listeners use.
		refreshList();

		// Reopen, only if previously opened.
		if (filterWasShowing) {
			showFilterDialog();
		}

		// A recreated column dialog starts again from the saved preferences, so slider moves that
		// were not saved are lost. The toast tells the user this.
		if (adjustColsShowing) {
			showAdjustColumnsDialog();
			Toast.makeText(
					context,
					"Any unsaved changes done before orientation change are lost..",
					Toast.LENGTH_SHORT).show();
		}

		// Registering the list makes a long press open the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
	}

	/**
	 * Redraws headers and rows from the current settings, filter and sort fields. It runs the
	 * query again, installs a new adapter, and sets the multi-select listener again.
	 */
	void refreshList() {
		// Apply the preferences
		textSize = UiUtil.getTextSizeForScreen(context, 0);
		headerTextSize = UiUtil.getTextSizeForScreen(context, 1);

		// Each column gets width 0 and a weight equal to its percentage divided by 100, so columns
		// share the row width in proportion. For example, 25 gives a weight of 0.25. When the six
		// settings add up to 100, the weights add up to 1.
		LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getSubjColWidth() / 100.0F);
		UiUtil.applyTextStyle(mtgSubjHeader, headerTextSize,
				prefs.getSubjColWidth(), colLp, prefs.getTextFont());
		colLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getActnColWidth() / 100.0F);
		UiUtil.applyTextStyle(actnHeader, headerTextSize,
				prefs.getActnColWidth(), colLp, prefs.getTextFont());
		colLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getAssignedColWidth() / 100.0F);
		UiUtil.applyTextStyle(assignedHeader, headerTextSize,
				prefs.getAssignedColWidth(), colLp, prefs.getTextFont());
		colLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getDuedtColWidth() / 100.0F);
		UiUtil.applyTextStyle(duedtHeader, headerTextSize,
				prefs.getDuedtColWidth(), colLp, prefs.getTextFont());
		colLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getStatusColWidth() / 100.0F);
		UiUtil.applyTextStyle(statusHeader, headerTextSize,
				prefs.getStatusColWidth(), colLp, prefs.getTextFont());
		colLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getCommentsColWidth() / 100.0F);
		UiUtil.applyTextStyle(commentsHeader, headerTextSize,
				prefs.getCommentsColWidth(), colLp, prefs.getTextFont());
		// Get the empty list (no data elements) text view so we can set the
		// correct
		// text size
		TextView emptyText = (TextView) getListView().getEmptyView();
		// Apply the preferences
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// Make sure we display the sort direction onscreen
		if (sortField.equals("desc")) {
			// Make sure we reset the rest of the headers
			assignedHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.assigned));
			duedtHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.duedt));
			mtgSubjHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.mtg_subj));
			statusHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.status));
			commentsHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.comments));
			// Each branch resets the other five headers to their plain labels and then passes the
			// sorted header to setSortIndicator with the current order. An unmatched sortField
			// changes no header text.
			UiUtil.setSortIndicator(
					actnHeader,
					sortOrder,
					getResources().getString(
							com.dalralia.minutes.R.string.actn));
		} else if (sortField.equals("name")) {
			// Make sure we reset the rest of the headers
			actnHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.actn));
			duedtHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.duedt));
			mtgSubjHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.mtg_subj));
			statusHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.status));
			commentsHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.comments));
			UiUtil.setSortIndicator(assignedHeader, sortOrder,
					getResources()
							.getString(R.string.assigned));
		} else if (sortField.equals("diff")) {
			// Make sure we reset the rest of the headers
			assignedHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.assigned));
			actnHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.actn));
			mtgSubjHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.mtg_subj));
			statusHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.status));
			commentsHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.comments));
			UiUtil.setSortIndicator(
					duedtHeader,
					sortOrder,
					getResources().getString(
							com.dalralia.minutes.R.string.duedt));
		} else if (sortField.equals("status")) {
			// Make sure we reset the rest of the headers
			assignedHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.assigned));
			actnHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.actn));
			duedtHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.duedt));
			mtgSubjHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.mtg_subj));
			commentsHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.comments));
			UiUtil.setSortIndicator(statusHeader, sortOrder,
					getResources()
							.getString(R.string.status));
		} else if (sortField.equals("title")) {
			// Make sure we reset the rest of the headers
			assignedHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.assigned));
			duedtHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.duedt));
			statusHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.status));
			commentsHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.comments));
			actnHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.actn));
			UiUtil.setSortIndicator(mtgSubjHeader, sortOrder,
					getResources()
							.getString(R.string.mtg_subj));
		} else if (sortField.equals("comments")) {
			// Make sure we reset the rest of the headers
			mtgSubjHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.mtg_subj));
			assignedHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.assigned));
			duedtHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.duedt));
			statusHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.status));
			actnHeader.setText(getResources().getString(
					com.dalralia.minutes.R.string.actn));
			UiUtil.setSortIndicator(commentsHeader, sortOrder,
					getResources()
							.getString(R.string.comments));
		}

		// Get all the action item records in the DB
		Cursor myCursor = actionItemStore.searchActions(fromDate, toDate,
				"%" + titleFilterText + "%", "%" + descFilterText + "%", "%"
						+ assignedFilterText + "%", "%" + statusFilter + "%",
				prefs.getSearchOption(), orderBy, "%" + commentsFilterText + "%");
		// Each text filter goes to searchActions wrapped in percent signs, and an empty filter
		// becomes "%%". The date range, search option and orderBy are passed as they are.
		// startManagingCursor ties the cursor to the activity lifecycle, so it is not closed here.
		startManagingCursor(myCursor);

		// Create an array to specify the fields we want to display in the list
		String[] from = new String[] { "title", "desc", "name", "duedt",
				"status", "comments" };

		// and an array of the fields we want to bind those fields to
		int[] to = new int[] { R.id.track_actn_row_subj,
				R.id.track_actn_row_desc, R.id.track_actn_row_assigned,
				R.id.track_actn_row_duedt, R.id.track_actn_row_status,
				R.id.track_actn_row_comments };

		// Now create a simple cursor adapter and set it to display
		final LinearLayout.LayoutParams subjLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getSubjColWidth() / 100.0F);
		final LinearLayout.LayoutParams actnLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getActnColWidth() / 100.0F);
		final LinearLayout.LayoutParams assignedLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getAssignedColWidth() / 100.0F);
		final LinearLayout.LayoutParams duedtLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getDuedtColWidth() / 100.0F);
		final LinearLayout.LayoutParams statusLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getStatusColWidth() / 100.0F);
		final LinearLayout.LayoutParams commentsLp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				prefs.getCommentsColWidth() / 100.0F);

		// The cursor columns title, desc, name, duedt, status and comments fill the six row views
		// in order. getView applies the text size and column weights to each row as it is drawn.
		SimpleCursorAdapter actions = new SimpleCursorAdapter(this,
				R.layout.track_actn_row, myCursor, from, to) {
			@Override
			public View getView(int pos, View inView, ViewGroup parent) {
				// The parent class binds the data first, and the style is applied afterwards, so
				// recycled rows are restyled each time they are used.
				View v = super.getView(pos, inView, parent);

				// Apply the text size and column widths
				UiUtil.applyTextStyle((TextView) v
						.findViewById(R.id.track_actn_row_subj), textSize,
						prefs.getSubjColWidth(), subjLp, "");
				UiUtil.applyTextStyle((TextView) v
						.findViewById(R.id.track_actn_row_desc), textSize,
						prefs.getActnColWidth(), actnLp, "");

				UiUtil.applyTextStyle((TextView) v
						.findViewById(R.id.track_actn_row_assigned), textSize,
						prefs.getAssignedColWidth(), assignedLp, "");
				UiUtil.applyTextStyle((TextView) v
						.findViewById(R.id.track_actn_row_duedt), textSize,
						prefs.getDuedtColWidth(), duedtLp, "");
				UiUtil.applyTextStyle((TextView) v
						.findViewById(R.id.track_actn_row_status), textSize,
						prefs.getStatusColWidth(), statusLp, "");
				UiUtil.applyTextStyle((TextView) v
						.findViewById(R.id.track_actn_row_comments), textSize,
						prefs.getCommentsColWidth(), commentsLp, "");
				return v;
			}
		};
		// The multi-choice listener only has an effect while the list is in
		// CHOICE_MODE_MULTIPLE_MODAL. That mode is turned on from the context menu.
		setListAdapter(actions);

		((ListActivity) context).getListView().setMultiChoiceModeListener(
				new AbsListView.MultiChoiceModeListener() {

					@Override
					public boolean onActionItemClicked(ActionMode mode,
							MenuItem item) {
						switch (item.getItemId()) {
						// Deletes every collected id one at a time, redraws the list, and then
						// ends the action mode. Ending the mode also clears selectedIds and brings
						// back single choice.
						case R.id.track_actn_multi_delete:
							// Delete the selected actions
							for (int i = 0; i < selectedIds.size(); i++) {
								actionItemStore
										.deleteAction(((Long) selectedIds
												.get(i)).longValue());
							}

							// Redraw the list
							refreshList();

							// Close the action mode
							mode.finish();
							return true;
						default:
							break;
						}
						return false;
					}

					@Override
					public boolean onCreateActionMode(ActionMode mode, Menu menu) {
						MenuInflater inflater = mode.getMenuInflater();
						inflater.inflate(R.menu.track_actn_multi, menu);
						// Starting a new action mode throws away any ids left over from an earlier
						// selection.
						selectedIds = new ArrayList();

						return true;
					}

					@Override
					public void onDestroyActionMode(ActionMode mode) {
						// The switch back to single choice is posted to the list so that it runs
						// after this callback returns, not while the action mode is being torn
						// down.
						selectedIds = new ArrayList();

						((ListActivity) context).getListView().post(
								new Runnable() {

									@Override
									public void run() {
										((ListActivity) context)
												.getListView()
												.setChoiceMode(
														ListView.CHOICE_MODE_SINGLE);
									}
								});

						Toast.makeText(context,
								context.getString(R.string.multi_off),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onItemCheckedStateChanged(ActionMode mode,
							int position, long id, boolean checked) {
						// The title shows the list's own count of checked rows, while selectedIds
						// follows the same changes by row id.
						int noCheckedItems = ((ListActivity) context)
								.getListView().getCheckedItemCount();
						mode.setTitle(noCheckedItems + " Selected");

						if (checked) {
							selectedIds.add(Long.valueOf(id));
						} else {
							selectedIds.remove(Long.valueOf(id));
						}
					}

					@Override
					public boolean onPrepareActionMode(ActionMode mode,
							Menu menu) {
						// Returning false means the menu inflated in onCreateActionMode is not
						// changed after it is created.
						return false;
					}
				});
	}

	/**
	 * Sets filterShowing before show, so clearFilterInputs can use the widgets once onShow has
	 * assigned them.
	 */
	private void showFilterDialog() {
		filterShowing = true;
		filterDialog.show();
		// Make the dialog fill the screen
		Window window = filterDialog.getWindow();
		// The window size is set after show, and the dialog is stretched to fill the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Copies the dialog widgets into the filter fields. It depends on onShow having assigned those
	 * widgets, so it may only run after the filter dialog has been shown.
	 */
	void readFilterInputs() {
		if (filterByDateBox.isChecked()) {
			filterByDate = true;
			// Clear the focus of the date pickers so that any edited text is
			// applied before the values are read
			fromDatePicker.clearFocus();
			toDatePicker.clearFocus();

			// The picker date is turned into yyyyMMdd, with the month shifted up by one and both
			// month and day padded to two digits. For example, month index 2 and day 5 give "03"
			// and "05" after the year.
			fromDate = "" + fromDatePicker.getYear()
					+ String.format("%02d", fromDatePicker.getMonth() + 1)
					+ String.format("%02d", fromDatePicker.getDayOfMonth());
			toDate = "" + toDatePicker.getYear()
					+ String.format("%02d", toDatePicker.getMonth() + 1)
					+ String.format("%02d", toDatePicker.getDayOfMonth());
		} else {
			// With the date box unchecked, the no-filter dates are used again, whatever the
			// pickers show.
			filterByDate = false;
			fromDate = "19000101";
			toDate = "21001231";
		}
		titleFilterText = titleFilter.getText().toString();
		descFilterText = descFilter.getText().toString();
		assignedFilterText = assignedFilter.getText().toString();
		// The checked radio button sets statusFilter. If neither is checked, it becomes "", which
		// puts no limit on status.
		if (openButton.isChecked()) {
			statusFilter = "Open";
		} else if (closedButton.isChecked()) {
			statusFilter = "Closed";
		} else {
			statusFilter = "";
		}
		commentsFilterText = commentsFilter.getText().toString();
	}

	/**
	 * Resets only the dialog widgets. The applied filter fields stay as they are until Filter is
	 * pressed or the menu's clear item sets them directly.
	 */
	void clearFilterInputs() {
		// The filter fields only exist once the filter dialog has been shown
		if (filterShowing) {
			// Clear out all our filter fields
			titleFilter.setText("");
			descFilter.setText("");
			assignedFilter.setText("");
			// Reset the from and to dates to today's date
			Calendar cal = Calendar.getInstance();
			int _year = cal.get(Calendar.YEAR);
			int _month = cal.get(Calendar.MONTH);
			int _day = cal.get(Calendar.DAY_OF_MONTH);

			// Both pickers move to today's date. Their day-of-week labels are set directly,
			// alongside the changed-date listener.
			fromDatePicker.updateDate(_year, _month, _day);
			UiUtil.setDayOfWeekText(fromDayText, _year, _month, _day);
			toDatePicker.updateDate(_year, _month, _day);
			UiUtil.setDayOfWeekText(toDayText, _year, _month, _day);

			// clearCheck unchecks both status buttons, so a later Filter press gives statusFilter
			// "".
			statusGroup.clearCheck();
			filterByDateBox.setChecked(false);
			commentsFilter.setText("");
		}
	}

	/**
	 * Builds a new column-width dialog on each call. It has six sliders, each showing its own
	 * value, and a running total, and Save writes the widths to prefs only when the total is 100.
	 */
	private void showAdjustColumnsDialog() {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View adjustColsView = inflater.inflate(R.layout.track_adjust_cols,
				(ViewGroup) findViewById(R.id.track_adjust_cols));

		// Build out the alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Non-cancelable, like the filter dialog, so only Save, Default or Cancel close it, and
		// Save closes it only when the total is valid.
		builder.setTitle("Adjust the column widths as desired")
				.setMessage(
						"Use the sliders below to adjust the % width of the columns. The Sum should be 100.")
				.setView(adjustColsView)
				.setCancelable(false)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Do nothing - instead we will override the click
						// behaviour later.
						// This is done to allow us to not close the dialog
						// immediately.
					}
				})
				.setNeutralButton("Default", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Do nothing - instead we will override the click
						// behaviour later.
						// This is done to allow us to not close the dialog
						// immediately.
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		// The dialog is kept in a field so that onSaveInstanceState can see whether it is open.
		adjustColsDialog = builder.create();

		adjustColsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Adjust the column headers to match the saved font size
				UiUtil.applyTextStyle(
						(TextView) adjustColsDialog
								.findViewById(R.id.track_adjust_cols_title_header),
						textSize, Typeface.BOLD, null, prefs.getTextFont());
				UiUtil.applyTextStyle(
						(TextView) adjustColsDialog
								.findViewById(R.id.track_adjust_cols_desc_header),
						textSize, Typeface.BOLD, null, prefs.getTextFont());
				UiUtil.applyTextStyle(
						(TextView) adjustColsDialog
								.findViewById(R.id.track_adjust_cols_assigned_header),
						textSize, Typeface.BOLD, null, prefs.getTextFont());
				UiUtil.applyTextStyle(
						(TextView) adjustColsDialog
								.findViewById(R.id.track_adjust_cols_duedt_header),
						textSize, Typeface.BOLD, null, prefs.getTextFont());
				UiUtil.applyTextStyle(
						(TextView) adjustColsDialog
								.findViewById(R.id.track_adjust_cols_status_header),
						textSize, Typeface.BOLD, null, prefs.getTextFont());
				UiUtil.applyTextStyle(
						(TextView) adjustColsDialog
								.findViewById(R.id.track_adjust_cols_comments_header),
						textSize, Typeface.BOLD, null, prefs.getTextFont());

				// Set the slider to the saved preferences
				titleSeekBar = (SeekBar) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_title);
				// Each slider starts at its saved percentage.
				titleSeekBar.setProgress(prefs.getSubjColWidth());
				descSeekBar = (SeekBar) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_desc);
				descSeekBar.setProgress(prefs.getActnColWidth());
				assignedSeekBar = (SeekBar) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_assigned);
				assignedSeekBar.setProgress(prefs.getAssignedColWidth());
				duedtSeekBar = (SeekBar) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_duedt);
				duedtSeekBar.setProgress(prefs.getDuedtColWidth());
				statusSeekBar = (SeekBar) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_status);
				statusSeekBar.setProgress(prefs.getStatusColWidth());
				commentsSeekBar = (SeekBar) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_comments);
				commentsSeekBar.setProgress(prefs.getCommentsColWidth());

				titleLevel = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_title_level);
				UiUtil.applyTextStyle(titleLevel, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				titleLevel.setText(String.valueOf(titleSeekBar.getProgress()));

				descLevel = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_desc_level);
				UiUtil.applyTextStyle(descLevel, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				descLevel.setText(String.valueOf(descSeekBar.getProgress()));
				assignedLevel = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_assigned_level);
				UiUtil.applyTextStyle(assignedLevel, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				assignedLevel.setText(String.valueOf(assignedSeekBar
						.getProgress()));
				duedtLevel = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_duedt_level);
				UiUtil.applyTextStyle(duedtLevel, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				duedtLevel.setText(String.valueOf(duedtSeekBar.getProgress()));

				statusLevel = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_status_level);
				UiUtil.applyTextStyle(statusLevel, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				statusLevel
						.setText(String.valueOf(statusSeekBar.getProgress()));
				commentsLevel = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_comments_level);
				UiUtil.applyTextStyle(commentsLevel, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				commentsLevel.setText(String.valueOf(commentsSeekBar
						.getProgress()));
				levelTotal = (TextView) adjustColsDialog
						.findViewById(R.id.track_adjust_cols_level_total);
				UiUtil.applyTextStyle(levelTotal, textSize, Typeface.BOLD, null,
						prefs.getTextFont());
				// The total is the plain sum of the six slider values. Save checks it against 100
				// in the displayed text.
				levelTotal.setText(String.valueOf(titleSeekBar.getProgress()
						+ descSeekBar.getProgress()
						+ assignedSeekBar.getProgress()
						+ duedtSeekBar.getProgress()
						+ statusSeekBar.getProgress()
						+ commentsSeekBar.getProgress()));

				// Now add a listeners for any user-driven change on the sliders
				titleSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							// Each slider listener updates its own value label and works out the
							// full total again. It runs for both user drags and setProgress calls,
							// so the Default button also refreshes the labels and the total.
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								titleLevel.setText(String.valueOf(titleSeekBar
										.getProgress()));
								levelTotal
										.setText(String.valueOf(titleSeekBar
												.getProgress()
												+ descSeekBar.getProgress()
												+ assignedSeekBar.getProgress()
												+ duedtSeekBar.getProgress()
												+ statusSeekBar.getProgress()
												+ commentsSeekBar
														.getProgress()));
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}
						});
				descSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								descLevel.setText(String.valueOf(descSeekBar
										.getProgress()));
								levelTotal
										.setText(String.valueOf(titleSeekBar
												.getProgress()
												+ descSeekBar.getProgress()
												+ assignedSeekBar.getProgress()
												+ duedtSeekBar.getProgress()
												+ statusSeekBar.getProgress()
												+ commentsSeekBar
														.getProgress()));
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}
						});
				assignedSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								assignedLevel.setText(String
										.valueOf(assignedSeekBar.getProgress()));
								levelTotal
										.setText(String.valueOf(titleSeekBar
												.getProgress()
												+ descSeekBar.getProgress()
												+ assignedSeekBar.getProgress()
												+ duedtSeekBar.getProgress()
												+ statusSeekBar.getProgress()
												+ commentsSeekBar
														.getProgress()));
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}
						});
				duedtSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								duedtLevel.setText(String.valueOf(duedtSeekBar
										.getProgress()));
								levelTotal
										.setText(String.valueOf(titleSeekBar
												.getProgress()
												+ descSeekBar.getProgress()
												+ assignedSeekBar.getProgress()
												+ duedtSeekBar.getProgress()
												+ statusSeekBar.getProgress()
												+ commentsSeekBar
														.getProgress()));
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}
						});
				statusSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								statusLevel.setText(String
										.valueOf(statusSeekBar.getProgress()));
								levelTotal
										.setText(String.valueOf(titleSeekBar
												.getProgress()
												+ descSeekBar.getProgress()
												+ assignedSeekBar.getProgress()
												+ duedtSeekBar.getProgress()
												+ statusSeekBar.getProgress()
												+ commentsSeekBar
														.getProgress()));
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}
						});
				commentsSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								commentsLevel.setText(String
										.valueOf(commentsSeekBar.getProgress()));
								levelTotal
										.setText(String.valueOf(titleSeekBar
												.getProgress()
												+ descSeekBar.getProgress()
												+ assignedSeekBar.getProgress()
												+ duedtSeekBar.getProgress()
												+ statusSeekBar.getProgress()
												+ commentsSeekBar
														.getProgress()));
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
								// Do nothing.
							}
						});

				// We need to override the click behaviour of the Save and the
				// Neutral button
				adjustColsDialog.getButton(AlertDialog.BUTTON_POSITIVE)
						.setOnClickListener(new View.OnClickListener() {
							// This replaces the default positive handler, so a bad total leaves
							// the dialog open with a toast instead of closing it.
							@Override
							public void onClick(View v) {
								// Check that all seek bar levels add up to 100
								if (levelTotal.getText().equals("100")) {
									// Only a total shown as exactly 100 reaches this point. For
									// example, sliders at 20, 20, 20, 20, 10 and 10 can be saved,
									// but 20, 20, 20, 20, 10 and 20, which sum to 110, are
									// refused.
									prefs.setSubjColWidth(titleSeekBar.getProgress());
									prefs.setActnColWidth(descSeekBar.getProgress());
									prefs.setAssignedColWidth(assignedSeekBar.getProgress());
									prefs.setDuedtColWidth(duedtSeekBar.getProgress());
									prefs.setStatusColWidth(statusSeekBar.getProgress());
									prefs.setCommentsColWidth(commentsSeekBar.getProgress());
									refreshList();
									// refreshList runs before the dialog is cancelled, so the
									// headers and rows take the new weights straight away.
									adjustColsDialog.cancel();
								} else {
									// The sliders keep their values, so the user can correct the
									// total without starting over.
									Toast.makeText(context,
											"Sum should be 100..",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				adjustColsDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
						.setOnClickListener(new View.OnClickListener() {
							// Default sets 15, 25, 15, 15, 10 and 20, which add up to 100. The
							// slider listeners update the labels and the total. Nothing is saved
							// until the user presses Save.
							@Override
							public void onClick(View v) {
								// Set the sliders back to normal
								titleSeekBar.setProgress(15);
								descSeekBar.setProgress(25);
								assignedSeekBar.setProgress(15);
								duedtSeekBar.setProgress(15);
								statusSeekBar.setProgress(10);
								commentsSeekBar.setProgress(20);
							}
						});
			}
		});

		// Showing the dialog runs onShow, which assigns the sliders and installs the button
		// handlers. Sizing the window happens after show, as it does for the filter dialog.
		adjustColsDialog.show();

		// Make the dialog fill the screen
		adjustColsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Any return from a launched activity, whatever the result code, causes a full requery, so
	 * edits made in the detail screen appear in the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refresh the contents
		refreshList();
	}

	/**
	 * Handles the long-press menu for one row. info.id is the action item's row id and
	 * info.position is its place in the list.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.track_menu_actn_delete:
			// Deletes only the long-pressed row and then requeries.
			actionItemStore.deleteAction(info.id);
			// Redraw the list
			refreshList();
			return true;
		case R.id.track_menu_actn_sync:
			// On devices whose build brand matches the checked value, a toast is shown instead of
			// adding the item to the calendar.
			if (Build.BRAND.equals("BlackBerry")) {
				Toast.makeText(
						this,
						"This feature is currently not supported for BlackBerry. It will probably be supported once BlackBerry 10 is released",
						Toast.LENGTH_LONG).show();
			} else {
				UiUtil.addActionToCalendar(this, actionItemStore, info.id);
			}
			return true;
		case R.id.track_menu_actn_dup:
			// Passes the store and row id to UiUtil.updateActionRecord and then requeries so the
			// list shows the result.
			UiUtil.updateActionRecord(actionItemStore, info.id);
			// Redraw the list
			refreshList();
			return true;
		case R.id.track_menu_actn_adjust_cols:
			showAdjustColumnsDialog();

			return true;
		case R.id.track_menu_actn_multi:
			// Switching to modal multiple choice and checking the pressed row starts the action
			// mode handled by the listener set in refreshList, with this row already selected.
			getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			getListView().setItemChecked(info.position, true);
			Toast.makeText(context, context.getString(R.string.multi_on),
					Toast.LENGTH_LONG).show();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Inflates the row menu and then adds alternative actions from other components that declare
	 * they handle this activity's intent data.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.track_actn_context_menu, menu);

		// Create an intent for the contents of the list
		Intent intent = new Intent(null, getIntent().getData());
		// CATEGORY_ALTERNATIVE makes addIntentOptions add entries for activities that offer
		// alternative actions on the same data.
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

		// Add extra group of menu items corresponding to actions have been
		// declared in their own Android XML as having this intent
		menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(
				this, TrackActn.class), null, intent, 0, null);
	}

	/** Called when the user presses the MENU button to display the option menu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the XML resource to populate the menu
		MenuInflater inflater = getMenuInflater();
		// The options menu is built the same way as the context menu: a fixed XML menu followed by
		// alternative intent options.
		inflater.inflate(R.menu.track_options_menu, menu);

		// Create an intent for the contents of the list
		Intent intent = new Intent(null, getIntent().getData());
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

		// Add extra group of menu items corresponding to actions have been
		// declared in their own Android XML as having this intent
		menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(
				this, TrackActn.class), null, intent, 0, null);

		// Returning the superclass result keeps the default behaviour for showing the menu.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Closes each store that was opened in onCreate. The null checks cover a destroy that happens
	 * before a store was assigned.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mtgStore) {
			mtgStore.close();
		}
		if (null != mtgItrnTable) {
			mtgItrnTable.close();
		}
		if (null != actionItemStore) {
			actionItemStore.close();
		}
		if (null != agendaDao) {
			agendaDao.close();
		}
	}

	/**
	 * Opens the tapped action in MtgActn. The extras carry the action id and the id read from
	 * column 1 of the action's record.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (id > 0) {
			// Get itr ID - we need this later to set the
			// intent extras
			long mSelectedItrId = 0;
			Cursor mMeetingItem = actionItemStore.getAction(id);
			// Column 1 of the action record is passed as itr_id. The cursor is closed straight
			// after the read because only that one value is needed.
			mSelectedItrId = mMeetingItem.getLong(1);
			mMeetingItem.close();

			// Open the action in a new activity and set the extras of
			// the intent.
			Intent i = new Intent(this, MtgActn.class);
			i.putExtra("itr_id", mSelectedItrId);
			i.putExtra("actn_id", id);
			// Request code 1 brings the result back to onActivityResult, which redraws the list.
			startActivityForResult(i, 1);
		}
	}

	/** Called when an option menu item has been selected by the user. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home navigation is handled first for every item, before the switch runs.
		UiUtil.handleHomeNavigation(item.getItemId(), context,
				prefs.getHomeOption());

		switch (item.getItemId()) {
		case (R.id.track_menu_filter):
			showFilterDialog();
			return true;
		case (R.id.track_menu_filter_clear):
			// Clears the dialog widgets and also resets the applied filter fields to their
			// defaults, so the requery shows all actions without opening the dialog.
			clearFilterInputs();
			// Clear the filters
			fromDate = "19000101";
			toDate = "21001231";
			titleFilterText = "";
			descFilterText = "";
			assignedFilterText = "";
			statusFilter = "";
			commentsFilterText = "";
			filterByDate = false;
			// Redraw the list
			refreshList();
			return true;
		case (R.id.track_menu_export):
			// The export uses the current filters with a fixed diff ASC order, not the on-screen
			// orderBy. The cursor is closed after exporting because, unlike the list cursor, it is
			// not managed by the activity.
			Cursor myCursor = actionItemStore.searchActions(fromDate, toDate,
					"%" + titleFilterText + "%", "%" + descFilterText + "%",
					"%" + assignedFilterText + "%", "%" + statusFilter + "%",
					prefs.getSearchOption(), "diff ASC", "%"
							+ commentsFilterText + "%");
			UiUtil.exportActions(this, myCursor, true, agendaDao, null);

			// Close the cursor
			myCursor.close();

			return true;
		case (R.id.track_menu_home):
			// Pass control back to parent activity
			setResult(Activity.RESULT_OK);
			// Sets RESULT_OK for the caller and finishes the activity.
			finish();
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** Saves the filter, sort and open dialog state. */
	@Override
	protected void onSaveInstanceState(final Bundle icicle) {
		super.onSaveInstanceState(icicle);
		// If we have an open dialog window, cancel it
		if (filterDialog != null && filterDialog.isShowing()) {
			// Pick up current state of input fields
			readFilterInputs();
			// The dialog's current inputs are copied into the filter fields before it is
			// cancelled. As a result, criteria typed but not yet applied are saved to the bundle
			// and become the active filter when the activity is recreated.
			filterDialog.cancel();
			icicle.putBoolean("mFilterIsShowing", true);
		}
		if (adjustColsDialog != null && adjustColsDialog.isShowing()) {
			// Only a flag is saved for the column dialog, because its slider values are not
			// written to the bundle.
			icicle.putBoolean("mAdjustColsIsShowing", true);
			adjustColsDialog.cancel();
		}
		icicle.putString("mFromDate", fromDate);
		icicle.putString("mToDate", toDate);
		icicle.putString("mFilterSubj", titleFilterText);
		icicle.putString("mFilterActn", descFilterText);
		icicle.putString("mFilterAssgn", assignedFilterText);
		icicle.putString("mFilterStatus", statusFilter);
		icicle.putString("mFilterComments", commentsFilterText);
		icicle.putBoolean("mFilterByDt", filterByDate);
		icicle.putString("mSortField", sortField);
		icicle.putString("mSortOrder", sortOrder);
		// All filter and sort fields are written under the same keys that onCreate reads.
		icicle.putString("mSortCard", orderBy);
	}

	// Update the day of week as the date changes for from date
	DatePicker.OnDateChangedListener fromDateListener = new DatePicker.OnDateChangedListener() {
		// Keeps the from-date weekday label in step with the picker. The listener is attached by
		// init inside the filter dialog's onShow.
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			UiUtil.setDayOfWeekText(fromDayText, year, monthOfYear,
					dayOfMonth);
		}
	};

	// Update the day of week as the date changes for to date
	DatePicker.OnDateChangedListener toDateListener = new DatePicker.OnDateChangedListener() {
		// Does the same for the to-date picker and its weekday label.
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			UiUtil.setDayOfWeekText(toDayText, year, monthOfYear,
					dayOfMonth);
		}
	};
}
