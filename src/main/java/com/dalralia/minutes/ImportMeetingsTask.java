/*
 * Imports the selected calendar events as meetings with their participants on a background thread.
 * The database is backed up first, and the backup is restored if any step throws. The first pass
 * inserts a meeting and an item for each selected row and writes the new ids back into that row.
 * The second pass reads the event's calendar attendees and links each one as a participant through
 * findContactId, which reuses or creates a contact. The fields title, company, department and
 * contactName are shared between the two methods: importMeetings resets them before each call, and
 * findContactId fills them in.
 */
package com.dalralia.minutes;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CalendarContract.Attendees;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.io.File;

public final class ImportMeetingsTask extends AsyncTask
{
	/**
	 * Columns used: 0 the calendar event id, 1 to 3 the values passed to insertMeeting and
	 * insertItem, 4 and 5 receive the new meeting and item ids, and 6 is the email used when no
	 * organizer is found.
	 */
	private String[][] rows = null;
	/**
	 * Parallel to rows. Both passes loop over selected.length.
	 */
	private boolean[] selected = null;
	private MtgMstrTable databaseManager;
	private MtgItrnTable meetingDao;
	private PartMstrTable contactDao;
	private MtgPartTable attendeeDao;
	private ProgressDialog progressDialog;
	private MeetingMinutesActivity activity;
	/**
	 * Scratch state for the attendee being resolved. The caller seeds contactName and clears the
	 * other three before each findContactId call.
	 */
	private String title = "", company = "", department = "", contactName = "";
	
	public ImportMeetingsTask(MeetingMinutesActivity meetingMinutes, String[][] newRows, boolean[] newSelected, 
			MtgMstrTable newMtgMstrTable, MtgItrnTable newMtgItrnTable, MtgPartTable newMtgPartTable, PartMstrTable newPartMstrTable)
	{
		activity = meetingMinutes;
		progressDialog = new ProgressDialog(activity);
		databaseManager = newMtgMstrTable;
		meetingDao = newMtgItrnTable;
		contactDao = newPartMstrTable;
		attendeeDao = newMtgPartTable;
		
		rows = newRows;
		selected = newSelected;
	}
	
