/*
 * Click handler that reloads the discussion list without a rearrange task, then calls a(false) on
 * discList and empties rearrangeLayout.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$27 implements View.OnClickListener {
    final MtgEdit activity;

    MtgEdit$27(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(View v) {
		activity.loadDiscussion();
		activity.discList.a(false);
		activity.rearrangeLayout.removeAllViews();
	}
}
