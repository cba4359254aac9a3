/*
 * Tests the action-item tracking screen, opened from the launcher's menu. The @Before method seeds
 * two meetings, two contacts, an agenda item and three actions, keeps their ids for later database
 * checks, and starts TrackActn with the intent the menu produced. The helpers drive the UI the way
 * a user would. filter fills and submits the filter dialog. contextMenu long-presses a row and
 * clicks a menu item by id. column reads values from the adapter's cursor, not from the row views.
 * The main looper is idled after each UI step, so posted requeries and dialog work finish before
 * assertions read the list.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Action tracking, each job opened from the launcher's menu as a user would. */
@RunWith(RobolectricTestRunner.class)
public class TrackActnTest {

  private ActionItemDao actions;
  /**
   * Row ids kept to check database rows and the extras passed to other screens.
   */
  private long budgetItr, launchItr, draftId, hallId, callId;
  /**
   * Kept so one test can recreate the activity and check what state it restores.
   */
  private ActivityController<TrackActn> controller;
  private TrackActn track;

  // Two meetings, two contacts and three action items (one unassigned, one on an agenda item),
  // then TrackActn as the launcher's "Track Action Items" menu item starts it.
  @Before
  public void openFromLauncher() {
    MeetingMinutesActivity launcher =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    MtgMstrTable masters = new MtgMstrTable(launcher);
    masters.open();
    MtgItrnTable items = new MtgItrnTable(launcher);
    items.open();
    PartMstrTable parts = new PartMstrTable(launcher);
    parts.open();
    AgendaDao agenda = new AgendaDao(launcher);
    agenda.open();
    actions = new ActionItemDao(launcher);
    actions.open();
    // Budget meets on 2026-03-05 and Launch on 2026-01-20. Actions below belong to one meeting
    // each.
    budgetItr = items.insertItem(masters.insertMeeting("Budget"), "", "Room 4", "2026-03-05 09:30", "");
    launchItr = items.insertItem(masters.insertMeeting("Launch"), "", "Hall", "2026-01-20 10:00", "");
    long alice = parts.insertPart("Alice", "alice@example.com", "", "", "");
    long bob = parts.insertPart("Bob", "bob@example.com", "", "", "");
    long finance = agenda.insertAgenda(budgetItr, "Finance");
    // Linked to the Finance agenda item, with a comment, so the CSV export has every column filled
    // for one row.
    draftId = actions.insertAction(budgetItr, alice, "Draft plan", "2026-03-10", "Open", finance, "urgent");
    // Agenda id 0 means not linked. This is the only Closed action.
    hallId = actions.insertAction(launchItr, bob, "Book hall", "2026-02-01", "Closed", 0, "");
    // Assignee 0 leaves the action unassigned. Due dates are 02-01, 03-10 and 04-20, so the
    // default order is Book hall, Draft plan, Call vendor.
    callId = actions.insertAction(budgetItr, 0, "Call vendor", "2026-04-20", "Open", 0, "");

    assertTrue(shadowOf(launcher).clickMenuItem(R.id.mtg_track_actions));
    controller = Robolectric.buildActivity(TrackActn.class, shadowOf(launcher).getNextStartedActivity());
    track = controller.setup().get();
    idle();
  }

  @Test
  public void t1_listsAllActionsByDueDateAndSortsOnHeaderTaps() {
    assertEquals(Arrays.asList("Book hall", "Draft plan", "Call vendor"), listed());
    // The first row is Book hall, which belongs to the Launch meeting.
    TextView first = (TextView) track.getListView().getChildAt(0).findViewById(R.id.track_actn_row_subj);
    assertEquals("Launch", first.getText().toString());
    // The active sort column's header carries an arrow. Before any tap it is Due Date, ascending.
    assertEquals("Due Date \u25B2", text(R.id.track_actn_header_duedt));

    // The first tap sorts descriptions ascending, so B, C, D. The second tap reverses to D, C, B.
    track.findViewById(R.id.track_actn_header_actn).performClick();
    assertEquals(Arrays.asList("Book hall", "Call vendor", "Draft plan"), listed());
    track.findViewById(R.id.track_actn_header_actn).performClick();
    assertEquals(Arrays.asList("Draft plan", "Call vendor", "Book hall"), listed());
    // The due-date header loses its arrow once another column sorts.
    assertEquals("Due Date", text(R.id.track_actn_header_duedt));
    track.findViewById(R.id.track_actn_header_status).performClick();
    // Sorting by status puts "Closed" before "Open", so the first row is the one Closed action.
    assertEquals("Closed", column("status").get(0));
  }

