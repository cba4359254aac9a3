/*
 * Binds the manage_user layout, whose root is a ScrollView, to typed fields. The fields are the
 * manage_user LinearLayout inside it, two EditTexts for email and password, their two header
 * TextViews, and four Buttons with the ids user_cancel, user_login, user_reset_password and
 * user_signup. inflate builds the tree and always ends in bind. bind resolves the nine children by
 * id in a fixed order and throws on the first one missing, so a constructed instance never has an
 * unset field.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class ManageUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This view is found by id beneath the ScrollView root, so it is a different object from
   * getRoot().
   */
  @NonNull
  public final LinearLayout manageUser;

  @NonNull
  public final Button userCancel;

  @NonNull
  public final EditText userEmail;

  @NonNull
  public final TextView userEmailHeader;

  @NonNull
  public final Button userLogin;

  @NonNull
  public final EditText userPassword;

  @NonNull
  public final TextView userPasswordHeader;

  @NonNull
  public final Button userResetPassword;

  @NonNull
  public final Button userSignup;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   */
  private ManageUserBinding(@NonNull ScrollView rootView, @NonNull LinearLayout manageUser,
      @NonNull Button userCancel, @NonNull EditText userEmail, @NonNull TextView userEmailHeader,
      @NonNull Button userLogin, @NonNull EditText userPassword,
      @NonNull TextView userPasswordHeader, @NonNull Button userResetPassword,
      @NonNull Button userSignup) {
    this.rootView = rootView;
    this.manageUser = manageUser;
    this.userCancel = userCancel;
    this.userEmail = userEmail;
    this.userEmailHeader = userEmailHeader;
    this.userLogin = userLogin;
    this.userPassword = userPassword;
    this.userPasswordHeader = userPasswordHeader;
    this.userResetPassword = userResetPassword;
    this.userSignup = userSignup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageUserBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attaching, so the caller adds getRoot() itself and the
    // root's XML layout params are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply LayoutParams. Because attachToRoot is false, the
    // returned view is the ScrollView, which is added by hand when attachToParent is true. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.manage_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageUserBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order below and stop at the first miss. For example, if user_email
    // and user_login are both absent, the message names user_email because that id is tried first.
    missingId: {
      id = R.id.manage_user;
      LinearLayout manageUser = ViewBindings.findChildViewById(rootView, id);
      if (manageUser == null) {
        break missingId;
      }

      id = R.id.user_cancel;
      Button userCancel = ViewBindings.findChildViewById(rootView, id);
      if (userCancel == null) {
        break missingId;
      }

      id = R.id.user_email;
      EditText userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_header;
      TextView userEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEmailHeader == null) {
        break missingId;
      }

      id = R.id.user_login;
      Button userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_password;
      EditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      id = R.id.user_password_header;
      TextView userPasswordHeader = ViewBindings.findChildViewById(rootView, id);
      if (userPasswordHeader == null) {
        break missingId;
      }

      id = R.id.user_reset_password;
      Button userResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (userResetPassword == null) {
        break missingId;
      }

      id = R.id.user_signup;
      Button userSignup = ViewBindings.findChildViewById(rootView, id);
      if (userSignup == null) {
        break missingId;
      }

      // The root is not cast until this point, so a root that is not a ScrollView throws
      // ClassCastException even though every child was found.
      return new ManageUserBinding((ScrollView) rootView, manageUser, userCancel, userEmail,
          userEmailHeader, userLogin, userPassword, userPasswordHeader, userResetPassword,
          userSignup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
