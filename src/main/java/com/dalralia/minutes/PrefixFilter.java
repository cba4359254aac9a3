/*
 * Filters a ContactNameAdapter by name prefix, ignoring case. performFiltering builds the match
 * list from the adapter's nameList, which is copied once from contacts on first use.
 * publishResults then replaces the adapter's items with those matches.
 */
package com.dalralia.minutes;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class PrefixFilter extends Filter
{

    final ContactNameAdapter adapter;

    PrefixFilter(ContactNameAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    protected final android.widget.Filter.FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults results = new FilterResults();
        // The snapshot is taken only while nameList is null, so later filters search that copy
        // even after the adapter's displayed items are replaced.
        if(adapter.nameList == null)
            adapter.nameList = new ArrayList(adapter.contacts);
        if(constraint != null && constraint.length() != 0)
        {
            ArrayList matches = new ArrayList();
            // Both sides are lowercased with the default locale; the constraint jo keeps John and
            // JOANNA but not Ajo.
            for(int i = 0; i < adapter.nameList.size(); i++)
                if(((ContactEntry)adapter.nameList.get(i)).getName().toLowerCase(Locale.getDefault()).startsWith(constraint.toString().toLowerCase(Locale.getDefault())))
                    matches.add(adapter.nameList.get(i));

            results.values = matches;
            results.count = matches.size();
        } else
        {
            ArrayList allContacts = new ArrayList(adapter.nameList);
            results.values = allContacts;
            results.count = allContacts.size();
        }
        return results;
    }

    protected final void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results)
    {
        adapter.clear();
        ArrayList filtered = (ArrayList)results.values;
        if(filtered != null)
        {
            int i = 0;
            do
            {
                if(i >= filtered.size())
                    break;
                adapter.add(filtered.get(i));
                i++;
            } while(true);
            // Zero results invalidate the adapter instead of only notifying a change.
            if(results.count > 0)
                adapter.notifyDataSetChanged();
            else
                adapter.notifyDataSetInvalidated();
        }
    }
}
