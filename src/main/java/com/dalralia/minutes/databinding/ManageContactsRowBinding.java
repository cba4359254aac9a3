/*
 * Wraps one inflated manage_contacts_row layout and holds typed references to its root
 * LinearLayout and the five TextViews with the ids manage_contacts_dept, desg, email, name and
 * org. Both inflate overloads build the view tree and pass it to bind. bind looks up each TextView
 * by id and calls the private constructor only after all five are found, so no instance ever has
 * an unset field. A layout that lacks one of the ids makes bind throw rather than return a partly
 * filled binding.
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

public final class ManageContactsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manageContactsDept;

  @NonNull
  public final TextView manageContactsDesg;

  @NonNull
  public final TextView manageContactsEmail;

  @NonNull
  public final TextView manageContactsName;

  @NonNull
  public final TextView manageContactsOrg;

  /**
   * This is the same object as rootView, because bind casts the root for this field instead of
   * looking it up as a child.
   */
  @NonNull
  public final LinearLayout manageContactsRow;

  private ManageContactsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manageContactsDept, @NonNull TextView manageContactsDesg,
      @NonNull TextView manageContactsEmail, @NonNull TextView manageContactsName,
      @NonNull TextView manageContactsOrg, @NonNull LinearLayout manageContactsRow) {
    this.rootView = rootView;
    this.manageContactsDept = manageContactsDept;
    this.manageContactsDesg = manageContactsDesg;
    this.manageContactsEmail = manageContactsEmail;
    this.manageContactsName = manageContactsName;
    this.manageContactsOrg = manageContactsOrg;
    this.manageContactsRow = manageContactsRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the view that inflate created or that was passed to bind. Callers attach this
    // view to a container, not the individual fields.
    return rootView;
  }

  @NonNull
  public static ManageContactsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // XML layout attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageContactsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent.
    // parent is still passed so it can supply LayoutParams. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.manage_contacts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageContactsRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and any miss breaks out of this block to the throw
    // below.
    missingId: {
      id = R.id.manage_contacts_dept;
      TextView manageContactsDept = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsDept == null) {
        break missingId;
      }

      id = R.id.manage_contacts_desg;
      TextView manageContactsDesg = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsDesg == null) {
        break missingId;
      }

      id = R.id.manage_contacts_email;
      TextView manageContactsEmail = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsEmail == null) {
        break missingId;
      }

      id = R.id.manage_contacts_name;
      TextView manageContactsName = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsName == null) {
        break missingId;
      }

      id = R.id.manage_contacts_org;
      TextView manageContactsOrg = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsOrg == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another type throws ClassCastException only
      // once all five children were found.
      LinearLayout manageContactsRow = (LinearLayout) rootView;

      return new ManageContactsRowBinding((LinearLayout) rootView, manageContactsDept,
          manageContactsDesg, manageContactsEmail, manageContactsName, manageContactsOrg,
          manageContactsRow);
    }
    // id still holds the last id tried, so the message names the first view not found, e.g.
    // "Missing required view with ID: com.dalralia.minutes:id/manage_contacts_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
