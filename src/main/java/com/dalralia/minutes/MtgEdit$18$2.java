/*
 * Agenda picker click handler that links every selected discussion item to the chosen agenda item
 * through actnEdit. It then dismisses the dialog, reloads the discussion list and ends the action
 * mode it was given.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;
import android.view.ActionMode;

final class MtgEdit$18$2 implements DialogInterface.OnClickListener {
    private final ActionMode mode;
	final MtgEdit$18 owner;

    MtgEdit$18$2(final MtgEdit$18 owner_, ActionMode mode_) {
        owner = owner_;
        mode = mode_;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		// Column 1 of the picked linkChoices entry holds the agenda item id as text.
		final long agndItmRef = Long.valueOf(owner.activity.linkChoices[which][1]);
		for (int i = 0; i < owner.activity.selectedItemIds.size(); i++) {
		    owner.activity.actnEdit.linkToAgendaItem(owner.activity.selectedItemIds.get(i), agndItmRef);
		}
		dialog.dismiss();
		owner.activity.loadDiscussion();
		// Kept last, since finishing runs onDestroyActionMode, which replaces selectedItemIds.
		mode.finish();
	}
}
