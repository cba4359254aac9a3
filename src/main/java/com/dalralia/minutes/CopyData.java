/*
 * Copies participants, agenda items, discussion items, action items and attachments from a source
 * meeting (mFromItrnID) into a target meeting (mToItrnID), driven by a chain of Android alert
 * dialogs. copyDataReturn counts what the source holds and shows a category dialog. Its Continue
 * button starts handleCopy, which walks the checked categories in a fixed order. Each category
 * method either writes every row at once (copy-all mode) or shows a per-item dialog whose Continue
 * button writes the chosen rows, advances curr_item and calls handleCopy again. Agenda is copied
 * before discussion and action items, so the old-to-new agenda ID lists it fills let findNewAgndID
 * re-point those later rows. When no checked category remains, the host activity is finished or
 * asked to export.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance runs a copy session. Its fields carry selections and progress between asynchronous
 * dialog callbacks, so the order in which handleCopy invokes the category methods matters.
 */
public class CopyData {

	/**
	 * Used as the dialog and toast context, and as the receiver of the final finish or export
	 * call; attach replaces it.
	 */
	public Activity activity;
	private MtgItrnDbAdapater mtgItrnDbHelper;
	private MtgPartDbAdapater mtgPartDbHelper;
	private MtgAgndDbAdapater mtgAgndDbHelper;
	private MtgDiscDbAdapater mtgDiscDbHelper;
    private MtgActnDbAdapater mtgActnDbHelper;
	
	/**
	 * Each setup method overwrites both the builder and mDialog, so mDialog is always the dialog
	 * built most recently, which is the one cancelDialog acts on.
	 */
	private AlertDialog.Builder mBuilder;
	private AlertDialog mDialog;
	/**
	 * Category labels in display order; handleCopy compares these exact strings to pick a copy
	 * method, and curr_item indexes into this array.
	 */
	private String[] all_data;
	private int curr_item;
	/**
	 * Parallel to all_data; it is also the array handed to setMultiChoiceItems, so index i is the
	 * checked state of label i.
	 */
	private boolean[] checked_data;
	private CheckBox selAll;
	private CheckBox selAllPart;
	private CheckBox selAllAgnd;
	private CheckBox selAllDisc;
	private CheckBox selAllActn;
	private CheckBox selAllAttach;
	private CheckBox copyAll;
	private CheckBox moveActn;
	private CheckBox moveAllActn;
	/**
	 * Target meeting, fixed at construction; mFromItrnID is set on each copyDataReturn call.
	 */
	private Long mToItrnID;
	private long mFromItrnID;
	/**
	 * Reassigned in every onShow, so select-all and Clear loops always act on the list of the
	 * dialog currently shown.
	 */
	private ListView alertdialog_data_list;
	/**
	 * Parallel arrays: index i of part_id_array, name_array, type_array and checked_part_data all
	 * describe one source participant.
	 */
	private String[] part_id_array;
	private String[] name_array;
	private String[] type_array;
	private boolean[] checked_part_data;
	private String[] agnd_array;
	private Long[] agnd_id_array;
	private boolean[] checked_agnd_data;
	/**
	 * Parallel lists: position i pairs a source agenda ID with the ID create returned for its
	 * copy; findNewAgndID reads them.
	 */
	private ArrayList<Long> old_agnd_id_list;
	private ArrayList<Long> new_agnd_id_list;
	private String[] disc_array;
	private String[] disc_agnd_array;
	private boolean[] checked_disc_data;
	/**
	 * Parallel arrays for action rows, same index per row; actn_id_array holds source row IDs used
	 * when moving instead of copying.
	 */
	private String[] actn_array;
	private String[] assigned_array;
	private String[] duedt_array;
	private String[] status_array;
	private String[] comments_array;
	private String[] actn_agnd_array;
	private Long[] actn_id_array;
	private boolean[] checked_actn_data;
	/**
	 * The source meeting's '~'-separated attachment string and its split pieces; set in
	 * copyDataReturn and read by copyAttachData.
	 */
	private String[] attachments_array;
	private String attachments = "";
	private boolean[] checked_attach_data;
	/**
	 * A pixel size, applied everywhere with COMPLEX_UNIT_PX.
	 */
	private float normalTextSize;
	/**
	 * Set from the copyAll box on the first Continue; when true, every category copies all its
	 * rows without a per-item dialog.
	 */
	private boolean copyAllItems = false;
    /**
     * When true, action rows are reassigned to the target meeting rather than duplicated.
     */
    private boolean moveActnItems = false;
    /**
     * One-based position of "Action Items" in all_data, 0 when that category is absent. Example:
     * labels Participants, Agenda, Action Items give 3, so the list row is index 2.
     */
    private int mActnIndex = 0;
	
