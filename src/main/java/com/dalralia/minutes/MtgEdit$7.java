/*
 * Toggle handler that flips isRecording before relabelling the button and then starting or
 * stopping recording to match the new value.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$7 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$7(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		activity.isRecording = !activity.isRecording;
		activity.recordButton.setText(activity.recordButtonText());
		if (activity.isRecording)
			activity.startRecording();
		else
			activity.stopRecording();
	}

}
