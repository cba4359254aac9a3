/*
 * Opens the discussion-item screen for a tapped discussion row under request code 6, passing
 * itr_id and the row id as disc_id.
 */
package com.dalralia.minutes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MtgEdit$17 implements AdapterView.OnItemClickListener {
    final MtgEdit activity;

    MtgEdit$17(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onItemClick(AdapterView<?> aView, View v, int number, long itemId) {
		// A row id of zero or less opens nothing.
		if (itemId > 0) {
			Class<?> c;
			c = MtgDisc.class;
			final Intent mtgDisc = new Intent(activity, c);
			mtgDisc.putExtra("itr_id", activity.mtgItrnId);
			mtgDisc.putExtra("disc_id", itemId);
			activity.startActivityForResult(mtgDisc, 6);
		}
	}
}
