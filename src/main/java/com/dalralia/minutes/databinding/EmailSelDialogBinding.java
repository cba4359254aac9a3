/*
 * Binds the email_sel_dialog layout to one CheckBox field under its LinearLayout root. inflate
 * builds the view tree and passes it to bind. bind checks the root, looks up email_sel_all and
 * wraps both in a new instance.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

/**
 * The email_sel_dialog layout is a LinearLayout that holds the emailSelAll CheckBox.
 */
public final class EmailSelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox emailSelAll;

  private EmailSelDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox emailSelAll) {
    this.rootView = rootView;
    this.emailSelAll = emailSelAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView when asked,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.email_sel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSelDialogBinding bind(@NonNull View rootView) {
    // A null root is rejected before the lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A single lookup by R.id.email_sel_all. The result must be a CheckBox, or the assignment
    // throws ClassCastException.
    CheckBox emailSelAll = ViewBindings.findChildViewById(rootView, R.id.email_sel_all);

    // The cast to LinearLayout comes after the lookup, so a root of another class throws
    // ClassCastException here.
    return new EmailSelDialogBinding((LinearLayout) rootView, emailSelAll);
  }
}
