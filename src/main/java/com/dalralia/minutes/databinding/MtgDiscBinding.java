/*
 * Holds typed references to the views of the mtg_disc layout, so callers reach them without their
 * own findViewById calls. A caller either inflates the layout with one of the inflate overloads,
 * which both end in bind, or passes an already inflated tree to bind. bind looks up thirteen child
 * views by id and stops at the first one that is absent by throwing. If all are found, it passes
 * them with the ScrollView root to the private constructor. Every field is final, so a binding
 * never changes which views it points at.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class MtgDiscBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it receives to ScrollView, so a layout whose
   * root is anything else fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind finds each public view below by the id whose snake-case form matches the field name, for
   * example disc_agndlink_edit for discAgndlinkEdit.
   */
  @NonNull
  public final EditText disc;

  @NonNull
  public final Button discAgndclear;

  @NonNull
  public final TextView discAgndlink;

  @NonNull
  public final EditText discAgndlinkEdit;

  @NonNull
  public final Button discAgndnew;

  @NonNull
  public final Button discAgndpick;

  @NonNull
  public final Button discCancel;

  @NonNull
  public final Button discSave;

  @NonNull
  public final Button discSaveAddAction;

  @NonNull
  public final Button discSavemore;

  @NonNull
  public final LinearLayout mtgDisc;

  @NonNull
  public final TextView mtgdiscHeaderAgndlink;

  @NonNull
  public final TextView mtgdiscHeaderDesc;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private MtgDiscBinding(@NonNull ScrollView rootView, @NonNull EditText disc,
      @NonNull Button discAgndclear, @NonNull TextView discAgndlink,
      @NonNull EditText discAgndlinkEdit, @NonNull Button discAgndnew,
      @NonNull Button discAgndpick, @NonNull Button discCancel, @NonNull Button discSave,
      @NonNull Button discSaveAddAction, @NonNull Button discSavemore,
      @NonNull LinearLayout mtgDisc, @NonNull TextView mtgdiscHeaderAgndlink,
      @NonNull TextView mtgdiscHeaderDesc) {
    this.rootView = rootView;
    this.disc = disc;
    this.discAgndclear = discAgndclear;
    this.discAgndlink = discAgndlink;
    this.discAgndlinkEdit = discAgndlinkEdit;
    this.discAgndnew = discAgndnew;
    this.discAgndpick = discAgndpick;
    this.discCancel = discCancel;
    this.discSave = discSave;
    this.discSaveAddAction = discSaveAddAction;
    this.discSavemore = discSavemore;
    this.mtgDisc = mtgDisc;
    this.mtgdiscHeaderAgndlink = mtgdiscHeaderAgndlink;
    this.mtgdiscHeaderDesc = mtgdiscHeaderDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MtgDiscBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so parent only supplies layout
   * parameters, and the root is then added by hand. A true attachToParent therefore needs a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static MtgDiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mtg_disc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtgDiscBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. The block only
    // completes by returning, so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.disc;
      EditText disc = ViewBindings.findChildViewById(rootView, id);
      if (disc == null) {
        break missingId;
      }

      id = R.id.disc_agndclear;
      Button discAgndclear = ViewBindings.findChildViewById(rootView, id);
      if (discAgndclear == null) {
        break missingId;
      }

      id = R.id.disc_agndlink;
      TextView discAgndlink = ViewBindings.findChildViewById(rootView, id);
      if (discAgndlink == null) {
        break missingId;
      }

      id = R.id.disc_agndlink_edit;
      EditText discAgndlinkEdit = ViewBindings.findChildViewById(rootView, id);
      if (discAgndlinkEdit == null) {
        break missingId;
      }

      id = R.id.disc_agndnew;
      Button discAgndnew = ViewBindings.findChildViewById(rootView, id);
      if (discAgndnew == null) {
        break missingId;
      }

      id = R.id.disc_agndpick;
      Button discAgndpick = ViewBindings.findChildViewById(rootView, id);
      if (discAgndpick == null) {
        break missingId;
      }

      id = R.id.disc_cancel;
      Button discCancel = ViewBindings.findChildViewById(rootView, id);
      if (discCancel == null) {
        break missingId;
      }

      id = R.id.disc_save;
      Button discSave = ViewBindings.findChildViewById(rootView, id);
      if (discSave == null) {
        break missingId;
      }

      id = R.id.disc_save_add_action;
      Button discSaveAddAction = ViewBindings.findChildViewById(rootView, id);
      if (discSaveAddAction == null) {
        break missingId;
      }

      id = R.id.disc_savemore;
      Button discSavemore = ViewBindings.findChildViewById(rootView, id);
      if (discSavemore == null) {
        break missingId;
      }

      id = R.id.mtg_disc;
      LinearLayout mtgDisc = ViewBindings.findChildViewById(rootView, id);
      if (mtgDisc == null) {
        break missingId;
      }

      id = R.id.mtgdisc_header_agndlink;
      TextView mtgdiscHeaderAgndlink = ViewBindings.findChildViewById(rootView, id);
      if (mtgdiscHeaderAgndlink == null) {
        break missingId;
      }

      id = R.id.mtgdisc_header_desc;
      TextView mtgdiscHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (mtgdiscHeaderDesc == null) {
        break missingId;
      }

      return new MtgDiscBinding((ScrollView) rootView, disc, discAgndclear, discAgndlink,
          discAgndlinkEdit, discAgndnew, discAgndpick, discCancel, discSave, discSaveAddAction,
          discSavemore, mtgDisc, mtgdiscHeaderAgndlink, mtgdiscHeaderDesc);
    }
    // Example: if disc_save is absent, id still holds R.id.disc_save, and getResourceName turns it
    // into the full package:id/disc_save name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
