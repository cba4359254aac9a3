/*
 * Binds the disc_row layout, a LinearLayout holding two TextViews, to typed fields. Either inflate
 * overload inflates the layout, adds it to a parent if asked, and passes it to bind. bind can also
 * be called on a row view that already exists. bind reuses the root as discRow and throws a
 * NullPointerException naming the first TextView ID it cannot find.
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

public final class DiscRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discRow;

  @NonNull
  public final TextView discRowAgnddesc;

  @NonNull
  public final TextView discRowDesc;

  private DiscRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout discRow,
      @NonNull TextView discRowAgnddesc, @NonNull TextView discRowDesc) {
    this.rootView = rootView;
    this.discRow = discRow;
    this.discRowAgnddesc = discRowAgnddesc;
    this.discRowDesc = discRowDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disc_row, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Casting up front makes a root that is not a LinearLayout fail with ClassCastException
      // before any lookup.
      LinearLayout discRow = (LinearLayout) rootView;

      id = R.id.disc_row_agnddesc;
      TextView discRowAgnddesc = ViewBindings.findChildViewById(rootView, id);
      if (discRowAgnddesc == null) {
        break missingId;
      }

      // Reached only once disc_row_agnddesc has been found. If this view is missing, id now names
      // disc_row_desc in the thrown message.
      id = R.id.disc_row_desc;
      TextView discRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (discRowDesc == null) {
        break missingId;
      }

      return new DiscRowBinding((LinearLayout) rootView, discRow, discRowAgnddesc, discRowDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
