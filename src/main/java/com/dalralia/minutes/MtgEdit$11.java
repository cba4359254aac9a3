/*
 * Drives the contextual multi-select mode of the participant list, which shares the activity's
 * selectedItemIds with the other list listeners. Creating the mode inflates the delete menu and
 * starts a fresh id list, and each check or uncheck adds or removes that row id. The delete action
 * removes every selected participant, reloads the list and finishes the mode. Destroying the mode
 * empties the id list again, queues the return to single choice and shows a toast.
 */
package com.dalralia.minutes;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.ArrayList;

final class MtgEdit$11 implements AbsListView.MultiChoiceModeListener {
    final MtgEdit activity;

    MtgEdit$11(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final boolean onActionItemClicked(ActionMode actnMode, MenuItem item) {
        final boolean consumed;
		switch(item.getItemId()) {
		case R.id.menu_part_multi_delete:
			for (int i = 0; i < activity.selectedItemIds.size(); i++) {
				activity.partDb.deleteParticipant((activity.selectedItemIds.get(i)).longValue());
			}
			activity.loadParticipants();
			// Finish only after the loop, because finishing runs onDestroyActionMode, which
			// replaces selectedItemIds.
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
		inflater.inflate(R.menu.mtg_part_multi, menu);
		
		activity.selectedItemIds = new ArrayList<Long>();
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		activity.selectedItemIds = new ArrayList<Long>();
		// post queues the switch on the UI thread, so it runs only after this destroy callback has
		// returned.
		activity.partList.post(new MtgEdit$11$1(this));
		Toast.makeText(activity.context, activity.context.getString(R.string.multi_off),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onItemCheckedStateChanged(ActionMode actnMode, int position, long id, boolean checked) {
		final int checkedCount = activity.partList.getCheckedItemCount();
		actnMode.setTitle(checkedCount + " Selected");
		if (checked) {
			activity.selectedItemIds.add(id);
		} else {
			// With a long argument this resolves to remove(Object) on the boxed id, so it removes
			// by value, not by index.
			activity.selectedItemIds.remove(id);
		}
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode actnMode, Menu menu) {
		return false;
	}
}
