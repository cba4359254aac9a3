/*
 * Opens the action-item screen for a tapped action row under request code 7, passing itr_id and
 * the row id as actn_id. Ids of zero or less are ignored.
 */
package com.dalralia.minutes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MtgEdit$20 implements AdapterView.OnItemClickListener {
    final MtgEdit activity;

    MtgEdit$20(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onItemClick(AdapterView<?> aView, View v, int number, long itemId) {
		if (itemId > 0) {
			final Intent mtgActn = new Intent(activity, MtgActn.class);
			mtgActn.putExtra("itr_id", activity.mtgItrnId);
			mtgActn.putExtra("actn_id", itemId);
			activity.startActivityForResult(mtgActn, 7);
		}
	}
}
