/*
 * Binds the disc_header layout, whose root LinearLayout carries two TextViews, to typed fields.
 * The inflate overloads inflate the layout and hand the result to bind, and bind can also be
 * called on an existing view. The root itself serves as the discHeader view. If either TextView is
 * missing, binding ends with a NullPointerException that names its ID.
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

public final class DiscHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discHeader;

  @NonNull
  public final TextView discHeaderAgnddesc;

  @NonNull
  public final TextView discHeaderDesc;

  private DiscHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout discHeader,
      @NonNull TextView discHeaderAgnddesc, @NonNull TextView discHeaderDesc) {
    this.rootView = rootView;
    this.discHeader = discHeader;
    this.discHeaderAgnddesc = discHeaderAgnddesc;
    this.discHeaderDesc = discHeaderDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while not attaching, so the inflater can size the root for that parent.
    // If attaching is requested, addView does it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.disc_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout fails with ClassCastException
      // before any ID lookup.
      LinearLayout discHeader = (LinearLayout) rootView;

      // id is assigned before each break. This keeps it definitely assigned at the throw and makes
      // it name the missing view.
      id = R.id.disc_header_agnddesc;
      TextView discHeaderAgnddesc = ViewBindings.findChildViewById(rootView, id);
      if (discHeaderAgnddesc == null) {
        break missingId;
      }

      id = R.id.disc_header_desc;
      TextView discHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (discHeaderDesc == null) {
        break missingId;
      }

      return new DiscHeaderBinding((LinearLayout) rootView, discHeader, discHeaderAgnddesc,
          discHeaderDesc);
    }
    // Reached only through a break, since the return inside the block is the only other way out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
