/*
 * A fragment that inflates the action list layout, finds its drag-sort list, its header labels and
 * its rearrange container, and passes all of them to the hosting activity, which must implement
 * ActnListInterface. The activity is cast in onAttach and the view fields are filled in
 * onCreateView, so both are set by the time onResume passes them on.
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

public class ActnFragmentTab extends Fragment {
	private LinearLayout actnListLayout; 
	private TextView actnAgndHeader, actnHeader, assignedHeader, duedtHeader, statusHeader, commentsHeader;
	private LinearLayout reArrangeContainer;
	private DragSortListView actnListView;
	
	public interface ActnListInterface {
		void handleactntab(LinearLayout actnListLayout, DragSortListView actnListView,
				TextView actnAgndHeader, TextView actnHeader, TextView assignedHeader, TextView duedtHeader,
				TextView statusHeader, LinearLayout reArrangeContainer, TextView commentsHeader);
	}
	ActnListInterface mActnList;
	
	@Override
	public void onAttach(Activity a) {
	    super.onAttach(a);
	    try {
	    	// A host activity without the interface fails here, when the fragment is attached,
	    	// with a message naming it, rather than with a null or cast error later.
	    	mActnList = (ActnListInterface) a;
	    } catch (ClassCastException e) {
	      throw new ClassCastException(a.toString() + " must implement ActnListInterface");
	    }
	  } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		actnListLayout = (LinearLayout) inflater.inflate(R.layout.actn_list, container, false);
		actnListView = (DragSortListView) actnListLayout.findViewById(R.id.mtg_actn);
		actnAgndHeader = (TextView) actnListLayout.findViewById(R.id.actn_header_agnd_desc);
		actnHeader = (TextView) actnListLayout.findViewById(R.id.actn_header_desc);
		assignedHeader = (TextView) actnListLayout.findViewById(R.id.actn_header_assigned);
		duedtHeader = (TextView) actnListLayout.findViewById(R.id.actn_header_duedt);
		statusHeader = (TextView) actnListLayout.findViewById(R.id.actn_header_status);
		commentsHeader = (TextView) actnListLayout.findViewById(R.id.actn_header_comments);
		reArrangeContainer = (LinearLayout) actnListLayout.findViewById(R.id.actn_rearrange_layout);
		return actnListLayout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the host receives these views again each time the fragment
		// comes back to the foreground.
		mActnList.handleactntab(actnListLayout, actnListView, actnAgndHeader, actnHeader, assignedHeader, duedtHeader, statusHeader, reArrangeContainer, commentsHeader);
	}
}
