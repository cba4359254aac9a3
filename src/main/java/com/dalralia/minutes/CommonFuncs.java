/*
 * Static helpers for the meeting-minutes screens. They build calendar-insert intents for actions
 * and meetings, export action items, settings and the database to files in a download subfolder,
 * and hand exported files to an email screen. They also show agenda pickers and error-report
 * dialogs, and size text from the screen's dimensions. Many methods read labels and formats from
 * AppPreferences and read rows from database adapter cursors by column position, so they depend on
 * the column order those adapters return. Date helpers share a format index string (0
 * year-month-day, 1 month-day-year, 2 day-month-year) and a 12/24-hour flag, so splitDate,
 * setDateBasedOnFormat and addToDate must be given the same index. Several methods cast the
 * Context to Activity and need an Activity context.
 */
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
import android.database.DataSetObserver;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state: every member is static, and the only fields are the constants below.
 */
public class CommonFuncs
{
	/**
	 * Characters stripped from the meeting subject in exportActn before it becomes part of a file
	 * name. Each entry is a literal substring passed to String.replace, so no regex escaping is
	 * needed.
	 */
	public static final String[] ReservedChars = { "|","\\","?","*","<","\"",":",">","[","]","/","'" };
	/**
	 * Package and activity of the companion sync component. isSyncInstalled checks for the
	 * package, and callSyncActivity launches this exact activity.
	 */
	public static final String mSyncPackage = "com.dalralia.minutes.sync";
	public static final String mSyncActivity = "com.dalralia.minutes.sync.MainActivity";

	// Push the action item to the default calendar on its Due Date
	public static void pushActionsToCalendar(Context ctx, MtgActnDbAdapater aDbHelper, long rowId) 
	{
		AppPreferences mAppPrefs = new AppPreferences(ctx);

		// The default time must be in HH.mm form with a dot, because it is appended after a colon
		// and parsed below with the pattern yyyy-MM-dd:HH.mm.
		String mDefCalTime = mAppPrefs.getDefCalTime();
	
		// The action row is read by position: column 3 is the assignee, 4 the title, and 5 to 7
		// the year, month and day.
		Cursor notesCursor = aDbHelper.fetchAction(rowId);
		if (notesCursor.getCount() > 0)
		{ 
			notesCursor.moveToFirst();
			
			String assignedTo = notesCursor.getString(3);
			String title = notesCursor.getString(4);
			int year = Integer.valueOf(notesCursor.getString(5));
			int month = Integer.valueOf(notesCursor.getString(6));
			int day = Integer.valueOf(notesCursor.getString(7));

			// The stored month is treated as 1-based because it goes through the MM pattern. For
			// example, month 3 and day 7 with a default time of 09.30 give a string ending in
			// -03-07:09.30.
			String datestring = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + ":" + mDefCalTime;
			
			Date dateobj = null;
			try
			{
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH.mm", java.util.Locale.US);
				dateobj = df.parse(datestring);
			}
			catch (Exception e)
			{
				Toast.makeText(ctx, ctx.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
				sendExceptionEmail(ctx, getStackTrace(e),false);	
			}
			long startTime = dateobj.getTime();
			
			// Default the end time to be 5 minutes later than the start time
			long endTime = startTime + 300000;
	
			String calTitle = mAppPrefs.getLabelActnCalTitle();
			
			// Only the event title is cut to the first 50 characters of the action text; the
			// description below keeps the full title. Both templates come from preferences and use
			// #action and #assigned placeholders.
			if (title.length() > 50)
				calTitle = calTitle.replace("#action",title.substring(0, 50));
			else
				calTitle = calTitle.replace("#action",title);
	
			String desc = mAppPrefs.getLabelActnCalDesc();
			desc = desc.replace("#assigned", assignedTo);
			desc = desc.replace("#action", title);
			
			try 
			{
				// An ACTION_INSERT intent on the events URI opens a calendar editor prefilled with
				// these values, so the user still confirms the event. A missing calendar handler
				// throws, and the catch below reports it.
				Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
				.putExtra(Events.TITLE, calTitle)
				.putExtra(Events.DESCRIPTION, desc)
				.putExtra(Events.EVENT_LOCATION, "")
				.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
			
				ctx.startActivity(intent);				
			}
			catch (Exception e)
			{
				Toast.makeText(ctx, ctx.getString(R.string.action_calendar_error), Toast.LENGTH_SHORT).show();
				sendExceptionEmail(ctx, getStackTrace(e),false);	
			}
		}
		// The cursor is closed whether or not a row was found.
		notesCursor.close();    
	}
	
	//identify day of the week
	public static void setDayofWeek(TextView lbl, int year, int monthOfYear, int dayOfMonth) 
    {
    	// Starts from the current moment and replaces only year, month and day. monthOfYear is
    	// zero-based, as Calendar expects, so 0 means January.
    	Calendar cal = Calendar.getInstance();
    	cal.set(year,monthOfYear,dayOfMonth);
    	
    	// Each of the seven DAY_OF_WEEK values maps to its own string resource. The label is set
    	// only inside this switch.
    	switch (cal.get(Calendar.DAY_OF_WEEK)) 
    	{
	    	case Calendar.SUNDAY:
	    		lbl.setText(R.string.sunday);
	    		break;
	    	case Calendar.MONDAY:
	    		lbl.setText(R.string.monday);
	    		break;
	    	case Calendar.TUESDAY:
	    		lbl.setText(R.string.tuesday);
	    		break;
	    	case Calendar.WEDNESDAY:
	    		lbl.setText(R.string.wednesday);
	    		break;
	    	case Calendar.THURSDAY:
	    		lbl.setText(R.string.thursday);
	    		break;
	    	case Calendar.FRIDAY:
	    		lbl.setText(R.string.friday);
	    		break;
	    	case Calendar.SATURDAY:
	    		lbl.setText(R.string.saturday);
	    		break;
		}
    }
	
	//Remove duplicate attachments and warn if there were any
    public static String eliminateDupAttachments(Context ctx, String attachments)
    {
    	// Attachment lists are tilde-separated. String.split drops trailing empty pieces, so
    	// "a~b~a~" gives three entries, while an empty input gives one empty entry.
    	String[] allAttachments = attachments.split("~");
		  
		Set<String> set = new HashSet<String>(Arrays.asList(allAttachments));
		  
		// A size difference between the array and the set means at least one duplicate. For
		// "a~b~a~" that is 3 entries against 2 unique ones, which shows the warning toast.
		if(allAttachments.length != set.size())
			Toast.makeText(ctx, ctx.getString(R.string.dup_attachments), Toast.LENGTH_LONG).show();
		  
		// HashSet order is unspecified, so the surviving attachments may come back in a different
		// order from the input.
		String[] uniqueAttachments = set.toArray(new String[set.size()]);
		  
		String result = "";	
		for (int x = 0; x < uniqueAttachments.length; x++) 
		{
	    	// Every entry, the last one included, is followed by a tilde. So "a~b~a~" becomes
	    	// "a~b~" or "b~a~", and an empty input becomes "~".
	    	result = result + uniqueAttachments[x] + "~";
		}  
		  
    	return result;
    }
    
    //To prepare file which needs to be exported
    public static String prepareOutFile(Context ctx, String filePrefix, String fileExtension, String filename) 
    {
		// The stamp only goes down to the minute, so two exports in the same minute would share a
		// name without the counter loop below.
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm", java.util.Locale.US).format(Calendar.getInstance().getTime());
		String outputDir = "";

		// When external storage is mounted, exports go to an MtgMin folder in the public Downloads
		// directory, which is created if absent. Otherwise the app's private files directory is
		// used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/MtgMin";
			File outputfile = new File(outputDir + "/");
	    	if (!outputfile.exists())
		    	outputfile.mkdirs();  
		}
		else
			outputDir = ctx.getFilesDir().getAbsolutePath();

		// Looks for a path not yet taken and returns it without creating the file. If
		// "All_Actn_<stamp>.csv" exists, the loop tries "All_Actn_<stamp>_1.csv", then "_2", and
		// so on.
		int counter = 0;
		String outFileName = getFileName(filePrefix,fileExtension,timeStamp,filename,"");
		File fout = new File(outputDir + "/" + outFileName);
		while (fout.exists())
		{
			counter++;
			outFileName = getFileName(filePrefix,fileExtension,timeStamp,filename,"_" + counter);
			fout = new File(outputDir + "/" + outFileName);
		}
		return outputDir + "/" + outFileName;
    }

