/*
 * Runs the launcher's meeting list screen against a real SQLite database that setUp seeds with two
 * meetings, one of which has a contact, a participant link and an agenda entry. setUp also links
 * the data folder where the screen's tasks look for the database, and makes AsyncTasks run at
 * once, so a test can click, idle the main looper and then assert. Helpers read titles from the
 * list adapter's cursor and query the database file directly for counts. A content provider class
 * answers calendar and contacts queries for the import tests. Tests that recreate the screen queue
 * background work in a list and run it only after the new screen exists.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract.Attendees;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the meeting list, each run from the launcher as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMinutesActivityTest {

  /**
   * The application context, shared by the seeding code, the settings reads and the direct
   * database queries.
   */
  private Context app;
  /**
   * The item id of the first seeded meeting; tests use it to find that meeting's row, file or
   * database links.
   */
  private long budgetItr;
  /**
   * Reassigned after each recreate, so the helpers always act on the live screen.
   */
  private MeetingMinutesActivity screen;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // On Android Environment.getDataDirectory()/data/<package> is the app's data folder, which the
    // tasks use to find the database; Robolectric keeps that folder elsewhere, so link it there.
    File dataDir = new File(app.getApplicationInfo().dataDir);
    // A sibling of the real data folder, holding a data/<package> entry that the link below points
    // back to the real folder.
    File androidData = new File(dataDir.getParentFile(), "android-data");
    new File(androidData, "data").mkdirs();
    Files.createSymbolicLink(new File(androidData, "data/" + app.getPackageName()).toPath(), dataDir.toPath());
    // Environment offers no setter for this folder, so the static field is replaced by reflection.
    ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", androidData);
    // Reports external storage as mounted, so code that checks the storage state goes on instead
    // of stopping.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Runs every AsyncTask on the calling thread as soon as it is executed; tests that must hold a
    // task back swap in a queue for a while.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

    MtgMstrTable masters = new MtgMstrTable(app);
    masters.open();
    MtgItrnTable items = new MtgItrnTable(app);
    items.open();
    // The second meeting's item is later, so it heads the list in the default newest-first order.
    budgetItr = items.insertItem(masters.insertMeeting("Budget review"), "", "Room 4", "2026-03-05 09:30", "Finance");
    items.insertItem(masters.insertMeeting("Team planning"), "", "Hall B", "2026-03-12 14:00", "Projects");
    PartMstrTable contacts = new PartMstrTable(app);
    contacts.open();
    MtgPartTable parts = new MtgPartTable(app);
    parts.open();
    // Links the new contact to the first meeting's item with type "CMY".
    parts.insertPart(budgetItr, contacts.insertPart("Ann Lee", "ann@example.com", "CFO", "Acme", "Finance"), "CMY");
    AgendaDao agenda = new AgendaDao(app);
    agenda.open();
    agenda.insertAgenda(budgetItr, "Forecast");
    // Closing every table leaves the database file to the screen under test.
    for (BaseDatabase table : new BaseDatabase[] {masters, items, contacts, parts, agenda}) {
      table.close();
    }
  }

  /**
   * Builds the activity through its whole lifecycle, then idles so work posted while starting,
   * such as loading the list, finishes before the test asserts.
   */
  private MeetingMinutesActivity start() {
    screen = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    idle();
    return screen;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks an options-menu item that the launcher's menu holds. */
  private void menu(int id) {
    assertNotNull(shadowOf(screen).getOptionsMenu().findItem(id));
    shadowOf(screen).clickMenuItem(id);
    idle();
  }

  /**
   * Reads whatever cursor the adapter holds now, so the result reflects the latest filter and
   * sort; rows come out in list order.
   */
  private List<String> titles() {
    Cursor rows = ((android.widget.CursorAdapter) screen.getListAdapter()).getCursor();
    List<String> titles = new ArrayList<>();
    for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
      titles.add(rows.getString(rows.getColumnIndexOrThrow("title")));
    }
    return titles;
  }

  /**
   * Opens its own read-only connection and returns the first column of the first row, which serves
   * both count(*) and single-id lookups. A query with no rows throws, because moveToFirst fails
   * and getLong has no row to read.
   */
  private long count(String sql) {
    SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("data").getPath(), null,
        SQLiteDatabase.OPEN_READONLY);
    try (Cursor c = db.rawQuery(sql, null)) {
      c.moveToFirst();
      return c.getLong(0);
    } finally {
      db.close();
    }
  }

  /**
   * Idles after the press, because the dialog's handlers post their list reloads to the main
   * looper.
   */
  private static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    idle();
  }

  @Test
  public void browseListsTheMeetingsNewestFirst() {
    start();
    // The later meeting comes first, and with rows present the empty view stays hidden.
    assertEquals(List.of("Team planning", "Budget review"), titles());
    assertEquals(View.GONE, screen.getListView().getEmptyView().getVisibility());
  }

  @Test
  public void headerSortsByItsColumnAndReversesOnTheSecondTap() {
    start();
    TextView title = screen.findViewById(R.id.mtg_header_title);
    // The first tap sorts by title in ascending order and adds one marker character to the header;
    // the second tap reverses the order and swaps the marker.
    title.performClick();
    idle();
    assertEquals(List.of("Budget review", "Team planning"), titles());
    assertTrue(title.getText().toString().contains("\u25B2"));
    title.performClick();
    idle();
    assertEquals(List.of("Team planning", "Budget review"), titles());
    assertTrue(title.getText().toString().contains("\u25BC"));
  }

  @Test
  public void filterNarrowsTheListCanComeOutEmptyAndClearBringsAllBack() {
    start();
    menu(R.id.mtg_list_filter);
    // The same dialog object is reused each time the menu item opens it, so this reference stays
    // valid for every reopening below.
    AlertDialog filter = screen.meetingList.filterDialog;
    ((EditText) filter.findViewById(R.id.mtg_filter_category)).setText("fin");
    // The lowercase fragment "fin" matches the first meeting's category, so this match ignores
    // case and looks for a substring.
    click(filter, DialogInterface.BUTTON_POSITIVE);
    assertEquals(List.of("Budget review"), titles());

    menu(R.id.mtg_list_filter);
    // The neutral button clears the fields but keeps the dialog open; the category text is gone,
    // so only the dates below narrow the list.
    click(filter, DialogInterface.BUTTON_NEUTRAL);
    assertTrue(filter.isShowing());
    ((CheckBox) filter.findViewById(R.id.mtg_filterbydate)).setChecked(true);
    ((DatePicker) filter.findViewById(R.id.mtg_filter_fromdate)).updateDate(2026, 2, 10);
    ((DatePicker) filter.findViewById(R.id.mtg_filter_todate)).updateDate(2026, 2, 31);
    // DatePicker months count from zero, so 2 is the third month; only the second meeting's item
    // falls inside the range.
    click(filter, DialogInterface.BUTTON_POSITIVE);
    assertEquals(List.of("Team planning"), titles());

    menu(R.id.mtg_list_filter);
    ((EditText) filter.findViewById(R.id.mtg_filter_title)).setText("Budget");
    // The date range entered earlier is still set, and the second meeting's title does not match,
    // so nothing is left.
    click(filter, DialogInterface.BUTTON_POSITIVE);
    assertEquals(List.of(), titles());
    assertEquals(View.VISIBLE, screen.getListView().getEmptyView().getVisibility());
    // Exporting an empty list shows a toast and starts no activity.
    menu(R.id.mtg_export_list);
    assertEquals(app.getString(R.string.nothing_to_export), ShadowToast.getTextOfLatestToast());
    assertEquals(null, shadowOf(screen).getNextStartedActivity());

    menu(R.id.mtg_list_filter_clear);
    assertEquals(2, titles().size());
  }

  @Test
  public void aRotationKeepsTheFilterTheSortAndTheOpenFilterDialog() {
    MtgMstrTable masters = new MtgMstrTable(app);
    masters.open();
    MtgItrnTable items = new MtgItrnTable(app);
    items.open();
    // A third meeting in the same category, so the category filter keeps two rows and the title
    // sort has something to order.
    items.insertItem(masters.insertMeeting("Year-end close"), "", "Room 4", "2026-03-20 09:00", "Finance");
    ActivityController<MeetingMinutesActivity> controller =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup();
    screen = controller.get();
    menu(R.id.mtg_list_filter);
    ((EditText) screen.meetingList.filterDialog.findViewById(R.id.mtg_filter_category)).setText("fin");
    click(screen.meetingList.filterDialog, DialogInterface.BUTTON_POSITIVE);
    screen.findViewById(R.id.mtg_header_title).performClick();
    // The filter dialog is left open on purpose, so recreation must restore it along with its
    // typed text.
    menu(R.id.mtg_list_filter);

    // Recreation stands for a rotation; the idle lets the new screen reload its list.
    screen = controller.recreate().get();
    idle();
    // Both survived: the filter keeps the two matching rows, and the title sort puts them in
    // ascending order.
    assertEquals(List.of("Budget review", "Year-end close"), titles());
    AlertDialog filter = screen.meetingList.filterDialog;
    assertTrue(filter.isShowing());
    assertEquals("fin", ((EditText) filter.findViewById(R.id.mtg_filter_category)).getText().toString());
  }

  @Test
  public void aRunningCalendarImportAndListExportGoOnWithTheRecreatedScreen() {
    // One provider class serves both authorities, and its query tells them apart by path and
    // authority.
    Robolectric.setupContentProvider(DeviceProvider.class, "com.android.calendar");
    Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
    ActivityController<MeetingMinutesActivity> controller =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup();
    screen = controller.get();
    List<Runnable> running = new ArrayList<>();
    // Queuing instead of running leaves the calendar read pending across the recreation.
    ShadowPausedAsyncTask.overrideExecutor(running::add);
    menu(R.id.mtg_import_cal);
    screen = controller.recreate().get();
    // The queued task runs only after the old screen is gone, so its result has to reach the
    // recreated screen, whose syncTask dialog then offers the events.
    running.remove(0).run();
    idle();
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    AlertDialog choose = screen.syncTask.dialog;
    ((CheckBox) choose.findViewById(R.id.cal_sel_all)).setChecked(true);
    click(choose, DialogInterface.BUTTON_POSITIVE);
    // 2 seeded meetings + 2 imported events = 4 rows.
    assertEquals(4, titles().size());

    ShadowPausedAsyncTask.overrideExecutor(running::add);
    menu(R.id.mtg_export_list);
    screen = controller.recreate().get();
    // The export likewise finishes after recreation, and the new screen is the one that starts the
    // email screen.
    running.remove(0).run();
    idle();
    Intent email = shadowOf(screen).getNextStartedActivity();
    assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
  }

  @Test
  public void theSyncBarFollowsItsSettingOnReturnFromSettings() {
    start();
    // The bottom bar is shown by default.
    View bar = screen.findViewById(R.id.home_screen_bottom_bar);
    assertEquals(View.VISIBLE, bar.getVisibility());
    menu(R.id.mtg_settings);
    IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
    Preferences settings = Robolectric.buildActivity(Preferences.class, open.intent).setup().get();
    // Toggles the show-sync setting in a settings screen built from the captured intent.
    settings.findViewById(R.id.settings_show_sync).performClick();
    // The result code is cancelled, yet the bar still follows the new setting, so the refresh does
    // not depend on that code.
    shadowOf(screen).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
    assertEquals(View.GONE, bar.getVisibility());
  }

  @Test
  public void columnWidthsAreSavedOnlyWhenTheyTotal100() {
    start();
    menu(R.id.mtg_adjust_cols);
    AlertDialog dialog = screen.meetingList.columnDialog;
    ((SeekBar) dialog.findViewById(R.id.mtg_adjust_cols_title)).setProgress(60);
    // The title width of 60, added to the other stored widths, does not total 100: the toast
    // appears, the dialog stays open and the title width stays at 30.
    click(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals("Sum should be 100..", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
    assertEquals(30, new AppSettings(app).getTitleColWidth());

    ((SeekBar) dialog.findViewById(R.id.mtg_adjust_cols_datetime)).setProgress(20);
    ((SeekBar) dialog.findViewById(R.id.mtg_adjust_cols_location)).setProgress(10);
    ((SeekBar) dialog.findViewById(R.id.mtg_adjust_cols_category)).setProgress(10);
    // 60 + 20 + 10 + 10 = 100, so this press saves the widths and closes the dialog.
    click(dialog, DialogInterface.BUTTON_POSITIVE);
    assertFalse(dialog.isShowing());
    assertEquals(60, new AppSettings(app).getTitleColWidth());
    assertEquals(10, new AppSettings(app).getCategoryColWidth());
  }

  @Test
  public void tappingAMeetingOpensItInTheEditor() {
    start();
    ListView list = screen.getListView();
    // The row is looked up by title so the test does not depend on where the sort put it.
    int row = titles().indexOf("Budget review");
    shadowOf(list).performItemClick(row);
    IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(MtgEdit.class.getName(), next.intent.getComponent().getClassName());
    assertEquals(budgetItr, next.intent.getLongExtra("itr_id", 0));
    // The expected meeting id is read from the database rather than assumed.
    assertEquals(count("select mtg_id from mtg_itrn where itr_id=" + budgetItr), next.intent.getLongExtra("mtg_id", 0));
    assertEquals("Budget review", next.intent.getStringExtra("title"));
    MtgEdit editor = Robolectric.buildActivity(MtgEdit.class, next.intent).setup().get();
    // The editor shows the meeting title as the action bar subtitle.
    assertEquals("Budget review", editor.getActionBar().getSubtitle());
  }

  @Test
  public void addOpensAnEmptyEditorAndAFollowUpResultOpensItAgainWithTheEarlierMeeting() {
    start();
    menu(R.id.mtg_add);
    IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(MtgEdit.class.getName(), add.intent.getComponent().getClassName());
    // Adding opens the editor with no extras at all.
    assertEquals(null, add.intent.getExtras());

    Intent followUp = new Intent().putExtra("from_itr_id", budgetItr).putExtra("from_title", "Budget review")
        .putExtra("from_datetime", "2026-3-5 9:30").putExtra("from_location", "Room 4").putExtra("from_category", "Finance");
    // A result carrying from_* extras asks for a follow-up; the screen opens the editor again with
    // the same request code and passes those extras on.
    shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, followUp);
    IntentForResult again = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(MtgEdit.class.getName(), again.intent.getComponent().getClassName());
    assertEquals(add.requestCode, again.requestCode);
    assertEquals(budgetItr, again.intent.getLongExtra("from_itr_id", 0));
    assertEquals("2026-3-5 9:30", again.intent.getStringExtra("from_datetime"));
    assertEquals("Finance", again.intent.getStringExtra("from_category"));
  }

  @Test
  public void selectedMeetingsAreDeletedAfterConfirmWithAllTheirItems() {
    start();
    // Turns on multiple choice, so checking a row starts the list's action mode.
    menu(R.id.mtg_select_multi);
    ListView list = screen.getListView();
    list.setItemChecked(titles().indexOf("Budget review"), true);
    idle();
    // The checked row shows it.
    View row = list.getChildAt(titles().indexOf("Budget review"));
    assertTrue(row.isActivated());
    assertNotNull(row.getBackground());
    // The list's action mode has no public getter, so it is read from the framework field by
    // reflection.
    ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
    assertTrue(mode.getMenu().performIdentifierAction(R.id.mtg_list_multi_delete, 0));
    idle();
    // The delete action only asks for confirmation; both meetings remain until the button is
    // pressed.
    assertEquals(2, count("select count(*) from mtg_mstr"));
    click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

    assertEquals(List.of("Team planning"), titles());
    assertEquals(1, count("select count(*) from mtg_mstr"));
    assertEquals(0, count("select count(*) from mtg_agnd"));
    assertEquals(0, count("select count(*) from mtg_part"));
    // The meeting's agenda entries and participant links go with it, but the contact itself stays.
    assertEquals(1, count("select count(*) from part_mstr"));
  }

  /** Plays the device calendar and contacts: two events, their attendees and one device contact. */
  public static class DeviceProvider extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      // The cursor uses the caller's projection, so the positional rows below must follow the
      // column order the import asks for.
      MatrixCursor rows = new MatrixCursor(projection);
      List<String> path = uri.getPathSegments();
      // For instances the path carries the range start after "when"; the events are placed one
      // hour (3600000 ms) and two hours after it, so both fall inside the range.
      if (path.get(0).equals("instances")) {
        long begin = Long.parseLong(path.get(2));
        rows.addRow(new Object[] {7, begin + 3600000, "Design review", "Lab 2", "olga@example.com"});
        rows.addRow(new Object[] {8, begin + 7200000, "Vendor call", "Phone", "olga@example.com"});
      } else if (path.get(0).equals("attendees") && args[0].equals("7")) {
        rows.addRow(new Object[] {"Olga Berg", "olga@example.com", Attendees.RELATIONSHIP_ORGANIZER, Attendees.TYPE_REQUIRED});
        rows.addRow(new Object[] {"", "pat@example.com", Attendees.RELATIONSHIP_ATTENDEE, Attendees.TYPE_REQUIRED});
        rows.addRow(new Object[] {"Room 2", "room2@example.com", Attendees.RELATIONSHIP_ATTENDEE, Attendees.TYPE_RESOURCE});
      } else if (uri.getAuthority().equals(ContactsContract.AUTHORITY)) {
        if (args[1].equals("pat@example.com")) {
          rows.addRow(new Object[] {"41"});
        } else if (args[1].equals("41")) {
          rows.addRow(args[0].equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
              ? new Object[] {"Globex", 1, "Engineer", "R&D"} : new Object[] {"Pat Kim"});
        }
      }
      // Any other query gets an empty cursor with the requested columns.
      return rows;
    }

    /**
     * The import only queries, so these operations do nothing.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void calendarEventsAreImportedWithParticipantsAndContacts() {
    Robolectric.setupContentProvider(DeviceProvider.class, "com.android.calendar");
    Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
    start();
    menu(R.id.mtg_import_cal);
    AlertDialog choose = screen.syncTask.dialog;
    // The dialog lists both provider events.
    assertEquals(2, choose.getListView().getCount());
    ((CheckBox) choose.findViewById(R.id.cal_sel_all)).setChecked(true);
    click(choose, DialogInterface.BUTTON_POSITIVE);

    assertEquals("All selected meetings and participants imported successfully", ShadowToast.getTextOfLatestToast());
    assertEquals(4, titles().size());
    // 1 seeded contact + the organizer + the nameless attendee = 3; the resource attendee is not
    // stored as a contact.
    assertEquals(3, count("select count(*) from part_mstr"));
    // The nameless attendee takes its name, organization and title from the device contact found
    // by email.
    assertEquals(1, count("select count(*) from part_mstr where name='Pat Kim' and org='Globex' and desg='Engineer'"));
    assertEquals(1, count("select count(*) from mtg_part p join mtg_itrn i on p.itr_id=i.itr_id join mtg_mstr m on m.mtg_id=i.mtg_id"
        + " join part_mstr c on c.part_id=p.part_id where m.title='Design review' and c.name='Olga Berg' and p.type='C'"));
    // The first event gets two links, the organizer and the attendee; the resource is left out.
    assertEquals(2, count("select count(*) from mtg_part p join mtg_itrn i on p.itr_id=i.itr_id where i.location='Lab 2'"));
    // The event without attendees gets its organizer as coordinator.
    assertEquals(1, count("select count(*) from mtg_part p join mtg_itrn i on p.itr_id=i.itr_id where i.location='Phone' and p.type='C'"));
  }

  @Test
  public void aMeetingFilePickedInTheFileExplorerIsImported() throws Exception {
    // With this setting the import opens the app's own file explorer rather than the system
    // chooser used by pick.
    new AppSettings(app).saveFileBrowser("internal");
    start();
    MtgItrnTable items = new MtgItrnTable(screen);
    items.open();
    MtgPartTable parts = new MtgPartTable(screen);
    parts.open();
    AgendaDao agenda = new AgendaDao(screen);
    agenda.open();
    DiscussionDao disc = new DiscussionDao(screen);
    disc.open();
    ActionItemDao actions = new ActionItemDao(screen);
    actions.open();
    PartMstrTable contacts = new PartMstrTable(screen);
    contacts.open();
    // Writes the first meeting to a meeting file and starts an activity whose fileName extra gives
    // the file's path.
    new MeetingBackupWriter(screen, budgetItr, items, parts, agenda, disc, actions, contacts).export();
    String mtgFile = shadowOf(screen).getNextStartedActivity().getStringExtra("fileName");

    menu(R.id.mtg_import_file);
    IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
    ActivityController<FileExplorerActivity> explorer = Robolectric.buildActivity(FileExplorerActivity.class, pick.intent);
    // The explorer is built from the pick intent rather than started by the screen, so its calling
    // activity is set by hand before setup.
    shadowOf(explorer.get()).setCallingActivity(screen.getComponentName());
    explorer.setup();
    ListView files = explorer.get().getListView();
    int row = 0;
    // Scans the listed names for the one that ends the exported path; if none matches, the scan
    // runs past the list and throws.
    while (!mtgFile.endsWith("/" + files.getItemAtPosition(row))) {
      row++;
    }
    shadowOf(files).performItemClick(row);
    // The explorer's result is handed back to the screen by hand, as Robolectric does not deliver
    // it.
    shadowOf(screen).receiveResult(pick.intent, shadowOf(explorer.get()).getResultCode(),
        shadowOf(explorer.get()).getResultIntent());
    idle();

    assertEquals("Meeting imported successfully", ShadowToast.getTextOfLatestToast());
    // The import adds a second item with the same title instead of replacing the first.
    assertEquals(List.of("Team planning", "Budget review", "Budget review"), titles());
    assertEquals(2, count("select count(*) from mtg_agnd where desc='Forecast'"));
    // The agenda is copied, but the existing contact is reused, so only the participant links
    // double.
    assertEquals(1, count("select count(*) from part_mstr"));
    assertEquals(2, count("select count(*) from mtg_part"));
  }

  @Test
  public void meetingListIsExportedAsCsvAndHandedToTheEmailScreen() throws Exception {
    start();
    menu(R.id.mtg_export_list);
    Intent email = shadowOf(screen).getNextStartedActivity();
    assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
    assertEquals("Exported List of Meetings", email.getStringExtra("emailSubject"));
    List<String> lines = Files.readAllLines(new File(email.getStringExtra("fileName")).toPath());
    // Besides the two meeting rows there is one more line, and the last line holds the older
    // meeting, following the list's newest-first order.
    assertEquals(3, lines.size());
    assertEquals("\"2026-03-05\",\"09:30\",\"Room 4\",\"Budget review\",\"Finance\",\"100.0%\"", lines.get(2));
  }

  @Test
  public void databaseExportWritesAFileForTheEmailScreen() {
    start();
    menu(R.id.mtg_export_db);
    Intent email = shadowOf(screen).getNextStartedActivity();
    assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
    assertEquals("Exported Database", email.getStringExtra("emailSubject"));
    File exported = new File(email.getStringExtra("fileName"));
    // The exported file name starts with a fixed prefix and the file is not empty.
    assertTrue(exported.getName().startsWith("MtgMinDB_"));
    assertTrue(exported.length() > 0);
  }

  /** Picks a file with the device's file picker, which answers with the file's Uri. */
  private void pick(int menuItem, File file) {
    menu(menuItem);
    IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
    // Without the internal-browser setting, importing goes through the system chooser, which is
    // answered here with the file's Uri.
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
    shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    idle();
  }

  @Test
  public void anExportedDatabaseIsImportedBackAndAFileThatIsNoneIsRefused() throws Exception {
    start();
    menu(R.id.mtg_export_db);
    File exported = new File(shadowOf(screen).getNextStartedActivity().getStringExtra("fileName"));
    MtgMstrTable masters = new MtgMstrTable(app);
    masters.open();
    // The first meeting is deleted after the export, so only a working restore can bring it and
    // its agenda entry back.
    masters.deleteMeeting(count("select mtg_id from mtg_itrn where itr_id=" + budgetItr));
    masters.close();

    pick(R.id.mtg_import_db, exported);
    assertEquals("Database imported successfully...", ShadowToast.getTextOfLatestToast());
    assertEquals(2, titles().size());
    assertEquals(1, count("select count(*) from mtg_agnd"));

    // A plain text file is refused, and the restored data stays as it was.
    File notADatabase = new File(exported.getParentFile(), "notes.db");
    try (FileWriter out = new FileWriter(notADatabase)) {
      out.write("just some notes, no meetings in here");
    }
    pick(R.id.mtg_import_db, notADatabase);
    assertEquals("Import Database Failed. File is invalid or doesn't exist...", ShadowToast.getTextOfLatestToast());
    assertEquals(2, titles().size());
    assertEquals(1, count("select count(*) from mtg_agnd"));

    // Clearing any leftover at the backup path and putting a directory there makes the backup step
    // of the import fail.
    File backup = new File(app.getDatabasePath("data").getPath() + "_tempbkp");
    backup.delete();
    assertTrue(backup.mkdir()); // no room for the copy of the current database
    pick(R.id.mtg_import_db, notADatabase);
    assertEquals("Import Database Failed. File is invalid or doesn't exist...", ShadowToast.getTextOfLatestToast());
    // Even when the backup step fails, the current meetings are untouched.
    assertEquals(2, titles().size());
  }

  @Test
  public void calendarImportKeepsTheOtherEventsWhenOneIsUnticked() {
    Robolectric.setupContentProvider(DeviceProvider.class, "com.android.calendar");
    Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
    start();
    menu(R.id.mtg_import_cal);
    AlertDialog choose = screen.syncTask.dialog;
    ((CheckBox) choose.findViewById(R.id.cal_sel_all)).setChecked(true);
    ListView events = choose.getListView();
    // Position 1 is the second event, so after select-all this click unticks it.
    events.performItemClick(events, 1, 1);
    click(choose, DialogInterface.BUTTON_POSITIVE);
    // 2 seeded + 1 imported = 3, and the imported one is the first event.
    assertEquals(3, titles().size());
    assertEquals(1, count("select count(*) from mtg_itrn where location='Lab 2'"));
  }

  @Test
  public void calendarImportWithNothingSelectedImportsNothing() {
    Robolectric.setupContentProvider(DeviceProvider.class, "com.android.calendar");
    start();
    menu(R.id.mtg_import_cal);
    // With no event ticked, confirming shows a toast and adds no meeting.
    click(screen.syncTask.dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals("No meetings selected", ShadowToast.getTextOfLatestToast());
    assertEquals(2, count("select count(*) from mtg_mstr"));
  }

  @Test
  public void aMeetingFileThatFailsHalfwayIsRolledBack() throws Exception {
    start();
    File broken = new File(app.getFilesDir(), "broken.mtg");
    // The subject alone could be stored, but the participant part is not, and the test expects the
    // whole import to be undone.
    String xml = "<Meeting><Subject>Broken</Subject><Participants><MtgPartID>5</MtgPartID></Participants></Meeting>";
    // The meeting XML is written as Base64 text to form a meeting file.
    Files.write(broken.toPath(), android.util.Base64.encode(xml.getBytes("UTF-8"), android.util.Base64.DEFAULT));
    pick(R.id.mtg_import_file, broken);
    assertEquals("An error occurred while importing the meeting. All changes rolled back", ShadowToast.getTextOfLatestToast());
    assertEquals(2, titles().size());
    // Rollback leaves the meeting table as it was, so no half-imported meeting remains.
    assertEquals(2, count("select count(*) from mtg_mstr"));
  }

  /**
   * Registering a package under the sync app's name is what makes the screen show its sync
   * controls.
   */
  private void installSyncApp() {
    PackageInfo sync = new PackageInfo();
    sync.packageName = "com.dalralia.minutes.sync";
    shadowOf(app.getPackageManager()).installPackage(sync);
  }

  @Test
  public void syncNowHandsTheExportedDatabaseAndSettingsToTheSyncApp() {
    installSyncApp();
    start();
    View syncNow = screen.findViewById(R.id.mtg_sync_now);
    // The sync button is visible only because the sync package was installed first; compare the
    // test without it.
    assertEquals(View.VISIBLE, syncNow.getVisibility());
    syncNow.performClick();
    idle();
    IntentForResult upload = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(new ComponentName("com.dalralia.minutes.sync", "com.dalralia.minutes.sync.MainActivity"),
        upload.intent.getComponent());
    assertEquals("upload_files", upload.intent.getStringExtra("SyncFunction"));
    // Both extras point at exported files that are not empty.
    assertTrue(new File(upload.intent.getStringExtra("dbFile")).length() > 0);
    assertTrue(new File(upload.intent.getStringExtra("settingsFile")).length() > 0);

    // An OK answer stores a last-sync time above zero and shows it under the button.
    shadowOf(screen).receiveResult(upload.intent, Activity.RESULT_OK, null);
    assertTrue(new AppSettings(app).getLastSyncDate() > 0);
    assertTrue(((TextView) screen.findViewById(R.id.mtg_sync_mesg)).getText().toString().startsWith("Last sync: "));
  }

  @Test
  public void buyLeadsToTheStoreWhenTheSyncAppIsMissing() {
    start();
    // Without the sync package the sync button is hidden, and the buy button only shows a toast
    // naming the package to search for.
    assertEquals(View.GONE, screen.findViewById(R.id.mtg_sync_now).getVisibility());
    screen.findViewById(R.id.mtg_buynow).performClick();
    assertTrue(ShadowToast.getTextOfLatestToast().endsWith("search for com.dalralia.minutes.sync"));
  }

  @Test
  public void companionExportHandsTheDatabaseAndSettingsToTheProApp() {
    start();
    menu(R.id.mtg_export_pro);
    IntentForResult pro = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(new ComponentName("com.dalralia.minutespro", "com.dalralia.minutespro.MeetingMinutesActivity"),
        pro.intent.getComponent());
    assertEquals("export_data_to_pro", pro.intent.getStringExtra("function"));
    // The companion export starts the pro app with request code 12.
    assertEquals(12, pro.requestCode);
    assertTrue(new File(pro.intent.getStringExtra("dbFile")).length() > 0);
    assertTrue(new File(pro.intent.getStringExtra("settingsFile")).length() > 0);
  }

  @Test
  public void menuOpensTrackAndContactsScreens() {
    start();
    int[] items = {R.id.mtg_track_actions, R.id.mtg_contacts};
    Class<?>[] screens = {TrackActn.class, ManageContacts.class};
    for (int i = 0; i < items.length; i++) {
      menu(items[i]);
      Intent next = shadowOf(screen).getNextStartedActivity();
      assertEquals(screens[i].getName(), next.getComponent().getClassName());
      // Each target must resolve through the package manager, so it has to be declared in the
      // manifest.
      assertNotNull(app.getPackageManager().resolveActivity(next, 0));
    }
  }
}
