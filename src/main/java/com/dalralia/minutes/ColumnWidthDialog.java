/*
 * Builds and shows a full-screen AlertDialog with six sliders that set the percentage widths of
 * the action item columns. The object holds the shared state: the host activity, the dialog, the
 * settings, and the bar and label views. DialogShowListener fills in those views once the dialog
 * is showing, and the listener classes then read and update them through it.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog box used for the Action Item List columns
 * 
 */
public final class ColumnWidthDialog {
	Activity activity;
	AlertDialog dialog;
	AppSettings settings = null;
	float textScale;
	/**
	 * These bars and labels stay null until the dialog's onShow has run.
	 */
	SeekBar agndDescSeek;
	SeekBar descSeek;
	SeekBar assignedSeek;
	SeekBar duedtSeek;
	SeekBar statusSeek;
	SeekBar commentsSeek;
	TextView agndDescLevel;
	TextView descLevel;
	TextView assignedLevel;
	TextView duedtLevel;
	TextView statusLevel;
	TextView commentsLevel;
	TextView levelTotal;

	public ColumnWidthDialog(Activity activity) {
		this.activity = activity;
		settings = new AppSettings(this.activity);
		textScale = UiUtil.getTextSizeForScreen(this.activity, 0);
	}

	/**
	 * Show the column width dialog
	 */
	public final void showDialog() {
		LayoutInflater factory = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The custom view inflated from actn_adjust_cols becomes the dialog body, below the title
		// and message.
		View layoutView = factory.inflate(R.layout.actn_adjust_cols,
				(ViewGroup) activity.findViewById(R.id.actn_adjust_cols));

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle("Adjust the column widths as desired")
				.setMessage(
						"Use the sliders below to adjust the % width of the columns. The Sum should be 100.")
				.setView(layoutView)
				.setCancelable(false)
				.setPositiveButton("Save", new SaveClickListener(this))
				.setNeutralButton("Default", new DefaultClickListener(this))
				.setNegativeButton("Cancel", new CancelClickListener(this));
		dialog = dialogBuilder.create();
		// The show listener must be set before show(), so that onShow runs and wires up the views
		// and buttons.
		dialog.setOnShowListener(new DialogShowListener(this));
		dialog.show();
		// Resized after show() so that the window fills the screen in both directions.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Dismiss the column width dialog if it is currently showing
	 * 
	 * @return true if the dialog was shown, and got dismissed, false if it was not showing
	 */
	public final boolean dismissDialog() {
		// dialog is null if showDialog was never called.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
				return true;
			}
		}
		return false;
	}
}
