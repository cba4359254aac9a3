/*
 * Contract a host activity implements to receive and configure the agenda fragment's root layout,
 * drag-sort list and rearrange panel.
 */
package com.dalralia.minutes;

import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;

public interface AgndListInterface {

	public void setupAgnd(LinearLayout rootLayout,
			DragSortListView dragSortListView, LinearLayout rearrangeLayout);
}
