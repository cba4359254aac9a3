/*
 * Agenda picker click handler that links every selected action item to the chosen agenda item
 * through agndLinkEdit. It then dismisses the dialog, reloads the action list and ends the given
 * action mode.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;
import android.view.ActionMode;

final class MtgEdit$21$2 implements DialogInterface.OnClickListener {
    private final ActionMode mode;
	final MtgEdit$21 owner;

    MtgEdit$21$2(final MtgEdit$21 owner_, ActionMode mode_) {
        owner = owner_;
        mode = mode_;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		// Column 1 of the picked linkChoices entry holds the agenda item id as text.
		final long agndItmRef = Long.valueOf(owner.activity.linkChoices[which][1]);
		for (int i = 0; i < owner.activity.selectedItemIds.size(); i++) {
			owner.activity.agndLinkEdit.linkToAgendaItem(owner.activity.selectedItemIds.get(i), agndItmRef);
		}
		dialog.dismiss();
		owner.activity.loadActionItems();
		// Kept last, since finishing runs onDestroyActionMode, which replaces selectedItemIds.
		mode.finish();
	}
}
