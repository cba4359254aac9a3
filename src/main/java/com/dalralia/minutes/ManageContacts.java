/*
 * Shows the contact rows of contactsDb as a list that can be filtered and sorted, with five column
 * headers sized from percentages stored in AppSettings. refreshList does the central work: it
 * restyles the headers, marks the sort column, queries searchParts with the five filter strings
 * and sortClause, and installs a fresh adapter. The header clicks, the filter dialog, deletes and
 * the clear-filter menu item all end by calling it. Filters, sort state, hasHeader and which
 * dialogs were open go into the saved-instance Bundle and are read back in onCreate. A running
 * import or export task is detached in onRetainNonConfigurationInstance and reattached in onCreate
 * with a new progress dialog.
 */
package com.dalralia.minutes;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Many callbacks cast the context field back to ListActivity or ManageContacts, so context must be
 * this activity instance before any of them run.
 */
public class ManageContacts extends ListActivity {

  /**
   * Opened in onCreate and closed in onDestroy; it supplies the list query, the deletes and the
   * tables handed to the import and export tasks.
   */
  PartMstrTable contactsDb;
  /**
   * Used only by the export task here; opened and closed together with contactsDb.
   */
  private MtgPartTable contactsIo;
  /**
   * Looked up from the dialog each time the filter dialog is shown, so they stay null until its
   * first show; readFilterFields and clearFilterFields rely on them.
   */
  EditText filterNameField, filterDesgField, filterEmailField, filterOrgField, filterDeptField;
  /**
   * Found in the import dialog's onShow and read when Continue is pressed.
   */
  CheckBox hasHeaderCheckBox;
  AlertDialog filterDialog, importDialog;
  /**
   * A new progress dialog is made each time an import or export starts or is reattached;
   * onSaveInstanceState cancels whichever is showing and records that it was.
   */
  private AlertDialog importProgressDialog, exportProgressDialog;

  private AlertDialog.Builder filterDialogBuilder, importDialogBuilder;
  /**
   * Its dismiss() result is saved as the flag that reopens it after recreation.
   */
  private ContactColsDialog columnAdjuster;
  Context context;

  /**
   * These are the filter values applied to the list, as distinct from the text in the dialog
   * fields. An empty string turns into the pattern "%%" in refreshList.
   */
  String filterName = "", filterEmail = "", filterOrg = "",
    filterDesg = "", filterDept = "";
  /**
   * Set to true on the first show and never set back in this class, so clearFilterFields only
   * touches the EditTexts once onShow has looked them up.
   */
  private boolean filterShowing = false;
  boolean hasHeader = false;

  /**
   * Recomputed in every refreshList; the filter and import dialogs' onShow also read it, so
   * refreshList must have run before they are shown.
   */
  float textSize;
  private float headerTextSize;
  private TextView headerName, headerEmail, headerDesg, headerOrg, headerDept;

  /**
   * onRetainNonConfigurationInstance hands back whichever of these is RUNNING, checking import
   * first.
   */
  public ImportContactsTask importTask = null;
  public ContactsExportTask exportTask = null;

  /**
   * sortField is one of name, emailid, desg, org or dept. sortClause is always rebuilt as
   * sortField + " " + sortOrder, for example "org DESC", and is passed to both searchParts and the
   * export task.
   */
  String sortField = "name", sortOrder = "ASC",
    sortClause = "name ASC";

  /**
   * Raw list of boxed Long row ids checked in multi-select mode; a new list is made when the
   * action mode starts and again when it ends.
   */
  List selectedIds;

  AppSettings settings = null;

  // Open add contact screen
  private void openAddContact() {
    // Request code 1 is not handled in onActivityResult.
    Intent i = new Intent(this, EditContact.class);
    startActivityForResult(i, 1);

  }

