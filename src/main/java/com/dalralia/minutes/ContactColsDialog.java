/*
 * Shows a full-screen dialog where five sliders set the percentage widths of the contact columns
 * (name, email, designation, organization, department), which are saved through AppSettings.
 * show() builds the dialog. Once the dialog is displayed, the onShow callback looks up the views,
 * loads the saved widths, attaches listeners that keep each level label and the running total
 * current, and replaces the Save and Default button handlers. Save writes the widths only when the
 * total reads 100 and then refreshes the calling activity's contact display; dismiss() closes the
 * dialog from outside.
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

public final class ContactColsDialog {

	/**
	 * Null until show() is called; dismiss() checks for that.
	 */
	AlertDialog dialog = null;
	/**
	 * The slider and label fields are assigned only in onShow, so they are null before the dialog
	 * has been shown once.
	 */
	SeekBar nameSeekBar;
	SeekBar emailSeekBar;
	SeekBar desgSeekBar;
	SeekBar orgSeekBar;
	SeekBar deptSeekBar;
	TextView nameLevelText;
	TextView emailLevelText;
	TextView desgLevelText;
	TextView orgLevelText;
	TextView deptLevelText;
	TextView totalText;
	Activity activity;
	/**
	 * Source of the saved column widths and of the font family applied to every header and label.
	 */
	AppSettings prefs = null;
	/**
	 * Computed once at construction and reused for all headers, level labels and the total.
	 */
	float textSize;

	public ContactColsDialog(Activity activity) {
		this.activity = activity;
		prefs = new AppSettings(this.activity);
		textSize = UiUtil.getTextSizeForScreen(this.activity, 0);
	}

	/**
	 * Each call creates a new AlertDialog and overwrites the dialog field, so dismiss() acts only
	 * on the most recent one.
	 */
	public final void show() {

		// Inflate the dialog layout
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.manage_contacts_adjust_cols,
				(ViewGroup) activity
						.findViewById(R.id.manage_contacts_adjust_cols));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Adjust the column widths as desired");
		builder.setMessage("Use the sliders below to adjust the % width of the columns. The Sum should be 100.");
		builder.setView(layout);
		// With cancelable false, the back key and outside taps do not close the dialog; only
		// Cancel, a successful Save or dismiss() do.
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

		// The show listener is set after create() and before show(), so it fires on this first
		// display.
		dialog = builder.create();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			// Runs once the dialog is on screen, when its content views and buttons can be found;
			// everything below depends on that.
			@Override
			public final void onShow(DialogInterface dialogInterface) {

				// Column header names
				UiUtil.applyTextStyle(
						(TextView) dialog
								.findViewById(R.id.contacts_adjust_cols_name_header),
						textSize, 1, null, prefs.getFontFamily());
				UiUtil.applyTextStyle(
						(TextView) dialog
								.findViewById(R.id.contacts_adjust_cols_email_header),
						textSize, 1, null, prefs.getFontFamily());
				UiUtil.applyTextStyle(
						(TextView) dialog
								.findViewById(R.id.contacts_adjust_cols_desg_header),
						textSize, 1, null, prefs.getFontFamily());
				UiUtil.applyTextStyle(
						(TextView) dialog
								.findViewById(R.id.contacts_adjust_cols_org_header),
						textSize, 1, null, prefs.getFontFamily());
				UiUtil.applyTextStyle(
						(TextView) dialog
								.findViewById(R.id.contacts_adjust_cols_dept_header),
						textSize, 1, null, prefs.getFontFamily());

				// Name seekbar
				nameSeekBar = (SeekBar) dialog
						.findViewById(R.id.contacts_adjust_cols_name);
				// Progress is restored from settings before any change listener is attached, so
				// these calls update no labels; the labels are filled in explicitly below instead.
				nameSeekBar.setProgress(prefs.getNameWidth());

				// Email seekbar
				emailSeekBar = (SeekBar) dialog
						.findViewById(R.id.contacts_adjust_cols_email);
				emailSeekBar.setProgress(prefs.getEmailWidth());

				// Desg seekbar
				desgSeekBar = (SeekBar) dialog
						.findViewById(R.id.contacts_adjust_cols_desg);
				desgSeekBar.setProgress(prefs.getDesgWidth());

				// Org seekbar
				orgSeekBar = (SeekBar) dialog
						.findViewById(R.id.contacts_adjust_cols_org);
				orgSeekBar.setProgress(prefs.getOrgWidth());

				// Dept seekbar
				deptSeekBar = (SeekBar) dialog
						.findViewById(R.id.contacts_adjust_cols_dept);
				deptSeekBar.setProgress(prefs.getDeptWidth());

				// Store the level texts
				nameLevelText = (TextView) dialog
						.findViewById(R.id.contacts_adjust_cols_name_level);
				UiUtil.applyTextStyle(nameLevelText, textSize, 1, null,
						prefs.getFontFamily());
				nameLevelText.setText(String.valueOf(nameSeekBar.getProgress()));
				emailLevelText = (TextView) dialog
						.findViewById(R.id.contacts_adjust_cols_email_level);
				UiUtil.applyTextStyle(emailLevelText, textSize, 1, null,
						prefs.getFontFamily());
				emailLevelText.setText(String.valueOf(emailSeekBar
						.getProgress()));
				desgLevelText = (TextView) dialog
						.findViewById(R.id.contacts_adjust_cols_desg_level);
				UiUtil.applyTextStyle(desgLevelText, textSize, 1, null,
						prefs.getFontFamily());
				desgLevelText.setText(String.valueOf(desgSeekBar.getProgress()));
				orgLevelText = (TextView) dialog
						.findViewById(R.id.contacts_adjust_cols_org_level);
				UiUtil.applyTextStyle(orgLevelText, textSize, 1, null,
						prefs.getFontFamily());
				orgLevelText.setText(String.valueOf(orgSeekBar.getProgress()));
				deptLevelText = (TextView) dialog
						.findViewById(R.id.contacts_adjust_cols_dept_level);
				UiUtil.applyTextStyle(deptLevelText, textSize, 1, null,
						prefs.getFontFamily());
				deptLevelText.setText(String.valueOf(deptSeekBar.getProgress()));
				totalText = (TextView) dialog
						.findViewById(R.id.contacts_adjust_cols_level_total);
				UiUtil.applyTextStyle(totalText, textSize, 1, null,
						prefs.getFontFamily());
				// The total shown first is the sum of the five restored widths, computed the same
				// way the slider listeners compute it.
				totalText.setText(String.valueOf(nameSeekBar.getProgress()
						+ emailSeekBar.getProgress() + desgSeekBar.getProgress()
						+ orgSeekBar.getProgress() + deptSeekBar.getProgress()));

				// Each listener recomputes the total from all five sliders rather than adjusting
				// it by a delta. It therefore stays correct whichever slider moved, including
				// programmatic changes from the Default button. Example: moving name from 32 to 40
				// with the other four at 17 shows 40 and a total of 108.
				nameSeekBar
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
								nameLevelText.setText(String
										.valueOf(nameSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(nameSeekBar.getProgress()
												+ emailSeekBar.getProgress()
												+ desgSeekBar.getProgress()
												+ orgSeekBar.getProgress() + deptSeekBar
												.getProgress()));
							}
						});

				emailSeekBar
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
								emailLevelText.setText(String
										.valueOf(emailSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(nameSeekBar.getProgress()
												+ emailSeekBar.getProgress()
												+ desgSeekBar.getProgress()
												+ orgSeekBar.getProgress() + deptSeekBar
												.getProgress()));
							}
						});

				desgSeekBar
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
								desgLevelText.setText(String
										.valueOf(desgSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(nameSeekBar.getProgress()
												+ emailSeekBar.getProgress()
												+ desgSeekBar.getProgress()
												+ orgSeekBar.getProgress() + deptSeekBar
												.getProgress()));
							}
						});

				orgSeekBar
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
								orgLevelText.setText(String
										.valueOf(orgSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(nameSeekBar.getProgress()
												+ emailSeekBar.getProgress()
												+ desgSeekBar.getProgress()
												+ orgSeekBar.getProgress() + deptSeekBar
												.getProgress()));
							}
						});

				deptSeekBar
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
								deptLevelText.setText(String
										.valueOf(deptSeekBar.getProgress()));
								totalText.setText(String
										.valueOf(nameSeekBar.getProgress()
												+ emailSeekBar.getProgress()
												+ desgSeekBar.getProgress()
												+ orgSeekBar.getProgress() + deptSeekBar
												.getProgress()));
							}
						});

				// getButton returns the button only once the dialog has been shown, which is why
				// this lookup happens inside onShow.
				Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The check compares the total label's text with "100", so the saved
						// widths change only when the sum is exactly 100. Otherwise a short toast
						// appears and the dialog stays open.
						if (totalText.getText().equals("100")) {
							prefs.setNameWidth(nameSeekBar.getProgress());
							prefs.setEmailWidth(emailSeekBar.getProgress());
							prefs.setDesgWidth(desgSeekBar.getProgress());
							prefs.setOrgWidth(orgSeekBar.getProgress());
							prefs.setDeptWidth(deptSeekBar.getProgress());
							// After saving, a ManageContacts caller rebuilds its list and a
							// MtgEdit caller reloads its participants so the new widths show; any
							// other activity gets no refresh.
							if (activity instanceof ManageContacts) {
								((ManageContacts) activity).refreshList();
							} else if (activity instanceof MtgEdit) {
								((MtgEdit) activity).loadParticipants();
							}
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
						// The defaults sum to 32+17+17+17+17 = 100, so pressing Save right after
						// Default succeeds. Each slider whose value changes fires its listener
						// above, updating the labels and total, but nothing is stored until Save.
						nameSeekBar.setProgress(32);
						emailSeekBar.setProgress(17);
						desgSeekBar.setProgress(17);
						orgSeekBar.setProgress(17);
						deptSeekBar.setProgress(17);
					}
				});
			}
		});

		dialog.show();
		// Stretches the dialog window to match the parent in both directions; this is done after
		// show() so it applies to the displayed window.
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

	}

	/**
	 * Returns true only when a dialog exists and is currently showing, in which case it is
	 * cancelled; otherwise it does nothing and returns false.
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
