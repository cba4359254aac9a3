/*
 * Binds the preferences layout to typed view references. inflate() builds the view tree from
 * R.layout.preferences and passes it to bind(). bind() looks up each required child by id and
 * hands them all to the private constructor in one positional call. The result exposes the
 * ScrollView root through getRoot() and every child as a public final field, so callers never look
 * views up by id again. If a child is missing, bind() throws NullPointerException naming the id
 * instead of returning a partial binding, so any binding that exists has all its fields filled.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

/**
 * Holds one already-inflated preferences tree. The class is final and its only constructor is
 * private, so every instance comes from bind(). It sets no listeners and reads or writes no view
 * state; it only gathers references for the code that holds it.
 */
public final class PreferencesBinding implements ViewBinding {
  /**
   * The root of the layout, kept private and handed out only through getRoot(). It is the same
   * object passed to bind(), cast to ScrollView there, so the binding never wraps any other view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field below, this is set once by the constructor from the view that bind()
   * found under the matching R.id name, here R.id.animation_header. Being final, the binding keeps
   * pointing at the views of the tree it was built from for as long as it is held.
   */
  @NonNull
  public final TextView animationHeader;

  /**
   * Looked up by its own id, independent of the settingsAnimation* RadioButton fields. bind()
   * checks only that each id is present, not which buttons sit inside which group.
   */
  @NonNull
  public final RadioGroup animationRadiogrp;

  @NonNull
  public final TextView appIconNavigationHeader;

  @NonNull
  public final RadioGroup appIconNavigationRadiogrp;

  /**
   * A Spinner, so its chosen value is read through the Spinner API (for example
   * getSelectedItemPosition()), not through a checked state like the CheckBox fields.
   */
  @NonNull
  public final Spinner autoBackup;

  @NonNull
  public final TextView autoBackupHeader;

  /**
   * Comes from R.id.caltime. caltimeChange and caltimeHeader, from R.id.caltime_change and
   * R.id.caltime_header, follow it in field order and share its name stem.
   */
  @NonNull
  public final TextView caltime;

  @NonNull
  public final Button caltimeChange;

  @NonNull
  public final TextView caltimeHeader;

  @NonNull
  public final Spinner dateFormat;

  @NonNull
  public final TextView dateFormatHeader;

  @NonNull
  public final TextView emailAttachHeader;

  @NonNull
  public final TextView exportFormatHeader;

  @NonNull
  public final TextView exportOrientationHeader;

  @NonNull
  public final TextView exportSettingsHeader;

  /**
   * From R.id.file_browser_header. The RadioGroup three lines down comes from R.id.filebrowser;
   * the two ids differ only by the underscore, and the field names differ only by case and the
   * Header suffix.
   */
  @NonNull
  public final TextView fileBrowserHeader;

  @NonNull
  public final RadioGroup filebrowser;

  @NonNull
  public final TextView fontSizeExportHeader;

  @NonNull
  public final RadioGroup fontSizeExportRadiogrp;

  @NonNull
  public final TextView fontSizeHeader;

  /**
   * Separate from fontSizeExportRadiogrp above. Each group and each font RadioButton has its own
   * id, so the export and on-screen font choices are two independent sets of views here.
   */
  @NonNull
  public final RadioGroup fontSizeRadiogrp;

  @NonNull
  public final Spinner fontType;

  @NonNull
  public final TextView fontTypeHeader;

  /**
   * Named after its id, R.id.format, like orientation below. Both are RadioGroup fields, and their
   * buttons are reached through the separate settingsExport* RadioButton fields.
   */
  @NonNull
  public final RadioGroup format;

  @NonNull
  public final Spinner importCalSlot;

  @NonNull
  public final TextView importCalSlotHeader;

  @NonNull
  public final TextView leftImageHeader;

  @NonNull
  public final TextView manageUserHeader;

  @NonNull
  public final RadioGroup orientation;

  @NonNull
  public final TextView rightImageHeader;

  /**
   * A CheckBox. The on/off state of this and every other CheckBox field is read with isChecked();
   * the binding itself neither reads nor sets it.
   */
  @NonNull
  public final CheckBox settingsActnOrder;

  @NonNull
  public final CheckBox settingsAgndlink;

  /**
   * RadioButton fields such as this one are found by their own ids. The binding keeps no link from
   * a button to a RadioGroup field, so code that needs the chosen option must ask the group, for
   * example through getCheckedRadioButtonId(), or check each button.
   */
  @NonNull
  public final RadioButton settingsAnimationDisabled;

