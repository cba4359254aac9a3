/*
 * Exports one meeting's minutes or agenda to an HTML file, a Word XML file or a PDF, then passes
 * the file to an email screen. export takes the chosen format from a preference, or asks for it in
 * a dialog. prepForExport then loads the orientation, the footer date and time stamp and the PDF
 * fonts, and starts one of two pipelines. exportMtgMin fills text templates from the assets
 * folder, replaces their placeholder words and appends the results to a shared writer.
 * exportMtgMinPDF adds iText tables to a shared Document, and a page event draws the header and
 * footer on each page. Both pipelines keep their data in instance fields: reading the meeting row
 * creates the output file and each later step reads what earlier steps stored, so the calls must
 * run in the order shown, on one instance.
 */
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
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
 * Holds the state for one export at a time. Every read and write step shares the fields below, so
 * two exports must not run on the same instance at once.
 */
public class ExportMtg {
    /**
     * Used to read resources, to find the dialog container views and to start the email screen.
     */
    public Activity activity;
    /**
     * Meeting header text is filled by readMtgMstr. mFormat holds "PDF", "HTML", "DOC" or
     * "PROMPT". The footer date and time are stamped once per export in prepForExport.
     */
    private String mMtgSubj, mMtgLocation, mMtgDate = "", mExportMtgFileName = "", mMtgTime, mMtgAttachments,
            selected_emailids = "", mType, mChair = "", mMinuteTaker = "", mFormat = "", mFooterDate = "", mFooterTime = "";
    /**
     * For HTML and DOC, each of the first three arrays holds one element: a string of marked-up
     * lines. For PDF they hold one name per element. all_emailids lists the participant addresses
     * in cursor order.
     */
    private String[] mAttnd, mAbsent, mRecp, all_emailids;
    /**
     * mActnData rows have six columns: description, assignee, due date, status, agenda link id and
     * comments. mDisc rows hold the text and the agenda link id as a string. mAgnd rows hold the
     * text in column 0 and the agenda id in column 1.
     */
    private String[][] mActnData = null, mAgnd = null, mDisc = null;
    /**
     * Used only by the PDF pipeline. It is created and opened in createOutFile and closed at the
     * end of exportMtgMinPDF.
     */
    private Document document = null;
    /**
     * Created in createOutFile, for HTML and DOC only. Every template fragment is appended to it
     * in document order.
     */
    private OutputStreamWriter myOutWriter;
    /**
     * Set only for PDF, by setFontType. largeBold is 4 points larger than the other two and is
     * used for the page header title.
     */
    private Font normal, bold, largeBold;
    /**
     * The raw file stream. In the text formats the writer wraps it, and in PDF mode the PdfWriter
     * writes to it.
     */
    private FileOutputStream fOut;
    private PdfWriter writer;
    private AssetManager assets;
    private AppPreferences appPrefs = null;
    /**
     * Parallel to all_emailids: index i records whether address i is ticked. readMtgPart recreates
     * it all false on every export.
     */
    private boolean[] checked_emailids;
    /**
     * mAgndLink is the user's preference for grouping items under their agenda entries.
     * mAgndLinkExists turns true once any discussion or action item carries a nonzero agenda link.
     * Both must be true for the grouped layout. mAttendanceExists is set while participants are
     * read.
     */
    private boolean mAgndLink = false, mAgndLinkExists = false, mAttendanceExists = false, mLandscape = false;
    /**
     * Pixel text size, applied with COMPLEX_UNIT_PX to the dialog list and the check box and radio
     * buttons.
     */
    private float normalTextSize;

    /**
     * Reads the preferences and the text size once. Per-export settings are read later, in
     * prepForExport.
     */
    public ExportMtg(Activity act) {
        appPrefs = new AppPreferences(act);
        activity = act;
        normalTextSize = CommonFuncs.getTextSize(act, 0);
    }

    /**
     * Runs after a successful export. If the meeting has participant addresses, a full-screen
     * picker opens first. If not, the email screen opens directly with no addresses.
     */
    private void call_email_dialogs(Context context) {
        // With no participant email ids the picker is skipped, and the email screen gets no ids.
        if (all_emailids != null && all_emailids.length > 0) {
            setupEmailSelDialog(context);
            emailSelDialog.show();
            // The layout is set after show(), when the dialog window exists, so the picker fills
            // the screen.
            emailSelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            selected_emailids = "";
            setupEmailDialog();
        }
    }

    /**
     * Passes the subject, the export label, the attachment list, the chosen addresses and the
     * exported file path to EmailActivity.
     */
    private void setupEmailDialog() {
        Intent sendEmail = new Intent(activity, EmailActivity.class);
        // The subject is the meeting subject plus the minutes or agenda label, depending on mType.
        if (mType.equals("meeting")) {
            sendEmail.putExtra("emailSubject", mMtgSubj + " - " + appPrefs.getLabelExportMinutes());
            sendEmail.putExtra("data", appPrefs.getLabelExportMinutes());
        } else {
            sendEmail.putExtra("emailSubject", mMtgSubj + " - " + appPrefs.getLabelExportAgnd());
            sendEmail.putExtra("data", appPrefs.getLabelExportAgnd());
        }

        // Attachments are sent only when the email-attach preference is on and the list is not
        // empty or a single space. Otherwise an empty string is sent, so the extra is always
        // present.
        if (appPrefs.getEmailAttach() && mMtgAttachments != null && !mMtgAttachments.equals("") && !mMtgAttachments.equals(" "))
            sendEmail.putExtra("attachments", mMtgAttachments);
        else
            sendEmail.putExtra("attachments", "");

        // This is a comma-terminated list. For example, ticking the first and third of "a", "b",
        // "c" gives "a,c,".
        sendEmail.putExtra("emailIds", selected_emailids);
        sendEmail.putExtra("fileName", mExportMtgFileName);
        activity.startActivity(sendEmail);
    }

    /**
     * These views are set when the picker is shown, and the listeners below read them.
     */
    private ListView alertdialog_email_list;
    private AlertDialog emailSelDialog, exportFormatDialog;
    private AlertDialog.Builder emailselbuilder;
    private CheckBox selAll;
    /**
     * Set while an item click unticks the select-all box, so the box's own listener ignores that
     * change.
     */
    private boolean mSelAllFromList = false;

