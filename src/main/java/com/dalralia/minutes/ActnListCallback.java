/*
 * Contract the hosting activity implements so ActnListFragment can pass it the list and header
 * views for column setup.
 */
package com.dalralia.minutes;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Callback interface for the activity hosting the ActnListFragment
 * 
 */
public interface ActnListCallback {
	/**
	 * Called from the fragment's onResume, after its views have been inflated.
	 */
	public void setupColumns(
			LinearLayout actnRootLayout,
			DragSortListView actnListView,
			TextView header1,
			TextView header2,
			TextView header3,
			TextView header4,
			TextView header5,
			LinearLayout actnRearrangeLayout,
			TextView header6);
}
