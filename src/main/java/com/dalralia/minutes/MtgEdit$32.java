/*
 * Keeps the activity's attendeeChecked array in step with each row toggled in the multi-choice
 * attendance dialog.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$32 implements
		android.content.DialogInterface.OnMultiChoiceClickListener {

	final MtgEdit activity;

	MtgEdit$32(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			activity.attendeeChecked[which] = true;
			return;
		} else {
			activity.attendeeChecked[which] = false;
			// Unchecking any one attendee also unchecks the select-all box, since the list is no
			// longer fully selected.
			activity.selectAllCheckBox.setChecked(isChecked);
			return;
		}
	}

}