  @NonNull
  public final RadioButton settingsAnimationEnabled;

  @NonNull
  public final RadioButton settingsAnimationEnabledForever;

  @NonNull
  public final RadioButton settingsAppIconNavigationHome;

  @NonNull
  public final RadioButton settingsAppIconNavigationLevelup;

  @NonNull
  public final CheckBox settingsAutoCaps;

  @NonNull
  public final CheckBox settingsAutoCorrect;

  /**
   * A TextView despite sharing the settings prefix with the CheckBox fields around it. The field
   * type, not the name, decides what bind() expects under R.id.settings_contacts_header.
   */
  @NonNull
  public final TextView settingsContactsHeader;

  @NonNull
  public final CheckBox settingsContactsImportcal;

  @NonNull
  public final CheckBox settingsContactsManage;

  @NonNull
  public final CheckBox settingsContactsMtgactn;

  @NonNull
  public final CheckBox settingsContactsMtgpart;

  /**
   * A Button with no listener attached by this class. Click handling must be set up by whatever
   * code holds the binding.
   */
  @NonNull
  public final Button settingsCustomLabels;

  @NonNull
  public final CheckBox settingsEmailAttach;

  @NonNull
  public final CheckBox settingsEnableLeftImage;

  @NonNull
  public final CheckBox settingsEnableRightImage;

  @NonNull
  public final CheckBox settingsExportAttach;

  @NonNull
  public final CheckBox settingsExportDept;

  @NonNull
  public final CheckBox settingsExportDesg;

  @NonNull
  public final RadioButton settingsExportDoc;

  @NonNull
  public final RadioButton settingsExportHtml;

  @NonNull
  public final RadioButton settingsExportLandscape;

  @NonNull
  public final CheckBox settingsExportOrg;

  @NonNull
  public final CheckBox settingsExportPartInfo;

  @NonNull
  public final RadioButton settingsExportPdf;

  @NonNull
  public final RadioButton settingsExportPortrait;

  @NonNull
  public final RadioButton settingsExportPrompt;

  @NonNull
  public final CheckBox settingsExportTimeFormat;

  @NonNull
  public final RadioButton settingsFilebrowserExternal;

  @NonNull
  public final RadioButton settingsFilebrowserInternal;

  @NonNull
  public final RadioButton settingsFontExportLarge;

  @NonNull
  public final RadioButton settingsFontExportMedium;

  @NonNull
  public final RadioButton settingsFontExportSmall;

  @NonNull
  public final RadioButton settingsFontExportXtralarge;

  @NonNull
  public final RadioButton settingsFontExportXtrasmall;

  @NonNull
  public final RadioButton settingsFontLarge;

  @NonNull
  public final RadioButton settingsFontMedium;

  @NonNull
  public final RadioButton settingsFontSmall;

  @NonNull
  public final RadioButton settingsFontXtralarge;

  @NonNull
  public final RadioButton settingsFontXtrasmall;

  /**
   * The left image view. It is paired by name with settingsLeftImageChange, settingsLeftImageReset
   * and settingsEnableLeftImage; the settingsRightImage* fields mirror this set. Each is found and
   * null-checked on its own in bind().
   */
  @NonNull
  public final ImageView settingsLeftImage;

  @NonNull
  public final Button settingsLeftImageChange;

  @NonNull
  public final Button settingsLeftImageReset;

  @NonNull
  public final Button settingsManageUser;

  @NonNull
  public final ImageView settingsRightImage;

  @NonNull
  public final Button settingsRightImageChange;

  @NonNull
  public final Button settingsRightImageReset;

  @NonNull
  public final CheckBox settingsShowSync;

  @NonNull
  public final RadioButton settingsThemeDark;

  @NonNull
  public final RadioButton settingsThemeLight;

  @NonNull
  public final TextView syncBarHeader;

  @NonNull
  public final TextView textFormattingHeader;

  @NonNull
  public final TextView themeHeader;

  @NonNull
  public final RadioGroup themeRadiogrp;

  /**
   * The last field. Field declarations, constructor parameters, assignments, lookups in bind() and
   * the arguments of the final constructor call all follow this same sequence; adding a view means
   * adding it at the matching place in all five.
   */
  @NonNull
  public final TextView timeFormatHeader;

