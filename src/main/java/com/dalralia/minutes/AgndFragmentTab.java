package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;

/**
 * This is the Fragment that is part of the tab to display
 * Agenda section during meeting creation
 *
 */
public class AgndFragmentTab extends Fragment {
	private DragSortListView agndListView;
	private LinearLayout reArrangeContainer;
	private LinearLayout layout;
	
	/**
	 * Container Activity must implement this interface
	 * 
	 * This interface allows this fragment to get a reference of the agenda list
	 * to be displayed
	 */
	public static interface AgndListInterface {
		/**
		 * Callback to allow the parent activity to choose the list it wants to 
		 * display in this fragment tab
		 * 
		 * @param v - View for the layout that contains the list
		 * @param list - The list that will be displayed
		 * @param rearrangeContainer - A container to hold the color legends for the list items
		 */
		public void handleagndtab(LinearLayout v, DragSortListView list, LinearLayout rearrangeContainer);
	}
	// Parent Activity to notify when we are done creating our view hierarchy
	AgndListInterface mAgndList;


	/**
	 * Fails at attach time, naming the activity in the message, so a host that does not implement
	 * AgndListInterface is caught before any view exists.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the interface
		try {
			mAgndList = (AgndListInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AgndListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		layout = (LinearLayout)inflater.inflate(R.layout.agnd_list, container, false);
		// The views are kept in fields because the parent receives them later, in onResume, not
		// here.
		agndListView = (DragSortListView) layout.findViewById(R.id.mtg_agnd);
		reArrangeContainer = (LinearLayout) layout.findViewById(R.id.agnd_rearrange_layout);
		return layout;
	}

	/**
	 * Runs on every resume, so the parent can be handed the same views many times and must
	 * tolerate repeated calls. onCreateView has always run by then, so the fields are set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Callback to allow the parent activity to choose the list it wants to 
		// display in this fragment tab
		mAgndList.handleagndtab(layout, agndListView, reArrangeContainer);
	}
}
