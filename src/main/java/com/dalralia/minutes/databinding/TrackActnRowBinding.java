/*
 * Binds the track_actn_row layout, a LinearLayout root holding six TextViews, to typed final
 * fields. Either inflate overload inflates the layout and hands the root to bind. bind uses the
 * root itself as trackActnRow and looks up the six TextViews one by one. An instance is built only
 * when all six are found; otherwise the first missing id stops the lookups and is named in a
 * NullPointerException.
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

public final class TrackActnRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, shared with rootView; bind does not look it up by id.
   */
  @NonNull
  public final LinearLayout trackActnRow;

  @NonNull
  public final TextView trackActnRowAssigned;

  @NonNull
  public final TextView trackActnRowComments;

  @NonNull
  public final TextView trackActnRowDesc;

  @NonNull
  public final TextView trackActnRowDuedt;

  @NonNull
  public final TextView trackActnRowStatus;

  @NonNull
  public final TextView trackActnRowSubj;

  /**
   * Stores the eight references as passed and does no checks of its own; bind guarantees they are
   * non-null.
   */
  private TrackActnRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout trackActnRow,
      @NonNull TextView trackActnRowAssigned, @NonNull TextView trackActnRowComments,
      @NonNull TextView trackActnRowDesc, @NonNull TextView trackActnRowDuedt,
      @NonNull TextView trackActnRowStatus, @NonNull TextView trackActnRowSubj) {
    this.rootView = rootView;
    this.trackActnRow = trackActnRow;
    this.trackActnRowAssigned = trackActnRowAssigned;
    this.trackActnRowComments = trackActnRowComments;
    this.trackActnRowDesc = trackActnRowDesc;
    this.trackActnRowDuedt = trackActnRowDuedt;
    this.trackActnRowStatus = trackActnRowStatus;
    this.trackActnRowSubj = trackActnRowSubj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackActnRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached and
    // without parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackActnRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater does not attach the root, and the parent is used only to build its
    // layout params; the add below handles the attach case.
    View root = inflater.inflate(R.layout.track_actn_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackActnRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException,
      // not the missing-view NullPointerException.
      LinearLayout trackActnRow = (LinearLayout) rootView;

      id = R.id.track_actn_row_assigned;
      TextView trackActnRowAssigned = ViewBindings.findChildViewById(rootView, id);
      if (trackActnRowAssigned == null) {
        break missingId;
      }

      id = R.id.track_actn_row_comments;
      TextView trackActnRowComments = ViewBindings.findChildViewById(rootView, id);
      if (trackActnRowComments == null) {
        break missingId;
      }

      // A view absent at this point stops the search, so later ids such as status and subj are not
      // checked at all.
      id = R.id.track_actn_row_desc;
      TextView trackActnRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (trackActnRowDesc == null) {
        break missingId;
      }

      id = R.id.track_actn_row_duedt;
      TextView trackActnRowDuedt = ViewBindings.findChildViewById(rootView, id);
      if (trackActnRowDuedt == null) {
        break missingId;
      }

      id = R.id.track_actn_row_status;
      TextView trackActnRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackActnRowStatus == null) {
        break missingId;
      }

      id = R.id.track_actn_row_subj;
      TextView trackActnRowSubj = ViewBindings.findChildViewById(rootView, id);
      if (trackActnRowSubj == null) {
        break missingId;
      }

      // Reached only when all six TextViews are non-null, which matches the @NonNull fields they
      // fill.
      return new TrackActnRowBinding((LinearLayout) rootView, trackActnRow, trackActnRowAssigned,
          trackActnRowComments, trackActnRowDesc, trackActnRowDuedt, trackActnRowStatus,
          trackActnRowSubj);
    }
    // Resolves the recorded id to its full name, e.g. "com.dalralia.minutes:id/track_actn_row_desc"
    // when the description view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
