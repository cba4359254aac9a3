/*
 * Binds a LinearLayout row holding five TextViews to typed fields. inflate creates the row without
 * attaching it, optionally adds it to parent, and passes it to bind. bind looks up each TextView
 * by id and fails with a NullPointerException that names the first id it cannot find.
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

public final class AcNameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acDept;

  @NonNull
  public final TextView acDesg;

  @NonNull
  public final TextView acEmail;

  @NonNull
  public final TextView acName;

  /**
   * This is the root itself, so it is never looked up and always equals getRoot().
   */
  @NonNull
  public final LinearLayout acNameRow;

  @NonNull
  public final TextView acOrg;

  private AcNameListBinding(@NonNull LinearLayout rootView, @NonNull TextView acDept,
      @NonNull TextView acDesg, @NonNull TextView acEmail, @NonNull TextView acName,
      @NonNull LinearLayout acNameRow, @NonNull TextView acOrg) {
    this.rootView = rootView;
    this.acDept = acDept;
    this.acDesg = acDesg;
    this.acEmail = acEmail;
    this.acName = acName;
    this.acNameRow = acNameRow;
    this.acOrg = acOrg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself rather than the parent, which is
    // what bind needs for its cast.
    View root = inflater.inflate(R.layout.ac_name_list, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNameListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ac_dept;
      // Lookups run in this order and stop at the first miss. For example, with ac_desg and ac_org
      // both absent, the error names ac_desg only.
      TextView acDept = ViewBindings.findChildViewById(rootView, id);
      if (acDept == null) {
        break missingId;
      }

      id = R.id.ac_desg;
      TextView acDesg = ViewBindings.findChildViewById(rootView, id);
      if (acDesg == null) {
        break missingId;
      }

      id = R.id.ac_email;
      TextView acEmail = ViewBindings.findChildViewById(rootView, id);
      if (acEmail == null) {
        break missingId;
      }

      id = R.id.ac_name;
      TextView acName = ViewBindings.findChildViewById(rootView, id);
      if (acName == null) {
        break missingId;
      }

      // There is no lookup and no change to id here. A root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout acNameRow = (LinearLayout) rootView;

      id = R.id.ac_org;
      TextView acOrg = ViewBindings.findChildViewById(rootView, id);
      if (acOrg == null) {
        break missingId;
      }

      return new AcNameListBinding((LinearLayout) rootView, acDept, acDesg, acEmail, acName,
          acNameRow, acOrg);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
