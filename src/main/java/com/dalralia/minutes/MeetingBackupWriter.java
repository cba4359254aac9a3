/*
 * Builds a backup of one meeting. It reads the meeting row, then its participants, agenda items,
 * discussions, action items and the contacts they refer to, and writes them all as XML into an
 * in-memory buffer. That text is Base64-encoded into a .mtg file, and EmailActivity is opened to
 * send it. export is the entry point and creates the serializer, buffer, streams and contactIds
 * list that the private write methods share. Order matters, because writeParticipants and
 * writeActionItems add contact ids that writeContacts reads last; on any failure the partial file
 * is deleted and a toast is shown.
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
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlSerializer;

public final class MeetingBackupWriter
{

    private Context context;
    private long meetingId;
    private String outputPath;
    private MtgItrnTable meetingDao;
    private MtgPartTable participantDao;
    private AgendaDao agendaDao;
    private DiscussionDao discussionDao;
    private ActionItemDao actionDao;
    private PartMstrTable contactDao;
    /**
     * Contact ids gathered from participants and action assignees, possibly with duplicates;
     * writeContacts reduces them to one record per id.
     */
    private ArrayList contactIds;
    private XmlSerializer serializer;
    /**
     * The serializer writes here rather than to the file, so the complete XML can be encoded in
     * one step.
     */
    private StringWriter xmlBuffer;
    private FileOutputStream fileStream;
    private OutputStreamWriter fileWriter;

    public MeetingBackupWriter(Context context, long meetingId, MtgItrnTable meetingDao, MtgPartTable participantDao, AgendaDao agendaDao, DiscussionDao discussionDao, 
            ActionItemDao actionDao, PartMstrTable contactDao)
    {
        outputPath = "";
        this.context = context;
        this.meetingId = meetingId;
        this.meetingDao = meetingDao;
        this.participantDao = participantDao;
        this.agendaDao = agendaDao;
        this.discussionDao = discussionDao;
        this.actionDao = actionDao;
        this.contactDao = contactDao;
    }

    /**
     * Emits nothing when the meeting has no participants; otherwise each participant becomes a
     * sibling MtgPartID and MtgPartType pair inside Participants, with no wrapper element per
     * participant.
     */
    private void writeParticipants()
        throws IOException
    {
        Cursor cursor = participantDao.getPartsByItr(meetingId);
        if(cursor.getCount() > 0)
        {
            serializer.startTag("", "Participants");
            while(cursor.moveToNext()) 
            {
                serializer.startTag("", "MtgPartID");
                serializer.text(String.valueOf(cursor.getLong(2)));
                serializer.endTag("", "MtgPartID");
                // The same column 2 value is recorded so that this participant's contact details
                // are written later by writeContacts.
                contactIds.add(Long.valueOf(cursor.getLong(2)));
                serializer.startTag("", "MtgPartType");
                serializer.text(cursor.getString(8));
                serializer.endTag("", "MtgPartType");
            }
            serializer.endTag("", "Participants");
        }
        cursor.close();
    }

    /**
     * Same pattern for agenda rows: column 1 becomes AgndID and column 3 the Agenda text, and no
     * section appears when the cursor is empty.
     */
    private void writeAgenda()
        throws IOException
    {
        Cursor cursor = agendaDao.getAgendaItems(meetingId);
        if(cursor.getCount() > 0)
        {
            serializer.startTag("", "AgendaItems");
            while(cursor.moveToNext()) 
            {
                serializer.startTag("", "AgndID");
                serializer.text(cursor.getString(1));
                serializer.endTag("", "AgndID");
                serializer.startTag("", "Agenda");
                serializer.text(cursor.getString(3));
                serializer.endTag("", "Agenda");
            }
            serializer.endTag("", "AgendaItems");
        }
        cursor.close();
    }

    /**
     * Writes column 3 as the discussion text and column 4 as its agenda id, again as sibling pairs
     * with no section for an empty cursor.
     */
    private void writeDiscussions()
        throws IOException
    {
        Cursor cursor = discussionDao.getDiscussionRows(meetingId);
        if(cursor.getCount() > 0)
        {
            serializer.startTag("", "DiscussionItems");
            while(cursor.moveToNext()) 
            {
                serializer.startTag("", "Discussion");
                serializer.text(cursor.getString(3));
                serializer.endTag("", "Discussion");
                Long agendaId = Long.valueOf(cursor.getLong(4));
                if(agendaId == null)
                    agendaId = Long.valueOf(0L);
                serializer.startTag("", "DiscAgndID");
                serializer.text(String.valueOf(agendaId));
                serializer.endTag("", "DiscAgndID");
            }
            serializer.endTag("", "DiscussionItems");
        }
        cursor.close();
    }

    /**
     * Each action row becomes six sibling elements, Action through Comments, read from columns 4,
     * 2, 5, 6, 9 and 11.
     */
    private void writeActionItems()
        throws IOException
    {
        Cursor cursor = actionDao.queryMeetingActions(meetingId, "0", false);
        if(cursor.getCount() > 0)
        {
            serializer.startTag("", "ActionItems");
            while(cursor.moveToNext()) 
            {
                serializer.startTag("", "Action");
                serializer.text(cursor.getString(4));
                serializer.endTag("", "Action");
                Long assigneeId = Long.valueOf(cursor.getLong(2));
                if(assigneeId == null)
                    assigneeId = Long.valueOf(0L);
                // An assignee id of 0 is still written as Assigned but is not added to the contact
                // list.
                if(assigneeId.longValue() != 0L)
                    contactIds.add(assigneeId);
                serializer.startTag("", "Assigned");
                serializer.text(String.valueOf(assigneeId));
                serializer.endTag("", "Assigned");
                serializer.startTag("", "Duedt");
                serializer.text(cursor.getString(5));
                serializer.endTag("", "Duedt");
                serializer.startTag("", "Status");
                serializer.text(cursor.getString(6));
                serializer.endTag("", "Status");
                Long actionAgendaId = Long.valueOf(cursor.getLong(9));
                if(actionAgendaId == null)
                    actionAgendaId = Long.valueOf(0L);
                serializer.startTag("", "ActnAgndID");
                serializer.text(String.valueOf(actionAgendaId));
                serializer.endTag("", "ActnAgndID");
                serializer.startTag("", "Comments");
                serializer.text(cursor.getString(11));
                serializer.endTag("", "Comments");
            }
            serializer.endTag("", "ActionItems");
        }
        cursor.close();
    }

    /**
     * Runs last so it sees every id added by the earlier sections; with none, no Contacts element
     * is written.
     */
    private void writeContacts()
        throws IOException
    {
        if(contactIds.size() > 0)
        {
            serializer.startTag("", "Contacts");
            // Passing the list through a HashSet drops duplicates, so an id seen as both
            // participant and assignee is written once; ids 5, 7, 5 lead to only two lookups. The
            // output order follows the set's iteration, not the order in which ids were added.
            HashSet uniqueIds = new HashSet(contactIds);
            ArrayList distinctIds = new ArrayList(uniqueIds);
            int i = 0;
            while(i < distinctIds.size()) 
            {
                Cursor cursor = contactDao.getPart(((Long)distinctIds.get(i)).longValue());
                // Ids with no matching contact row are skipped entirely and leave no PartID
                // behind.
                if(cursor.getCount() > 0)
                {
                    serializer.startTag("", "PartID");
                    serializer.text(String.valueOf(distinctIds.get(i)));
                    serializer.endTag("", "PartID");
                    serializer.startTag("", "Name");
                    serializer.text(cursor.getString(1));
                    serializer.endTag("", "Name");
                    serializer.startTag("", "Email");
                    serializer.text(cursor.getString(2));
                    serializer.endTag("", "Email");
                    serializer.startTag("", "Designation");
                    serializer.text(cursor.getString(3));
                    serializer.endTag("", "Designation");
                    serializer.startTag("", "Organization");
                    serializer.text(cursor.getString(4));
                    serializer.endTag("", "Organization");
                    serializer.startTag("", "Department");
                    serializer.text(cursor.getString(5));
                    serializer.endTag("", "Department");
                }
                cursor.close();
                i++;
            }
            serializer.endTag("", "Contacts");
        }
    }

    /**
     * Exceptions are not thrown to the caller; every failure ends in the catch block, which cleans
     * up and shows a toast.
     */
    public final void export()
    {
        Cursor cursor = null;
        File file = null;
        try
        {
            cursor = meetingDao.findItem(meetingId);
            // A zero count means no such meeting; nothing is written and no message is shown.
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                String subject = cursor.getString(1);
                cursor.getString(9);
                // Spaces become underscores, the result is cut to 25 characters and an underscore
                // is appended. A 30-character subject yields its first 25 characters plus _, while
                // a 10-character subject keeps all 10 plus _.
                String fileNamePrefix = subject.replace(" ", "_");
                String strippedPrefix;
                if(subject.length() > 25)
                    strippedPrefix = fileNamePrefix.substring(0, 25) + "_";
                else
                    strippedPrefix = fileNamePrefix.substring(0, subject.length()) + "_";
                // Strips each invalid file-name character in turn. When the loop ends, fileNamePrefix holds
                // the fully stripped prefix.
                int i = 0;
                do
                {
                    fileNamePrefix = strippedPrefix;
                    if(i >= UiUtil.invalidFileChars.length)
                        break;
                    strippedPrefix = strippedPrefix.replace(UiUtil.invalidFileChars[i], "");
                    i++;
                } while(true);
                outputPath = UiUtil.getExportFilePath(context, fileNamePrefix, ".mtg", "");
                file = new File(outputPath);
                fileStream = new FileOutputStream(file);
                fileWriter = new OutputStreamWriter(fileStream);
                // The serializer is pointed at the string buffer, not at the file stream opened
                // above.
                serializer = Xml.newSerializer();
                xmlBuffer = new StringWriter();
                serializer.setOutput(xmlBuffer);
                // Declares UTF-8 with standalone set to true in the XML prolog.
                serializer.startDocument("UTF-8", Boolean.valueOf(true));
                serializer.startTag("", "Meeting");
                serializer.startTag("", "Subject");
                serializer.text(cursor.getString(1));
                serializer.endTag("", "Subject");
                serializer.startTag("", "Location");
                serializer.text(cursor.getString(3));
                serializer.endTag("", "Location");
                serializer.startTag("", "DateTime");
                serializer.text(cursor.getString(9));
                serializer.endTag("", "DateTime");
                serializer.startTag("", "Category");
                serializer.text(cursor.getString(10));
                serializer.endTag("", "Category");
                String attachments = cursor.getString(2);
                serializer.startTag("", "Attachments");
                // A null attachments value is written as empty text.
                serializer.text(attachments == null ? "" : attachments);
                serializer.endTag("", "Attachments");
                // A new list per export keeps ids from an earlier call from carrying over.
                contactIds = new ArrayList();
                writeParticipants();
                writeAgenda();
                writeDiscussions();
                writeActionItems();
                writeContacts();
                serializer.endTag("", "Meeting");
                // endDocument closes any open tags and flushes the serializer, so the buffer holds
                // the whole document before it is read.
                serializer.endDocument();
                // The backup file holds the XML document Base64-encoded.
                fileWriter.append(Base64.encodeToString(xmlBuffer.toString().getBytes(), Base64.DEFAULT));
                // The writer is closed before the underlying stream so its buffered text reaches
                // the file first; getBytes above uses the platform default charset, and
                // Base64.DEFAULT breaks the output into lines.
                fileWriter.close();
                fileStream.close();
                // Clearing file marks the backup as complete, so a later failure, for example in
                // startActivity, does not delete it.
                file = null;
                Intent intent = new Intent(context, com.dalralia.minutes.EmailActivity.class);
                intent.putExtra("emailSubject", cursor.getString(1) + " - Meeting Backup File");
                intent.putExtra("data", "Meeting Backup File");
                AppSettings appsettings = new AppSettings(context);
                // Attachments go with the email only when the setting allows it and the value is
                // neither empty nor a single space.
                if(appsettings.isAttachmentEnabled() && attachments != null && !attachments.equals("") && !attachments.equals(" "))
                    intent.putExtra("attachments", attachments);
                else
                    intent.putExtra("attachments", "");
                intent.putExtra("emailIds", "");
                intent.putExtra("fileName", outputPath);
                context.startActivity(intent);
            }
            cursor.close();
        }
        catch(Exception exception)
        {
            if(cursor != null)
                cursor.close();
            // file is non-null only when a File object was created and the write did not finish.
            if(file != null)
            {
                try
                {
                    // Each close is tried on its own, so a failure, including a writer or stream
                    // that is still null, cannot skip the delete.
                    fileWriter.close();
                }
                catch(Exception ignored) { }
                try
                {
                    fileStream.close();
                }
                catch(Exception ignored) { }
                file.delete();
            }
            Toast.makeText(context, "Error while exporting meeting to a file..", Toast.LENGTH_SHORT).show();
        }
    }
}
