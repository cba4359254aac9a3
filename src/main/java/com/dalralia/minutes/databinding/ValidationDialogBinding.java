/*
 * Wraps the validation_dialog layout, whose root is itself an EditText, so the binding holds that
 * one view under two names and needs no child lookups.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalralia.minutes.R;

public final class ValidationDialogBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  /**
   * Same object as rootView, since bind passes the one view for both constructor parameters.
   */
  @NonNull
  public final EditText validationCode;

  private ValidationDialogBinding(@NonNull EditText rootView, @NonNull EditText validationCode) {
    this.rootView = rootView;
    this.validationCode = validationCode;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a non-null parent is needed only when attachToParent adds the
    // view.
    View root = inflater.inflate(R.layout.validation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationDialogBinding bind(@NonNull View rootView) {
    // Explicit check because a cast of null succeeds, and without it null would pass into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an EditText.
    EditText validationCode = (EditText) rootView;

    return new ValidationDialogBinding((EditText) rootView, validationCode);
  }
}
