/*
 * Click handler that starts DiscussionItemRearrangeTask with the discussion adapter and actnEdit,
 * then calls a(false) on discList and empties rearrangeLayout.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$26 implements View.OnClickListener {
    final MtgEdit activity;

    MtgEdit$26(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(View v) {
		new DiscussionItemRearrangeTask((MtgEdit) activity.context, activity.actnEdit,
				activity.discAdapter, activity.mtgItrnId).execute();
		activity.discList.a(false);
		activity.rearrangeLayout.removeAllViews();
	}
}
