/*
 * Opens an AutoCompleteTextView's suggestion list on any touch and moves focus to the field.
 */
package com.dalralia.minutes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

final class DropDownTouchListener implements View.OnTouchListener
{
	private final AutoCompleteTextView view;

	// Constructor
	DropDownTouchListener(AutoCompleteTextView view)
	{
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		view.showDropDown();
		view.requestFocus();
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}
}
