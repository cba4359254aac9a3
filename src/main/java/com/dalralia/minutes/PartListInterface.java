/*
 * Callback through which PartListFragment gives the host its root layout, participant list and
 * five header views on each resume.
 */
package com.dalralia.minutes;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public interface PartListInterface {
	public void bindViews(LinearLayout rootLayout, ListView partList, TextView headerName,
			TextView headerEmail, TextView headerDesg, TextView headerOrg, TextView headerDept);
}
