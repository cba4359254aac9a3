/*
 * Builds the meeting details form and hands its views to the host activity, which holds all of the
 * form's behaviour. onAttach casts the activity to MtgMstrInterface. onCreateView inflates the
 * mtg_mstr layout and stores each input, button, label, header and checkbox in a field. onResume
 * passes all of them in one bindViews call, repeated on every resume, and a reattached fragment
 * gets a new view, so the activity always receives the current views.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Fragment holding the meeting details form; its views are handed to the
 * container activity.
 */
public class MtgMstrFragment extends Fragment {
	
	/**
	 * These fields are reassigned on each onCreateView, so they point at the views of the latest
	 * inflation; only onResume reads them.
	 */
	private AutoCompleteTextView titleInput;
    private AutoCompleteTextView locationInput;
    private AutoCompleteTextView categoryInput;

    private Button changeDateButton;
    private Button changeTimeButton;

    private TextView titleView;
    private TextView locationView;
    private TextView categoryView;

    private TextView dateView;
    private TextView timeView;
    
    private Button editButton;
    private Button saveButton;
    private Button cancelButton;
    private Button saveNextButton;
    private Button continueButton;
    
    private LinearLayout followupLayout;
    
    private CheckBox copyDataCheckBox;
    private CheckBox exportCalCheckBox;
    private CheckBox openActionCheckBox;
    
    private TextView headerTitle;
    private TextView headerLocation;
    private TextView headerCategory;

    private TextView headerDate;
    private TextView headerTime;
    private TextView followupOptions;
    
    /**
     * Set in onAttach, which runs before any onResume, so bindViews always has a target.
     */
    MtgMstrInterface listener;
    
	// Container Activity must implement this interface
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// A host without the interface fails here with a message naming the activity, rather
        	// than later in onResume.
        	listener = (MtgMstrInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MtgMstrInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself; the layout's root must be a ScrollView or the cast throws.
         ScrollView rootView = (ScrollView) inflater.inflate(R.layout.mtg_mstr, container, false);
         
         // An id missing from the layout yields null, which reaches bindViews unchanged.
         titleInput = (AutoCompleteTextView) rootView.findViewById(R.id.title);
         locationInput = (AutoCompleteTextView) rootView.findViewById(R.id.location);
         categoryInput = (AutoCompleteTextView) rootView.findViewById(R.id.category);
         
         changeDateButton = (Button) rootView.findViewById(R.id.mtgdate_change);
         changeTimeButton = (Button) rootView.findViewById(R.id.mtgtime_change);
         
         titleView = (TextView) rootView.findViewById(R.id.title_view);
         locationView = (TextView) rootView.findViewById(R.id.location_view);
         categoryView = (TextView) rootView.findViewById(R.id.category_view);

         
         dateView = (TextView) rootView.findViewById(R.id.mtgdate_view);
         timeView = (TextView) rootView.findViewById(R.id.mtgtime_view);
                  
         editButton = (Button) rootView.findViewById(R.id.mstr_edit);
         saveButton = (Button) rootView.findViewById(R.id.mstr_save);
         cancelButton = (Button) rootView.findViewById(R.id.mstr_cancel);
         saveNextButton = (Button) rootView.findViewById(R.id.mstr_savenxt);
         
         headerTitle = (TextView) rootView.findViewById(R.id.mtg_mstr_header_title);
         headerLocation = (TextView) rootView.findViewById(R.id.mtg_mstr_header_location);
         headerCategory = (TextView) rootView.findViewById(R.id.mtg_mstr_header_category);

         headerDate = (TextView) rootView.findViewById(R.id.mtg_mstr_header_mtgdate);
         headerTime = (TextView) rootView.findViewById(R.id.mtg_mstr_header_mtgtime);
         followupLayout = (LinearLayout) rootView.findViewById(R.id.mtg_followup_ll);
         followupOptions = (TextView) rootView.findViewById(R.id.mtg_mstr_header_followup_options);
         
         copyDataCheckBox = (CheckBox) rootView.findViewById(R.id.mstr_copydata);
         exportCalCheckBox = (CheckBox) rootView.findViewById(R.id.mstr_exportcal);
         openActionCheckBox = (CheckBox) rootView.findViewById(R.id.mstr_agnd_open_actn);
         
         continueButton = (Button) rootView.findViewById(R.id.mstr_continue);
         
         return rootView;
    }
    
    @Override
    public void onResume() {
        // bindViews takes 25 views by position in the interface's order, which differs from the
        // field order here: categoryInput goes twelfth, after headerTime, and followupOptions
        // fills the followupHeader parameter, so a new view needs matching edits in both places.
        super.onResume();
        
        // Binding views to select activity
        listener.bindViews(titleInput, locationInput, changeDateButton, changeTimeButton, saveButton,
        		cancelButton, saveNextButton, headerTitle, headerLocation, headerDate, headerTime,
        		categoryInput, headerCategory, titleView, locationView, categoryView, dateView, timeView,
        		editButton, followupLayout, followupOptions, copyDataCheckBox, exportCalCheckBox,
        		openActionCheckBox, continueButton);
    }
}
