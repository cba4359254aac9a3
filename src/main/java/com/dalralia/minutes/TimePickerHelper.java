/*
 * Turns a button into a time picker for a text view. A click opens a TimePickerDialog seeded from
 * the view's current time, or from the clock when the view is empty. The chosen time is written
 * back in the 12- or 24-hour format set in AppSettings.
 */
package com.dalralia.minutes;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public final class TimePickerHelper implements TimePickerDialog.OnTimeSetListener,
		View.OnClickListener {
	/**
	 * Holds the dialog opened by the most recent click.
	 */
	public TimePickerDialog timePicker;
	private Button button;
	private Context context;
	private TextView timeView;
	private AppSettings settings = null;

	public TimePickerHelper(Button buttonOnPage, TextView textView,
			Context ctx) {
		button = buttonOnPage;
		context = ctx;
		timeView = textView;
		settings = new AppSettings(context);
		button.setOnClickListener(this);
	}

	public final void onClick(View v) {
		String curTimeStr = timeView.getText().toString();
		int curHour;
		int curMinute;
		// Non-empty text must be a time in the current format setting. 12-hour text goes through
		// UiUtil.to24HourTime before splitting at the colon; for example, "14:05" gives 14 and 5.
		if (!curTimeStr.equals("")) {
			String[] timeParts = { "0", "0" };
			if (settings.is24HourFormat()) {
				timeParts = curTimeStr.split(":");
			} else {
				timeParts = UiUtil.to24HourTime(curTimeStr).split(":");
			}
			curHour = Integer.valueOf(timeParts[0]);
			curMinute = Integer.valueOf(timeParts[1]);
		} else {
			Calendar c = Calendar.getInstance();
			curHour = c.get(Calendar.HOUR_OF_DAY);
			curMinute = c.get(Calendar.MINUTE);
		}
		// The format setting is read on each click, so a changed setting applies to the next
		// picker.
		timePicker = new TimePickerDialog(context, this, curHour,
				curMinute, settings.is24HourFormat());
		timePicker.show();
	}

	@Override
	public final void onTimeSet(TimePicker picker, int hour, int min) {
		// The picker reports the hour as 0 to 23 whatever its display mode.
		UiUtil.setTimeText(timeView, hour, min,
				settings.is24HourFormat());
	}
}
