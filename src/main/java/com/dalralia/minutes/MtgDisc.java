/*
 * Edits one discussion item of a meeting and can link it to an agenda item, writing through
 * DiscussionDao and AgendaDao. onCreate reads the meeting, discussion and agenda ids, loads an
 * existing discussion's text and agenda id from the database, and refreshAgndLink shows the linked
 * agenda. The user can pick an existing agenda item from a dialog, clear the link, or type a new
 * agenda description, which becomes an agenda row when the discussion is saved. Three save buttons
 * share one sequence: work out what changed, reject a blank description, create any new agenda
 * row, then insert or update the discussion. agndId is the link stored with the discussion;
 * selectedAgndId is the user's pending choice until a save copies it across.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MtgDisc extends Activity {

    /**
     * discId null or 0 means a new discussion; agndId is the stored link and selectedAgndId the
     * pending one, 0 meaning no link or a new agenda being typed.
     */
    Long itrId, discId, agndId=0L, selectedAgndId=0L;
    String desc="";
    
    /**
     * newAgnd is true when this save must first insert an agenda row from the link editor's text.
     */
    Boolean valid, changed, newAgnd;
    EditText descEdit;
    EditText agndLinkEdit;
    AgendaDao agndDb;
    DiscussionDao discDb;
    /**
     * Each row holds the display text at [0] and the agenda id as a string at [1]; it is refilled
     * every time the picker opens.
     */
    String[][] agndChoices=null;
    
	private Button saveButton, saveMoreButton, cancelButton;
	private Button selectAgndButton, clearAgndButton, addAgndButton;
	private Button saveAddActionButton;
	
	Context appContext;
	TextView agndLinkText;
	/**
	 * Kept as a field so the picker dialog can use the same pixel size.
	 */
	float textSize;
	
	private AppSettings prefs = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        
        Bundle extras;
        
		//Add this crash handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        
        prefs = new AppSettings(this);
        
    	UiUtil.applyThemeToActivity(prefs, false, this);
        
        setContentView(R.layout.mtg_disc);
        setTitle(R.string.edit_disc);
        
		//Read the text size
		textSize = UiUtil.getTextSizeForScreen(this, 0);
        
        //Open the database
        discDb = new DiscussionDao(this);
		// Both DAOs stay open until onDestroy.
		discDb.open();
		agndDb = new AgendaDao(this);
		agndDb.open();

		//Recover the meeting ID if necessary
		if (itrId == null || itrId == 0) {
			extras = getIntent().getExtras();
            itrId = (extras != null) ? extras.getLong("itr_id"):null;
		}

		//Recover the discussion ID if necessary, from the saved state after a restart
		if (savedInstanceState != null)
			discId = savedInstanceState.getLong("disc_id");
		else if (discId == null || discId == 0) {
			extras = getIntent().getExtras();
            discId = (extras != null) ? extras.getLong("disc_id"):null;
		}
		
		//Recover the agenda ID if necessary
		if (agndId == null || agndId == 0) {
			extras = getIntent().getExtras();
            agndId = (extras != null) ? extras.getLong("agnd_id"):null;
		}
		
		TextView headerTxt = (TextView)findViewById(R.id.mtgdisc_header_desc);
		UiUtil.applyTextStyle(headerTxt, textSize, Typeface.BOLD, null, prefs.getHeaderColor());
		
		headerTxt = (TextView)findViewById(R.id.mtgdisc_header_agndlink);
		UiUtil.applyTextStyle(headerTxt, textSize, Typeface.BOLD, null, prefs.getHeaderColor());
        
		//style discussion description
        descEdit = (EditText)findViewById(R.id.disc);
        descEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
		//style agenda link text
        agndLinkText = (TextView)findViewById(R.id.disc_agndlink);
        agndLinkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        //style agenda link editor
        agndLinkEdit = (EditText)findViewById(R.id.disc_agndlink_edit);
        agndLinkEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Hidden until the add-agenda button is pressed.
        agndLinkEdit.setVisibility(View.GONE);

        // Both editors get the same one of four input-type combinations.
        boolean prefAutoCapitalize = prefs.isAutoCapitalizeEnabled();
		boolean prefAutoSpellCheck = prefs.isAutoCorrectEnabled();
		if (prefAutoCapitalize && prefAutoSpellCheck){
			descEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			agndLinkEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else if (prefAutoCapitalize){
			descEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			agndLinkEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else if (prefAutoSpellCheck){
			descEdit.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			agndLinkEdit.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			descEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			agndLinkEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}
        
        //style buttons
        saveMoreButton = (Button)findViewById(R.id.disc_savemore);
        saveMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton = (Button)findViewById(R.id.disc_cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        saveButton = (Button)findViewById(R.id.disc_save);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        selectAgndButton = (Button)findViewById(R.id.disc_agndpick);
        selectAgndButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        clearAgndButton = (Button)findViewById(R.id.disc_agndclear);
        clearAgndButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addAgndButton = (Button)findViewById(R.id.disc_agndnew);
        addAgndButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        saveAddActionButton = (Button)findViewById(R.id.disc_save_add_action);
        saveAddActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
       
        // Saves, clears the form, and keeps the agenda link for the next discussion.
        saveMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;
            	
            	valid = true;
            	changed = false;
            	newAgnd = false;

            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}
				
				//if agenda link to be created, set flags
				if(selectedAgndId==0 && !agndLinkEdit.getText().toString().equals("")){
					changed = true;
					newAgnd = true;
				}
				
				// Copies the pending choice. Example: a discussion linked to 5 whose link was
				// cleared has selectedAgndId 0, so agndId becomes 0 and the update stores no link.
				// This runs before the agenda insert, so the new id replaces the 0 instead of
				// being overwritten.
				if(selectedAgndId!=null && !selectedAgndId.equals(agndId)){
					agndId = selectedAgndId;
					changed = true;
				}
				
            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgDisc.this, getString(R.string.discerr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}

            	//If it passes any validation tests, save the discussion item
            	if (valid){
            		// The new agenda row's id becomes the link written with the discussion just
            		// below.
            		if(newAgnd){
            			agndId = agndDb.insertAgenda(itrId, agndLinkEdit.getText().toString());
            		}
            		
            		// The new id is kept only when the insert returned a positive row id;
            		// otherwise an update is issued only if something changed.
            		if(discId == null || discId == 0) {
            			long row = discDb.insertDiscussion(itrId , desc, agndId);
            			if(row>0)
            				discId = row;
            		} else if (changed){
            			discDb.updateDiscussion(discId, itrId, desc, agndId);
            		}
            		
                	descEdit.setText("");
                	
                    // discId and desc are cleared so the next press inserts; agndId is kept, so
                    // refreshAgndLink restores it as the selection and label, and the next
                    // discussion defaults to the same agenda item, even one just created.
                    discId = null;
            		desc = "";
            		
            		agndLinkEdit.setText("");
            		agndLinkText.setVisibility(View.VISIBLE);
            		agndLinkEdit.setVisibility(View.GONE);
            		agndLinkText.setText("");
            		refreshAgndLink();
            	}
            }
        });
        
        // Finishes with RESULT_OK without saving, discarding a typed new agenda as well.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	setResult(RESULT_OK);
                // Clean up resources
                finish();
            }
        });
        
        // Same steps as save-more, but finishes only when the description is valid.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;
            	
            	valid = true;
            	changed = false;
            	newAgnd = false;

            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}
				
				//if agenda link to be created, set flags
				if(selectedAgndId==0 && !agndLinkEdit.getText().toString().equals("")){
					changed = true;
					newAgnd = true;
				}
				
				if(selectedAgndId!=null && !selectedAgndId.equals(agndId)){
					agndId = selectedAgndId;
					changed = true;
				}
				
            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgDisc.this, getString(R.string.discerr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}

            	//If it passes any validation tests, save the discussion item
            	if (valid){
            		if(newAgnd){
            			agndId = agndDb.insertAgenda(itrId, agndLinkEdit.getText().toString());
            		}
            		
            		if(discId == null || discId == 0) {
            			long row = discDb.insertDiscussion(itrId , desc, agndId);
            			if(row>0)
            				discId = row;
            		} else if (changed){
            			discDb.updateDiscussion(discId, itrId, desc, agndId);
            		}
            		
            		setResult(RESULT_OK);
                    finish();
            	}
            }
        });
        
        // After saving, returns the addAction flag and the linked agenda id under mDiscAgndID, or
        // 0 when agndId is null.
        saveAddActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;
            	
            	valid = true;
            	changed = false;
            	newAgnd = false;

            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}
				
				//if agenda link to be created, set flags
				if(selectedAgndId==0 && !agndLinkEdit.getText().toString().equals("")){
					changed = true;
					newAgnd = true;
				}
				
				if(selectedAgndId!=null && !selectedAgndId.equals(agndId)){
					agndId = selectedAgndId;
					changed = true;
				}
				
            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgDisc.this, getString(R.string.discerr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}

            	//If it passes any validation tests, save the discussion item
            	if (valid){
            		if(newAgnd){
            			agndId = agndDb.insertAgenda(itrId, agndLinkEdit.getText().toString());
            		}
            		
            		if(discId == null || discId == 0) {
            			long row = discDb.insertDiscussion(itrId , desc, agndId);
            			if(row>0)
            				discId = row;
            		} else if (changed){
            			discDb.updateDiscussion(discId, itrId, desc, agndId);
            		}
            		
            		Intent i = new Intent();
            		i.putExtra("addAction", true);
            		
            		if (agndId == null){
						i.putExtra("mDiscAgndID", 0);
            		}else{
            			i.putExtra("mDiscAgndID", agndId);
            		}

            		setResult(RESULT_OK, i);
                  
                    finish();
            	}
            }
        });
        
        selectAgndButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// Reloaded on each open so agenda rows added since, such as one created by a
            	// save-more, are listed; the current selection is passed to the picker.
            	agndChoices = UiUtil.getAgendaItems(agndDb, itrId);
            	
            	UiUtil.showAgendaPicker(appContext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int chosenItem) {
						//when agenda selected
						selectedAgndId = Long.valueOf(agndChoices[chosenItem][1]);
						agndLinkText.setText(agndChoices[chosenItem][0]);
						agndLinkText.setVisibility(View.VISIBLE);
						agndLinkEdit.setText("");
						agndLinkEdit.setVisibility(View.GONE);
						
						dialog.dismiss();
						
						UiUtil.hideKeyboard(appContext, agndLinkText);
					}}, agndChoices, selectedAgndId, textSize);
            }
        });
        
        clearAgndButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	//clear settings
        		agndLinkText.setText("");
				selectedAgndId = 0L;
				
				agndLinkEdit.setText("");
            }
        });
        
        addAgndButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// enable edit feature
				selectedAgndId = 0L;
        		agndLinkText.setVisibility(View.GONE);
            	agndLinkEdit.setVisibility(View.VISIBLE);
            	agndLinkEdit.requestFocus();
            	
            	UiUtil.toggleKeyboard(appContext);
            }
        });
        
        //Populate description
        if (discId != null && discId != 0){
        	Cursor disc = discDb.getDiscussion(discId);
        	desc = disc.getString(2);
        	descEdit.setText(desc);
        	agndId = disc.getLong(3);
        	disc.close();
        }
        
        // Runs last so the label and selection reflect whichever agndId was settled above.
        refreshAgndLink();
    }
    
    /**
     * Resets the pending selection to the stored link, turning null into 0. The label is loaded
     * from the agenda row's column 2 only when the link is non-zero, and is otherwise left as it
     * is. The new-agenda editor is always emptied, so stale text cannot create a row on the next
     * save.
     */
    void refreshAgndLink(){
    	if (agndId == null) {
    		agndId = 0L;
    	}
		selectedAgndId = agndId;
		
		if (agndId != null && agndId != 0){
			Cursor agenda = agndDb.getAgenda(agndId);
        	agndLinkText.setText(agenda.getString(2));
			
        	agenda.close();
		}
		
		agndLinkEdit.setText("");
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mtg_disc_menu, menu);

		// Add a dynamic intent to this menu for the default category
		Intent intent = new Intent(null, getIntent().getData());
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

		menu.addIntentOptions(
				Menu.CATEGORY_ALTERNATIVE, // Put the items in an alternative group
				0, 0, // No ordering
				new ComponentName(this, MtgDisc.class), // Exclude ourselves
				null, // No specific intents
				intent, // Category to include (default)
				0, null); // No flags, or specific items
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override public void onDestroy() {
		super.onDestroy();
		// Closes both DAOs opened in onCreate.
		if (discDb != null) {
			discDb.close();
		}
		if (agndDb != null) {
			agndDb.close();
		}
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		// Handle click on app icon
		UiUtil.handleHomeNavigation(item.getItemId(), appContext, prefs.getHomeSetting());
		
	    // Each entry clicks the matching button, so menu and on-screen actions share one path;
	    // other ids go to the superclass.
	    switch (item.getItemId()) {
		case R.id.mtg_disc_save: {
			if (saveButton != null) {
				saveButton.performClick();
			}
			handled = true;
			break;
		}
	    case R.id.mtg_disc_savemore: {
			if (saveMoreButton != null) {
				saveMoreButton.performClick();
			}
			handled = true;
			break;
		}
	    case R.id.mtg_disc_cancel: {
			if (cancelButton != null) {
				cancelButton.performClick();
			}
			handled = true;
			break;
		}
	    
	    case R.id.mtg_disc_select_agnd: {
	    	if (selectAgndButton != null) {
				selectAgndButton.performClick();
			}
			handled = true;
			break;
	    }
	    case R.id.mtg_disc_clear_agnd: {
	    	if (clearAgndButton != null) {
				clearAgndButton.performClick();
			}
			handled = true;
			break;
	    }
	    case R.id.mtg_disc_add_agnd: {
	    	if (addAgndButton != null) {
				addAgndButton.performClick();
			}
			handled = true;
			break;
	    }
	    case R.id.mtg_disc_save_add_actn: {
	    	if (saveAddActionButton != null) {
				saveAddActionButton.performClick();
			}
			handled = true;
			break;
	    }
	    default: {
	      handled = super.onOptionsItemSelected(item);
	    }
	    }
	    return handled;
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
	protected void onSaveInstanceState(Bundle outState) {
		// Only disc_id is stored; after a restart itrId and agndId are read again from the intent
		// and the database, and the pending agenda choice is not kept by this method.
		super.onSaveInstanceState(outState);
		if (discId != null)
			outState.putLong("disc_id", discId);
	}
}
