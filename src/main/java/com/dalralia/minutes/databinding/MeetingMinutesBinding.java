/*
 * Binds the meeting_minutes layout to typed fields. The root LinearLayout holds a ListView and a
 * TextView under the framework ids list and empty, the home_screen_bottom_bar LinearLayout, three
 * Buttons (mtg_buynow, mtg_promo, mtg_sync_now) and the TextViews mtg_sync_mesg and
 * mtg_trial_mesg. inflate always finishes in bind, which finds every child by id in turn. bind
 * throws on the first child that is absent, so a returned binding has no unset field.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

public final class MeetingMinutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout homeScreenBottomBar;

  /**
   * This view is looked up by android.R.id.list, so the layout must give its ListView that
   * framework id rather than an app-defined one.
   */
  @NonNull
  public final ListView list;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout meetingMinutes;

  @NonNull
  public final Button mtgBuynow;

  @NonNull
  public final Button mtgPromo;

  @NonNull
  public final TextView mtgSyncMesg;

  @NonNull
  public final Button mtgSyncNow;

  @NonNull
  public final TextView mtgTrialMesg;

  private MeetingMinutesBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull LinearLayout homeScreenBottomBar, @NonNull ListView list,
      @NonNull LinearLayout meetingMinutes, @NonNull Button mtgBuynow, @NonNull Button mtgPromo,
      @NonNull TextView mtgSyncMesg, @NonNull Button mtgSyncNow, @NonNull TextView mtgTrialMesg) {
    this.rootView = rootView;
    this.empty = empty;
    this.homeScreenBottomBar = homeScreenBottomBar;
    this.list = list;
    this.meetingMinutes = meetingMinutes;
    this.mtgBuynow = mtgBuynow;
    this.mtgPromo = mtgPromo;
    this.mtgSyncMesg = mtgSyncMesg;
    this.mtgSyncNow = mtgSyncNow;
    this.mtgTrialMesg = mtgTrialMesg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places getRoot() itself and the
    // root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflating with attachToRoot false, so the binding wraps
    // the layout root rather than parent. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.meeting_minutes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMinutesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Framework id, not an app id. If it is missing, the message reads "android:id/empty" rather
      // than naming a com.dalralia.minutes id.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.home_screen_bottom_bar;
      LinearLayout homeScreenBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenBottomBar == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast sits between lookups. With a root that is not a LinearLayout, a missing empty,
      // bottom bar or list is still reported by the throw below. Otherwise the cast throws
      // ClassCastException and the later lookups never run.
      LinearLayout meetingMinutes = (LinearLayout) rootView;

      id = R.id.mtg_buynow;
      Button mtgBuynow = ViewBindings.findChildViewById(rootView, id);
      if (mtgBuynow == null) {
        break missingId;
      }

      id = R.id.mtg_promo;
      Button mtgPromo = ViewBindings.findChildViewById(rootView, id);
      if (mtgPromo == null) {
        break missingId;
      }

      id = R.id.mtg_sync_mesg;
      TextView mtgSyncMesg = ViewBindings.findChildViewById(rootView, id);
      if (mtgSyncMesg == null) {
        break missingId;
      }

      id = R.id.mtg_sync_now;
      Button mtgSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (mtgSyncNow == null) {
        break missingId;
      }

      id = R.id.mtg_trial_mesg;
      TextView mtgTrialMesg = ViewBindings.findChildViewById(rootView, id);
      if (mtgTrialMesg == null) {
        break missingId;
      }

      // This line is reached only when all eight children were found and the root cast succeeded.
      return new MeetingMinutesBinding((LinearLayout) rootView, empty, homeScreenBottomBar, list,
          meetingMinutes, mtgBuynow, mtgPromo, mtgSyncMesg, mtgSyncNow, mtgTrialMesg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
