/*
 * Dialog button handler that only cancels the dialog it belongs to, leaving the owning activity
 * untouched.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$29 implements android.content.DialogInterface.OnClickListener {

	final MtgEdit activity;

	MtgEdit$29(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		return;
	}
	
}
