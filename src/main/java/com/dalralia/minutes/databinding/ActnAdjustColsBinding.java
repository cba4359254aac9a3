/*
 * Binds a ScrollView-rooted screen to typed fields. It holds six SeekBars, each paired with a
 * header TextView and a level TextView, plus one level-total TextView and an inner LinearLayout.
 * inflate creates the tree detached, optionally adds it to parent, then calls bind. bind resolves
 * all twenty views by id in a fixed order and throws a NullPointerException naming the first one
 * not found. The binding only holds references and sets no values or listeners, so reading and
 * updating the bars and labels is left to callers.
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

public final class ActnAdjustColsBinding implements ViewBinding {
  /**
   * This is the outer ScrollView. Unlike every other field, it is not looked up but taken from the
   * cast root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * It is found by id beneath the root, so it must be a descendant of the ScrollView rather than
   * the root itself.
   */
  @NonNull
  public final LinearLayout actnAdjustCols;

  /**
   * Fields come in groups of three per column: a SeekBar, its header TextView and its level
   * TextView. The groups are agnd desc, assigned, comments, desc, duedt and status.
   */
  @NonNull
  public final SeekBar actnAdjustColsAgndDesc;

  @NonNull
  public final TextView actnAdjustColsAgndDescHeader;

  @NonNull
  public final TextView actnAdjustColsAgndDescLevel;

  @NonNull
  public final SeekBar actnAdjustColsAssigned;

  @NonNull
  public final TextView actnAdjustColsAssignedHeader;

  @NonNull
  public final TextView actnAdjustColsAssignedLevel;

  @NonNull
  public final SeekBar actnAdjustColsComments;

  @NonNull
  public final TextView actnAdjustColsCommentsHeader;

  @NonNull
  public final TextView actnAdjustColsCommentsLevel;

  @NonNull
  public final SeekBar actnAdjustColsDesc;

  @NonNull
  public final TextView actnAdjustColsDescHeader;

  @NonNull
  public final TextView actnAdjustColsDescLevel;

  @NonNull
  public final SeekBar actnAdjustColsDuedt;

  @NonNull
  public final TextView actnAdjustColsDuedtHeader;

  @NonNull
  public final TextView actnAdjustColsDuedtLevel;

  /**
   * This is the only TextView without a SeekBar of its own, and nothing in this class computes or
   * sets its text.
   */
  @NonNull
  public final TextView actnAdjustColsLevelTotal;

  @NonNull
  public final SeekBar actnAdjustColsStatus;

  @NonNull
  public final TextView actnAdjustColsStatusHeader;

  @NonNull
  public final TextView actnAdjustColsStatusLevel;

  /**
   * The constructor is private, so instances come only from bind, which passes it only views that
   * were all found.
   */
  private ActnAdjustColsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actnAdjustCols, @NonNull SeekBar actnAdjustColsAgndDesc,
      @NonNull TextView actnAdjustColsAgndDescHeader, @NonNull TextView actnAdjustColsAgndDescLevel,
      @NonNull SeekBar actnAdjustColsAssigned, @NonNull TextView actnAdjustColsAssignedHeader,
      @NonNull TextView actnAdjustColsAssignedLevel, @NonNull SeekBar actnAdjustColsComments,
      @NonNull TextView actnAdjustColsCommentsHeader, @NonNull TextView actnAdjustColsCommentsLevel,
      @NonNull SeekBar actnAdjustColsDesc, @NonNull TextView actnAdjustColsDescHeader,
      @NonNull TextView actnAdjustColsDescLevel, @NonNull SeekBar actnAdjustColsDuedt,
      @NonNull TextView actnAdjustColsDuedtHeader, @NonNull TextView actnAdjustColsDuedtLevel,
      @NonNull TextView actnAdjustColsLevelTotal, @NonNull SeekBar actnAdjustColsStatus,
      @NonNull TextView actnAdjustColsStatusHeader, @NonNull TextView actnAdjustColsStatusLevel) {
    this.rootView = rootView;
    this.actnAdjustCols = actnAdjustCols;
    this.actnAdjustColsAgndDesc = actnAdjustColsAgndDesc;
    this.actnAdjustColsAgndDescHeader = actnAdjustColsAgndDescHeader;
    this.actnAdjustColsAgndDescLevel = actnAdjustColsAgndDescLevel;
    this.actnAdjustColsAssigned = actnAdjustColsAssigned;
    this.actnAdjustColsAssignedHeader = actnAdjustColsAssignedHeader;
    this.actnAdjustColsAssignedLevel = actnAdjustColsAssignedLevel;
    this.actnAdjustColsComments = actnAdjustColsComments;
    this.actnAdjustColsCommentsHeader = actnAdjustColsCommentsHeader;
    this.actnAdjustColsCommentsLevel = actnAdjustColsCommentsLevel;
    this.actnAdjustColsDesc = actnAdjustColsDesc;
    this.actnAdjustColsDescHeader = actnAdjustColsDescHeader;
    this.actnAdjustColsDescLevel = actnAdjustColsDescLevel;
    this.actnAdjustColsDuedt = actnAdjustColsDuedt;
    this.actnAdjustColsDuedtHeader = actnAdjustColsDuedtHeader;
    this.actnAdjustColsDuedtLevel = actnAdjustColsDuedtLevel;
    this.actnAdjustColsLevelTotal = actnAdjustColsLevelTotal;
    this.actnAdjustColsStatus = actnAdjustColsStatus;
    this.actnAdjustColsStatusHeader = actnAdjustColsStatusHeader;
    this.actnAdjustColsStatusLevel = actnAdjustColsStatusLevel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView, which is the view to attach or set as content; every other bound
    // view lives inside it.
    return rootView;
  }

  /**
   * This is a shortcut for a detached tree, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActnAdjustColsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActnAdjustColsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the ScrollView as the inflated result. With true, the inflater would
    // return parent, and bind would receive that instead.
    View root = inflater.inflate(R.layout.actn_adjust_cols, parent, false);
    // attachToParent set to true with a null parent fails on addView. The one-argument inflate
    // avoids this by passing null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActnAdjustColsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actn_adjust_cols;
      // A view with this id but another class passes the null check. It then fails with
      // ClassCastException on assignment, not with the missing-view message.
      LinearLayout actnAdjustCols = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustCols == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_agnd_desc;
      // Checks follow the field order. If actn_adjust_cols_agnd_desc is absent, the eighteen
      // lookups after it never run.
      SeekBar actnAdjustColsAgndDesc = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsAgndDesc == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_agnd_desc_header;
      TextView actnAdjustColsAgndDescHeader = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsAgndDescHeader == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_agnd_desc_level;
      TextView actnAdjustColsAgndDescLevel = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsAgndDescLevel == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_assigned;
      SeekBar actnAdjustColsAssigned = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsAssigned == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_assigned_header;
      TextView actnAdjustColsAssignedHeader = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsAssignedHeader == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_assigned_level;
      TextView actnAdjustColsAssignedLevel = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsAssignedLevel == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_comments;
      SeekBar actnAdjustColsComments = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsComments == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_comments_header;
      TextView actnAdjustColsCommentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsCommentsHeader == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_comments_level;
      TextView actnAdjustColsCommentsLevel = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsCommentsLevel == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_desc;
      SeekBar actnAdjustColsDesc = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsDesc == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_desc_header;
      TextView actnAdjustColsDescHeader = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsDescHeader == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_desc_level;
      TextView actnAdjustColsDescLevel = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsDescLevel == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_duedt;
      SeekBar actnAdjustColsDuedt = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsDuedt == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_duedt_header;
      TextView actnAdjustColsDuedtHeader = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsDuedtHeader == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_duedt_level;
      TextView actnAdjustColsDuedtLevel = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsDuedtLevel == null) {
        break missingId;
      }

      // This is checked between the duedt group and the status group. So a layout missing both
      // actn_adjust_cols_level_total and a status view reports level_total.
      id = R.id.actn_adjust_cols_level_total;
      TextView actnAdjustColsLevelTotal = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsLevelTotal == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_status;
      SeekBar actnAdjustColsStatus = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsStatus == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_status_header;
      TextView actnAdjustColsStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsStatusHeader == null) {
        break missingId;
      }

      id = R.id.actn_adjust_cols_status_level;
      TextView actnAdjustColsStatusLevel = ViewBindings.findChildViewById(rootView, id);
      if (actnAdjustColsStatusLevel == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all twenty lookups succeed. So a wrong root type
      // with a missing child reports the missing child first.
      return new ActnAdjustColsBinding((ScrollView) rootView, actnAdjustCols, actnAdjustColsAgndDesc,
          actnAdjustColsAgndDescHeader, actnAdjustColsAgndDescLevel, actnAdjustColsAssigned,
          actnAdjustColsAssignedHeader, actnAdjustColsAssignedLevel, actnAdjustColsComments,
          actnAdjustColsCommentsHeader, actnAdjustColsCommentsLevel, actnAdjustColsDesc,
          actnAdjustColsDescHeader, actnAdjustColsDescLevel, actnAdjustColsDuedt,
          actnAdjustColsDuedtHeader, actnAdjustColsDuedtLevel, actnAdjustColsLevelTotal,
          actnAdjustColsStatus, actnAdjustColsStatusHeader, actnAdjustColsStatusLevel);
    }
    // The package-qualified name is used, for example
    // "com.dalralia.minutes:id/actn_adjust_cols_status" for a missing status SeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only through a break. id then names the failed lookup, because every break
    // follows the assignment of id for that same view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
