/*
 * Binds the manage_contacts_header layout, a LinearLayout root holding five header TextViews for
 * the name, org, dept, desg and email columns. bind, reached from either inflate overload, finds
 * the five headers in alphabetical id order (dept, desg, email, name, org) and throws naming the
 * first one absent. The root is returned by getRoot and also stored in manageContactsHeader. The
 * five header suffixes match the five column prefixes in ManageContactsAdjustColsBinding.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class ManageContactsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerDept;

  @NonNull
  public final TextView headerDesg;

  @NonNull
  public final TextView headerEmail;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView headerOrg;

  /**
   * Same object as rootView. The header id sits on the root, so bind casts it instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout manageContactsHeader;

  /**
   * Parameter order matches the field order and the lookup order in bind.
   */
  private ManageContactsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerDept, @NonNull TextView headerDesg, @NonNull TextView headerEmail,
      @NonNull TextView headerName, @NonNull TextView headerOrg,
      @NonNull LinearLayout manageContactsHeader) {
    this.rootView = rootView;
    this.headerDept = headerDept;
    this.headerDesg = headerDesg;
    this.headerEmail = headerEmail;
    this.headerName = headerName;
    this.headerOrg = headerOrg;
    this.manageContactsHeader = manageContactsHeader;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageContactsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageContactsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView performs any attaching and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.manage_contacts_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageContactsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: with header_dept and header_desg present but header_email absent, two lookups
    // succeed, the third breaks out, and header_name and header_org are never searched.
    missingId: {
      id = R.id.header_dept;
      TextView headerDept = ViewBindings.findChildViewById(rootView, id);
      if (headerDept == null) {
        break missingId;
      }

      id = R.id.header_desg;
      TextView headerDesg = ViewBindings.findChildViewById(rootView, id);
      if (headerDesg == null) {
        break missingId;
      }

      id = R.id.header_email;
      TextView headerEmail = ViewBindings.findChildViewById(rootView, id);
      if (headerEmail == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.header_org;
      TextView headerOrg = ViewBindings.findChildViewById(rootView, id);
      if (headerOrg == null) {
        break missingId;
      }

      // The cast follows the five lookups, so a missing header is reported before a wrong root
      // type would throw ClassCastException.
      LinearLayout manageContactsHeader = (LinearLayout) rootView;

      return new ManageContactsHeaderBinding((LinearLayout) rootView, headerDept, headerDesg,
          headerEmail, headerName, headerOrg, manageContactsHeader);
    }
    // Converts the stored int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
