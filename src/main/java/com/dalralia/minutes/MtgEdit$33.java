/*
 * On confirm, writes each attendee's checked state into the third character of their attendance
 * code and saves it through the attendance DAO; attendeeIds, attendanceCodes and attendeeChecked
 * must line up index by index.
 */
package com.dalralia.minutes;

import android.content.DialogInterface;

import java.util.List;

final class MtgEdit$33 implements android.content.DialogInterface.OnClickListener {

	final MtgEdit activity;
	private final List attendeeIds;
	private final List attendanceCodes;

	MtgEdit$33(MtgEdit mtgedit, List list, List list1) {
		super();
		activity = mtgedit;
		attendeeIds = list;
		attendanceCodes = list1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int j = 0; j < attendeeIds.size(); j++) {
			String s = " ";
			if (activity.attendeeChecked[j])
				s = "Y";
			// The code is cut or padded to two characters before the flag: "A" gives "A Y", "AB"
			// gives "ABY", "ABN" gives "ABY"; other lengths are saved unchanged.
			String s1 = (String) attendanceCodes.get(j);
			// The attendance flag goes at the third position of the code
			if (s1.length() == 1)
				s1 = (new StringBuilder(String.valueOf(s1))).append(" ")
						.append(s).toString();
			else if (s1.length() == 2)
				s1 = (new StringBuilder(String.valueOf(s1))).append(s)
						.toString();
			else if (s1.length() == 3)
				s1 = (new StringBuilder(String.valueOf(s1.substring(0, 2))))
						.append(s).toString();
			// Each id is parsed from its string, so a non-numeric id throws NumberFormatException.
			activity.attendanceDao.update(Long
					.valueOf((String) attendeeIds.get(j)).longValue(), s1);
		}
	}

}
