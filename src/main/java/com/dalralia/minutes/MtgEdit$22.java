/*
 * Array adapter that lists participant names as checkable rows in the platform multiple-choice
 * layout. The text size is set in pixels from the activity's textSize each time a row is built or
 * reused.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

final class MtgEdit$22 extends ArrayAdapter<String> {
    final MtgEdit activity;

    MtgEdit$22(final MtgEdit activity_, Context context, List<String> participants) {
		super(context, android.R.layout.simple_list_item_multiple_choice, participants);
		activity = activity_;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final View row = super.getView(position, view, parent);
		
		// The cast holds because that platform layout's root view is a CheckedTextView.
		final CheckedTextView item = (CheckedTextView) row;
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSize);
		
		return row;
	}
}
