/*
 * Binds the import_cal_sel_dialog layout: a LinearLayout root holding previous-week and next-week
 * buttons and a select-all check box. bind, reached from both inflate overloads, looks up the
 * three children in the order next, previous, select-all and throws naming the first one absent.
 * The root is exposed both by getRoot and by importCalSelDialog.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class ImportCalSelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button calNextWeek;

  @NonNull
  public final Button calPrevWeek;

  @NonNull
  public final CheckBox calSelAll;

  /**
   * Same object as rootView. The dialog id belongs to the root itself, so bind casts the root
   * instead of searching for it.
   */
  @NonNull
  public final LinearLayout importCalSelDialog;

  private ImportCalSelDialogBinding(@NonNull LinearLayout rootView, @NonNull Button calNextWeek,
      @NonNull Button calPrevWeek, @NonNull CheckBox calSelAll,
      @NonNull LinearLayout importCalSelDialog) {
    this.rootView = rootView;
    this.calNextWeek = calNextWeek;
    this.calPrevWeek = calPrevWeek;
    this.calSelAll = calSelAll;
    this.importCalSelDialog = importCalSelDialog;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportCalSelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportCalSelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. Attaching, when requested, is the addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.import_cal_sel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportCalSelDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if cal_next_week and cal_sel_all are both absent, the first check breaks out and
    // the message names only cal_next_week.
    missingId: {
      id = R.id.cal_next_week;
      Button calNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (calNextWeek == null) {
        break missingId;
      }

      id = R.id.cal_prev_week;
      Button calPrevWeek = ViewBindings.findChildViewById(rootView, id);
      if (calPrevWeek == null) {
        break missingId;
      }

      id = R.id.cal_sel_all;
      CheckBox calSelAll = ViewBindings.findChildViewById(rootView, id);
      if (calSelAll == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a missing child is reported before a wrong root
      // type would throw ClassCastException.
      LinearLayout importCalSelDialog = (LinearLayout) rootView;

      return new ImportCalSelDialogBinding((LinearLayout) rootView, calNextWeek, calPrevWeek,
          calSelAll, importCalSelDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
