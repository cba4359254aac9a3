/*
 * Binds the views of the track_filter layout to typed fields. These cover text inputs for title,
 * desc, assigned and comments, two date pickers with day labels, a checkbox, and a radio group
 * with two radio buttons. inflate creates the tree and passes it to bind, which alone checks each
 * required view and builds the instance. When a view is absent, bind names its resource in a
 * NullPointerException instead of returning a partial binding.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

/**
 * Holds 20 views besides the root; each of the seven filter inputs (assigned, comments, desc,
 * fromdate, todate, title and the status group) has its own separately bound header TextView.
 */
public final class TrackFilterBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the given root to it; any other root type fails with a
   * ClassCastException once all children are found.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Held as a field apart from trackStatus, so code can reach this button directly without going
   * through the group.
   */
  @NonNull
  public final RadioButton trackClosed;

  @NonNull
  public final LinearLayout trackFilter;

  @NonNull
  public final EditText trackFilterAssigned;

  @NonNull
  public final EditText trackFilterComments;

  @NonNull
  public final EditText trackFilterDesc;

  /**
   * The from and to DatePickers are each paired by name with a day TextView (trackFilterFromday,
   * trackFilterToday); this class only holds the references and keeps no link between them.
   */
  @NonNull
  public final DatePicker trackFilterFromdate;

  @NonNull
  public final TextView trackFilterFromday;

  @NonNull
  public final TextView trackFilterHeaderAssigned;

  @NonNull
  public final TextView trackFilterHeaderComments;

  @NonNull
  public final TextView trackFilterHeaderDesc;

  @NonNull
  public final TextView trackFilterHeaderFromdate;

  @NonNull
  public final TextView trackFilterHeaderStatus;

  @NonNull
  public final TextView trackFilterHeaderTitle;

  @NonNull
  public final TextView trackFilterHeaderTodate;

  @NonNull
  public final EditText trackFilterTitle;

  @NonNull
  public final DatePicker trackFilterTodate;

  @NonNull
  public final TextView trackFilterToday;

  @NonNull
  public final CheckBox trackFilterbydate;

  @NonNull
  public final RadioButton trackOpen;

  @NonNull
  public final RadioGroup trackStatus;

  /**
   * Private, so instances come only from bind after every view passed its null check; the
   * annotations describe that guarantee but do not enforce it.
   */
  private TrackFilterBinding(@NonNull ScrollView rootView, @NonNull RadioButton trackClosed,
      @NonNull LinearLayout trackFilter, @NonNull EditText trackFilterAssigned,
      @NonNull EditText trackFilterComments, @NonNull EditText trackFilterDesc,
      @NonNull DatePicker trackFilterFromdate, @NonNull TextView trackFilterFromday,
      @NonNull TextView trackFilterHeaderAssigned, @NonNull TextView trackFilterHeaderComments,
      @NonNull TextView trackFilterHeaderDesc, @NonNull TextView trackFilterHeaderFromdate,
      @NonNull TextView trackFilterHeaderStatus, @NonNull TextView trackFilterHeaderTitle,
      @NonNull TextView trackFilterHeaderTodate, @NonNull EditText trackFilterTitle,
      @NonNull DatePicker trackFilterTodate, @NonNull TextView trackFilterToday,
      @NonNull CheckBox trackFilterbydate, @NonNull RadioButton trackOpen,
      @NonNull RadioGroup trackStatus) {
    this.rootView = rootView;
    this.trackClosed = trackClosed;
    this.trackFilter = trackFilter;
    this.trackFilterAssigned = trackFilterAssigned;
    this.trackFilterComments = trackFilterComments;
    this.trackFilterDesc = trackFilterDesc;
    this.trackFilterFromdate = trackFilterFromdate;
    this.trackFilterFromday = trackFilterFromday;
    this.trackFilterHeaderAssigned = trackFilterHeaderAssigned;
    this.trackFilterHeaderComments = trackFilterHeaderComments;
    this.trackFilterHeaderDesc = trackFilterHeaderDesc;
    this.trackFilterHeaderFromdate = trackFilterHeaderFromdate;
    this.trackFilterHeaderStatus = trackFilterHeaderStatus;
    this.trackFilterHeaderTitle = trackFilterHeaderTitle;
    this.trackFilterHeaderTodate = trackFilterHeaderTodate;
    this.trackFilterTitle = trackFilterTitle;
    this.trackFilterTodate = trackFilterTodate;
    this.trackFilterToday = trackFilterToday;
    this.trackFilterbydate = trackFilterbydate;
    this.trackOpen = trackOpen;
    this.trackStatus = trackStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to bind, which is the view to place in a window or container.
    return rootView;
  }

  @NonNull
  public static TrackFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the returned view is the layout's own root even when a
    // parent supplies layout parameters.
    View root = inflater.inflate(R.layout.track_filter, parent, false);
    // Attaching by hand keeps root pointing at the inflated view; attachToParent true with a null
    // parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding at once makes a layout that lacks a required view fail during inflation rather than
    // at first field use.
    return bind(root);
  }

  /**
   * Resolves the 20 views in a fixed order and stops at the first missing one.
   */
  @NonNull
  public static TrackFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // A break leaves this block with id still set to the failed lookup, so id is assigned before
    // each search rather than being written into the call.
    missingId: {
      id = R.id.track_closed;
      RadioButton trackClosed = ViewBindings.findChildViewById(rootView, id);
      // Checked first, so if both track_closed and any later view are missing, only track_closed
      // is reported.
      if (trackClosed == null) {
        break missingId;
      }

      id = R.id.track_filter;
      LinearLayout trackFilter = ViewBindings.findChildViewById(rootView, id);
      if (trackFilter == null) {
        break missingId;
      }

      id = R.id.track_filter_assigned;
      EditText trackFilterAssigned = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterAssigned == null) {
        break missingId;
      }

      id = R.id.track_filter_comments;
      EditText trackFilterComments = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterComments == null) {
        break missingId;
      }

      id = R.id.track_filter_desc;
      EditText trackFilterDesc = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterDesc == null) {
        break missingId;
      }

      id = R.id.track_filter_fromdate;
      DatePicker trackFilterFromdate = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterFromdate == null) {
        break missingId;
      }

      id = R.id.track_filter_fromday;
      TextView trackFilterFromday = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterFromday == null) {
        break missingId;
      }

      id = R.id.track_filter_header_assigned;
      TextView trackFilterHeaderAssigned = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderAssigned == null) {
        break missingId;
      }

      id = R.id.track_filter_header_comments;
      TextView trackFilterHeaderComments = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderComments == null) {
        break missingId;
      }

      id = R.id.track_filter_header_desc;
      TextView trackFilterHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderDesc == null) {
        break missingId;
      }

      id = R.id.track_filter_header_fromdate;
      TextView trackFilterHeaderFromdate = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderFromdate == null) {
        break missingId;
      }

      id = R.id.track_filter_header_status;
      TextView trackFilterHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderStatus == null) {
        break missingId;
      }

      id = R.id.track_filter_header_title;
      TextView trackFilterHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderTitle == null) {
        break missingId;
      }

      id = R.id.track_filter_header_todate;
      TextView trackFilterHeaderTodate = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterHeaderTodate == null) {
        break missingId;
      }

      id = R.id.track_filter_title;
      EditText trackFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterTitle == null) {
        break missingId;
      }

      id = R.id.track_filter_todate;
      DatePicker trackFilterTodate = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterTodate == null) {
        break missingId;
      }

      id = R.id.track_filter_today;
      TextView trackFilterToday = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterToday == null) {
        break missingId;
      }

      id = R.id.track_filterbydate;
      CheckBox trackFilterbydate = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterbydate == null) {
        break missingId;
      }

      id = R.id.track_open;
      RadioButton trackOpen = ViewBindings.findChildViewById(rootView, id);
      if (trackOpen == null) {
        break missingId;
      }

      id = R.id.track_status;
      RadioGroup trackStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackStatus == null) {
        break missingId;
      }

      // Reached only after all 20 lookups returned views, so every constructor argument is
      // non-null here.
      return new TrackFilterBinding((ScrollView) rootView, trackClosed, trackFilter,
          trackFilterAssigned, trackFilterComments, trackFilterDesc, trackFilterFromdate,
          trackFilterFromday, trackFilterHeaderAssigned, trackFilterHeaderComments,
          trackFilterHeaderDesc, trackFilterHeaderFromdate, trackFilterHeaderStatus,
          trackFilterHeaderTitle, trackFilterHeaderTodate, trackFilterTitle, trackFilterTodate,
          trackFilterToday, trackFilterbydate, trackOpen, trackStatus);
    }
    // getResourceName gives the full package, type and entry name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