  // Show filter dialog box
  private void showFilterDialog() {
    // Set before showing so that the Clear button, which goes through clearFilterFields, acts on
    // the fields. The window size is applied after show().
    filterShowing = true;
    filterDialog.show();
    filterDialog.getWindow().setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  // Read Filter entries into temporary variable
  final void readFilterFields() {
    // Copies the dialog text into the applied filter values; the EditTexts must already be set by
    // the dialog's onShow.
    filterName = filterNameField.getText().toString();
    filterEmail = filterEmailField.getText().toString();
    filterDesg = filterDesgField.getText().toString();
    filterOrg = filterOrgField.getText().toString();
    filterDept = filterDeptField.getText().toString();
  }

  // Clear any filter entries
  final void clearFilterFields() {
    // The guard skips the fields before the dialog has ever been shown, when they are still null.
    if (filterShowing) {
      filterNameField.setText("");
      filterEmailField.setText("");
      filterDesgField.setText("");
      filterOrgField.setText("");
      filterDeptField.setText("");
    }
  }

  // Function which refreshes list of contacts displayed
  public final void refreshList() {
    final LinearLayout.LayoutParams rowNameParams, rowEmailParams, rowDesgParams,
      rowOrgParams, rowDeptParams;

    // Argument 0 is used for the row text size and 1 for the header size; both are read again on
    // every refresh.
    textSize = UiUtil.getTextSizeForScreen(context, 0);
    headerTextSize = UiUtil.getTextSizeForScreen(context, 1);

    // Set proportions for the header columns
    LinearLayout.LayoutParams headerNameParams =
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getNameColWidth() / 100);
    // Each column has zero width and a weight of its stored width divided by 100. For example, a
    // name width of 30 gives a weight of 0.3, so the columns share the row in proportion to the
    // settings.
    UiUtil.applyTextStyle(headerName, headerTextSize, settings.getNameColWidth(),
                          headerNameParams, settings.getHeaderStyle());

    LinearLayout.LayoutParams headerEmailParams =
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getEmailColWidth() / 100);
    UiUtil.applyTextStyle(headerEmail, headerTextSize, settings.getEmailColWidth(),
                          headerEmailParams, settings.getHeaderStyle());

