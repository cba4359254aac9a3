package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Exports one meeting's minutes or agenda to HTML, DOC (template text saved as .xml) or PDF
 * through iText, then offers to email the file. Meeting data, open streams and dialogs live in
 * fields, so one instance handles one export at a time.
 */
public final class MeetingMinutesExporter {
	private AssetManager assets;
	public Activity activity;
	
	private FileOutputStream outputStream;
	private OutputStreamWriter outputWriter;
	
	String meetingSubject;
	private String meetingDate = "";
	private String meetingLocation;
	private String meetingTime;
	
	private String exportFileName = "";
	private String attachmentPaths;
	private String chairName = "";
	private String minuteTakerName = "";

	private String[] attendees, absentees, recipients;
	private String[][] actionItems = null;
	private String[][] agendaItems = null;
	private String[][] discussionItems = null;
	
	private boolean hasGuests = false, indentEnabled = false, hasLinkedItems = false;

	String selectedEmailIds = "";
	AppSettings settings = null;

	// Fonts are used with the PDF exporter only
	Font headerFont;
	Font bodyFont;
	private Font boldFont;
	
	boolean[] emailChecked;
	AlertDialog emailDialog;
	String[] emailAddresses;
	AlertDialog formatDialog;

	float textSize;
	private Document document = null;
	String exportType;
	private AlertDialog.Builder dialogBuilder;
	String exportDate = "", exportTime = "";
	
	// Separator of the attachment paths and the role letters of the participants
	private static final String ATTACH_SEPARATOR = "~";
	private static final String CHAIR = "C";
	private static final String MIN_TAKER = "M";
	private static final String ATTENDEE = "A";
	private static final String RECIPIENT = "R";
	private static final String YES = "Y";

	String exportFormat = "";
	private PdfWriter writer;
	boolean landscape = false;
	ListView emailListView;
	CheckBox selectAllBox;
	private boolean syncingSelectAll = false;

	public MeetingMinutesExporter(Activity activity) {
		settings = new AppSettings(activity);
		this.activity = activity;
		this.textSize = UiUtil.getTextSizeForScreen(this.activity, 0);
	}

	/**
	 * Returns the percentage by which a header logo is scaled so that it fits in the header
	 * 
	 * @param pdfImg - logo image
	 * @return the scale percentage
	 */
	private float getLogoScalePercent(Image pdfImg) {
		// The logo box is 75 by 57 points, or 112 by 57 in landscape where the page is wider. The
		// smaller ratio wins so both sides fit. For example, 150x57 gives 0.5 and 1.0, so 50%.
		// Small logos are enlarged: 30x30 gives 2.5 and 1.9, so 190%. The result is a percentage
		// for Image.scalePercent.
		float horM = 75, verM = 57;
		
		if (landscape)
			horM = 112;
		
		float horW = horM / pdfImg.getPlainWidth();
		float verW = verM / pdfImg.getPlainHeight();
		
		if (horW < verW)
			return horW * 100;
		else
			return verW * 100;
	}

	/**
     * Loads data of a meeting from a meeting items table.
     * 
     * @param idx - ID of the meeting
     * @param itrnTbl - Name of the table that holds the meeting information. Different for Previous and Upcoming meetings.
     * @return count of meeting items. Should be one all the time.
     */
	private int loadMeeting(long idx, MtgItrnTable itrnTbl) {
		int count = 0;
		// Fields are reset first, so an ID with no row leaves no values from an earlier meeting.
		// In that case 0 is returned, and callers open no output file.
		meetingSubject = "";
		meetingLocation = "";
		meetingDate = "";
		meetingTime = "";
		attachmentPaths = "";
		Cursor cursor = itrnTbl.findItem(idx);
		count = cursor.getCount();

		if (count > 0) {
			cursor.moveToFirst();
			meetingSubject = cursor.getString(1);
			attachmentPaths = cursor.getString(2);
			meetingLocation = cursor.getString(3);
			
			// The three column orders mirror the yyyy-MM-dd, MM-dd-yyyy and dd-MM-yyyy patterns in
			// performExport, reading column 4 as year, 5 as month and 6 as day. Any other format
			// value leaves meetingDate empty.
			switch (Integer.valueOf(settings.getDateFormat())) {
			case 0:
				meetingDate = cursor.getString(4) + "-" + cursor.getString(5) + "-" + cursor.getString(6);
				break;
			case 1:
				meetingDate = cursor.getString(5) + "-" + cursor.getString(6) + "-" + cursor.getString(4);
				break;
			case 2:
				meetingDate = cursor.getString(6) + "-" + cursor.getString(5) + "-" + cursor.getString(4);
				break;
			}
			
			// Hour and minute are joined with a colon before the optional AM/PM conversion.
			meetingTime = cursor.getString(7) + ":" + cursor.getString(8);
			if (!settings.use24HourTime())
				meetingTime = UiUtil.formatTimeAmPm(meetingTime);
		}
		cursor.close();

		return count;
	}

