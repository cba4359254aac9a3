/*
 * Imports a meeting from a Base64-encoded XML file. The file is decoded and parsed into parallel
 * lists, then rows are inserted for contacts, the meeting master and instance, participants,
 * agenda, discussion and actions, in that order. Each ID from the file is mapped to its newly
 * created database ID. Contacts and agenda items must be inserted first, because later steps look
 * up their new IDs. A temporary database backup is taken first, and any exception restores it, so
 * a failed import leaves no partial rows.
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
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Lists belonging to one section are parallel and share an index per record; a list stays null
 * when its section tag never appears in the file.
 */
public class ImportMtgFileTask extends AsyncTask<Void,Void,Exception>{
	/**
	 * Set only when the Attachments element has non-empty text; attachments are reported in the
	 * toast but never imported.
	 */
	private boolean attachmentsExist=false;
	private MtgMstrDbAdapater mtgMstrDbHelper;
	private MtgItrnDbAdapater mtgItrnDbHelper;
	private MtgPartDbAdapater mtgPartDbHelper;
	private MtgAgndDbAdapater mtgAgndDbHelper;
	private MtgDiscDbAdapater mtgDiscDbHelper;
	private MtgActnDbAdapater mtgActnDbHelper;
	private PartMstrDbAdapater partMstrDbHelper;
	private Context mCtx;
	private String mMtgSubject;
	private String mMtgLocation;
	private String mMtgDateTime;
	private String mMtgCategory;
	/**
	 * ID of the new meeting instance row, set by addMtgMstr and used as the parent by every later
	 * insert.
	 */
	private long mMtgItrnID;
	private String  mImportFilePath;
	private XmlPullParser parser;
	private ArrayList<Long> mMtgPartID;
	private ArrayList<String> mPartType;
	/**
	 * mOldAgndID and mNewAgndID form an index-aligned map from file agenda IDs to new database
	 * IDs; mNewAgndID is filled by addMtgAgnd.
	 */
	private ArrayList<Long> mOldAgndID;
	private ArrayList<Long> mNewAgndID;
	private ArrayList<String> mAgnd;
	private ArrayList<Long> mDiscAgndID;
	private ArrayList<String> mDisc;
	private ArrayList<String> mActnDesc;
	private ArrayList<Long> mActnAssigned;
	private ArrayList<String> mActnDuedt;
	private ArrayList<String> mActnStatus;
	private ArrayList<String> mActnComments;
	private ArrayList<Long> mActnAgndID;
	/**
	 * mOldPartID and mNewPartID likewise map file contact IDs to database contact IDs; mNewPartID
	 * is filled by addContacts.
	 */
	private ArrayList<Long> mOldPartID;
	private ArrayList<Long> mNewPartID;
	private ArrayList<String> mName;
	private ArrayList<String> mEmail;
	private ArrayList<String> mDesg;
	private ArrayList<String> mOrg;
	private ArrayList<String> mDept;
	private AlertDialog dialog;

	public ImportMtgFileTask(Context mCtx,String mImportFilePath, MtgMstrDbAdapater mtgMstrDbHelper, 
			MtgItrnDbAdapater mtgItrnDbHelper, MtgPartDbAdapater mtgPartDbHelper, MtgAgndDbAdapater mtgAgndDbHelper,
			MtgDiscDbAdapater mtgDiscDbHelper, MtgActnDbAdapater mtgActnDbHelper,PartMstrDbAdapater partMstrDbHelper){
		super();
		this.mCtx=mCtx;
		// The progress dialog is built here but only shown in onPreExecute.
		dialog = CommonFuncs.createProgressDialog(mCtx, "Please wait while the meeting is being imported...");
		this.mtgMstrDbHelper=mtgMstrDbHelper;
		this.mtgItrnDbHelper=mtgItrnDbHelper;
		this.mtgPartDbHelper=mtgPartDbHelper;
		this.mtgAgndDbHelper=mtgAgndDbHelper;
		this.mtgDiscDbHelper=mtgDiscDbHelper;
		this.mtgActnDbHelper=mtgActnDbHelper;
		this.partMstrDbHelper=partMstrDbHelper;
		this.mImportFilePath=mImportFilePath;
	}
	
	@Override
	protected void onPreExecute(){
		dialog.show();
	}
	
	@Override
	protected Exception doInBackground(Void... params) {
		File backupFile = null;
		try{
			// The backup is taken before any write; if taking it throws, backupFile stays null and
			// no restore is attempted.
			backupFile = CommonFuncs.tempDbBackup(mCtx);
			parseXML();
			addContacts();
			addMtgMstr();
			addMtgPart();
			addMtgAgnd();
			addMtgDisc();
			addMtgActn();
			// The backup is removed only after every insert has succeeded.
			backupFile.delete();
		}
		catch(Exception e){
			// Restore the database from the backup taken before the import
			if (backupFile != null) mtgItrnDbHelper.importDatabase(backupFile.getAbsolutePath());
			if (backupFile != null) backupFile.delete();
			return e;
		}
		return null;
	}
	
