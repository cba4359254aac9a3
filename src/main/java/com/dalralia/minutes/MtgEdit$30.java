/*
 * Ends action-item rearranging: runs SaveActionOrderTask in the background with the action item
 * DAO, adapter and meeting id, then turns off list edit mode and empties the rearrange layout.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$30 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$30(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		new SaveActionOrderTask(
				(MtgEdit) activity.context,
				activity.actionItemDao, activity.actnAdapter, activity.mtgItrnId).execute(new Void[0]);
		activity.actnList.setEditMode(false);
		activity.rearrangeLayout.removeAllViews();
	}

}
