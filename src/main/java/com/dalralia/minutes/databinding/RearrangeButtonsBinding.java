/*
 * Binds the rearrange_buttons layout, a LinearLayout root holding a cancel Button and a save
 * Button, to typed fields. Both inflate overloads end in bind, which takes the root itself as
 * rearrangeButtons and then looks up the two Buttons. If either Button is missing, bind throws a
 * NullPointerException naming the first one not found.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class RearrangeButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind sets both from the root.
   */
  @NonNull
  public final LinearLayout rearrangeButtons;

  @NonNull
  public final Button rearrangeCancel;

  @NonNull
  public final Button rearrangeSave;

  private RearrangeButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rearrangeButtons, @NonNull Button rearrangeCancel,
      @NonNull Button rearrangeSave) {
    this.rootView = rootView;
    this.rearrangeButtons = rearrangeButtons;
    this.rearrangeCancel = rearrangeCancel;
    this.rearrangeSave = rearrangeSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RearrangeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RearrangeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rearrange_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RearrangeButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-button check runs.
      LinearLayout rearrangeButtons = (LinearLayout) rootView;

      // Cancel is looked up before save; if both are absent, id holds R.id.rearrange_cancel when
      // the break runs, so only that name is reported.
      id = R.id.rearrange_cancel;
      Button rearrangeCancel = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeCancel == null) {
        break missingId;
      }

      id = R.id.rearrange_save;
      Button rearrangeSave = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeSave == null) {
        break missingId;
      }

      return new RearrangeButtonsBinding((LinearLayout) rootView, rearrangeButtons, rearrangeCancel,
          rearrangeSave);
    }
    // Reached only through a break, with id set to the Button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
