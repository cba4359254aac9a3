/*
 * Shows an AutoCompleteTextView's suggestion list as soon as it gains focus, so choices appear
 * without typing.
 */
package com.dalralia.minutes;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class DropDownFocusListener implements View.OnFocusChangeListener
{
	private final AutoCompleteTextView view;

	// Constructor
	DropDownFocusListener(AutoCompleteTextView view)
	{
		this.view = view;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		// The visibility check ignores focus changes while the window is hidden.
		if (v.getWindowVisibility() == View.VISIBLE && hasFocus)
			view.showDropDown();
	}
}
