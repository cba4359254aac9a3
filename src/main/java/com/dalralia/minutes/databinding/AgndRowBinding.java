/*
 * Holds typed references to the views of the agnd_row layout: the LinearLayout root, which also
 * fills agndRow, and the agnd_row_desc TextView. Inflation follows the same inflate-then-bind
 * path, and bind fails if its one required child is absent.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class AgndRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agndRow;

  @NonNull
  public final TextView agndRowDesc;

  private AgndRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agndRow,
      @NonNull TextView agndRowDesc) {
    this.rootView = rootView;
    this.agndRow = agndRow;
    this.agndRowDesc = agndRowDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgndRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgndRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.agnd_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgndRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout agndRow = (LinearLayout) rootView;

      id = R.id.agnd_row_desc;
      // The generic result is cast to TextView at this assignment, so a view with this id but of
      // another type raises ClassCastException rather than the missing-view error.
      TextView agndRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (agndRowDesc == null) {
        break missingId;
      }

      return new AgndRowBinding((LinearLayout) rootView, agndRow, agndRowDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
