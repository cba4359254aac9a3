package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalralia.minutes.R;

/**
 * The email_sel_dialog layout is a single CheckBox, so the root and emailSelAll are the same view.
 */
public final class EmailSelDialogBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox emailSelAll;

  private EmailSelDialogBinding(@NonNull CheckBox rootView, @NonNull CheckBox emailSelAll) {
    this.rootView = rootView;
    this.emailSelAll = emailSelAll;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_sel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSelDialogBinding bind(@NonNull View rootView) {
    // No lookup exists to fail on a null root, so this check rejects it; otherwise null would
    // reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a CheckBox.
    CheckBox emailSelAll = (CheckBox) rootView;

    return new EmailSelDialogBinding((CheckBox) rootView, emailSelAll);
  }
}
