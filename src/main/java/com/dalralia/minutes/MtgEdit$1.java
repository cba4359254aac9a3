/*
 * Dialog button handler that stops the activity's recording first and only then finishes the
 * activity with its result.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$1 implements DialogInterface.OnClickListener {
    final MtgEdit activity;

    MtgEdit$1(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.stopRecording();
		activity.finishWithResult();
	}
}
