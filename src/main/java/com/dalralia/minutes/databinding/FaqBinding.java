/*
 * Binds the faq layout, a LinearLayout root holding a LinearLayout under faq_find_layout and a
 * WebView, and exposes both as typed fields. Both inflate overloads delegate to bind, which
 * requires both children and otherwise throws with the missing id's name.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class FaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout faqFindLayout;

  @NonNull
  public final WebView faqWebview;

  private FaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout faqFindLayout,
      @NonNull WebView faqWebview) {
    this.rootView = rootView;
    this.faqFindLayout = faqFindLayout;
    this.faqWebview = faqWebview;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the addView below is the only attach step. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order. If faq_find_layout is absent, the block exits with id still set
    // to it, and faq_webview is never searched.
    missingId: {
      id = R.id.faq_find_layout;
      LinearLayout faqFindLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqFindLayout == null) {
        break missingId;
      }

      id = R.id.faq_webview;
      WebView faqWebview = ViewBindings.findChildViewById(rootView, id);
      if (faqWebview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new FaqBinding((LinearLayout) rootView, faqFindLayout, faqWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
