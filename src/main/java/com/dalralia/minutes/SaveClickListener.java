/*
 * Handler given to the builder for the Save button; clicks are handled by SaveButtonListener,
 * which is installed once the dialog shows.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {
	final ColumnWidthDialog outer;

	SaveClickListener(ColumnWidthDialog _outer) {
		this.outer = _outer;
	}

	public final void onClick(DialogInterface unused, int which) {
	}
}
