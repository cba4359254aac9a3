/*
 * Callback that a host activity implements to receive and set up the views DiscListFragment
 * inflates.
 */
package com.dalralia.minutes;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

public interface DiscListInterface {
	public void setupLayout(LinearLayout root, DragSortListView list,
			LinearLayout rearrangeLayout, TextView headerDesc,
			TextView headerAgndDesc);
}
