/*
 * Wraps the custom_labels layout so callers get its views as typed fields instead of looking each
 * one up by id. The layout holds editable EditText fields, plus TextView entries named with the
 * same suffixes under a default prefix, all under a LinearLayout root. Control runs from
 * inflate(inflater) to the three-argument inflate, then to bind, then to the private constructor.
 * bind can also be called on its own for a view that is already inflated. bind checks every child
 * before building anything, so an instance exists only when every view was found with the expected
 * type.
 */
package com.dalralia.minutes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalralia.minutes.R;

/**
 * Each instance owns one inflated view tree. Its public fields are final, set once in the
 * constructor, and point into that tree for as long as the binding lives. Nothing is static except
 * the factory methods, so separate inflations never share views.
 */
public final class CustomLabelsBinding implements ViewBinding {
  /**
   * Returned by getRoot(). The cast in bind means this is always the exact view passed to bind,
   * now typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The custom* fields are EditText views except customFooterMesg and customHeader, which bind
   * looks up as plain TextView. A maintainer who changes one of these widgets' class in the layout
   * must change the field type, the constructor parameter and the local in bind together, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final EditText customAction;

  @NonNull
  public final EditText customActnCalDesc;

  @NonNull
  public final EditText customActnCalTitle;

  @NonNull
  public final EditText customAgenda;

  @NonNull
  public final EditText customApologies;

  @NonNull
  public final EditText customAssigned;

  @NonNull
  public final EditText customAttachments;

  @NonNull
  public final EditText customAttendance;

  @NonNull
  public final EditText customAttendees;

  @NonNull
  public final EditText customCategory;

  @NonNull
  public final EditText customChair;

  @NonNull
  public final EditText customClosed;

  @NonNull
  public final EditText customComments;

  @NonNull
  public final EditText customDate;

  @NonNull
  public final EditText customDiscussion;

  @NonNull
  public final EditText customDuedt;

  @NonNull
  public final EditText customExportAgnd;

  @NonNull
  public final EditText customExportMinutes;

  @NonNull
  public final EditText customFooter;

  /**
   * Typed as TextView, not EditText, so code using this field cannot call EditText-only methods on
   * it. It is also the one custom* field with no default* field of the same suffix.
   */
  @NonNull
  public final TextView customFooterMesg;

  /**
   * Typed as TextView, unlike the editable custom* fields around it. Its default* counterpart is
   * defaultHeader.
   */
  @NonNull
  public final TextView customHeader;

  @NonNull
  public final EditText customInattendance;

  @NonNull
  public final EditText customLinkedAgenda;

  @NonNull
  public final EditText customLocation;

  @NonNull
  public final EditText customMeetingSubject;

  @NonNull
  public final EditText customMinutetaker;

  @NonNull
  public final EditText customNa;

  @NonNull
  public final EditText customOpen;

  @NonNull
  public final EditText customParticipants;

  @NonNull
  public final EditText customRecipients;

  @NonNull
  public final EditText customStatus;

  @NonNull
  public final EditText customTime;

  @NonNull
  public final EditText customTitle;

  /**
   * All default* fields are TextView. Each suffix matches one custom* field, so code can pair them
   * by name, for example defaultAgenda with customAgenda.
   */
  @NonNull
  public final TextView defaultAction;

  @NonNull
  public final TextView defaultActnCalDesc;

  @NonNull
  public final TextView defaultActnCalTitle;

  @NonNull
  public final TextView defaultAgenda;

  @NonNull
  public final TextView defaultApologies;

  @NonNull
  public final TextView defaultAssigned;

  @NonNull
  public final TextView defaultAttachments;

  @NonNull
  public final TextView defaultAttendance;

  @NonNull
  public final TextView defaultAttendees;

  @NonNull
  public final TextView defaultCategory;

  @NonNull
  public final TextView defaultChair;

  @NonNull
  public final TextView defaultClosed;

  @NonNull
  public final TextView defaultComments;

  @NonNull
  public final TextView defaultDate;

  @NonNull
  public final TextView defaultDiscussion;

  @NonNull
  public final TextView defaultDuedt;

  @NonNull
  public final TextView defaultExportAgnd;

  @NonNull
  public final TextView defaultExportMinutes;

  @NonNull
  public final TextView defaultFooter;

  @NonNull
  public final TextView defaultHeader;

