/*
 * Drives one ActionBar tab of the MtgEdit editor by showing one fragment in the R.id.mtg_edit
 * container. The constructor finds any fragment already held under the tag and detaches it.
 * onTabSelected adds a new instance or reattaches the kept one and records it in
 * editor.currentFragment. onTabUnselected hides the keyboard and detaches the fragment.
 */
package com.dalralia.minutes;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Connects an ActionBar.Tab with a fragment that is shown in the meeting
 * editor. The fragment is created on first selection and detached when its
 * tab is unselected.
 */
public final class FragmentTabListener implements ActionBar.TabListener {
	
	final MtgEdit editor;
    private final Activity activity;
    private final String tag;
    private final Class fragmentClass;
    private final Bundle args;
    private Fragment fragment;
 
    public FragmentTabListener(MtgEdit editor, Activity activity, String tag, Class fragmentClass) {
    	// Public construction never supplies args, so Fragment.instantiate receives a null Bundle.
    	this(editor, activity, tag, fragmentClass, null);
        
    }
 
    private FragmentTabListener(MtgEdit editor, Activity activity, String tag, Class fragmentClass, Bundle args) {
    	this.editor = editor;
        this.activity = activity;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
        // Looking up by tag reuses a fragment the FragmentManager kept across recreation instead
        // of adding a second one under the same tag.
        fragment = this.activity.getFragmentManager().findFragmentByTag(this.tag);
        
        // A fragment restored from a previous state starts detached
        if (fragment != null && !fragment.isDetached()) {
            FragmentTransaction ft = this.activity.getFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.commit();
        }

    }
 
    @Override
    public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    	
    }
 
    @Override
    public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
            // Both add and attach go on the action bar's transaction, which the framework commits
            // after this callback returns.
            transaction.add(R.id.mtg_edit, fragment, tag);
        }
        else {
            transaction.attach(fragment);
        }
        
        editor.currentFragment=fragment;
    }
 
    @Override
    public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    	
		editor.hideKeyboard();
		
        // Null only when the tab was never selected and no fragment was found under the tag.
        if (fragment != null) {
            transaction.detach(fragment);
        }
    }
    
}
