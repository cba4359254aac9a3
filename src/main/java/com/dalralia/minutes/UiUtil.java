package com.dalralia.minutes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.MediaStore.Audio;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;

public final class UiUtil
{
	/**
	 * One-character strings stripped from meeting names before they become part of an export file
	 * name. String.replace matches them literally, so no regex escaping is needed.
	 */
	public static final String[] invalidFileChars = {"|", "\\", "?", "*", "<", "\"", ":", ">", "[", "]", "/", "'"};

	// Calculate screen width in Inches
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static float getScreenWidthInches(Context context)
	{
		// The real pixel width, navigation bar included, is divided by the horizontal dpi: 1080 px
		// at 320 xdpi gives 3.375 inches. The context must be an Activity because of the cast
		// below.
		Point size = getRealScreenSize(context);
		int inx = size.x;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float dpi = metrics.xdpi;
		float screenWidth;
		// A zero xdpi would divide by zero, so a fixed 7 is returned instead.
		if (dpi != 0)
			screenWidth = inx / dpi;
		else
			screenWidth = 7; // Displays medium font size for xdpi = 0

		return screenWidth;
	}

	// Calculate text size based on screen width in pixels
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static float getTextSizeForScreen(Context context,
			// 0 = indicates get default or midway size
			// 1 = indicates get next higher size
			int nextSizeIndicator)
	{
		// Ratio stays 0 when the stored text size matches none of the five names, which makes the
		// returned size 0.
		float ratio = 0;
		float fontSize;

		// Get the text size chosen by the user in settings
		AppSettings appSet = new AppSettings(context);
		if (appSet.getTextSize().equals("XtraSmall"))
			ratio = (float) .026;
		else if (appSet.getTextSize().equals("Small"))
			ratio = (float) .030;
		else if (appSet.getTextSize().equals("Medium"))
			ratio = (float) .034;
		else if (appSet.getTextSize().equals("Large"))
			ratio = (float) .038;
		else if (appSet.getTextSize().equals("XtraLarge"))
			ratio = (float) .042;

		// Calculate the next size only if the user wants to increase the font size
		if (nextSizeIndicator == 1)
			ratio = ratio + (float) .005;

		// Any nextSizeIndicator other than 1 gives the default size.
		Point size = getRealScreenSize(context);
		int x = size.x;
		int y = size.y;

		// The shorter side is used so the size does not change on rotation. On a 1080 x 1920
		// screen with Medium, 1080 x 0.034 = 36.72 px, or 1080 x 0.039 = 42.12 px for the next
		// size. The result is in pixels, for setTextSize with COMPLEX_UNIT_PX.
		if (x < y)
			fontSize = x * ratio; // Portrait
		else
			fontSize = y * ratio; // Landscape

		return fontSize;
	}

