/*
 * Handles the accept button of the error dialog: it passes the error text to
 * UiUtil.sendFeedbackEmail, which prepends device details and opens an email app chooser, then
 * ends the process when told to.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

final class ErrorReportClickListener implements DialogInterface.OnClickListener
{
	private final Context context;
	private final String errorText;
	private final boolean exitAfterReport;

	// Constructor
	ErrorReportClickListener(Context context, String errorText,
			boolean exitAfterReport)
	{
		this.context = context;
		this.errorText = errorText;
		this.exitAfterReport = exitAfterReport;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The subject is the report string followed directly by the app name, with no separator
		// added.
		UiUtil.sendFeedbackEmail(this.context, context.getString(
				R.string.excp_report) +
				context.getString(R.string.app_name), errorText);
		
		if (exitAfterReport)
		{
			// Ensure forced death of the application
			Process.killProcess(Process.myPid());
			System.exit(10);
		}
	}
}