  @Test
  public void t2_filtersByAssigneeStatusDatesAndMeetingThenClears() {
    // "ali" matches "Alice" despite the capital A, so the assignee filter is a case-insensitive
    // partial match. It keeps only Draft plan.
    filter(d -> edit(d, R.id.track_filter_assigned, "ali"));
    assertEquals(Arrays.asList("Draft plan"), listed());

    filter(d -> {
      edit(d, R.id.track_filter_assigned, "");
      ((RadioButton) d.findViewById(R.id.track_closed)).setChecked(true);
    });
    assertEquals(Arrays.asList("Book hall"), listed());

    filter(d -> {
      // Clear resets the Closed status set in the step before, so only the date range applies
      // here.
      d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Clear
      ((CheckBox) d.findViewById(R.id.track_filterbydate)).setChecked(true);
      ((DatePicker) d.findViewById(R.id.track_filter_fromdate)).updateDate(2026, 2, 1);
      ((DatePicker) d.findViewById(R.id.track_filter_todate)).updateDate(2026, 3, 30);
    });
    assertEquals(Arrays.asList("Draft plan", "Call vendor"), listed());

    filter(d -> {
      d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
      // A partial meeting title, "Laun", matches Launch, whose only action is Book hall.
      edit(d, R.id.track_filter_title, "Laun");
    });
    assertEquals(Arrays.asList("Book hall"), listed());

    assertTrue(shadowOf(track).clickMenuItem(R.id.track_menu_filter_clear));
    assertEquals(3, listed().size());
  }

  @Test
  public void t3_exportsTheListedActionsToCsvAndHandsItToEmail() throws Exception {
    // The Open filter leaves Draft plan and Call vendor. The header tap then shows them as Call
    // vendor, Draft plan.
    filter(d -> ((RadioButton) d.findViewById(R.id.track_open)).setChecked(true));
    track.findViewById(R.id.track_actn_header_actn).performClick(); // the export keeps due-date order

    assertTrue(shadowOf(track).clickMenuItem(R.id.track_menu_export));

    Intent email = shadowOf(track).getNextStartedActivity();
    assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
    String file = email.getStringExtra("fileName");
    // The file name carries the All_Actn_ prefix and a digits, dashes and underscores stamp.
    assertTrue(file, file.matches(".*/All_Actn_[0-9_-]+\\.csv"));
    List<String[]> rows = new CSVReader(new FileReader(file)).readAll();
    // One header row plus the two listed actions. The rows come in due-date order even though the
    // screen is sorted by action.
    assertEquals(3, rows.size());
    assertEquals(Arrays.asList("Meeting Subject", "Action Items", "Assigned To", "Linked To Agenda",
        "Due Date", "Status", "Comments"), Arrays.asList(rows.get(0)));
    assertEquals(Arrays.asList("Budget", "Draft plan", "Alice", "Finance", "2026-03-10", "Open", "urgent"),
        Arrays.asList(rows.get(1)));
    // An unassigned action with no agenda link exports both fields as empty strings.
    assertEquals(Arrays.asList("Budget", "Call vendor", "", "", "2026-04-20", "Open", ""),
        Arrays.asList(rows.get(2)));
  }

