/*
 * Shows a full-screen dialog with five sliders that set the percentage widths of the contact list
 * columns, and saves those widths to AppPreferences. adjustCols builds the dialog, and its onShow
 * listener loads the stored widths into the sliders, mirrors each value in a label and keeps a
 * running total. Save writes the widths only when the shown total is exactly "100", then reloads
 * the list in the calling activity. checkAdjustColsDialog lets the owning activity close a dialog
 * that is still open.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class AdjustColsContacts {
	
	/**
	 * Activity that owns the dialog; it supplies the inflater, the strings for toasts, and its
	 * concrete type decides which list is reloaded after saving.
	 */
	private Activity mCtx;
	private AppPreferences appPrefs = null;
	private float normalTextSize;
	/**
	 * Stays null until adjustCols first runs, and each call replaces it with a new dialog;
	 * checkAdjustColsDialog depends on that null check.
	 */
	private AlertDialog adjustColsDialog;
	/**
	 * The sliders and labels below are assigned only inside onShow, so they are null until the
	 * dialog has been shown once; setTotalColWidth must not run before then.
	 */
	private SeekBar mNameSeekBar;
	private SeekBar mEmailSeekBar;
	private SeekBar mDesgSeekBar;
	private SeekBar mOrgSeekBar;
	private SeekBar mDeptSeekBar;

	/**
	 * Each label shows its slider's current progress, and mTotalColWidth shows their sum; the Save
	 * handler compares that text with "100".
	 */
	private TextView mNameColWidth;
	private TextView mEmailColWidth;
	private TextView mDesgColWidth;
	private TextView mOrgColWidth;
	private TextView mDeptColWidth;
	private TextView mTotalColWidth;

	/**
	 * The normal text size is read once here and reused for every label that onShow styles.
	 */
	public AdjustColsContacts(Activity ctx) {
		mCtx = ctx;
		appPrefs = new AppPreferences(mCtx);
		normalTextSize = CommonFuncs.getTextSize(mCtx, Typeface.NORMAL);
	}

	/**
	 * Builds and shows a new dialog on each call, replacing any earlier reference in
	 * adjustColsDialog.
	 */
	public void adjustCols() {
		LayoutInflater li = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = li.inflate(R.layout.manage_contacts_adjust_cols, (ViewGroup) mCtx.findViewById(R.id.manage_contacts_adjust_cols));

		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
		// Because the dialog is not cancelable, back and outside touches do nothing; only Cancel,
		// a Save with a total of 100, or checkAdjustColsDialog close it.
		builder.setTitle("Adjust the column widths as desired")
		.setMessage("Use the sliders below to adjust the % width of the columns. The Sum should be 100.")
		.setView(layout)
		.setCancelable(false)
		.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Replaced in onShow so the dialog stays open when the sum is not 100
			}
		})
		.setNeutralButton("Default", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Replaced in onShow so the dialog stays open after resetting
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Closes without writing anything, because preferences are written only in the
				// Save handler set in onShow.
				dialog.cancel();
			}
		});

		// The dialog's buttons and inflated views can be looked up only after show(), which is why
		// all of that work is in onShow.
		adjustColsDialog = builder.create();
		adjustColsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_name_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_email_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_desg_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_org_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_dept_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());

				mNameSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_name);
				// Each slider starts from its stored width; listeners are attached only later, so
				// the labels are filled in explicitly below.
				mNameSeekBar.setProgress(appPrefs.getContactNameWidth());

				mEmailSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_email);
				mEmailSeekBar.setProgress(appPrefs.getContactEmailWidth());

				mDesgSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_desg);
				mDesgSeekBar.setProgress(appPrefs.getContactDesgWidth());

				mOrgSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_org);
				mOrgSeekBar.setProgress(appPrefs.getContactOrgWidth());

				mDeptSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_dept);
				mDeptSeekBar.setProgress(appPrefs.getContactDeptWidth());

				mNameColWidth = (TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_name_level);
				CommonFuncs.setViewParms(mNameColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mNameColWidth.setText(String.valueOf(mNameSeekBar.getProgress()));

				mEmailColWidth = (TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_email_level);
				CommonFuncs.setViewParms(mEmailColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mEmailColWidth.setText(String.valueOf(mEmailSeekBar.getProgress()));

				mDesgColWidth = (TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_desg_level);
				CommonFuncs.setViewParms(mDesgColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mDesgColWidth.setText(String.valueOf(mDesgSeekBar.getProgress()));

				mOrgColWidth = (TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_org_level);
				CommonFuncs.setViewParms(mOrgColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mOrgColWidth.setText(String.valueOf(mOrgSeekBar.getProgress()));

				mDeptColWidth = (TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_dept_level);
				CommonFuncs.setViewParms(mDeptColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mDeptColWidth.setText(String.valueOf(mDeptSeekBar.getProgress()));

				mTotalColWidth = (TextView) adjustColsDialog.findViewById(R.id.contacts_adjust_cols_level_total);
				CommonFuncs.setViewParms(mTotalColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				// The total is computed once all five sliders hold their stored values, and each
				// listener below keeps it up to date.
				setTotalColWidth();

				// All five listeners follow the same pattern: refresh the slider's own label, then
				// recompute the total; setProgress calls from the Default button also trigger them
				// when a value changes.
				mNameSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mNameColWidth.setText(String.valueOf(mNameSeekBar.getProgress()));
						setTotalColWidth();
					}
				});

				mEmailSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mEmailColWidth.setText(String.valueOf(mEmailSeekBar.getProgress()));
						setTotalColWidth();
					}
				});

				mDesgSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mDesgColWidth.setText(String.valueOf(mDesgSeekBar.getProgress()));
						setTotalColWidth();
					}
				});

				mOrgSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mOrgColWidth.setText(String.valueOf(mOrgSeekBar.getProgress()));
						setTotalColWidth();
					}
				});

				mDeptSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mDeptColWidth.setText(String.valueOf(mDeptSeekBar.getProgress()));
						setTotalColWidth();
					}
				});

				// Setting the listener on the button itself, instead of through the builder, stops
				// AlertDialog from closing automatically, so an invalid total leaves the dialog
				// open.
				adjustColsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// For example, 30+20+20+15+15 = 100 is saved; 30+20+20+15+10 = 95 shows
						// the toast and nothing is written.
						if(mTotalColWidth.getText().equals("100")) {
							appPrefs.saveContactNameWidth(mNameSeekBar.getProgress());
							appPrefs.saveContactEmailWidth(mEmailSeekBar.getProgress());
							appPrefs.saveContactDesgWidth(mDesgSeekBar.getProgress());
							appPrefs.saveContactOrgWidth(mOrgSeekBar.getProgress());
							appPrefs.saveContactDeptWidth(mDeptSeekBar.getProgress());

							// Only these two activity types get their list reloaded; for any other
							// activity the widths are saved and the dialog just closes.
							if(mCtx instanceof ManageContacts)
								((ManageContacts) mCtx).refreshList();
							else if (mCtx instanceof MtgEdit)
								((MtgEdit) mCtx).loadParticipants();
							adjustColsDialog.cancel();
						}
						else
							Toast.makeText(mCtx, mCtx.getString(R.string.sum100), Toast.LENGTH_SHORT).show();
					}
				});

				adjustColsDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The defaults total 32 + 4×17 = 100, so they can be saved as they are;
						// they are only shown here and are written only when Save is pressed.
						mNameSeekBar.setProgress(32);
						mEmailSeekBar.setProgress(17);
						mDesgSeekBar.setProgress(17);
						mOrgSeekBar.setProgress(17);
						mDeptSeekBar.setProgress(17);
					}
				});
			}
		});

		// show() triggers onShow; the window is set to fill the screen after showing.
		adjustColsDialog.show();
		Window window = adjustColsDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Adds the five slider values and shows the result; it relies on onShow having assigned every
	 * slider and mTotalColWidth.
	 */
	private void setTotalColWidth() {
		mTotalColWidth.setText(String.valueOf(mNameSeekBar.getProgress() + mEmailSeekBar.getProgress() +
												mDesgSeekBar.getProgress() + mOrgSeekBar.getProgress() + 
												mDeptSeekBar.getProgress()));
	}

	/**
	 * Returns true only when a dialog exists and is showing, after cancelling it; returns false
	 * when adjustCols never ran or the dialog is already closed.
	 */
	public boolean checkAdjustColsDialog() {
		if(adjustColsDialog != null) {
			if(adjustColsDialog.isShowing()) {
				adjustColsDialog.cancel();
				return true;
			}
		}

		return false;
	}

}