  @NonNull
  public final TextView defaultInattendance;

  @NonNull
  public final TextView defaultLinkedAgenda;

  @NonNull
  public final TextView defaultLocation;

  @NonNull
  public final TextView defaultMeetingSubject;

  @NonNull
  public final TextView defaultMinutetaker;

  @NonNull
  public final TextView defaultNa;

  @NonNull
  public final TextView defaultOpen;

  @NonNull
  public final TextView defaultParticipants;

  @NonNull
  public final TextView defaultRecipients;

  @NonNull
  public final TextView defaultStatus;

  @NonNull
  public final TextView defaultTime;

  @NonNull
  public final TextView defaultTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null.
   * Parameters come in the same order bind looks the views up, custom* first and then default*,
   * each group alphabetical. Because every parameter is a View subtype, a swapped argument of the
   * same type would still compile, so edits must keep the three lists in step.
   */
  private CustomLabelsBinding(@NonNull LinearLayout rootView, @NonNull EditText customAction,
      @NonNull EditText customActnCalDesc, @NonNull EditText customActnCalTitle,
      @NonNull EditText customAgenda, @NonNull EditText customApologies,
      @NonNull EditText customAssigned, @NonNull EditText customAttachments,
      @NonNull EditText customAttendance, @NonNull EditText customAttendees,
      @NonNull EditText customCategory, @NonNull EditText customChair,
      @NonNull EditText customClosed, @NonNull EditText customComments,
      @NonNull EditText customDate, @NonNull EditText customDiscussion,
      @NonNull EditText customDuedt, @NonNull EditText customExportAgnd,
      @NonNull EditText customExportMinutes, @NonNull EditText customFooter,
      @NonNull TextView customFooterMesg, @NonNull TextView customHeader,
      @NonNull EditText customInattendance, @NonNull EditText customLinkedAgenda,
      @NonNull EditText customLocation, @NonNull EditText customMeetingSubject,
      @NonNull EditText customMinutetaker, @NonNull EditText customNa, @NonNull EditText customOpen,
      @NonNull EditText customParticipants, @NonNull EditText customRecipients,
      @NonNull EditText customStatus, @NonNull EditText customTime, @NonNull EditText customTitle,
      @NonNull TextView defaultAction, @NonNull TextView defaultActnCalDesc,
      @NonNull TextView defaultActnCalTitle, @NonNull TextView defaultAgenda,
      @NonNull TextView defaultApologies, @NonNull TextView defaultAssigned,
      @NonNull TextView defaultAttachments, @NonNull TextView defaultAttendance,
      @NonNull TextView defaultAttendees, @NonNull TextView defaultCategory,
      @NonNull TextView defaultChair, @NonNull TextView defaultClosed,
      @NonNull TextView defaultComments, @NonNull TextView defaultDate,
      @NonNull TextView defaultDiscussion, @NonNull TextView defaultDuedt,
      @NonNull TextView defaultExportAgnd, @NonNull TextView defaultExportMinutes,
      @NonNull TextView defaultFooter, @NonNull TextView defaultHeader,
      @NonNull TextView defaultInattendance, @NonNull TextView defaultLinkedAgenda,
      @NonNull TextView defaultLocation, @NonNull TextView defaultMeetingSubject,
      @NonNull TextView defaultMinutetaker, @NonNull TextView defaultNa,
      @NonNull TextView defaultOpen, @NonNull TextView defaultParticipants,
      @NonNull TextView defaultRecipients, @NonNull TextView defaultStatus,
      @NonNull TextView defaultTime, @NonNull TextView defaultTitle) {
    // Plain field stores with no copying or checks. The binding holds references into the live
    // tree, so later changes made through the views show on screen.
    this.rootView = rootView;
    this.customAction = customAction;
    this.customActnCalDesc = customActnCalDesc;
    this.customActnCalTitle = customActnCalTitle;
    this.customAgenda = customAgenda;
    this.customApologies = customApologies;
    this.customAssigned = customAssigned;
    this.customAttachments = customAttachments;
    this.customAttendance = customAttendance;
    this.customAttendees = customAttendees;
    this.customCategory = customCategory;
    this.customChair = customChair;
    this.customClosed = customClosed;
    this.customComments = customComments;
    this.customDate = customDate;
    this.customDiscussion = customDiscussion;
    this.customDuedt = customDuedt;
    this.customExportAgnd = customExportAgnd;
    this.customExportMinutes = customExportMinutes;
    this.customFooter = customFooter;
    this.customFooterMesg = customFooterMesg;
    this.customHeader = customHeader;
    this.customInattendance = customInattendance;
    this.customLinkedAgenda = customLinkedAgenda;
    this.customLocation = customLocation;
    this.customMeetingSubject = customMeetingSubject;
    this.customMinutetaker = customMinutetaker;
    this.customNa = customNa;
    this.customOpen = customOpen;
    this.customParticipants = customParticipants;
    this.customRecipients = customRecipients;
    this.customStatus = customStatus;
    this.customTime = customTime;
    this.customTitle = customTitle;
    this.defaultAction = defaultAction;
    this.defaultActnCalDesc = defaultActnCalDesc;
    this.defaultActnCalTitle = defaultActnCalTitle;
    this.defaultAgenda = defaultAgenda;
    this.defaultApologies = defaultApologies;
    this.defaultAssigned = defaultAssigned;
    this.defaultAttachments = defaultAttachments;
    this.defaultAttendance = defaultAttendance;
    this.defaultAttendees = defaultAttendees;
    this.defaultCategory = defaultCategory;
    this.defaultChair = defaultChair;
    this.defaultClosed = defaultClosed;
    this.defaultComments = defaultComments;
    this.defaultDate = defaultDate;
    this.defaultDiscussion = defaultDiscussion;
    this.defaultDuedt = defaultDuedt;
    this.defaultExportAgnd = defaultExportAgnd;
    this.defaultExportMinutes = defaultExportMinutes;
    this.defaultFooter = defaultFooter;
    this.defaultHeader = defaultHeader;
    this.defaultInattendance = defaultInattendance;
    this.defaultLinkedAgenda = defaultLinkedAgenda;
    this.defaultLocation = defaultLocation;
    this.defaultMeetingSubject = defaultMeetingSubject;
    this.defaultMinutetaker = defaultMinutetaker;
    this.defaultNa = defaultNa;
    this.defaultOpen = defaultOpen;
    this.defaultParticipants = defaultParticipants;
    this.defaultRecipients = defaultRecipients;
    this.defaultStatus = defaultStatus;
    this.defaultTime = defaultTime;
    this.defaultTitle = defaultTitle;
  }

