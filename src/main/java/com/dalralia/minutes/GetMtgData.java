/*
 * Builds and manages a meeting list screen for a ListActivity: it queries meetings through
 * MtgItrnDbAdapater with the current date range, text filters and sort, and binds the cursor to
 * rows whose four column widths come from AppPreferences. Clicking a header view changes the sort
 * field or flips its order and then reloads the list. A filter dialog copies its fields into the
 * public filter state only when Filter is pressed, and a column dialog saves new percentage widths
 * only when they sum to 100. When the host is MeetingMinutesActivity, multi-select mode collects
 * checked row ids for bulk deletion.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Html;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GetMtgData {
    /**
     * Host activity; header views, list view, resources and dialogs are all reached through it.
     */
    public ListActivity activity;
    private MtgItrnDbAdapater mtgItrnDbHelper;
    private DatePicker mFromDp, mToDp;
    private TextView mFromDay, mToDay;
    private CheckBox mFilterByDate;
    private EditText mFilterSubject, mFilterLocation, mFilterCategory;
    private TextView mDateTimeHeader, mLocationHeader, mSubjHeader, mCategoryHeader;
    /**
     * mSortCard is field and order joined by one space, e.g. "diff DESC", and is passed to
     * fetchAllMeetings as the sort; performSort rebuilds it whenever mSortField or mSortOrder
     * changes.
     */
    public String mSortField, mSortOrder, mSortCard;
    /**
     * The yyyyMMdd values 19000101 and 21001231 act as the "no date filter" range; getFilterData
     * restores them when the date checkbox is off, and assignFilterVars leaves the pickers
     * untouched while they are in place. Empty text filters mean no text filtering.
     */
    public String mFromDate = "19000101", mToDate = "21001231", mFilterSubj = "", mFilterLoc = "", mFilterCat = "";
    public boolean mFilterByDt = false;
    /**
     * Becomes true the first time the filter dialog is shown; clearFilters is a no-op until then,
     * because the EditText and DatePicker fields are still null.
     */
    private boolean mFilterDisplayed = false;
    /**
     * Pixel text sizes set only in resetHeader; the filter and column dialogs read whatever value
     * the most recent fillMtgData left here.
     */
    private float normalTextSize, headerTextSize;
    private AlertDialog.Builder filterBuilder;
    private AlertDialog filterDialog, adjustColsDialog;
    private TextView mDateTimeColWidth, mSubjColWidth, mLocationColWidth, mCategoryColWidth, mTotalColWidth;
    private SeekBar mDateTimeSeekBar, mSubjSeekBar, mLocationSeekBar, mCategorySeekBar;
    /**
     * Ids of the rows currently checked in multi-select mode; the list is recreated when the
     * action mode starts and when it ends.
     */
    private List<Long> mMultiSelectIDList;
    private AppPreferences appPrefs = null;

    /**
     * Starts sorted by the diff field, descending. initSort runs before appPrefs is created, which
     * works because initSort only finds header views and attaches click listeners.
     */
    public GetMtgData(ListActivity activity, MtgItrnDbAdapater mtgItrnDbHelper) {
        this.activity = activity;
        this.mtgItrnDbHelper = mtgItrnDbHelper;

        mSortField = "diff";
        mSortOrder = "DESC";
        mSortCard = mSortField + " " + mSortOrder;

        initSort();
        appPrefs = new AppPreferences(activity);
    }

    /**
     * Reloads the list from the database with the current filters, sort and column widths, then
     * installs a new adapter. Called after filtering, after each sort change and after column
     * widths are saved.
     */
    public void fillMtgData() {
        // Runs first so normalTextSize and headerTextSize are current before the adapter's getView
        // reads them.
        resetHeader();
        // Each text filter is wrapped in % on both sides so the text may appear anywhere in the
        // field; an empty filter is passed as "%%". The date format from preferences and mSortCard
        // are passed along with the date range.
        Cursor mtgC = mtgItrnDbHelper.fetchAllMeetings(mFromDate, mToDate, "%" + mFilterSubj + "%", "%" + mFilterLoc + "%", appPrefs.getDateFormat(), mSortCard, "%" + mFilterCat + "%");
        // With rows, height 0 and weight 1 make the list take the remaining space in the parent
        // LinearLayout; with no rows it wraps its content.
        if (mtgC.getCount() > 0) { //resize the list view size to empty space
            activity.getListView().setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        } else {
            activity.getListView().setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Ties the cursor's lifecycle to the activity.
        activity.startManagingCursor(mtgC);

        // from and to are paired by index: the date_time column goes into mtg_row_datetime,
        // location into mtg_row_location, and so on.
        String[] from = new String[]{"date_time", "location", "title", "category"};
        int[] to = new int[]{R.id.mtg_row_datetime, R.id.mtg_row_location, R.id.mtg_row_title, R.id.mtg_row_category};

        // Preference widths are percentages and become weights with a zero base width, e.g. 25
        // becomes weight 0.25; four widths that sum to 100 give weights that sum to 1.0. These
        // four objects are built once per fill and shared by every row.
        final android.view.ViewGroup.LayoutParams params_datetime = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgDateTimeWidth() / 100));
        final android.view.ViewGroup.LayoutParams params_subj = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgSubjWidth() / 100));
        final android.view.ViewGroup.LayoutParams params_location = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgLocationWidth() / 100));
        final android.view.ViewGroup.LayoutParams params_category = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgCategoryWidth() / 100));

        SimpleCursorAdapter meetings = new SimpleCursorAdapter(activity, R.layout.meeting_row, mtgC, from, to) {
            @Override
            public View getView(int pos, View inView, ViewGroup parent) {
                // Lets SimpleCursorAdapter bind the text, then applies text size and column width
                // to each cell so rows line up with the headers sized in resetHeader.
                View v = super.getView(pos, inView, parent);
                TextView ttv = (TextView) v.findViewById(R.id.mtg_row_datetime);
                CommonFuncs.setViewParms(ttv, normalTextSize, appPrefs.getMtgDateTimeWidth(), params_datetime, "");

                ttv = (TextView) v.findViewById(R.id.mtg_row_location);
                CommonFuncs.setViewParms(ttv, normalTextSize, appPrefs.getMtgLocationWidth(), params_location, "");

                ttv = (TextView) v.findViewById(R.id.mtg_row_title);
                CommonFuncs.setViewParms(ttv, normalTextSize, appPrefs.getMtgSubjWidth(), params_subj, "");

                ttv = (TextView) v.findViewById(R.id.mtg_row_category);
                CommonFuncs.setViewParms(ttv, normalTextSize, appPrefs.getMtgCategoryWidth(), params_category, "");

                return v;
            }

            @Override
            public void setViewText(TextView v, String text) {
                // Every bound cell passes through handleTimeFormat; only the date/time cell is
                // changed.
                super.setViewText(v, handleTimeFormat(v, text));
            }
        };

        activity.setListAdapter(meetings);

        //setup CAB for list
        if (activity.getClass().getSimpleName().equals("MeetingMinutesActivity")) {
            activity.getListView().setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false reports that the menu was not changed.
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    mMultiSelectIDList = new ArrayList<Long>();
                    // Posted to the list's queue so single-choice mode is restored after the
                    // action mode teardown has finished, not during the callback.
                    activity.getListView().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        }
                    });
                    Toast.makeText(activity, activity.getString(R.string.multi_off), Toast.LENGTH_LONG).show();
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.mtg_list_multi, menu);
                    // Starts an empty id list for each new selection session.
                    mMultiSelectIDList = new ArrayList<Long>();
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() == R.id.mtg_list_multi_delete) {
                        ((MeetingMinutesActivity) activity).setupConfirmDelDialog(mMultiSelectIDList);
                        mode.finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode,
                                                      int position, long id, boolean checked) {
                    // The title uses the list's own checked count, not the size of
                    // mMultiSelectIDList.
                    mode.setTitle(activity.getListView().getCheckedItemCount() + " Selected");
                    if (checked) {
                        mMultiSelectIDList.add(id);
                    } else {
                        // id is a long, so it is boxed to Long and List.remove(Object) is chosen,
                        // removing the matching id rather than an element at that index.
                        mMultiSelectIDList.remove(id);
                    }
                }

            });
        }
    }

    /**
     * Expects the date/time text to hold a date and a time separated by one space, e.g. "A 14:30"
     * splits into "A" and "14:30"; when the export time format preference is false only the time
     * part goes through convert24hTo12h. Other columns, and the true case, return the text
     * unchanged.
     */
    private String handleTimeFormat(TextView v, String text) {
        if (v.getId() == R.id.mtg_row_datetime) {
            if (appPrefs.getExportTimeFormat() == false) {
                String[] temp = text.split(" ");
                return temp[0] + " " + CommonFuncs.convert24hTo12h(temp[1]);
            } else {
                return text;
            }
        } else {
            return text;
        }
    }

    /**
     * Builds the filter dialog without showing it; showFilter displays it. Must run before
     * showFilter, checkFilter or clearFilters can use the dialog.
     */
    public void setupFilter() {
        LayoutInflater factory = LayoutInflater.from(activity);
        View mtgFilter = factory.inflate(R.layout.mtg_filter, (ViewGroup) activity.findViewById(R.id.mtg_filter));
        filterBuilder = new AlertDialog.Builder(activity);
        filterBuilder.setView(mtgFilter);

        filterBuilder.setTitle("Filter by Date/Subject")
                .setCancelable(false)
                .setPositiveButton("Filter", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Filter state is copied out of the dialog before the reload, so
                        // fillMtgData queries with the new values.
                        getFilterData(); //get the date/subject filter values
                        fillMtgData();
                    }
                })
                .setNeutralButton("Clear", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing, override click listener to prevent dialog from dismissing
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Views inside the dialog and its buttons are only looked up in onShow, since they do not
        // exist until the dialog is shown.
        filterDialog = filterBuilder.create();
        filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // assignFilterVars must run first: it assigns mFromDp, mToDp and the day labels
                // used by the next lines.
                assignFilterVars();
                // init keeps the picker's current date and attaches the listener that updates the
                // weekday label on each change.
                mFromDp.init(mFromDp.getYear(), mFromDp.getMonth(), mFromDp.getDayOfMonth(), fromDatePickerListener);
                CommonFuncs.setDayofWeek(mFromDay, mFromDp.getYear(), mFromDp.getMonth(), mFromDp.getDayOfMonth());
                mToDp.init(mToDp.getYear(), mToDp.getMonth(), mToDp.getDayOfMonth(), toDatePickerListener);
                CommonFuncs.setDayofWeek(mToDay, mToDp.getYear(), mToDp.getMonth(), mToDp.getDayOfMonth());

                //capture neutral button click to override default behavior
                Button clearFilterButton = filterDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                // Replacing the button's own click listener keeps the dialog open when Clear is
                // pressed; the empty DialogInterface listener set on the builder is never reached.
                clearFilterButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        clearFilters();
                    }
                });
            }
        });
    }

    /**
     * Binds the dialog's views to fields and fills them from the saved filter state, so reopening
     * the dialog shows the last applied values.
     */
    private void assignFilterVars() {
        mFilterDisplayed = true;
        CommonFuncs.setViewParms((TextView) filterDialog.findViewById(R.id.mtg_filter_header_fromdate), normalTextSize, 1, null, appPrefs.getAnimation());
        CommonFuncs.setViewParms((TextView) filterDialog.findViewById(R.id.mtg_filter_header_todate), normalTextSize, 1, null, appPrefs.getAnimation());
        CommonFuncs.setViewParms((TextView) filterDialog.findViewById(R.id.mtg_filter_header_title), normalTextSize, 1, null, appPrefs.getAnimation());
        CommonFuncs.setViewParms((TextView) filterDialog.findViewById(R.id.mtg_filter_header_location), normalTextSize, 1, null, appPrefs.getAnimation());
        CommonFuncs.setViewParms((TextView) filterDialog.findViewById(R.id.mtg_filter_header_category), normalTextSize, 1, null, appPrefs.getAnimation());
        mFilterSubject = (EditText) filterDialog.findViewById(R.id.mtg_filter_title);
        mFilterSubject.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        mFilterSubject.setText(mFilterSubj);
        mFilterLocation = (EditText) filterDialog.findViewById(R.id.mtg_filter_location);
        mFilterLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        mFilterLocation.setText(mFilterLoc);
        mFilterCategory = (EditText) filterDialog.findViewById(R.id.mtg_filter_category);
        mFilterCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        mFilterCategory.setText(mFilterCat);
        mFromDp = (DatePicker) filterDialog.findViewById(R.id.mtg_filter_fromdate);
        if (!mFromDate.equals("19000101")) {
            // Converts yyyyMMdd back to picker values; the month is reduced by one because
            // DatePicker months start at 0, e.g. substring "03" becomes month index 2.
            mFromDp.updateDate(Integer.valueOf(mFromDate.substring(0, 4)),
                    Integer.valueOf(mFromDate.substring(4, 6)) - 1,
                    Integer.valueOf(mFromDate.substring(6, 8)));
        }
        mToDp = (DatePicker) filterDialog.findViewById(R.id.mtg_filter_todate);
        if (!mToDate.equals("21001231")) {
            mToDp.updateDate(Integer.valueOf(mToDate.substring(0, 4)),
                    Integer.valueOf(mToDate.substring(4, 6)) - 1,
                    Integer.valueOf(mToDate.substring(6, 8)));
        }
        mFromDay = (TextView) filterDialog.findViewById(R.id.mtg_filter_fromday);
        mFromDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        mToDay = (TextView) filterDialog.findViewById(R.id.mtg_filter_today);
        mToDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        // Day-of-week labels are hidden when CommonFuncs.getScreenWidth reports less than 3.5.
        if (CommonFuncs.getScreenWidth(activity) < 3.5) { //hide the day of week to gain space
            mFromDay.setVisibility(View.GONE);
            mToDay.setVisibility(View.GONE);
        }
        mFilterByDate = (CheckBox) filterDialog.findViewById(R.id.mtg_filterbydate);
        mFilterByDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        mFilterByDate.setChecked(mFilterByDt);
    }

    /**
     * Requires setupFilter to have run, since filterDialog is null before then. The window is set
     * to fill the screen after show() so the size applies to the shown window.
     */
    public void showFilter() {
        filterDialog.show();
        filterDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Copies dialog values into the public filter state; callers then refill the list. The dialog
     * views must already be bound by assignFilterVars.
     */
    private void getFilterData() {
        //get the data from the dialog fields
        mFilterSubj = mFilterSubject.getText().toString();
        mFilterLoc = mFilterLocation.getText().toString();
        mFilterCat = mFilterCategory.getText().toString();
        if (mFilterByDate.isChecked()) {
            mFilterByDt = true;

            //clear focus on any datepickers that might have entered values by hand
            mFromDp.clearFocus();
            mToDp.clearFocus();

            // Builds yyyyMMdd with zero-padded month and day, e.g. month index 0 and day 9 give
            // the year followed by "01" and "09". The month is increased by one to undo
            // DatePicker's zero-based month.
            mFromDate = mFromDp.getYear() + String.format("%02d", (mFromDp.getMonth() + 1)) + String.format("%02d", mFromDp.getDayOfMonth());
            mToDate = mToDp.getYear() + String.format("%02d", (mToDp.getMonth() + 1)) + String.format("%02d", mToDp.getDayOfMonth());
        } else {
            mFilterByDt = false;
            // Unchecking the date box resets to the sentinel range instead of keeping the picker
            // dates.
            mFromDate = "19000101";
            mToDate = "21001231";
        }
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    public void canceFilter() {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.cancel();
        }
    }

    /**
     * When the filter dialog is open, captures its current field values into the filter state and
     * returns true; otherwise changes nothing and returns false.
     */
    public boolean checkFilter() {
        if (filterDialog != null && filterDialog.isShowing()) {
            getFilterData();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets only the dialog's widgets: both pickers move to today, texts empty, date filter
     * unchecked. The saved filter fields change only when Filter is pressed afterward.
     */
    public void clearFilters() {
        if (mFilterDisplayed) {
            mFilterSubject.setText("");
            mFilterLocation.setText("");
            mFilterCategory.setText("");
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            mFromDp.updateDate(year, month, day);
            // updateDate also fires the picker listener, but the label is set here directly as
            // well.
            CommonFuncs.setDayofWeek(mFromDay, year, month, day);
            mToDp.updateDate(year, month, day);
            CommonFuncs.setDayofWeek(mToDay, year, month, day);
            mFilterByDate.setChecked(false);
        }
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist before onShow
     * passes them to init.
     */
    private DatePicker.OnDateChangedListener fromDatePickerListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
            CommonFuncs.setDayofWeek(mFromDay, year, month, day);
        }
    };

    private DatePicker.OnDateChangedListener toDatePickerListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
            CommonFuncs.setDayofWeek(mToDay, year, month, day);
        }
    };

    /**
     * Reads the text sizes, sizes each header with the same percentage weights used for row cells,
     * and marks the current sort column. The header views must already be found by initSort.
     */
    private void resetHeader() {
        normalTextSize = CommonFuncs.getTextSize(activity, 0);
        headerTextSize = CommonFuncs.getTextSize(activity, 1);

        LinearLayout.LayoutParams params_datetime = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgDateTimeWidth() / 100));
        CommonFuncs.setViewParms(mDateTimeHeader, headerTextSize, appPrefs.getMtgDateTimeWidth(), params_datetime, appPrefs.getAnimation());

        LinearLayout.LayoutParams params_location = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgLocationWidth() / 100));
        CommonFuncs.setViewParms(mLocationHeader, headerTextSize, appPrefs.getMtgLocationWidth(), params_location, appPrefs.getAnimation());

        LinearLayout.LayoutParams params_subj = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgSubjWidth() / 100));
        CommonFuncs.setViewParms(mSubjHeader, headerTextSize, appPrefs.getMtgSubjWidth(), params_subj, appPrefs.getAnimation());

        LinearLayout.LayoutParams params_category = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ((float) appPrefs.getMtgCategoryWidth() / 100));
        CommonFuncs.setViewParms(mCategoryHeader, headerTextSize, appPrefs.getMtgCategoryWidth(), params_category, appPrefs.getAnimation());

        ((TextView) activity.getListView().getEmptyView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

        // The sorted column's header text goes through setSortArrow with mSortOrder; the other
        // three get their plain titles, which clears any arrow left from a previous sort. An
        // unknown mSortField changes no header text.
        if (mSortField.equals("diff")) {
            mLocationHeader.setText(activity.getResources().getString(R.string.location));
            mSubjHeader.setText(activity.getResources().getString(R.string.title));
            mCategoryHeader.setText(activity.getResources().getString(R.string.category));
            CommonFuncs.setSortArrow(mDateTimeHeader, mSortOrder, activity.getResources().getString(R.string.datetime));
        } else if (mSortField.equals("location")) {
            mDateTimeHeader.setText(activity.getResources().getString(R.string.datetime));
            mSubjHeader.setText(activity.getResources().getString(R.string.title));
            mCategoryHeader.setText(activity.getResources().getString(R.string.category));
            CommonFuncs.setSortArrow(mLocationHeader, mSortOrder, activity.getResources().getString(R.string.location));
        } else if (mSortField.equals("title")) {
            mDateTimeHeader.setText(activity.getResources().getString(R.string.datetime));
            mLocationHeader.setText(activity.getResources().getString(R.string.location));
            mCategoryHeader.setText(activity.getResources().getString(R.string.category));
            CommonFuncs.setSortArrow(mSubjHeader, mSortOrder, activity.getResources().getString(R.string.title));
        } else if (mSortField.equals("category")) {
            mDateTimeHeader.setText(activity.getResources().getString(R.string.datetime));
            mLocationHeader.setText(activity.getResources().getString(R.string.location));
            mSubjHeader.setText(activity.getResources().getString(R.string.title));
            CommonFuncs.setSortArrow(mCategoryHeader, mSortOrder, activity.getResources().getString(R.string.category));
        }
    }

    /**
     * Looks up the four header views in the activity layout and makes each a sort control. The
     * date/time header starts with an arrow entity appended, since the initial sort is on diff.
     */
    private void initSort() {
        mDateTimeHeader = (TextView) activity.findViewById(R.id.mtg_header_datetime);
        mDateTimeHeader.setText(Html.fromHtml(activity.getResources().getString(R.string.datetime) + " &#x25BC;"));
        mLocationHeader = (TextView) activity.findViewById(R.id.mtg_header_location);
        mSubjHeader = (TextView) activity.findViewById(R.id.mtg_header_title);
        mCategoryHeader = (TextView) activity.findViewById(R.id.mtg_header_category);

        mDateTimeHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performSort("diff");
            }
        });
        mLocationHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performSort("location");
            }
        });
        mSubjHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performSort("title");
            }
        });
        mCategoryHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performSort("category");
            }
        });
    }

    /**
     * Clicking a new column sorts it ascending; clicking the same column flips ASC and DESC. E.g.
     * from "diff DESC", clicking location gives "location ASC", and clicking it again gives
     * "location DESC".
     */
    private void performSort(String field) {
        if (!mSortField.equals(field)) {
            mSortField = field;
            mSortOrder = "ASC";
        } else if (mSortOrder.equals("ASC")) {
            mSortOrder = "DESC";
        } else if (mSortOrder.equals("DESC")) {
            mSortOrder = "ASC";
        }
        mSortCard = mSortField + " " + mSortOrder;
        fillMtgData();
    }

    /**
     * Builds a new column width dialog and shows it on every call; the seek bars work as
     * percentages of row width.
     */
    public void adjustCols() {
        LayoutInflater factory = LayoutInflater.from(activity);
        View adjustColsView = factory.inflate(R.layout.mtg_adjust_cols, (ViewGroup) activity.findViewById(R.id.mtg_adjust_cols));
        AlertDialog.Builder adjustColsBuilder = new AlertDialog.Builder(activity);

        adjustColsBuilder.setTitle("Adjust the column widths as desired")
                .setMessage("Use the sliders below to adjust the % width of the columns. The Sum should be 100.")
                .setView(adjustColsView)
                .setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    // Empty here because the real Save handler is attached to the button in
                    // onShow, which keeps the dialog open when the sum is wrong.
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing, override click listener to prevent dialog from dismissing
                    }
                })
                .setNeutralButton("Default", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing, override click listener to prevent dialog from dismissing
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        adjustColsDialog = adjustColsBuilder.create();
        adjustColsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Seek bars start at the saved widths, and each label, along with the total, is
                // filled from those positions.
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_datetime_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_title_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_location_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_category_header), normalTextSize, 1, null, appPrefs.getAnimation());

                mDateTimeSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_datetime);
                mSubjSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_title);
                mLocationSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_location);
                mCategorySeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_category);
                mDateTimeSeekBar.setProgress(appPrefs.getMtgDateTimeWidth());
                mSubjSeekBar.setProgress(appPrefs.getMtgSubjWidth());
                mLocationSeekBar.setProgress(appPrefs.getMtgLocationWidth());
                mCategorySeekBar.setProgress(appPrefs.getMtgCategoryWidth());

                mDateTimeColWidth = (TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_datetime_level);
                CommonFuncs.setViewParms(mDateTimeColWidth, normalTextSize, 1, null, appPrefs.getAnimation());
                mDateTimeColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress()));
                mSubjColWidth = (TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_title_level);
                CommonFuncs.setViewParms(mSubjColWidth, normalTextSize, 1, null, appPrefs.getAnimation());
                mSubjColWidth.setText(String.valueOf(mSubjSeekBar.getProgress()));
                mLocationColWidth = (TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_location_level);
                CommonFuncs.setViewParms(mLocationColWidth, normalTextSize, 1, null, appPrefs.getAnimation());
                mLocationColWidth.setText(String.valueOf(mLocationSeekBar.getProgress()));
                mCategoryColWidth = (TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_category_level);
                CommonFuncs.setViewParms(mCategoryColWidth, normalTextSize, 1, null, appPrefs.getAnimation());
                mCategoryColWidth.setText(String.valueOf(mCategorySeekBar.getProgress()));
                mTotalColWidth = (TextView) adjustColsDialog.findViewById(R.id.mtg_adjust_cols_level_total);
                CommonFuncs.setViewParms(mTotalColWidth, normalTextSize, 1, null, appPrefs.getAnimation());
                // The total is the sum of the four bar positions and is what the Save handler
                // checks.
                mTotalColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress() + mSubjSeekBar.getProgress() + mLocationSeekBar.getProgress() + mCategorySeekBar.getProgress()));

                mDateTimeSeekBar.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress,
                                                          boolean fromUser) {
                                // Each bar updates only its own label and the shared total; widths
                                // are not saved while dragging.
                                mDateTimeColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress()));
                                mTotalColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress() + mSubjSeekBar.getProgress() + mLocationSeekBar.getProgress() + mCategorySeekBar.getProgress()));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        }
                );
                mSubjSeekBar.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress,
                                                          boolean fromUser) {
                                mSubjColWidth.setText(String.valueOf(mSubjSeekBar.getProgress()));
                                mTotalColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress() + mSubjSeekBar.getProgress() + mLocationSeekBar.getProgress() + mCategorySeekBar.getProgress()));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        }
                );
                mLocationSeekBar.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress,
                                                          boolean fromUser) {
                                mLocationColWidth.setText(String.valueOf(mLocationSeekBar.getProgress()));
                                mTotalColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress() + mSubjSeekBar.getProgress() + mLocationSeekBar.getProgress() + mCategorySeekBar.getProgress()));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        }
                );
                mCategorySeekBar.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress,
                                                          boolean fromUser) {
                                mCategoryColWidth.setText(String.valueOf(mCategorySeekBar.getProgress()));
                                mTotalColWidth.setText(String.valueOf(mDateTimeSeekBar.getProgress() + mSubjSeekBar.getProgress() + mLocationSeekBar.getProgress() + mCategorySeekBar.getProgress()));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        }
                );

                //capture positive button click to override default behavior
                Button adjustColsSave = adjustColsDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                adjustColsSave.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Compares the total label's text with "100". Only then are the four
                        // widths saved and the list refilled so headers and rows take the new
                        // weights; otherwise a toast is shown and the dialog stays open.
                        if (mTotalColWidth.getText().equals("100")) {
                            appPrefs.saveMtgDateTimeWidth(mDateTimeSeekBar.getProgress());
                            appPrefs.saveMtgSubjWidth(mSubjSeekBar.getProgress());
                            appPrefs.saveMtgLocationWidth(mLocationSeekBar.getProgress());
                            appPrefs.saveMtgCategoryWidth(mCategorySeekBar.getProgress());
                            fillMtgData();
                            // cancel rather than dismiss ends the dialog once the widths are
                            // saved.
                            adjustColsDialog.cancel();
                        } else {
                            Toast.makeText(activity, "Sum should be 100..", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
                //capture neutral button click to override default behavior
                Button adjustColsDefault = adjustColsDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                adjustColsDefault.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Default widths 25, 30, 25 and 20 sum to 100. setProgress fires the bar
                        // listeners, which refresh the labels and total, so pressing Save next is
                        // accepted. Nothing is saved until Save is pressed.
                        mDateTimeSeekBar.setProgress(25);
                        mSubjSeekBar.setProgress(30);
                        mLocationSeekBar.setProgress(25);
                        mCategorySeekBar.setProgress(20);
                    }
                });
            }
        });
        adjustColsDialog.show();
        // Sized after show() so the dialog window fills the screen.
        adjustColsDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing when the column dialog was never built or is not showing.
     */
    public void canceAdjustColsDialog() {
        if (adjustColsDialog != null && adjustColsDialog.isShowing()) {
            adjustColsDialog.cancel();
        }
    }

    /**
     * Reports whether the column dialog exists and is currently showing.
     */
    public boolean checkAdjustColsDialog() {
        return (adjustColsDialog != null && adjustColsDialog.isShowing()) ? true : false;
    }
}
