/*
 * Wraps the file_explorer_row layout, whose root is a single TextView. With no children to find,
 * bind only casts the root, and getRoot and fileExplorerRow hand back that same view.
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

public final class FileExplorerRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView fileExplorerRow;

  private FileExplorerRowBinding(@NonNull TextView rootView, @NonNull TextView fileExplorerRow) {
    this.rootView = rootView;
    this.fileExplorerRow = fileExplorerRow;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExplorerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExplorerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_explorer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExplorerRowBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only case reported
    // by NullPointerException, with the message "rootView". A root that is not a TextView fails
    // with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView fileExplorerRow = (TextView) rootView;

    return new FileExplorerRowBinding((TextView) rootView, fileExplorerRow);
  }
}
