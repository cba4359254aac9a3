package com.dalralia.minutes;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Set;

/**
 * This screen adds or edits one contact, a row of part_mstr. ManageContacts starts it with request
 * code 1 to add a contact, or with request code 2 and the row id in the "part_id" extra to edit one.
 */
public class EditContact extends Activity {
    Long partId;
    AutoCompleteTextView nameInput;
    AutoCompleteTextView desgInput;
    AutoCompleteTextView orgInput;
    AutoCompleteTextView deptInput;
    EditText emailInput;
    private Button saveButton;
    private Button saveMoreButton;
    private Button cancelButton;
    private Context appContext;
    private ContactsLoadTask suggestionLoader;
    String name = "";
    String desg = "";
    String org = "";
    String dept = "";
    String email = "";
    PartMstrTable participantDb;
    private AppSettings settings = null;

    /**
     * This binds the lists loaded by ContactsLoadTask to the four fields, in the same order as
     * MtgPart.bindSuggestions. For this screen the name adapter holds only the device contacts, so
     * picking a name fills the form from that contact without changing which row is saved. The
     * three sets are only needed by MtgPart, which adds new entries to its lists after a save.
     */
    public final void setSuggestionSources(final ContactNameAdapter suggestionsAdapter, ArrayAdapter<String> desgAdapter, ArrayAdapter<String> orgAdapter, ArrayAdapter<String> deptAdapter, Set<String> designations, Set<String> organizations, Set<String> departments) {
        desgInput.setAdapter(desgAdapter);
        UiUtil.showDropDownOnFocus(desgInput);
        orgInput.setAdapter(orgAdapter);
        UiUtil.showDropDownOnFocus(orgInput);
        deptInput.setAdapter(deptAdapter);
        UiUtil.showDropDownOnFocus(deptInput);
        this.nameInput.setAdapter(suggestionsAdapter);
        nameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView parent, View view, int pos, long id) {
                ContactEntry entry = (ContactEntry) parent.getItemAtPosition(pos);
                String pickedName = entry.getName();
                // ContactsLoadTask marks every device contact name with a trailing "***".
                if (pickedName.length() > 3 && pickedName.substring(pickedName.length() - 3).equals("***")) {
                    pickedName = pickedName.substring(0, pickedName.length() - 3);
                }
                nameInput.setText(pickedName);
                emailInput.setText(entry.getEmail());
                desgInput.setText(entry.getDesignation());
                orgInput.setText(entry.getOrganization());
                deptInput.setText(entry.getDepartment());
            }
        });
    }

    /**
     * All failing checks show their own toast, as in MtgPart. The email is optional, as it is for
     * participants and imported contacts, but a non-blank one must be an address. The pattern and
     * message are those of ManageUser.validateInput.
     */
    final boolean validateInput() {
        boolean valid = true;
        if (name == null || name.equals("") || name.equals(" ")) {
            Toast.makeText(EditContact.this, getString(R.string.nameerr), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (email != null && !email.equals("") && !email.equals(" ") && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(EditContact.this, "Email is invalid...", Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    /**
     * Reads the form, checks it and writes it to part_mstr: a new row when partId is unset, or
     * the row being edited. Returns false when the check failed.
     */
    final boolean saveContact() {
        name = nameInput.getText().toString();
        email = emailInput.getText().toString();
        desg = desgInput.getText().toString();
        org = orgInput.getText().toString();
        dept = deptInput.getText().toString();
        if (!validateInput()) {
            return false;
        }
        if (partId == null || partId.longValue() == 0) {
            participantDb.insertPart(name, email, desg, org, dept);
        } else {
            participantDb.updatePart(partId.longValue(), name, email, desg, org, dept);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the process-wide default handler, not only the one for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        appContext = this;
        settings = new AppSettings(this);
        UiUtil.applyThemeToActivity(settings, false, this);
        setContentView(R.layout.edit_contact);
        participantDb = new PartMstrTable(this);
        participantDb.open();
        // Bundle.getLong returns 0 for a missing key, and 0 means a new entry.
        Bundle extras = getIntent().getExtras();
        partId = extras != null ? Long.valueOf(extras.getLong("part_id")) : null;
        float textsize = UiUtil.getTextSizeForScreen(this, 0);
        TextView nameHeader = (TextView) findViewById(R.id.edit_contact_header_name);
        UiUtil.applyTextStyle(nameHeader, textsize, 1, null, this.settings.getFontName());
        TextView desgHeader = (TextView) findViewById(R.id.edit_contact_header_desg);
        UiUtil.applyTextStyle(desgHeader, textsize, 1, null, this.settings.getFontName());
        TextView emailHeader = (TextView) findViewById(R.id.edit_contact_header_email);
        UiUtil.applyTextStyle(emailHeader, textsize, 1, null, this.settings.getFontName());
        TextView orgHeader = (TextView) findViewById(R.id.edit_contact_header_org);
        UiUtil.applyTextStyle(orgHeader, textsize, 1, null, this.settings.getFontName());
        TextView deptHeader = (TextView) findViewById(R.id.edit_contact_header_dept);
        UiUtil.applyTextStyle(deptHeader, textsize, 1, null, this.settings.getFontName());
        this.nameInput = (AutoCompleteTextView) findViewById(R.id.contact_name);
        this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.emailInput = (EditText) findViewById(R.id.contact_email);
        this.emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.desgInput = (AutoCompleteTextView) findViewById(R.id.contact_desg);
        this.desgInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.orgInput = (AutoCompleteTextView) findViewById(R.id.contact_org);
        this.orgInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.deptInput = (AutoCompleteTextView) findViewById(R.id.contact_dept);
        this.deptInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        // The same four input types as in MtgPart, chosen by the two settings.
        boolean autoCompleteCaps = this.settings.isAutoCapitalize();
        boolean autoCompleteSpellCheck = this.settings.isAutoCorrect();
        if (autoCompleteCaps && autoCompleteSpellCheck) {
            this.desgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            this.orgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            this.deptInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } else if (autoCompleteCaps) {
            this.desgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            this.orgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            this.deptInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else if (autoCompleteSpellCheck) {
            this.desgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            this.orgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            this.deptInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        } else {
            this.desgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            this.orgInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            this.deptInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        this.saveMoreButton = (Button) findViewById(R.id.contact_savemore);
        this.saveMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.cancelButton = (Button) findViewById(R.id.contact_cancel);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.saveButton = (Button) findViewById(R.id.contact_save);
        this.saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        // Save and add another: this stores like the save button, then stays open with an empty
        // form for a new contact instead of finishing.
        this.saveMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (saveContact()) {
                    setResult(RESULT_OK);
                    nameInput.setText("");
                    emailInput.setText("");
                    desgInput.setText("");
                    orgInput.setText("");
                    deptInput.setText("");
                    // Clearing the id makes the next save insert a new contact rather than
                    // update the one just saved.
                    partId = null;
                    nameInput.requestFocus();
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (saveContact()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        if (partId != null && partId.longValue() != 0) {
            Cursor part = participantDb.getPart(partId.longValue());
            if (part.getCount() > 0) {
                nameInput.setText(part.getString(1));
                emailInput.setText(part.getString(2));
                desgInput.setText(part.getString(3));
                orgInput.setText(part.getString(4));
                deptInput.setText(part.getString(5));
            }
            part.close();
        }
        // A suggestion loader still running from before a configuration change is reattached to
        // this activity and its new table. Otherwise a fresh one is started. Device contacts are
        // read only when the "Use Device Contacts: In Manage Contacts" setting is on.
        suggestionLoader = (ContactsLoadTask) getLastNonConfigurationInstance();
        if (suggestionLoader != null) {
            suggestionLoader.attach(this, participantDb);
        } else {
            suggestionLoader = new ContactsLoadTask(this, participantDb, settings.getContactsManage());
            suggestionLoader.execute(new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (participantDb != null) {
            participantDb.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        UiUtil.handleHomeNavigation(item.getItemId(), this.appContext, this.settings.getHomeScreen());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Only a running loader is handed to the next instance. It is detached first so it keeps
        // no hold on this activity.
        if (suggestionLoader == null || suggestionLoader.getStatus() != AsyncTask.Status.RUNNING) {
            return null;
        }
        suggestionLoader.detach();
        return suggestionLoader;
    }
}
