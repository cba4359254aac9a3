/*
 * Home screen activity that keeps the meeting tables and DAOs open for its whole life and lists
 * meeting instances through a MeetingListController. It sends menu items, list clicks and the
 * results of other screens to MtgEdit, the import and export tasks, and the other screens. The
 * controller's filter and sort fields are saved to the Bundle and restored on recreation. A
 * running calendar import or list export is handed to the next instance and reattached there.
 * Request codes link each start to onActivityResult: 1 is MtgEdit, 2 a sync, 3 a meeting file
 * pick, 4 a database file pick and 5 Preferences.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dalralia.minutes.databinding.MeetingMinutesBinding;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Home screen: lists the meetings, opens them in MtgEdit and starts the imports, exports and the
 * other screens.
 */
public class MeetingMinutesActivity extends ListActivity
{
	private Context context;
	private AppSettings settings;
	private MeetingMinutesBinding binding;
	/**
	 * Each table is opened in onCreate and closed in onDestroy, and the same instances are passed
	 * to the tasks, so those tasks rely on them staying open.
	 */
	private MtgMstrTable mtgMstrTable;
	private MtgItrnTable mtgItrnTable;
	private MtgPartTable mtgPartTable;
	private PartMstrTable partMstrTable;
	private AgendaDao agendaDao;
	private DiscussionDao discussionDao;
	private ActionItemDao actionItemDao;
	/**
	 * The controller's fields hold the current filter and sort. The list export reads them, and
	 * onSaveInstanceState stores them.
	 */
	MeetingListController meetingList;
	ReadCalendarTask readCalTask;
	/**
	 * Kept so onRetainNonConfigurationInstance can hand a running task to the next instance of
	 * this screen.
	 */
	CalendarImportTask syncTask;
	MeetingListExportTask exportTask;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This replaces the process-wide default handler, not just one for this activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(MeetingMinutesActivity.this));
		context = MeetingMinutesActivity.this;
		settings = new AppSettings(context);
		UiUtil.applyThemeToActivity(settings, false, MeetingMinutesActivity.this);
		binding = MeetingMinutesBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		mtgMstrTable = new MtgMstrTable(this);
		mtgMstrTable.open();
		mtgItrnTable = new MtgItrnTable(this);
		mtgItrnTable.open();
		mtgPartTable = new MtgPartTable(this);
		mtgPartTable.open();
		partMstrTable = new PartMstrTable(this);
		partMstrTable.open();
		agendaDao = new AgendaDao(this);
		agendaDao.open();
		discussionDao = new DiscussionDao(this);
		discussionDao.open();
		actionItemDao = new ActionItemDao(this);
		actionItemDao.open();

		// The controller gets mtgItrnTable after it is opened; reloadList queries through it.
		meetingList = new MeetingListController(MeetingMinutesActivity.this, mtgItrnTable);
		boolean filterShowing = false;
		// The filter and sort fields come back as MeetingSelector keeps them, with the category too.
		if (savedInstanceState != null)
		{
			// The fallback values match what the clear-filter menu item sets, so a missing key
			// leaves the list unfiltered.
			meetingList.fromDate = savedInstanceState.getString("mFromDate", "19000101");
			meetingList.toDate = savedInstanceState.getString("mToDate", "21001231");
			meetingList.titleFilter = savedInstanceState.getString("mFilterSubj", "");
			meetingList.locationFilter = savedInstanceState.getString("mFilterLoc", "");
			meetingList.categoryFilter = savedInstanceState.getString("mFilterCat", "");
			meetingList.sortColumn = savedInstanceState.getString("mSortField", "diff");
			meetingList.sortOrder = savedInstanceState.getString("mSortOrder", "DESC");
			// The combined clause is saved under its own key rather than rebuilt from the column
			// and order, so the three values must be kept consistent.
			meetingList.sortClause = savedInstanceState.getString("mSortCard", "diff DESC");
			meetingList.filterByDate = savedInstanceState.getBoolean("mFilterByDt", false);
			filterShowing = savedInstanceState.getBoolean("mFilterIsShowing", false);
		}
		// The dialog has to exist before showFilterDialog can reopen it below.
		meetingList.createFilterDialog();
		meetingList.reloadList();
		// onSaveInstanceState closes the dialog and records whether it was open, so it is shown
		// again here.
		if (filterShowing)
		{
			meetingList.showFilterDialog();
		}

		// A task still running when the screen was recreated goes on with this one.
		Object task = getLastNonConfigurationInstance();
		// At most one task comes back, since onRetainNonConfigurationInstance returns the sync
		// task first and the export only when no sync is running.
		if (task instanceof CalendarImportTask)
		{
			syncTask = (CalendarImportTask) task;
			syncTask.attachActivity(MeetingMinutesActivity.this, mtgMstrTable, mtgItrnTable,
					mtgPartTable, partMstrTable);
		}
		else if (task instanceof MeetingListExportTask)
		{
			exportTask = (MeetingListExportTask) task;
			// The export gets a new message dialog made on this context to show its progress.
			exportTask.attach(context, mtgItrnTable, mtgPartTable,
					UiUtil.createMessageDialog(context, "Exporting the list of meetings..."), true);
		}

		// No code checks a trial or a promotion code, so their views stay hidden.
		binding.mtgPromo.setVisibility(View.GONE);
		binding.mtgTrialMesg.setVisibility(View.GONE);
		binding.mtgSyncNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task receives the last-modified times of the database and the preferences.
				new DbSettingsExportTask(context, true, UiUtil.getDatabaseLastModified(context),
						true, UiUtil.getPreferencesLastModified(context)).execute();
			}
		});
		binding.mtgBuynow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtil.openAppStoreLink(context, CommonFuncs.mSyncPackage);
			}
		});
		showSyncState();
	}

	// The bar as the settings ask; in it, Sync now while the sync app is installed, else the button
	// that leads to its store page.
	private void showSyncState()
	{
		// The bar follows the show-sync setting. Exactly one of Sync now and the store button is
		// visible, depending on whether the sync app is installed.
		binding.homeScreenBottomBar.setVisibility(settings.getShowSync() ? View.VISIBLE : View.GONE);
		boolean installed = UiUtil.isSyncAppInstalled(context);
		binding.mtgSyncNow.setVisibility(installed ? View.VISIBLE : View.GONE);
		binding.mtgBuynow.setVisibility(installed ? View.GONE : View.VISIBLE);
		// A stored value of 0 means no sync has been recorded, so the message is blank.
		long lastSync = settings.getLastSyncDate();
		binding.mtgSyncMesg.setText(lastSync == 0 ? "" : "Last sync: "
				+ DateFormat.getDateTimeInstance().format(new Date(lastSync)));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mtgMstrTable.close();
		mtgItrnTable.close();
		mtgPartTable.close();
		partMstrTable.close();
		agendaDao.close();
		discussionDao.close();
		actionItemDao.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// The id of a list row is an itr_id. The title comes from column 1 only if the row is
		// found, and the meeting id is looked up from the same itr_id.
		Intent intent = new Intent(context, MtgEdit.class);
		Cursor cursor = mtgItrnTable.findItem(id);
		if (cursor.moveToFirst())
		{
			intent.putExtra("title", cursor.getString(1));
		}
		cursor.close();
		intent.putExtra("itr_id", id);
		intent.putExtra("mtg_id", mtgItrnTable.getMeetingId(id));
		// Request code 1 makes onActivityResult reload the list and check for a follow-up meeting.
		startActivityForResult(intent, 1);
	}

	// Called by the list's multi-choice mode with the itr_ids of the checked meetings.
	final void confirmDelete(List ids)
	{
		setupConfirmDelDialog(ids);
	}

	final void setupConfirmDelDialog(final List<Long> ids)
	{
		// Each checked itr_id is mapped to its meeting id and that meeting is deleted; the list
		// reloads once, after the loop.
		new AlertDialog.Builder(context)
			.setMessage("Delete " + ids.size() + " selected meeting(s) with all their items?")
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					for (Long id : ids)
					{
						mtgMstrTable.deleteMeeting(mtgItrnTable.getMeetingId(id));
					}
					meetingList.reloadList();
				}
			})
			.setNegativeButton(R.string.no, null)
			.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.meeting_minutes_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.mtg_add:
			startActivityForResult(new Intent(context, MtgEdit.class), 1);
			return true;
		case R.id.mtg_select_multi:
			// Modal multi-choice lets rows be checked; confirmDelete receives the checked ids.
			getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			Toast.makeText(context, getString(R.string.multi_on), Toast.LENGTH_LONG).show();
			return true;
		case R.id.mtg_list_filter:
			meetingList.showFilterDialog();
			return true;
		case R.id.mtg_list_filter_clear:
			// After the controller clears its filter, every field is reset to the same defaults
			// onCreate uses when none were saved.
			meetingList.clearFilter();
			meetingList.fromDate = "19000101";
			meetingList.toDate = "21001231";
			meetingList.titleFilter = "";
			meetingList.locationFilter = "";
			meetingList.categoryFilter = "";
			meetingList.filterByDate = false;
			meetingList.reloadList();
			return true;
		case R.id.mtg_adjust_cols:
			meetingList.showColumnDialog();
			return true;
		case R.id.mtg_import_cal:
			importCalendar();
			return true;
		case R.id.mtg_import_file:
			UiUtil.pickFile(context, settings.getFileBrowser(), ".mtg", null, null, "single", "*/*", 3);
			return true;
		case R.id.mtg_export_list:
			// The export takes the current filter and sort values, so the file holds the meetings
			// the list shows, in the same order.
			exportTask = new MeetingListExportTask(context,
					UiUtil.createMessageDialog(context, "Exporting the list of meetings..."),
					mtgItrnTable, mtgPartTable, meetingList.fromDate, meetingList.toDate,
					meetingList.titleFilter, meetingList.locationFilter, meetingList.categoryFilter,
					meetingList.sortClause);
			exportTask.execute();
			return true;
		case R.id.mtg_export_db:
			new DatabaseExportTask(MeetingMinutesActivity.this).execute();
			return true;
		case R.id.mtg_import_db:
			UiUtil.pickFile(context, settings.getFileBrowser(), ".db", null, null, "single", "*/*", 4);
			return true;
		case R.id.mtg_export_pro:
			new ProExportTask(context).execute();
			return true;
		case R.id.mtg_track_actions:
			startActivity(new Intent(context, TrackActn.class));
			return true;
		case R.id.mtg_contacts:
			startActivity(new Intent(context, ManageContacts.class));
			return true;
		case R.id.mtg_settings:
			startActivityForResult(new Intent(context, Preferences.class), 5);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Reads the calendar from the start of today over one window of the import slot setting.
	private void importCalendar()
	{
		// The steps are 1, 7, 30 and 365 days in milliseconds. The slot setting must be the text
		// "0" to "3"; for example "1" reads from midnight today to one week later.
		long[] steps = {86400000L, 604800000L, 2592000000L, 31536000000L};
		Calendar today = Calendar.getInstance();
		// Clearing hour, minute, second and millisecond makes the window start at local midnight.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long start = today.getTimeInMillis();
		syncTask = new CalendarImportTask(MeetingMinutesActivity.this, mtgMstrTable, mtgItrnTable,
				mtgPartTable, partMstrTable);
		syncTask.execute(new Long[]{start, start + steps[Integer.valueOf(settings.getImportCalSlot())]});
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		// A running sync is checked first and detached from this activity before it is returned. A
		// running export is cleared and returned only when no sync is running.
		if (syncTask != null && syncTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			syncTask.detachActivity();
			return syncTask;
		}
		if (exportTask != null && exportTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			exportTask.clear();
			return exportTask;
		}
		return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// dismissFilterIfShowing returns whether the dialog was open, and that flag is what
		// onCreate uses to reopen it.
		outState.putBoolean("mFilterIsShowing", meetingList.dismissFilterIfShowing());
		outState.putString("mFromDate", meetingList.fromDate);
		outState.putString("mToDate", meetingList.toDate);
		outState.putString("mFilterSubj", meetingList.titleFilter);
		outState.putString("mFilterLoc", meetingList.locationFilter);
		outState.putString("mFilterCat", meetingList.categoryFilter);
		outState.putBoolean("mFilterByDt", meetingList.filterByDate);
		outState.putString("mSortField", meetingList.sortColumn);
		outState.putString("mSortOrder", meetingList.sortOrder);
		outState.putString("mSortCard", meetingList.sortClause);
		meetingList.dismissFilterDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads for every result, including cancelled ones, before any request-specific
		// handling.
		meetingList.reloadList();
		// For a follow-up, MtgEdit's extras are copied into a new MtgEdit start under request 1.
		// This can repeat, since each follow-up returns here.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.hasExtra("from_itr_id"))
		{
			// A follow-up: MtgEdit opens again as a new meeting with the earlier one's details.
			Intent intent = new Intent(context, MtgEdit.class);
			intent.putExtras(data.getExtras());
			startActivityForResult(intent, 1);
		}
		else if (requestCode == 2 && resultCode == RESULT_OK)
		{
			// A successful request 2 records the current time as the last sync, and the bar's
			// message is refreshed.
			settings.saveLastSyncDate(System.currentTimeMillis());
			showSyncState();
		}
		else if (requestCode == 5)
		{
			showSyncState();
		}
		else if ((requestCode == 3 || requestCode == 4) && data != null)
		{
			String filePath = "";
			// The path comes from the "selFilePath" extra if it is present. Otherwise, and only
			// for RESULT_OK, it is resolved from the returned Uri. An empty or null path ends the
			// handling.
			if (data.hasExtra("selFilePath"))
				filePath = data.getExtras().getString("selFilePath");
			else if (resultCode == RESULT_OK && data.getData() != null)
				filePath = UiUtil.getFilePathFromUri(context, data.getData());
			if (filePath == null || filePath.equals(""))
				return;
			// Request 3 imports a meeting file into all the tables. Request 4 imports a database
			// file through mtgMstrTable.
			if (requestCode == 3)
				new MeetingImportTask(context, filePath, mtgMstrTable, mtgItrnTable, mtgPartTable,
						agendaDao, discussionDao, actionItemDao, partMstrTable).execute();
			else
				new ImportDatabaseTask(context, mtgMstrTable, filePath, false).execute();
		}
	}
}
