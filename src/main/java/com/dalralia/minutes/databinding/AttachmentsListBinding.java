/*
 * Binds the attachments_list layout, whose RelativeLayout root holds the mtg_attachments ListView,
 * a warning TextView, the attach_buttons LinearLayout and five Buttons. Callers inflate through
 * either inflate overload or pass an existing view to bind. Either way, bind resolves the eight
 * required children by id from the root and returns a binding only when all of them are present.
 * The root is exposed twice: through getRoot() and through the public attachmentsList field.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class AttachmentsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button attachAdd;

  @NonNull
  public final Button attachAudio;

  @NonNull
  public final LinearLayout attachButtons;

  @NonNull
  public final Button attachCamera;

  @NonNull
  public final Button attachDelete;

  @NonNull
  public final Button attachSelectall;

  @NonNull
  public final TextView attachWarning;

  /**
   * Refers to the same view as rootView; bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout attachmentsList;

  @NonNull
  public final ListView mtgAttachments;

  private AttachmentsListBinding(@NonNull RelativeLayout rootView, @NonNull Button attachAdd,
      @NonNull Button attachAudio, @NonNull LinearLayout attachButtons,
      @NonNull Button attachCamera, @NonNull Button attachDelete, @NonNull Button attachSelectall,
      @NonNull TextView attachWarning, @NonNull RelativeLayout attachmentsList,
      @NonNull ListView mtgAttachments) {
    this.rootView = rootView;
    this.attachAdd = attachAdd;
    this.attachAudio = attachAudio;
    this.attachButtons = attachButtons;
    this.attachCamera = attachCamera;
    this.attachDelete = attachDelete;
    this.attachSelectall = attachSelectall;
    this.attachWarning = attachWarning;
    this.attachmentsList = attachmentsList;
    this.mtgAttachments = mtgAttachments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it, while false keeps the view
    // detached, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.attachments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field-name order, so when several children are absent the exception names the
    // earliest one: with attach_camera and attach_warning both missing, the first three lookups
    // succeed and the block exits with id left at attach_camera.
    missingId: {
      id = R.id.attach_add;
      Button attachAdd = ViewBindings.findChildViewById(rootView, id);
      if (attachAdd == null) {
        break missingId;
      }

      id = R.id.attach_audio;
      Button attachAudio = ViewBindings.findChildViewById(rootView, id);
      if (attachAudio == null) {
        break missingId;
      }

      id = R.id.attach_buttons;
      LinearLayout attachButtons = ViewBindings.findChildViewById(rootView, id);
      if (attachButtons == null) {
        break missingId;
      }

      id = R.id.attach_camera;
      Button attachCamera = ViewBindings.findChildViewById(rootView, id);
      if (attachCamera == null) {
        break missingId;
      }

      id = R.id.attach_delete;
      Button attachDelete = ViewBindings.findChildViewById(rootView, id);
      if (attachDelete == null) {
        break missingId;
      }

      id = R.id.attach_selectall;
      Button attachSelectall = ViewBindings.findChildViewById(rootView, id);
      if (attachSelectall == null) {
        break missingId;
      }

      id = R.id.attach_warning;
      TextView attachWarning = ViewBindings.findChildViewById(rootView, id);
      if (attachWarning == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only after the first seven children have been found.
      RelativeLayout attachmentsList = (RelativeLayout) rootView;

      id = R.id.mtg_attachments;
      ListView mtgAttachments = ViewBindings.findChildViewById(rootView, id);
      if (mtgAttachments == null) {
        break missingId;
      }

      return new AttachmentsListBinding((RelativeLayout) rootView, attachAdd, attachAudio,
          attachButtons, attachCamera, attachDelete, attachSelectall, attachWarning,
          attachmentsList, mtgAttachments);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
