/*
 * Imports the calendar events the user checked as meetings, and their attendees as meeting
 * participants, on a background thread. A temporary database backup is restored if anything
 * throws. The first pass creates a meeting and an iteration per checked event and writes their ids
 * back into the event row. The second pass reads each event's attendees, resolves each one to a
 * participant id through getPartID, and links it as chair or attendee. The fields name, desg, org
 * and dept are scratch state shared by doInBackground, getPartID and readContacts: reset per
 * attendee, filled from contacts, then used to create a new participant.
 */
package com.dalralia.minutes;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.io.File;

public class ImportCalendarTask extends AsyncTask<Void, Void, Exception> {

	/**
	 * In each event row, column 0 is the event id used for the attendee query, and columns 2, 3
	 * and 1 feed meeting creation. Columns 4 and 5 receive the new meeting and iteration ids.
	 * Column 6 is the email used for the chair when no organizer attendee is found.
	 */
	private String[][] calEventsFull;
	private boolean[] checkedEvents;
	private MeetingMinutesActivity ctx = null;
	private MtgMstrDbAdapater mtgMstrDbHelper = null;
	private MtgItrnDbAdapater mtgItrnDbHelper = null;
	private MtgPartDbAdapater mtgPartDbHelper = null;
	private PartMstrDbAdapater partMstrDbHelper = null;
	private ProgressDialog dialog;
	private String desg = "", org = "", dept = "", name = "";

	public ImportCalendarTask(MeetingMinutesActivity ctx,
			String[][] calEventsFull, boolean[] checkedEvents, MtgMstrDbAdapater mtgMstrDbHelper,
			MtgItrnDbAdapater mtgItrnDbHelper, MtgPartDbAdapater mtgPartDbHelper, PartMstrDbAdapater partMstrDbHelper) {
		this.ctx = ctx;
		this.dialog = new ProgressDialog(ctx);
		this.mtgMstrDbHelper = mtgMstrDbHelper;
		this.mtgItrnDbHelper = mtgItrnDbHelper;
		this.partMstrDbHelper = partMstrDbHelper;
		this.mtgPartDbHelper = mtgPartDbHelper;
		this.calEventsFull = calEventsFull;
		this.checkedEvents = checkedEvents;
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Importing selected meetings and participants...");
		dialog.show();
	}

