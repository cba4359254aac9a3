/*
 * Holds typed references to the views of the disc_adjust_cols layout, whose root is a ScrollView:
 * two SeekBars, a header and a level TextView for each, a total-level TextView and an inner
 * LinearLayout. Callers either use an inflate overload, which always ends in bind, or call bind on
 * a view they already hold. bind finds the eight children by ID in a fixed order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * ID it could not find. An instance keeps no state beyond these final view fields.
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

public final class DiscAdjustColsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout discAdjustCols;

  @NonNull
  public final SeekBar discAdjustColsAgndDesc;

  @NonNull
  public final TextView discAdjustColsAgndDescHeader;

  @NonNull
  public final TextView discAdjustColsAgndDescLevel;

  @NonNull
  public final SeekBar discAdjustColsDesc;

  @NonNull
  public final TextView discAdjustColsDescHeader;

  @NonNull
  public final TextView discAdjustColsDescLevel;

  @NonNull
  public final TextView discAdjustColsLevelTotal;

  /**
   * Private, so instances come only from bind, and only after each of the eight lookups has
   * returned a view.
   */
  private DiscAdjustColsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout discAdjustCols,
      @NonNull SeekBar discAdjustColsAgndDesc, @NonNull TextView discAdjustColsAgndDescHeader,
      @NonNull TextView discAdjustColsAgndDescLevel, @NonNull SeekBar discAdjustColsDesc,
      @NonNull TextView discAdjustColsDescHeader, @NonNull TextView discAdjustColsDescLevel,
      @NonNull TextView discAdjustColsLevelTotal) {
    this.rootView = rootView;
    this.discAdjustCols = discAdjustCols;
    this.discAdjustColsAgndDesc = discAdjustColsAgndDesc;
    this.discAdjustColsAgndDescHeader = discAdjustColsAgndDescHeader;
    this.discAdjustColsAgndDescLevel = discAdjustColsAgndDescLevel;
    this.discAdjustColsDesc = discAdjustColsDesc;
    this.discAdjustColsDescHeader = discAdjustColsDescHeader;
    this.discAdjustColsDescLevel = discAdjustColsDescLevel;
    this.discAdjustColsLevelTotal = discAdjustColsLevelTotal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscAdjustColsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscAdjustColsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params for it, and any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.disc_adjust_cols, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView, so true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscAdjustColsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block has one normal exit, the return of a finished binding. Each break skips
    // that return and falls through to the throw. Because id is set before each break, it holds
    // the ID of the lookup that failed.
    missingId: {
      id = R.id.disc_adjust_cols;
      LinearLayout discAdjustCols = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustCols == null) {
        break missingId;
      }

      id = R.id.disc_adjust_cols_agnd_desc;
      SeekBar discAdjustColsAgndDesc = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsAgndDesc == null) {
        break missingId;
      }

      id = R.id.disc_adjust_cols_agnd_desc_header;
      TextView discAdjustColsAgndDescHeader = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsAgndDescHeader == null) {
        break missingId;
      }

      id = R.id.disc_adjust_cols_agnd_desc_level;
      TextView discAdjustColsAgndDescLevel = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsAgndDescLevel == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If only disc_adjust_cols_desc were absent, the four
      // lookups before it succeed, id holds R.id.disc_adjust_cols_desc at the break, and that is
      // the name reported.
      id = R.id.disc_adjust_cols_desc;
      SeekBar discAdjustColsDesc = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsDesc == null) {
        break missingId;
      }

      id = R.id.disc_adjust_cols_desc_header;
      TextView discAdjustColsDescHeader = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsDescHeader == null) {
        break missingId;
      }

      id = R.id.disc_adjust_cols_desc_level;
      TextView discAdjustColsDescLevel = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsDescLevel == null) {
        break missingId;
      }

      id = R.id.disc_adjust_cols_level_total;
      TextView discAdjustColsLevelTotal = ViewBindings.findChildViewById(rootView, id);
      if (discAdjustColsLevelTotal == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all eight lookups succeed. A root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new DiscAdjustColsBinding((ScrollView) rootView, discAdjustCols, discAdjustColsAgndDesc,
          discAdjustColsAgndDescHeader, discAdjustColsAgndDescLevel, discAdjustColsDesc,
          discAdjustColsDescHeader, discAdjustColsDescLevel, discAdjustColsLevelTotal);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