  /**
   * Returns the LinearLayout that bind received. When attachToParent was true, the layout has
   * already been added to the parent; otherwise the caller must add it, for example with
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for screens that place the root themselves.
   */
  @NonNull
  public static CustomLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false means the inflater has no parent from which to build
    // layout parameters for the root. The XML layout_width and layout_height of the root are then
    // not applied until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null. Otherwise
   * parent.addView(root) throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static CustomLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller asked to attach. With a non-null parent,
    // the inflater still builds layout parameters from the parent. It also returns the inflated
    // root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.custom_labels, parent, false);
    // Attaching by hand after inflation gives the same end state as inflating with attach true.
    // The difference is that the root view is still available to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached. If a lookup fails, the view stays in the
    // parent and the NullPointerException reaches the caller.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, for example one produced by setContentView or an include
   * tag. The view must be a LinearLayout, and every id below must exist beneath it. Otherwise this
   * throws rather than returning a partly filled binding.
   */
  @NonNull
  public static CustomLabelsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Labelled block: any break missingId jumps to the first statement after the closing brace,
    // skipping the return. At that point id still holds the lookup that failed.
    missingId: {
      // Lookups run in a fixed order, custom_* ids alphabetically and then default_* ids. For
      // example, if both custom_date and default_title are absent, the loop stops at custom_date,
      // and only that name appears in the error.
      id = R.id.custom_action;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. The
      // returned View is cast to EditText on assignment, so a view with this id but of another
      // class throws ClassCastException here instead of reaching the null check.
      EditText customAction = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child carries the id. Breaking out right away skips every later
      // lookup, so each failure costs only the searches made so far.
      if (customAction == null) {
        break missingId;
      }

      id = R.id.custom_actn_cal_desc;
      EditText customActnCalDesc = ViewBindings.findChildViewById(rootView, id);
      if (customActnCalDesc == null) {
        break missingId;
      }

      id = R.id.custom_actn_cal_title;
      EditText customActnCalTitle = ViewBindings.findChildViewById(rootView, id);
      if (customActnCalTitle == null) {
        break missingId;
      }

      id = R.id.custom_agenda;
      EditText customAgenda = ViewBindings.findChildViewById(rootView, id);
      if (customAgenda == null) {
        break missingId;
      }

      id = R.id.custom_apologies;
      EditText customApologies = ViewBindings.findChildViewById(rootView, id);
      if (customApologies == null) {
        break missingId;
      }

      id = R.id.custom_assigned;
      EditText customAssigned = ViewBindings.findChildViewById(rootView, id);
      if (customAssigned == null) {
        break missingId;
      }

      id = R.id.custom_attachments;
      EditText customAttachments = ViewBindings.findChildViewById(rootView, id);
      if (customAttachments == null) {
        break missingId;
      }

      id = R.id.custom_attendance;
      EditText customAttendance = ViewBindings.findChildViewById(rootView, id);
      if (customAttendance == null) {
        break missingId;
      }

      id = R.id.custom_attendees;
      EditText customAttendees = ViewBindings.findChildViewById(rootView, id);
      if (customAttendees == null) {
        break missingId;
      }

      id = R.id.custom_category;
      EditText customCategory = ViewBindings.findChildViewById(rootView, id);
      if (customCategory == null) {
        break missingId;
      }

      id = R.id.custom_chair;
      EditText customChair = ViewBindings.findChildViewById(rootView, id);
      if (customChair == null) {
        break missingId;
      }

      id = R.id.custom_closed;
      EditText customClosed = ViewBindings.findChildViewById(rootView, id);
      if (customClosed == null) {
        break missingId;
      }

      id = R.id.custom_comments;
      EditText customComments = ViewBindings.findChildViewById(rootView, id);
      if (customComments == null) {
        break missingId;
      }

      id = R.id.custom_date;
      EditText customDate = ViewBindings.findChildViewById(rootView, id);
      if (customDate == null) {
        break missingId;
      }

      id = R.id.custom_discussion;
      EditText customDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (customDiscussion == null) {
        break missingId;
      }

      id = R.id.custom_duedt;
      EditText customDuedt = ViewBindings.findChildViewById(rootView, id);
      if (customDuedt == null) {
        break missingId;
      }

      id = R.id.custom_export_agnd;
      EditText customExportAgnd = ViewBindings.findChildViewById(rootView, id);
      if (customExportAgnd == null) {
        break missingId;
      }

      id = R.id.custom_export_minutes;
      EditText customExportMinutes = ViewBindings.findChildViewById(rootView, id);
      if (customExportMinutes == null) {
        break missingId;
      }

      id = R.id.custom_footer;
      EditText customFooter = ViewBindings.findChildViewById(rootView, id);
      if (customFooter == null) {
        break missingId;
      }

      // Looked up as TextView to match the field type. Any TextView subclass, including EditText,
      // passes the cast.
      id = R.id.custom_footer_mesg;
      TextView customFooterMesg = ViewBindings.findChildViewById(rootView, id);
      if (customFooterMesg == null) {
        break missingId;
      }

      // Also a TextView lookup. custom_header is the second and last custom_* id that is not cast
      // to EditText.
      id = R.id.custom_header;
      TextView customHeader = ViewBindings.findChildViewById(rootView, id);
      if (customHeader == null) {
        break missingId;
      }

      // Lookups go back to EditText here and stay that way until custom_title. A layout that swaps
      // one of these to a plain TextView fails with ClassCastException at this point.
      id = R.id.custom_inattendance;
      EditText customInattendance = ViewBindings.findChildViewById(rootView, id);
      if (customInattendance == null) {
        break missingId;
      }

      id = R.id.custom_linked_agenda;
      EditText customLinkedAgenda = ViewBindings.findChildViewById(rootView, id);
      if (customLinkedAgenda == null) {
        break missingId;
      }

      id = R.id.custom_location;
      EditText customLocation = ViewBindings.findChildViewById(rootView, id);
      if (customLocation == null) {
        break missingId;
      }

      id = R.id.custom_meeting_subject;
      EditText customMeetingSubject = ViewBindings.findChildViewById(rootView, id);
      if (customMeetingSubject == null) {
        break missingId;
      }

      id = R.id.custom_minutetaker;
      EditText customMinutetaker = ViewBindings.findChildViewById(rootView, id);
      if (customMinutetaker == null) {
        break missingId;
      }

      id = R.id.custom_na;
      EditText customNa = ViewBindings.findChildViewById(rootView, id);
      if (customNa == null) {
        break missingId;
      }

      id = R.id.custom_open;
      EditText customOpen = ViewBindings.findChildViewById(rootView, id);
      if (customOpen == null) {
        break missingId;
      }

      id = R.id.custom_participants;
      EditText customParticipants = ViewBindings.findChildViewById(rootView, id);
      if (customParticipants == null) {
        break missingId;
      }

      id = R.id.custom_recipients;
      EditText customRecipients = ViewBindings.findChildViewById(rootView, id);
      if (customRecipients == null) {
        break missingId;
      }

      id = R.id.custom_status;
      EditText customStatus = ViewBindings.findChildViewById(rootView, id);
      if (customStatus == null) {
        break missingId;
      }

      id = R.id.custom_time;
      EditText customTime = ViewBindings.findChildViewById(rootView, id);
      if (customTime == null) {
        break missingId;
      }

      id = R.id.custom_title;
      EditText customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      // From here on every lookup is a TextView. The default_* ids follow the same alphabetical
      // order as the custom_* ids, with default_header in the place where the custom group has
      // both footer_mesg and header.
      id = R.id.default_action;
      TextView defaultAction = ViewBindings.findChildViewById(rootView, id);
      if (defaultAction == null) {
        break missingId;
      }

      id = R.id.default_actn_cal_desc;
      TextView defaultActnCalDesc = ViewBindings.findChildViewById(rootView, id);
      if (defaultActnCalDesc == null) {
        break missingId;
      }

      id = R.id.default_actn_cal_title;
      TextView defaultActnCalTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultActnCalTitle == null) {
        break missingId;
      }

