/*
 * Checks the report dialog the app raises on failure in two ways: by passing an exception straight
 * to the default uncaught-exception handler once the launcher is up, and by making the launcher's
 * sync-now export fail. Both wait for the dialog by polling for a new latest AlertDialog, because
 * it appears only after other work has run. The second test calls failSyncNow twice and passes in
 * the last dialog, so each wait ends only when a fresh dialog appears.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The error report dialog, from a crash and from a failed task. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

  @Test
  public void uncaughtErrorOnTheLauncherShowsTheReportDialog() throws Exception {
    MeetingMinutesActivity launcher =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    // The loopers that exist before the crash are recorded, so the loop below can find and stop
    // only the one the handler starts.
    Set<Looper> before = new HashSet<>(ShadowLooper.getAllLoopers());
    Thread.getDefaultUncaughtExceptionHandler()
        .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    // Polls up to 100 times at 20 ms each, about two seconds in all, until a dialog appears.
    for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
      Thread.sleep(20);
    }
    // The handler shows the dialog on a thread of its own and loops there: end that loop. Its
    // buttons end the process after a crash, so they are pressed on a task's dialog below.
    for (Looper looper : ShadowLooper.getAllLoopers()) {
      if (!before.contains(looper)) {
        // quitSafely still runs the messages that are already due, and the join, capped at two
        // seconds, waits for that thread to end so it does not outlive the test.
        looper.quitSafely();
        looper.getThread().join(2000);
      }
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(launcher.getString(R.string.oops_exception),
        shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void failedSyncExportOffersTheReportByEmailOrNo() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // A file where the export folder belongs makes writing the export fail.
    File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // The Downloads folder is made first because createNewFile needs an existing parent.
    downloads.mkdirs();
    new File(downloads, "MtgMin").createNewFile();
    MeetingMinutesActivity launcher =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();

    AlertDialog dialog = failSyncNow(launcher, null);
    // The positive button starts a chooser, and the real e-mail intent sits inside it under
    // EXTRA_INTENT. Its body is expected to carry the IOException's text.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent chooser = shadowOf(launcher).getNextStartedActivity();
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals(launcher.getString(R.string.excp_report) + launcher.getString(R.string.app_name),
        email.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("java.io.IOException"));

    // Passing the first dialog makes failSyncNow wait for a new one instead of returning the old
    // one at once.
    dialog = failSyncNow(launcher, dialog);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(launcher).getNextStartedActivity());
  }

  private AlertDialog failSyncNow(MeetingMinutesActivity launcher, AlertDialog previous)
      throws InterruptedException {
    launcher.findViewById(R.id.mtg_sync_now).performClick();
    // Each round sleeps 20 ms and then runs what the main looper has queued. It stops once the
    // latest dialog is no longer previous, or after 100 rounds.
    for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == previous; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The toast and the dialog message are checked on every call, so both failures in the test are
    // shown to be the same export failure.
    assertEquals("Database/Settings Export failed...", ShadowToast.getTextOfLatestToast());
    assertEquals(launcher.getString(R.string.dev_email), shadowOf(dialog).getMessage());
    return dialog;
  }
}
