/*
 * Drives MtgEdit the way a user does, through the launcher, and checks each editing job against
 * the database. The jobs are saving a new meeting, follow-ups and calendar intents, attendance,
 * deleting, duplicating and reordering items, text and CSV imports, column widths, attachments
 * from files, camera and microphone, and copying from another meeting. Seed helpers write rows
 * straight through the DAO fields. open() clicks the meeting's launcher row, and started() builds
 * MtgEdit from the intent started for result, keeping the request and controller in fields for
 * tests that return a result, pause or recreate the activity. Tabs are picked by index, context
 * menus and action modes run through MtgEdit's own callbacks, and the main looper is idled after
 * each step.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The meeting editor, each job started from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MtgEditTest {

  private final Context app = RuntimeEnvironment.getApplication();
  private final MtgMstrTable masters = new MtgMstrTable(app);
  private final MtgItrnTable items = new MtgItrnTable(app);
  private final PartMstrTable contacts = new PartMstrTable(app);
  private final MtgPartTable parts = new MtgPartTable(app);
  private final AgendaDao agenda = new AgendaDao(app);
  private final DiscussionDao discussions = new DiscussionDao(app);
  private final ActionItemDao actions = new ActionItemDao(app);
  private MeetingMinutesActivity home;
  private Intent request;
  /**
   * Set by started(): request is the intent the launcher sent, reused to hand a result back, and
   * editor drives MtgEdit's lifecycle.
   */
  private ActivityController<MtgEdit> editor;

  @Before
  public void setUp() {
    masters.open();
    items.open();
    contacts.open();
    parts.open();
    agenda.open();
    discussions.open();
    actions.open();
    // Reports external storage as mounted for the features that read or write under the public
    // downloads folder, where file() puts its files.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Background work of the tasks runs at execute(); onPostExecute waits for idle().
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /**
   * Inserts a master title and an instance with the given attachment string ("~"-terminated paths,
   * or empty) and a fixed location, start and category; returns the instance id.
   */
  private long meeting(String title, String attachments) {
    return items.insertItem(masters.insertMeeting(title), attachments, "Room 4", "2026-03-05 09:30",
        "Finance");
  }

  /**
   * Creates the contact and links it to the meeting with the given type string. It returns the
   * link row id rather than the contact id, so tests look contacts up by e-mail.
   */
  private long participant(long itrId, String name, String email, String type) {
    return parts.insertPart(itrId, contacts.insertPart(name, email, "", "", ""), type);
  }

  // The launcher lists the meeting; a tap on its row opens MtgEdit.
  private MtgEdit open(long itrId) {
    // A fresh launcher for each call, kept in home so a test can later deliver MtgEdit's result to
    // it.
    home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    ListView list = home.getListView();
    for (int i = 0; i < list.getCount(); i++) {
      // Only the row whose id matches is clicked, so the meeting must be in the launcher list.
      if (list.getItemIdAtPosition(i) == itrId) {
        shadowOf(list).performItemClick(i);
      }
    }
    return started(home);
  }

  private MtgEdit started(Activity from) {
    // The launcher starts MtgEdit for result, so its intent is taken from the for-result queue.
    request = shadowOf(from).getNextStartedActivityForResult().intent;
    editor = Robolectric.buildActivity(MtgEdit.class, request).setup();
    return editor.get();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void tab(MtgEdit edit, int index) {
    // Indexes as the tests use them: 0 details, 1 participants, 2 agenda, 3 discussions, 4
    // actions, 5 attachments.
    edit.getActionBar().setSelectedNavigationItem(index);
    idle();
  }

  private static void click(View view) {
    view.performClick();
    idle();
  }

  private static void clickDialog(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    idle();
  }

  // Long-press on a list row: MtgEdit builds the row's context menu and the user picks an item.
  private static void contextItem(Activity activity, int id, ListView list, int position) {
    // The menu info carries the row's position and id, as a long-press would, so MtgEdit's handler
    // knows which item was chosen.
    ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position,
        list.getItemIdAtPosition(position));
    ContextMenuBuilder menu = new ContextMenuBuilder(activity);
    menu.setCurrentMenuInfo(info);
    // MtgEdit fills the menu itself, so the item id must be one that its context menu for this
    // list defines.
    activity.onCreateContextMenu(menu, list, info);
    activity.onContextItemSelected(menu.findItem(id));
    idle();
  }

  // Clicks the item of the action mode that a multi-choice list started.
  private static void actionModeItem(ListView list, int id) {
    // ListView keeps the running action mode and its callback in private fields; reading them
    // clicks a mode item without a toolbar. A multi-choice selection must already be running, or
    // the mode is null.
    ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
    ActionMode.Callback callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
    callback.onActionItemClicked(mode, mode.getMenu().findItem(id));
    idle();
  }

  /**
   * Collects one column of every row as strings and closes the cursor.
   */
  private static List<String> column(Cursor cursor, int index) {
    List<String> values = new ArrayList<String>();
    while (cursor.moveToNext()) {
      values.add(cursor.getString(index));
    }
    cursor.close();
    return values;
  }

  /**
   * Writes a text file into MtgMin under the public downloads folder, creating the folder first;
   * the file explorer later lists it by name.
   */
  private static File file(String name, String text) throws IOException {
    File dir = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS), "MtgMin");
    dir.mkdirs();
    File file = new File(dir, name);
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
    return file;
  }

  // MtgEdit has started FileExplorerActivity; the user taps the file (or checks the files and
  // chooses Select) and the explorer's result goes back to MtgEdit.
  private void pickFiles(MtgEdit edit, String... names) {
    Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
    // MtgEdit is paused and stopped while the explorer is in front and restarted after the result
    // arrives, as in a real round trip.
    editor.pause().stop();
    assertEquals(FileExplorerActivity.class.getName(), intent.getComponent().getClassName());
    ActivityController<FileExplorerActivity> controller =
        Robolectric.buildActivity(FileExplorerActivity.class, intent);
    // Sets MtgEdit as the caller, as startActivityForResult would, so the explorer's result has a
    // target.
    shadowOf(controller.get()).setCallingActivity(new ComponentName(edit, MtgEdit.class));
    FileExplorerActivity explorer = controller.setup().get();
    ListView list = explorer.getListView();
    for (String name : names) {
      for (int i = 0; i < list.getCount(); i++) {
        // Names that no list item matches are skipped without failing.
        if (name.equals(list.getItemAtPosition(i))) {
          shadowOf(list).performItemClick(i);
        }
      }
    }
    // In single choice mode a tap returns the file at once; otherwise taps only check files and
    // the Select menu item returns them.
    if (!"single".equals(intent.getStringExtra("choiceMode"))) {
      shadowOf(explorer).clickMenuItem(R.id.file_explorer_select);
    }
    assertTrue(explorer.isFinishing());
    shadowOf(edit).receiveResult(intent, shadowOf(explorer).getResultCode(),
        shadowOf(explorer).getResultIntent());
    editor.restart().start().resume();
    idle();
  }

  /**
   * month is zero-based, as in DatePicker: setDate(2026, 2, 5) means 5 March 2026.
   */
  private static void setDate(int year, int month, int day) {
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    dialog.updateDate(year, month, day);
    clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
  }

  /**
   * Sets the newest time picker and accepts it.
   */
  private static void setTime(int hour, int minute) {
    TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
    dialog.updateTime(hour, minute);
    clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
  }

  @Test
  public void createsTheMeetingAfterEachMissingValueIsReportedThenEditsIt() {
    home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    shadowOf(home).clickMenuItem(R.id.mtg_add);
    MtgEdit edit = started(home);
    // An unsaved meeting shows only the details tab.
    assertEquals(1, edit.getActionBar().getTabCount());
    TextView title = (TextView) edit.findViewById(R.id.title);

    // A blank title with no date or time reports all three errors in one save and writes no title.
    title.setText(" ");
    click(edit.findViewById(R.id.mstr_save));
    assertTrue(ShadowToast.showedToast(edit.getString(R.string.titleerr)));
    assertTrue(ShadowToast.showedToast(edit.getString(R.string.mtgDateErr)));
    assertTrue(ShadowToast.showedToast(edit.getString(R.string.mtgTimeErr)));
    assertEquals(0, masters.getTitles().getCount());

    // With a title the first missing value opens its picker.
    title.setText("Budget review");
    click(edit.findViewById(R.id.mstr_save));
    // Month 2 is March, stored below as "03".
    setDate(2026, 2, 5);
    // The time is still missing, so this save shows the time error and opens the time picker that
    // setTime fills.
    click(edit.findViewById(R.id.mstr_save));
    assertEquals(edit.getString(R.string.mtgTimeErr), ShadowToast.getTextOfLatestToast());
    setTime(9, 30);
    ((TextView) edit.findViewById(R.id.location)).setText("Room 4");
    ((TextView) edit.findViewById(R.id.category)).setText("Finance");
    click(edit.findViewById(R.id.mstr_save));

    // After the first save all six tabs exist.
    assertEquals(6, edit.getActionBar().getTabCount());
    Cursor row = items.findItem(edit.mtgItrnId);
    assertTrue(row.moveToFirst());
    assertEquals("Budget review", row.getString(1));
    assertEquals("Room 4", row.getString(3));
    // Year, month, day, hour and minute are stored in columns 4 to 8 as two-digit strings (four
    // for the year), e.g. "03" and "05".
    assertEquals("2026 03 05 09 30", row.getString(4) + " " + row.getString(5) + " "
        + row.getString(6) + " " + row.getString(7) + " " + row.getString(8));
    assertEquals("Finance", row.getString(10));
    assertEquals("Budget review",
        ((TextView) edit.findViewById(R.id.title_view)).getText().toString());

    // Edit makes the details editable again, and the next save updates the same row.
    click(edit.findViewById(R.id.mstr_edit));
    title.setText("Budget review Q2");
    click(edit.findViewById(R.id.mstr_save));
    row = items.findItem(edit.mtgItrnId);
    row.moveToFirst();
    assertEquals("Budget review Q2", row.getString(1));
  }

  @Test
  public void saveNextSavesAndClosesWhileCancelClosesWithoutSaving() {
    home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    shadowOf(home).clickMenuItem(R.id.mtg_add);
    MtgEdit edit = started(home);
    ((TextView) edit.findViewById(R.id.title)).setText("Weekly sync");
    ((TextView) edit.findViewById(R.id.mtgdate_view)).setText("2026-04-01");
    ((TextView) edit.findViewById(R.id.mtgtime_view)).setText("10:00");
    // Save Next saves the meeting and closes the editor.
    click(edit.findViewById(R.id.mstr_savenxt));
    assertTrue(edit.isFinishing());
    assertEquals(1, masters.getTitles().getCount());

    shadowOf(home).clickMenuItem(R.id.mtg_add);
    edit = started(home);
    ((TextView) edit.findViewById(R.id.title)).setText("Not kept");
    // Cancel closes without storing the title.
    click(edit.findViewById(R.id.mstr_cancel));
    assertTrue(edit.isFinishing());
    assertEquals(1, masters.getTitles().getCount());
  }

  @Test
  public void followUpTurnsOpenActionsIntoAgendaAndCopiesTheEarlierMeeting() {
    long earlier = meeting("Budget review", "");
    participant(earlier, "Ann", "ann@example.com", "A Y");
    // participant() returns the link id, so Ann's contact id is looked up by e-mail to assign her
    // the action.
    long annId = contacts.getPartIdByEmail("ann@example.com");
    actions.insertAction(earlier, annId, "Send figures", "2026-03-20", "Open", 0, "");
    // A closed action with no assignee must not become an agenda item.
    actions.insertAction(earlier, 0, "Book room", "2026-03-21", "Closed", 0, "");
    MtgEdit edit = open(earlier);
    // Follow-up finishes MtgEdit with a result that the launcher turns into a new MtgEdit with the
    // earlier meeting's fields filled in.
    shadowOf(edit).clickMenuItem(R.id.mtg_schedule_followup);
    assertTrue(edit.isFinishing());
    // The launcher opens MtgEdit again with the earlier meeting's details.
    shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    MtgEdit followUp = started(home);
    assertEquals(View.VISIBLE, followUp.findViewById(R.id.mtg_followup_ll).getVisibility());
    assertEquals(View.VISIBLE, followUp.findViewById(R.id.mstr_agnd_open_actn).getVisibility());
    assertEquals("Budget review", ((TextView) followUp.findViewById(R.id.title)).getText().toString());
    ((TextView) followUp.findViewById(R.id.mtgdate_view)).setText("2026-03-12");
    ((CheckBox) followUp.findViewById(R.id.mstr_agnd_open_actn)).setChecked(true);
    ((CheckBox) followUp.findViewById(R.id.mstr_copydata)).setChecked(true);
    ((CheckBox) followUp.findViewById(R.id.mstr_exportcal)).setChecked(true);
    // Drops earlier started intents so the check below sees only what Continue starts.
    shadowOf(followUp).clearNextStartedActivities();
    click(followUp.findViewById(R.id.mstr_continue));
    // Nothing starts yet: the copy dialog comes first and the calendar intent only after it.
    assertNull(shadowOf(followUp).getNextStartedActivity());

    long newId = followUp.mtgItrnId;
    assertTrue(newId != earlier);
    // Only the open action becomes one agenda line joining its text, assignee and due date.
    assertEquals(List.of("Open Action Items - Send figures, Assigned To - Ann, Due Date - 2026-03-20"),
        column(agenda.getAgendaItems(newId), 3));
    // MeetingCopier asks what to copy: all of it.
    AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
    ((CheckBox) copy.findViewById(R.id.copy_sel_all)).setChecked(true);
    ((CheckBox) copy.findViewById(R.id.copy_all_items)).setChecked(true);
    clickDialog(copy, AlertDialog.BUTTON_POSITIVE);
    // The copy brings Ann and both actions, the closed one included.
    assertEquals(1, parts.countByItr(newId));
    assertEquals(2, actions.countActions(newId));
    // The calendar export follows the copy.
    assertEquals(Intent.ACTION_INSERT, shadowOf(followUp).getNextStartedActivity().getAction());
  }

  @Test
  public void sendsTheMeetingWithItsAgendaAndInviteesToTheCalendar() {
    long itr = meeting("Budget review", "");
    participant(itr, "Ann", "ann@example.com", "C Y");
    agenda.insertAgenda(itr, "Figures");
    MtgEdit edit = open(itr);
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export_cal);
    Intent event = shadowOf(edit).getNextStartedActivity();
    assertEquals(Intent.ACTION_INSERT, event.getAction());
    assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
    assertEquals("Budget review", event.getStringExtra(CalendarContract.Events.TITLE));
    assertEquals("Room 4", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    // The description is a heading followed by the agenda items numbered from 1.
    assertEquals("Agenda of Meeting:\n\n1. Figures\n",
        event.getStringExtra(CalendarContract.Events.DESCRIPTION));
    // Invitees are joined with a trailing comma after each address.
    assertEquals("ann@example.com,", event.getStringExtra(Intent.EXTRA_EMAIL));
    // End minus begin is 3,600,000 ms, one hour.
    assertEquals(3600000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
        - event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
  }

  @Test
  public void recordsAttendanceOfAttendeesButNotOfTheMinuteTaker() {
    long itr = meeting("Budget review", "");
    participant(itr, "Cat", "cat@example.com", "A Y");
    // Bob's type "AMY" is the one this test expects the attendance dialog to leave alone.
    participant(itr, "Bob", "bob@example.com", "AMY");
    MtgEdit edit = open(itr);
    // Ann is added as an attendee without "Attended", so her type is the one letter "A".
    shadowOf(edit).clickMenuItem(R.id.mtg_part_add);
    Intent add = shadowOf(edit).getNextStartedActivityForResult().intent;
    MtgPart part = Robolectric.buildActivity(MtgPart.class, add).setup().get();
    ((TextView) part.findViewById(R.id.name)).setText("Ann");
    ((TextView) part.findViewById(R.id.email)).setText("ann@example.com");
    // The attendee control marks the new participant as attendee.
    click(part.findViewById(R.id.attendee));
    click(part.findViewById(R.id.part_save));
    // MtgPart's result is handed back so MtgEdit stores the participant and reloads its list.
    shadowOf(edit).receiveResult(add, shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());
    tab(edit, 1);
    // Row 0's context menu asks for attendance: a toast warns that some attendance cannot be
    // changed, and the dialog offers only two of the three participants.
    contextItem(edit, R.id.menu_part_attendance, edit.partList, 0);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Attendance cannot be changed"));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(2, dialog.getListView().getCount());
    // Each tap flips its row: Ann is ticked and Cat unticked.
    shadowOf(dialog).clickOnItem(0);
    shadowOf(dialog).clickOnItem(1);
    clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
    Cursor types = parts.getPartsByItr(itr);
    List<String> recorded = new ArrayList<String>();
    while (types.moveToNext()) {
      recorded.add(types.getString(3) + " " + types.getString(8));
    }
    types.close();
    // Each flipped row: "A" became "A Y", "A Y" became "A N", and "AMY" stayed the same.
    assertTrue(recorded.containsAll(List.of("Ann A Y", "Cat A N", "Bob AMY")));
  }

  @Test
  public void deletesOneOrSeveralItemsButNotAnAgendaItemThatIsLinked() {
    long itr = meeting("Budget review", "");
    participant(itr, "Ann", "ann@example.com", "A Y");
    long linked = agenda.insertAgenda(itr, "Linked");
    agenda.insertAgenda(itr, "First");
    agenda.insertAgenda(itr, "Second");
    discussions.insertDiscussion(itr, "Talk", linked);
    MtgEdit edit = open(itr);
    tab(edit, 1);
    // Row 0 is the only participant.
    contextItem(edit, R.id.menu_part_delete, edit.partList, 0);
    assertEquals(0, parts.countByItr(itr));

    tab(edit, 2);
    // Agenda row 0 is linked to the discussion, so delete is refused with a toast.
    contextItem(edit, R.id.menu_agnd_delete, edit.agndList, 0);
    assertEquals("Cannot delete agenda item if it is linked to a discussion or action item",
        ShadowToast.getTextOfLatestToast());
    // Starting multi-select on row 1 checks it; checking row 2 and choosing delete removes both,
    // leaving only the linked item.
    contextItem(edit, R.id.menu_agnd_multi, edit.agndList, 1);
    edit.agndList.setItemChecked(2, true);
    actionModeItem(edit.agndList, R.id.menu_del);
    assertEquals(List.of("Linked"), column(agenda.getAgendaItems(itr), 3));
  }

  @Test
  public void duplicatesAgendaDiscussionAndActionItems() {
    long itr = meeting("Budget review", "");
    long figures = agenda.insertAgenda(itr, "Figures");
    discussions.insertDiscussion(itr, "Talk", figures);
    actions.insertAction(itr, 0, "Send figures", "2026-03-20", "Open", figures, "By mail");
    MtgEdit edit = open(itr);
    tab(edit, 2);
    contextItem(edit, R.id.menu_agnd_dup, edit.agndList, 0);
    tab(edit, 3);
    contextItem(edit, R.id.menu_disc_dup, edit.discList, 0);
    tab(edit, 4);
    contextItem(edit, R.id.menu_actn_dup, edit.actnList, 0);
    // Agenda column 3 is its text, and the discussion list's column 3 is the linked agenda text,
    // the same for both copies.
    assertEquals(List.of("Figures", "Figures"), column(agenda.getAgendaItems(itr), 3));
    assertEquals(List.of("Figures", "Figures"), column(discussions.getDiscussionList(itr), 3));
    Cursor copies = actions.queryMeetingActions(itr, "0", false);
    assertEquals(2, copies.getCount());
    while (copies.moveToNext()) {
      // Columns 4, 5, 10 and 11 are text, due date, linked agenda text and comments; the copy
      // keeps all four.
      assertEquals("Send figures 2026-03-20 Figures By mail", copies.getString(4) + " "
          + copies.getString(5) + " " + copies.getString(10) + " " + copies.getString(11));
    }
    copies.close();
  }

  @Test
  public void writesTheDraggedOrderBackAndLinksFollowTheirAgendaItem() {
    long itr = meeting("Budget review", "");
    long one = agenda.insertAgenda(itr, "One");
    agenda.insertAgenda(itr, "Two");
    agenda.insertAgenda(itr, "Three");
    discussions.insertDiscussion(itr, "About one", one);
    actions.insertAction(itr, 0, "Early", "2026-03-01", "Open", 0, "");
    actions.insertAction(itr, 0, "Late", "2026-04-01", "Open", 0, "");
    MtgEdit edit = open(itr);
    tab(edit, 2);
    contextItem(edit, R.id.menu_agnd_rearrange, edit.agndList, 0);
    // Dragging row 0 to position 2 and saving stores the order Two, Three, One.
    edit.agndList.moveItem(0, 2);
    click(edit.findViewById(R.id.rearrange_save));
    assertEquals(List.of("Two", "Three", "One"), column(agenda.getAgendaItems(itr), 3));
    // The discussion still shows "One", so its link follows the agenda row's id, not its position.
    assertEquals(List.of("One"), column(discussions.getDiscussionList(itr), 3));

    // Agenda id 0 gives a discussion with no link.
    discussions.insertDiscussion(itr, "Second talk", 0);
    tab(edit, 3);
    contextItem(edit, R.id.menu_disc_rearrange, edit.discList, 0);
    // Moving row 1 to the top puts the newer discussion first.
    edit.discList.moveItem(1, 0);
    click(edit.findViewById(R.id.rearrange_save));
    assertEquals(List.of("Second talk", "About one"), column(discussions.getDiscussionList(itr), 1));

    // Actions show by due date until the user turns that off to order them by hand.
    tab(edit, 4);
    contextItem(edit, R.id.menu_actn_rearrange, edit.actnList, 0);
    // Rearranging actions first asks to turn off due-date sorting; accepting saves that setting as
    // false.
    clickDialog((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
    assertFalse(new AppSettings(app).isSortByDueDate());
    edit.actnList.moveItem(1, 0);
    click(edit.findViewById(R.id.rearrange_save));
    // Sorted by due date, Early preceded Late; after the drag Late comes first.
    assertEquals(List.of("Late", "Early"), column(actions.queryMeetingActions(itr, "0", false), 4));
  }

  @Test
  public void importsAgendaAndDiscussionItemsFromTextFiles() throws IOException {
    // "internal" makes MtgEdit pick files with FileExplorerActivity, which pickFiles expects.
    new AppSettings(app).saveFileBrowser("internal");
    file("agenda.txt", "Welcome\n\nFigures\n");
    file("notes.txt", "Budget is fine\n");
    long itr = meeting("Budget review", "");
    MtgEdit edit = open(itr);
    shadowOf(edit).clickMenuItem(R.id.mtg_import_agnd);
    pickFiles(edit, "agenda.txt");
    // Each non-blank line becomes one agenda item; the empty line adds nothing.
    assertEquals(List.of("Welcome", "Figures"), column(agenda.getAgendaItems(itr), 3));
    shadowOf(edit).clickMenuItem(R.id.mtg_import_disc);
    pickFiles(edit, "notes.txt");
    assertEquals(List.of("Budget is fine"), column(discussions.getDiscussionList(itr), 1));
  }

  @Test
  public void importsActionItemsFromCsvWithAndWithoutHeaderRow() throws IOException {
    new AppSettings(app).saveFileBrowser("internal");
    // A header row plus one data row whose status is lowercase "closed".
    file("actions.csv", "Action Item,Due Date,Status,Comments\nSend figures,2026-03-20,closed,By mail\n");
    long itr = meeting("Budget review", "");
    MtgEdit edit = open(itr);
    tab(edit, 4);
    shadowOf(edit).clickMenuItem(R.id.mtg_import_actn);
    idle();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    // The header question reuses the checkbox id of the e-mail dialog.
    CheckBox header = (CheckBox) ask.findViewById(R.id.email_sel_all);
    assertEquals("My data has a header row", header.getText().toString());
    header.setChecked(true);
    clickDialog(ask, AlertDialog.BUTTON_POSITIVE);
    pickFiles(edit, "actions.csv");
    Cursor rows = actions.queryMeetingActions(itr, "0", false);
    assertEquals(1, rows.getCount());
    rows.moveToFirst();
    // Columns 4, 5, 6 and 11 are text, due date, status and comments; the status is stored as
    // "Closed".
    assertEquals("Send figures 2026-03-20 Closed By mail", rows.getString(4) + " "
        + rows.getString(5) + " " + rows.getString(6) + " " + rows.getString(11));
    rows.close();
    // The list on screen is refreshed with the imported row.
    assertEquals(1, edit.actnList.getCount());

    // Without the box the header row is read as an action item too.
    shadowOf(edit).clickMenuItem(R.id.mtg_import_actn);
    clickDialog((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
    pickFiles(edit, "actions.csv");
    // Without the box both rows are imported, so the header text becomes an action named "Action
    // Item" beside a second "Send figures".
    assertEquals(List.of("Send figures", "Action Item", "Send figures"),
        column(actions.queryMeetingActions(itr, "0", false), 4));
  }

  @Test
  public void sendsAnActionItemToTheCalendar() {
    long itr = meeting("Budget review", "");
    participant(itr, "Ann", "ann@example.com", "A Y");
    actions.insertAction(itr, contacts.getPartIdByEmail("ann@example.com"), "Send figures",
        "2026-03-20", "Open", 0, "");
    MtgEdit edit = open(itr);
    tab(edit, 4);
    contextItem(edit, R.id.menu_actn_sync, edit.actnList, 0);
    Intent event = shadowOf(edit).getNextStartedActivity();
    assertEquals(Intent.ACTION_INSERT, event.getAction());
    assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
    assertTrue(event.getStringExtra(CalendarContract.Events.TITLE).contains("Send figures"));
    assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("Ann"));
    // Begin is the due date at 10:00 local time. Calendar months are zero-based, so 20 March reads
    // "2026-2-20 10:0".
    java.util.Calendar begin = java.util.Calendar.getInstance();
    begin.setTimeInMillis(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    assertEquals("2026-2-20 10:0", begin.get(java.util.Calendar.YEAR) + "-"
        + begin.get(java.util.Calendar.MONTH) + "-" + begin.get(java.util.Calendar.DAY_OF_MONTH)
        + " " + begin.get(java.util.Calendar.HOUR_OF_DAY) + ":" + begin.get(java.util.Calendar.MINUTE));
  }

  // Moves 10 points from one slider to another and saves; a sum other than 100 is refused.
  private static void moveWidth(AlertDialog dialog, int fromId, int toId) {
    SeekBar from = (SeekBar) dialog.findViewById(fromId);
    SeekBar to = (SeekBar) dialog.findViewById(toId);
    // Adding 10 makes the sliders sum to 110, so save is refused and the dialog stays. Taking 10
    // from the other returns the sum to 100, and save closes it.
    to.setProgress(to.getProgress() + 10);
    clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
    assertTrue(dialog.isShowing());
    from.setProgress(from.getProgress() - 10);
    clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void savesColumnWidthsOfParticipantDiscussionAndActionLists() {
    long itr = meeting("Budget review", "");
    participant(itr, "Ann", "ann@example.com", "A Y");
    discussions.insertDiscussion(itr, "Talk", 0);
    actions.insertAction(itr, 0, "Send figures", "2026-03-20", "Open", 0, "");
    AppSettings settings = new AppSettings(app);
    MtgEdit edit = open(itr);
    tab(edit, 1);
    // Tapping the e-mail header opens the participant column dialog.
    click(edit.findViewById(R.id.header_email));
    moveWidth((AlertDialog) ShadowDialog.getLatestDialog(), R.id.contacts_adjust_cols_email,
        R.id.contacts_adjust_cols_name);
    assertTrue(ShadowToast.showedToast(edit.getString(R.string.sum100)));
    // Name gained 10 and e-mail lost 10, so they were 32 and 17 before.
    assertEquals(42, settings.getPartNameWidth());
    assertEquals(7, settings.getPartEmailWidth());
    tab(edit, 3);
    contextItem(edit, R.id.menu_disc_adjust_cols, edit.discList, 0);
    moveWidth((AlertDialog) ShadowDialog.getLatestDialog(), R.id.disc_adjust_cols_agnd_desc,
        R.id.disc_adjust_cols_desc);
    // Description gained 10 from the agenda text column, ending at 60.
    assertEquals(60, settings.getDiscDescWidth());
    tab(edit, 4);
    contextItem(edit, R.id.menu_actn_adjust_cols, edit.actnList, 0);
    moveWidth((AlertDialog) ShadowDialog.getLatestDialog(), R.id.actn_adjust_cols_comments,
        R.id.actn_adjust_cols_desc);
    // Description gained 10 and comments lost 10: 25 became 35 and 20 became 10.
    assertEquals(35, settings.getActnDescWidth());
    assertEquals(10, settings.getActnCommentsWidth());
  }

  @Test
  public void addsOpensAndRemovesAttachments() throws IOException {
    new AppSettings(app).saveFileBrowser("internal");
    File pdf = file("minutes.pdf", "pdf");
    File photo = file("photo.jpg", "jpg");
    long itr = meeting("Budget review", "");
    MtgEdit edit = open(itr);
    tab(edit, 5);
    // Before any file is checked, this control reads "Open"; clicking it later opens the checked
    // file.
    assertEquals("Open", ((TextView) edit.findViewById(R.id.attach_selectall)).getText().toString());
    click(edit.findViewById(R.id.attach_add));
    pickFiles(edit, "minutes.pdf", "photo.jpg");
    Cursor row = items.findItem(itr);
    row.moveToFirst();
    // Attachments are stored as "~"-terminated paths; the set ignores their order.
    assertEquals(java.util.Set.of(pdf.getPath(), photo.getPath()),
        java.util.Set.of(row.getString(2).split("~")));
    row.close();

    ListView list = edit.attachList;
    assertEquals(2, list.getCount());
    // The list order is not assumed, so the PDF's row is looked up first.
    int checked = pdf.getPath().equals(list.getItemAtPosition(0)) ? 0 : 1;
    list.setItemChecked(checked, true);
    click(edit.findViewById(R.id.attach_selectall));
    Intent chooser = shadowOf(edit).getNextStartedActivity();
    Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(Uri.fromFile(pdf), view.getData());

    // Delete removes the checked PDF and rewrites column 2 with the remaining path.
    click(edit.findViewById(R.id.attach_delete));
    row = items.findItem(itr);
    row.moveToFirst();
    assertEquals(photo.getPath() + "~", row.getString(2));
    row.close();
    assertEquals(1, list.getCount());
  }

  /** Plays the device's media store: an entry for the camera to fill, and that entry's file. */
  public static class MediaStoreProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // Every insert gets id 7, the number in the IMG_7.jpg file name that query reports.
      return ContentUris.withAppendedId(uri, 7);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String order) {
      // Each query returns one row with the path of IMG_7.jpg in MtgMin, whatever is asked; the
      // projection must have exactly one column or addRow fails.
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] { new File(Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DOWNLOADS), "MtgMin/IMG_7.jpg").getPath() });
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Test
  public void attachesThePhotoTakenWithTheCamera() throws IOException {
    // A registered camera makes the camera button enabled.
    ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    // Serves the provider under the media store's authority so MtgEdit's insert and query reach
    // it.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    File photo = file("IMG_7.jpg", "jpg");
    long itr = meeting("Budget review", "");
    MtgEdit edit = open(itr);
    tab(edit, 5);
    View camera = edit.findViewById(R.id.attach_camera);
    assertTrue(camera.isEnabled());
    click(camera);
    Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals(MediaStore.AUTHORITY, output.getAuthority());
    editor.pause().stop();
    // The capture result carries no data; the photo path comes from the provider query behind the
    // output URI.
    shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
    editor.restart().start().resume();
    idle();
    Cursor row = items.findItem(itr);
    row.moveToFirst();
    assertEquals(photo.getPath() + "~", row.getString(2));
    row.close();
    assertEquals(photo.getPath(), edit.attachList.getItemAtPosition(0));
  }

  @Test
  public void recordsAudioThroughTheServiceAndAttachesTheFile() {
    // Declaring a microphone enables the record button.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    long itr = meeting("Budget review", "");
    MtgEdit edit = open(itr);
    tab(edit, 5);
    TextView record = (TextView) edit.findViewById(R.id.attach_audio);
    assertTrue(record.isEnabled());
    click(record);
    Intent start = shadowOf(edit).getNextStartedService();
    String path = start.getStringExtra("audioFileName");
    // The file name starts with the title, its space turned into an underscore, and ends in .3gp.
    assertTrue(new File(path).getName().matches("Budget_review_.*\\.3gp"));
    ServiceController<AudioRecordingService> service =
        Robolectric.buildService(AudioRecordingService.class, start).create().startCommand(0, 1);
    // recorder is a private field of the service.
    MediaRecorder recorder = ReflectionHelpers.getField(service.get(), "recorder");
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
    assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
    assertEquals(path, shadowOf(recorder).getOutputPath());
    assertEquals(edit.getString(R.string.stop_recording), record.getText().toString());

    edit = editor.recreate().get(); // turned while recording: the recording goes on
    tab(edit, 5);
    record = (TextView) edit.findViewById(R.id.attach_audio);
    // Recreating the activity does not stop the service.
    assertNull(shadowOf(edit).getNextStoppedService());
    assertEquals(edit.getString(R.string.stop_recording), record.getText().toString());
    click(record);
    assertEquals(AudioRecordingService.class.getName(),
        shadowOf(edit).getNextStoppedService().getComponent().getClassName());
    // After the service is destroyed the recorded path is stored as an attachment with its "~".
    service.destroy();
    Cursor row = items.findItem(itr);
    row.moveToFirst();
    assertEquals(path + "~", row.getString(2));
    row.close();
  }

  @Test
  public void copiesTheChosenItemsOfAnotherMeetingPickedInTheSelector() {
    // The source carries an attachment path that must be copied along.
    long source = meeting("Planning", "/sdcard/plan.pdf~");
    participant(source, "Ann", "ann@example.com", "C Y");
    long scope = agenda.insertAgenda(source, "Scope");
    discussions.insertDiscussion(source, "Scope agreed", scope);
    actions.insertAction(source, 0, "Draft plan", "2026-03-20", "Open", scope, "");
    long target = meeting("Review", "");
    long hiring = items.insertItem(masters.insertMeeting("Hiring"), "", "Room 1", "2026-03-06 10:00",
        "People");
    MtgEdit edit = open(target);
    shadowOf(edit).clickMenuItem(R.id.mtg_copy_data);
    Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
    MeetingSelector selector = Robolectric.buildActivity(MeetingSelector.class, pick).setup().get();
    ListView list = selector.getListView();
    // Clicking the title header sorts by title: Hiring, Planning, Review.
    click(selector.findViewById(R.id.mtg_header_title));
    assertEquals(List.of(hiring, source, target), List.of(list.getItemIdAtPosition(0),
        list.getItemIdAtPosition(1), list.getItemIdAtPosition(2)));
    // Row 2 is the target meeting itself, which is refused.
    shadowOf(list).performItemClick(2);
    assertEquals("Cannot copy data from a meeting to the same meeting",
        ShadowToast.getTextOfLatestToast());
    shadowOf(selector).clickMenuItem(R.id.mtg_selector_filter);
    idle();
    AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextView) filter.findViewById(R.id.mtg_filter_category)).setText("Fin");
    clickDialog(filter, AlertDialog.BUTTON_POSITIVE);
    assertEquals(2, list.getCount());
    shadowOf(selector).clickMenuItem(R.id.mtg_selector_filter_clear);
    assertEquals(3, list.getCount());
    shadowOf(selector).clickMenuItem(R.id.mtg_selector_filter);
    idle();
    ((TextView) filter.findViewById(R.id.mtg_filter_title)).setText("Plan");
    clickDialog(filter, AlertDialog.BUTTON_POSITIVE);
    assertEquals(1, list.getCount());
    shadowOf(list).performItemClick(0);
    idle();
    // One dialog for the types, then one per type, each with everything chosen.
    for (int step = 0; step < 6; step++) {
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      // Each dialog has whichever of these three select-all boxes applies to it.
      for (int id : new int[] { R.id.copy_sel_all, R.id.email_sel_all, R.id.copy_actn_sel_all }) {
        if (dialog.findViewById(id) != null) {
          ((CheckBox) dialog.findViewById(id)).setChecked(true);
        }
      }
      clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
    }
    assertTrue(selector.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

    assertEquals(1, parts.countByItr(target));
    List<String> agendaIds = column(agenda.getAgendaItems(target), 1);
    assertEquals(1, agendaIds.size());
    // The copied agenda row has a new id, and the copied discussion and action point to that id,
    // not to the source's.
    assertTrue(Long.parseLong(agendaIds.get(0)) != scope);
    assertEquals(agendaIds, column(discussions.getDiscussionList(target), 2));
    assertEquals(agendaIds, column(actions.queryMeetingActions(target, "0", false), 9));
    // The source keeps its single action.
    assertEquals(1, actions.countActions(source));
    Cursor row = items.findItem(target);
    row.moveToFirst();
    // The source's attachment string is copied unchanged.
    assertEquals("/sdcard/plan.pdf~", row.getString(2));
    row.close();
  }

  @Test
  public void rowClicksOpenTheParticipantAndAgendaItemInTheirEditors() {
    long itr = meeting("Budget review", "");
    participant(itr, "Ann", "ann@example.com", "A Y");
    agenda.insertAgenda(itr, "Scope");
    MtgEdit edit = open(itr);
    tab(edit, 1);
    // A row click opens MtgPart for result with that participant loaded.
    shadowOf(edit.partList).performItemClick(0);
    Intent part = shadowOf(edit).getNextStartedActivityForResult().intent;
    MtgPart partEditor = Robolectric.buildActivity(MtgPart.class, part).setup().get();
    assertEquals("Ann", ((TextView) partEditor.findViewById(R.id.name)).getText().toString());
    tab(edit, 2);
    // A row click opens MtgAgnd for result with that agenda item's text.
    shadowOf(edit.agndList).performItemClick(0);
    Intent item = shadowOf(edit).getNextStartedActivityForResult().intent;
    MtgAgnd agendaEditor = Robolectric.buildActivity(MtgAgnd.class, item).setup().get();
    assertEquals("Scope", ((TextView) agendaEditor.findViewById(R.id.agnd)).getText().toString());
  }
}
