/*
 * Click handler that forwards to the activity's addAttachment with no checks of its own.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$5 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$5(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		activity.addAttachment();
	}

}
