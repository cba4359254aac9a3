/*
 * Shows a full-screen dialog with two sliders that set the percentage widths of the discussion
 * columns, and stores them in AppPreferences. adjustCols builds the dialog, and its onShow
 * listener loads the stored widths, mirrors each slider in a label and keeps their sum in a total
 * label. Save writes both widths only when that total reads "100", then reloads the discussion
 * through MtgEdit. checkAdjustColsDialog closes an open dialog for the owning activity.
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

public class AdjustColsDisc {
	
	private Activity mCtx;
	private AppPreferences appPrefs = null;
	private float normalTextSize;
	/**
	 * Null until adjustCols first runs; checkAdjustColsDialog depends on that.
	 */
	private AlertDialog adjustColsDialog;
	/**
	 * Sliders and labels are assigned only in onShow and are null before the dialog has been
	 * shown.
	 */
	private SeekBar mDescSeekBar;
	private SeekBar mAgndDescSeekBar;

	private TextView mDescColWidth;
	private TextView mAgndDescColWidth;
	private TextView mTotalColWidth;

	/**
	 * Reads the normal text size once for all the labels styled in onShow.
	 */
	public AdjustColsDisc(Activity ctx) {
		mCtx = ctx;
		appPrefs = new AppPreferences(mCtx);
		normalTextSize = CommonFuncs.getTextSize(mCtx, Typeface.NORMAL);
	}

	public void adjustCols() {
		LayoutInflater li = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = li.inflate(R.layout.disc_adjust_cols, (ViewGroup) mCtx.findViewById(R.id.disc_adjust_cols));

		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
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
				// Discards the slider changes; preferences are written only by the Save handler.
				dialog.cancel();
			}
		});

		// Buttons and inflated views are looked up in onShow because they exist only after the
		// dialog is shown.
		adjustColsDialog = builder.create();
		adjustColsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.disc_adjust_cols_desc_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.disc_adjust_cols_agnd_desc_header), normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());

				mDescSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.disc_adjust_cols_desc);
				mDescSeekBar.setProgress(appPrefs.getDiscDescWidth());

				mAgndDescSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.disc_adjust_cols_agnd_desc);
				// Progress is set before the listeners are attached, so the labels and total are
				// filled in explicitly below.
				mAgndDescSeekBar.setProgress(appPrefs.getDiscAgndDescWidth());

				mDescColWidth = (TextView) adjustColsDialog.findViewById(R.id.disc_adjust_cols_desc_level);
				CommonFuncs.setViewParms(mDescColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mDescColWidth.setText(String.valueOf(mDescSeekBar.getProgress()));

				mAgndDescColWidth = (TextView) adjustColsDialog.findViewById(R.id.disc_adjust_cols_agnd_desc_level);
				CommonFuncs.setViewParms(mAgndDescColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				mAgndDescColWidth.setText(String.valueOf(mAgndDescSeekBar.getProgress()));

				mTotalColWidth = (TextView) adjustColsDialog.findViewById(R.id.disc_adjust_cols_level_total);
				CommonFuncs.setViewParms(mTotalColWidth, normalTextSize, Typeface.BOLD, null, appPrefs.getAnimation());
				// The sum is computed inline here and in both listeners, since this class has no
				// helper for it.
				mTotalColWidth.setText(String.valueOf(mDescSeekBar.getProgress() + mAgndDescSeekBar.getProgress()));

				// Both listeners refresh their own label and the total; the Default button's
				// setProgress calls also trigger them when a value changes.
				mDescSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mDescColWidth.setText(String.valueOf(mDescSeekBar.getProgress()));
						mTotalColWidth.setText(String.valueOf(mDescSeekBar.getProgress() + mAgndDescSeekBar.getProgress()));
					}
				});

				mAgndDescSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						mAgndDescColWidth.setText(String.valueOf(mAgndDescSeekBar.getProgress()));
						mTotalColWidth.setText(String.valueOf(mDescSeekBar.getProgress() + mAgndDescSeekBar.getProgress()));
					}
				});

				// Replacing the button's listener after show keeps the dialog open when the total
				// is wrong.
				adjustColsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// For example, 60+40 = 100 saves both widths, casts the activity to
						// MtgEdit, reloads its discussion and closes; 60+30 = 90 only shows the
						// toast.
						if(mTotalColWidth.getText().equals("100")) {
							appPrefs.saveDiscDescWidth(mDescSeekBar.getProgress());
							appPrefs.saveDiscAgndDescWidth(mAgndDescSeekBar.getProgress());
							((MtgEdit) mCtx).loadDiscussion();
							adjustColsDialog.cancel();
						}
						else
							Toast.makeText(mCtx, mCtx.getString(R.string.sum100), Toast.LENGTH_SHORT).show();
					}
				});

				adjustColsDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 50 + 50 = 100, so the defaults can be saved straight away; they are
						// written only when Save is pressed.
						mDescSeekBar.setProgress(50);
						mAgndDescSeekBar.setProgress(50);
					}
				});
			}
		});
		
		// show() triggers onShow, and the window is made full-screen afterwards.
		adjustColsDialog.show();
		Window window = adjustColsDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Cancels the dialog and returns true only if one exists and is showing; otherwise returns
	 * false.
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
