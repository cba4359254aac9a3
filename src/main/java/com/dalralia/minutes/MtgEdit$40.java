/*
 * Validates the input and, only if it passes, saves the details, refreshes the views and reloads
 * the meeting.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$40 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$40(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View view) {
		activity.validateInput();
		if (activity.inputValid) {
			activity.saveDetails();
			activity.refreshViews();
			activity.loadMeeting();
		}
	}

}
