/*
 * Binds the compare_files_dialog layout: a ScrollView root containing the compare_files_dialog
 * LinearLayout, three Buttons, eleven TextViews, two RadioGroups and six RadioButtons. inflate
 * builds the view tree and passes its root to bind. bind looks up all twenty-three children by id
 * from the root, in field-name order, and either returns a binding holding every reference or
 * throws naming the first id it could not resolve. The binding attaches no listeners and sets no
 * text; callers read and wire the public fields themselves.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class CompareFilesDialogBinding implements ViewBinding {
  /**
   * The outer ScrollView, exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button compareFilesBuysync;

  @NonNull
  public final Button compareFilesCancel;

  @NonNull
  public final Button compareFilesContinue;

  /**
   * A LinearLayout found by id under the root, not the root itself, so it is a different view from
   * the ScrollView that getRoot returns.
   */
  @NonNull
  public final LinearLayout compareFilesDialog;

  @NonNull
  public final TextView compareFilesDialogActionHeader;

  @NonNull
  public final TextView compareFilesDialogDbHeader;

  /**
   * compareFilesDialogDbLocal and compareFilesDialogDbServer, like the settings pair, are plain
   * TextViews; the binding puts nothing into them.
   */
  @NonNull
  public final TextView compareFilesDialogDbLocal;

  @NonNull
  public final TextView compareFilesDialogDbServer;

  @NonNull
  public final TextView compareFilesDialogLocalHeader;

  @NonNull
  public final TextView compareFilesDialogMessage;

  @NonNull
  public final TextView compareFilesDialogServerHeader;

  @NonNull
  public final TextView compareFilesDialogSettingsHeader;

  @NonNull
  public final TextView compareFilesDialogSettingsLocal;

  @NonNull
  public final TextView compareFilesDialogSettingsServer;

  @NonNull
  public final TextView compareFilesDialogTypeHeader;

  @NonNull
  public final RadioButton dbDownload;

  @NonNull
  public final RadioButton dbNoaction;

  /**
   * Found by its own id from the root, like each db_ RadioButton; the binding keeps the group and
   * the buttons as separate references without relating them.
   */
  @NonNull
  public final RadioGroup dbRadiogrp;

  @NonNull
  public final RadioButton dbUpload;

  /**
   * settingsDownload, settingsNoaction and settingsUpload mirror the three db_ buttons and are
   * looked up in the same order: download, noaction, radiogrp, upload.
   */
  @NonNull
  public final RadioButton settingsDownload;

  @NonNull
  public final RadioButton settingsNoaction;

  @NonNull
  public final RadioGroup settingsRadiogrp;

  @NonNull
  public final RadioButton settingsUpload;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it looked
   * up by id before making this call.
   */
  private CompareFilesDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button compareFilesBuysync, @NonNull Button compareFilesCancel,
      @NonNull Button compareFilesContinue, @NonNull LinearLayout compareFilesDialog,
      @NonNull TextView compareFilesDialogActionHeader,
      @NonNull TextView compareFilesDialogDbHeader, @NonNull TextView compareFilesDialogDbLocal,
      @NonNull TextView compareFilesDialogDbServer,
      @NonNull TextView compareFilesDialogLocalHeader, @NonNull TextView compareFilesDialogMessage,
      @NonNull TextView compareFilesDialogServerHeader,
      @NonNull TextView compareFilesDialogSettingsHeader,
      @NonNull TextView compareFilesDialogSettingsLocal,
      @NonNull TextView compareFilesDialogSettingsServer,
      @NonNull TextView compareFilesDialogTypeHeader, @NonNull RadioButton dbDownload,
      @NonNull RadioButton dbNoaction, @NonNull RadioGroup dbRadiogrp,
      @NonNull RadioButton dbUpload, @NonNull RadioButton settingsDownload,
      @NonNull RadioButton settingsNoaction, @NonNull RadioGroup settingsRadiogrp,
      @NonNull RadioButton settingsUpload) {
    this.rootView = rootView;
    // Each field is final and assigned once here, so a binding always reflects the view tree it
    // was bound to; a different tree needs a new bind call.
    this.compareFilesBuysync = compareFilesBuysync;
    this.compareFilesCancel = compareFilesCancel;
    this.compareFilesContinue = compareFilesContinue;
    this.compareFilesDialog = compareFilesDialog;
    this.compareFilesDialogActionHeader = compareFilesDialogActionHeader;
    this.compareFilesDialogDbHeader = compareFilesDialogDbHeader;
    this.compareFilesDialogDbLocal = compareFilesDialogDbLocal;
    this.compareFilesDialogDbServer = compareFilesDialogDbServer;
    this.compareFilesDialogLocalHeader = compareFilesDialogLocalHeader;
    this.compareFilesDialogMessage = compareFilesDialogMessage;
    this.compareFilesDialogServerHeader = compareFilesDialogServerHeader;
    this.compareFilesDialogSettingsHeader = compareFilesDialogSettingsHeader;
    this.compareFilesDialogSettingsLocal = compareFilesDialogSettingsLocal;
    this.compareFilesDialogSettingsServer = compareFilesDialogSettingsServer;
    this.compareFilesDialogTypeHeader = compareFilesDialogTypeHeader;
    this.dbDownload = dbDownload;
    this.dbNoaction = dbNoaction;
    this.dbRadiogrp = dbRadiogrp;
    this.dbUpload = dbUpload;
    this.settingsDownload = settingsDownload;
    this.settingsNoaction = settingsNoaction;
    this.settingsRadiogrp = settingsRadiogrp;
    this.settingsUpload = settingsUpload;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Covariant return of the ViewBinding method, so callers get the ScrollView type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static CompareFilesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareFilesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With attachToParent true the parent must be non-null, and addView
    // appends the view as the parent's last child.
    View root = inflater.inflate(R.layout.compare_files_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareFilesDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With twenty-three lookups, the reported id depends on order: if compare_files_dialog_message
    // and db_upload are both absent, the block exits at the tenth lookup with id set to
    // compare_files_dialog_message, and db_upload is never checked.
    missingId: {
      id = R.id.compare_files_buysync;
      // findChildViewById searches the children of rootView and their descendants, and its generic
      // result is cast to Button here, so an id that belongs to another view type throws
      // ClassCastException.
      Button compareFilesBuysync = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesBuysync == null) {
        break missingId;
      }

      id = R.id.compare_files_cancel;
      Button compareFilesCancel = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesCancel == null) {
        break missingId;
      }

      id = R.id.compare_files_continue;
      Button compareFilesContinue = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesContinue == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog;
      LinearLayout compareFilesDialog = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialog == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_action_header;
      TextView compareFilesDialogActionHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogActionHeader == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_db_header;
      TextView compareFilesDialogDbHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogDbHeader == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_db_local;
      TextView compareFilesDialogDbLocal = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogDbLocal == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_db_server;
      TextView compareFilesDialogDbServer = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogDbServer == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_local_header;
      TextView compareFilesDialogLocalHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogLocalHeader == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_message;
      TextView compareFilesDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogMessage == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_server_header;
      TextView compareFilesDialogServerHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogServerHeader == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_settings_header;
      TextView compareFilesDialogSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogSettingsHeader == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_settings_local;
      TextView compareFilesDialogSettingsLocal = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogSettingsLocal == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_settings_server;
      TextView compareFilesDialogSettingsServer = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogSettingsServer == null) {
        break missingId;
      }

      id = R.id.compare_files_dialog_type_header;
      TextView compareFilesDialogTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (compareFilesDialogTypeHeader == null) {
        break missingId;
      }

      // The db_ and settings_ radio controls are checked after all headers and buttons, so a
      // missing radio id is reported only when every earlier view has resolved.
      id = R.id.db_download;
      RadioButton dbDownload = ViewBindings.findChildViewById(rootView, id);
      if (dbDownload == null) {
        break missingId;
      }

      id = R.id.db_noaction;
      RadioButton dbNoaction = ViewBindings.findChildViewById(rootView, id);
      if (dbNoaction == null) {
        break missingId;
      }

      id = R.id.db_radiogrp;
      RadioGroup dbRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (dbRadiogrp == null) {
        break missingId;
      }

      id = R.id.db_upload;
      RadioButton dbUpload = ViewBindings.findChildViewById(rootView, id);
      if (dbUpload == null) {
        break missingId;
      }

      id = R.id.settings_download;
      RadioButton settingsDownload = ViewBindings.findChildViewById(rootView, id);
      if (settingsDownload == null) {
        break missingId;
      }

      id = R.id.settings_noaction;
      RadioButton settingsNoaction = ViewBindings.findChildViewById(rootView, id);
      if (settingsNoaction == null) {
        break missingId;
      }

      id = R.id.settings_radiogrp;
      RadioGroup settingsRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (settingsRadiogrp == null) {
        break missingId;
      }

      id = R.id.settings_upload;
      RadioButton settingsUpload = ViewBindings.findChildViewById(rootView, id);
      if (settingsUpload == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a ScrollView
      // but has every child present fails here with ClassCastException.
      return new CompareFilesDialogBinding((ScrollView) rootView, compareFilesBuysync,
          compareFilesCancel, compareFilesContinue, compareFilesDialog,
          compareFilesDialogActionHeader, compareFilesDialogDbHeader, compareFilesDialogDbLocal,
          compareFilesDialogDbServer, compareFilesDialogLocalHeader, compareFilesDialogMessage,
          compareFilesDialogServerHeader, compareFilesDialogSettingsHeader,
          compareFilesDialogSettingsLocal, compareFilesDialogSettingsServer,
          compareFilesDialogTypeHeader, dbDownload, dbNoaction, dbRadiogrp, dbUpload,
          settingsDownload, settingsNoaction, settingsRadiogrp, settingsUpload);
    }
    // getResourceName yields package:id/entry, for example ending in id/db_radiogrp when that
    // group is missing, and concat appends it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that handles a missing view must catch
    // that type rather than a resource or inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