    LinearLayout.LayoutParams headerDesgParams =
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getDesgColWidth() / 100);
    UiUtil.applyTextStyle(headerDesg, headerTextSize, settings.getDesgColWidth(),
                          headerDesgParams, settings.getHeaderStyle());

    LinearLayout.LayoutParams headerOrgParams =
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getOrgColWidth() / 100);
    UiUtil.applyTextStyle(headerOrg, headerTextSize, settings.getOrgColWidth(),
                          headerOrgParams, settings.getHeaderStyle());

    LinearLayout.LayoutParams headerDeptParams =
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getDeptColWidth() / 100);
    UiUtil.applyTextStyle(headerDept, headerTextSize, settings.getDeptColWidth(),
                          headerDeptParams, settings.getHeaderStyle());

    // The layout's empty view is cast to TextView, and its size follows the row text size.
    TextView emptyView = (TextView) getListView().getEmptyView();
    emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    // The current sort column's header gets its label through setSortIndicator, and the other four
    // get plain labels. A sortField outside these five leaves every header text as it was.
    if (sortField.equals("name")) {
      headerDesg.setText(getResources().getString(R.string.desg));
      headerOrg.setText(getResources().getString(R.string.org));
      headerDept.setText(getResources().getString(R.string.dept));
      headerEmail.setText(getResources().getString(R.string.email));
      UiUtil.setSortIndicator(headerName, sortOrder,
                              getResources().getString(R.string.name));

    } else if (sortField.equals("desg")) {
      headerName.setText(getResources().getString(R.string.name));
      headerOrg.setText(getResources().getString(R.string.org));
      headerDept.setText(getResources().getString(R.string.dept));
      headerEmail.setText(getResources().getString(R.string.email));
      UiUtil.setSortIndicator(headerDesg, sortOrder,
                              getResources().getString(R.string.desg));

    } else if (sortField.equals("org")) {
      headerName.setText(getResources().getString(R.string.name));
      headerDesg.setText(getResources().getString(R.string.desg));
      headerDept.setText(getResources().getString(R.string.dept));
      headerEmail.setText(getResources().getString(R.string.email));
      UiUtil.setSortIndicator(headerOrg, sortOrder,
                              getResources().getString(R.string.org));

    } else if (sortField.equals("dept")) {
      headerName.setText(getResources().getString(R.string.name));
      headerDesg.setText(getResources().getString(R.string.desg));
      headerOrg.setText(getResources().getString(R.string.org));
      headerEmail.setText(getResources().getString(R.string.email));
      UiUtil.setSortIndicator(headerDept, sortOrder,
                              getResources().getString(R.string.dept));

    } else if (sortField.equals("emailid")) {
      headerName.setText(getResources().getString(R.string.name));
      headerDesg.setText(getResources().getString(R.string.desg));
      headerOrg.setText(getResources().getString(R.string.org));
      headerDept.setText(getResources().getString(R.string.dept));
      UiUtil.setSortIndicator(headerEmail, sortOrder,
                              getResources().getString(R.string.email));
    }

    // Each filter is wrapped in % on both sides. For example, filterOrg "acme" becomes "%acme%"
    // and an empty filter becomes "%%".
    Cursor c = contactsDb.searchParts("%" + filterName + "%", "%" + filterEmail + "%",
                                      "%" + filterDesg + "%", "%" + filterOrg + "%",
                                      "%" + filterDept + "%", sortClause);

    // Every refresh creates a new cursor and hands it to the activity's managed-cursor handling.
    startManagingCursor(c);

    // Expand the listview so that it takes up remaining space if there are contacts;
    // if no contacts then just expand enough to show the message
    if (c.getCount() > 0)
      getListView().setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                      0, 1));
    else
      getListView().setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                      LinearLayout.LayoutParams.WRAP_CONTENT));

    // The from and to arrays are parallel: the i-th cursor column is bound to the i-th view id, so
    // their order must match.
    String[] from = new String[] { "name",
        "emailid", "desg", "org",
        "dept" };
    int[] to = new int[] { R.id.manage_contacts_name,
        R.id.manage_contacts_email, R.id.manage_contacts_desg,
        R.id.manage_contacts_org, R.id.manage_contacts_dept };

    // The row params are built once per refresh and captured as final locals by the adapter below,
    // so every row view shares these instances.
    rowNameParams =
      new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getNameColWidth() / 100);
    rowEmailParams =
      new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getEmailColWidth() / 100);
    rowDesgParams =
      new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getDesgColWidth() / 100);
    rowOrgParams =
      new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getOrgColWidth() / 100);
    rowDeptParams =
      new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) settings.getDeptColWidth() / 100);

    // SimpleCursorAdapter that applies the column proportions to each row
    SimpleCursorAdapter contacts = new SimpleCursorAdapter(this, R.layout.manage_contacts_row, c, from, to) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // Styling is reapplied after the default binding on every call, including recycled views,
        // so each row follows the current text size and column widths.
        View view = super.getView(position, convertView, parent);
        TextView textView;

        textView = (TextView) view.findViewById(R.id.manage_contacts_name);
        // Rows pass an empty style string, while the headers pass settings.getHeaderStyle().
        UiUtil.applyTextStyle(textView, textSize, settings.getNameColWidth(), rowNameParams, "");

        textView = (TextView) view.findViewById(R.id.manage_contacts_email);
        UiUtil.applyTextStyle(textView, textSize, settings.getEmailColWidth(), rowEmailParams, "");

        textView = (TextView) view.findViewById(R.id.manage_contacts_desg);
        UiUtil.applyTextStyle(textView, textSize, settings.getDesgColWidth(), rowDesgParams, "");

        textView = (TextView) view.findViewById(R.id.manage_contacts_org);
        UiUtil.applyTextStyle(textView, textSize, settings.getOrgColWidth(), rowOrgParams, "");

        textView = (TextView) view.findViewById(R.id.manage_contacts_dept);
        UiUtil.applyTextStyle(textView, textSize, settings.getDeptColWidth(), rowDeptParams, "");

        return view;
      }
    };

    // A new adapter replaces the old one on every refresh.
    setListAdapter(contacts);

    ListView l = ((ListActivity) context).getListView();
    // The multi-choice listener is registered again on each refresh; it only acts once the list is
    // switched to CHOICE_MODE_MULTIPLE_MODAL from the context menu.
    l.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        switch (item.getItemId()) {
          case R.id.manage_contacts_multi_delete:

            // Each selected id is deleted on its own. A failure shows a toast and the loop goes
            // on, so the other contacts are still deleted, and several failures show several
            // toasts.
            for (int i = 0; i < selectedIds.size(); i++) {
              try {
                contactsDb.deletePart(((Long) selectedIds.get(i)).longValue());
              } catch (Exception e) {
                Toast.makeText(
                  context,
                  "Cannot delete contact if it is used as a participant in a meeting or assigned an action item",
                  Toast.LENGTH_LONG).show();
              }
            }

            // The list is refreshed once after the whole batch. finish() then ends the action
            // mode, which leads to onDestroyActionMode.
            refreshList();
            mode.finish();
            return true;

          default:
            break;
        }
        return false;
      }

      @Override
      public boolean onCreateActionMode(final ActionMode mode, Menu menu) {

        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.manage_contacts_multi, menu);

        // Each new action mode starts with an empty selection.
        selectedIds = new ArrayList();

        return true;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {

        // Clears the selection, then posts the switch back to single choice so it runs after this
        // callback returns.
        selectedIds = new ArrayList();

        ((ListActivity) context).getListView().post(new Runnable() {
          @Override
          public void run() {
            ((ListActivity) context).getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
          }
        });

        Toast.makeText(context, context.getString(R.string.multi_off), Toast.LENGTH_LONG).show();

      }

      @Override
      public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

        // The title uses the list's own checked count, while selectedIds is updated separately
        // from the checked flag.
        int checkedCount = ((ListActivity) context).getListView().getCheckedItemCount();
        mode.setTitle(checkedCount + " Selected");
        // add(id) autoboxes to Long. remove(Long.valueOf(id)) calls remove(Object) rather than
        // remove(int index), so the matching id is removed, not the element at that position.
        if (checked)
          selectedIds.add(id);
        else
          selectedIds.remove(Long.valueOf(id));
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Define behavior for preparing the action mode if the mode is reused for another selection batch
        return false;
      }

    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 3 is the one the import dialog's Continue button passes to pickFile.
    if (requestCode == 3) {

      if (data != null) {

        String filePath = "";
        // The internal browser returns the path in the "selFilePath" extra, whatever the result
        // code. Any other browser needs RESULT_OK and a Uri, which is turned into a path and
        // checked for a .csv extension.
        if (settings.getFileBrowser().equals("internal")) {
          if (data.hasExtra("selFilePath"))
            filePath = data.getExtras().getString("selFilePath");
        } else if (resultCode == RESULT_OK) {
          if (data.getData() != null) {
            filePath = UiUtil.getFilePathFromUri(context, data.getData());
            // The extension check ignores case, so "/sdcard/list.CSV" passes. "data" has
            // lastIndexOf -1, and ".csv" has its dot at index 0; both fail the <= 0 test, so the
            // path is reset to empty.
            if (filePath.lastIndexOf(".") <= 0
                || !filePath.substring(
                  filePath.lastIndexOf(".")).equalsIgnoreCase(
                  ".csv")) {

              filePath = "";
              Toast.makeText(this, "Please select a CSV file", Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(
              this,
              "No file returned. Please try using a different or internal file browser..",
              Toast.LENGTH_LONG).show();
          }
        }

        // An empty path means nothing valid was picked, so no task starts.
        if (!filePath.equals("")) {
          importProgressDialog =
            UiUtil.createMessageDialog(context, "Please wait while the contacts are being imported...");
          // hasHeader holds the checkbox value from when Continue was pressed, or the value
          // restored after recreation.
          importTask =
            new ImportContactsTask(
              (ManageContacts) context,
              contactsDb, filePath, hasHeader,
              importProgressDialog);
          importTask.execute();
        }
      }
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean result;

    // The delete and multi-select items use the long-pressed row's id and position from this info.
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

    switch (item.getItemId()) {

      case R.id.menu_contact_delete:

        try {
          // A failed delete shows a toast; the list is refreshed either way.
          contactsDb.deletePart(info.id);
        } catch (Exception e) {
          Toast.makeText(
            this,
            "Cannot delete contact if it is used as a participant in a meeting or assigned an action item",
            Toast.LENGTH_LONG).show();
        }

        refreshList();
        result = true;
        break;

      case R.id.menu_contact_multi:

        // Switching to modal multiple choice and checking the pressed row starts the action mode
        // with that row already selected.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setItemChecked(info.position, true);
        Toast.makeText(context, context.getString(R.string.multi_on), Toast.LENGTH_LONG).show();

        result = true;
        break;

      case R.id.menu_contact_add:
        openAddContact();
        result = true;
        break;

      case R.id.menu_contact_adjust_cols:

        columnAdjuster.show();
        result = true;
        break;

      default:
        result = super.onContextItemSelected(item);
    }
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Installed before anything else in onCreate.
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

    settings = new AppSettings(this);
    // The theme is applied before setContentView inflates the layout.
    UiUtil.applyThemeToActivity(settings, false, this);
    setContentView(R.layout.manage_contacts);
    setTitle(R.string.menu_manage_contacts);

    // Created before anything else that could fail, since onSaveInstanceState always calls
    // dismiss() on it.
    columnAdjuster = new ContactColsDialog(this);

    boolean adjustColsWasShowing = false , exportWasShowing = false,
      importWasShowing = false, filterWasShowing = false;

    // These keys must match those written in onSaveInstanceState exactly; "mSortCard" holds
    // sortClause.
    if (savedInstanceState != null) {
      filterName = savedInstanceState.getString("mFilterName", "");
      filterEmail = savedInstanceState.getString("mFilterEmail", "");
      filterDesg = savedInstanceState.getString("mFilterDesg", "");
      filterOrg = savedInstanceState.getString("mFilterOrg", "");
      filterDept = savedInstanceState.getString("mFilterDept", "");

      sortField = savedInstanceState.getString("mSortField", "name");
      sortOrder = savedInstanceState.getString("mSortOrder", "ASC");
      sortClause = savedInstanceState.getString("mSortCard", "name ASC");

      filterWasShowing = savedInstanceState.getBoolean("mFilterIsShowing", false);
      importWasShowing = savedInstanceState.getBoolean("mImportContactsProgressIsShowing", false);
      exportWasShowing = savedInstanceState.getBoolean("mExportContactsProgressIsShowing", false);

      hasHeader = savedInstanceState.getBoolean("hasHeader", false);

      adjustColsWasShowing = savedInstanceState.getBoolean("mAdjustColsIsShowing", false);
    }

    // Must be set before the dialogs are built and before refreshList, because both use context.
    context = this;

    // This is the layout for the dialog
    LayoutInflater inflater =
      (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View filterLayout =
      inflater.inflate(R.layout.contacts_filter, (ViewGroup) findViewById(R.id.contacts_filter));

    filterDialogBuilder = new AlertDialog.Builder(this);
    filterDialogBuilder.setView(filterLayout);
    // Filter applies the typed values and refreshes. Cancel only closes the dialog, so the applied
    // filters stay as they were.
    filterDialogBuilder.setTitle("Filter by Name/Designation/Organization/Department")
      .setCancelable(false)
      .setPositiveButton("Filter",
                         new DialogInterface.OnClickListener() {
                           public final void onClick(DialogInterface dialog,
                                               int whichButton) {

                             readFilterFields();
                             refreshList();
                           }
                         }).setNeutralButton("Clear",
                                             new DialogInterface.OnClickListener() {
                                               public final void onClick(
                                                 DialogInterface dialog,
                                                 int whichButton) {
                                                 // Do nothing here because we override this button later to change the close behavior.
                                               }
                                             }).setNegativeButton("Cancel",
        new DialogInterface.OnClickListener() {
          public final void onClick(
              DialogInterface dialog, int whichButton) {
            dialog.cancel();
          }
        });

    // The dialog is created rather than shown from the builder, so onShow can replace the neutral
    // button's listener.
    filterDialog = filterDialogBuilder.create();

    filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public final void onShow(DialogInterface dialogInterface) {
        TextView textView;

        // Runs on every show. The header labels are styled with weight 1 and no layout params.
        textView = (TextView)filterDialog.findViewById(R.id.contacts_filter_header_name);
        UiUtil.applyTextStyle(
          textView, textSize, 1,
          null, settings.getHeaderStyle());

        textView = (TextView)filterDialog.findViewById(R.id.contacts_filter_header_email);
        UiUtil.applyTextStyle(
          textView, textSize, 1,
          null, settings.getHeaderStyle());

        textView = (TextView)filterDialog.findViewById(R.id.contacts_filter_header_desg);
        UiUtil.applyTextStyle(
          textView, textSize, 1,
          null, settings.getHeaderStyle());

        textView = (TextView)filterDialog.findViewById(R.id.contacts_filter_header_org);
        UiUtil.applyTextStyle(
          textView, textSize, 1,
          null, settings.getHeaderStyle());

        textView = (TextView)filterDialog.findViewById(R.id.contacts_filter_header_dept);
        UiUtil.applyTextStyle(
          textView, textSize, 1,
          null, settings.getHeaderStyle());

        // The fields are looked up again and refilled from the applied filter values on each show,
        // so text that was typed but not applied by Filter is replaced.
        filterNameField = (EditText) filterDialog.findViewById(R.id.contacts_filter_name);
        filterNameField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        filterNameField.setText(filterName);

        filterEmailField = (EditText) filterDialog.findViewById(R.id.contacts_filter_email);
        filterEmailField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        filterEmailField.setText(filterEmail);

        filterDesgField = (EditText) filterDialog.findViewById(R.id.contacts_filter_desg);
        filterDesgField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        filterDesgField.setText(filterDesg);

        filterOrgField = (EditText) filterDialog.findViewById(R.id.contacts_filter_org);
        filterOrgField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        filterOrgField.setText(filterOrg);

        filterDeptField = (EditText) filterDialog.findViewById(R.id.contacts_filter_dept);
        filterDeptField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        filterDeptField.setText(filterDept);

        // To prevent dismissal of dialog when clear button is clicked, we need to override the button like this
        Button b = filterDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Setting the listener on the Button itself bypasses the dialog's own handler, so Clear
        // empties the fields and the dialog stays open.
        b.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            clearFilterFields();
          }
        });
      }
    });

    // Open the contact tables
    contactsDb = new PartMstrTable(this);
    // Both tables are opened before the first refreshList further down needs contactsDb.
    contactsDb.open();

    contactsIo = new MtgPartTable(this);
    contactsIo.open();

    headerName = (TextView) findViewById(R.id.header_name);
    headerEmail = (TextView) findViewById(R.id.header_email);
    headerDesg = (TextView) findViewById(R.id.header_desg);
    headerOrg = (TextView) findViewById(R.id.header_org);
    headerDept = (TextView) findViewById(R.id.header_dept);

    headerName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clicking a different column sorts it ascending; clicking the same column flips the
        // order. For example, from "name ASC", clicking Email gives "emailid ASC", and clicking it
        // again gives "emailid DESC".
        if (!sortField.equals("name")) {
          sortField = "name";
          sortOrder = "ASC";
        } else if (sortOrder.equals("ASC"))
          sortOrder = "DESC";
        else if (sortOrder.equals("DESC"))
          sortOrder = "ASC";

        sortClause = sortField + " " + sortOrder;

        refreshList();
      }
    });

    headerEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!sortField.equals("emailid")) {
          sortField = "emailid";
          sortOrder = "ASC";
        } else if (sortOrder.equals("ASC"))
          sortOrder = "DESC";
        else if (sortOrder.equals("DESC"))
          sortOrder = "ASC";

        sortClause = sortField + " " + sortOrder;

        refreshList();
      }
    });
    headerDesg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!sortField.equals("desg")) {
          sortField = "desg";
          sortOrder = "ASC";
        } else if (sortOrder.equals("ASC"))
          sortOrder = "DESC";
        else if (sortOrder.equals("DESC"))
          sortOrder = "ASC";

        sortClause = sortField + " " + sortOrder;

        refreshList();
      }
    });
    headerOrg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!sortField.equals("org")) {
          sortField = "org";
          sortOrder = "ASC";
        } else if (sortOrder.equals("ASC"))
          sortOrder = "DESC";
        else if (sortOrder.equals("DESC"))
          sortOrder = "ASC";

        sortClause = sortField + " " + sortOrder;

        refreshList();
      }
    });
    headerDept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!sortField.equals("dept")) {
          sortField = "dept";
          sortOrder = "ASC";
        } else if (sortOrder.equals("ASC"))
          sortOrder = "DESC";
        else if (sortOrder.equals("DESC"))
          sortOrder = "ASC";

        sortClause = sortField + " " + sortOrder;

        refreshList();
      }
    });

    // The first refresh runs before dialogs are reopened, so textSize is set when their onShow
    // reads it.
    refreshList();

    // Only one task is reattached, matching onRetainNonConfigurationInstance, which returns at
    // most one. The cast follows whichever progress flag was saved.
    if (importWasShowing) {
      importTask = (ImportContactsTask) getLastNonConfigurationInstance();
      if (importTask != null) {
        importProgressDialog =
          UiUtil.createMessageDialog(
            context,
            "Please wait while the contacts are being imported...");
        // A new progress dialog is needed because the old one was cancelled in
        // onSaveInstanceState.
        importTask.attach(ManageContacts.this, contactsDb, importProgressDialog, importWasShowing);
      }
    }
    else if (exportWasShowing) {
      exportTask = (ContactsExportTask) getLastNonConfigurationInstance();
      if (exportTask != null) {
        exportProgressDialog =
          UiUtil.createMessageDialog(context,
                       "Please wait while the contacts are being exported...");

        exportTask.attach(
          ManageContacts.this, contactsDb, contactsIo,
          exportProgressDialog, exportWasShowing);
      }
    }

    // If filter was displayed before reorientation, then reopen it
    if (filterWasShowing)
      showFilterDialog();

    // If column adjust dialog was showing before orientation change, then reopen it
    if (adjustColsWasShowing) {
      columnAdjuster.show();

      // Only the showing flag was saved, not the dialog's edits, which the toast reports.
      Toast.makeText(context, "Any unsaved changes done before orientation change are lost..",
                     Toast.LENGTH_SHORT).show();
    }

    LayoutInflater inflater2 =
      (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    final View emailDest;
    // The email selection layout is reused as the import dialog's view; its checkbox is relabelled
    // as the header-row option in onShow.
    emailDest =
      inflater2.inflate(R.layout.email_sel_dialog, (ViewGroup) findViewById(R.id.email_sel_all));

    importDialogBuilder = new AlertDialog.Builder(this);
    importDialogBuilder.setView(emailDest);
    importDialogBuilder.setTitle("Import Contacts from CSV file")
      .setMessage(
        "The CSV file should have the columns Name, Email Id, Designation, Organization and Department in the same order. "
        + "Any item with more or lesser columns will be skipped during the import process.")
      .setCancelable(false)
      .setPositiveButton("Continue",
                         new DialogInterface.OnClickListener() {
                           public final void onClick(DialogInterface dialog,
                                               int whichButton) {
                             // The header choice is taken before the picker opens; the picked file
                             // returns through onActivityResult with request code 3.
                             hasHeader = hasHeaderCheckBox.isChecked();
                             UiUtil.pickFile(context, settings.getFileBrowser(), ".csv", null, null,
                                             "single", "file/csv", 3);
                           }
                         }).setNegativeButton("Cancel",
        new DialogInterface.OnClickListener() {
          public final void onClick(
              DialogInterface dialog, int whichButton) {
            dialog.cancel();
          }
        });

    importDialog = importDialogBuilder.create();
    importDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public final void onShow(DialogInterface dialogInterface) {

        hasHeaderCheckBox = (CheckBox) importDialog.findViewById(R.id.email_sel_all);
        hasHeaderCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hasHeaderCheckBox.setText("My data has a header row");
      }
    });

    // Both the list rows and the outer layout get context menus; onCreateContextMenu picks the
    // menu by the view's id.
    registerForContextMenu(getListView());
    registerForContextMenu((LinearLayout) findViewById(R.id.manage_contacts));
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
                  ContextMenu.ContextMenuInfo menuInfo) {
    MenuInflater inflater = getMenuInflater();
    // A long press on the outer layout gets the first menu, and a long press anywhere else, such
    // as a list row, gets the row menu.
    if (v.getId() == R.id.manage_contacts)
      inflater.inflate(R.menu.manage_contacts_context_menu1, menu);
    else
      inflater.inflate(R.menu.manage_contacts_context_menu, menu);

    // Add alternative actions for this activity's data
    Intent intent = new Intent(null, getIntent().getData());

    // Adds any activities that handle CATEGORY_ALTERNATIVE for this intent's data as extra items.
    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
    menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(
      this, ManageContacts.class), null, intent, 0, null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.manage_contacts_options_menu, menu);

    // Add alternative actions for this activity's data
    Intent intent = new Intent(null, getIntent().getData());
    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

    menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(
      this, ManageContacts.class), null, intent, 0, null);

    return (super.onCreateOptionsMenu(menu));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The null checks cover an onCreate that ended before the tables were created.
    if (contactsDb != null)
      contactsDb.close();

    if (contactsIo != null)
      contactsIo.close();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);

    // Only positive ids open the editor, passing the id as "part_id" with request code 2, which
    // onActivityResult does not handle.
    if (id > 0) {
      // Open the selected contact for editing
      Intent i = new Intent(this, EditContact.class);
      i.putExtra("part_id", id);
      startActivityForResult(i, 2);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    // Handle item selection
    UiUtil.handleHomeNavigation(item.getItemId(), context, settings.getHomeScreen());
    switch (item.getItemId()) {
      case R.id.contacts_menu_add:
        openAddContact();
        result = true;
        break;

      case R.id.contacts_menu_import:
        importDialog.show();
        result = true;
        break;

      case R.id.contacts_menu_filter:
        showFilterDialog();
        result = true;
        break;

      case R.id.contacts_menu_export:
        exportProgressDialog =
          UiUtil.createMessageDialog(context, "Please wait while the contacts are being exported...");

        // The export is given the same applied filters and sort clause as the list, so it covers
        // the rows currently shown.
        exportTask =
          new ContactsExportTask(context,
                       exportProgressDialog,
                       contactsDb, contactsIo,
                       filterName, filterEmail,
                       filterDesg, filterOrg, filterDept,
                       sortClause);
        exportTask.execute();
        result = true;
        break;

      case R.id.contacts_menu_filter_clear:
        // Empties the dialog fields, if they exist, and then the applied values, so the refreshed
        // list is unfiltered.
        clearFilterFields();

        filterName = "";
        filterEmail = "";
        filterOrg = "";
        filterDesg = "";
        filterDept = "";

        refreshList();

        result = true;
        break;

      case R.id.contacts_menu_home:
        // After finishing, control falls into the default branch, because this case has no break,
        // so the result comes from super.
        setResult(RESULT_OK);
        ManageContacts.this.finish();

      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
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

    Object result = null;

    // Only a RUNNING task is kept, with import taking precedence; it is detached before being
    // handed to the next instance.
    if (importTask != null && importTask.getStatus() == AsyncTask.Status.RUNNING) {
      importTask.detach();
      result = importTask;
    }
    else if (exportTask != null && exportTask.getStatus() == AsyncTask.Status.RUNNING) {
      exportTask.detach();
      result = exportTask;
    }

    return result;
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    // Typed but unapplied text is copied into the applied filters here, so after recreation it
    // both refills the dialog and filters the list.
    if (filterDialog != null && filterDialog.isShowing()) {
      readFilterFields();
      filterDialog.cancel();
      savedInstanceState.putBoolean("mFilterIsShowing", true);
    }

    if (importProgressDialog != null && importProgressDialog.isShowing()) {
      importProgressDialog.cancel();
      savedInstanceState.putBoolean("mImportContactsProgressIsShowing", true);
    }

    if (exportProgressDialog != null && exportProgressDialog.isShowing()) {
      exportProgressDialog.cancel();
      savedInstanceState.putBoolean("mExportContactsProgressIsShowing", true);
    }

    // Whatever dismiss() returns becomes the flag that reopens the column dialog in onCreate.
    savedInstanceState.putBoolean("mAdjustColsIsShowing", columnAdjuster.dismiss());

    savedInstanceState.putString("mFilterName", filterName);
    savedInstanceState.putString("mFilterEmail", filterEmail);
    savedInstanceState.putString("mFilterDesg", filterDesg);
    savedInstanceState.putString("mFilterOrg", filterOrg);
    savedInstanceState.putString("mFilterDept", filterDept);

    savedInstanceState.putBoolean("hasHeader", hasHeader);

    savedInstanceState.putString("mSortField", sortField);
    savedInstanceState.putString("mSortOrder", sortOrder);
    savedInstanceState.putString("mSortCard", sortClause);
  }
}
