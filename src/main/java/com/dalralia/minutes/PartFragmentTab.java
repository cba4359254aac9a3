/*
 * Shows a participant list tab whose views are filled by the host activity: the fragment inflates
 * the layout, looks up the list and five column headers, and passes them all to the activity
 * through PartListInterface each time it resumes. onAttach runs before onCreateView and onResume,
 * so the callback and the views are both set by the time handleparttab is called.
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

public class PartFragmentTab extends Fragment{

	
	PartListInterface mPartList;
	
	private ListView partListView;
	
	private LinearLayout layout;
	
	// Layout Views
	private TextView nameHeader, emailHeader, desgHeader, orgHeader, deptHeader;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
        	// A host that does not implement the interface fails here, at attach time, rather than
        	// later in onResume with a null callback.
        	mPartList = (PartListInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PartListInterface");
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		
		// Passing false keeps the inflater from adding the view to container; the fragment
		// framework attaches the returned view itself.
		layout = (LinearLayout)inflater.inflate(R.layout.part_list, container, false);
		
		partListView = (ListView) layout.findViewById(R.id.mtg_part);
		
		nameHeader = (TextView)layout.findViewById(R.id.header_name);
		
		emailHeader = (TextView)layout.findViewById(R.id.header_email);
		
		desgHeader = (TextView)layout.findViewById(R.id.header_desg);
		
		orgHeader = (TextView)layout.findViewById(R.id.header_org);
		
		deptHeader = (TextView)layout.findViewById(R.id.header_dept);
		
		return layout;
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// This runs on every resume, not only the first, so the activity refills the list and
		// headers each time the tab comes back.
		mPartList.handleparttab(layout, partListView, nameHeader, emailHeader, desgHeader, orgHeader, deptHeader);
	}
	
    // Container Activity must implement this interface
    public interface PartListInterface {
        public void handleparttab(LinearLayout layout, ListView partListView, TextView nameHeader, TextView emailHeader, TextView desgHeader,
        		TextView orgHeader, TextView deptHeader);
    }

}
