/*
 * Lets the user add or edit one participant of a meeting item. The person is stored in
 * PartMstrTable, and the link to the item, with a role type code, is stored in MtgPartTable.
 * onCreate opens both tables and resolves itrId and partId from the intent or saved state. It then
 * wires the role controls, loads an existing row when partId is set, and starts or reattaches a
 * ContactsLoadTask. Save and save-more share one path: build the type code, compare the inputs
 * with cached values to set change flags, validate, then insert or update. Save then finishes the
 * activity, while save-more clears the form for another entry.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Set;

public class MtgPart extends Activity {
    /**
     * Id of the MtgPartTable row being edited. A null or 0 value means the next save inserts a new
     * row.
     */
    Long partId;
    /**
     * Meeting item the participant belongs to. onCreate keeps it if it is already set and
     * otherwise reads it from the intent.
     */
    Long itrId;
    /**
     * PartMstrTable id of the chosen person. 0 or null means no stored record is known yet, so
     * saving goes through saveParticipant to look one up or insert it.
     */
    Long personId;
    /**
     * personId as loaded from an existing row; it stays null for new entries, which marks the link
     * as changed on save.
     */
    Long originalPersonId;
    AutoCompleteTextView nameInput;
    AutoCompleteTextView desgInput;
    AutoCompleteTextView orgInput;
    AutoCompleteTextView deptInput;
    EditText emailInput;
    RadioButton chairRadio;
    RadioButton attendeeRadio;
    RadioButton recipientRadio;
    CheckBox minuteTakerCheck;
    CheckBox attendanceCheck;
    private Button saveButton;
    private Button saveMoreButton;
    private Button cancelButton;
    private Context appContext;
    private ContactsLoadTask suggestionLoader;
    /**
     * Outcome of the last validation. While it is false, the next press does not reset the change
     * flags, so changes detected in a failed attempt still get saved.
     */
    Boolean valid;
    /**
     * Set when the link row (person or type) needs writing to MtgPartTable.
     */
    Boolean partChanged;
    /**
     * Set when email, designation, organization or department differ from the cached values and
     * the person record needs updating.
     */
    Boolean detailsChanged;
    Boolean nameChanged;
    Boolean isChair;
    Boolean isAttendee;
    Boolean isRecipient;
    Boolean isMinuteTaker;
    Boolean isAttending;
    /**
     * Cached values from the loaded row or the last save attempt. Each press compares the inputs
     * against these and overwrites them with the new input.
     */
    String name = "";
    String desg = "";
    String org = "";
    String dept = "";
    /**
     * Role code as built by the save handlers, for example "A", "CM" or "C Y".
     */
    String type = "";
    String email = "";
    PartMstrTable participantDb;
    MtgPartTable partRepository;
    /**
     * These sets mirror the entries added to the matching adapters, so a value already offered is
     * not added twice.
     */
    Set designations;
    Set organizations;
    Set departments;
    ArrayAdapter desgAdapter = null;
    ArrayAdapter orgAdapter = null;
    ArrayAdapter deptAdapter = null;
    private AppSettings settings = null;

    /**
     * Resolves the person record by email. A blank or single-space email skips the lookup, and a
     * lookup result of 0 also leads to insertPart. When the id is positive it becomes personId,
     * and the record is overwritten with the current fields, so a matched email takes on the typed
     * name and details. If insertPart returns 0 or less, personId keeps its previous value.
     */
    final void saveParticipant() {
        long newPart = 0;
        if (email == null || email.equals("") || email.equals(" ")) {
            newPart = 0;
        } else {
            newPart = participantDb.getPartIdByEmail(email);
        }
        if (newPart == 0) {
            newPart = participantDb.insertPart(name, email, desg, org, dept);
        }
        if (newPart > 0) {
            personId = newPart;
            participantDb.updatePart(newPart, name, email, desg, org, dept);
        }
    }

    /**
     * Installs the suggestion adapters on the four inputs and keeps the sets and adapters for the
     * save-more handler. Picking a name suggestion fills every input and the cached fields at
     * once, and sets personId from the entry.
     */
    public final void bindSuggestions(final ContactNameAdapter suggestionsAdapter, ArrayAdapter desgAdapter, ArrayAdapter orgAdapter, ArrayAdapter deptAdapter, Set designations, Set organizations, Set departments) {
        this.designations = designations;
        this.desgAdapter = desgAdapter;
        desgInput.setAdapter(desgAdapter);
        UiUtil.showDropDownOnFocus(desgInput);
        this.organizations = organizations;
        this.orgAdapter = orgAdapter;
        orgInput.setAdapter(orgAdapter);
        UiUtil.showDropDownOnFocus(orgInput);
        this.departments = departments;
        this.deptAdapter = deptAdapter;
        deptInput.setAdapter(deptAdapter);
        UiUtil.showDropDownOnFocus(deptInput);
        this.nameInput.setAdapter(suggestionsAdapter);
        nameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView parent, View view, int pos, long id) {
                ContactEntry entry = (ContactEntry) parent.getItemAtPosition(pos);
                name = entry.getName();
                // A trailing "***" marks a suggestion without a stored participant record
                if (name.length() > 3 && name.substring(name.length() - 3).equals("***")) {
                    // A marked entry is treated as a new person, so saving looks it up by email or
                    // inserts it. For example, "Smith***" becomes the name "Smith" with personId
                    // 0.
                    personId = (long) 0;
                    name = name.substring(0, name.length() - 3);
                } else {
                    personId = entry.getId();
                }
                nameInput.setText(name);
                email = entry.getEmail();
                emailInput.setText(email);
                desg = entry.getDesignation();
                desgInput.setText(desg);
                org = entry.getOrganization();
                orgInput.setText(org);
                dept = entry.getDepartment();
                deptInput.setText(dept);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default uncaught exception handler is process wide, so this replaces whatever
        // handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        appContext = this;
        settings = new AppSettings(this);
        UiUtil.applyThemeToActivity(settings, false, this);
        setContentView(R.layout.mtg_part);
        setTitle(R.string.edit_part);
        participantDb = new PartMstrTable(this);
        participantDb.open();
        partRepository = new MtgPartTable(this);
        partRepository.open();
        // itrId is read from the intent only when it is not already set. Missing extras leave it
        // null, and a missing key gives 0.
        if (itrId == null || itrId.longValue() == 0) {
            Bundle extras = getIntent().getExtras();
            itrId = extras != null ? Long.valueOf(extras.getLong("itr_id")) : null;
        }
        // After a restart the saved id stands, so an entry begun after save-more stays new.
        if (savedInstanceState != null) {
            // onSaveInstanceState stores the key only when partId is non-null, so an absent key
            // reads back as 0 and the entry is treated as new.
            partId = Long.valueOf(savedInstanceState.getLong("mtgpart_id"));
        } else if (partId == null || partId.longValue() == 0) {
            Bundle extras = getIntent().getExtras();
            partId = extras != null ? Long.valueOf(extras.getLong("mtgpart_id")) : null;
        }
        float textsize = UiUtil.getTextSizeForScreen(this, 0);
        TextView nameHeader = (TextView) findViewById(R.id.mtgpart_header_name);
        UiUtil.applyTextStyle(nameHeader, textsize, 1, null, this.settings.getFontName());
        TextView desgHeader = (TextView) findViewById(R.id.mtgpart_header_desg);
        UiUtil.applyTextStyle(desgHeader, textsize, 1, null, this.settings.getFontName());
        TextView emailHeader = (TextView) findViewById(R.id.mtgpart_header_email);
        UiUtil.applyTextStyle(emailHeader, textsize, 1, null, this.settings.getFontName());
        TextView orgHeader = (TextView) findViewById(R.id.mtgpart_header_org);
        UiUtil.applyTextStyle(orgHeader, textsize, 1, null, this.settings.getFontName());
        TextView deptHeader = (TextView) findViewById(R.id.mtgpart_header_dept);
        UiUtil.applyTextStyle(deptHeader, textsize, 1, null, this.settings.getFontName());
        this.nameInput = (AutoCompleteTextView) findViewById(R.id.name);
        this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.emailInput = (EditText) findViewById(R.id.email);
        this.emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.desgInput = (AutoCompleteTextView) findViewById(R.id.desg);
        this.desgInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.orgInput = (AutoCompleteTextView) findViewById(R.id.org);
        this.orgInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.deptInput = (AutoCompleteTextView) findViewById(R.id.dept);
        this.deptInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.chairRadio = (RadioButton) findViewById(R.id.chair);
        this.chairRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.attendeeRadio = (RadioButton) findViewById(R.id.attendee);
        this.attendeeRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.recipientRadio = (RadioButton) findViewById(R.id.recipient);
        this.recipientRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.minuteTakerCheck = (CheckBox) findViewById(R.id.minutetaker);
        this.minuteTakerCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.attendanceCheck = (CheckBox) findViewById(R.id.attendance);
        this.attendanceCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        // A chair always attends, so attendance is forced on and locked, and minute taking is
        // allowed.
        this.chairRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MtgPart.this.attendanceCheck.setChecked(true);
                    MtgPart.this.attendanceCheck.setEnabled(false);
                    MtgPart.this.minuteTakerCheck.setEnabled(true);
                }
            }
        });
        // Attendance is unlocked for an attendee only when minute taker is off, because the
        // minute-taker listener keeps it locked while checked.
        this.attendeeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!MtgPart.this.minuteTakerCheck.isChecked()) {
                        MtgPart.this.attendanceCheck.setEnabled(true);
                    }
                    MtgPart.this.minuteTakerCheck.setEnabled(true);
                }
            }
        });
        // A recipient can neither take minutes nor attend, so both boxes are cleared and locked.
        this.recipientRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MtgPart.this.minuteTakerCheck.setChecked(false);
                    MtgPart.this.minuteTakerCheck.setEnabled(false);
                    MtgPart.this.attendanceCheck.setChecked(false);
                    MtgPart.this.attendanceCheck.setEnabled(false);
                }
            }
        });
        // Checking minute taker forces attendance on (unless the role is recipient) and locks it.
        // Unchecking unlocks attendance only for an attendee, so a chair's attendance stays
        // locked.
        this.minuteTakerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!MtgPart.this.recipientRadio.isChecked()) {
                        MtgPart.this.attendanceCheck.setChecked(true);
                    }
                    MtgPart.this.attendanceCheck.setEnabled(false);
                } else if (MtgPart.this.attendeeRadio.isChecked()) {
                    MtgPart.this.attendanceCheck.setEnabled(true);
                }
            }
        });
        // Designation, organization and department get sentence caps, autocorrect or neither,
        // depending on the settings, and name gets word caps. In the autocorrect-only branch the
        // name input keeps the input type from the layout.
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
        this.saveMoreButton = (Button) findViewById(R.id.part_savemore);
        this.saveMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.cancelButton = (Button) findViewById(R.id.part_cancel);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.saveButton = (Button) findViewById(R.id.part_save);
        this.saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        this.saveMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String newType = "";
                // Flags are cleared only on the first press or after a valid one. After a failed
                // press the cached fields already hold the new input, so a fresh compare would
                // find no change and the edit would be lost.
                if (valid == null || valid) {
                    nameChanged = false;
                    partChanged = false;
                    detailsChanged = false;
                }
                valid = true;
                String newName = nameInput.getText().toString();
                String newDesg = desgInput.getText().toString();
                String newEmail = emailInput.getText().toString();
                String newOrg = orgInput.getText().toString();
                String newDept = deptInput.getText().toString();
                isChair = chairRadio.isChecked();
                isAttendee = attendeeRadio.isChecked();
                isRecipient = recipientRadio.isChecked();
                isMinuteTaker = minuteTakerCheck.isChecked();
                isAttending = attendanceCheck.isChecked();
                // Type code: role letter (C/A/R), then 'M' for minute taker, then 'Y' for attendance
                if (isChair) {
                    newType = "C";
                } else if (isAttendee) {
                    newType = "A";
                } else if (isRecipient) {
                    newType = "R";
                }
                // M is appended only when a role letter was set, so minute taker alone never
                // yields a code.
                if (isMinuteTaker && !newType.equals("") && !newType.equals(" ")) {
                    newType = newType + "M";
                }
                // Attendance pads a one-letter code with a space so Y always sits at index 2. A
                // chair who attends gives "C Y", an attending chair who takes minutes gives "CMY",
                // and a plain recipient stays "R".
                if (isAttending) {
                    if (newType != null && !newType.equals("") && !newType.equals(" ")) {
                        if (newType.length() == 2) {
                            newType = newType + "Y";
                        } else if (newType.length() == 1) {
                            newType = newType + " Y";
                        }
                    }
                }
                // A changed name counts both as a person change and as a link change, since it may
                // resolve to a different person record.
                if (!name.equals(newName)) {
                    name = newName;
                    nameChanged = true;
                    partChanged = true;
                }
                if (originalPersonId == null || originalPersonId != personId) {
                    partChanged = true;
                }
                if (!desg.equals(newDesg)) {
                    desg = newDesg;
                    detailsChanged = true;
                }
                if (!email.equals(newEmail)) {
                    email = newEmail;
                    detailsChanged = true;
                }
                if (!org.equals(newOrg)) {
                    org = newOrg;
                    detailsChanged = true;
                }
                if (!dept.equals(newDept)) {
                    dept = newDept;
                    detailsChanged = true;
                }
                if (!type.equals(newType)) {
                    type = newType;
                    partChanged = true;
                }
                // Each check shows its own toast, so one press can show several messages; any
                // failure blocks saving.
                if (name == null || name.equals("") || name.equals(" ")) {
                    Toast.makeText(MtgPart.this, getString(R.string.nameerr), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (type == null || type.equals("") || type.equals(" ")) {
                    Toast.makeText(MtgPart.this, getString(R.string.typeerr), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                // A minute-taking recipient is rejected.
                if (type.equals("RM")) {
                    Toast.makeText(MtgPart.this, getString(R.string.typeerr1), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                // The uniqueness scan runs for a valid chair code, or for any code with M at index
                // 1. Each row of the same item gives its id in column 0, name in column 3 and type
                // in column 8, and the row being edited is skipped by id, so re-saving a chair
                // does not clash with itself. For example, an existing "AMY" and a new "CM"
                // trigger the minute-taker message.
                if ((valid && type.charAt(0) == 'C') || (type.length() > 1 && type.charAt(1) == 'M')) {
                    Cursor mp = partRepository.getPartsByItr(itrId);
                    if (mp.getCount() > 0) {
                        // The loop stops at the first clash because valid turns false.
                        while (valid && mp.moveToNext()) {
                            if (partId == null || partId.longValue() != mp.getLong(0)) {
                                String pType = mp.getString(8);
                                String pName = mp.getString(3);
                                if (pType.charAt(0) == 'C' && type.charAt(0) == 'C') {
                                    Toast.makeText(MtgPart.this, "Cannot have two participants as 'Chair' for a meeting. " + pName + " is already desisgnated as the 'Chair'.", Toast.LENGTH_SHORT).show();
                                    valid = false;
                                }
                                if (pType.length() > 1 && pType.charAt(1) == 'M' && type.length() > 1 && type.charAt(1) == 'M') {
                                    Toast.makeText(MtgPart.this, "Cannot have two participants as 'Minute Taker' for a meeting. " + pName + " is already desisgnated as the 'Minute Taker'.", Toast.LENGTH_SHORT).show();
                                    valid = false;
                                }
                            }
                        }
                    }
                    mp.close();
                }
                if (valid) {
                    // New link row: the person is resolved first, because insertPart needs
                    // personId. With a known person, a name change goes through the email lookup,
                    // and detail changes are written to that person.
                    if (partId == null || partId.longValue() == 0) {
                        if (personId == null || personId.longValue() == 0) {
                            saveParticipant();
                        } else {
                            if (nameChanged) {
                                saveParticipant();
                            }
                            if (detailsChanged) {
                                participantDb.updatePart(personId.longValue(), name, email, desg, org, dept);
                            }
                        }
                        long newPartId = partRepository.insertPart(itrId.longValue(), personId.longValue(), type);
                        // A result of 0 or less leaves partId unset.
                        if (newPartId > 0) {
                            partId = Long.valueOf(newPartId);
                        }
                    } else {
                        // Existing link row: saveParticipant runs when the name changed or no
                        // person is stored, so personId is settled before the link is updated.
                        if (nameChanged || personId.longValue() == 0) {
                            saveParticipant();
                        }
                        if (partChanged) {
                            partRepository.updatePart(partId.longValue(), itrId.longValue(), personId.longValue(), type);
                        }
                        if (detailsChanged) {
                            participantDb.updatePart(personId.longValue(), name, email, desg, org, dept);
                        }
                    }
                    // New non-blank values are added to both the adapter and its set, so the next
                    // entry in this session is offered them. This is skipped until bindSuggestions
                    // has set the sets and adapters.
                    if (designations != null && !designations.contains(desg) && !desg.equals("") && !desg.equals(" ")) {
                        desgAdapter.add(desg);
                        designations.add(desg);
                        desgAdapter.notifyDataSetChanged();
                    }
                    if (organizations != null && !organizations.contains(org) && !org.equals("") && !org.equals(" ")) {
                        orgAdapter.add(org);
                        organizations.add(org);
                        orgAdapter.notifyDataSetChanged();
                    }
                    if (departments != null && !departments.contains(dept) && !dept.equals("") && !dept.equals(" ")) {
                        deptAdapter.add(dept);
                        departments.add(dept);
                        deptAdapter.notifyDataSetChanged();
                    }
                    // The form and cached state are reset so the next entry starts as new.
                    // Clearing originalPersonId makes the next save mark the link as changed, and
                    // the attendee radio matches the default for a new entry.
                    nameInput.setText("");
                    desgInput.setText("");
                    emailInput.setText("");
                    orgInput.setText("");
                    deptInput.setText("");
                    attendeeRadio.setChecked(true);
                    minuteTakerCheck.setChecked(false);
                    attendanceCheck.setChecked(false);
                    partId = null;
                    personId = null;
                    originalPersonId = null;
                    name = "";
                    desg = "";
                    org = "";
                    dept = "";
                    type = "";
                    email = "";
                    nameInput.requestFocus();
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel reports the same result code as save (RESULT_OK), so the caller
                // cannot tell them apart by the code.
                setResult(RESULT_OK);
                finish();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same type building, validation and storage as save-more. On success it returns
                // RESULT_OK and finishes instead of resetting, and it does not add new values to
                // the suggestion sets.
                String newType = "";
                if (valid == null || valid) {
                    nameChanged = false;
                    partChanged = false;
                    detailsChanged = false;
                }
                valid = true;
                String newName = nameInput.getText().toString();
                String newDesg = desgInput.getText().toString();
                String newEmail = emailInput.getText().toString();
                String newOrg = orgInput.getText().toString();
                String newDept = deptInput.getText().toString();
                isChair = chairRadio.isChecked();
                isAttendee = attendeeRadio.isChecked();
                isRecipient = recipientRadio.isChecked();
                isMinuteTaker = minuteTakerCheck.isChecked();
                isAttending = attendanceCheck.isChecked();
                if (isChair) {
                    newType = "C";
                } else if (isAttendee) {
                    newType = "A";
                } else if (isRecipient) {
                    newType = "R";
                }
                if (isMinuteTaker && !newType.equals("") && !newType.equals(" ")) {
                    newType = newType + "M";
                }
                if (isAttending) {
                    if (newType != null && !newType.equals("") && !newType.equals(" ")) {
                        if (newType.length() == 2) {
                            newType = newType + "Y";
                        } else if (newType.length() == 1) {
                            newType = newType + " Y";
                        }
                    }
                }
                if (!name.equals(newName)) {
                    name = newName;
                    nameChanged = true;
                    partChanged = true;
                }
                if (originalPersonId == null || originalPersonId != personId) {
                    partChanged = true;
                }
                if (!desg.equals(newDesg)) {
                    desg = newDesg;
                    detailsChanged = true;
                }
                if (!email.equals(newEmail)) {
                    email = newEmail;
                    detailsChanged = true;
                }
                if (!org.equals(newOrg)) {
                    org = newOrg;
                    detailsChanged = true;
                }
                if (!dept.equals(newDept)) {
                    dept = newDept;
                    detailsChanged = true;
                }
                if (!type.equals(newType)) {
                    type = newType;
                    partChanged = true;
                }
                if (name == null || name.equals("") || name.equals(" ")) {
                    Toast.makeText(MtgPart.this, getString(R.string.nameerr), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (type == null || type.equals("") || type.equals(" ")) {
                    Toast.makeText(MtgPart.this, getString(R.string.typeerr), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (type.equals("RM")) {
                    Toast.makeText(MtgPart.this, getString(R.string.typeerr1), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if ((valid && type.charAt(0) == 'C') || (type.length() > 1 && type.charAt(1) == 'M')) {
                    Cursor mp = partRepository.getPartsByItr(itrId);
                    if (mp.getCount() > 0) {
                        while (valid && mp.moveToNext()) {
                            if (partId == null || partId.longValue() != mp.getLong(0)) {
                                String pType = mp.getString(8);
                                String pName = mp.getString(3);
                                if (pType.charAt(0) == 'C' && type.charAt(0) == 'C') {
                                    Toast.makeText(MtgPart.this, "Cannot have two participants as 'Chair' for a meeting. " + pName + " is already desisgnated as the 'Chair'.", Toast.LENGTH_SHORT).show();
                                    valid = false;
                                }
                                if (pType.length() > 1 && pType.charAt(1) == 'M' && type.length() > 1 && type.charAt(1) == 'M') {
                                    Toast.makeText(MtgPart.this, "Cannot have two participants as 'Minute Taker' for a meeting. " + pName + " is already desisgnated as the 'Minute Taker'.", Toast.LENGTH_SHORT).show();
                                    valid = false;
                                }
                            }
                        }
                    }
                    mp.close();
                }
                if (valid) {
                    if (partId == null || partId.longValue() == 0) {
                        if (personId == null || personId.longValue() == 0) {
                            saveParticipant();
                        } else {
                            if (nameChanged) {
                                saveParticipant();
                            }
                            if (detailsChanged) {
                                participantDb.updatePart(personId.longValue(), name, email, desg, org, dept);
                            }
                        }
                        long newPartId = partRepository.insertPart(itrId.longValue(), personId.longValue(), type);
                        if (newPartId > 0) {
                            partId = Long.valueOf(newPartId);
                        }
                    } else {
                        if (nameChanged || personId.longValue() == 0) {
                            saveParticipant();
                        }
                        if (partChanged) {
                            partRepository.updatePart(partId.longValue(), itrId.longValue(), personId.longValue(), type);
                        }
                        if (detailsChanged) {
                            participantDb.updatePart(personId.longValue(), name, email, desg, org, dept);
                        }
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // With no part id the form starts as an attendee. Otherwise the stored row fills both the
        // inputs and the cached fields, so the first save sees no change unless the user edits
        // something.
        if (partId == null || partId.longValue() == 0) {
            this.attendeeRadio.setChecked(true);
        } else {
            Cursor part = partRepository.getPart(partId);
            // The activity now manages this cursor's lifecycle, so it is not closed here.
            startManagingCursor(part);
            if (part.getCount() > 0) {
                part.moveToFirst();
                // Row layout: person id in column 2, then name, email, designation, organization,
                // department and type in columns 3 to 8.
                personId = Long.valueOf(part.getLong(2));
                originalPersonId = personId;
                name = part.getString(3);
                nameInput.setText(name);
                email = part.getString(4);
                emailInput.setText(email);
                desg = part.getString(5);
                desgInput.setText(desg);
                org = part.getString(6);
                orgInput.setText(org);
                dept = part.getString(7);
                deptInput.setText(dept);
                type = part.getString(8);
                // Decodes the type code written by the save handlers: the letter at index 0 picks
                // the radio, M at index 1 sets minute taker and Y at index 2 sets attendance. The
                // radio is set first, and its listener sets the lock on attendance. For example,
                // "CMY" checks chair, then minute taker, and attendance ends checked and locked.
                if (type.charAt(0) == 'C') {
                    this.chairRadio.setChecked(true);
                } else if (type.charAt(0) == 'A') {
                    this.attendeeRadio.setChecked(true);
                } else if (type.charAt(0) == 'R') {
                    this.recipientRadio.setChecked(true);
                }
                if (type.length() >= 2 && type.charAt(1) == 'M') {
                    this.minuteTakerCheck.setChecked(true);
                }
                if (type.length() == 3 && type.charAt(2) == 'Y') {
                    this.attendanceCheck.setChecked(true);
                }
            }
        }
        // A task kept over a configuration change is reattached to this instance and the new
        // participantDb, so contacts are not loaded again. Otherwise a new task starts with the
        // configured suggestion source.
        suggestionLoader = (ContactsLoadTask) getLastNonConfigurationInstance();
        if (suggestionLoader != null) {
            suggestionLoader.attach(this, participantDb);
        } else {
            suggestionLoader = new ContactsLoadTask(this, participantDb, settings.getSuggestionSource());
            suggestionLoader.execute(new Void[0]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mtg_part_menu, menu);
        // Adds menu entries for other activities that declare the alternative category for this
        // intent's data.
        Intent intent = new Intent(null, getIntent().getData());
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(this, MtgPart.class), null, intent, 0, null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Closes the two tables opened in onCreate.
        super.onDestroy();
        if (participantDb != null) {
            participantDb.close();
        }
        if (partRepository != null) {
            partRepository.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home navigation is passed to UiUtil for every item before the switch. The menu entries
        // otherwise click the matching button, so they go through the same validation.
        UiUtil.handleHomeNavigation(item.getItemId(), this.appContext, this.settings.getHomeScreen());
        switch (item.getItemId()) {
            case R.id.mtg_part_save:
                if (this.saveButton != null) {
                    this.saveButton.performClick();
                }
                return true;
            case R.id.mtg_part_savemore:
                if (this.saveMoreButton != null) {
                    this.saveMoreButton.performClick();
                }
                return true;
            case R.id.mtg_part_cancel:
                if (this.cancelButton != null) {
                    this.cancelButton.performClick();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The task is handed over only while it is running, and it is detached first so it drops
        // its reference to the activity being destroyed.
        if (suggestionLoader == null || suggestionLoader.getStatus() != AsyncTask.Status.RUNNING) {
            return null;
        }
        suggestionLoader.detach();
        return suggestionLoader;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // partId is stored only when set; otherwise onCreate reads 0 on restore and treats the
        // entry as new.
        if (partId != null) {
            outState.putLong("mtgpart_id", partId.longValue());
        }
    }
}
