/*
 * Drives the account screen along the path a user takes to reach it: the launcher's Settings menu
 * item, the settings screen, then its manage-user button. The test then plays the sync companion
 * app by popping each request the screen starts for a result and answering it with a result code
 * and extras. Every test first answers the user_verify request that the screen sends on opening.
 * It then types credentials, presses a button and checks the SyncFunction, request code and extras
 * sent, and the toast, dialog or field state that follows.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen as the launcher's Settings open it, the test playing the sync app. */
@RunWith(RobolectricTestRunner.class)
public class ManageUserTest {

  private ManageUser screen;
  /**
   * Used both to pop the requests the screen started and to hand results back to it.
   */
  private ShadowActivity shadow;

  @Before
  public void openFromLauncher() {
    // The package info carries only a name; registering it with the shadow package manager is
    // enough to make that package appear installed.
    PackageInfo sync = new PackageInfo();
    sync.packageName = "com.dalralia.minutes.sync";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sync);
    MeetingMinutesActivity launcher =
        Robolectric.buildActivity(MeetingMinutesActivity.class).setup().get();
    // Robolectric records started activities but does not launch them, so each screen on the way
    // is built by hand from the intent the previous one started.
    shadowOf(launcher).clickMenuItem(R.id.mtg_settings);
    Preferences settings = Robolectric.buildActivity(Preferences.class,
        shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
    settings.findViewById(R.id.settings_manage_user).performClick();
    Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
    // Checked once here, so a button that leads elsewhere fails in setup rather than in every
    // test.
    assertEquals(ManageUser.class.getName(), open.getComponent().getClassName());
    screen = Robolectric.buildActivity(ManageUser.class, open).setup().get();
    shadow = shadowOf(screen);
  }

  /**
   * Popping consumes the request, so successive calls read successive requests. When nothing was
   * started the pop returns null, and the method then fails with a NullPointerException instead of
   * an assertion error.
   */
  private ShadowActivity.IntentForResult syncRequest(String function, int requestCode) {
    ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
    assertEquals("com.dalralia.minutes.sync.MainActivity",
        request.intent.getComponent().getClassName());
    assertEquals(function, request.intent.getStringExtra("SyncFunction"));
    assertEquals(requestCode, request.requestCode);
    return request;
  }

  /**
   * A null error sends no data intent at all; otherwise the message travels in the sync_error
   * extra, which the screen appends to its failure toasts.
   */
  private void answer(ShadowActivity.IntentForResult request, int resultCode, String error) {
    shadow.receiveResult(request.intent, resultCode,
        error == null ? null : new Intent().putExtra("sync_error", error));
  }

  /**
   * Replaces both fields each time; sign-up relies on this, since the second call is how the
   * password is entered again as the confirmation.
   */
  private void type(String email, String password) {
    ((EditText) screen.findViewById(R.id.user_email)).setText(email);
    ((EditText) screen.findViewById(R.id.user_password)).setText(password);
  }

  private void click(int id) {
    screen.findViewById(id).performClick();
  }

  @Test
  public void signUpSendsTheConfirmedCredentialsAndShowsTheAnswer() {
    // Request code 3 is the check for a signed-in user made on opening; cancelling it with no data
    // leaves the screen with nobody signed in.
    answer(syncRequest("user_verify", 3), Activity.RESULT_CANCELED, null);
    type("ann@example.com", "secret123");
    click(R.id.user_signup);
    // The first sign-up press only asks for the password again and starts nothing.
    assertEquals("Please enter password again to confirm...", ShadowToast.getTextOfLatestToast());
    assertNull(shadow.getNextStartedActivityForResult());

    type("ann@example.com", "secret123");
    click(R.id.user_signup);
    ShadowActivity.IntentForResult request = syncRequest("user_signup", 0);
    assertEquals("ann@example.com", request.intent.getStringExtra("email"));
    assertEquals("secret123", request.intent.getStringExtra("password"));
    // The progress dialog stays up until the sync app answers.
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

    answer(request, Activity.RESULT_OK, null);
    assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are signed up successfully."));
    // A successful sign-up also clears the password field.
    assertEquals("", ((EditText) screen.findViewById(R.id.user_password)).getText().toString());
  }

