/*
 * Callback through which AttachListFragment gives the host activity its attachment list, action
 * buttons and warning text to set up.
 */
package com.dalralia.minutes;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public interface AttachListInterface {

	public void setupAttachments(ListView attachListview, Button deleteButton, 
			Button selectAllButton, Button addButton, TextView warningText, 
			Button cameraButton, Button audioButton);
}
