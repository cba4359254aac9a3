/*
 * Dialog button handler that cancels its dialog and does nothing else with the activity it holds.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$34 implements android.content.DialogInterface.OnClickListener {

	final MtgEdit activity;

	MtgEdit$34(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
