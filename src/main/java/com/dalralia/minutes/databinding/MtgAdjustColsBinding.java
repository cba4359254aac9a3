/*
 * Binds the mtg_adjust_cols layout: a ScrollView root with a LinearLayout, four SeekBars that each
 * come with a header and a level TextView, and one further TextView, mtgAdjustColsLevelTotal.
 * inflate builds the tree from R.layout.mtg_adjust_cols and hands it to bind. bind resolves all
 * fourteen ids in a fixed order and either returns the binding or throws for the first id it could
 * not find. The binding only holds references: it sets no listeners, progress or ranges on the
 * SeekBars, so any link between a bar and its level text is left to whoever uses the fields.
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

public final class MtgAdjustColsBinding implements ViewBinding {
  /**
   * Not found by id: this is the View passed to bind, cast to ScrollView, and callers reach it
   * only via getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout mtgAdjustCols;

  @NonNull
  public final SeekBar mtgAdjustColsCategory;

  @NonNull
  public final TextView mtgAdjustColsCategoryHeader;

  @NonNull
  public final TextView mtgAdjustColsCategoryLevel;

  @NonNull
  public final SeekBar mtgAdjustColsDatetime;

  @NonNull
  public final TextView mtgAdjustColsDatetimeHeader;

  @NonNull
  public final TextView mtgAdjustColsDatetimeLevel;

  /**
   * Looked up like the rest, but tied to none of the four SeekBars here; whatever text it shows is
   * set outside this class.
   */
  @NonNull
  public final TextView mtgAdjustColsLevelTotal;

  @NonNull
  public final SeekBar mtgAdjustColsLocation;

  @NonNull
  public final TextView mtgAdjustColsLocationHeader;

  @NonNull
  public final TextView mtgAdjustColsLocationLevel;

  @NonNull
  public final SeekBar mtgAdjustColsTitle;

  @NonNull
  public final TextView mtgAdjustColsTitleHeader;

  @NonNull
  public final TextView mtgAdjustColsTitleLevel;

  /**
   * Private, so instances come only from bind, and only after each of its fourteen lookups
   * returned a non-null view.
   */
  private MtgAdjustColsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout mtgAdjustCols, @NonNull SeekBar mtgAdjustColsCategory,
      @NonNull TextView mtgAdjustColsCategoryHeader, @NonNull TextView mtgAdjustColsCategoryLevel,
      @NonNull SeekBar mtgAdjustColsDatetime, @NonNull TextView mtgAdjustColsDatetimeHeader,
      @NonNull TextView mtgAdjustColsDatetimeLevel, @NonNull TextView mtgAdjustColsLevelTotal,
      @NonNull SeekBar mtgAdjustColsLocation, @NonNull TextView mtgAdjustColsLocationHeader,
      @NonNull TextView mtgAdjustColsLocationLevel, @NonNull SeekBar mtgAdjustColsTitle,
      @NonNull TextView mtgAdjustColsTitleHeader, @NonNull TextView mtgAdjustColsTitleLevel) {
    this.rootView = rootView;
    this.mtgAdjustCols = mtgAdjustCols;
    this.mtgAdjustColsCategory = mtgAdjustColsCategory;
    this.mtgAdjustColsCategoryHeader = mtgAdjustColsCategoryHeader;
    this.mtgAdjustColsCategoryLevel = mtgAdjustColsCategoryLevel;
    this.mtgAdjustColsDatetime = mtgAdjustColsDatetime;
    this.mtgAdjustColsDatetimeHeader = mtgAdjustColsDatetimeHeader;
    this.mtgAdjustColsDatetimeLevel = mtgAdjustColsDatetimeLevel;
    this.mtgAdjustColsLevelTotal = mtgAdjustColsLevelTotal;
    this.mtgAdjustColsLocation = mtgAdjustColsLocation;
    this.mtgAdjustColsLocationHeader = mtgAdjustColsLocationHeader;
    this.mtgAdjustColsLocationLevel = mtgAdjustColsLocationLevel;
    this.mtgAdjustColsTitle = mtgAdjustColsTitle;
    this.mtgAdjustColsTitleHeader = mtgAdjustColsTitleHeader;
    this.mtgAdjustColsTitleLevel = mtgAdjustColsTitleLevel;
  }

  /**
   * Detached from any parent unless inflate was called with attachToParent true; otherwise the
   * caller must add it to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), which gives a detached root with no LayoutParams
   * built from a parent.
   */
  @NonNull
  public static MtgAdjustColsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtgAdjustColsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given, so LayoutInflater still fits
    // LayoutParams to the parent but returns the root itself for bind to use.
    View root = inflater.inflate(R.layout.mtg_adjust_cols, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView holding all fourteen ids. A missing id gives
   * NullPointerException, and a root of another type gives ClassCastException at the cast.
   */
  @NonNull
  public static MtgAdjustColsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any null lookup breaks past the return to the throw below. Because checking stops at the
    // first miss, only that one id is named.
    missingId: {
      id = R.id.mtg_adjust_cols;
      LinearLayout mtgAdjustCols = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustCols == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_category;
      SeekBar mtgAdjustColsCategory = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsCategory == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_category_header;
      TextView mtgAdjustColsCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsCategoryHeader == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_category_level;
      TextView mtgAdjustColsCategoryLevel = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsCategoryLevel == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_datetime;
      SeekBar mtgAdjustColsDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsDatetime == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_datetime_header;
      TextView mtgAdjustColsDatetimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsDatetimeHeader == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_datetime_level;
      TextView mtgAdjustColsDatetimeLevel = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsDatetimeLevel == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_level_total;
      TextView mtgAdjustColsLevelTotal = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsLevelTotal == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_location;
      SeekBar mtgAdjustColsLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsLocation == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_location_header;
      TextView mtgAdjustColsLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsLocationHeader == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_location_level;
      TextView mtgAdjustColsLocationLevel = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsLocationLevel == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_title;
      SeekBar mtgAdjustColsTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsTitle == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_title_header;
      TextView mtgAdjustColsTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsTitleHeader == null) {
        break missingId;
      }

      id = R.id.mtg_adjust_cols_title_level;
      TextView mtgAdjustColsTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (mtgAdjustColsTitleLevel == null) {
        break missingId;
      }

      // Only reached when all fourteen views were found; the root is cast here, after the lookups,
      // not before them.
      return new MtgAdjustColsBinding((ScrollView) rootView, mtgAdjustCols, mtgAdjustColsCategory,
          mtgAdjustColsCategoryHeader, mtgAdjustColsCategoryLevel, mtgAdjustColsDatetime,
          mtgAdjustColsDatetimeHeader, mtgAdjustColsDatetimeLevel, mtgAdjustColsLevelTotal,
          mtgAdjustColsLocation, mtgAdjustColsLocationHeader, mtgAdjustColsLocationLevel,
          mtgAdjustColsTitle, mtgAdjustColsTitleHeader, mtgAdjustColsTitleLevel);
    }
    // id is left at the failed lookup, and getResourceName gives its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps every field of a built binding non-null, so a layout missing a view fails
    // at bind time, not on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
