/*
 * Binds the spinner_header layout, whose root is a single TextView, so rootView and spinnerHeader
 * are the same object. bind looks up no children: it checks the root for null and then casts it.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalralia.minutes.R;

public final class SpinnerHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerHeader;

  private SpinnerHeaderBinding(@NonNull TextView rootView, @NonNull TextView spinnerHeader) {
    this.rootView = rootView;
    this.spinnerHeader = spinnerHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so the null case is checked here
    // and reported with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other View type fails this cast with ClassCastException.
    TextView spinnerHeader = (TextView) rootView;

    return new SpinnerHeaderBinding((TextView) rootView, spinnerHeader);
  }
}
