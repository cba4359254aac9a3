/*
 * Binds the manage_contacts layout: a LinearLayout root holding a ListView and an empty-state
 * TextView, both under platform ids rather than app ids. Both inflate overloads end in bind, which
 * checks empty before list and throws naming whichever is absent first. manageContacts and getRoot
 * return the same root view.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class ManageContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the platform id android.R.id.empty.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  /**
   * Same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout manageContacts;

  private ManageContactsBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ListView list, @NonNull LinearLayout manageContacts) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.manageContacts = manageContacts;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.manage_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageContactsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // If this lookup fails, the message names the id in the android package, as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when both children exist. A root of another type throws ClassCastException
      // here.
      LinearLayout manageContacts = (LinearLayout) rootView;

      return new ManageContactsBinding((LinearLayout) rootView, empty, list, manageContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
