/*
 * Holds typed references to the views of the export_format_dialog layout: a RadioGroup root
 * holding doc, HTML and PDF radio buttons. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated view to bind. Both routes end in bind, which
 * looks up each required button by id and fails at the first one missing, naming its resource. The
 * root group is reached both through getRoot and through exportFormatDialogGrp.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class ExportFormatDialogBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton exportFormatDialogDoc;

  /**
   * Same object as rootView. The layout's root is the radio group itself, so bind casts it rather
   * than looking it up.
   */
  @NonNull
  public final RadioGroup exportFormatDialogGrp;

  @NonNull
  public final RadioButton exportFormatDialogHtml;

  @NonNull
  public final RadioButton exportFormatDialogPdf;

  private ExportFormatDialogBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton exportFormatDialogDoc, @NonNull RadioGroup exportFormatDialogGrp,
      @NonNull RadioButton exportFormatDialogHtml, @NonNull RadioButton exportFormatDialogPdf) {
    this.rootView = rootView;
    this.exportFormatDialogDoc = exportFormatDialogDoc;
    this.exportFormatDialogGrp = exportFormatDialogGrp;
    this.exportFormatDialogHtml = exportFormatDialogHtml;
    this.exportFormatDialogPdf = exportFormatDialogPdf;
  }

  @NonNull
  @Override
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportFormatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportFormatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving any attaching to the explicit addView below. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.export_format_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportFormatDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.export_format_dialog_doc;
      RadioButton exportFormatDialogDoc = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatDialogDoc == null) {
        break missingId;
      }

      // This cast comes between lookups, so a root that is not a RadioGroup throws
      // ClassCastException here, before the html and pdf buttons are checked.
      RadioGroup exportFormatDialogGrp = (RadioGroup) rootView;

      id = R.id.export_format_dialog_html;
      RadioButton exportFormatDialogHtml = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatDialogHtml == null) {
        break missingId;
      }

      id = R.id.export_format_dialog_pdf;
      RadioButton exportFormatDialogPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatDialogPdf == null) {
        break missingId;
      }

      return new ExportFormatDialogBinding((RadioGroup) rootView, exportFormatDialogDoc,
          exportFormatDialogGrp, exportFormatDialogHtml, exportFormatDialogPdf);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
