/*
 * Drives the contextual multi-select mode of the agenda list, sharing the activity's
 * selectedItemIds with the other list listeners. Creating the mode inflates the agenda menu and
 * resets the id list, and check changes keep that list in step with the rows. The delete action
 * deletes each selected item, reloads the agenda and finishes the mode. Destroying the mode resets
 * the id list, queues single choice and shows a toast.
 */
package com.dalralia.minutes;

import android.database.SQLException;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.ArrayList;

final class MtgEdit$15 implements AbsListView.MultiChoiceModeListener {
    final MtgEdit activity;

    MtgEdit$15(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final boolean onActionItemClicked(ActionMode actnMode, MenuItem item) {
        final boolean consumed;
		switch (item.getItemId()) {
		case R.id.menu_agnd_multi_delete:
			for (int i = 0; i < activity.selectedItemIds.size(); i++) {
				// Each delete has its own try, so an SQLException on one item shows a toast and
				// the loop goes on with the next one. The reload and finish still run when some
				// deletes failed.
				try {
					activity.agendaDb.deleteAgendaItem((activity.selectedItemIds.get(i)).longValue());
				} catch (SQLException e) {
					Toast.makeText(activity.context,
									"Cannot delete agenda item if it is linked to a discussion or action item",
									Toast.LENGTH_LONG).show();
				}
            }
			activity.loadAgenda();

			// Finishing triggers onDestroyActionMode, which replaces selectedItemIds, so it must
			// come after the loop.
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
		inflater.inflate(R.menu.mtg_agnd_multi, menu);
		
		activity.selectedItemIds = new ArrayList<Long>();
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		activity.selectedItemIds = new ArrayList<Long>();
		activity.agndList.post(new MtgEdit$15$1(this));
		Toast.makeText(activity.context, activity.context.getString(R.string.multi_off),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onItemCheckedStateChanged(ActionMode actnMode, int position, long id, boolean checked) {
		final int checkedCount = activity.agndList.getCheckedItemCount();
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
