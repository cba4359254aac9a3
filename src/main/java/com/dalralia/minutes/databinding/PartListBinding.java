/*
 * Binds the part_list layout, whose LinearLayout root holds a ListView with the id mtg_part, to
 * typed fields. Both inflate overloads end in bind, which checks only for the ListView and throws
 * a NullPointerException naming mtg_part when it is missing.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class PartListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mtgPart;

  /**
   * The root itself, the same object as rootView and getRoot(), not a view found by id.
   */
  @NonNull
  public final LinearLayout partList;

  private PartListBinding(@NonNull LinearLayout rootView, @NonNull ListView mtgPart,
      @NonNull LinearLayout partList) {
    this.rootView = rootView;
    this.mtgPart = mtgPart;
    this.partList = partList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartListBinding bind(@NonNull View rootView) {
    // With a single required child, a plain if does the check and no labeled block is needed to
    // remember which id failed.
    ListView mtgPart = ViewBindings.findChildViewById(rootView, R.id.mtg_part);
    if (mtgPart == null) {
      String missingId = rootView.getResources().getResourceName(R.id.mtg_part);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast after the ListView check, so a root that is not a LinearLayout throws
    // ClassCastException only when mtg_part was found.
    LinearLayout partList = (LinearLayout) rootView;

    return new PartListBinding((LinearLayout) rootView, mtgPart, partList);
  }
}