  @Test
  public void currentUserIsShownAndLogsOut() {
    // A current_user extra puts the screen in signed-in mode: the address is shown and locked, and
    // the login button becomes log out.
    shadow.receiveResult(syncRequest("user_verify", 3).intent, Activity.RESULT_OK,
        new Intent().putExtra("current_user", "ann@example.com"));
    EditText email = (EditText) screen.findViewById(R.id.user_email);
    Button login = (Button) screen.findViewById(R.id.user_login);
    assertEquals("ann@example.com", email.getText().toString());
    assertFalse(email.isEnabled());
    assertEquals(screen.getString(R.string.logout), login.getText().toString());

    click(R.id.user_login);
    // Logging out sends request code 2 with an empty email extra, then unlocks the field and
    // restores the login label.
    assertEquals("", syncRequest("user_logout", 2).intent.getStringExtra("email"));
    assertTrue(email.isEnabled());
    assertEquals(screen.getString(R.string.login), login.getText().toString());
  }

  @Test
  public void logInSendsTheCredentialsAndClosesOnlyOnSuccess() {
    answer(syncRequest("user_verify", 3), Activity.RESULT_CANCELED, null);
    type("ann@example.com", "secret123");
    click(R.id.user_login);
    ShadowActivity.IntentForResult request = syncRequest("user_login", 1);
    assertEquals("ann@example.com", request.intent.getStringExtra("email"));
    assertEquals("secret123", request.intent.getStringExtra("password"));
    // A failed login keeps the screen open and shows the sync app's message after a fixed prefix.
    answer(request, Activity.RESULT_CANCELED, "Wrong password");
    assertEquals("Login failed. Error Message: Wrong password", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());

    type("ann@example.com", "secret123");
    click(R.id.user_login);
    answer(syncRequest("user_login", 1), Activity.RESULT_OK, null);
    assertEquals("You are logged in successfully...", ShadowToast.getTextOfLatestToast());
    // Only a successful login finishes the screen, and it does so with RESULT_OK for the settings
    // screen.
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
  }

  @Test
  public void resetPasswordSendsTheEmailAndShowsTheSyncError() {
    answer(syncRequest("user_verify", 3), Activity.RESULT_CANCELED, null);
    // Reset needs only the address; the empty password is still sent as an extra.
    type("ann@example.com", "");
    click(R.id.user_reset_password);
    ShadowActivity.IntentForResult request = syncRequest("user_reset_password", 4);
    assertEquals("ann@example.com", request.intent.getStringExtra("email"));
    assertEquals("", request.intent.getStringExtra("password"));
    answer(request, Activity.RESULT_CANCELED, "No such user");
    assertEquals("Reset request failed. Error Message: No such user",
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void badInputSendsNothingToTheSyncApp() {
    answer(syncRequest("user_verify", 3), Activity.RESULT_CANCELED, null);
    // An address with no dot after the @ is refused before any request goes out.
    type("ann@example", "secret123");
    click(R.id.user_reset_password);
    assertEquals("Email is invalid...", ShadowToast.getTextOfLatestToast());
    // Eight letters without a digit and four characters with one are both rejected; "secret123"
    // passes elsewhere, so the rule needs length and a digit.
    for (String password : new String[] {"abcdefgh", "abc1"}) {
      type("ann@example.com", password);
      click(R.id.user_login);
      assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password should be 8 characters"));
    }
    type("ann@example.com", "secret123");
    click(R.id.user_signup);
    // The second entry differs only in its last character, which is enough for the mismatch toast.
    type("ann@example.com", "secret124");
    click(R.id.user_signup);
    assertEquals("The two entries dont match. Please try again...",
        ShadowToast.getTextOfLatestToast());
    // None of the refused inputs started a request.
    assertNull(shadow.getNextStartedActivityForResult());
  }
}
