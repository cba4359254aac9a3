/*
 * Checks every attachment row, one per entry in attachPaths; it only changes check marks and
 * writes nothing to storage.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$4 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$4(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.attachPaths.size(); i++)
			activity.attachList.setItemChecked(i, true);

	}

}
