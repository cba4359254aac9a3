/*
 * Supplies the agenda list views to the hosting activity, which does all of the configuring
 * itself. onAttach requires the activity to implement AgndListInterface, onCreateView inflates the
 * layout and keeps the drag-sort list and the rearrange panel, and onResume passes those two and
 * the root to setupAgnd, so the views exist before the activity touches them.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;

public class AgndListFragment extends Fragment {

	AgndListInterface listener;

	private DragSortListView dragListView;
	private LinearLayout rootLayout;
	private LinearLayout rearrangeLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (AgndListInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AgndListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootLayout = (LinearLayout) inflater.inflate(R.layout.agnd_list,
				container, false);
		dragListView = (DragSortListView) rootLayout
				.findViewById(R.id.mtg_agnd);
		rearrangeLayout = (LinearLayout) rootLayout
				.findViewById(R.id.agnd_rearrange_layout);

		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so setupAgnd is repeated each time the fragment returns to
		// the foreground.
		listener.setupAgnd(rootLayout, dragListView, rearrangeLayout);
	}

}
