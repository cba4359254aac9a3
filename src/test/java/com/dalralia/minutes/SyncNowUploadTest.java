/*
 * Checks the launcher's Sync now button from start to finish. A fake sync package is installed so
 * the button shows. The button is clicked, and the test polls until the background export starts
 * the sync app for a result. It then checks the upload intent's extras and the files those extras
 * name, and feeds back a success result so the sync message can be checked.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The launcher's Sync now hands the files DbSettingsExportTask wrote to the sync app. */
@RunWith(RobolectricTestRunner.class)
public class SyncNowUploadTest {

  @Test
  public void syncNowUploadsTheWrittenDatabaseAndSettingsFiles() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Installing a package with this name is what makes the Sync now button visible, as the
    // assertion below confirms.
    PackageInfo sync = new PackageInfo();
    sync.packageName = "com.dalralia.minutes.sync";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sync);
    MeetingMinutesActivity launcher =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    // Saved before the click, so the settings file written by the export must contain this
    // address.
    new AppSettings(launcher).saveUserEmail("ann@example.com");
    View syncNow = launcher.findViewById(R.id.mtg_sync_now);
    assertEquals(View.VISIBLE, syncNow.getVisibility());

    syncNow.performClick();
    ShadowActivity.IntentForResult upload = null;
    // The export runs off the main thread. Each pass sleeps 20 ms and idles the looper to run the
    // posted result, for up to 100 passes (about 2 s). If nothing starts, upload stays null and
    // the next assertion throws.
    for (int i = 0; i < 100 && upload == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      upload = shadowOf(launcher).getNextStartedActivityForResult();
    }
    assertEquals(2, upload.requestCode);
    assertEquals("com.dalralia.minutes.sync.MainActivity",
        upload.intent.getComponent().getClassName());
    assertEquals("upload_files", upload.intent.getStringExtra("SyncFunction"));
    assertTrue(upload.intent.getBooleanExtra("dbUpload", false));
    assertTrue(upload.intent.getBooleanExtra("settingsUpload", false));
    File db = new File(upload.intent.getStringExtra("dbFile"));
    assertTrue(db.getName().startsWith("MtgMinDB_") && db.exists());
    File settingsFile = new File(upload.intent.getStringExtra("settingsFile"));
    assertTrue(settingsFile.getName().startsWith("MtgMinConfig_"));
    // The settings file is a Java-serialized Map keyed by preference name.
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(settingsFile));
    assertEquals("ann@example.com", ((Map<?, ?>) in.readObject()).get("settings_user_email"));
    in.close();

    // A RESULT_OK with no data is enough to update the last-sync message.
    shadowOf(launcher).receiveResult(upload.intent, Activity.RESULT_OK, null);
    assertTrue(((TextView) launcher.findViewById(R.id.mtg_sync_mesg)).getText()
        .toString().startsWith("Last sync: "));
  }
}
