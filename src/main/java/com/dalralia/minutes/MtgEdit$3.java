/*
 * Rebuilds the meeting's attachment string from the rows left unchecked in the attachment list,
 * stores it on the activity, saves it through the meeting DAO and then reloads the attachments.
 */
package com.dalralia.minutes;

import android.util.SparseBooleanArray;
import android.view.View;

final class MtgEdit$3 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$3(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		SparseBooleanArray sparsebooleanarray = activity.attachList
				.getCheckedItemPositions();
		String s = "";
		// Keep only the attachments that are not checked for removal
		for (int i = 0; i < activity.attachPaths.size(); i++) {
			// Each kept path is followed by a tilde, so keeping a.pdf and b.doc gives
			// "a.pdf~b.doc~", and removing every row gives an empty string.
			if (!sparsebooleanarray.get(i))
				s = (new StringBuilder(String.valueOf(s)))
						.append((String) activity.attachPaths.get(i)).append("~")
						.toString();
		}

		activity.attachments = s;
		activity.meetingDao.updateAttachments(activity.mtgItrnId.longValue(), activity.attachments);
		activity.loadAttachments();
	}

}
