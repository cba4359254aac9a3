/*
 * Leaves edit mode when editing a meeting whose id is set and nonzero; otherwise, as for a null or
 * zero id, calls finishOrConfirm.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$41 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$41(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View view) {
		if (activity.masterEditMode
				&& (activity.mtgItrnId != null)
				&& (activity.mtgItrnId.longValue() != 0)) {
			activity.setEditMode(false);
		} else {
			activity.finishOrConfirm();
		}
	}

}