  /**
   * Private, so bind() is the only caller, and every argument has already passed its null check
   * there. It takes 88 views: the root first, then the 87 children in field declaration order.
   */
  private PreferencesBinding(@NonNull ScrollView rootView, @NonNull TextView animationHeader,
      @NonNull RadioGroup animationRadiogrp, @NonNull TextView appIconNavigationHeader,
      @NonNull RadioGroup appIconNavigationRadiogrp, @NonNull Spinner autoBackup,
      @NonNull TextView autoBackupHeader, @NonNull TextView caltime, @NonNull Button caltimeChange,
      @NonNull TextView caltimeHeader, @NonNull Spinner dateFormat,
      @NonNull TextView dateFormatHeader, @NonNull TextView emailAttachHeader,
      @NonNull TextView exportFormatHeader, @NonNull TextView exportOrientationHeader,
      @NonNull TextView exportSettingsHeader, @NonNull TextView fileBrowserHeader,
      @NonNull RadioGroup filebrowser, @NonNull TextView fontSizeExportHeader,
      @NonNull RadioGroup fontSizeExportRadiogrp, @NonNull TextView fontSizeHeader,
      @NonNull RadioGroup fontSizeRadiogrp, @NonNull Spinner fontType,
      @NonNull TextView fontTypeHeader, @NonNull RadioGroup format, @NonNull Spinner importCalSlot,
      @NonNull TextView importCalSlotHeader, @NonNull TextView leftImageHeader,
      @NonNull TextView manageUserHeader, @NonNull RadioGroup orientation,
      @NonNull TextView rightImageHeader, @NonNull CheckBox settingsActnOrder,
      @NonNull CheckBox settingsAgndlink, @NonNull RadioButton settingsAnimationDisabled,
      @NonNull RadioButton settingsAnimationEnabled,
      @NonNull RadioButton settingsAnimationEnabledForever,
      @NonNull RadioButton settingsAppIconNavigationHome,
      @NonNull RadioButton settingsAppIconNavigationLevelup, @NonNull CheckBox settingsAutoCaps,
      @NonNull CheckBox settingsAutoCorrect, @NonNull TextView settingsContactsHeader,
      @NonNull CheckBox settingsContactsImportcal, @NonNull CheckBox settingsContactsManage,
      @NonNull CheckBox settingsContactsMtgactn, @NonNull CheckBox settingsContactsMtgpart,
      @NonNull Button settingsCustomLabels, @NonNull CheckBox settingsEmailAttach,
      @NonNull CheckBox settingsEnableLeftImage, @NonNull CheckBox settingsEnableRightImage,
      @NonNull CheckBox settingsExportAttach, @NonNull CheckBox settingsExportDept,
      @NonNull CheckBox settingsExportDesg, @NonNull RadioButton settingsExportDoc,
      @NonNull RadioButton settingsExportHtml, @NonNull RadioButton settingsExportLandscape,
      @NonNull CheckBox settingsExportOrg, @NonNull CheckBox settingsExportPartInfo,
      @NonNull RadioButton settingsExportPdf, @NonNull RadioButton settingsExportPortrait,
      @NonNull RadioButton settingsExportPrompt, @NonNull CheckBox settingsExportTimeFormat,
      @NonNull RadioButton settingsFilebrowserExternal,
      @NonNull RadioButton settingsFilebrowserInternal,
      @NonNull RadioButton settingsFontExportLarge, @NonNull RadioButton settingsFontExportMedium,
      @NonNull RadioButton settingsFontExportSmall, @NonNull RadioButton settingsFontExportXtralarge,
      @NonNull RadioButton settingsFontExportXtrasmall, @NonNull RadioButton settingsFontLarge,
      @NonNull RadioButton settingsFontMedium, @NonNull RadioButton settingsFontSmall,
      @NonNull RadioButton settingsFontXtralarge, @NonNull RadioButton settingsFontXtrasmall,
      @NonNull ImageView settingsLeftImage, @NonNull Button settingsLeftImageChange,
      @NonNull Button settingsLeftImageReset, @NonNull Button settingsManageUser,
      @NonNull ImageView settingsRightImage, @NonNull Button settingsRightImageChange,
      @NonNull Button settingsRightImageReset, @NonNull CheckBox settingsShowSync,
      @NonNull RadioButton settingsThemeDark, @NonNull RadioButton settingsThemeLight,
      @NonNull TextView syncBarHeader, @NonNull TextView textFormattingHeader,
      @NonNull TextView themeHeader, @NonNull RadioGroup themeRadiogrp,
      @NonNull TextView timeFormatHeader) {
    // Plain assignments with no checks of their own. The @NonNull annotations are hints for tools,
    // so the guarantee that no field is null rests entirely on bind().
    this.rootView = rootView;
    this.animationHeader = animationHeader;
    this.animationRadiogrp = animationRadiogrp;
    this.appIconNavigationHeader = appIconNavigationHeader;
    this.appIconNavigationRadiogrp = appIconNavigationRadiogrp;
    this.autoBackup = autoBackup;
    this.autoBackupHeader = autoBackupHeader;
    this.caltime = caltime;
    this.caltimeChange = caltimeChange;
    this.caltimeHeader = caltimeHeader;
    this.dateFormat = dateFormat;
    this.dateFormatHeader = dateFormatHeader;
    this.emailAttachHeader = emailAttachHeader;
    this.exportFormatHeader = exportFormatHeader;
    this.exportOrientationHeader = exportOrientationHeader;
    this.exportSettingsHeader = exportSettingsHeader;
    this.fileBrowserHeader = fileBrowserHeader;
    this.filebrowser = filebrowser;
    this.fontSizeExportHeader = fontSizeExportHeader;
    this.fontSizeExportRadiogrp = fontSizeExportRadiogrp;
    this.fontSizeHeader = fontSizeHeader;
    this.fontSizeRadiogrp = fontSizeRadiogrp;
    this.fontType = fontType;
    this.fontTypeHeader = fontTypeHeader;
    this.format = format;
    this.importCalSlot = importCalSlot;
    this.importCalSlotHeader = importCalSlotHeader;
    this.leftImageHeader = leftImageHeader;
    this.manageUserHeader = manageUserHeader;
    this.orientation = orientation;
    this.rightImageHeader = rightImageHeader;
    this.settingsActnOrder = settingsActnOrder;
    this.settingsAgndlink = settingsAgndlink;
    this.settingsAnimationDisabled = settingsAnimationDisabled;
    this.settingsAnimationEnabled = settingsAnimationEnabled;
    this.settingsAnimationEnabledForever = settingsAnimationEnabledForever;
    this.settingsAppIconNavigationHome = settingsAppIconNavigationHome;
    this.settingsAppIconNavigationLevelup = settingsAppIconNavigationLevelup;
    this.settingsAutoCaps = settingsAutoCaps;
    this.settingsAutoCorrect = settingsAutoCorrect;
    this.settingsContactsHeader = settingsContactsHeader;
    this.settingsContactsImportcal = settingsContactsImportcal;
    this.settingsContactsManage = settingsContactsManage;
    this.settingsContactsMtgactn = settingsContactsMtgactn;
    this.settingsContactsMtgpart = settingsContactsMtgpart;
    this.settingsCustomLabels = settingsCustomLabels;
    this.settingsEmailAttach = settingsEmailAttach;
    this.settingsEnableLeftImage = settingsEnableLeftImage;
    this.settingsEnableRightImage = settingsEnableRightImage;
    this.settingsExportAttach = settingsExportAttach;
    this.settingsExportDept = settingsExportDept;
    this.settingsExportDesg = settingsExportDesg;
    this.settingsExportDoc = settingsExportDoc;
    this.settingsExportHtml = settingsExportHtml;
    this.settingsExportLandscape = settingsExportLandscape;
    this.settingsExportOrg = settingsExportOrg;
    this.settingsExportPartInfo = settingsExportPartInfo;
    this.settingsExportPdf = settingsExportPdf;
    this.settingsExportPortrait = settingsExportPortrait;
    this.settingsExportPrompt = settingsExportPrompt;
    this.settingsExportTimeFormat = settingsExportTimeFormat;
    this.settingsFilebrowserExternal = settingsFilebrowserExternal;
    this.settingsFilebrowserInternal = settingsFilebrowserInternal;
    this.settingsFontExportLarge = settingsFontExportLarge;
    this.settingsFontExportMedium = settingsFontExportMedium;
    this.settingsFontExportSmall = settingsFontExportSmall;
    this.settingsFontExportXtralarge = settingsFontExportXtralarge;
    this.settingsFontExportXtrasmall = settingsFontExportXtrasmall;
    this.settingsFontLarge = settingsFontLarge;
    this.settingsFontMedium = settingsFontMedium;
    this.settingsFontSmall = settingsFontSmall;
    this.settingsFontXtralarge = settingsFontXtralarge;
    this.settingsFontXtrasmall = settingsFontXtrasmall;
    this.settingsLeftImage = settingsLeftImage;
    this.settingsLeftImageChange = settingsLeftImageChange;
    this.settingsLeftImageReset = settingsLeftImageReset;
    this.settingsManageUser = settingsManageUser;
    this.settingsRightImage = settingsRightImage;
    this.settingsRightImageChange = settingsRightImageChange;
    this.settingsRightImageReset = settingsRightImageReset;
    this.settingsShowSync = settingsShowSync;
    this.settingsThemeDark = settingsThemeDark;
    this.settingsThemeLight = settingsThemeLight;
    this.syncBarHeader = syncBarHeader;
    this.textFormattingHeader = textFormattingHeader;
    this.themeHeader = themeHeader;
    this.themeRadiogrp = themeRadiogrp;
    this.timeFormatHeader = timeFormatHeader;
  }

