/*
 * Shows a full-screen dialog where the user sets the widths of six action-item columns as
 * percentages with seek bars, and saves them to app preferences only when they add up to 100.
 * adjustCols builds the dialog. Its show listener binds the bars and labels, fills them from
 * stored preferences and wires listeners that keep each label and the running total in step. Save
 * persists all six values and has the hosting MtgEdit activity reload its action items.
 * checkAdjustColsDialog lets the host close an open dialog and learn whether one was open.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds one dialog at a time; calling adjustCols again replaces the reference kept in
 * adjustColsDialog.
 */
public class AdjustColsActn {
    /**
     * Used to inflate the layout, build the dialog and show toasts, and cast to MtgEdit on Save,
     * so the host activity must be an MtgEdit or saving throws ClassCastException.
     */
    private Activity mCtx;
    /**
     * Computed once in the constructor and applied to every header and value label, so a change in
     * the size setting shows only in a newly constructed instance.
     */
    private float normalTextSize;
    private AppPreferences appPrefs = null;
    /**
     * Stays null until adjustCols first runs; checkAdjustColsDialog checks for that before
     * touching it.
     */
    private AlertDialog adjustColsDialog;

    /**
     * Bound in onShow, not in adjustCols, so they are null until the dialog is first shown;
     * setTotalWidth and the button handlers rely on them being set.
     */
    private SeekBar mAgndDescSeekBar, mDescSeekBar, mAssignedSeekBar, mDuedtSeekBar, mStatusSeekBar, mCommentsSeekBar;
    /**
     * Each value label shows its bar's progress as plain digits, and mTotalColWidth shows their
     * sum, which Save compares as text.
     */
    private TextView mAgndDescColWidth, mDescColWidth, mAssignedColWidth, mDuedtColWidth, mStatusColWidth, mCommentsColWidth, mTotalColWidth;

    public AdjustColsActn(Activity pActivity){
        mCtx = pActivity;
        appPrefs = new AppPreferences(mCtx);
        // The argument 0 is passed through to CommonFuncs unchanged; the result is the single size
        // used for all text in the dialog.
        normalTextSize = CommonFuncs.getTextSize(mCtx, 0);
    }

