/*
 * Keeps the duedtSeek bar's number label, and the running sum of all six bars in the column width
 * dialog, current as that bar moves.
 */
package com.dalralia.minutes;

import android.widget.SeekBar;

final class DuedtSeekListener implements SeekBar.OnSeekBarChangeListener {
	final DialogShowListener outer;

	DuedtSeekListener(DialogShowListener showListener) {
		this.outer = showListener;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is ignored, so both drags and setProgress calls made in code refresh this
		// label.
		outer.outer.duedtLevel.setText(String
				.valueOf(outer.outer.duedtSeek.getProgress()));
		// Recomputes the sum from every bar so that levelTotal matches all six.
		int total = outer.outer.agndDescSeek.getProgress()
				+ outer.outer.descSeek.getProgress()
				+ outer.outer.assignedSeek.getProgress()
				+ outer.outer.duedtSeek.getProgress()
				+ outer.outer.statusSeek.getProgress()
				+ outer.outer.commentsSeek.getProgress();
		outer.outer.levelTotal.setText(String.valueOf(total));
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
