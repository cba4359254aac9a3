/*
 * Resets the six column-width bars to fixed defaults that add up to 100.
 */
package com.dalralia.minutes;

import android.view.View;

final class DefaultButtonListener implements View.OnClickListener {
	final DialogShowListener outer;

	DefaultButtonListener(DialogShowListener showListener) {
		this.outer = showListener;
	}

	public final void onClick(View v) {
		// Each change fires that bar's listener, so the labels and the total refresh:
		// 15+25+15+15+10+20 = 100.
		outer.outer.agndDescSeek.setProgress(15);
		outer.outer.descSeek.setProgress(25);
		outer.outer.assignedSeek.setProgress(15);
		outer.outer.duedtSeek.setProgress(15);
		outer.outer.statusSeek.setProgress(10);
		outer.outer.commentsSeek.setProgress(20);
	}
}
