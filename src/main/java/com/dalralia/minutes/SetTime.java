/*
 * Attaches itself as the button's click handler. It opens a TimePickerDialog seeded from the text
 * view's time, or from the current time when the text is empty, and writes the picked time back.
 * The export time-format preference is passed as the picker's 24-hour flag and is also used to
 * parse and format the text.
 */
package com.dalralia.minutes;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class SetTime implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
	
	private Button button;
	public TimePickerDialog tp;
	private TextView textView;
    private AppPreferences mAppPreferences;
	private Context ctx;

	public SetTime(Button button, TextView textView, Context ctx) {
		this.button = button;
		this.ctx = ctx;
		this.textView = textView;
		this.mAppPreferences = new AppPreferences(ctx);
		
		this.button.setOnClickListener(this);
	}

	public void onTimeSet(TimePicker view, int hour, int minute) {
		CommonFuncs.setTimeBasedOnFormat(textView, hour, minute, mAppPreferences.getExportTimeFormat());
	}

	public void onClick(View v) {
    	int mHour, mMinute;
    	String mTime = textView.getText().toString();
    	
    	if (!mTime.equals("")) {
    		String[] mHM = {"0","0"};
    		// When the flag is true the text is already "HH:mm" and is split directly. Otherwise
    		// convert12hTo24h turns it into hour:minute form before the split.
    		if (mAppPreferences.getExportTimeFormat()) {
        		mHM = mTime.split(":");
    		} else {
        		String mHM24_12 = CommonFuncs.convert12hTo24h(mTime);
        		mHM = mHM24_12.split(":");
    		}
    		// For example, "14:05" gives hour 14 and minute 5.
    		mHour = Integer.valueOf(mHM[0]); mMinute = Integer.valueOf(mHM[1]);
    	} else {
            // Get current time
        	final Calendar c = Calendar.getInstance();
        	mHour = c.get(Calendar.HOUR_OF_DAY);
        	mMinute = c.get(Calendar.MINUTE);
    	}
		
		tp = new TimePickerDialog(ctx, this, mHour, mMinute, mAppPreferences.getExportTimeFormat());
		tp.show();
	}
	
	/**
	 * Shows a new picker at the given hour and minute, with the same 24-hour setting that onClick
	 * uses.
	 */
	public void reAttach(int mHour, int mMinute) {
		tp = new TimePickerDialog(ctx, this, mHour, mMinute, mAppPreferences.getExportTimeFormat());
		tp.show();
	}
}
