/*
 * Lists meetings so the user can pick one to copy from into the meeting whose id came in the
 * "mMtgItrnID" extra, or id 0 when there are no extras. onCreate opens five tables and DAOs, hands
 * them to MeetingListController and to the MeetingCopier, and onDestroy closes them. A running
 * MeetingCopier survives configuration changes through onRetainNonConfigurationInstance and is
 * reattached to the newly opened tables. The list's filter and sort fields go into the saved-state
 * Bundle and are read back in onCreate, which reopens the filter dialog if it was open before.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

public class MeetingSelector extends ListActivity
{
	private Context context;
	private MtgItrnTable mtgItrnTable;
	private MtgPartTable mtgPartTable;
	private AgendaDao agendaDao;
	private DiscussionDao discussionDao;
	private ActionItemDao actionItemDao;
	private MeetingCopier copyTask;
	private MeetingListController meetingList;
	private long meetingId;

	/**
	 * The controller and copier start as null and are only created in onCreate or when an item is
	 * clicked.
	 */
	public MeetingSelector()
	{
		meetingList = null;
		copyTask = null;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(MeetingSelector.this));
		context = MeetingSelector.this;
		AppSettings settings = new AppSettings(context);
        UiUtil.applyThemeToActivity(settings, false, MeetingSelector.this);
        setContentView(R.layout.meeting_minutes);
		setTitle(R.string.select_meeting);

		Bundle extras = getIntent().getExtras();

		if(extras != null)
		{
			// getLong gives 0 when the key is missing, the same value used when there are no
			// extras at all.
			meetingId = extras.getLong("mMtgItrnID");

		}
		else
		{
			meetingId = 0;
		}

		// Create the table of meeting data and open it
		mtgItrnTable = new MtgItrnTable(this);
		mtgItrnTable.open();
		mtgPartTable = new MtgPartTable(this);
		mtgPartTable.open();
		agendaDao = new AgendaDao(this);
		agendaDao.open();
		discussionDao = new DiscussionDao(this);
		discussionDao.open();
		actionItemDao = new ActionItemDao(this);
		actionItemDao.open();

		//Get copyTask
		copyTask = (MeetingCopier)getLastNonConfigurationInstance();
		if(copyTask != null)
		{
			copyTask.attach(MeetingSelector.this, mtgItrnTable, mtgPartTable, agendaDao,
				discussionDao, actionItemDao);
		}

		boolean filterShowing = false;

		// Create the object that controls the list.
		meetingList = new MeetingListController(MeetingSelector.this, mtgItrnTable);
		// These fallbacks match the values the clear-filter menu action sets, so a missing key
		// behaves like an unfiltered list sorted by "diff DESC".
		if(savedInstanceState != null)
		{
			meetingList.fromDate =
				savedInstanceState.getString("mFromDate", "19000101");
			meetingList.toDate =
				savedInstanceState.getString("mToDate", "21001231");
			meetingList.titleFilter =
				savedInstanceState.getString("mFilterSubj", "");
			meetingList.locationFilter =
				savedInstanceState.getString("mFilterLoc", "");
			meetingList.sortColumn =
				savedInstanceState.getString("mSortField", "diff");
			meetingList.sortOrder =
				savedInstanceState.getString("mSortOrder", "DESC");
			meetingList.sortClause =
				savedInstanceState.getString("mSortCard", "diff DESC");
			meetingList.filterByDate =
				savedInstanceState.getBoolean("mFilterByDt", false);

			filterShowing =
				savedInstanceState.getBoolean("mFilterIsShowing", false);
		}
		// The dialog is built on every creation. The list is then loaded with the restored filter,
		// and only after that is the dialog reopened if it was showing.
		meetingList.createFilterDialog();
		meetingList.reloadList();
		if(filterShowing)
		{
			meetingList.showFilterDialog();
		}

		LinearLayout bottomBar = (LinearLayout) this.findViewById(R.id.home_screen_bottom_bar);
		// The shared layout's bottom bar is hidden on this screen.
		bottomBar.setVisibility(View.GONE);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mtg_selector_menu, menu);

		// Generate any additional actions that can be performed on the
        // overall list.  In a normal install, there are no additional
        // actions found here, but this allows other applications to extend
        // our menu with their own actions.
        Intent intent = new Intent(null, getIntent().getData());
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

        menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0,
                new ComponentName(this, MeetingSelector.class), null, intent, 0, null);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Each close is guarded because onCreate assigns these only after several earlier calls.
		if(mtgItrnTable != null) mtgItrnTable.close();
		if(mtgPartTable != null) mtgPartTable.close();
		if(agendaDao != null) agendaDao.close();
		if(discussionDao != null) discussionDao.close();
		if(actionItemDao != null) actionItemDao.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		// The row id is compared with the target meeting id so a meeting is never copied onto
		// itself. For example, with meetingId 5, tapping row 5 shows the toast and tapping row 7
		// starts a copy from 7 into 5.
		if(id != meetingId)
		{
			// The new copier replaces any earlier reference, and onRetainNonConfigurationInstance
			// will hand it over on rotation.
			copyTask = new MeetingCopier(MeetingSelector.this, meetingId, mtgItrnTable, mtgPartTable, agendaDao,
				discussionDao, actionItemDao);
			copyTask.startCopy(id);
		}
		else
		{
			Toast.makeText(this,
				"Cannot copy data from a meeting to the same meeting", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		AppSettings settings = new AppSettings(context);

		UiUtil.handleHomeNavigation(item.getItemId(), context, settings.getHomeNavigationSetting());

		switch (item.getItemId())
		{
        case R.id.mtg_selector_filter:
			meetingList.showFilterDialog();
            handled = true;
            break;
        case R.id.mtg_selector_filter_clear:
        	// After clearFilter, each filter field is reset explicitly to the defaults used in
        	// onCreate. categoryFilter is reset here but is not saved or restored with the
        	// instance state.
        	meetingList.clearFilter();
			meetingList.fromDate = "19000101";
			meetingList.toDate = "21001231";
			meetingList.titleFilter = "";
			meetingList.locationFilter = "";
			meetingList.categoryFilter = "";
			meetingList.filterByDate = false;
        	meetingList.reloadList();
            handled = true;
            break;
        case R.id.mtg_selector_back:
        	// Back returns RESULT_OK even if no copy was made.
        	setResult(Activity.RESULT_OK);
        	finish();
        	handled = true;
        	break;
        default:
        	handled = super.onOptionsItemSelected(item);
        	break;
		}

		return handled;
	}

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		// This may be null when no copy was started, and onCreate skips reattaching in that case.
		return copyTask;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// The returned flag records whether the dialog was open, so onCreate can reopen it.
		boolean isFilterShowing = meetingList.dismissFilterIfShowing();
		outState.putBoolean("mFilterIsShowing", isFilterShowing);
		outState.putString("mFromDate", meetingList.fromDate);
		outState.putString("mToDate", meetingList.toDate);
		outState.putString("mFilterSubj", meetingList.titleFilter);
		outState.putString("mFilterLoc", meetingList.locationFilter);
		outState.putBoolean("mFilterByDt", meetingList.filterByDate);
		outState.putString("mSortField", meetingList.sortColumn);
		outState.putString("mSortOrder", meetingList.sortOrder);
		outState.putString("mSortCard", meetingList.sortClause);
		// The dialog is dismissed only after all filter state has been written to outState.
		meetingList.dismissFilterDialog();
	}
}
