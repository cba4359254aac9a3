/*
 * Shows the participant list. onCreateView inflates the part_list layout and keeps its mtg_part
 * ListView and five column headers. onResume passes them with the root layout to the host through
 * PartListInterface.bindViews, and onAttach requires the host to implement that interface.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PartListFragment extends Fragment {
	
	private ListView partList;	
	private LinearLayout rootLayout;
	
    private TextView headerName;
    private TextView headerEmail;
    private TextView headerDesg;
    private TextView headerOrg;
    private TextView headerDept;
	
	PartListInterface listener;
	
	// Container Activity must implement this interface
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	// The cast failure is rethrown naming the activity, so an unsuitable host fails at
	    	// attach.
	    	listener = (PartListInterface) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement PartListInterface");
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
	     
	    // The layout root must be a LinearLayout; it is not attached here because the fragment
	    // manager adds it to the container.
	    rootLayout = (LinearLayout) inflater.inflate(R.layout.part_list, container, false);
	     
	    partList = (ListView) rootLayout.findViewById(R.id.mtg_part);
	     
	    headerName = (TextView) rootLayout.findViewById(R.id.header_name);
	    headerEmail = (TextView) rootLayout.findViewById(R.id.header_email);
	    headerDesg = (TextView) rootLayout.findViewById(R.id.header_desg);
	    headerOrg = (TextView) rootLayout.findViewById(R.id.header_org);
	    headerDept = (TextView) rootLayout.findViewById(R.id.header_dept);
	     
	     return rootLayout;
	}
	
	@Override
    public void onResume() {
		
		// Runs on each resume, so the host gets the views from the latest inflation.
		super.onResume();
		
	    // Binding views to select activity
	    listener.bindViews(rootLayout, partList, headerName, headerEmail, headerDesg, headerOrg,
	    		headerDept);
	}
}
