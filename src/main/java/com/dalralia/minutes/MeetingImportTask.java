/*
 * Imports a meeting from a Base64-encoded XML file on a background thread, with a progress dialog
 * shown while it runs and a toast or error dialog afterwards. importMeeting backs up the database,
 * then walks the XML with a pull parser and collects each element's text into index-aligned list
 * fields. It then stores contacts, the meeting, participants, agenda items, discussions and action
 * items, in that order. The order matters because ids from the file are translated through
 * findMappedId using lists filled by earlier steps: contacts come before participants and action
 * items, and agenda items come before discussions and action items. On any exception the backup is
 * restored and the exception is handed to onPostExecute.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Xml;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * The raw AsyncTask result carries the outcome: null on success, or the caught Exception on
 * failure.
 */
public final class MeetingImportTask extends AsyncTask {
	private Context context;
	private MtgPartTable participantWriter;
	private AgendaDao agendaWriter;
	private DiscussionDao discussionWriter;
	private ActionItemDao actionItemWriter;
	private AlertDialog progressDialog;
	private XmlPullParser parser;
	private long meetingId;
	private String filePath;
	private String subject;
	private String location;
	private String dateTime;
	private String category;
	/**
	 * Lists in one group are parallel, so index i in each of them describes the same XML record;
	 * they stay null until that group's container tag is parsed.
	 */
	private ArrayList participantPartIds;
	private ArrayList participantTypes;
	private ArrayList agendaIds;
	private ArrayList discussionAgendaIds;
	private ArrayList actionAgendaIds;
	private ArrayList actionAssignedIds;
	private ArrayList contactPartIds;	
	private ArrayList contactNames;
	private ArrayList contactEmails;	
	private ArrayList contactOrganizations;
	private ArrayList contactDepartments;
	private ArrayList contactDesignations;	
	/**
	 * Filled by saveContacts in step with contactPartIds, so contactDbIds[i] is the local id of
	 * the contact whose file id is contactPartIds[i].
	 */
	private ArrayList contactDbIds;
	/**
	 * Filled by saveAgendaItems in step with agendaIds, holding the stored id for each agenda id
	 * from the file.
	 */
	private ArrayList agendaItemIds;
	private ArrayList agendaTexts;
	private ArrayList discussions;
	private ArrayList actionTexts;
	private ArrayList dueDates;
	private ArrayList statuses;
	private ArrayList comments;
	private MtgMstrTable meetingLookup;
	private MtgItrnTable meetingWriter;
	private PartMstrTable contactStore;
	/**
	 * Set only when an Attachments element has non-empty text, and used only to choose the success
	 * message.
	 */
	private boolean hasAttachments = false;
	
	public MeetingImportTask(Context context, String filePath, MtgMstrTable meetingPersister, MtgItrnTable meetingWriter, MtgPartTable participantWriter, AgendaDao agendaWriter, DiscussionDao discussionWriter, ActionItemDao actionItemWriter, PartMstrTable contactStore) {
		this.context = context;
		// Built here so onPreExecute can show it before doInBackground starts.
		progressDialog = UiUtil.createMessageDialog(context, "Please wait while the meeting is being imported...");
		this.meetingLookup = meetingPersister;
		this.meetingWriter = meetingWriter;
        this.participantWriter = participantWriter;
		this.agendaWriter = agendaWriter;
		this.discussionWriter = discussionWriter;
		this.actionItemWriter = actionItemWriter;
		this.contactStore = contactStore;
		this.filePath = filePath; 
	}
	
	@Override
	protected final void onPreExecute() {
		progressDialog.show();
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
	    return importMeeting();
	}
	
	@Override
	protected final void onPostExecute(Object arg) {
		// arg is importMeeting's return value, so null means success.
		Exception e = (Exception)arg;
		
		if (progressDialog.isShowing())
		progressDialog.dismiss();
		((MeetingMinutesActivity)this.context).meetingList.reloadList();
		if (e == null) {
			if (hasAttachments)
				Toast.makeText(context,  "Meeting imported successfully. Attachments are not imported and will need to be added manually..", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context,  "Meeting imported successfully", Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(context, "An error occurred while importing the meeting. All changes rolled back", Toast.LENGTH_SHORT).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(e), false);
		} 
	}	
	
