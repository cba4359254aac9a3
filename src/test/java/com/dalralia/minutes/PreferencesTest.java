/*
 * Drives the settings screen the way a user reaches it, from the launcher's menu, and checks each
 * choice through an AppSettings object that is separate from the screen. openFromLauncher opens
 * Preferences for every test. pick stands in for the file browser by feeding a path back as an
 * activity result. The tests cover the date and time format shown in the meeting list, picking and
 * resetting the header logo, custom export labels, and a settings file that is exported and
 * imported back. The last test checks that a rejected import leaves the settings as they were and
 * that later choices still save.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

  /**
   * The tests read saved values back through this object, not through the activity, so a passing
   * assertion means the value reached storage.
   */
  private AppSettings stored;

  @Before
  public void mountStorage() {
    // Marks external storage as mounted before AppSettings or any activity is built, so code that
    // checks the storage state finds it available.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    stored = new AppSettings(RuntimeEnvironment.getApplication());
  }

  // Opens the settings the way a user does: the launcher's menu item.
  private Preferences openFromLauncher() {
    // setup() runs create, start and resume, so the options menu exists before clickMenuItem is
    // called.
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    shadowOf(home).clickMenuItem(R.id.mtg_settings);
    // Pops the intent the menu item started. If nothing was started it returns null and the next
    // assertion fails.
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
    // Builds Preferences from the launcher's own intent, so any extras the launcher adds reach the
    // settings screen.
    return Robolectric.buildActivity(Preferences.class, intent).setup().get();
  }

  // Plays the file browser's part: the path comes back as FileExplorerActivity returns it.
  private void pick(Preferences prefs, String path) {
    // Takes the latest startActivityForResult request. Call this right after the click that opens
    // the browser, or it gets null or the wrong request.
    Intent request = shadowOf(prefs).getNextStartedActivityForResult().intent;
    // receiveResult matches the result to its request intent, so onActivityResult gets the
    // original request code and the path under "selFilePath".
    shadowOf(prefs).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("selFilePath", path));
  }

  @Test
  public void dateAndTimeFormatChosenInSettingsShowInMeetingList() {
    MtgMstrTable masters = new MtgMstrTable(RuntimeEnvironment.getApplication());
    masters.open();
    MtgItrnTable items = new MtgItrnTable(RuntimeEnvironment.getApplication());
    items.open();
    // The meeting time is stored as year-month-day with a 24-hour clock (14:30), so any other form
    // in the list must come from the settings.
    items.insertItem(masters.insertMeeting("Budget review"), "", "Room 4", "2026-03-05 14:30", "");

    Preferences prefs = openFromLauncher();
    prefs.findViewById(R.id.settings_export_time_format).performClick();
    ((android.widget.Spinner) prefs.findViewById(R.id.date_format)).setSelection(2);
    // Runs the work the spinner's selection posted to the main looper, so the new date format is
    // saved before the launcher reads it.
    shadowOf(Looper.getMainLooper()).idle();

    // Builds a new launcher, so its list is made after the format change.
    MeetingMinutesActivity home = Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    ListView list = home.getListView();
    TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.mtg_row_datetime);
    // 14:30 with the time-format option shows as 02:30 PM. Date order 2 shows day-month-year, so
    // 2026-03-05 becomes 05-03-2026.
    assertEquals("05-03-2026 02:30 PM", row.getText().toString());
  }

  @Test
  public void headerLogoPickedThroughFileBrowserIsStoredAndReset() throws Exception {
    // Puts an image and a non-image file in one folder, so the browser's listing can be checked
    // for what it shows and what it hides.
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MtgMin");
    dir.mkdirs();
    File logo = new File(dir, "logo.png");
    FileOutputStream out = new FileOutputStream(logo);
    // Writes real PNG bytes from a 4x4 bitmap, so the file decodes as an image and does not just
    // carry an image name.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    new File(dir, "notes.txt").createNewFile();

    Preferences prefs = openFromLauncher();
    // Choosing the internal browser first makes the change button start it for a result, which the
    // next step picks up.
    prefs.findViewById(R.id.settings_filebrowser_internal).performClick();
    prefs.findViewById(R.id.settings_left_image_change).performClick();
    Intent request = shadowOf(prefs).getNextStartedActivityForResult().intent;

    // The file browser, started for Preferences, lists the images and leaves other files out.
    ActivityController<FileExplorerActivity> browser = Robolectric.buildActivity(FileExplorerActivity.class, request);
    // Set before setup(), so onCreate already sees Preferences as its caller.
    shadowOf(browser.get()).setCallingActivity(new ComponentName(prefs, Preferences.class));
    ListView files = browser.setup().get().getListView();
    // Stays -1 if the logo is not listed, and the item click below then fails.
    int row = -1;
    for (int i = 0; i < files.getCount(); i++) {
      assertFalse(files.getItemAtPosition(i).equals("notes.txt"));
      if (files.getItemAtPosition(i).equals("logo.png")) row = i;
    }
    shadowOf(files).performItemClick(row);
    // Forwards the browser's own result intent, not one built by hand as pick does, so the real
    // hand-off is tested.
    shadowOf(prefs).receiveResult(request, Activity.RESULT_OK, shadowOf(browser.get()).getResultIntent());
    assertEquals(logo.getPath(), stored.getLeftLogoPath());

    prefs.findViewById(R.id.settings_left_image_reset).performClick();
    // Reset saves the literal "default", not an empty path.
    assertEquals("default", stored.getLeftLogoPath());
  }

  @Test
  public void customExportLabelIsStoredForTheExporterAndEmptyGivesDefault() {
    Preferences prefs = openFromLauncher();
    prefs.findViewById(R.id.settings_custom_labels).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.custom_export_minutes)).setText("Board Minutes");
    ((EditText) dialog.findViewById(R.id.custom_title)).setText("");
    // The positive button saves both fields at once, and the looper idle lets any posted work
    // finish first.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Board Minutes", stored.getMinutesTitle());
    // An empty title field falls back to the default label constant, not to an empty string.
    assertEquals(AppPreferences.LabelTitle, stored.getTitleLabel());
  }

  @Test
  public void exportedSettingsFileImportsBack() {
    Preferences prefs = openFromLauncher();
    prefs.findViewById(R.id.settings_filebrowser_internal).performClick();
    // DOC is chosen before the export, so the settings file records DOC.
    prefs.findViewById(R.id.settings_export_doc).performClick();
    shadowOf(prefs).clickMenuItem(R.id.settings_export);
    Intent email = shadowOf(prefs).getNextStartedActivity();
    assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
    String file = email.getStringExtra("fileName");
    // The email screen gets the path of a real .mtgconfig file.
    assertTrue(file.endsWith(".mtgconfig") && new File(file).exists());

    // Switching to PDF after the export gives the import something to undo. If the import failed,
    // the format would stay PDF and the check below would catch it.
    prefs.findViewById(R.id.settings_export_pdf).performClick();
    shadowOf(prefs).clickMenuItem(R.id.settings_import);
    pick(prefs, file);

    assertEquals(prefs.getString(R.string.settings_imp_success), ShadowToast.getTextOfLatestToast());
    assertEquals("DOC", stored.getExportFormat());
    // The import updates the radio buttons on screen as well as storage.
    assertTrue(((android.widget.RadioButton) prefs.findViewById(R.id.settings_export_doc)).isChecked());
  }

  @Test
  public void rejectedSettingsFileChangesNothingThenOrLater() throws Exception {
    File bad = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bad.mtgconfig");
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bad));
    // A valid Java serialization stream, but of a list, so reading it as settings fails.
    out.writeObject(new ArrayList<String>());
    out.close();
    Preferences prefs = openFromLauncher();
    prefs.findViewById(R.id.settings_filebrowser_internal).performClick();
    prefs.findViewById(R.id.settings_export_doc).performClick();

    shadowOf(prefs).clickMenuItem(R.id.settings_import);
    pick(prefs, bad.getPath());
    // A choice made after the failed import checks that the screen still saves normally.
    prefs.findViewById(R.id.settings_export_portrait).performClick();

    assertEquals(prefs.getString(R.string.settings_imp_ioerror), ShadowToast.getTextOfLatestToast());
    // DOC, chosen before the bad import, is unchanged.
    assertEquals("DOC", stored.getExportFormat());
    assertEquals("Portrait", stored.getPageOrientation());
  }
}
