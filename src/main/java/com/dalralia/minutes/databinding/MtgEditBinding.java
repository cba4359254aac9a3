/*
 * Binds the mtg_edit layout, whose LinearLayout root must contain a LinearLayout with id mtg_edit.
 * inflate builds the tree and defers to bind, which throws a NullPointerException naming that id
 * when it is absent.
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

public final class MtgEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mtgEdit;

  private MtgEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mtgEdit) {
    this.rootView = rootView;
    this.mtgEdit = mtgEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtgEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtgEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mtg_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtgEditBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, so the root itself cannot satisfy
    // this lookup even if it carries the same id.
    LinearLayout mtgEdit = ViewBindings.findChildViewById(rootView, R.id.mtg_edit);
    if (mtgEdit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.mtg_edit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a root that is not a LinearLayout shows up as a
    // ClassCastException only once mtg_edit has been found.
    return new MtgEditBinding((LinearLayout) rootView, mtgEdit);
  }
}