	/*This method will be called by a background AsyncTask thread*/
	private long findContactId(String email)
	{
		String[] projection, selectionArgs;
		long contactId = 0;
		String selection;
		
		if(email != null && email.equals("") == false && email.equals(" ") == false)
			contactId = contactDao.getPartIdByEmail(email);
		
		if(contactId == 0)
		{	
			if(email != null && email.equals("") == false && email.equals(" ") == false)
			{	
				AppSettings settings = new AppSettings(activity);
				if(settings.isContactLookupEnabled() == true)
				{					
					ContentResolver resolver = activity.getContentResolver();						
					projection = new String[] { ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID };
					selection = ContactsContract.CommonDataKinds.Email.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Email.DATA + " = ?";
					selectionArgs = new String [] { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email};						
					Cursor installedContacts = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
					try {
					
					// The condition requires title, company and department all to be empty. The
					// scan of matching raw contacts therefore stops as soon as one of them is
					// filled.
					while(installedContacts.moveToNext() == true && (title == null || title.equals("") == true) && (company == null || company.equals("") == true) && (department == null || department.equals("") == true))
					{	
						projection = new String [] {ContactsContract.CommonDataKinds.Organization.COMPANY, ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TITLE, ContactsContract.CommonDataKinds.Organization.DEPARTMENT};
						selection = ContactsContract.CommonDataKinds.Organization.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID + " = ?";
						selectionArgs = new String[] {ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, installedContacts.getString(0)};
						String sortOrder = ContactsContract.CommonDataKinds.Organization.TYPE;
						Cursor organizations = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
						try {
						while(organizations.moveToNext() == true)
						{
							/*A work organization takes precedence, otherwise the first organization found is kept*/
							if(organizations.getInt(1) == ContactsContract.CommonDataKinds.Organization.TYPE_WORK || ((title == null || title.equals("") == true) && (company == null || company.equals("") == true) && (department == null || department.equals(""))))
							{
								title = organizations.getString(2);
								company = organizations.getString(0);
								department = organizations.getString(3);
							}
						}
						} finally { organizations.close(); }
						
						// The device's display name is looked up only when the calendar gave no
						// usable name.
						if(contactName == null || contactName.equals("") == true || contactName.equals(" ") == true)
						{	
							projection = new String[] {ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME};
							selection = ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID + " = ?";
							selectionArgs = new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, installedContacts.getString(0)};
							Cursor contacts = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
							try {
							if(contacts.moveToFirst() == true)
								contactName = contacts.getString(0);
							} finally { contacts.close(); }
						}
					}
					} finally { installedContacts.close(); }
				}
				if(contactName == null || contactName.equals("") == true || contactName.equals(" ") == true)
					contactName = email.split("@")[0];
			}
			
			if(title == null)
				title = "";
			if(company == null)
				company = "";
			if(department == null)
				department = "";
			if(email == null)
				email = "";
			// With a null email, a named attendee is still inserted with an empty email. With no
			// name either, 0 is returned.
			if(contactName != null && contactName.equals("") == false && contactName.equals(" ") == false)
				contactId = contactDao.insertPart(contactName, email, title, company, department);
		}
		return(contactId);
	}
	
	private Exception importMeetings()
	{
		File backedupFile = null;
		try
		{
			/*Take a backup of the current database before any import operations*/		
			backedupFile = UiUtil.backupDatabase(activity);
			
			/*Save the meeting information to the database*/
			for(int count = 0; count < selected.length; count++)
			{
				// A cancel ends the pass early. The meetings inserted so far are kept and the
				// backup is deleted.
				if(isCancelled() == true)
					break;
				if(selected[count] == false)
					continue;
				// The new meeting and item ids are stored in columns 4 and 5 of the row, where the
				// second pass reads them.
				long mtgId = databaseManager.insertMeeting(rows[count][2]);
				rows[count][4] = String.valueOf(mtgId);
				long itrnId = meetingDao.insertItem(mtgId, "", rows[count][3], rows[count][1], "");
				rows[count][5] = String.valueOf(itrnId);				
			}
			
			/*Save participant information to the database*/
			for(int count = 0; count < selected.length; count++)
			{
				if(isCancelled() == true)
					break;
				
				/*Each set of participants should be processed only for the selected meetings. Also processing of the participants
				 * should be skipped for meetings which were not correctly imported (this is identified by itrnId, which would be valid
				 * if the meeting has been imported successfully into the database)*/
				if(selected[count] == false || Long.valueOf(rows[count][5]) == 0)
					continue;
				
				ContentResolver resolver = activity.getContentResolver();						
				String projection[] = {Attendees.ATTENDEE_NAME, Attendees.ATTENDEE_EMAIL, Attendees.ATTENDEE_RELATIONSHIP, Attendees.ATTENDEE_TYPE};						
				Cursor attendees = Attendees.query(resolver, Long.valueOf(rows[count][0]), projection);
				
				// Tracks per meeting whether a coordinator has been linked yet.
				boolean hasCoordinator = false;
				try {
				while(attendees.moveToNext() == true && isCancelled() == false)
				{
					/*Resources are not imported as participants*/
					if(attendees.getInt(3) == Attendees.TYPE_RESOURCE)
						continue;
					// The calendar name seeds contactName, and the organization fields are cleared
					// so one attendee's data never carries over to the next.
					contactName = attendees.getString(0);
					String attendeeEmail = attendees.getString(1);
					if(contactName == null)
						contactName = "";
					title = "";
					company = "";
					department = "";
					long contactId = findContactId(attendeeEmail);
					
					/*The first organizer becomes the coordinator*/
					String type;
					// Only the first organizer becomes the coordinator "C". Later organizers and
					// everyone else are added as "A".
					if(hasCoordinator == false && attendees.getInt(2) == Attendees.RELATIONSHIP_ORGANIZER)
					{
						type = "C";
						hasCoordinator = true;
					}
					else
						type = "A";
					// Attendees with no email and no name give 0 and are not linked.
					if(contactId != 0)
						attendeeDao.insertPart(Long.valueOf(rows[count][5]), contactId, type);
				}
				} finally { attendees.close(); }
				
				/*Host not found*/
				if(hasCoordinator == false)
				{
					contactName = "";
					title = "";
					company = "";
					department = "";
					long contactId = findContactId(rows[count][6]);
					if(contactId != 0)
						attendeeDao.insertPart(Long.valueOf(rows[count][5]), contactId, "C");
				}
			}
			/*Delete the backed up database*/
			backedupFile.delete();
			return(null);
		}
		catch(Exception e)
		{
			// Restoring the backup undoes every meeting and participant inserted before the
			// failure.
			if(backedupFile != null)
			{
				databaseManager.importDatabase(backedupFile.getAbsolutePath());
				backedupFile.delete();
			}
			return(e);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) 
	{
		return(importMeetings());
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		// Called on the UI thread with importMeetings' result: null means success.
		Exception exception = (Exception)result;
		if(progressDialog.isShowing() == true)
			progressDialog.dismiss();
		activity.meetingList.reloadList();
		if(exception == null)
			Toast.makeText(activity, "All selected meetings and participants imported successfully", Toast.LENGTH_SHORT).show();
		else
		{
			Toast.makeText(activity, "An error occurred while importing meetings. All changes have been rolled back", Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(exception), false);
		}
	}	
	
	@Override
	protected void onPreExecute() 
	{
		// The dialog is created in the constructor, and its message is set here just before it is
		// shown.
		progressDialog.setMessage("Importing selected meetings and participants...");
		progressDialog.show();
	}
}