	/**
     * Exports a meeting to the specified format.
     * 
     * @param con
     * @param id - ID of the meeting to be exported
     * @param type - "meeting" or "agenda"
     * @param itrnTbl - Table to load the meeting data from
     * @param parTbl - Participants table of the meeting
     * @param agndTbl - Agenda items table of the meeting
     * @param discTbl - Discussion items table of the meeting
     * @param actnTbl - Action items table of the meeting
     */
	public final void exportMeeting(final Context con, final long id, final String type, final MtgItrnTable itrnTbl,
			final MtgPartTable parTbl, final AgendaDao agndTbl, final DiscussionDao discTbl, final ActionItemDao actnTbl) { 
		// This is re-read from the settings on every call. The format dialog then overwrites the
		// field, so a format picked there lasts for this export only.
		exportFormat = settings.getExportFormat();

		/**
		 * If export format is configured to be chosen everytime, display a dialog to choose a format.
		 * Otherwise, call the exporters directly using the export format specified in the preferences
		 */
		if (exportFormat.equals("PROMPT")) {
			// Show dialog to pick an export format
			LayoutInflater inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View formatSelDialogView = inflater.inflate(R.layout.export_format_dialog,
			                               (ViewGroup) activity.findViewById(R.id.export_format_dialog_grp));
			
			AlertDialog.Builder formatDialogBuilder =	new AlertDialog.Builder(con);
	        
			formatDialogBuilder.setTitle("Select Export Format")
			.setView(formatSelDialogView)
	        .setCancelable(false)
	        .setPositiveButton("Continue", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {   
						// Export the meeting in the chosen format
						performExport(con, id, type, itrnTbl, 
								parTbl, agndTbl, discTbl, actnTbl);
				    }
				})
			.setNegativeButton("Cancel", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
			
			formatDialog = formatDialogBuilder.create();
	        
			// Increase the text size of options and controls
			formatDialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dlg) {
					RadioButton formatSelected = (RadioButton)
						formatDialog.findViewById(R.id.export_format_dialog_html);
					formatSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					formatSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button, boolean isChecked) {
							if (isChecked)
								exportFormat = "HTML";
						}
					});
	
					formatSelected = (RadioButton)
						formatDialog.findViewById(R.id.export_format_dialog_pdf);
					formatSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					formatSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button, boolean isChecked) {
							if (isChecked)
								exportFormat = "PDF";
						}
					});
	
					formatSelected = (RadioButton)
						formatDialog.findViewById(R.id.export_format_dialog_doc);
					formatSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					formatSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button, boolean isChecked) {
							if (isChecked)
								exportFormat = "DOC";
						}
					});
	
					// PDF is checked only after the listeners are attached, so its listener can
					// record "PDF" as the starting choice. While exportFormat is still "PROMPT",
					// performExport matches neither branch and writes nothing.
					formatSelected = (RadioButton) formatDialog.findViewById(R.id.export_format_dialog_pdf);
					formatSelected.setChecked(true);
				}
			});
			
			formatDialog.show();
		} else {
			// Export the meeting directly using the previously specified format
			performExport(con, id, type, itrnTbl, parTbl, agndTbl, discTbl, actnTbl);
		}
	}

	/**
	 * Calls the export function of the exporter that will generate output in the selected format
	 * 
	 * @param con
	 * @param id - ID of the meeting to be exported
	 * @param type - "meeting" or "agenda"
	 * @param itrnTbl - Table to load the meeting data from
	 * @param parTbl - Participants table of the meeting
	 * @param agndTbl - Agenda items table of the meeting
	 * @param discTbl - Discussion items table of the meeting
	 * @param actnTbl - Action items table of the meeting
	 */
	public final void performExport(final Context con, long id, String type, MtgItrnTable itrnTbl,
			MtgPartTable parTbl, AgendaDao agndTbl, DiscussionDao discTbl, ActionItemDao actnTbl) { 
		// hasLinkedItems is reset here and set only by the discussion and action loaders. The
		// section-layout test must therefore come after both loaders have run.
		indentEnabled = settings.isIndentEnabled();
		hasLinkedItems = false;

		if (settings.getPageOrientation().equals("Landscape"))
			landscape = true;
		else
			landscape = false;

		exportType = type;
		assets = con.getAssets();
		
		// Get current date and time
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = null;

		// Locale.US keeps digits and separators fixed whatever the device locale is. The patterns
		// follow the same setting as the meeting date in loadMeeting.
		switch (Integer.valueOf(settings.getDateFormat())) {
		case 0:
			sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			break;
		case 1:
			sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			break;
		case 2:
			sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			break;
		}
		
		// Date and time are captured once per export, so every page footer and the trailer show
		// the same stamp.
		exportDate = sdf.format(cal.getTime());

		sdf = new SimpleDateFormat("HH:mm", Locale.US);
		exportTime = sdf.format(cal.getTime());
		if (!settings.use24HourTime()){
			exportTime = UiUtil.formatTimeAmPm(exportTime);	
		}

		if (exportFormat.equals("PDF")) {
			float fontSize;

			// Unknown size names fall back to 12, the same as Medium. The header font is always 4
			// points larger than the body.
			if (settings.getTextSizeName().equals("XtraSmall")) {
             	fontSize = 8f;
	        } else if (settings.getTextSizeName().equals("Small")) {
	        	fontSize = 10f;
	        } else if (settings.getTextSizeName().equals("Medium")){
	        	fontSize = 12f;
	        } else if (settings.getTextSizeName().equals("Large")){
	        	fontSize = 14f;
	        } else if (settings.getTextSizeName().equals("XtraLarge")){
	        	fontSize = 16f;
	        } else
	        	fontSize = 12f;
			
			// Cases 0 to 2 use built-in PDF fonts by name, with nothing embedded. Cases 3 to 5 are
			// read from raw resources and embedded.
			switch (Integer.valueOf(settings.getFontIndex())) {
			case 0:
				loadFontsByName("Helvetica", fontSize);
				break;
			case 1:
				loadFontsByName("Courier", fontSize);
				break;
			case 2:
				loadFontsByName("Times", fontSize);
				break;
			case 3:
				loadFonts(R.raw.notosans, fontSize);
				break;
			case 4:
				loadFonts(R.raw.notoserif, fontSize);
				break;
			case 5:
				loadFonts(R.raw.opensanshebrew, fontSize);
				break;
			}
		}
		
		if (exportFormat.equals("HTML") || exportFormat.equals("DOC")) {
			try {
				// Write header data
				writeHeader(con, id, type, itrnTbl);

				// Write participants data
				writeParticipants(id, parTbl);

				// Read Agenda items separately because they are used by two different functions 
				// in the case of Meeting Minutes
				loadAgendaItems(id, agndTbl);
				if (type.equals("agenda"))
					writeAgenda();
				else {
					/**
					 * For minutes with indenting enabled and linked items, the discussion and
					 * action items are listed under the agenda item they are linked to.
					 * Otherwise the agenda, discussion and action items are listed one after another.
					 */
					loadDiscussionItems(id, discTbl);
					loadActionItems(con, id, actnTbl);
					// Section layout needs both the setting and at least one discussion or action
					// item linked to an agenda item.
					if (indentEnabled && hasLinkedItems)
						writeAgendaSections();
					else {
						writeAgenda();
						if (discussionItems != null)
							writeDiscussion(extractFirstColumn(discussionItems));
						if (actionItems != null)
							writeActionItems(actionItems);
					}
				}

				if (settings.shouldIncludeAttachments()) {
					writeAttachments(con);
				}

				// Write trailer data
				writeTrailer();
				// The writer is closed first so its buffered characters reach the file stream.
				outputWriter.close();
				outputStream.close();

				// Let the user pick the recipients and email the exported document
				showEmailDialog(con);
			} catch (Exception ex) {
				closeOutputQuietly();
				Toast.makeText(con, "There is an IO error", Toast.LENGTH_SHORT).show();
				UiUtil.showErrorDialog(con, UiUtil.getStackTraceString(ex), false);
			}				
		} else if (exportFormat.equals("PDF")) {	
			try {
				// The file and document are created only when the meeting row exists; every
				// document.add below depends on them.
				if (loadMeeting(id, itrnTbl) > 0) {
					openOutputFile(con);
					
					// Display a message saying that the subject will be truncated in the header 
					// so that it fits in the margin
					if (meetingSubject.length() > 110)
						Toast.makeText(con,
								"Meeting Subject is very long. It will be truncated in the " + 
								"header of the exported file to fit in the margins", 
								Toast.LENGTH_LONG).show();
					
					// Write the meeting title, date, time and location
					// Build a heading information table
					PdfPTable headerTbl = new PdfPTable(2);

					// Add Subject
					Paragraph para = new Paragraph(settings.getTitleLabel() + ": " + meetingSubject, boldFont);
					PdfPCell cell = new PdfPCell(para);
		        	cell.setGrayFill(0.85f);	        	
		        	cell.setPadding(5);
		        	headerTbl.addCell(cell);

					// Add date, time, and location	
					// Create a paragraph with the following format:
					// Date: <Date>
					// Time: <Time>
					// Location: <Location>
					
					para = new Paragraph(settings.getDateLabel() + ":" + 
							"       " + meetingDate + 
							"\n" + settings.getTimeLabel() + ":" +
							"       " + meetingTime + 
							"\n" + settings.getLocationLabel() + ": " +
							meetingLocation, boldFont);

		        	cell = new PdfPCell(para);
		        	cell.setGrayFill(0.85f);	        	
		        	cell.setPadding(5);
		        	headerTbl.addCell(cell);

		        	headerTbl.setSpacingBefore(2);
		        	headerTbl.setSpacingAfter(5);
		        	// The width is locked to the text area. For portrait A4 that is 595 - 48 - 48
		        	// = 499pt; landscape gives 842 - 96 = 746pt.
		        	headerTbl.setTotalWidth(document.getPageSize().getWidth() - 
		        			document.leftMargin() - document.rightMargin());
					headerTbl.setLockedWidth(true);
		        	
					document.add(headerTbl);
				}
				
				// Add participants data
				addParticipantsTable(id, parTbl);

				// Read Agenda items separately because they are used by two different 
				// functions in the case of Meeting Minutes
				loadAgendaItems(id, agndTbl);

				if (type.equals("agenda"))
					addAgendaTable();
				else {
					/**
					 * For minutes with indenting enabled and linked items, the discussion and
					 * action items are listed under the agenda item they are linked to.
					 * Otherwise the agenda, discussion and action items are listed one after another.
					 */
					loadDiscussionItems(id, discTbl);
					loadActionItems(con, id, actnTbl);
					if (indentEnabled && hasLinkedItems)
						addAgendaSections();
					else {
						addAgendaTable();
						if (discussionItems != null)
							addDiscussionTable(extractFirstColumn(discussionItems));
						if (actionItems != null)
							addActionItemsTable(actionItems);
					}
				}

				if (settings.shouldIncludeAttachments()) {
					addAttachmentsTable(con);
				}

				// Closing the document ends the last page, which triggers its onEndPage, and
				// writes the PDF trailer before the stream is closed.
				document.close();
				outputStream.close();

				// Let the user pick the recipients and email the exported document
				showEmailDialog(con);
			} catch (Exception ioex) {
				closeOutputQuietly();
				Toast.makeText(con, "There is an IO error", Toast.LENGTH_SHORT).show();
				UiUtil.showErrorDialog(con, UiUtil.getStackTraceString(ioex), false);
			}	
		}
	}

	/**
	 * Returns the first column of the table
	 * 
	 * @param table
	 * @return the first column of the table
	 */
	private static String[] extractFirstColumn(String[][] table) {
	    String[] firstColumn = new String[table.length];

	    for (int i = 0; i < table.length; i++) {
	    	firstColumn[i] = table[i][0];
	    }
	    return firstColumn;
	}	

	/**
	 * Closes the output file stream after a failed export
	 */
	private void closeOutputQuietly() {
		try {
			if (outputStream != null)
				outputStream.close();
		} catch (IOException closeEx) { }
	}

	/**
	 * Opens the file to be exported to.
	 * The meeting subject, cut to its first 25 characters and followed by an underscore,
	 * is used for the exported file name.
	 * 
	 * @param con 
	 */
	private void openOutputFile(Context con) throws DocumentException, FileNotFoundException {
		// Set internal data members so that the email activity can pick up
		// the right file for attaching in the email
		String tmpSubject = meetingSubject.replace(" ", "_");
		// The subject has spaces turned to underscores, is cut to 25 characters, and gets a
		// trailing underscore. "Weekly budget review meeting" becomes "Weekly_budget_review_meet_"
		// and "Sync" becomes "Sync_". Invalid characters are removed after the cut, so the name
		// can end up shorter than 26.
		String fileName = meetingSubject.length() > 25 ?
				tmpSubject.substring(0, 25) + "_" : tmpSubject.substring(0, meetingSubject.length()) + "_";

		// Remove the invalid file name characters
		for (int i = 0; i < UiUtil.invalidFileChars.length; i++)
			fileName = fileName.replace(UiUtil.invalidFileChars[i], "");
		
		// DOC output is saved with the .xml extension.
		if (exportFormat.equals("HTML"))
			exportFileName = UiUtil.getExportFilePath(con, fileName, ".htm", meetingDate);
		else if (exportFormat.equals("PDF"))
			exportFileName = UiUtil.getExportFilePath(con, fileName, ".pdf", meetingDate);
		else if (exportFormat.equals("DOC"))
			exportFileName = UiUtil.getExportFilePath(con, fileName, ".xml", meetingDate);
		
		// Get the file that we can write the document to
		File outputFile = new File(exportFileName);
		outputStream = new FileOutputStream(outputFile);

		// HTML and DOC are template text written through a character writer. PDF goes through an
		// iText document on the same stream.
		if (exportFormat.equals("HTML") || exportFormat.equals("DOC"))
			outputWriter = new OutputStreamWriter(outputStream);
		else {
			// Margins are given in points as left, right, top, bottom. The 84pt top margin leaves
			// room for the page header drawn in onEndPage.
			if (landscape)
				document = new Document(PageSize.A4.rotate(), 48, 48, 84, 60); // left, right, top, bottom
			else
				document = new Document(PageSize.A4, 48, 48, 84, 60);
	    
	        writer = PdfWriter.getInstance(document, outputStream);
	        // The page event is registered before the document opens, so no page ends without a
	        // header and footer.
	        writer.setPageEvent(pageEventHelper);
	        writer.setViewerPreferences(PdfWriter.DisplayDocTitle);
	        
	        // Add meta information to the PDF file
	        if (exportType.equals("meeting"))
	        	document.addTitle(meetingSubject + " - Minutes of Meeting");
	        else
	        	document.addTitle(meetingSubject + " - Agenda of Meeting");
	        
		    // Open the document to add content to the file
	        document.open();
		}
	}

	/**
	 * Loads the agenda items of the meeting. These
	 * are used by the discussion and action item exporters
	 * 
	 * @param idx - ID of the meeting to load agenda items from
	 */
	private void loadAgendaItems(long idx, AgendaDao agndTbl) {
		agendaItems = UiUtil.getAgendaItems(agndTbl, idx);
	}

	/**
	 * Loads the discussion items of the meeting.
	 * 
	 * @param idx - ID of the meeting to load discussion items from
	 */
	private void loadDiscussionItems(long idx, DiscussionDao discTbl) {
		Cursor cursor = discTbl.getDiscussionRows(idx);
		Long linkedItemID;
		discussionItems = null;
		
		if (cursor.getCount() > 0) {
			// Row layout: [0] is the text and [1] is the linked agenda item ID as a string, "0"
			// when unlinked. The string form is compared directly with agendaItems[i][1].
			discussionItems = new String[cursor.getCount()][2];
			int count = 0;

			while (cursor.moveToNext()) {
				discussionItems[count][0] = cursor.getString(3);
				linkedItemID = cursor.getLong(4);
				if (linkedItemID == null)
					linkedItemID = 0l;
				discussionItems[count][1] = String.valueOf(linkedItemID);
				if (linkedItemID != 0)
					hasLinkedItems = true;
				count++;
			}
		}
		cursor.close();
	}

	/**
	 * Loads the action items of the meeting from the action items table.
	 * 
	 * @param con
	 * @param idx - ID of the meeting to load action items from
	 */
	private void loadActionItems(final Context con, long idx, ActionItemDao actnTbl) {
		Long linkedItemID;
		actionItems = null;
		
		try {
			Cursor cursor = actnTbl.queryMeetingActions(idx, settings.getDateFormat(), settings.includeClosedActions());
			int count = cursor.getCount();

			if (count > 0) {
				boolean showOrg = settings.showOrganization();
				// Row layout: [0] summary, [1] assignee, [2] due date, [3] status, [4] linked
				// agenda item ID as a string ("0" when unlinked), [5] comments.
				actionItems = new String[count][6];
				count = 0;

				while (cursor.moveToNext()) {
					actionItems[count][0] = cursor.getString(4);
      	
					/**
					 * Append the assignee's organization with a slash in between
					 * when it is not empty and organizations are shown
					 */
					actionItems[count][1] = cursor.getString(3);
					// A null or empty assignee becomes "". The organization is appended as
					// "assignee/organization" only when the assignee and the organization are both
					// non-empty and organizations are shown.
					if (actionItems[count][1] == null || actionItems[count][1].equals(""))
						actionItems[count][1] = "";
					else if (cursor.getString(8) != null &&
						!cursor.getString(8).equals("") &&
						showOrg)
						actionItems[count][1] += "/" + cursor.getString(8);

					actionItems[count][2] = cursor.getString(5);
					actionItems[count][3] = cursor.getString(6);
					linkedItemID = cursor.getLong(9);
					if (linkedItemID == null)
						linkedItemID = 0l;
					actionItems[count][4] = String.valueOf(linkedItemID);
					if (linkedItemID != 0)
						hasLinkedItems = true;
					actionItems[count][5] = cursor.getString(11);
					count++;
				}
			}

			cursor.close();
		} catch (final ArrayIndexOutOfBoundsException ex) {
			Toast.makeText(con, "An unknown error has occured. Please contact the developer at " + 
						"developer@support.example for support.", Toast.LENGTH_LONG).show();
			UiUtil.showErrorDialog(con, UiUtil.getStackTraceString(ex), false);
		}
	}

	/**
	 * Loads the participants of the meeting from the participants table.
	 * 
	 * @param idx - ID of the meeting to load participants from
	 * @param tbl - Participants table to read the data from
	 */
	private int loadParticipants(long idx, MtgPartTable tbl) {
		// Role codes: the first letter is C, A or R. A second letter M marks the minute taker for
		// any role. An attendee counts as present only when the code is exactly three letters
		// ending in Y; any other A code is absent. The chair is always listed with the attendees.
		// Each name gets "/designation", "/organization" and "/department" appended, each only
		// when non-empty and enabled.
		int count = 0;
		chairName = "";
		minuteTakerName = "";
		hasGuests = false;
		emailAddresses = null;

		List<String> emailIDs = new ArrayList<String>();
		
		// Create lists to hold strings from the table that can be exported to attendees,
		// absentees, and recipients.
		List<String> attList = new ArrayList<String>();
		List<String> absList = new ArrayList<String>();
		List<String> recList = new ArrayList<String>();

		/**
		 * Load participant details from the table and group them by their role
		 */
		Cursor cursor = tbl.getPartsByItr(idx);
		count = cursor.getCount();
		
		if (count > 0) {
	    	boolean showDes = settings.showDesignation();
	    	boolean showOrg = settings.showOrganization();
	    	boolean showDept = settings.showDepartment();
		
			// HTML and DOC accumulate one markup string in index 0, with a line break after each
			// person. PDF collects lists and later copies them into arrays with one entry per
			// person. Later code relies on this shape for each format.
			if (exportFormat.equals("HTML") || exportFormat.equals("DOC")) {
				attendees = new String[1];
				absentees = new String[1];
				recipients = new String[1];
				attendees[0] = "";
				absentees[0] = "";
				recipients[0] = "";
			}

			while (cursor.moveToNext()) {
				String participant = cursor.getString(3);
				
				String email = cursor.getString(4);
				
				if (!email.equals(""))
					emailIDs.add(email);

				// Append designation, organization, and department to user name
				// based on the individual participant preference
				if (!cursor.getString(5).equals("") &&
					showDes)
					participant += "/" + cursor.getString(5);
					
				if (!cursor.getString(6).equals("") &&
					showOrg)
					participant += "/" + cursor.getString(6);
					
				if (!cursor.getString(7).equals("") &&
					showDept)
					participant += "/" + cursor.getString(7);

				String roleSymbol = cursor.getString(8);
				
				if (roleSymbol.charAt(0) == CHAIR.charAt(0)) {
					chairName = participant;
					if (exportFormat.equals("HTML"))
						attendees[0] += UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "<br>";
					else if (exportFormat.equals("DOC"))				
						attendees[0] += "<w:t>" + UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "</w:t><w:br/>";
					else
						attList.add(participant);
				} else if (roleSymbol.charAt(0) == ATTENDEE.charAt(0)) {
					// Any present attendee whose second letter is not M sets hasGuests. Absentees
					// are then listed apart from attendees.
					if (roleSymbol.length() == 3 && roleSymbol.charAt(2) == YES.charAt(0)) {
		 				if (roleSymbol.charAt(1) != MIN_TAKER.charAt(0))
		 					hasGuests = true;
						if (exportFormat.equals("HTML"))
							attendees[0] += UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "<br>";
						else if (exportFormat.equals("DOC"))				
							attendees[0] += "<w:t>" + UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "</w:t><w:br/>";
						else
							attList.add(participant);
					} else {
						if (exportFormat.equals("HTML"))
							absentees[0] += UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "<br>";
						else if (exportFormat.equals("DOC"))				
							absentees[0] += "<w:t>" + UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "</w:t><w:br/>";
						else
							absList.add(participant);
					}
				} else if (roleSymbol.charAt(0) == RECIPIENT.charAt(0)) {
					if (exportFormat.equals("HTML"))
						recipients[0] += UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "<br>";
					else if (exportFormat.equals("DOC"))				
						recipients[0] += "<w:t>" + UiUtil.replaceWithEscapedHtml(participant, participant, participant) + "</w:t><w:br/>";
					else
						recList.add(participant);
				}

				// If several participants carry M, the last one read wins.
				if ((roleSymbol.length() >= 2) && (roleSymbol.charAt(1) == MIN_TAKER.charAt(0)))
					minuteTakerName = participant;
			}

			// Without guests, or for an agenda, the absentees are listed with the attendees
			if (!hasGuests || exportType.equals("agenda"))
			{
				if (exportFormat.equals("HTML") || exportFormat.equals("DOC"))
				{
					// Absentees are emptied so the later checks on absentees[0] and
					// absentees.length take the single-list path.
					attendees[0] += absentees[0];
					absentees[0] = "";
				}
				else if (exportFormat.equals("PDF"))
				{	
					attList.addAll(absList);
					absList.clear();
				}
			}
			
			// Copy the attendees, absentees, and recipients from the lists
			// to the string arrays
			if (exportFormat.equals("PDF"))
			{
				attendees = new String[attList.size()];
				absentees = new String[absList.size()];
				recipients = new String[recList.size()];
				
				attList.toArray(attendees);
				absList.toArray(absentees);
				recList.toArray(recipients);
			}
			
			// emailChecked parallels emailAddresses and starts all false. Only non-empty addresses
			// are collected.
			emailAddresses = new String[emailIDs.size()];
			emailIDs.toArray(emailAddresses);
			emailChecked = new boolean[emailIDs.size()];
		}
		cursor.close();

		return count;
	}

	/**
	 * Writes the agenda items of the meeting to the file in HTML/DOC.
	 * This function is used when the discussion and action items are not
	 * listed under their linked agenda items
	 */
	private void writeAgenda() throws IOException {
		if (agendaItems != null) {
			InputStream stream;
			String line = null;
			StringBuilder filecontents = null;
			BufferedReader reader = null;

			if (exportFormat.equals("HTML"))
				stream = assets.open("agenda.txt");
			else
				stream = assets.open("word_agenda.txt");
			
        	reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null)
				filecontents.append(line);
	
			String strData = filecontents.toString();
			reader.close();
			String aggndaData = "";
			for (int i = 0; i < agendaItems.length; ++i) {
				if (exportFormat.equals("HTML"))
					aggndaData += (i + 1 + ". " + 
							UiUtil.replaceWithEscapedHtml(agendaItems[i][0], agendaItems[i][0], agendaItems[i][0])) + "<br>";
				else if (exportFormat.equals("DOC"))				
					aggndaData +="<w:t>" +  ((i + 1) + ". " + UiUtil.replaceWithEscapedHtml(agendaItems[i][0], agendaItems[i][0], agendaItems[i][0])) + "</w:t><w:br/>";
			}

			// Use the labels from the user preferences
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelAgenda", settings.getAgendaLabel());

			// The break after the last item is stripped. The list is inserted with a plain replace
			// because it already holds markup and each item has been through the helper.
			if (exportFormat.equals("HTML"))
				strData = strData.replace("MtgAgnd", aggndaData.substring(0, aggndaData.length() - "<br>".length()));
			else
				strData = strData.replace("MtgAgnd", aggndaData.substring(0, aggndaData.length() - "<w:br/>".length()));

			// Reset the font sizes based on user settings
			strData = applyFontSizes(strData);
			strData = fixDocWidth(strData);
			outputWriter.append(strData);
		}
	}

	/**
	 * This function adds the discussion items of the agenda to the file in HTML or DOC
	 * 
	 * @param discussions - discussion items of the meeting
	 */
	private void writeDiscussion(String[] discussions) throws IOException {
		// An empty array writes nothing. In section layout, agenda items without discussions pass
		// empty arrays here.
		if (discussions.length > 0) {			
			InputStream stream;
			String line = null;
			StringBuilder filecontents = null;
			BufferedReader reader = null;
			
			if (exportFormat.equals("HTML"))
				stream = assets.open("discussion.txt");
			else
				stream = assets.open("word_discussion.txt");

			reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				filecontents.append(line);
			}

			String strData = filecontents.toString();
			reader.close();
			String discData = "";
			for (int i = 0; i < discussions.length; ++i) {
				if (exportFormat.equals("HTML"))
					discData += (i + 1 + ". " + 
							UiUtil.replaceWithEscapedHtml(discussions[i], discussions[i], discussions[i])) + "<br>";
				else if (exportFormat.equals("DOC"))				
					discData +="<w:t>" + 	((i + 1) + ". " + UiUtil.replaceWithEscapedHtml(discussions[i], discussions[i], discussions[i])) + "</w:t><w:br/>";
			}

			// Use the labels from the user preferences
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelDiscussionItems", settings.getDiscussionLabel());

			if (exportFormat.equals("HTML")) {
				strData = strData.replace("MtgDisc", discData.substring(0, discData.length() - "<br>".length()));
				strData = fitHtmlWidths(strData);
			} else {
				strData = strData.replace("MtgDisc", discData.substring(0, discData.length() - "<w:br/>".length()));
				// fixDocWidth has to run inside fitDocWidths, because in portrait fitDocWidths
				// matches the 10058 that fixDocWidth produces.
				strData = fitDocWidths(fixDocWidth(strData));
			}

			// Reset the font sizes based on user settings
			strData = applyFontSizes(strData);
			outputWriter.append(strData);
		}
	}

	/**
	 * This function adds the action items of the discussion in HTML or DOC format. The information concerning 
	 * the due date, status and assignee of the action is also included
	 * 
	 * @param actions - The action items table of the meeting
	 */
	private void writeActionItems(String[][] actions) throws IOException {
		if (actions.length > 0)	{			
			InputStream stream;
			String line = null;
			StringBuilder filecontents = null;
			BufferedReader reader = null;

			if (exportFormat.equals("HTML"))
				stream = assets.open("actn_header.txt");
			else
				stream = assets.open("word_actn_header.txt");

			reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				filecontents.append(line);
			}

			String strData = filecontents.toString();

			if (exportFormat.equals("HTML"))
				strData = fitHtmlWidths(strData);
			else
				strData = fitDocWidths(fixDocWidth(strData));
			
			// Use the labels from the user preferences
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelActionItems", settings.getActionItemsLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelAssignedTo", settings.getAssignedLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelDueDate", settings.getDueDateLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelStatus", settings.getStatusLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelComments", settings.getCommentsLabel());

			// Reset the font sizes based on user settings
			strData = applyFontSizes(strData);
			outputWriter.append(strData);

			reader.close();
			int i;
			
			if (exportFormat.equals("HTML"))
				stream = assets.open("actn_row.txt");
			else
				stream = assets.open("word_actn_row.txt");
				
			reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null)
				filecontents.append(line);

			reader.close();
			strData = filecontents.toString();
			
			// Rows are numbered from 1 within each call, so in section layout each agenda item's
			// actions restart at 1.
			for (i = 0; i < actions.length; ++i) {
				String tempStrData;
				
				tempStrData = UiUtil.replaceWithEscapedHtml(strData, "MtgActn", "" + (i + 1) + ". " + actions[i][0]);
				tempStrData = UiUtil.replaceWithEscapedHtml(tempStrData, "ActnAssgn", actions[i][1]);
				tempStrData = UiUtil.replaceWithEscapedHtml(tempStrData, "MtgDate", this.meetingDate);
				tempStrData = UiUtil.replaceWithEscapedHtml(tempStrData, "ActnDuedt", actions[i][2]);
				
				if (actions[i][3].equalsIgnoreCase("Open"))
					tempStrData = UiUtil.replaceWithEscapedHtml(tempStrData, "ActnStatus", settings.getOpenLabel());
				else if (actions[i][3].equalsIgnoreCase("Closed"))
					tempStrData = UiUtil.replaceWithEscapedHtml(tempStrData, "ActnStatus", settings.getClosedLabel());
				
				tempStrData = UiUtil.replaceWithEscapedHtml(tempStrData, "ActnComments", actions[i][5]);

				// Reset the font sizes based on user settings
				tempStrData = applyFontSizes(tempStrData);
				outputWriter.append(tempStrData);
			}

			if (exportFormat.equals("HTML"))
				stream = assets.open("actn_trailer.txt");
			else
				stream = assets.open("word_actn_trailer.txt");

			reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				filecontents.append(line);
			}

			reader.close();
			// Reset the font sizes based on user settings
			strData = applyFontSizes(filecontents.toString());
			outputWriter.append(strData);
		}
	}

	/**
	 * Adds the list of action items related to the specified item to the PDF document
	 * 
	 * @param actions - action items linked with an item
	 */
	private void addActionItemsTable(String[][] actions) throws DocumentException {
		if (actions.length > 0)	{
			float[] columnWidths;
	
			// These are relative widths; the portrait set sums to 0.95 and is scaled to the total
			// width like the landscape set. Portrait gives the due date and status columns a
			// larger share.
			columnWidths = new float[] {0.3f, 0.2f, 0.125f, .1f, .275f};			
            if (landscape == false)		
            {
				columnWidths = new float[] {0.25f, 0.2f, 0.15f, .15f, .25f};			
			}
			PdfPTable table = new PdfPTable(columnWidths);
        
			// Display a shaded row with the heading labels
			Paragraph para = new Paragraph(settings.getActionItemsLabel(), boldFont);
			PdfPCell cell = new PdfPCell(para);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
			table.addCell(cell);
			
			para = new Paragraph(settings.getAssignedLabel(), boldFont);
			cell = new PdfPCell(para);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
			table.addCell(cell);
			
			para = new Paragraph(settings.getDueDateLabel(), boldFont);
			cell = new PdfPCell(para);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
			table.addCell(cell);

			para = new Paragraph(settings.getStatusLabel(), boldFont);
			cell = new PdfPCell(para);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
			table.addCell(cell);
			
			para = new Paragraph(settings.getCommentsLabel(), boldFont);
			cell = new PdfPCell(para);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
			table.addCell(cell);
        	// The label row repeats at the top of each page the table spills onto.
        	table.setHeaderRows(1);
			
			for (int i = 0; i < actions.length; ++i) {
				para = new Paragraph((i + 1) + ". " + actions[i][0], bodyFont);
				cell = new PdfPCell(para);
				// addElement switches the cell to composite mode, which drops the text given to
				// the constructor, so each value appears once and is laid out as a paragraph.
				cell.addElement(para);
	        	cell.setPadding(5);
				table.addCell(cell);
				
				para = new Paragraph(actions[i][1], bodyFont);
				cell = new PdfPCell(para);
				cell.addElement(para);
	        	cell.setPadding(5);
				table.addCell(cell);
				
				para = new Paragraph(actions[i][2], bodyFont);
				cell = new PdfPCell(para);
				cell.addElement(para);
	        	cell.setPadding(5);
				table.addCell(cell);
	
				if (actions[i][3].equalsIgnoreCase("Open"))
					para = new Paragraph(settings.getOpenLabel(), bodyFont);
				else if (actions[i][3].equalsIgnoreCase("Closed"))
					para = new Paragraph(settings.getClosedLabel(), bodyFont);
				else
					para = new Paragraph(actions[i][3], bodyFont);
	
				cell = new PdfPCell(para);
				cell.addElement(para);
				cell.setPadding(5);
				table.addCell(cell);
				
				para = new Paragraph(actions[i][5], bodyFont);
				cell = new PdfPCell(para);
				cell.addElement(para);
	        	cell.setPadding(5);
				table.addCell(cell);
			}
			table.setSpacingBefore(5);
			table.setSpacingAfter(5);
			table.setLockedWidth(true);
			// The table may split across pages instead of jumping whole to the next page.
			table.setKeepTogether(false);
			
			// The table is indented by 20pt and its width reduced by the same 20, so its right
			// edge stays on the margin. Portrait A4 gives 499 - 20 = 479pt.
			if (indentEnabled && hasLinkedItems) {
				table.setTotalWidth(document.getPageSize().getWidth() - 20  - document.leftMargin() - document.rightMargin());
	        	
				Paragraph indentPara = new Paragraph();
				indentPara.add(table);
				indentPara.setIndentationLeft(20);
				document.add(indentPara);
			} else {
				table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
				document.add(table);
			}
		}		
	}

	/**
	 * This function adds the discussion items of a section to the PDF document
	 * 
	 * @param discussions - discussion items of the section
	 */
	private void addDiscussionTable(String[] discussions) throws DocumentException {
		if (discussions.length > 0) {
	        float[] columnWidths = new float[] {1};
	        PdfPTable table = new PdfPTable(columnWidths);
			
	        Paragraph para = new Paragraph(settings.getDiscussionLabel(), boldFont);
			PdfPCell cell = new PdfPCell(para);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
        	cell.setBorder(PdfPCell.BOX);
			table.addCell(cell);
			
        	table.setHeaderRows(1);
			// Load discussions if any
			for (int i = 0; i < discussions.length; ++i) {
				para = new Paragraph((i + 1) + ". " + discussions[i], bodyFont);
				cell = new PdfPCell(para);
				cell.addElement(para);
				cell.setPaddingLeft(5);
				cell.setPaddingTop(1);
				cell.setPaddingBottom(3);
				cell.setPaddingRight(5);
				cell.setBorder(PdfPCell.NO_BORDER);
				table.addCell(cell);
			}

			table.setSpacingBefore(5);
			table.setSpacingAfter(5);
			table.setLockedWidth(true);
			table.setKeepTogether(false);
			table.setTableEvent(new BorderTableEvent(this));
			
			if (indentEnabled && hasLinkedItems) {
				table.setTotalWidth(document.getPageSize().getWidth() - 20  - document.leftMargin() - document.rightMargin());
	        	
				Paragraph indentPara = new Paragraph();
				indentPara.add(table);
				indentPara.setIndentationLeft(20);
				document.add(indentPara);
			} else {
				table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
				document.add(table);
			}
		}
	}

	/**
	 * This function adds the agenda items to the PDF document
	 */
	private void addAgendaTable() throws DocumentException {
		if (agendaItems != null) {
	        float[] columnWidths = new float[] {1};
	        PdfPTable table = new PdfPTable(columnWidths);
			
	        Paragraph para = new Paragraph(settings.getAgendaLabel(), boldFont);
			PdfPCell cell = new PdfPCell(para);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
        	cell.setBorder(PdfPCell.BOX);
			table.addCell(cell);
			
        	table.setHeaderRows(1);
	        
			// Load items if any
			for (int i = 0; i < agendaItems.length; ++i) {
				para = new Paragraph((i + 1) + ". " + agendaItems[i][0], bodyFont);
				cell = new PdfPCell(para);
				cell.addElement(para);
				cell.setPaddingLeft(5);
				cell.setPaddingTop(1);
				cell.setPaddingBottom(3);
				cell.setPaddingRight(5);
				cell.setBorder(PdfPCell.NO_BORDER);
				table.addCell(cell);
			}

			table.setSpacingBefore(5);
			table.setSpacingAfter(5);
			table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
			table.setLockedWidth(true);
			table.setKeepTogether(false);
			table.setTableEvent(new BorderTableEvent(this));
			document.add(table);
		}
	}

	/**
	 * Returns the discussion items related to the specified agenda item
	 * 
	 * @param agendaItemID - ID of the agenda item
	 * @return the related discussion items
	 */
	private String[] getDiscussionItemsFor(String agendaItemID) {
		// Never returns null; "0" selects the unlinked items.
		String[] returnValue;
		
		if (discussionItems != null) {
			List<String> discList = new ArrayList<String>();
	
			for (int i = 0; i < discussionItems.length; ++i) {
				if (agendaItemID.equals(discussionItems[i][1]))
					discList.add(discussionItems[i][0]);
			}

			returnValue = new String[discList.size()];
			discList.toArray(returnValue);
		} else
			returnValue = new String[0];
		
		return returnValue;
	}

	/**
	 * Returns the action items related to the specified agenda item
	 * 
	 * @param agendaItemID - ID of the agenda item
	 * @return the related action items
	 */
	private String[][] getActionItemsFor(String agendaItemID) {
		String[][] returnValue;
		
		if (actionItems != null) {
			List<String> summaryList = new ArrayList<String>();
			List<String> personList = new ArrayList<String>();
			List<String> dueDateList = new ArrayList<String>();
			List<String> statusList = new ArrayList<String>();
			List<String> commentList = new ArrayList<String>();
	
			for (int i = 0; i < actionItems.length; ++i) {
				if (agendaItemID.equals(actionItems[i][4])) {
					summaryList.add(actionItems[i][0]);
					personList.add(actionItems[i][1]);
					dueDateList.add(actionItems[i][2]);
					statusList.add(actionItems[i][3]);
					commentList.add(actionItems[i][5]);
				}
			}

			// Column 4 is left null because the writers never read the link ID. With no action
			// items an empty array is returned, never null.
			returnValue = new String[summaryList.size()][6];
			
			for (int i = 0; i < summaryList.size(); ++i) {
				returnValue[i][0] = summaryList.get(i);
				returnValue[i][1] = personList.get(i);
				returnValue[i][2] = dueDateList.get(i);
				returnValue[i][3] = statusList.get(i);
				returnValue[i][5] = commentList.get(i);
			}
		} else
			returnValue = new String[0][0];
		
		return returnValue;
	}

	/**
	 * This function adds the agenda items of the meeting to the
	 * meeting minutes document in PDF format. The related action and discussion items of
	 * the agenda are added as tables immediately after the agenda item text.
	 */
	private void addAgendaSections() throws DocumentException {
		if (agendaItems != null) {
			for (int i = 0; i < agendaItems.length; ++i) {
				// Add the agenda item to the document as a paragraph
				addAgendaItemParagraph(i + 1, agendaItems[i][0]);
				
				addDiscussionTable(getDiscussionItemsFor(agendaItems[i][1]));
				addActionItemsTable(getActionItemsFor(agendaItems[i][1]));
			}

			// If there are discussions or actions that are not linked to any agenda item,
			// add them under a separate agenda heading
			String[] unlinkedDiscussions = getDiscussionItemsFor("0");
			String[][] unlinkedActions = getActionItemsFor("0");
			
			if (unlinkedDiscussions.length > 0 || unlinkedActions.length > 0) {
				// Unlinked items are numbered after the last agenda item: with 4 agenda items they
				// appear under 5. This section is added only when something is unlinked.
				addAgendaItemParagraph(agendaItems.length + 1, settings.getUnlinkedLabel());
				addDiscussionTable(unlinkedDiscussions);
				addActionItemsTable(unlinkedActions);
			}
		}
	}

	/**
	 * This function adds the agenda items of the meeting to the
	 * meeting minutes document in HTML or DOC format. The related action and discussion items of
	 * the agenda are added as tables immediately after the agenda item text.
	 */
	private void writeAgendaSections() throws IOException {
		if (agendaItems != null) {			
			for (int i = 0; i < agendaItems.length; ++i) {
				// The agenda text goes through the helper here because writeAgendaItem inserts it
				// with a plain replace.
				writeAgendaItem(i + 1, UiUtil.replaceWithEscapedHtml(agendaItems[i][0], agendaItems[i][0], agendaItems[i][0]));
				writeDiscussion(getDiscussionItemsFor(agendaItems[i][1]));
				writeActionItems(getActionItemsFor(agendaItems[i][1]));
			}

			String[] unlinkedDiscussions = getDiscussionItemsFor("0");
			String[][] unlinkedActions = getActionItemsFor("0");
			
			if (unlinkedDiscussions.length > 0 || unlinkedActions.length > 0) {
				int linkNum = agendaItems.length + 1;
				
				writeAgendaItem(linkNum, settings.getUnlinkedLabel());
				writeDiscussion(unlinkedDiscussions);
				writeActionItems(unlinkedActions);
			}
		}
	}

	/**
	 * Sends the email with the exported file as attachment
	 */
	final void sendEmail() {
		// Activate the Android Email activity
		Intent myIntent = new Intent(activity, EmailActivity.class);
		
		// Use the meeting subject for the email
		if (exportType.equals("meeting")) {
			myIntent.putExtra("emailSubject", meetingSubject +
					" - " + settings.getMinutesTitle());
			myIntent.putExtra("data", settings.getMinutesTitle());
		} else {
			myIntent.putExtra("emailSubject", meetingSubject +
					" - " + settings.getAgendaTitle());
			myIntent.putExtra("data", settings.getAgendaTitle());
		}

		// Include the attachments if any
		if (!settings.shouldAttachFiles() || attachmentPaths == null || attachmentPaths.equals("") || attachmentPaths.equals(" "))
			myIntent.putExtra("attachments", "");
		else
			myIntent.putExtra("attachments", attachmentPaths);
		
		// Pass the chosen email addresses and the exported file to the email activity
    	myIntent.putExtra("emailIds", selectedEmailIds);
    	// exportFileName is set by openOutputFile for the file just written.
    	myIntent.putExtra("fileName", exportFileName);
		activity.startActivity(myIntent);
	}

	private PdfPageEventHelper pageEventHelper = new PdfPageEventHelper() {
		/**
		 * Draws the page header with the optional logos and the meeting subject, and
		 * the footer text at the bottom of each page
		 */
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
	        try {
	        	PdfPTable headerTbl;
	        	PdfPCell cell;
	        	Paragraph para;
	        	
	        	boolean leftLogoEnabled = settings.showLeftLogo();
	        	boolean rightLogoEnabled = settings.showRightLogo();
	        
	        	// The columns split 15/70/15 whenever any logo is shown. The side without a logo
	        	// gets a blank cell, so every row keeps three cells and the bottom rule runs the
	        	// full width.
	        	if (leftLogoEnabled || rightLogoEnabled)
	        		headerTbl = new PdfPTable(new float[]{.15f, .7f, .15f}); 
	        	else
	        		headerTbl = new PdfPTable(1); 
	        	
	        	if (leftLogoEnabled) {
	        		Bitmap b;
	        		
	        		// A custom logo is used only when the path is not "default" and the file still
	        		// exists; otherwise the bundled default logo is drawn.
	        		if (!settings.getLeftLogoPath().equals("default") && (new File(settings.getLeftLogoPath()).exists()))
	    				b = BitmapFactory.decodeFile(settings.getLeftLogoPath());
	    			else
	    				b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_logo);
	        		
	        		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	        		// The bitmap is re-encoded as JPEG bytes, a format that Image.getInstance
	        		// reads.
	        		b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	        		Image pdfImg = Image.getInstance(stream.toByteArray());
	        		pdfImg.scalePercent(getLogoScalePercent(pdfImg));
	        		
					cell = new PdfPCell(pdfImg, false);
					cell.setBorder(PdfPCell.BOTTOM);
					cell.setBorderColorBottom(Color.black);
					cell.setBorderWidthBottom(1f);
					cell.setPaddingBottom(5);
					cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
					headerTbl.addCell(cell);
	        	} else if (rightLogoEnabled) {
					para = new Paragraph(" ");
					cell = new PdfPCell(para);
					cell.setBorder(PdfPCell.BOTTOM);
					cell.setBorderColorBottom(Color.black);
					cell.setBorderWidthBottom(1f);
					cell.setPaddingBottom(5);
					headerTbl.addCell(cell);
	        	}
	        	
	        	String str = "";
	        	
	        	// This uses the same 110-character limit as the warning shown in performExport;
	        	// change both together.
	        	if (meetingSubject.length() > 110)
	        		str = meetingSubject.substring(0, 110) + "...";
	        	else
	        		str = meetingSubject;

	        	if (exportType.equals("meeting"))
	        		para = new Paragraph(str + " - " + settings.getMinutesTitle(), headerFont);
	        	else
	        		para = new Paragraph(str + " - " + settings.getAgendaTitle(), headerFont);
	        	
				cell = new PdfPCell(para);
				cell.setBorder(PdfPCell.BOTTOM);
				cell.setBorderColorBottom(Color.black);
				cell.setBorderWidthBottom(1f);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
				cell.setPaddingBottom(5);
				headerTbl.addCell(cell);
				
				if (rightLogoEnabled) {
					Bitmap b;
					
	 				if (!settings.getRightLogoPath().equals("default") && (new File(settings.getRightLogoPath()).exists()))
	    				b = BitmapFactory.decodeFile(settings.getRightLogoPath());
	    			else
	    				b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_logo);
	 				
	        		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	        		b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	        		Image pdfImg = Image.getInstance(stream.toByteArray());
	        		pdfImg.scalePercent(getLogoScalePercent(pdfImg));
					
	        	    cell = new PdfPCell(pdfImg, false);
					cell.setBorder(PdfPCell.BOTTOM);
					cell.setBorderColorBottom(Color.black);
					cell.setBorderWidthBottom(1f);
					cell.setPaddingBottom(5);
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
					headerTbl.addCell(cell);	
				} else if (leftLogoEnabled) {
					para = new Paragraph(" ");
					cell = new PdfPCell(para);
					cell.setBorder(PdfPCell.BOTTOM);
					cell.setBorderColorBottom(Color.black);
					cell.setBorderWidthBottom(1f);
					cell.setPaddingBottom(5);
					headerTbl.addCell(cell);
				}
				
				// This spacer spans all three columns when logos are used, so the row is complete;
				// iText does not draw an unfinished row.
				para = new Paragraph("\n");
				cell = new PdfPCell(para);
				cell.setBorder(PdfPCell.NO_BORDER);
				cell.setPaddingBottom(5);

				if (leftLogoEnabled || rightLogoEnabled)
					cell.setColspan(3);

				headerTbl.addCell(cell);
	        	
				headerTbl.setTotalWidth(document.getPageSize().getWidth() -  document.leftMargin() -  document.rightMargin());
	 
	        	// The y argument is the table's top edge. Adding the table height puts the
	        	// header's bottom on the top-margin line, so the header occupies the 84pt top
	        	// margin set in openOutputFile. A header taller than that runs past the page top.
	        	headerTbl.writeSelectedRows(0, -1, document.leftMargin(),
	        			document.getPageSize().getHeight() - document.topMargin() + headerTbl.getTotalHeight(),
	                        writer.getDirectContent());
	        	
			    // Add footer data from user preferences
		        PdfPTable footerTbl = new PdfPTable(1);
				para = new Paragraph("\n");
				cell = new PdfPCell(para);
				cell.setBorder(PdfPCell.NO_BORDER);
	        	cell.setPaddingBottom(5);
				footerTbl.addCell(cell);
				
	        	cell = new PdfPCell();
	        	cell.setBorder(PdfPCell.TOP);
				cell.setBorderColorTop(Color.black);
				cell.setBorderWidthTop(1f);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);

	        	para = new Paragraph("", bodyFont);
	        	String footerText = settings.getFooterText();
	        	
	        	// Replace #LabelDevice, #date and #time
	        	if (Build.BRAND.equals("BlackBerry"))
	        		footerText = footerText.replace("#LabelDevice", "BlackBerry");
	        	else
	        		footerText = footerText.replace("#LabelDevice", "Android");
	        			
	        	footerText = footerText.replace("#date", exportDate);
	        	footerText = footerText.replace("#time", exportTime);
	        	para.add(footerText);
	        	
				para.setAlignment(Paragraph.ALIGN_CENTER);
	        	cell.addElement(para);
				footerTbl.addCell(cell);
	        
				footerTbl.setTotalWidth(document.getPageSize().getWidth() - 
	        			document.leftMargin() - document.rightMargin());
	        	// The footer's top edge sits at the 60pt bottom margin, so it fills the space
	        	// below the body text.
	        	footerTbl.writeSelectedRows(0, -1, document.leftMargin(),
	        			document.bottomMargin(),
	                        writer.getDirectContent());      	        	
	        } catch(Exception e) {
	        	// onEndPage cannot throw checked exceptions. ExceptionConverter rethrows them
	        	// unchecked, and they surface from the document call in performExport that ended
	        	// the page.
	        	throw new ExceptionConverter(e);
	        }
		}
	}; 
	
	/**
	 * Loads the font data from a raw resource and creates three fonts
	 * out of that - header font, bold and regular body font
	 * 
	 * @param resIndex - The id of the resource to read font data from
	 * @param fontSize - size of the font
	 */
    private void loadFonts(int resIndex, float fontSize) {
    	InputStream bodyFontResStream = activity.getResources().openRawResource(resIndex);

    	try	{
    		// available() is taken as the whole size of the raw resource, and one read fills the
    		// buffer.
    		byte buffer[] = new byte[bodyFontResStream.available()];
    		bodyFontResStream.read(buffer);
    	
    		// Identity-H encoding with the font embedded lets text outside the Latin set render
    		// from the font itself.
    		BaseFont bodyB = BaseFont.createFont("notosans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, false, buffer, null);

    		bodyFont = new Font(bodyB, fontSize, Font.NORMAL); 
    		boldFont = new Font(bodyB, fontSize, Font.BOLD); 
    		headerFont = new Font(bodyB, fontSize + 4, Font.BOLD); 
    	} catch (Exception fEx) {
    	} finally {
    		try {
    			bodyFontResStream.close();
    		} catch (IOException closeEx) { }
    	}
	 }	

    private void loadFontsByName(String fontName, float fontSize) {
    	bodyFont = FontFactory.getFont(fontName, fontSize, Font.NORMAL);
  		boldFont = FontFactory.getFont(fontName, fontSize, Font.BOLD);
  		headerFont = FontFactory.getFont(fontName, fontSize + 4, Font.BOLD); 
    }
    
	/**
	 * This function writes the agenda section heading in the PDF document.
	 * 
	 * @param agendaNum - display number of the agenda
	 * @param agendaItemText - Agenda text
	 */
	private void addAgendaItemParagraph(int agendaNum, String agendaItemText) throws DocumentException {
		Paragraph para = new Paragraph();
		// Produces a bold heading such as "<agenda label> 3: " followed by the item text in the
		// body font.
		Chunk agendaHeading = new Chunk(settings.getAgendaLabel() + " " + String.valueOf(agendaNum) + ": ", boldFont);
		Chunk agendaTxt = new Chunk(agendaItemText, bodyFont);
		
		para.add(agendaHeading);
		para.add(agendaTxt);
		para.setSpacingBefore(5);
		para.setSpacingAfter(5);

		document.add(para);
	}

	/**
	 * This function writes the agenda section heading in the output file.
	 * 
	 * @param agendaNum - display number of the agenda
	 * @param agendaItemText - Agenda text
	 */
	private void writeAgendaItem(int agendaNum, String agendaItemText) throws IOException {
		InputStream stream;
		String line = null;
		StringBuilder filecontents = null;
		BufferedReader reader = null;

		if (exportFormat.equals("HTML"))
			stream = assets.open("agenda_line.txt");
		else
			stream = assets.open("word_agenda_line.txt");
				
		reader = new BufferedReader(new InputStreamReader(stream));
		filecontents = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			filecontents.append(line);
		}

		// Use the label from the user preferences
		String strData = UiUtil.replaceWithEscapedHtml(filecontents.toString(), 
				"LabelAgenda", settings.getAgendaLabel());

		reader.close();
		// Replace the agenda number and text accordingly
		strData = strData.replace("AgndNum", String.valueOf(agendaNum));
		// A plain replace, so callers must pass text that is already in output form.
		strData = strData.replace("MtgAgnd", agendaItemText);	
		strData = applyFontSizes(strData);
		
		outputWriter.append(strData);
	}

	/**
	 * This function adds the attachments list to the exported PDF document
	 * 
	 * @param con
	 */
	private void addAttachmentsTable(Context con) throws DocumentException {
		if (!attachmentPaths.equals("")) {			
			float[] columnWidths;

			columnWidths = new float[] {1};
			
			PdfPTable table = new PdfPTable(columnWidths);
			
			// Add Attachments header
			Paragraph para = new Paragraph(settings.getAttachmentsLabel(), boldFont);
			PdfPCell cell = new PdfPCell(para);
        	cell.setGrayFill(0.85f);	        	
        	cell.setPadding(5);
        	cell.setBorder(PdfPCell.BOX);
			table.addCell(cell);
			
        	table.setHeaderRows(1);

			// Entries are split on "~". Only files that still exist are listed; the heading row is
			// drawn even when none do.
			String[] attachmentPathList = attachmentPaths.split(ATTACH_SEPARATOR);
			boolean removedAtt = false;

			for (int i = 0; i < attachmentPathList.length; ++i) {
				File attachedFile = new File(attachmentPathList[i]);

				// Add the attachment only if the file exists on the device file system
				if (attachedFile.exists()) {
					para = new Paragraph(attachedFile.getName(), bodyFont);
					cell = new PdfPCell(para);
					cell.addElement(para);
					cell.setPaddingLeft(5);
					cell.setPaddingTop(1);
					cell.setPaddingBottom(3);
					cell.setPaddingRight(5);
					cell.setBorder(PdfPCell.NO_BORDER);
					table.addCell(cell);
				} else
					removedAtt = true;
			}

			if (removedAtt == true)
				Toast.makeText(con, "One or more attachments linked to this meeting have been deleted on the device", Toast.LENGTH_LONG).show();
			
			table.setSpacingBefore(5);
			table.setSpacingAfter(5);
			table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
			table.setLockedWidth(true);
			table.setKeepTogether(false);
			table.setTableEvent(new BorderTableEvent(this));
			document.add(table);
		}
	}

	/**
	 * This is the last thing that is called when writing to the file. It adds the footer
	 * with the device name and the export date and time to the exported document
	 */
	private void writeTrailer() throws IOException {
		InputStream stream;
		String line = null;
		StringBuilder filecontents = null;
		BufferedReader reader = null;

		if (exportFormat.equals("HTML"))
			stream = assets.open("trailer.txt");
		else
			stream = assets.open("word_trailer.txt");
				
		reader = new BufferedReader(new InputStreamReader(stream));
		filecontents = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			filecontents.append(line);
		}

		String strData = UiUtil.replaceWithEscapedHtml(filecontents.toString(), 
					"LabelFooter", settings.getFooterText());

		// Replace #LabelDevice, #date and #time
		if (Build.BRAND.equals("BlackBerry"))
			strData = strData.replace("#LabelDevice", "BlackBerry");
		else
			strData = strData.replace("#LabelDevice", "Android");
		
		reader.close();
		strData = strData.replace("#date", exportDate);
		strData = strData.replace("#time", exportTime);

		// Only the DOC trailer carries the subject and export-type placeholders.
		if (exportFormat.equals("DOC")) {
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgSubj", meetingSubject);
			
			if (exportType.equals("meeting"))
				strData = UiUtil.replaceWithEscapedHtml(strData, "LabelExportType", 
							settings.getMinutesTitle());
			else
				strData = UiUtil.replaceWithEscapedHtml(strData, "LabelExportType", 
							settings.getAgendaTitle());

			// DOC templates are written for landscape. Portrait swaps the page size attributes and
			// orientation, and shortens the underscore rule to the narrower width. These strings
			// must match the template exactly.
			if (!landscape) {
				strData = strData.replace("w:w=\"15840\" w:h=\"12240\" w:orient=\"landscape\"", 
						"w:w=\"12240\" w:h=\"15840\" w:orient=\"portrait\"");
				strData = strData.replace("_____________________________________________________________________________________________________________________", 
						"___________________________________________________________________________________________");
			}
		}
		strData = applyFontSizes(strData);		
		outputWriter.append(strData);
	}

	/**
	 * This function adds the meeting participants and meeting information to the PDF document
	 */	
	private void addParticipantsTable(long idx, MtgPartTable tbl) throws DocumentException {
		int count = loadParticipants(idx, tbl);
        
        if (count  > 0 && settings.showParticipants()) {	        	
    		PdfPTable table = new PdfPTable(new float[] {.3f, .4f, .3f});
        
			Paragraph para = new Paragraph(settings.getParticipantsLabel(), boldFont);

        	// Add the heading spanning all 3 columns
			PdfPCell cell = new PdfPCell(para);
        	cell.setGrayFill(0.85f);
        	cell.setPadding(5);
        	cell.setColspan(3);
			
			table.addCell(cell);

        	// The title row and the column-label row repeat on each new page.
        	table.setHeaderRows(2);
        	
        	// Find the maximum of (attendees + absentees) and recipients
        	// and set the count to that value
			if (!hasGuests || (absentees.length == 0))
				count = attendees.length;
			else
				count = attendees.length + absentees.length + 2; // 2 are for the "Attendees" and "Absent" headers
			
			if (count <= recipients.length)
				count = recipients.length;
        
			// At least one row is kept, so the rowspan and the loop stay valid with no attendees
			// or recipients.
			if (count == 0)
				count = 1;
        	
			// The extra blank cell is added to the second row so that the rest of the
        	// participants appear proper in the PDF doc
			para = new Paragraph(" ", boldFont);
			cell = new PdfPCell(para);
        	cell.setPadding(5);
			table.addCell(cell);
        	
			para = new Paragraph(settings.getAttendeesLabel() + ":", boldFont);
			cell = new PdfPCell(para);
        	cell.setPadding(5);
			table.addCell(cell);

			para = new Paragraph(settings.getRecipientsLabel() + ":", boldFont);
			cell = new PdfPCell(para);
        	cell.setPadding(5);
			table.addCell(cell);
			
        	cell = new PdfPCell();
        	cell.addElement(new Paragraph(settings.getChairLabel() + ":\n", boldFont));
			cell.addElement(new Paragraph(chairName + "\n", bodyFont));
			cell.addElement(new Paragraph(settings.getMinuteTakerLabel() + ":\n", boldFont));
			cell.addElement(new Paragraph(minuteTakerName, bodyFont));
			cell.setPadding(5);
	    	// The chair and minute-taker cell spans every body row of the first column, so each
	    	// loop pass adds only the middle and right cells.
	    	cell.setRowspan(count);
			table.addCell(cell);

			for (int i = 0; i < count; i++) {
				if (!hasGuests || (absentees.length == 0)) {
					if (i < attendees.length) {
						para = new Paragraph(attendees[i], bodyFont);
						cell = new PdfPCell(para);
						cell.addElement(para);
						cell.setPaddingLeft(5);
						cell.setPaddingTop(1);
						cell.setPaddingBottom(3);
						cell.setPaddingRight(5);
						// Only left and right borders are drawn, so consecutive rows read as one
						// column.
						cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
						table.addCell(cell);
					} else {
						para = new Paragraph(" ", bodyFont);
						cell = new PdfPCell(para);
						cell.addElement(para);
						cell.setPaddingLeft(5);
						cell.setPaddingTop(1);
						cell.setPaddingBottom(3);
						cell.setPaddingRight(5);
						cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
						table.addCell(cell);
					}
				} else {
					// With 3 attendees and 2 absentees: i = 0 is the Attendees heading, 1 to 3 are
					// attendees[0..2], 4 is the Absent heading, and 5 and 6 are absentees[0..1].
					// Later rows are blank.
					if (i - 1 < attendees.length) {
						if (i == 0)
							para = new Paragraph(settings.getAttendeesHeaderLabel() + ":", boldFont);
						else
							para = new Paragraph(attendees[i - 1], bodyFont);
	
						cell = new PdfPCell(para);
						cell.addElement(para);
						cell.setPaddingLeft(5);
						cell.setPaddingTop(1);
						cell.setPaddingBottom(3);
						cell.setPaddingRight(5);
						cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
						table.addCell(cell);
					} else {
						if (i - (attendees.length) - 2 < absentees.length) {
							if (i - (attendees.length) - 1 == 0)
								para = new Paragraph(settings.getAbsentLabel() + ":", boldFont);
							else
								para = new Paragraph(absentees[i - (attendees.length) - 2], bodyFont);
		
							cell = new PdfPCell(para);
							cell.addElement(para);
							cell.setPaddingLeft(5);
							cell.setPaddingTop(1);
							cell.setPaddingBottom(3);
							cell.setPaddingRight(5);
							cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
							table.addCell(cell);
						} else {
							para = new Paragraph(" ", bodyFont);
							cell = new PdfPCell(para);
							cell.addElement(para);
							cell.setPaddingLeft(5);
							cell.setPaddingTop(1);
							cell.setPaddingBottom(3);
							cell.setPaddingRight(5);
							cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
							table.addCell(cell);							
						}
					}
				}

				if (i < recipients.length) {
					para = new Paragraph(recipients[i], bodyFont);
					cell = new PdfPCell(para);
					cell.addElement(para);
					cell.setPaddingLeft(5);
					cell.setPaddingTop(1);
					cell.setPaddingBottom(3);
					cell.setPaddingRight(5);
					cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
					table.addCell(cell);
				} else {
					para = new Paragraph(" ", bodyFont);
					cell = new PdfPCell(para);
					cell.addElement(para);
					cell.setPaddingLeft(5);
					cell.setPaddingTop(1);
					cell.setPaddingBottom(3);
					cell.setPaddingRight(5);
					cell.setBorder(PdfPCell.LEFT + PdfPCell.RIGHT);
					table.addCell(cell);
				}
			}

			// Set the spacing and width, and add to the table to the document
			table.setSpacingBefore(5);
			table.setSpacingAfter(5);
			table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
			table.setLockedWidth(true);
			table.setTableEvent(new BorderTableEvent(this));
			table.setKeepTogether(false);
        
        	document.add(table);
        }
	}
	
	/**
	 * This is the function that is called when there is attachment(s) in the data.
	 * It writes the attachments list
	 * 
	 * @param con
	 */
	private void writeAttachments(Context con) throws IOException {
		if (!attachmentPaths.equals("")) {
			InputStream stream;
			String line = null;
			StringBuilder filecontents = null;
			BufferedReader reader = null;

			if (exportFormat.equals("HTML"))
				stream = assets.open("attach.txt");
			else
				stream = assets.open("word_attachments.txt");
			
        	reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				filecontents.append(line);
			}

			String strData = filecontents.toString();
			reader.close();
			String attachData = "";
	        String[] attachmentPathList = attachmentPaths.split(ATTACH_SEPARATOR);
			boolean removedAtt = false;

			for (int i = 0; i < attachmentPathList.length; ++i) {
				File attachFile = new File(attachmentPathList[i]);
				
				if (attachFile.exists()) {
					if (exportFormat.equals("HTML"))
						attachData += UiUtil.replaceWithEscapedHtml(attachFile.getName(), attachFile.getName(), 
										attachFile.getName()) + "<br>";
					else
						attachData += "<w:t>" + UiUtil.replaceWithEscapedHtml(attachFile.getName(), attachFile.getName(), 
										attachFile.getName()) + "</w:t><w:br/>";
				}
				else removedAtt = true;
			}

			if (removedAtt == true)
				Toast.makeText(con, "One or more attachments linked to this meeting have been deleted on the device", Toast.LENGTH_LONG).show();
			
			// Use the label from the user preferences
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelAttachments", settings.getAttachmentsLabel());

			// No trailing line break to strip when none of the attachments exist
			if (attachData.equals(""))
				strData = strData.replace("MtgAttach", attachData);
			else if (exportFormat.equals("HTML"))
				strData = strData.replace("MtgAttach", attachData.substring(0, attachData.length() - "<br>".length()));
			else
				strData = strData.replace("MtgAttach", attachData.substring(0, attachData.length() - "<w:br/>".length()));
			
			strData = applyFontSizes(strData);
			strData = fixDocWidth(strData);
			outputWriter.append(strData);
		}
	}

   /**
    * Applies the text size chosen in the settings and returns the resultant
    * converted text
    * 
    * @param line text to which the font sizes need to be applied for the 
    * chosen format in Export settings
    * @return the converted text
    */
	private String applyFontSizes(String line) {
		// Each template chunk must pass through here exactly once. A second pass moves some sizes
		// again: DOC XtraSmall turns 28 into 22 on the first pass and into 16 on the second. w:sz
		// counts half-points, so the DOC values 22 and 28 are the same 11pt and 14pt that the HTML
		// templates use. Only those literal strings are matched; a template written with other
		// spacing keeps its sizes.
		String result = line;
		
		if (exportFormat.equals("HTML")) {
			if (settings.getTextSizeName().equals("XtraSmall")) {
				result = result.replace("font-size: 11pt", "font-size: 7pt");
				result = result.replace("font-size: 14pt", "font-size: 10pt");
             } else if (settings.getTextSizeName().equals("Small")) {
            	 result = result.replace("font-size: 11pt", "font-size: 9pt");
            	 result = result.replace("font-size: 14pt", "font-size: 12pt");
            } else if (settings.getTextSizeName().equals("Medium")){
            	// Medium keeps the template sizes
            } else if (settings.getTextSizeName().equals("Large")){
            	result = result.replace("font-size: 11pt", "font-size: 13pt");
            	result = result.replace("font-size: 14pt", "font-size: 16pt");
            } else if (settings.getTextSizeName().equals("XtraLarge")){
            	result = result.replace("font-size: 11pt", "font-size: 15pt");
            	result = result.replace("font-size: 14pt", "font-size: 17pt");
            }
		} else if (exportFormat.equals("DOC")) {
			if (settings.getTextSizeName().equals("XtraSmall")) {
	            // For XtraSmall the order is the reverse, for the same reason. 22 becomes 16
	            // first, so the headings' new 22 is not shrunk again to 16.
	            result = result.replace("w:sz w:val=\"22\"", "w:sz w:val=\"16\"");
	            result = result.replace("w:sz w:val=\"28\"", "w:sz w:val=\"22\"");
             } else if (settings.getTextSizeName().equals("Small")) {
	            result = result.replace("w:sz w:val=\"22\"", "w:sz w:val=\"19\"");
	            result = result.replace("w:sz w:val=\"28\"", "w:sz w:val=\"25\"");
            } else if (settings.getTextSizeName().equals("Medium")){
            	// Medium keeps the template sizes
            } else if (settings.getTextSizeName().equals("Large")){
	            result = result.replace("w:sz w:val=\"22\"", "w:sz w:val=\"25\"");
	            result = result.replace("w:sz w:val=\"28\"", "w:sz w:val=\"31\"");
            } else if (settings.getTextSizeName().equals("XtraLarge")){
	            // For XtraLarge, 28 is replaced before 22 on purpose. If 22 became 28 first, the
	            // next replace would lift those new 28s to 34 as well, and body text would end up
	            // as large as the headings.
	            result = result.replace("w:sz w:val=\"28\"", "w:sz w:val=\"34\"");
	            result = result.replace("w:sz w:val=\"22\"", "w:sz w:val=\"28\"");
            }
		}
            
		return result;
	}
	
	/** This function writes the header to the HTML/DOC file.
	 */
	private void writeHeader(Context con, long id, String type, MtgItrnTable itrnTbl) throws DocumentException, IOException {
		InputStream stream;
		String line = null;
		StringBuilder filecontents = null;
		BufferedReader reader = null;

		if (loadMeeting(id, itrnTbl) > 0) {
			openOutputFile(con);
			
			// Obtain the template to be used for the writing the exported meeting
			if (exportFormat.equals("HTML"))
				stream = assets.open("master.txt");
			else
				stream = assets.open("word_master.txt");
				
			reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				filecontents.append(line);
			}

			String strData = filecontents.toString();

			reader.close();
			// Replace LabelExportType with the title from the user settings that is appropriate for the type
			if (type.equals("meeting"))
				strData = UiUtil.replaceWithEscapedHtml(strData, "LabelExportType", 
						settings.getMinutesTitle());
			else
				strData = UiUtil.replaceWithEscapedHtml(strData, "LabelExportType", 
						settings.getAgendaTitle());
			
			// Replace various meeting data and labels and append the resultant to the writer and output stream
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgSubj", meetingSubject);
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgLocation", meetingLocation);
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgDate", meetingDate);
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgTime", meetingTime);
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelTitle", settings.getTitleLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelDate", settings.getDateLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelTime", settings.getTimeLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelLocation", settings.getLocationLabel());
			strData = fixDocWidth(strData);
			
			// Reset the font sizes based on user settings
			strData = applyFontSizes(strData);
			
			outputWriter.append(strData);
		}
	}
	
	/**
	 * DOC templates carry the landscape table width 13653; portrait output swaps it for 10058.
	 * HTML and landscape text is returned unchanged.
	 */
	private String fixDocWidth(String strData)
	{
		if (exportFormat.equals("DOC") && !landscape)
			return strData.replace("w:w=\"13653\"", "w:w=\"10058\"");
		else
			return strData;
	}
	
	/**
	 * This is the HTML counterpart of fitDocWidths. The width drops from 563.9pt to 543.9pt and
	 * the margin grows from 20pt to 40pt, 20pt each way. It applies only in section layout.
	 */
	private String fitHtmlWidths(String strData) {
		String result = strData;
		
		if (indentEnabled && hasLinkedItems) {
			result = result.replace("width: 563.9pt", "width: 543.9pt");
			result = result.replace("margin-left: 20pt", "margin-left: 40pt");
		}
		
		return result;
	}
	
	/**
	 * Each table shrinks by exactly the amount its indent grows, so an indented table still ends
	 * at the right margin. Portrait: 10058 becomes 9758 and 400 becomes 700, both 300. Landscape:
	 * 13653 becomes 13253 and 400 becomes 800, both 400. The portrait case looks for 10058, which
	 * only exists after fixDocWidth has run, so callers must apply fixDocWidth first.
	 */
	private String fitDocWidths(String strData) {
		String result = strData;
		
		if (indentEnabled && hasLinkedItems) {
			if (landscape) {
				result = result.replace("w:w=\"13653\"", "w:w=\"13253\"");
				result = result.replace("w:w=\"400\"", "w:w=\"800\"");
			} else {
				result = result.replace("w:w=\"10058\"", "w:w=\"9758\"");
				result = result.replace("w:w=\"400\"", "w:w=\"700\"");
			}
		}
		
		return result;
	}

	/**
	 * This function is used by the exporters to save/export participants information of the meeting.
	 * 
	 * @param idx - ID of the meeting to load participants from
	 * @param tbl - Participants table to get information from
	 */
	private void writeParticipants(long idx, MtgPartTable tbl) throws IOException {
		// Declare a line string for reading from the template
		InputStream stream;
		String line = null;
		StringBuilder filecontents = null;
		BufferedReader reader = null;
		
		int count = loadParticipants(idx, tbl);
        
        if (count > 0 && settings.showParticipants()) {
	        if (exportFormat.equals("HTML"))
	        	stream = assets.open("participants.txt");
			else
				stream = assets.open("word_participants.txt");

			reader = new BufferedReader(new InputStreamReader(stream));
			filecontents = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				filecontents.append(line);
			}

			String strData = filecontents.toString();
			reader.close();
			String attData = "";

			// Use user labels
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelParticipants", settings.getParticipantsLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelChair", settings.getChairLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelMinuteTaker", settings.getMinuteTakerLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelAttendees", settings.getAttendeesLabel());
			strData = UiUtil.replaceWithEscapedHtml(strData, "LabelRecipients", settings.getRecipientsLabel());

			// Replace the chair name and minute taker name
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgChair", chairName);
			strData = UiUtil.replaceWithEscapedHtml(strData, "MtgMinTaker", minuteTakerName);
			
			// If there are absentees listed apart, include "Attendees" and "Absent" headings
			if (hasGuests && !absentees[0].equals("")) {
				if (exportFormat.equals("HTML"))
					attData = "<b>" + settings.getAttendeesHeaderLabel() + ":</b><br>" + attendees[0] +
							"<b>" + settings.getAbsentLabel() + ":</b><br>" + absentees[0];
				else if (exportFormat.equals("DOC"))
					attData = "<w:t>" + settings.getAttendeesHeaderLabel() + ":</w:t><w:br/>" + attendees[0] + "<w:br/>" +
							"<w:t>" + settings.getAbsentLabel() + ":</w:t><w:br/>" + absentees[0];
			} else
				attData = attendees[0];

			// The trailing break is stripped only when there is text, because substring on an
			// empty string would be given a negative end.
			if (exportFormat.equals("HTML") && !attData.equals(""))
				strData = strData.replace("MtgAttnd", attData.substring(0, attData.length() - "<br>".length()));
			else if (exportFormat.equals("DOC") && !attData.equals(""))
				strData = strData.replace("MtgAttnd", attData.substring(0, attData.length() - "<w:br/>".length()));
			else
				strData = strData.replace("MtgAttnd", attData);

			if (exportFormat.equals("HTML") && !recipients[0].equals(""))
				strData = strData.replace("MtgRecp", recipients[0].substring(0, recipients[0].length() - "<br>".length()));
			else if (exportFormat.equals("DOC") && !recipients[0].equals(""))
				strData = strData.replace("MtgRecp", recipients[0].substring(0, recipients[0].length() - "<w:br/>".length()));
			else
				strData = strData.replace("MtgRecp", recipients[0]);

			// Reset the font sizes based on user settings
			strData = applyFontSizes(strData);
			strData = fixDocWidth(strData);
			outputWriter.append(strData);
		}
	}
		
	private void showEmailDialog(final Context con) {
		// With no addresses the dialog is skipped and the email screen opens directly.
		if (emailAddresses != null && emailAddresses.length > 0) {
			// Show dialog to choose the email addresses
			LayoutInflater inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View emailDialogView = inflater.inflate(R.layout.email_sel_dialog,
			                               (ViewGroup) activity.findViewById(R.id.email_sel_all));
			dialogBuilder =	new AlertDialog.Builder(con);

			dialogBuilder.setTitle("Select Email Addresses")
			.setView(emailDialogView)
			.setCancelable(false)
			.setMultiChoiceItems(emailAddresses, emailChecked,
					new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							selectAllBox = (CheckBox) emailDialog.findViewById
								(R.id.email_sel_all);
	
							if (isChecked)
								emailChecked[which] = true;
							else {
								emailChecked[which] = false;
								syncingSelectAll = true;
								selectAllBox.setChecked(false);
								syncingSelectAll = false;
							}
						}
					})
	    	.setPositiveButton("Continue", 
	    			new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Build a comma separated string of the chosen email addresses
							selectedEmailIds = "";
							
							// Each chosen address is followed by a comma, the last one included,
							// so two choices give "first,second,".
							for(int i = 0; i < emailAddresses.length; ++i) {
								if (emailChecked[i])
									selectedEmailIds += emailAddresses[i] + ",";
							}
							sendEmail();
					    }
					})
			.setNeutralButton ("Clear", 
					new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				        }
				    })
		    .setNegativeButton("Cancel", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
					   }
					});
			emailDialog = dialogBuilder.create();
	        emailDialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dlg) {
					emailListView =
						((AlertDialog) dlg).getListView();
					// Assign an adapter with the configured text size to the list view
					emailListView.setAdapter(UiUtil.createTextSizeAdapter(emailListView, textSize));
	
					selectAllBox = (CheckBox)
						emailDialog.findViewById(R.id.email_sel_all);
					selectAllBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button, boolean isChecked) {
							if (syncingSelectAll)
								return;
							for(int i = 0; i < emailListView.getCount(); ++i) {
								emailChecked[i] = isChecked;
								emailListView.setItemChecked(i, isChecked);
							}
						}
					});
				
					// Replacing the button's click listener here keeps the dialog open, which a
					// builder-set button would not do.
					emailDialog.getButton(emailDialog.BUTTON_NEUTRAL).
						setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								selectAllBox.setChecked(false);
							
								for(int i = 0; i < emailListView.getCount(); ++i) {
									emailChecked[i] = false;
									emailListView.setItemChecked(i, false);
								}
							}
						});
				}
			});
			
			emailDialog.show();
			// This is applied after show(), once the dialog window exists.
			emailDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
											  ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			selectedEmailIds = "";
			sendEmail();
		}
	}
}
