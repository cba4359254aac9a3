/*
 * Shows a directory listing from which the user picks either one file (single choice mode) or
 * several files (multiple choice mode), and returns the choice to the calling activity. onCreate
 * reads the start path, up to three extension filters and the choice mode from the extras; a saved
 * path overrides the start path. loadDirectory rebuilds two parallel lists, display names in
 * entries and full paths in entryPaths, using populateEntries to filter them, and then installs a
 * matching adapter. Tapping a folder reloads the listing, and tapping a file in single mode
 * returns "selFilePath". In multiple mode, the Select menu item returns the checked rows as a
 * "~"-joined "selectedFiles" string.
 */
package com.dalralia.minutes;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileExplorerActivity extends ListActivity {

	/**
	 * entries and entryPaths are parallel: the same index is the same row, so every add to one
	 * must be paired with an add to the other.
	 */
	private List entries = null;
	private List entryPaths = null;
	private Context context;
	private TextView pathView;
	float textSize;
	
	private String rootPath = "/";
	private String initPath = "";
	private String fileFilter = "";
	private String fileFilter1 = "";
	private String fileFilter2 = "";
	private String choiceMode = "";
	/**
	 * The current directory plus "/", which is prepended to checked display names when building
	 * the multi-file result.
	 */
	private String currentPrefix = "";
	private String currentPath = "";
	
	private void loadDirectory(String dir) {
		currentPath = dir;
		pathView.setText("Location: " + dir);
		currentPrefix = dir+"/";
		entries = new ArrayList(); 
		entryPaths = new ArrayList();
		File workingDir = new File(dir); 
		// listFiles returns null for a path that is not a readable directory, which here produces
		// an empty listing rather than an error.
		File[] allEntries = workingDir.listFiles();
		List curDirEntries = new ArrayList<File>();
		if (allEntries != null) {
			curDirEntries.addAll(Arrays.asList(allEntries));
			// Collections.sort is stable, so entries that the second comparator treats as equal
			// keep the order given by the first sort.
			Collections.sort(curDirEntries, new FileNameComparator(this));
			Collections.sort(curDirEntries, new DirectoryFirstComparator(this));
		}

		// Outside the root, the first two rows jump to the root and to the parent; for example, in
		// "/sdcard/docs" the "../" row maps to "/sdcard".
		if (!dir.equals(rootPath)) {
			entries.add(rootPath); //Root folder path
			entryPaths.add(rootPath);
			entries.add("../"); //Parent folder url
			entryPaths.add(workingDir.getParent());	
		}
		 
		populateEntries(curDirEntries);
		
		// Single mode uses the app's row layout, while multiple mode uses the platform checkable
		// row; each getView override applies the screen-based text size in pixels.
		ArrayAdapter<String> dirListAdapter =
			choiceMode.equals("single") ? 
		 	new ArrayAdapter<String>(this, R.layout.file_explorer_row, entries) {
		 		@Override
		 		public View getView(int position, View convertView, ViewGroup parent){
			        View view = super.getView(position, convertView, parent);
			        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			        return view;
			    };
		 	}:
		 	new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, entries) {
			 	@Override
			 	public View getView(int position, View convertView, ViewGroup parent){
			        View view = super.getView(position, convertView, parent);
			        ((CheckedTextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			        return view;
			    };
		 	};
		 	
		 	if (!choiceMode.equals("single")) {
		 		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		 	} 
		setListAdapter(dirListAdapter);
	}

	/**
	 * Directories always pass and are shown with a trailing "/". When the caller's short class
	 * name is ".Preferences" and both extra filters are non-null, a file passes if its extension
	 * matches any of the three filters. Otherwise only fileFilter is used, and an empty fileFilter
	 * lets every file through. Matching ignores case, so "Notes.MTG" passes ".mtg".
	 */
	private void populateEntries(List curDirEntries) {
		if (getCallingActivity().getShortClassName().equals(".Preferences")
				&& fileFilter1 != null && fileFilter2 != null) {
			for (int i = 0; i < curDirEntries.size(); i++) {
				File curEntry = (File)curDirEntries.get(i);
				String fileName = curEntry.getName();
				if (curEntry.isDirectory()
						|| (fileName.lastIndexOf(".") > 0
						&& (fileName.substring(fileName.lastIndexOf(".")).equalsIgnoreCase(fileFilter)
								|| fileName.substring(fileName.lastIndexOf(".")).equalsIgnoreCase(fileFilter1)
						|| fileName.substring(fileName.lastIndexOf(".")).equalsIgnoreCase(fileFilter2)))) {
					entryPaths.add(curEntry.getPath());
					if (curEntry.isDirectory()) 
						entries.add(fileName+"/"); 
					else
						entries.add(fileName); 
				} 
			}
		} else {
			for (int i = 0; i < curDirEntries.size(); i++) {
				File curEntry = (File)curDirEntries.get(i);
				String fileName = curEntry.getName();
				// Because && binds tighter than ||, the dot check guards only the extension
				// comparison, not the whole condition.
				if (curEntry.isDirectory() 
						|| fileFilter.equals("")
						|| fileName.lastIndexOf(".") > 0
						&& fileName.substring(fileName.lastIndexOf(".")).equalsIgnoreCase(fileFilter)) {
					entryPaths.add(curEntry.getPath());
					if (curEntry.isDirectory()) 
						entries.add(fileName+"/"); 
					else
						entries.add(fileName); 
				} 
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		context = this;
		
		// Apply the user's settings
	    AppSettings settings = new AppSettings(this);
	  	UiUtil.applyThemeToActivity(settings, false, this);
	    
		setContentView(R.layout.file_explorer);
		setTitle(R.string.select_file);
        
        textSize= UiUtil.getTextSizeForScreen(this, 0);
		pathView = (TextView) findViewById(R.id.file_explorer_path);
		pathView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		Bundle extras = getIntent().getExtras();
        // With no extras bundle, initPath and choiceMode are null, while the three filters become
        // empty strings.
        initPath = extras != null ? extras.getString("initPath") : null;
        fileFilter = extras != null ? extras.getString("fileFilter") : "";
        fileFilter1 = extras != null ? extras.getString("fileFilter1") : "";
        fileFilter2 = extras != null ? extras.getString("fileFilter2") : "";
        choiceMode = extras != null ? extras.getString("choiceMode") : null;

		// After recreation, the directory saved under "mCurrentPath" replaces the start path from
		// the intent.
		if (savedInstanceState != null) {
			initPath = savedInstanceState.getString("mCurrentPath", initPath);
		}
		loadDirectory(initPath);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.file_explorer_menu, menu);
	    
	    // Adds menu items for any activities that declare CATEGORY_ALTERNATIVE handling for this
	    // intent's data.
	    Intent intent = new Intent(null, getIntent().getData());
	    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
	    menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0,
	            new ComponentName(this, FileExplorerActivity.class), null, intent, 0, null);
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    
	    // Single mode hides and disables Select, because a file is chosen there by tapping it.
	    if (choiceMode.equals("single")) {
	    	menu.findItem(R.id.file_explorer_select).setVisible(false);
	    	menu.findItem(R.id.file_explorer_select).setEnabled(false);
	    }
	    
	    return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row position indexes entryPaths, so the root and "../" rows resolve to real
		// directories and navigate like folders.
		File clickedFile = new File((String) entryPaths.get(position));
		
		if (clickedFile.isDirectory()) { 
			if (clickedFile.canRead())
	 			loadDirectory((String) entryPaths.get(position)); 
	 		else
	 			Toast.makeText(this, "[" + clickedFile.getName() + "] folder can't be read!", Toast.LENGTH_SHORT).show();  
		} else {
			// In multiple mode a file tap only toggles its check mark, and the result is sent
			// later from the Select menu item.
			if (choiceMode.equals("single")) {
		 		Intent selFile = new Intent();
		 		selFile.putExtra("selFilePath", clickedFile.getPath());
		 		setResult(RESULT_OK, selFile);
	 			finish();
		 	}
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	
		// Stores the shown directory under the key that onCreate reads back.
		outState.putString("mCurrentPath", currentPath);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selected item id is passed to the home-navigation helper before the switch handles
		// it.
		AppSettings settings = new AppSettings(context);
	  	UiUtil.handleHomeNavigation(item.getItemId(), context, settings.getHomeScreen());
        
        switch (item.getItemId()) {
          	case R.id.file_explorer_select:
          		if (!choiceMode.equals("single")) {
     	     		SparseBooleanArray clickedItems = getListView().getCheckedItemPositions();
     	     		String selectedFileNames = "";
     	     		// The sparse array can hold entries whose value is false for rows that were
     	     		// unchecked again, so only true values are used. For example, with prefix
     	     		// "/sdcard/docs/" and rows "a.txt" and "b.txt" checked, the result is
     	     		// "/sdcard/docs/a.txt~/sdcard/docs/b.txt~", with a trailing "~".
     	     		for(int i=0; i < clickedItems.size(); i++) {
     	                if(clickedItems.valueAt(i) == true) {
     	                	String selFile = (String)getListView().getItemAtPosition(clickedItems.keyAt(i));
     	                	selectedFileNames += currentPrefix + selFile+"~"; //~ separates the selected paths
     	                }
     	            }
     	     		// If no row is checked, the string stays empty and the explorer remains open.
     	     		if (selectedFileNames != null && !selectedFileNames.equals("") && !selectedFileNames.equals(" ")) {
	     	     		Intent selFiles = new Intent();
	     	     		selFiles.putExtra("selectedFiles", selectedFileNames);
	     	     		setResult(RESULT_OK, selFiles);
	     		        finish(); //Close File Explorer and go back to the calling Activity.
     	     		}
         		} else {
         			Toast.makeText(this, "Please tap on any file to select it", Toast.LENGTH_SHORT).show();        			
         		}
	 			return true;
	 			
	 		// Home finishes with RESULT_OK and no data, and then also passes the item on to the
	 		// superclass.
	 		case R.id.file_explorer_home:
	            setResult(RESULT_OK);
	            finish(); //Return to calling Activity.
	            // falls through

            default:
	            return super.onOptionsItemSelected(item);
 		}
	}
	
}
