/*
 * Holds typed references to the views of the track_adjust_cols layout, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which hand the new view tree to bind, or passes an existing tree straight to bind. bind
 * looks up every required view by id beneath the root. It stops at the first one that is absent
 * and reports that view by resource name; otherwise it builds an instance through the private
 * constructor. All fields are final and set once, so an instance reflects the single view tree it
 * was bound to.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

/**
 * Six column groups, named assigned, comments, desc, duedt, status and title, each get a SeekBar,
 * a header TextView and a level TextView; the container and trackAdjustColsLevelTotal are the only
 * bound views outside those groups.
 */
public final class TrackAdjustColsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ScrollView, so a root of any other type fails with a
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id beneath the root, so it has to be a descendant of the ScrollView rather than the
   * ScrollView itself.
   */
  @NonNull
  public final LinearLayout trackAdjustCols;

  @NonNull
  public final SeekBar trackAdjustColsAssigned;

  @NonNull
  public final TextView trackAdjustColsAssignedHeader;

  @NonNull
  public final TextView trackAdjustColsAssignedLevel;

  @NonNull
  public final SeekBar trackAdjustColsComments;

  @NonNull
  public final TextView trackAdjustColsCommentsHeader;

  @NonNull
  public final TextView trackAdjustColsCommentsLevel;

  @NonNull
  public final SeekBar trackAdjustColsDesc;

  @NonNull
  public final TextView trackAdjustColsDescHeader;

  @NonNull
  public final TextView trackAdjustColsDescLevel;

  @NonNull
  public final SeekBar trackAdjustColsDuedt;

  @NonNull
  public final TextView trackAdjustColsDuedtHeader;

  @NonNull
  public final TextView trackAdjustColsDuedtLevel;

  /**
   * The one TextView that belongs to no column group; bind still treats it as required, so
   * removing it from the layout breaks every bind call.
   */
  @NonNull
  public final TextView trackAdjustColsLevelTotal;

  @NonNull
  public final SeekBar trackAdjustColsStatus;

  @NonNull
  public final TextView trackAdjustColsStatusHeader;

  @NonNull
  public final TextView trackAdjustColsStatusLevel;

  @NonNull
  public final SeekBar trackAdjustColsTitle;

  @NonNull
  public final TextView trackAdjustColsTitleHeader;

  @NonNull
  public final TextView trackAdjustColsTitleLevel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the annotations record that guarantee but do not enforce it.
   */
  private TrackAdjustColsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout trackAdjustCols, @NonNull SeekBar trackAdjustColsAssigned,
      @NonNull TextView trackAdjustColsAssignedHeader,
      @NonNull TextView trackAdjustColsAssignedLevel, @NonNull SeekBar trackAdjustColsComments,
      @NonNull TextView trackAdjustColsCommentsHeader,
      @NonNull TextView trackAdjustColsCommentsLevel, @NonNull SeekBar trackAdjustColsDesc,
      @NonNull TextView trackAdjustColsDescHeader, @NonNull TextView trackAdjustColsDescLevel,
      @NonNull SeekBar trackAdjustColsDuedt, @NonNull TextView trackAdjustColsDuedtHeader,
      @NonNull TextView trackAdjustColsDuedtLevel, @NonNull TextView trackAdjustColsLevelTotal,
      @NonNull SeekBar trackAdjustColsStatus, @NonNull TextView trackAdjustColsStatusHeader,
      @NonNull TextView trackAdjustColsStatusLevel, @NonNull SeekBar trackAdjustColsTitle,
      @NonNull TextView trackAdjustColsTitleHeader, @NonNull TextView trackAdjustColsTitleLevel) {
    this.rootView = rootView;
    this.trackAdjustCols = trackAdjustCols;
    this.trackAdjustColsAssigned = trackAdjustColsAssigned;
    this.trackAdjustColsAssignedHeader = trackAdjustColsAssignedHeader;
    this.trackAdjustColsAssignedLevel = trackAdjustColsAssignedLevel;
    this.trackAdjustColsComments = trackAdjustColsComments;
    this.trackAdjustColsCommentsHeader = trackAdjustColsCommentsHeader;
    this.trackAdjustColsCommentsLevel = trackAdjustColsCommentsLevel;
    this.trackAdjustColsDesc = trackAdjustColsDesc;
    this.trackAdjustColsDescHeader = trackAdjustColsDescHeader;
    this.trackAdjustColsDescLevel = trackAdjustColsDescLevel;
    this.trackAdjustColsDuedt = trackAdjustColsDuedt;
    this.trackAdjustColsDuedtHeader = trackAdjustColsDuedtHeader;
    this.trackAdjustColsDuedtLevel = trackAdjustColsDuedtLevel;
    this.trackAdjustColsLevelTotal = trackAdjustColsLevelTotal;
    this.trackAdjustColsStatus = trackAdjustColsStatus;
    this.trackAdjustColsStatusHeader = trackAdjustColsStatusHeader;
    this.trackAdjustColsStatusLevel = trackAdjustColsStatusLevel;
    this.trackAdjustColsTitle = trackAdjustColsTitle;
    this.trackAdjustColsTitleHeader = trackAdjustColsTitleHeader;
    this.trackAdjustColsTitleLevel = trackAdjustColsTitleLevel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView passed to bind, which is the view to place in a window or container.
    return rootView;
  }

  @NonNull
  public static TrackAdjustColsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackAdjustColsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent only supplies
    // layout parameters, and root stays the layout's own ScrollView instead of becoming the
    // parent.
    View root = inflater.inflate(R.layout.track_adjust_cols, parent, false);
    // Attaching by hand afterwards keeps root pointing at the inflated view; when attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout that lacks a required view fails here, not
    // later when a field is used.
    return bind(root);
  }

  /**
   * Resolves the 20 child views in a fixed order and fails fast on the first one that is missing.
   */
  @NonNull
  public static TrackAdjustColsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each break jumps to the error path after the block with id still holding the lookup that
    // failed, which is why id is assigned before each search instead of being written into the
    // call.
    missingId: {
      id = R.id.track_adjust_cols;
      LinearLayout trackAdjustCols = ViewBindings.findChildViewById(rootView, id);
      // The order of these checks decides which id is reported when several views are missing: if
      // both the container and the title seek bar are absent, only track_adjust_cols is named.
      if (trackAdjustCols == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_assigned;
      SeekBar trackAdjustColsAssigned = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsAssigned == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_assigned_header;
      TextView trackAdjustColsAssignedHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsAssignedHeader == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_assigned_level;
      TextView trackAdjustColsAssignedLevel = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsAssignedLevel == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_comments;
      SeekBar trackAdjustColsComments = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsComments == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_comments_header;
      TextView trackAdjustColsCommentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsCommentsHeader == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_comments_level;
      TextView trackAdjustColsCommentsLevel = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsCommentsLevel == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_desc;
      SeekBar trackAdjustColsDesc = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsDesc == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_desc_header;
      TextView trackAdjustColsDescHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsDescHeader == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_desc_level;
      TextView trackAdjustColsDescLevel = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsDescLevel == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_duedt;
      SeekBar trackAdjustColsDuedt = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsDuedt == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_duedt_header;
      TextView trackAdjustColsDuedtHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsDuedtHeader == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_duedt_level;
      TextView trackAdjustColsDuedtLevel = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsDuedtLevel == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_level_total;
      TextView trackAdjustColsLevelTotal = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsLevelTotal == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_status;
      SeekBar trackAdjustColsStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsStatus == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_status_header;
      TextView trackAdjustColsStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsStatusHeader == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_status_level;
      TextView trackAdjustColsStatusLevel = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsStatusLevel == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_title;
      SeekBar trackAdjustColsTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsTitle == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_title_header;
      TextView trackAdjustColsTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsTitleHeader == null) {
        break missingId;
      }

      id = R.id.track_adjust_cols_title_level;
      TextView trackAdjustColsTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (trackAdjustColsTitleLevel == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded; the ScrollView cast runs only at this point,
      // so a wrong root type shows up after the children have been found.
      return new TrackAdjustColsBinding((ScrollView) rootView, trackAdjustCols,
          trackAdjustColsAssigned, trackAdjustColsAssignedHeader, trackAdjustColsAssignedLevel,
          trackAdjustColsComments, trackAdjustColsCommentsHeader, trackAdjustColsCommentsLevel,
          trackAdjustColsDesc, trackAdjustColsDescHeader, trackAdjustColsDescLevel,
          trackAdjustColsDuedt, trackAdjustColsDuedtHeader, trackAdjustColsDuedtLevel,
          trackAdjustColsLevelTotal, trackAdjustColsStatus, trackAdjustColsStatusHeader,
          trackAdjustColsStatusLevel, trackAdjustColsTitle, trackAdjustColsTitleHeader,
          trackAdjustColsTitleLevel);
    }
    // getResourceName turns the numeric id into its full name (package, type and entry) for a
    // readable message; it throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
