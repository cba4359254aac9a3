/*
 * Binds a LinearLayout header row of six TextViews, one for each of agnd desc, assigned, comments,
 * desc, duedt and status. inflate produces the row detached unless attachToParent is set, then
 * calls bind. bind casts the root and looks up the six TextViews in that order, stopping with a
 * NullPointerException that names the first id absent. The root is exposed both as getRoot() and
 * as actnHeader.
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

public final class ActnHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root instead of searching for a separate
   * id.
   */
  @NonNull
  public final LinearLayout actnHeader;

  @NonNull
  public final TextView actnHeaderAgndDesc;

  @NonNull
  public final TextView actnHeaderAssigned;

  @NonNull
  public final TextView actnHeaderComments;

  @NonNull
  public final TextView actnHeaderDesc;

  @NonNull
  public final TextView actnHeaderDuedt;

  @NonNull
  public final TextView actnHeaderStatus;

  private ActnHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actnHeader,
      @NonNull TextView actnHeaderAgndDesc, @NonNull TextView actnHeaderAssigned,
      @NonNull TextView actnHeaderComments, @NonNull TextView actnHeaderDesc,
      @NonNull TextView actnHeaderDuedt, @NonNull TextView actnHeaderStatus) {
    this.rootView = rootView;
    this.actnHeader = actnHeader;
    this.actnHeaderAgndDesc = actnHeaderAgndDesc;
    this.actnHeaderAssigned = actnHeaderAssigned;
    this.actnHeaderComments = actnHeaderComments;
    this.actnHeaderDesc = actnHeaderDesc;
    this.actnHeaderDuedt = actnHeaderDuedt;
    this.actnHeaderStatus = actnHeaderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the header row itself. parent, if given, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.actn_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActnHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of the wrong type therefore throws
      // ClassCastException before id is ever assigned.
      LinearLayout actnHeader = (LinearLayout) rootView;

      id = R.id.actn_header_agnd_desc;
      // A null here jumps to the shared throw below, with id naming actn_header_agnd_desc.
      TextView actnHeaderAgndDesc = ViewBindings.findChildViewById(rootView, id);
      if (actnHeaderAgndDesc == null) {
        break missingId;
      }

      id = R.id.actn_header_assigned;
      TextView actnHeaderAssigned = ViewBindings.findChildViewById(rootView, id);
      if (actnHeaderAssigned == null) {
        break missingId;
      }

      id = R.id.actn_header_comments;
      TextView actnHeaderComments = ViewBindings.findChildViewById(rootView, id);
      if (actnHeaderComments == null) {
        break missingId;
      }

      id = R.id.actn_header_desc;
      TextView actnHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (actnHeaderDesc == null) {
        break missingId;
      }

      id = R.id.actn_header_duedt;
      TextView actnHeaderDuedt = ViewBindings.findChildViewById(rootView, id);
      if (actnHeaderDuedt == null) {
        break missingId;
      }

      id = R.id.actn_header_status;
      TextView actnHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (actnHeaderStatus == null) {
        break missingId;
      }

      // rootView and actnHeader both receive the same cast root.
      return new ActnHeaderBinding((LinearLayout) rootView, actnHeader, actnHeaderAgndDesc,
          actnHeaderAssigned, actnHeaderComments, actnHeaderDesc, actnHeaderDuedt,
          actnHeaderStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