  @Test
  public void t4_opensTheActionEditorAndListsTheSavedChange() {
    // In due-date order, position 1 is Draft plan.
    shadowOf(track.getListView()).performItemClick(1); // Draft plan
    IntentForResult started = shadowOf(track).getNextStartedActivityForResult();
    assertEquals(MtgActn.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(budgetItr, started.intent.getLongExtra("itr_id", 0));
    assertEquals(draftId, started.intent.getLongExtra("actn_id", 0));

    ActivityController<MtgActn> editor = Robolectric.buildActivity(MtgActn.class, started.intent);
    // The caller is set before setup(), so the editor sees TrackActn as the activity that started
    // it.
    shadowOf(editor.get()).setCallingActivity(new ComponentName(track, TrackActn.class));
    MtgActn screen = editor.setup().get();
    assertEquals("Draft plan", ((EditText) screen.findViewById(R.id.actn)).getText().toString());
    ((EditText) screen.findViewById(R.id.actn)).setText("Draft final plan");
    screen.findViewById(R.id.actn_save).performClick();
    assertTrue(screen.isFinishing());

    // Passing the editor's result code back makes TrackActn reload. The renamed action keeps its
    // place in due-date order.
    shadowOf(track).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
    assertEquals(Arrays.asList("Book hall", "Draft final plan", "Call vendor"), listed());
  }

  @Test
  public void t5_deletesOneActionThenSeveralSelected() {
    // Row 0 is Book hall. The database query proves the row is gone, not just hidden.
    contextMenu(0, R.id.track_menu_actn_delete);
    assertEquals(Arrays.asList("Draft plan", "Call vendor"), listed());
    assertEquals(0, actions.getAction(hallId).getCount());

    // Multi-select starts from row 0 (now Draft plan), which counts as checked. Checking row 1
    // makes 2.
    contextMenu(0, R.id.track_menu_actn_multi);
    ListView list = track.getListView();
    list.setItemChecked(1, true);
    assertEquals(2, list.getCheckedItemCount());
    // Searched from the window's decor view, which also covers views outside the content layout,
    // such as a bar shown for the selection.
    track.getWindow().getDecorView().findViewById(R.id.track_actn_multi_delete).performClick();
    idle();
    assertEquals(0, listed().size());
    assertEquals(0, actions.getAction(draftId).getCount());
    assertEquals(0, actions.getAction(callId).getCount());
  }

  @Test
  public void t6_duplicatesAnActionAsANewRow() {
    contextMenu(1, R.id.track_menu_actn_dup);
    assertEquals(Arrays.asList("Book hall", "Draft plan", "Draft plan", "Call vendor"), listed());
    Cursor original = actions.getAction(draftId);
    // The copy is expected to get the next row id after the last insert, callId + 1.
    Cursor copy = actions.getAction(callId + 1);
    assertEquals(1, copy.getCount());
    // Compares columns 1 through 7 and leaves column 0 out.
    for (int col = 1; col < 8; col++) {
      assertEquals(original.getString(col), copy.getString(col));
    }
  }

  @Test
  public void t7_addsAnActionToTheDeviceCalendar() {
    // Row 1 is Draft plan, assigned to Alice, due 2026-03-10.
    contextMenu(1, R.id.track_menu_actn_sync);
    Intent insert = shadowOf(track).getNextStartedActivity();
    assertEquals(Intent.ACTION_INSERT, insert.getAction());
    assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
    assertEquals("Action Item Reminder - Draft plan",
        insert.getStringExtra(CalendarContract.Events.TITLE));
    assertEquals("Action Item assigned to Alice is now due. Action Item Description - Draft plan",
        insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
    Calendar begin = Calendar.getInstance();
    // clear() zeroes the seconds and milliseconds, so the expected begin is exactly 10:00 local
    // time on the due date.
    begin.clear();
    begin.set(2026, Calendar.MARCH, 10, 10, 0);
    long start = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
    assertEquals(begin.getTimeInMillis(), start);
    // The event ends 5 minutes later: 5 × 60 × 1000 = 300000 ms after the start.
    assertEquals(start + 5 * 60 * 1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
  }

  @Test
  public void t8_savesColumnWidthsOnlyWhenTheyAddUpTo100() {
    contextMenu(0, R.id.track_menu_actn_adjust_cols);
    AlertDialog dialog = track.adjustColsDialog;
    assertTrue(dialog.isShowing());
    // Raising the subject column to 30 breaks the sum of 100, so saving is refused and the stored
    // width stays 15.
    track.titleSeekBar.setProgress(30);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertEquals("Sum should be 100..", ShadowToast.getTextOfLatestToast());
    assertEquals(15, new AppSettings(track).getSubjColWidth());

    // Setting the description to 10 brings the sum back to 100. The dialog then closes and both
    // widths are saved.
    track.descSeekBar.setProgress(10);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    AppSettings settings = new AppSettings(track);
    assertEquals(30, settings.getSubjColWidth());
    assertEquals(10, settings.getActnColWidth());
    // Each width becomes a layout weight out of 100 (30 → 0.30), applied to the header and to
    // every row.
    assertEquals(0.30f, weight(track.findViewById(R.id.track_actn_header_mtgsubj)), 1e-6);
    assertEquals(0.10f, weight(track.getListView().getChildAt(0).findViewById(R.id.track_actn_row_desc)), 1e-6);
  }

  @Test
  public void emptyExportOnlyToastsAndFilterSortSurviveRecreation() {
    // A title matching no meeting empties the list. Exporting then only shows a toast and starts
    // no activity.
    filter(d -> edit(d, R.id.track_filter_title, "No such meeting"));
    assertTrue(shadowOf(track).clickMenuItem(R.id.track_menu_export));
    assertEquals("Nothing to export", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(track).getNextStartedActivity());

    filter(d -> edit(d, R.id.track_filter_title, "Budget"));
    track.findViewById(R.id.track_actn_header_actn).performClick();
    // The filter dialog is left open, so the recreation must bring it back along with the filter
    // and the sort.
    shadowOf(track).clickMenuItem(R.id.track_menu_filter);
    idle();
    // recreate() destroys the activity and builds a new instance, as a configuration change does.
    // Budget's two actions come back sorted by action.
    track = controller.recreate().get();
    idle();
    assertEquals(Arrays.asList("Call vendor", "Draft plan"), listed());
    assertTrue(track.filterDialog.isShowing());
    assertEquals("Budget", ((EditText) track.filterDialog.findViewById(R.id.track_filter_title)).getText().toString());
  }

  // Opens the filter dialog from the menu, sets its fields and presses Filter.
  private void filter(Consumer<AlertDialog> fill) {
    assertTrue(shadowOf(track).clickMenuItem(R.id.track_menu_filter));
    idle();
    // TrackActn exposes the dialog it showed as filterDialog, so its fields can be reached
    // directly.
    AlertDialog dialog = track.filterDialog;
    fill.accept(dialog);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
  }

  // Long-presses a row and picks an item of the context menu that shows.
  private void contextMenu(int position, int itemId) {
    ListView list = track.getListView();
    assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
    idle();
    // Robolectric shows a context menu as an alert dialog whose list items are the MenuItems.
    AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
    ListAdapter items = menu.getListView().getAdapter();
    for (int i = 0; i < items.getCount(); i++) {
      // Clicks by id, not by position. If no item matches, nothing is clicked and a later
      // assertion fails.
      if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
        shadowOf(menu).clickOnItem(i);
      }
    }
    idle();
  }

  private List<String> listed() {
    return column("desc");
  }

  private List<String> column(String name) {
    // Idles first, so a requery posted by the last step has reached the adapter.
    idle();
    List<String> out = new ArrayList<>();
    for (int i = 0; i < track.getListAdapter().getCount(); i++) {
      Cursor rows = (Cursor) track.getListAdapter().getItem(i);
      // Reads each position's cursor row by column name, so the values follow the adapter's
      // current filter and sort.
      out.add(rows.getString(rows.getColumnIndex(name)));
    }
    return out;
  }

  private String text(int id) {
    return ((TextView) track.findViewById(id)).getText().toString();
  }

  private static float weight(android.view.View view) {
    return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
  }

  private static void edit(AlertDialog dialog, int id, String text) {
    ((EditText) dialog.findViewById(id)).setText(text);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