	private Exception importMeeting() {
		Exception importException = null;
		File backupFile = null;
		
		try {
			// The backup is taken before any write, so the catch block can restore the database to
			// its pre-import state.
			backupFile = UiUtil.backupDatabase(context);
			File f = new File(filePath);
			parser = Xml.newPullParser();

			// The import file is Base64-encoded XML
			FileInputStream inputStream = new FileInputStream(f);
			// The buffer is sized to the whole file, whose length is cast to int.
			byte[] buffer = new byte[(int)f.length()];
			try {
				inputStream.read(buffer);
			} finally {
				inputStream.close();
			}
			byte[] data = Base64.decode(buffer, Base64.DEFAULT);
			String strData = new String(data, "UTF-8");
			// Passing a null encoding leaves the parser to detect the encoding from the stream.
			parser.setInput(new ByteArrayInputStream(strData.getBytes()), null);

			int eventType = parser.getEventType();
			
			// Only START_TAG events are acted on; every other event just advances through
			// parser.next() at the bottom of the loop.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType){
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
							
						// A Meeting tag resets the four fields to "", so any element missing from
						// the file is stored as an empty string.
						if (tagName.equals("Meeting")){
							subject = location = dateTime = category = ""; 
						}
						else if (tagName.equals("Subject"))
							subject = parser.nextText();
						else if (tagName.equals("Location"))
							location = parser.nextText();
						else if (tagName.equals("Category"))
							category = parser.nextText();							
						else if (tagName.equals("DateTime"))
							dateTime = parser.nextText();
						else if (tagName.equals("Attachments")) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() call that follows moves past that element.
							if (!parser.nextText().equals("")){
								hasAttachments = true;
							}
						}
						else if (tagName.equals("Participants")) {
							// Each container tag creates fresh lists, and the child tags that
							// follow it append to them, so child elements depend on their
							// container appearing first.
							participantPartIds = new ArrayList();
							participantTypes = new ArrayList();
						}
						else if (tagName.equals("MtgPartID"))
							participantPartIds.add(Long.valueOf(parser.nextText()));
						else if (tagName.equals("MtgPartType"))
							participantTypes.add(parser.nextText());
						else if (tagName.equals("AgendaItems")) {
							agendaIds = new ArrayList();
							agendaItemIds = new ArrayList();
							agendaTexts = new ArrayList(); 
						}
						else if (tagName.equals("AgndID"))
							agendaIds.add(Long.valueOf(parser.nextText()));
						else if (tagName.equals("Agenda"))
							agendaTexts.add(parser.nextText());
						else if (tagName.equals("DiscussionItems")) {
							discussionAgendaIds = new ArrayList();
							discussions = new ArrayList();
						}
						else if (tagName.equals("DiscAgndID"))
							discussionAgendaIds.add(Long.valueOf(parser.nextText()));
						else if (tagName.equals("Discussion"))
							discussions.add(parser.nextText());
						else if (tagName.equals("ActionItems")) {
							actionAgendaIds = new ArrayList();
							actionAssignedIds = new ArrayList();
							actionTexts = new ArrayList();							
							dueDates = new ArrayList();
							statuses = new ArrayList();
							comments = new ArrayList();
						}
						else if (tagName.equals("Action"))
							actionTexts.add(parser.nextText());
                        else if (tagName.equals("Assigned"))
                            actionAssignedIds.add(Long.valueOf(parser.nextText()));
						else if (tagName.equals("Duedt"))
							dueDates.add(parser.nextText());
						else if (tagName.equals("Status"))
							statuses.add(parser.nextText());
						else if (tagName.equals("Comments"))
							comments.add(parser.nextText());
						else if (tagName.equals("ActnAgndID"))
							actionAgendaIds.add(Long.valueOf(parser.nextText()));
						else if (tagName.equals("Contacts")) {
							contactPartIds = new ArrayList();
							contactDbIds = new ArrayList();
							contactNames = new ArrayList();
							contactEmails =  new ArrayList();
							contactDesignations = new ArrayList();
							contactOrganizations = new ArrayList();
							contactDepartments = new ArrayList();
						}
						else if (tagName.equals("PartID"))
							contactPartIds.add(Long.valueOf(parser.nextText()));
						else if (tagName.equals("Name"))
							contactNames.add(parser.nextText());
						else if (tagName.equals("Email"))
							contactEmails.add(parser.nextText());
						else if (tagName.equals("Designation"))
							contactDesignations.add(parser.nextText());
						else if (tagName.equals("Organization"))
							contactOrganizations.add(parser.nextText());
						else if (tagName.equals("Department")) 
							contactDepartments.add(parser.nextText());
						break;
					}
				
