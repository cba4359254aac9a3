/*
 * After valid input is saved, makes sure all meeting tabs exist and moves to the participants tab.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$42 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$42(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		activity.validateInput();
		if (activity.inputValid) {
			activity.saveDetails();
			// A count of one means only the first tab is present, so the other five are added
			// once; later saves skip this and no tab is added twice.
			if (activity.actionBar.getTabCount() == 1) {
				activity.actionBar.addTab(activity.participantsTab);
				activity.actionBar.addTab(activity.agendaTab);
				activity.actionBar.addTab(activity.discussionTab);
				activity.actionBar.addTab(activity.actionItemsTab);
				activity.actionBar.addTab(activity.attachmentsTab);
			}
			activity.participantsTab.select();
		}
	}

}
