/*
 * Binds the track_actn_header layout, a LinearLayout root with six header TextViews, to typed
 * final fields. The inflate overloads inflate the layout and pass its root to bind. bind takes the
 * root itself as trackActnHeader and then looks up the six TextViews in a fixed order. An instance
 * is built only when every lookup succeeds; otherwise bind throws a NullPointerException with the
 * name of the first missing id.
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

public final class TrackActnHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView and getRoot(); it is the root, not a child found by id.
   */
  @NonNull
  public final LinearLayout trackActnHeader;

  @NonNull
  public final TextView trackActnHeaderActn;

  @NonNull
  public final TextView trackActnHeaderAssigned;

  @NonNull
  public final TextView trackActnHeaderComments;

  @NonNull
  public final TextView trackActnHeaderDuedt;

  @NonNull
  public final TextView trackActnHeaderMtgsubj;

  @NonNull
  public final TextView trackActnHeaderStatus;

  /**
   * Private, so instances come only from bind, which has already checked that each TextView
   * argument is non-null.
   */
  private TrackActnHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout trackActnHeader, @NonNull TextView trackActnHeaderActn,
      @NonNull TextView trackActnHeaderAssigned, @NonNull TextView trackActnHeaderComments,
      @NonNull TextView trackActnHeaderDuedt, @NonNull TextView trackActnHeaderMtgsubj,
      @NonNull TextView trackActnHeaderStatus) {
    this.rootView = rootView;
    this.trackActnHeader = trackActnHeader;
    this.trackActnHeaderActn = trackActnHeaderActn;
    this.trackActnHeaderAssigned = trackActnHeaderAssigned;
    this.trackActnHeaderComments = trackActnHeaderComments;
    this.trackActnHeaderDuedt = trackActnHeaderDuedt;
    this.trackActnHeaderMtgsubj = trackActnHeaderMtgsubj;
    this.trackActnHeaderStatus = trackActnHeaderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackActnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the inflater builds no layout params for the root, and the
    // caller adds the returned root wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackActnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without attaching it; the attach is done separately, only when attachToParent is true.
    View root = inflater.inflate(R.layout.track_actn_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackActnHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout trackActnHeader = (LinearLayout) rootView;

      // The lookup order decides which id is reported: with both actn and status absent, the break
      // after this first lookup leaves id as R.id.track_actn_header_actn, and status is never
      // looked up.
      id = R.id.track_actn_header_actn;
      TextView trackActnHeaderActn = ViewBindings.findChildViewById(rootView, id);
      if (trackActnHeaderActn == null) {
        break missingId;
      }

      id = R.id.track_actn_header_assigned;
      TextView trackActnHeaderAssigned = ViewBindings.findChildViewById(rootView, id);
      if (trackActnHeaderAssigned == null) {
        break missingId;
      }

      id = R.id.track_actn_header_comments;
      TextView trackActnHeaderComments = ViewBindings.findChildViewById(rootView, id);
      if (trackActnHeaderComments == null) {
        break missingId;
      }

      id = R.id.track_actn_header_duedt;
      TextView trackActnHeaderDuedt = ViewBindings.findChildViewById(rootView, id);
      if (trackActnHeaderDuedt == null) {
        break missingId;
      }

      id = R.id.track_actn_header_mtgsubj;
      TextView trackActnHeaderMtgsubj = ViewBindings.findChildViewById(rootView, id);
      if (trackActnHeaderMtgsubj == null) {
        break missingId;
      }

      id = R.id.track_actn_header_status;
      TextView trackActnHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackActnHeaderStatus == null) {
        break missingId;
      }

      return new TrackActnHeaderBinding((LinearLayout) rootView, trackActnHeader, trackActnHeaderActn,
          trackActnHeaderAssigned, trackActnHeaderComments, trackActnHeaderDuedt, trackActnHeaderMtgsubj,
          trackActnHeaderStatus);
    }
    // Resolves the recorded id to its full name, e.g.
    // "com.dalralia.minutes:id/track_actn_header_status" if only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
