/*
 * Runs a contact search in the background and writes the matching contacts, with their meeting
 * attendance, to a CSV file. Back on the UI thread it then opens EmailActivity with that file,
 * shows a nothing-to-export toast, or reports the error. Through detach and attach the task can
 * lose and regain its context and data sources, and while they are null each data access first
 * blocks in waitForReady. exportContacts drives the cursor loop and calls countAttendance once per
 * contact, which refreshes the shared meetingsInvited and meetingsAttended fields that the loop
 * reads right after the call.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileWriter;

public final class ContactsExportTask extends AsyncTask
{

    private Context context;
    private AlertDialog progressDialog;
    private String exportFile;
    private int contactCount;
    private PartMstrTable contactsDao;
    private MtgPartTable meetingsDao;
    /**
     * Written by countAttendance for one contact at a time and read by the export loop immediately
     * afterwards, so their values belong to the contact just processed.
     */
    private float meetingsInvited;
    private float meetingsAttended;
    private String nameFilter;
    private String emailFilter;
    private String desgFilter;
    private String orgFilter;
    private String deptFilter;
    private String groupFilter;

    public ContactsExportTask(Context context, AlertDialog progressDialog, PartMstrTable contactsDao, MtgPartTable meetingsDao, String nameFilter, String emailFilter, String desgFilter, 
            String orgFilter, String deptFilter, String groupFilter)
    {
        exportFile = "";
        contactCount = 0;
        meetingsInvited = 0.0F;
        meetingsAttended = 0.0F;
        this.context = context;
        this.progressDialog = progressDialog;
        this.contactsDao = contactsDao;
        this.meetingsDao = meetingsDao;
        this.nameFilter = nameFilter;
        this.emailFilter = emailFilter;
        this.desgFilter = desgFilter;
        this.orgFilter = orgFilter;
        this.deptFilter = deptFilter;
        this.groupFilter = groupFilter;
    }

    /**
     * Recounts both totals for the contact contactId. If cancelled mid-way, meetingsAttended holds only a
     * partial count.
     */
    private void countAttendance(long contactId)
        throws InterruptedException
    {
        meetingsInvited = 0.0F;
        meetingsAttended = 0.0F;
        MtgPartTable meetings;
        // The field is re-read after each wait because detach can clear it again between the
        // readiness check and the read; the loop ends only with a non-null source in hand.
        do
        {
            waitForReady();
            meetings = meetingsDao;
        } while(meetings == null);
        Cursor cursor = meetings.getTypesByPart(contactId);
        try
        {
        // Every row of the type cursor counts as one invitation, so the row count is the invited
        // total; the float totals feed the percentage division directly.
        meetingsInvited = cursor.getCount();
        // With zero rows the loop is skipped and both totals stay 0.
        if(meetingsInvited > 0.0F)
        {
            do
            {
                if(isCancelled() || !cursor.moveToNext())
                    break;
                waitForReady();
                // A three-character type whose last character is 'Y' counts as attended.
                String type = cursor.getString(0);
                if(type.length() == 3 && type.charAt(2) == 'Y')
                    meetingsAttended = 1.0F + meetingsAttended;
            } while(true);
        }
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Returns null on success or the caught exception, which onPostExecute turns into the email
     * screen or an error dialog; any exception, including an interruption inside waitForReady, is
     * caught and logged here rather than thrown out of the task.
     */
    private Exception exportContacts()
    {
        Exception exception;
        try
        {
            PartMstrTable contacts;
            Context ctx;
            do
            {
                waitForReady();
                contacts = contactsDao;
                ctx = context;
            } while(contacts == null || ctx == null);
            // Each text filter gets % on both ends, while groupFilter is passed unchanged.
            Cursor cursor = contacts.searchParts("%" + nameFilter + "%", "%" + emailFilter + "%", "%" + desgFilter + "%", "%" + orgFilter + "%", "%" + deptFilter + "%", groupFilter);
            try
            {
            contactCount = cursor.getCount();
            // With no matches no file is created and exportFile stays empty; onPostExecute then
            // shows the nothing-to-export toast because contactCount is 0.
            if(contactCount > 0)
            {
                exportFile = UiUtil.getExportFilePath(ctx, "Contacts_", ".csv", "");
                CSVWriter csvwriter = new CSVWriter(new FileWriter(exportFile));
                try
                {
                // One array is reused: it first holds the header labels, then each contact's
                // values overwrite it in place.
                String row[] = new String[8];
                row[0] = "Name";
                row[1] = "Email Id";
                row[2] = "Designation";
                row[3] = "Organization";
                row[4] = "Department";
                row[5] = "Meetings Invited To";
                row[6] = "Meetings Attended";
                row[7] = "Attendance %";
                do
                {
                    // Writing at the top of the loop emits the header first and then each filled
                    // row on the following pass; after the last contact the write still happens
                    // before moveToNext fails and ends the loop, so every fetched contact is
                    // written.
                    csvwriter.writeNext(row);
                    if(isCancelled() || !cursor.moveToNext())
                        break;
                    waitForReady();
                    row[0] = cursor.getString(cursor.getColumnIndex("name"));
                    row[1] = cursor.getString(cursor.getColumnIndex("emailid"));
                    row[2] = cursor.getString(cursor.getColumnIndex("desg"));
                    row[3] = cursor.getString(cursor.getColumnIndex("org"));
                    row[4] = cursor.getString(cursor.getColumnIndex("dept"));
                    // Column 0 of the search cursor is taken as the contact id for the attendance
                    // lookup.
                    countAttendance(cursor.getLong(0));
                    // Float.toString renders counts with a decimal part, so 3 invitations become
                    // 3.0.
                    row[5] = Float.toString(meetingsInvited);
                    row[6] = Float.toString(meetingsAttended);
                    // Checking for a zero invited count keeps 0/0 from printing NaN%. For 3
                    // invited and 2 attended the value is 200/3, about 66.67, followed by %.
                    if(meetingsInvited == 0.0F || meetingsAttended == 0.0F)
                        row[7] = "0%";
                    else
                        row[7] = (100F * meetingsAttended) / meetingsInvited + "%";
                } while(true);
                }
                finally
                {
                    csvwriter.close();
                }
            }
            }
            finally
            {
                cursor.close();
            }
            exception = null;
        }
        catch(Exception e)
        {
            exception = e;
            Log.e("Export Contacts", "IO Error", exception);
        }
        return exception;
    }

    /**
     * Polls once a second until all three attached references are non-null; Thread.sleep throws
     * InterruptedException if this thread is interrupted, which exportContacts catches as a
     * failure.
     */
    private void waitForReady()
        throws InterruptedException
    {
        do
        {
            if(contactsDao != null && meetingsDao != null && context != null)
                return;
            Thread.sleep(1000L);
        } while(true);
    }

    /**
     * Clears the references so a running export pauses at its next waitForReady and onPostExecute
     * skips all UI; progressDialog is left as it is.
     */
    public final void detach()
    {
        context = null;
        contactsDao = null;
        meetingsDao = null;
    }

    /**
     * The new dialog is shown only when requested and only while the task is still running.
     */
    public final void attach(Context context, PartMstrTable contactsDao, MtgPartTable meetingsDao, AlertDialog progressDialog, boolean showProgress)
    {
        this.context = context;
        this.contactsDao = contactsDao;
        this.meetingsDao = meetingsDao;
        this.progressDialog = progressDialog;
        if(showProgress && getStatus() == android.os.AsyncTask.Status.RUNNING)
            progressDialog.show();
    }

    protected final Object doInBackground(Object params[])
    {
        return exportContacts();
    }

    protected final void onPostExecute(Object result)
    {
        Exception exception = (Exception)result;
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A detached task finishes without UI after dismissing the dialog.
        if(context == null)
            return;
        if(exception == null)
        {
            if(contactCount > 0)
            {
                Intent intent = new Intent(context, com.dalralia.minutes.EmailActivity.class);
                intent.putExtra("emailSubject", "Exported Contacts");
                intent.putExtra("data", "Contacts");
                intent.putExtra("attachments", "");
                intent.putExtra("emailIds", "");
                intent.putExtra("fileName", exportFile);
                context.startActivity(intent);
            } else
            {
                Toast.makeText(context, context.getString(R.string.nothing_to_export), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(context, "Contacts Export failed...", Toast.LENGTH_SHORT).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(exception), false);
        }
    }

    protected final void onPreExecute()
    {
        // progressDialog must be set before execute, since this runs on the UI thread before
        // doInBackground.
        progressDialog.show();
    }
}