				eventType = parser.next();
			}
			
			// Contacts are stored first because saveParticipants and saveActionItems map file ids
			// through contactDbIds.
			saveContacts(); 
			// The id returned for the subject is linked to the meeting row, and meetingId becomes
			// the parent id for every child record saved below.
			long mtgMstrId = meetingLookup.insertMeeting(subject);
			meetingId = meetingWriter.insertItem(mtgMstrId, "", location, dateTime, category);
			saveParticipants();
			saveAgendaItems();
			saveDiscussions();
			saveActionItems();
			// On success the backup is no longer needed.
			backupFile.delete();
			return null;
		}
		catch (Exception e) {
            importException = e;
            // Roll back by restoring the backup taken before the import
            if (backupFile != null) {
                // Restoring the backup discards every row this import had already written.
                meetingWriter.importDatabase(backupFile.getAbsolutePath());
			    backupFile.delete();
            }
			return importException;
		}
	}
	
	private void saveContacts(){
		if (contactPartIds != null)
			for (int i=0; i< contactPartIds.size(); i++){
				// An id of 0 marks a contact that has not yet been found or stored.
				long contactId = 0;
				
				// A blank email skips the lookup, so contacts without an email are always inserted
				// as new rows.
				if (!contactEmails.get(i).equals(""))
					contactId = contactStore.getPartIdByEmail((String)contactEmails.get(i));

				// A lookup result of 0 is treated as no match, and a new contact is inserted.
				if (contactId == 0) 
					contactId = contactStore.insertPart((String)contactNames.get(i), (String)contactEmails.get(i), (String)contactDesignations.get(i), (String)contactOrganizations.get(i), (String)contactDepartments.get(i));
				
				
				// The add keeps contactDbIds index-aligned with contactPartIds.
				contactDbIds.add(contactId);
			}
	}
	private void saveParticipants(){
		if (participantPartIds != null)
			for (int i=0; i< participantPartIds.size(); i++){
				// The participant's file id is replaced by the stored contact id, or 0 if it has
				// no match.
				long mappedId = findMappedId(((Long)participantPartIds.get(i)).longValue(), contactPartIds, contactDbIds);
				participantWriter.insertPart(meetingId, mappedId, (String)participantTypes.get(i));  
			}
	}
	
	private void saveAgendaItems(){
		if (agendaIds != null)
			for (int i=0; i< agendaIds.size(); i++){
				long agendaId = agendaWriter.insertAgenda(meetingId, (String)agendaTexts.get(i));
				// The add keeps agendaItemIds index-aligned with agendaIds.
				agendaItemIds.add(Long.valueOf(agendaId));
			}
	}
	
	private void saveDiscussions(){
		if (discussions != null)
			for (int i=0; i< discussions.size(); i++){
				// A discussion's agenda reference is translated to the stored agenda id, and an
				// unmatched or 0 reference becomes 0.
				long mappedId = findMappedId(((Long)discussionAgendaIds.get(i)).longValue(), agendaIds, agendaItemIds);
				discussionWriter.insertDiscussion(meetingId, (String)discussions.get(i), mappedId);
			}
	}

	private void saveActionItems(){
		if (actionTexts != null)
			for (int i=0; i< actionTexts.size(); i++){				
				// Both the assignee and the agenda link are translated independently, and either
				// can end up as 0.
				long assignedId = findMappedId(((Long)actionAssignedIds.get(i)).longValue(), contactPartIds, contactDbIds);
				long mappedId = findMappedId(((Long)actionAgendaIds.get(i)).longValue(), agendaIds, agendaItemIds);
				actionItemWriter.insertAction(meetingId, assignedId, (String)actionTexts.get(i), (String)dueDates.get(i), (String)statuses.get(i), mappedId, (String)comments.get(i));				
			}
	}
			
	// Translates an id from the imported file into the id assigned when it was stored
	private static long findMappedId(long tempId, ArrayList tempIds, ArrayList mappedIds) {
		// 0 is returned when nothing matches. For example, with tempIds [7, 9] and mappedIds [31,
		// 32], a tempId of 9 gives 32, while 5 gives 0.
		long mappedId = 0;
		
		// A tempId of 0 means there is no reference, so the search is skipped; the lists are then
		// never read and may even be null.
		if (tempId != 0)
			for (int i=0; i< tempIds.size(); i++){
				if (tempId == ((Long)tempIds.get(i)).longValue()) {
					mappedId = ((Long)mappedIds.get(i)).longValue();
					// The first match wins, so for duplicate file ids the earliest entry's mapped
					// id is returned.
					break;
				}
			}

		return mappedId;
	}
}
