/*
 * Dialog button handler with an empty body; any closing of the dialog is left to the dialog.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$35 implements android.content.DialogInterface.OnClickListener {

	final MtgEdit activity;

	MtgEdit$35(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
