/*
 * Fragment for the meeting master form. It inflates the mtg_mstr layout, looks up its inputs,
 * read-only views, headers, buttons and checkboxes, and on each resume hands all of them to the
 * host activity through MtgMstrInterface. The fragment sets no listeners and fills in no values
 * itself; the activity's handlemstrtab does that wiring. onAttach sets mMtgMstr and onCreateView
 * sets the view fields, and both must have run before onResume uses them.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MtgFragmentTab  extends Fragment{

	/**
	 * The host activity, cast to the callback interface in onAttach.
	 */
	MtgMstrInterface mMtgMstr;

	private CheckBox mCopyData;
	private CheckBox mExportCal;

	private TextView mTitleHeader;
	private TextView mLocHeader;
	private TextView mCatHeader;
	private TextView mDpHeader;
	private TextView mTpHeader;
	private TextView mFollowUpHeader;

	private AutoCompleteTextView mMtgSubject;
	private AutoCompleteTextView mMtgLocation;
	private AutoCompleteTextView mMtgCategory;

	private Button changeDateMstr;
	private Button changeTimeMstr;
	private Button editMstr;
	private Button saveMstr;
	private Button cancelMstr;
	private Button saveNxtMstr;
	private Button continueMstr;

	/**
	 * Read-only counterparts of the editable subject, location and category inputs and of the date
	 * and time. Both sets are passed to the activity together.
	 */
	private TextView mMtgSubjectView;
	private TextView mMtgLocationView;
	private TextView mMtgCategoryView;
	private TextView mMtgDateView;
	private TextView mMtgTimeView;

	private LinearLayout mFollowUpLL;
	private CheckBox mAgndOpenActn;
	
	// Container Activity must implement this interface
	public interface MtgMstrInterface {
		/**
		 * Many parameters share a type, such as the TextView headers. A call that swaps two of
		 * them still compiles but binds the wrong view, so arguments must follow this declared
		 * order exactly.
		 */
		public void handlemstrtab(AutoCompleteTextView mtgsubject,
				AutoCompleteTextView mtglocation,
				Button changedatemstr,
				Button changetimemstr,
				Button savemstr,
				Button cancelmstr,
				Button savenxtmstr,
				TextView titleHeader,
				TextView locHeader,
				TextView dpHeader,
				TextView tpHeader,
				AutoCompleteTextView mtgcategory,
				TextView catHeader, TextView mtgSubjectView,
				TextView mtgLocationView, TextView mtgCategoryView,
				TextView mtgDateView, TextView mtgTimeView, Button editMstr,
				LinearLayout lLlayout, TextView mFollowUpHeader, CheckBox copyData, 
				CheckBox exportCal, CheckBox agndOpenAction, Button continueView);
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mMtgMstr = (MtgMstrInterface) activity;
		} catch (ClassCastException e) {
			// The new exception's message names the activity through its toString, which makes it
			// clear which host is missing the interface.
			throw new ClassCastException(activity.toString()
					+ " must implement MtgMstrInterface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the meeting master layout.
		ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.mtg_mstr, container, false);
		// Each lookup searches the inflated ScrollView and casts to the type the layout is
		// expected to use for that id. A mismatch fails here with a ClassCastException.
		mMtgSubject = (AutoCompleteTextView) scrollView.findViewById(R.id.title);
		mMtgLocation = (AutoCompleteTextView) scrollView.findViewById(R.id.location);
		mMtgCategory = (AutoCompleteTextView) scrollView.findViewById(R.id.category);
		changeDateMstr = (Button) scrollView.findViewById(R.id.mtgdate_change);
		changeTimeMstr = (Button) scrollView.findViewById(R.id.mtgtime_change);

		mMtgSubjectView = (TextView) scrollView.findViewById(R.id.title_view);
		mMtgLocationView = (TextView) scrollView.findViewById(R.id.location_view);
		mMtgCategoryView = (TextView) scrollView.findViewById(R.id.category_view);
		mMtgDateView = (TextView) scrollView.findViewById(R.id.mtgdate_view);
		mMtgTimeView = (TextView) scrollView.findViewById(R.id.mtgtime_view);

		editMstr = (Button) scrollView.findViewById(R.id.mstr_edit);
		saveMstr = (Button) scrollView.findViewById(R.id.mstr_save);
		cancelMstr = (Button) scrollView.findViewById(R.id.mstr_cancel);
		saveNxtMstr = (Button) scrollView.findViewById(R.id.mstr_savenxt);

		mTitleHeader = (TextView) scrollView.findViewById(R.id.mtg_mstr_header_title);
		mLocHeader = (TextView) scrollView.findViewById(R.id.mtg_mstr_header_location);
		mCatHeader = (TextView) scrollView.findViewById(R.id.mtg_mstr_header_category);
		mDpHeader = (TextView) scrollView.findViewById(R.id.mtg_mstr_header_mtgdate);
		mTpHeader = (TextView) scrollView.findViewById(R.id.mtg_mstr_header_mtgtime);
		mFollowUpLL = (LinearLayout) scrollView.findViewById(R.id.mtg_followup_ll);
		mFollowUpHeader = (TextView) scrollView.findViewById(R.id.mtg_mstr_header_followup_options);
		mCopyData = (CheckBox) scrollView.findViewById(R.id.mstr_copydata);
		mExportCal = (CheckBox) scrollView.findViewById(R.id.mstr_exportcal);
		mAgndOpenActn = (CheckBox) scrollView.findViewById(R.id.mstr_agnd_open_actn);
		continueMstr = (Button) scrollView.findViewById(R.id.mstr_continue);

		// The ScrollView becomes the fragment's root view. It was inflated without attaching, so
		// the framework adds it to the container.
		return scrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so the activity receives the same view
		// references again each time and has to handle repeated calls. The arguments follow the
		// interface's order rather than the order the fields are declared in: the four headers
		// come before the category input.
		mMtgMstr.handlemstrtab(mMtgSubject, mMtgLocation, changeDateMstr,
				changeTimeMstr, saveMstr, cancelMstr, 
				saveNxtMstr, mTitleHeader, mLocHeader, mDpHeader, mTpHeader,
				mMtgCategory, mCatHeader, mMtgSubjectView, mMtgLocationView,
				mMtgCategoryView, mMtgDateView, mMtgTimeView, editMstr, 
				mFollowUpLL, mFollowUpHeader, mCopyData, mExportCal, mAgndOpenActn, continueMstr);

	}

}
