/*
 * Gives typed access to the edit_contact layout under a ScrollView root. The layout holds four
 * AutoCompleteTextViews, one EditText, five header TextViews, three Buttons and an inner
 * LinearLayout. The inflate overloads inflate the layout and finish in bind, which looks up the
 * fourteen children in a fixed order and hands them to the private constructor. The first ID not
 * found stops binding with a NullPointerException that names it. A root that is not a ScrollView
 * fails at the cast, after all lookups have succeeded.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class EditContactBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button contactCancel;

  @NonNull
  public final AutoCompleteTextView contactDept;

  @NonNull
  public final AutoCompleteTextView contactDesg;

  @NonNull
  public final EditText contactEmail;

  @NonNull
  public final AutoCompleteTextView contactName;

  @NonNull
  public final AutoCompleteTextView contactOrg;

  @NonNull
  public final Button contactSave;

  @NonNull
  public final Button contactSavemore;

  @NonNull
  public final LinearLayout editContact;

  @NonNull
  public final TextView editContactHeaderDept;

  @NonNull
  public final TextView editContactHeaderDesg;

  @NonNull
  public final TextView editContactHeaderEmail;

  @NonNull
  public final TextView editContactHeaderName;

  @NonNull
  public final TextView editContactHeaderOrg;

  /**
   * Private, so only bind calls it, and only after all fourteen lookups have returned non-null
   * views. Every field it sets is therefore non-null.
   */
  private EditContactBinding(@NonNull ScrollView rootView, @NonNull Button contactCancel,
      @NonNull AutoCompleteTextView contactDept, @NonNull AutoCompleteTextView contactDesg,
      @NonNull EditText contactEmail, @NonNull AutoCompleteTextView contactName,
      @NonNull AutoCompleteTextView contactOrg, @NonNull Button contactSave,
      @NonNull Button contactSavemore, @NonNull LinearLayout editContact,
      @NonNull TextView editContactHeaderDept, @NonNull TextView editContactHeaderDesg,
      @NonNull TextView editContactHeaderEmail, @NonNull TextView editContactHeaderName,
      @NonNull TextView editContactHeaderOrg) {
    this.rootView = rootView;
    this.contactCancel = contactCancel;
    this.contactDept = contactDept;
    this.contactDesg = contactDesg;
    this.contactEmail = contactEmail;
    this.contactName = contactName;
    this.contactOrg = contactOrg;
    this.contactSave = contactSave;
    this.contactSavemore = contactSavemore;
    this.editContact = editContact;
    this.editContactHeaderDept = editContactHeaderDept;
    this.editContactHeaderDesg = editContactHeaderDesg;
    this.editContactHeaderEmail = editContactHeaderEmail;
    this.editContactHeaderName = editContactHeaderName;
    this.editContactHeaderOrg = editContactHeaderOrg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so addView below is the only attach step. This way bind gets the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.edit_contact, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditContactBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw. Only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.contact_cancel;
      Button contactCancel = ViewBindings.findChildViewById(rootView, id);
      if (contactCancel == null) {
        break missingId;
      }

      id = R.id.contact_dept;
      AutoCompleteTextView contactDept = ViewBindings.findChildViewById(rootView, id);
      if (contactDept == null) {
        break missingId;
      }

      id = R.id.contact_desg;
      AutoCompleteTextView contactDesg = ViewBindings.findChildViewById(rootView, id);
      if (contactDesg == null) {
        break missingId;
      }

      id = R.id.contact_email;
      EditText contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AutoCompleteTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_org;
      AutoCompleteTextView contactOrg = ViewBindings.findChildViewById(rootView, id);
      if (contactOrg == null) {
        break missingId;
      }

      id = R.id.contact_save;
      Button contactSave = ViewBindings.findChildViewById(rootView, id);
      if (contactSave == null) {
        break missingId;
      }

      // Suppose contact_savemore were the only missing view. The seven lookups before it succeed,
      // id is R.id.contact_savemore at the break, and the exception names that ID. The later
      // lookups never run.
      id = R.id.contact_savemore;
      Button contactSavemore = ViewBindings.findChildViewById(rootView, id);
      if (contactSavemore == null) {
        break missingId;
      }

      id = R.id.edit_contact;
      LinearLayout editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.edit_contact_header_dept;
      TextView editContactHeaderDept = ViewBindings.findChildViewById(rootView, id);
      if (editContactHeaderDept == null) {
        break missingId;
      }

      id = R.id.edit_contact_header_desg;
      TextView editContactHeaderDesg = ViewBindings.findChildViewById(rootView, id);
      if (editContactHeaderDesg == null) {
        break missingId;
      }

      id = R.id.edit_contact_header_email;
      TextView editContactHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (editContactHeaderEmail == null) {
        break missingId;
      }

      id = R.id.edit_contact_header_name;
      TextView editContactHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (editContactHeaderName == null) {
        break missingId;
      }

      id = R.id.edit_contact_header_org;
      TextView editContactHeaderOrg = ViewBindings.findChildViewById(rootView, id);
      if (editContactHeaderOrg == null) {
        break missingId;
      }

      // The cast to ScrollView comes last, so a wrong root type shows up as ClassCastException
      // only once every child is present.
      return new EditContactBinding((ScrollView) rootView, contactCancel, contactDept, contactDesg,
          contactEmail, contactName, contactOrg, contactSave, contactSavemore, editContact,
          editContactHeaderDept, editContactHeaderDesg, editContactHeaderEmail, editContactHeaderName,
          editContactHeaderOrg);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
