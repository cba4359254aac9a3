/*
 * Once an AlertDialog is shown, wraps its list's adapter so every row is drawn at one fixed pixel
 * text size.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

final class TextSizeDialogShowListener implements DialogInterface.OnShowListener
{
	private final float textSize;

	// Constructor
	TextSizeDialogShowListener(float textSize)
	{
		this.textSize = textSize;
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		// The cast needs an AlertDialog; the existing adapter is wrapped rather than replaced, so
		// the items and click handling stay the same.
		ListView listView = ((AlertDialog) dialog).getListView();
		listView.setAdapter(UiUtil.createTextSizeAdapter(listView, textSize));
	}
}
