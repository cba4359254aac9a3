/*
 * Adapts a list of ContactEntry objects into rows showing name, email, designation, organization
 * and department, with prefix filtering on the name. The contacts field holds what is currently
 * displayed. PrefixFilter takes a full copy on its first run, filters that copy and swaps the
 * result into contacts, which getCount, getItem and getView all read. Empty detail fields are
 * hidden row by row.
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
import java.util.regex.Pattern;

public final class ContactNameAdapter extends ArrayAdapter implements Filterable {

	private PrefixFilter filter;
	private Activity activity;
	private float smallTextSize;
	private float nameTextSize;

	/**
	 * The currently displayed list; publishResults replaces it, so it may differ from the list
	 * passed to the constructor.
	 */
	List contacts; // Reference to data so an item can be returned when clicked
	/**
	 * Created lazily on the first filter pass as a copy of contacts at that moment. Later filters
	 * always start from this copy, so entries added to the original list afterwards are not seen
	 * by filtering.
	 */
	ArrayList nameList; // Unfiltered copy of the contacts for filtering

	public ContactNameAdapter(Activity activity, ArrayList contactsArray) {

		// getCount, getItem and getView are overridden to read contacts, so the filtered list, not
		// the one handed to the superclass, drives the rows.
		super(activity, R.layout.ac_name_list, contactsArray);

		// store the context
		this.activity = activity;

		contacts = contactsArray;

		smallTextSize = UiUtil.getTextSizeForScreen(activity, 0);
		nameTextSize = UiUtil.getTextSizeForScreen(activity, 1);
	}

	@Override
	public final Object getItem(int position) {
		return (ContactEntry) contacts.get(position);
	}

	@Override
	public final int getCount() {
		// A null list, for example a null constructor argument, yields an empty adapter instead of
		// an exception.
		if (contacts != null) {
			return contacts.size();
		} else {
			return 0;
		}
	}

	// Gets a custom filter for this class
	@Override
	public final Filter getFilter() {
		if (filter == null) {
			filter = new PrefixFilter();
		}
		return filter;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View myview = convertView;

		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		ViewHolder holder = null;

		// A fresh row gets its text sizes set once here: nameTextSize for the name and
		// smallTextSize for the four detail lines.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			myview = inflater.inflate(R.layout.ac_name_list,
					(ViewGroup) activity.findViewById(R.id.ac_name_row));

			holder = new ViewHolder();
			holder.header = (TextView) myview.findViewById(R.id.ac_name);
			holder.header.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
			holder.subtitle = (TextView) myview.findViewById(R.id.ac_email);
			holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					smallTextSize);
			holder.body = (TextView) myview.findViewById(R.id.ac_desg);
			holder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
			holder.footer = (TextView) myview.findViewById(R.id.ac_org);
			holder.footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
			holder.action = (TextView) myview.findViewById(R.id.ac_dept);
			holder.action.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
			myview.setTag(holder);
		} else {
			// improved performance - reusing views
			holder = (ViewHolder) convertView.getTag();
		}

		ContactEntry anItem = (ContactEntry) contacts.get(position);
		if (anItem != null) {
			holder.header.setText(anItem.getName());

			holder.subtitle.setText(anItem.getEmail());
			// Visibility is set on both branches because a recycled row may still be GONE from an
			// earlier contact. An empty email collapses the line instead of leaving a blank gap.
			if (anItem.getEmail().equals("")) {
				holder.subtitle.setVisibility(View.GONE);
			} else {
				holder.subtitle.setVisibility(View.VISIBLE);
			}

			holder.body.setText(anItem.getDesignation());
			if (anItem.getDesignation().equals("")) {
				holder.body.setVisibility(View.GONE);
			} else {
				holder.body.setVisibility(View.VISIBLE);
			}

			holder.footer.setText(anItem.getOrganization());
			if (anItem.getOrganization().equals("")) {
				holder.footer.setVisibility(View.GONE);
			} else {
				holder.footer.setVisibility(View.VISIBLE);
			}

			holder.action.setText(anItem.getDepartment());
			if (anItem.getDepartment().equals("")) {
				holder.action.setVisibility(View.GONE);
			} else {
				holder.action.setVisibility(View.VISIBLE);
			}
		}
		return myview;
	}

	private class PrefixFilter extends Filter {

		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();

			ArrayList filteredArray = new ArrayList();

			if (nameList == null) {
				nameList = new ArrayList(contacts);
			}

			// A null or empty constraint restores the full snapshot.
			if (constraint == null || constraint.toString().length() == 0) {
				results.values = nameList;
				results.count = nameList.size();
			} else {
				// The key is lower-cased and trimmed, while names are only lower-cased. A
				// constraint of " Jo " gives the key "jo", which keeps "John Smith" but not "Mary
				// Jones", because both tests anchor at the start of the name.
				CharSequence myKey = constraint.toString().toLowerCase().trim();
				for (int i = 0; i < nameList.size(); i++) {
					ContactEntry entry = (ContactEntry) nameList.get(i);
					String element = entry.getName().toLowerCase();
					// Match names that start with the keyword
					if (element.matches("\\b" + Pattern.quote(myKey.toString()) + ".*")
							|| element.startsWith(myKey.toString())) {
						filteredArray.add(entry);
					}
				}

				results.values = filteredArray;
				results.count = filteredArray.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread after performFiltering, which the Filter class runs on a
			// worker thread; swapping the list and notifying triggers a redraw.
			contacts = (List) results.values;
			notifyDataSetChanged();
		}
	}

}
