/*
 * Cursor adapter for the draggable action-item list using actn_row. On each getView the base class
 * binds the row first, and then six text views are restyled with UiUtil.applyTextStyle. These are
 * the agenda description, description, assignee, due date, status and comments views. Each call
 * takes the shared textSize, its own meetingInterface style and the layout params the constructor
 * stored.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

final class MtgEdit$19 extends SimpleDragSortCursorAdapter {
    private final ViewGroup.LayoutParams agndDescParams;
	private final ViewGroup.LayoutParams commentsParams;
	/**
	 * The six params fields are set once by the constructor and reused for every row. The
	 * constructor takes them in this order: agenda description, description, assignee, due date,
	 * status, comments.
	 */
	private final ViewGroup.LayoutParams descParams;
	private final ViewGroup.LayoutParams duedtParams;
	private final ViewGroup.LayoutParams statusParams;
	private final ViewGroup.LayoutParams assgnParams;
	final MtgEdit activity;

	MtgEdit$19(
			MtgEdit activity,
			Context context,
			Cursor cursor, String[] fromColumns,
			int[] toViews, ViewGroup.LayoutParams agndDescriptionParams_,
			ViewGroup.LayoutParams descriptionParams_,
			ViewGroup.LayoutParams assgnParams_, ViewGroup.LayoutParams duedtParams_,
			ViewGroup.LayoutParams statusParams_,
			ViewGroup.LayoutParams commentsParams_) {
		super(context, R.layout.actn_row, cursor, fromColumns, toViews);
		this.activity = activity;
		agndDescParams = agndDescriptionParams_;
		descParams = descriptionParams_;
		assgnParams = assgnParams_;
		duedtParams = duedtParams_;
		statusParams = statusParams_;
		commentsParams = commentsParams_;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Styling runs on every call, recycled views included, because the base class may hand
		// back a view bound earlier.
		final View rBack = super.getView(position, view, parent);
		
		// AgendaDescription
		TextView description;
		// The one description variable is reused for each lookup, and the casts assume actn_row
		// gives these ids to TextViews.
		description = (TextView) rBack.findViewById(R.id.actn_row_agnd_desc);
		UiUtil.applyTextStyle(description, activity.textSize,
				activity.meetingInterface.getActnAgendaDescStyle(), agndDescParams, "");
		
		// Description
		description = (TextView) rBack.findViewById(R.id.actn_row_desc);
		UiUtil.applyTextStyle(description, activity.textSize,
				activity.meetingInterface.getActnDescStyle(), descParams, "");
		
		// Assignee
		description = (TextView) rBack.findViewById(R.id.actn_row_assgn);
		UiUtil.applyTextStyle(description, activity.textSize,
				activity.meetingInterface.getActnAssigneeStyle(), assgnParams, "");
		
		// Dates
		description = (TextView) rBack.findViewById(R.id.actn_row_duedt);
		UiUtil.applyTextStyle(description, activity.textSize,
				activity.meetingInterface.getActnDueDateStyle(), duedtParams, "");
		
		// Status
		description = (TextView) rBack.findViewById(R.id.actn_row_status);
		UiUtil.applyTextStyle(description, activity.textSize,
				activity.meetingInterface.getActnStatusStyle(), statusParams, "");
		
		// Comment
		description = (TextView) rBack.findViewById(R.id.actn_row_comments);
		UiUtil.applyTextStyle(description, activity.textSize,
				activity.meetingInterface.getActnCommentsStyle(), commentsParams, "");
		// The same row view the base class returned is handed back, now restyled.
		return rBack;
	}
}
