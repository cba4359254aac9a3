/*
 * Binds a button to a date picker dialog that reads its starting date from a text field and writes
 * the chosen date back in the user's date format.
 */
package com.dalralia.minutes;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

final public class DatePickerField implements OnDateSetListener, OnClickListener
{
	public DatePickerDialog dateDialog;
	private Button dateButton;
	private TextView dateField;
	private Context context;
	private AppSettings prefs;
	
	public DatePickerField(Button dateButton, TextView dateField, Context context) 
	{
		this.dateButton = dateButton;
		this.context = context;
		this.dateField = dateField;
		this.prefs = new AppSettings(context);
		// The field acts as the button's click listener and as the dialog's date-set listener.
		this.dateButton.setOnClickListener(this);		
	}

    @Override
    public final void onClick(View v) 
    {
		int year, month, day;
		String dateText = this.dateField.getText().toString();
		// Treats the parsed parts as year, 1-based month and day.
		if(!dateText.equals(""))
		{
			int [] dateparts = UiUtil.parseTimeParts(dateText, this.prefs.getDateFormat());
			year = dateparts[0];
			month = dateparts[1]-1;		//subtract one because january is zero
			day = dateparts[2];
		}
		else
		{		
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}

		// A new dialog is built on each click, so it always starts from the field's current text.
		this.dateDialog = new DatePickerDialog(this.context, this, year, month, day); 

		this.dateDialog.show();
    }

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Replaces the field's text with the chosen date in the preferred format.
		UiUtil.setFormattedDate(this.dateField, year, monthOfYear+1, dayOfMonth, this.prefs.getDateFormat()); //add one because january is zero
	}
	
}
