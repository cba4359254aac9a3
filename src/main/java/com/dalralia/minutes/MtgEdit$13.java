/*
 * Cursor adapter for the draggable agenda list that inflates agnd_row for each row. On every
 * getView it overrides the description text size with the activity's current textSize, so recycled
 * rows also pick up that size.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

final class MtgEdit$13 extends SimpleDragSortCursorAdapter {
    final MtgEdit activity;

    MtgEdit$13(final MtgEdit activity_, Context aContext, Cursor aCursor, String[] from, int[] to) {
		super(aContext, R.layout.agnd_row, aCursor, from, to);
		activity = activity_;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final LinearLayout item = (LinearLayout) super.getView(position, view, parent);
		
		final TextView description = (TextView) item.findViewById(R.id.agnd_row_desc);
		// COMPLEX_UNIT_PX makes textSize count as raw pixels, not scaled sp.
		description.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSize);
		return item;
	}
}
