package com.dalralia.minutes;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps contacts whose name starts with the typed text. Both sides are lower-cased with the
 * default locale, so the match ignores case.
 */
final class PrefixFilter extends Filter
{

    final ContactNameAdapter adapter;

    PrefixFilter(ContactNameAdapter contactnameadapter)
    {
        super();
        adapter = contactnameadapter;
    }

    protected final android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        FilterResults filterresults = new FilterResults();
        // The first run copies the adapter's contacts into nameList. Every later run filters that
        // copy, not whatever the adapter currently shows.
        if(adapter.nameList == null)
            adapter.nameList = new ArrayList(adapter.contacts);
        if(charsequence != null && charsequence.length() != 0)
        {
            ArrayList arraylist = new ArrayList();
            for(int i = 0; i < adapter.nameList.size(); i++)
                if(((ContactEntry)adapter.nameList.get(i)).getName().toLowerCase(Locale.getDefault()).startsWith(charsequence.toString().toLowerCase(Locale.getDefault())))
                    arraylist.add((ContactEntry)adapter.nameList.get(i));

            filterresults.values = arraylist;
            filterresults.count = arraylist.size();
        } else
        {
            // Null or empty text returns a copy of the whole list.
            ArrayList arraylist1 = new ArrayList(adapter.nameList);
            filterresults.values = arraylist1;
            filterresults.count = arraylist1.size();
        }
        return filterresults;
    }

    protected final void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        adapter.clear();
        ArrayList arraylist = (ArrayList)filterresults.values;
        if(arraylist != null)
        {
            int i = 0;
            do
            {
                if(i >= arraylist.size())
                    break;
                adapter.add((ContactEntry)arraylist.get(i));
                i++;
            } while(true);
            // With no matches the adapter is invalidated instead of notified of a change.
            if(filterresults.count > 0)
                adapter.notifyDataSetChanged();
            else
                adapter.notifyDataSetInvalidated();
        }
    }
}
