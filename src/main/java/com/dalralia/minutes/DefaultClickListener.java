/*
 * Handler given to the builder for the Default button; clicks are handled by
 * DefaultButtonListener, which is installed once the dialog shows.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class DefaultClickListener implements DialogInterface.OnClickListener {
	final ColumnWidthDialog outer;

	DefaultClickListener(ColumnWidthDialog widthDialog) {
		this.outer = widthDialog;
	}

	public final void onClick(DialogInterface unused, int which) {
	}
}
