/*
 * Inflates the disc_list layout, keeps its drag-sort list, header texts and rearrange panel, and
 * hands them to the host activity through DiscListInterface for setup. It relies on the fragment
 * lifecycle order: onAttach stores the host as listener, onCreateView fills the view fields, and
 * onActivityCreated passes them on.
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

public class DiscListFragment extends Fragment {

	private LinearLayout root;

	private DragSortListView discList;
    private TextView headerDesc;
    private TextView headerAgndDesc;
    private LinearLayout rearrangeLayout;
    
    DiscListInterface listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both the listener and the views are set by now, because onAttach and onCreateView run
		// before this callback.
		listener.setupLayout(root, discList, rearrangeLayout, headerDesc, headerAgndDesc);		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (DiscListInterface)activity;
		} catch (ClassCastException e) {
			// A host that does not implement the interface fails at attach time with a message
			// naming that host.
			throw new ClassCastException(activity.toString() + " must implement DiscListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        root = (LinearLayout) inflater.inflate(R.layout.disc_list, container, false);
        
        discList = (DragSortListView)root.findViewById(R.id.mtg_disc);
        headerDesc = (TextView)root.findViewById(R.id.disc_header_desc);
        headerAgndDesc = (TextView)root.findViewById(R.id.disc_header_agnddesc);
        rearrangeLayout = (LinearLayout)root.findViewById(R.id.disc_rearrange_layout);
		return root;
	}
}
