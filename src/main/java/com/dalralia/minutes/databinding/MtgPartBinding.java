/*
 * Binds the mtg_part layout to typed final fields: a ScrollView root, a LinearLayout, five
 * AutoCompleteTextView inputs with five header TextViews, two CheckBoxes, a RadioGroup, three
 * RadioButtons and three Buttons. Callers can use either inflate overload, which inflates the
 * layout and hands its root to bind, or they can call bind on a root they already have. bind looks
 * up all twenty views in a fixed order and builds an instance only when every one is found.
 * Otherwise it throws a NullPointerException naming the first id that was not found. The private
 * constructor assigns each field once.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class MtgPartBinding implements ViewBinding {
  /**
   * The ScrollView the layout was inflated into; it stays private and is reached only through
   * getRoot, which returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox attendance;

  @NonNull
  public final RadioButton attendee;

  @NonNull
  public final RadioButton chair;

  @NonNull
  public final AutoCompleteTextView dept;

  @NonNull
  public final AutoCompleteTextView desg;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final CheckBox minutetaker;

  /**
   * Found by the id mtg_part below the ScrollView, so unlike rootView it is a child view and not
   * the root itself.
   */
  @NonNull
  public final LinearLayout mtgPart;

  @NonNull
  public final TextView mtgpartHeaderDept;

  @NonNull
  public final TextView mtgpartHeaderDesg;

  @NonNull
  public final TextView mtgpartHeaderEmail;

  @NonNull
  public final TextView mtgpartHeaderName;

  @NonNull
  public final TextView mtgpartHeaderOrg;

  @NonNull
  public final AutoCompleteTextView name;

  @NonNull
  public final AutoCompleteTextView org;

  @NonNull
  public final Button partCancel;

  @NonNull
  public final Button partSave;

  @NonNull
  public final Button partSavemore;

  /**
   * Sits beside the three RadioButton fields; bind only checks that a view with this id exists and
   * sets no selection on it.
   */
  @NonNull
  public final RadioGroup radiogrp;

  @NonNull
  public final RadioButton recipient;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null; the constructor itself checks nothing.
   */
  private MtgPartBinding(@NonNull ScrollView rootView, @NonNull CheckBox attendance,
      @NonNull RadioButton attendee, @NonNull RadioButton chair,
      @NonNull AutoCompleteTextView dept, @NonNull AutoCompleteTextView desg,
      @NonNull AutoCompleteTextView email, @NonNull CheckBox minutetaker,
      @NonNull LinearLayout mtgPart, @NonNull TextView mtgpartHeaderDept,
      @NonNull TextView mtgpartHeaderDesg, @NonNull TextView mtgpartHeaderEmail,
      @NonNull TextView mtgpartHeaderName, @NonNull TextView mtgpartHeaderOrg,
      @NonNull AutoCompleteTextView name, @NonNull AutoCompleteTextView org,
      @NonNull Button partCancel, @NonNull Button partSave, @NonNull Button partSavemore,
      @NonNull RadioGroup radiogrp, @NonNull RadioButton recipient) {
    this.rootView = rootView;
    this.attendance = attendance;
    this.attendee = attendee;
    this.chair = chair;
    this.dept = dept;
    this.desg = desg;
    this.email = email;
    this.minutetaker = minutetaker;
    this.mtgPart = mtgPart;
    this.mtgpartHeaderDept = mtgpartHeaderDept;
    this.mtgpartHeaderDesg = mtgpartHeaderDesg;
    this.mtgpartHeaderEmail = mtgpartHeaderEmail;
    this.mtgpartHeaderName = mtgpartHeaderName;
    this.mtgpartHeaderOrg = mtgpartHeaderOrg;
    this.name = name;
    this.org = org;
    this.partCancel = partCancel;
    this.partSave = partSave;
    this.partSavemore = partSavemore;
    this.radiogrp = radiogrp;
    this.recipient = recipient;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MtgPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the inflater builds no layout params for
    // the root and the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtgPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent type, and
    // false keeps it from attaching; the add below then attaches only when asked, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.mtg_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups happen in bind, so a layout lacking a required id fails here with the
    // NullPointerException thrown there.
    return bind(root);
  }

  @NonNull
  public static MtgPartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    // Each failed lookup breaks to the code after this labeled block while id still holds the id
    // it was looking for, and the return inside runs only when all twenty lookups pass; with both
    // dept and email absent, the break after the dept lookup leaves id as R.id.dept, so only dept
    // is named.
    missingId: {
      id = R.id.attendance;
      // findChildViewById searches the views under rootView, and assigning its generic result to
      // CheckBox casts it, so a view of another class under this id throws ClassCastException
      // instead of the missing-view error.
      CheckBox attendance = ViewBindings.findChildViewById(rootView, id);
      if (attendance == null) {
        break missingId;
      }

      id = R.id.attendee;
      RadioButton attendee = ViewBindings.findChildViewById(rootView, id);
      if (attendee == null) {
        break missingId;
      }

      id = R.id.chair;
      RadioButton chair = ViewBindings.findChildViewById(rootView, id);
      if (chair == null) {
        break missingId;
      }

      id = R.id.dept;
      AutoCompleteTextView dept = ViewBindings.findChildViewById(rootView, id);
      if (dept == null) {
        break missingId;
      }

      id = R.id.desg;
      AutoCompleteTextView desg = ViewBindings.findChildViewById(rootView, id);
      if (desg == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.minutetaker;
      CheckBox minutetaker = ViewBindings.findChildViewById(rootView, id);
      if (minutetaker == null) {
        break missingId;
      }

      id = R.id.mtg_part;
      LinearLayout mtgPart = ViewBindings.findChildViewById(rootView, id);
      if (mtgPart == null) {
        break missingId;
      }

      id = R.id.mtgpart_header_dept;
      TextView mtgpartHeaderDept = ViewBindings.findChildViewById(rootView, id);
      if (mtgpartHeaderDept == null) {
        break missingId;
      }

      id = R.id.mtgpart_header_desg;
      TextView mtgpartHeaderDesg = ViewBindings.findChildViewById(rootView, id);
      if (mtgpartHeaderDesg == null) {
        break missingId;
      }

      id = R.id.mtgpart_header_email;
      TextView mtgpartHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (mtgpartHeaderEmail == null) {
        break missingId;
      }

      id = R.id.mtgpart_header_name;
      TextView mtgpartHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (mtgpartHeaderName == null) {
        break missingId;
      }

      id = R.id.mtgpart_header_org;
      TextView mtgpartHeaderOrg = ViewBindings.findChildViewById(rootView, id);
      if (mtgpartHeaderOrg == null) {
        break missingId;
      }

      id = R.id.name;
      AutoCompleteTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.org;
      AutoCompleteTextView org = ViewBindings.findChildViewById(rootView, id);
      if (org == null) {
        break missingId;
      }

      id = R.id.part_cancel;
      Button partCancel = ViewBindings.findChildViewById(rootView, id);
      if (partCancel == null) {
        break missingId;
      }

      id = R.id.part_save;
      Button partSave = ViewBindings.findChildViewById(rootView, id);
      if (partSave == null) {
        break missingId;
      }

      id = R.id.part_savemore;
      Button partSavemore = ViewBindings.findChildViewById(rootView, id);
      if (partSavemore == null) {
        break missingId;
      }

      id = R.id.radiogrp;
      RadioGroup radiogrp = ViewBindings.findChildViewById(rootView, id);
      if (radiogrp == null) {
        break missingId;
      }

      id = R.id.recipient;
      RadioButton recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup succeeds, so a root of another type
      // fails here with ClassCastException.
      return new MtgPartBinding((ScrollView) rootView, attendance, attendee, chair, dept, desg,
          email, minutetaker, mtgPart, mtgpartHeaderDept, mtgpartHeaderDesg, mtgpartHeaderEmail,
          mtgpartHeaderName, mtgpartHeaderOrg, name, org, partCancel, partSave, partSavemore,
          radiogrp, recipient);
    }
    // getResourceName gives the full package:type/entry form, e.g. "com.dalralia.minutes:id/chair"
    // when chair is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; once it is present, a later missing id can still fail
    // the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
