/*
 * Inflates the attachment list screen and hands its list, five buttons and warning text to the
 * host activity, which wires up all behaviour. The activity is captured as an AttachListInterface
 * in onAttach and the views are looked up in onCreateView. onResume then delivers them, so
 * setupAttachments receives the views of the most recently created layout.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AttachListFragment extends Fragment {

	AttachListInterface listener;

	private ListView attachListView;
	private Button addButton;
	private Button deleteButton;
	private Button selectAllButton;
	private Button cameraButton;
	private Button audioButton;
	private TextView warningText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement AttachListInterface fails here with a
			// ClassCastException naming the activity, at attach time rather than later in
			// onResume.
			listener = (AttachListInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AttachListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.attachments_list, container, false);
		attachListView = (ListView) rootLayout.findViewById(R.id.mtg_attachments);
		deleteButton = (Button) rootLayout.findViewById(R.id.attach_delete);
		addButton = (Button) rootLayout.findViewById(R.id.attach_add);
		selectAllButton = (Button) rootLayout.findViewById(R.id.attach_selectall);
		cameraButton = (Button) rootLayout.findViewById(R.id.attach_camera);
		audioButton = (Button) rootLayout.findViewById(R.id.attach_audio);
		warningText = (TextView) rootLayout.findViewById(R.id.attach_warning);

		return rootLayout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The argument order differs from the field order: delete, select-all and add come first,
		// then the warning text, then camera and audio.
		listener.setupAttachments(attachListView, deleteButton, selectAllButton, addButton,
				warningText, cameraButton, audioButton);
	}

}
