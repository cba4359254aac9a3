/*
 * Exercises the contacts screen, opened from the launcher's menu, over three contacts stored
 * through PartMstrTable before each test. The tests cover sorting by header, filtering, adding and
 * editing through EditContact, refused deletion, CSV import through FileExplorerActivity, CSV
 * export to EmailActivity, and column widths. The fields set in openFromLauncher are shared by
 * every test. Because Robolectric neither starts child activities nor requeries the list by
 * itself, the tests build children from the recorded intents, hand back their results, and requery
 * with returnToList.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** The contacts screen as the launcher's menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class ManageContactsTest {

  private ActivityController<ManageContacts> controller;
  private ManageContacts screen;
  private PartMstrTable contacts;

  @Before
  public void openFromLauncher() {
    // AsyncTasks run inline on the calling thread, and external storage reports as mounted so
    // import and export can work in Downloads.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    contacts = new PartMstrTable(RuntimeEnvironment.getApplication());
    contacts.open();
    // The contacts are stored out of name order, so the sorted list shows the sort at work; Bob
    // has no e-mail.
    contacts.insertPart("Carol", "carol@acme.example", "Manager", "Acme", "Sales");
    contacts.insertPart("Alice", "alice@zeta.example", "Analyst", "Zeta", "Finance");
    contacts.insertPart("Bob", "", "Clerk", "Beta", "Sales");
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    shadowOf(home).clickMenuItem(R.id.mtg_contacts);
    // The screen is built from the very intent the launcher's menu started.
    controller = Robolectric.buildActivity(ManageContacts.class, shadowOf(home).getNextStartedActivity()).setup();
    screen = controller.get();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Reads column col of every row the list adapter holds, where each item is the adapter's cursor
   * moved to that row. Column 1 holds the name and column 4 the organisation.
   */
  private List<String> column(int col) {
    List<String> values = new ArrayList<>();
    ListAdapter adapter = screen.getListAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      values.add(((Cursor) adapter.getItem(i)).getString(col));
    }
    return values;
  }

  @Test
  public void browseAndSortByColumn() {
    // The list opens sorted by name, ascending.
    assertEquals(List.of("Alice", "Bob", "Carol"), column(1));
    screen.findViewById(R.id.header_org).performClick();
    assertEquals(List.of("Acme", "Beta", "Zeta"), column(4));
    // A second click on the same header reverses the order.
    screen.findViewById(R.id.header_org).performClick();
    assertEquals(List.of("Zeta", "Beta", "Acme"), column(4));
  }

  @Test
  public void filterAndClear() {
    shadowOf(screen).clickMenuItem(R.id.contacts_menu_filter);
    idle();
    AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) filter.findViewById(R.id.contacts_filter_dept)).setText("ale");
    // 'ale' is part of 'Sales', so Bob and Carol stay and Alice, in Finance, drops out.
    filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(List.of("Bob", "Carol"), column(1));
    // Clearing the filter restores all three at once, with no idle needed.
    shadowOf(screen).clickMenuItem(R.id.contacts_menu_filter_clear);
    assertEquals(List.of("Alice", "Bob", "Carol"), column(1));
  }

  /** Plays the device's contacts app: one contact with a name, a work e-mail and a job. */
  public static class DeviceContacts extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Every query gets the same three rows for contact 7, and each row must match the projection's
     * column count of six.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor rows = new MatrixCursor(projection);
      rows.addRow(new Object[] {7, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Eve", 0, null, null});
      rows.addRow(new Object[] {7, CommonDataKinds.Email.CONTENT_ITEM_TYPE, "eve@device.example", 2, null, null});
      rows.addRow(new Object[] {7, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "Orbit", 1, "Lead", "Labs"});
      return rows;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Android requeries an activity's managed cursors when it comes back; Robolectric does not. */
  private void returnToList() {
    // Without this the adapter keeps the rows from before the editor ran, and column() would miss
    // the saved contact.
    for (Cursor c : shadowOf(screen).getManagedCursors()) {
      c.requery();
    }
  }

  @Test
  public void addAndEditThroughEditContact() {
    // Registers DeviceContacts so the editor's name suggestions include Eve.
    Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    shadowOf(screen).clickMenuItem(R.id.contacts_menu_add);
    IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
    // Adding uses request code 1, and editing an existing row uses 2.
    assertEquals(1, add.requestCode);
    EditContact editor = Robolectric.buildActivity(EditContact.class, add.intent).setup().get();
    idle();
    // Saving the empty form is refused with the name error.
    editor.findViewById(R.id.contact_save).performClick();
    assertEquals(editor.getString(R.string.nameerr), ShadowToast.getTextOfLatestToast());
    // A device contact picked from the name suggestions fills the form.
    AutoCompleteTextView name = editor.findViewById(R.id.contact_name);
    ListView picked = new ListView(editor);
    picked.setAdapter(name.getAdapter());
    // Suggestion 0 is expected to be Eve, and the listener fills the form from her device rows.
    name.getOnItemClickListener().onItemClick(picked, null, 0, 0);
    assertEquals("Eve", text(editor, R.id.contact_name));
    assertEquals("Orbit", text(editor, R.id.contact_org));
    type(editor, R.id.contact_email, "not an address");
    editor.findViewById(R.id.contact_save).performClick();
    assertEquals("Email is invalid...", ShadowToast.getTextOfLatestToast());
    assertFalse(editor.isFinishing());
    type(editor, R.id.contact_email, "eve@acme.example");
    // Save-and-more stores Eve and clears the form. Cancel then closes the editor, and only Eve is
    // added.
    editor.findViewById(R.id.contact_savemore).performClick();
    assertEquals("", text(editor, R.id.contact_name));
    editor.findViewById(R.id.contact_cancel).performClick();
    assertTrue(editor.isFinishing());
    returnToList();
    assertEquals(List.of("Alice", "Bob", "Carol", "Eve"), column(1));

    // Eve is fourth by name, so row 3 opens her in the editor with her saved e-mail.
    shadowOf(screen.getListView()).performItemClick(3);
    IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(2, edit.requestCode);
    editor = Robolectric.buildActivity(EditContact.class, edit.intent).setup().get();
    assertEquals("eve@acme.example", text(editor, R.id.contact_email));
    type(editor, R.id.contact_name, "Eve Moss");
    editor.findViewById(R.id.contact_save).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    returnToList();
    assertEquals(List.of("Alice", "Bob", "Carol", "Eve Moss"), column(1));
  }

  private void contextItem(int id, int position) {
    // The menu info carries the position and the adapter's row id, as a long press would, but a
    // null target view, so the handler has only the position and id to work from.
    screen.onContextItemSelected(new RoboMenuItem(id) {
      @Override
      public ContextMenu.ContextMenuInfo getMenuInfo() {
        return new AdapterView.AdapterContextMenuInfo(null, position, screen.getListAdapter().getItemId(position));
      }
    });
  }

  @Test
  public void deleteRefusedForContactInMeeting() {
    MtgMstrTable masters = new MtgMstrTable(screen);
    masters.open();
    MtgItrnTable items = new MtgItrnTable(screen);
    items.open();
    MtgPartTable parts = new MtgPartTable(screen);
    parts.open();
    // The meeting id feeds insertItem, and the returned item id links Alice to it as a
    // participant.
    long itrId = items.insertItem(masters.insertMeeting("Review"), "", "Hall", "2026-03-05 09:30", "");
    parts.insertPart(itrId, contacts.getPartIdByEmail("alice@zeta.example"), "A Y");
    // Position 0 is Alice, now a meeting participant, so her delete is refused.
    contextItem(R.id.menu_contact_delete, 0);
    assertEquals("Cannot delete contact if it is used as a participant in a meeting or assigned an action item",
        ShadowToast.getTextOfLatestToast());
    // Position 1 is Bob, who is in no meeting, so he is deleted.
    contextItem(R.id.menu_contact_delete, 1);
    assertEquals(List.of("Alice", "Carol"), column(1));
  }

  private static List<String[]> readCsv(String path) throws Exception {
    CSVReader reader = new CSVReader(new FileReader(path));
    List<String[]> rows = reader.readAll();
    reader.close();
    return rows;
  }

  @Test
  public void importCsvPickedInFileExplorer() throws Exception {
    // The 'internal' file_browser setting routes the import through the app's
    // FileExplorerActivity.
    PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("file_browser", "internal").commit();
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MtgMin");
    dir.mkdirs();
    FileWriter csv = new FileWriter(new File(dir, "people.csv"));
    // A header plus four rows: Dora is valid, the next row has a blank name, Carla reuses Carol's
    // e-mail, and 'Short,row' has two columns instead of five.
    csv.write("Name,Email,Desg,Org,Dept\nDora,dora@x.example,CEO,Xeno,Board\n"
        + ",nobody@x.example,,,\nCarla,carol@acme.example,,,\nShort,row\n");
    csv.close();

    shadowOf(screen).clickMenuItem(R.id.contacts_menu_import);
    idle();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    ((CheckBox) ask.findViewById(R.id.email_sel_all)).setChecked(true);
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
    // The explorer is built from the intent ManageContacts started for a result, with
    // ManageContacts as its caller so the pick can set a result.
    ActivityController<FileExplorerActivity> explorer = Robolectric.buildActivity(FileExplorerActivity.class, pick.intent);
    shadowOf(explorer.get()).setCallingActivity(new ComponentName(screen, ManageContacts.class));
    FileExplorerActivity files = explorer.setup().get();
    ListView list = files.getListView();
    int row = 0;
    // Scans the explorer's rows for the file name, which the folder is expected to list.
    while (!"people.csv".equals(list.getItemAtPosition(row))) {
      row++;
    }
    shadowOf(list).performItemClick(row);
    // Tapping the file finishes the explorer with the pick as its result, which is handed back
    // under the original request intent.
    shadowOf(screen).receiveResult(pick.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
    idle();

    // Of the four data rows, only Dora was added.
    assertEquals(List.of("Alice", "Bob", "Carol", "Dora"), column(1));
    String toast = ShadowToast.getTextOfLatestToast().toString();
    assertTrue(toast, toast.startsWith("One or more contacts have been skipped"));
    // The toast carries the skip log's path, from its first '/' through '.csv'. The log repeats
    // the header, then lists each skipped row with its reason in column 5, after the five input
    // columns.
    List<String[]> log = readCsv(toast.substring(toast.indexOf('/'), toast.indexOf(".csv") + 4));
    assertEquals(4, log.size());
    assertEquals("Name is blank", log.get(1)[5]);
    assertEquals("A contact with same email id already exists", log.get(2)[5]);
    assertEquals("Short", log.get(3)[0]);
    assertEquals("This row has more/less than 5 columns", log.get(3)[5]);
  }

  @Test
  public void exportCsvWithAttendanceToEmail() throws Exception {
    MtgMstrTable masters = new MtgMstrTable(screen);
    masters.open();
    MtgItrnTable items = new MtgItrnTable(screen);
    items.open();
    MtgPartTable parts = new MtgPartTable(screen);
    parts.open();
    long carol = contacts.getPartIdByEmail("carol@acme.example");
    // Carol is linked to two meetings with different participant types, 'A Y' and 'A N'.
    parts.insertPart(items.insertItem(masters.insertMeeting("One"), "", "", "2026-03-05 09:30", ""), carol, "A Y");
    parts.insertPart(items.insertItem(masters.insertMeeting("Two"), "", "", "2026-03-06 09:30", ""), carol, "A N");

    shadowOf(screen).clickMenuItem(R.id.contacts_menu_export);
    idle();
    // The export starts EmailActivity directly, with the CSV path in the fileName extra.
    Intent email = shadowOf(screen).getNextStartedActivity();
    assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
    assertEquals("Exported Contacts", email.getStringExtra("emailSubject"));
    List<String[]> rows = readCsv(email.getStringExtra("fileName"));
    assertEquals(4, rows.size());
    assertEquals("Attendance %", rows.get(0)[7]);
    // Carol's columns 5 to 7 read 2 meetings, 1 counted and 1 / 2 = 50.0%. The rows follow the
    // header in name order, so she is row 3.
    assertEquals(List.of("Carol", "carol@acme.example", "Manager", "Acme", "Sales", "2.0", "1.0", "50.0%"),
        List.of(rows.get(3)));
    // Alice has no meetings and gets a plain '0%'.
    assertEquals("0%", rows.get(1)[7]);
  }

  @Test
  public void adjustColumnWidths() {
    contextItem(R.id.menu_contact_adjust_cols, 0);
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((SeekBar) dialog.findViewById(R.id.contacts_adjust_cols_name)).setProgress(50);
    // Raising the name bar to 50 makes the bars no longer add up to 100, so OK is refused with
    // sum100 and the dialog stays open.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertEquals(screen.getString(R.string.sum100), ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
    ((SeekBar) dialog.findViewById(R.id.contacts_adjust_cols_email)).setProgress(0);
    ((SeekBar) dialog.findViewById(R.id.contacts_adjust_cols_desg)).setProgress(16);
    // With email at 0 and desg at 16 the bars add up to 100 again, so OK closes the dialog.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    // The name width is saved as 50 and applied to the header as weight 0.5, that is, the width
    // divided by 100.
    assertEquals(50, new AppSettings(screen).getNameColWidth());
    assertEquals(0.5f, ((LinearLayout.LayoutParams) screen.findViewById(R.id.header_name).getLayoutParams()).weight, 0);
  }
}