  /**
   * Satisfies ViewBinding but declares ScrollView instead of View as the return type, which Java
   * allows for an overriding method. Callers get a ScrollView without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container. The caller adds getRoot() to the screen itself, for example with
   * setContentView(getRoot()).
   */
  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates into parent's context for layout params and optionally attaches the new root to it,
   * then binds. parent may be null only when attachToParent is false.
   */
  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater.inflate
    // returns the parent rather than the layout root, and bind() would then wrap the wrong view.
    // Passing parent still lets its layout params apply to the root.
    View root = inflater.inflate(R.layout.preferences, parent, false);
    // Attachment happens before bind(), so if bind() throws, root stays added to parent. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the new tree. A root that is not a ScrollView, or that lacks a
    // required child, fails inside bind() and nothing is returned.
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated. It creates no views; it only finds the 87 children,
   * checks each for null, and wraps them with the root.
   */
  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is declared outside the labeled block so that it still holds the failing id after a
    // break. Every successful path returns from inside the block, so reaching the code after it
    // always means one lookup returned null.
    missingId: {
      // Each step sets id before its lookup, so the break leaves id naming exactly the view that
      // was missing. For example, if R.id.animation_radiogrp is absent, id holds that value after
      // the break and the exception names it.
      id = R.id.animation_header;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is typed by the local variable, so a view of another class carrying this id fails with
      // ClassCastException at this assignment, not at the null check.
      TextView animationHeader = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first null. If several views are missing, only
      // the earliest in this sequence is reported, and fixing it may reveal the next.
      if (animationHeader == null) {
        break missingId;
      }

      id = R.id.animation_radiogrp;
      RadioGroup animationRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (animationRadiogrp == null) {
        break missingId;
      }

      id = R.id.app_icon_navigation_header;
      TextView appIconNavigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (appIconNavigationHeader == null) {
        break missingId;
      }

      id = R.id.app_icon_navigation_radiogrp;
      RadioGroup appIconNavigationRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (appIconNavigationRadiogrp == null) {
        break missingId;
      }

      id = R.id.auto_backup;
      Spinner autoBackup = ViewBindings.findChildViewById(rootView, id);
      if (autoBackup == null) {
        break missingId;
      }

      id = R.id.auto_backup_header;
      TextView autoBackupHeader = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupHeader == null) {
        break missingId;
      }

