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

/**
 * This is the Fragment that is part of the tab to display
 * Discussion section during meeting creation
 *
 */
public class DiscFragmentTab extends Fragment {
	private DragSortListView discListView;
	private TextView descHeader;
	private TextView agndDescHeader;
	private LinearLayout reArrangeContainer;
	private LinearLayout layout;
	
	/**
	 * Container Activity must implement this interface
	 * 
	 * This interface allows this fragment to get a reference of the discussion list
	 * to be displayed
	 */
	public static interface DiscListInterface {
		
		/**
		 * Callback to allow the parent activity to choose the list it wants to 
		 * display in this fragment tab
		 * 
		 * @param v - View for the layout that contains the list
		 * @param list - The list that will be displayed
		 * @param rearrangeContainer - A container to hold the color legends for the list items
		 * @param descHeader - Discussion header TextView
		 * @param agndDescHeader - Agenda Discussion header TextView
		 */
		public void handledisctab(LinearLayout v, DragSortListView list, LinearLayout rearrangeContainer, 
				TextView descHeader, TextView agndDescHeader);
	}

	// Parent Activity to notify when we are done creating our view hierarchy
	DiscListInterface mDiscList;

	/**
	 * Fails at attach time, naming the activity, when the host does not implement
	 * DiscListInterface.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the interface
		try {
			mDiscList = (DiscListInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement DiscListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		layout = (LinearLayout)inflater.inflate(R.layout.disc_list, container, false);
		// All four views come from the freshly inflated disc_list layout. A missing id gives null
		// to the parent.
		discListView = (DragSortListView) layout.findViewById(R.id.mtg_disc);
		descHeader = (TextView) layout.findViewById(R.id.disc_header_desc);
		agndDescHeader = (TextView) layout.findViewById(R.id.disc_header_agnddesc);
		reArrangeContainer = (LinearLayout) layout.findViewById(R.id.disc_rearrange_layout);
		return layout;
	}

	/**
	 * Unlike the agenda and attachment tabs, this tab hands its views over in onActivityCreated,
	 * after the host's onCreate has finished. The parent is called once per view creation rather
	 * than on every resume.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Callback to allow the parent activity to choose the list it wants to 
		// display in this fragment tab
		mDiscList.handledisctab(layout, discListView, reArrangeContainer, 
				descHeader, agndDescHeader);
	}
}
