/*
 * Select-all handler for the attendance dialog: checking it marks every row checked in
 * attendeeChecked and the list view, while unchecking changes nothing, so deselecting one attendee
 * leaves the others selected.
 */
package com.dalralia.minutes;

import android.widget.CompoundButton;

final class MtgEdit$37$1 implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final MtgEdit$37 showListener;

	MtgEdit$37$1(MtgEdit$37 listener) {
		super();
		showListener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < showListener.activity.attendeeList.getCount(); i++) {
				showListener.activity.attendeeChecked[i] = isChecked;
				showListener.activity.attendeeList.setItemChecked(i, isChecked);
			}

			return;
		} else {
			return;
		}
	}

}