    /**
     * Builds the address picker: a custom header view with a select-all box, a multi-choice list
     * backed by all_emailids and checked_emailids, and Continue, Clear and Cancel buttons.
     * Continue is the only path to the email screen.
     */
    private void setupEmailSelDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout4dialog = inflater.inflate(R.layout.email_sel_dialog, (ViewGroup)
                activity.findViewById(R.id.email_sel_all));
        emailselbuilder = new AlertDialog.Builder(context);
        emailselbuilder.setTitle("Select Email Addresses")
                .setView(layout4dialog)
                .setCancelable(false)
                .setMultiChoiceItems(all_emailids, checked_emailids, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean checked) {
                        // The box is looked up on each click because the field is first filled in
                        // onShow.
                        selAll = (CheckBox) emailSelDialog.findViewById(R.id.email_sel_all);
                        if (checked) {
                            checked_emailids[which] = true;
                        } else {
                            // Unticking any single address also unticks select-all. The flag
                            // around setChecked keeps the box's listener from then unticking every
                            // address.
                            checked_emailids[which] = false;
                            mSelAllFromList = true;
                            selAll.setChecked(false);
                            mSelAllFromList = false;
                        }
                    }
                })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The list is rebuilt from scratch, so pressing Continue after a change in
                        // the list gives a fresh list in the same order as all_emailids.
                        selected_emailids = "";
                        for (int i = 0; i < all_emailids.length; i++) {
                            if (checked_emailids[i])
                                selected_emailids += all_emailids[i] + ",";
                        }
                        setupEmailDialog();
                    }
                })
                .setNeutralButton("Clear", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        emailSelDialog = emailselbuilder.create();
        // The list view, the select-all box and the neutral button can only be reached once the
        // dialog is showing, so the wiring is done here.
        emailSelDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertdialog_email_list = ((AlertDialog) dialog).getListView();
                // Swaps in an adapter that applies normalTextSize to the list rows.
                alertdialog_email_list.setAdapter(CommonFuncs.createOverrideAdapter(alertdialog_email_list, normalTextSize));
                selAll = (CheckBox) emailSelDialog.findViewById(R.id.email_sel_all);
                selAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                selAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // This is a change made by an item click, not by the user ticking the box,
                        // so the list is left as it is.
                        if (mSelAllFromList)
                            return;
                        // The list count equals all_emailids.length, so the indexes line up with
                        // checked_emailids. Both the stored flags and the visible ticks are
                        // updated.
                        for (int i = 0; i < alertdialog_email_list.getCount(); i++) {
                            checked_emailids[i] = isChecked;
                            alertdialog_email_list.setItemChecked(i, isChecked);
                        }
                    }
                });
                // The neutral button clears the selection without closing the dialog
                Button clearButton = emailSelDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                // Setting the listener on the button itself, after show, replaces the dialog's
                // default handler, which would close the dialog.
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the box was ticked, its listener already clears every address. The
                        // loop also handles the case where the box was already unticked, because
                        // then no change event fires.
                        selAll.setChecked(false);
                        for (int i = 0; i < alertdialog_email_list.getCount(); i++) {
                            checked_emailids[i] = false;
                            alertdialog_email_list.setItemChecked(i, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for PDF, HTML or DOC when the format preference is "PROMPT". The radio buttons write
     * mFormat, and Continue starts the export with the values this method received.
     */
    private void setupExportFormatDialog(final Context ctx, final long mtg_id, final String type,
                                         final MtgItrnDbAdapater mtgItrn, final MtgPartDbAdapater mtgPart,
                                         final MtgAgndDbAdapater mtgAgnd, final MtgDiscDbAdapater mtgDisc,
                                         final MtgActnDbAdapater mtgActn) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout4dialog = inflater.inflate(R.layout.export_format_dialog, (ViewGroup)
                activity.findViewById(R.id.export_format_dialog_grp));
        AlertDialog.Builder formatbuilder = new AlertDialog.Builder(ctx);
        formatbuilder.setTitle("Select Export Format")
                .setView(layout4dialog)
                .setCancelable(false)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // By now mFormat holds the last radio choice, which replaces "PROMPT".
                        prepForExport(ctx, mtg_id, type, mtgItrn, mtgPart, mtgAgnd, mtgDisc, mtgActn);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        exportFormatDialog = formatbuilder.create();
        exportFormatDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RadioButton pdf_radiobtn = (RadioButton) exportFormatDialog.findViewById(R.id.export_format_dialog_pdf);
                pdf_radiobtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                // Each radio listener sets mFormat only when its button becomes checked, so the
                // last button checked wins.
                pdf_radiobtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            mFormat = "PDF";
                    }
                });
                RadioButton html_radiobtn = (RadioButton) exportFormatDialog.findViewById(R.id.export_format_dialog_html);
                html_radiobtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                html_radiobtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            mFormat = "HTML";
                    }
                });
                RadioButton doc_radiobtn = (RadioButton) exportFormatDialog.findViewById(R.id.export_format_dialog_doc);
                doc_radiobtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                doc_radiobtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            mFormat = "DOC";
                    }
                });
                // The PDF button is checked after the listeners are attached, so this also sets
                // mFormat to "PDF". Pressing Continue without touching the buttons then exports a
                // PDF.
                pdf_radiobtn.setChecked(true);
            }
        });
        exportFormatDialog.show();
    }

    /**
     * Public entry point. It either shows the format dialog or exports at once with the stored
     * format.
     */
    public void export(Context context, long mtg_id, String type, MtgItrnDbAdapater mtgItrn, MtgPartDbAdapater mtgPart,
                       MtgAgndDbAdapater mtgAgnd, MtgDiscDbAdapater mtgDisc, MtgActnDbAdapater mtgActn) {
        mFormat = appPrefs.getExportFormat();
        if (mFormat.equals("PROMPT"))
            setupExportFormatDialog(context, mtg_id, type, mtgItrn, mtgPart, mtgAgnd, mtgDisc, mtgActn);
        else prepForExport(context, mtg_id, type, mtgItrn, mtgPart, mtgAgnd, mtgDisc, mtgActn);
    }

    /**
     * Resets the per-export flags, reads the layout preferences, stamps the footer with the
     * current date and time, prepares the fonts for PDF, and sends the work to the text or PDF
     * pipeline.
     */
    public void prepForExport(Context context, long mtg_id, String type, MtgItrnDbAdapater mtgItrn, MtgPartDbAdapater mtgPart,
                              MtgAgndDbAdapater mtgAgnd, MtgDiscDbAdapater mtgDisc, MtgActnDbAdapater mtgActn) {
        mAgndLink = appPrefs.getExportAgndLink();
        // The two flags are cleared here, not in the readers, because the readers only ever set
        // them to true.
        mAgndLinkExists = false;
        mAttendanceExists = false;
        if (appPrefs.getExportOrientation().equals("Landscape"))
            mLandscape = true;
        else
            mLandscape = false;

        mType = type;
        assets = context.getAssets();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = null;
        // The preference is a numeric string: 0, 1 or 2 picks year-first, month-first or day-first
        // order. readMtgMstr uses the same order for the meeting date.
        switch (Integer.valueOf(appPrefs.getDateFormat())) {
            case 0: //yyyy-mm-dd
                df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                break;
            case 1: //mm-dd-yyyy
                df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                break;
            case 2: //dd-mm-yyyy
                df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                break;
        }
        // The footer shows when the export ran, not the meeting date.
        mFooterDate = df.format(calendar.getTime());
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.US);
        mFooterTime = tf.format(calendar.getTime());
        // A false time-format preference means 12-hour output, so the 24-hour HH:mm text is
        // converted.
        if (!appPrefs.getExportTimeFormat())
            mFooterTime = CommonFuncs.convert24hTo12h(mFooterTime);

        // The fonts must exist before any PDF table or paragraph is built.
        if (mFormat.equals("PDF"))
            setFontType();

        // If mFormat matches none of the three names, nothing is exported.
        if (mFormat.equals("HTML") || mFormat.equals("DOC"))
            exportMtgMin(context, mtg_id, type, mtgItrn, mtgPart, mtgAgnd, mtgDisc, mtgActn);
        else if (mFormat.equals("PDF"))
            exportMtgMinPDF(context, mtg_id, type, mtgItrn, mtgPart, mtgAgnd, mtgDisc, mtgActn);
    }

    /**
     * Maps the size preference to points: 8, 10, 12, 14 or 16 for XtraSmall through XtraLarge. An
     * unknown value keeps 12. The font type preference then picks a built-in font or a bundled
     * TrueType font.
     */
    private void setFontType() {
        float fontSize = 12f;
        if (appPrefs.getFontSizeExport().equals("XtraSmall"))
            fontSize = 8f;
        else if (appPrefs.getFontSizeExport().equals("Small"))
            fontSize = 10f;
        else if (appPrefs.getFontSizeExport().equals("Medium"))
            fontSize = 12f;
        else if (appPrefs.getFontSizeExport().equals("Large"))
            fontSize = 14f;
        else if (appPrefs.getFontSizeExport().equals("XtraLarge"))
            fontSize = 16f;

        // Cases 0 to 2 use fonts built into iText by name. Cases 3 to 5 load fonts bundled as raw
        // resources, for scripts the built-in fonts do not cover.
        switch (Integer.valueOf(appPrefs.getFontType())) {
            case 0: //Sans Serif, Regular
                handleSimpleFont("Helvetica", fontSize);
                break;
            case 1: //Monospace
                handleSimpleFont("Courier", fontSize);
                break;
            case 2: //Serif, Regular
                handleSimpleFont("Times", fontSize);
                break;
            case 3: //Noto Sans
                handleComplexFont(R.raw.notosans, fontSize);
                break;
            case 4: //Noto Serif
                handleComplexFont(R.raw.notoserif, fontSize);
                break;
            case 5: //Open Sans Hebrew
                handleComplexFont(R.raw.opensanshebrew, fontSize);
                break;
        }
    }

    /**
     * Builds the three styles from a built-in font. For example, "Small" gives 10-point normal and
     * bold and a 14-point bold title.
     */
    private void handleSimpleFont(String fnt, float fntSize) {
        normal = FontFactory.getFont(fnt, fntSize, Font.NORMAL);
        bold = FontFactory.getFont(fnt, fntSize, Font.BOLD);
        largeBold = FontFactory.getFont(fnt, fntSize + 4, Font.BOLD);
    }

    /**
     * Reads a bundled font resource into memory and builds an embedded BaseFont with Identity-H
     * encoding, so characters outside the built-in encodings can be written. The same BaseFont
     * backs all three styles.
     */
    private void handleComplexFont(int fontId, float fntSize) {
        InputStream is = activity.getResources().openRawResource(fontId);
        try {
            byte[] binaryData = new byte[is.available()]; //assuming that the file is small enough to create a byte array of its size
            is.read(binaryData); //read file into bytes[]

            String fontFile = "notosans.ttf";
            // The bytes supply the font data, and the embed flag true stores the font inside the
            // PDF.
            BaseFont bf = BaseFont.createFont(fontFile, BaseFont.IDENTITY_H, true,
                    false, binaryData, null);
            normal = new Font(bf, fntSize, Font.NORMAL);
            bold = new Font(bf, fntSize, Font.BOLD);
            largeBold = new Font(bf, fntSize + 4, Font.BOLD);
        } catch (Exception e) {
        } finally {
            // The stream is closed whether or not font creation succeeds.
            closeQuietly(is);
        }
    }

    /**
     * Closes a stream and ignores a null value or a failed close. It is used in cleanup paths,
     * where an error must not hide the original one.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    private void exportMtgMin(Context context, long mtg_id, String type, MtgItrnDbAdapater mtgItrn,
                              MtgPartDbAdapater mtgPart, MtgAgndDbAdapater mtgAgnd, MtgDiscDbAdapater mtgDisc, MtgActnDbAdapater mtgActn) {
        // Steps run in document order, because each appends to the same writer. The master step
        // must come first, since it creates the file and the writer.
        try {
            exportMtgMstr(context, mtg_id, type, mtgItrn);
            exportMtgPart(context, mtg_id, mtgPart);
            // The agenda is read for both export types. Only minutes also read discussion and
            // action items.
            readMtgAgnd(mtg_id, mtgAgnd);
            if (type.equals("agenda")) {
                exportMtgAgnd();
            } else {
                readMtgDisc(mtg_id, mtgDisc);
                readMtgActn(context, mtg_id, mtgActn);
                // Grouped layout: each agenda entry is followed by its own discussion and action
                // items. Flat layout: agenda, then all discussion items, then all action items.
                if (mAgndLink && mAgndLinkExists) {
                    exportAgndLink();
                } else {
                    exportMtgAgnd();
                    if (mDisc != null) {
                        // Only column 0, the text, is passed, so the agenda link ids are dropped
                        // in the flat layout.
                        exportMtgDisc(convert2dTo1d(mDisc, 0));
                    }
                    if (mActnData != null)
                        exportMtgActn(mActnData);
                }
            }
            if (appPrefs.getExportAttach())
                exportMtgAttach(context);
            // The trailer template closes the document markup opened by the master template, so it
            // is always written last.
            exportTrailer(context);
            // The writer is closed before the stream so its buffered text reaches the file.
            myOutWriter.close();
            fOut.close();

            // The email flow starts only after the file has been fully written and closed.
            call_email_dialogs(context);
        } catch (Exception e) {
            // On any failure both streams are closed, the user sees a short message and a stack
            // trace report is sent. No email dialog opens.
            closeQuietly(myOutWriter);
            closeQuietly(fOut);
            Toast.makeText(context, "There is an IO error", Toast.LENGTH_SHORT).show();
            CommonFuncs.sendExceptionEmail(context, CommonFuncs.getStackTrace(e), false);
        }
    }

    /**
     * Loads the meeting row. If one exists, it creates the output file and writes the opening
     * template with the export label, subject, date, time, location and field labels filled in. If
     * no row exists, nothing is created or written here.
     */
    private void exportMtgMstr(Context context, long mtg_id, String type, MtgItrnDbAdapater mtgItrn) throws Exception {
        if (readMtgMstr(context, mtg_id, mtgItrn) > 0) {
            createOutFile(context);

            InputStream buf_out = null;
            if (mFormat.equals("HTML"))
                buf_out = assets.open("master.txt");
            else
                buf_out = assets.open("word_master.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(buf_out));
            StringBuilder builder = new StringBuilder();
            String str_line;
            // readLine drops line endings, so the template lines are joined with nothing between
            // them. Markup in the templates must not depend on those line breaks.
            while ((str_line = reader.readLine()) != null)
                builder.append(str_line);
            reader.close();
            String mMstr = builder.toString();
            if (type.equals("meeting"))
                mMstr = CommonFuncs.strReplace(mMstr, "LabelExportType", appPrefs.getLabelExportMinutes());
            else
                mMstr = CommonFuncs.strReplace(mMstr, "LabelExportType", appPrefs.getLabelExportAgnd());
            mMstr = CommonFuncs.strReplace(mMstr, "MtgSubj", mMtgSubj);
            mMstr = CommonFuncs.strReplace(mMstr, "MtgLocation", mMtgLocation);
            mMstr = CommonFuncs.strReplace(mMstr, "MtgDate", mMtgDate);
            mMstr = CommonFuncs.strReplace(mMstr, "MtgTime", mMtgTime);
            mMstr = CommonFuncs.strReplace(mMstr, "LabelTitle", appPrefs.getLabelTitle());
            mMstr = CommonFuncs.strReplace(mMstr, "LabelDate", appPrefs.getLabelDate());
            mMstr = CommonFuncs.strReplace(mMstr, "LabelTime", appPrefs.getLabelTime());
            mMstr = CommonFuncs.strReplace(mMstr, "LabelLocation", appPrefs.getLabelLocation());
            // The portrait width swap and the font size rewrite run on every fragment, because
            // each template carries its own width and size values.
            mMstr = formatDocPortrait(mMstr);
            mMstr = handleFontSizeHtmlDoc(mMstr);
            myOutWriter.append(mMstr);
        }
    }

    /**
     * Writes the participants block, only when participants exist and the export-participants
     * preference is on. Chair and minute taker go in their own slots, and the attendee and
     * recipient lists are built by readMtgPart.
     */
    private void exportMtgPart(Context context, long mtg_id, MtgPartDbAdapater mtgPart) throws IOException {
        if (readMtgPart(context, mtg_id, mtgPart) > 0 && appPrefs.getExportPartInfo()) {
            InputStream is_out = null;
            if (mFormat.equals("HTML"))
                is_out = assets.open("participants.txt");
            else
                is_out = assets.open("word_participants.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is_out));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null)
                builder.append(str);
            reader.close();
            String mPart = builder.toString();
            mPart = CommonFuncs.strReplace(mPart, "LabelParticipants", appPrefs.getLabelParticipants());
            mPart = CommonFuncs.strReplace(mPart, "LabelChair", appPrefs.getLabelChair());
            mPart = CommonFuncs.strReplace(mPart, "LabelMinuteTaker", appPrefs.getLabelMinuteTaker());
            mPart = CommonFuncs.strReplace(mPart, "LabelAttendees", appPrefs.getLabelAttendees());
            mPart = CommonFuncs.strReplace(mPart, "LabelRecipients", appPrefs.getLabelRecipients());
            mPart = CommonFuncs.strReplace(mPart, "MtgChair", mChair);
            mPart = CommonFuncs.strReplace(mPart, "MtgMinTaker", mMinuteTaker);

            String mAttndRec = "";
            // Attendees are split into "in attendance" and "apologies" groups only when
            // readMtgPart recorded attendance and someone is absent. Otherwise the single attendee
            // string is used as it is.
            if (mAttendanceExists && !mAbsent[0].equals("")) {
                if (mFormat.equals("HTML"))
                    mAttndRec = "<b>" + appPrefs.getLabelInAttendance() + ":</b><br>"
                            + mAttnd[0] + "<b>" + appPrefs.getLabelApologies() + ":</b><br>" + mAbsent[0];
                else if (mFormat.equals("DOC"))
                    mAttndRec = appPrefs.getLabelInAttendance() + ":<w:br/>"
                            + mAttnd[0] + "<w:br/>" + appPrefs.getLabelApologies() + ":<w:br/>" + mAbsent[0];
            } else {
                mAttndRec = mAttnd[0];
            }
            // Each list ends with a line break, which is trimmed here: 4 characters for "<br>" and
            // 7 for "<w:br/>". For example, "Ann<br>Bob<br>" becomes "Ann<br>Bob". An empty list
            // replaces the placeholder with nothing.
            if (mFormat.equals("HTML") && !mAttndRec.equals(""))
                mPart = mPart.replace("MtgAttnd", mAttndRec.substring(0, mAttndRec.length() - 4));
            else if (mFormat.equals("DOC") && !mAttndRec.equals(""))
                mPart = mPart.replace("MtgAttnd", mAttndRec.substring(0, mAttndRec.length() - 7));
            else
                mPart = mPart.replace("MtgAttnd", mAttndRec);
            // Recipients are trimmed the same way. This relies on readMtgPart having set mRecp[0]
            // to at least an empty string.
            if (mFormat.equals("HTML") && !mRecp[0].equals(""))
                mPart = mPart.replace("MtgRecp", mRecp[0].substring(0, mRecp[0].length() - 4));
            else if (mFormat.equals("DOC") && !mRecp[0].equals(""))
                mPart = mPart.replace("MtgRecp", mRecp[0].substring(0, mRecp[0].length() - 7));
            else
                mPart = mPart.replace("MtgRecp", mRecp[0]);
            mPart = formatDocPortrait(mPart);
            mPart = handleFontSizeHtmlDoc(mPart);
            myOutWriter.append(mPart);
        }
    }

    /**
     * Writes the agenda as a numbered list inside the agenda template. Nothing is written when no
     * agenda was read.
     */
    private void exportMtgAgnd() throws IOException {
        if (mAgnd != null) {
            InputStream is_out = null;
            if (mFormat.equals("HTML"))
                is_out = assets.open("agenda.txt");
            else
                is_out = assets.open("word_agenda.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is_out));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null)
                builder.append(str);
            reader.close();
            String mAgndAll = builder.toString();

            String agnd_item = "";
            // Each entry is numbered from 1 and ends with a line break. With two entries X and Y,
            // the HTML text is "1. X<br>2. Y<br>", trimmed below to "1. X<br>2. Y". DOC wraps each
            // entry in a w:t run.
            for (int i = 0; i < mAgnd.length; i++) {
                if (mFormat.equals("HTML"))
                    agnd_item += (i + 1) + ". " + CommonFuncs.strReplace(mAgnd[i][0], mAgnd[i][0], mAgnd[i][0]) + "<br>";
                else if (mFormat.equals("DOC"))
                    agnd_item += "<w:t>" + (i + 1) + ". " + CommonFuncs.strReplace(mAgnd[i][0], mAgnd[i][0], mAgnd[i][0]) + "</w:t><w:br/>";
            }
            mAgndAll = CommonFuncs.strReplace(mAgndAll, "LabelAgenda", appPrefs.getLabelAgenda());
            if (mFormat.equals("HTML"))
                mAgndAll = mAgndAll.replace("MtgAgnd", agnd_item.substring(0, agnd_item.length() - 4));
            else
                mAgndAll = mAgndAll.replace("MtgAgnd", agnd_item.substring(0, agnd_item.length() - 7));
            mAgndAll = formatDocPortrait(mAgndAll);
            mAgndAll = handleFontSizeHtmlDoc(mAgndAll);
            myOutWriter.append(mAgndAll);
        }
    }

    /**
     * The parameter hides the field. Callers pass either every discussion text (flat layout) or
     * only the texts linked to one agenda entry (grouped layout). An empty array writes nothing.
     */
    private void exportMtgDisc(String[] mDisc) throws IOException {
        if (mDisc.length > 0) {
            InputStream is_out = null;
            if (mFormat.equals("HTML"))
                is_out = assets.open("discussion.txt");
            else
                is_out = assets.open("word_discussion.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is_out));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null)
                builder.append(str);
            reader.close();
            String mDiscAll = builder.toString();

            String disc_item = "";
            // Numbering restarts at 1 on each call, so in the grouped layout each agenda entry's
            // items are numbered from 1.
            for (int i = 0; i < mDisc.length; i++) {
                if (mFormat.equals("HTML"))
                    disc_item += (i + 1) + ". " + CommonFuncs.strReplace(mDisc[i], mDisc[i], mDisc[i]) + "<br>";
                else if (mFormat.equals("DOC"))
                    disc_item += "<w:t>" + (i + 1) + ". " + CommonFuncs.strReplace(mDisc[i], mDisc[i], mDisc[i]) + "</w:t><w:br/>";
            }
            mDiscAll = CommonFuncs.strReplace(mDiscAll, "LabelDiscussionItems", appPrefs.getLabelDiscussionItems());
            if (mFormat.equals("HTML"))
                mDiscAll = mDiscAll.replace("MtgDisc", disc_item.substring(0, disc_item.length() - 4));
            else
                mDiscAll = mDiscAll.replace("MtgDisc", disc_item.substring(0, disc_item.length() - 7));
            // The grouping indent is applied only here and in the action header, so those blocks
            // sit indented under their agenda line.
            if (mFormat.equals("HTML"))
                mDiscAll = formatAgndLinkHTML(mDiscAll);
            else
                mDiscAll = formatAgndLinkDoc(formatDocPortrait(mDiscAll));
            mDiscAll = handleFontSizeHtmlDoc(mDiscAll);
            myOutWriter.append(mDiscAll);
        }
    }

    /**
     * In the grouped layout, narrows the HTML block by 20pt and adds 20pt to its left margin. The
     * text must match the template's style strings exactly, or nothing changes.
     */
    private String formatAgndLinkHTML(String mDiscAll) {
        if (mAgndLink && mAgndLinkExists) {
            mDiscAll = mDiscAll.replace("width: 563.9pt", "width: 543.9pt");
            mDiscAll = mDiscAll.replace("margin-left: 20pt", "margin-left: 40pt");
        }
        return mDiscAll;
    }

    /**
     * Widens the DOC indent and narrows the block by matching amounts for each orientation. In
     * portrait it runs after formatDocPortrait, which first turns the landscape width value into
     * the portrait one that is matched here.
     */
    private String formatAgndLinkDoc(String mDiscAll) {
        if (mAgndLink && mAgndLinkExists) {
            if (mLandscape) {
                mDiscAll = mDiscAll.replace("w:w=\"13653\"", "w:w=\"13253\"");
                mDiscAll = mDiscAll.replace("w:w=\"400\"", "w:w=\"800\"");
            } else {
                mDiscAll = mDiscAll.replace("w:w=\"10058\"", "w:w=\"9758\"");
                mDiscAll = mDiscAll.replace("w:w=\"400\"", "w:w=\"700\"");
            }
        }
        return mDiscAll;
    }

    /**
     * Rewrites the two base text sizes in a template fragment to match the export size preference.
     * Medium or an unknown value leaves the template sizes. In HTML the 11pt and 14pt sizes shift
     * together; for example, Large gives 13pt and 16pt.
     */
    private String handleFontSizeHtmlDoc(String mAll) {
        if (mFormat.equals("HTML")) {
            if (appPrefs.getFontSizeExport().equals("XtraSmall")) {
                mAll = mAll.replace("font-size: 11pt", "font-size: 7pt");
                mAll = mAll.replace("font-size: 14pt", "font-size: 10pt");
            } else if (appPrefs.getFontSizeExport().equals("Small")) {
                mAll = mAll.replace("font-size: 11pt", "font-size: 9pt");
                mAll = mAll.replace("font-size: 14pt", "font-size: 12pt");
            } else if (appPrefs.getFontSizeExport().equals("Medium")) {
                //Do nothing
            } else if (appPrefs.getFontSizeExport().equals("Large")) {
                mAll = mAll.replace("font-size: 11pt", "font-size: 13pt");
                mAll = mAll.replace("font-size: 14pt", "font-size: 16pt");
            } else if (appPrefs.getFontSizeExport().equals("XtraLarge")) {
                mAll = mAll.replace("font-size: 11pt", "font-size: 15pt");
                mAll = mAll.replace("font-size: 14pt", "font-size: 17pt");
            }
        } else if (mFormat.equals("DOC")) {
            // DOC sizes are edited through their w:sz values, with the same pair of replacements
            // for each preference.
            if (appPrefs.getFontSizeExport().equals("XtraSmall")) {
                mAll = mAll.replace("w:sz w:val=\"22\"", "w:sz w:val=\"16\"");
                mAll = mAll.replace("w:sz w:val=\"28\"", "w:sz w:val=\"22\"");
            } else if (appPrefs.getFontSizeExport().equals("Small")) {
                mAll = mAll.replace("w:sz w:val=\"22\"", "w:sz w:val=\"19\"");
                mAll = mAll.replace("w:sz w:val=\"28\"", "w:sz w:val=\"25\"");
            } else if (appPrefs.getFontSizeExport().equals("Medium")) {
                //Do nothing
            } else if (appPrefs.getFontSizeExport().equals("Large")) {
                mAll = mAll.replace("w:sz w:val=\"22\"", "w:sz w:val=\"25\"");
                mAll = mAll.replace("w:sz w:val=\"28\"", "w:sz w:val=\"31\"");
            } else if (appPrefs.getFontSizeExport().equals("XtraLarge")) {
                // Here the larger value is replaced first. Replacing 22 with 28 first would let
                // the next step turn those new 28s into 34 as well.
                mAll = mAll.replace("w:sz w:val=\"28\"", "w:sz w:val=\"34\"");
                mAll = mAll.replace("w:sz w:val=\"22\"", "w:sz w:val=\"28\"");
            }
        }
        return mAll;
    }

    /**
     * The DOC templates carry the landscape width value. For a portrait DOC export it is swapped
     * for the narrower portrait value. HTML and landscape output are left as they are.
     */
    private String formatDocPortrait(String mAll) {
        if (mFormat.equals("DOC") && !mLandscape) {
            mAll = mAll.replace("w:w=\"13653\"", "w:w=\"10058\"");
        }
        return mAll;
    }

    /**
     * Writes the action table from three templates: a header, one filled row per item, and a
     * trailer. Callers pass either all items or the items for one agenda entry. An empty array
     * writes nothing.
     */
    private void exportMtgActn(String[][] mActnData) throws IOException {
        if (mActnData.length > 0) {
            InputStream is = null;
            if (mFormat.equals("HTML"))
                is = assets.open("actn_header.txt");
            else
                is = assets.open("word_actn_header.txt");
            BufferedReader buf_reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder str_builder = new StringBuilder();
            String line;
            while ((line = buf_reader.readLine()) != null)
                str_builder.append(line);
            buf_reader.close();
            String mActn = str_builder.toString();
            // The width and indent changes apply to the header template only. The row and trailer
            // templates get only the font size rewrite.
            if (mFormat.equals("HTML"))
                mActn = formatAgndLinkHTML(mActn);
            else
                mActn = formatAgndLinkDoc(formatDocPortrait(mActn));
            mActn = CommonFuncs.strReplace(mActn, "LabelActionItems", appPrefs.getLabelActionItems());
            mActn = CommonFuncs.strReplace(mActn, "LabelAssignedTo", appPrefs.getLabelAssignedTo());
            mActn = CommonFuncs.strReplace(mActn, "LabelDueDate", appPrefs.getLabelDueDate());
            mActn = CommonFuncs.strReplace(mActn, "LabelStatus", appPrefs.getLabelStatus());
            mActn = CommonFuncs.strReplace(mActn, "LabelComments", appPrefs.getLabelComments());
            mActn = handleFontSizeHtmlDoc(mActn);
            myOutWriter.append(mActn);

            if (mFormat.equals("HTML"))
                is = assets.open("actn_row.txt");
            else
                is = assets.open("word_actn_row.txt");
            buf_reader = new BufferedReader(new InputStreamReader(is));
            str_builder = new StringBuilder();
            while ((line = buf_reader.readLine()) != null)
                str_builder.append(line);
            buf_reader.close();
            mActn = str_builder.toString();
            for (int i = 0; i < mActnData.length; i++) {
                // Numbering starts at 1 on each call. The row template may also use the meeting
                // date placeholder, which is filled too.
                String mActn_tmp = CommonFuncs.strReplace(mActn, "MtgActn", (i + 1) + ". " + mActnData[i][0]);
                mActn_tmp = CommonFuncs.strReplace(mActn_tmp, "ActnAssgn", mActnData[i][1]);
                mActn_tmp = CommonFuncs.strReplace(mActn_tmp, "MtgDate", mMtgDate);
                mActn_tmp = CommonFuncs.strReplace(mActn_tmp, "ActnDuedt", mActnData[i][2]);
                // Stored status values "Open" and "Closed", in any case, are replaced by the
                // user's own labels.
                if (mActnData[i][3].equalsIgnoreCase("Open"))
                    mActn_tmp = CommonFuncs.strReplace(mActn_tmp, "ActnStatus", appPrefs.getLabelOpen());
                else if (mActnData[i][3].equalsIgnoreCase("Closed"))
                    mActn_tmp = CommonFuncs.strReplace(mActn_tmp, "ActnStatus", appPrefs.getLabelClosed());
                // Column 5 holds the comments. Column 4, the agenda link, is not written.
                mActn_tmp = CommonFuncs.strReplace(mActn_tmp, "ActnComments", mActnData[i][5]);
                mActn_tmp = handleFontSizeHtmlDoc(mActn_tmp);
                myOutWriter.append(mActn_tmp);
            }

            if (mFormat.equals("HTML"))
                is = assets.open("actn_trailer.txt");
            else
                is = assets.open("word_actn_trailer.txt");
            buf_reader = new BufferedReader(new InputStreamReader(is));
            str_builder = new StringBuilder();
            while ((line = buf_reader.readLine()) != null)
                str_builder.append(line);
            buf_reader.close();
            mActn = str_builder.toString();
            mActn = handleFontSizeHtmlDoc(mActn);
            myOutWriter.append(mActn);
        }
    }

    /**
     * Lists the file names of the meeting's attachments, stored as one string of paths separated
     * by "~". Paths whose file no longer exists are left out, and one long message warns the user.
     */
    private void exportMtgAttach(Context context) throws IOException {
        if (!mMtgAttachments.equals("")) {
            InputStream is = null;
            if (mFormat.equals("HTML"))
                is = assets.open("attach.txt");
            else
                is = assets.open("word_attachments.txt");
            BufferedReader buf_reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder str_builder = new StringBuilder();
            String line;
            while ((line = buf_reader.readLine()) != null)
                str_builder.append(line);
            buf_reader.close();
            String mAttach = str_builder.toString();
            String mAttachFmt = "", aFile[] = mMtgAttachments.split("~");
            boolean attach_exists = true;
            // For example, with "a/x.pdf~b/y.doc" where y.doc has been deleted, only "x.pdf" is
            // listed and the warning is shown.
            for (int i = 0; i < aFile.length; i++) {
                File f = new File(aFile[i]);
                if (f.exists()) {
                    if (mFormat.equals("HTML"))
                        mAttachFmt += CommonFuncs.strReplace(f.getName(), f.getName(), f.getName()) + "<br>";
                    else
                        mAttachFmt += "<w:t>" + CommonFuncs.strReplace(f.getName(), f.getName(), f.getName()) + "</w:t><w:br/>";
                } else
                    attach_exists = false;
            }
            if (!attach_exists)
                Toast.makeText(context,
                        "One or more attachments linked to this meeting have been deleted on the device", Toast.LENGTH_LONG).show();
            mAttach = CommonFuncs.strReplace(mAttach, "LabelAttachments", appPrefs.getLabelAttachments());
            // If no listed file exists, the placeholder is cleared. Otherwise the last line break
            // is trimmed as in the other lists.
            if (mAttachFmt.equals(""))
                mAttach = mAttach.replace("MtgAttach", "");
            else if (mFormat.equals("HTML"))
                mAttach = mAttach.replace("MtgAttach", mAttachFmt.substring(0, mAttachFmt.length() - 4));
            else
                mAttach = mAttach.replace("MtgAttach", mAttachFmt.substring(0, mAttachFmt.length() - 7));
            mAttach = formatDocPortrait(mAttach);
            mAttach = handleFontSizeHtmlDoc(mAttach);
            myOutWriter.append(mAttach);
        }
    }

    /**
     * Writes the closing template, with the footer label and its tokens filled in. For DOC it also
     * fills the subject and label and sets the page orientation.
     */
    private void exportTrailer(Context context) throws IOException {
        InputStream is = null;
        if (mFormat.equals("HTML"))
            is = assets.open("trailer.txt");
        else
            is = assets.open("word_trailer.txt");
        BufferedReader buf_reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder str_builder = new StringBuilder();
        String line;
        while ((line = buf_reader.readLine()) != null)
            str_builder.append(line);
        buf_reader.close();
        String mTrailer = str_builder.toString();
        mTrailer = CommonFuncs.strReplace(mTrailer, "LabelFooter", appPrefs.getLabelFooter());
        // The footer names the device platform from the build brand: BlackBerry devices are named
        // as such, all others as Android.
        if (Build.BRAND.equals("BlackBerry")) {
            mTrailer = mTrailer.replace("#LabelDevice", "BlackBerry");
        } else {
            mTrailer = mTrailer.replace("#LabelDevice", "Android");
        }
        // Fills the export-time date and time stamped in prepForExport.
        mTrailer = mTrailer.replace("#date", mFooterDate).replace("#time", mFooterTime);
        if (mFormat.equals("DOC")) {
            mTrailer = CommonFuncs.strReplace(mTrailer, "MtgSubj", mMtgSubj);
            if (mType.equals("meeting"))
                mTrailer = CommonFuncs.strReplace(mTrailer, "LabelExportType", appPrefs.getLabelExportMinutes());
            else
                mTrailer = CommonFuncs.strReplace(mTrailer, "LabelExportType", appPrefs.getLabelExportAgnd());
            // The DOC trailer holds landscape page settings. For portrait the page width and
            // height values are swapped, the orientation word changes, and the underscore rule is
            // shortened to fit the narrower page.
            if (!mLandscape) {
                String xw = "w:w=\"15840\" w:h=\"12240\" w:orient=\"landscape\"";
                String xp = "w:w=\"12240\" w:h=\"15840\" w:orient=\"portrait\"";
                mTrailer = mTrailer.replace(xw, xp);
                xw = "_____________________________________________________________________________________________________________________";
                xp = "___________________________________________________________________________________________";
                mTrailer = mTrailer.replace(xw, xp);
            }
        }
        mTrailer = handleFontSizeHtmlDoc(mTrailer);
        myOutWriter.append(mTrailer);
    }

    /**
     * Grouped layout for text formats. For each agenda entry it writes a heading line, then that
     * entry's discussion and action items matched by agenda id. Items with link "0" follow under
     * an extra heading numbered after the last entry; for example, with 3 entries they appear
     * under heading 4. That heading is written only if such items exist.
     */
    private void exportAgndLink() throws Exception {
        if (mAgnd != null) {
            for (int i = 0; i < mAgnd.length; i++) {
                writeAgendaLine(i + 1, CommonFuncs.strReplace(mAgnd[i][0], mAgnd[i][0], mAgnd[i][0]));
                exportMtgDisc(findDiscForAgnd(mAgnd[i][1]));
                exportMtgActn(findActnForAgnd(mAgnd[i][1]));
            }
            String[] mDisc_na = findDiscForAgnd("0");
            String[][] mActn_na = findActnForAgnd("0");
            if (mDisc_na.length > 0 || mActn_na.length > 0) {
                writeAgendaLine(mAgnd.length + 1, appPrefs.getLabelNA());
                exportMtgDisc(mDisc_na);
                exportMtgActn(mActn_na);
            }
        }
    }

    /**
     * Writes one agenda heading from its template, with the agenda label, the number and the
     * description filled in.
     */
    private void writeAgendaLine(int agendaNumber, String description) throws IOException {
        InputStream is = null;
        if (mFormat.equals("HTML"))
            is = assets.open("agenda_line.txt");
        else
            is = assets.open("word_agenda_line.txt");
        BufferedReader buf_reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder str_builder = new StringBuilder();
        String line;
        while ((line = buf_reader.readLine()) != null)
            str_builder.append(line);
        buf_reader.close();
        String mAgndAll = str_builder.toString();
        mAgndAll = CommonFuncs.strReplace(mAgndAll, "LabelAgenda", appPrefs.getLabelAgenda());
        mAgndAll = mAgndAll.replace("AgndNum", String.valueOf(agendaNumber)).replace("MtgAgnd", description);
        mAgndAll = handleFontSizeHtmlDoc(mAgndAll);
        myOutWriter.append(mAgndAll);
    }

    /**
     * Builds the output file name from the subject and creates the stream, plus a writer for text
     * formats or an opened iText Document for PDF. It must run before anything is written.
     */
    private void createOutFile(Context context) throws Exception {
        // Spaces become underscores, the name is cut to 25 characters and "_" is added, then
        // reserved characters are removed. For example, "Team Sync" becomes "Team_Sync_".
        String fname = mMtgSubj.replace(" ", "_");
        if (mMtgSubj.length() > 25) {
            fname = fname.substring(0, 25) + "_";
        } else {
            fname = fname.substring(0, mMtgSubj.length()) + "_";
        }
        for (int i = 0; i < CommonFuncs.ReservedChars.length; i++) {
            fname = fname.replace(CommonFuncs.ReservedChars[i], "");
        }
        // CommonFuncs.prepareOutFile gets the name, the meeting date and the extension. DOC output
        // is saved as .xml.
        if (mFormat.equals("HTML"))
            mExportMtgFileName = CommonFuncs.prepareOutFile(context, fname, ".htm", mMtgDate);
        else if (mFormat.equals("PDF"))
            mExportMtgFileName = CommonFuncs.prepareOutFile(context, fname, ".pdf", mMtgDate);
        else if (mFormat.equals("DOC"))
            mExportMtgFileName = CommonFuncs.prepareOutFile(context, fname, ".xml", mMtgDate);

        File outFile = new File(mExportMtgFileName);
        fOut = new FileOutputStream(outFile);
        if (mFormat.equals("HTML") || mFormat.equals("DOC"))
            myOutWriter = new OutputStreamWriter(fOut);
        else if (mFormat.equals("PDF")) {
            // A4 page, rotated in landscape, with margins of 48 left and right, 84 top and 60
            // bottom. The top and bottom margins leave room for the header and footer drawn in
            // onEndPage.
            if (mLandscape)
                document = new Document(PageSize.A4.rotate(), 48f, 48f, 84f, 60f);
            else
                document = new Document(PageSize.A4, 48f, 48f, 84f, 60f);
            writer = PdfWriter.getInstance(document, fOut);
            // The page event must be attached before open, so the first page also gets its header
            // and footer.
            writer.setPageEvent(pdfPageEventHelper);
            // DisplayDocTitle asks viewers to show the title set below instead of the file name.
            writer.setViewerPreferences(PdfWriter.DisplayDocTitle);
            if (mType.equals("meeting"))
                document.addTitle(mMtgSubj + " - Minutes of Meeting");
            else
                document.addTitle(mMtgSubj + " - Agenda of Meeting");
            // The document must be open before exportMtgMstrPDF and later steps add content.
            document.open();
        }
    }

    /**
     * Clears the header fields, then fills them from the first row of the meeting cursor: subject,
     * attachments, location, date parts and time parts. It returns the row count, and callers skip
     * file creation when it is 0.
     */
    private int readMtgMstr(Context context, long mtg_id, MtgItrnDbAdapater mtgItrn) {
        mMtgSubj = "";
        mMtgLocation = "";
        mMtgDate = "";
        mMtgTime = "";
        mMtgAttachments = "";
        Cursor mMtgMstr = mtgItrn.fetchMeeting(mtg_id);
        int len = mMtgMstr.getCount();
        if (len > 0) {
            mMtgMstr.moveToFirst();
            mMtgSubj = mMtgMstr.getString(1);
            mMtgAttachments = mMtgMstr.getString(2);
            mMtgLocation = mMtgMstr.getString(3);
            // Columns 4, 5 and 6 hold year, month and day, as the case labels show. They are
            // joined with "-" in the user's chosen order.
            switch (Integer.valueOf(appPrefs.getDateFormat())) {
                case 0: //yyyy-mm-dd
                    mMtgDate = mMtgMstr.getString(4) + "-" + mMtgMstr.getString(5) + "-" + mMtgMstr.getString(6);
                    break;
                case 1: //mm-dd-yyyy
                    mMtgDate = mMtgMstr.getString(5) + "-" + mMtgMstr.getString(6) + "-" + mMtgMstr.getString(4);
                    break;
                case 2: //dd-mm-yyyy
                    mMtgDate = mMtgMstr.getString(6) + "-" + mMtgMstr.getString(5) + "-" + mMtgMstr.getString(4);
                    break;
            }
            // Hour and minute columns are joined as HH:MM, then converted to 12-hour form when the
            // time preference is false.
            mMtgTime = mMtgMstr.getString(7) + ":" + mMtgMstr.getString(8);
            if (!appPrefs.getExportTimeFormat())
                mMtgTime = CommonFuncs.convert24hTo12h(mMtgTime);
        }
        mMtgMstr.close();
        return len;
    }

    /**
     * Reads all participants and sorts them into chair, attendees, absentees, recipients and
     * minute taker, keyed by a short status code in column 8. It also gathers non-empty email
     * addresses for the picker and returns the participant count.
     */
    private int readMtgPart(Context context, long mtg_id, MtgPartDbAdapater mtgPart) {
        mChair = "";
        mMinuteTaker = "";
        all_emailids = null;
        List<String> mAttnd_tmp = new ArrayList<String>();
        List<String> mAbsent_tmp = new ArrayList<String>();
        List<String> mRecp_tmp = new ArrayList<String>();
        List<String> mEmail = new ArrayList<String>();
        Cursor mMtgPart = mtgPart.fetchAllPart(mtg_id);
        int len = mMtgPart.getCount();
        if (len > 0) {
            String part_name = "";
            boolean export_desg = appPrefs.getExportDesg();
            boolean export_org = appPrefs.getExportOrg();
            boolean export_dept = appPrefs.getExportDept();
            // Text formats build one marked-up string per group, so each array is a single element
            // that starts empty. PDF uses the lists and converts them to arrays after the loop.
            if (mFormat.equals("HTML") || mFormat.equals("DOC")) {
                mAttnd = new String[1];
                mAbsent = new String[1];
                mRecp = new String[1];
                mAttnd[0] = "";
                mAbsent[0] = "";
                mRecp[0] = "";
            }
            while (mMtgPart.moveToNext()) {
                // The display name gains the designation, organisation and department when each is
                // set and its export preference is on. For example, with designation on, a name
                // gives "Ann/Manager".
                part_name = mMtgPart.getString(3);
                if (!mMtgPart.getString(4).equals(""))
                    mEmail.add(mMtgPart.getString(4));
                if (!mMtgPart.getString(5).equals("") && export_desg)
                    part_name += "/" + mMtgPart.getString(5);
                if (!mMtgPart.getString(6).equals("") && export_org)
                    part_name += "/" + mMtgPart.getString(6);
                if (!mMtgPart.getString(7).equals("") && export_dept)
                    part_name += "/" + mMtgPart.getString(7);
                String attrst = mMtgPart.getString(8);
                // The code's first letter gives the role: 'C' is the chair, 'A' an attendee and
                // 'R' a recipient. The chair is also listed among those present.
                if (attrst.charAt(0) == 'C') {
                    mChair = part_name;
                    if (mFormat.equals("HTML")) {
                        mAttnd[0] += CommonFuncs.strReplace(part_name, part_name, part_name) + "<br>";
                    } else if (mFormat.equals("DOC")) {
                        mAttnd[0] += "<w:t>" + CommonFuncs.strReplace(part_name, part_name, part_name) + "</w:t><w:br/>";
                    } else
                        mAttnd_tmp.add(part_name);
                } else if (attrst.charAt(0) == 'A') {
                    // An attendee counts as present only with a 3-letter code ending in 'Y'. Any
                    // other 'A' code goes to the absent list.
                    if (attrst.length() == 3 && attrst.charAt(2) == 'Y') {
                        // Presence marked on anyone other than the minute taker turns on the
                        // attendance split.
                        if (attrst.charAt(1) != 'M')
                            mAttendanceExists = true;
                        if (mFormat.equals("HTML")) {
                            mAttnd[0] += CommonFuncs.strReplace(part_name, part_name, part_name) + "<br>";
                        } else if (mFormat.equals("DOC")) {
                            mAttnd[0] += "<w:t>" + CommonFuncs.strReplace(part_name, part_name, part_name) + "</w:t><w:br/>";
                        } else
                            mAttnd_tmp.add(part_name);
                    } else {
                        if (mFormat.equals("HTML")) {
                            mAbsent[0] += CommonFuncs.strReplace(part_name, part_name, part_name) + "<br>";
                        } else if (mFormat.equals("DOC")) {
                            mAbsent[0] += "<w:t>" + CommonFuncs.strReplace(part_name, part_name, part_name) + "</w:t><w:br/>";
                        } else
                            mAbsent_tmp.add(part_name);
                    }
                } else if (attrst.charAt(0) == 'R') {
                    if (mFormat.equals("HTML")) {
                        mRecp[0] += CommonFuncs.strReplace(part_name, part_name, part_name) + "<br>";
                    } else if (mFormat.equals("DOC")) {
                        mRecp[0] += "<w:t>" + CommonFuncs.strReplace(part_name, part_name, part_name) + "</w:t><w:br/>";
                    } else
                        mRecp_tmp.add(part_name);
                }
                // A second letter 'M' marks the minute taker, whatever the role letter. If several
                // match, the last one read wins.
                if (attrst.length() >= 2 && attrst.charAt(1) == 'M')
                    mMinuteTaker = part_name;
            }
            // With no attendance recorded, or for an agenda, absentees are merged into the
            // attendee list so no apologies group appears.
            if (!mAttendanceExists || mType.equals("agenda")) {
                if (mFormat.equals("HTML") || mFormat.equals("DOC")) {
                    mAttnd[0] += mAbsent[0];
                    mAbsent[0] = "";
                } else if (mFormat.equals("PDF")) {
                    mAttnd_tmp.addAll(mAbsent_tmp);
                    mAbsent_tmp.clear();
                }
            }

            if (mFormat.equals("PDF")) {
                mAttnd = new String[mAttnd_tmp.size()];
                mAbsent = new String[mAbsent_tmp.size()];
                mRecp = new String[mRecp_tmp.size()];
                mAttnd_tmp.toArray(mAttnd);
                mAbsent_tmp.toArray(mAbsent);
                mRecp_tmp.toArray(mRecp);
            }
            // Built on every export that has participants. The parallel ticked array starts with
            // every address unticked.
            all_emailids = new String[mEmail.size()];
            mEmail.toArray(all_emailids);
            checked_emailids = new boolean[mEmail.size()];
        }
        mMtgPart.close();
        return len;
    }

    /**
     * The agenda rows come from CommonFuncs.readMtgAgnd. mAgnd is null when nothing is returned,
     * which callers check.
     */
    private void readMtgAgnd(long mtg_id, MtgAgndDbAdapater mtgAgnd) {
        mAgnd = CommonFuncs.readMtgAgnd(mtgAgnd, mtg_id);
    }

    /**
     * Loads discussion text (column 3) and its agenda link id (column 4) into mDisc, or leaves
     * mDisc null when there are none. Any nonzero link turns on mAgndLinkExists.
     */
    private void readMtgDisc(long mtg_id, MtgDiscDbAdapater mtgDisc) {
        mDisc = null;
        Cursor mMtgDisc = mtgDisc.fetchAll(mtg_id);
        if (mMtgDisc.getCount() > 0) {
            mDisc = new String[mMtgDisc.getCount()][2];
            int i = 0;
            while (mMtgDisc.moveToNext()) {
                mDisc[i][0] = mMtgDisc.getString(3);
                Long agnd_link = mMtgDisc.getLong(4);
                if (agnd_link == null)
                    agnd_link = 0L;
                mDisc[i][1] = String.valueOf(agnd_link);
                if (agnd_link != 0)
                    mAgndLinkExists = true;
                i++;
            }
        }
        mMtgDisc.close();
    }

    /**
     * Loads action items into six-column rows in the order the cursor returns them, which follows
     * the user's sort preference. Any nonzero agenda link turns on mAgndLinkExists.
     */
    private void readMtgActn(Context context, long mtg_id, MtgActnDbAdapater mtgActn) {
        try {
            mActnData = null;
            Cursor mMtgActn = mtgActn.fetchAllActn(mtg_id, appPrefs.getDateFormat(), appPrefs.getActnOrderBy());
            int actn_len = mMtgActn.getCount();
            if (actn_len > 0) {
                boolean export_org = appPrefs.getExportOrg();
                mActnData = new String[actn_len][6];
                int a = 0;
                while (mMtgActn.moveToNext()) {
                    mActnData[a][0] = mMtgActn.getString(4);
                    mActnData[a][1] = mMtgActn.getString(3);
                    // An empty assignee stays empty. Otherwise the organisation is added when it
                    // is present and the preference is on, for example "Bob/Finance".
                    if (mActnData[a][1] == null || mActnData[a][1].equals(""))
                        mActnData[a][1] = "";
                    else if (mMtgActn.getString(8) != null && !mMtgActn.getString(8).equals("") && export_org)
                        mActnData[a][1] += "/" + mMtgActn.getString(8);
                    mActnData[a][2] = mMtgActn.getString(5);
                    mActnData[a][3] = mMtgActn.getString(6);
                    Long agnd_link = mMtgActn.getLong(9);
                    if (agnd_link == null)
                        agnd_link = 0L;
                    mActnData[a][4] = String.valueOf(agnd_link);
                    if (agnd_link != 0)
                        mAgndLinkExists = true;
                    mActnData[a][5] = mMtgActn.getString(11);
                    a++;
                }
            }
            mMtgActn.close();
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            // An index error shows a long support message and sends a stack trace report. The
            // export then continues with whatever mActnData holds.
            Toast.makeText(context, "An unknown error has occured. Please contact the developer at support@minutes-app.example for support."
                    , Toast.LENGTH_LONG).show();
            CommonFuncs.sendExceptionEmail(context, CommonFuncs.getStackTrace(aioobe), false);
        }
    }

    //////////////////////////////////PDF FUNCTIONS//////////////////////////////////
    private void exportMtgMinPDF(Context context, long mtg_id, String type, MtgItrnDbAdapater mtgItrn,
                                 MtgPartDbAdapater mtgPart, MtgAgndDbAdapater mtgAgnd, MtgDiscDbAdapater mtgDisc,
                                 MtgActnDbAdapater mtgActn) {
        // The PDF pipeline follows the same order and layout choices as exportMtgMin, but adds
        // iText tables to the open Document instead of writing template text.
        try {
            // This must run first: it reads the meeting and creates and opens the document that
            // every later step adds to.
            exportMtgMstrPDF(context, mtg_id, mtgItrn);
            exportMtgPartPDF(context, mtg_id, mtgPart);
            readMtgAgnd(mtg_id, mtgAgnd);
            if (type.equals("agenda")) {
                exportMtgAgndPDF();
            } else {
                readMtgDisc(mtg_id, mtgDisc);
                readMtgActn(context, mtg_id, mtgActn);
                if (mAgndLink && mAgndLinkExists) {
                    exportAgndLinkPDF();
                } else {
                    exportMtgAgndPDF();
                    if (mDisc != null)
                        exportMtgDiscPDF(convert2dTo1d(mDisc, 0));
                    if (mActnData != null)
                        exportMtgActnPDF(mActnData);
                }
            }
            if (appPrefs.getExportAttach())
                exportMtgAttachPDF(context);
            // Closing the document ends the last page, which fires onEndPage, and finishes the PDF
            // structure before the stream is closed.
            document.close();
            fOut.close();

            call_email_dialogs(context);
        } catch (Exception e) {
            // On failure only the raw stream is closed, and the error is reported as in the text
            // pipeline.
            closeQuietly(fOut);
            Toast.makeText(context, "There is an IO error", Toast.LENGTH_SHORT).show();
            CommonFuncs.sendExceptionEmail(context, CommonFuncs.getStackTrace(e), false);
        }
    }

    // Scales the logo to fit a box of 75x57 (112x57 in landscape), keeping its aspect ratio
    private float calcScalePercent(Image image) {
        float PageFinalWidthHeightRatio;
        float DocumentImageWidthHeightRatio;
        float PageFinalWidth;
        float DocumentImageFinalWidth;
        float DocumentImageScalePercent;

        // For example, in portrait a 300x100 image has a ratio of 3, above the box ratio of 75/57,
        // about 1.32. It is scaled by width to 25%, giving 75x25. A 100x200 image has a ratio of
        // 0.5 and is scaled by height to 28.5%, giving 28.5x57.
        if (mLandscape)
            PageFinalWidth = 112;
        else
            PageFinalWidth = 75;
        DocumentImageFinalWidth = image.getPlainWidth();
        float PageFinalHeight = 57;
        float DocumentImageFinalHeight = image.getPlainHeight();
        PageFinalWidthHeightRatio = PageFinalWidth / PageFinalHeight;
        DocumentImageWidthHeightRatio = DocumentImageFinalWidth / DocumentImageFinalHeight;

        if (PageFinalWidthHeightRatio < DocumentImageWidthHeightRatio)
            DocumentImageScalePercent = (PageFinalWidth / DocumentImageFinalWidth) * 100;
        else
            DocumentImageScalePercent = (PageFinalHeight / DocumentImageFinalHeight) * 100;
        return DocumentImageScalePercent;
    }

    /**
     * Creates the file, then adds a grey two-cell band: subject on the left, date, time and
     * location on the right. The band is locked to the page text width.
     */
    private void exportMtgMstrPDF(Context context, long mtg_id, MtgItrnDbAdapater mtgItrn) throws Exception {
        if (readMtgMstr(context, mtg_id, mtgItrn) > 0) {
            createOutFile(context);
            // The page header cuts the subject to 110 characters, so the user is warned here when
            // that will happen.
            if (mMtgSubj.length() > 110) {
                Toast.makeText(context, "Meeting Subject is very long. It will be truncated in the header of the exported " +
                        "file to fit in the margins", Toast.LENGTH_LONG).show();
            }
            PdfPTable table = new PdfPTable(2);
            Paragraph p = new Paragraph(appPrefs.getLabelTitle() + ": " + mMtgSubj, bold);
            PdfPCell cell = new PdfPCell(p);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelDate() + ":       " + mMtgDate + "\n" + appPrefs.getLabelTime() + ":       "
                    + mMtgTime + "\n" + appPrefs.getLabelLocation() + ": " + mMtgLocation, bold);
            cell = new PdfPCell(p);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            table.setSpacingBefore(2f);
            table.setSpacingAfter(5f);
            table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
            table.setLockedWidth(true);
            document.add(table);
        }
    }

    /**
     * Builds a three-column participants table at 30%, 40% and 30% widths. The left cell shows the
     * chair and minute taker and spans all rows, the middle column lists attendees, and the right
     * column lists recipients.
     */
    private void exportMtgPartPDF(Context context, long mtg_id, MtgPartDbAdapater mtgPart) throws Exception {
        if (readMtgPart(context, mtg_id, mtgPart) > 0 && appPrefs.getExportPartInfo()) {
            PdfPTable table = new PdfPTable(new float[]{0.3f, 0.4f, 0.3f});
            Paragraph p = new Paragraph(appPrefs.getLabelParticipants(), bold);
            PdfPCell cell = new PdfPCell(p);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            cell.setColspan(3);
            table.addCell(cell);
            // The title row and the column heading row repeat at the top of each page the table
            // runs onto.
            table.setHeaderRows(2);
            int rows;
            // In split mode the middle column needs every present and absent name plus two label
            // rows. For example, 3 present and 2 absent give 7 rows. The row count is raised to
            // the recipient count if that is larger, and never falls below 1.
            if (mAttendanceExists && !(mAbsent.length == 0)) {
                rows = mAttnd.length + mAbsent.length + 2;
            } else {
                rows = mAttnd.length;
            }
            if (rows < mRecp.length)
                rows = mRecp.length;
            if (rows == 0)
                rows = 1;
            p = new Paragraph(" ", bold);
            cell = new PdfPCell(p);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelAttendees() + ":", bold);
            cell = new PdfPCell(p);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelRecipients() + ":", bold);
            cell = new PdfPCell(p);
            cell.setPadding(5);
            table.addCell(cell);
            cell = new PdfPCell();
            p = new Paragraph(appPrefs.getLabelChair() + ":\n", bold);
            cell.addElement(p);
            p = new Paragraph(mChair + "\n", normal);
            cell.addElement(p);
            p = new Paragraph(appPrefs.getLabelMinuteTaker() + ":\n", bold);
            cell.addElement(p);
            p = new Paragraph(mMinuteTaker, normal);
            cell.addElement(p);
            cell.setPadding(5);
            // The chair cell spans every body row, so the loop below adds two cells per row:
            // middle, then right.
            cell.setRowspan(rows);
            table.addCell(cell);
            for (int k = 0; k < rows; k++) {
                if (mAttendanceExists && !(mAbsent.length == 0)) {
                    // Split mode fills the rows from the example above as follows: row 0 is the
                    // attendance label, rows 1-3 the present names, row 4 the apologies label,
                    // rows 5-6 the absent names, and any extra rows are blank.
                    if (k - 1 < mAttnd.length) {
                        if (k == 0) {
                            p = new Paragraph(appPrefs.getLabelInAttendance() + ":", bold);
                        } else {
                            p = new Paragraph(mAttnd[k - 1], normal);
                        }
                    } else {
                        if ((k - mAttnd.length - 2) < mAbsent.length) {
                            if ((k - mAttnd.length - 1) == 0) {
                                p = new Paragraph(appPrefs.getLabelApologies() + ":", bold);
                            } else {
                                p = new Paragraph(mAbsent[k - mAttnd.length - 2], normal);
                            }
                        } else {
                            p = new Paragraph(" ", normal);
                        }
                    }
                } else {
                    if (k < mAttnd.length) {
                        p = new Paragraph(mAttnd[k], normal);
                    } else {
                        p = new Paragraph(" ", normal);
                    }
                }
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPaddingLeft(5);
                cell.setPaddingTop(1);
                cell.setPaddingBottom(3);
                cell.setPaddingRight(5);
                // Only side borders are drawn here. TableEvents1 draws the outer frame, so the
                // list looks like one open column.
                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                table.addCell(cell);
                if (k < mRecp.length)
                    p = new Paragraph(mRecp[k], normal);
                else
                    p = new Paragraph(" ", normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPaddingLeft(5);
                cell.setPaddingTop(1);
                cell.setPaddingBottom(3);
                cell.setPaddingRight(5);
                cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                table.addCell(cell);
            }
            table.setSpacingBefore(5f);
            table.setSpacingAfter(5f);
            table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
            table.setLockedWidth(true);
            table.setTableEvent(new TableEvents1());
            table.setKeepTogether(false);
            document.add(table);
        }
    }

    /**
     * A one-column agenda table: a grey title row repeated on each page, then a numbered row per
     * entry with no inner borders. TableEvents1 draws the frame.
     */
    private void exportMtgAgndPDF() throws Exception {
        if (mAgnd != null) {
            PdfPTable table = new PdfPTable(new float[]{1});
            Paragraph p = new Paragraph(appPrefs.getLabelAgenda(), bold);
            PdfPCell cell = new PdfPCell(p);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            table.addCell(cell);
            table.setHeaderRows(1);
            for (int k = 0; k < mAgnd.length; k++) {
                p = new Paragraph((k + 1) + ". " + mAgnd[k][0], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPaddingLeft(5);
                cell.setPaddingTop(1);
                cell.setPaddingBottom(3);
                cell.setPaddingRight(5);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            }
            table.setSpacingBefore(5f);
            table.setSpacingAfter(5f);
            table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
            table.setLockedWidth(true);
            table.setKeepTogether(false);
            table.setTableEvent(new TableEvents1());
            document.add(table);
        }
    }

    /**
     * Same shape as the agenda table, for discussion texts. It is called with every item, or with
     * one agenda entry's items in the grouped layout.
     */
    private void exportMtgDiscPDF(String[] mDisc) throws Exception {
        if (mDisc.length > 0) {
            PdfPTable table = new PdfPTable(new float[]{1});
            Paragraph p = new Paragraph(appPrefs.getLabelDiscussionItems(), bold);
            PdfPCell cell = new PdfPCell(p);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            table.addCell(cell);
            table.setHeaderRows(1);
            for (int k = 0; k < mDisc.length; k++) {
                p = new Paragraph((k + 1) + ". " + mDisc[k], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPaddingLeft(5);
                cell.setPaddingTop(1);
                cell.setPaddingBottom(3);
                cell.setPaddingRight(5);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            }
            table.setSpacingBefore(5f);
            table.setSpacingAfter(5f);
            table.setLockedWidth(true);
            table.setKeepTogether(false);
            table.setTableEvent(new TableEvents1());
            // In the grouped layout the table is made 20 units narrower and placed in a paragraph
            // indented by 20, so it sits under its agenda line within the margins.
            if (mAgndLink && mAgndLinkExists) {
                table.setTotalWidth(document.getPageSize().getWidth() - 20
                        - document.leftMargin() - document.rightMargin());
                Paragraph bp_disc = new Paragraph();
                bp_disc.add(table);
                bp_disc.setIndentationLeft(20f);
                document.add(bp_disc);
            } else {
                table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
                document.add(table);
            }
        }
    }

    /**
     * Five-column action table (item, assignee, due date, status, comments) with a repeating grey
     * heading row. Column widths change with orientation, and each set sums to 1.
     */
    private void exportMtgActnPDF(String[][] mActnData) throws Exception {
        if (mActnData.length > 0) {
            float[] actnColPercent;
            PdfPTable table;
            if (mLandscape) {
                actnColPercent = new float[]{0.3f, 0.2f, 0.125f, 0.1f, 0.275f};
            } else {
                actnColPercent = new float[]{0.25f, 0.2f, 0.15f, 0.15f, 0.25f};
            }
            table = new PdfPTable(actnColPercent);
            Paragraph p = new Paragraph(appPrefs.getLabelActionItems(), bold);
            PdfPCell cell = new PdfPCell(p);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelAssignedTo(), bold);
            cell = new PdfPCell(p);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelDueDate(), bold);
            cell = new PdfPCell(p);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelStatus(), bold);
            cell = new PdfPCell(p);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            p = new Paragraph(appPrefs.getLabelComments(), bold);
            cell = new PdfPCell(p);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            table.addCell(cell);
            table.setHeaderRows(1);
            for (int k = 0; k < mActnData.length; k++) {
                p = new Paragraph((k + 1) + ". " + mActnData[k][0], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPadding(5);
                table.addCell(cell);
                p = new Paragraph(mActnData[k][1], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPadding(5);
                table.addCell(cell);
                p = new Paragraph(mActnData[k][2], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPadding(5);
                table.addCell(cell);
                // Known statuses use the user's labels. Any other value is printed as stored.
                if (mActnData[k][3].equalsIgnoreCase("Open"))
                    p = new Paragraph(appPrefs.getLabelOpen(), normal);
                else if (mActnData[k][3].equalsIgnoreCase("Closed"))
                    p = new Paragraph(appPrefs.getLabelClosed(), normal);
                else
                    p = new Paragraph(mActnData[k][3], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPadding(5);
                table.addCell(cell);
                p = new Paragraph(mActnData[k][5], normal);
                cell = new PdfPCell(p);
                cell.addElement(p);
                cell.setPadding(5);
                table.addCell(cell);
            }

            table.setSpacingBefore(5f);
            table.setSpacingAfter(5f);
            table.setLockedWidth(true);
            table.setKeepTogether(false);
            // The same 20-unit narrowing and indent as the discussion table is used in the grouped
            // layout.
            if (mAgndLink && mAgndLinkExists) {
                table.setTotalWidth(document.getPageSize().getWidth() - 20
                        - document.leftMargin() - document.rightMargin());
                Paragraph bp_actn = new Paragraph();
                bp_actn.add(table);
                bp_actn.setIndentationLeft(20f);
                document.add(bp_actn);
            } else {
                table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
                document.add(table);
            }
        }
    }

    /**
     * PDF version of the attachment list: one row for each file that still exists, named without
     * its folder path, and a warning when any are missing. Nothing is added when the meeting has
     * no attachments.
     */
    private void exportMtgAttachPDF(Context context) throws Exception {
        if (!mMtgAttachments.equals("")) {
            PdfPTable table = new PdfPTable(new float[]{1});
            Paragraph p = new Paragraph(appPrefs.getLabelAttachments(), bold);
            PdfPCell cell = new PdfPCell(p);
            cell.setGrayFill(0.85f);
            cell.setPadding(5);
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            table.addCell(cell);
            table.setHeaderRows(1);
            String[] aFile = mMtgAttachments.split("~");
            boolean attach_exists = true;
            for (int i = 0; i < aFile.length; i++) {
                File f = new File(aFile[i]);
                if (f.exists()) {
                    p = new Paragraph(f.getName(), normal);
                    cell = new PdfPCell(p);
                    cell.addElement(p);
                    cell.setPaddingLeft(5);
                    cell.setPaddingTop(1);
                    cell.setPaddingBottom(3);
                    cell.setPaddingRight(5);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                } else
                    attach_exists = false;
            }
            if (!attach_exists)
                Toast.makeText(context,
                        "One or more attachments linked to this meeting have been deleted on the device", Toast.LENGTH_LONG).show();

            table.setSpacingBefore(5f);
            table.setSpacingAfter(5f);
            table.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
            table.setLockedWidth(true);
            table.setKeepTogether(false);
            table.setTableEvent(new TableEvents1());
            document.add(table);
        }
    }

    /**
     * PDF version of exportAgndLink. Each agenda heading is followed by its linked discussion and
     * action tables, then unlinked items follow under an extra numbered heading.
     */
    private void exportAgndLinkPDF() throws Exception {
        if (mAgnd != null) {
            for (int i = 0; i < mAgnd.length; i++) {
                writeAgendaLinePDF(i + 1, mAgnd[i][0]);
                exportMtgDiscPDF(findDiscForAgnd(mAgnd[i][1]));
                exportMtgActnPDF(findActnForAgnd(mAgnd[i][1]));
            }
            String[] mDisc_na = findDiscForAgnd("0");
            String[][] mActn_na = findActnForAgnd("0");
            if (mDisc_na.length > 0 || mActn_na.length > 0) {
                writeAgendaLinePDF(mAgnd.length + 1, appPrefs.getLabelNA());
                exportMtgDiscPDF(mDisc_na);
                exportMtgActnPDF(mActn_na);
            }
        }
    }

    /**
     * Writes one heading paragraph such as "Agenda 2: " in bold followed by the entry text in the
     * normal font, with 5 units of space above and below.
     */
    private void writeAgendaLinePDF(int agendaNumber, String mAgndItem) throws Exception {
        Paragraph p = new Paragraph();
        Chunk labelChunk = new Chunk(appPrefs.getLabelAgenda() + " " + agendaNumber + ": ", bold);
        Chunk itemChunk = new Chunk(mAgndItem, normal);
        p.add(labelChunk);
        p.add(itemChunk);
        p.setSpacingBefore(5f);
        p.setSpacingAfter(5f);
        document.add(p);
    }

    /**
     * Draws a 0.5-unit black rectangle around the laid-out table. It runs for each page part of a
     * split table, so each part gets its own frame.
     */
    public class TableEvents1 implements PdfPTableEvent {
        @Override
        public void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases) {
            // The first row's column edges give the left and right x. The first and last row edges
            // give the top and bottom y of the part on this page.
            float[] width = widths[0];
            float x1 = width[0];
            float y1 = heights[heights.length - 1];
            float x2 = width[width.length - 1];
            float y2 = heights[0];

            // Index 3 is the line canvas, drawn above the cell backgrounds, so the frame is not
            // hidden by the grey fills.
            PdfContentByte cb = canvases[3];
            cb.saveState();
            cb.setLineWidth(0.5f);
            cb.setRGBColorStroke(0, 0, 0);
            cb.rectangle(x1, y1, x2 - x1, y2 - y1);
            cb.stroke();
            cb.restoreState();
        }
    }

    /**
     * Draws the header and footer on every page as it ends, outside the text area kept free by the
     * document margins.
     */
    private PdfPageEventHelper pdfPageEventHelper = new PdfPageEventHelper() {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try {
                PdfPTable headerFooterTable;
                boolean leftImageFlag = appPrefs.getLeftImageFlag();//Left Image
                boolean rightImageFlag = appPrefs.getRightImageFlag();//Right Image
                // With no logo the header is one centred title cell. With either logo it becomes
                // three columns at 15%, 70% and 15%, and a blank cell fills the side that has no
                // logo.
                if (!leftImageFlag && !rightImageFlag) { //Header Table
                    headerFooterTable = new PdfPTable(1);
                } else {
                    float[] headerCellWidth = new float[]{0.15f, 0.7f, 0.15f};
                    headerFooterTable = new PdfPTable(headerCellWidth);
                }

                if (leftImageFlag) {
                    // A custom logo file is used when one is set and exists. Otherwise the bundled
                    // default logo is used. The bitmap is turned into JPEG bytes at quality 100 so
                    // iText can load it.
                    Bitmap tBitMap = !appPrefs.getLeftImage().equals("default")
                            && (new File(appPrefs.getLeftImage())).exists()
                            ? BitmapFactory.decodeFile(appPrefs.getLeftImage())
                            : BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_logo);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    tBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] imgByte = stream.toByteArray();
                    Image image = Image.getInstance(imgByte);
                    // Scales the logo to fit the header box, as worked out in calcScalePercent.
                    image.scalePercent(calcScalePercent(image));
                    PdfPCell cell = new PdfPCell(image, false);
                    cell.setBorder(Rectangle.BOTTOM);
                    cell.setBorderColorBottom(Color.black);
                    cell.setBorderWidthBottom(1f);
                    cell.setPaddingBottom(5);
                    cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                    headerFooterTable.addCell(cell);
                } else if (rightImageFlag) { //left cell
                    Paragraph p = new Paragraph(" ");
                    PdfPCell cell = new PdfPCell(p);
                    cell.setBorder(Rectangle.BOTTOM);
                    cell.setBorderColorBottom(Color.black);
                    cell.setBorderWidthBottom(1f);
                    cell.setPaddingBottom(5);
                    headerFooterTable.addCell(cell);
                }

                Paragraph p;
                // Long subjects are cut to 110 characters plus "...", which matches the warning
                // shown in exportMtgMstrPDF.
                String headerSubject = mMtgSubj.length() > 110 ? mMtgSubj.substring(0, 110) + "..." : mMtgSubj;
                if (mType.equals("meeting"))
                    p = new Paragraph(headerSubject + " - " + appPrefs.getLabelExportMinutes(), largeBold);
                else
                    p = new Paragraph(headerSubject + " - " + appPrefs.getLabelExportAgnd(), largeBold);
                PdfPCell cell = new PdfPCell(p);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderColorBottom(Color.black);
                cell.setBorderWidthBottom(1f);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setPaddingBottom(5);
                headerFooterTable.addCell(cell);

                if (rightImageFlag) { //right cell
                    Bitmap tBitMap = !appPrefs.getRightImage().equals("default")
                            && (new File(appPrefs.getRightImage())).exists()
                            ? BitmapFactory.decodeFile(appPrefs.getRightImage())
                            : BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_logo);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    tBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] imgByte = stream.toByteArray();
                    Image image = Image.getInstance(imgByte);
                    image.scalePercent(calcScalePercent(image));
                    cell = new PdfPCell(image, false);
                    cell.setBorder(Rectangle.BOTTOM);
                    cell.setBorderColorBottom(Color.black);
                    cell.setBorderWidthBottom(1f);
                    cell.setPaddingBottom(5);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                    headerFooterTable.addCell(cell);
                } else if (leftImageFlag) { //right cell
                    Paragraph spacer = new Paragraph(" ");
                    PdfPCell spacerCell = new PdfPCell(spacer);
                    spacerCell.setBorder(Rectangle.BOTTOM);
                    spacerCell.setBorderColorBottom(Color.black);
                    spacerCell.setBorderWidthBottom(1f);
                    spacerCell.setPaddingBottom(5);
                    headerFooterTable.addCell(spacerCell);
                }

                // A borderless spacer row spans all columns and separates the header rule from the
                // body text.
                p = new Paragraph("\n");
                cell = new PdfPCell(p);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingBottom(5);
                if (leftImageFlag || rightImageFlag)
                    cell.setColspan(3);
                headerFooterTable.addCell(cell);
                headerFooterTable.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
                // writeSelectedRows places the top of the rows at the given y. Adding the table
                // height puts the table's bottom on the top-margin line. For example, on portrait
                // A4 with height 842 and margin 84, a 60-unit table runs from 818 down to 758.
                headerFooterTable.writeSelectedRows(0, -1
                        , document.leftMargin()
                        , document.getPageSize().getHeight() - document.topMargin() + headerFooterTable.getTotalHeight()
                        , writer.getDirectContent());
                //END TABLE HEADER

                //TABLE FOOTER
                headerFooterTable = new PdfPTable(1);
                // The footer is a spacer row, then a centred text cell with a rule above it. It is
                // written with its top at the bottom margin, so it hangs below the text area.
                p = new Paragraph("\n");
                cell = new PdfPCell(p);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingBottom(5);
                headerFooterTable.addCell(cell);

                cell = new PdfPCell();
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColorTop(Color.black);
                cell.setBorderWidthTop(1f);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                p = new Paragraph("", normal);
                String footerText = appPrefs.getLabelFooter();
                if (Build.BRAND.equals("BlackBerry")) {
                    footerText = footerText.replace("#LabelDevice", "BlackBerry");
                } else {
                    footerText = footerText.replace("#LabelDevice", "Android");
                }
                // Fills the footer tokens the same way exportTrailer does, with the export-time
                // date and time.
                footerText = footerText.replace("#date", mFooterDate).replace("#time", mFooterTime);
                p.add(footerText);
                p.setAlignment(Element.ALIGN_CENTER);
                cell.addElement(p);
                headerFooterTable.addCell(cell);
                headerFooterTable.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
                headerFooterTable.writeSelectedRows(0, -1
                        , document.leftMargin()
                        , document.bottomMargin()
                        , writer.getDirectContent());
            } catch (Exception e) {
                // onEndPage cannot throw checked exceptions, so they are wrapped in iText's
                // unchecked ExceptionConverter.
                throw new ExceptionConverter(e);
            }
        }
    };
    //////////////////////////////////END PDF FUNCTIONS//////////////////////////////////

    //////////////////////////////////HELPER FUNCTIONS//////////////////////////////////
    private String[] findDiscForAgnd(String aid) {
        // Returns, in stored order, the discussion texts whose link id equals aid. "0" selects the
        // unlinked ones, and an empty array is returned when there are no matches or mDisc is
        // null.
        String[] disc_finder;
        if (mDisc != null) {
            List<String> disc = new ArrayList<String>();
            for (int i = 0; i < mDisc.length; i++) {
                if (aid.equals(mDisc[i][1]))
                    disc.add(mDisc[i][0]);
            }
            disc_finder = new String[disc.size()];
            disc.toArray(disc_finder);
            return disc_finder;
        } else
            return new String[0];
    }

    /**
     * Returns the action rows whose link id equals aid, in stored order and in the same six-column
     * layout as mActnData. Column 4 is left null because callers do not read it. With no items it
     * returns a zero-length array.
     */
    private String[][] findActnForAgnd(String aid) {
        String[][] actn_finder;
        if (mActnData != null) {
            List<String> descn = new ArrayList<String>();
            List<String> assigned = new ArrayList<String>();
            List<String> due_date = new ArrayList<String>();
            List<String> status = new ArrayList<String>();
            List<String> comments = new ArrayList<String>();
            for (int i = 0; i < mActnData.length; i++) {
                if (aid.equals(mActnData[i][4])) {
                    descn.add(mActnData[i][0]);
                    assigned.add(mActnData[i][1]);
                    due_date.add(mActnData[i][2]);
                    status.add(mActnData[i][3]);
                    comments.add(mActnData[i][5]);
                }
            }
            // The matching values are copied from the parallel lists by index, so row i of the
            // result matches the i-th matching item.
            actn_finder = new String[descn.size()][6];
            for (int i = 0; i < descn.size(); i++) {
                actn_finder[i][0] = descn.get(i);
                actn_finder[i][1] = assigned.get(i);
                actn_finder[i][2] = due_date.get(i);
                actn_finder[i][3] = status.get(i);
                actn_finder[i][5] = comments.get(i);
            }
            return actn_finder;
        } else
            return new String[0][0];
    }

    /**
     * Copies one column out of a row array. It is used to pass only the discussion texts, in
     * order, to the writers.
     */
    private String[] convert2dTo1d(String[][] inp, int col) {
        String[] final_all = new String[inp.length];
        for (int i = 0; i < inp.length; i++) {
            final_all[i] = inp[i][col];
        }
        return final_all;
    }
}
