/*
 * Cancels action-item rearranging by reloading the action items, turning off list edit mode and
 * emptying the rearrange layout.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$31 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$31(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		activity.loadActionItems();
		activity.actnList.setEditMode(false);
		activity.rearrangeLayout.removeAllViews();
	}

}
