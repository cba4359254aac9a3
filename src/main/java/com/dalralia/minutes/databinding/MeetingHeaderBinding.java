/*
 * Holds typed references to the meeting_header layout: its root LinearLayout and four TextViews
 * with the ids mtg_header_category, datetime, location and title. inflate creates the tree and
 * passes it to bind. bind resolves each TextView by id and builds the binding only if all four are
 * found, so either every field is set or bind throws.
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

public final class MeetingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout mtgHeader;

  @NonNull
  public final TextView mtgHeaderCategory;

  @NonNull
  public final TextView mtgHeaderDatetime;

  @NonNull
  public final TextView mtgHeaderLocation;

  @NonNull
  public final TextView mtgHeaderTitle;

  private MeetingHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mtgHeader,
      @NonNull TextView mtgHeaderCategory, @NonNull TextView mtgHeaderDatetime,
      @NonNull TextView mtgHeaderLocation, @NonNull TextView mtgHeaderTitle) {
    this.rootView = rootView;
    this.mtgHeader = mtgHeader;
    this.mtgHeaderCategory = mtgHeaderCategory;
    this.mtgHeaderDatetime = mtgHeaderDatetime;
    this.mtgHeaderLocation = mtgHeaderLocation;
    this.mtgHeaderTitle = mtgHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than parent. The root is
    // added to parent afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-id check runs.
      LinearLayout mtgHeader = (LinearLayout) rootView;

      id = R.id.mtg_header_category;
      TextView mtgHeaderCategory = ViewBindings.findChildViewById(rootView, id);
      if (mtgHeaderCategory == null) {
        break missingId;
      }

      id = R.id.mtg_header_datetime;
      TextView mtgHeaderDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtgHeaderDatetime == null) {
        break missingId;
      }

      id = R.id.mtg_header_location;
      TextView mtgHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtgHeaderLocation == null) {
        break missingId;
      }

      id = R.id.mtg_header_title;
      TextView mtgHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtgHeaderTitle == null) {
        break missingId;
      }

      return new MeetingHeaderBinding((LinearLayout) rootView, mtgHeader, mtgHeaderCategory,
          mtgHeaderDatetime, mtgHeaderLocation, mtgHeaderTitle);
    }
    // id holds the last id tried, so the message names the first missing view. For example, it
    // reads com.dalralia.minutes:id/mtg_header_location when category and datetime exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
