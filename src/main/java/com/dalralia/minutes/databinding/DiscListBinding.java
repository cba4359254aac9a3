/*
 * Binds the disc_list layout: a root LinearLayout, a nested LinearLayout and a DragSortListView.
 * inflate creates the view tree and passes it to bind. bind casts the root, looks up the two
 * children by ID and builds the binding through the private constructor. A missing child makes
 * bind throw a NullPointerException that carries that child's resource name.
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

public final class DiscListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discList;

  @NonNull
  public final LinearLayout discRearrangeLayout;

  @NonNull
  public final DragSortListView mtgDisc;

  private DiscListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout discList,
      @NonNull LinearLayout discRearrangeLayout, @NonNull DragSortListView mtgDisc) {
    this.rootView = rootView;
    this.discList = discList;
    this.discRearrangeLayout = discRearrangeLayout;
    this.mtgDisc = mtgDisc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disc_list, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout discList = (LinearLayout) rootView;

      // Lookups stop at the first miss. If both children were absent, only disc_rearrange_layout
      // would be reported.
      id = R.id.disc_rearrange_layout;
      LinearLayout discRearrangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (discRearrangeLayout == null) {
        break missingId;
      }

      id = R.id.mtg_disc;
      DragSortListView mtgDisc = ViewBindings.findChildViewById(rootView, id);
      if (mtgDisc == null) {
        break missingId;
      }

      return new DiscListBinding((LinearLayout) rootView, discList, discRearrangeLayout, mtgDisc);
    }
    // Builds the message from the resource name of the ID held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
