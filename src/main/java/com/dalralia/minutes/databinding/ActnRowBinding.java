/*
 * Binds one LinearLayout row of six TextViews: agnd desc, assgn, comments, desc, duedt and status.
 * That is the same count as the header TextViews in ActnHeaderBinding. inflate builds the row
 * detached, adds it to parent only when asked, and passes it to bind. bind casts the root and
 * resolves the six TextViews in that order, throwing on the first one missing.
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

public final class ActnRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, taken from the cast rather than from a lookup.
   */
  @NonNull
  public final LinearLayout actnRow;

  @NonNull
  public final TextView actnRowAgndDesc;

  @NonNull
  public final TextView actnRowAssgn;

  @NonNull
  public final TextView actnRowComments;

  @NonNull
  public final TextView actnRowDesc;

  @NonNull
  public final TextView actnRowDuedt;

  @NonNull
  public final TextView actnRowStatus;

  private ActnRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actnRow,
      @NonNull TextView actnRowAgndDesc, @NonNull TextView actnRowAssgn,
      @NonNull TextView actnRowComments, @NonNull TextView actnRowDesc,
      @NonNull TextView actnRowDuedt, @NonNull TextView actnRowStatus) {
    this.rootView = rootView;
    this.actnRow = actnRow;
    this.actnRowAgndDesc = actnRowAgndDesc;
    this.actnRowAssgn = actnRowAssgn;
    this.actnRowComments = actnRowComments;
    this.actnRowDesc = actnRowDesc;
    this.actnRowDuedt = actnRowDuedt;
    this.actnRowStatus = actnRowStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActnRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the row root's layout attributes.
    // Those attributes have no effect until the row gets params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActnRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row as the return value. With true, the inflater would return
    // parent, which bind would then cast.
    View root = inflater.inflate(R.layout.actn_row, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActnRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout actnRow = (LinearLayout) rootView;

      id = R.id.actn_row_agnd_desc;
      TextView actnRowAgndDesc = ViewBindings.findChildViewById(rootView, id);
      if (actnRowAgndDesc == null) {
        break missingId;
      }

      id = R.id.actn_row_assgn;
      TextView actnRowAssgn = ViewBindings.findChildViewById(rootView, id);
      if (actnRowAssgn == null) {
        break missingId;
      }

      id = R.id.actn_row_comments;
      TextView actnRowComments = ViewBindings.findChildViewById(rootView, id);
      if (actnRowComments == null) {
        break missingId;
      }

      id = R.id.actn_row_desc;
      TextView actnRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (actnRowDesc == null) {
        break missingId;
      }

      // For example, if only actn_row_duedt is missing, the four earlier lookups pass and id
      // becomes R.id.actn_row_duedt. The throw then reports that name, and actn_row_status is
      // never checked.
      id = R.id.actn_row_duedt;
      TextView actnRowDuedt = ViewBindings.findChildViewById(rootView, id);
      if (actnRowDuedt == null) {
        break missingId;
      }

      id = R.id.actn_row_status;
      TextView actnRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (actnRowStatus == null) {
        break missingId;
      }

      return new ActnRowBinding((LinearLayout) rootView, actnRow, actnRowAgndDesc, actnRowAssgn,
          actnRowComments, actnRowDesc, actnRowDuedt, actnRowStatus);
    }
    // This turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
