/*
 * Dialog button handler that clears the action-sort-pending flag on meetingInterface and then
 * re-sorts the action items.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

final class MtgEdit$28 implements DialogInterface.OnClickListener {
    final MtgEdit activity;

    MtgEdit$28(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cleared first, so the flag already reads false while rearrangeActionItems runs.
		activity.meetingInterface.setActionSortPending(false);
		
		activity.rearrangeActionItems(); // Re-sort ActionItems
	}
}
