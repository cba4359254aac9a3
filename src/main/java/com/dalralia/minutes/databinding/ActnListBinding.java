/*
 * Binds a LinearLayout that contains a rearrange layout and a DragSortListView. bind takes the
 * root as actnList, then finds actn_rearrange_layout and mtg_actn by id, throwing a
 * NullPointerException that names the first one missing. inflate creates the tree and optionally
 * adds it to parent before binding.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;
import com.mobeta.android.dslv.DragSortListView;

public final class ActnListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, taken from the cast rather than from a lookup.
   */
  @NonNull
  public final LinearLayout actnList;

  @NonNull
  public final LinearLayout actnRearrangeLayout;

  /**
   * This is the drag-sort list view. The binding only holds it and sets no adapter or listener on
   * it.
   */
  @NonNull
  public final DragSortListView mtgActn;

  private ActnListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actnList,
      @NonNull LinearLayout actnRearrangeLayout, @NonNull DragSortListView mtgActn) {
    this.rootView = rootView;
    this.actnList = actnList;
    this.actnRearrangeLayout = actnRearrangeLayout;
    this.mtgActn = mtgActn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActnListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actn_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActnListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any lookup.
      LinearLayout actnList = (LinearLayout) rootView;

      id = R.id.actn_rearrange_layout;
      LinearLayout actnRearrangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actnRearrangeLayout == null) {
        break missingId;
      }

      id = R.id.mtg_actn;
      // It is searched anywhere beneath the root, so the list may sit inside actn_rearrange_layout
      // or beside it.
      DragSortListView mtgActn = ViewBindings.findChildViewById(rootView, id);
      if (mtgActn == null) {
        break missingId;
      }

      return new ActnListBinding((LinearLayout) rootView, actnList, actnRearrangeLayout, mtgActn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