      id = R.id.caltime;
      TextView caltime = ViewBindings.findChildViewById(rootView, id);
      if (caltime == null) {
        break missingId;
      }

      id = R.id.caltime_change;
      Button caltimeChange = ViewBindings.findChildViewById(rootView, id);
      if (caltimeChange == null) {
        break missingId;
      }

      id = R.id.caltime_header;
      TextView caltimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (caltimeHeader == null) {
        break missingId;
      }

      id = R.id.date_format;
      Spinner dateFormat = ViewBindings.findChildViewById(rootView, id);
      if (dateFormat == null) {
        break missingId;
      }

      id = R.id.date_format_header;
      TextView dateFormatHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateFormatHeader == null) {
        break missingId;
      }

      id = R.id.email_attach_header;
      TextView emailAttachHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailAttachHeader == null) {
        break missingId;
      }

      id = R.id.export_format_header;
      TextView exportFormatHeader = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatHeader == null) {
        break missingId;
      }

      id = R.id.export_orientation_header;
      TextView exportOrientationHeader = ViewBindings.findChildViewById(rootView, id);
      if (exportOrientationHeader == null) {
        break missingId;
      }

      id = R.id.export_settings_header;
      TextView exportSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (exportSettingsHeader == null) {
        break missingId;
      }

      id = R.id.file_browser_header;
      TextView fileBrowserHeader = ViewBindings.findChildViewById(rootView, id);
      if (fileBrowserHeader == null) {
        break missingId;
      }

      // R.id.filebrowser is distinct from R.id.file_browser_header checked just above. Renaming
      // either id in the layout has to be matched in its own step here, or bind() will report that
      // id as missing.
      id = R.id.filebrowser;
      RadioGroup filebrowser = ViewBindings.findChildViewById(rootView, id);
      if (filebrowser == null) {
        break missingId;
      }

      id = R.id.font_size_export_header;
      TextView fontSizeExportHeader = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeExportHeader == null) {
        break missingId;
      }

      id = R.id.font_size_export_radiogrp;
      RadioGroup fontSizeExportRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeExportRadiogrp == null) {
        break missingId;
      }

      id = R.id.font_size_header;
      TextView fontSizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeHeader == null) {
        break missingId;
      }

      id = R.id.font_size_radiogrp;
      RadioGroup fontSizeRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeRadiogrp == null) {
        break missingId;
      }

      id = R.id.font_type;
      Spinner fontType = ViewBindings.findChildViewById(rootView, id);
      if (fontType == null) {
        break missingId;
      }

      id = R.id.font_type_header;
      TextView fontTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (fontTypeHeader == null) {
        break missingId;
      }

      id = R.id.format;
      RadioGroup format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.import_cal_slot;
      Spinner importCalSlot = ViewBindings.findChildViewById(rootView, id);
      if (importCalSlot == null) {
        break missingId;
      }

      id = R.id.import_cal_slot_header;
      TextView importCalSlotHeader = ViewBindings.findChildViewById(rootView, id);
      if (importCalSlotHeader == null) {
        break missingId;
      }

      id = R.id.left_image_header;
      TextView leftImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (leftImageHeader == null) {
        break missingId;
      }

      id = R.id.manage_user_header;
      TextView manageUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageUserHeader == null) {
        break missingId;
      }

      id = R.id.orientation;
      RadioGroup orientation = ViewBindings.findChildViewById(rootView, id);
      if (orientation == null) {
        break missingId;
      }

      id = R.id.right_image_header;
      TextView rightImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (rightImageHeader == null) {
        break missingId;
      }

      id = R.id.settings_actn_order;
      CheckBox settingsActnOrder = ViewBindings.findChildViewById(rootView, id);
      if (settingsActnOrder == null) {
        break missingId;
      }

      id = R.id.settings_agndlink;
      CheckBox settingsAgndlink = ViewBindings.findChildViewById(rootView, id);
      if (settingsAgndlink == null) {
        break missingId;
      }

      // Finding R.id.animation_radiogrp earlier does not cover its buttons. Each of the three
      // animation RadioButton views still needs its own id check here.
      id = R.id.settings_animation_disabled;
      RadioButton settingsAnimationDisabled = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnimationDisabled == null) {
        break missingId;
      }

      id = R.id.settings_animation_enabled;
      RadioButton settingsAnimationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnimationEnabled == null) {
        break missingId;
      }

      id = R.id.settings_animation_enabled_forever;
      RadioButton settingsAnimationEnabledForever = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnimationEnabledForever == null) {
        break missingId;
      }

      id = R.id.settings_app_icon_navigation_home;
      RadioButton settingsAppIconNavigationHome = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppIconNavigationHome == null) {
        break missingId;
      }

      id = R.id.settings_app_icon_navigation_levelup;
      RadioButton settingsAppIconNavigationLevelup = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppIconNavigationLevelup == null) {
        break missingId;
      }

      id = R.id.settings_auto_caps;
      CheckBox settingsAutoCaps = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoCaps == null) {
        break missingId;
      }

      id = R.id.settings_auto_correct;
      CheckBox settingsAutoCorrect = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoCorrect == null) {
        break missingId;
      }

      id = R.id.settings_contacts_header;
      TextView settingsContactsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactsHeader == null) {
        break missingId;
      }

      id = R.id.settings_contacts_importcal;
      CheckBox settingsContactsImportcal = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactsImportcal == null) {
        break missingId;
      }

      id = R.id.settings_contacts_manage;
      CheckBox settingsContactsManage = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactsManage == null) {
        break missingId;
      }

      id = R.id.settings_contacts_mtgactn;
      CheckBox settingsContactsMtgactn = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactsMtgactn == null) {
        break missingId;
      }

      id = R.id.settings_contacts_mtgpart;
      CheckBox settingsContactsMtgpart = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactsMtgpart == null) {
        break missingId;
      }

      id = R.id.settings_custom_labels;
      Button settingsCustomLabels = ViewBindings.findChildViewById(rootView, id);
      if (settingsCustomLabels == null) {
        break missingId;
      }

      id = R.id.settings_email_attach;
      CheckBox settingsEmailAttach = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmailAttach == null) {
        break missingId;
      }

      id = R.id.settings_enable_left_image;
      CheckBox settingsEnableLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsEnableLeftImage == null) {
        break missingId;
      }

      id = R.id.settings_enable_right_image;
      CheckBox settingsEnableRightImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsEnableRightImage == null) {
        break missingId;
      }

      id = R.id.settings_export_attach;
      CheckBox settingsExportAttach = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportAttach == null) {
        break missingId;
      }

      id = R.id.settings_export_dept;
      CheckBox settingsExportDept = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportDept == null) {
        break missingId;
      }

      id = R.id.settings_export_desg;
      CheckBox settingsExportDesg = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportDesg == null) {
        break missingId;
      }

      id = R.id.settings_export_doc;
      RadioButton settingsExportDoc = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportDoc == null) {
        break missingId;
      }

      id = R.id.settings_export_html;
      RadioButton settingsExportHtml = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportHtml == null) {
        break missingId;
      }

      id = R.id.settings_export_landscape;
      RadioButton settingsExportLandscape = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportLandscape == null) {
        break missingId;
      }

      id = R.id.settings_export_org;
      CheckBox settingsExportOrg = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportOrg == null) {
        break missingId;
      }

      id = R.id.settings_export_part_info;
      CheckBox settingsExportPartInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportPartInfo == null) {
        break missingId;
      }

      id = R.id.settings_export_pdf;
      RadioButton settingsExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportPdf == null) {
        break missingId;
      }

      id = R.id.settings_export_portrait;
      RadioButton settingsExportPortrait = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportPortrait == null) {
        break missingId;
      }

      id = R.id.settings_export_prompt;
      RadioButton settingsExportPrompt = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportPrompt == null) {
        break missingId;
      }

      id = R.id.settings_export_time_format;
      CheckBox settingsExportTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportTimeFormat == null) {
        break missingId;
      }

      id = R.id.settings_filebrowser_external;
      RadioButton settingsFilebrowserExternal = ViewBindings.findChildViewById(rootView, id);
      if (settingsFilebrowserExternal == null) {
        break missingId;
      }

      id = R.id.settings_filebrowser_internal;
      RadioButton settingsFilebrowserInternal = ViewBindings.findChildViewById(rootView, id);
      if (settingsFilebrowserInternal == null) {
        break missingId;
      }

      id = R.id.settings_font_export_large;
      RadioButton settingsFontExportLarge = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontExportLarge == null) {
        break missingId;
      }

      id = R.id.settings_font_export_medium;
      RadioButton settingsFontExportMedium = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontExportMedium == null) {
        break missingId;
      }

      id = R.id.settings_font_export_small;
      RadioButton settingsFontExportSmall = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontExportSmall == null) {
        break missingId;
      }

      id = R.id.settings_font_export_xtralarge;
      RadioButton settingsFontExportXtralarge = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontExportXtralarge == null) {
        break missingId;
      }

      id = R.id.settings_font_export_xtrasmall;
      RadioButton settingsFontExportXtrasmall = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontExportXtrasmall == null) {
        break missingId;
      }

      id = R.id.settings_font_large;
      RadioButton settingsFontLarge = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontLarge == null) {
        break missingId;
      }

      id = R.id.settings_font_medium;
      RadioButton settingsFontMedium = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontMedium == null) {
        break missingId;
      }

      id = R.id.settings_font_small;
      RadioButton settingsFontSmall = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontSmall == null) {
        break missingId;
      }

      id = R.id.settings_font_xtralarge;
      RadioButton settingsFontXtralarge = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontXtralarge == null) {
        break missingId;
      }

      id = R.id.settings_font_xtrasmall;
      RadioButton settingsFontXtrasmall = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontXtrasmall == null) {
        break missingId;
      }

      // The image views and their change and reset buttons are checked like any other view. Only
      // presence by id and the class of the view matter, not whether an image is set.
      id = R.id.settings_left_image;
      ImageView settingsLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsLeftImage == null) {
        break missingId;
      }

      id = R.id.settings_left_image_change;
      Button settingsLeftImageChange = ViewBindings.findChildViewById(rootView, id);
      if (settingsLeftImageChange == null) {
        break missingId;
      }

      id = R.id.settings_left_image_reset;
      Button settingsLeftImageReset = ViewBindings.findChildViewById(rootView, id);
      if (settingsLeftImageReset == null) {
        break missingId;
      }

      id = R.id.settings_manage_user;
      Button settingsManageUser = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageUser == null) {
        break missingId;
      }

      id = R.id.settings_right_image;
      ImageView settingsRightImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsRightImage == null) {
        break missingId;
      }

      id = R.id.settings_right_image_change;
      Button settingsRightImageChange = ViewBindings.findChildViewById(rootView, id);
      if (settingsRightImageChange == null) {
        break missingId;
      }

      id = R.id.settings_right_image_reset;
      Button settingsRightImageReset = ViewBindings.findChildViewById(rootView, id);
      if (settingsRightImageReset == null) {
        break missingId;
      }

      id = R.id.settings_show_sync;
      CheckBox settingsShowSync = ViewBindings.findChildViewById(rootView, id);
      if (settingsShowSync == null) {
        break missingId;
      }

      id = R.id.settings_theme_dark;
      RadioButton settingsThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeDark == null) {
        break missingId;
      }

      id = R.id.settings_theme_light;
      RadioButton settingsThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeLight == null) {
        break missingId;
      }

      id = R.id.sync_bar_header;
      TextView syncBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (syncBarHeader == null) {
        break missingId;
      }

      id = R.id.text_formatting_header;
      TextView textFormattingHeader = ViewBindings.findChildViewById(rootView, id);
      if (textFormattingHeader == null) {
        break missingId;
      }

      id = R.id.theme_header;
      TextView themeHeader = ViewBindings.findChildViewById(rootView, id);
      if (themeHeader == null) {
        break missingId;
      }

      id = R.id.theme_radiogrp;
      RadioGroup themeRadiogrp = ViewBindings.findChildViewById(rootView, id);
      if (themeRadiogrp == null) {
        break missingId;
      }

      // The last lookup. If it passes, all 87 locals are non-null and control reaches the
      // constructor call below.
      id = R.id.time_format_header;
      TextView timeFormatHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatHeader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // ScrollView; any other root type fails here with ClassCastException rather than the
      // missing-id error. Arguments are positional and many share a type, so swapping two of them,
      // such as settingsThemeDark and settingsThemeLight, still compiles but binds each field to
      // the other view.
      return new PreferencesBinding((ScrollView) rootView, animationHeader, animationRadiogrp,
          appIconNavigationHeader, appIconNavigationRadiogrp, autoBackup, autoBackupHeader, caltime,
          caltimeChange, caltimeHeader, dateFormat, dateFormatHeader, emailAttachHeader,
          exportFormatHeader, exportOrientationHeader, exportSettingsHeader, fileBrowserHeader,
          filebrowser, fontSizeExportHeader, fontSizeExportRadiogrp, fontSizeHeader,
          fontSizeRadiogrp, fontType, fontTypeHeader, format, importCalSlot, importCalSlotHeader,
          leftImageHeader, manageUserHeader, orientation, rightImageHeader, settingsActnOrder,
          settingsAgndlink, settingsAnimationDisabled, settingsAnimationEnabled,
          settingsAnimationEnabledForever, settingsAppIconNavigationHome,
          settingsAppIconNavigationLevelup, settingsAutoCaps, settingsAutoCorrect,
          settingsContactsHeader, settingsContactsImportcal, settingsContactsManage,
          settingsContactsMtgactn, settingsContactsMtgpart, settingsCustomLabels, settingsEmailAttach,
          settingsEnableLeftImage, settingsEnableRightImage, settingsExportAttach,
          settingsExportDept, settingsExportDesg, settingsExportDoc, settingsExportHtml,
          settingsExportLandscape, settingsExportOrg, settingsExportPartInfo, settingsExportPdf,
          settingsExportPortrait, settingsExportPrompt, settingsExportTimeFormat,
          settingsFilebrowserExternal, settingsFilebrowserInternal, settingsFontExportLarge,
          settingsFontExportMedium, settingsFontExportSmall, settingsFontExportXtralarge,
          settingsFontExportXtrasmall, settingsFontLarge, settingsFontMedium, settingsFontSmall,
          settingsFontXtralarge, settingsFontXtrasmall, settingsLeftImage, settingsLeftImageChange,
          settingsLeftImageReset, settingsManageUser, settingsRightImage, settingsRightImageChange,
          settingsRightImageReset, settingsShowSync, settingsThemeDark, settingsThemeLight,
          syncBarHeader, textFormattingHeader, themeHeader, themeRadiogrp, timeFormatHeader);
    }
    // getResourceName() turns the int id back into its full name, in the form package:type/entry.
    // For example, a missing caltime view gives "com.dalralia.minutes:id/caltime". That is far
    // easier to trace than the raw integer, which can change from one build to the next.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind() and both inflate() methods never
    // need a null check on the result. The exception carries only the first missing id, taken from
    // the id left set by the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
