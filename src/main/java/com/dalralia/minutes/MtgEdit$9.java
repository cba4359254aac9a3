/*
 * Cursor adapter for contact rows that, after the default binding of cursor columns to views,
 * restyles the name, email, desg, org and dept fields of each row. Each field gets the activity's
 * textSize, a level from the matching appConfig method and its own layout params from the
 * constructor, with an empty string as the last argument to UiUtil.applyTextStyle.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

final class MtgEdit$9 extends SimpleCursorAdapter {

	final MtgEdit activity;
	/**
	 * One set of layout params per styled field, kept so every row view gets the same sizing.
	 */
	private final ViewGroup.LayoutParams nameParams;
	private final ViewGroup.LayoutParams emailParams;
	private final ViewGroup.LayoutParams desgParams;
	private final ViewGroup.LayoutParams orgParams;
	private final ViewGroup.LayoutParams deptParams;

	MtgEdit$9(MtgEdit mtgedit, Context context, Cursor cursor, String[] from,
			int to[], ViewGroup.LayoutParams layoutparams, ViewGroup.LayoutParams layoutparams1,
			ViewGroup.LayoutParams layoutparams2, ViewGroup.LayoutParams layoutparams3,
			ViewGroup.LayoutParams layoutparams4) {
		// Every row uses R.layout.manage_contacts_row; the from columns and to view ids pair up by
		// index, as SimpleCursorAdapter requires.
		super(context, R.layout.manage_contacts_row, cursor, from, to);
		activity = mtgedit;
		nameParams = layoutparams;
		emailParams = layoutparams1;
		desgParams = layoutparams2;
		orgParams = layoutparams3;
		deptParams = layoutparams4;
	}

	/**
	 * Styling runs on every call, after super binds the cursor data, so both newly inflated rows
	 * and reused convertView rows get the current textSize and levels.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		UiUtil.applyTextStyle((TextView) view
				.findViewById(R.id.manage_contacts_name), activity.textSize,
				activity.appConfig.nameLevel(), nameParams, "");
		UiUtil.applyTextStyle((TextView) view
				.findViewById(R.id.manage_contacts_email), activity.textSize,
				activity.appConfig.emailLevel(), emailParams, "");
		UiUtil.applyTextStyle((TextView) view
				.findViewById(R.id.manage_contacts_desg), activity.textSize,
				activity.appConfig.desgLevel(), desgParams, "");
		UiUtil.applyTextStyle((TextView) view
				.findViewById(R.id.manage_contacts_org), activity.textSize,
				activity.appConfig.orgLevel(), orgParams, "");
		UiUtil.applyTextStyle((TextView) view
				.findViewById(R.id.manage_contacts_dept), activity.textSize,
				activity.appConfig.deptLevel(), deptParams, "");
		return view;
	}

}
