/*
 * Click handler that reloads the agenda without running a rearrange task, then calls a(false) on
 * agndList and empties rearrangeLayout.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$25 implements View.OnClickListener {
    final MtgEdit activity;

    MtgEdit$25(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(View v) {
		activity.loadAgenda();
		activity.agndList.a(false);
		activity.rearrangeLayout.removeAllViews();
	}
}