	@Override
    protected void onPostExecute(Exception result) {
   		if (dialog.isShowing()) {
   			dialog.dismiss();
   		}
   		((MeetingMinutesActivity) mCtx).meetingList.reloadList();
   		if (result == null){
   			if(attachmentsExist){Toast.makeText(mCtx, "Meeting imported successfully. Attachments are not imported and will need to be added manually..", Toast.LENGTH_LONG).show();}
   			else {Toast.makeText(mCtx, "Meeting imported successfully", Toast.LENGTH_SHORT).show();}	
   		}
   		else {
   			Toast.makeText(mCtx, "An error occurred while importing the meeting. All changes rolled back", Toast.LENGTH_SHORT).show();
   			CommonFuncs.sendExceptionEmail(mCtx, CommonFuncs.getStackTrace(result), false);
   		}
    }
	
	/**
	 * Tags are matched by name alone, regardless of nesting. A section tag such as AgendaItems
	 * creates fresh lists, and each child tag appends to them. So child tags must follow their
	 * section tag, and each record must contain every child tag for the indexes to stay aligned.
	 * For example, agenda IDs 7 and 9 give mOldAgndID [7, 9] and two entries in mAgnd.
	 */
	private void parseXML() throws Exception{
		parser = Xml.newPullParser();
	 	parser.setInput(readMtgFile(),null);
	 	int eventType = parser.getEventType();
	 	
	 	// Parse the XML file
	 	while (eventType != XmlPullParser.END_DOCUMENT){
	 		if(eventType == XmlPullParser.START_TAG){
	 			String name = parser.getName();
	 			// Resetting to empty strings means a missing Subject, Location, Category or
	 			// DateTime is stored as "" instead of null.
	 			if (name.equals("Meeting")){
	 				mMtgSubject="";mMtgLocation="";mMtgDateTime="";mMtgCategory="";
	 			}
	 			else if (name.equals("Subject")){mMtgSubject=parser.nextText();}
	 			else if (name.equals("Location")){mMtgLocation=parser.nextText();}
	 			else if (name.equals("Category")){mMtgCategory=parser.nextText();}
	 			else if (name.equals("DateTime")){mMtgDateTime=parser.nextText();}
	 			else if (name.equals("Attachments")){if (!parser.nextText().equals("")) attachmentsExist=true;}
	 			else if (name.equals("Participants")){mMtgPartID= new ArrayList<Long>();mPartType= new ArrayList<String>();}
	 			else if (name.equals("MtgPartID")){mMtgPartID.add(Long.valueOf(parser.nextText()));}
	 			else if (name.equals("MtgPartType")){mPartType.add(parser.nextText());}
	 			else if (name.equals("AgendaItems")){mOldAgndID= new ArrayList<Long>();mNewAgndID= new ArrayList<Long>();mAgnd= new ArrayList<String>();}
	 			else if (name.equals("AgndID")){mOldAgndID.add(Long.valueOf(parser.nextText()));}
	 			else if (name.equals("Agenda")){mAgnd.add(parser.nextText());}
	 			else if (name.equals("DiscussionItems")){mDiscAgndID= new ArrayList<Long>();mDisc= new ArrayList<String>();}
	 			else if (name.equals("DiscAgndID")){mDiscAgndID.add(Long.valueOf(parser.nextText()));}
	 			else if (name.equals("Discussion")){mDisc.add(parser.nextText());}
	 			else if (name.equals("ActionItems")){mActnAgndID= new ArrayList<Long>();mActnAssigned= new ArrayList<Long>();mActnDesc= new ArrayList<String>();mActnDuedt=new ArrayList<String>();mActnStatus= new ArrayList<String>();mActnComments= new ArrayList<String>();}
	 			else if (name.equals("Action")){mActnDesc.add(parser.nextText());}
	 			else if (name.equals("Assigned")){mActnAssigned.add(Long.valueOf(parser.nextText()));}
	 			else if (name.equals("Duedt")){mActnDuedt.add(parser.nextText());}
	 			else if (name.equals("Status")){mActnStatus.add(parser.nextText());}
	 			else if (name.equals("Comments")){mActnComments.add(parser.nextText());}
	 			else if (name.equals("ActnAgndID")){mActnAgndID.add(Long.valueOf(parser.nextText()));}
	 			else if (name.equals("Contacts")){mOldPartID= new ArrayList<Long>(); mNewPartID= new ArrayList<Long>();mName= new ArrayList<String>();mEmail= new ArrayList<String>();mDesg= new ArrayList<String>();mOrg= new ArrayList<String>();mDept= new ArrayList<String>();}
	 			else if (name.equals("PartID")){mOldPartID.add(Long.valueOf(parser.nextText()));}
	 			else if (name.equals("Name")){mName.add(parser.nextText());}
	 			else if (name.equals("Email")){mEmail.add(parser.nextText());}
	 			else if (name.equals("Designation")){mDesg.add(parser.nextText());}
	 			else if (name.equals("Organization")){mOrg.add(parser.nextText());}
	 			else if (name.equals("Department")){mDept.add(parser.nextText());}
	 		}
	 		// After nextText the parser sits on the element's END_TAG, so next moves past it to
	 		// the following event.
	 		eventType = parser.next();
	 	}
	}
	