	/**
	 * Stores the target meeting and database helpers; the source meeting is chosen later by
	 * copyDataReturn.
	 */
	public CopyData(Activity parent, Long toItrnID, MtgItrnDbAdapater itrnDbHelper, MtgPartDbAdapater partDbHelper, 
			MtgAgndDbAdapater agndDbHelper, MtgDiscDbAdapater discDbHelper, MtgActnDbAdapater actnDbHelper) {
		activity = parent;
		mToItrnID = toItrnID;
		mtgItrnDbHelper = itrnDbHelper;
		mtgPartDbHelper = partDbHelper;
		mtgAgndDbHelper = agndDbHelper;
		mtgDiscDbHelper = discDbHelper;
		mtgActnDbHelper = actnDbHelper;
		normalTextSize = CommonFuncs.getTextSize(parent, 0);
	}
	
	/**
	 * Swaps in a new activity, helpers and text size while keeping the target ID and every
	 * selection and progress field, so a session can carry on with fresh references.
	 */
	public void attach(Activity parent, MtgItrnDbAdapater itrnDbHelper, MtgPartDbAdapater partDbHelper, 
			MtgAgndDbAdapater agndDbHelper, MtgDiscDbAdapater discDbHelper, MtgActnDbAdapater actnDbHelper) {
		activity = parent;
		mtgItrnDbHelper = itrnDbHelper;
		mtgPartDbHelper = partDbHelper;
		mtgAgndDbHelper = agndDbHelper;
		mtgDiscDbHelper = discDbHelper;
		mtgActnDbHelper = actnDbHelper;
		normalTextSize = CommonFuncs.getTextSize(parent, 0);
	}

