/*
 * Drives the contextual multi-select mode of the discussion list. Creating the mode inflates the
 * discussion menu and resets the activity's selectedItemIds, and check changes add or remove row
 * ids. The link action fills linkChoices with the meeting's agenda items and shows a picker whose
 * handler does the linking and ends the mode. The delete action deletes each selected item,
 * reloads the list and ends the mode at once. Destroying the mode resets the id list, queues
 * single choice and shows a toast.
 */
package com.dalralia.minutes;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.ArrayList;

final class MtgEdit$18 implements AbsListView.MultiChoiceModeListener {
    final MtgEdit activity;

    MtgEdit$18(final MtgEdit activity_) {
        activity = activity_;
    }

	@Override
	public final boolean onActionItemClicked(final ActionMode actnMode, MenuItem item) {
        final boolean consumed;
        switch (item.getItemId()) {
		case R.id.menu_disc_multi_link_agnd:
			activity.linkChoices = UiUtil.getAgendaItems(activity.agendaDb, activity.mtgItrnId);
			UiUtil.showAgendaPicker(activity.context, new MtgEdit$18$2(this, actnMode),
					activity.linkChoices, 0L, activity.textSize);
			
			// The mode stays open here; the picker's handler finishes it after a choice, so the
			// selection survives until the links are made.
			consumed = true;
			break;
	    case R.id.menu_disc_multi_delete:
			for (int i = 0; i < activity.selectedItemIds.size(); i++) {
				activity.actnEdit.deleteDiscussionItem((activity.selectedItemIds.get(i)).longValue());
			}
			activity.loadDiscussion();
			
			// Finishing replaces selectedItemIds, so it must follow the delete loop.
			actnMode.finish();
			consumed = true;
			break;
		default:
			consumed = false;
		}
        return consumed;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode actnMode, Menu menu) {
		final MenuInflater inflater = actnMode.getMenuInflater();
		inflater.inflate(R.menu.mtg_disc_multi, menu);
		
		activity.selectedItemIds = new ArrayList<Long>();
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		activity.selectedItemIds = new ArrayList<Long>();
		activity.discList.post(new MtgEdit$18$1(this));
		Toast.makeText(activity.context, activity.context.getString(R.string.multi_off),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onItemCheckedStateChanged(ActionMode actnMode, int position, long id, boolean checked) {
		final int checkedCount = activity.discList.getCheckedItemCount();
		actnMode.setTitle(checkedCount + " Selected");
		if (checked) {
			activity.selectedItemIds.add(id);
		} else {
			// remove(Object) on the boxed id, so the id is removed by value.
			activity.selectedItemIds.remove(id);
		}
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode actnMode, Menu menu) {
		return false;
	}
}
