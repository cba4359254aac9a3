/*
 * Gives typed access to the fourteen child views of the mtg_filter layout: two DatePicker widgets,
 * a CheckBox, three EditText fields, seven TextViews and a LinearLayout. Both inflate overloads
 * create the tree and hand it to bind, and bind can also be called on a tree inflated elsewhere.
 * bind fetches the children one by one in a fixed order. The first id that cannot be found aborts
 * the whole binding with a NullPointerException, so a partly filled binding is never returned.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class MtgFilterBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ScrollView. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are listed in the same sorted order as their ids, and bind uses that order
   * both for its lookups and for the constructor arguments.
   */
  @NonNull
  public final LinearLayout mtgFilter;

  @NonNull
  public final EditText mtgFilterCategory;

  @NonNull
  public final DatePicker mtgFilterFromdate;

  @NonNull
  public final TextView mtgFilterFromday;

  @NonNull
  public final TextView mtgFilterHeaderCategory;

  @NonNull
  public final TextView mtgFilterHeaderFromdate;

  @NonNull
  public final TextView mtgFilterHeaderLocation;

  @NonNull
  public final TextView mtgFilterHeaderTitle;

  @NonNull
  public final TextView mtgFilterHeaderTodate;

  @NonNull
  public final EditText mtgFilterLocation;

  @NonNull
  public final EditText mtgFilterTitle;

  @NonNull
  public final DatePicker mtgFilterTodate;

  @NonNull
  public final TextView mtgFilterToday;

  @NonNull
  public final CheckBox mtgFilterbydate;

  private MtgFilterBinding(@NonNull ScrollView rootView, @NonNull LinearLayout mtgFilter,
      @NonNull EditText mtgFilterCategory, @NonNull DatePicker mtgFilterFromdate,
      @NonNull TextView mtgFilterFromday, @NonNull TextView mtgFilterHeaderCategory,
      @NonNull TextView mtgFilterHeaderFromdate, @NonNull TextView mtgFilterHeaderLocation,
      @NonNull TextView mtgFilterHeaderTitle, @NonNull TextView mtgFilterHeaderTodate,
      @NonNull EditText mtgFilterLocation, @NonNull EditText mtgFilterTitle,
      @NonNull DatePicker mtgFilterTodate, @NonNull TextView mtgFilterToday,
      @NonNull CheckBox mtgFilterbydate) {
    this.rootView = rootView;
    this.mtgFilter = mtgFilter;
    this.mtgFilterCategory = mtgFilterCategory;
    this.mtgFilterFromdate = mtgFilterFromdate;
    this.mtgFilterFromday = mtgFilterFromday;
    this.mtgFilterHeaderCategory = mtgFilterHeaderCategory;
    this.mtgFilterHeaderFromdate = mtgFilterHeaderFromdate;
    this.mtgFilterHeaderLocation = mtgFilterHeaderLocation;
    this.mtgFilterHeaderTitle = mtgFilterHeaderTitle;
    this.mtgFilterHeaderTodate = mtgFilterHeaderTodate;
    this.mtgFilterLocation = mtgFilterLocation;
    this.mtgFilterTitle = mtgFilterTitle;
    this.mtgFilterTodate = mtgFilterTodate;
    this.mtgFilterToday = mtgFilterToday;
    this.mtgFilterbydate = mtgFilterbydate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MtgFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the returned root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtgFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own. A given parent only shapes the root's layout
    // parameters, and the addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mtg_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtgFilterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup below sets id first and breaks out of this block on null. When the block is
    // left, id names exactly the first missing view, and the views after it are never searched.
    missingId: {
      id = R.id.mtg_filter;
      LinearLayout mtgFilter = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilter == null) {
        break missingId;
      }

      id = R.id.mtg_filter_category;
      EditText mtgFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterCategory == null) {
        break missingId;
      }

      id = R.id.mtg_filter_fromdate;
      // findChildViewById returns whatever type the assignment asks for. A view of another class
      // under this id therefore fails with a ClassCastException here instead of reaching the
      // missing-view path.
      DatePicker mtgFilterFromdate = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterFromdate == null) {
        break missingId;
      }

      id = R.id.mtg_filter_fromday;
      TextView mtgFilterFromday = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterFromday == null) {
        break missingId;
      }

      id = R.id.mtg_filter_header_category;
      TextView mtgFilterHeaderCategory = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterHeaderCategory == null) {
        break missingId;
      }

      id = R.id.mtg_filter_header_fromdate;
      TextView mtgFilterHeaderFromdate = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterHeaderFromdate == null) {
        break missingId;
      }

      id = R.id.mtg_filter_header_location;
      TextView mtgFilterHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterHeaderLocation == null) {
        break missingId;
      }

      id = R.id.mtg_filter_header_title;
      TextView mtgFilterHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterHeaderTitle == null) {
        break missingId;
      }

      id = R.id.mtg_filter_header_todate;
      TextView mtgFilterHeaderTodate = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterHeaderTodate == null) {
        break missingId;
      }

      id = R.id.mtg_filter_location;
      EditText mtgFilterLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterLocation == null) {
        break missingId;
      }

      id = R.id.mtg_filter_title;
      EditText mtgFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterTitle == null) {
        break missingId;
      }

      id = R.id.mtg_filter_todate;
      DatePicker mtgFilterTodate = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterTodate == null) {
        break missingId;
      }

      id = R.id.mtg_filter_today;
      TextView mtgFilterToday = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterToday == null) {
        break missingId;
      }

      id = R.id.mtg_filterbydate;
      CheckBox mtgFilterbydate = ViewBindings.findChildViewById(rootView, id);
      if (mtgFilterbydate == null) {
        break missingId;
      }

      // mtgFilterFromdate and mtgFilterTodate share the DatePicker type, so swapping them in this
      // call would still compile and bind each field to the other picker.
      return new MtgFilterBinding((ScrollView) rootView, mtgFilter, mtgFilterCategory,
          mtgFilterFromdate, mtgFilterFromday, mtgFilterHeaderCategory, mtgFilterHeaderFromdate,
          mtgFilterHeaderLocation, mtgFilterHeaderTitle, mtgFilterHeaderTodate, mtgFilterLocation,
          mtgFilterTitle, mtgFilterTodate, mtgFilterToday, mtgFilterbydate);
    }
    // Example: a layout that lacks mtg_filter_today but holds every earlier id leaves id at
    // R.id.mtg_filter_today, so the exception message ends with id/mtg_filter_today.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
