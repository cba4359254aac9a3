/*
 * Holds references to five row TextViews, each null until a caller assigns it.
 */
package com.dalralia.minutes;

import android.widget.TextView;

public final class ViewHolder
{

    public TextView action;
    public TextView body;
    public TextView footer;
    public TextView header;
    public TextView subtitle;

    public ViewHolder()
    {
        header = null;
        body = null;
        footer = null;
        subtitle = null;
        action = null;
    }
}
