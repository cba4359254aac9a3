/*
 * Click handler that puts the meeting screen into edit mode through setEditMode(true).
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$39 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$39(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View view) {
		activity.setEditMode(true);
	}

}
