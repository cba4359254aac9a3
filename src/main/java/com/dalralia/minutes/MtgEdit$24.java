/*
 * Click handler that starts AgendaItemRearrangeTask with the agenda adapter and edit helpers, then
 * calls a(false) on agndList and clears rearrangeLayout.
 */
package com.dalralia.minutes;

import android.view.View;

final class MtgEdit$24 implements View.OnClickListener {
    final MtgEdit activity;

    MtgEdit$24(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(View v) {
		new AgendaItemRearrangeTask((MtgEdit) activity.context, activity.agendaDb, activity.actnEdit,
				activity.agndLinkEdit, activity.agndAdapter, activity.mtgItrnId).execute();
		activity.agndList.a(false);
		activity.rearrangeLayout.removeAllViews();
	}
}