      id = R.id.default_agenda;
      TextView defaultAgenda = ViewBindings.findChildViewById(rootView, id);
      if (defaultAgenda == null) {
        break missingId;
      }

      id = R.id.default_apologies;
      TextView defaultApologies = ViewBindings.findChildViewById(rootView, id);
      if (defaultApologies == null) {
        break missingId;
      }

      id = R.id.default_assigned;
      TextView defaultAssigned = ViewBindings.findChildViewById(rootView, id);
      if (defaultAssigned == null) {
        break missingId;
      }

      id = R.id.default_attachments;
      TextView defaultAttachments = ViewBindings.findChildViewById(rootView, id);
      if (defaultAttachments == null) {
        break missingId;
      }

      id = R.id.default_attendance;
      TextView defaultAttendance = ViewBindings.findChildViewById(rootView, id);
      if (defaultAttendance == null) {
        break missingId;
      }

      id = R.id.default_attendees;
      TextView defaultAttendees = ViewBindings.findChildViewById(rootView, id);
      if (defaultAttendees == null) {
        break missingId;
      }

      id = R.id.default_category;
      TextView defaultCategory = ViewBindings.findChildViewById(rootView, id);
      if (defaultCategory == null) {
        break missingId;
      }

      id = R.id.default_chair;
      TextView defaultChair = ViewBindings.findChildViewById(rootView, id);
      if (defaultChair == null) {
        break missingId;
      }

