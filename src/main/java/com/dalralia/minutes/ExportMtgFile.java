/*
 * Exports one meeting as an XML document built in memory, writes it to a file as Base64 text, then
 * opens the email screen with that file. exportMtgFile reads the meeting row and calls
 * createOutFile, which opens the file and starts the serializer. It then writes the meeting fields
 * and runs the section methods in order: participants, agenda, discussion, action items, contacts.
 * The section methods share the serializer and mPartIDList. Participants and assigned action items
 * add ids to that list, and exportContacts reads it, so it must run after them.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlSerializer;

public class ExportMtgFile {
	private Context mCtx = null;
	private String mExportMtgFileName = "";
	/**
	 * Opened by createOutFile and closed in exportMtgFile; nothing reaches them until the whole
	 * document has been encoded.
	 */
	private FileOutputStream fOut;
	private OutputStreamWriter myOutWriter;
	private XmlSerializer serializer;
	/**
	 * Holds the entire XML text until exportMtgFile encodes it, so memory grows with the size of
	 * the meeting.
	 */
	private StringWriter writer;
	private long mMtgItrnID;
	private MtgItrnDbAdapater mtgItrnDbHelper;
	private MtgPartDbAdapater mtgPartDbHelper;
	private MtgAgndDbAdapater mtgAgndDbHelper;
	private MtgDiscDbAdapater mtgDiscDbHelper;
	private MtgActnDbAdapater mtgActnDbHelper;
	private PartMstrDbAdapater partMstrDbHelper;
	/**
	 * Collects participant ids and non-zero action assignee ids. It may hold duplicates, which
	 * exportContacts removes.
	 */
	private ArrayList<Long> mPartIDList;
	
	/**
	 * Only stores its arguments; no database access happens until exportMtgFile runs.
	 */
	public ExportMtgFile(Context context, long iid, MtgItrnDbAdapater itrnHelper, MtgPartDbAdapater partHelper, MtgAgndDbAdapater agndHelper, MtgDiscDbAdapater discHelper, MtgActnDbAdapater actnHelper, PartMstrDbAdapater mstrHelper){
		this.mCtx = context;
		this.mMtgItrnID = iid;
		this.mtgItrnDbHelper = itrnHelper;
		this.mtgPartDbHelper = partHelper;
		this.mtgAgndDbHelper = agndHelper;
		this.mtgDiscDbHelper = discHelper;
		this.mtgActnDbHelper = actnHelper;
		this.partMstrDbHelper = mstrHelper;
	}
	
	public void exportMtgFile() {
		Cursor mtgCursor = null;
		try{
			mtgCursor = mtgItrnDbHelper.fetchMeeting(mMtgItrnID);
			// With no matching meeting row, no file is created and no email screen opens.
			if(mtgCursor.getCount() > 0) {
				mtgCursor.moveToFirst();
				// createOutFile must run before any tag is written, because it creates the
				// serializer and the buffer used below.
				createOutFile(mtgCursor.getString(1), mtgCursor.getString(9));

				//Master Fields
				serializer.startTag("", "Meeting");
				serializer.startTag("", "Subject");
				serializer.text(mtgCursor.getString(1));
				serializer.endTag("", "Subject");
				serializer.startTag("", "Location");
				serializer.text(mtgCursor.getString(3));
				serializer.endTag("", "Location");
				serializer.startTag("", "DateTime");
				serializer.text(mtgCursor.getString(9));
				serializer.endTag("", "DateTime");
				serializer.startTag("", "Category");
				serializer.text(mtgCursor.getString(10));
				serializer.endTag("", "Category");
				String attch = mtgCursor.getString(2);
				serializer.startTag("", "Attachments");
				// A null attachments value is written as an empty element.
				serializer.text(attch == null ? "" : attch);
				serializer.endTag("", "Attachments");
				
				// Recreated on each export, so ids from an earlier run do not leak into this one's
				// contacts.
				mPartIDList = new ArrayList<Long>();
				exportParticipants();
				exportAgenda();
				exportDiscussion();
				exportActionItems();
				// Must stay after exportParticipants and exportActionItems, whose ids it reads.
				exportContacts();
				
				serializer.endTag("", "Meeting");
				serializer.endDocument();
				
				// The file holds Base64 text, not readable XML, so a reader must decode it before
				// parsing. Base64.DEFAULT also inserts line breaks into the output.
				myOutWriter.append(Base64.encodeToString(writer.toString().getBytes(), Base64.DEFAULT)); //Encode the text to base64 and write it
				// Closed here so the file is complete before the email screen reads it; the
				// finally block closes again and ignores errors.
				myOutWriter.close();
				fOut.close();
				
				//Show email activity
				Intent mail = new Intent(mCtx, EmailActivity.class);
				mail.putExtra("emailSubject", mtgCursor.getString(1) + " - Meeting Backup File");
				mail.putExtra("data", "Meeting Backup File");
				// The attachment value is passed on only if the preference allows it and the value
				// is not null, empty or a single space.
				if(new AppPreferences(mCtx).getEmailAttach() && 
						attch != null && !attch.equals("") && !attch.equals(" ")) 
					mail.putExtra("attachments", attch);
				else
					mail.putExtra("attachments", "");				
				mail.putExtra("emailIds", "");
				mail.putExtra("fileName", mExportMtgFileName);
				mCtx.startActivity(mail);
			}
		} catch (Exception ex) {
			// Any failure, including one inside a section method, ends the export with this toast
			// and no email screen.
			Toast.makeText(mCtx, "Error while exporting meeting to a file..", Toast.LENGTH_SHORT).show();
		} finally {
			if(mtgCursor != null)
				mtgCursor.close();
			try {
				if(myOutWriter != null)
					myOutWriter.close();
				if(fOut != null)
					fOut.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Writes column 2 as the participant id and column 8 as its type for each row, and records
	 * each id for the contacts section. No Participants element is written when there are no rows.
	 */
	private void exportParticipants() throws Exception {
		Cursor partCursor = mtgPartDbHelper.fetchAllPart(mMtgItrnID);
		if(partCursor.getCount() > 0) {
			serializer.startTag("", "Participants");
			while(partCursor.moveToNext()) {
				serializer.startTag("", "MtgPartID");
				serializer.text(String.valueOf(partCursor.getLong(2)));
				serializer.endTag("", "MtgPartID");
				mPartIDList.add(partCursor.getLong(2));
				serializer.startTag("", "MtgPartType");
				serializer.text(partCursor.getString(8));
				serializer.endTag("", "MtgPartType");
			}
			serializer.endTag("", "Participants");
		}
		partCursor.close();
	}
	
	/**
	 * Writes column 1 as the agenda id and column 3 as the agenda text; the element is omitted
	 * when there are no rows.
	 */
	private void exportAgenda() throws Exception {
		Cursor agndCursor = mtgAgndDbHelper.fetchAll(mMtgItrnID);
		if(agndCursor.getCount() > 0) {
			serializer.startTag("", "AgendaItems");
			while(agndCursor.moveToNext()) {
				serializer.startTag("", "AgndID");
				serializer.text(agndCursor.getString(1));
				serializer.endTag("", "AgndID");
				serializer.startTag("", "Agenda");
				serializer.text(agndCursor.getString(3));
				serializer.endTag("", "Agenda");
			}
			serializer.endTag("", "AgendaItems");
		}
		agndCursor.close();
	}
	
	/**
	 * Writes column 3 as the discussion text and column 4 as the agenda id it belongs to.
	 */
	private void exportDiscussion() throws Exception {
		Cursor discCursor = mtgDiscDbHelper.fetchAll(mMtgItrnID);
		if(discCursor.getCount() > 0) {
			serializer.startTag("", "DiscussionItems");
			while(discCursor.moveToNext()) {
				serializer.startTag("", "Discussion");
				serializer.text(discCursor.getString(3));
				serializer.endTag("", "Discussion");
				Long mDiscAgndId = discCursor.getLong(4);
				if(mDiscAgndId == null)
					mDiscAgndId = (long) 0;					
				serializer.startTag("", "DiscAgndID");
				serializer.text(String.valueOf(mDiscAgndId));
				serializer.endTag("", "DiscAgndID");
			}
			serializer.endTag("", "DiscussionItems");
		}
		discCursor.close();
	}
	
	/**
	 * Writes one Action block per row from columns 4, 2, 5, 6, 9 and 11.
	 */
	private void exportActionItems() throws Exception {
		Cursor actnCursor = mtgActnDbHelper.fetchAllActn(mMtgItrnID, "0", false);
		if(actnCursor.getCount() > 0) {
			serializer.startTag("", "ActionItems");
			while(actnCursor.moveToNext()) {
				serializer.startTag("", "Action");
				serializer.text(actnCursor.getString(4));
				serializer.endTag("", "Action");
				Long aId = actnCursor.getLong(2);
				if(aId == null)
					aId = (long) 0;
				// Only real assignees feed the contacts section. For example, assignees 5, 0 and 5
				// add 5 twice and skip 0.
				if(aId != 0)
					mPartIDList.add(aId);
				serializer.startTag("", "Assigned");
				serializer.text(String.valueOf(aId));
				serializer.endTag("", "Assigned");
				serializer.startTag("", "Duedt");
				serializer.text(actnCursor.getString(5));
				serializer.endTag("", "Duedt");
				serializer.startTag("", "Status");
				serializer.text(actnCursor.getString(6));
				serializer.endTag("", "Status");
				Long aAgndId = actnCursor.getLong(9);
				if(aAgndId == null)
					aAgndId = (long) 0;
				serializer.startTag("", "ActnAgndID");
				serializer.text(String.valueOf(aAgndId));
				serializer.endTag("", "ActnAgndID");
				serializer.startTag("", "Comments");
				serializer.text(actnCursor.getString(11));
				serializer.endTag("", "Comments");		
			}
			serializer.endTag("", "ActionItems");
		}
		actnCursor.close();
	}
	
	/**
	 * Duplicates are removed through a HashSet, so [3, 7, 3] yields 3 and 7 in the set's
	 * unspecified order. Ids with no master row are skipped, yet the Contacts element is still
	 * written.
	 */
	private void exportContacts() throws Exception {
		if(mPartIDList.size() > 0) {
			serializer.startTag("", "Contacts");
			HashSet<Long> hs = new HashSet<Long>(mPartIDList);
			ArrayList<Long> partIDList = new ArrayList<Long>(hs);
			for(int i=0; i<partIDList.size(); i++) {
				Cursor conCursor = partMstrDbHelper.fetch(partIDList.get(i));
				if(conCursor.getCount() > 0) {
					serializer.startTag("", "PartID");
					serializer.text(String.valueOf(partIDList.get(i)));
					serializer.endTag("", "PartID");
					serializer.startTag("", "Name");
					serializer.text(conCursor.getString(1));
					serializer.endTag("", "Name");
					serializer.startTag("", "Email");
					serializer.text(conCursor.getString(2));
					serializer.endTag("", "Email");
					serializer.startTag("", "Designation");
					serializer.text(conCursor.getString(3));
					serializer.endTag("", "Designation");
					serializer.startTag("", "Organization");
					serializer.text(conCursor.getString(4));
					serializer.endTag("", "Organization");
					serializer.startTag("", "Department");
					serializer.text(conCursor.getString(5));
					serializer.endTag("", "Department");
				}
				conCursor.close();
			}
			serializer.endTag("", "Contacts");
		}
	}
	
	/**
	 * Spaces become underscores and the name is cut to 25 characters plus "_". For example,
	 * "Weekly planning review meeting" becomes "Weekly_planning_review_me_". Reserved characters
	 * are removed after the cut, so the name can end up shorter.
	 */
	private void createOutFile(String mtgSubj, String mtgDtTime) throws Exception {
		String file_name = mtgSubj.replace(" ", "_");
		if(mtgSubj.length() > 25)
			file_name = file_name.substring(0, 25) + "_";
		else file_name = file_name.substring(0, mtgSubj.length()) + "_";
		for(int i=0; i<CommonFuncs.ReservedChars.length; i++) {
			file_name = file_name.replace(CommonFuncs.ReservedChars[i], "");
		}
		// The returned path is kept so that it can be passed to the email screen later.
		mExportMtgFileName = CommonFuncs.prepareOutFile(mCtx, file_name, ".mtg", "");
		
		// open the file for writing
		File myOutFile = new File(mExportMtgFileName);
		fOut = new FileOutputStream(myOutFile);
		myOutWriter = new OutputStreamWriter(fOut);
		serializer = Xml.newSerializer();
		writer = new StringWriter();
		// The serializer writes to the in-memory buffer, not to the file opened above.
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
	}
}
