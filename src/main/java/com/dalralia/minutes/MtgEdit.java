/*
 * Edits one meeting occurrence through six action-bar tabs: the meeting header, participants,
 * agenda, discussion, action items and attachments. Each tab's fragment hands its views back
 * through bindViews, setupAgnd, setupLayout, setupColumns or setupAttachments, and those methods
 * store the views in fields and fill the lists from the table and DAO objects opened in onCreate,
 * keyed by mtgItrnId. Only the Meeting tab is added at start; loadMeeting adds the other five once
 * a saved meeting row can be read. Child editors, file pickers and the camera are started with
 * request codes 1 to 10, and onActivityResult picks the follow-up step by code. Across a rotation,
 * onSaveInstanceState and onCreate carry the ids, selected tab, dialog visibility and recording
 * state, and onRetainNonConfigurationInstance hands a running import task to the new instance.
 */
package com.dalralia.minutes;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * MtgEdit provides the UI for editing meetings
 * 
 * Uses tabbed interface to separate different parts of the meeting
 * 
 */
public class MtgEdit extends Activity implements MtgMstrInterface, PartListInterface,
    ActnListCallback, AgndListInterface, AttachListInterface, DiscListInterface {
  /**
   * Meeting time read from the stored row by loadMeetingCursor; finishWithResult formats it into
   * the follow-up extras.
   */
  private int hour, minute;
  ListView partList;
  DragSortListView agndList, discList, actnList;
  ListView attachList;
  /**
   * Rows shown on the Attachments tab, rebuilt by loadAttachments; missing files carry a "***"
   * suffix.
   */
  List<String> attachPaths;
  Context context;
  ActionBar actionBar;
  private ActionBar.Tab meetingTab;
  ActionBar.Tab participantsTab, agendaTab, discussionTab, actionItemsTab, attachmentsTab;
  Fragment currentFragment;
  float textSize;
  private float labelSize;
  private int currentTab;
  /**
   * Holds the Save/Cancel bar while a list is being rearranged; setupAgnd, setupLayout and
   * setupColumns each overwrite it, so it points at whichever tab was set up last.
   */
  LinearLayout rearrangeLayout;
  com.mobeta.android.dslv.SimpleDragSortCursorAdapter agndAdapter, discAdapter, actnAdapter;
  Button changeDateButton, changeTimeButton;
  private ArrayAdapter<String> attachAdapter;
  Uri capturedImageUri;
  Button recordButton;
  private AlertDialog agendaImportDialog, discussionImportDialog, actionImportDialog;
  CheckBox scheduleCheck, exportCalCheck, copyDataCheck, openActionCheck;
  AlertDialog importCsvDialog;
  List pendingItems;
  String[][] pendingChoices;
  private TextView headerTitle, headerLocation, headerCategory;
  TextView dateView, timeView;
  private LinearLayout followupLayout;
  /**
   * Mirrors the checked state of the attendance dialog rows, index for index with the participant
   * lists; the dialog's Save handler reads only this array.
   */
  boolean[] attendeeChecked;
  CheckBox attendanceCheck;
  AlertDialog attendanceDialog;
  private AlertDialog recordingDialog;
  ListView unusedList;
  private ContactColsDialog contactColsDialog;
  private ColumnWidthDialog actnColsDialog;
  private DiscColsDialog discColsDialog;
  private TextView headerName, headerEmail, headerDesg, headerOrg, headerDept;
  private TextView agndDescHeader, descHeader, assignedHeader, duedtHeader, statusHeader,
      commentsHeader;
  private TextView headerAgndDesc, headerDesc;
  private Button saveButton, saveNextButton, cancelButton, editButton, continueButton;
  /**
   * Open action items of the earlier meeting, filled in loadMeeting for a follow-up; the continue
   * handler uses index 0 as the item text, 1 as the assignee (may be empty) and 2 as the due date.
   */
  String[][] openActions;
  private DatePickerField dateHelper;
  private TimePickerHelper timeHelper;
  MtgMstrTable mtgMstrTable;
  MtgItrnTable mtgItrnTable;
  private PartMstrTable partMstrTable;
  MtgPartTable mtgPartTable;
  AgendaDao agendaDao;
  DiscussionDao discussionDao;
  ActionItemDao actionItemDao;
  AutoCompleteTextView titleInput, locationInput, categoryInput;
  /**
   * Null or 0 means the meeting has not been saved yet; saveMeetingMaster sets it from the insert.
   */
  Long mtgMasterId;
  /**
   * Key for every per-meeting query and child editor; null or 0 means nothing can be loaded and
   * the list loaders return early.
   */
  Long mtgItrnId;
  /**
   * Both flags are recomputed on each validateMeetingMaster call and read right after it by the
   * save, save-next and continue handlers.
   */
  Boolean isValid;
  Boolean isChanged;
  /**
   * Month is 1-based here: loadMeeting passes these straight to setFormattedDate but adds 1 to
   * Calendar.MONTH in the follow-up branch.
   */
  private int year, month, day;
  String title = "";
  String location = "";
  /**
   * Attachment paths joined with "~", each entry ending in "~"; this is the value written with
   * mtgItrnTable.updateSubtitle.
   */
  String attachments = "";
  /**
   * Last known date and time as "yyyy-MM-dd HH:mm"; validateMeetingMaster compares the form
   * against it to decide isChanged.
   */
  String dateTimeText = "";
  String category = "";
  private MeetingMinutesExporter exporter = null;
  protected AppSettings settings = null;
  /**
   * Set from the saved state after a rotation; bindViews uses it once to restore the tab and
   * reopen pickers, then clears it.
   */
  private boolean orientationChanged = false;
  /**
   * True from startRecording until stopRecording; saved across rotation so a new instance can
   * still stop the service.
   */
  boolean isRecording = false;
  String audioFileName = "";
  /**
   * One field per import kind; onRetainNonConfigurationInstance and onCreate use them to hand a
   * running task to the next instance.
   */
  public ImportAgendaItemsTask agendaImportTask = null;
  public ImportDiscussionItemsTask discussionImportTask = null;
  public ImportActionItemsTask actionImportTask = null;
  /**
   * Header-row choice from the CSV import dialog, read when the Continue button is pressed and
   * passed to ImportActionItemsTask after the file comes back.
   */
  boolean hasHeader = false;
  boolean masterEditMode = false;
  private boolean hasFromItem = false;
  /**
   * Id of the meeting this one follows from, read from the "from_itr_id" launch extra; 0 or null
   * means an ordinary new meeting.
   */
  Long fromItemId = (long) 0;
  /**
   * Set only by the schedule-followup menu item; it makes finishWithResult return the meeting's
   * details as extras.
   */
  private boolean scheduleFollowup = false;
  /**
   * Restored from saved state; bindViews reopens the matching picker after a rotation when these
   * are true.
   */
  private boolean dateDialogShowing = false;
  private boolean timeDialogShowing = false;

  // Inserts an empty image entry and lets the camera write the picture into it
  private void captureImage() {
    // The row is created first so the camera app has a content Uri to write into; onActivityResult
    // with code 4 then turns that Uri into a file path.
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, "fileName");
    // Kept in a field and in saved state, because the camera result arrives with no data and only
    // this Uri says where the picture went.
    capturedImageUri = getContentResolver().insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
    startActivityForResult(intent, 4);
  }

  // The recording file name is built from the first 25 characters of the title
  private void startRecording() {
    // Spaces become underscores before trimming, so "Weekly sync" yields the prefix
    // "Weekly_sync_"; a 30-character title keeps only its first 25 characters plus "_".
    String fileName = title.replace(" ", "_");
    String prefix = title.length() > 25 ? fileName.substring(0, 25) + "_"
        : fileName.substring(0, title.length()) + "_";
    // Each character listed in UiUtil.invalidFileChars is removed from the prefix so the name can
    // be used as a file name.
    for (int i = 0; i < UiUtil.invalidFileChars.length; i++) {
      prefix = prefix.replace(UiUtil.invalidFileChars[i], "");
    }
    audioFileName = UiUtil.getExportFilePath(context, prefix, ".3gp", "");
    // The recording runs in AudioRecordingService, which gets the target path as an extra;
    // stopRecording stops the same service and attaches the file.
    Intent intent = new Intent(context, AudioRecordingService.class);
    intent.putExtra("audioFileName", audioFileName);
    startService(intent);
  }

  /**
   * Request code 6; an id of 0 comes from the create-new paths, and a real agenda id links the new
   * discussion to that agenda item.
   */
  private void openDiscussion(long agndID) {
    Intent discussionDetailIntent = new Intent();
    discussionDetailIntent.setClass(this, MtgDisc.class);
    discussionDetailIntent.putExtra("itr_id", mtgItrnId);
    discussionDetailIntent.putExtra("agnd_id", agndID);
    startActivityForResult(discussionDetailIntent, 6);
  }

  /**
   * Inflates a Save/Cancel bar into rearrangeLayout; the two listeners decide whether the dragged
   * order is written or thrown away by reloading.
   */
  private void addRearrangeButtons(View.OnClickListener saveListener,
      View.OnClickListener listener) {
    LayoutInflater rearrangeButtonsInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    LinearLayout rearrangeButtons = (LinearLayout) rearrangeButtonsInflater.inflate(
        R.layout.rearrange_buttons, (ViewGroup) findViewById(R.id.rearrange_buttons));
    Button saveButton = (Button) rearrangeButtons.findViewById(R.id.rearrange_save);
    saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // The added spaces only widen the button around its label.
    saveButton.setText("   " + context.getString(R.string.save) + "   ");
    saveButton.setOnClickListener(saveListener);
    Button cancelButton = (Button) rearrangeButtons.findViewById(R.id.rearrange_cancel);
    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    cancelButton.setText("  " + context.getString(R.string.cancel) + "  ");
    cancelButton.setOnClickListener(listener);
    rearrangeLayout.addView(rearrangeButtons);
  }

  /**
   * Callers pass the path already ending in "~", so "a.jpg~" plus "b.3gp~" gives "a.jpg~b.3gp~";
   * an empty path changes nothing.
   */
  private void appendAttachment(String attachmentPath) {
    if (!attachmentPath.equals("")) {
      attachments = attachments + attachmentPath;
      // Duplicates are removed before the string is written, so attaching the same file twice
      // keeps one entry.
      attachments = UiUtil.removeDuplicateAttachments(context, attachments);
      mtgItrnTable.updateSubtitle(mtgItrnId, attachments);
    }
  }

  /**
   * The three lists are parallel: index i of partIds, partNames and partStatus describe the same
   * participant row.
   */
  private void showAttendanceDialog(final List<String> partIds, final List<String> partNames,
      final List<String> partStatus) {
    String[] array = new String[partNames.size()];
    attendeeChecked = new boolean[partNames.size()];
    partNames.toArray(array);

    for (int i = 0; i < partStatus.size(); i++) {
      // A status counts as attended only when it has exactly three characters and the third is
      // 'Y'; "AXY" is checked, while "A", "AX" and "AXN" start unchecked.
      if (partStatus.get(i).length() == 3 && partStatus.get(i).charAt(2) == 'Y') {
        attendeeChecked[i] = true;
      } else {
        attendeeChecked[i] = false;
      }
    }

    LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = factory.inflate(R.layout.email_sel_dialog,
        (ViewGroup) findViewById(R.id.email_sel_all));
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // setCancelable(false) means the dialog closes only through its buttons, so the array is never
    // left half-applied.
    builder.setTitle("Record Attendance").setView(view).setCancelable(false)
        .setMultiChoiceItems(array, attendeeChecked, new DialogInterface.OnMultiChoiceClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton,
              boolean isChecked) {
            attendeeChecked[whichButton] = isChecked;
          }
        })
        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            // Every listed participant is written back, checked or not, so unchecking someone
            // stores 'N' as their third status character.
            for (int i = 0; i < partIds.size(); i++) {
              String playStatus = partStatus.get(i).toString();
              // A one-letter status gets a blank, so the flag still sits third.
              if (playStatus.length() == 1) {
                playStatus = playStatus + " ";
              }
              if (attendeeChecked[i]) {
                // The first two status characters are kept and the third is set from the checkbox,
                // so "AXN" becomes "AXY" and "A" becomes "A Y" when checked.
                playStatus = playStatus.substring(0, 2) + "Y";
              } else {
                playStatus = playStatus.substring(0, 2) + "N";
              }
              mtgPartTable.updateType(Long.parseLong(partIds.get(i).toString()),
                  playStatus);
            }
            // Reloading the list shows the new statuses right away.
            loadParticipants();
          }
        })
        .setNeutralButton("Clear", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            // The Clear button updates both the visible list and attendeeChecked, because Save
            // reads only the array.
            ListView list = ((AlertDialog) dialog).getListView();
            for (int j = 0; j < list.getCount(); j++) {
              list.setItemChecked(j, false);
              attendeeChecked[j] = false;
            }
          }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Do nothing.
          }
        });
    attendanceDialog = builder.create();
    // The all/none buttons sit in the custom email_sel_dialog view, which can be searched only
    // once the dialog is showing.
    attendanceDialog
        .setOnShowListener(new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
            Button allButton = (Button) attendanceDialog
                .findViewById(R.id.sel_all_after);
            allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            allButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                ListView list = attendanceDialog
                    .getListView();
                for (int j = 0; j < list.getCount(); j++) {
                  list.setItemChecked(j, true);
                  attendeeChecked[j] = true;
                }
              }
            });
            Button noneButton = (Button) attendanceDialog
                .findViewById(R.id.desel_all_after);
            noneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            noneButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                ListView list = attendanceDialog
                    .getListView();
                for (int j = 0; j < list.getCount(); j++) {
                  list.setItemChecked(j, false);
                  attendeeChecked[j] = false;
                }
              }
            });
          }
        });
    attendanceDialog.show();
    // The size is set after show, since the window layout is applied then; this makes the dialog
    // fill the screen.
    attendanceDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
  }

  /**
   * True shows the editable inputs, pickers and save buttons; false shows the read-only header
   * texts, the Edit button and relabels Cancel as Close.
   */
  private void setEditMode(boolean mode) {
    if (mode == true) {
      masterEditMode = true;
      headerTitle.setVisibility(View.GONE);
      headerLocation.setVisibility(View.GONE);
      headerCategory.setVisibility(View.GONE);
      dateView.setVisibility(View.VISIBLE);
      timeView.setVisibility(View.VISIBLE);
      editButton.setVisibility(View.GONE);

      titleInput.setVisibility(View.VISIBLE);
      locationInput.setVisibility(View.VISIBLE);
      categoryInput.setVisibility(View.VISIBLE);
      changeDateButton.setVisibility(View.VISIBLE);
      changeTimeButton.setVisibility(View.VISIBLE);
      saveButton.setVisibility(View.VISIBLE);
      saveNextButton.setVisibility(View.VISIBLE);
      cancelButton.setText(context.getString(R.string.cancel));
    } else {
      masterEditMode = false;
      titleInput.setVisibility(View.GONE);
      locationInput.setVisibility(View.GONE);
      categoryInput.setVisibility(View.GONE);
      changeDateButton.setVisibility(View.GONE);
      changeTimeButton.setVisibility(View.GONE);
      saveButton.setVisibility(View.GONE);
      saveNextButton.setVisibility(View.GONE);

      headerTitle.setVisibility(View.VISIBLE);
      headerLocation.setVisibility(View.VISIBLE);
      headerCategory.setVisibility(View.VISIBLE);
      dateView.setVisibility(View.VISIBLE);
      timeView.setVisibility(View.VISIBLE);

      editButton.setVisibility(View.VISIBLE);
      cancelButton.setText(context.getString(R.string.close));
    }
    // only if this was from another meeting instead of new meeting, we show
    // the continue button
    followupLayout.setVisibility(View.GONE);
    continueButton.setVisibility(View.GONE);
  }

  /**
   * Request code 7; an id of 0 starts an unlinked action item, a real agenda id links it.
   */
  private void openActionItem(long agndID) {
    Intent actnDtl = new Intent();
    actnDtl.setClass(this, MtgActn.class);
    actnDtl.putExtra("itr_id", mtgItrnId);
    actnDtl.putExtra("agnd_id", agndID);
    startActivityForResult(actnDtl, 7);
  }

  // Reads the meeting fields, notes what changed and reports missing values
  private void validateMeetingMaster() {
    isValid = true;
    isChanged = false;
    String titleChosen = titleInput.getText().toString();
    String locationChosen = locationInput.getText().toString();
    String categoryChosen = categoryInput.getText().toString();
    String dateText = dateView.getText().toString();
    String datePart;
    // The shown date is parsed in the user's date order and rebuilt as year-month-day with zero
    // padding, so parts 3 and 5 become "03" and "05".
    if (!dateText.equals("")) {
      int[] date = UiUtil.parseTimeParts(dateText, settings.getDateOrder());
      datePart = date[0] + "-" + String.format("%02d", date[1]) + "-"
          + String.format("%02d", date[2]);
    } else {
      datePart = "";
    }
    String timeText = timeView.getText().toString();
    if (!timeText.equals("")) {
      // A 12-hour display is converted, so the stored time text is always 24-hour whatever the
      // setting.
      if (!settings.is24HourTime()) {
        timeText = UiUtil.to24HourTime(timeText);
      }
    } else {
      timeText = "";
    }
    // An empty date and time give " ", which never equals a stored value and so counts as a
    // change.
    String dateTimeChosen = datePart + " " + timeText;
    // The fields are overwritten with the form values even if validation fails below, so a later
    // save uses the latest text.
    if (!title.equals(titleChosen)) {
      title = titleChosen;
      isChanged = true;
    }
    if (!location.equals(locationChosen)) {
      location = locationChosen;
      isChanged = true;
    }
    if (!category.equals(categoryChosen)) {
      category = categoryChosen;
      isChanged = true;
    }
    if (!dateTimeText.equals(dateTimeChosen)) {
      dateTimeText = dateTimeChosen;
      isChanged = true;
    }
    // A title of a single blank counts as missing, like an empty one.
    if (title == null || title.equals("") || title.equals(" ")) {
      Toast.makeText(this, getString(R.string.titleerr), Toast.LENGTH_SHORT).show();
      isValid = false;
      titleInput.requestFocus();
    }
    if (datePart == null || datePart.equals("")) {
      Toast.makeText(this, getString(R.string.mtgDateErr), Toast.LENGTH_SHORT).show();
      // Only the first failing field reacts: a missing title blocks the date picker, and a missing
      // date blocks the time picker, so at most one picker opens per attempt.
      if (isValid) {
        changeDateButton.performClick();
      }
      isValid = false;
    }
    if (timeText == null || timeText.equals("")) {
      Toast.makeText(this, getString(R.string.mtgTimeErr), Toast.LENGTH_SHORT).show();
      if (isValid) {
        changeTimeButton.performClick();
      }
      isValid = false;
    }
  }

  /**
   * No stops the service and attaches the audio before finishing; Yes finishes at once with
   * isRecording still true, which onDestroy then sees.
   */
  private void showRecordingDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(
        context.getString(R.string.record_prompt)).setCancelable(false)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            finishWithResult();
          }
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            stopRecording();
            dialog.cancel();
            finishWithResult();
          }
        });
    recordingDialog = builder.create();
    recordingDialog.show();
  }

  /**
   * The cancel button, home, the mtg_home item and the follow-up item all end the screen through
   * here, so an active recording is never left without asking.
   */
  final void finishOrConfirm() {
    if (isRecording) {
      showRecordingDialog();
    } else {
      finishWithResult();
    }
  }

  // Inserts a new meeting or updates the existing one if anything changed
  private void saveMeetingMaster() {
    // An existing meeting is written only when validateMeetingMaster found a change; an unchanged
    // form writes nothing.
    if (mtgMasterId != null && mtgMasterId != 0) {
      if (isChanged) {
        mtgMstrTable.updateTitle(mtgMasterId, title);
        mtgItrnTable.updateItem(mtgItrnId, mtgMasterId, attachments, location,
            dateTimeText, category);
      }
    } else {
      // The master row is inserted first because the occurrence row needs its id; if that insert
      // returns 0 or less both ids stay unset and no occurrence is written.
      long mtgMstrIdLoc = mtgMstrTable.insertMeeting(title);
      if (mtgMstrIdLoc > 0) {
        mtgMasterId = mtgMstrIdLoc;
        long mtgItrnIdLoc = mtgItrnTable.insertItem(mtgMasterId, attachments, location,
            dateTimeText, category);
        if (mtgItrnIdLoc > 0) {
          mtgItrnId = mtgItrnIdLoc;
        }
      }
    }
  }

  final void finishWithResult() {
    // The extras use the same keys loadMeeting reads from its launch intent, so the result can
    // prefill a new meeting.
    if (scheduleFollowup) {
      Intent intent = new Intent();
      intent.putExtra("from_itr_id", mtgItrnId);
      intent.putExtra("from_title", title);
      String dateTime = "";
      // Date order 0 gives year-month-day, 1 month-day-year, 2 day-month-year; any other value
      // leaves the date empty. Parts are not padded, so month 3 and day 5 appear as "3" and "5".
      switch (Integer.valueOf(settings.getDateOrder())) {
        case 0:
          dateTime = year + "-" + month + "-" + day + " ";
          break;
        case 1:
          dateTime = month + "-" + day + "-" + year + " ";
          break;
        case 2:
          dateTime = day + "-" + month + "-" + year + " ";
          break;
        default:
          break;
      }
      // Hour 9 and minute 5 give "9:5" before any formatting; the values come from the last
      // database read, not from unsaved edits.
      if (settings.is24HourTime()) {
        dateTime += hour + ":" + minute;
      } else {
        dateTime += UiUtil.formatTimeAmPm(hour + ":" + minute);
      }
      intent.putExtra("from_datetime", dateTime);
      intent.putExtra("from_location", location);
      intent.putExtra("from_category", category);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * Request code 8; onActivityResult accepts only a path ending in ".txt" before starting the
   * import.
   */
  private void importAgendaFile() {
    Toast.makeText(this, "Please select the text (.txt) file that has your agenda items",
        Toast.LENGTH_SHORT).show();
    UiUtil.pickFile(context, settings.getFileBrowser(), ".txt", null, null, "single",
        "file/txt", 8);
  }

  /**
   * Request code 9, checked for a ".txt" extension like the agenda import.
   */
  private void importDiscussionFile() {
    Toast.makeText(this, "Please select the text (.txt) file that has your discussion items",
        Toast.LENGTH_SHORT).show();
    UiUtil.pickFile(context, settings.getFileBrowser(), ".txt", null, null, "single",
        "file/txt", 9);
  }

  /**
   * Reuses the email_sel_dialog layout: its checkbox becomes the header-row flag and its label the
   * instruction text.
   */
  private void importActionCsv() {
    LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = factory.inflate(R.layout.email_sel_dialog,
        (ViewGroup) findViewById(R.id.email_sel_all));
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(view);
    builder.setTitle("Import Action Items from CSV file")
        .setMessage(
            "The CSV file should have the columns Action Item, Due Date, Status (Open or Closed) and Comments in the same order. Any item that doesnt comply with this format will be skipped during the import process.")
        .setCancelable(false).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The flag is read when Continue is pressed, before the picker opens, and kept in
            // hasHeader until request code 10 returns.
            hasHeader = ((CheckBox) importCsvDialog.findViewById(R.id.email_sel_all)).isChecked();
            UiUtil.pickFile(context, settings.getFileBrowser(), ".csv", null, null,
                "single", "file/csv", 10);
          }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Do nothing.
          }
        });
    importCsvDialog = builder.create();
    importCsvDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        TextView title = (TextView) importCsvDialog.findViewById(R.id.sel_all_part_label);
        UiUtil.applyTextStyle(title, labelSize, 1, null, settings.getFontName());
        title.setText("Select a CSV (.csv) file and continue");
        CheckBox headerCheck = (CheckBox) importCsvDialog.findViewById(R.id.email_sel_all);
        headerCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerCheck.setText("My data has a header row");
      }
    });
    importCsvDialog.show();
  }

  /**
   * Does nothing when no fragment is recorded or nothing in it has focus, so it is called freely
   * before saves and exports.
   */
  final void hideKeyboard() {
    if (currentFragment != null) {
      View view = currentFragment.getView().findFocus();
      if (view != null) {
        InputMethodManager inputManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  final String recordButtonText() {
    if (isRecording) {
      return context.getString(R.string.stop_recording);
    } else {
      return context.getString(R.string.record_audio);
    }
  }

  final void stopRecording() {
    // The flag is cleared first so recordButtonText shows the start label at once.
    isRecording = false;
    stopService(new Intent(context, AudioRecordingService.class));
    // The "~" keeps the audio file as its own entry in the attachment string.
    appendAttachment(audioFileName + "~");
    // The list view exists only while the Attachments tab shows; otherwise setupAttachments
    // reloads it when that tab opens.
    if (actionBar.getSelectedTab() == attachmentsTab) {
      loadAttachments();
    }
  }

  final void loadMeeting() {
    // Both ids must be set and nonzero to read a stored meeting; a new meeting or a follow-up
    // takes the else branch.
    if (mtgMasterId != null && mtgItrnId != null && mtgMasterId != 0 && mtgItrnId != 0) {
      if (loadMeetingCursor()) {
        titleInput.setText(title);
        locationInput.setText(location);
        categoryInput.setText(category);
        headerTitle.setText(title);
        headerLocation.setText(location);
        headerCategory.setText(category);
        UiUtil.setFormattedDate(dateView, year, month, day, settings.getDateOrder());
        UiUtil.setTimeText(timeView, hour, minute, settings.is24HourTime());
        // A count of 1 means only the Meeting tab exists, so the other five are added once; later
        // reloads after each save skip this.
        if (actionBar.getTabCount() == 1) {
          actionBar.addTab(participantsTab);
          actionBar.addTab(agendaTab);
          actionBar.addTab(discussionTab);
          actionBar.addTab(actionItemsTab);
          actionBar.addTab(attachmentsTab);
        }
        // masterEditMode decides which view is shown, so a saved meeting returns to the read-only
        // header unless editing was restored after rotation.
        setEditMode(masterEditMode);
      }
    } else {
      setEditMode(true);
      Bundle extras = getIntent().getExtras();
      // getLong gives 0 when the extra is missing, so an ordinary launch ends with hasFromItem
      // false.
      fromItemId = extras != null ? Long.valueOf(extras.getLong("from_itr_id")) : null;
      if (fromItemId != null && fromItemId != 0) {
        hasFromItem = true;
        String fromTitle = extras != null ? extras.getString("from_title") : "";
        String fromLocation = extras != null ? extras.getString("from_location") : "";
        String fromCategory = extras != null ? extras.getString("from_category") : "";
        String fromDateTime = extras != null ? extras.getString("from_datetime") : "";
        titleInput.setText(fromTitle);
        locationInput.setText(fromLocation);
        categoryInput.setText(fromCategory);
        // The date and time text comes from finishWithResult of the earlier meeting;
        // Calendar.MONTH is 0-based, hence the +1.
        Calendar calendar = UiUtil.parseDueDateTime(context, fromDateTime,
            settings.is24HourTime(), settings.getDateOrder());
        UiUtil.setFormattedDate(dateView, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
            settings.getDateOrder());
        UiUtil.setTimeText(timeView, calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE), settings.is24HourTime());
        // The checkbox offering to carry over open action items is shown only when the earlier
        // meeting has any.
        openActions = actionItemDao.getActionSummaries(fromItemId, "Open");
        if (openActions != null) {
          openActionCheck.setVisibility(View.VISIBLE);
        } else {
          openActionCheck.setVisibility(View.GONE);
        }
      } else {
        hasFromItem = false;
      }
      // A follow-up saves through the continue button, which can also copy data and export; an
      // ordinary new meeting uses save and save-next.
      if (hasFromItem) {
        followupLayout.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        saveNextButton.setVisibility(View.GONE);
      } else {
        followupLayout.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveNextButton.setVisibility(View.VISIBLE);
      }
    }
  }

  private boolean loadMeetingCursor() {
    boolean moveSuccess = true;
    Cursor mtgCursor;
    // The managed cursor is left to the activity lifecycle, so it is not closed here.
    mtgCursor = mtgItrnTable.findItem(mtgItrnId);
    startManagingCursor(mtgCursor);
    if (mtgCursor.moveToFirst()) {
      // Columns by index: 1 title, 2 attachments, 3 location, 4 to 8 year, month, day, hour,
      // minute, and 10 category.
      title = mtgCursor.getString(1);
      attachments = mtgCursor.getString(2);
      location = mtgCursor.getString(3);
      category = mtgCursor.getString(10);
      year = Integer.valueOf(mtgCursor.getString(4));
      month = Integer.valueOf(mtgCursor.getString(5));
      day = Integer.valueOf(mtgCursor.getString(6));
      hour = Integer.valueOf(mtgCursor.getString(7));
      minute = Integer.valueOf(mtgCursor.getString(8));
      // Built in the same form as validateMeetingMaster's text, so 9:05 becomes "09:05" and an
      // untouched form compares equal.
      dateTimeText = year
          + "-"
          + String.format("%02d", month)
          + "-"
          + String.format("%02d", day)
          + " "
          + String.format("%02d", hour)
          + ":"
          + String.format("%02d", minute);
    } else {
      // A missing row returns false and leaves all fields as they were.
      moveSuccess = false;
    }
    return moveSuccess;
  }

  final void loadAttachments() {
    // The meeting row is read again first so the attachment string reflects what is stored, not a
    // stale copy.
    if (mtgItrnId == null || mtgItrnId == 0 || loadMeetingCursor() == false) {
      return;
    }
    String attachmentList[] = attachments.split("~");
    attachPaths = new ArrayList<String>();
    boolean hasDeleted = false;
    for (int i = 0; i < attachmentList.length; i++) {
      // Blank pieces from splitting, such as after the trailing "~", are skipped.
      if ((!attachmentList[i].equals("") && !attachmentList[i].equals(" "))) {
        // "a.jpg~gone.png~" with gone.png missing shows "a.jpg" and "gone.png***"; the remove
        // handler strips the marker before saving.
        if (new File(attachmentList[i]).exists()) {
          attachPaths.add(attachmentList[i]);
        } else {
          attachPaths.add(attachmentList[i] + "***");
          hasDeleted = true;
        }
      }
    }
    attachAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_multiple_choice, attachPaths) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return view;
      }
    };
    // Multiple choice lets the Open and Remove buttons act on every checked row.
    attachList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    attachList.setAdapter(attachAdapter);
    if (hasDeleted) {
      Toast.makeText(
          this,
          "One or more attachments have been deleted on the device. Deleted attachments are marked with ***",
          Toast.LENGTH_LONG).show();
    }
    // The no-attachments message shows only when the stored string is empty or a single blank.
    if (!attachments.equals("") && !attachments.equals(" ")) {
      return;
    }
    Toast.makeText(this, getString(R.string.no_attach), Toast.LENGTH_SHORT).show();
  }

  /**
   * Request code 1 with no participant id, so the editor starts a new participant row.
   */
  private void openParticipantEditor() {
    Intent partDtl = new Intent();
    partDtl.setClass(this, MtgPart.class);
    partDtl.putExtra("itr_id", mtgItrnId);
    startActivityForResult(partDtl, 1);
  }

  /**
   * Request code 5; the result may ask to go on to a discussion or action item for the same agenda
   * item.
   */
  private void openAgendaEditor() {
    Intent agndDtl = new Intent();
    agndDtl.setClass(this, MtgAgnd.class);
    agndDtl.putExtra("itr_id", mtgItrnId);
    startActivityForResult(agndDtl, 5);
  }

  /**
   * Request code 3 with multiple selection; onActivityResult appends the returned path through
   * appendAttachment.
   */
  final void addAttachment() {
    UiUtil.pickFile(context, settings.getFileBrowser(), "", null, null, "multiple",
        "file/*", 3);
  }

  final void rearrangeActionItems() {
    // While sorting by due date is on, the drag order would not be kept, so the user is asked to
    // turn it off first.
    if (settings.isSortByDueDate()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Action Items Order")
          .setCancelable(false)
          .setMessage(
              "Action Items can be rearranged only if the setting to display them ordered by due date is disabled. Would you like to do that now?")
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // After the setting is turned off the method calls itself, which now takes the
              // branch that enables dragging.
              settings.setSortByDueDate(false);
              rearrangeActionItems();
            }
          })
          .setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
            }
          });
      builder.create().show();
    } else {
      Toast.makeText(this, "Press hold an item to move it..", Toast.LENGTH_SHORT).show();
      // Dragging stays enabled only until Save or Cancel in the bar turns it off again.
      actnList.setDragEnabled(true);
      addRearrangeButtons(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // Hands the order shown on screen to the rearrange task, which rewrites the rows and
          // reloads. Cancel reloads from the database, so it discards any dragging.
          new ActionItemRearrangeTask(MtgEdit.this, actionItemDao, actnAdapter, mtgItrnId).execute();
          actnList.setDragEnabled(false);
          rearrangeLayout.removeAllViews();
        }
      }, new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          actnList.setDragEnabled(false);
          rearrangeLayout.removeAllViews();
          loadActionItems();
        }
      });
    }
  }

  private void recordAttendance() {
    final List<String> partIds = new ArrayList<String>();
    final List<String> partNames = new ArrayList<String>();
    final List<String> partStatus = new ArrayList<String>();
    // Columns used: 0 row id, 3 name, 8 status. This cursor is not managed, so it is closed below.
    Cursor mtgPart = mtgPartTable.getPartsByItr(mtgItrnId);
    while (mtgPart.moveToNext()) {
      String statusString = mtgPart.getString(8);
      // Only statuses starting with 'A' are listed; a second character 'M' marks the Minute Taker,
      // whose attendance is left alone and a message is shown for each such row.
      if (statusString.length() > 0 && statusString.charAt(0) == 'A') {
        if (statusString.length() < 2 || statusString.charAt(1) != 'M') {
          partIds.add(mtgPart.getString(0));
          partNames.add(mtgPart.getString(3));
          partStatus.add(mtgPart.getString(8));
        } else {
          Toast.makeText(this,
              "Attendance cannot be changed for Minute Taker. To change, unassign the participant as Minute Taker",
              Toast.LENGTH_LONG).show();
        }
      }
    }
    mtgPart.close();
    // With no eligible participant the dialog is not built and a message explains why.
    if (partIds.size() != 0) {
      showAttendanceDialog(partIds, partNames, partStatus);
    } else {
      Toast.makeText(this, "No Attendees exist for this meeting", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Lets code outside the agenda tab refresh its list, but only while that tab is selected and its
   * list view is bound.
   */
  public final void refreshAgendaIfSelected() {
    if (actionBar.getSelectedTab() == agendaTab) {
      loadAgenda();
    }
  }

  /**
   * Called when the Meeting tab's fragment builds its views; it stores them, fills the
   * autocomplete lists, wires the buttons and then loads the meeting.
   */
  @Override
  public final void bindViews(AutoCompleteTextView titleView,
      AutoCompleteTextView locationView, Button selectDate, Button selectTime,
      Button saveClick, Button cancelClick, Button saveNextClick, TextView titleLabel,
      TextView locationLabel, TextView dateLabel, TextView timeLabel,
      AutoCompleteTextView categoryView, TextView categoryLabel, TextView headerTitle,
      TextView headerLocation, TextView headerCategory, TextView dateView, TextView timeView,
      Button editClick, LinearLayout followupLayout, TextView followupLabel,
      CheckBox copyDataCheck, CheckBox exportCalCheck, CheckBox openActionCheck,
      Button continueClick) {
    UiUtil.applyTextStyle(titleLabel, textSize, 1, null, settings.getFontName());
    UiUtil.applyTextStyle(locationLabel, textSize, 1, null, settings.getFontName());
    UiUtil.applyTextStyle(categoryLabel, textSize, 1, null, settings.getFontName());
    UiUtil.applyTextStyle(dateLabel, textSize, 1, null, settings.getFontName());
    UiUtil.applyTextStyle(timeLabel, textSize, 1, null, settings.getFontName());
    UiUtil.applyTextStyle(followupLabel, textSize, 1, null, settings.getFontName());
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    headerLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    headerCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    exportCalCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    copyDataCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    openActionCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.titleInput = titleView;
    this.locationInput = locationView;
    this.categoryInput = categoryView;
    this.headerTitle = headerTitle;
    this.headerLocation = headerLocation;
    this.headerCategory = headerCategory;
    this.dateView = dateView;
    this.timeView = timeView;
    this.followupLayout = followupLayout;
    this.exportCalCheck = exportCalCheck;
    this.copyDataCheck = copyDataCheck;
    this.openActionCheck = openActionCheck;
    // Ids restored in onCreate from saved state win; the launch extras are read only when no id is
    // known yet.
    if (mtgItrnId == null || mtgItrnId == 0) {
      Bundle extras = getIntent().getExtras();
      mtgItrnId = extras != null ? Long.valueOf(extras.getLong("itr_id")) : null;
    }
    if (mtgMasterId == null || mtgMasterId == 0) {
      Bundle extras = getIntent().getExtras();
      mtgMasterId = extras != null ? Long.valueOf(extras.getLong("mtg_id")) : null;
    }
    boolean autocapitalize = settings.isCapitalize();
    boolean autosuggest = settings.isSuggestionsEnabled();
    // The capitalize and suggestions settings give four combinations; only the title gets the
    // multi-line flag in each.
    if (autocapitalize && autosuggest) {
      titleInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
          | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
      locationInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
      categoryInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
    } else if (autocapitalize) {
      titleInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
          | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      locationInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      categoryInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    } else if (autosuggest) {
      titleInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
          | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
      locationInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
      categoryInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
    } else {
      titleInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
          | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      locationInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      categoryInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
    // Null, empty and single-blank values are dropped before the suggestions adapter is built.
    Cursor locations = mtgItrnTable.getLocations();
    if (locations.getCount() > 0) {
      ArrayList<String> locationList = new ArrayList<String>();
      while (locations.moveToNext()) {
        if (locations.getString(0) != null && !locations.getString(0).equals("")
            && !locations.getString(0).equals(" ")) {
          locationList.add(locations.getString(0));
        }
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
          R.layout.autocomplete_list, locationList);
      this.locationInput.setAdapter(adapter);
    }
    Cursor categories = mtgItrnTable.getCategories();
    if (categories.getCount() > 0) {
      ArrayList<String> categoryList = new ArrayList<String>();
      while (categories.moveToNext()) {
        if (categories.getString(0) != null && !categories.getString(0).equals("")
            && !categories.getString(0).equals(" ")) {
          categoryList.add(categories.getString(0));
        }
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
          R.layout.autocomplete_list, categoryList);
      categoryInput.setAdapter(adapter);
    }
    Cursor titles = mtgMstrTable.getTitles();
    if (titles.getCount() > 0) {
      ArrayList<String> titleList = new ArrayList<String>();
      while (titles.moveToNext()) {
        if (titles.getString(0) != null && !titles.getString(0).equals("")
            && !titles.getString(0).equals(" ")) {
          titleList.add(titles.getString(0));
        }
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
          R.layout.autocomplete_list, titleList);
      titleInput.setAdapter(adapter);
    }
    UiUtil.showDropDownOnFocus(categoryInput);
    UiUtil.showDropDownOnFocus(this.locationInput);
    UiUtil.showDropDownOnFocus(titleInput);
    this.editButton = editClick;
    this.editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.editButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        titleInput.requestFocus();
        setEditMode(true);
      }
    });
    this.saveButton = saveClick;
    this.saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // Save validates and stores, then reloads in read-only mode; the first save of a new meeting
    // is what adds the other tabs.
    this.saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard();
        validateMeetingMaster();
        if (isValid) {
          saveMeetingMaster();
          masterEditMode = false;
          loadMeeting();
        }
      }
    });
    this.cancelButton = cancelClick;
    this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard();
        finishOrConfirm();
      }
    });
    this.saveNextButton = saveNextClick;
    this.saveNextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // Save-next stores and finishes straight away, so the caller can start another meeting.
    this.saveNextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard();
        validateMeetingMaster();
        if (isValid) {
          saveMeetingMaster();
          finishWithResult();
        }
      }
    });
    this.continueButton = continueClick;
    this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // Used only for a follow-up meeting; it saves, optionally adds open action items as agenda
    // items, then copies data or exports.
    this.continueButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard();
        validateMeetingMaster();
        if (isValid) {
          saveMeetingMaster();
          // Open action items of the earlier meeting become agenda items here. Copying its data
          // exports to the calendar when the copier is done, so copy comes before export.
          if (openActionCheck.isChecked() && openActions != null) {
            // With labels "Open", "Action Items", "Assigned" and "Due Date", an item gives "Open
            // Action Items - Prepare slides, Assigned - ..., Due Date - ..."; the assigned part is
            // left out when index 1 is empty.
            for (int i = 0; i < openActions.length; i++) {
              String text = settings.getOpenLabel() + " " + settings.getActionItemsLabel() + " - "
                  + openActions[i][0] + ", ";
              if (!openActions[i][1].equals("")) {
                text += settings.getAssignedLabel() + " - " + openActions[i][1] + ", ";
              }
              text += settings.getDueDateLabel() + " - " + openActions[i][2];
              agendaDao.insertAgenda(mtgItrnId, text);
            }
          }
          // The copier receives fromItemId as the meeting to copy from; without copying, the
          // calendar export runs here.
          if (copyDataCheck.isChecked()) {
            new MeetingCopier(MtgEdit.this, mtgItrnId, mtgItrnTable, mtgPartTable, agendaDao,
                discussionDao, actionItemDao).startCopy(fromItemId);
          } else {
            exportToCalendarIfChecked();
          }
          masterEditMode = false;
          loadMeeting();
        }
      }
    });
    this.changeDateButton = selectDate;
    this.changeDateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // The helpers write the chosen date and time into dateView and timeView, which
    // validateMeetingMaster reads back.
    this.dateHelper = new DatePickerField(this.changeDateButton, this.dateView, context);
    this.changeTimeButton = selectTime;
    this.changeTimeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.timeHelper = new TimePickerHelper(this.changeTimeButton, this.timeView, context);
    loadMeeting();
    // The tab can be restored only after loadMeeting has added the tabs, so this runs last; the
    // flag is cleared so it happens once.
    if (orientationChanged) {
      actionBar.setSelectedNavigationItem(currentTab);
      orientationChanged = false;
      // Each picker is reopened by clicking its button, and the flag is cleared first.
      if (dateDialogShowing) {
        dateDialogShowing = false;
        changeDateButton.performClick();
      }
      if (timeDialogShowing) {
        timeDialogShowing = false;
        changeTimeButton.performClick();
      }
    }
  }

  /**
   * Participants tab setup: the header texts are kept for loadParticipants, and both the layout
   * and the list get context menus.
   */
  @Override
  public final void bindViews(LinearLayout layout, ListView view, TextView headerName,
      TextView headerEmail, TextView headerDesg, TextView headerOrg, TextView headerDept) {
    this.headerName = headerName;
    this.headerEmail = headerEmail;
    this.headerDesg = headerDesg;
    this.headerOrg = headerOrg;
    this.headerDept = headerDept;
    partList = view;
    registerForContextMenu(layout);
    registerForContextMenu(partList);
    loadParticipants();
  }

  /**
   * Agenda tab setup; dragging is off until a rearrange is started from the context menu.
   */
  @Override
  public final void setupAgnd(LinearLayout layout, DragSortListView view,
      LinearLayout buttonLayout) {
    rearrangeLayout = buttonLayout;
    agndList = view;
    com.mobeta.android.dslv.DragSortController controller = new com.mobeta.android.dslv.DragSortController(agndList);
    controller.setBackgroundColor(Color.BLUE);
    // Each drag list gets its own controller and then the same setDragEnabled(false) call that the rearrange
    // Save and Cancel handlers make.
    agndList.setFloatViewManager(controller);
    agndList.setDragEnabled(false);
    registerForContextMenu(layout);
    registerForContextMenu(agndList);
    loadAgenda();
  }

  /**
   * Discussion tab setup; the two header texts are styled by loadDiscussion on each reload.
   */
  @Override
  public final void setupLayout(LinearLayout layout, DragSortListView view,
      LinearLayout buttonLayout, TextView headerDesc, TextView headerAgndDesc) {
    this.headerAgndDesc = headerAgndDesc;
    this.headerDesc = headerDesc;
    rearrangeLayout = buttonLayout;
    discList = view;
    com.mobeta.android.dslv.DragSortController controller = new com.mobeta.android.dslv.DragSortController(discList);
    controller.setBackgroundColor(Color.BLUE);
    discList.setFloatViewManager(controller);
    discList.setDragEnabled(false);
    registerForContextMenu(layout);
    registerForContextMenu(discList);
    loadDiscussion();
  }

  /**
   * Action items tab setup; the six header texts are kept so loadActionItems can size them by the
   * column settings.
   */
  @Override
  public final void setupColumns(LinearLayout layout, DragSortListView view,
      TextView agndDescHeader, TextView descHeader, TextView assignedHeader,
      TextView duedtHeader, TextView statusHeader, LinearLayout buttonLayout,
      TextView commentsHeader) {
    this.agndDescHeader = agndDescHeader;
    this.descHeader = descHeader;
    this.assignedHeader = assignedHeader;
    this.duedtHeader = duedtHeader;
    this.statusHeader = statusHeader;
    this.commentsHeader = commentsHeader;
    actnList = view;
    rearrangeLayout = buttonLayout;
    com.mobeta.android.dslv.DragSortController controller = new com.mobeta.android.dslv.DragSortController(actnList);
    controller.setBackgroundColor(Color.BLUE);
    actnList.setFloatViewManager(controller);
    actnList.setDragEnabled(false);
    registerForContextMenu(layout);
    registerForContextMenu(actnList);
    loadActionItems();
  }

  /**
   * Attachments tab setup; the list is loaded before the buttons are wired, and Open and Remove
   * act on its checked rows.
   */
  @Override
  public final void setupAttachments(ListView view, Button removeButton, Button openButton,
      Button addButton, TextView label, Button cameraButton, Button recordButton) {
    attachList = view;
    this.recordButton = recordButton;
    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    loadAttachments();
    addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addAttachment();
      }
    });
    openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    openButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each checked row is opened in turn, so several checked attachments open one after
        // another.
        for (int i = 0; i < attachList.getCount(); i++) {
          if (attachList.isItemChecked(i)) {
            UiUtil.openAttachment(context, attachAdapter.getItem(i));
          }
        }
      }
    });
    removeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    removeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Unchecked rows are kept: with "a.jpg" checked and "b.png***" unchecked the new string is
        // "b.png~".
        StringBuilder remaining = new StringBuilder();
        for (int i = 0; i < attachList.getCount(); i++) {
          if (!attachList.isItemChecked(i)) {
            remaining.append(attachAdapter.getItem(i).replace("***", "")).append("~");
          }
        }
        attachments = remaining.toString();
        mtgItrnTable.updateSubtitle(mtgItrnId, attachments);
        loadAttachments();
      }
    });
    cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    cameraButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        captureImage();
      }
    });
    // The camera button is disabled on a device with no camera.
    if (Camera.getNumberOfCameras() == 0) {
      cameraButton.setEnabled(false);
    }
    this.recordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    this.recordButton.setText(recordButtonText());
    this.recordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is set only after startRecording returns, and the label is refreshed from it.
        if (isRecording) {
          stopRecording();
        } else {
          startRecording();
          isRecording = true;
        }
        MtgEdit.this.recordButton.setText(recordButtonText());
      }
    });
    // Devices without a microphone get a disabled record button.
    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
      this.recordButton.setEnabled(false);
    }
    registerForContextMenu(attachList);
  }

  public final void refreshDiscussionIfSelected() {
    if (actionBar.getSelectedTab() == discussionTab) {
      loadDiscussion();
    }
  }

  public final void refreshActionItemsIfSelected() {
    if (actionBar.getSelectedTab() == actionItemsTab) {
      loadActionItems();
    }
  }

  /**
   * The continue handler calls this when no data is copied; nothing happens unless the export
   * checkbox is ticked.
   */
  public final void exportToCalendarIfChecked() {
    if (exportCalCheck.isChecked()) {
      UiUtil.insertMeetingEvent(context, mtgItrnId, mtgItrnTable, mtgPartTable, agendaDao);
    }
  }

  public final void loadParticipants() {
    View.OnClickListener headerListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        contactColsDialog.show();
      }
    };
    // Each column gets width 0 and a weight of its setting divided by 100, so a setting of 30
    // gives weight 0.3 and the columns share the row in proportion.
    final LinearLayout.LayoutParams layoutParamsNAME = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getPartNameWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsEMAIL = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getPartEmailWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsDESIGNATION = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getPartDesgWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsORGANIZATION = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getPartOrgWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsDEPT = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getPartDeptWidth()) / 100);
    // Headers are styled before the id check, so they show even while the meeting is unsaved;
    // tapping any header opens the column dialog.
    headerName.setOnClickListener(headerListener);
    UiUtil.applyTextStyle(headerName, labelSize, settings.getPartNameWidth(),
        layoutParamsNAME, settings.getFontName());
    headerEmail.setOnClickListener(headerListener);
    UiUtil.applyTextStyle(headerEmail, labelSize, settings.getPartEmailWidth(),
        layoutParamsEMAIL, settings.getFontName());
    headerDesg.setOnClickListener(headerListener);
    UiUtil.applyTextStyle(headerDesg, labelSize, settings.getPartDesgWidth(),
        layoutParamsDESIGNATION, settings.getFontName());
    headerOrg.setOnClickListener(headerListener);
    UiUtil.applyTextStyle(headerOrg, labelSize, settings.getPartOrgWidth(),
        layoutParamsORGANIZATION, settings.getFontName());
    headerDept.setOnClickListener(headerListener);
    UiUtil.applyTextStyle(headerDept, labelSize, settings.getPartDeptWidth(),
        layoutParamsDEPT, settings.getFontName());
    if (mtgItrnId == null || mtgItrnId == 0) {
      return;
    }
    Cursor cursor = mtgPartTable.getPartsByItr(mtgItrnId);
    startManagingCursor(cursor);
    String[] from = new String[] { "name", "emailid", "desg", "org", "dept" };
    int[] to = new int[] { R.id.manage_contacts_name, R.id.manage_contacts_email,
        R.id.manage_contacts_desg, R.id.manage_contacts_org, R.id.manage_contacts_dept };
    android.widget.SimpleCursorAdapter partAdapter = new android.widget.SimpleCursorAdapter(this, R.layout.manage_contacts_row, cursor, from, to) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView nameText = (TextView) view.findViewById(R.id.manage_contacts_name);
        TextView desgText = (TextView) view.findViewById(R.id.manage_contacts_desg);
        TextView deptText = (TextView) view.findViewById(R.id.manage_contacts_dept);
        TextView emailText = (TextView) view.findViewById(R.id.manage_contacts_email);
        TextView orgText = (TextView) view.findViewById(R.id.manage_contacts_org);
        nameText.setLayoutParams(layoutParamsNAME);
        UiUtil.applyTextStyle(nameText, textSize, settings.getPartNameWidth(), null, settings.getFontName());
        desgText.setLayoutParams(layoutParamsDESIGNATION);
        UiUtil.applyTextStyle(desgText, textSize, settings.getPartDesgWidth(), null, settings.getFontName());
        deptText.setLayoutParams(layoutParamsDEPT);
        UiUtil.applyTextStyle(deptText, textSize, settings.getPartDeptWidth(), null, settings.getFontName());
        emailText.setLayoutParams(layoutParamsEMAIL);
        UiUtil.applyTextStyle(emailText, textSize, settings.getPartEmailWidth(), null, settings.getFontName());
        orgText.setLayoutParams(layoutParamsORGANIZATION);
        UiUtil.applyTextStyle(orgText, textSize, settings.getPartOrgWidth(), null, settings.getFontName());
        return view;
      }
    };
    partList.setAdapter(partAdapter);
    // A row tap opens the participant editor for that row id with request code 1.
    partList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position,
          final long itemID) {
        Intent partDtl = new Intent();
        partDtl.putExtra("mtgpart_id", itemID);
        partDtl.putExtra("itr_id", mtgItrnId);
        partDtl.setClass(MtgEdit.this, MtgPart.class);
        startActivityForResult(partDtl, 1);
      }
    });
    partList.setMultiChoiceModeListener(new ListView.MultiChoiceModeListener() {
      @Override
      public final void onItemCheckedStateChanged(ActionMode mode, int position, long id,
          boolean checked) {
      }

      @Override
      public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_del:
            // Every checked row is deleted by its adapter id before one reload.
            for (int i = 0; i < partList.getCount(); i++) {
              if (partList.isItemChecked(i)) {
                mtgPartTable.deletePart(partList.getItemIdAtPosition(i));
              }
            }
            loadParticipants();
            mode.finish();
            break;
        }
        return true;
      }

      @Override
      public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.cab_menu, menu);
        mode.setTitle(context.getString(R.string.sel_part));
        return true;
      }

      @Override
      public final void onDestroyActionMode(ActionMode mode) {
      }

      @Override
      public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }
    });
    // An empty list wraps its content and shows a message; otherwise it takes the remaining height
    // through weight 1.
    if (cursor.getCount() <= 0) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      partList.setLayoutParams(params);
      Toast.makeText(this, getString(R.string.no_part), Toast.LENGTH_SHORT).show();
    } else {
      partList.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }
  }

  public final void loadAgenda() {
    if (mtgItrnId == null || mtgItrnId == 0) {
      return;
    }
    Cursor cursor = agendaDao.getAgendaItems(mtgItrnId);
    startManagingCursor(cursor);
    String[] from = new String[] { "desc" };
    int[] to = new int[] { R.id.agnd_row_desc };
    agndAdapter = new com.mobeta.android.dslv.SimpleDragSortCursorAdapter(this, R.layout.agnd_row, cursor, from, to) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView descText = (TextView) view.findViewById(R.id.agnd_row_desc);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return view;
      }
    };
    agndList.setAdapter(agndAdapter);
    agndList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position,
          final long id) {
        Intent agndDtl = new Intent();
        agndDtl.setClass(MtgEdit.this, MtgAgnd.class);
        agndDtl.putExtra("itr_id", mtgItrnId);
        agndDtl.putExtra("agnd_id", id);
        // Column 3 of the tapped row's cursor is passed to the editor as the description.
        agndDtl.putExtra("desc", ((Cursor) parent.getItemAtPosition(position)).getString(3));
        startActivityForResult(agndDtl, 5);
      }
    });
    agndList.setMultiChoiceModeListener(new ListView.MultiChoiceModeListener() {
      @Override
      public final void onItemCheckedStateChanged(ActionMode mode, int position, long id,
          boolean checked) {
      }

      @Override
      public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_del:
            // Deletes each checked agenda row by id, then reloads once and closes the action mode.
            for (int i = 0; i < agndList.getCount(); i++) {
              if (agndList.isItemChecked(i)) {
                long id = agndList.getItemIdAtPosition(i);
                agendaDao.deleteAgenda(id);
              }
            }
            loadAgenda();
            mode.finish();
            break;
        }
        return true;
      }

      @Override
      public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.cab_menu, menu);
        mode.setTitle(context.getString(R.string.sel_agnd));
        return true;
      }

      @Override
      public final void onDestroyActionMode(ActionMode mode) {
      }

      @Override
      public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }
    });
    // Same sizing rule as the participants list: wrap when empty, fill the rest when there are
    // rows.
    if (cursor.getCount() <= 0) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      agndList.setLayoutParams(params);
      Toast.makeText(this, getString(R.string.no_agnd), Toast.LENGTH_SHORT).show();
    } else {
      agndList.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }
  }

  public final void loadDiscussion() {
    final LinearLayout.LayoutParams layoutParamsAgenda = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getDiscAgndDescWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsDiscussion = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getDiscDescWidth()) / 100);
    UiUtil.applyTextStyle(headerAgndDesc, labelSize, settings.getDiscAgndDescWidth(),
        layoutParamsAgenda, settings.getFontName());
    UiUtil.applyTextStyle(headerDesc, labelSize, settings.getDiscDescWidth(),
        layoutParamsDiscussion, settings.getFontName());
    // A discussion description width of 0 hides the whole header row.
    if (settings.getDiscDescWidth() == 0) {
      ((LinearLayout) findViewById(R.id.disc_header)).setVisibility(View.GONE);
    } else {
      ((LinearLayout) findViewById(R.id.disc_header)).setVisibility(View.VISIBLE);
    }
    // The headers are styled before this check, as in loadParticipants.
    if (mtgItrnId == null || mtgItrnId == 0) {
      return;
    }
    Cursor cursor = discussionDao.getDiscussionList(mtgItrnId);
    startManagingCursor(cursor);
    String[] from = new String[] { "agnd_desc", "desc" };
    int[] to = new int[] { R.id.disc_row_agnddesc, R.id.disc_row_desc };
    discAdapter = new com.mobeta.android.dslv.SimpleDragSortCursorAdapter(this, R.layout.disc_row, cursor, from, to) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView agndDescText = (TextView) view.findViewById(R.id.disc_row_agnddesc);
        TextView descText = (TextView) view.findViewById(R.id.disc_row_desc);
        agndDescText.setLayoutParams(layoutParamsAgenda);
        UiUtil.applyTextStyle(agndDescText, textSize, settings.getDiscAgndDescWidth(), null, settings.getFontName());
        descText.setLayoutParams(layoutParamsDiscussion);
        UiUtil.applyTextStyle(descText, textSize, settings.getDiscDescWidth(), null, settings.getFontName());
        return view;
      }
    };
    discList.setAdapter(discAdapter);
    discList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position,
          final long id) {
        Intent discussionDetailIntent = new Intent();
        discussionDetailIntent.setClass(MtgEdit.this, MtgDisc.class);
        discussionDetailIntent.putExtra("itr_id", mtgItrnId);
        // Passing the discussion id opens that existing row instead of a new one.
        discussionDetailIntent.putExtra("disc_id", id);
        startActivityForResult(discussionDetailIntent, 6);
      }
    });
    discList.setMultiChoiceModeListener(new ListView.MultiChoiceModeListener() {
      @Override
      public final void onItemCheckedStateChanged(ActionMode mode, int position, long id,
          boolean checked) {
      }

      @Override
      public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_del:
            // Deletes each checked discussion row, then reloads once.
            for (int i = 0; i < discList.getCount(); i++) {
              if (discList.isItemChecked(i)) {
                long id = discList.getItemIdAtPosition(i);
                discussionDao.deleteDiscussion(id);
              }
            }
            loadDiscussion();
            mode.finish();
            break;
        }
        return true;
      }

      @Override
      public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.cab_menu, menu);
        mode.setTitle(context.getString(R.string.sel_disc));
        return true;
      }

      @Override
      public final void onDestroyActionMode(ActionMode mode) {
      }

      @Override
      public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }
    });
    if (cursor.getCount() <= 0) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      discList.setLayoutParams(params);
      Toast.makeText(this, getString(R.string.no_disc), Toast.LENGTH_SHORT).show();
    } else {
      discList.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }
  }

  public final void loadActionItems() {
    // Six columns sized by weight from their width settings, same rule as the participants list.
    final LinearLayout.LayoutParams layoutParamsAgenda = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getActnAgndDescWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsDescription = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getActnDescWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsAssignedName = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getActnAssignedWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsDueDate = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getActnDuedtWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsStatus = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getActnStatusWidth()) / 100);
    final LinearLayout.LayoutParams layoutParamsComments = new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, (float) (settings.getActnCommentsWidth()) / 100);
    UiUtil.applyTextStyle(agndDescHeader, labelSize, settings.getActnAgndDescWidth(),
        layoutParamsAgenda, settings.getFontName());
    UiUtil.applyTextStyle(descHeader, labelSize, settings.getActnDescWidth(),
        layoutParamsDescription, settings.getFontName());
    UiUtil.applyTextStyle(assignedHeader, labelSize, settings.getActnAssignedWidth(),
        layoutParamsAssignedName, settings.getFontName());
    UiUtil.applyTextStyle(duedtHeader, labelSize, settings.getActnDuedtWidth(),
        layoutParamsDueDate, settings.getFontName());
    UiUtil.applyTextStyle(statusHeader, labelSize, settings.getActnStatusWidth(),
        layoutParamsStatus, settings.getFontName());
    UiUtil.applyTextStyle(commentsHeader, labelSize, settings.getActnCommentsWidth(),
        layoutParamsComments, settings.getFontName());
    if (mtgItrnId == null || mtgItrnId == 0) {
      return;
    }
    // The query takes the date order and the due-date sort setting, so the list order follows the
    // settings.
    Cursor cursor = actionItemDao.queryMeetingActions(mtgItrnId, settings.getDateOrder(),
        settings.isSortByDueDate());
    startManagingCursor(cursor);
    String[] from = new String[] { "actn_agnd", "desc", "name", "duedt", "status",
        "comments" };
    int[] to = new int[] { R.id.actn_row_agnd_desc, R.id.actn_row_desc,
        R.id.actn_row_assgn, R.id.actn_row_duedt, R.id.actn_row_status,
        R.id.actn_row_comments };
    actnAdapter = new com.mobeta.android.dslv.SimpleDragSortCursorAdapter(this, R.layout.actn_row, cursor, from, to) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView agndDescText = ((TextView) view.findViewById(R.id.actn_row_agnd_desc));
        TextView descText = (TextView) view.findViewById(R.id.actn_row_desc);
        TextView statusText = (TextView) view.findViewById(R.id.actn_row_status);
        TextView assignedText = (TextView) view.findViewById(R.id.actn_row_assgn);
        TextView duedtText = (TextView) view.findViewById(R.id.actn_row_duedt);
        TextView commentsText = (TextView) view.findViewById(R.id.actn_row_comments);
        agndDescText.setLayoutParams(layoutParamsAgenda);
        UiUtil.applyTextStyle(agndDescText, textSize, settings.getActnAgndDescWidth(), null, settings.getFontName());
        descText.setLayoutParams(layoutParamsDescription);
        UiUtil.applyTextStyle(descText, textSize, settings.getActnDescWidth(), null, settings.getFontName());
        statusText.setLayoutParams(layoutParamsStatus);
        UiUtil.applyTextStyle(statusText, textSize, settings.getActnStatusWidth(), null, settings.getFontName());
        assignedText.setLayoutParams(layoutParamsAssignedName);
        UiUtil.applyTextStyle(assignedText, textSize, settings.getActnAssignedWidth(), null, settings.getFontName());
        duedtText.setLayoutParams(layoutParamsDueDate);
        UiUtil.applyTextStyle(duedtText, textSize, settings.getActnDuedtWidth(), null, settings.getFontName());
        commentsText.setLayoutParams(layoutParamsComments);
        UiUtil.applyTextStyle(commentsText, textSize, settings.getActnCommentsWidth(), null, settings.getFontName());
        return view;
      }
    };
    actnList.setAdapter(actnAdapter);
    actnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position,
          final long id) {
        Intent actnDtl = new Intent();
        actnDtl.setClass(MtgEdit.this, MtgActn.class);
        actnDtl.putExtra("itr_id", mtgItrnId);
        // The action id opens that existing item with request code 7.
        actnDtl.putExtra("actn_id", id);
        startActivityForResult(actnDtl, 7);
      }
    });
    actnList.setMultiChoiceModeListener(new ListView.MultiChoiceModeListener() {
      @Override
      public final void onItemCheckedStateChanged(ActionMode mode, int position, long id,
          boolean checked) {
      }

      @Override
      public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_del:
            // Deletes each checked action row, then reloads once.
            for (int i = 0; i < actnList.getCount(); i++) {
              if (actnList.isItemChecked(i)) {
                long id = actnList.getItemIdAtPosition(i);
                actionItemDao.deleteAction(id);
              }
            }
            loadActionItems();
            mode.finish();
            break;
        }
        return true;
      }

      @Override
      public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.cab_menu, menu);
        mode.setTitle(context.getString(R.string.sel_actn));
        return true;
      }

      @Override
      public final void onDestroyActionMode(ActionMode mode) {
      }

      @Override
      public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }
    });
    if (cursor.getCount() <= 0) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      actnList.setLayoutParams(params);
      Toast.makeText(this, getString(R.string.no_actn), Toast.LENGTH_SHORT).show();
    } else {
      actnList.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes 3, 8, 9 and 10 come from file pickers; the meeting row is read first so an appended
    // attachment joins the stored string.
    if ((requestCode == 3 || requestCode == 8 || requestCode == 9 || requestCode == 10)
        && resultCode == RESULT_OK && data != null && loadMeetingCursor() == true) {
      String attachPath = "";
      // The internal browser returns paths in extras, while any other browser returns a Uri that
      // is turned into a file path.
      if (settings.getFileBrowser().equals("internal")) {
        if (data.hasExtra("selectedFiles")) {
          attachPath = data.getExtras().getString("selectedFiles");
        } else if (data.hasExtra("selFilePath")) {
          attachPath = data.getExtras().getString("selFilePath");
        }
      } else {
        if (data.getData() == null) {
          Toast.makeText(this,
              "No file returned. Please try using a different or internal file browser..",
              Toast.LENGTH_LONG).show();
        } else {
          attachPath = UiUtil.getFilePathFromUri(context, data.getData());
          // Only the attachment pick gets the "~" here, since the imports strip it again below.
          if (requestCode == 3) {
            attachPath = attachPath + "~";
          }
          if (requestCode == 10) {
            // The extension check ignores case and needs a dot after the first character, so
            // "items.CSV" passes, while "items" and ".csv" fail.
            if (attachPath.lastIndexOf(".") > 0
                && attachPath.substring(attachPath.lastIndexOf(".")).equalsIgnoreCase(".csv")) {
              // Do nothing, this is proper
            } else {
              attachPath = "";
              Toast.makeText(this, "Please select a CSV file", Toast.LENGTH_SHORT).show();
            }
          }
          if (requestCode == 9 || requestCode == 8) {
            if (attachPath.lastIndexOf(".") > 0
                && attachPath.substring(attachPath.lastIndexOf(".")).equalsIgnoreCase(".txt")) {
              // Do nothing, this is proper
            } else {
              attachPath = "";
              Toast.makeText(this, "Please select a TXT file", Toast.LENGTH_SHORT).show();
            }
          }
        }
      }
      if (!attachPath.equals("")) {
        if (requestCode == 3) {
          appendAttachment(attachPath);
        } else if (requestCode == 8) {
          if (!attachPath.equals("")) {
            // The path is cleaned of "~" because the import task reads the file itself.
            attachPath = attachPath.replace("~", "");
            agendaImportDialog = UiUtil
                .createMessageDialog(context,
                    "Please wait while the Agenda Items are being imported...");
            // The context field is this activity, so the cast holds; the task also gets the
            // progress dialog it shows while running.
            agendaImportTask = new ImportAgendaItemsTask((MtgEdit) context, agendaDao,
                mtgItrnId, attachPath, agendaImportDialog);
            agendaImportTask.execute();
          }
        } else if (requestCode == 9) {
          if (!attachPath.equals("")) {
            attachPath = attachPath.replace("~", "");
            discussionImportDialog = UiUtil.createMessageDialog(
                context, "Please wait while the Discussion Items are being imported...");
            discussionImportTask = new ImportDiscussionItemsTask((MtgEdit) context,
                discussionDao, mtgItrnId, attachPath, discussionImportDialog);
            discussionImportTask.execute();
          }
        } else if (requestCode == 10) {
          if (!attachPath.equals("")) {
            attachPath = attachPath.replace("~", "");
            actionImportDialog = UiUtil.createMessageDialog(context,
                "Please wait while the Action Items are being imported...");
            actionImportTask = new ImportActionItemsTask((MtgEdit) context, actionItemDao,
                mtgItrnId, attachPath, actionImportDialog, hasHeader);
            actionImportTask.execute();
          }
        }
      }
    } else if (requestCode == 4 && resultCode == RESULT_OK
        && loadMeetingCursor() == true) {
      // The camera returns no path, so the Uri saved in captureImage says where the picture went.
      if (capturedImageUri != null) {
        String attachPath = UiUtil.getFilePathFromUri(context, capturedImageUri);
        appendAttachment(attachPath + "~");
      }
    } else if (requestCode == 5 && resultCode == RESULT_OK && data != null
        && data.hasExtra("addDisc") && data.getExtras().getBoolean("addDisc") == true) {
      Long agndID = data.getExtras().getLong("mMtgAgndID");
      openDiscussion(agndID);
    } else if (requestCode == 5 && resultCode == RESULT_OK && data != null
        && data.hasExtra("addAction") && data.getExtras().getBoolean("addAction") == true) {
      Long agndID = data.getExtras().getLong("mMtgAgndID");
      openActionItem(agndID);
    } else if (requestCode == 6 && resultCode == RESULT_OK && data != null
        && data.hasExtra("addAction") && data.getExtras().getBoolean("addAction") == true) {
      Long discussionAgndID = data.getExtras().getLong("mDiscAgndID");
      openActionItem(discussionAgndID);
    } else if (requestCode == 7 && resultCode == RESULT_OK && data != null
        && data.hasExtra("addDisc") && data.getExtras().getBoolean("addDisc") == true) {
      Long discussionAgndID = data.getExtras().getLong("mActnAgndID");
      openDiscussion(discussionAgndID);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // info.id is the long-pressed row's id and info.position its place in the list.
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    switch (item.getItemId()) {
      case R.id.menu_actn_delete:
        actionItemDao.deleteAction(info.id);
        loadActionItems();
        return true;
      case R.id.menu_actn_sync:
        if (Build.BRAND.equals("BlackBerry")) {
          Toast.makeText(
              this,
              "This feature is currently not supported for BlackBerry. It will probably be supported once BlackBerry 10 is released",
              Toast.LENGTH_LONG).show();
        } else {
          UiUtil.addActionToCalendar(this, actionItemDao, info.id);
        }
        return true;
      case R.id.menu_actn_dup:
        UiUtil.updateActionRecord(actionItemDao, info.id);
        loadActionItems();
        return true;
      case R.id.menu_actn_adjust_cols:
        actnColsDialog.showDialog();
        return true;
      case R.id.menu_actn_rearrange:
        rearrangeActionItems();
        return true;
      case R.id.menu_actn_multi:
        // Multi-select switches the list to modal choice and checks the long-pressed row, which
        // starts the action mode with the delete menu.
        actnList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        actnList.setItemChecked(info.position, true);
        Toast.makeText(context, context.getString(R.string.multi_on), Toast.LENGTH_LONG).show();
        return true;
      case R.id.menu_actn_create:
        openActionItem((long) 0);
        return true;
      case R.id.menu_actn_import:
        importActionCsv();
        return true;
      case R.id.menu_agnd_delete:
        // A delete refused by the database is reported as a link to a discussion or action item;
        // the list is reloaded either way.
        try {
          agendaDao.deleteAgenda(info.id);
        } catch (SQLException e) {
          Toast.makeText(
              this,
              "Cannot delete agenda item if it is linked to a discussion or action item",
              Toast.LENGTH_LONG).show();
        }
        loadAgenda();
        return true;
      case R.id.menu_agnd_dup: {
        // The copy takes column 1 as the meeting id and column 2 as the text, so it lands in the
        // same meeting.
        Cursor agendaCursor = agendaDao.getAgenda(info.id);
        if (agendaCursor.moveToFirst()) {
          agendaDao.insertAgenda(agendaCursor.getLong(1), agendaCursor.getString(2));
        }
        agendaCursor.close();
        loadAgenda();
        return true;
      }
      case R.id.menu_agnd_rearrange:
        Toast.makeText(this, "Press hold an item to move it..", Toast.LENGTH_SHORT).show();
        agndList.setDragEnabled(true);
        addRearrangeButtons(new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            new AgendaItemRearrangeTask(MtgEdit.this, agendaDao, discussionDao, actionItemDao, agndAdapter, mtgItrnId).execute();
            agndList.setDragEnabled(false);
            rearrangeLayout.removeAllViews();
          }
        }, new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            agndList.setDragEnabled(false);
            rearrangeLayout.removeAllViews();
            loadAgenda();
          }
        });
        return true;
      case R.id.menu_agnd_linked_disc:
        openDiscussion(info.id);
        return true;
      case R.id.menu_agnd_linked_actn:
        openActionItem(info.id);
        return true;
      case R.id.menu_agnd_multi:
        agndList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        agndList.setItemChecked(info.position, true);
        Toast.makeText(context, context.getString(R.string.multi_on), Toast.LENGTH_LONG).show();
        return true;
      case R.id.menu_agnd_create:
        openAgendaEditor();
        return true;
      case R.id.menu_agnd_import:
        importAgendaFile();
        return true;
      case R.id.menu_attach_open:
        // ArrayAdapter row ids equal positions, so info.id can index attachAdapter directly.
        UiUtil.openAttachment(context, attachAdapter.getItem((int) info.id));
        return true;
      case R.id.menu_disc_delete:
        discussionDao.deleteDiscussion(info.id);
        loadDiscussion();
        return true;
      case R.id.menu_disc_dup: {
        // The copy keeps columns 1, 2 and 3 of the original, so it stays in the same meeting and
        // agenda link.
        Cursor mCursor = discussionDao.getDiscussion(info.id);
        if (mCursor.moveToFirst()) {
          Long agendaId = mCursor.getLong(3);
          if (agendaId == null) {
            agendaId = (long) 0;
          }
          discussionDao.insertDiscussion(mCursor.getLong(1), mCursor.getString(2), agendaId);
        }
        mCursor.close();
        loadDiscussion();
        return true;
      }
      case R.id.menu_disc_adjust_cols:
        discColsDialog.show();
        return true;
      case R.id.menu_disc_rearrange:
        Toast.makeText(this, "Press hold an item to move it..", Toast.LENGTH_SHORT).show();
        discList.setDragEnabled(true);
        addRearrangeButtons(new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            new DiscussionItemRearrangeTask(MtgEdit.this, discussionDao, discAdapter, mtgItrnId).execute();
            discList.setDragEnabled(false);
            rearrangeLayout.removeAllViews();
          }
        }, new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            discList.setDragEnabled(false);
            rearrangeLayout.removeAllViews();
            loadDiscussion();
          }
        });
        return true;
      case R.id.menu_disc_multi:
        discList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        discList.setItemChecked(info.position, true);
        Toast.makeText(context, context.getString(R.string.multi_on), Toast.LENGTH_LONG).show();
        return true;
      case R.id.menu_disc_create:
        openDiscussion((long) 0);
        return true;
      case R.id.menu_disc_import:
        importDiscussionFile();
        return true;
      case R.id.menu_part_delete:
        mtgPartTable.deletePart(info.id);
        loadParticipants();
        return true;
      case R.id.menu_part_multi:
        partList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        partList.setItemChecked(info.position, true);
        Toast.makeText(context, context.getString(R.string.multi_on), Toast.LENGTH_LONG).show();
        return true;
      case R.id.menu_part_create:
        openParticipantEditor();
        return true;
      case R.id.menu_part_attendance:
        recordAttendance();
        return true;
      case R.id.menu_part_adjust_cols:
        contactColsDialog.show();
        return true;
      default:
        return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The crash handler is installed first so failures during the rest of setup are caught.
    super.onCreate(savedInstanceState);
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    settings = new AppSettings(this);
    // The action bar feature must be requested before setContentView, and the theme needs
    // settings, hence this order.
    getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    UiUtil.applyThemeToActivity(settings, false, this);
    this.context = this;
    setContentView(R.layout.mtg_edit);
    boolean attndDialogShowing = false, mAdjustColsActnIsShowing = false,
        mAdjustColsDiscIsShowing = false, recordingDialogShowing = false,
        mImportActnProgressIsShowing = false, mImportDiscProgressIsShowing = false,
        mImportAgendaProgressIsShowing = false, mAdjustColsContactsIsShowing = false;

    // Saved state exists only after a configuration change; it restores ids, the tab, edit mode,
    // recording state and which dialogs were open.
    if (savedInstanceState != null) {
      currentTab = savedInstanceState.getInt("CurrentTab", 0);
      orientationChanged = savedInstanceState.getBoolean("OrientationChanged", false);
      mtgItrnId = savedInstanceState.getLong("mMtgItrnID", 0);
      mtgMasterId = savedInstanceState.getLong("mMtgMstrID", 0);
      attndDialogShowing = savedInstanceState.getBoolean("attndDialogShowing", false);
      mAdjustColsContactsIsShowing = savedInstanceState.getBoolean(
          "mAdjustColsContactsIsShowing", false);
      mAdjustColsActnIsShowing = savedInstanceState.getBoolean(
          "mAdjustColsActnIsShowing", false);
      mAdjustColsDiscIsShowing = savedInstanceState.getBoolean(
          "mAdjustColsDiscIsShowing", false);
      if (savedInstanceState.containsKey("mCapturedImageURI")) {
        capturedImageUri = Uri.parse(savedInstanceState.getString("mCapturedImageURI"));
      }
      isRecording = savedInstanceState.getBoolean("isRecording", false);
      recordingDialogShowing = savedInstanceState.getBoolean("recordingDialogShowing", false);
      audioFileName = savedInstanceState.getString("audioFileName", "");
      mImportAgendaProgressIsShowing = savedInstanceState.getBoolean(
          "mImportAgendaProgressIsShowing", false);
      mImportDiscProgressIsShowing = savedInstanceState.getBoolean(
          "mImportDiscProgressIsShowing", false);
      mImportActnProgressIsShowing = savedInstanceState.getBoolean(
          "mImportActnProgressIsShowing", false);
      masterEditMode = savedInstanceState.getBoolean("mMstrEditMode", false);
      dateDialogShowing = savedInstanceState.getBoolean("DateDialogIsShowing", false);
      timeDialogShowing = savedInstanceState.getBoolean("TimeDialogIsShowing", false);
    }
    // Each table and DAO is opened here and closed in onDestroy; the tab setup methods and menu
    // handlers use them without opening again.
    mtgMstrTable = new MtgMstrTable(this);
    mtgMstrTable.open();
    mtgItrnTable = new MtgItrnTable(this);
    mtgItrnTable.open();
    partMstrTable = new PartMstrTable(this);
    partMstrTable.open();
    mtgPartTable = new MtgPartTable(this);
    mtgPartTable.open();
    agendaDao = new AgendaDao(this);
    agendaDao.open();
    discussionDao = new DiscussionDao(this);
    discussionDao.open();
    actionItemDao = new ActionItemDao(this);
    actionItemDao.open();
    exporter = new MeetingMinutesExporter(this);
    contactColsDialog = new ContactColsDialog(this);
    actnColsDialog = new ColumnWidthDialog(this);
    discColsDialog = new DiscColsDialog(this);

    // Rows use size 0 and headers size 1 from the screen helper.
    textSize = UiUtil.getTextSizeForScreen(context, 0);
    labelSize = UiUtil.getTextSizeForScreen(context, 1);
    String mtgTitle;
    Bundle extras = getIntent().getExtras();
    mtgTitle = extras != null ? extras.getString("title") : "";

    actionBar = getActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    // On screens narrower than 5.5 inches in landscape the title is hidden to leave room for the
    // tabs.
    if (UiUtil.getScreenWidthInches(context) < 5.5
        && (UiUtil.getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || UiUtil
            .getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
      actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
    }
    if (mtgTitle != null && !mtgTitle.equals("")) {
      actionBar.setTitle(context.getResources().getString(R.string.edit_mtg));
      actionBar.setSubtitle(mtgTitle);
    } else {
      actionBar.setTitle(R.string.add_mtg);
    }

    FragmentManager fm = getFragmentManager();
    fm.beginTransaction();
    meetingTab = actionBar.newTab().setText("Meeting");
    meetingTab.setTabListener(new FragmentTabListener(
        this, this, "Meeting", MtgMstrFragment.class));
    participantsTab = actionBar.newTab().setText("Participants");
    participantsTab.setTabListener(new FragmentTabListener(this, this,
        "Participant", PartListFragment.class));
    agendaTab = actionBar.newTab().setText("Agenda");
    agendaTab.setTabListener(new FragmentTabListener(this, this, "Agenda", AgndListFragment.class));
    discussionTab = actionBar.newTab().setText("Discussion");
    discussionTab.setTabListener(new FragmentTabListener(this, this, "Discussion",
        DiscListFragment.class));
    actionItemsTab = actionBar.newTab().setText("Action Items");
    actionItemsTab.setTabListener(new FragmentTabListener(this, this, "Action Item",
        ActnListFragment.class));
    attachmentsTab = actionBar.newTab().setText("Attachments");
    attachmentsTab.setTabListener(new FragmentTabListener(this, this, "Attachments",
        AttachListFragment.class));

    // Only the Meeting tab is added here; loadMeeting adds the rest once a stored meeting is read.
    actionBar.addTab(meetingTab);
    // Dialogs open before the rotation are shown again, with a warning that edits made in them may
    // be gone.
    if (attndDialogShowing) {
      Toast.makeText(
          this,
          "Any unsaved changes made before changing orientation might be lost. Please validate..",
          Toast.LENGTH_LONG).show();
      recordAttendance();
    }
    if (mAdjustColsContactsIsShowing) {
      contactColsDialog.show();
      Toast.makeText(context, "Any unsaved changes done before orientation change are lost..",
          Toast.LENGTH_SHORT).show();
    }
    if (mAdjustColsActnIsShowing) {
      actnColsDialog.showDialog();
      Toast.makeText(context, "Any unsaved changes done before orientation change are lost..",
          Toast.LENGTH_SHORT).show();
    }
    if (mAdjustColsDiscIsShowing) {
      discColsDialog.show();
      Toast.makeText(context, "Any unsaved changes done before orientation change are lost..",
          Toast.LENGTH_SHORT).show();
    }
    if (recordingDialogShowing) {
      showRecordingDialog();
    }
    // At most one import progress flag is saved, matching onRetainNonConfigurationInstance, which
    // hands over only one running task.
    if (mImportAgendaProgressIsShowing || mImportDiscProgressIsShowing
        || mImportActnProgressIsShowing) {
      if (mImportAgendaProgressIsShowing) {
        // The task comes back from onRetainNonConfigurationInstance; attach gives it this
        // activity, its DAO and a new progress dialog.
        agendaImportTask = (ImportAgendaItemsTask) getLastNonConfigurationInstance();
        if (agendaImportTask != null) {
          agendaImportDialog = UiUtil.createMessageDialog(context,
              "Please wait while the Agenda Items are being imported...");
          agendaImportTask.attach(this, agendaDao, mtgItrnId, agendaImportDialog,
              mImportAgendaProgressIsShowing);
        }
      } else if (mImportDiscProgressIsShowing) {
        discussionImportTask = (ImportDiscussionItemsTask) getLastNonConfigurationInstance();
        if (discussionImportTask != null) {
          discussionImportDialog = UiUtil.createMessageDialog(context,
              "Please wait while the Discussion Items are being imported...");
          discussionImportTask.attach(this, discussionDao, mtgItrnId, discussionImportDialog,
              mImportDiscProgressIsShowing);
        }
      } else if (mImportActnProgressIsShowing) {
        actionImportTask = (ImportActionItemsTask) getLastNonConfigurationInstance();
        if (actionImportTask != null) {
          actionImportDialog = UiUtil.createMessageDialog(context,
              "Please wait while the Action Items are being imported...");
          actionImportTask.attach(this, actionItemDao, mtgItrnId, actionImportDialog,
              mImportActnProgressIsShowing);
        }
      }
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    MenuInflater inflater = getMenuInflater();
    // The Meeting tab has no context menu of its own; each list tab has one menu for long-pressing
    // a row and another for its surrounding layout.
    if (actionBar.getSelectedTab() != meetingTab) {
      if (actionBar.getSelectedTab() == participantsTab) {
        if (view.getId() == R.id.part_list) {
          inflater.inflate(R.menu.mtg_part_context_menu1, menu);
        } else {
          inflater.inflate(R.menu.mtg_part_context_menu, menu);
        }
      } else if (actionBar.getSelectedTab() == agendaTab) {
        if (view.getId() == R.id.agnd_list) {
          inflater.inflate(R.menu.mtg_agnd_context_menu1, menu);
        } else {
          inflater.inflate(R.menu.mtg_agnd_context_menu, menu);
        }
      } else if (actionBar.getSelectedTab() == discussionTab) {
        if (view.getId() == R.id.disc_list) {
          inflater.inflate(R.menu.mtg_disc_context_menu1, menu);
        } else {
          inflater.inflate(R.menu.mtg_disc_context_menu, menu);
        }
      } else if (actionBar.getSelectedTab() == actionItemsTab) {
        if (view.getId() == R.id.actn_list) {
          inflater.inflate(R.menu.mtg_actn_context_menu1, menu);
        } else {
          inflater.inflate(R.menu.mtg_actn_context_menu, menu);
        }
      } else if (actionBar.getSelectedTab() == attachmentsTab) {
        inflater.inflate(R.menu.mtg_attach_context_menu, menu);
      }
    }
    // Alternative actions registered for this screen's data are appended to the menu.
    Intent intent = new Intent(null, getIntent().getData());
    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
    menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(this, MtgEdit.class),
        null, intent, 0, null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.mtg_dtl_menu, menu);
    Intent intent = new Intent(null, getIntent().getData());
    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
    menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(this, MtgEdit.class),
        null, intent, 0, null);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // The recording is stopped before the tables are closed, because stopRecording writes the
    // audio path through mtgItrnTable. Only a finishing screen stops it; a turned screen keeps
    // recording, and the new one restores isRecording and can stop it.
    if (isRecording && isFinishing()) {
      stopRecording();
    }
    // The tables are closed after the recording is stopped, since stopRecording writes through
    // mtgItrnTable.
    super.onDestroy();
    if (partMstrTable != null) {
      partMstrTable.close();
    }
    if (mtgMstrTable != null) {
      mtgMstrTable.close();
    }
    if (mtgItrnTable != null) {
      mtgItrnTable.close();
    }
    if (mtgPartTable != null) {
      mtgPartTable.close();
    }
    if (agendaDao != null) {
      agendaDao.close();
    }
    if (discussionDao != null) {
      discussionDao.close();
    }
    if (actionItemDao != null) {
      actionItemDao.close();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home button has no case below, so after finishOrConfirm it falls through to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      finishOrConfirm();
    }
    // Every meeting action needs a saved meeting; without one only the home items work and any
    // other item shows an error message.
    if (mtgItrnId != null && mtgItrnId != 0) {
      switch (item.getItemId()) {
        case R.id.mtg_part_add:
          openParticipantEditor();
          return true;
        case R.id.mtg_agnd_add:
          openAgendaEditor();
          return true;
        case R.id.mtg_disc_add:
          openDiscussion((long) 0);
          return true;
        case R.id.mtg_actn_add:
          openActionItem((long) 0);
          return true;
        case R.id.mtg_attach_add:
          addAttachment();
          return true;
        case R.id.mtg_import_agnd:
          importAgendaFile();
          return true;
        case R.id.mtg_import_disc:
          importDiscussionFile();
          return true;
        case R.id.mtg_import_actn:
          importActionCsv();
          return true;
        case R.id.mtg_record_attendance:
          recordAttendance();
          return true;
        case R.id.mtg_copy_data:
          // Request code 2 opens the meeting selector with this meeting's id.
          Intent copyFrom = new Intent(this, MeetingSelector.class);
          copyFrom.putExtra("mMtgItrnID", mtgItrnId);
          startActivityForResult(copyFrom, 2);
          return true;
        case R.id.mtg_schedule_followup:
          // The flag makes finishWithResult return the meeting's details for a follow-up.
          scheduleFollowup = true;
          finishOrConfirm();
          return true;
        case R.id.mtg_menu_export:
          hideKeyboard();
          exporter.exportMeeting(context, mtgItrnId, "meeting", mtgItrnTable, mtgPartTable,
              agendaDao, discussionDao, actionItemDao);
          return true;
        case R.id.mtg_menu_export_agnd:
          hideKeyboard();
          exporter.exportMeeting(context, mtgItrnId, "agenda", mtgItrnTable, mtgPartTable,
              agendaDao, discussionDao, actionItemDao);
          return true;
        case R.id.mtg_menu_export_file:
          MeetingBackupWriter mtgExporter = new MeetingBackupWriter(context, mtgItrnId,
              mtgItrnTable, mtgPartTable, agendaDao, discussionDao, actionItemDao, partMstrTable);
          mtgExporter.export();
          return true;
        case R.id.mtg_menu_export_actn:
          hideKeyboard();
          // Exports the action items in the on-screen sort order together with the meeting row;
          // both cursors are closed afterwards.
          Cursor c = actionItemDao.queryMeetingActions(mtgItrnId, settings.getDateOrder(),
              settings.isSortByDueDate());
          Cursor mtgItr = mtgItrnTable.findItem(mtgItrnId);
          mtgItr.moveToFirst();
          UiUtil.exportActions(context, c, false, agendaDao, mtgItr);
          c.close();
          mtgItr.close();
          return true;
        case R.id.mtg_menu_export_cal:
          UiUtil.insertMeetingEvent(context, mtgItrnId, mtgItrnTable, mtgPartTable, agendaDao);
          return true;
        case R.id.mtg_home:
          finishOrConfirm();
          break;
        case R.id.mtg_save:
          // The save items act only on the Meeting tab and click the real buttons, so they go
          // through the same validation.
          if (actionBar.getSelectedTab() == meetingTab) {
            if (saveButton != null) {
              saveButton.performClick();
            }
          }
          return true;
        case R.id.mtg_savemore:
          if (actionBar.getSelectedTab() == meetingTab) {
            if (saveNextButton != null) {
              saveNextButton.performClick();
            }
          }
          return true;
        case R.id.mtg_cancel:
          if (actionBar.getSelectedTab() == meetingTab) {
            if (cancelButton != null) {
              cancelButton.performClick();
            }
          }
          return true;
        default:
          break;
      }
    } else {
      if (item.getItemId() == R.id.mtg_home) {
        finishOrConfirm();
      } else if (item.getItemId() != android.R.id.home) {
        Toast.makeText(this, getString(R.string.mtgmenuerr), Toast.LENGTH_SHORT).show();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public Object onRetainNonConfigurationInstance() {
    // Only one task is handed over, checked agenda, discussion, then action; detach is called
    // before it is returned.
    AsyncTask recoveryAsyncTask = null;
    if (agendaImportTask != null && agendaImportTask.getStatus() == AsyncTask.Status.RUNNING) {
      agendaImportTask.detach();
      recoveryAsyncTask = agendaImportTask;
    } else if (discussionImportTask != null
        && discussionImportTask.getStatus() == AsyncTask.Status.RUNNING) {
      discussionImportTask.detach();
      recoveryAsyncTask = discussionImportTask;
    } else if (actionImportTask != null
        && actionImportTask.getStatus() == AsyncTask.Status.RUNNING) {
      actionImportTask.detach();
      recoveryAsyncTask = actionImportTask;
    }
    return recoveryAsyncTask;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // OrientationChanged is always true when saved, so bindViews in the next instance restores
    // this tab.
    outState.putInt("CurrentTab", actionBar.getSelectedNavigationIndex());
    outState.putBoolean("OrientationChanged", true);
    if (mtgItrnId != null) {
      outState.putLong("mMtgItrnID", mtgItrnId);
    }
    if (mtgMasterId != null) {
      outState.putLong("mMtgMstrID", mtgMasterId);
    }
    // Each open dialog is cancelled and its flag saved, so onCreate can reopen it instead of
    // losing it with the old window.
    if (attendanceDialog != null) {
      outState.putBoolean("attndDialogShowing", attendanceDialog.isShowing());
      if (attendanceDialog.isShowing()) {
        attendanceDialog.cancel();
      }
    }
    // Each dismiss result is the flag onCreate reads to reopen that column dialog.
    outState.putBoolean("mAdjustColsContactsIsShowing", contactColsDialog.dismiss());
    outState.putBoolean("mAdjustColsActnIsShowing", actnColsDialog.dismissDialog());
    outState.putBoolean("mAdjustColsDiscIsShowing", discColsDialog.dismiss());
    if (capturedImageUri != null) {
      outState.putString("mCapturedImageURI", capturedImageUri.toString());
    }
    // The recording keeps running across the rotation; the new instance gets the flag and file
    // name so it can stop the service and attach the audio.
    outState.putBoolean("isRecording", isRecording);
    outState.putString("audioFileName", audioFileName);
    if (recordingDialog != null) {
      outState.putBoolean("recordingDialogShowing", recordingDialog.isShowing());
      if (recordingDialog.isShowing()) {
        recordingDialog.cancel();
      }
    }
    // Only the first open import dialog is recorded, in the same order
    // onRetainNonConfigurationInstance checks the tasks.
    if (agendaImportDialog != null && agendaImportDialog.isShowing()) {
      agendaImportDialog.cancel();
      outState.putBoolean("mImportAgendaProgressIsShowing", true);
    } else if (discussionImportDialog != null && discussionImportDialog.isShowing()) {
      discussionImportDialog.cancel();
      outState.putBoolean("mImportDiscProgressIsShowing", true);
    } else if (actionImportDialog != null && actionImportDialog.isShowing()) {
      actionImportDialog.cancel();
      outState.putBoolean("mImportActnProgressIsShowing", true);
    }
    outState.putBoolean("mMstrEditMode", masterEditMode);
    // Open date and time pickers are cancelled and flagged; bindViews reopens them after the new
    // views are bound.
    if (dateHelper.dateDialog != null && dateHelper.dateDialog.isShowing()) {
      outState.putBoolean("DateDialogIsShowing", true);
      dateHelper.dateDialog.cancel();
    }
    if (timeHelper.timePicker != null && timeHelper.timePicker.isShowing()) {
      outState.putBoolean("TimeDialogIsShowing", true);
      timeHelper.timePicker.cancel();
    }
  }
}
