/*
 * Attaches itself as the button's click handler. It opens a DatePickerDialog seeded from the text
 * view's date, or from today when the text is empty, and writes the picked date back in the
 * preferred date format.
 */
package com.dalralia.minutes;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class SetDate implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	
	private Button button;
	public DatePickerDialog dp;
	private TextView textView;
    private AppPreferences mAppPreferences;
	private Context ctx;
	
	public SetDate(Button button, TextView textView, Context ctx) {
		this.button = button;
		this.ctx = ctx;
		this.textView = textView;
		
        this.mAppPreferences = new AppPreferences(ctx);

		this.button.setOnClickListener(this);
	}

	public void onClick(View v) {
    	int mYear, mMonth, mDay;
    	String mDate = textView.getText().toString();
    	
    	if (!mDate.equals("")) {
    		int[] mdy = CommonFuncs.splitDate(mDate, mAppPreferences.getDateFormat());
    		// splitDate returns year, month and day in that order. The month is reduced by one
    		// because DatePickerDialog takes zero-based months, as Calendar.MONTH already is.
    		mYear = mdy[0]; mMonth = mdy[1]-1; mDay = mdy[2];
    	} else {
            // Get current date
        	final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
    	}
		
		dp = new DatePickerDialog(ctx, this, mYear, mMonth, mDay);
		dp.show();
	}

    @Override
    public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
    	// The picker reports a zero-based month, so 1 is added back before formatting; a picked
    	// month of 0 is written as 1.
    	CommonFuncs.setDateBasedOnFormat(textView, mYear, mMonth+1, mDay, mAppPreferences.getDateFormat());
    }
}
