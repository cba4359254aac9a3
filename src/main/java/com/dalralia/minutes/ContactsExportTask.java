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

/**
 * Writes the contacts that match the filters to a CSV file, adding attendance counts, then opens
 * the email screen with that file. After detach, work pauses in waitForReady until attach supplies
 * a new context and tables.
 */
public final class ContactsExportTask extends AsyncTask
{

    private Context context;
    private AlertDialog progressDialog;
    private String exportFile;
    private int contactCount;
    private PartMstrTable contactsDao;
    private MtgPartTable meetingsDao;
    /**
     * Floats, so the CSV shows counts such as "3.0" and the percentage is a float division.
     */
    private float meetingsInvited;
    private float meetingsAttended;
    private String nameFilter;
    private String emailFilter;
    private String desgFilter;
    private String orgFilter;
    private String deptFilter;
    private String groupFilter;

    public ContactsExportTask(Context context1, AlertDialog alertdialog, PartMstrTable partmstrtable, MtgPartTable mtgparttable, String s, String s1, String s2, 
            String s3, String s4, String s5)
    {
        exportFile = "";
        contactCount = 0;
        meetingsInvited = 0.0F;
        meetingsAttended = 0.0F;
        context = context1;
        progressDialog = alertdialog;
        contactsDao = partmstrtable;
        meetingsDao = mtgparttable;
        nameFilter = s;
        emailFilter = s1;
        desgFilter = s2;
        orgFilter = s3;
        deptFilter = s4;
        groupFilter = s5;
    }

    /**
     * Recounts both totals for contact l. If cancelled mid-way, meetingsAttended holds only a
     * partial count.
     */
    private void countAttendance(long l)
        throws InterruptedException
    {
        meetingsInvited = 0.0F;
        meetingsAttended = 0.0F;
        MtgPartTable mtgparttable;
        do
        {
            waitForReady();
            mtgparttable = meetingsDao;
        } while(mtgparttable == null);
        Cursor cursor = mtgparttable.getTypesByPart(l);
        try
        {
        meetingsInvited = cursor.getCount();
        // No invited meetings means the cursor is never walked and attended stays 0.
        if(meetingsInvited > 0.0F)
        {
            do
            {
                if(isCancelled() || !cursor.moveToNext())
                    break;
                waitForReady();
                // A three-character type whose last character is 'Y' counts as attended.
                String s = cursor.getString(0);
                if(s.length() == 3 && s.charAt(2) == 'Y')
                    meetingsAttended = 1.0F + meetingsAttended;
            } while(true);
        }
        }
        finally
        {
            cursor.close();
        }
    }

    private Exception exportContacts()
    {
        Exception exception;
        try
        {
            // Each text filter gets % on both sides, e.g. "ann" becomes "%ann%". groupFilter is
            // passed unchanged.
            PartMstrTable partmstrtable;
            Context context1;
            do
            {
                waitForReady();
                partmstrtable = contactsDao;
                context1 = context;
            } while(partmstrtable == null || context1 == null);
            Cursor cursor = partmstrtable.searchParts((new StringBuilder("%")).append(nameFilter).append("%").toString(), (new StringBuilder("%")).append(emailFilter).append("%").toString(), (new StringBuilder("%")).append(desgFilter).append("%").toString(), (new StringBuilder("%")).append(orgFilter).append("%").toString(), (new StringBuilder("%")).append(deptFilter).append("%").toString(), groupFilter);
            try
            {
            contactCount = cursor.getCount();
            // With no matching contacts no file is created, and onPostExecute shows the
            // nothing-to-export message.
            if(contactCount > 0)
            {
                exportFile = UiUtil.getExportFilePath(context1, "Contacts_", ".csv", "");
                CSVWriter csvwriter = new CSVWriter(new FileWriter(exportFile));
                try
                {
                String as[] = new String[8];
                as[0] = "Name";
                as[1] = "Email Id";
                as[2] = "Designation";
                as[3] = "Organization";
                as[4] = "Department";
                as[5] = "Meetings Invited To";
                as[6] = "Meetings Attended";
                as[7] = "Attendance %";
                // The first pass writes the header row. Each later pass writes the row filled on
                // the pass before, so the last contact is written just before moveToNext fails.
                do
                {
                    csvwriter.writeNext(as);
                    if(isCancelled() || !cursor.moveToNext())
                        break;
                    waitForReady();
                    as[0] = cursor.getString(cursor.getColumnIndex("name"));
                    as[1] = cursor.getString(cursor.getColumnIndex("emailid"));
                    as[2] = cursor.getString(cursor.getColumnIndex("desg"));
                    as[3] = cursor.getString(cursor.getColumnIndex("org"));
                    as[4] = cursor.getString(cursor.getColumnIndex("dept"));
                    // Column 0 of the contact cursor is used as the contact id.
                    countAttendance(cursor.getLong(0));
                    as[5] = Float.toString(meetingsInvited);
                    as[6] = Float.toString(meetingsAttended);
                    // Example: 4 invited and 3 attended gives "75.0%". A zero in either count
                    // gives "0%".
                    if(meetingsInvited == 0.0F || meetingsAttended == 0.0F)
                        as[7] = "0%";
                    else
                        as[7] = (new StringBuilder(String.valueOf((100F * meetingsAttended) / meetingsInvited))).append("%").toString();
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
        catch(Exception exception1)
        {
            // Any exception is returned for onPostExecute to report rather than thrown.
            exception = exception1;
            Log.e("Export Contacts", "IO Error", exception);
        }
        return exception;
    }

    /**
     * Checks once a second and returns only when the context and both tables are set, i.e. after
     * attach has undone detach.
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

    public final void detach()
    {
        context = null;
        contactsDao = null;
        meetingsDao = null;
    }

    public final void attach(Context context1, PartMstrTable partmstrtable, MtgPartTable mtgparttable, AlertDialog alertdialog, boolean flag)
    {
        context = context1;
        contactsDao = partmstrtable;
        meetingsDao = mtgparttable;
        progressDialog = alertdialog;
        // The progress dialog is shown again only when asked and only while the task is still
        // running.
        if(flag && getStatus() == android.os.AsyncTask.Status.RUNNING)
            progressDialog.show();
    }

    protected final Object doInBackground(Object aobj[])
    {
        return exportContacts();
    }

    /**
     * Runs with whatever context the last attach supplied.
     */
    protected final void onPostExecute(Object obj)
    {
        Exception exception = (Exception)obj;
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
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
                Toast.makeText(context, context.getString(R.string.nothing_to_export), 0).show();
            }
        } else
        {
            Toast.makeText(context, "Contacts Export failed...", 0).show();
            UiUtil.showErrorDialog(context, UiUtil.getStackTraceString(exception), false);
        }
    }

    protected final void onPreExecute()
    {
        progressDialog.show();
    }
}
