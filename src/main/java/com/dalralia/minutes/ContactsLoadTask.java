/*
 * Builds, on a background thread, a contact list and deduplicated designation, organisation and
 * department suggestions for one of three screens, then hands them to that screen on the UI
 * thread. doInBackground runs loadContacts. It can fold device contact rows into entries, appends
 * those to the participants read from partTable, and derives the suggestion sets and adapters.
 * onPostExecute then picks the screen's binding method by the activity's simple class name. detach
 * and attach swap the activity and table references when a screen is recreated, and the worker
 * polls once a second at set points while either is null.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ContactsLoadTask extends AsyncTask
{
	/**
	 * Volatile so that references changed by attach or detach on the UI thread are seen by the
	 * polling loops on the worker thread.
	 */
	private volatile Activity activity;
	private volatile PartMstrTable partTable;
	/**
	 * Entries built from the device's contacts provider; stays empty when includeDeviceContacts is
	 * false.
	 */
	private ArrayList<ContactEntry> deviceContacts;
	/**
	 * Participants from partTable followed by the device entries; this combined list backs the
	 * contact adapter for the MtgPart and MtgActn screens.
	 */
	private ArrayList<ContactEntry> savedContacts;
	private ArrayAdapter<String> desgAdapter = null;
	private ArrayAdapter<String> orgAdapter = null;
	private ArrayAdapter<String> deptAdapter = null;
	private Set<String> designations;
	private Set<String> organizations;
	private Set<String> departments;
	private boolean includeDeviceContacts;
	private ContactNameAdapter contactListAdapter;
	
	public ContactsLoadTask(Activity activity, PartMstrTable partTable, boolean includeDeviceContacts)
	{
		this.activity = activity;
		this.partTable = partTable;
		this.includeDeviceContacts = includeDeviceContacts;
		this.savedContacts = new ArrayList<ContactEntry>();
		this.deviceContacts = new ArrayList<ContactEntry>();
	}

	/**
	 * Returns null on success or the caught exception, which doInBackground passes on unchanged as
	 * the task result for onPostExecute to report.
	 */
	private Exception loadContacts()
	{
		Exception e = null;

		try
		{
			if(includeDeviceContacts)
			{
				ContentResolver cr = activity.getContentResolver();

				// Column 2 is the provider's generic first data column, holding the display name,
				// email address or company depending on the row's mimetype; column 3 holds the
				// email or organisation type, and columns 4 and 5 the job title and department.
				String[] projection = new String[] { CommonDataKinds.Phone.RAW_CONTACT_ID, CommonDataKinds.Phone.MIMETYPE, Email.DATA, CommonDataKinds.Email.TYPE, CommonDataKinds.Organization.TITLE, CommonDataKinds.Organization.DEPARTMENT };
				String selection = CommonDataKinds.Phone.MIMETYPE + " = ?" + " OR " + CommonDataKinds.Phone.MIMETYPE + " = ?" + " OR " + CommonDataKinds.Phone.MIMETYPE + " = ?";
				String selectionArgs[] = { CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE };

				// Sorting by raw contact id keeps all rows of one raw contact together, which the
				// grouping below relies on.
				Cursor dataCursor = cr.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, CommonDataKinds.Phone.RAW_CONTACT_ID);

				String name = "";
				String email = "";
				String designation = "";
				String organization = "";
				String department = "";
				long id = 0;
				// Device entries are numbered upward from this value, one per raw contact, in
				// cursor order.
				int sequenceNumber = 1000001;
				
				while(dataCursor.moveToNext())
				{
					while (partTable == null || activity == null)
					{
						Thread.sleep(1000);
					}

					// A change of id means every row of the previous raw contact has been read, so
					// its fields are stored and reset; id 0 marks that no row has been read yet.
					// Example: ids 5, 5, 7 store contact 5 when the first 7 arrives, and contact 7
					// after the loop.
					if(id != 0 && id != dataCursor.getLong(0))
					{
						if(name == null) name = "";
						if(email == null) email = "";
						if(designation == null) designation = "";
						if(organization == null) organization = "";
						if(department == null) department = "";
						this.deviceContacts.add(new ContactEntry(sequenceNumber, name, email, designation, organization, department));
						
						name = "";
						email = "";
						designation = "";
						organization = "";
						department = "";
						sequenceNumber++;
					}
					
					id = dataCursor.getLong(0);
					
					if(dataCursor.getString(1).equals(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
					{
						// A later name row for the same raw contact replaces an earlier one.
						name = dataCursor.getString(2) + "***";
					}
					else if(dataCursor.getString(1).equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE))
					{
						// The first email is kept unless a work email follows; each work email
						// overwrites, so the last work address wins.
						if( (email == null || email.equals("")) || dataCursor.getInt(3) == CommonDataKinds.Email.TYPE_WORK)
						{
							email = dataCursor.getString(2);
						}
					}
					else if(dataCursor.getString(1).equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
					{
						// A work organisation row overwrites the fields; any other type is taken
						// only while all three organisation fields are still empty, so the first
						// such row fills them.
						if(
								(dataCursor.getInt(3) == CommonDataKinds.Organization.TYPE_WORK) 
								|| ((organization == null || organization.equals("")) && (designation == null || designation.equals("")) && (department == null || department.equals("")) ) 
						)
						{
							organization = dataCursor.getString(2);
							designation = dataCursor.getString(4);
							department = dataCursor.getString(5);
						}
					}
				}
				
				if(email == null) email = "";
				if(designation == null) designation = "";
				if(organization == null) organization = "";
				if(department == null) department = "";
				// Stores the last raw contact, which no id change follows; with no rows read, id
				// is still 0 and nothing is added.
				if(id != 0) this.deviceContacts.add(new ContactEntry(sequenceNumber, name, email, designation, organization, department));
				
				dataCursor.close();
			}
			
			while (partTable == null || activity == null)
			{
				Thread.sleep(1000);
			}
			// Saved participants come first, so in the combined list they precede the device
			// entries.
			savedContacts.addAll(partTable.getAllParts());

			savedContacts.addAll(deviceContacts);

			if (savedContacts != null)
			{
				List<String> designationList = new ArrayList<String>();
				List<String> organizationList = new ArrayList<String>();
				List<String> departmentList = new ArrayList<String>();

				// The three lists feed the designation, organisation and department suggestions
				// (the 2nd to 4th adapters and sets handed to bindSuggestions/setSuggestionSources).
				for(int i=0; i < savedContacts.size(); i++)
				{
					designationList.add(savedContacts.get(i).getDesignation());
					organizationList.add(savedContacts.get(i).getOrganization());
					departmentList.add(savedContacts.get(i).getDepartment());
				}
				
				// Sets drop duplicates, and the empty and single-space values are then removed;
				// for example, designations Manager, empty, Manager give the set {Manager}.
				// HashSet order is arbitrary, so the adapters' order is too.
				designations = new HashSet<String>(designationList);
				organizations = new HashSet<String>(organizationList);
				departments = new HashSet<String>(departmentList);

				designations.remove("");
				designations.remove(" ");
				organizations.remove("");
				organizations.remove(" ");
				departments.remove("");
				departments.remove(" ");

				while (partTable == null || activity == null)
				{
					Thread.sleep(1000);
				}

				desgAdapter = new ArrayAdapter<String>(activity, R.layout.autocomplete_list, new ArrayList<String>(designations));
				orgAdapter = new ArrayAdapter<String>(activity, R.layout.autocomplete_list, new ArrayList<String>(organizations));
				deptAdapter = new ArrayAdapter<String>(activity, R.layout.autocomplete_list, new ArrayList<String>(departments));
				
				// The contact adapter depends on the screen: the combined list for MtgPart and
				// MtgActn, device entries only for EditContact, none otherwise; onPostExecute
				// dispatches on the same class names.
				if(activity.getClass().getSimpleName().equals("MtgPart") || activity.getClass().getSimpleName().equals("MtgActn"))
				{
					contactListAdapter = new ContactNameAdapter(activity, savedContacts);
				}
				else if(activity.getClass().getSimpleName().equals("EditContact"))
				{
					contactListAdapter = new ContactNameAdapter(activity, this.deviceContacts);
				}
				else
				{
					contactListAdapter = null;
				}
			}
		}
		catch (Exception ex)
		{
			e = ex;
		}
		return e;
	}

	/**
	 * Called when the screen goes away; the worker then blocks in its polling loops until attach
	 * supplies new references.
	 */
	public final void detach()
	{
		this.activity = null;
		this.partTable = null;
	}

	public final void attach(Activity activity, PartMstrTable partTable)
	{
		this.activity = activity;
		this.partTable = partTable;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return loadContacts();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Runs on the UI thread; the result is null or the exception from loadContacts.
		Exception e = (Exception)result;

		if (e == null)
		{
			// An activity of any other class receives nothing.
			if(activity.getClass().getSimpleName().equals("MtgPart"))
			{
				((MtgPart)activity).bindSuggestions(contactListAdapter, desgAdapter, orgAdapter, deptAdapter, designations, organizations, departments);
			}
			else if(activity.getClass().getSimpleName().equals("MtgActn"))
			{
				((MtgActn)activity).setAssigneeAdapter(contactListAdapter);
			}
			else if(activity.getClass().getSimpleName().equals("EditContact"))
			{
				((EditContact)activity).setSuggestionSources(contactListAdapter, desgAdapter, orgAdapter, deptAdapter, designations, organizations, departments);
			}
		}
		else
		{
			// A failure shows a short toast and then a dialog with the full stack trace.
			Toast.makeText(activity, activity.getString(R.string.contacts_read_error), Toast.LENGTH_SHORT).show();
			UiUtil.showErrorDialog(activity, UiUtil.getStackTraceString(e), false);
		}
	}

	@Override
	protected final void onPreExecute()
	{
	}
}
