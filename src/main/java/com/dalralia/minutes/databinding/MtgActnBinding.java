/*
 * Holds typed references to the views of the mtg_actn layout under a ScrollView root, one public
 * final field for each of the twenty-four ids that bind looks up. Both inflate methods build the
 * view tree from R.layout.mtg_actn and pass its root to bind. bind finds each view by id and then
 * either constructs the binding or throws, naming the first id it could not find. Callers then use
 * the fields and getRoot; bind does no further lookups once the binding exists.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

public final class MtgActnBinding implements ViewBinding {
  /**
   * Not found by id like the other fields: it is the very View passed to bind, cast to ScrollView,
   * and callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText actn;

  @NonNull
  public final Button actnAgndclear;

  @NonNull
  public final TextView actnAgndlink;

  @NonNull
  public final EditText actnAgndlinkEdit;

  @NonNull
  public final Button actnAgndnew;

  @NonNull
  public final Button actnAgndpick;

  @NonNull
  public final Button actnCancel;

  @NonNull
  public final Button actnSave;

  @NonNull
  public final Button actnSaveAddDisc;

  @NonNull
  public final Button actnSavemore;

  @NonNull
  public final AutoCompleteTextView assigned;

  @NonNull
  public final RadioButton closed;

  @NonNull
  public final EditText comments;

  @NonNull
  public final LinearLayout mtgActn;

  @NonNull
  public final Button mtgactnChangeDuedt;

  @NonNull
  public final TextView mtgactnDuedt;

  @NonNull
  public final TextView mtgactnHeaderAgndlink;

  @NonNull
  public final TextView mtgactnHeaderAssigned;

  @NonNull
  public final TextView mtgactnHeaderComments;

  @NonNull
  public final TextView mtgactnHeaderDesc;

  @NonNull
  public final TextView mtgactnHeaderDuedt;

  @NonNull
  public final TextView mtgactnHeaderStatus;

  /**
   * bind looks up open, closed and status each on its own id, so nothing in this class checks that
   * the two buttons sit inside the group.
   */
  @NonNull
  public final RadioButton open;

  @NonNull
  public final RadioGroup status;

  /**
   * Private, so the only way to get an instance is bind, which reaches this call only after every
   * one of its lookups returned a non-null view.
   */
  private MtgActnBinding(@NonNull ScrollView rootView, @NonNull EditText actn,
      @NonNull Button actnAgndclear, @NonNull TextView actnAgndlink,
      @NonNull EditText actnAgndlinkEdit, @NonNull Button actnAgndnew, @NonNull Button actnAgndpick,
      @NonNull Button actnCancel, @NonNull Button actnSave, @NonNull Button actnSaveAddDisc,
      @NonNull Button actnSavemore, @NonNull AutoCompleteTextView assigned,
      @NonNull RadioButton closed, @NonNull EditText comments, @NonNull LinearLayout mtgActn,
      @NonNull Button mtgactnChangeDuedt, @NonNull TextView mtgactnDuedt,
      @NonNull TextView mtgactnHeaderAgndlink, @NonNull TextView mtgactnHeaderAssigned,
      @NonNull TextView mtgactnHeaderComments, @NonNull TextView mtgactnHeaderDesc,
      @NonNull TextView mtgactnHeaderDuedt, @NonNull TextView mtgactnHeaderStatus,
      @NonNull RadioButton open, @NonNull RadioGroup status) {
    this.rootView = rootView;
    this.actn = actn;
    this.actnAgndclear = actnAgndclear;
    this.actnAgndlink = actnAgndlink;
    this.actnAgndlinkEdit = actnAgndlinkEdit;
    this.actnAgndnew = actnAgndnew;
    this.actnAgndpick = actnAgndpick;
    this.actnCancel = actnCancel;
    this.actnSave = actnSave;
    this.actnSaveAddDisc = actnSaveAddDisc;
    this.actnSavemore = actnSavemore;
    this.assigned = assigned;
    this.closed = closed;
    this.comments = comments;
    this.mtgActn = mtgActn;
    this.mtgactnChangeDuedt = mtgactnChangeDuedt;
    this.mtgactnDuedt = mtgactnDuedt;
    this.mtgactnHeaderAgndlink = mtgactnHeaderAgndlink;
    this.mtgactnHeaderAssigned = mtgactnHeaderAssigned;
    this.mtgactnHeaderComments = mtgactnHeaderComments;
    this.mtgactnHeaderDesc = mtgactnHeaderDesc;
    this.mtgactnHeaderDuedt = mtgactnHeaderDuedt;
    this.mtgactnHeaderStatus = mtgactnHeaderStatus;
    this.open = open;
    this.status = status;
  }

  /**
   * With attachToParent false this view has no parent yet, and the caller must add it to a
   * container before it can be shown.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater builds no
   * LayoutParams for the root, and the root stays detached.
   */
  @NonNull
  public static MtgActnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtgActnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater size the root's
    // LayoutParams for that parent type. It also makes the call return the inflated root, not the
    // parent, so bind always gets the ScrollView.
    View root = inflater.inflate(R.layout.mtg_actn, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws
    // NullPointerException before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of mtg_actn. Every one of the twenty-four ids has to resolve below
   * it, and the final cast throws ClassCastException if it is not a ScrollView.
   */
  @NonNull
  public static MtgActnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return, so control reaches
    // the throw only on a miss. Lookups stop at the first null, so at most one id is reported even
    // when several views are absent.
    missingId: {
      id = R.id.actn;
      EditText actn = ViewBindings.findChildViewById(rootView, id);
      if (actn == null) {
        break missingId;
      }

      id = R.id.actn_agndclear;
      Button actnAgndclear = ViewBindings.findChildViewById(rootView, id);
      if (actnAgndclear == null) {
        break missingId;
      }

      id = R.id.actn_agndlink;
      TextView actnAgndlink = ViewBindings.findChildViewById(rootView, id);
      if (actnAgndlink == null) {
        break missingId;
      }

      id = R.id.actn_agndlink_edit;
      EditText actnAgndlinkEdit = ViewBindings.findChildViewById(rootView, id);
      if (actnAgndlinkEdit == null) {
        break missingId;
      }

      id = R.id.actn_agndnew;
      Button actnAgndnew = ViewBindings.findChildViewById(rootView, id);
      if (actnAgndnew == null) {
        break missingId;
      }

      id = R.id.actn_agndpick;
      Button actnAgndpick = ViewBindings.findChildViewById(rootView, id);
      if (actnAgndpick == null) {
        break missingId;
      }

      id = R.id.actn_cancel;
      Button actnCancel = ViewBindings.findChildViewById(rootView, id);
      if (actnCancel == null) {
        break missingId;
      }

      id = R.id.actn_save;
      Button actnSave = ViewBindings.findChildViewById(rootView, id);
      if (actnSave == null) {
        break missingId;
      }

      id = R.id.actn_save_add_disc;
      Button actnSaveAddDisc = ViewBindings.findChildViewById(rootView, id);
      if (actnSaveAddDisc == null) {
        break missingId;
      }

      id = R.id.actn_savemore;
      Button actnSavemore = ViewBindings.findChildViewById(rootView, id);
      if (actnSavemore == null) {
        break missingId;
      }

      id = R.id.assigned;
      AutoCompleteTextView assigned = ViewBindings.findChildViewById(rootView, id);
      if (assigned == null) {
        break missingId;
      }

      id = R.id.closed;
      RadioButton closed = ViewBindings.findChildViewById(rootView, id);
      if (closed == null) {
        break missingId;
      }

      id = R.id.comments;
      EditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      // This id names a LinearLayout inside the root; it is separate from the layout resource
      // R.layout.mtg_actn that inflate loads.
      id = R.id.mtg_actn;
      LinearLayout mtgActn = ViewBindings.findChildViewById(rootView, id);
      if (mtgActn == null) {
        break missingId;
      }

      id = R.id.mtgactn_change_duedt;
      Button mtgactnChangeDuedt = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnChangeDuedt == null) {
        break missingId;
      }

      id = R.id.mtgactn_duedt;
      TextView mtgactnDuedt = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnDuedt == null) {
        break missingId;
      }

      id = R.id.mtgactn_header_agndlink;
      TextView mtgactnHeaderAgndlink = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnHeaderAgndlink == null) {
        break missingId;
      }

      id = R.id.mtgactn_header_assigned;
      TextView mtgactnHeaderAssigned = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnHeaderAssigned == null) {
        break missingId;
      }

      id = R.id.mtgactn_header_comments;
      TextView mtgactnHeaderComments = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnHeaderComments == null) {
        break missingId;
      }

      id = R.id.mtgactn_header_desc;
      TextView mtgactnHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnHeaderDesc == null) {
        break missingId;
      }

      id = R.id.mtgactn_header_duedt;
      TextView mtgactnHeaderDuedt = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnHeaderDuedt == null) {
        break missingId;
      }

      id = R.id.mtgactn_header_status;
      TextView mtgactnHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (mtgactnHeaderStatus == null) {
        break missingId;
      }

      id = R.id.open;
      RadioButton open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.status;
      RadioGroup status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeeded. The cast happens only here, so a
      // root of the wrong type fails after all the searching.
      return new MtgActnBinding((ScrollView) rootView, actn, actnAgndclear, actnAgndlink,
          actnAgndlinkEdit, actnAgndnew, actnAgndpick, actnCancel, actnSave, actnSaveAddDisc,
          actnSavemore, assigned, closed, comments, mtgActn, mtgactnChangeDuedt, mtgactnDuedt,
          mtgactnHeaderAgndlink, mtgactnHeaderAssigned, mtgactnHeaderComments, mtgactnHeaderDesc,
          mtgactnHeaderDuedt, mtgactnHeaderStatus, open, status);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into a
    // package:type/entry string. For example, a missing status view yields a name ending in
    // id/status.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding never exists with a null field, so a layout that lacks a view
    // fails at bind time, not at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
