/*
 * Opens the agenda-item screen for a tapped agenda row under request code 5. It passes itr_id, the
 * row id as agnd_id and the row's description as desc.
 */
package com.dalralia.minutes;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

final class MtgEdit$14 implements AdapterView.OnItemClickListener {
    final MtgEdit activity;

    MtgEdit$14(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onItemClick(AdapterView<?> aView, View v, int number, long itemId) {
		if (itemId > 0) {
			Class<?> c;
			c = MtgAgnd.class;
			// getItem returns the adapter's cursor moved to the clicked row, and column index 3 is
			// then read as the description.
			Cursor row = (Cursor) ((Adapter) aView.getAdapter()).getItem(number);
			String desc = row.getString(3);
			final Intent mtgAgnd = new Intent(activity, c);
			mtgAgnd.putExtra("itr_id", activity.mtgItrnId);
			mtgAgnd.putExtra("agnd_id", itemId);
			mtgAgnd.putExtra("desc", desc);
			activity.startActivityForResult(mtgAgnd, 5);
		}
	}
}
