/*
 * Dialog button handler that copies the csvCheck state into csvChecked. It then opens a
 * single-file picker for .csv files in the configured import directory.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$23 implements DialogInterface.OnClickListener {
    final MtgEdit activity;

    MtgEdit$23(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(DialogInterface dialog1, int which1) {
		activity.csvChecked = activity.csvCheck.isChecked();
		UiUtil.pickFile(activity.context, activity.meetingInterface.getImportDirectory(), ".csv", null, null, "single",
					"file/csv", 10);
	}
}
