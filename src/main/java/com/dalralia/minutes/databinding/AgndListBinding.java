/*
 * Wraps the agnd_list layout in a binding that holds typed references to its LinearLayout root,
 * the agnd_rearrange_layout LinearLayout and the mtg_agnd DragSortListView. Both inflate overloads
 * inflate the layout and pass its root to bind, and callers that already have a view can call bind
 * directly. bind resolves the two children by id and either builds the binding or throws with the
 * resource name of the first child it could not find.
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

public final class AgndListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView: bind casts the root into both fields rather than searching for it by
   * id.
   */
  @NonNull
  public final LinearLayout agndList;

  @NonNull
  public final LinearLayout agndRearrangeLayout;

  @NonNull
  public final DragSortListView mtgAgnd;

  private AgndListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agndList,
      @NonNull LinearLayout agndRearrangeLayout, @NonNull DragSortListView mtgAgnd) {
    this.rootView = rootView;
    this.agndList = agndList;
    this.agndRearrangeLayout = agndRearrangeLayout;
    this.mtgAgnd = mtgAgnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgndListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgndListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with true would return parent rather than the layout root that bind needs, so the
    // view is inflated detached and added afterwards.
    View root = inflater.inflate(R.layout.agnd_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgndListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout agndList = (LinearLayout) rootView;

      id = R.id.agnd_rearrange_layout;
      LinearLayout agndRearrangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agndRearrangeLayout == null) {
        break missingId;
      }

      id = R.id.mtg_agnd;
      DragSortListView mtgAgnd = ViewBindings.findChildViewById(rootView, id);
      if (mtgAgnd == null) {
        break missingId;
      }

      return new AgndListBinding((LinearLayout) rootView, agndList, agndRearrangeLayout, mtgAgnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
