/*
 * Holds the inflated copy_actn_sel_dialog layout: its root LinearLayout and two CheckBox children,
 * kept as final fields. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id and either builds the binding or throws a NullPointerException naming
 * the missing id.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class CopyActnSelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox copyActnSelAll;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout copyActnSelDialog;

  @NonNull
  public final CheckBox moveActn;

  private CopyActnSelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox copyActnSelAll, @NonNull LinearLayout copyActnSelDialog,
      @NonNull CheckBox moveActn) {
    this.rootView = rootView;
    this.copyActnSelAll = copyActnSelAll;
    this.copyActnSelDialog = copyActnSelDialog;
    this.moveActn = moveActn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyActnSelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyActnSelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.copy_actn_sel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyActnSelDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.copy_actn_sel_all;
      CheckBox copyActnSelAll = ViewBindings.findChildViewById(rootView, id);
      if (copyActnSelAll == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout copyActnSelDialog = (LinearLayout) rootView;

      id = R.id.move_actn;
      CheckBox moveActn = ViewBindings.findChildViewById(rootView, id);
      if (moveActn == null) {
        break missingId;
      }

      return new CopyActnSelDialogBinding((LinearLayout) rootView, copyActnSelAll,
          copyActnSelDialog, moveActn);
    }
    // id still holds the lookup that failed. For example, if copy_actn_sel_all is found but
    // move_actn is not, the message names move_actn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