	/**
	 * A contact with a non-empty email reuses the existing contact when fetchByEmail finds one
	 * (non-zero); otherwise a new one is created. For example, file contact 5 matched by email to
	 * contact 12 gives mOldPartID[0]=5 and mNewPartID[0]=12.
	 */
	private void addContacts() throws Exception{
		if(mOldPartID!=null){
 			for (int m=0;m<mOldPartID.size();m++){
				long newpartid=0;
				if(!mEmail.get(m).equals("")){
					newpartid = partMstrDbHelper.fetchByEmail(mEmail.get(m));
				}
				if (newpartid ==0) {
					newpartid = partMstrDbHelper.create(mName.get(m),mEmail.get(m),mDesg.get(m),mOrg.get(m),mDept.get(m));
				}
				mNewPartID.add(newpartid);
			}
		}
	}
	
	private void addMtgMstr() throws Exception{
		// Creates the master row from the subject, then the instance row linked to it.
		long mtgId = mtgMstrDbHelper.create(mMtgSubject);
		mMtgItrnID = mtgItrnDbHelper.create(mtgId, "", mMtgLocation, mMtgDateTime, mMtgCategory);
	}
	
	private void addMtgPart() throws Exception{
		if(mMtgPartID!=null){
 			for (int p=0;p<mMtgPartID.size();p++){
				// A participant whose file ID is 0 or not among the contacts is stored with
				// contact ID 0.
				long partid = getNewFromOld(mMtgPartID.get(p),mOldPartID,mNewPartID);
				mtgPartDbHelper.create(mMtgItrnID, partid, mPartType.get(p));
			}
		}
	}
	
	private void addMtgAgnd() throws Exception{
		if(mOldAgndID!=null){
 			// mOldAgndID only supplies the count and order; each new ID is appended at the same
 			// index as its file ID.
 			for (int a=0;a<mOldAgndID.size();a++){	
				long mAgndID = mtgAgndDbHelper.create(mMtgItrnID, mAgnd.get(a));
				mNewAgndID.add(mAgndID);
			}
		}
	}
	
	private void addMtgDisc() throws Exception{
		if(mDisc!=null){
 			for (int d=0;d<mDisc.size();d++){
				// A discussion whose agenda ID is 0 or unknown is stored with agenda ID 0.
				long agndid = getNewFromOld(mDiscAgndID.get(d),mOldAgndID,mNewAgndID);
				mtgDiscDbHelper.create(mMtgItrnID, mDisc.get(d), agndid);
			}
		}
	}
	
	private void addMtgActn() throws Exception{
		if(mActnDesc!=null){
 			for (int p=0;p<mActnDesc.size();p++){
				// Both the assignee and the agenda item are remapped, each to 0 when not found.
				long partid = getNewFromOld(mActnAssigned.get(p),mOldPartID,mNewPartID);
				long agndid = getNewFromOld(mActnAgndID.get(p),mOldAgndID,mNewAgndID);				
				mtgActnDbHelper.create(mMtgItrnID, partid, mActnDesc.get(p), mActnDuedt.get(p), mActnStatus.get(p), agndid, mActnComments.get(p));
			}
		}
	}

	/**
	 * Reads the whole file into a buffer sized by its length, Base64-decodes it and decodes the
	 * bytes as UTF-8. The text is then re-encoded with getBytes for the parser, which gets a null
	 * encoding and detects the encoding itself.
	 */
	private InputStream readMtgFile() throws Exception{
		File file = new File(mImportFilePath);
		FileInputStream fin = new FileInputStream(file);
		byte[] buffer = new byte[(int) file.length()];
		try {
			fin.read(buffer);
		} finally {
			fin.close();
		}
		buffer = Base64.decode(buffer, Base64.DEFAULT);
		String res = new String(buffer,"UTF-8");
		return new ByteArrayInputStream(res.getBytes());
	}
	
	/**
	 * Linear search: returns the new ID at the first index whose old ID matches, or 0 when oldID
	 * is 0 or absent. For example, old [7, 9] and new [31, 32] map 9 to 32 and 4 to 0.
	 */
	private long getNewFromOld(long oldID,ArrayList<Long> oldIDList,ArrayList<Long> newIDList) throws Exception{
		long newID=0;
		if (0 !=oldID){
			for (int o=0;o<oldIDList.size();o++){
				// The Long from the list is unboxed here, so values are compared, not object
				// references.
				if (oldID==oldIDList.get(o)){
					newID=newIDList.get(o);
					return newID;
				}
			}
		}
		return newID;
	}
}
