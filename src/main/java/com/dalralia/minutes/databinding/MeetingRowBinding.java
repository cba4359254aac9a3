/*
 * Holds typed references to one meeting_row layout: the root LinearLayout and four TextViews for
 * category, datetime, location and title. inflate creates the tree and passes it to bind. bind
 * finds each TextView by id and builds the binding only when all four exist; otherwise it throws
 * with the first missing id.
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

public final class MeetingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than
   * finding it by id.
   */
  @NonNull
  public final LinearLayout mtgRow;

  @NonNull
  public final TextView mtgRowCategory;

  @NonNull
  public final TextView mtgRowDatetime;

  @NonNull
  public final TextView mtgRowLocation;

  @NonNull
  public final TextView mtgRowTitle;

  private MeetingRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mtgRow,
      @NonNull TextView mtgRowCategory, @NonNull TextView mtgRowDatetime,
      @NonNull TextView mtgRowLocation, @NonNull TextView mtgRowTitle) {
    this.rootView = rootView;
    this.mtgRow = mtgRow;
    this.mtgRowCategory = mtgRowCategory;
    this.mtgRowDatetime = mtgRowDatetime;
    this.mtgRowLocation = mtgRowLocation;
    this.mtgRowTitle = mtgRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root's XML layout params are not applied until the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams, but attachToRoot is false, so root is the row itself. The row
    // is added to parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException and
      // no id is ever checked.
      LinearLayout mtgRow = (LinearLayout) rootView;

      id = R.id.mtg_row_category;
      TextView mtgRowCategory = ViewBindings.findChildViewById(rootView, id);
      if (mtgRowCategory == null) {
        break missingId;
      }

      id = R.id.mtg_row_datetime;
      TextView mtgRowDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtgRowDatetime == null) {
        break missingId;
      }

      id = R.id.mtg_row_location;
      TextView mtgRowLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtgRowLocation == null) {
        break missingId;
      }

      id = R.id.mtg_row_title;
      TextView mtgRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtgRowTitle == null) {
        break missingId;
      }

      return new MeetingRowBinding((LinearLayout) rootView, mtgRow, mtgRowCategory,
          mtgRowDatetime, mtgRowLocation, mtgRowTitle);
    }
    // Names only the first view not found, e.g. "com.dalralia.minutes:id/mtg_row_title" when the
    // other three exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
