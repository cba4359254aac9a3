/*
 * Click handler that validates the meeting form through prepareInput. Only when inputValid is set
 * does it write the changes, copy the agenda, reload the meeting and run the follow-ups chosen by
 * the checkboxes.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.view.View;

final class MtgEdit$2 implements View.OnClickListener {
    final MtgEdit activity;

    MtgEdit$2(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onClick(View v) {
		activity.prepareInput();
		if (activity.inputValid) {
			activity.writeChanges();
			activity.copyMtgAgnd();
			activity.loadMeeting();

            // Create AgendaItems from open ActionItems
			if (activity.addActionsCheck.isChecked() && activity.openActions != null) {
				String text;
				for (int i = 0; i < activity.openActions.length; i++) {
					text = activity.meetingInterface.getOpenActionLabel() + " " + activity.meetingInterface.getDescriptionLabel() + " - " + activity.openActions[i][0] + ", ";
					// Column 0 is the description, 1 the assignee and 2 the due date, and an empty
					// assignee drops its part. For example, with labels O, D, A, DD and row {x,
					// "", y}, the text is "O D - x, DD - y".
					if (!activity.openActions[i][1].equals("")) {
						text += activity.meetingInterface.getAssigneeLabel() + " - " + activity.openActions[i][1] + ", ";
					}
					text += activity.meetingInterface.getDueDateLabel() + " - " + activity.openActions[i][2];
					activity.agendaDb.createAgendaItem(activity.mtgItrnId, text);
				}
			}
			// Copy and export exclude each other: when copyCheck is checked, the
			// insertMeetingEvent branch is skipped.
			if (activity.copyCheck.isChecked()) {
				activity.meetingCopier = new MeetingCopier((Activity)activity.context,
						activity.mtgItrnId, activity.mtgDb, activity.partDb, activity.agendaDb, activity.actnEdit,
						activity.agndLinkEdit);
				activity.meetingCopier.startCopy(activity.fromItemId);
			} else if (activity.exportCheck.isChecked()) {
				UiUtil.insertMeetingEvent(activity.context, activity.mtgItrnId, activity.mtgDb, activity.partDb,
						activity.agendaDb);
			}
		}
	}
}
