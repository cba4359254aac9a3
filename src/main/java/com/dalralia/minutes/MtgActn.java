/*
 * Edits one action item of the meeting identified by itrId, creating it when actionId is 0 and
 * updating it otherwise. onCreate opens the contact, action and agenda tables, takes ids from
 * saved state or the launching intent, loads an existing action into the form and wires the
 * buttons. Save, save-more and save-and-add-discussion run the same steps: read the form, compare
 * with the loaded values, validate, then insert or update. pendingAgndId holds the agenda chosen
 * on screen until a save copies it into agndId, and selectedAssignedId holds the contact picked
 * from the dropdown. A ContactsLoadTask fills the assignee suggestions in the background and is
 * handed to the next instance across a configuration change.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity to save an action. It saves the vital attributes of the action such
 * as assignee, action text, due date and status. The activity also ensures that contacts are
 * listed in the assignee autocomplete edit box, and assists in linking to agenda items as required.
 */
public class MtgActn extends Activity {

	//Variables used in the lifecycle methods of the activity.
	Context context;
	/**
	 * Pixel size from UiUtil, applied with COMPLEX_UNIT_PX to every styled widget and passed to
	 * the agenda picker.
	 */
	float textSize;

	//Buttons triggered from the options menu
	private Button saveButton;
	private Button saveMoreButton;
	private Button cancelButton;
	private Button selectAgndButton;
	private Button clearAgndButton;
	private Button addAgndButton;
	private Button addDiscButton;
	/**
	 * Its dateDialog is checked in onSaveInstanceState so an open date dialog can be reopened
	 * after a restart.
	 */
	private DatePickerField dueDatePicker;
	/**
	 * Either a new task started in onCreate or a running task retained from the previous instance.
	 */
	private ContactsLoadTask assigneeTask;
	private PartMstrTable contactsDb;
	/**
	 * The action and agenda tables are opened in onCreate and closed in onDestroy, like
	 * contactsDb.
	 */
	ActionItemDao actnTable;
	AgendaDao agndTable;

	EditText actnEdit;
	EditText agndLinkEdit;
	EditText commentsEdit;
	TextView agndLinkText;
	AutoCompleteTextView assigneeEdit;

	TextView dueDateText;
	Button changeDueDateButton;

	RadioButton openRadio;
	RadioButton closedRadio;

	/**
	 * The save handlers reset valid, dirty, assigneeChanged and newAgnd at the start of every
	 * click; dirty decides whether an existing action is updated at all.
	 */
	Boolean valid;
	Boolean dirty;
	Boolean assigneeChanged;
	Boolean isOpen;
	Boolean isClosed;
	Boolean newAgnd;

	/**
	 * Meeting id from the intent, used for agenda lookups and every agenda or action insert.
	 */
	Long itrId = (long) 0;
	/**
	 * Contact id stored on the action; 0 means no contact row yet, and saveAssignee may then
	 * create one.
	 */
	Long assignedId = (long) 0;
	/**
	 * Id of the contact picked from the dropdown, or 0 when the pick was a "***" entry or nothing
	 * was picked.
	 */
	Long selectedAssignedId = (long) 0;
	/**
	 * 0 means the next save inserts; any other value means it updates that row. Save-more sets it
	 * back to 0 after writing.
	 */
	Long actionId = (long) 0;
	/**
	 * Agenda id stored on the action; pendingAgndId is the on-screen choice that a save copies
	 * into it.
	 */
	Long agndId = (long) 0;
	Long pendingAgndId = (long) 0;

	/**
	 * Rows of {label, id as text} from UiUtil.getAgendaItems, indexed by the picker's "which".
	 */
	String[][] agndChoices = null;

	/**
	 * Assignee text as last loaded or saved; the edit path compares it with the field to spot a
	 * changed assignee.
	 */
	String assignee = "";
	/**
	 * Name of the last dropdown pick with any trailing "***" removed.
	 */
	String assigneeLabel = "";
	/**
	 * Search keys of a picked "***" entry, kept only until saveAssignee passes them to insertPart.
	 */
	String assigneeKeyOne = "";
	String assigneeKeyTwo = "";
	String assigneeKeyThree = "";
	String assigneeKeyFour = "";
	/**
	 * Snapshot of the stored values; the edit path compares each one with the form to decide
	 * whether anything changed.
	 */
	String actnText = "";
	String status = "";
	String comments = "";
	/**
	 * Held as year-MM-dd, the shape onCreate builds from the stored year, month and day.
	 */
	String dueDate = "";

	AppSettings settings = null;

