/*
 * Handler for the attendance dialog's neutral button: clears the select-all box, then unchecks
 * every attendee both in attendeeChecked and in the list view.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$37$2 implements android.view.View.OnClickListener {

	final MtgEdit$37 showListener;

	MtgEdit$37$2(MtgEdit$37 listener) {
		super();
		showListener = listener;
	}

	@Override
	public void onClick(View v) {
		showListener.activity.selectAllCheckBox.setChecked(false);
		for (int i = 0; i < showListener.activity.attendeeList.getCount(); i++) {
			showListener.activity.attendeeChecked[i] = false;
			showListener.activity.attendeeList.setItemChecked(i, false);
		}

	}

}
