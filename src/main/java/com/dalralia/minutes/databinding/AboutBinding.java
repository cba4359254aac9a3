/*
 * Binds the about layout, whose root is a single WebView, to typed fields. inflate builds the view
 * tree and hands it to bind, which only null-checks and casts the root and looks up no children.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalralia.minutes.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * This is the same object as rootView, because the layout's root is the WebView itself.
   */
  @NonNull
  public final WebView aboutWebview;

  private AboutBinding(@NonNull WebView rootView, @NonNull WebView aboutWebview) {
    this.rootView = rootView;
    this.aboutWebview = aboutWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view here. Attaching is done by addView below, and parent,
    // when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is any other view type, this cast throws ClassCastException.
    WebView aboutWebview = (WebView) rootView;

    return new AboutBinding((WebView) rootView, aboutWebview);
  }
}
