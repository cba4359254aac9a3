/*
 * Binds the mtg_mstr layout: a ScrollView root holding three AutoCompleteTextView inputs plus
 * TextViews, Buttons, CheckBoxes and a LinearLayout. inflate builds the tree from
 * R.layout.mtg_mstr and passes it to bind, and bind may also be given a tree that already exists.
 * bind collects twenty-five child views by id and uses the root itself as the twenty-sixth public
 * field. It throws a NullPointerException naming the first id it cannot find. The resulting object
 * only holds these references; reading or changing what the views show is left to its callers.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class MtgMstrBinding implements ViewBinding {
  /**
   * This is the same object as mtgMstr; bind passes the cast rootView into both fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field except mtgMstr comes from a child lookup in bind, using the field name in snake
   * case as the id, for example mstr_agnd_open_actn for mstrAgndOpenActn.
   */
  @NonNull
  public final AutoCompleteTextView category;

  @NonNull
  public final TextView categoryView;

  @NonNull
  public final AutoCompleteTextView location;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final CheckBox mstrAgndOpenActn;

  @NonNull
  public final Button mstrCancel;

  @NonNull
  public final Button mstrContinue;

  @NonNull
  public final CheckBox mstrCopydata;

  @NonNull
  public final Button mstrEdit;

  @NonNull
  public final CheckBox mstrExportcal;

  @NonNull
  public final Button mstrSave;

  @NonNull
  public final Button mstrSavenxt;

  @NonNull
  public final LinearLayout mtgFollowupLl;

  /**
   * This is not a child but the root itself, so getRoot and this field return the same ScrollView
   * instance.
   */
  @NonNull
  public final ScrollView mtgMstr;

  @NonNull
  public final TextView mtgMstrHeaderCategory;

  @NonNull
  public final TextView mtgMstrHeaderFollowupOptions;

  @NonNull
  public final TextView mtgMstrHeaderLocation;

  @NonNull
  public final TextView mtgMstrHeaderMtgdate;

  @NonNull
  public final TextView mtgMstrHeaderMtgtime;

  @NonNull
  public final TextView mtgMstrHeaderTitle;

  @NonNull
  public final Button mtgdateChange;

  @NonNull
  public final TextView mtgdateView;

  @NonNull
  public final Button mtgtimeChange;

  @NonNull
  public final TextView mtgtimeView;

  @NonNull
  public final AutoCompleteTextView title;

  @NonNull
  public final TextView titleView;

  /**
   * Takes twenty-seven views by position. Several neighbouring parameters share a type, such as
   * the six header TextViews, so a reordered argument list would still compile but wire fields to
   * the wrong views.
   */
  private MtgMstrBinding(@NonNull ScrollView rootView, @NonNull AutoCompleteTextView category,
      @NonNull TextView categoryView, @NonNull AutoCompleteTextView location,
      @NonNull TextView locationView, @NonNull CheckBox mstrAgndOpenActn,
      @NonNull Button mstrCancel, @NonNull Button mstrContinue, @NonNull CheckBox mstrCopydata,
      @NonNull Button mstrEdit, @NonNull CheckBox mstrExportcal, @NonNull Button mstrSave,
      @NonNull Button mstrSavenxt, @NonNull LinearLayout mtgFollowupLl,
      @NonNull ScrollView mtgMstr, @NonNull TextView mtgMstrHeaderCategory,
      @NonNull TextView mtgMstrHeaderFollowupOptions, @NonNull TextView mtgMstrHeaderLocation,
      @NonNull TextView mtgMstrHeaderMtgdate, @NonNull TextView mtgMstrHeaderMtgtime,
      @NonNull TextView mtgMstrHeaderTitle, @NonNull Button mtgdateChange,
      @NonNull TextView mtgdateView, @NonNull Button mtgtimeChange, @NonNull TextView mtgtimeView,
      @NonNull AutoCompleteTextView title, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.category = category;
    this.categoryView = categoryView;
    this.location = location;
    this.locationView = locationView;
    this.mstrAgndOpenActn = mstrAgndOpenActn;
    this.mstrCancel = mstrCancel;
    this.mstrContinue = mstrContinue;
    this.mstrCopydata = mstrCopydata;
    this.mstrEdit = mstrEdit;
    this.mstrExportcal = mstrExportcal;
    this.mstrSave = mstrSave;
    this.mstrSavenxt = mstrSavenxt;
    this.mtgFollowupLl = mtgFollowupLl;
    this.mtgMstr = mtgMstr;
    this.mtgMstrHeaderCategory = mtgMstrHeaderCategory;
    this.mtgMstrHeaderFollowupOptions = mtgMstrHeaderFollowupOptions;
    this.mtgMstrHeaderLocation = mtgMstrHeaderLocation;
    this.mtgMstrHeaderMtgdate = mtgMstrHeaderMtgdate;
    this.mtgMstrHeaderMtgtime = mtgMstrHeaderMtgtime;
    this.mtgMstrHeaderTitle = mtgMstrHeaderTitle;
    this.mtgdateChange = mtgdateChange;
    this.mtgdateView = mtgdateView;
    this.mtgtimeChange = mtgtimeChange;
    this.mtgtimeView = mtgtimeView;
    this.title = title;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MtgMstrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtgMstrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent only supplies layout parameters. The explicit addView
    // that follows does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mtg_mstr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtgMstrBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Every exit from this block other than the final return is a break on a null lookup. The code
    // after the block therefore runs only when a view was missing.
    missingId: {
      id = R.id.category;
      // The assignment turns the lookup into a checked cast. If this id belonged to a plain
      // EditText, the cast would throw a ClassCastException instead of taking the missing-id path.
      AutoCompleteTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_view;
      TextView categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.location;
      AutoCompleteTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_view;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.mstr_agnd_open_actn;
      CheckBox mstrAgndOpenActn = ViewBindings.findChildViewById(rootView, id);
      if (mstrAgndOpenActn == null) {
        break missingId;
      }

      id = R.id.mstr_cancel;
      Button mstrCancel = ViewBindings.findChildViewById(rootView, id);
      if (mstrCancel == null) {
        break missingId;
      }

      id = R.id.mstr_continue;
      Button mstrContinue = ViewBindings.findChildViewById(rootView, id);
      if (mstrContinue == null) {
        break missingId;
      }

      id = R.id.mstr_copydata;
      CheckBox mstrCopydata = ViewBindings.findChildViewById(rootView, id);
      if (mstrCopydata == null) {
        break missingId;
      }

      id = R.id.mstr_edit;
      Button mstrEdit = ViewBindings.findChildViewById(rootView, id);
      if (mstrEdit == null) {
        break missingId;
      }

      id = R.id.mstr_exportcal;
      CheckBox mstrExportcal = ViewBindings.findChildViewById(rootView, id);
      if (mstrExportcal == null) {
        break missingId;
      }

      id = R.id.mstr_save;
      Button mstrSave = ViewBindings.findChildViewById(rootView, id);
      if (mstrSave == null) {
        break missingId;
      }

      id = R.id.mstr_savenxt;
      Button mstrSavenxt = ViewBindings.findChildViewById(rootView, id);
      if (mstrSavenxt == null) {
        break missingId;
      }

      id = R.id.mtg_followup_ll;
      LinearLayout mtgFollowupLl = ViewBindings.findChildViewById(rootView, id);
      if (mtgFollowupLl == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById only
      // searches below rootView and would never return it. id stays unchanged here since this step
      // cannot be a missing view, but a root that is not a ScrollView throws a ClassCastException
      // before the remaining lookups run.
      ScrollView mtgMstr = (ScrollView) rootView;

      // Lookups resume in sorted order after the root step, so a missing header is reported only
      // if every view before it was found.
      id = R.id.mtg_mstr_header_category;
      TextView mtgMstrHeaderCategory = ViewBindings.findChildViewById(rootView, id);
      if (mtgMstrHeaderCategory == null) {
        break missingId;
      }

      id = R.id.mtg_mstr_header_followup_options;
      TextView mtgMstrHeaderFollowupOptions = ViewBindings.findChildViewById(rootView, id);
      if (mtgMstrHeaderFollowupOptions == null) {
        break missingId;
      }

      id = R.id.mtg_mstr_header_location;
      TextView mtgMstrHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (mtgMstrHeaderLocation == null) {
        break missingId;
      }

      id = R.id.mtg_mstr_header_mtgdate;
      TextView mtgMstrHeaderMtgdate = ViewBindings.findChildViewById(rootView, id);
      if (mtgMstrHeaderMtgdate == null) {
        break missingId;
      }

      id = R.id.mtg_mstr_header_mtgtime;
      TextView mtgMstrHeaderMtgtime = ViewBindings.findChildViewById(rootView, id);
      if (mtgMstrHeaderMtgtime == null) {
        break missingId;
      }

      id = R.id.mtg_mstr_header_title;
      TextView mtgMstrHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtgMstrHeaderTitle == null) {
        break missingId;
      }

      id = R.id.mtgdate_change;
      Button mtgdateChange = ViewBindings.findChildViewById(rootView, id);
      if (mtgdateChange == null) {
        break missingId;
      }

      id = R.id.mtgdate_view;
      TextView mtgdateView = ViewBindings.findChildViewById(rootView, id);
      if (mtgdateView == null) {
        break missingId;
      }

      id = R.id.mtgtime_change;
      Button mtgtimeChange = ViewBindings.findChildViewById(rootView, id);
      if (mtgtimeChange == null) {
        break missingId;
      }

      id = R.id.mtgtime_view;
      TextView mtgtimeView = ViewBindings.findChildViewById(rootView, id);
      if (mtgtimeView == null) {
        break missingId;
      }

      id = R.id.title;
      AutoCompleteTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so one instance ends up stored in
      // both rootView and mtgMstr.
      return new MtgMstrBinding((ScrollView) rootView, category, categoryView, location,
          locationView, mstrAgndOpenActn, mstrCancel, mstrContinue, mstrCopydata, mstrEdit,
          mstrExportcal, mstrSave, mstrSavenxt, mtgFollowupLl, mtgMstr, mtgMstrHeaderCategory,
          mtgMstrHeaderFollowupOptions, mtgMstrHeaderLocation, mtgMstrHeaderMtgdate,
          mtgMstrHeaderMtgtime, mtgMstrHeaderTitle, mtgdateChange, mtgdateView, mtgtimeChange,
          mtgtimeView, title, titleView);
    }
    // Example: with mstr_savenxt absent, the eleven lookups before it succeed and the twelfth
    // breaks out with id equal to R.id.mstr_savenxt. The message then ends with the
    // package-qualified id/mstr_savenxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
