/*
 * Shows the action item list and its column headers, and hands these views to the host activity so
 * it can size and arrange the columns. onCreateView keeps references to the inflated views.
 * onResume then passes them to the activity's setupColumns each time the fragment resumes, so the
 * columns are applied again whenever the fragment comes back.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

public class ActnListFragment extends Fragment {
	ActnListCallback listener;
	private DragSortListView listView;
	private TextView agndDescHeader;
	private TextView descHeader;
	private TextView assignedHeader;
	private TextView duedtHeader;
	private TextView statusHeader;
	private TextView commentsHeader;
	private LinearLayout rearrangeLayout;
	private LinearLayout rootLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ActnListCallback; any other activity fails here, at attach time.
		try {
			listener = (ActnListCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ActnListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached to container here; the fragment manager adds the returned view itself.
		rootLayout = (LinearLayout) inflater.inflate(R.layout.actn_list, container,
				false);
		listView = (DragSortListView) rootLayout.findViewById(R.id.mtg_actn);
		agndDescHeader = (TextView) rootLayout.findViewById(R.id.actn_header_agnd_desc);
		descHeader = (TextView) rootLayout.findViewById(R.id.actn_header_desc);
		assignedHeader = (TextView) rootLayout.findViewById(R.id.actn_header_assigned);
		duedtHeader = (TextView) rootLayout.findViewById(R.id.actn_header_duedt);
		statusHeader = (TextView) rootLayout.findViewById(R.id.actn_header_status);
		commentsHeader = (TextView) rootLayout.findViewById(R.id.actn_header_comments);
		rearrangeLayout = (LinearLayout) rootLayout.findViewById(R.id.actn_rearrange_layout);

		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The argument order follows setupColumns: the rearrange layout comes before the comments
		// header.
		listener.setupColumns(rootLayout, listView, agndDescHeader,
				descHeader, assignedHeader, duedtHeader, statusHeader,
				rearrangeLayout, commentsHeader);
	}

}
