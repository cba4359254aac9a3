/*
 * Binds the contacts_filter layout: a ScrollView root holding a LinearLayout, five EditTexts and
 * five TextView headers whose ids pair up by suffix (dept, desg, email, name and org). inflate
 * creates the view tree, and bind resolves the eleven children by id in field-name order. bind
 * throws with the resource name of the first id it cannot resolve. The binding only holds
 * references; it reads and writes no text.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class ContactsFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id under the root, so it is a separate view from the ScrollView that getRoot returns.
   */
  @NonNull
  public final LinearLayout contactsFilter;

  /**
   * Fields and lookups follow field-name order, so the EditTexts and headers interleave: dept,
   * desg and email come first, then the five headers, then name and org.
   */
  @NonNull
  public final EditText contactsFilterDept;

  @NonNull
  public final EditText contactsFilterDesg;

  @NonNull
  public final EditText contactsFilterEmail;

  @NonNull
  public final TextView contactsFilterHeaderDept;

  @NonNull
  public final TextView contactsFilterHeaderDesg;

  @NonNull
  public final TextView contactsFilterHeaderEmail;

  @NonNull
  public final TextView contactsFilterHeaderName;

  @NonNull
  public final TextView contactsFilterHeaderOrg;

  @NonNull
  public final EditText contactsFilterName;

  @NonNull
  public final EditText contactsFilterOrg;

  /**
   * Private, so instances come only from bind, after every looked-up child has passed its null
   * check.
   */
  private ContactsFilterBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contactsFilter,
      @NonNull EditText contactsFilterDept, @NonNull EditText contactsFilterDesg,
      @NonNull EditText contactsFilterEmail, @NonNull TextView contactsFilterHeaderDept,
      @NonNull TextView contactsFilterHeaderDesg, @NonNull TextView contactsFilterHeaderEmail,
      @NonNull TextView contactsFilterHeaderName, @NonNull TextView contactsFilterHeaderOrg,
      @NonNull EditText contactsFilterName, @NonNull EditText contactsFilterOrg) {
    this.rootView = rootView;
    this.contactsFilter = contactsFilter;
    this.contactsFilterDept = contactsFilterDept;
    this.contactsFilterDesg = contactsFilterDesg;
    this.contactsFilterEmail = contactsFilterEmail;
    this.contactsFilterHeaderDept = contactsFilterHeaderDept;
    this.contactsFilterHeaderDesg = contactsFilterHeaderDesg;
    this.contactsFilterHeaderEmail = contactsFilterHeaderEmail;
    this.contactsFilterHeaderName = contactsFilterHeaderName;
    this.contactsFilterHeaderOrg = contactsFilterHeaderOrg;
    this.contactsFilterName = contactsFilterName;
    this.contactsFilterOrg = contactsFilterOrg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): without a parent, the root's layout_
    // attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the boolean only controls the addView call below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.contacts_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with only contacts_filter_header_org missing, the first eight lookups succeed and
    // the ninth breaks out with id still set to contacts_filter_header_org.
    missingId: {
      id = R.id.contacts_filter;
      LinearLayout contactsFilter = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilter == null) {
        break missingId;
      }

      id = R.id.contacts_filter_dept;
      // The generic lookup is cast to EditText at this assignment, so a view with this id but of
      // another type throws ClassCastException instead of being reported as missing.
      EditText contactsFilterDept = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterDept == null) {
        break missingId;
      }

      id = R.id.contacts_filter_desg;
      EditText contactsFilterDesg = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterDesg == null) {
        break missingId;
      }

      id = R.id.contacts_filter_email;
      EditText contactsFilterEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterEmail == null) {
        break missingId;
      }

      id = R.id.contacts_filter_header_dept;
      TextView contactsFilterHeaderDept = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterHeaderDept == null) {
        break missingId;
      }

      id = R.id.contacts_filter_header_desg;
      TextView contactsFilterHeaderDesg = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterHeaderDesg == null) {
        break missingId;
      }

      id = R.id.contacts_filter_header_email;
      TextView contactsFilterHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterHeaderEmail == null) {
        break missingId;
      }

      id = R.id.contacts_filter_header_name;
      TextView contactsFilterHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterHeaderName == null) {
        break missingId;
      }

      id = R.id.contacts_filter_header_org;
      TextView contactsFilterHeaderOrg = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterHeaderOrg == null) {
        break missingId;
      }

      id = R.id.contacts_filter_name;
      EditText contactsFilterName = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterName == null) {
        break missingId;
      }

      id = R.id.contacts_filter_org;
      EditText contactsFilterOrg = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterOrg == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all eleven lookups pass, so a wrong root type shows up
      // here as ClassCastException.
      return new ContactsFilterBinding((ScrollView) rootView, contactsFilter, contactsFilterDept,
          contactsFilterDesg, contactsFilterEmail, contactsFilterHeaderDept,
          contactsFilterHeaderDesg, contactsFilterHeaderEmail, contactsFilterHeaderName,
          contactsFilterHeaderOrg, contactsFilterName, contactsFilterOrg);
    }
    // Converts the int id to package:id/entry form so the message names the view, for example
    // ending in id/contacts_filter_org.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
