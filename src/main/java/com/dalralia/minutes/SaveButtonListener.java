/*
 * Handles Save in the column width dialog: it stores the six widths and closes the dialog only
 * when they sum to 100.
 */
package com.dalralia.minutes;

import android.view.View;
import android.widget.Toast;

final class SaveButtonListener implements View.OnClickListener {
	final DialogShowListener outer;

	SaveButtonListener(DialogShowListener _outer) {
		this.outer = _outer;
	}

	public final void onClick(View v) {
		// Compares the total label's text. For example, 15+25+15+15+10+19 shows 99, which brings
		// up the sum100 toast and leaves the dialog open.
		if (outer.outer.levelTotal.getText().equals("100")) {
			// Each bar's current progress is stored as that column's width.
			outer.outer.settings.setAgndDescColWidth(outer.outer.agndDescSeek
					.getProgress());
			outer.outer.settings.setDescColWidth(outer.outer.descSeek.getProgress());
			outer.outer.settings.saveActnAssignedWidth(outer.outer.assignedSeek
					.getProgress());
			outer.outer.settings.saveActnDuedtWidth(outer.outer.duedtSeek.getProgress());
			outer.outer.settings.saveActnStatusWidth(outer.outer.statusSeek.getProgress());
			outer.outer.settings.saveActnCommentsWidth(outer.outer.commentsSeek
					.getProgress());
			((MtgEdit) outer.outer.activity).loadActionItems();
			// Cancelled only after the action items have been reloaded through the MtgEdit cast,
			// which requires the host activity to be an MtgEdit.
			outer.outer.dialog.cancel();
		} else
			Toast.makeText(
					outer.outer.activity,
					outer.outer.activity
							.getString(R.string.sum100),
					Toast.LENGTH_SHORT).show();
	}
}
