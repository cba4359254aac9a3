/*
 * Binds the manage_contacts_adjust_cols layout: a ScrollView root containing a LinearLayout and
 * five groups of views for the name, org, dept, desg and email columns. Each group pairs a SeekBar
 * with a header TextView and a level TextView, and one further TextView sits under the level-total
 * id. bind, which both inflate overloads call, finds all seventeen children by id and builds the
 * binding only when every one is present. Unlike the sibling bindings that reuse their root,
 * manageContactsAdjustCols here is a separate child found by id, because the root is the
 * ScrollView.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

/**
 * Seventeen public fields, each non-null after construction, because bind only reaches the
 * constructor when every lookup has succeeded.
 */
public final class ManageContactsAdjustColsBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot; it is not exposed as a public field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of the five column groups follows the same pattern: a SeekBar, then a Header TextView,
   * then a Level TextView, with field names sharing the column prefix.
   */
  @NonNull
  public final SeekBar contactsAdjustColsDept;

  @NonNull
  public final TextView contactsAdjustColsDeptHeader;

  @NonNull
  public final TextView contactsAdjustColsDeptLevel;

  @NonNull
  public final SeekBar contactsAdjustColsDesg;

  @NonNull
  public final TextView contactsAdjustColsDesgHeader;

  @NonNull
  public final TextView contactsAdjustColsDesgLevel;

  @NonNull
  public final SeekBar contactsAdjustColsEmail;

  @NonNull
  public final TextView contactsAdjustColsEmailHeader;

  @NonNull
  public final TextView contactsAdjustColsEmailLevel;

  /**
   * The only TextView outside the five groups; bind requires it like the rest.
   */
  @NonNull
  public final TextView contactsAdjustColsLevelTotal;

  @NonNull
  public final SeekBar contactsAdjustColsName;

  @NonNull
  public final TextView contactsAdjustColsNameHeader;

  @NonNull
  public final TextView contactsAdjustColsNameLevel;

  @NonNull
  public final SeekBar contactsAdjustColsOrg;

  @NonNull
  public final TextView contactsAdjustColsOrgHeader;

  @NonNull
  public final TextView contactsAdjustColsOrgLevel;

  /**
   * A child of the ScrollView found by id, not the root itself, unlike the same-named root fields
   * in the other contact bindings.
   */
  @NonNull
  public final LinearLayout manageContactsAdjustCols;

  /**
   * Parameters come in the same order as the lookups in bind, which is alphabetical by id. Adding
   * or renaming a view means keeping this list, the fields and the constructor call in bind in
   * step.
   */
  private ManageContactsAdjustColsBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar contactsAdjustColsDept, @NonNull TextView contactsAdjustColsDeptHeader,
      @NonNull TextView contactsAdjustColsDeptLevel, @NonNull SeekBar contactsAdjustColsDesg,
      @NonNull TextView contactsAdjustColsDesgHeader, @NonNull TextView contactsAdjustColsDesgLevel,
      @NonNull SeekBar contactsAdjustColsEmail, @NonNull TextView contactsAdjustColsEmailHeader,
      @NonNull TextView contactsAdjustColsEmailLevel, @NonNull TextView contactsAdjustColsLevelTotal,
      @NonNull SeekBar contactsAdjustColsName, @NonNull TextView contactsAdjustColsNameHeader,
      @NonNull TextView contactsAdjustColsNameLevel, @NonNull SeekBar contactsAdjustColsOrg,
      @NonNull TextView contactsAdjustColsOrgHeader, @NonNull TextView contactsAdjustColsOrgLevel,
      @NonNull LinearLayout manageContactsAdjustCols) {
    this.rootView = rootView;
    this.contactsAdjustColsDept = contactsAdjustColsDept;
    this.contactsAdjustColsDeptHeader = contactsAdjustColsDeptHeader;
    this.contactsAdjustColsDeptLevel = contactsAdjustColsDeptLevel;
    this.contactsAdjustColsDesg = contactsAdjustColsDesg;
    this.contactsAdjustColsDesgHeader = contactsAdjustColsDesgHeader;
    this.contactsAdjustColsDesgLevel = contactsAdjustColsDesgLevel;
    this.contactsAdjustColsEmail = contactsAdjustColsEmail;
    this.contactsAdjustColsEmailHeader = contactsAdjustColsEmailHeader;
    this.contactsAdjustColsEmailLevel = contactsAdjustColsEmailLevel;
    this.contactsAdjustColsLevelTotal = contactsAdjustColsLevelTotal;
    this.contactsAdjustColsName = contactsAdjustColsName;
    this.contactsAdjustColsNameHeader = contactsAdjustColsNameHeader;
    this.contactsAdjustColsNameLevel = contactsAdjustColsNameLevel;
    this.contactsAdjustColsOrg = contactsAdjustColsOrg;
    this.contactsAdjustColsOrgHeader = contactsAdjustColsOrgHeader;
    this.contactsAdjustColsOrgLevel = contactsAdjustColsOrgLevel;
    this.manageContactsAdjustCols = manageContactsAdjustCols;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageContactsAdjustColsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageContactsAdjustColsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. addView does any attaching and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.manage_contacts_adjust_cols, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageContactsAdjustColsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Seventeen checks run in sequence. id is reassigned before each one, so whichever lookup
    // returns null leaves its own id behind for the message.
    missingId: {
      id = R.id.contacts_adjust_cols_dept;
      SeekBar contactsAdjustColsDept = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsDept == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_dept_header;
      TextView contactsAdjustColsDeptHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsDeptHeader == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_dept_level;
      TextView contactsAdjustColsDeptLevel = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsDeptLevel == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_desg;
      SeekBar contactsAdjustColsDesg = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsDesg == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_desg_header;
      TextView contactsAdjustColsDesgHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsDesgHeader == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_desg_level;
      TextView contactsAdjustColsDesgLevel = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsDesgLevel == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_email;
      SeekBar contactsAdjustColsEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsEmail == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_email_header;
      TextView contactsAdjustColsEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsEmailHeader == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_email_level;
      TextView contactsAdjustColsEmailLevel = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsEmailLevel == null) {
        break missingId;
      }

      // Example: with the nine dept, desg and email views present but
      // contacts_adjust_cols_level_total absent, nine lookups succeed and this one fails. The
      // exception then reads "Missing required view with ID: " followed by a name ending in
      // id/contacts_adjust_cols_level_total. The name, org and wrapper lookups after it never run.
      id = R.id.contacts_adjust_cols_level_total;
      TextView contactsAdjustColsLevelTotal = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsLevelTotal == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_name;
      SeekBar contactsAdjustColsName = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsName == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_name_header;
      TextView contactsAdjustColsNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsNameHeader == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_name_level;
      TextView contactsAdjustColsNameLevel = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsNameLevel == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_org;
      SeekBar contactsAdjustColsOrg = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsOrg == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_org_header;
      TextView contactsAdjustColsOrgHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsOrgHeader == null) {
        break missingId;
      }

      id = R.id.contacts_adjust_cols_org_level;
      TextView contactsAdjustColsOrgLevel = ViewBindings.findChildViewById(rootView, id);
      if (contactsAdjustColsOrgLevel == null) {
        break missingId;
      }

      // Looked up rather than cast, so the layout must place this id on a view inside the
      // ScrollView, not on the ScrollView.
      id = R.id.manage_contacts_adjust_cols;
      LinearLayout manageContactsAdjustCols = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsAdjustCols == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every lookup has succeeded; any other root
      // type throws ClassCastException.
      return new ManageContactsAdjustColsBinding((ScrollView) rootView, contactsAdjustColsDept,
          contactsAdjustColsDeptHeader, contactsAdjustColsDeptLevel, contactsAdjustColsDesg,
          contactsAdjustColsDesgHeader, contactsAdjustColsDesgLevel, contactsAdjustColsEmail,
          contactsAdjustColsEmailHeader, contactsAdjustColsEmailLevel, contactsAdjustColsLevelTotal,
          contactsAdjustColsName, contactsAdjustColsNameHeader, contactsAdjustColsNameLevel,
          contactsAdjustColsOrg, contactsAdjustColsOrgHeader, contactsAdjustColsOrgLevel,
          manageContactsAdjustCols);
    }
    // Runs only after a break, when id holds the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
