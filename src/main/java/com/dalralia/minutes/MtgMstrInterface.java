/*
 * Single callback through which MtgMstrFragment gives the host activity the 25 views of the
 * meeting form, on every onResume.
 */
package com.dalralia.minutes;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

// Container Activity must implement this interface
public interface MtgMstrInterface {
	/**
	 * Arguments are positional; followLayout and followupHeader receive the fragment's
	 * followupLayout and followupOptions, and any change to this list must be matched in the
	 * fragment's call.
	 */
	public void bindViews(AutoCompleteTextView titleInput, AutoCompleteTextView locationInput,
            Button changeDateButton, Button changeTimeButton, Button saveButton,
            Button cancelButton, Button saveNextButton, TextView headerTitle,
            TextView headerLocation, TextView headerDate, TextView headerTime,
            AutoCompleteTextView categoryInput, TextView headerCategory, TextView titleView,
            TextView locationView, TextView categoryView, TextView dateView, TextView timeView,
            Button editButton, LinearLayout followLayout, TextView followupHeader,
            CheckBox copyDataCheckBox, CheckBox exportCalCheckBox, CheckBox openActionCheckBox,
            Button continueButton);
}
