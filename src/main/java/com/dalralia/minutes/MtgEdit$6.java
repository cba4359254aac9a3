/*
 * Click handler that forwards to showDetails on the owning activity, using nothing from the view.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$6 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$6(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
		activity.showDetails();
	}

}
