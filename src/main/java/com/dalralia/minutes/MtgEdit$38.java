/*
 * Once the header dialog is shown, looks up its checkbox, stores it on the activity, sizes its
 * text in pixels from textSize and relabels it as the header-row option.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class MtgEdit$38 implements android.content.DialogInterface.OnShowListener {

	final MtgEdit activity;

	MtgEdit$38(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.headerCheckBox = (CheckBox) activity.headerDialog
				.findViewById(R.id.email_sel_all);
		activity.headerCheckBox.setTextSize(0, activity.textSize);
		activity.headerCheckBox.setText("My data has a header row");
	}

}