	@Override
	protected Exception doInBackground(Void... params) {
		File backup = null;
		try {
			// The backup is taken before any write so the catch block can roll back both passes.
			backup = CommonFuncs.tempDbBackup(ctx);
			for (int i = 0; i < checkedEvents.length && !isCancelled(); i++) {
				if (checkedEvents[i]) {
					long mtgID = 0, itrnID = 0;

					mtgID = mtgMstrDbHelper.create(calEventsFull[i][2]);
					calEventsFull[i][4] = String.valueOf(mtgID);
					itrnID = mtgItrnDbHelper.create(mtgID, "", calEventsFull[i][3], calEventsFull[i][1], "");
					// Storing the iteration id in the row lets the second pass link participants
					// without recreating anything.
					calEventsFull[i][5] = String.valueOf(itrnID);
				}
			}

			for (int i = 0; i < checkedEvents.length && !isCancelled(); i++) {
				// An event whose iteration insert returned 0 gets no participants.
				if (checkedEvents[i] && Long.valueOf(calEventsFull[i][5]) != 0) {
					Cursor cursor = null;
					String[] CALENDAR_PROJECTION = new String[] { CalendarContract.Attendees.ATTENDEE_NAME,
							CalendarContract.Attendees.ATTENDEE_EMAIL, CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
							CalendarContract.Attendees.ATTENDEE_TYPE };
					ContentResolver cr = ctx.getContentResolver();
					cursor = CalendarContract.Attendees.query(cr, Long.valueOf(calEventsFull[i][0]), CALENDAR_PROJECTION);
					long partID;
					String type;
					boolean chairSet = false;
					try {
					while (cursor.moveToNext() && !isCancelled()) {
						// Skip resource attendees (type 3)
						if (cursor.getInt(3) != CalendarContract.Attendees.TYPE_RESOURCE) {
							name = cursor.getString(0);
							String eMail = cursor.getString(1);
							if (name == null)
								name = "";
							// Details are cleared so one attendee's contact data cannot carry over
							// into the next new participant.
							desg = "";
							org = "";
							dept = "";
							partID = getPartID(eMail);
							// The first organizer (relationship 2) becomes the chair
							if (!chairSet && cursor.getInt(2) == CalendarContract.Attendees.RELATIONSHIP_ORGANIZER) {
								type = "C";
								chairSet = true;
							} else
								type = "A";
							// A partID of 0 means no participant was found or created, so that
							// attendee is skipped.
							if (partID != 0)
								mtgPartDbHelper.create(Long.valueOf(calEventsFull[i][5]), partID, type);
						}
					}
					} finally {
						cursor.close();
					}

					// With no organizer attendee, the column 6 email is resolved and linked as
					// chair instead.
					if (!chairSet) {
						name = "";
						desg = "";
						org = "";
						dept = "";
						partID = getPartID(calEventsFull[i][6]);
						if (partID != 0)
							mtgPartDbHelper.create(Long.valueOf(calEventsFull[i][5]), partID, "C");
					}
				}
			}
			backup.delete();
			return null;
		} catch (Exception e) {
			// The database is restored from the backup and the backup is deleted; a cancelled run
			// throws nothing and so keeps whatever it created.
			if (backup != null) {
				mtgMstrDbHelper.importDatabase(backup.getAbsolutePath());
				backup.delete();
			}
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception e) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// The meeting list is reloaded on both paths.
		ctx.meetingList.reloadList();
		if (e == null) {
			Toast.makeText(ctx,	"All selected meetings and participants imported successfully", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx, "An error occurred while importing meetings. All changes have been rolled back", Toast.LENGTH_SHORT).show();
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(e), false);
		}
	}

	/**
	 * Looks up every raw contact that has this email and, from the first one with organization
	 * data, fills desg, org and dept. It also fills name from the structured display name while
	 * name is still blank. Results are written to the shared fields rather than returned.
	 */
	private void readContacts(String eMail) {
		Cursor contactIdCursor = null, orgCursor = null, nameCursor = null;
		String contactId = "";
		
		ContentResolver cr = ctx.getContentResolver();
		//Get the Raw Contact Id associated with the Email Id
		String[] PROJECTION = new String[] { ContactsContract.Data.RAW_CONTACT_ID };
		String WHERE = ContactsContract.CommonDataKinds.Email.MIMETYPE + " = ? AND "
				+ ContactsContract.CommonDataKinds.Email.DATA1 + " = ?";
		String[] WHERE_PARAMS = new String[] { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, eMail };
		contactIdCursor = cr.query(ContactsContract.Data.CONTENT_URI, PROJECTION, WHERE, WHERE_PARAMS, null);
		try {
		while (contactIdCursor.moveToNext()) {
			// Once any organization detail is filled from an earlier raw contact, the remaining
			// matches are ignored.
			if ((desg != null && !desg.equals("")) || (org != null && !org.equals(""))
					|| (dept != null && !dept.equals("")))
				break;
			contactId = contactIdCursor.getString(0);	
			//Get the Organization details associated with the Raw Contact Id
			orgCursor = cr.query(	ContactsContract.Data.CONTENT_URI,
					new String[] {
						ContactsContract.CommonDataKinds.Organization.DATA,
						ContactsContract.CommonDataKinds.Organization.TYPE,
						ContactsContract.CommonDataKinds.Organization.TITLE,
						ContactsContract.CommonDataKinds.Organization.DEPARTMENT	},
					ContactsContract.CommonDataKinds.Organization.MIMETYPE + " = ? AND "
							+ ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID + " = ?",
					new String[] {
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
						contactId
					},
					ContactsContract.CommonDataKinds.Organization.TYPE );
			while (orgCursor.moveToNext()) {
				// A work-type row always overwrites, while any other type only fills fields that
				// are still all empty; with rows sorted by type, a custom-type row taken first is
				// replaced by a later work row.
				if (orgCursor.getInt(1) == ContactsContract.CommonDataKinds.Organization.TYPE_WORK	||
						((desg == null || desg.equals("")) && (org == null || org.equals("")) && (dept == null || dept.equals("")))) {
					desg = orgCursor.getString(2);
					org = orgCursor.getString(0);
					dept = orgCursor.getString(3);
				}
			}
			// Each per-contact cursor is closed inside the loop; the finally block covers a cursor
			// left open by an exception.
			orgCursor.close();
			
			if (name == null || name.equals("") || name.equals(" ")) {
				nameCursor = cr.query(	ContactsContract.Data.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME },
						ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ? AND "
								+ ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID + " = ?",
						new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId},
						null );
				if (nameCursor.moveToFirst())
					name = nameCursor.getString(0);
				nameCursor.close();
			}
		}
		} finally {
			if (orgCursor != null && !orgCursor.isClosed())
				orgCursor.close();
			if (nameCursor != null && !nameCursor.isClosed())
				nameCursor.close();
			contactIdCursor.close();
		}
	}

	/**
	 * Returns an existing participant id by email, or creates a participant from the shared
	 * scratch fields, or returns 0. A blank email skips both the lookup and the contact read, so a
	 * participant is then created only if the attendee name is non-blank, with an empty email.
	 */
	private long getPartID(String eMail) {
		long partID = 0;
		if (eMail != null && !eMail.equals("") && !eMail.equals(" "))
			partID = partMstrDbHelper.fetchByEmail(eMail);
		if (partID == 0) {
			if (eMail != null && !eMail.equals("") && !eMail.equals(" ")) {
				AppPreferences pref = new AppPreferences(ctx);
				// Contact enrichment runs only when the calendar-import contacts preference is on.
				if (pref.getContactsImportCal())
					readContacts(eMail);
				if (name == null || name.equals("") || name.equals(" "))
					name = eMail.split("@")[0];
			}
			if (desg == null) desg = "";
			if (org == null) org = "";
			if (dept == null) dept = "";
			if (eMail == null) eMail = "";
			if (name != null && !name.equals("") && !name.equals(" "))
				partID = partMstrDbHelper.create(name, eMail, desg, org, dept);
		}
		return partID;
	}

}
