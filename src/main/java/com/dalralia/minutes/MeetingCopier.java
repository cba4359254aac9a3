/*
 * Copies participants, agenda items, discussion items, action items and attachment names from one
 * meeting into another through a chain of Android dialogs. startCopy records the source meeting,
 * counts what it holds and shows a first dialog listing only the data types that have content; its
 * Continue sets the copy-all and move flags and starts runNextStep at the first type. Each
 * runNextStep call handles one selected type: with copy-all on it inserts everything at once,
 * otherwise it shows a picker whose Continue inserts the checked rows, increments stepIndex and
 * calls runNextStep again. The agenda step records pairs of source and new agenda ids, which the
 * discussion and action steps read through findAgendaLink, so the fixed type order matters. The
 * target meeting id is fixed at construction, and attach swaps the activity and data access
 * objects without touching that state.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class MeetingCopier {

	/**
	 * Source meeting whose rows are read; set by startCopy and used by the participant, agenda,
	 * discussion and action queries.
	 */
	private long meetingId;
	/**
	 * List view of whichever dialog was shown last; each onShow reassigns it, and the select-all
	 * and Clear handlers read it through this field, so they act on the dialog currently open.
	 */
	ListView lv;

	public Activity activity;
	/**
	 * Target meeting that receives inserts, moves and the subtitle update; set in the constructor
	 * and left unchanged by attach.
	 */
	Long meetingIdBoxed;
	MtgItrnTable meetingDb;
	MtgPartTable participantDb;
	AgendaDao agendaDb;
	DiscussionDao discussionDb;
	ActionItemDao actionDb;
	/**
	 * Builder and dialog are reused by every step; onShow handlers reach the layout's check boxes
	 * through MeetingCopier.this.dialog, so this field must hold the new dialog before show is
	 * called.
	 */
	private AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;

	// All items copying checkbox and relevant data
	private String[] dataTypes;
	/**
	 * Checked state of the first dialog, index-aligned with dataTypes; runNextStep skips any index
	 * left false.
	 */
	boolean[] selectedData;
	/**
	 * Whole source subtitle holding tilde-separated attachment names; it stays empty when the
	 * source subtitle is empty, which keeps Attachments out of the type list and counts toward the
	 * no-data test.
	 */
	private String attachmentsText = "";
	CheckBox copySelAllCheck;
	CheckBox copyAllItemsCheck;
	/**
	 * Set from the copy-all box on the first dialog's Continue; when true each step inserts all
	 * rows without showing its picker.
	 */
	boolean copyMode = false;
	/**
	 * Visible only after copy-all and the Action Items row are both checked; Continue reads it
	 * only while visible.
	 */
	CheckBox moveAllActionCheck;

	// Participants
	String[] participantIds;
	private String[] participantNames;
	/**
	 * Column-8 values of the listed source participants, passed as the third insertPart argument;
	 * index-aligned with participantIds and participantNames.
	 */
	String[] participantValues;
	boolean[] selectedParticipants;
	CheckBox participantsAllCheck;

	// Agenda
	String[] agendaTitles;
	/**
	 * Source agenda ids from column 1, index-aligned with agendaTitles, copied into agendaIds on
	 * Continue for the rows that were checked.
	 */
	Long[] agendaItemIds;
	/**
	 * Source agenda ids that were copied; index n pairs with index n of agendaLinkIds, the id
	 * insertAgenda returned for that copy. Both are raw lists holding Long values and are null
	 * until the agenda step first runs.
	 */
	ArrayList agendaIds;
	ArrayList agendaLinkIds;
	boolean[] selectedAgenda;
	CheckBox agendaAllCheck;

	// Discussion
	String[] discussionTitles;
	/**
	 * Agenda link of each listed discussion, kept as decimal text and parsed back on Continue for
	 * findAgendaLink.
	 */
	String[] discussionValues;
	boolean[] selectedDiscussion;
	CheckBox discussionAllCheck;

	// Action Items
	String[] actionIds;
	/**
	 * The action arrays are index-aligned with actionTitles: actionIds holds the column-2 values
	 * as text, actionItemIds the row ids from column 0 used when moving, and actionLinkIds the
	 * untranslated source agenda links.
	 */
	String[] actionTitles;
	String[] actionOwners;
	String[] actionDates;
	Long[] actionItemIds;
	String[] actionValues;
	String[] actionLinkIds;
	boolean[] selectedAction;
	CheckBox actionAllCheck;

	String[] attachmentNames;
	boolean[] selectedAttachments;
	CheckBox attachmentsAllCheck;
	/**
	 * When true, action steps update existing action rows by id to belong to the target meeting
	 * instead of inserting copies; set by the move-all box on the first dialog or the move box on
	 * the action picker.
	 */
	boolean moveMode = false;
	/**
	 * Pixel text size from UiUtil for the current screen, applied to each list adapter and check
	 * box with COMPLEX_UNIT_PX.
	 */
	float textSize;
	CheckBox moveActionCheck;
	/**
	 * Index into dataTypes of the type being handled; reset to 0 by the first dialog's Continue
	 * and incremented by each step before it calls runNextStep again.
	 */
	int stepIndex;
	/**
	 * One more than the position of Action Items in dataTypes, or 0 when the source has no
	 * actions; with only Participants and Action Items present it is 2 and Action Items sits at
	 * index 1.
	 */
	int actionStartIndex = 0;

	/**
	 * Stores the activity, the target meeting id and the five data access objects, then computes
	 * the text size; startCopy must run afterwards because it sets the source meeting and
	 * dataTypes that runNextStep reads.
	 */
	public MeetingCopier(Activity activity, Long meetingIdBoxed,
			MtgItrnTable meetingDb, MtgPartTable participantDb, AgendaDao agendaDb,
			DiscussionDao discussionDb, ActionItemDao actionDb) {
		this.activity = activity;
		this.meetingIdBoxed = meetingIdBoxed;
		this.meetingDb = meetingDb;
		this.participantDb = participantDb;
		this.agendaDb = agendaDb;
		this.discussionDb = discussionDb;
		this.actionDb = actionDb;
		textSize = UiUtil.getTextSizeForScreen(this.activity, 0);
	}

	
	// Walks the user through copying a meeting
	final void runNextStep() {
		// Ensure that we don't copy any data types that weren't selected
		while (stepIndex < dataTypes.length && selectedData[stepIndex] == false) {
			// Skipping unchecked types means a step only runs for a checked row; when none remain,
			// stepIndex ends equal to dataTypes.length.
			stepIndex++;
		}
		// Past the last type the run is over. The caller is recognised by its class name: a
		// MeetingSelector gets RESULT_OK and is finished, an MtgEdit runs its calendar export
		// check, and any other activity is left as it is.
		if (stepIndex == dataTypes.length) {
			if (activity.getClass().getName().contains("MeetingSelector")) { 
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (activity.getClass().getName().contains("MtgEdit")) {
				((MtgEdit) activity).exportToCalendarIfChecked(); 
			}
			// Done, no more data types to copy
			return;
		}

		if (selectedData[stepIndex] == false) {
			// Skip this data type, it wasn't checked
			return;
		}
		// Participants
		if (dataTypes[stepIndex].equals("Participants")) {
			// Rows already assigned to the target meeting are skipped in both modes, so a repeated
			// copy does not duplicate participants; in copy-all mode the insert happens inside the
			// loop, so a participant id that appears twice in the source is inserted once.
			List<String> participantIdsList = new ArrayList<String>();
			List<String> participantNamesList = new ArrayList<String>();
			List<String> participantValuesList = new ArrayList<String>();
			// Columns read here: 2 is the id passed to isPartAssigned and insertPart, 3 the name
			// shown in the list and 8 the value passed to insertPart.
			Cursor partCursor = participantDb.getPartsByItr(meetingId);
			while (partCursor.moveToNext()) {
				if (!participantDb.isPartAssigned(meetingIdBoxed, partCursor.getLong(2))) {
					if (copyMode) {
						participantDb.insertPart(meetingIdBoxed,
								partCursor.getLong(2), partCursor.getString(8));
					} else {
						participantIdsList.add(partCursor.getString(2));
						participantNamesList.add(partCursor.getString(3));
						participantValuesList.add(partCursor.getString(8));
					}
				}
			}
			partCursor.close();
			if (copyMode == false) {
				// Only show a dialog if copyMode is off; if copyMode on then copy all (already done above)
				participantIds = new String[participantIdsList.size()];
				participantNames = new String[participantNamesList.size()];
				participantValues = new String[participantValuesList.size()];
				participantIdsList.toArray(participantIds);
				participantNamesList.toArray(participantNames);
				participantValuesList.toArray(participantValues);
				// Populate a boolean array for the checkboxes
				selectedParticipants = new boolean[participantIds.length];
				// Inflates the shared selection layout that carries the select-all box; the
				// multi-choice list itself comes from the dialog.
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View parentView = inflater.inflate(
						R.layout.email_sel_dialog,
						(ViewGroup) activity
								.findViewById(R.id.email_sel_all));
				// With setCancelable(false) the back key and outside taps do not close the picker,
				// so the run ends early only through Cancel.
				dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder
						.setTitle("Select Participants to copy")
						.setView(parentView)
						.setCancelable(false)
						.setMultiChoiceItems(participantNames,
								selectedParticipants,
								new DialogInterface.OnMultiChoiceClickListener() {
									public final void onClick(
											final DialogInterface dialog,
											final int which,
											final boolean isChecked) {
										// Unchecking one row clears the select-all box so it no
										// longer claims every row is picked; checking a row never
										// sets the box again.
										if (isChecked) {
											selectedParticipants[which] = true;
										} else {
											selectedParticipants[which] = false;
											participantsAllCheck
													.setChecked(false);
										}
									}
								})
						.setPositiveButton("Continue",
								new DialogInterface.OnClickListener() {
									public final void onClick(
											final DialogInterface dialog,
											final int which) {
										// Index i of selectedParticipants matches
										// participantIds[i] and participantValues[i]. The
										// assignment is checked again because the list was built
										// before this dialog opened.
										for (int i = 0; i < participantIds.length; i++) {
											if (selectedParticipants[i]) {
												// Check if the participant was already added before inserting
												if (!participantDb.isPartAssigned(
														meetingIdBoxed,
														Long.valueOf(participantIds[i]))) {
													participantDb
													.insertPart(
															meetingIdBoxed,
															Long.valueOf(participantIds[i]),
															participantValues[i]);
												}
												
											}
										}
										// Incrementing before the call is what moves the chain on;
										// runNextStep then opens the next picker or finishes.
										stepIndex++;
										runNextStep();
									}
								})
						.setNeutralButton("Clear",
								new DialogInterface.OnClickListener() {
									// Override this button's click event below to prevent dialog from closing
									public final void onClick(
											final DialogInterface dialog,
											final int which) {
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public final void onClick(
											final DialogInterface dialog,
											final int which) {
										// Cancel stops the chain here: stepIndex is not advanced
										// and no later type is processed, while rows inserted by
										// earlier steps stay in the target meeting.
										dialog.cancel();
									}
								});
				dialog = dialogBuilder.create();
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public final void onShow(DialogInterface dialog) {
						// onShow runs once the dialog's views exist, the first point at which the
						// list view, the layout's check box and the neutral button can be looked
						// up.
						lv = ((AlertDialog) dialog).getListView();
						// Replaces the dialog's adapter with one from UiUtil that uses textSize.
						lv.setAdapter(UiUtil.createTextSizeAdapter(lv, textSize));
						participantsAllCheck = (CheckBox) MeetingCopier.this.dialog
								.findViewById(R.id.email_sel_all);
						participantsAllCheck.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, textSize);
						participantsAllCheck
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									public final void onCheckedChanged(
											final CompoundButton buttonView,
											final boolean isChecked) {
										// Only checking the box acts: each row is set in both the
										// backing array and the list view, while unchecking it
										// leaves the rows as they are.
										if (isChecked) {
											for (int position = 0; position < lv
													.getCount(); position++) {
												selectedParticipants[position] = isChecked;
												lv.setItemChecked(position,
														isChecked);
											}
										}
									}
								});

						// A View listener set on the button after show takes over from
						// AlertDialog's own click handling, so Clear unchecks every row and the
						// select-all box while the picker stays open.
						Button btnNeutral = MeetingCopier.this.dialog
								.getButton(AlertDialog.BUTTON_NEUTRAL);
						btnNeutral
								.setOnClickListener(new View.OnClickListener() {
									public final void onClick(
											final View view) {
										participantsAllCheck.setChecked(false);
										for (int position = 0; position < lv
												.getCount(); position++) {
											selectedParticipants[position] = false;
											lv.setItemChecked(position, false);
										}
									}
								});
					}
				});
				dialog.show();
				// Maximize the dialog
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			} else {
				// Copy-all has already inserted inside the loop, so the step advances at once
				// without a dialog.
				stepIndex++;
				runNextStep();
			}

		} else if (dataTypes[stepIndex].equals("Agenda")) {
			// Agenda, discussion and action steps are handled by their own methods, each of which
			// advances the chain itself.
			showAgendaDialog();
		} else if (dataTypes[stepIndex].equals("Discussion")) {
			showDiscussionDialog();
		} else if (dataTypes[stepIndex].equals("Action Items")) {
			showActionDialog();
		} else if (dataTypes[stepIndex].equals("Attachments")) {
			// Copy-all appends the whole source subtitle to the target's own subtitle and lets
			// UiUtil.removeDuplicateAttachments drop repeats; a target subtitle a.pdf~ plus a
			// source subtitle a.pdf~b.doc~ gives a.pdf~a.pdf~b.doc~ before that call.
			if (copyMode) {
				// Copy all attachments
				// Lookup subtitle for this meeting first
				Cursor meeting = meetingDb.findItem(meetingIdBoxed);
				String origSubtitle = "";
				if (meeting.moveToFirst()) {
					// Column 2 of the meeting row is the subtitle that carries attachment names;
					// when no row is found the target subtitle counts as empty.
					origSubtitle = meeting.getString(2); 
				}
				meeting.close();
				String combinedSubtitle = origSubtitle + attachmentsText;
				String uniqueSubtitle = UiUtil.removeDuplicateAttachments(activity, combinedSubtitle);
				meetingDb.updateSubtitle(meetingIdBoxed, uniqueSubtitle);
				stepIndex++;
				runNextStep();
			} else {
				// If not in copy mode, show the Attachments dialog
				selectedAttachments = new boolean[attachmentNames.length];
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View parentView = inflater.inflate(
						R.layout.email_sel_dialog,
						(ViewGroup) activity
								.findViewById(R.id.email_sel_all));
				dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder
						.setTitle("Select Attachments to copy")
						.setView(parentView)
						.setCancelable(false)
						.setMultiChoiceItems(attachmentNames,
								selectedAttachments,
								new DialogInterface.OnMultiChoiceClickListener() {
									public final void onClick(
											final DialogInterface dialog,
											final int which,
											final boolean isChecked) {
										if (isChecked) {
											selectedAttachments[which] = true;
										} else {
											selectedAttachments[which] = false;
											attachmentsAllCheck
													.setChecked(false);
										}
									}
								})
						.setPositiveButton("Continue",
								new DialogInterface.OnClickListener() {
									public final void onClick(
											final DialogInterface dialog,
											final int which) {
										// Collect the selected attachments, separated by "~"
										String attachmentsText = "";
										// Rebuilds the tilde-separated form from the checked names
										// only, each followed by a tilde; with names a.pdf and
										// b.doc and only b.doc checked the result is b.doc~. This
										// local hides the field of the same name, which still
										// holds the full source subtitle.
										for (int i = 0; i < attachmentNames.length; i++) {
											if (selectedAttachments[i]) {
												attachmentsText += attachmentNames[i] + "~";
											}
										}
										// Lookup subtitle for this meeting first
										Cursor meeting = meetingDb.findItem(meetingIdBoxed);
										String origSubtitle = "";
										if (meeting.moveToFirst()) {
											origSubtitle = meeting.getString(2); 
										}
										meeting.close();
										String combinedSubtitle = origSubtitle + attachmentsText;
										String uniqueSubtitle = UiUtil.removeDuplicateAttachments(activity, combinedSubtitle);
										meetingDb.updateSubtitle(meetingIdBoxed, uniqueSubtitle);
										stepIndex++;
										runNextStep();
									}
								})
						.setNeutralButton("Clear",
								new DialogInterface.OnClickListener() {
									// Override this button's click event below to prevent dialog from closing
									public final void onClick(
											final DialogInterface dialog,
											final int which) {
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public final void onClick(
											final DialogInterface dialog,
											final int which) {
										dialog.cancel();
									}
								});
				dialog = dialogBuilder.create();
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public final void onShow(DialogInterface dialog) {
						lv = ((AlertDialog) dialog).getListView();
						lv.setAdapter(UiUtil.createTextSizeAdapter(lv, textSize));
						attachmentsAllCheck = (CheckBox) MeetingCopier.this.dialog
								.findViewById(R.id.email_sel_all);
						attachmentsAllCheck.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, textSize);
						attachmentsAllCheck
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									public final void onCheckedChanged(
											final CompoundButton buttonView,
											final boolean isChecked) {
										if (isChecked) {
											for (int position = 0; position < lv
													.getCount(); position++) {
												selectedAttachments[position] = isChecked;
												lv.setItemChecked(position,
														isChecked);
											}
										}
									}
								});

						Button btnNeutral = MeetingCopier.this.dialog
								.getButton(AlertDialog.BUTTON_NEUTRAL);
						btnNeutral
								.setOnClickListener(new View.OnClickListener() {
									public final void onClick(
											final View view) {
										attachmentsAllCheck.setChecked(false);
										for (int position = 0; position < lv
												.getCount(); position++) {
											selectedAttachments[position] = false;
											lv.setItemChecked(position, false);
										}
									}
								});
					}
				});
				dialog.show();
				// Maximize the dialog
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			}
		}
	}

	/**
	 * Maps a source agenda id to the id of its copy in the target meeting by a linear search of
	 * the pairs the agenda step recorded. Returns 0 when the lists are still null or the id has no
	 * recorded pair; with agendaIds [7, 9] and agendaLinkIds [31, 32], 9 gives 32 and 8 gives 0.
	 */
	final long findAgendaLink(long agendaItemId) {
		long newAgendaLink = 0;
		if (agendaIds != null) {
			// Find out which agenda items were copied and use the new links
			for (int n = 0; n < agendaIds.size(); n++) {
				// The Long from the raw list is unboxed, so ids are compared by value.
				if (agendaItemId == (Long) agendaIds.get(n)) {
					newAgendaLink = (Long) agendaLinkIds.get(n);
					break;
				}
			}
		}
		return newAgendaLink;
	}

	/** Shows a dialog to copy agenda items */
	private void showAgendaDialog() {
		// New mapping lists are created at the start of every agenda step; the discussion and
		// action steps later read whatever pairs this step leaves in them.
		List<String> agendaTitlesList = new ArrayList<String>();
		List<Long> agendaIdsList = new ArrayList<Long>();
		// Agenda links
		agendaIds = new ArrayList();
		agendaLinkIds = new ArrayList();
		// Column 1 is the source agenda id kept for mapping and column 3 the title that
		// insertAgenda copies.
		Cursor agendaCursor = agendaDb.getAgendaItems(meetingId);
		while (agendaCursor.moveToNext()) {
			if (copyMode) {
				// Don't show dialog to copy this item
				agendaIds.add(agendaCursor.getLong(1));
				// insertAgenda returns the new row id, which becomes the agenda link for copied
				// discussions and actions.
				long agendaLinkId = agendaDb.insertAgenda(meetingIdBoxed, agendaCursor.getString(3));
				agendaLinkIds.add(agendaLinkId);
			} else {
				agendaTitlesList.add(agendaCursor.getString(3));
				agendaIdsList.add(agendaCursor.getLong(1));
			}
		}
		agendaCursor.close();
		if (copyMode == false) {
			// Only show a dialog if copyMode is off; if copyMode on then copy all (already done above)
			agendaTitles = new String[agendaTitlesList.size()];
			agendaItemIds = new Long[agendaIdsList.size()];
			agendaTitlesList.toArray(agendaTitles);
			agendaIdsList.toArray(agendaItemIds);
			// Populate a boolean array for the checkboxes
			selectedAgenda = new boolean[agendaTitles.length];
			// buildAgendaDialog reads agendaTitles and selectedAgenda, so both arrays are filled
			// first; it only creates the dialog, which is shown here.
			buildAgendaDialog();
			dialog.show();
			// Maximize the dialog
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} else {
			stepIndex++;
			runNextStep();
		}
	}

	/**
	 * Creates, without showing, the agenda picker over truncated titles; its Continue inserts the
	 * checked items with their full titles and records each source and new id pair before
	 * advancing the chain.
	 */
	private void buildAgendaDialog() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shorten long titles to 50 characters
		String[] agendaLines = new String[agendaTitles.length];
		// Truncation is for display only: a 60-character title is listed by its first 50
		// characters but inserted in full from agendaTitles.
		for (int i = 0; i < agendaTitles.length; i++) {
			if (agendaTitles[i].length() > 50) {
				agendaLines[i] = agendaTitles[i].substring(0, 50);
			} else {
				agendaLines[i] = agendaTitles[i];
			}
		}

		View parentView = inflater.inflate(R.layout.email_sel_dialog, (ViewGroup) activity
				.findViewById(R.id.email_sel_all));
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder
				.setTitle("Select Agenda Items to copy")
				.setView(parentView)
				.setCancelable(false)
				.setMultiChoiceItems(agendaLines, selectedAgenda,
						new DialogInterface.OnMultiChoiceClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which, final boolean isChecked) {
								if (isChecked) {
									selectedAgenda[which] = true;
								} else {
									selectedAgenda[which] = false;
									agendaAllCheck.setChecked(false);
								}
							}
						})
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which) {
								// Appends to agendaIds and agendaLinkIds together, keeping index n
								// of one paired with index n of the other.
								for (int i = 0; i < agendaTitles.length; i++) {
									if (selectedAgenda[i]) {
										agendaIds.add(agendaItemIds[i]);
										long agendaLinkId = agendaDb.insertAgenda(meetingIdBoxed, agendaTitles[i]);
										// Add old agenda link to new agenda link
										agendaLinkIds.add(agendaLinkId);
									}
								}
								stepIndex++;
								runNextStep();
							}
						})
				.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
					// Override this button's click event below to prevent dialog from closing
					public final void onClick(
							final DialogInterface dialog,
							final int which) {
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which) {
								dialog.cancel();
							}
						});

		dialog = dialogBuilder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public final void onShow(DialogInterface dialog) {

				lv = ((AlertDialog) dialog).getListView();
				lv.setAdapter(UiUtil.createTextSizeAdapter(lv, textSize));
				agendaAllCheck = (CheckBox) MeetingCopier.this.dialog
						.findViewById(R.id.email_sel_all);
				agendaAllCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				agendaAllCheck
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public final void onCheckedChanged(
									final CompoundButton buttonView,
									final boolean isChecked) {
								if (isChecked) {
									for (int position = 0; position < lv
											.getCount(); position++) {
										selectedAgenda[position] = isChecked;
										lv.setItemChecked(position, isChecked);
									}
								}
							}
						});

				Button btnNeutral = MeetingCopier.this.dialog
						.getButton(AlertDialog.BUTTON_NEUTRAL);
				btnNeutral.setOnClickListener(new View.OnClickListener() {
					public final void onClick(final View view) {
						agendaAllCheck.setChecked(false);
						for (int position = 0; position < lv.getCount(); position++) {
							selectedAgenda[position] = false;
							lv.setItemChecked(position, false);
						}
					}
				});
			}
		});

	}

	/** Shows a dialog to copy discussion items */
	private void showDiscussionDialog() {
		// Reads the source discussion rows: column 3 is the text that is copied and column 4 the
		// source agenda link, translated through findAgendaLink so a copy points at the copied
		// agenda item or at 0.
		List<String> discussionTitlesList = new ArrayList<String>();
		List<String> discussionValuesList = new ArrayList<String>();
		Cursor discussionCursor = discussionDb.getDiscussionRows(meetingId);
		while (discussionCursor.moveToNext()) {
			Long agendaLinkId = 0L;
			agendaLinkId = discussionCursor
					.getLong(4);
			if (agendaLinkId == null) {
				agendaLinkId = 0L;
			}
			// Copy-all inserts each discussion as it is read, with its link already translated.
			if (copyMode) {
				// Don't show dialog to copy this item
				discussionDb
						.insertDiscussion(meetingIdBoxed,
								discussionCursor.getString(3),
								findAgendaLink(agendaLinkId));
			} else {
				discussionTitlesList.add(discussionCursor.getString(3));
				// The link is kept as text in a parallel array and parsed back on Continue.
				discussionValuesList.add(String.valueOf(agendaLinkId));
			}
		}
		discussionCursor.close();
		if (copyMode == false) {
			// Only show a dialog if copyMode is off; if copyMode on then copy all (already done above)
			discussionTitles = new String[discussionTitlesList.size()];
			discussionTitlesList.toArray(discussionTitles);
			discussionValues = new String[discussionTitlesList.size()];
			discussionValuesList.toArray(discussionValues);
			// Populate a boolean array for the checkboxes
			selectedDiscussion = new boolean[discussionTitles.length];
			// The arrays and the checked array are filled before buildDiscussionDialog, which
			// reads them, and the dialog is shown here.
			buildDiscussionDialog();
			dialog.show();
			// Maximize the dialog
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} else {
			stepIndex++;
			runNextStep();
		}
	}

	/**
	 * Creates the discussion picker; its Continue inserts each checked text into the target with
	 * its translated agenda link and then advances the chain.
	 */
	private void buildDiscussionDialog() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shorten long titles to 50 characters
		String[] discussionLines = new String[discussionTitles.length];
		for (int i = 0; i < discussionTitles.length; i++) {
			if (discussionTitles[i].length() > 50) {
				discussionLines[i] = discussionTitles[i].substring(0, 50);
			} else {
				discussionLines[i] = discussionTitles[i];
			}
		}

		View parentView = inflater.inflate(R.layout.email_sel_dialog, (ViewGroup) activity
				.findViewById(R.id.email_sel_all));
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder
				.setTitle("Select Discussion Items to copy")
				.setView(parentView)
				.setCancelable(false)
				.setMultiChoiceItems(discussionLines, selectedDiscussion,
						new DialogInterface.OnMultiChoiceClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which, final boolean isChecked) {
								if (isChecked) {
									selectedDiscussion[which] = true;
								} else {
									selectedDiscussion[which] = false;
									discussionAllCheck.setChecked(false);
								}
							}
						})
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which) {
								// Links are translated through the pairs the agenda step recorded;
								// a link with no recorded pair is stored as 0.
								for (int i = 0; i < discussionTitles.length; i++) {
									if (selectedDiscussion[i]) {
										discussionDb
												.insertDiscussion(meetingIdBoxed,
														discussionTitles[i],
														findAgendaLink(Long.valueOf(discussionValues[i])));
									}
								}
								stepIndex++;
								runNextStep();
							}
						})
				.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
					// Override this button's click event below to prevent dialog from closing
					public final void onClick(
							final DialogInterface dialog,
							final int which) {
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which) {
								dialog.cancel();
							}
						});

		dialog = dialogBuilder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public final void onShow(DialogInterface dialog) {

				lv = ((AlertDialog) dialog).getListView();
				lv.setAdapter(UiUtil.createTextSizeAdapter(lv, textSize));
				discussionAllCheck = (CheckBox) MeetingCopier.this.dialog
						.findViewById(R.id.email_sel_all);
				discussionAllCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				discussionAllCheck
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public final void onCheckedChanged(
									final CompoundButton buttonView,
									final boolean isChecked) {
								if (isChecked) {
									for (int position = 0; position < lv
											.getCount(); position++) {
										selectedDiscussion[position] = isChecked;
										lv.setItemChecked(position, isChecked);
									}
								}
							}
						});

				Button btnNeutral = MeetingCopier.this.dialog
						.getButton(AlertDialog.BUTTON_NEUTRAL);
				btnNeutral.setOnClickListener(new View.OnClickListener() {
					public final void onClick(final View view) {
						discussionAllCheck.setChecked(false);
						for (int position = 0; position < lv.getCount(); position++) {
							selectedDiscussion[position] = false;
							lv.setItemChecked(position, false);
						}
					}
				});
			}
		});
	}

	/** Shows a dialog to copy action items */
	private void showActionDialog() {
		// Reads the source action rows with the query arguments shown; the columns used are 0 row
		// id, 2 the id passed second to insertAction, 4 title, 5 owner, 6 date, 9 agenda link and
		// 11 the value passed last.
		List<Long> actionIdsList = new ArrayList<Long>();
		List<String> assigneeIdsList = new ArrayList<String>();
		List<String> actionTitlesList = new ArrayList<String>();
		List<String> actionOwnersList = new ArrayList<String>();
		List<String> actionDatesList = new ArrayList<String>();
		List<String> actionValuesList = new ArrayList<String>();
		List<String> actionLinkIdsList = new ArrayList<String>();
		Cursor actionCursor = actionDb.queryMeetingActions(meetingId, "0", false);
		while (actionCursor.moveToNext()) {
			Long agendaLinkId = 0L;
			agendaLinkId = actionCursor.getLong(9);
			if (agendaLinkId == null) {
				agendaLinkId = 0L;
			}
			// In copy-all mode moveMode chooses between inserting a copy and updating the existing
			// row by id, which creates no new action.
			if (copyMode) {
				// Don't show dialog to copy this item
				if (!moveMode) {
					actionDb.insertAction(meetingIdBoxed,
							actionCursor.getLong(2),
							actionCursor.getString(4),
							actionCursor.getString(5),
							actionCursor.getString(6),
							findAgendaLink(agendaLinkId),
							actionCursor.getString(11));
				} else {
					// Actually move item into other meeting
					actionDb.moveActionToMeeting(actionCursor.getLong(0), meetingIdBoxed);
					// The agenda link is rewritten after the move because the stored value is a
					// source agenda id; findAgendaLink swaps it for the copied one or 0.
					actionDb.setActionAgenda(actionCursor.getLong(0), findAgendaLink(agendaLinkId));
				}
			} else {
				actionIdsList.add(actionCursor.getLong(0));
				assigneeIdsList.add(String.valueOf(actionCursor.getLong(2)));
				actionTitlesList.add(actionCursor.getString(4));
				actionOwnersList.add(actionCursor
						.getString(5));
				actionDatesList
						.add(actionCursor.getString(6));
				actionValuesList.add(actionCursor.getString(11));
				// Column 9 is kept here as the raw link; it is translated only when Continue is
				// pressed.
				actionLinkIdsList.add(String.valueOf(actionCursor.getLong(9)));
			}
		}
		actionCursor.close();
		if (copyMode == false) {
			// Only show a dialog if copyMode is off; if copyMode on then copy all (already done above)
			actionItemIds = new Long[actionIdsList.size()];
			actionIdsList.toArray(actionItemIds);
			
			actionIds = new String[assigneeIdsList.size()];
			assigneeIdsList.toArray(actionIds);
			actionTitles = new String[actionTitlesList.size()];
			actionTitlesList.toArray(actionTitles);
			actionOwners = new String[actionOwnersList.size()];
			actionOwnersList.toArray(actionOwners);
			actionDates = new String[actionDatesList.size()];
			actionDatesList.toArray(actionDates);
			actionValues = new String[actionValuesList.size()];
			actionValuesList.toArray(actionValues);
			actionLinkIds = new String[actionLinkIdsList.size()];
			actionLinkIdsList.toArray(actionLinkIds);
			// Populate a boolean array for the checkboxes
			selectedAction = new boolean[actionTitles.length];
			// buildActionDialog reads the filled arrays and selectedAction; it only creates the
			// dialog, which is shown here.
			buildActionDialog();
			dialog.show();
			// Maximize the dialog
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} else {
			stepIndex++;
			runNextStep();
		}
	}

	/**
	 * Creates the action picker from the copy_actn_sel_dialog layout, which holds a move box next
	 * to the select-all box; Continue copies or moves each checked action and advances the chain.
	 */
	private void buildActionDialog() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shorten long titles to 50 characters
		String[] actionLines = new String[actionTitles.length];
		for (int i = 0; i < actionTitles.length; i++) {
			if (actionTitles[i].length() > 50) {
				actionLines[i] = actionTitles[i].substring(0, 50);
			} else {
				actionLines[i] = actionTitles[i];
			}
		}

		View parentView = inflater.inflate(R.layout.copy_actn_sel_dialog, (ViewGroup) activity
				.findViewById(R.id.copy_actn_sel_all));
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder
				.setTitle("Select Action Items to copy")
				.setView(parentView)
				.setCancelable(false)
				.setMultiChoiceItems(actionLines, selectedAction,
						new DialogInterface.OnMultiChoiceClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which, final boolean isChecked) {
								if (isChecked) {
									selectedAction[which] = true;
								} else {
									selectedAction[which] = false;
									actionAllCheck.setChecked(false);
								}
							}
						})
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which) {
								// Checking the move box turns moveMode on for every checked action
								// in this picker; leaving it unchecked does not change a moveMode
								// that is already true.
								if (moveActionCheck.isChecked()) {
									moveMode = true;
								}
								for (int i = 0; i < actionTitles.length; i++) {
									if (selectedAction[i]) {
										if (!moveMode) {
											actionDb.insertAction(meetingIdBoxed,
													Long.valueOf(actionIds[i]),
													actionTitles[i],
													actionOwners[i],
													actionDates[i],
													findAgendaLink(Long.valueOf(actionLinkIds[i])),
													actionValues[i]);
										} else {
											// Move item to other meeting
											actionDb.moveActionToMeeting(actionItemIds[i], meetingIdBoxed);
											actionDb.setActionAgenda(actionItemIds[i], findAgendaLink(Long.valueOf(actionLinkIds[i])));
										}
									}
								}
								stepIndex++;
								runNextStep();
							}
						})
				.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
					// Override this button's click event below to prevent dialog from closing
					public final void onClick(
							final DialogInterface dialog,
							final int which) {
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									final DialogInterface dialog,
									final int which) {
								dialog.cancel();
							}
						});

		dialog = dialogBuilder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public final void onShow(DialogInterface dialog) {

				lv = ((AlertDialog) dialog).getListView();
				lv.setAdapter(UiUtil.createTextSizeAdapter(lv, textSize));
				actionAllCheck = (CheckBox) MeetingCopier.this.dialog
						.findViewById(R.id.copy_actn_sel_all);
				actionAllCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				// moveActionCheck is only looked up here, so the Continue handler relies on onShow
				// having run.
				moveActionCheck = (CheckBox) MeetingCopier.this.dialog
										.findViewById(R.id.move_actn);
				moveActionCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				actionAllCheck
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public final void onCheckedChanged(
									final CompoundButton buttonView,
									final boolean isChecked) {
								if (isChecked) {
									for (int position = 0; position < lv.getCount(); position++) {
										selectedAction[position] = isChecked;
										lv.setItemChecked(position, isChecked);
									}
								}
							}
						});

				Button btnNeutral = MeetingCopier.this.dialog
						.getButton(AlertDialog.BUTTON_NEUTRAL);
				btnNeutral.setOnClickListener(new View.OnClickListener() {
					public final void onClick(final View view) {
						actionAllCheck.setChecked(false);
						for (int position = 0; position < lv.getCount(); position++) {
							selectedAction[position] = false;
							lv.setItemChecked(position, false);
						}
					}
				});
			}
		});
	}

	/** Copies a meeting into the currently selected meeting */
	public final void startCopy(long id) {
		// Sets the source meeting for every later step before its content is counted.
		meetingId = id;
		// Show dialog to select what to copy
		// Check how many participants are in the selected meeting
		int participantsSize = participantDb.countByItr(id);
		int agendaSize = agendaDb.countAgendaItems(id);
		// Check how many discussions are in the selected meeting
		int discussionSize = discussionDb.countDiscussions(id);
		// Check how many actions are in the selected meeting
		int actionsSize = actionDb.countActions(id);
		// Lookup subtitle for this meeting first, for any attachments
		Cursor meetingCursor = meetingDb.findItem(id);
		// Column 2 is the subtitle; a non-empty value is kept whole in attachmentsText for
		// copy-all and split on tildes for the picker, so a.pdf~b.doc~ yields a.pdf and b.doc,
		// because split drops trailing empty strings.
		if (meetingCursor.moveToFirst()) {
			if (!meetingCursor.getString(2).equals("")) {
				attachmentsText = meetingCursor.getString(2);
				attachmentNames = attachmentsText.split("~");
			}
		}
		meetingCursor.close();
		
		// With nothing in any type a toast is shown and no dialog opens, so runNextStep is not
		// reached.
		if (participantsSize <= 0 && agendaSize <= 0 && discussionSize <= 0 && actionsSize <= 0 && attachmentsText.equals("")) {
			Toast.makeText(activity, "There is no data to copy in the selected meeting",
					Toast.LENGTH_SHORT).show();
		} else {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.copy_sel_dialog,
					(ViewGroup) activity.findViewById(R.id.copy_sel_dialog));
			// Present the options to select what to copy
			List<String> dataTypesList = new ArrayList<String>();
			if (participantsSize > 0) {
				dataTypesList.add("Participants");
			}
			if (agendaSize > 0) {
				dataTypesList.add("Agenda");
			}
			if (discussionSize > 0) {
				dataTypesList.add("Discussion");
			}
			if (actionsSize > 0) {
				dataTypesList.add("Action Items");
				// Stored after the add, so it is one past the index of Action Items.
				actionStartIndex = dataTypesList.size();
			}
			if (!attachmentsText.equals("")) {
				dataTypesList.add("Attachments");
			}
			// dataTypes and selectedData share indexes; the multi-choice listener below writes
			// each check into selectedData.
			dataTypes = new String[dataTypesList.size()];
			// Populate a boolean array for the checkboxes
			selectedData = new boolean[dataTypesList.size()];
			dataTypesList.toArray(dataTypes);
			dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder
					.setTitle("Select Data to copy")
					.setView(layout)
					.setCancelable(false)
					.setMultiChoiceItems(dataTypes, selectedData,
							new DialogInterface.OnMultiChoiceClickListener() {
								public final void onClick(
										final DialogInterface dialog,
										final int which, final boolean isChecked) {
									if (isChecked) {
										selectedData[which] = true;
										// If this was Action Items and the copy all is checked, show this
										if (actionStartIndex != 0) {
											if (which == (actionStartIndex - 1)) {
												if (copyAllItemsCheck.isChecked()) {
													moveAllActionCheck.setVisibility(View.VISIBLE);
												}
											}
										}
									} else {
										selectedData[which] = false;
										copySelAllCheck.setChecked(false);
										// If this was Action Items, hide this
										if (actionStartIndex != 0) {
											// Unchecking the Action Items row hides the move-all
											// box, and a hidden box is ignored on Continue even if
											// it is still checked.
											if (which == (actionStartIndex - 1)) {
												moveAllActionCheck.setVisibility(View.GONE);
											}
										}
									}
								}
							})
					.setPositiveButton("Continue",
							new DialogInterface.OnClickListener() {
								public final void onClick(
										final DialogInterface dialog,
										final int which) {
									// Copy-all and move-all are read only here; moveMode also
									// requires the box to be visible, which happens only after
									// copy-all and the Action Items row are both checked.
									if (copyAllItemsCheck.isChecked()) {
										copyMode = true;
									}
									if (moveAllActionCheck.isChecked()
											&& moveAllActionCheck.getVisibility() == View.VISIBLE) {
										moveMode = true;
									}
									// stepIndex restarts at 0 so the chain walks dataTypes from
									// the first type.
									stepIndex = 0;
									runNextStep();
								}
							})
					.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
						// Override this button's click event below to prevent dialog from closing
						public final void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public final void onClick(
										final DialogInterface dialog,
										final int which) {
									dialog.cancel();
								}
							});

			dialog = dialogBuilder.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public final void onShow(DialogInterface dialog) {

					lv = ((AlertDialog) dialog).getListView();
					lv.setAdapter(UiUtil.createTextSizeAdapter(lv, textSize));
					copySelAllCheck = (CheckBox) MeetingCopier.this.dialog
							.findViewById(R.id.copy_sel_all);
					copySelAllCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					copyAllItemsCheck = (CheckBox) MeetingCopier.this.dialog
							.findViewById(R.id.copy_all_items);
					copyAllItemsCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					moveAllActionCheck = (CheckBox) MeetingCopier.this.dialog
							.findViewById(R.id.move_all_actn);
					moveAllActionCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					// Starts hidden; only the row listener and the copy-all listener make it
					// visible.
					moveAllActionCheck.setVisibility(View.GONE);
					copySelAllCheck
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								public final void onCheckedChanged(
										final CompoundButton buttonView,
										final boolean isChecked) {
									if (isChecked) {
										for (int position = 0; position < lv.getCount(); position++) {
											// Select-all sets rows through the list view, which
											// does not call the multi-choice listener, so it does
											// not show the move-all box.
											selectedData[position] = isChecked;
											lv.setItemChecked(position, isChecked);
										}
									}
								}
							});

					copyAllItemsCheck
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public final void onCheckedChanged(
								final CompoundButton buttonView,
								final boolean isChecked) {
							// Hidden on every change, then shown again only when copy-all is now
							// checked and the Action Items row is selected.
							moveAllActionCheck.setVisibility(View.GONE);
							if (isChecked) {
								// If Action Items is selected and the copy all is checked, show this
								if (actionStartIndex != 0) {
									if (selectedData[actionStartIndex - 1] == true) {
										moveAllActionCheck.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					});

					Button btnNeutral = MeetingCopier.this.dialog
							.getButton(AlertDialog.BUTTON_NEUTRAL);
					// Clear unchecks the three boxes and every row; unchecking copy-all also hides
					// the move-all box through its listener.
					btnNeutral.setOnClickListener(new View.OnClickListener() {
						public final void onClick(final View view) {
							copySelAllCheck.setChecked(false);
							copyAllItemsCheck.setChecked(false);
							moveAllActionCheck.setChecked(false);
							for (int position = 0; position < lv.getCount(); position++) {
								selectedData[position] = false;
								lv.setItemChecked(position, false);
							}
						}
					});
				}
			});
			dialog.show();
			// Maximize the dialog
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	// Attaches the copier to another Activity
	public final void attach(Activity activity, MtgItrnTable meetingDb, MtgPartTable participantDb, 
			AgendaDao agendaDb, DiscussionDao discussionDb, ActionItemDao actionDb) {
		// Rebinds the copier to another activity and its data access objects and recomputes the
		// text size for that activity; meetingIdBoxed, the source meeting and the step state are
		// left unchanged.
		this.activity = activity;
		this.meetingDb = meetingDb;
		this.participantDb = participantDb;
		this.agendaDb = agendaDb;
		this.discussionDb = discussionDb;
		this.actionDb = actionDb;
		textSize = UiUtil.getTextSizeForScreen(this.activity, 0);
	}
}