    /**
     * Builds and shows the dialog; all wiring of views and buttons waits for the show listener,
     * since the views and buttons are only reachable after show.
     */
    public void adjustCols(){
        LayoutInflater li = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.actn_adjust_cols, (ViewGroup) mCtx.findViewById(R.id.actn_adjust_cols));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mCtx);
        // setCancelable(false) stops Back and outside touches from closing it, so it closes only
        // through Cancel, a valid Save or checkAdjustColsDialog.
        alertDialogBuilder.setTitle("Adjust the column widths as desired").setMessage("Use the sliders below to adjust the % width of the columns. The Sum should be 100.")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("Save",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                //Handled in onShow so the dialog only closes when the widths sum to 100
                            }
                        })
                .setNeutralButton("Default", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        //Handled in onShow so the dialog stays open after resetting the widths
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Nothing has been written to preferences before Save, so cancelling
                        // discards any slider changes.
                        dialog.cancel();
                    }
                });
        adjustColsDialog = alertDialogBuilder.create();

        // getButton returns the real buttons only once the dialog is shown, which is why the Save
        // and Default handlers are replaced here; replacing them stops the dialog's default
        // dismiss-on-click.
        adjustColsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_agnd_desc_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_desc_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_assigned_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_duedt_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_status_header), normalTextSize, 1, null, appPrefs.getAnimation());
                CommonFuncs.setViewParms((TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_comments_header), normalTextSize, 1, null, appPrefs.getAnimation());
                // Each bar is given its stored width before any listener is attached, so these
                // setProgress calls fire nothing and the labels below must be filled by hand.
                mAgndDescSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.actn_adjust_cols_agnd_desc);
                mAgndDescSeekBar.setProgress(appPrefs.getActnAgndDescWidth());
                mDescSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.actn_adjust_cols_desc);
                mDescSeekBar.setProgress(appPrefs.getActnDescWidth());
                mAssignedSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.actn_adjust_cols_assigned);
                mAssignedSeekBar.setProgress(appPrefs.getActnAssignedWidth());
                mDuedtSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.actn_adjust_cols_duedt);
                mDuedtSeekBar.setProgress(appPrefs.getActnDuedtWidth());
                mStatusSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.actn_adjust_cols_status);
                mStatusSeekBar.setProgress(appPrefs.getActnStatusWidth());
                mCommentsSeekBar = (SeekBar) adjustColsDialog.findViewById(R.id.actn_adjust_cols_comments);
                mCommentsSeekBar.setProgress(appPrefs.getActnCommentsWidth());

                mAgndDescColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_agnd_desc_level);
                CommonFuncs.setViewParms(mAgndDescColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                mAgndDescColWidth.setText(String.valueOf(mAgndDescSeekBar.getProgress()));
                mDescColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_desc_level);
                CommonFuncs.setViewParms(mDescColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                mDescColWidth.setText(String.valueOf(mDescSeekBar.getProgress()));
                mAssignedColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_assigned_level);
                CommonFuncs.setViewParms(mAssignedColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                mAssignedColWidth.setText(String.valueOf(mAssignedSeekBar.getProgress()));
                mDuedtColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_duedt_level);
                CommonFuncs.setViewParms(mDuedtColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                mDuedtColWidth.setText(String.valueOf(mDuedtSeekBar.getProgress()));
                mStatusColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_status_level);
                CommonFuncs.setViewParms(mStatusColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                mStatusColWidth.setText(String.valueOf(mStatusSeekBar.getProgress()));
                mCommentsColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_comments_level);
                CommonFuncs.setViewParms(mCommentsColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                mCommentsColWidth.setText(String.valueOf(mCommentsSeekBar.getProgress()));

                // The total is computed only after all six bars are bound, since setTotalWidth
                // reads every one of them.
                mTotalColWidth = (TextView) adjustColsDialog.findViewById(R.id.actn_adjust_cols_level_total);
                CommonFuncs.setViewParms(mTotalColWidth, normalTextSize, 1,null, appPrefs.getAnimation());
                setTotalWidth();

                // Each listener updates only its own label and the total; it fires for user drags
                // and for the programmatic setProgress calls made by Default.
                mAgndDescSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mAgndDescColWidth.setText(String.valueOf(mAgndDescSeekBar.getProgress()));
                        setTotalWidth();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                mDescSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mDescColWidth.setText(String.valueOf(mDescSeekBar.getProgress()));
                        setTotalWidth();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                mAssignedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mAssignedColWidth.setText(String.valueOf(mAssignedSeekBar.getProgress()));
                        setTotalWidth();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                mDuedtSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mDuedtColWidth.setText(String.valueOf(mDuedtSeekBar.getProgress()));
                        setTotalWidth();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                mStatusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mStatusColWidth.setText(String.valueOf(mStatusSeekBar.getProgress()));
                        setTotalWidth();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                mCommentsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mCommentsColWidth.setText(String.valueOf(mCommentsSeekBar.getProgress()));
                        setTotalWidth();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Example: 15+25+15+15+10+20 = 100 saves and closes, while 30+25+15+15+10+20 = 115
                // shows the sum100 toast and keeps the dialog open with the values as they are.
                adjustColsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comparison is against the digits that setTotalWidth writes, so the
                        // label and this check must stay in the same plain-number format.
                        if (mTotalColWidth.getText().equals("100")) {
                            appPrefs.saveActnAgndDescWidth(mAgndDescSeekBar.getProgress());
                            appPrefs.saveActnDescWidth(mDescSeekBar.getProgress());
                            appPrefs.saveActnAssignedWidth(mAssignedSeekBar.getProgress());
                            appPrefs.saveActnDuedtWidth(mDuedtSeekBar.getProgress());
                            appPrefs.saveActnStatusWidth(mStatusSeekBar.getProgress());
                            appPrefs.saveActnCommentsWidth(mCommentsSeekBar.getProgress());
                            ((MtgEdit) mCtx).loadActionItems();
                            // The dialog is closed only on this path; the else branch leaves it
                            // open for further adjustment.
                            adjustColsDialog.cancel();
                        } else {
                            Toast.makeText(mCtx, mCtx.getString(R.string.sum100), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                // Resets the bars to 15, 25, 15, 15, 10 and 20, which sum to 100; each setProgress
                // triggers its listener, so labels and total refresh, but nothing is saved until
                // Save is pressed.
                adjustColsDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAgndDescSeekBar.setProgress(15);
                        mDescSeekBar.setProgress(25);
                        mAssignedSeekBar.setProgress(15);
                        mDuedtSeekBar.setProgress(15);
                        mStatusSeekBar.setProgress(10);
                        mCommentsSeekBar.setProgress(20);
                    }
                });
            }
        });
        adjustColsDialog.show();
        // Stretches the dialog window to fill the screen in both directions so all six bars and
        // labels have room.
        adjustColsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // This must come after dialog.show()
    }

    /**
     * Adds the six progress values and writes the sum as text; with the defaults it shows 100. It
     * must only run once onShow has bound all six bars and the total label.
     */
    private void setTotalWidth(){
        mTotalColWidth.setText(String.valueOf(mAgndDescSeekBar.getProgress() + mDescSeekBar.getProgress() + mAssignedSeekBar.getProgress() + mDuedtSeekBar.getProgress() + mStatusSeekBar.getProgress() + mCommentsSeekBar.getProgress()));
    }

    /**
     * Returns true only when it found the dialog showing and cancelled it; returns false when
     * adjustCols never ran or the dialog is already closed, so the caller can tell whether a close
     * happened.
     */
    public boolean checkAdjustColsDialog(){
        if (adjustColsDialog != null && adjustColsDialog.isShowing()) {
            adjustColsDialog.cancel();
            return true;
        } else
            return false;
    }
}
