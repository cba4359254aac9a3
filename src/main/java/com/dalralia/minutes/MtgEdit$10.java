/*
 * Opens the participant screen for a tapped participant row. It passes the meeting's itr_id and
 * the row id as mtgpart_id, and waits for a result under request code 1.
 */
package com.dalralia.minutes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MtgEdit$10 implements AdapterView.OnItemClickListener {
    final MtgEdit activity;

    MtgEdit$10(final MtgEdit activity_) {
        activity = activity_;
    }

    @Override
	public final void onItemClick(AdapterView<?> aView, View v, int number, long itemId) {
		// A row whose id is zero or negative is ignored, so no screen opens for it.
		if (itemId > 0) {
			Class<?> c;
			c = MtgPart.class;
			final Intent mtgPart = new Intent(activity, c);
			mtgPart.putExtra("itr_id", activity.mtgItrnId);
			mtgPart.putExtra("mtgpart_id", itemId);
			activity.startActivityForResult(mtgPart, 1);
		}
	}
}
