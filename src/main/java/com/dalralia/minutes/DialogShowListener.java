/*
 * Wires up the column width dialog once it is on screen. It styles the headers, loads each saved
 * column width into its bar, and shows each bar's number and their sum. Then it attaches the
 * per-bar change listeners and replaces the Save and Default button handlers. It fills in the
 * ColumnWidthDialog fields that every listener it creates reads through its outer field, so those
 * listeners only work after this has run. The work happens in onShow because AlertDialog creates
 * its buttons and content views only when the dialog is shown.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

final class DialogShowListener implements DialogInterface.OnShowListener {
	final ColumnWidthDialog outer;

	DialogShowListener(ColumnWidthDialog widthDialog) {
		this.outer = widthDialog;
	}

	public final void onShow(DialogInterface dialogInterface) {
		// Each header gets the dialog's text scale, bold style, and the font chosen in the
		// settings.
		TextView agndDescHeader = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_agnd_desc_header);
		UiUtil.applyTextStyle(agndDescHeader, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		TextView descHeader = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_desc_header);
		UiUtil.applyTextStyle(descHeader, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		TextView assignedHeader = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_assigned_header);
		UiUtil.applyTextStyle(assignedHeader, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		TextView duedtHeader = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_duedt_header);
		UiUtil.applyTextStyle(duedtHeader, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		TextView statusHeader = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_status_header);
		UiUtil.applyTextStyle(statusHeader, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		TextView commentsHeader = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_comments_header);
		UiUtil.applyTextStyle(commentsHeader, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());

		// Get the seek bars
		outer.agndDescSeek = (SeekBar) outer.dialog
				.findViewById(R.id.actn_adjust_cols_agnd_desc);
		// SeekBar clamps a saved width to the bar's range, so the numbers and sum shown use the
		// clamped value. No change listener is attached yet, so these calls fire no callbacks.
		outer.agndDescSeek
				.setProgress(outer.settings.getAgndDescColWidth());
		outer.descSeek = (SeekBar) outer.dialog.findViewById(R.id.actn_adjust_cols_desc);
		outer.descSeek.setProgress(outer.settings.getDescColWidth());
		outer.assignedSeek = (SeekBar) outer.dialog
				.findViewById(R.id.actn_adjust_cols_assigned);
		outer.assignedSeek.setProgress(outer.settings.getActnAssignedWidth());
		outer.duedtSeek = (SeekBar) outer.dialog.findViewById(R.id.actn_adjust_cols_duedt);
		outer.duedtSeek.setProgress(outer.settings.getActnDuedtWidth());
		outer.statusSeek = (SeekBar) outer.dialog
				.findViewById(R.id.actn_adjust_cols_status);
		outer.statusSeek.setProgress(outer.settings.getActnStatusWidth());
		outer.commentsSeek = (SeekBar) outer.dialog
				.findViewById(R.id.actn_adjust_cols_comments);
		outer.commentsSeek.setProgress(outer.settings.getActnCommentsWidth());

		// Get the labels for displaying the seek bar level
		outer.agndDescLevel = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_agnd_desc_level);
		// Labels are filled from getProgress rather than from the settings, so they show the
		// clamped values.
		UiUtil.applyTextStyle(outer.agndDescLevel, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.agndDescLevel.setText(String.valueOf(outer.agndDescSeek
				.getProgress()));
		outer.descLevel = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_desc_level);
		UiUtil.applyTextStyle(outer.descLevel, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.descLevel.setText(String.valueOf(outer.descSeek.getProgress()));
		outer.assignedLevel = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_assigned_level);
		UiUtil.applyTextStyle(outer.assignedLevel, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.assignedLevel.setText(String.valueOf(outer.assignedSeek
				.getProgress()));
		outer.duedtLevel = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_duedt_level);
		UiUtil.applyTextStyle(outer.duedtLevel, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.duedtLevel.setText(String.valueOf(outer.duedtSeek.getProgress()));
		outer.statusLevel = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_status_level);
		UiUtil.applyTextStyle(outer.statusLevel, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.statusLevel
				.setText(String.valueOf(outer.statusSeek.getProgress()));
		outer.commentsLevel = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_comments_level);
		UiUtil.applyTextStyle(outer.commentsLevel, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.commentsLevel.setText(String.valueOf(outer.commentsSeek
				.getProgress()));
		// The starting sum: for example, saved widths of 20, 30, 10, 15, 10 and 15 give 100, which
		// lets Save proceed without any change.
		int total = outer.agndDescSeek.getProgress()
				+ outer.descSeek.getProgress()
				+ outer.assignedSeek.getProgress()
				+ outer.duedtSeek.getProgress()
				+ outer.statusSeek.getProgress()
				+ outer.commentsSeek.getProgress();
		// levelTotal is assigned only here, after every bar and label. The listeners read it in
		// their sum update, which is why they are attached only after this point.
		outer.levelTotal = (TextView) outer.dialog
				.findViewById(R.id.actn_adjust_cols_level_total);
		UiUtil.applyTextStyle(outer.levelTotal, outer.textScale,
				Typeface.BOLD, null, outer.settings.getFontSetting());
		outer.levelTotal.setText(String.valueOf(total));

		// Each bar gets its own listener class, and each reaches the dialog's fields through this
		// object.
		outer.agndDescSeek
				.setOnSeekBarChangeListener(new AgndDescSeekListener(this));
		outer.descSeek
				.setOnSeekBarChangeListener(new DescSeekListener(this));
		outer.assignedSeek
				.setOnSeekBarChangeListener(new AssignedSeekListener(this));
		outer.duedtSeek
				.setOnSeekBarChangeListener(new DuedtSeekListener(this));
		outer.statusSeek
				.setOnSeekBarChangeListener(new StatusSeekListener(this));
		outer.commentsSeek
				.setOnSeekBarChangeListener(new CommentsSeekListener(this));

		// Setting the Button's own click listener replaces AlertDialog's built-in handler, so the
		// dialog no longer closes itself on Save. SaveButtonListener closes it only when the sum
		// is 100.
		Button saveButton = outer.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		saveButton.setOnClickListener(new SaveButtonListener(this));

		// The same is done for Default, so resetting the bars leaves the dialog open for further
		// edits.
		Button defaultButton = outer.dialog
				.getButton(AlertDialog.BUTTON_NEUTRAL);
		defaultButton.setOnClickListener(new DefaultButtonListener(this));
	}
}