	/**
	 * Helper method which populates the agenda link field based on the created/edited
	 * action/assignee
	 */
	final void refreshAgndLink() {

		// A null id becomes 0 so the comparison with 0 below does not unbox null.
		if (agndId == null)
			agndId = (long) 0;
		// The picker and the save logic start from the stored link. After save-more agndId is not
		// reset, so the next action starts linked to the same agenda item.
		pendingAgndId = agndId;
		// Only a nonzero id is looked up; column 2 of the agenda cursor is shown as its label.
		// With 0 the label is left as it is, so callers clear it first.
		if (agndId != null && agndId != 0) {
			Cursor agndCursor = agndTable.getAgenda(agndId);
			agndLinkText.setText(agndCursor.getString(2));
			agndCursor.close();
		}
		// An emptied new-agenda box keeps the next save from creating an agenda item.
		agndLinkEdit.setText("");
	}

    /**
     * Helper method which is invoked when the user is saving an assignee
     * i.e. the assignee is not an existing row in partmstr
     */
	final void saveAssignee() {

		// A blank name ("" or a single space) inserts nothing, and assignedId keeps its value.
		if(assignee != null && !assignee.equals(" ") && !assignee.equals("")){

			// The keys of a "***" pick are kept only when the text still equals that pick; if the
			// user edited the name, the new row gets empty keys.
			if(!assignee.equals(assigneeLabel)){
				assigneeKeyOne = "";
				assigneeKeyTwo = "";
				assigneeKeyThree = "";
				assigneeKeyFour = "";
			}

			// insertPart returns the new row id. Only a positive id is adopted, so a failed insert
			// leaves assignedId as it was (0 in every caller).
			long newAssignee = contactsDb.insertPart(assignee, assigneeKeyOne, assigneeKeyTwo, assigneeKeyThree, assigneeKeyFour);

			if(newAssignee > 0)
				assignedId = newAssignee;				
		}

		//Reset the search keys
		assigneeKeyOne = "";
		// Cleared on every call, so keys cannot carry over to the next action saved from this
		// screen.
		assigneeKeyTwo = "";
		assigneeKeyThree = "";
		assigneeKeyFour = "";
	}

