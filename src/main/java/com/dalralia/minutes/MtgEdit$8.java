/*
 * Click handler whose body is empty, so clicks on its view change nothing.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$8 implements android.view.View.OnClickListener {

	final MtgEdit activity;

	MtgEdit$8(MtgEdit mtgedit) {
		super();
		activity = mtgedit;
	}

	@Override
	public void onClick(View v) {
	}

}
