/*
 * Shows an email and password form and hands every account action to the sync app through
 * UiUtil.launchSyncApp, then updates the form in onActivityResult according to the request code
 * that comes back. onCreate builds the views and ends by launching a verify request, so the screen
 * switches to logged-in mode only once the sync app reports a current user. Signup takes two
 * presses: the first stores the entries in savedEmail and savedPassword, and the second compares
 * the retyped values before launching. The loggedIn flag decides whether the login button logs in
 * or logs out. progressDialog is set by the click handlers and cancelled in onActivityResult.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Account screen that drives the sync app through UiUtil.launchSyncApp. Each action uses its
 * own request code, which onActivityResult reads back: 0 signup, 1 login, 2 logout, 3 verify
 * current user, 4 password reset.
 */
public class ManageUser extends Activity
{
	EditText emailField;
	EditText passwordField;
	Context context;
	String savedEmail;
	String savedPassword;
	boolean loggedIn = false;
	AlertDialog progressDialog;
	boolean confirmingSignup = false;

	private float textSize;
	private Button signupButton;
	private Button loginButton;
	private Button resetPasswordButton;
	private Button cancelButton;
	protected AppSettings settings = null;

	/**
	 * Runs both checks even when the email fails, so one call can show two toasts. For example,
	 * "abc1" fails the password rule because its length is 4, "abcdefgh" fails because it has no
	 * digit, and "abcdefg1" passes.
	 */
	final boolean validateInput(boolean checkPassword)
	{
		boolean valid = true;

		Pattern pattern = Patterns.EMAIL_ADDRESS;
		Matcher matcher = pattern.matcher(emailField.getText().toString());
		if(!matcher.matches())
		{
			Toast.makeText(context, "Email is invalid...", Toast.LENGTH_LONG).show();
			valid = false;
		}

		if(checkPassword)
		{
			String password = passwordField.getText().toString();


			// matches() must cover the whole string, so the leading and trailing .* let the single
			// digit sit anywhere in the password.
			if(password.length() < 8 || !password.matches(".*\\d.*"))
			{
				Toast.makeText(context, "Password should be 8 characters long and should contain at least 1 digit...", Toast.LENGTH_LONG).show();
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * TYPE_NULL along with setEnabled(false) keeps the soft keyboard from editing the locked
	 * fields. Setting loggedIn sends the next login-button press down the logout branch.
	 */
	private void showLoggedInForm()
	{
		signupButton.setVisibility(View.GONE);
		resetPasswordButton.setVisibility(View.GONE);
		emailField.setEnabled(false);
		emailField.setInputType(InputType.TYPE_NULL);
		passwordField.setEnabled(false);
		passwordField.setInputType(InputType.TYPE_NULL);
		loginButton.setText(R.string.logout);
		loggedIn = true;
	}

	/**
	 * Undoes showLoggedInForm and restores the email and password input types. Only the password
	 * is cleared, so the email text stays in the field.
	 */
	final void resetToLoginForm()
	{
		signupButton.setVisibility(View.VISIBLE);
		resetPasswordButton.setVisibility(View.VISIBLE);
		emailField.setEnabled(true);
		emailField.setInputType(InputType.TYPE_CLASS_TEXT |
			InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		passwordField.setEnabled(true);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT |
			InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setText("");
		loginButton.setText(R.string.login);
		loggedIn = false;
	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The verify and logout launches show no dialog, so progressDialog may be null or already
        // closed when a result arrives.
        if(progressDialog != null && progressDialog.isShowing())
        {
			progressDialog.cancel();
        }
        // When no sync_error extra is present, error stays empty and the failure toasts end with
        // "Error Message: " and nothing after it.
        String error = "";

        if(data != null && data.hasExtra("sync_error"))
        {
			error = data.getExtras().getString("sync_error");
        }
        //Catch the requestCode here
        if(requestCode == 0)
        {
			// The password is cleared on both outcomes. confirmingSignup stays true here, so a
			// later signup press is checked against the stored savedEmail and savedPassword.
			passwordField.setText("");
			if(resultCode == RESULT_OK)
			{
				Toast.makeText(context, "You are signed up successfully. Please check your email inbox (or spam) to verify your email address and login to continue...", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(context, "Signup failed. Error Message: " + error, Toast.LENGTH_LONG).show();
			}
        }
        else if(requestCode == 1)
        {
			passwordField.setText("");
			if(resultCode == RESULT_OK)
			{
				Toast.makeText(context, "You are logged in successfully...", Toast.LENGTH_SHORT).show();
				// On success the activity returns RESULT_OK to its caller and closes.
				// showLoggedInForm only changes this instance before it finishes.
				showLoggedInForm();
				setResult(RESULT_OK);
				finish();
			}
			else
			{
				Toast.makeText(context, "Login failed. Error Message: " + error, Toast.LENGTH_LONG).show();
			}
        }
        else if(requestCode == 3)
        {
			// A RESULT_OK reply to the verify request means a user is logged in. The email comes
			// from the current_user extra, or is empty if that extra is missing.
			if(resultCode == RESULT_OK)
			{
				String email = "";
				if(data != null && data.hasExtra("current_user"))
		        {
					email = data.getExtras().getString("current_user");
		        }
				showLoggedInForm();
				emailField.setText(email);
			}
			else
			{
				resetToLoginForm();
			}
        }
        else if(requestCode == 4)
        {
			if(resultCode == RESULT_OK)
			{
				Toast.makeText(context, "Reset request successful. Please check your email for instructions...", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(context, "Reset request failed. Error Message: " + error, Toast.LENGTH_LONG).show();
			}
		}
    }


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Installs a process-wide handler each time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ManageUser.this));
        settings = new AppSettings(ManageUser.this);
        UiUtil.applyThemeToActivity(settings, false, ManageUser.this);
        setContentView(R.layout.manage_user);
        setTitle(R.string.manage_user_sync);

        context = this;

        //align textSize for screen
        textSize = UiUtil.getTextSizeForScreen(context, 0);

        UiUtil.applyTextStyle((TextView) findViewById(R.id.user_email_header),
        	textSize, Typeface.BOLD, null, settings.getHeaderTextSetting());
        UiUtil.applyTextStyle((TextView) findViewById(R.id.user_password_header),
        	textSize, Typeface.BOLD, null, settings.getHeaderTextSetting());

        emailField = (EditText) findViewById(R.id.user_email);
        // The size from getTextSizeForScreen is applied in pixel units to every field and button,
        // so they all match the headers.
        emailField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordField = (EditText) findViewById(R.id.user_password);
        passwordField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        signupButton = (Button) findViewById(R.id.user_signup);
        signupButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        signupButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View signupButton)
            {
            	boolean valid = ManageUser.this.validateInput(true);
            	if(valid)
            	{
            		// On the second pass, signup is launched only if the retyped email and
            		// password both equal the values stored on the first pass. Otherwise the flow
            		// restarts.
            		if(confirmingSignup)
            		{
						// savedEmail and savedPassword are set on the same pass that sets
						// confirmingSignup, so neither is null here.
						if(savedEmail.equals(emailField.getText().toString()) &&
							savedPassword.equals(passwordField.getText().toString()))
						{
	            			progressDialog = UiUtil.createMessageDialog(context,
	            				"Please wait while sign you up...");
	            			progressDialog.show();
							//Launch Sync App to signup user account...
							UiUtil.launchSyncApp(context, "user_signup", savedEmail, savedPassword, 0);
						}
						else
						{
							// After a mismatch the flag is cleared, so the next valid press stores
							// fresh values as a new first pass.
							confirmingSignup = false;
							passwordField.setText("");
							Toast.makeText(context,
								"The two entries dont match. Please try again...",
								Toast.LENGTH_LONG).show();
						}
            		}
            		else
            		{
						// First pass: the entries are stored and the password box is emptied so
						// the user has to type it again.
						confirmingSignup = true;
						savedEmail = emailField.getText().toString();
						savedPassword = passwordField.getText().toString();
						passwordField.setText("");
						Toast.makeText(context,
							"Please enter password again to confirm...",
							Toast.LENGTH_LONG).show();
            		}
            	}
            }
        });

        loginButton = (Button) findViewById(R.id.user_login);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        loginButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View loginButton)
            {
            	if(!loggedIn)
            	{
					boolean valid = ManageUser.this.validateInput(true);
					if(valid)
					{
	            		progressDialog = UiUtil.createMessageDialog(context,
	            			"Please wait while we verify your credentials...");
	            		progressDialog.show();
						//Launch Sync App to login user account...
						UiUtil.launchSyncApp(context, "user_login", emailField.getText().toString(), passwordField.getText().toString(), 1);
					}
            	}
            	else
            	{
					// The form is reset right away instead of waiting for a result, and the logout
					// launch carries empty credentials and no progress dialog.
					resetToLoginForm();
					//Launch Sync App to logout user
					UiUtil.launchSyncApp(context, "user_logout", "", "", 2);
            	}
            }
        });

	    cancelButton = (Button) findViewById(R.id.user_cancel);
	    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View cancelButton)
            {
                // RESULT_FIRST_USER tells the caller the screen was left without logging in. A
                // successful login returns RESULT_OK instead.
                setResult(Activity.RESULT_FIRST_USER);
                finish();
            }
        });

        resetPasswordButton = (Button) findViewById(R.id.user_reset_password);
        resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		resetPasswordButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View cancelButton)
            {
                // A reset only needs a valid email, so the password rule is skipped and an empty
                // password is sent.
                boolean valid = validateInput(false);
				if(valid)
				{
            		progressDialog = UiUtil.createMessageDialog(context,
            			"Please wait while we reset your password...");
            		progressDialog.show();
					//Launch Sync App to request for resetting password
					UiUtil.launchSyncApp(context, "user_reset_password", emailField.getText().toString(), "", 4);
				}
            }
        });

		//Launch Sync App to get current logged in user (if any)
		UiUtil.launchSyncApp(context, "user_verify", "", "", 3);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.manage_user_menu, menu);

		// Generate any additional actions that can be performed on the
        // overall list.  In a normal install, there are no additional
        // actions found here, but this allows other applications to extend
        // our menu with their own actions.
        Intent intent = new Intent(null, getIntent().getData());
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

        menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0,
                new ComponentName(this, ManageUser.class), null, intent, 0, null);

		return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// Home navigation is passed every item id before the switch, including the back item.
    	UiUtil.handleHomeNavigation(item.getItemId(), context, settings.getHomeNavigationSetting());

        switch (item.getItemId())
        {
            case R.id.manage_user_back:
            {
                // The back menu item returns the same result code as the cancel button.
                setResult(Activity.RESULT_FIRST_USER);
				finish();
				break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

}
