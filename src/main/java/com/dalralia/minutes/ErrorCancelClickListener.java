/*
 * Handles the decline button of the error dialog built in UiUtil.showErrorDialog: it dismisses the
 * dialog and, when asked, ends the app process.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;
import android.os.Process;

final class ErrorCancelClickListener implements DialogInterface.OnClickListener
{
	private final boolean exitAfterCancel;

	// Constructor
	ErrorCancelClickListener(boolean exitAfterCancel)
	{
		this.exitAfterCancel = exitAfterCancel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		
		if (exitAfterCancel)
		{
			Process.killProcess(Process.myPid());
			System.exit(10);
		}
	}
}
