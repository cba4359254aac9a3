/*
 * Binds the mtg_agnd layout: a ScrollView root holding one EditText, five Buttons, a LinearLayout
 * and a header TextView. inflate loads R.layout.mtg_agnd without attaching it, adds it to the
 * parent only if asked, and passes the root to bind. bind resolves the eight ids and either builds
 * the binding or throws for the first id it cannot find.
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

public final class MtgAgndBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText agnd;

  @NonNull
  public final Button agndCancel;

  @NonNull
  public final Button agndCreateActn;

  @NonNull
  public final Button agndCreateDisc;

  @NonNull
  public final Button agndSave;

  @NonNull
  public final Button agndSavemore;

  @NonNull
  public final LinearLayout mtgAgnd;

  @NonNull
  public final TextView mtgagndHeaderDesc;

  /**
   * Private, so every instance comes from bind with all eight views already checked non-null.
   */
  private MtgAgndBinding(@NonNull ScrollView rootView, @NonNull EditText agnd,
      @NonNull Button agndCancel, @NonNull Button agndCreateActn, @NonNull Button agndCreateDisc,
      @NonNull Button agndSave, @NonNull Button agndSavemore, @NonNull LinearLayout mtgAgnd,
      @NonNull TextView mtgagndHeaderDesc) {
    this.rootView = rootView;
    this.agnd = agnd;
    this.agndCancel = agndCancel;
    this.agndCreateActn = agndCreateActn;
    this.agndCreateDisc = agndCreateDisc;
    this.agndSave = agndSave;
    this.agndSavemore = agndSavemore;
    this.mtgAgnd = mtgAgnd;
    this.mtgagndHeaderDesc = mtgagndHeaderDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MtgAgndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since the code calls addView on it.
   */
  @NonNull
  public static MtgAgndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams fitted to the parent,
    // while still returning the root, not the parent, for bind.
    View root = inflater.inflate(R.layout.mtg_agnd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView containing all eight ids; otherwise it fails with
   * NullPointerException for a missing id or ClassCastException at the cast.
   */
  @NonNull
  public static MtgAgndBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks straight to the throw below. Lookups stop at the first miss, so only
    // one id is reported.
    missingId: {
      id = R.id.agnd;
      EditText agnd = ViewBindings.findChildViewById(rootView, id);
      if (agnd == null) {
        break missingId;
      }

      id = R.id.agnd_cancel;
      Button agndCancel = ViewBindings.findChildViewById(rootView, id);
      if (agndCancel == null) {
        break missingId;
      }

      id = R.id.agnd_create_actn;
      Button agndCreateActn = ViewBindings.findChildViewById(rootView, id);
      if (agndCreateActn == null) {
        break missingId;
      }

      id = R.id.agnd_create_disc;
      Button agndCreateDisc = ViewBindings.findChildViewById(rootView, id);
      if (agndCreateDisc == null) {
        break missingId;
      }

      id = R.id.agnd_save;
      Button agndSave = ViewBindings.findChildViewById(rootView, id);
      if (agndSave == null) {
        break missingId;
      }

      id = R.id.agnd_savemore;
      Button agndSavemore = ViewBindings.findChildViewById(rootView, id);
      if (agndSavemore == null) {
        break missingId;
      }

      id = R.id.mtg_agnd;
      LinearLayout mtgAgnd = ViewBindings.findChildViewById(rootView, id);
      if (mtgAgnd == null) {
        break missingId;
      }

      id = R.id.mtgagnd_header_desc;
      TextView mtgagndHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (mtgagndHeaderDesc == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to ScrollView only at this
      // point.
      return new MtgAgndBinding((ScrollView) rootView, agnd, agndCancel, agndCreateActn,
          agndCreateDisc, agndSave, agndSavemore, mtgAgnd, mtgagndHeaderDesc);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