	/**
	 * With an empty filename the timestamp forms the body of the name; otherwise the given name
	 * does. Either way the counter suffix sits just before the extension.
	 */
	private static String getFileName(String filePrefix, String fileExtension, String timeStamp, String filename, String counter)
	{
		if (filename.equals(""))
		{
			return filePrefix + timeStamp + counter + fileExtension;
		}
		else
		{
			return filePrefix + filename + counter + fileExtension;
		}
	}
       
    //send an email for topic; message
    public static void sendEmail(Context ctx, String emailSubject, String emailData)
	{ 
    	// Builds lines for device, model, maker, brand, installer, package and SDK level, which
    	// are placed ahead of emailData in the message body.
    	String deviceDetails = "Device: " + android.os.Build.DEVICE + "\n";
		deviceDetails = deviceDetails + "Model: " + android.os.Build.MODEL + "\n";
		deviceDetails = deviceDetails + "Manufacturer: " + android.os.Build.MANUFACTURER + "\n";
		deviceDetails = deviceDetails + "Brand: " + android.os.Build.BRAND + "\n";
		deviceDetails = deviceDetails + "Build: " + CommonFuncs.getAppBuild(ctx) + "\n";
		deviceDetails = deviceDetails + "Package: " + ctx.getPackageName() + "\n";
		deviceDetails = deviceDetails + "Android Version: " + android.os.Build.VERSION.SDK_INT + "\n";

		try 
		{
			// If the version name lookup throws NameNotFoundException, a fixed placeholder line is
			// used instead.
			deviceDetails = deviceDetails + "App Version: " + ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName + "\n\n";
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			deviceDetails = deviceDetails + "App Version: Not Available \n\n";
		}   
		
    	// The recipient list is fixed. The user picks the mail app through the chooser below and
    	// can still edit the message there.
    	String[] recipients = { "app-support@vendor.example" }; 
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);			 
		emailIntent.setType("text/html");			 
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);		  
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);		  
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, deviceDetails + (emailData));
		// The chooser makes the system show its app picker each time instead of silently using a
		// remembered default.
		ctx.startActivity(Intent.createChooser(emailIntent,ctx.getString(R.string.choose_app_email)));
    } 
    
    /**
     * Shows a yes/no dialog that cannot be cancelled with back. Yes mails emailData through
     * sendEmail. When killme is true, either button then kills the process and exits with status
     * 10, so callers pass true only when the app should not keep running.
     */
    public static void sendExceptionEmail(final Context ctx, final String emailData, final boolean killme)
    {
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

		// set dialog message
    	alertDialogBuilder
			.setTitle(ctx.getString(R.string.oops_exception))
			.setMessage(ctx.getString(R.string.dev_email))
			.setCancelable(false)
			.setPositiveButton(ctx.getString(R.string.yes),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id) 
				{
					sendEmail(ctx, ctx.getString(R.string.excp_report) + ctx.getString(R.string.app_name), emailData);
					
					if (killme)
					{
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(10);
					}
				}
			  })
			.setNegativeButton(ctx.getString(R.string.no),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id) 
			  	{
					dialog.cancel();
					if (killme)
					{
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(10);
					}
			  	}
			});

    	AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
    }  
	
	//Get the stack trace of the exception
	public static String getStackTrace(final Exception e)
	{
		// Renders the full stack trace, causes included, into a string. The same text is also
		// printed to standard error before it is returned.
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		System.err.println(writer);
		return writer.toString();
	}
    
    /**
     * Copies an action by reading its row and passing columns 1 to 7 back to create, so the copy
     * gets a new row id and otherwise matching fields. Column 6 carries the linked agenda id.
     */
    public static void createDupActn(MtgActnDbAdapater aDbHelper, long rowId)
    {
    	// Retrieve the Old Action
    	Cursor oldAction = aDbHelper.fetch(rowId);
    	// moveToFirst returns false on an empty cursor, so an unknown rowId creates nothing.
    	if (oldAction.moveToFirst())
    	{
	    	// Create a new Action with the Old data
	    	Long agndId = oldAction.getLong(6);
	    	if (agndId == null) agndId = 0L;
			
			aDbHelper.create(oldAction.getLong(1),oldAction.getLong(2),oldAction.getString(3),oldAction.getString(4),oldAction.getString(5),agndId,oldAction.getString(7));
    	}

		oldAction.close();
    }
    
    /**
     * Returns null rather than an empty array when the meeting has no agenda items. pickAgenda and
     * exportMtgCal both test for null.
     */
    public static String[][] readMtgAgnd(MtgAgndDbAdapater aDbHelper, long rowId)
	{
    	String[][] agndArray = null;
    	
    	// Retrieve the Agenda for this Meeting
		Cursor mtgAgndNotesCursor = aDbHelper.fetchAll(rowId);
	
		if (mtgAgndNotesCursor.getCount() > 0)
		{
			// Each row holds the agenda text from column 3 in slot 0, and its id from column 1 as
			// a decimal string in slot 1.
			agndArray = new String[mtgAgndNotesCursor.getCount()][2];

			int index=0;
			// moveToNext from the cursor's start visits each row once. The array was sized from
			// getCount, so index stays in bounds.
			while (mtgAgndNotesCursor.moveToNext()) 
			{
				agndArray[index][0] = mtgAgndNotesCursor.getString(3);
				agndArray[index][1] = String.valueOf(mtgAgndNotesCursor.getLong(1));
				index++;
		    }
		}
		
		mtgAgndNotesCursor.close();
		
		return agndArray;
	}

    public static void pickAgenda(Context ctx, DialogInterface.OnClickListener listener, String[][] agndArray, Long agndId, final float textSize)
	{
		String[] agndItems;
		if (agndArray == null)
		{
			Toast.makeText(ctx, ctx.getString(R.string.no_agnd_error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		agndItems = new String[agndArray.length];
		// -1 means no preselected item. It stays -1 when agndId is null or matches no row id.
		int checkedItem = -1;
		for (int x = 0; x < agndArray.length; x++) 
		{
			if (Long.valueOf(agndArray[x][1]).equals(agndId))
				checkedItem = x;

			// Labels longer than 50 characters are cut to their first 50. The order of agndArray
			// is kept, so the index the listener receives points at the same row of agndArray.
			if (agndArray[x][0].length() > 50)
				agndItems[x] = agndArray[x][0].substring(0, 50);
			else
				agndItems[x] = agndArray[x][0];
		}

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
         // set dialog message
        builder
                .setTitle(ctx.getString(R.string.select_agenda))
                .setCancelable(true)
                .setSingleChoiceItems(agndItems, checkedItem, listener);

        final AlertDialog dialog = builder.create();
        // The dialog's ListView and its default adapter exist only once the dialog is showing, so
        // the adapter is wrapped in onShow to apply textSize.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface shownDialog) {
                ListView lv = ((AlertDialog) shownDialog).getListView();
                lv.setAdapter(CommonFuncs.createOverrideAdapter(lv, textSize));
            }
        });
        dialog.show();

        Window window = dialog.getWindow();
        // Setting the layout after show stretches the dialog to the full window in both
        // directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	///Retrieves Text Size based on User Preference
	public static float getTextSize(final Context ctx, final int uitype)
	{
		// An unrecognised font-size value leaves ratio at 0. The result is then 0 px, or 0.005
		// times the shorter side when uitype is 1.
		float ratio = 0;
		AppPreferences mAppPrefs = new AppPreferences(ctx);
		
		if (mAppPrefs.getFontSize().equals("XtraSmall")) 
		{
			ratio = (float) 0.0260;
		}
		else if (mAppPrefs.getFontSize().equals("Small")) 
		{
			ratio = (float) 0.0300;
		}
		else if (mAppPrefs.getFontSize().equals("Medium")) 
		{
			ratio = (float) 0.0340;
		}
		else if (mAppPrefs.getFontSize().equals("Large")) 
		{
			ratio = (float) 0.0380;
		}
		else if (mAppPrefs.getFontSize().equals("XtraLarge")) 
		{
			ratio = (float) 0.0420;
		}

		// Slightly larger ratio for uitype 1
		if (uitype == 1)
		{
			ratio = ratio + (float) 0.0050;
		}
		
		// Based on the smallest dimension of screen size identify the Text Size
		Point size = getScreenSize(ctx);

		// Scaling by the shorter side keeps the size the same after rotation. Medium on a 1080 by
		// 1920 screen gives 0.034 × 1080 ≈ 36.7 px, and 0.039 × 1080 ≈ 42.1 px for uitype 1.
		if(size.x < size.y)
			return (ratio * size.x);
		else
			return (ratio * size.y);
	}

	/**
	 * Returns the width in inches: full pixel width from getScreenSize divided by the horizontal
	 * dpi, so 1080 px at 420 dpi gives about 2.57. A dpi of 0 returns a fixed 7. ctx must be an
	 * Activity.
	 */
	public static float getScreenWidth(final Context ctx)
	{
		Point size = getScreenSize(ctx);
		float screenWidth = (float) size.x;

		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) ctx;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float dpi = metrics.xdpi;

		if (dpi != 0)
			return (screenWidth / dpi);
		else
			return 7;
	}

	// Get Screen Size
	@SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
	private static Point getScreenSize(final Context activity)
	{
	    Point size = new Point();
	    WindowManager w = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE));

        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics leave out a software navigation bar, so its size is added back below to
        // approximate the full panel.
        d.getMetrics(metrics);
        size.x = metrics.widthPixels;
        size.y = metrics.heightPixels;

        // Add the navigation bar size on devices without hardware menu and back keys
       	boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // A device with neither a permanent menu key nor a hardware back key is treated as having
        // an on-screen navigation bar.
        if(!hasMenuKey && !hasBackKey)
        {
        	int realWidth = 0, realHeight=0, resId=0;
        
       		Resources resources = activity.getResources();
       
       		int orientation = resources.getConfiguration().orientation;
                        
            // On large layouts the bar's height is added to the height in both orientations, using
            // the landscape height resource in landscape.
            if (isTablet(activity))
            {
            	// Ids come from the platform's dimen resources. getIdentifier returns 0 when the
            	// name is absent, and realHeight then stays 0.
            	resId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            	if (resId > 0)
                	realHeight = resources.getDimensionPixelSize(resId);
                	size.y += realHeight;
            }
            else
            {
                // On smaller screens, height is added in portrait and width in landscape. For
                // example, a 1794 by 1080 landscape metric plus a 126 px bar width gives 1920 by
                // 1080.
                resId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
                if (resId > 0)
                {
                	if (orientation == Configuration.ORIENTATION_PORTRAIT) 
                	{
                		realHeight = resources.getDimensionPixelSize(resId);
                		size.y += realHeight;
                	}
                	else 
                	{
                		realWidth = resources.getDimensionPixelSize(resId);	  	                    		
                		size.x += realWidth;
                	}
                }
            }
        }

	   return size;
	}


	private static boolean isTablet(final Context context) 
	{
		// True for large and larger layouts: the size bits are masked out of screenLayout and
		// compared with SCREENLAYOUT_SIZE_LARGE.
		return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	//To set the override Adapter
	public static ListAdapter createOverrideAdapter(ListView lv, final float textSize)
	{
		// The adapter is captured at call time, so the list must already have one. This is why
		// pickAgenda calls this from onShow.
		final ListAdapter originalAdapter = lv.getAdapter();
	        
		// Every call is delegated to the original adapter. Only getView differs: it resizes the
		// text of each view it returns.
		return new ListAdapter()
		{
					public int getCount() { return originalAdapter.getCount(); }
					public Object getItem(int id) { return originalAdapter.getItem(id); }
					public long getItemId(int id) { return originalAdapter.getItemId(id); }
					public int getItemViewType(int id) { return originalAdapter.getItemViewType(id); }
	
					public View getView(int position, View convertView, ViewGroup parent) 
					{
						View v = originalAdapter.getView(position, convertView, parent);
						// Each item view must be a TextView, or the cast throws
						// ClassCastException. The size is in raw pixels, matching what getTextSize
						// returns.
						TextView tv = (TextView) v;
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					     return v;
					}
	
					public int getViewTypeCount() { return originalAdapter.getViewTypeCount(); }
					public boolean hasStableIds() { return originalAdapter.hasStableIds(); }
					public boolean isEmpty() { return originalAdapter.isEmpty(); }
					public boolean isEnabled(int id) { return originalAdapter.isEnabled(id); }

					// Observers are forwarded, so data changes in the original adapter still
					// refresh the list.
					public void registerDataSetObserver(DataSetObserver observer) { 
					originalAdapter.registerDataSetObserver(observer);
					}
	
					public void unregisterDataSetObserver(DataSetObserver observer) {
					originalAdapter.unregisterDataSetObserver(observer);
					}
	
					public boolean areAllItemsEnabled() { return originalAdapter.areAllItemsEnabled(); }
		};
	}
	
	//Export action items to a csv file and open the email screen (one meeting or all)
	public static void exportActn(Context ctx, Cursor notesCursor, boolean mExportAll, MtgAgndDbAdapater aDbHelper, Cursor mtgActnCursor)
	{
		// notesCursor is read with moveToNext from its current position, so it must sit before its
		// first row for every row to be exported.
		String fileName;
		if (!mExportAll)
		{			
			String sub;
			
			//Replace space with _ - Prepare subject without the spaces (for filename)
			sub = mtgActnCursor.getString(1).replace(" ", "_");
			
			// In single-meeting mode, mtgActnCursor must already be on the meeting row. "Weekly
			// Team Sync" becomes "Weekly_Team_Sync_", and a 40-character subject is cut to 25
			// characters plus "_".
			if (mtgActnCursor.getString(1).length() > 25)
				sub = sub.substring(0, 25)+"_";
			else
				sub = sub.substring(0, mtgActnCursor.getString(1).length())+"_";
			
			//Remove reserved characters
			for(int j =0;j < ReservedChars.length;j++)
			{
				// Reserved characters are removed after truncation, so the final prefix can be
				// shorter than 26 characters.
				sub = sub.replace(ReservedChars[j], "");
			}
			
			// Columns 4 to 6, joined by hyphens, take the place of the timestamp in the name
			// through getFileName.
			fileName = prepareOutFile(ctx, "Actn_" + sub, ".csv", mtgActnCursor.getString(4) + "-" + mtgActnCursor.getString(5) + "-" + mtgActnCursor.getString(6));
		}
		else
		{
			fileName = prepareOutFile(ctx, "All_Actn_", ".csv", "");
		}

		try
		{     	
			if(notesCursor.getCount() > 0)
			{     	
				// The CSV file is created only when rows exist. An empty cursor writes no file and
				// shows a toast instead.
				CSVWriter csvWrite = new CSVWriter(new FileWriter(fileName));
				
				AppPreferences mAppPrefs = new AppPreferences(ctx);
				
				String actn = mAppPrefs.getLabelActionItems(); 
				String assgn = mAppPrefs.getLabelAssignedTo();
				String agnd = mAppPrefs.getLabelLinkedToAgenda();
				String dueDate = mAppPrefs.getLabelDueDate();
				String status = mAppPrefs.getLabelStatus();
				String comments = mAppPrefs.getLabelComments();
				
				String attach = "";
				
				String arrStr[];
				
				// Header labels come from preferences. The all-meetings layout adds a leading
				// subject column, giving seven columns instead of six.
				if (mExportAll)
					arrStr = new String[] {mAppPrefs.getLabelMeetingSubject(),actn,assgn,agnd,dueDate,status,comments};
				else
					arrStr = new String[] {actn,assgn,agnd,dueDate,status,comments};
					
				csvWrite.writeNext(arrStr);
				
				// The same array is refilled for each row and passed to writeNext, which writes
				// whatever it holds at that moment.
				while(notesCursor.moveToNext())
				{	
					if (mExportAll)
					{
						arrStr[0] = notesCursor.getString(notesCursor.getColumnIndex("title"));
						arrStr[1] = notesCursor.getString(notesCursor.getColumnIndex("desc"));
						arrStr[2] = notesCursor.getString(notesCursor.getColumnIndex("name"));
						arrStr[3] = "";
						// An agenda id of 0 means the action is unlinked and leaves the cell
						// blank. Otherwise the description is looked up per row, while
						// single-meeting mode reads the actn_agnd column directly.
						Long agndId = notesCursor.getLong(notesCursor.getColumnIndex("agnd_id"));
						if (agndId != 0)
							arrStr[3] = getAgndDesc(aDbHelper,agndId);
						arrStr[4] = notesCursor.getString(notesCursor.getColumnIndex("duedt"));
						arrStr[5] = notesCursor.getString(notesCursor.getColumnIndex("status"));
						arrStr[6] = notesCursor.getString(notesCursor.getColumnIndex("comments"));
					}
					else
					{
						arrStr[0] = notesCursor.getString(notesCursor.getColumnIndex("desc"));
						arrStr[1] = notesCursor.getString(notesCursor.getColumnIndex("name"));
						arrStr[2] = notesCursor.getString(notesCursor.getColumnIndex("actn_agnd"));
						arrStr[3] = notesCursor.getString(notesCursor.getColumnIndex("duedt"));
						arrStr[4] = notesCursor.getString(notesCursor.getColumnIndex("status"));
						arrStr[5] = notesCursor.getString(notesCursor.getColumnIndex("comments"));
					}
					csvWrite.writeNext(arrStr);
				}
				// The writer is closed before the email screen starts, so the file is complete on
				// disk when EmailActivity reads fileName.
				csvWrite.close();
				// Prepare the email intent
				Intent sendIntent = new Intent(ctx, EmailActivity.class);
				// The subject and body both use the action items label. The CSV is passed as
				// fileName, and the separate attachments extra stays empty.
				sendIntent.putExtra("emailSubject", mAppPrefs.getLabelActionItems());
				sendIntent.putExtra("data", mAppPrefs.getLabelActionItems());
				sendIntent.putExtra("attachments", attach);
				sendIntent.putExtra("emailIds", "");
				sendIntent.putExtra("fileName", fileName);
				ctx.startActivity(sendIntent);
			}
			else
			{
				Toast.makeText(ctx, ctx.getString(R.string.nothing_to_export), Toast.LENGTH_SHORT).show();
			}
		}
		catch(IOException e)
		{
			// Only IOException is caught here. Errors of other kinds propagate to the caller.
			Toast.makeText(ctx, ctx.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
			sendExceptionEmail(ctx, getStackTrace(e),false);
		}

	}
	
	public static String getAgndDesc(MtgAgndDbAdapater aDbHelper, long rowId)
	{ 
		String agndDesc = "";
		
		// Retrieve the desc for this Agenda ID
		Cursor mtgAgndNotesCursor = aDbHelper.fetch(rowId);

		// Returns an empty string when no agenda row matches; otherwise returns column 2 of the
		// fetched row. The cursor is closed in both cases.
		if (mtgAgndNotesCursor.getCount() > 0)
		{
			agndDesc = mtgAgndNotesCursor.getString(2);
		}

		mtgAgndNotesCursor.close();
		
		return agndDesc;
	}

	public static AlertDialog createProgressDialog(Context ctx, String message) 
	{
        // Build the dialog
        AlertDialog.Builder builder =   new AlertDialog.Builder(ctx);
        // The dialog is created but not shown and cannot be dismissed with back. The caller must
        // show it and dismiss it when the work finishes.
        builder.setTitle(ctx.getString(R.string.app_name))
               .setMessage(message)
               .setCancelable(false);

        return builder.create();
    }

	public static String getMimeType(String filePath) 
	{
		// Only the text from the last dot onward is passed in, so "/x/notes.pdf" becomes ".pdf"
		// and then "pdf". The path must contain a dot, which previewFile checks first, and an
		// unknown extension yields null.
		String extension = MimeTypeMap.getFileExtensionFromUrl(filePath.substring(filePath.lastIndexOf(".")));
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}
	
	public static void previewFile(final Context ctx, String fileName)
    {
		// A name with no dot, or whose only dot is at index 0, gets the no-extension toast.
		if (fileName.lastIndexOf(".") > 0)
        {
        	// A name whose text after the last dot contains "***" is treated as a deleted file;
        	// only a toast is shown.
        	if (fileName.substring(fileName.lastIndexOf(".")).contains("***"))
        	{
        		Toast.makeText(ctx, ctx.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
        	}
        	else 
        	{ 
		        Intent intent = new Intent();
		        intent.setAction(android.content.Intent.ACTION_VIEW);
		        // A file URI is built from the plain path and paired with the type from
		        // getMimeType.
		        intent.setDataAndType(Uri.fromFile(new File(fileName)),CommonFuncs.getMimeType(fileName));
		        ctx.startActivity(Intent.createChooser(intent,ctx.getString(R.string.choose_app_file)));
        	}
        }
        else
        {
        	Toast.makeText(ctx, ctx.getString(R.string.no_extn), Toast.LENGTH_SHORT).show();
        }
    }
	
	public static void setSortArrow(TextView tv, String sortSwitch, String label)
	{
		// DESC appends a down-pointing triangle and ASC an up-pointing one, through HTML entities.
		// Any other value leaves the text unchanged.
		if (sortSwitch.equals("DESC"))
			tv.setText(Html.fromHtml(label + " &#x25BC;"));
		else if (sortSwitch.equals("ASC"))
			tv.setText(Html.fromHtml(label + " &#x25B2;"));
	}
	
	public static String strReplace(String str, String oldStr, String newStr)
	{
		// The ampersand is escaped first so that the entities added by the following replacements
		// are not escaped a second time. Only the replacement text is escaped, never str or
		// oldStr. For example, "A & B" is inserted as "A &amp; B".
		newStr =  newStr.replace("&", "&amp;");
		newStr =  newStr.replace("<", "&lt;");
		newStr =  newStr.replace(">", "&gt;");
		newStr =  newStr.replace("\"", "&quot;");
		newStr =  newStr.replace("'", "&apos;");
		
		// String.replace is literal, not regex, and replaces every occurrence of oldStr.
		return str.replace(oldStr, newStr);
	}

	//Retrieve the file path for a file or content uri
	public static String getRealPathFromURI(final Context ctx, Uri contentUri) 
	{
		// A file URI yields its path directly, and a content URI is resolved through the
		// MediaStore DATA column. Any other scheme returns an empty string.
		String path = "";
		if (contentUri.getScheme().compareTo("file") == 0)
		{
			path = contentUri.getPath();
		}
		else if (contentUri.getScheme().compareTo("content") == 0)
		{
			String[] proj = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(ctx, contentUri, proj, null, null, null);
			// loadInBackground runs the query synchronously on the calling thread.
			Cursor cursor = loader.loadInBackground();
			// getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
			// column.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}

	//To open the file explorer
	public static void fileExplorer(final Context ctx, final String browserType, final String fileTypeFilter, final String extFilter1, final String extFilter2, final String selectionMode, final String fileType, final int requestCode)
	{
		// Both browsers start at the MtgMin folder in Downloads, which is created if missing.
		// Unmounted storage only shows an error toast.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			String internalStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/MtgMin";
			File outputfile = new File(internalStoragePath + "/");
	    	if (!outputfile.exists())
	    	{
	    		outputfile.mkdirs();
	    	}

	    	if (browserType.equals("internal"))
	    	{
	    		internalFileBrowse(ctx, internalStoragePath, fileTypeFilter, extFilter1, extFilter2, selectionMode, requestCode);
	    	}
	    	else //external
	    	{
	    		// The system picker returns a single item, so multiple mode only shows a warning
	    		// and still opens it.
	    		if (selectionMode.equals("multiple"))
	    			Toast.makeText(ctx, ctx.getString(R.string.external_browser_multiple_files), Toast.LENGTH_SHORT).show();
	    		// If no app can handle the picker, the exception falls back to the built-in
	    		// browser with the same arguments. Either way the result reaches ctx's
	    		// onActivityResult under requestCode, so ctx must be an Activity.
	    		try
				{
		    		Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
		            contentIntent.setType(fileType);
		            ((Activity) ctx).startActivityForResult(Intent.createChooser(contentIntent,ctx.getString(R.string.choose_app_select_file)), requestCode);
				}
				catch (Exception ex)
				{
					internalFileBrowse(ctx, internalStoragePath, fileTypeFilter, extFilter1, extFilter2, selectionMode, requestCode);
				}
	    	}
	    }
		else
		{
			Toast.makeText(ctx, ctx.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
		}
	}

    //To open the internal/custom file explorer
    private static void internalFileBrowse(final Context ctx, final String initDir, final String fileTypeFilter, final String extFilter1, final String extFilter2, final String selectionMode, final int requestCode)
    {
    	Intent pickIntent = new Intent(ctx, FileExplorerActivity.class);
        pickIntent.putExtra("initPath", initDir);
        pickIntent.putExtra("fileFilter", fileTypeFilter);	
        // Null extension filters are left out of the intent, so the browser sees them as absent.
        if (extFilter1 != null)
    		pickIntent.putExtra("fileFilter1", extFilter1);	
        if (extFilter2 != null)
        	pickIntent.putExtra("fileFilter2", extFilter2);	
        pickIntent.putExtra("choiceMode", selectionMode);
        ((Activity) ctx).startActivityForResult(pickIntent, requestCode);
    } 
	
	public static void setUITheme(AppPreferences mAppPrefs, final boolean checkForDialog, Context ctx) 
    {	
		// Only "dark" and "light" change the theme; any other value leaves it as is. Dialog
		// variants skip the action bar, while full-screen variants also turn on the up arrow and
		// so need an Activity with an action bar.
		if (mAppPrefs.getUITheme().equals("dark"))
		{
			if (checkForDialog)
				ctx.setTheme(android.R.style.Theme_Holo_Dialog);
			else
			{
				// setTheme takes effect only for views created afterwards, so this must run before
				// the activity inflates its content.
				ctx.setTheme(android.R.style.Theme_Holo);
				((Activity)ctx).getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
		else if (mAppPrefs.getUITheme().equals("light"))
		{
			if (checkForDialog)
				ctx.setTheme(android.R.style.Theme_Holo_Light_Dialog);
			else
			{
				ctx.setTheme(android.R.style.Theme_Holo_Light);
				((Activity)ctx).getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	} 
	
	public static File tempDbBackup(Context ctx) throws Exception 
	{
		//Backup the database to a temp location

		File internalDB = new File(ctx.getApplicationInfo().dataDir + "/databases/data");
		// Copies the private database file named data to a new uniquely named .db file in the
		// export folder. Any failure propagates as an exception.
		File tempDB =  new File(prepareOutFile(ctx, "tempDbBkp", ".db", ""));

		tempDB.createNewFile();
		FileUtils.copyFile(internalDB, tempDB, 1);

		return tempDB;
	}

	public static void setViewParms(TextView tv, final float textSize, final int maxLines, final ViewGroup.LayoutParams params, final String autoTextScroll)
	{
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// A marquee only scrolls while the view is selected. "enabled" repeats 5 times, and
		// "enabled_forever" passes -1, which means repeat indefinitely.
		if ((autoTextScroll.equals("enabled")) || (autoTextScroll.equals("enabled_forever")))
		{
			tv.setSelected(true);
			if (autoTextScroll.equals("enabled"))
				tv.setMarqueeRepeatLimit(5);
			else
				tv.setMarqueeRepeatLimit(-1);
		}

		// A null params keeps the view's current layout parameters.
		if (params != null)
			tv.setLayoutParams(params);

		// maxLines is applied only as a switch: 0 forces a single line, and any other value is
		// ignored here.
		if (maxLines == 0)
			tv.setSingleLine();
	}

	public static void showKeyBoard(Context ctx)
	{
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so calling it while the keyboard is visible
		// hides it.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public static void minimizeKeyBoard(Context ctx, View v)
	{
		InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Uses the window token of v, so v must be attached to the window that currently owns the
		// keyboard.
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * "14:05" becomes "02:05 PM". The US locale keeps the AM/PM marker in English, and toUpperCase
	 * keeps it uppercase.
	 */
	public static String convert24hTo12h(String time24)
	{
		final DateFormat parseFormat24 = new SimpleDateFormat("HH:mm", java.util.Locale.US);
		final DateFormat parseFormat12 = new SimpleDateFormat("hh:mm a", java.util.Locale.US);
		Date date = null;
		try {
		    date = parseFormat24.parse(time24);
		} catch (ParseException e) 
		{
		}
		
		return parseFormat12.format(date).toUpperCase();
	}

	/**
	 * "02:05 PM" becomes "14:05". The input must use English AM/PM markers because of the US
	 * locale.
	 */
	public static String convert12hTo24h(String time12)
	{
		final DateFormat parseFormat12 = new SimpleDateFormat("hh:mm a", java.util.Locale.US);
		final DateFormat parseFormat24 = new SimpleDateFormat("HH:mm", java.util.Locale.US);
		Date date = null;
		try {
		    date = parseFormat12.parse(time12);
		} catch (ParseException e) 
		{
		}
		
		return parseFormat24.format(date).toUpperCase();
	}

	public static void exportMtgCal(Context ctx, long rowId, MtgItrnDbAdapater itrnDbHelper, MtgPartDbAdapater partDbHelper, MtgAgndDbAdapater agndDbHelper)
	{
		// Retrieve the Data for this Meeting ID
		Cursor notesCursor = itrnDbHelper.fetchMeeting(rowId);

		String title = "";
		String location = "";
		String mDateTime = "";
		
		// Meeting columns are read by position: 1 title, 3 location, 4 to 8 year, month, day, hour
		// and minute. The month is treated as 1-based because of the MM pattern.
		if (notesCursor.moveToFirst())
		{
			title = notesCursor.getString(1);
			location = notesCursor.getString(3);
			
			int year = Integer.valueOf(notesCursor.getString(4));
			int month = Integer.valueOf(notesCursor.getString(5));
			int day = Integer.valueOf(notesCursor.getString(6));
			
			int hour = Integer.valueOf(notesCursor.getString(7));
			int minute = Integer.valueOf(notesCursor.getString(8));
			
			// Every part except the year is zero-padded, so hour 9 and minute 5 give "09:05".
			mDateTime = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
		}

		Date dateobj = null;
		try
		{
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
			dateobj = df.parse(mDateTime);
		}
		catch (Exception e)
		{
			Toast.makeText(ctx, ctx.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
			sendExceptionEmail(ctx, getStackTrace(e),false);	
		}
		long startTime = dateobj.getTime();

		// Default the end time to be 1 hour later than the start time
		long endTime = startTime + 3600000; 
		
        notesCursor.close();    
        
        String mtgAgenda = "";
        
        // The agenda is read separately. A null result leaves the event description empty.
        String[][] mtgAgndArray = readMtgAgnd(agndDbHelper, rowId);
        
        if (mtgAgndArray != null)
        {
	        // Prepare the Meeting Agenda Description
	        AppPreferences mAppPrefs = new AppPreferences(ctx); 
	        mtgAgenda = mAppPrefs.getLabelExportAgnd();
	        mtgAgenda = mtgAgenda + ":\n\n";
	
			// Each item gets a number starting from 1, after the agenda label, a colon and a blank
			// line.
			for (int x = 0; x < mtgAgndArray.length; x++) 
			{
				mtgAgenda = mtgAgenda + (x + 1) + ". " + mtgAgndArray[x][0] + "\n";
			}  
    	}
    	
    	// Prepare the Participants Email Ids
    	Cursor mtgPartCursor = partDbHelper.fetchAllPart(rowId);

		String mtgEmail = "";
		
		// Column 4 of each participant holds an email address. Empty ones are skipped, and each
		// kept address is followed by a comma, so two give "first,second,".
		while (mtgPartCursor.moveToNext()) 
		{
            if (!mtgPartCursor.getString(4).equals(""))
            	mtgEmail = mtgEmail + mtgPartCursor.getString(4) + ",";
		}
		mtgPartCursor.close();
        
        // The participant list goes under EXTRA_EMAIL as the event's invitees, and the event lasts
        // one hour, or 3,600,000 ms.
        Intent intent = new Intent(Intent.ACTION_INSERT)
        .setData(Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
        .putExtra(Events.TITLE, title)
        .putExtra(Events.DESCRIPTION, mtgAgenda)
        .putExtra(Events.EVENT_LOCATION, location)
        .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
        .putExtra(android.content.Intent.EXTRA_EMAIL, mtgEmail);
        ctx.startActivity(intent);

	}

    public static void exportSettings(AppPreferences mAppPrefs, Context ctx){

    	// The whole preference map is written with Java object serialization into a uniquely named
    	// .mtgconfig file.
    	String fileName = prepareOutFile(ctx, "MtgMinConfig_", ".mtgconfig", "");

        ObjectOutputStream output = null;
        boolean written = false;
        try {
            output = new ObjectOutputStream(new FileOutputStream(new File(fileName)));
            output.writeObject(mAppPrefs.getAll());
            written = true;
        } catch (Exception e) {
            Toast.makeText(ctx, "There is an IO error while exporting settings" , Toast.LENGTH_SHORT).show();
            sendExceptionEmail(ctx, getStackTrace(e),false);
        }
        finally
        {
            // The finally block runs after success or failure. It closes the stream if one was
            // opened, and opens the email screen only when written shows writeObject completed.
            try
            {
                if (output != null)
                {
                    output.flush();
                    output.close();
                    // Prepare the email intent
                    Intent sendIntent = new Intent(ctx, EmailActivity.class);
                    sendIntent.putExtra("emailSubject", "Exported Settings");
                    sendIntent.putExtra("data", "Settings");
                    sendIntent.putExtra("attachments", "");
                    sendIntent.putExtra("emailIds", "");
                    sendIntent.putExtra("fileName", fileName);
                    if (written)
                        ctx.startActivity(sendIntent);
                }
            }
            catch (Exception e)
            {
                Toast.makeText(ctx, "There is an IO error while exporting settings" , Toast.LENGTH_SHORT).show();
                sendExceptionEmail(ctx, getStackTrace(e),false);
            }
        }
    }

    public static boolean isSyncInstalled(Context ctx)
	{
		PackageManager pm = ctx.getPackageManager();
		boolean app_installed = false;
		try
		{
			// getPackageInfo throws NameNotFoundException when the package is absent, which is the
			// only path that returns false.
			pm.getPackageInfo(mSyncPackage, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			app_installed = false;
		}
		return app_installed;
	}

	public static void callSyncActivity(Context ctx, String syncFunction, String email, String password, int resultId)
	{
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		// Targets the sync activity explicitly by package and class name. The result reaches ctx's
		// onActivityResult under resultId, so ctx must be an Activity.
		intent.setComponent(new ComponentName(mSyncPackage, mSyncActivity));
		intent.putExtra("SyncFunction",syncFunction);
		intent.putExtra("email",email);
		intent.putExtra("password",password);
		
		((Activity) ctx).startActivityForResult(intent, resultId);
	}
	
	public static long getTimeinMillis()
	{
		return Calendar.getInstance().getTimeInMillis();
	}

	public static String getDateFromMillis(Context ctx, long timeInMillis)
	{
		String dateformat = "";
		
		AppPreferences mAppPrefs = new AppPreferences(ctx);
		
		// The export time-format flag picks a 24-hour pattern when true and a 12-hour AM/PM
		// pattern when false. For example, index 2 in 24-hour mode gives "dd-MM-yyyy HH:mm:ss"; an
		// index outside 0 to 2 leaves the pattern empty.
		if (!mAppPrefs.getExportTimeFormat())
		{
			int dateIndex = Integer.valueOf(mAppPrefs.getDateFormat());
			
			switch (dateIndex)
	        {
				case 0:
					dateformat = "yyyy-MM-dd hh:mm:ss a";
					break;
				case 1:
					dateformat = "MM-dd-yyyy hh:mm:ss a";
					break;
				case 2:
					dateformat = "dd-MM-yyyy hh:mm:ss a";
					break;
			}	
		}
		else 
		{
			int dateIndex = Integer.valueOf(mAppPrefs.getDateFormat());
			
			switch (dateIndex)
	        {
				case 0:
					dateformat = "yyyy-MM-dd HH:mm:ss";
					break;
				case 1:
					dateformat = "MM-dd-yyyy HH:mm:ss";
					break;
				case 2:
					dateformat = "dd-MM-yyyy HH:mm:ss";
					break;
			}
		}

		SimpleDateFormat sdf = new SimpleDateFormat(dateformat, java.util.Locale.US);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		return sdf.format(calendar.getTime());
	}
	
	public static long getLastUpdatedTimeDB(Context ctx)
	{
		// File.lastModified returns 0 when the file does not exist. The path assumes the standard
		// per-package data directory layout.
		File fileDB = new File(Environment.getDataDirectory() + "/data/" + ctx.getPackageName() + "/databases/data");
		return fileDB.lastModified();
	}

	public static long getLastUpdatedTimeSettings(Context ctx)
	{
		// Points at the default shared preferences file, which is named after the package.
		File fileDB = new File(Environment.getDataDirectory() + "/data/" + ctx.getPackageName() + "/shared_prefs/" + ctx.getPackageName() + "_preferences.xml");
		return fileDB.lastModified();
	}
	

	public static List<SimpleDateFormat> defineValidDateFormats(String validationFor)
	{
		List<SimpleDateFormat> validDateFormats = new ArrayList<SimpleDateFormat>();

		// Only "ImportActn" fills the list. Any other key returns an empty list, with which
		// validateDate always returns null.
		if (validationFor.equals("ImportActn"))
		{
			// Order matters, because validateDate stops at the first pattern whose round trip
			// matches. "03-07-" plus a four-digit year is therefore read as month-day-year before
			// day-month-year is tried.
			validDateFormats.add(new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("MM-dd-yyyy", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("MM.dd.yyyy", java.util.Locale.US));		
			validDateFormats.add(new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US));
			validDateFormats.add(new SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US));
		}
		
		return validDateFormats;
	}

	public static Date validateDate(String dateToValidate, List<SimpleDateFormat> validDateFormats)
	{
		// Null input returns null without touching the formats.
		if (dateToValidate == null)
			return null;
		
		Date dtObj = null;

		for (DateFormat df: validDateFormats)
		{
			try 
			{
				 // setLenient(false) changes the passed format objects themselves, so values such
				 // as month 13 are rejected instead of rolling over.
				 df.setLenient(false);
				 dtObj = df.parse(dateToValidate);
			} 
			catch ( ParseException pe ) 
			{
			}
			
			// If there is a valid date format then no need to check further
			if (dtObj != null)
				if (df.format(dtObj).equals(dateToValidate))
					break;
		}
		
		// dtObj is not reset between patterns. If none round-trips exactly, the last successful
		// parse is returned: "3-7" plus a year parses under MM-dd-yyyy but formats back as
		// "03-07", so the loop goes on and ends with the dd-MM-yyyy parse.
		return dtObj;
	}
	
	public static String getAppBuild(Context ctx)
	{
		// The installer name is null when no installer was recorded for the package.
		String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());

		// A null or blank installer becomes "Not Available", and four known installer package
		// names map to display labels. Any other installer is returned as its raw package name.
		if (installer == null || installer.equals("") || installer.equals(" "))
			installer = "Not Available";
		else if (installer.equals("com.android.vending"))
			installer = "Google Play";
		else if (installer.equals("com.amazon.venezia"))
			installer = "Amazon AppStore";
		else if (installer.equals("com.sec.android.app.samsungapps"))
			installer = "Samsung Apps";
		else if (installer.equals("com.sec.knox.containeragent"))
			installer = "Samsung KNOX";
		
		return installer;
	}
	
	public static boolean getValidBuild(Context ctx)
	{
		String build = getAppBuild(ctx);
		
		// True only for the four labels mapped in getAppBuild, so raw installer names and "Not
		// Available" give false.
		if ((build.equals("Google Play")) || 
				(build.equals("Amazon AppStore")) || 
				(build.equals("Samsung Apps")) || 
				(build.equals("Samsung KNOX")))
			return true;
		else
			return false;
	}
	
	public static String getMarketLink(Context ctx, String succPkgName)
	{
		String installer = getAppBuild(ctx);
		
		// Builds the store-specific URI scheme for the given package. No match returns an empty
		// string, which openAppPage treats as no direct link.
		if (installer.equals("Google Play"))
			return "market://details?id=" + succPkgName;
		else if (installer.equals("Amazon AppStore"))
			return "amzn://apps/android?p=" + succPkgName;
		else if ((installer.equals("Samsung Apps")) || (installer.equals("Samsung KNOX")) || (installer.equals("com.sec.knox.containeragent")))
			return "samsungapps://ProductDetail/" + succPkgName;
		else
			return "";
	}
	
	public static void openAppPage(Context ctx, String succPkgName)
	{
		String link = getMarketLink(ctx, succPkgName);
		
		// The same toast is shown when no link exists and when starting the link fails, for
		// example because nothing handles its scheme.
		if (link.equals(""))
			Toast.makeText(ctx, "Direct Link to the App Store is not available. Please go to the App Store and search for " + succPkgName, Toast.LENGTH_LONG).show();
		else
		{
			try
			{
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
			catch (Exception e)
			{
				Toast.makeText(ctx, "Direct Link to the App Store is not available. Please go to the App Store and search for " + succPkgName, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public static int getOrientation(Activity activity)
	{
	    int orientation = 0;
	    WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	    Display display = windowManager.getDefaultDisplay();
	    int rotation = display.getRotation();
	    // This is the current configuration's orientation. When undefined, it is derived from the
	    // display's width and height instead.
	    int naturalOrientation = activity.getResources().getConfiguration().orientation;
	    if (naturalOrientation == Configuration.ORIENTATION_UNDEFINED) 
	    {
	    	if (display.getWidth() < display.getHeight())
	            naturalOrientation = Configuration.ORIENTATION_PORTRAIT;
	        else
	            naturalOrientation = Configuration.ORIENTATION_LANDSCAPE;
	    }
		
	    switch (naturalOrientation) 
	    {
	    	case Configuration.ORIENTATION_LANDSCAPE:
		    	// Combines orientation with rotation. In landscape, rotation 0 or 90 counts as
		    	// normal and others as reversed; in portrait, 0 or 270 counts as normal, so
		    	// portrait at 180 gives reverse portrait.
		    	if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
		    		orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		    	else
		            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		        break;
		     case Configuration.ORIENTATION_PORTRAIT:
		    	if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
		    		orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		    	else
		            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		    	break;
		     default:
			    orientation = 0;
			
		}
	    
	    return orientation;
	}
	
	public static void lockOrientation(Activity activity) 
	{
	    // Pins the activity to its current orientation until unlockOrientation sets UNSPECIFIED,
	    // so the two calls should be paired.
	    activity.setRequestedOrientation(getOrientation(activity));
	}
	
	public static void unlockOrientation(Activity activity) 
	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	public static String getDeviceID(Context ctx)
	{
		return UiUtil.getUniqueDeviceId(ctx);
	}
	
	public static boolean verifyIMEI(String IMEI)
	{
		// Returns false for an empty string or one made of a single repeated digit, since removing
		// that digit leaves nothing. So "000000000000000" gives false and "12345" gives true;
		// other characters are not checked.
		if ((IMEI.replace("0", "").length() == 0) || 
				(IMEI.replace("1", "").length() == 0) ||
				(IMEI.replace("2", "").length() == 0) ||
				(IMEI.replace("3", "").length() == 0) ||
				(IMEI.replace("4", "").length() == 0) ||
				(IMEI.replace("5", "").length() == 0) ||
				(IMEI.replace("6", "").length() == 0) ||
				(IMEI.replace("7", "").length() == 0) ||
				(IMEI.replace("8", "").length() == 0) ||
				(IMEI.replace("9", "").length() == 0))
				return false;
			else
				return true;
	}

	public static boolean verifyStringinArray(String value, String[] candidates)
	{
		boolean iMatch = false;

		// The comparison ignores case. An empty array returns false, and value must not be null.
		for(String str : candidates) 
		{
			if(value.equalsIgnoreCase(str))
			{
				iMatch = true;
				break;
			}
		}

		return iMatch;
	}

	public static void setAutoCompleteListeners(final AutoCompleteTextView actv)
	{
        actv.setOnFocusChangeListener(new View.OnFocusChangeListener() 
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) 
            {
                    // ignore focus changes while the window is not visible
                    if(v.getWindowVisibility() != View.VISIBLE) 
                    {
                    	return;
                    }
                    
                    // Gaining focus opens the suggestion list without the user typing anything.
                    if (hasFocus) 
                    {
                    	actv.showDropDown();
                    }
                    
            }
        });

        actv.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
            	 // Every touch opens the list and requests focus. Returning false lets the view
            	 // handle the touch normally as well.
            	 actv.showDropDown();
                 actv.requestFocus();
                return false;
            }
        }); 
	}
	
	public static void goHome(int id, Context ctx, String navLevel)
	{
		// Only the home/up item acts. Any other id, or an unknown navLevel, does nothing.
		if (id == android.R.id.home)
        {
			// "level_up" finishes with RESULT_OK, so the previous activity sees a success result.
			if (navLevel.equals("level_up"))
			{
				((Activity) ctx).setResult(Activity.RESULT_OK);
                ((Activity) ctx).finish();
			}
			else if (navLevel.equals("home_page"))
			{
				Intent intent = new Intent(ctx, MeetingMinutesActivity.class);
				// CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front and
				// closes the activities above it, instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
				ctx.startActivity(intent);
			}
		}
	}

	public static int[] splitDate(String date, String dateFormat)
	{
		int yr = 0;
		int mon = 0;
		int day = 0;

		// Dates are hyphen-separated and keep the 1-based month as written. With index 1, "03-07-"
		// plus a year gives {year, 3, 7}. An empty string, a part count other than three, or an
		// index outside 0 to 2 gives {0, 0, 0}, and a non-numeric part throws
		// NumberFormatException.
		if (!date.equals(""))
		{
			String[] dt = date.split("-");

			if ((dt != null) && (dt.length == 3))
			{
				switch (Integer.valueOf(dateFormat))
				{
					case 0:
						yr = Integer.valueOf(dt[0]);
						mon = Integer.valueOf(dt[1]);
						day = Integer.valueOf(dt[2]);
						break;
					case 1:
						yr = Integer.valueOf(dt[2]);
						mon = Integer.valueOf(dt[0]);
						day = Integer.valueOf(dt[1]);
						break;
					case 2:
						yr = Integer.valueOf(dt[2]);
						mon = Integer.valueOf(dt[1]);
						day = Integer.valueOf(dt[0]);
						break;
				}
			}
		}
		return new int[]{yr, mon, day};
	}

	public static void setDateBasedOnFormat(TextView mDateDisplay, int yr, int mon, int day, String dateFormat)
	{
		// The inverse of splitDate for the same index, with month and day zero-padded. Any other
		// index leaves the text unchanged.
		switch (Integer.valueOf(dateFormat))
		{
			case 0:
				mDateDisplay.setText(yr + "-" + String.format("%02d", mon) + "-"
						+ String.format("%02d", day));
				break;
			case 1:
				mDateDisplay.setText(String.format("%02d", mon) + "-"
						+ String.format("%02d", day) + "-" + yr);
				break;
			case 2:
				mDateDisplay.setText(String.format("%02d", day) + "-"
						+ String.format("%02d", mon) + "-" + yr);
				break;
		}
	}

	public static void setTimeBasedOnFormat(TextView mTimeDisplay, int hr, int min, boolean is24Hour)
	{
		// Hour 9 and minute 5 give "09:05", or "09:05 AM" through convert24hTo12h.
		if (!is24Hour)
		{
			mTimeDisplay.setText(convert24hTo12h(String.format("%02d", hr) + ":" + String.format("%02d", min)));
		}
		else
		{
			mTimeDisplay.setText(String.format("%02d", hr) + ":" + String.format("%02d", min));
		}
	}

	public static Calendar addToDate(Context ctx, String curDate, boolean is24Hour, String dateFormat)
	{
		Calendar addedDate = Calendar.getInstance();

		try
		{
			// The parse pattern is chosen by index and clock mode and must match curDate exactly,
			// including AM/PM in 12-hour mode.
			if (!is24Hour)
			{
				switch (Integer.valueOf(dateFormat))
				{
					case 0:
						addedDate.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm a", java.util.Locale.US).parse(curDate));
						break;
					case 1:
						addedDate.setTime(new SimpleDateFormat("MM-dd-yyyy hh:mm a", java.util.Locale.US).parse(curDate));
						break;
					case 2:
						addedDate.setTime(new SimpleDateFormat("dd-MM-yyyy hh:mm a", java.util.Locale.US).parse(curDate));
						break;
				}
			}
			else
			{
				switch (Integer.valueOf(dateFormat))
				{
					case 0:
						addedDate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse(curDate));
						break;
					case 1:
						addedDate.setTime(new SimpleDateFormat("MM-dd-yyyy HH:mm", java.util.Locale.US).parse(curDate));
						break;
					case 2:
						addedDate.setTime(new SimpleDateFormat("dd-MM-yyyy HH:mm", java.util.Locale.US).parse(curDate));
						break;
				}
			}

			// Moves the parsed moment forward 24 hours. If parsing throws, this step is skipped
			// and the calendar still holds the current time; an index outside 0 to 2 skips
			// parsing, so the current time plus 24 hours is returned.
			addedDate.add(Calendar.HOUR, 24);
		}
		catch (Exception ex)
		{
			Toast.makeText(ctx, ctx.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
			sendExceptionEmail(ctx, getStackTrace(ex),false);
		}

		return addedDate;
	}
}
