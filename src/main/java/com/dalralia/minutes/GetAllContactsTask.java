/*
 * Gathers participant records in the background and turns them into autocomplete adapters for the
 * activity that started the task. doInBackground optionally reads device contacts, merges them
 * with the helper's records, builds de-duplicated designation, organisation and department sets,
 * and creates adapters bound to the current activity. onPostExecute then passes these to that
 * activity, chosen by class name, or reports the exception. attach and detach swap the activity
 * and helper while the task runs, and each background step that needs them polls once per second
 * until they are non-null.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GetAllContactsTask extends AsyncTask<Void, Void, Exception> {
	
	/**
	 * Holds the helper records followed by the device contacts; feeds the name adapter for MtgPart
	 * and MtgActn.
	 */
	private ArrayList<PartMstrInfo> mAllContacts;
	/**
	 * Holds one record per raw device contact; EditContact uses this list alone.
	 */
	private ArrayList<PartMstrInfo> mDeviceContacts;
	/**
	 * Marked volatile so the background thread sees values set by attach and detach on another
	 * thread.
	 */
	private volatile Activity ctx;
	private volatile PartMstrDbAdapater partMstrDbHelper;
	private Set<String> unique_desg, unique_org,unique_dept;
	private ArrayAdapter<String> mDesgAdapter = null, mOrgAdapter = null, mDeptAdapter = null;
	private CustomAdapter mNameAdapter;
	private boolean mReadDeviceContacts;
	
	public GetAllContactsTask(Activity activityContext, PartMstrDbAdapater partMstrDbAdapter, boolean read_device_contacts) {
		this.ctx =  activityContext;
		this.partMstrDbHelper = partMstrDbAdapter;
		this.mReadDeviceContacts = read_device_contacts;
		mAllContacts = new ArrayList<PartMstrInfo>();
		mDeviceContacts = new ArrayList<PartMstrInfo>();
	}
	
	@Override
	protected void onPreExecute() {}
	
	@Override
	protected Exception doInBackground(Void... params) {
		PartMstrInfo ctOrig;
		try {
			if(mReadDeviceContacts) {
				getDeviceContacts();
			}
			PartMstrDbAdapater helper = partMstrDbHelper;
			Activity act = ctx;
			// Waits while the task is detached, re-reading the volatile fields each second.
			while((helper==null) || (act == null)) {
    			Thread.sleep(1000);
    			helper = partMstrDbHelper;
    			act = ctx;
    		}
			// Order matters: helper records come first and device contacts follow.
			mAllContacts.addAll(helper.getAll());
			mAllContacts.addAll(mDeviceContacts);
	    	
    		if (mAllContacts != null) {

				List<String> lstdesg = new ArrayList<String>();
				List<String> lstorg = new ArrayList<String>();
				List<String> lstdept = new ArrayList<String>();

				for (int i =0; i<mAllContacts.size(); i++) {
					ctOrig = (PartMstrInfo) mAllContacts.get(i);
					lstdesg.add(ctOrig.get_desg());
					lstorg.add(ctOrig.get_org());
					lstdept.add(ctOrig.get_dept());
				}

				// HashSet drops duplicate values and loses their order. Empty and single-space
				// entries are then removed so they do not appear as suggestions.
				unique_desg = new HashSet<String>(lstdesg);
				unique_org = new HashSet<String>(lstorg);
				unique_dept = new HashSet<String>(lstdept);
				unique_desg.remove("");
				unique_desg.remove(" ");
				unique_org.remove("");
				unique_org.remove(" ");

				unique_dept.remove("");
				unique_dept.remove(" ");

				// Block until the partMstrDbHelper is ready
				helper = partMstrDbHelper;
				act = ctx;
				while((helper==null) || (act == null)) {
	    			Thread.sleep(1000);
	    			helper = partMstrDbHelper;
	    			act = ctx;
	    		}
				

				// The adapters use the activity read after the second wait, so a detach and attach
				// during set building binds them to the new activity.
				mDesgAdapter = new ArrayAdapter<String>(act,
						R.layout.autocomplete_list,
						new ArrayList<String>(unique_desg));

				mOrgAdapter = new ArrayAdapter<String>(act,
						R.layout.autocomplete_list,
						new ArrayList<String>(unique_org));

				mDeptAdapter = new ArrayAdapter<String>(act,
						R.layout.autocomplete_list,
						new ArrayList<String>(unique_dept));
				// Chosen by simple class name: MtgPart and MtgActn suggest all contacts, and
				// EditContact suggests device contacts only. Any other activity leaves
				// mNameAdapter null.
				if(act.getClass().getSimpleName().equals("MtgPart") || act.getClass().getSimpleName().equals("MtgActn")) {
					mNameAdapter = new CustomAdapter(act, R.layout.ac_name_list, mAllContacts);
				} else if(act.getClass().getSimpleName().equals("EditContact")) {
					mNameAdapter = new CustomAdapter(act, R.layout.ac_name_list, mDeviceContacts);
				}
	    		
				
    		}
    		
    	}
    	catch (Exception ex) {
    		// Any exception, including an interrupted sleep, is returned to onPostExecute instead
    		// of being thrown.
    		return ex;
    	}
    	
    	return null;
	}

	@Override
	protected void onPostExecute(Exception ex) {
		// Runs on the UI thread and uses ctx directly. MtgActn receives only the name adapter.
		if (ex == null) {
			if(ctx.getClass().getSimpleName().equals("MtgPart")) {
				((MtgPart) ctx).handleautocomplete(mNameAdapter, mDesgAdapter, mOrgAdapter, mDeptAdapter, unique_desg, unique_org, unique_dept);
			}
			else if(ctx.getClass().getSimpleName().equals("MtgActn")) {
				((MtgActn) ctx).handleautocomplete(mNameAdapter);
			}
			else if(ctx.getClass().getSimpleName().equals("EditContact")) {
				((EditContact) ctx).handleautocomplete(mNameAdapter, mDesgAdapter, mOrgAdapter, mDeptAdapter, unique_desg, unique_org, unique_dept);
			}
		}
		else {
			// Shows a short toast, then emails the stack trace through CommonFuncs.
			Toast.makeText(ctx, ctx.getString(R.string.contacts_read_error), Toast.LENGTH_SHORT).show();
			// send the exception via email
			CommonFuncs.sendExceptionEmail(ctx, CommonFuncs.getStackTrace(ex), false);
		}
		
	}
	
	/**
	 * Reads name, email and organization Data rows sorted by raw contact id and folds consecutive
	 * rows with the same id into one PartMstrInfo. A record is emitted whenever the id changes,
	 * and once more after the loop for the last id. An empty cursor adds nothing because
	 * prev_raw_contact_id stays 0.
	 */
	private void getDeviceContacts() throws Exception {
		String name = "";
		String email = "";
		String company = "";
		String department = "";
		String title = "";
		long prev_raw_contact_id = 0;
		// Ids given to device contacts start here and rise by one per emitted record; for example,
		// three raw contacts get 1000001, 1000002 and 1000003.
		int contact_number_count = 1000001;
		Activity act = ctx;
		while (act == null) {
			Thread.sleep(1000);
			act = ctx;
		}
		ContentResolver cr = act.getContentResolver();
		String contact_projection[] = new String[] { ContactsContract.Data.RAW_CONTACT_ID,
				ContactsContract.Data.MIMETYPE,
				ContactsContract.Data.DATA1,
				ContactsContract.Data.DATA2,
				ContactsContract.Data.DATA4,
				ContactsContract.Data.DATA5
				};
		// The three placeholders are bound, in order, to the name, email and organization item
		// types in selection_args.
		String selection_clause = ContactsContract.Data.MIMETYPE + " = ? OR "+ContactsContract.Data.MIMETYPE + " = ? OR "+ContactsContract.Data.MIMETYPE + " = ?";
		String selection_args[] = new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
		String Order = ContactsContract.Data.RAW_CONTACT_ID;
		
		Cursor contacts = cr.query(ContactsContract.Data.CONTENT_URI, contact_projection, selection_clause, selection_args,Order);
		try {
		while(contacts.moveToNext()) {
			// Block until partMstrDbHelper is ready
			while((partMstrDbHelper==null) || (ctx == null)) {
				Thread.sleep(1000);
    		}
			// Create PartMstrList Objects. Each object contains all the details of one raw contact.
			if((prev_raw_contact_id != 0) && (prev_raw_contact_id != contacts.getLong(0))){
				if (email == null) {
					email = "";
				}
				if (company == null) {
					company = "";
				}
				if (department == null) {
					department = "";
				}
				if (title == null) {
					title = "";
				}
				if (name == null) {
					name = "";
				}
				mDeviceContacts.add(new PartMstrInfo(contact_number_count, name, email, department, company, title));
				contact_number_count++;
				
				email = "";
				company = "";
				department = "";
				title = "";
				name = "";
				
			}
			prev_raw_contact_id = contacts.getLong(0);

			if (contacts.getString(1).equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
				// The display name gets "***" appended. A later name row for the same raw contact
				// replaces it.
				name = contacts.getString(2) + "***";
			}
			else if(contacts.getString(1).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
				// The first email is kept unless a later one is of work type, which replaces it.
				// For example, home then work keeps work, and work then home also keeps work.
				if((email == null ||email.equals("")) || contacts.getInt(3) == ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
					email = contacts.getString(2);
				}
			}
			else if(contacts.getString(1).equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
				// An organization row is taken if it is of work type, or if company, department
				// and title are all still empty. It sets all three together from projection
				// columns 2, 4 and 5.
				if((contacts.getInt(3) == ContactsContract.CommonDataKinds.Organization.TYPE_WORK) || (((company == null) || company.equals("")) &&
						((department == null) || department.equals("")) &&
						((title == null) || title.equals("")))) {
					company = contacts.getString(2);
					department = contacts.getString(4);
					title = contacts.getString(5);
				}
			}
		}
		
		if (email == null) {
			email = "";
		}
		if (company == null) {
			company = "";
		}
		if (department == null) {
			department = "";
		}
		if (title == null) {
			title = "";
		}
		
		// The last contact is not added inside the while block
		if (prev_raw_contact_id != 0) {
			mDeviceContacts.add(new PartMstrInfo(contact_number_count, name, email, department, company, title));
		}
		} finally {
			contacts.close();
		}
	}
	
	/**
	 * Rebinds the task to a new activity and helper; the background waits pick them up on their
	 * next poll.
	 */
	public void attach(Activity activityContext, PartMstrDbAdapater partMstrDbAdapter) {
        this.ctx = activityContext;
        this.partMstrDbHelper = partMstrDbAdapter; 
    }

    /**
     * Clears both references so background work pauses at its next wait until attach is called.
     */
    public void detach() {
        this.ctx = null;
        this.partMstrDbHelper = null;
    }
}
