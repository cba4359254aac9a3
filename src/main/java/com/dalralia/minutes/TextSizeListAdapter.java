/*
 * Wraps another ListAdapter and forwards every call to it unchanged, except getView, which resizes
 * each row's text. UiUtil.createTextSizeAdapter builds it around a list's current adapter so
 * dialog lists follow the app's computed font size.
 */
package com.dalralia.minutes;

import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class TextSizeListAdapter implements ListAdapter
{
	private final ListAdapter wrappedAdapter;
	/**
	 * Size in pixels, applied with COMPLEX_UNIT_PX so density and user font scaling do not change
	 * it again.
	 */
	private final float textSize;

	// Constructor
	TextSizeListAdapter(ListAdapter wrappedAdapter, float textSize)
	{
		this.wrappedAdapter = wrappedAdapter;
		this.textSize = textSize;
	}

	@Override
	public final boolean areAllItemsEnabled()
	{
		return wrappedAdapter.areAllItemsEnabled();
	}

	@Override
	public final int getCount()
	{
		return wrappedAdapter.getCount();
	}

	@Override
	public final Object getItem(int position)
	{
		return wrappedAdapter.getItem(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return wrappedAdapter.getItemId(position);
	}

	@Override
	public final int getItemViewType(int position)
	{
		return wrappedAdapter.getItemViewType(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The cast requires every wrapped row to be a TextView. The size is set on every call
		// because the wrapped adapter may return a recycled convertView.
		TextView v = (TextView) wrappedAdapter.getView(position, convertView, parent);
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		return v;
	}

	@Override
	public final int getViewTypeCount()
	{
		return wrappedAdapter.getViewTypeCount();
	}

	@Override
	public final boolean hasStableIds()
	{
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public final boolean isEmpty()
	{
		return wrappedAdapter.isEmpty();
	}

	@Override
	public final boolean isEnabled(int position)
	{
		return wrappedAdapter.isEnabled(position);
	}

	/**
	 * Observers are registered on the wrapped adapter, so its data changes reach the list
	 * directly.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer)
	{
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer)
	{
		wrappedAdapter.unregisterDataSetObserver(observer);
	}
}
