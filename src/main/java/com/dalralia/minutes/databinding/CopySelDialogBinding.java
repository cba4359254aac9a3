/*
 * Holds the inflated copy_sel_dialog layout: its root LinearLayout and three CheckBox children,
 * kept as final fields. Both inflate overloads build the view tree and pass it to bind. bind
 * checks the children in a fixed order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException naming the first missing one.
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

public final class CopySelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox copyAllItems;

  @NonNull
  public final CheckBox copySelAll;

  @NonNull
  public final LinearLayout copySelDialog;

  @NonNull
  public final CheckBox moveAllActn;

  private CopySelDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox copyAllItems,
      @NonNull CheckBox copySelAll, @NonNull LinearLayout copySelDialog,
      @NonNull CheckBox moveAllActn) {
    this.rootView = rootView;
    this.copyAllItems = copyAllItems;
    this.copySelAll = copySelAll;
    this.copySelDialog = copySelDialog;
    this.moveAllActn = moveAllActn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopySelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopySelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent. The manual addView below then requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.copy_sel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopySelDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.copy_all_items;
      CheckBox copyAllItems = ViewBindings.findChildViewById(rootView, id);
      if (copyAllItems == null) {
        break missingId;
      }

      id = R.id.copy_sel_all;
      CheckBox copySelAll = ViewBindings.findChildViewById(rootView, id);
      if (copySelAll == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a LinearLayout throws a
      // ClassCastException before move_all_actn is checked.
      LinearLayout copySelDialog = (LinearLayout) rootView;

      id = R.id.move_all_actn;
      CheckBox moveAllActn = ViewBindings.findChildViewById(rootView, id);
      if (moveAllActn == null) {
        break missingId;
      }

      return new CopySelDialogBinding((LinearLayout) rootView, copyAllItems, copySelAll,
          copySelDialog, moveAllActn);
    }
    // id holds the last id tried. If copy_all_items and copy_sel_all are found but move_all_actn
    // is not, the message names move_all_actn. If several views are missing, only the earliest in
    // check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
