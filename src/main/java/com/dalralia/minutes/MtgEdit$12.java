/*
 * Dialog button handler whose only action is to cancel the dialog it belongs to, whatever button
 * id it receives.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$12 implements DialogInterface.OnClickListener {
    final MtgEdit activity;

    MtgEdit$12(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
