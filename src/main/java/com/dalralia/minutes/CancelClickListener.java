/*
 * Closes the column width dialog on Cancel without saving any slider values.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ColumnWidthDialog outer;

	CancelClickListener(ColumnWidthDialog widthDialog) {
		this.outer = widthDialog;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Works despite setCancelable(false), which only affects dismissal by the user, such as
		// the back key.
		dialog.cancel();
	}
}
