/*
 * Binds the promo_dialog layout, whose root is a single EditText, so rootView and promoCode refer
 * to the same view. The inflate overloads end in bind, which looks up no children and only checks
 * the root for null before casting it.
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

/**
 * Promo code dialog
 */
public final class PromoDialogBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText promoCode;

  private PromoDialogBinding(@NonNull EditText rootView, @NonNull EditText promoCode) {
    this.rootView = rootView;
    this.promoCode = promoCode;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoDialogBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is caught here and reported with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an EditText fails this cast with ClassCastException.
    EditText promoCode = (EditText) rootView;

    return new PromoDialogBinding((EditText) rootView, promoCode);
  }
}
