/*
 * Shows a full-screen dialog with two sliders for the percentage widths of the discussion
 * description and agenda description columns. show() builds the dialog, and its onShow callback
 * restores the saved widths, keeps each slider's label and the sum updated, and installs Save and
 * Default handlers directly on the buttons. Save stores both widths through AppSettings only when
 * they total 100, then asks MtgEdit to reload the discussion.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public final class DiscColsDialog {

	/**
	 * Stays null until show() runs; the slider and label fields below are assigned only inside
	 * onShow.
	 */
	AlertDialog dialog = null;
	SeekBar descSeekBar;
	SeekBar agndDescSeekBar;
	TextView descLevelText;
	TextView agndDescLevelText;
	TextView totalText;
	Activity activity;
	AppSettings prefs = null;
	float textSize;

	public DiscColsDialog(Activity activity) {
		this.activity = activity;
		prefs = new AppSettings(this.activity);
		textSize = UiUtil.getTextSizeForScreen(this.activity, 0);
	}

	public final void show() {

		// Inflate the dialog layout
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.disc_adjust_cols,
				(ViewGroup) activity.findViewById(R.id.disc_adjust_cols));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Adjust the column widths as desired");
		builder.setMessage("Use the sliders below to adjust the % width of the columns. The Sum should be 100.");
		builder.setView(layout);
		// The back key and outside taps cannot close the dialog, leaving Cancel, a valid Save or
		// dismiss() as the ways out.
		builder.setCancelable(false);

		// Set positive button
		builder.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int id) {
					}
				});

		// Set neutral button
		builder.setNeutralButton("Default",
				new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int id) {
					}
				});

		// Set negative button
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		dialog = builder.create();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public final void onShow(DialogInterface dialogInterface) {

				// column header names
				TextView descHeader = (TextView) dialog
						.findViewById(R.id.disc_adjust_cols_desc_header);
				UiUtil.applyTextStyle(descHeader, textSize, 1, null,
						prefs.getFontFamily());
				TextView agndDescHeader = (TextView) dialog
						.findViewById(R.id.disc_adjust_cols_agnd_desc_header);
				UiUtil.applyTextStyle(agndDescHeader, textSize, 1, null,
						prefs.getFontFamily());

				// Desc seekbar
				descSeekBar = (SeekBar) dialog
						.findViewById(R.id.disc_adjust_cols_desc);
				// The saved widths are applied before any listener exists, so the labels and the
				// total are set by hand afterwards.
				descSeekBar.setProgress(prefs.getDescWidth());

				// Agnd desc seekbar
				agndDescSeekBar = (SeekBar) dialog
						.findViewById(R.id.disc_adjust_cols_agnd_desc);
				agndDescSeekBar.setProgress(prefs.getAgndDescWidth());

				// Store the level texts
				descLevelText = (TextView) dialog
						.findViewById(R.id.disc_adjust_cols_desc_level);
				UiUtil.applyTextStyle(descLevelText, textSize, 1, null,
						prefs.getFontFamily());
				descLevelText
						.setText(String.valueOf(descSeekBar.getProgress()));
				agndDescLevelText = (TextView) dialog
						.findViewById(R.id.disc_adjust_cols_agnd_desc_level);
				UiUtil.applyTextStyle(agndDescLevelText, textSize, 1, null,
						prefs.getFontFamily());
				agndDescLevelText
						.setText(String.valueOf(agndDescSeekBar.getProgress()));
				totalText = (TextView) dialog
						.findViewById(R.id.disc_adjust_cols_level_total);
				UiUtil.applyTextStyle(totalText, textSize, 1, null,
						prefs.getFontFamily());
				totalText.setText(String.valueOf(descSeekBar.getProgress()
						+ agndDescSeekBar.getProgress()));

				descSeekBar
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							// Both listeners rebuild the total from the two sliders: desc at 60
							// and agenda description at 40 shows 100, while 70 and 40 shows 110.
							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								descLevelText.setText(String
										.valueOf(descSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(descSeekBar.getProgress()
												+ agndDescSeekBar.getProgress()));
							}
						});

				agndDescSeekBar
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								agndDescLevelText.setText(String
										.valueOf(agndDescSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(descSeekBar.getProgress()
												+ agndDescSeekBar.getProgress()));
							}
						});

				Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The stored widths change only when the total label reads exactly "100";
						// anything else shows a toast and keeps the dialog up.
						if (totalText.getText().equals("100")) {
							prefs.setDescWidth(descSeekBar.getProgress());
							prefs.setAgndDescWidth(agndDescSeekBar.getProgress());
							((MtgEdit) activity).loadDiscussion();
							dialog.cancel();
						} else {
							Toast.makeText(activity,
									activity.getString(R.string.sum100),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				Button defaultButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
				defaultButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Defaults of 50 and 50 sum to 100. Any slider that changes fires its
						// listener to update its label and the total, but nothing is stored until
						// Save.
						descSeekBar.setProgress(50);
						agndDescSeekBar.setProgress(50);
					}
				});
			}
		});

		dialog.show();
		// Fills the screen in both directions; this is set after show() so it applies to the shown
		// window.
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

	}

	/**
	 * Cancels the dialog and returns true only if it exists and is showing; otherwise returns
	 * false.
	 */
	public final boolean dismiss() {
		boolean wasDismissed = false;
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			wasDismissed = true;
		}
		return wasDismissed;
	}
}
