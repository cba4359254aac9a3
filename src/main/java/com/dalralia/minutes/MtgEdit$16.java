/*
 * Cursor adapter for the draggable discussion list using the disc_row layout. After the base class
 * binds a row, getView restyles its description and agenda description views through
 * UiUtil.applyTextStyle. Each call uses the activity's textSize, the style returned by the
 * matching meetingInterface getter and the layout params given to the constructor.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

final class MtgEdit$16 extends SimpleDragSortCursorAdapter {
    /**
     * Layout params handed in by the creator and reused for every row; getView does not build new
     * ones.
     */
    private final ViewGroup.LayoutParams agndDescParams;
	private final ViewGroup.LayoutParams discDescParams;
	final MtgEdit activity;

    MtgEdit$16(final MtgEdit activity_, Context context, Cursor cursor, String[] fromColumns,
               int[] toViews, ViewGroup.LayoutParams discParams, ViewGroup.LayoutParams agndParams) {
		super(context, R.layout.disc_row, cursor, fromColumns, toViews);
		activity = activity_;
		discDescParams = discParams;
		agndDescParams = agndParams;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final View rBack = super.getView(position, view, parent);
		
		final TextView description = (TextView) rBack.findViewById(R.id.disc_row_desc);
		UiUtil.applyTextStyle(description, activity.textSize, activity.meetingInterface.getDiscDescStyle(),
				discDescParams, "");
		
		final TextView agndDescription = (TextView) rBack.findViewById(R.id.disc_row_agnddesc);
		UiUtil.applyTextStyle(agndDescription, activity.textSize, activity.meetingInterface.getDiscAgendaDescStyle(),
				agndDescParams, "");
		return rBack;
	}
}
