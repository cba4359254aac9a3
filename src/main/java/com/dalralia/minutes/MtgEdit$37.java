/*
 * Finishes setting up the attendance dialog when it is shown, since its list and buttons exist
 * only then: stores the list with a text-size adapter and wires the select-all checkbox and
 * neutral button.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

final class MtgEdit$37 implements android.content.DialogInterface.OnShowListener {

	final MtgEdit activity;

	MtgEdit$37(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.attendeeList = ((AlertDialog) dialog).getListView();
		activity.attendeeList.setAdapter(UiUtil.createTextSizeAdapter(
				activity.attendeeList, activity.textSize));
		activity.selectAllCheckBox = (CheckBox) activity.attendanceDialog
				.findViewById(R.id.email_sel_all);
		activity.selectAllCheckBox.setTextSize(0, activity.textSize);
		activity.selectAllCheckBox
				.setOnCheckedChangeListener(new MtgEdit$37$1( this));
		// getButton(-3) is the neutral button; a listener set directly on it keeps the dialog open
		// after the click.
		activity.attendanceDialog.getButton(-3).setOnClickListener(
				new MtgEdit$37$2( this));
	}

}