	// Manage screen orientation
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int getScreenOrientation(Activity activity)
	{
		// Returns an ActivityInfo constant for how the device is held now, reverse orientations
		// included, so the activity can be locked to exactly that.
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();

		int defaultOrientation = activity.getResources().getConfiguration().orientation;
		if (defaultOrientation == Configuration.ORIENTATION_UNDEFINED)
		{
			// With no orientation in the configuration, the display's own dimensions decide; a
			// square display counts as landscape.
			if (display.getWidth() < display.getHeight())
				defaultOrientation = Configuration.ORIENTATION_PORTRAIT;
			else
				defaultOrientation = Configuration.ORIENTATION_LANDSCAPE;
		}

		switch (defaultOrientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			{
				// Rotations 0 and 90 map to normal landscape, 180 and 270 to reverse landscape.
				if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				else
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
		case Configuration.ORIENTATION_PORTRAIT:
			{
				// Rotations 0 and 270 map to normal portrait, 90 and 180 to reverse portrait.
				if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
					return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				else
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
		// Invalid code. This should never occur.
		default:
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	/* This method returns the number of milliseconds that
	 * have elapsed since January 1, 1970 00:00:00. */
	public static long getCurrentTimeMillis()
	{
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis();
	}

	/* Change the text size of the ListView dynamically */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static ListAdapter createTextSizeAdapter(ListView list, float textSize)
	{
		// The list must already have its adapter, which is why this is called from the dialog's
		// show listener. The caller has to set the returned wrapper on the list.
		return new TextSizeListAdapter(list.getAdapter(), textSize);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static String formatDateTime(Context context, long dateTime)
	{
		// Date order comes from a numeric string: 0 year first, 1 month first, 2 day first. Any
		// other number leaves the pattern empty and the result is an empty string; a non-numeric
		// value throws NumberFormatException.
		AppSettings appSet = new AppSettings(context);
		String dateFormat = "";

		if (!appSet.is24HourFormat()) {
			switch (Integer.valueOf(appSet.getDateSortOrder()))
			{
				case 0:
					dateFormat = "yyyy-MM-dd hh:mm:ss a";
				break;
				case 1:
					dateFormat = "MM-dd-yyyy hh:mm:ss a";
				break;
				case 2:
					dateFormat = "dd-MM-yyyy hh:mm:ss a";
				break;
				default:
				break;
			}
		} else {
			switch (Integer.valueOf(appSet.getDateSortOrder()))
			{
				case 0:
					dateFormat = "yyyy-MM-dd HH:mm:ss";
				break;
				case 1:
					dateFormat = "MM-dd-yyyy HH:mm:ss";
				break;
				case 2:
					dateFormat = "dd-MM-yyyy HH:mm:ss";
				break;
				default:
				break;
			}
		}

		// Locale.US keeps the AM/PM marker and digits in English whatever the device language.
		SimpleDateFormat formatter = new SimpleDateFormat(
				dateFormat, Locale.US);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTime);

		return formatter.format(calendar.getTime());
	}

	public static String getFilePathFromUri(Context context, Uri uri)
	{
		String filePath = "";
		// Only file and content schemes are handled; any other scheme returns an empty path, and a
		// null scheme throws.
		if (uri.getScheme().compareTo("file") == 0)
			filePath = uri.getPath();
		else if (uri.getScheme().compareTo("content") == 0)
		{
			// A content URI is resolved through the MediaStore DATA column of its first row.
			// loadInBackground runs the query on the calling thread.
			String[] projection = {Audio.Media.DATA};
			CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
			Cursor cursor = loader.loadInBackground();
			int data_index = cursor.getColumnIndexOrThrow(Audio.Media.DATA);
			cursor.moveToFirst();
			filePath = cursor.getString(data_index);
			cursor.close();
		}

		return filePath;
	}

	public static String removeDuplicateAttachments(Context context, String attachments)
	{
		// Attachments are one string with "~" after each path. split drops the trailing empty
		// entry, so "a~b~a~" yields a, b, a.
		String[] paths = attachments.split("~");
		Set<String> hashSet = new HashSet<String>(Arrays.asList(paths));
		if (paths.length != hashSet.size())
			Toast.makeText(context, context.getString(R.string.dup_attachments), Toast.LENGTH_LONG).show();

		// HashSet order is not the input order, so "a~b~a~" may come back as "b~a~". Every kept
		// path is again followed by "~".
		paths = hashSet.toArray(new String[hashSet.size()]);

		attachments = "";
		for (int i=0; i<paths.length; i++)
			attachments += paths[i] + "~";

		return attachments;
	}

	public static String getExportFilePath(Context context, String prefix, String extn, String suffix)
	{
		// Create a date string to append to the file name
		SimpleDateFormat timestampFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm", Locale.US);
		// Minute resolution; a second export in the same minute is kept apart by the numbered loop
		// below.
		Date date = Calendar.getInstance().getTime();
		String gmtDate = timestampFormat.format(date);

		/* Create the path of the file with external storage if available
		   else with internal storage */
		String path;
		String state = Environment.getExternalStorageState();
		// With external storage mounted, files go to a MtgMin folder under Downloads, created when
		// missing; otherwise to the app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			@SuppressWarnings("deprecation")
			String sdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					.getAbsolutePath();

			path = sdPath + "/" + "MtgMin";
			File file = new File(path + "/");
			if (!file.exists()) file.mkdirs();
		} else {
			path = context.getFilesDir().getAbsolutePath();
		}

		// Finds the first free name: prefix "All_Actn_" with no suffix gives
		// All_Actn_<timestamp>.csv, then All_Actn_<timestamp>_1.csv, _2 and so on. Only a path is
		// returned; the file is not created here.
		int i = 1;
		String filename = buildFileName(prefix, extn, gmtDate, suffix, "");
		File attFile = new File(path + "/" + filename);
		while (attFile.exists())
		{
			filename = buildFileName(prefix, extn, gmtDate, suffix, "_" + String.valueOf(i));
			attFile = new File(path + "/" + filename);
			i++;
		}

		return path + "/" + filename;
	}

	public static String getStackTraceString(Exception ex)
	{
		// Also prints the trace to System.err so it appears in Logcat, besides returning it for
		// the error report.
		StringWriter errors = new StringWriter();
		ex.printStackTrace(new PrintWriter(errors));
		System.err.println(errors); // Logcat

		return errors.toString();
	}

	/* Convert time in 24 hour format to AM/PM format */
	public static String formatTimeAmPm(String timeIn24)
	{
		// "14:05" becomes "02:05 PM"; toUpperCase forces an upper-case marker.
		SimpleDateFormat parser = new SimpleDateFormat("HH:mm", Locale.US);
		Date date = null;
		try {
			date = parser.parse(timeIn24);
		} catch (final ParseException ex) {
			// Do nothing
		}
		SimpleDateFormat newFormat = new SimpleDateFormat("hh:mm a", Locale.US);

		return newFormat.format(date).toUpperCase();
	}

	/* This method replaces the txtToReplace with its corresponding
	   HTML escaped version and returns the string */
	public static String replaceWithEscapedHtml(String finalBody, String txtToReplace, String replacement)
	{
		// The ampersand must be replaced first, or the "&" in each later entity would be escaped
		// again, turning "<" into "&amp;lt;". Only the replacement is escaped, not finalBody or
		// the searched text, and every occurrence is replaced.
		replacement = replacement.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\'", "&apos;");
		return finalBody.replace(txtToReplace, replacement);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static Point getRealScreenSize(Context context)
	{
		// Display metrics leave out the on-screen navigation bar; its size is added back so
		// callers get the full panel.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Point realSize = new Point();
		realSize.x = metrics.widthPixels;
		realSize.y = metrics.heightPixels;
		boolean menuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean backKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// A device with neither a hardware menu key nor a back key is taken to have an on-screen
		// navigation bar.
		if (!menuKey && !backKey)
		{
			Resources resources = context.getResources();
			Configuration config = resources.getConfiguration();
			int orientation = config.orientation;
			int screenSize = context.getResources().getConfiguration().screenLayout &
					Configuration.SCREENLAYOUT_SIZE_MASK;
			// Size classes 3 and 4 are SCREENLAYOUT_SIZE_LARGE and XLARGE. On these the bar stays
			// at the bottom in both orientations, so only the height grows.
			boolean isLarge = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;

			if (isLarge) {
				int resourceId = resources.getIdentifier(
						orientation == Configuration.ORIENTATION_PORTRAIT ?
								"navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
				// getIdentifier returns 0 when the system has no such dimension, and then nothing
				// is added.
				if (resourceId > 0)
					realSize.y += resources.getDimensionPixelSize(resourceId);
			} else {
				// On smaller screens the bar sits at the side in landscape, so its width goes onto
				// x. In portrait, 1080 x 1794 with a 126 px bar becomes 1080 x 1920.
				int resourceId = resources.getIdentifier(
						orientation == Configuration.ORIENTATION_PORTRAIT ?
								"navigation_bar_height" : "navigation_bar_width", "dimen", "android");
				if (resourceId > 0)
					if (orientation == Configuration.ORIENTATION_PORTRAIT)
						realSize.y += resources.getDimensionPixelSize(resourceId);
					else
						realSize.x += resources.getDimensionPixelSize(resourceId);
			}
		}
		return realSize;
	}

	/* Returns the file name with the required prefix, timestamp, extn and suffix.
	   This method is called internally. */
	private static String buildFileName(String prefix, String extn, String gmtDate, String suffix, String index)
	{
		String filename;
		// A non-empty suffix replaces the timestamp rather than following it. index is "" or "_n"
		// and always comes just before the extension.
		if (suffix.equals(""))
			filename = prefix + gmtDate + index + extn;
		else
			filename = prefix + suffix + index + extn;
		
		return filename;
	}

	// Due date & time calculation logic
	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	public static Calendar parseDueDateTime(Context context, String dueDate, boolean is24HourFormat,
			String dateSortOrder)
	{
		// Starts from the current time, which is what comes back, plus 24 hours, when the order is
		// not 0 to 2.
		Calendar calendar = Calendar.getInstance();

		try {
			// Patterns follow the user's time format and date order, with hour and minute but no
			// seconds.
			if (!is24HourFormat) {
				switch (Integer.valueOf(dateSortOrder))
				{
					case 0:
						calendar.setTime(new SimpleDateFormat(
								"yyyy-MM-dd hh:mm a", Locale.US).parse(dueDate));
					break;
					case 1:
						calendar.setTime(new SimpleDateFormat(
								"MM-dd-yyyy hh:mm a", Locale.US).parse(dueDate));
					break;
					case 2:
						calendar.setTime(new SimpleDateFormat(
								"dd-MM-yyyy hh:mm a", Locale.US).parse(dueDate));
					break;
					default:
					break;
				}
			} else {
				switch (Integer.valueOf(dateSortOrder))
				{
					case 0:
						calendar.setTime(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm", Locale.US).parse(dueDate));
					break;
					case 1:
						calendar.setTime(new SimpleDateFormat(
								"MM-dd-yyyy HH:mm", Locale.US).parse(dueDate));
					break;
					case 2:
						calendar.setTime(new SimpleDateFormat(
								"dd-MM-yyyy HH:mm", Locale.US).parse(dueDate));
					break;
					default:
					break;
				}
			}

			// Set date to 1 day forward to facilitate comparison of due date & today's date
			calendar.add(Calendar.HOUR, 24);
		} catch (Exception ex) {
			// When parsing or the order number fails, the 24 hours are never added and the
			// unchanged calendar is returned after the error dialog.
			Toast.makeText(context, context.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(ex), false);
		}

		return calendar;
	}

	public static Date parseDateWithFormats(String value, List formats) {
		// Each format is tried in list order, made strict, and accepted only when formatting the
		// result gives back the exact input, which rejects trailing text and unpadded fields.
		// setLenient changes the caller's format objects.
		Date parsedDate = null;
		if (value != null) {
			for (Iterator parser = formats.iterator(); parser.hasNext();) {
				SimpleDateFormat simpleDateFormat = ((SimpleDateFormat)parser.next());
				try {
					simpleDateFormat.setLenient(false);
					parsedDate = simpleDateFormat.parse(value);
				} catch (ParseException ex) {
					// Do Nothing
				}
				// When no format round-trips, the last date that parsed at all is returned; null
				// only when nothing parsed or value is null.
				if (parsedDate != null && simpleDateFormat.format(parsedDate).equals(value))
					break;
			}
		}
		return parsedDate;
	}

	// Handle home button navigation
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void handleHomeNavigation(int id, Context context, String action)
	{
		// Only the action bar's home item is handled. "level_up" finishes the Activity with
		// RESULT_OK; "home_page" brings the main screen forward, clearing activities above it and
		// reusing its existing instance. Other actions do nothing.
		if (id == android.R.id.home)
		{
			if (action.equals("level_up"))
			{
				((Activity)context).setResult(Activity.RESULT_OK);
				((Activity)context).finish();
			}
			else if (action.equals("home_page"))
			{
				Intent intent = new Intent(context, MeetingMinutesActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		}
	}

	/* Insert meeting information into the device's calendar Application. */
	public static void insertMeetingEvent(Context context, long mid,
			MtgItrnTable mtgItrnTbl, MtgPartTable mtgPartTbl, AgendaDao agendaDao)
	{
		String title = ""; // Meeting name
		String location = ""; // Meeting invitation location
		String start = ""; // Meeting invitation start date time
		
		Cursor cursor = mtgItrnTbl.findItem(mid);
		if (cursor.moveToFirst())
		{
			title = cursor.getString(1); // Meeting name
			location = cursor.getString(3); // Meeting invitation location
			// Columns 4 to 8 hold year, month, day, hour and minute, each zero-padded to fit the
			// "yyyy-MM-dd HH:mm" parse below.
			start = Integer.valueOf(cursor.getString(4)) + "-" +
					String.format("%02d", Integer.valueOf(cursor.getString(5))) + "-" +
					String.format("%02d", Integer.valueOf(cursor.getString(6))) + " " +
					String.format("%02d", Integer.valueOf(cursor.getString(7)))+ ":" +
					String.format("%02d", Integer.valueOf(cursor.getString(8)));
		}
	
		Date date = null;
		try {
			date = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.US).parse(start);
		} catch (Exception ex) {
			Toast.makeText(context, context.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(ex), false);
		}

		long startTime = date.getTime(); // Start time in milliseconds - assuming that the meeting will start on selected day
		// One hour is 3,600,000 ms.
		long endTime = startTime + (1000 * 60 * 60 * 1); // The meeting is assumed to last for 1 hour
	
		cursor.close();

		// Check if there are any agenda items to be included in the event
		// If there are agenda items add them into the event description
		String agendaItems;
		String[][] agenda = UiUtil.getAgendaItems(agendaDao, mid);
		// getAgendaItems returns null, not an empty array, when there are none, and the
		// description stays empty. Otherwise it reads the label and a colon, a blank line, then
		// "1. item", "2. item" on separate lines.
		if (agenda != null)
		{
			AppSettings appSet = new AppSettings(context);
			agendaItems = appSet.getLabelExportAgnd() + ":" + "\n\n";
			for (int i=0; i<agenda.length; i++)
				agendaItems += String.valueOf(i+1) + "." + " " + agenda[i][0] + "\n";
		} else
			agendaItems = "";
		
		cursor = mtgPartTbl.getPartsByItr(mid);
		// If the email column contains email ids create a string that will carry all of them
		// Otherwise (means that the contact name is to be added manually)
		// the string will be empty
		String emails = "";
		// Column 4 holds the email. Blank entries are skipped and every kept address is followed
		// by a comma.
		while (cursor.moveToNext())
		{
			if (!cursor.getString(4).equals(""))
				emails += cursor.getString(4) + ",";
		}
		cursor.close();
	
		// The calendar app only pre-fills the event; nothing is saved until the user confirms
		// there.
		context.startActivity(new Intent(Intent.ACTION_INSERT)
		.setData(Events.CONTENT_URI)
		.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
		.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
		// Set the TITLE frame of the event to the meeting invitation subject
		.putExtra(Events.TITLE, title)
		// Set the DESCRIPTION frame of the event to the agenda items
		.putExtra(Events.DESCRIPTION, agendaItems)
		// Set the "location" frame of the event to meeting invitation location
		.putExtra(Events.EVENT_LOCATION, location)
		.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
		// Set the GUESTS frame of the event to the comma delimited list of attendee
		// emails.
		.putExtra(Intent.EXTRA_EMAIL, emails));
	}

	public static void showAgendaPicker(Context context, DialogInterface.OnClickListener clickListener,
			String[][] agendaData, Long actn_agnd, float textSize)
	{
		// Display a dialog to choose the agenda topic against the action item
		if (agendaData != null)
		{
			// agendaData rows hold the title in [0] and the id as a string in [1], as built by
			// getAgendaItems. -1 leaves every choice unchecked.
			int is_agnd_sel = -1; // No agenda item is selected
			String[] agenda_items = new String[agendaData.length];
			for (int i=0; i<agendaData.length; i++)
			{
				// A null actn_agnd never matches, so nothing is preselected.
				if (Long.valueOf(agendaData[i][1]).equals(actn_agnd))
					is_agnd_sel = i;
				if (agendaData[i][0].length() > 50) // Restricting the agenda item length to 50 characters
					agenda_items[i] = agendaData[i][0].substring(0, 50);
				else
					agenda_items[i] = agendaData[i][0];
			}
		
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.select_agenda))
				   .setCancelable(true)
				   .setSingleChoiceItems(agenda_items, is_agnd_sel, clickListener);
			AlertDialog alertDialog = builder.create();
			// The list view exists only once the dialog is shown, so the text size is applied from
			// the show listener.
			alertDialog.setOnShowListener(new TextSizeDialogShowListener(textSize));
			alertDialog.show();

			// Set width and height
			Window dialogWindow = alertDialog.getWindow();
			// The full-screen size is applied after show(), once the dialog window is set up.
			dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			Toast.makeText(context,
					context.getString(R.string.no_agnd_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void exportActions(Context context, Cursor cursor, boolean exportAllActions,
			AgendaDao agendaDao, Cursor exportCursor)
	{
		// Constant data that goes into the generated CSV file. This data is taken
		// from the user's settings.
		AppSettings appSet = new AppSettings(context);
	
		String filePath;
		// exportCursor must sit on the meeting's row. Spaces become underscores, the name is cut
		// to 25 characters, "_" is appended, then invalid characters are removed: "Weekly team
		// sync" gives "Weekly_team_sync_". Columns 4 to 6 joined by "-" form the suffix, so no
		// timestamp is used for one meeting.
		if (!exportAllActions)
		{
			// Remove spaces from the meeting name as it is used to create the temporary
			// file. If the meeting name is too long send only the first 25 characters of
			// it as the file name
			String tempName = exportCursor.getString(1).replace(" ", "_");
			String actnDesc = (exportCursor.getString(1).length() > 25) ?
					tempName.substring(0, 25) + "_" : tempName.substring(0, exportCursor.getString(1).length()) + "_";
		
			// Get rid of invalid characters in the file name
			for (int i=0; i<UiUtil.invalidFileChars.length; i++)
				actnDesc = actnDesc.replace(UiUtil.invalidFileChars[i], "");
			filePath = UiUtil.getExportFilePath(context, "Actn_" + actnDesc,
					".csv", exportCursor.getString(4) + "-" + exportCursor.getString(5) + "-"
					+ exportCursor.getString(6));
		} else
			filePath = UiUtil.getExportFilePath(context, "All_Actn_", ".csv", "");
	
		// Prepare for generation of CSV file.
		try {
			// If there are no action items to be exported, display a message and get out.
			// Otherwise does nothing.
			if (cursor.getCount() <= 0)
			{
				// The path is already chosen, but no file is written when there is nothing to
				// export.
				Toast.makeText(context, context.getString(R.string.nothing_to_export), Toast.LENGTH_SHORT).show();
				return;
			}
	
			CSVWriter csvWrite = new CSVWriter(new FileWriter(filePath));
	
			/* Headers of the CSV file */
			String[] arrHeaders;
			String agndName = "";
			// The all-actions export has an extra leading meeting title column. Each data row
			// below must keep the same column count and order as these headers.
			if (exportAllActions)
				arrHeaders = new String[] {appSet.getMeetingTitleHeader(), appSet.getActionDescHeader(),
					appSet.getAssignedToHeader(), appSet.getAgendaHeader(), appSet.getDueDateHeader(),
					appSet.getStatusHeader(), appSet.getCommentsHeader()};
			else
				arrHeaders = new String[] {appSet.getActionDescHeader(),
					appSet.getAssignedToHeader(), appSet.getAgendaHeader(), appSet.getDueDateHeader(),
					appSet.getStatusHeader(), appSet.getCommentsHeader()};
			csvWrite.writeNext(arrHeaders);
	
			String[] data = null;
			while(cursor.moveToNext())
			{
				if (exportAllActions)
				{
					// The agenda cell starts blank and is filled from the agenda table only when
					// agnd_id is non-zero.
					data =  new String[] {
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("desc")),
						cursor.getString(cursor.getColumnIndex("name")),
						"",
						cursor.getString(cursor.getColumnIndex("duedt")),
						cursor.getString(cursor.getColumnIndex("status")),
						cursor.getString(cursor.getColumnIndex("comments"))
					};
					// If the action item is agenda, get the agenda item that it is associated
					// with.
					long agndId = cursor.getLong(cursor.getColumnIndex("agnd_id"));
					if (agndId != 0)
					{
						Cursor agndCursor = agendaDao.getAgenda(agndId);
						// Reset per row so a missing agenda item gives a blank cell, not the
						// previous row's name.
						agndName = "";
						if (agndCursor.getCount() > 0)
						{
							agndName = agndCursor.getString(2);
						}
						agndCursor.close();
						data[3] = agndName;
					}
				} else {
					// A single-meeting cursor already carries the agenda text in actn_agnd.
					data =  new String[] {
							cursor.getString(cursor.getColumnIndex("desc")),
							cursor.getString(cursor.getColumnIndex("name")),
							cursor.getString(cursor.getColumnIndex("actn_agnd")),
							cursor.getString(cursor.getColumnIndex("duedt")),
							cursor.getString(cursor.getColumnIndex("status")),
							cursor.getString(cursor.getColumnIndex("comments"))
						};
				}
				csvWrite.writeNext(data);
			}
			// Closing flushes the CSV before its path is handed to the email screen.
			csvWrite.close();
	
			Intent intent = new Intent(context, EmailActivity.class);
			intent.putExtra("emailSubject", appSet.getActionDescHeader());
			intent.putExtra("data", appSet.getActionDescHeader());
			intent.putExtra("attachments", "");
			intent.putExtra("emailIds", "");
			intent.putExtra("fileName", filePath);
			context.startActivity(intent);
		} catch (IOException ex) {
			Toast.makeText(context, context.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(ex), false);
		}
	}

	// Hide the virtual keyboard
	public static void hideKeyboard(Context context, View view)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/* Add the action item into the device's calendar Application. */
	public static void addActionToCalendar(Context context, ActionItemDao actnDao, long actn_id)
	{
		// Default time of day for the action, taken from the settings
		AppSettings appSet = new AppSettings(context);
		// defaultTime must put a dot between hour and minute, as in "09.30", to fit the
		// "yyyy-MM-dd:HH.mm" pattern below.
		String defaultTime = appSet.getDefaultActionTime();
	
		String assigned = ""; // Assigned to
		String description = ""; // Action description
		String year = ""; // Due year
		String month = ""; // Due month
		String day = ""; // Due day of month
	
		// Get the action item details from the database that is set based on the item
		// selected in the list
		Cursor cursor = actnDao.getActionDetail(actn_id);
		// Nothing is added when the action no longer exists.
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			assigned = cursor.getString(3);
			description = cursor.getString(4);
			year = cursor.getString(5);
			month = cursor.getString(6);
			day = cursor.getString(7);
	
			String strDate = Integer.valueOf(year) + "-" + String.format("%02d", Integer.valueOf(month)) + "-" +
					String.format("%02d", Integer.valueOf(day)) + ":" + defaultTime;
	
			Date date = null;
			try {
				date = new SimpleDateFormat(
						"yyyy-MM-dd:HH.mm", Locale.US).parse(strDate);
			} catch (Exception ex) {
				Toast.makeText(context, context.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
				UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(ex), false);
			}
	
			long startTime = date.getTime(); // Start time - assuming that the action item will start on selected day
			// Five minutes is 300,000 ms.
			long endTime = startTime + (1000 * 60 * 5); // The action is assumed to last for 5 minutes
	
			String snippet = appSet.getCalendarTitleTemplate();
			// The title template's "#action" gets at most 50 characters; the description template
			// gets the full text plus the assignee for "#assigned".
			if (description.length() > 50)
				snippet = snippet.replace("#action", description.substring(0, 50));
			else
				snippet = snippet.replace("#action", description);

			String details = appSet.getCalendarDescTemplate();
			details = details.replace("#assigned", assigned == null ? "" : assigned);
			details = details.replace("#action", description);
	
			try {
				// A failure to start the calendar, such as no app handling the insert, shows a
				// toast and the error dialog.
				context.startActivity(new Intent(Intent.ACTION_INSERT)
				.setData(Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
				// Set the TITLE frame of the event to the selected action item
				// snippet
				.putExtra(Events.TITLE, snippet)
				// Set the DESCRIPTION frame of the event to the entire action item
				// description
				.putExtra(Events.DESCRIPTION, details)
				// Set the "location" frame of the event to the empty string
				.putExtra(Events.EVENT_LOCATION, "")
				.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY));
			} catch (Exception ex) {
				Toast.makeText(context, context.getString(R.string.action_calendar_error), Toast.LENGTH_SHORT).show();
				UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(ex), false);
			}
		}
		
		cursor.close();
	}

	// Compose an error report or feedback email with device details
	public static void sendFeedbackEmail(Context context, String subject, String errorOrFeedback)
	{
		/* Following section will generate the required information to
		   fill the body of the error report or user feedback email */
		String emailBody = "Device: " + Build.DEVICE + "\n";
		// Device model
		emailBody += "Model: " + Build.MODEL + "\n";
		// Device manufacturer
		emailBody += "Manufacturer: " + Build.MANUFACTURER + "\n";
		// Device brand
		emailBody += "Brand: " + Build.BRAND + "\n";
		// App installed from
		emailBody += "Build: " + UiUtil.getInstallerName(context) + "\n";
		// Package
		emailBody += "Package: " + context.getPackageName() + "\n";
		// Android version
		emailBody += "Android Version: " + Build.VERSION.SDK_INT + "\n";
		// App version name
		try {
			// The body lists device and app details before the error or feedback text. A missing
			// package version is written as "Not Available" instead of failing.
			String version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			emailBody += "App Version: " + version + "\n\n";
		} catch (PackageManager.NameNotFoundException ex) {
			emailBody += "App Version: Not Available \n\n";
		}

		// Now include the error details
		emailBody += errorOrFeedback;
	
		final String[] recepients = {"support@vendor.example"};
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// Sent through a chooser so the user picks the mail app.
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, recepients);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
		// Let the user choose the email app
		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choose_app_email)));
	}
	
	public static void launchSyncApp(Context context, String action, String userId, String password,
			/* Request code identifying the calling activity when the
			 * sync app returns its result. */
			int callingActivityId)
	{
		// Explicit component in the separate sync package. callingActivityId comes back as the
		// request code in onActivityResult, and the context must be an Activity.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(CommonFuncs.mSyncPackage, CommonFuncs.mSyncActivity));
		
		intent.putExtra("SyncFunction", action);
		intent.putExtra("email", userId);
		intent.putExtra("password", password);
		((Activity)context).startActivityForResult(intent, callingActivityId);
	}
	
	// Opens the internal file explorer of the app
	private static void openFileExplorer(Context context, String sdPath, String fileFilter,
			String fileFilter1, String fileFilter2, String choiceMode, int caller)
	{
		// The two extra filters are optional and left out of the intent when null.
		Intent intent = new Intent(context, FileExplorerActivity.class);
		intent.putExtra("initPath", sdPath);
		intent.putExtra("fileFilter", fileFilter);
		if (fileFilter1 != null) intent.putExtra("fileFilter1", fileFilter1);
		if (fileFilter2 != null) intent.putExtra("fileFilter2", fileFilter2);
		intent.putExtra("choiceMode", choiceMode);
		((Activity)context).startActivityForResult(intent, caller);
	}
	
	// Pick File - Common for Audio, Attachments & Import file
	public static void pickFile(Context context, String fileExplorerType, String fileFiler,
			String fileFiler1, String fileFiler2,
			// either single or multiple
			String choiceMode,
			// MIME types for the external file explorer of the device
			String mimeType,
			// A unique integer value assigned by the caller to identify the caller on 
			// return from the file explorer
			int caller)
	{
		String state = Environment.getExternalStorageState();
		// Both file explorers need mounted external storage; the start folder MtgMin under
		// Downloads is created when missing.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			@SuppressWarnings("deprecation")
			String sdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					.getAbsolutePath();
	
			sdPath += "/" + "MtgMin";
		
			File file = new File(sdPath + "/");
			if (!file.exists()) file.mkdirs();
		
			if (fileExplorerType.equals("internal"))
				openFileExplorer(context, sdPath, fileFiler, fileFiler1, fileFiler2, choiceMode, caller);
			else {
				// The system picker returns a single item, so the user is warned when several were
				// asked for.
				if (choiceMode.equals("multiple"))
					Toast.makeText(context, context.getString(R.string.external_browser_multiple_files), Toast.LENGTH_SHORT).show();
				
				try {
					Intent intent = new Intent();
					intent.setType(mimeType);
					intent.setAction(Intent.ACTION_GET_CONTENT);
					((Activity)context).startActivityForResult(Intent.createChooser(
							intent, context.getString(R.string.choose_app_select_file)), caller);
				} catch (Exception ex) {
					// Use the internal file explorer as a backup.
					openFileExplorer(context, sdPath, fileFiler, fileFiler1, fileFiler2, choiceMode, caller);
				}
			}
		} else {
			// External media is not available, but it is needed here, show an error
			Toast.makeText(context, context.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
		}
	}

	// Display the error dialog that offers to report the error
	public static void showErrorDialog(final Context context, final String errorText,
			final boolean appShutDown)
	{
		// Not cancelable, so the user must answer. Yes sends an error report and No closes the
		// dialog; with appShutDown both end the process afterwards.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.oops_exception))
		.setMessage(context.getString(R.string.dev_email))
		.setCancelable(false)
		.setPositiveButton(context.getString(R.string.yes), new ErrorReportClickListener(context,
				errorText, appShutDown))
		.setNegativeButton(context.getString(R.string.no), new ErrorCancelClickListener(appShutDown));

		builder.create().show();
	}

	// Attach focus & touch listeners to display drop down list on click of the input box
	public static void showDropDownOnFocus(AutoCompleteTextView view)
	{
		// Focus and touch both open the suggestion list, so it shows without typing.
		view.setOnFocusChangeListener(new DropDownFocusListener(view));
		view.setOnTouchListener(new DropDownTouchListener(view));
	}

	// Apply styling to TextView
	@SuppressLint("InlinedApi")
	public static void applyTextStyle(TextView tv, float txt_sz, int lines,
			ViewGroup.LayoutParams params, String wraparound)
	{
		// txt_sz is in pixels, matching getTextSizeForScreen.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_sz);
		if (wraparound.equals("enabled") ||
				wraparound.equals("enabled_forever"))
		{
			// A marquee only runs while the view is selected. "enabled" scrolls 5 times,
			// "enabled_forever" without limit.
			tv.setSelected(true);
			if (wraparound.equals("enabled"))
				tv.setMarqueeRepeatLimit(5);
			else
				tv.setMarqueeRepeatLimit(-1); // Repeat forever
		}
		
		if (params != null)
			tv.setLayoutParams(params);
		
		// 0 forces a single line; other values leave the line setting as it is.
		if (lines == 0)
			tv.setSingleLine();
	}

	/* Set the day-of-week label for the date */
	public static void setDayOfWeekText(TextView view, int year, int month, int day)
	{
		Calendar calendar = Calendar.getInstance();
		// month is 0-based here, as Calendar.set expects. The time of day stays the current one,
		// which does not change the weekday.
		calendar.set(year, month, day);
		switch (calendar.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.MONDAY:
				view.setText(R.string.monday);
			break;
			case Calendar.TUESDAY:
				view.setText(R.string.tuesday);
			break;
			case Calendar.WEDNESDAY:
				view.setText(R.string.wednesday);
			break;
			case Calendar.THURSDAY:
				view.setText(R.string.thursday);
			break;
			case Calendar.FRIDAY:
				view.setText(R.string.friday);
			break;
			case Calendar.SATURDAY:
				view.setText(R.string.saturday);
			break;
			case Calendar.SUNDAY:
				view.setText(R.string.sunday);
			break;
			default:
			break;
		}
	}

	public static void setFormattedDate(TextView view, int year, int month, int day, String sortOrder)
	{
		// Month is printed as given, not shifted by one. Order 0 gives year-month-day, 1
		// month-day-year, 2 day-month-year: month 3, day 7 with order 1 gives "03-07-" and the
		// year. Unknown orders leave the text unchanged.
		switch (Integer.valueOf(sortOrder))
		{
			case 0:
				view.setText(String.valueOf(year) + "-" +
						String.format("%02d", Integer.valueOf(month)) + "-" +
									  String.format("%02d", Integer.valueOf(day)));
			break;
			case 1:
				view.setText(String.format("%02d", Integer.valueOf(month)) + "-" +
									  String.format("%02d", Integer.valueOf(day)) + "-" +
									  String.valueOf(year));
			break;
			case 2:
				view.setText(String.format("%02d", Integer.valueOf(day)) + "-" +
					  	String.format("%02d", Integer.valueOf(month)) + "-" +
					  	String.valueOf(year));
			break;
			default:
			break;
		}
	}

	public static void setTimeText(TextView view, int hour, int minute, boolean is24Hour)
	{
		// If the chosen format is 12 hour, use AM/PM with hour between 1 and 12
		// Else use 00 - 23 format for hour
		if (!is24Hour)
		{
			// Padded to "HH:mm" first because formatTimeAmPm parses that pattern. Hour 14, minute
			// 5 shows "02:05 PM" here and "14:05" in 24-hour mode.
			view.setText(
					formatTimeAmPm(String.format("%02d", Integer.valueOf(hour))
					+ ":"
					+ String.format("%02d", Integer.valueOf(minute))));
		} else {
			view.setText(
					String.format("%02d", Integer.valueOf(hour))
					+ ":"
					+ String.format("%02d", Integer.valueOf(minute)));

		}
	}

	// Set image based on the current sort order
	public static void setSortIndicator(TextView view, String sortOrder, String text)
	{
		// text goes through Html.fromHtml, so markup in it is interpreted. Values other than "ASC"
		// and "DESC" leave the text unchanged.
		if (sortOrder.equals("DESC"))
		{
			// &#x25BC; represents the HTML entity (codepoint) for a down arrow ▼
			view.setText(Html.fromHtml(text + " &#x25BC;"));
		} else if (sortOrder.equals("ASC"))
		{
			// &#x25B2; represents the HTML entity (codepoint) for a up arrow ▲
			view.setText(Html.fromHtml(text + " &#x25B2;"));
		}
	}

	// Duplicates the given action record as a new row with the same values
	public static void updateActionRecord(ActionItemDao actnDao, long actn_id)
	{
		// Get the action item
		Cursor cursor = actnDao.getAction(actn_id);
		if (cursor.moveToFirst())
		{
			Long agndId = cursor.getLong(6);
			if (agndId == null) agndId = 0L;

			// Columns 1 to 7 are passed back unchanged, so the query's column order must match
			// insertAction's parameter order.
			actnDao.insertAction(cursor.getLong(1), 
					cursor.getLong(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5), agndId, cursor.getString(7));
		}

		cursor.close();
	}

	public static void exportSettings(AppSettings configuration, Context context)
    {
		// Written beside the other exports with a .mtgconfig extension. getAllSettings must return
		// a Serializable object or writeObject throws.
		String filePath = getExportFilePath(context, "MtgMinConfig_", ".mtgconfig", "");
        ObjectOutputStream mtgConfigFileOutStream = null;
        boolean written = false;
        try {
            // Serialize the file configuration into the local mtgconfig file
            File mtgconfig = new File(filePath);
            mtgConfigFileOutStream = new ObjectOutputStream(
                    new FileOutputStream(mtgconfig));
            mtgConfigFileOutStream.writeObject(
                    configuration.getAllSettings());
            written = true;
        } catch (Exception ex) {
            Toast.makeText(context, 
                    "There is an IO error while exporting settings", 
                    Toast.LENGTH_SHORT).show();
            UiUtil.showErrorDialog(context, 
                    UiUtil.getStackTraceString(ex), false);
        } finally {
        	// The email screen opens only after flush and close succeed; a close failure shows the
        	// same message as a write failure.
        	if (mtgConfigFileOutStream != null)
        	{
        		try {
        			mtgConfigFileOutStream.flush();
                    mtgConfigFileOutStream.close();

                    Intent intent = new Intent(context, EmailActivity.class);
                    intent.putExtra("emailSubject", "Exported Settings");
                    intent.putExtra("data", "Settings");
                    intent.putExtra("attachments", "");
                    intent.putExtra("emailIds", "");
                    intent.putExtra("fileName", filePath);
                    if (written)
                        context.startActivity(intent);
                    
        		} catch (Exception ex) {
                    Toast.makeText(context, 
                            "There is an IO error while exporting settings", 
                            Toast.LENGTH_SHORT).show();
                    UiUtil.showErrorDialog(context, 
                            UiUtil.getStackTraceString(ex), false);
                }
        	}
        }
    }

	// Set app theme depending on light or dark theme selected by the user in the settings page
	public static void applyThemeToActivity(AppSettings appSet, boolean dialog, Context context)
	{
		// setTheme only affects views created afterwards, so this must run before the layout is
		// inflated. Dialog themes have no action bar, so only full screens get the up arrow.
		// Values other than "dark" and "light" keep the manifest theme.
		if (appSet.getAppTheme().equals("dark"))
		{
			if (dialog)
				context.setTheme(android.R.style.Theme_Holo_Dialog);
			else {
				context.setTheme(android.R.style.Theme_Holo);
				((Activity)context).getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		} else if (appSet.getAppTheme().equals("light"))
		{
			if (dialog)
				context.setTheme(android.R.style.Theme_Holo_Light_Dialog);
			else {
				context.setTheme(android.R.style.Theme_Holo_Light);
				((Activity)context).getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}
	
	/* The following method checks to see if the given string
	   csName matches one of the constant string names in the
	   array caNames[], ignoring case. */
	private static boolean containsIgnoreCase(String csName, String[] caNames)
	{
		boolean match = false;
		
		for (String s : caNames)
			if (csName.equalsIgnoreCase(s))
			{
				match = true;
				break;
			}
		
		return match;
	}

	/* Parse the provided txtTimePart and store the year, month and day
	   parts in integer format in the returned array. The time provided
	   is stored in mSortOrder ordering. Formats include
	   YYYY-MM-DD, MM-DD-YYYY & DD-MM-YYYY */
	public static int[] parseTimeParts(String txtTimePart, String mSortOrder)
	{
		// Returns {0, 0, 0} for an empty string, a date without exactly three "-" parts, or an
		// unknown order. A non-numeric part throws NumberFormatException. The result is always
		// year, month, day, whatever the input order.
		int yr=0, mon=0, dt=0;
		if (!txtTimePart.equals(""))
		{
			// Due date is separated by a -
			String[] parts = txtTimePart.split("-");
	
			// Following check prevents exceptions if due date is invalid or is in
			// an invalid format
			if (parts != null && parts.length == 3)
			{
				switch (Integer.valueOf(mSortOrder))
				{
					case 0:
						yr = Integer.valueOf(parts[0]).intValue();
						mon = Integer.valueOf(parts[1]).intValue();
						dt = Integer.valueOf(parts[2]).intValue();
					break;
					case 1:
						yr = Integer.valueOf(parts[2]).intValue();
						mon = Integer.valueOf(parts[0]).intValue();
						dt = Integer.valueOf(parts[1]).intValue();
					break;
					case 2:
						yr = Integer.valueOf(parts[2]).intValue();
						mon = Integer.valueOf(parts[1]).intValue();
						dt = Integer.valueOf(parts[0]).intValue();
					break;
					default:
					break;
				}
			}
		}
	
		return new int[] {yr, mon, dt};
	}

	public static String[][] getAgendaItems(AgendaDao agendaDao, long mid)
	{
		// Returns null, never an empty array, when the meeting has no agenda; callers test for
		// null.
		Cursor agendaCursor = agendaDao.getAgendaItems(mid);
	
		String[][] agnd = null;
		if (agendaCursor.getCount() > 0)
		{
			int i = 0;
			agnd = new String[agendaCursor.getCount()][2];
			while(agendaCursor.moveToNext())
			{
				// Column 3 is the title and column 1 the id, kept as a string for
				// showAgendaPicker's comparison.
				agnd[i][0] = agendaCursor.getString(3);
				agnd[i][1] = String.valueOf(agendaCursor.getLong(1));
				i++;
			}
		}
		agendaCursor.close();
	
		return agnd;
	}

	public static AlertDialog createMessageDialog(Context context, String messageText)
	{
		// Non-cancelable message dialog titled with the app name
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		// Returned without showing, so the caller can add buttons or listeners first.
		alertBuilder.setTitle(context.getString(R.string.app_name)).setMessage(messageText).setCancelable(false);
		return alertBuilder.create();
	}

	public static File backupDatabase(Context context) throws IOException
	{
		// The live database file named "data" in the app's databases folder.
		File currentDb = new File(context.getApplicationInfo().dataDir + "/databases/data");

		File tempfile = new File(UiUtil.getExportFilePath(context, "tempDbBkp", ".db", ""));
		// Creating the file claims the name, so a later call in the same minute moves on to a
		// numbered name.
		tempfile.createNewFile();

		MeetingDbTransfer.transferDatabase(currentDb, tempfile, Cipher.ENCRYPT_MODE);

		return tempfile;
	}

	public static String to24HourTime(String time)
	{
		// "02:05 PM" becomes "14:05"; the input must carry an English AM/PM marker.
		SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.US);
		Date date = null;
		try {
			date = parser.parse(time);
		} catch (final ParseException ex) {
			// Do nothing
		}
		SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm", Locale.US);
		
		return newFormat.format(date).toUpperCase();
	}

	// Lock the screen to its current orientation
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setAutoOrientation(Activity activity)
	{
		// Pins the screen to how it is held now, reverse orientations included; unlockOrientation
		// undoes this.
		activity.setRequestedOrientation(getScreenOrientation(activity));
	}

	public static List getDateFormats(String type)
	{
		List dateFormats = new ArrayList();

		// Only "ImportActn" yields formats; any other type gives an empty list, for which
		// parseDateWithFormats returns null. Month-first formats come before day-first ones, so a
		// value valid both ways is read month first.
		if (type.equals("ImportActn"))
		{
			// ISO 8601
			dateFormats.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
			// Extra formats
			dateFormats.add(new SimpleDateFormat("yyyy/MM/dd", Locale.US));
			dateFormats.add(new SimpleDateFormat("yyyy.MM.dd", Locale.US));
			
			// U.S. formats
			dateFormats.add(new SimpleDateFormat("MM-dd-yyyy", Locale.US));
			dateFormats.add(new SimpleDateFormat("MM/dd/yyyy", Locale.US));
			dateFormats.add(new SimpleDateFormat("MM.dd.yyyy", Locale.US));

			// Europe formats
			dateFormats.add(new SimpleDateFormat("dd-MM-yyyy", Locale.US));
			dateFormats.add(new SimpleDateFormat("dd/MM/yyyy", Locale.US));
			dateFormats.add(new SimpleDateFormat("dd.MM.yyyy", Locale.US));
		}

		return dateFormats;
	}

	// Unlock the orientation
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void unlockOrientation(Activity activity)
	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public static void toggleKeyboard(Context context)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public static void openAttachment(Context context, String attachment)
	{
		// A dot at index 0, or no dot, counts as no extension, so a name like ".notes" is refused.
		if (attachment.lastIndexOf(".") > 0)
		{
			// "***" after the last dot marks a file deleted outside the app.
			if (attachment.substring(attachment.lastIndexOf(".")).contains("***"))
			{
				// User deleted the attachment from external source. Show a message instead
				// of opening the attachment
				Toast.makeText(context, context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				File file = new File(attachment);
				
				// Function getFileExtensionFromUrl accepts the full URL. However with
				// attachments, we always deal with file paths.
				String extension = MimeTypeMap.getFileExtensionFromUrl(
						attachment.substring(attachment.lastIndexOf(".")));
				
				// Null for an unknown extension.
				String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				
				intent.setDataAndType(Uri.fromFile(file), mimetype);
				
				context.startActivity(Intent.createChooser(
						intent, context.getString(R.string.choose_app_file)));
			}
		} else
			Toast.makeText(context, context.getString(R.string.no_extn), Toast.LENGTH_SHORT).show();
	}
	
	public static void openAppStoreLink(Context context, String appName)
	{
		/* Installer package names mapped by getInstallerName():
		   Market    : com.android.vending
		   Amazon    : com.amazon.venezia
		   Samsung   : com.sec.android.app.samsungapps
		   Samsung KNOX container agent : com.sec.knox.containeragent */
		String link;
        String installer = getInstallerName(context);

        // Matches the display names returned by getInstallerName, so both must change together.
        // Each store opens through its own URI scheme.
        if (installer.equals("Google Play")) {
            link = "market://details?id=" + appName;
        } else if (installer.equals("Amazon AppStore")) {
            link = "amzn://apps/android?p=" + appName;
        } else if (installer.equals("Samsung Apps") || 
        		installer.equals("Samsung KNOX") || 
        		installer.equals("com.sec.knox.containeragent"))
        {
            link = "samsungapps://ProductDetail/" + appName;
        } else {
            link = "";
        }

        // An unknown or missing installer gets a toast asking the user to search the store by
        // hand.
        if (link.equals("")) {
            Toast.makeText(context,
                    "Direct Link to the App Store is not available. Please go to the App Store and search for " + appName, 
                    Toast.LENGTH_LONG).show();
        } else {
            // Covers devices with no app registered for the store's scheme.
            try {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context,
                        "Direct Link to the App Store is not available. Please go to the App Store and search for " + appName, 
                        Toast.LENGTH_LONG).show();
            }
        }
	}

	public static boolean isSyncAppInstalled(Context context)
	{
		boolean isInstalled = true;
		
		PackageManager pm = context.getPackageManager();
		try {
			// NameNotFoundException, thrown when the package is absent, is the only case reported
			// as not installed.
			pm.getPackageInfo(CommonFuncs.mSyncPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException ex) {
			isInstalled = false;
		}
		
		return isInstalled;
	}

	/* Returns the last modification time for data base */
	public static long getDatabaseLastModified(Context context)
	{
		// Default database file location for the package; File.lastModified returns 0 when it does
		// not exist.
		File file = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/data");
		return file.lastModified();
	}

	/* Returns the last modification time for preferences file */
	public static long getPreferencesLastModified(Context context)
	{
		// Default shared preferences file, named after the package with "_preferences.xml"; 0 when
		// missing.
		File file = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/shared_prefs/"
				+ context.getPackageName() + "_preferences.xml");
		return file.lastModified();
	}

	/* Returns the App Store that installed the app */
	public static String getInstallerName(Context context)
	{
		// Null or blank becomes "Not Available". Known installer packages become display names;
		// any other package name is returned as is.
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        if (installer == null || installer.equals("") || installer.equals(" ")) {
            installer = "Not Available";
        } else {
            if (installer.equals("com.android.vending"))
                installer = "Google Play";
            else if (installer.equals("com.amazon.venezia"))
                installer = "Amazon AppStore";
            else if (installer.equals("com.sec.android.app.samsungapps"))
                installer = "Samsung Apps";
            else if (installer.equals("com.sec.knox.containeragent"))
            	installer = "Samsung KNOX";
        }
        
        return installer;
	}

	/* Returns the unique device id */ 
	public static String getUniqueDeviceId(Context context)
	{
		// The first two are standard ones, the next nine seem to be
		// permutations of those first two
		String[] badSerials = new String[] {"0123456789ABCDEF", "123456789ABCDEF",
				"0123456789ABCDE", "0123456789ABCD", "0123456789ABC", "0123456789AB",
				"0123456789A", "0123456789", "123456789", "012345678", "12345678"};

		// Telephony ID
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Priority is the serial-based ID, then this telephony ID, then the Android ID with the
		// serial appended. getDeviceId needs the phone-state permission. A telephony ID made of
		// one repeated digit, such as all zeros, is refused.
		String telephonyID = telMgr.getDeviceId();

		// Android ID
		String androidID = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID)
				+ android.os.Build.SERIAL;

		// Concatenated ID
		String concatID = android.os.Build.SERIAL + 
				"::" + (android.os.Build.PRODUCT.length() % 10) +
				(Build.BOARD.length() % 10) +
				(Build.BRAND.length() % 10) +
				(Build.CPU_ABI.length() % 10) +
				(Build.DEVICE.length() % 10) +
				(Build.MANUFACTURER.length() % 10) +
				(Build.MODEL.length() % 10);

		// concatID is the serial, "::", then seven digits, each a field length mod 10; a
		// 12-character PRODUCT contributes "2". The serial checks below decide whether it is used.
		String uniqueID = concatID;

		// Use the Serial ID
		if (uniqueID == null || uniqueID.length() <= 0 || // Not provied
				android.os.Build.SERIAL == null ||
				android.os.Build.SERIAL.length() <= 0 || // Not provied
				android.os.Build.SERIAL.equalsIgnoreCase("unknown") || // Making an assumption
				containsIgnoreCase(android.os.Build.SERIAL, badSerials) // Bad ID
		) {
			// Use the Telephony ID
			if (telephonyID == null || telephonyID.length() <= 0 ||
				 // Skip Bad IDs
				(telephonyID.replace("0", "").length() == 0) ||
				(telephonyID.replace("1", "").length() == 0) ||
				(telephonyID.replace("2", "").length() == 0) ||
				(telephonyID.replace("3", "").length() == 0) ||
				(telephonyID.replace("4", "").length() == 0) ||
				(telephonyID.replace("5", "").length() == 0) ||
				(telephonyID.replace("6", "").length() == 0) ||
				(telephonyID.replace("7", "").length() == 0) ||
				(telephonyID.replace("8", "").length() == 0) ||
				(telephonyID.replace("9", "").length() == 0)
			)
			{
				// Use the Android ID
				if (androidID != null && androidID.length() > 0 &&
						!androidID.equals("9774d56d682e549c" + android.os.Build.SERIAL)) // Known bad Android ID
					uniqueID = androidID;
				else
				{
					// None of the information available identifies the device uniquely
					UiUtil.showErrorDialog(context, "Unable to generate a unique id for the device..", 
							true);
					// No usable ID: the error dialog ends the process once answered, and "" is
					// returned meanwhile.
					uniqueID = "";
				}
			}
			else
				uniqueID = telephonyID;
		}

		return uniqueID;
	}
}