	/**
	 * Sets the assignee adapter on the assignee auto complete edit box
	 */
	public final void setAssigneeAdapter(final ContactNameAdapter assigneeAdapter){
		// Until the adapter is set, the field offers no suggestions.
		assigneeEdit.setAdapter(assigneeAdapter);
		//Define how the entries are handled when populated in the auto complete edit box
		assigneeEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

				// Each adapter item is a ContactEntry holding a name, an id and four search keys.
				ContactEntry empName = (ContactEntry) parent.getItemAtPosition(position);
				assigneeLabel = empName.getName();
				
				//If the assignee is a new one, then strip the extraneous ***, and save the search keys for future update.
				if(assigneeLabel.length()>3 && assigneeLabel.substring(assigneeLabel.length()-3).equals("***")){
					// An id of 0 makes the save path call saveAssignee, which inserts the contact
					// as a new row.
					selectedAssignedId = (long) 0;
					assigneeLabel = assigneeLabel.substring(0,assigneeLabel.length()-3);
					assigneeKeyOne = empName.getKeyOne();
					assigneeKeyTwo = empName.getKeyTwo();
					assigneeKeyThree = empName.getKeyThree();
					assigneeKeyFour = empName.getKeyFour();
				}
				//If the assignee is an existing one, then save the assignee id for setting in the action.
				else
					selectedAssignedId = empName.getId();

				// The field is overwritten with the cleaned label, so the text the save handlers
				// read matches assigneeLabel until the user edits it.
				assigneeEdit.setText(assigneeLabel);
			}
		});
	}

	/**
	 * Activity lifecycle method to create the view. Contacts are listed for the assignee,
	 * and the agenda items of the corresponding transaction can be linked.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context=this;

		// Sets the default handler for uncaught exceptions on all threads of the process, not only
		// for this screen.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		settings = new AppSettings(this);
		
		//Apply theme
		UiUtil.applyThemeToActivity(settings, false, this);
		
		//Identify the text size for this screen
		textSize = UiUtil.getTextSizeForScreen(context, 0);

		setContentView(R.layout.mtg_actn);
		setTitle(R.string.edit_actn);

		// All three tables stay open for the life of the activity and are closed in onDestroy.
		contactsDb = new PartMstrTable(this);
		contactsDb.open();

		actnTable = new ActionItemDao(this);
		actnTable.open();

		agndTable = new AgendaDao(this);
		agndTable.open();

		// The fields start at 0, so on a fresh instance these ids always come from the intent
		// extras.
		if(itrId==null || itrId==0){
			Bundle extras = getIntent().getExtras();
			itrId = extras != null ? extras.getLong("itr_id") : null;
		}
		// After a restart the saved id stands, so an action begun after save-more stays new.
		if(savedInstanceState!=null)
			actionId = savedInstanceState.getLong("actn_id");
		else if(actionId==null || actionId==0){
			// Reached only without saved state; with saved state the saved actn_id wins even when
			// it is 0.
			Bundle extras = getIntent().getExtras();
			actionId = extras != null ? extras.getLong("actn_id") : null;
		}
		if(agndId==null || agndId==0){
			Bundle extras = getIntent().getExtras();
			// Preselects an agenda link for a new action; when an existing action is loaded,
			// column 9 replaces it.
			agndId = extras != null ? extras.getLong("agnd_id") : null;
		}

		// onSaveInstanceState records an open date dialog and cancels it; this flag reopens it at
		// the end of onCreate.
		boolean calledDateDialog = false;
		if(savedInstanceState!=null)
			calledDateDialog = savedInstanceState.getBoolean("DateDialogIsShowing", false);

		TextView headerDesc = (TextView) findViewById(R.id.mtgactn_header_desc);
		// Every section header gets the same size and the header style from the settings.
		UiUtil.applyTextStyle(headerDesc, textSize, 1, null, settings.getHeaderStyle());
		TextView headerAssigned = (TextView) findViewById(R.id.mtgactn_header_assigned);
		UiUtil.applyTextStyle(headerAssigned, textSize, 1, null, settings.getHeaderStyle());
		TextView headerDue = (TextView) findViewById(R.id.mtgactn_header_duedt);
		UiUtil.applyTextStyle(headerDue, textSize, 1, null, settings.getHeaderStyle());
		TextView headerStatus = (TextView) findViewById(R.id.mtgactn_header_status);
		UiUtil.applyTextStyle(headerStatus, textSize, 1, null, settings.getHeaderStyle());
		TextView headerAgndLink = (TextView) findViewById(R.id.mtgactn_header_agndlink);
		UiUtil.applyTextStyle(headerAgndLink, textSize, 1, null, settings.getHeaderStyle());
		TextView headerComments = (TextView) findViewById(R.id.mtgactn_header_comments);
		UiUtil.applyTextStyle(headerComments, textSize, 1, null, settings.getHeaderStyle());

		actnEdit = (EditText) findViewById(R.id.actn);
		actnEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		assigneeEdit = (AutoCompleteTextView) findViewById(R.id.assigned);
		assigneeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		openRadio = (RadioButton) findViewById(R.id.open);
		openRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		closedRadio = (RadioButton) findViewById(R.id.closed);
		closedRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		dueDateText = (TextView) findViewById(R.id.mtgactn_duedt);
		dueDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		agndLinkText = (TextView) findViewById(R.id.actn_agndlink);
		agndLinkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		agndLinkEdit = (EditText) findViewById(R.id.actn_agndlink_edit);
		agndLinkEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The new-agenda text box stays hidden until the add-agenda button shows it.
		agndLinkEdit.setVisibility(View.GONE);

		commentsEdit = (EditText) findViewById(R.id.comments);
		commentsEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// Each pair of the two settings gives its own input types. The auto-correct-only branch
		// sets no type for assigneeEdit, so that field keeps the type from the layout.
		boolean autoCap = settings.isAutoCapitalize(), autoCorrect = settings.isAutoCorrect();
		if (autoCap && autoCorrect) {
			actnEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
			assigneeEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			agndLinkEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
			commentsEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
		} else if (autoCap) {
			actnEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			assigneeEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_CAP_WORDS
					|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			agndLinkEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			commentsEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		} else if (autoCorrect) {
			actnEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
			agndLinkEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
			commentsEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
		} else {
			actnEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			assigneeEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			agndLinkEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			commentsEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE
					|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		saveMoreButton = (Button) findViewById(R.id.actn_savemore);
		saveMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		//Provides functionality to navigate back to the calling activity.
		cancelButton = (Button) findViewById(R.id.actn_cancel);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		saveButton = (Button) findViewById(R.id.actn_save);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		selectAgndButton = (Button) findViewById(R.id.actn_agndpick);
		selectAgndButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		clearAgndButton = (Button) findViewById(R.id.actn_agndclear);
		clearAgndButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		addAgndButton = (Button) findViewById(R.id.actn_agndnew);
		addAgndButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		addDiscButton = (Button) findViewById(R.id.actn_save_add_disc);
		addDiscButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// The short class name of the activity that started this one for a result decides which
		// buttons stay enabled.
		String senderMethod = getCallingActivity().getShortClassName();
		//When called from TrackActn, disable save-more and add-discussion
		if(senderMethod.equals(".TrackActn")){
			saveMoreButton.setEnabled(false);
			addDiscButton.setEnabled(false);
		}

		changeDueDateButton = (Button) findViewById(R.id.mtgactn_change_duedt);
		changeDueDateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The picker fills dueDateText in the user's date format; the save handlers parse it back.
		dueDatePicker = new DatePickerField(changeDueDateButton, dueDateText, context);

        // Saves the action, then clears the form for another action in the same meeting without
        // leaving the screen.
        saveMoreButton.setOnClickListener(new View.OnClickListener() {         
			public void onClick(View v){

				// Flags from an earlier click must not leak into this one.
				valid = true;
				String tmpStatus = "";
				assigneeChanged = false;
				dirty = false;
				newAgnd =false;

				try{

					// These locals shadow the fields of the same name; MtgActn.this.assignee is
					// the stored text.
					String action = actnEdit.getText().toString(),
							assignee = assigneeEdit.getText().toString();
					String mDate = dueDateText.getText().toString();

					if(!mDate.equals("")) {
						// Parts 1 and 2 are zero-padded. For example, parts {N, 3, 7} give
						// "N-03-07", the form compared with dueDate and passed to the table.
						int[] ddmmyy = UiUtil.parseTimeParts(mDate, settings.getDateFormat());
						mDate = ddmmyy[0]+"-"+String.format("%02d",ddmmyy[1])
								+"-"+String.format("%02d",ddmmyy[2]);
					}

					isOpen = openRadio.isChecked();			
					isClosed = closedRadio.isChecked();
					String cmnts = commentsEdit.getText().toString();

					// With neither radio checked the status stays "".
					if(isOpen)
						tmpStatus="Open";
					else if(isClosed)
						tmpStatus="Closed";

					// Typed agenda text with no picked agenda means a new agenda item is created
					// at save time, and it counts as a change.
					if(pendingAgndId == 0 && !agndLinkEdit.getText().toString().equals(""))
						dirty = newAgnd = true;

					//Check if record needs to be updated
					if(actionId == null || actionId == 0){

						// A new action takes every value as entered, with no change tracking.
						MtgActn.this.assignee = assignee;

						assignedId = selectedAssignedId;
						selectedAssignedId = (long) 0;

						actnText = action;

						dueDate = mDate;

						status = tmpStatus;

						comments = cmnts;

						agndId = pendingAgndId;

					}else{

						//check if assignee is changed
						//Either the current assignee is different from what's pre loaded
						//or no assignee selected from the dropdown and text differs from preloaded one
						if(!MtgActn.this.assignee.equals(assignee) && (!assignee.equals(assigneeLabel) || assignee.equals("")))
							selectedAssignedId = (long) 0;
						//If the assignee id is not equal to what's preloaded
						//or if assignee doesn't match what's preloaded
						if(selectedAssignedId != assignedId || !MtgActn.this.assignee.equals(assignee)){
							// Example: loaded assignee "X" with id 5. If "Y" is typed without a
							// pick, selectedAssignedId was set to 0, so assignedId becomes 0 and
							// saveAssignee inserts "Y". If an existing "Y" with id 9 is picked,
							// assigneeLabel is "Y", the id 9 is kept and stored.
							assignedId = selectedAssignedId;
							selectedAssignedId = (long) 0;
							MtgActn.this.assignee = assignee;
							assigneeChanged = dirty = true;						
						}

						// Each field that differs from the snapshot is copied into it and marks
						// the record dirty; unchanged fields leave dirty alone.
						if(!actnText.equals(action)){
							actnText = action;
							dirty = true;
						}

						if(!dueDate.equals(mDate)){
							dueDate = mDate;
							dirty = true;
						}

						if(!status.equals(tmpStatus)){
							status = tmpStatus;
							dirty = true;
						}

						if(!comments.equals(cmnts)){
							comments = cmnts;
							dirty = true;
						}

						// Covers picking, clearing (0) or starting a new agenda (0) compared with
						// the stored link.
						if(pendingAgndId != null && pendingAgndId != agndId){
							agndId = pendingAgndId;
							dirty = true;
						}
					}

					// Must have entered action text
					if(actnText == null || actnText.equals("") || actnText.equals(" "))
					{
						// The action text check runs first, so when both checks fail, focus goes
						// to the text field and the date picker is not opened.
						Toast.makeText(MtgActn.this, getString(R.string.actnerr), Toast.LENGTH_SHORT).show();
						valid = false;
						actnEdit.requestFocus();
					}
					// With valid text but no date, the date picker opens at once so the user can
					// fill the missing value.
					if(dueDate.equals(""))
					{
						Toast.makeText(MtgActn.this, getString(R.string.actnDueDtErr), Toast.LENGTH_SHORT).show();
						if(valid){							
							changeDueDateButton.performClick();
						}
						valid = false;
					}

				}
				catch(NullPointerException e){
					// The exception is shown in a short message and in a dialog carrying its stack
					// trace.
					Toast.makeText(MtgActn.this, "An unknown error has occured. Please contact the developer at developer@support.example for support.", Toast.LENGTH_LONG).show();
					UiUtil.showErrorDialog(MtgActn.this, UiUtil.getStackTraceString(e), false);
				}

				if(valid)
				{
					// A picked contact whose name was edited afterwards is saved as a new assignee.
					if((actionId == null || actionId == 0) && assignedId != null && assignedId != 0 && !assignee.equals(assigneeLabel))
						assignedId = (long) 0;
					// The agenda item is inserted before the action, so the action row stores its
					// new id.
					if(newAgnd)
						agndId = agndTable.insertAgenda(itrId, agndLinkEdit.getText().toString());

					// 0 or null inserts; anything else updates the row loaded in onCreate.
					if(actionId == null || actionId == 0)
					{
						//If action is invoked for a new assignee
						if(assignedId==null || assignedId==0)
							saveAssignee();
						// Only a positive result is kept; save-more resets actionId to 0 a few
						// lines below anyway.
						long newActnId = actnTable.insertAction(itrId, assignedId, actnText, dueDate, status, agndId, comments);
						if(newActnId > 0){
							actionId = newActnId;
						}
					}
					else
					{
						//If action is saved for a new assignee and a pre-existing assignee text doesn't match
						if(assigneeChanged && (assignedId==null || assignedId==0))
							saveAssignee();
						//If anything was changed, then update the record
						if(dirty){
							// An update with no change is skipped entirely.
							actnTable.updateAction(actionId, itrId, assignedId, actnText, dueDate, status, agndId, comments);
						}
					}

					// Reset for the next action: the form and the stored snapshot are cleared, and
					// actionId 0 makes the next save insert.
					assigneeLabel = "";

					actnEdit.setText("");
					assigneeEdit.setText("");
					dueDateText.setText("");
					openRadio.setChecked(true);
					closedRadio.setChecked(false);
					// assignedId also returns to 0, so the next new action takes only what is
					// picked or typed then.
					actionId = (long) 0;
					assignedId = (long) 0;
					assignee = "";
					actnText = "";
					dueDate = "";
					status = "";
					comments = "";
					commentsEdit.setText("");
					agndLinkText.setText("");
					agndLinkEdit.setText("");
					agndLinkText.setVisibility(View.VISIBLE);
					agndLinkEdit.setVisibility(View.GONE);
					// Because agndId was not cleared, this restores the current agenda link as the
					// default for the next action.
					refreshAgndLink();
					actnEdit.requestFocus();
				}
			}
		});
		// Leaves without writing anything; the caller still gets RESULT_OK.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				setResult(RESULT_OK);
				finish();
			}
		});

		// Same read, compare and validate steps as save-more, but the activity closes after a
		// successful write.
		saveButton.setOnClickListener(new View.OnClickListener() {         
			public void onClick(View v) {

				valid = true;
				String tmpStatus = "";
				assigneeChanged = false;
				dirty = false;
				newAgnd =false;

				try{					

					String action = actnEdit.getText().toString(),
							assignee = assigneeEdit.getText().toString();

					String mDate = dueDateText.getText().toString();

					if(!mDate.equals("")) {
						int[] ddmmyy = UiUtil.parseTimeParts(mDate, settings.getDateFormat());
						mDate = ddmmyy[0]+"-"+String.format("%02d",ddmmyy[1])
								+"-"+String.format("%02d",ddmmyy[2]);
					}

					isOpen = openRadio.isChecked();			
					isClosed = closedRadio.isChecked();
					String cmnts = commentsEdit.getText().toString();

					if(isOpen)
						tmpStatus="Open";
					else if(isClosed)
						tmpStatus="Closed";

					if(pendingAgndId == 0 && !agndLinkEdit.getText().toString().equals(""))
						dirty = newAgnd = true;

					//Check if record needs to be updated
					if(actionId == null || actionId == 0){

						MtgActn.this.assignee = assignee;

						assignedId = selectedAssignedId;
						selectedAssignedId = (long) 0;

						actnText = action;

						dueDate = mDate;

						status = tmpStatus;

						comments = cmnts;

						agndId = pendingAgndId;

					}else{

						//check if assignee is changed
						//Either the current assignee is different from what's pre loaded
						//or no assignee selected from the dropdown and text differs from preloaded one
						if(!MtgActn.this.assignee.equals(assignee) && (!assignee.equals(assigneeLabel) || assignee.equals("")))
							selectedAssignedId = (long) 0;
						//If the assignee id is not equal to what's preloaded
						//or if assignee doesn't match what's preloaded
						if(selectedAssignedId != assignedId || !MtgActn.this.assignee.equals(assignee)){
							assignedId = selectedAssignedId;
							selectedAssignedId = (long) 0;
							MtgActn.this.assignee = assignee;
							assigneeChanged = dirty = true;						
						}

						if(!actnText.equals(action)){
							actnText = action;
							dirty = true;
						}

						if(!dueDate.equals(mDate)){
							dueDate = mDate;
							dirty = true;
						}

						if(!status.equals(tmpStatus)){
							status = tmpStatus;
							dirty = true;
						}

						if(!comments.equals(cmnts)){
							comments = cmnts;
							dirty = true;
						}

						if(pendingAgndId != null && pendingAgndId != agndId){
							agndId = pendingAgndId;
							dirty = true;
						}
					}

					// Must have entered action text
					if(actnText == null || actnText.equals("") || actnText.equals(" "))
					{
						Toast.makeText(MtgActn.this, getString(R.string.actnerr), Toast.LENGTH_SHORT).show();
						valid = false;
						actnEdit.requestFocus();
					}
					if(dueDate.equals(""))
					{
						Toast.makeText(MtgActn.this, getString(R.string.actnDueDtErr), Toast.LENGTH_SHORT).show();
						if(valid){							
							changeDueDateButton.performClick();
						}
						valid = false;
					}

				}
				catch(NullPointerException e){
					Toast.makeText(MtgActn.this, "An unknown error has occured. Please contact the developer at developer@support.example for support.", Toast.LENGTH_LONG).show();
					UiUtil.showErrorDialog(MtgActn.this, UiUtil.getStackTraceString(e), false);
				}

				if(valid)
				{
					// Drops a picked contact id when the text no longer matches the pick, so
					// saveAssignee stores the edited name as a new contact.
					if((actionId == null || actionId == 0) && assignedId != null && assignedId != 0 && !assignee.equals(assigneeLabel))
						assignedId = (long) 0;
					if(newAgnd)
						agndId = agndTable.insertAgenda(itrId, agndLinkEdit.getText().toString());

					if(actionId == null || actionId == 0)
					{
						//If action is invoked for a new assignee
						if(assignedId==null || assignedId==0)
							saveAssignee();
						long newActnId = actnTable.insertAction(itrId, assignedId, actnText, dueDate, status, agndId, comments);
						if(newActnId > 0){
							actionId = newActnId;
						}
					}
					else
					{
						//If action is saved for a new assignee and a pre-existing assignee text doesn't match
						if(assigneeChanged && (assignedId==null || assignedId==0))
							saveAssignee();
						//If anything was changed, then update the record
						if(dirty){
							actnTable.updateAction(actionId, itrId, assignedId, actnText, dueDate, status, agndId, comments);
						}
					}

					assigneeLabel = "";

					// RESULT_OK is set only after a valid save; an invalid form keeps the screen
					// open.
					setResult(RESULT_OK);
					finish();
				}
			}
		});

		// Same steps as save, then it returns the action's agenda id so the caller can go on to
		// add a discussion.
		addDiscButton.setOnClickListener(new View.OnClickListener() {         
			public void onClick(View v) {

				valid = true;
				String tmpStatus = "";
				assigneeChanged = false;
				dirty = false;
				newAgnd =false;

				try{					

					String action = actnEdit.getText().toString(),
							assignee = assigneeEdit.getText().toString();

					String mDate = dueDateText.getText().toString();

					if(!mDate.equals("")) {
						int[] ddmmyy = UiUtil.parseTimeParts(mDate, settings.getDateFormat());
						mDate = ddmmyy[0]+"-"+String.format("%02d",ddmmyy[1])
								+"-"+String.format("%02d",ddmmyy[2]);
					}

					isOpen = openRadio.isChecked();			
					isClosed = closedRadio.isChecked();
					String cmnts = commentsEdit.getText().toString();

					if(isOpen)
						tmpStatus="Open";
					else if(isClosed)
						tmpStatus="Closed";

					if(pendingAgndId == 0 && !agndLinkEdit.getText().toString().equals(""))
						dirty = newAgnd = true;

					//Check if record needs to be updated
					if(actionId == null || actionId == 0){

						MtgActn.this.assignee = assignee;

						assignedId = selectedAssignedId;
						selectedAssignedId = (long) 0;

						actnText = action;

						dueDate = mDate;

						status = tmpStatus;

						comments = cmnts;

						agndId = pendingAgndId;

					}else{

						//check if assignee is changed
						//Either the current assignee is different from what's pre loaded
						//or no assignee selected from the dropdown and text differs from preloaded one
						if(!MtgActn.this.assignee.equals(assignee) && (!assignee.equals(assigneeLabel) || assignee.equals("")))
							selectedAssignedId = (long) 0;
						//If the assignee id is not equal to what's preloaded
						//or if assignee doesn't match what's preloaded
						if(selectedAssignedId != assignedId || !MtgActn.this.assignee.equals(assignee)){
							assignedId = selectedAssignedId;
							selectedAssignedId = (long) 0;
							MtgActn.this.assignee = assignee;
							assigneeChanged = dirty = true;						
						}

						if(!actnText.equals(action)){
							actnText = action;
							dirty = true;
						}

						if(!dueDate.equals(mDate)){
							dueDate = mDate;
							dirty = true;
						}

						if(!status.equals(tmpStatus)){
							status = tmpStatus;
							dirty = true;
						}

						if(!comments.equals(cmnts)){
							comments = cmnts;
							dirty = true;
						}

						if(pendingAgndId != null && pendingAgndId != agndId){
							agndId = pendingAgndId;
							dirty = true;
						}
					}


					// Must have entered action text
					if(actnText == null || actnText.equals("") || actnText.equals(" "))
					{
						Toast.makeText(MtgActn.this, getString(R.string.actnerr), Toast.LENGTH_SHORT).show();
						valid = false;
						actnEdit.requestFocus();
					}
					if(dueDate.equals(""))
					{
						Toast.makeText(MtgActn.this, getString(R.string.actnDueDtErr), Toast.LENGTH_SHORT).show();
						if(valid){							
							changeDueDateButton.performClick();
						}
						valid = false;
					}

				}
				catch(NullPointerException e){
					Toast.makeText(MtgActn.this, "An unknown error has occured. Please contact the developer at developer@support.example for support.", Toast.LENGTH_LONG).show();
					UiUtil.showErrorDialog(MtgActn.this, UiUtil.getStackTraceString(e), false);
				}

				if(valid)
				{
					if((actionId == null || actionId == 0) && assignedId != null && assignedId != 0 && !assignee.equals(assigneeLabel))
						assignedId = (long) 0;
					if(newAgnd)
						agndId = agndTable.insertAgenda(itrId, agndLinkEdit.getText().toString());

					if(actionId == null || actionId == 0)
					{
						//If action is invoked for a new assignee
						if(assignedId==null || assignedId==0)
							saveAssignee();
						long newActnId = actnTable.insertAction(itrId, assignedId, actnText, dueDate, status, agndId, comments);
						if(newActnId > 0){
							actionId = newActnId;
						}
					}
					else
					{
						//If action is saved for a new assignee and a pre-existing assignee text doesn't match
						if(assigneeChanged && (assignedId==null || assignedId==0))
							saveAssignee();
						//If anything was changed, then update the record
						if(dirty){
							actnTable.updateAction(actionId, itrId, assignedId, actnText, dueDate, status, agndId, comments);
						}
					}

					assigneeLabel = "";

					// The result carries addDisc=true and mActnAgndID, the agenda id of the saved
					// action, or 0 when it is null.
					Intent mtgDiscIntent = new Intent();
					mtgDiscIntent.putExtra("addDisc", true);
					if(agndId == null)
						mtgDiscIntent.putExtra("mActnAgndID", 0);
					else 
						mtgDiscIntent.putExtra("mActnAgndID", agndId);

					setResult(RESULT_OK, mtgDiscIntent);
					finish();
				}
			}
		});

		// Choices are fetched again on each click, so agenda items added since the last click
		// appear.
		selectAgndButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				agndChoices = UiUtil.getAgendaItems(agndTable, itrId);

				DialogInterface.OnClickListener agndListener = new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {

						// Column 1 holds the id as text and column 0 the label. A pick also hides
						// and empties the new-agenda box, so no agenda item is created.
						pendingAgndId = Long.valueOf(agndChoices[which][1]);
						agndLinkText.setText(agndChoices[which][0]);
						agndLinkText.setVisibility(View.VISIBLE);
						agndLinkEdit.setText("");
						agndLinkEdit.setVisibility(View.GONE);
						dialog.dismiss();
						UiUtil.hideKeyboard(context, agndLinkText);
					}			
				};

				// The current pendingAgndId is passed along with the choices.
				UiUtil.showAgendaPicker(context, agndListener, agndChoices, pendingAgndId, textSize);
			}
		});

		// Clears the on-screen link only; for an existing action the save sees 0 against agndId
		// and stores the cleared link.
		clearAgndButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				agndLinkText.setText("");
				pendingAgndId = (long) 0;
				agndLinkEdit.setText("");
			}
		});

		// Shows the text box for a new agenda item; with pendingAgndId at 0, typed text makes the
		// save insert it.
		addAgndButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				pendingAgndId = (long) 0;				
				agndLinkText.setVisibility(View.GONE);
				agndLinkEdit.setVisibility(View.VISIBLE);
				agndLinkEdit.requestFocus();
				UiUtil.toggleKeyboard(context);
			}

		});

		// Loads the stored action so the save handlers can compare the form against it.
		if(actionId != null && actionId != 0){

			// startManagingCursor ties the cursor's lifecycle to this activity.
			Cursor actnCursor = actnTable.getActionDetail(actionId);
			startManagingCursor(actnCursor);

			//Extract data: assignedID, assignee, actionText, due date, status, agenda link and comments
			if(actnCursor.getCount() > 0){
				actnCursor.moveToFirst();

				// Setting selectedAssignedId to the stored id keeps an untouched assignee field
				// from counting as a change.
				assignedId = actnCursor.getLong(2);
				selectedAssignedId = assignedId;

				this.assignee = actnCursor.getString(3);
				// A null name becomes "" so the equals calls in the save handlers have a non-null
				// receiver.
				if(this.assignee == null)
					this.assignee = "";
				assigneeEdit.setText(this.assignee);

				actnText = actnCursor.getString(4);
				actnEdit.setText(actnText);

				// The date is shown only when year, month and day are all present; otherwise the
				// date counts as empty and saving asks for one.
				if(actnCursor.getString(5)!=null && actnCursor.getString(6)!=null && actnCursor.getString(7) != null){
					int dueYr = Integer.valueOf(actnCursor.getString(5));
					int dueMon = Integer.valueOf(actnCursor.getString(6));
					int dueDay = Integer.valueOf(actnCursor.getString(7));
					UiUtil.setFormattedDate(dueDateText, dueYr, dueMon, dueDay, settings.getDateFormat());
					// Built in the same year-MM-dd shape as the save handlers, so an unchanged
					// date compares equal.
					dueDate = dueYr+"-"+String.format("%02d",dueMon)+"-"+String.format("%02d",dueDay);
				}
				else{
					dueDateText.setText("");
					dueDate = "";
				}

				status = actnCursor.getString(8);
				if(status.equals("Open"))
					openRadio.setChecked(true);
				else if(status.equals("Closed"))
					closedRadio.setChecked(true);			

				// Column 9 replaces any agnd_id taken from the intent.
				agndId = actnCursor.getLong(9);
				comments = actnCursor.getString(10);
				commentsEdit.setText(comments);
			}			  

		}
		else{
			// A new action starts as Open.
			openRadio.setChecked(true);
		}

		// Runs after agndId is final, from either the intent or column 9.
		refreshAgndLink();
		if(calledDateDialog)
			changeDueDateButton.performClick();

		// Reuses the loading task from the previous instance and gives it the new contactsDb,
		// because the old instance closes its own in onDestroy.
		assigneeTask = (ContactsLoadTask) getLastNonConfigurationInstance();
		if (assigneeTask != null){
			assigneeTask.attach(this, contactsDb);
		}
		else{
			// Starts a fresh load with the contacts setting when there was no running task to
			// reuse.
			assigneeTask = new ContactsLoadTask(this, contactsDb, settings.getContactsSetting());
			assigneeTask.execute();
		}
	}

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu items
        getMenuInflater().inflate(R.menu.mtg_actn_menu, menu);
        // Generate any additional actions that can be performed on the overall list.
        Intent intent = new Intent(null, getIntent().getData());
        // Adds menu entries for activities that handle this intent's data in the alternative
        // category.
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0,
            new ComponentName(this, MtgActn.class), null, intent, 0, null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
	public void onDestroy(){
		// All three tables opened in onCreate are closed here if they were created.
		super.onDestroy();
		if(contactsDb != null)
			contactsDb.close();
		if(actnTable != null)
			actnTable.close();
		if(agndTable != null)
			agndTable.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Runs for every item before the switch, so home navigation is checked even for the items
		// handled below.
		UiUtil.handleHomeNavigation(item.getItemId(), context, settings.getHomeScreen());

		// Menu items click the matching buttons, so the menu and the buttons share one code path.
		switch(item.getItemId()) {
			case R.id.mtg_actn_save:
				if(saveButton!=null) saveButton.performClick();
				break;
			case R.id.mtg_actn_savemore:
				if(saveMoreButton!=null) saveMoreButton.performClick();
				break;
			case R.id.mtg_actn_cancel:
				if(cancelButton!=null) cancelButton.performClick();
				break;
			case R.id.mtg_actn_select_agnd:
				if(selectAgndButton!=null) selectAgndButton.performClick();
				break;
			case R.id.mtg_actn_clear_agnd:
				if(clearAgndButton!=null) clearAgndButton.performClick();
				break;
			case R.id.mtg_actn_add_agnd:
				if(addAgndButton!=null) addAgndButton.performClick();
				break;
			case R.id.mtg_actn_add_disc:
				if(addDiscButton!=null) addDiscButton.performClick();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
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
		// Only a running task is handed over, detached first; a finished task is dropped, and the
		// next instance starts a new load.
		ContactsLoadTask task = null;
		if(assigneeTask != null && assigneeTask.getStatus()==AsyncTask.Status.RUNNING){
			assigneeTask.detach();
			task = assigneeTask;
		}
		return task;
	}	

    @Override
  	protected void onSaveInstanceState(Bundle outState) {
  		super.onSaveInstanceState(outState);
  		// Keeps the current actionId, so a record inserted earlier stays in update mode after a
  		// restart, and after save-more it stays 0.
  		if(actionId!=null)
  			outState.putLong("actn_id", actionId);
  		// The open date dialog is cancelled here, and the flag makes onCreate reopen it through
  		// the change-date button.
  		if(dueDatePicker.dateDialog!=null && dueDatePicker.dateDialog.isShowing()){
  			outState.putBoolean("DateDialogIsShowing", true);
  			dueDatePicker.dateDialog.cancel();
  		}
  	}
    
}