	/**
	 * Entry point: records the source meeting, counts each kind of data, and either shows a toast
	 * when there is nothing or builds and shows the category dialog.
	 */
	public void copyDataReturn(long fromItrnID) {
		int cnt;
		int pc=0, ac=0, dc = 0, aic = 0;
		mFromItrnID = fromItrnID;
		
		// Only positive counts are kept; zero or negative results leave the count at 0, which
		// hides that category.
		cnt = mtgPartDbHelper.fetchCount(fromItrnID);
		if (cnt > 0) pc = cnt;
		cnt = mtgAgndDbHelper.fetchCount(fromItrnID);
		if (cnt > 0) ac = cnt;
		cnt = mtgDiscDbHelper.fetchCount(fromItrnID);
		if (cnt > 0) dc = cnt;
		cnt = mtgActnDbHelper.fetchCount(fromItrnID);
		if (cnt > 0) aic = cnt;
		
        // Column 2 of the meeting row is the attachment string; for example "a.pdf~b.doc" splits
        // into two names. An empty value leaves attachments unchanged.
        Cursor cursor = mtgItrnDbHelper.fetchMeeting(fromItrnID);
        if (cursor.moveToFirst()) {
            if (!cursor.getString(2).equals("")) {
        		attachments = cursor.getString(2);
        		attachments_array = attachments.split("~");
            }
         }
		cursor.close();
	
		// Attachments count as data only through the non-empty attachments string.
		if (pc <= 0 && ac <= 0 && dc <=0 && aic <=0 && attachments.equals(""))
			Toast.makeText(activity, "There is no data to copy in the selected meeting", Toast.LENGTH_SHORT).show();
		else {
			setupCopyDataDialog(pc, ac, dc, aic);
			mDialog.show();
	        // Every dialog in this class is shown first and then has its window stretched to full
	        // screen.
	        mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}
	
	/**
	 * Lists only non-empty categories, in the order Participants, Agenda, Discussion, Action
	 * Items, Attachments. handleCopy follows that order, which puts the agenda mapping in place
	 * before discussion and action rows need it.
	 */
	private void setupCopyDataDialog(int partCount, int agendaCount, int discCount, int actionCount) {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.copy_sel_dialog, (ViewGroup) activity.findViewById(R.id.copy_sel_dialog));
		List<String> list = new ArrayList<String>();
		if (partCount > 0) list.add("Participants");
		if (agendaCount > 0) list.add("Agenda");
		if (discCount > 0) list.add("Discussion");
		if (actionCount > 0) {
			list.add("Action Items");
			// Read after add, so the size equals the new item's one-based position.
			mActnIndex = list.size();
		}
		if (!attachments.equals(""))
			list.add("Attachments");
					
		// Both arrays share the list's length; checked_data starts all false.
		all_data = new String[list.size()];
	    checked_data = new boolean[list.size()];
		list.toArray(all_data);
			
		mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle("Select Data to copy")
		.setView(promptsView)
		.setCancelable(false)
		.setMultiChoiceItems(all_data, checked_data, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// Checking the Action Items row while copyAll is checked reveals the move-all box;
				// unchecking any row clears select-all, and unchecking the Action Items row hides
				// move-all.
				if (isChecked) {
					checked_data[which] = true;
					if (mActnIndex != 0) {
					   if (which == (mActnIndex - 1)) {
					       if (copyAll.isChecked())
					           moveAllActn.setVisibility(View.VISIBLE);
					   }
					}
				} else {
					checked_data[which] = false;
					// The select-all listener ignores unchecking, so the other rows stay as they
					// are.
					selAll.setChecked(false);
					if (mActnIndex != 0) {
					   if (which == (mActnIndex - 1)) {
					       moveAllActn.setVisibility(View.GONE);
					   }
					}
				}
			}
		})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			   // moveAllActn only counts together with copyAll. curr_item is reset so the chain
			   // starts at the first label.
			   if (copyAll.isChecked())
			      copyAllItems = true;
			   if (copyAll.isChecked() && moveAllActn.isChecked())
			      moveActnItems = true;
				curr_item = 0;
				handleCopy();
			}
		})
		.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			
			// Empty on purpose so the button is created; onShow attaches a View listener to it,
			// which replaces the default handling, so pressing Clear leaves the dialog open.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Ends the session: handleCopy is not called, nothing is copied and the host
				// activity is not finished.
				dialog.cancel();
			}

		});
		mDialog = mBuilder.create();
		// The custom view's boxes, the list view and the buttons are looked up here because they
		// are only usable once the dialog is shown.
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		       alertdialog_data_list = ((AlertDialog) dialog).getListView();
		       // Replaces the list adapter with one from CommonFuncs that uses normalTextSize.
		       alertdialog_data_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_data_list, normalTextSize));
			   selAll = (CheckBox) mDialog.findViewById(R.id.copy_sel_all);
			   selAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   copyAll = (CheckBox) mDialog.findViewById(R.id.copy_all_items);
                           copyAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   moveAllActn = (CheckBox) mDialog.findViewById(R.id.move_all_actn);
                           moveAllActn.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                           // Hidden until copyAll and the Action Items row are both checked.
                           moveAllActn.setVisibility(View.GONE);
			   selAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only checking acts; unchecking select-all leaves rows checked, and Clear
						// is the way to empty them.
						if (isChecked) {
							   // Both the backing array and the list view are set, because
							   // setItemChecked does not run the multi-choice listener that would
							   // otherwise update checked_data.
							   for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
								   checked_data[i] = isChecked;
								   alertdialog_data_list.setItemChecked(i, isChecked);
							   }
						}
					}
			   });
			   copyAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					   // Hidden first, then shown again only if copyAll is on and the Action Items
					   // row is checked.
					   moveAllActn.setVisibility(View.GONE);
					   if (isChecked) {
					      if (mActnIndex != 0) {
							  if (checked_data[(mActnIndex - 1)])
							     moveAllActn.setVisibility(View.VISIBLE);
						  }
					   }
					}
			   });
			   // Resets the three boxes and every row in both the list view and checked_data.
			   mDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selAll.setChecked(false);
						copyAll.setChecked(false);
                                                moveAllActn.setChecked(false);
						for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
							checked_data[i] = false;
							alertdialog_data_list.setItemChecked(i, false);
						}
					}
				});
		    }
		});
	}

	/**
	 * Skips unchecked labels from curr_item onward, then runs the copy method for the next checked
	 * one. Example: labels [Participants, Agenda, Attachments] checked [true, false, true] run
	 * copyPartData; it leaves curr_item at 1, the loop skips to 2 for copyAttachData, and then 3
	 * equals the length and the session ends.
	 */
	private void handleCopy() {
		while ((curr_item < all_data.length) && !checked_data[curr_item]) {
			curr_item++;
		}
		if (curr_item == all_data.length) {
            // The host is recognised by a substring of its class name. A MeetingSelector returns
            // RESULT_OK and finishes; an MtgEdit is cast and asked to export. Any other host gets
            // neither.
            if (activity.getClass().getName().contains("MeetingSelector")) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (activity.getClass().getName().contains("MtgEdit")) {
				((MtgEdit) activity).exportToCalendarIfChecked();
			}
		} else {
			if (checked_data[curr_item]) {
				// Matches the exact labels added in setupCopyDataDialog; a changed label there
				// would be skipped silently here.
				if (all_data[curr_item].equals("Participants"))
					copyPartData();
				else if (all_data[curr_item].equals("Agenda"))
					copyAgndData();
				else if (all_data[curr_item].equals("Discussion"))
					copyDiscData();
				else if (all_data[curr_item].equals("Action Items"))
					copyActnData();
				else if (all_data[curr_item].equals("Attachments"))
					copyAttachData();
			}
		}
	}

	/**
	 * Participants already in the target, by checkParticipant on column 2, are skipped in both
	 * modes. Copy-all creates each remaining one with its column 8 value; otherwise columns 2, 3
	 * and 8 are collected for the selection dialog.
	 */
	private void copyPartData() {
		List<String> partIDList = new ArrayList<String>();
		List<String> nameList = new ArrayList<String>();
		List<String> typeList = new ArrayList<String>();
		
		Cursor cursor = mtgPartDbHelper.fetchAllPart(mFromItrnID);
		while (cursor.moveToNext()) {
			if (!mtgPartDbHelper.checkParticipant(mToItrnID, cursor.getLong(2))) {
				if (copyAllItems)
					mtgPartDbHelper.create(mToItrnID, cursor.getLong(2), cursor.getString(8));
				else {
					// Kept as a String and parsed back with Long.valueOf on Continue.
					partIDList.add(cursor.getString(2));
					nameList.add(cursor.getString(3));
					typeList.add(cursor.getString(8));
				}
			}
		}
		cursor.close();

		// If every source participant is already present, the arrays are empty and the dialog
		// shows no rows, but Continue still advances the chain.
		if (!copyAllItems) {
			part_id_array = new String[partIDList.size()];
			name_array = new String[nameList.size()];
			type_array = new String[typeList.size()];
			partIDList.toArray(part_id_array);
			nameList.toArray(name_array);
			typeList.toArray(type_array);
			checked_part_data = new boolean[part_id_array.length];

			setupCopyPartDialog();
			mDialog.show();
	        mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			// Copy-all needs no dialog, so the chain advances at once.
			curr_item++;
			handleCopy();
		}
	}

	/**
	 * Reuses the email_sel_dialog layout, whose email_sel_all box serves as select-all here and in
	 * the agenda, discussion and attachment dialogs.
	 */
	private void setupCopyPartDialog() {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.email_sel_dialog, (ViewGroup) activity.findViewById(R.id.email_sel_all));
		mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle("Select Participants to copy")
		.setView(promptsView)
		.setCancelable(false)
		.setMultiChoiceItems(name_array, checked_part_data, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					checked_part_data[which] = true;
				} else {
					checked_part_data[which] = false;
					selAllPart.setChecked(false);
				}
			}
		})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// checkParticipant is run again before each create, so a participant already in
				// the target is not added twice.
				for (int i = 0; i < part_id_array.length; i++) {
					if (checked_part_data[i]) {
						if (!mtgPartDbHelper.checkParticipant(mToItrnID, Long.valueOf(part_id_array[i]))) {
							mtgPartDbHelper.create(mToItrnID, Long.valueOf(part_id_array[i]), type_array[i]);
						}
					}
				}
				curr_item++;
				handleCopy();
			}
		})
		.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		mDialog = mBuilder.create();
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		       alertdialog_data_list = ((AlertDialog) dialog).getListView();
		       alertdialog_data_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_data_list, normalTextSize));
			   selAllPart = (CheckBox) mDialog.findViewById(R.id.email_sel_all);
			   selAllPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   selAllPart.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							   for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
								   checked_part_data[i] = isChecked;
								   alertdialog_data_list.setItemChecked(i, isChecked);
							   }
						}
					}
			   });
			   mDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selAllPart.setChecked(false);
						for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
							checked_part_data[i] = false;
							alertdialog_data_list.setItemChecked(i, false);
						}
					}
				});
		    }
		});
	}
	
	/**
	 * Resets the agenda ID mapping each time it runs, so later discussion and action rows map only
	 * to agenda items copied in this step. Column 1 is the source agenda ID and column 3 its text;
	 * there is no duplicate check.
	 */
	private void copyAgndData() {
		List<String> nameList = new ArrayList<String>();
		List<Long> idList = new ArrayList<Long>();
		
		old_agnd_id_list = new ArrayList<Long>(); 
		new_agnd_id_list = new ArrayList<Long>();

		Cursor cursor = mtgAgndDbHelper.fetchAll(mFromItrnID);
		while (cursor.moveToNext()) {
			if (copyAllItems) {
				old_agnd_id_list.add(cursor.getLong(1));
				// The ID returned by create is stored at the same index as the source ID.
				new_agnd_id_list.add(mtgAgndDbHelper.create(mToItrnID, cursor.getString(3)));
			} else {
				nameList.add(cursor.getString(3));
				idList.add(cursor.getLong(1));
			}
		}
		cursor.close();
		
		if (!copyAllItems) {
			agnd_array = new String[nameList.size()];
			agnd_id_array = new Long[idList.size()];
			nameList.toArray(agnd_array);
			idList.toArray(agnd_id_array);			
			checked_agnd_data = new boolean[agnd_array.length];
			setupCopyAgndDialog();
			mDialog.show();
			mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			curr_item++;
			handleCopy();
		}
	}

	private void setupCopyAgndDialog() {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.email_sel_dialog, (ViewGroup) activity.findViewById(R.id.email_sel_all));
		// Labels are cut to 50 characters for display only; an 80-character item shows its first
		// 50, while the full text is written on Continue.
		String[] shortAgnd = new String[agnd_array.length];
		for (int i = 0; i < agnd_array.length; i++) {
			if (agnd_array[i].length() > 50)
				shortAgnd[i] = agnd_array[i].substring(0,50);
			else
				shortAgnd[i] = agnd_array[i];
		}
		mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle("Select Agenda Items to copy")
		.setView(promptsView)
		.setCancelable(false)
		.setMultiChoiceItems(shortAgnd, checked_agnd_data, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					checked_agnd_data[which] = true;
				} else {
					checked_agnd_data[which] = false;
					selAllAgnd.setChecked(false);
				}
			}
		})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only checked items enter the mapping, so discussion or action rows under an
				// unchecked agenda item map to 0.
				for (int i = 0; i < agnd_array.length; i++) {
					if (checked_agnd_data[i]) {
						old_agnd_id_list.add(agnd_id_array[i]);
						new_agnd_id_list.add(mtgAgndDbHelper.create(mToItrnID, agnd_array[i]));
					} 
				}
				curr_item++;
				handleCopy();
			}
		})
		.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		mDialog = mBuilder.create();
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		       alertdialog_data_list = ((AlertDialog) dialog).getListView();
		       alertdialog_data_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_data_list, normalTextSize));
			   selAllAgnd = (CheckBox) mDialog.findViewById(R.id.email_sel_all);
			   selAllAgnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   selAllAgnd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							   for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
								   checked_agnd_data[i] = isChecked;
								   alertdialog_data_list.setItemChecked(i, isChecked);
							   }
						}
					}
			   });
			   mDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selAllAgnd.setChecked(false);
						for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
							checked_agnd_data[i] = false;
							alertdialog_data_list.setItemChecked(i, false);
						}
					}
				});
		    }
		});
	}

	/**
	 * Linear search of the mapping lists. Example: old [7, 9] and new [21, 22] turn 9 into 22 and
	 * 5 into 0. It also returns 0 when agenda copying has never run and the lists are null.
	 */
	private long findNewAgndID(long oldAgndID) {
		int i;

		if (old_agnd_id_list != null) {
			for (i = 0; i < old_agnd_id_list.size(); i++)
				if (oldAgndID == old_agnd_id_list.get(i))
					return new_agnd_id_list.get(i);
		}

		return 0;
	}
	
	/**
	 * Column 3 is the discussion text and column 4 its source agenda ID. Copy-all maps the agenda
	 * ID at once; otherwise it is kept as a string and mapped on Continue.
	 */
	private void copyDiscData() {
		List<String> discList = new ArrayList<String>();
		List<String> agndIDList = new ArrayList<String>();

		Long agnd_id;
		Cursor cursor = mtgDiscDbHelper.fetchAll(mFromItrnID);
		while (cursor.moveToNext()) {
			agnd_id = cursor.getLong(4);
			if (agnd_id == null)
				agnd_id = 0L;
			if (copyAllItems) {
				mtgDiscDbHelper.create(mToItrnID, cursor.getString(3), 
						findNewAgndID(agnd_id));
			} else {
				discList.add(cursor.getString(3));
				agndIDList.add(String.valueOf(agnd_id));
			}
		}
		cursor.close();

		if (!copyAllItems) {
			disc_array = new String[discList.size()];
			discList.toArray(disc_array);
			disc_agnd_array = new String[discList.size()];
			agndIDList.toArray(disc_agnd_array);
			checked_disc_data = new boolean[disc_array.length];

			setupCopyDiscDialog();
			mDialog.show();
			mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			curr_item++;
			handleCopy();
		}
	}

	private void setupCopyDiscDialog() {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.email_sel_dialog, (ViewGroup) activity.findViewById(R.id.email_sel_all));
		// Display labels are truncated to 50 characters as in the agenda dialog; disc_array keeps
		// the full text.
		String[] shortDisc = new String[disc_array.length];
		for (int i = 0; i < disc_array.length; i++) {
			if (disc_array[i].length() > 50)
				shortDisc[i] = disc_array[i].substring(0,50);
			else
				shortDisc[i] = disc_array[i];
		}
		mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle("Select Discussion Items to copy")
		.setView(promptsView)
		.setCancelable(false)
		.setMultiChoiceItems(shortDisc, checked_disc_data, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					checked_disc_data[which] = true;
				} else {
					checked_disc_data[which] = false;
					selAllDisc.setChecked(false);
				}
			}
		})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < disc_array.length; i++) {
					if (checked_disc_data[i]) {
						// The stored agenda ID string is parsed back and mapped to the target's
						// new agenda ID.
						mtgDiscDbHelper.create(mToItrnID, disc_array[i], 
								findNewAgndID(Long.valueOf(disc_agnd_array[i])));
					}
				}
				curr_item++;
				handleCopy();
			}
		})
		.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		mDialog = mBuilder.create();
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		       alertdialog_data_list = ((AlertDialog) dialog).getListView();
		       alertdialog_data_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_data_list, normalTextSize));
			   selAllDisc = (CheckBox) mDialog.findViewById(R.id.email_sel_all);
			   selAllDisc.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   selAllDisc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							   for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
								   checked_disc_data[i] = isChecked;
								   alertdialog_data_list.setItemChecked(i, isChecked);
							   }
						}
					}
			   });
			   mDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selAllDisc.setChecked(false);
						for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
							checked_disc_data[i] = false;
							alertdialog_data_list.setItemChecked(i, false);
						}
					}
				});
		    }
		});
	}
	
	/**
	 * Columns used: 0 the row ID, 2 the assigned ID, 4, 5, 6 and 11 the text values passed to
	 * create, and 9 the agenda ID. The two literal arguments to fetchAllActn are passed through
	 * unchanged.
	 */
	private void copyActnData() {
		List<Long> actnIDList = new ArrayList<Long>();
		List<String> actnList = new ArrayList<String>();
		List<String> assignedList = new ArrayList<String>();
		List<String> duedtList = new ArrayList<String>();
		List<String> statusList = new ArrayList<String>();
		List<String> commentsList = new ArrayList<String>();
		List<String> actnAgndList = new ArrayList<String>();

		Long agnd_id;
        Cursor cursor = mtgActnDbHelper.fetchAllActn(mFromItrnID, "0", false);
        while (cursor.moveToNext()) {
        	agnd_id = cursor.getLong(9);
			if (agnd_id == null)
				agnd_id = 0L;
        	if (copyAllItems) {
        	    // Copy mode creates a new row in the target; move mode rewrites the existing row's
        	    // meeting ID and agenda ID, so the row leaves the source meeting.
        	    if (!moveActnItems)
        		   mtgActnDbHelper.create(mToItrnID, cursor.getLong(2),
                    	cursor.getString(4), cursor.getString(5), cursor.getString(6), 
                    	findNewAgndID(agnd_id), cursor.getString(11));
        	    else {
        	       mtgActnDbHelper.updateActnItrnID(cursor.getLong(0), mToItrnID);
        	       mtgActnDbHelper.updateActnAgndID(cursor.getLong(0), findNewAgndID(agnd_id));
        	    }
        	} else {
        		// The row ID is collected so that the dialog's move option can update the original
        		// row.
        		actnIDList.add(cursor.getLong(0));
        		assignedList.add(String.valueOf(cursor.getLong(2)));
        		actnList.add(cursor.getString(4));
        		duedtList.add(cursor.getString(5));
        		statusList.add(cursor.getString(6));
        		commentsList.add(cursor.getString(11));
        		actnAgndList.add(String.valueOf(cursor.getLong(9)));
        	}
        }
        cursor.close();
    	
        if (!copyAllItems) {
        	actn_id_array = new Long[actnIDList.size()];
            actn_array = new String[actnList.size()];
            assigned_array = new String[assignedList.size()];
            duedt_array = new String[duedtList.size()];
            status_array = new String[statusList.size()];
            comments_array = new String[commentsList.size()];
            actn_agnd_array = new String[actnAgndList.size()];
        	actnIDList.toArray(actn_id_array);
        	actnList.toArray(actn_array);
        	assignedList.toArray(assigned_array);
        	duedtList.toArray(duedt_array);
        	statusList.toArray(status_array);
        	commentsList.toArray(comments_array);
        	actnAgndList.toArray(actn_agnd_array);
		    checked_actn_data = new boolean[actn_array.length];
		    
		    setupCopyActnDialog();
		    mDialog.show();
		    mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
        	curr_item++;
        	handleCopy();
        }
	}
	
	private void setupCopyActnDialog() {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This dialog has its own layout, with a separate select-all ID and an extra move_actn
        // box.
        View promptsView = li.inflate(R.layout.copy_actn_sel_dialog, (ViewGroup) activity.findViewById(R.id.copy_actn_sel_all));
		String[] shortActn = new String[actn_array.length];
		for (int i = 0; i < actn_array.length; i++) {
			if (actn_array[i].length() > 50)
				shortActn[i] = actn_array[i].substring(0,50);
			else
				shortActn[i] = actn_array[i];
		}
		mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle("Select Action Items to copy")
		.setView(promptsView)
		.setCancelable(false)
		.setMultiChoiceItems(shortActn, checked_actn_data, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					checked_actn_data[which] = true;
				} else {
					checked_actn_data[which] = false;
					selAllActn.setChecked(false);
				}
			}
		})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    // The move box is read once on Continue and decides between copying and moving for
			    // every checked row.
			    if (moveActn.isChecked())
			       moveActnItems = true;
				for (int i = 0; i < actn_array.length; i++) {
					if (checked_actn_data[i]) {
						if (!moveActnItems)
                                                        mtgActnDbHelper.create(mToItrnID,
							Long.valueOf(assigned_array[i]), actn_array[i], duedt_array[i], status_array[i], findNewAgndID(Long.valueOf(actn_agnd_array[i])), comments_array[i]);
                                                else {
					   // Moves address the original row by its ID; its agenda link is remapped the
					   // same way as a copy's.
					   mtgActnDbHelper.updateActnItrnID(actn_id_array[i], mToItrnID);
					   mtgActnDbHelper.updateActnAgndID(actn_id_array[i], findNewAgndID(Long.valueOf(actn_agnd_array[i])));
					}

					}
				}
				curr_item++;
				handleCopy();
			}
		})
		.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		mDialog = mBuilder.create();
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		       alertdialog_data_list = ((AlertDialog) dialog).getListView();
		       alertdialog_data_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_data_list, normalTextSize));
			   selAllActn = (CheckBox) mDialog.findViewById(R.id.copy_actn_sel_all);
			   selAllActn.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   // The move box exists only in copy_actn_sel_dialog, so it is looked up only in this
			   // dialog.
			   moveActn = (CheckBox) mDialog.findViewById(R.id.move_actn);
			   moveActn.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   selAllActn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							   for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
								   checked_actn_data[i] = isChecked;
								   alertdialog_data_list.setItemChecked(i, isChecked);
							   }
						}
					}
			   });
			   mDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selAllActn.setChecked(false);
						for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
							checked_actn_data[i] = false;
							alertdialog_data_list.setItemChecked(i, false);
						}
					}
				});
		    }
		});
	}
	
	/**
	 * Copy-all appends the whole source string to the target's current attachment string, runs it
	 * through CommonFuncs.eliminateDupAttachments and saves it; otherwise it shows one row per
	 * split name.
	 */
	private void copyAttachData() {
		if (!copyAllItems) {
			checked_attach_data = new boolean[attachments_array.length];
			setupCopyAttachDialog();
			mDialog.show();
			mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			String str = "";
			// The target's attachment value is read from the database at this moment, not from a
			// cached copy.
			Cursor cursor = mtgItrnDbHelper.fetchMeeting(mToItrnID);
		    if (cursor.moveToFirst()) 
		    	str = cursor.getString(2);
            cursor.close(); 
			// The target's existing string comes first and the source string follows.
			str += attachments;
			str = CommonFuncs.eliminateDupAttachments(activity, str);
			mtgItrnDbHelper.updateAttachments(mToItrnID, str);
			curr_item++;
			handleCopy();
		}
	}

	private void setupCopyAttachDialog() {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attachment names are shown in full, without the 50-character truncation.
        View promptsView = li.inflate(R.layout.email_sel_dialog, (ViewGroup) activity.findViewById(R.id.email_sel_all));
		mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle("Select Attachments to copy")
		.setView(promptsView)
		.setCancelable(false)
		.setMultiChoiceItems(attachments_array, checked_attach_data, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					checked_attach_data[which] = true;
				} else {
					checked_attach_data[which] = false;
					selAllAttach.setChecked(false);
				}
			}
		})
		.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Chosen names are rejoined with a '~' after each; choosing a.pdf and c.txt gives
				// "a.pdf~c.txt~".
				String str = "";
				for (int i = 0; i < attachments_array.length; i++) {
					if (checked_attach_data[i]) {
						str += attachments_array[i] + "~";
					} 
				}

				String existing = "";
				Cursor cursor = mtgItrnDbHelper.fetchMeeting(mToItrnID);
			    if (cursor.moveToFirst()) 
			    	existing = cursor.getString(2);
	            cursor.close(); 
				// Existing target attachments are placed before the newly chosen ones before the
				// result is saved.
				str = existing + str;

                str = CommonFuncs.eliminateDupAttachments(activity, str);
				mtgItrnDbHelper.updateAttachments(mToItrnID, str);
				curr_item++;
				handleCopy();
			}
		})
		.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		mDialog = mBuilder.create();
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		       alertdialog_data_list = ((AlertDialog) dialog).getListView();
		       alertdialog_data_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_data_list, normalTextSize));
			   selAllAttach = (CheckBox) mDialog.findViewById(R.id.email_sel_all);
			   selAllAttach.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
			   selAllAttach.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							   for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
								   checked_attach_data[i] = isChecked;
								   alertdialog_data_list.setItemChecked(i, isChecked);
							   }
						}
					}
			   });
			   mDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selAllAttach.setChecked(false);
						for (int i = 0; i < alertdialog_data_list.getCount(); i++) {
							checked_attach_data[i] = false;
							alertdialog_data_list.setItemChecked(i, false);
						}
					}
				});
		    }
		});
	}

	/**
	 * Cancels whichever dialog was built last if it is on screen; it does nothing when no dialog
	 * has been built or it is not showing.
	 */
	public void cancelDialog() {
		if (mDialog != null) {
		    if (mDialog.isShowing()) {
	    	    mDialog.cancel();
		    }
		}
	}
			
}