      id = R.id.default_closed;
      TextView defaultClosed = ViewBindings.findChildViewById(rootView, id);
      if (defaultClosed == null) {
        break missingId;
      }

      id = R.id.default_comments;
      TextView defaultComments = ViewBindings.findChildViewById(rootView, id);
      if (defaultComments == null) {
        break missingId;
      }

      id = R.id.default_date;
      TextView defaultDate = ViewBindings.findChildViewById(rootView, id);
      if (defaultDate == null) {
        break missingId;
      }

      id = R.id.default_discussion;
      TextView defaultDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (defaultDiscussion == null) {
        break missingId;
      }

      id = R.id.default_duedt;
      TextView defaultDuedt = ViewBindings.findChildViewById(rootView, id);
      if (defaultDuedt == null) {
        break missingId;
      }

      id = R.id.default_export_agnd;
      TextView defaultExportAgnd = ViewBindings.findChildViewById(rootView, id);
      if (defaultExportAgnd == null) {
        break missingId;
      }

      id = R.id.default_export_minutes;
      TextView defaultExportMinutes = ViewBindings.findChildViewById(rootView, id);
      if (defaultExportMinutes == null) {
        break missingId;
      }

      id = R.id.default_footer;
      TextView defaultFooter = ViewBindings.findChildViewById(rootView, id);
      if (defaultFooter == null) {
        break missingId;
      }

