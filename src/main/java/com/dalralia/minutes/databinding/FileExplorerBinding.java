/*
 * Binds the file_explorer layout: a LinearLayout root with a path TextView, a ListView and a
 * TextView for the empty state. The list and empty views use the platform ids android.R.id.list
 * and android.R.id.empty, while the path view uses the app's own id. Both inflate overloads end in
 * bind, which checks each child in turn and throws on the first one absent.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class FileExplorerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the platform id android.R.id.empty, not an app id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView fileExplorerPath;

  @NonNull
  public final ListView list;

  private FileExplorerBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull TextView fileExplorerPath, @NonNull ListView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.fileExplorerPath = fileExplorerPath;
    this.list = list;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.file_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExplorerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.file_explorer_path;
      TextView fileExplorerPath = ViewBindings.findChildViewById(rootView, id);
      if (fileExplorerPath == null) {
        break missingId;
      }

      // For a missing platform id, getResourceName reports the name in the android package, as
      // android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new FileExplorerBinding((LinearLayout) rootView, empty, fileExplorerPath, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
