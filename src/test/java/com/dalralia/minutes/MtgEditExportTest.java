/*
 * Exercises each export on MtgEdit's menu against one meeting that is seeded before every test:
 * PDF, DOC and HTML minutes, the agenda, the CSV of action items and the .mtg backup. It then
 * follows the resulting intent into EmailActivity and the system chooser. Each test opens the
 * meeting through the launcher list, clicks a menu item and answers the format and address
 * dialogs. It then reads the written file back with a PDF text extractor, an XML parser, a CSV
 * reader or plain UTF-8 bytes. The helpers idle the main looper after each click, so posted dialog
 * and activity work has run before the next assertion. The DAO fields stay open so tests can
 * change rows between two exports.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The exports of MtgEdit's menu and the e-mail screen they end in. */
@RunWith(RobolectricTestRunner.class)
public class MtgEditExportTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final AppSettings settings = new AppSettings(app);
  private MtgItrnTable meetings;
  private AgendaDao agenda;
  private DiscussionDao discussions;
  private ActionItemDao actions;
  private MtgPartTable participants;
  /**
   * Row ids kept from makeMeeting: the meeting instance, Bob's contact id (also the assignee of
   * the seeded action) and that action, which some tests delete.
   */
  private long itrId, bob, actionId;

  @Before
  public void makeMeeting() {
    // Reports external storage as mounted; the exports write into the MtgMin folder under the
    // public downloads directory, as the file name checks and the IO error test show.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    MtgMstrTable masters = new MtgMstrTable(app);
    masters.open();
    meetings = new MtgItrnTable(app);
    meetings.open();
    PartMstrTable contacts = new PartMstrTable(app);
    contacts.open();
    participants = new MtgPartTable(app);
    participants.open();
    agenda = new AgendaDao(app);
    agenda.open();
    discussions = new DiscussionDao(app);
    discussions.open();
    actions = new ActionItemDao(app);
    actions.open();
    // The instance gets the master title row, an empty attachment string, a location, a start of
    // "2026-03-05 09:30" and a category. Title and date later form file names such as
    // Budget_review_2026-03-05.pdf.
    itrId = meetings.insertItem(masters.insertMeeting("Budget review"), "", "Room 4",
        "2026-03-05 09:30", "Finance");
    bob = contacts.insertPart("Bob Roy", "bob@example.org", "", "", "");
    // Ann is linked first with type "CMY" and Bob second with "A Y". The address dialog lists them
    // in that order, so row 1 is Bob, and the agenda export names Ann as chair.
    participants.insertPart(itrId, contacts.insertPart("Ann Lee", "ann@example.org", "", "", ""), "CMY");
    participants.insertPart(itrId, bob, "A Y");
    // The discussion and the first action both carry this agenda row's id, so exports print
    // "Quarterly figures" as their linked agenda text.
    long figures = agenda.insertAgenda(itrId, "Quarterly figures");
    discussions.insertDiscussion(itrId, "Costs rose by ten percent", figures);
    actionId = actions.insertAction(itrId, bob, "Send the revised plan", "2026-03-12", "Open", figures,
        "before Friday");
  }

  /** Starts the launcher and opens the meeting by its list row, as a user does. */
  private MtgEdit openMeeting() {
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    ListView list = home.getListView();
    // Only one meeting exists, so row 0 is it. The launcher passes its id as the itr_id extra, and
    // MtgEdit is then built from that captured intent because Robolectric only records started
    // activities.
    shadowOf(list).performItemClick(0);
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(itrId, intent.getLongExtra("itr_id", 0));
    return Robolectric.buildActivity(MtgEdit.class, intent).setup().get();
  }

  /**
   * Clicks one export menu item and returns the intent MtgEdit started, or null when the export
   * stopped with a toast. It suits paths that reach the e-mail screen without a dialog, such as
   * the CSV and backup exports or minutes with no address to choose.
   */
  private Intent export(MtgEdit edit, int menuItem) {
    shadowOf(edit).clickMenuItem(menuItem);
    // Runs work posted to the main looper so that the started activity is recorded before it is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(edit).getNextStartedActivity();
  }

  /**
   * Returns the newest AlertDialog after posted work ran; call it only after the click that shows
   * the expected dialog, or the previous dialog comes back.
   */
  private static AlertDialog dialog() {
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /**
   * The click runs the button's listener, and the idle lets any dialog or activity it posts appear
   * before the caller looks for it.
   */
  private static void press(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Reads the whole exported file named by the fileName extra as UTF-8 text.
   */
  private static String read(Intent toEmail) throws Exception {
    return new String(Files.readAllBytes(new File(toEmail.getStringExtra("fileName")).toPath()), "UTF-8");
  }

  /** Builds EmailActivity from the export's intent, presses Continue, returns the chooser's intent. */
  private static Intent send(Intent toEmail) {
    // The export's intent must target EmailActivity, whose Continue button builds the send intent.
    assertEquals(EmailActivity.class.getName(), toEmail.getComponent().getClassName());
    Activity email = Robolectric.buildActivity(EmailActivity.class, toEmail).setup().get();
    email.findViewById(R.id.email_continue).performClick();
    assertTrue(email.isFinishing());
    Intent chooser = shadowOf(email).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real send intent in EXTRA_INTENT; callers assert on that inner intent.
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void minutesAsPdfGoToTheParticipantChosenAndLeaveByEmail() throws Exception {
    // A second action with an empty status and agenda id 0 checks that a blank status prints
    // nothing after the due date.
    actions.insertAction(itrId, bob, "Book a room", "2026-03-19", "", 0, "");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    AlertDialog choose = dialog();
    ListView addresses = choose.getListView();
    // One row per participant address.
    assertEquals(2, addresses.getCount());
    // Ticking row 1 chooses Bob only, so emailIds is his address followed by a comma.
    addresses.performItemClick(addresses, 1, 1);
    press(choose, AlertDialog.BUTTON_POSITIVE);
    Intent toEmail = shadowOf(edit).getNextStartedActivity();

    String file = toEmail.getStringExtra("fileName");
    // The file name joins the title, with its space turned into an underscore, and the meeting
    // date.
    assertTrue(file, file.endsWith("/MtgMin/Budget_review_2026-03-05.pdf"));
    assertEquals("bob@example.org,", toEmail.getStringExtra("emailIds"));
    // Text of page 1 only; each expected line, including the subject text, must appear on it.
    String page = new PdfTextExtractor(new PdfReader(file)).getTextFromPage(1);
    for (String text : new String[] {"Title: Budget review", "Location: Room 4", "Ann Lee", "Bob Roy",
        "Agenda 1: Quarterly figures", "1. Costs rose by ten percent",
        "1. Send the revised plan Bob Roy 2026-03-12 Open before Friday",
        "Book a room Bob Roy 2026-03-19\n", // no status stored, none shown
        "Budget review - Minutes of Meeting"}) {
      assertTrue(text, page.contains(text));
    }

    // A single file gives ACTION_SEND with one stream URI, and the trailing comma of emailIds is
    // gone from EXTRA_EMAIL.
    Intent sent = send(toEmail);
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    assertArrayEquals(new String[] {"bob@example.org"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertEquals("Budget review - Minutes of Meeting", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals(Uri.parse("file://" + file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void agendaInTheFormatPickedInTheDialogGoesToAllParticipants() throws Exception {
    // PROMPT makes the export ask for a format first, so two dialogs follow: the format choice,
    // then the addresses.
    settings.saveExportFormat("PROMPT");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export_agnd);
    AlertDialog format = dialog();
    // The doc choice writes a file ending in .xml, which is parsed below as XML.
    format.findViewById(R.id.export_format_dialog_doc).performClick();
    press(format, AlertDialog.BUTTON_POSITIVE);
    AlertDialog choose = dialog();
    ((CheckBox) choose.findViewById(R.id.email_sel_all)).performClick();
    // Select-all ticks both addresses; they are joined in list order, each with a trailing comma.
    press(choose, AlertDialog.BUTTON_POSITIVE);
    Intent toEmail = shadowOf(edit).getNextStartedActivity();

    assertTrue(toEmail.getStringExtra("fileName").endsWith(".xml"));
    assertEquals("Budget review - Agenda of Meeting", toEmail.getStringExtra("emailSubject"));
    assertEquals("ann@example.org,bob@example.org,", toEmail.getStringExtra("emailIds"));
    // Concatenated text of the whole document. The agenda must carry its numbered item and the
    // chair, but no discussion text.
    String doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(toEmail.getStringExtra("fileName"))).getDocumentElement().getTextContent();
    assertTrue(doc, doc.contains("Agenda1. Quarterly figures"));
    assertTrue(doc.contains("Chair: Ann Lee"));
    assertFalse(doc.contains("Costs rose"));
  }

  @Test
  public void docMinutesShowTheAttendanceHeadingsAsText() throws Exception {
    PartMstrTable contacts = new PartMstrTable(app);
    contacts.open();
    // A third participant with type "A N" gives the minutes an entry to list beside the absent
    // heading.
    participants.insertPart(itrId, contacts.insertPart("Cy Fox", "cy@example.org", "", "", ""), "A N");
    settings.saveExportFormat("DOC");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    // With DOC saved no format dialog appears, so the only dialog is the address choice, accepted
    // untouched.
    press(dialog(), AlertDialog.BUTTON_POSITIVE);
    // w:t elements hold the Word XML text runs. Each heading must be a whole run made of the
    // AppSettings label plus a colon.
    org.w3c.dom.NodeList texts = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(shadowOf(edit).getNextStartedActivity().getStringExtra("fileName")))
        .getElementsByTagName("w:t");
    List<String> shown = new ArrayList<String>();
    for (int i = 0; i < texts.getLength(); i++) {
      shown.add(texts.item(i).getTextContent());
    }
    assertTrue(shown.toString(), shown.contains(settings.getAttendeesHeaderLabel() + ":"));
    assertTrue(shown.contains(settings.getAbsentLabel() + ":"));
    assertTrue(shown.contains("Cy Fox"));
  }

  @Test
  public void meetingFileIsImportedByTheLauncherAsANewMeetingWithTheSameItems() throws Exception {
    // The backup export writes a .mtg file and gets its own subject.
    Intent toEmail = export(openMeeting(), R.id.mtg_menu_export_file);
    String file = toEmail.getStringExtra("fileName");
    assertTrue(file.endsWith(".mtg"));
    assertEquals("Budget review - Meeting Backup File", toEmail.getStringExtra("emailSubject"));

    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    // Import starts a file picker for result, which the test answers with the URI of the file just
    // exported.
    shadowOf(home).clickMenuItem(R.id.mtg_import_file);
    Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
    // Runs the import's background work on the calling thread; the idle after the result then lets
    // its toast and list refresh run.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File(file))));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Meeting imported successfully", ShadowToast.getTextOfLatestToast());
    // The original meeting plus the imported copy.
    assertEquals(2, home.getListView().getCount());

    // The list order is not assumed, so the copy is whichever of the two rows does not have the
    // original id.
    long copy = home.getListView().getItemIdAtPosition(0) == itrId
        ? home.getListView().getItemIdAtPosition(1) : home.getListView().getItemIdAtPosition(0);
    Cursor row = meetings.findItem(copy);
    row.moveToFirst();
    // Columns 1 and 3 of the instance row hold title and location.
    assertEquals("Budget review", row.getString(1));
    assertEquals("Room 4", row.getString(3));
    row.close();
    // Ids differ between original and copy, so only text columns are compared row by row:
    // participant name (3) and type (8), agenda and discussion text (3).
    assertEquals(rows(participants.getPartsByItr(itrId), 3, 8), rows(participants.getPartsByItr(copy), 3, 8));
    assertEquals(rows(agenda.getAgendaItems(itrId), 3), rows(agenda.getAgendaItems(copy), 3));
    assertEquals(rows(discussions.getDiscussionRows(itrId), 3), rows(discussions.getDiscussionRows(copy), 3));
    // Text, assignee, due date, status, linked agenda text and comments.
    int[] action = {4, 3, 5, 6, 10, 11};
    assertEquals(rows(actions.queryMeetingActions(itrId, "0", false), action),
        rows(actions.queryMeetingActions(copy, "0", false), action));
  }

  /**
   * Flattens the given columns of every row into one list and closes the cursor. The non-empty
   * check keeps two empty results from passing as equal.
   */
  private static List<String> rows(Cursor cursor, int... columns) {
    List<String> values = new ArrayList<String>();
    while (cursor.moveToNext()) {
      for (int column : columns) {
        values.add(cursor.getString(column));
      }
    }
    cursor.close();
    assertFalse(values.isEmpty());
    return values;
  }

  @Test
  public void actionItemsAreWrittenAsCsvRows() throws Exception {
    Intent toEmail = export(openMeeting(), R.id.mtg_menu_export_actn);
    String file = toEmail.getStringExtra("fileName");
    assertTrue(file, file.endsWith("/Actn_Budget_review_2026-03-05.csv"));
    // A header row plus the one action from makeMeeting, with the assignee name and agenda text
    // resolved from their ids.
    List<String[]> rows = new CSVReader(new FileReader(file)).readAll();
    assertEquals(2, rows.size());
    assertArrayEquals(new String[] {"Action Items", "Assigned To", "Linked To Agenda", "Due Date",
        "Status", "Comments"}, rows.get(0));
    assertArrayEquals(new String[] {"Send the revised plan", "Bob Roy", "Quarterly figures",
        "2026-03-12", "Open", "before Friday"}, rows.get(1));
  }

  @Test
  public void emailSendsTheExportWithTheMeetingsAttachments() throws Exception {
    File notes = new File(app.getFilesDir(), "notes.txt");
    Files.write(notes.toPath(), "notes".getBytes());
    // Stores one path followed by "~", the form that column 2 of the instance row takes for
    // attachments in the editor tests.
    meetings.updateSubtitle(itrId, notes.getPath() + "~");
    settings.saveExportFormat("HTML");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    press(dialog(), AlertDialog.BUTTON_POSITIVE);
    Intent toEmail = shadowOf(edit).getNextStartedActivity();
    // The HTML minutes list each attachment by file name.
    assertTrue(read(toEmail).contains("<p>notes.txt</p>"));

    Intent sent = send(toEmail);
    // Two files need ACTION_SEND_MULTIPLE: the export comes first and the attachment second.
    assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
    assertEquals("Budget review - Minutes of Meeting", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals(2, files.size());
    assertEquals(Uri.fromFile(new File(toEmail.getStringExtra("fileName"))), files.get(0));
    assertEquals(Uri.fromFile(notes), files.get(1));
  }

  @Test
  public void formatDialogStartsOnPdfAndCancelExportsNothing() {
    // With PROMPT the first dialog is the format choice; Cancel there ends the export before any
    // activity starts.
    settings.saveExportFormat("PROMPT");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    press(dialog(), AlertDialog.BUTTON_NEGATIVE);
    assertNull(shadowOf(edit).getNextStartedActivity());

    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    // Accepting the format dialog untouched picks PDF; the second press accepts the address
    // dialog.
    press(dialog(), AlertDialog.BUTTON_POSITIVE);
    press(dialog(), AlertDialog.BUTTON_POSITIVE);
    assertTrue(shadowOf(edit).getNextStartedActivity().getStringExtra("fileName").endsWith(".pdf"));
  }

  @Test
  public void selectAllTicksEveryAddressAndClearUnticksThem() {
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    AlertDialog choose = dialog();
    ((CheckBox) choose.findViewById(R.id.email_sel_all)).performClick();
    // Select-all checks both address rows.
    assertEquals(2, choose.getListView().getCheckedItemCount());
    ListView list = choose.getListView();
    list.performItemClick(list, 0, 0); // unticking one address keeps the other
    // Unticking any row also clears the select-all box.
    assertEquals(1, list.getCheckedItemCount());
    assertFalse(((CheckBox) choose.findViewById(R.id.email_sel_all)).isChecked());
    // The neutral button clears every tick and the box but leaves the dialog showing.
    press(choose, AlertDialog.BUTTON_NEUTRAL);
    assertTrue(choose.isShowing());
    assertFalse(((CheckBox) choose.findViewById(R.id.email_sel_all)).isChecked());
    assertEquals(0, choose.getListView().getCheckedItemCount());
    press(choose, AlertDialog.BUTTON_POSITIVE);
    // With no address chosen, emailIds is an empty string rather than missing.
    assertEquals("", shadowOf(edit).getNextStartedActivity().getStringExtra("emailIds"));
  }

  @Test
  public void aSecondExportLeavesOutWhatWasDeletedSince() throws Exception {
    settings.saveExportFormat("HTML");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    press(dialog(), AlertDialog.BUTTON_POSITIVE);
    // The first export still includes the discussion.
    assertTrue(read(shadowOf(edit).getNextStartedActivity()).contains("Costs rose"));

    // Ann leaves the meeting, Bob is marked absent, and the discussion and action item go.
    Cursor parts = participants.getPartsByItr(itrId);
    parts.moveToFirst();
    // In insert order, row 0 is Ann, who is removed, and row 1 is Bob, who is set to "A N".
    participants.deletePart(parts.getLong(0));
    parts.moveToNext();
    participants.updateType(parts.getLong(0), "A N");
    parts.close();
    Cursor rows = discussions.getDiscussionRows(itrId);
    rows.moveToFirst();
    discussions.deleteDiscussion(rows.getLong(0));
    rows.close();
    actions.deleteAction(actionId);
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    AlertDialog choose = dialog();
    // Only Bob's address is left to choose.
    assertEquals(1, choose.getListView().getCount());
    press(choose, AlertDialog.BUTTON_POSITIVE);
    String html = read(shadowOf(edit).getNextStartedActivity());
    // The agenda item stays while the deleted discussion, action and participant are gone; each
    // export reads the tables afresh.
    assertTrue(html.contains("Quarterly figures"));
    assertFalse(html.contains("Costs rose"));
    assertFalse(html.contains("revised plan"));
    assertFalse(html.contains("Ann Lee"));
    // With no attendee present the absent ones are listed with the attendees.
    assertTrue(html.contains("<b>Attendees:</b><br>Bob Roy</p>"));

    // Deleting Bob leaves no participant, so the export helper works without pressing a dialog.
    parts = participants.getPartsByItr(itrId);
    parts.moveToFirst();
    participants.deletePart(parts.getLong(0));
    parts.close();
    // With no address left the e-mail screen opens at once.
    assertFalse(read(export(edit, R.id.mtg_menu_export)).contains("Bob Roy"));
  }

  @Test
  public void exportsUseTheLabelsOfTheSettings() throws Exception {
    settings.saveExportFormat("HTML");
    // Labels saved before MtgEdit opens feed the subject, the heading, the action column header
    // and the status text.
    settings.saveLabelExportMinutes("Protokoll");
    settings.saveLabelActionItems("Tasks");
    settings.saveLabelOpen("Pending");
    MtgEdit edit = openMeeting();
    shadowOf(edit).clickMenuItem(R.id.mtg_menu_export);
    press(dialog(), AlertDialog.BUTTON_POSITIVE);
    Intent toEmail = shadowOf(edit).getNextStartedActivity();
    assertEquals("Budget review - Protokoll", toEmail.getStringExtra("emailSubject"));
    String html = read(toEmail);
    assertTrue(html.contains("<h1>Protokoll</h1>"));
    assertTrue(html.contains("<th>Tasks</th>"));
    assertTrue(html.contains("<td>Pending</td>"));
    // The CSV header row also starts with the saved action label, quoted.
    assertTrue(read(export(edit, R.id.mtg_menu_export_actn)).startsWith("\"Tasks\","));
  }

  @Test
  public void exportsNeedASavedMeetingItemsAndAWritableFolder() throws Exception {
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    // A meeting opened with mtg_add has no saved row yet, so the export shows a toast and starts
    // nothing.
    shadowOf(home).clickMenuItem(R.id.mtg_add);
    MtgEdit blank = Robolectric.buildActivity(MtgEdit.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    assertNull(export(blank, R.id.mtg_menu_export));
    assertEquals("Please save the meeting first", ShadowToast.getTextOfLatestToast());

    MtgEdit edit = openMeeting();
    // With the only action deleted, the CSV export has nothing to write.
    actions.deleteAction(actionId);
    assertNull(export(edit, R.id.mtg_menu_export_actn));
    assertEquals("Nothing to export", ShadowToast.getTextOfLatestToast());

    File folder = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS), "MtgMin");
    // delete() succeeds only on an empty folder, and nothing was exported yet in this test. A
    // plain file of the same name then makes writing fail, and the minutes and backup exports each
    // show their own error toast.
    assertTrue(folder.delete() && folder.createNewFile());
    assertNull(export(edit, R.id.mtg_menu_export));
    assertEquals("There is an IO error", ShadowToast.getTextOfLatestToast());
    assertNull(export(edit, R.id.mtg_menu_export_file));
    assertEquals("Error while exporting meeting to a file..", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void emailScreenPreviewsClearsAndCancels() {
    MtgEdit edit = openMeeting();
    Intent toEmail = export(edit, R.id.mtg_menu_export_actn);
    Activity email = Robolectric.buildActivity(EmailActivity.class, toEmail).setup().get();
    // Preview starts a chooser wrapping ACTION_VIEW of the exported file.
    email.findViewById(R.id.email_preview).performClick();
    Intent view = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(Uri.fromFile(new File(toEmail.getStringExtra("fileName"))), view.getData());
    // Clear empties the subject field.
    email.findViewById(R.id.email_clear).performClick();
    assertEquals("", ((TextView) email.findViewById(R.id.email_dialog_subj)).getText().toString());
    // Cancel finishes the screen with RESULT_OK.
    email.findViewById(R.id.email_cancel).performClick();
    assertTrue(email.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());

    email = Robolectric.buildActivity(EmailActivity.class, export(edit, R.id.mtg_menu_export_file))
        .setup().get();
    // For a .mtg backup the preview button is disabled.
    assertFalse(email.findViewById(R.id.email_preview).isEnabled());
  }
}