      // The matching default view for customHeader, looked up in the same alphabetical position.
      id = R.id.default_header;
      TextView defaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeader == null) {
        break missingId;
      }

      id = R.id.default_inattendance;
      TextView defaultInattendance = ViewBindings.findChildViewById(rootView, id);
      if (defaultInattendance == null) {
        break missingId;
      }

      id = R.id.default_linked_agenda;
      TextView defaultLinkedAgenda = ViewBindings.findChildViewById(rootView, id);
      if (defaultLinkedAgenda == null) {
        break missingId;
      }

      id = R.id.default_location;
      TextView defaultLocation = ViewBindings.findChildViewById(rootView, id);
      if (defaultLocation == null) {
        break missingId;
      }

      id = R.id.default_meeting_subject;
      TextView defaultMeetingSubject = ViewBindings.findChildViewById(rootView, id);
      if (defaultMeetingSubject == null) {
        break missingId;
      }

      id = R.id.default_minutetaker;
      TextView defaultMinutetaker = ViewBindings.findChildViewById(rootView, id);
      if (defaultMinutetaker == null) {
        break missingId;
      }

      id = R.id.default_na;
      TextView defaultNa = ViewBindings.findChildViewById(rootView, id);
      if (defaultNa == null) {
        break missingId;
      }

      id = R.id.default_open;
      TextView defaultOpen = ViewBindings.findChildViewById(rootView, id);
      if (defaultOpen == null) {
        break missingId;
      }

      id = R.id.default_participants;
      TextView defaultParticipants = ViewBindings.findChildViewById(rootView, id);
      if (defaultParticipants == null) {
        break missingId;
      }

      id = R.id.default_recipients;
      TextView defaultRecipients = ViewBindings.findChildViewById(rootView, id);
      if (defaultRecipients == null) {
        break missingId;
      }

      id = R.id.default_status;
      TextView defaultStatus = ViewBindings.findChildViewById(rootView, id);
      if (defaultStatus == null) {
        break missingId;
      }

      id = R.id.default_time;
      TextView defaultTime = ViewBindings.findChildViewById(rootView, id);
      if (defaultTime == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every id resolved to a view of the expected
      // type.
      id = R.id.default_title;
      TextView defaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all child lookups. A root of another class therefore
      // fails with ClassCastException only when every child id was found, and with the
      // NullPointerException below when one was not. Arguments must stay in the constructor's
      // parameter order.
      return new CustomLabelsBinding((LinearLayout) rootView, customAction, customActnCalDesc,
          customActnCalTitle, customAgenda, customApologies, customAssigned, customAttachments,
          customAttendance, customAttendees, customCategory, customChair, customClosed,
          customComments, customDate, customDiscussion, customDuedt, customExportAgnd,
          customExportMinutes, customFooter, customFooterMesg, customHeader, customInattendance,
          customLinkedAgenda, customLocation, customMeetingSubject, customMinutetaker, customNa,
          customOpen, customParticipants, customRecipients, customStatus, customTime, customTitle,
          defaultAction, defaultActnCalDesc, defaultActnCalTitle, defaultAgenda, defaultApologies,
          defaultAssigned, defaultAttachments, defaultAttendance, defaultAttendees, defaultCategory,
          defaultChair, defaultClosed, defaultComments, defaultDate, defaultDiscussion, defaultDuedt,
          defaultExportAgnd, defaultExportMinutes, defaultFooter, defaultHeader, defaultInattendance,
          defaultLinkedAgenda, defaultLocation, defaultMeetingSubject, defaultMinutetaker, defaultNa,
          defaultOpen, defaultParticipants, defaultRecipients, defaultStatus, defaultTime,
          defaultTitle);
    }
    // Reached only through a break, so id is the first id that returned null. getResourceName
    // turns the integer into the package:type/entry form, which tells a reader which view to add
    // to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull promise on every field: no binding is built with a gap. Callers
    // of inflate see the same exception, after the view may already have been attached to the
    // parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
