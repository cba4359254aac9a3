/*
 * Gives typed access to the email_dialog layout under a ScrollView root. The layout holds three
 * EditTexts (emailDialogAddr, emailDialogSubj, emailDialogBody), three header TextViews, the
 * emailDialogMesg TextView, four Buttons and an inner LinearLayout. inflate hands the new tree to
 * bind. bind looks up the twelve children one after another and builds the binding only when all
 * are found. The first missing ID ends binding with a NullPointerException that names it.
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

public final class EmailDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button emailCancel;

  @NonNull
  public final Button emailClear;

  @NonNull
  public final Button emailContinue;

  @NonNull
  public final LinearLayout emailDialog;

  @NonNull
  public final EditText emailDialogAddr;

  @NonNull
  public final TextView emailDialogAddrHeader;

  @NonNull
  public final EditText emailDialogBody;

  @NonNull
  public final TextView emailDialogBodyHeader;

  @NonNull
  public final TextView emailDialogMesg;

  @NonNull
  public final EditText emailDialogSubj;

  @NonNull
  public final TextView emailDialogSubjHeader;

  @NonNull
  public final Button emailPreview;

  /**
   * Private, so it is reached only from bind, once all twelve lookups have returned non-null
   * views.
   */
  private EmailDialogBinding(@NonNull ScrollView rootView, @NonNull Button emailCancel,
      @NonNull Button emailClear, @NonNull Button emailContinue, @NonNull LinearLayout emailDialog,
      @NonNull EditText emailDialogAddr, @NonNull TextView emailDialogAddrHeader,
      @NonNull EditText emailDialogBody, @NonNull TextView emailDialogBodyHeader,
      @NonNull TextView emailDialogMesg, @NonNull EditText emailDialogSubj,
      @NonNull TextView emailDialogSubjHeader, @NonNull Button emailPreview) {
    this.rootView = rootView;
    this.emailCancel = emailCancel;
    this.emailClear = emailClear;
    this.emailContinue = emailContinue;
    this.emailDialog = emailDialog;
    this.emailDialogAddr = emailDialogAddr;
    this.emailDialogAddrHeader = emailDialogAddrHeader;
    this.emailDialogBody = emailDialogBody;
    this.emailDialogBodyHeader = emailDialogBodyHeader;
    this.emailDialogMesg = emailDialogMesg;
    this.emailDialogSubj = emailDialogSubj;
    this.emailDialogSubjHeader = emailDialogSubjHeader;
    this.emailPreview = emailPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is the layout's root, which
    // bind needs.
    View root = inflater.inflate(R.layout.email_dialog, parent, false);
    // With true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the lookup that just returned null. The return
    // is the only other exit.
    missingId: {
      id = R.id.email_cancel;
      Button emailCancel = ViewBindings.findChildViewById(rootView, id);
      if (emailCancel == null) {
        break missingId;
      }

      id = R.id.email_clear;
      Button emailClear = ViewBindings.findChildViewById(rootView, id);
      if (emailClear == null) {
        break missingId;
      }

      id = R.id.email_continue;
      Button emailContinue = ViewBindings.findChildViewById(rootView, id);
      if (emailContinue == null) {
        break missingId;
      }

      id = R.id.email_dialog;
      LinearLayout emailDialog = ViewBindings.findChildViewById(rootView, id);
      if (emailDialog == null) {
        break missingId;
      }

      id = R.id.email_dialog_addr;
      EditText emailDialogAddr = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogAddr == null) {
        break missingId;
      }

      id = R.id.email_dialog_addr_header;
      TextView emailDialogAddrHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogAddrHeader == null) {
        break missingId;
      }

      id = R.id.email_dialog_body;
      EditText emailDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogBody == null) {
        break missingId;
      }

      id = R.id.email_dialog_body_header;
      TextView emailDialogBodyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogBodyHeader == null) {
        break missingId;
      }

      // If email_dialog_mesg is the first missing view, eight lookups have already passed, id is
      // R.id.email_dialog_mesg, and the message names that ID.
      id = R.id.email_dialog_mesg;
      TextView emailDialogMesg = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogMesg == null) {
        break missingId;
      }

      id = R.id.email_dialog_subj;
      EditText emailDialogSubj = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogSubj == null) {
        break missingId;
      }

      id = R.id.email_dialog_subj_header;
      TextView emailDialogSubjHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogSubjHeader == null) {
        break missingId;
      }

      id = R.id.email_preview;
      Button emailPreview = ViewBindings.findChildViewById(rootView, id);
      if (emailPreview == null) {
        break missingId;
      }

      // The ScrollView cast runs after the twelve lookups, so a root of another class throws
      // ClassCastException here.
      return new EmailDialogBinding((ScrollView) rootView, emailCancel, emailClear, emailContinue,
          emailDialog, emailDialogAddr, emailDialogAddrHeader, emailDialogBody, emailDialogBodyHeader,
          emailDialogMesg, emailDialogSubj, emailDialogSubjHeader, emailPreview);
    }
    // Runs only after a break. The resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
