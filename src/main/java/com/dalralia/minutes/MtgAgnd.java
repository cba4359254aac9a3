/*
 * Lets the user write or edit the description of one agenda item for a meeting, and stores it
 * through AgendaDao. onCreate takes the meeting id, agenda id and description from the saved state
 * first and then from the launching intent, styles the editor and buttons, and wires five buttons.
 * Four of those buttons run the same steps on the shared fields agndId and desc: work out what
 * changed, reject a blank description, then insert or update, before either clearing the form or
 * finishing. Menu items only forward to those buttons through performClick, so both routes share
 * the same logic. The DAO is opened in onCreate and closed in onDestroy, and every handler relies
 * on it being open in between.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

public class MtgAgnd extends Activity {

    /**
     * Meeting id that every insert and update is filed under; it is null when the intent carries
     * no extras and 0 when the extras lack the key.
     */
    Long itrId;
    /**
     * Null or 0 means no row exists yet, so the next save inserts; any other value makes a save
     * update that row.
     */
    Long agndId;
    EditText descEdit;
    AgendaDao agndDb;
    /**
     * Both are reset at the start of every save-type click, so they never carry over between
     * presses.
     */
    Boolean valid, changed;
    
	private Button saveButton, saveMoreButton, cancelButton, createDiscButton;
	private Button createActionButton;
	/**
	 * Description as last loaded or saved, not the live editor text; handlers compare the editor
	 * against it to decide whether an update is needed.
	 */
	String desc = "";
	
	private Context appContext;
	private AppSettings prefs = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		//Add this crash handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
       	appContext = this;
       
        prefs = new AppSettings(this);
        
    	UiUtil.applyThemeToActivity(prefs, false, this);
        
        setContentView(R.layout.mtg_agnd);
        setTitle(R.string.edit_agnd);
        
        //Open the database
        agndDb = new AgendaDao(this);
		// Stays open for the activity's lifetime; onDestroy closes it.
		agndDb.open();

		//Restore the ids and description kept across a restart
		if (savedInstanceState != null) {
			// The key is checked so a missing itr_id leaves itrId null and the intent is read
			// below; a missing agnd_id reads back as 0, which means a new item.
			if (savedInstanceState.containsKey("itr_id"))
				itrId = savedInstanceState.getLong("itr_id");
			agndId = savedInstanceState.getLong("agnd_id");
			desc = savedInstanceState.getString("desc");
		}

		//Recover the meeting ID if necessary
		if (itrId == null || itrId == 0) {
			Bundle extras = getIntent().getExtras();
            itrId = (extras != null) ? extras.getLong("itr_id"):null;
		}
		
		//Recover the agenda ID if necessary
		if (savedInstanceState == null && (agndId == null || agndId == 0)) {
			Bundle extras = getIntent().getExtras();
            agndId = (extras != null) ? extras.getLong("agnd_id"):null;
		}
		
		//Recover the agenda description
		if (savedInstanceState == null && (desc == null || desc.equals(""))) {
			Bundle extras = getIntent().getExtras();
            desc = (extras != null) ? extras.getString("desc"):"";
		}
        // Handlers call desc.equals, so a null from a missing key becomes an empty string here.
        if (desc == null)
        	desc = "";
        
        //Read the text size
		float textSize =UiUtil.getTextSizeForScreen(this,0);
		
		TextView headerTxt = (TextView)findViewById(R.id.mtgagnd_header_desc);
		UiUtil.applyTextStyle(headerTxt, textSize, Typeface.BOLD, null, prefs.getHeaderColor());
        
        descEdit = (EditText)findViewById(R.id.agnd);
        descEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
		// The two preferences give four input-type combinations; multi-line is always set, and
		// suggestions are turned off whenever auto-correct is off.
		boolean prefAutoCapitalize = prefs.isAutoCapitalizeEnabled();
		boolean prefAutoSpellCheck = prefs.isAutoCorrectEnabled();
		if (prefAutoCapitalize && prefAutoSpellCheck){
			descEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else if (prefAutoCapitalize){
			descEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else if (prefAutoSpellCheck){
			descEdit.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			descEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}
        
        saveMoreButton = (Button)findViewById(R.id.agnd_savemore);
        saveMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton = (Button)findViewById(R.id.agnd_cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        saveButton = (Button)findViewById(R.id.agnd_save);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        createDiscButton = (Button)findViewById(R.id.agnd_create_disc);
        createDiscButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        createActionButton = (Button)findViewById(R.id.agnd_create_actn);
        createActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
       
        // Saves the item and keeps the screen open with an empty editor for the next one.
        saveMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;
            	
            	valid = true;
            	changed = false;

            	// Example: editing an item loaded as "Budget" and pressing with "Budget" still in
            	// the editor leaves changed false, so no update is issued.
            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}
				
            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgAgnd.this, getString(R.string.agnderr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}

            	//If it passes any validation tests, save the agenda item
            	if (valid){
            		// The new id is kept only if the insert returned a positive row id, so a
            		// failed insert leaves the item unsaved and the next press tries inserting
            		// again.
            		if(agndId == null || agndId == 0) {
            			long row = agndDb.insertAgenda(itrId , desc);
            			if(row>0)
            				agndId = row;
            		} else if (changed){
            			agndDb.updateAgenda(agndId, itrId, desc);
            		}
            		
                	// Clearing agndId and desc makes the next press insert a new row rather than
                	// overwrite the one just saved.
                	descEdit.setText("");
                	
                	agndId = null;
            		desc = "";
            	}
            }
        });
        
        // Finishes with RESULT_OK without saving, so any edit since the last save is dropped.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	setResult(RESULT_OK);
                // Clean up resources
                finish();
            }
        });
        
        // Same steps as save-more, but the screen finishes only when the description is valid; a
        // blank one stays on screen with the toast.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;
            	
            	valid = true;
            	changed = false;

            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}

            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgAgnd.this, getString(R.string.agnderr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}

            	//If it passes any validation tests, save the agenda item
            	if (valid){
            		if(agndId == null || agndId == 0) {
            			long row = agndDb.insertAgenda(itrId , desc);
            			if(row>0)
            				agndId = row;
            		} else if (changed){
            			agndDb.updateAgenda(agndId, itrId, desc);
            		}

            		setResult(RESULT_OK);
                    finish();
            	}
            }
        });
        
        // After saving, hands back to the calling screen the addDisc flag and the item's id under
        // mMtgAgndID.
        createDiscButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;

            	valid = true;
            	changed = false;

            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}
				
            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgAgnd.this, getString(R.string.agnderr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}

            	//If it passes any validation tests, save the agenda item
            	if (valid){
            		if(agndId == null || agndId == 0) {
            			long row = agndDb.insertAgenda(itrId , desc);
            			if(row>0)
            				agndId = row;
            		} else if (changed){
            			agndDb.updateAgenda(agndId, itrId, desc);
            		}
            		
            		Intent i = new Intent();
            		i.putExtra("addDisc", true);
            		
            		// agndId can still be null here if it came from an intent without extras and
            		// the insert failed; 0 is sent in that case.
            		if (agndId == null){
						i.putExtra("mMtgAgndID", 0);
            		}else{
            			i.putExtra("mMtgAgndID", agndId);
            		}

            		setResult(RESULT_OK, i);
                  
                    finish();
            	}
            }
        });
        
        // Same as the discussion button, but returns the addAction flag instead.
        createActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	valid = true;
            
            	valid = true;
            	changed = false;
            
            	String temp_txt = descEdit.getText().toString();
				if(!desc.equals(temp_txt)){
					desc = temp_txt;
					changed = true;
				}
            	
            	//Check for a blank description
            	if (desc == null || desc.equals("") || desc.equals(" ")){
            		Toast.makeText(MtgAgnd.this, getString(R.string.agnderr), Toast.LENGTH_SHORT).show();
            		valid = false;
            	}
            
            	//If it passes any validation tests, save the agenda item
            	if (valid){
            		if(agndId == null || agndId == 0) {
            			long row = agndDb.insertAgenda(itrId, desc);
            			if(row>0)
            				agndId = row;
            		} else if (changed){
            			agndDb.updateAgenda(agndId, itrId, desc);
            		}
            	            		
            		Intent i = new Intent();
            		i.putExtra("addAction", true);
            		
            		if (agndId == null){
						i.putExtra("mMtgAgndID", 0);
            		}else{
            			i.putExtra("mMtgAgndID", agndId);
            		}

            		setResult(RESULT_OK, i);
                  
                    finish();
            	}
            }
        });
        
        //Populate description
        if (agndId != null && agndId != 0 && (desc != null && !desc.equals(""))){
        	descEdit.setText(desc);
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mtg_agnd_menu, menu);

		// Add a dynamic intent to this menu for the default category
		Intent intent = new Intent(null, getIntent().getData());
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

		menu.addIntentOptions(
				Menu.CATEGORY_ALTERNATIVE, // Put the items in an alternative group
				0, 0, // No ordering
				new ComponentName(this, MtgAgnd.class), // Exclude ourselves
				null, // No specific intents
				intent, // Category to include (default)
				0, null); // No flags, or specific items
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override public void onDestroy() {
		super.onDestroy();
		// Matches the open in onCreate.
		if (agndDb != null) {
			agndDb.close();
		}
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		// Handle click on app icon
		UiUtil.handleHomeNavigation(item.getItemId(), appContext, prefs.getHomeSetting());
		
	    // Each entry clicks the matching button, so menu and on-screen actions share validation
	    // and saving; other ids go to the superclass.
	    switch (item.getItemId()) {
		case R.id.mtg_agnd_save: {
			if (saveButton != null) {
				saveButton.performClick();
			}
			handled = true;
			break;
		}
	    case R.id.mtg_agnd_savemore: {
			if (saveMoreButton != null) {
				saveMoreButton.performClick();
			}
			handled = true;
			break;
	    }
	    case R.id.mtg_agnd_cancel: {
			if (cancelButton != null) {
				cancelButton.performClick();
			}
			handled = true;
			break;
	    }
	    case R.id.mtg_agnd_create_disc: {
	    	if (createDiscButton != null) {
	    		createDiscButton.performClick();
	    	}
			handled = true;
			break;
	    }
	    case R.id.mtg_agnd_create_actn: {
	    	if (createActionButton != null) {
	    		createActionButton.performClick();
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
		super.onSaveInstanceState(outState);
		// putLong takes a primitive, so ids are saved only when set; an absent agnd_id reads back
		// as 0, a new item. desc is always saved, possibly empty.
		if (itrId != null)
			outState.putLong("itr_id", itrId);
		if (agndId != null)
			outState.putLong("agnd_id", agndId);
		outState.putString("desc", desc);
	}
}
