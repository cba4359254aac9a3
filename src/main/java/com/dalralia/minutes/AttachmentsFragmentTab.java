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

/**
 * This is the Fragment that is part of the tab to display
 * attachments during meeting creation
 *
 */
public class AttachmentsFragmentTab extends Fragment {
	private ListView attachListView;
	private Button deleteSelected;
	private Button add;
	private Button selectAll;
	private Button camera;
	private Button audio;
	private TextView attachWarning;

	/**
	 * Container Activity must implement this interface
	 * 
	 * This interface allows this fragment to get references of all the buttons 
	 * in the layout
	 */
	public static interface AttachListInterface {
		/**
		 * Callback to allow the parent activity to hook up all the buttons
		 * 
		 * @param list - The list that will be displayed
		 * @param delete - The Delete button
		 * @param select - The Select All button
		 * @param add - The Add Attachment button
		 * @param warning - The Warning message
		 * @param camera - The Camera (with Voice recording) button
		 * @param audio - The Audio Recording button
		 */
		public void handleattachtab(ListView list, Button delete, Button select, Button add, TextView warning, Button camera, Button audio);
	}
	// Parent Activity to notify when we are done creating our view hierarchy
	AttachListInterface mAttachList;

	/**
	 * Fails at attach time, naming the activity, when the host does not implement
	 * AttachListInterface.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the interface
		try {
			mAttachList = (AttachListInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AttachListInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		RelativeLayout layout = (RelativeLayout) 
				inflater.inflate(R.layout.attachments_list, container, false);

		// Each lookup returns null if the id is absent from attachments_list, and that null is
		// passed to the parent unchanged.
		attachListView = (ListView) layout.findViewById(R.id.mtg_attachments);
		deleteSelected = (Button) layout.findViewById(R.id.attach_delete);
		add = (Button) layout.findViewById(R.id.attach_add);
		selectAll = (Button) layout.findViewById(R.id.attach_selectall);
		camera = (Button) layout.findViewById(R.id.attach_camera);
		audio = (Button) layout.findViewById(R.id.attach_audio);
		attachWarning = (TextView) layout.findViewById(R.id.attach_warning);
		return layout;
	}

	/**
	 * Hands every widget to the parent on each resume, so the parent may hook up the same buttons
	 * repeatedly. The argument order follows the interface, not the field order: selectAll comes
	 * before add, and swapping them would wire the wrong buttons.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Callback to allow the parent activity to hook up all the buttons
		mAttachList.handleattachtab(attachListView, deleteSelected, selectAll, 
				add, attachWarning, camera, audio);
	}
}
