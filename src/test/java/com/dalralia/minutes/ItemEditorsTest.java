/*
 * Drives the participant, agenda, discussion and action editors against a database seeded before
 * each test, doing by hand what Android would do. Each editor that an activity starts for a result
 * is built from the recorded intent, and its result is handed back to MtgEdit with back.
 * Suggestions come from the app's own tables and from DeviceContacts, which is registered as the
 * device's contacts. Outcomes are checked by reading the tables directly through row, so every
 * expected value depends on the ids the seed rows receive.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The participant, agenda, discussion and action editors, and the action editor from TrackActn, started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ItemEditorsTest {

  /** The device's contacts: one person with a work e-mail and a work organisation. */
  public static class DeviceContacts extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Answers every query with the same three rows for contact 7, whatever the URI or selection. A
     * MatrixCursor row must have as many values as the projection has columns, so these six values
     * assume a six-column projection in this order.
     */
    @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(projection);
      c.addRow(new Object[] {7, StructuredName.CONTENT_ITEM_TYPE, "Dana Device", null, null, null});
      c.addRow(new Object[] {7, Email.CONTENT_ITEM_TYPE, "dana@device.org", Email.TYPE_WORK, null, null});
      c.addRow(new Object[] {7, Organization.CONTENT_ITEM_TYPE, "Acme", Organization.TYPE_WORK, "Engineer", "Research"});
      return c;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
  }

  private SQLiteDatabase db;

  @Before
  public void setUp() {
    // AsyncTasks run at once on the calling thread, so loads and saves finish before the next test
    // line.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Registers DeviceContacts under the contacts authority, so the editors' lookups of device
    // contacts reach it.
    Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    db = new MeetingDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    // The seed gives the ids the tests rely on: meeting and iteration 1, participants Sam (1) and
    // Mo (2) linked to iteration 1 as mtg_part rows 1 and 2, agenda 1 'Budget', and action 1
    // assigned to Sam under that agenda. New rows therefore get participant and link id 3, agenda
    // and action id 2, and discussion id 1.
    db.execSQL("INSERT INTO mtg_mstr(title) VALUES('Budget review')");
    db.execSQL("INSERT INTO mtg_itrn(subtitle, location, date_time, mtg_id, category) VALUES('', 'Room 4', '2026-03-05 09:30', 1, '')");
    db.execSQL("INSERT INTO part_mstr(name, emailid, desg, org, dept) VALUES('Sam Saved', 'sam@x.org', 'Manager', 'Globex', 'Sales')");
    db.execSQL("INSERT INTO part_mstr(name, emailid, desg, org, dept) VALUES('Mo Minutes', 'mo@x.org', '', '', '')");
    db.execSQL("INSERT INTO mtg_part(type, part_id, itr_id) VALUES('C Y', 1, 1)");
    db.execSQL("INSERT INTO mtg_part(type, part_id, itr_id) VALUES('AMY', 2, 1)");
    db.execSQL("INSERT INTO mtg_agnd(desc, itr_id) VALUES('Budget', 1)");
    db.execSQL("INSERT INTO mtg_actn(desc, part_id, duedt, status, comments, itr_id, agnd_id) VALUES('Send figures', 1, '2026-03-20', 'Open', '', 1, 1)");
  }

  /**
   * Runs a query and flattens the result, joining columns with '|' and rows with '; '. For
   * example, two (id, desc) rows read '1|Budget; 2|Hiring'. A NULL column comes out as the text
   * 'null', because StringBuilder appends a null String that way, and an empty result gives ''.
   * try-with-resources closes the cursor.
   */
  private String row(String sql) {
    try (Cursor c = db.rawQuery(sql, null)) {
      StringBuilder s = new StringBuilder();
      while (c.moveToNext()) {
        for (int i = 0; i < c.getColumnCount(); i++) s.append(i == 0 ? "" : "|").append(c.getString(i));
        s.append(c.isLast() ? "" : "; ");
      }
      return s.toString();
    }
  }

  /** The launcher's meeting list, clicked on the seeded meeting. */
  private MtgEdit openMeeting() {
    // Clicking the first list row opens the seeded meeting, the only one, in MtgEdit.
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    shadowOf(home.getListView()).performItemClick(0);
    return next(home, MtgEdit.class);
  }

  /** Builds the activity that {@code from} started for a result, as Android would. */
  private <T extends Activity> T next(Activity from, Class<T> type) {
    // Takes the most recent start-for-result recorded on from and checks that it targets type
    // before building it.
    Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return start(from, intent, type);
  }

  private <T extends Activity> T start(Activity from, Intent intent, Class<T> type) {
    ActivityController<T> c = Robolectric.buildActivity(type, intent);
    // The caller is set before setup, so from is already the editor's calling activity during its
    // first lifecycle calls.
    shadowOf(c.get()).setCallingActivity(from.getComponentName());
    T a = c.setup().get();
    // Idling runs the work the editor posted while starting, before the test reads its views.
    shadowOf(Looper.getMainLooper()).idle();
    return a;
  }

  private <T extends Activity> T menu(MtgEdit edit, int item, Class<T> type) {
    // Selecting the options item is how MtgEdit's menu opens an editor.
    shadowOf(edit).clickMenuItem(item);
    return next(edit, type);
  }

  /** Hands the finished editor's result back to MtgEdit. */
  private void back(MtgEdit edit, Activity child) {
    // Only a finished child has a final result code and data to hand on.
    assertTrue(child.isFinishing());
    // The child's own intent is passed as the request so Robolectric can match it to the request
    // code MtgEdit used. MtgEdit's result handler then sees the code and data the child set.
    shadowOf(edit).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  private static void click(Activity a, int id) {
    a.findViewById(id).performClick();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Picks a suggestion by its name, as a tap in the drop-down does. */
  private static void pick(AutoCompleteTextView field, String name) {
    // Entries are matched on ContactEntry.getName() exactly as the adapter gives it, for example
    // 'Dana Device***'. The listener receives the parent view, so a list is made just to hold the
    // adapter, and position and id are both i. fail ends the test when no entry matches.
    ListAdapter adapter = field.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      if (((ContactEntry) adapter.getItem(i)).getName().equals(name)) {
        ListView list = new ListView(field.getContext());
        list.setAdapter(adapter);
        field.getOnItemClickListener().onItemClick(list, null, i, i);
        return;
      }
    }
    fail(name + " not offered");
  }

  private static void pickDueDate(MtgActn a, int year, int month0, int day) {
    click(a, R.id.mtgactn_change_duedt);
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePickerDialog months are zero-based, so (2026, 4, 1) is saved as 2026-05-01.
    dialog.updateDate(year, month0, day);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void pickFirstAgenda(Activity a, int button) {
    click(a, button);
    // Item 0 is expected to be the seeded 'Budget', as the later asserts show.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
  }

  @Test
  public void participantAddedFromDeviceContactIsStoredAsContact() {
    MtgPart part = menu(openMeeting(), R.id.mtg_part_add, MtgPart.class);
    AutoCompleteTextView name = part.findViewById(R.id.name);
    ListAdapter desg = ((AutoCompleteTextView) part.findViewById(R.id.desg)).getAdapter();
    ListAdapter dept = ((AutoCompleteTextView) part.findViewById(R.id.dept)).getAdapter();
    assertEquals(2, desg.getCount()); // "Manager" and "Engineer"; no names
    assertTrue(desg.getItem(0).equals("Engineer") || desg.getItem(1).equals("Engineer"));
    assertTrue(dept.getItem(0).equals("Research") || dept.getItem(1).equals("Research"));
    // Picking the device entry fills the name and organisation from its rows, and the name field
    // keeps the name without the '***' mark.
    pick(name, "Dana Device***");
    assertEquals("Dana Device", name.getText().toString());
    assertEquals("Acme", text(part, R.id.org));
    // Choosing recipient is what makes the link be stored with type 'R', as checked at the end.
    click(part, R.id.recipient);
    click(part, R.id.part_save);

    assertEquals(Activity.RESULT_OK, shadowOf(part).getResultCode());
    // Dana was not in part_mstr, so she becomes participant 3 with the device's e-mail, job title,
    // organisation and department, and link 3 ties her to the iteration.
    assertEquals("3|Dana Device|dana@device.org|Engineer|Acme|Research", row("SELECT * FROM part_mstr WHERE part_id=3"));
    assertEquals("R|3", row("SELECT type, part_id FROM mtg_part WHERE mtgpart_id=3"));
  }

  @Test
  public void participantNameSuggestionsIgnoreTheCaseOfTheStoredName() {
    MtgPart part = menu(openMeeting(), R.id.mtg_part_add, MtgPart.class);
    ListAdapter names = ((AutoCompleteTextView) part.findViewById(R.id.name)).getAdapter();
    // Lower-case 'sa' must still match the stored 'Sam Saved' and leave one entry.
    type(part, R.id.name, "sa");
    // The drop-down filters on a background thread and publishes on the main one.
    for (long end = System.currentTimeMillis() + 5000; names.getCount() != 1 && System.currentTimeMillis() < end; ) {
      // The loop gives up after five seconds, and the asserts then report whatever count was
      // reached.
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, names.getCount());
    assertEquals("Sam Saved", ((ContactEntry) names.getItem(0)).getName());
  }

  @Test
  public void participantEditedFromMeetingKeepsOneChair() {
    MtgEdit edit = openMeeting();
    // The extras MtgEdit's participant row click sends.
    Intent intent = new Intent(edit, MtgPart.class).putExtra("itr_id", 1L).putExtra("mtgpart_id", 1L);
    MtgPart part = start(edit, intent, MtgPart.class);
    assertEquals("Sam Saved", text(part, R.id.name));
    // Link 1 is seeded as Sam's Chair row, so the chair box opens checked and the attendance
    // control is disabled.
    assertTrue(((CompoundButton) part.findViewById(R.id.chair)).isChecked());
    assertFalse(part.findViewById(R.id.attendance).isEnabled());
    type(part, R.id.email, "sam@globex.org");
    // Ticking minute taker as well clashes with Mo on link 2, and the second click unticks it
    // again.
    click(part, R.id.minutetaker);
    click(part, R.id.part_save); // refused: Mo is the minute taker
    assertFalse(part.isFinishing());
    click(part, R.id.minutetaker);
    click(part, R.id.part_save); // re-saving the Chair does not clash with itself
    // The type string is unchanged and the new e-mail was written to Sam's part_mstr row.
    assertEquals("C Y|sam@globex.org", row("SELECT type, emailid FROM mtg_part JOIN part_mstr USING(part_id) WHERE mtgpart_id=1"));
    assertTrue(part.isFinishing());
  }

  @Test
  public void participantChecksRefuseBadInput() {
    MtgPart part = menu(openMeeting(), R.id.mtg_part_add, MtgPart.class);
    // Each save below is refused for one reason, which the toast after it names, and each step
    // changes just what the next check needs.
    click(part, R.id.part_save);
    assertEquals("Please enter the name", ShadowToast.getTextOfLatestToast());
    type(part, R.id.name, "Neu Person");
    click(part, R.id.chair);
    click(part, R.id.part_save);
    assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Sam Saved is already desisgnated as the 'Chair'"));
    click(part, R.id.attendee);
    click(part, R.id.minutetaker);
    click(part, R.id.part_save);
    assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Mo Minutes is already desisgnated as the 'Minute Taker'"));
    click(part, R.id.recipient);
    ((CompoundButton) part.findViewById(R.id.minutetaker)).setChecked(true);
    click(part, R.id.part_save);
    assertEquals("A recipient cannot be the minute taker", ShadowToast.getTextOfLatestToast());
    ((RadioGroup) part.findViewById(R.id.radiogrp)).clearCheck();
    ((CompoundButton) part.findViewById(R.id.minutetaker)).setChecked(false);
    // With the radio group and the minute-taker box both cleared, no participant type is chosen at
    // all.
    click(part, R.id.part_save);
    assertEquals("Please select the participant type", ShadowToast.getTextOfLatestToast());

    assertFalse(part.isFinishing());
    // Nothing was stored: both tables still hold only their two seeded rows.
    assertEquals("2", row("SELECT COUNT(*) FROM mtg_part"));
    assertEquals("2", row("SELECT COUNT(*) FROM part_mstr"));
  }

  @Test
  public void agendaItemsAddedAndEdited() {
    MtgEdit edit = openMeeting();
    MtgAgnd agnd = menu(edit, R.id.mtg_agnd_add, MtgAgnd.class);
    type(agnd, R.id.agnd, "Hiring");
    // Save-and-more stores the item and empties the field for the next one while the editor stays
    // open.
    click(agnd, R.id.agnd_savemore);
    assertEquals("", text(agnd, R.id.agnd));
    type(agnd, R.id.agnd, "Office move");
    click(agnd, R.id.agnd_save);
    assertTrue(agnd.isFinishing());
    // The new items take ids 2 and 3 after the seeded 'Budget'.
    assertEquals("1|Budget; 2|Hiring; 3|Office move", row("SELECT agnd_id, desc FROM mtg_agnd WHERE itr_id=1"));

    // The extras MtgEdit's agenda row click sends.
    Intent intent = new Intent(edit, MtgAgnd.class).putExtra("itr_id", 1L).putExtra("agnd_id", 2L).putExtra("desc", "Hiring");
    ActivityController<MtgAgnd> screen = Robolectric.buildActivity(MtgAgnd.class, intent).setup();
    agnd = screen.get();
    assertEquals("Hiring", text(agnd, R.id.agnd));
    type(agnd, R.id.agnd, "Hiring plan");
    click(agnd, R.id.agnd_savemore);
    agnd = screen.recreate().get(); // turned after save-and-more: the next item is still new
    type(agnd, R.id.agnd, "Catering");
    click(agnd, R.id.agnd_save);
    // Item 2 was updated in place. 'Catering', saved after the recreate, was inserted as 4 instead
    // of overwriting item 2.
    assertEquals("2|Hiring plan; 4|Catering", row("SELECT agnd_id, desc FROM mtg_agnd WHERE agnd_id IN (2, 4)"));
  }

  @Test
  public void agendaSaveGoesOnToLinkedDiscussionOrAction() {
    MtgEdit edit = openMeeting();
    MtgAgnd agnd = menu(edit, R.id.mtg_agnd_add, MtgAgnd.class);
    type(agnd, R.id.agnd, "Hiring");
    // This button saves the agenda item and finishes, after which MtgEdit opens a discussion
    // editor linked to it.
    click(agnd, R.id.agnd_create_disc);
    back(edit, agnd);
    MtgDisc disc = next(edit, MtgDisc.class);
    assertEquals("Hiring", text(disc, R.id.disc_agndlink));
    type(disc, R.id.disc, "Two roles open");
    click(disc, R.id.disc_save);
    // The new agenda item got id 2, and the discussion is tied to it.
    assertEquals("Two roles open|2", row("SELECT desc, agnd_id FROM mtg_disc"));

    agnd = menu(edit, R.id.mtg_agnd_add, MtgAgnd.class);
    type(agnd, R.id.agnd, "Venue");
    click(agnd, R.id.agnd_create_actn);
    back(edit, agnd);
    MtgActn actn = next(edit, MtgActn.class);
    // 'Venue' is agenda item 3, and MtgEdit passes its id on in the agnd_id extra.
    assertEquals(3L, actn.getIntent().getLongExtra("agnd_id", 0));
    assertEquals("Venue", text(actn, R.id.actn_agndlink));
  }

  @Test
  public void discussionAddedWithPickedAgendaAndEditedWithNewAgenda() {
    MtgEdit edit = openMeeting();
    MtgDisc disc = menu(edit, R.id.mtg_disc_add, MtgDisc.class);
    type(disc, R.id.disc, "Cut travel");
    pickFirstAgenda(disc, R.id.disc_agndpick);
    assertEquals("Budget", text(disc, R.id.disc_agndlink));
    click(disc, R.id.disc_save);
    // The first discussion gets id 1 and is linked to agenda 1.
    assertEquals("1|Cut travel|1", row("SELECT disc_id, desc, agnd_id FROM mtg_disc"));

    // The extras MtgEdit's discussion row click sends.
    disc = start(edit, new Intent(edit, MtgDisc.class).putExtra("itr_id", 1L).putExtra("disc_id", 1L), MtgDisc.class);
    assertEquals("Cut travel", text(disc, R.id.disc));
    assertEquals("Budget", text(disc, R.id.disc_agndlink));
    // disc_agndnew switches the link from a picked item to a typed one. Saving adds 'Travel
    // policy' as agenda 2 and relinks the discussion to it.
    click(disc, R.id.disc_agndnew);
    type(disc, R.id.disc_agndlink_edit, "Travel policy");
    click(disc, R.id.disc_save);
    assertEquals("Cut travel|2|Travel policy", row("SELECT d.desc, d.agnd_id, a.desc FROM mtg_disc d JOIN mtg_agnd a USING(agnd_id)"));
  }

  @Test
  public void discussionSaveAddsLinkedAction() {
    MtgEdit edit = openMeeting();
    MtgDisc disc = menu(edit, R.id.mtg_disc_add, MtgDisc.class);
    type(disc, R.id.disc, "Cut travel");
    pickFirstAgenda(disc, R.id.disc_agndpick);
    click(disc, R.id.disc_save_add_action);
    back(edit, disc);
    MtgActn actn = next(edit, MtgActn.class);
    assertEquals("Budget", text(actn, R.id.actn_agndlink));
    type(actn, R.id.actn, "Draft travel rules");
    pickDueDate(actn, 2026, 4, 1);
    click(actn, R.id.actn_save);
    // The action becomes id 2 after the seeded one and inherits the discussion's agenda 1.
    assertEquals("Draft travel rules|2026-05-01|1", row("SELECT desc, duedt, agnd_id FROM mtg_actn WHERE actn_id=2"));
  }

  @Test
  public void actionAddedForDeviceContactAndEdited() {
    MtgEdit edit = openMeeting();
    MtgActn actn = menu(edit, R.id.mtg_actn_add, MtgActn.class);
    // Opened from MtgEdit's menu, save-and-more is enabled, unlike when TrackActn opens the
    // editor.
    assertTrue(actn.findViewById(R.id.actn_savemore).isEnabled());
    type(actn, R.id.actn, "Book venue");
    pick(actn.findViewById(R.id.assigned), "Dana Device***");
    // With the zero-based month, (2026, 3, 15) shows as 2026-04-15.
    pickDueDate(actn, 2026, 3, 15);
    assertEquals("2026-04-15", text(actn, R.id.mtgactn_duedt));
    click(actn, R.id.closed);
    type(actn, R.id.comments, "Deposit paid");
    click(actn, R.id.actn_save);
    assertTrue(actn.isFinishing());
    // No agenda was picked, so agnd_id is NULL and reads back as 'null'. Assignee 3 is Dana, who
    // was stored in part_mstr on save with her device details.
    assertEquals("Book venue|3|2026-04-15|Closed|Deposit paid|null",
        row("SELECT desc, part_id, duedt, status, comments, agnd_id FROM mtg_actn WHERE actn_id=2"));
    assertEquals("Dana Device|dana@device.org|Engineer|Acme|Research", row("SELECT name, emailid, desg, org, dept FROM part_mstr WHERE part_id=3"));

    // The extras MtgEdit's action row click sends.
    actn = start(edit, new Intent(edit, MtgActn.class).putExtra("itr_id", 1L).putExtra("actn_id", 1L), MtgActn.class);
    assertEquals("Sam Saved", text(actn, R.id.assigned));
    pick(actn.findViewById(R.id.assigned), "Mo Minutes");
    click(actn, R.id.mtgactn_change_duedt);
    ShadowDatePickerDialog shown = shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog());
    // The picker opens on the stored 2026-03-20 with a zero-based month, hence 2.
    assertEquals("2026-2-20", shown.getYear() + "-" + shown.getMonthOfYear() + "-" + shown.getDayOfMonth());
    click(actn, R.id.actn_save);
    // Picking Mo sets part_id 2, while the untouched date, status and agenda keep their seeded
    // values.
    assertEquals("Send figures|2|2026-03-20|Open|1", row("SELECT desc, part_id, duedt, status, agnd_id FROM mtg_actn WHERE actn_id=1"));

    // A picked contact whose name is then typed over is a new assignee.
    actn = menu(edit, R.id.mtg_actn_add, MtgActn.class);
    type(actn, R.id.actn, "Print agenda");
    pick(actn.findViewById(R.id.assigned), "Sam Saved");
    // Typing over the picked name drops the pick, so saving adds Sue as a new participant instead
    // of assigning Sam.
    type(actn, R.id.assigned, "Sue Typed");
    pickDueDate(actn, 2026, 3, 16);
    click(actn, R.id.actn_save);
    assertEquals("Sue Typed", row("SELECT name FROM mtg_actn JOIN part_mstr USING(part_id) WHERE desc='Print agenda'"));
  }

  @Test
  public void actionSaveAddsLinkedDiscussion() {
    MtgEdit edit = openMeeting();
    MtgActn actn = menu(edit, R.id.mtg_actn_add, MtgActn.class);
    type(actn, R.id.actn, "Book venue");
    pickDueDate(actn, 2026, 3, 15);
    pickFirstAgenda(actn, R.id.actn_agndpick);
    click(actn, R.id.actn_save_add_disc);
    back(edit, actn);
    // The action is stored with agenda 1 before the discussion editor opens, and that agenda
    // carries over to the discussion.
    assertEquals("Book venue|1", row("SELECT desc, agnd_id FROM mtg_actn WHERE actn_id=2"));
    MtgDisc disc = next(edit, MtgDisc.class);
    assertEquals("Budget", text(disc, R.id.disc_agndlink));
    type(disc, R.id.disc, "Venue shortlist");
    click(disc, R.id.disc_save);
    assertEquals("Venue shortlist|1", row("SELECT desc, agnd_id FROM mtg_disc"));
  }

  @Test
  public void blankItemsAreRefused() {
    MtgEdit edit = openMeeting();
    MtgAgnd agnd = menu(edit, R.id.mtg_agnd_add, MtgAgnd.class);
    click(agnd, R.id.agnd_save);
    assertEquals("Please enter the agenda item", ShadowToast.getTextOfLatestToast());
    assertFalse(agnd.isFinishing());
    MtgDisc disc = menu(edit, R.id.mtg_disc_add, MtgDisc.class);
    click(disc, R.id.disc_save);
    assertEquals("Please enter the discussion item", ShadowToast.getTextOfLatestToast());
    assertFalse(disc.isFinishing());
    MtgActn actn = menu(edit, R.id.mtg_actn_add, MtgActn.class);
    type(actn, R.id.actn, "Book venue");
    // Without a due date the save is refused and the date picker opens.
    click(actn, R.id.actn_save);
    assertEquals("Please select a due date", ShadowToast.getTextOfLatestToast());
    assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog); // the picker opens for it
    pickDueDate(actn, 2026, 3, 15);
    // Clearing the text after the date is set leaves only the action-text check to fail.
    type(actn, R.id.actn, "");
    click(actn, R.id.actn_save);
    assertEquals("Please enter the action item", ShadowToast.getTextOfLatestToast());
    assertFalse(actn.isFinishing());
    // Each table holds only its seed rows: one agenda item, no discussions and one action.
    assertEquals("1|0|1", row("SELECT (SELECT COUNT(*) FROM mtg_agnd), (SELECT COUNT(*) FROM mtg_disc), (SELECT COUNT(*) FROM mtg_actn)"));
  }

  @Test
  public void trackedActionOpensInActionEditor() {
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    // The track-actions item starts TrackActn with a plain start, so getNextStartedActivity finds
    // it.
    shadowOf(home).clickMenuItem(R.id.mtg_track_actions);
    Intent intent = shadowOf(home).getNextStartedActivity();
    TrackActn track = Robolectric.buildActivity(TrackActn.class, intent).setup().get();
    // Row 0 is the seeded action 'Send figures', the only one.
    shadowOf(track.getListView()).performItemClick(0);
    MtgActn actn = next(track, MtgActn.class);
    assertEquals("Send figures", text(actn, R.id.actn));
    // Opened from TrackActn, the editor offers neither save-and-more nor save-and-add-discussion.
    assertFalse(actn.findViewById(R.id.actn_savemore).isEnabled());
    assertFalse(actn.findViewById(R.id.actn_save_add_disc).isEnabled());
    click(actn, R.id.closed);
    click(actn, R.id.actn_save);
    assertEquals("Closed", row("SELECT status FROM mtg_actn WHERE actn_id=1"));
    // Only the result code goes back to TrackActn, and the data intent is null.
    shadowOf(track).receiveResult(actn.getIntent(), shadowOf(actn).getResultCode(), null);
  }
}
