/*
 * Binds a list of PartMstrInfo contacts to list rows showing name, email, designation,
 * organization and department, and filters them by name prefix. getView reuses rows through a
 * ViewHolder stored as the view tag and hides each field whose text is empty. getFilter hands out
 * one ArrayFilter. On its first run the filter copies entries into orig, and every later run
 * matches against that copy. publishResults then rebuilds the adapter with clear and add. The list
 * given to the constructor is both the ArrayAdapter's backing list and entries, so those edits
 * show up in getCount and getView.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class extends ArrayAdapter to provide an adapter for Contacts
 * 
 * 
 */
public class CustomAdapter extends ArrayAdapter<PartMstrInfo> implements
		Filterable {
	// Contact list
	private List<PartMstrInfo> entries;
	private Activity activity;
	private float headerTextSize;
	/**
	 * Pixel text sizes read once in the constructor and applied to every newly inflated row.
	 */
	private float normalTextSize;

	/**
	 * Implement a view holder
	 */
	public static class ViewHolder {
		public TextView tv_ac_name;
		public TextView tv_ac_email;
		public TextView tv_ac_desg;
		public TextView tv_ac_org;
		public TextView tv_ac_dept;
	}

	public CustomAdapter(Activity a, int textViewResourceId,
			ArrayList<PartMstrInfo> entries) {
		super(a, textViewResourceId, entries);
		this.entries = entries;
		activity = a;
		// 0 = normal font size, 1 = header font size
		normalTextSize = CommonFuncs.getTextSize(activity, 0);
		headerTextSize = CommonFuncs.getTextSize(activity, 1);
	}

	@Override
	public int getCount() {
		if (entries != null) {
			return entries.size();
		}
		// This should never happen
		else {
			return 0;
		}
	}

	@Override
	public PartMstrInfo getItem(int position) {
		return entries.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// Only a fresh row pays for findViewById and text sizing; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.ac_name_list, (ViewGroup) activity
					.findViewById(R.id.ac_name_row));
			holder = new ViewHolder();
			holder.tv_ac_name = (TextView) v.findViewById(R.id.ac_name);
			// COMPLEX_UNIT_PX is used because the sizes from getTextSize are applied as raw pixel
			// values.
			holder.tv_ac_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					headerTextSize);
			holder.tv_ac_email = (TextView) v.findViewById(R.id.ac_email);
			holder.tv_ac_email.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					normalTextSize);
			holder.tv_ac_desg = (TextView) v.findViewById(R.id.ac_desg);
			holder.tv_ac_desg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					normalTextSize);
			holder.tv_ac_org = (TextView) v.findViewById(R.id.ac_org);
			holder.tv_ac_org.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					normalTextSize);
			holder.tv_ac_dept = (TextView) v.findViewById(R.id.ac_dept);
			holder.tv_ac_dept.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					normalTextSize);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		PartMstrInfo o = entries.get(position);
		// A null entry skips every setText call.
		if (o != null) {
			holder.tv_ac_name.setText(o.get_name());
			holder.tv_ac_email.setText(o.get_emailid());
			// Visibility is set in both branches because rows are recycled. A row hidden for a
			// contact with no email must become visible again for the next contact that has one.
			if (o.get_emailid().equals("")) {
				holder.tv_ac_email.setVisibility(View.GONE);
			} else
				holder.tv_ac_email.setVisibility(View.VISIBLE);
			holder.tv_ac_desg.setText(o.get_desg());
			if (o.get_desg().equals("")) {
				holder.tv_ac_desg.setVisibility(View.GONE);
			} else
				holder.tv_ac_desg.setVisibility(View.VISIBLE);
			holder.tv_ac_org.setText(o.get_org());
			if (o.get_org().equals("")) {
				holder.tv_ac_org.setVisibility(View.GONE);
			} else
				holder.tv_ac_org.setVisibility(View.VISIBLE);
			holder.tv_ac_dept.setText(o.get_dept());
			if (o.get_dept().equals("")) {
				holder.tv_ac_dept.setVisibility(View.GONE);
			} else
				holder.tv_ac_dept.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Full unfiltered contact list. It is filled only when still null, so later additions to
	 * entries are not seen by the filter.
	 */
	private ArrayList<PartMstrInfo> orig;

	private ArrayFilter myFilter;

	@Override
	public Filter getFilter() {
		// Created lazily and reused, so all callers share one filter and its orig snapshot.
		if (myFilter == null) {
			myFilter = new ArrayFilter();
		}
		return myFilter;
	}

	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (orig == null) {
				orig = new ArrayList<PartMstrInfo>(entries);
			}

			// An empty or null prefix restores a copy of the whole snapshot.
			if (prefix == null || prefix.length() == 0) {
				ArrayList<PartMstrInfo> list = new ArrayList<PartMstrInfo>(orig);
				results.values = list;
				results.count = list.size();
			}

			else {
				ArrayList<PartMstrInfo> newValues = new ArrayList<PartMstrInfo>();

				for (int index = 0; index < orig.size(); index++) {
					// Case-insensitive prefix match on the name only. For example, "jo" matches
					// "John" but not "Majo".
					if (orig.get(index).get_name().toLowerCase(Locale.getDefault())
							.startsWith(prefix.toString().toLowerCase(Locale.getDefault()))) {
						newValues.add(orig.get(index));
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Empties the adapter before re-adding the matches, so the visible rows are exactly
			// the filter result.
			clear();
			ArrayList<PartMstrInfo> newValues = (ArrayList<PartMstrInfo>) results.values;
			if (newValues != null) {
				for (int index = 0; index < newValues.size(); index++) {
					CustomAdapter.this.add(newValues.get(index));
				}
				// Zero matches invalidates the data set rather than reporting a change.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}

	}

}
