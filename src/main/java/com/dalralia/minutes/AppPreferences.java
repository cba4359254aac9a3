/*
 * Keeps the app's user settings in the context's default SharedPreferences file, with one getter
 * and one saver per setting, and can replace the whole file from a serialized map. Each per-key
 * getter passes a hard-coded default that is returned when the key is absent. Each saver stages
 * one value on a single shared editor and commits it straight away. importSettings deserializes a
 * map from a file, letting only a fixed list of classes resolve. It then clears the stored
 * settings and writes back each boolean, float, int, long or string entry in one commit, and
 * reports the outcome with a toast.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Centralized class to manage the application settings
 * Implementation made using SharedPreferences
 */
public class AppPreferences {

    /**
     * Opened once in the constructor. Every getter and getAll read from it, and it also supplies
     * the replacement editor after a failed import.
     */
    private SharedPreferences appSharedPrefs;
    /**
     * Shared by every save method and by importSettings. Each save commits at once, so nothing
     * stays staged between calls, except the clear and puts of an import that throws before its
     * commit, which is why that path swaps this editor for a new one.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * While importSettings deserializes, only classes whose exact names appear here may be
     * resolved: the map and set containers and the boxed value types. Number is listed because
     * resolving a boxed Integer, Long or Float also resolves the descriptor of its serializable
     * superclass. Supporting a new value type in imports means adding its class, and any
     * serializable superclass, here.
     */
    private static final Set<String> SETTINGS_FILE_CLASSES = new HashSet<String>(Arrays.asList(
            "java.util.HashMap",
            "java.util.LinkedHashMap",
            "java.util.HashSet",
            "java.util.LinkedHashSet",
            "java.lang.Number",
            "java.lang.Boolean",
            "java.lang.Float",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.String"));

    /**
     * Stored key names; a getter and its saver always share one key. Changing a string here leaves
     * data saved under the old name unread, so the getter falls back to its default. A key must
     * also keep one value type, because SharedPreferences throws ClassCastException when a key
     * stored as one type is read with another typed getter.
     */
    private final String mAutoBackup = "auto_backup";
    private final String mLastBackup = "last_backup";
    private final String mDefCalTime = "def_cal_time";
    private final String mContactsMtgPart = "settings_contact_mtgpart";
    private final String mContactsManage = "settings_contact_manage";
    private final String mContactsMtgActn = "settings_contact_mtgactn";
    private final String mContactsImportCal = "settings_contact_importcal";
    private final String mExportPartInfo = "settings_export_part_info";
    private final String mExportDesg = "settings_export_desg";
    private final String mExportOrg = "settings_export_org";
    private final String mExportDept = "settings_export_dept";
    private final String mExportAttach = "settings_export_attach";
    /**
     * Export format, date format and font type are kept as strings even where the stored value is
     * a code, so they must be saved and read through the String methods.
     */
    private final String mExportFormat = "export_format";
    private final String mDateFormat = "date_format";
    private final String mFontType = "font_type";
    private final String mImportCalSlot = "import_cal_slot";
    private final String mAutoCaps = "auto_caps";
    private final String mAutoCorrect = "auto_correct";
    private final String mLeftImageFlag = "left_image_flag";
    private final String mRightImageFlag = "right_image_flag";
    private final String mLeftImage = "left_image";
    private final String mRightImage = "right_image";
    /**
     * A getter reads only its own key, so changing this string makes every install read the false
     * default again, because no value exists under the new name.
     */
    private final String mWhatsNew = "whatsnew_r3.5";
    private final String mEmailAttach = "settings_email_attach";
    private final String mAppInstallDate = "install_date";
    private final String mLastSyncDate = "last_sync_date";
    private final String mAskForReview = "ask_for_review";
    private final String mExportAgndLink = "settings_export_agndlink";
    private final String mFontSize = "settings_font_size";
    private final String mFontSizeExport = "settings_font_size_export";
    private final String mExportOrientation = "export_orientation";
    /**
     * Keys for the per-column export widths, read and saved as ints.
     */
    private final String mMtgDateTimeWidth = "mtg_datetime_width";
    private final String mMtgSubjWidth = "mtg_title_width";
    private final String mMtgLocationWidth = "mtg_location_width";
    private final String mMtgCategoryWidth = "mtg_category_width";
    private final String mTrackSubjWidth = "track_title_width";
    private final String mTrackDescWidth = "track_desc_width";
    private final String mTrackAssignedWidth = "track_assigned_width";
    private final String mTrackDuedtWidth = "track_duedt_width";
    private final String mTrackStatusWidth = "track_status_width";
    private final String mTrackCommentsWidth = "track_comments_width";
    private final String mContactNameWidth = "contact_name_width";
    private final String mContactEmailWidth = "contact_email_width";
    private final String mContactDesgWidth = "contact_desg_width";
    private final String mContactOrgWidth = "contact_org_width";
    private final String mContactDeptWidth = "contact_dept_width";
    private final String mActnAgndDescWidth = "actn_agnd_desc_width";
    private final String mActnDescWidth = "actn_desc_width";
    private final String mActnAssignedWidth = "actn_assigned_width";
    private final String mActnDuedtWidth = "actn_duedt_width";
    private final String mActnStatusWidth = "actn_status_width";
    private final String mActnCommentsWidth = "actn_comments_width";
    private final String mDiscDescWidth = "disc_desc_width";
    private final String mDiscAgndDescWidth = "disc_agnd_desc_width";
    /**
     * Keys for the user-editable labels used in exports and calendar entries. Each label getter
     * falls back to the public constant of the same name declared below.
     */
    private final String mLabelExportAgnd = "LabelExportAgnd";
    private final String mLabelExportMinutes = "LabelExportMinutes";
    private final String mLabelTitle = "LabelTitle";
    private final String mLabelDate = "LabelDate";
    private final String mLabelTime = "LabelTime";
    private final String mLabelLocation = "LabelLocation";
    private final String mLabelCategory = "LabelCategory";
    private final String mLabelParticipants = "LabelParticipants";
    private final String mLabelChair = "LabelChair";
    private final String mLabelMinuteTaker = "LabelMinuteTaker";
    private final String mLabelAttendees = "LabelAttendees";
    private final String mLabelRecipients = "LabelRecipients";
    private final String mLabelInAttendance = "LabelInAttendance";
    private final String mLabelApologies = "LabelApologies";
    private final String mLabelAgenda = "LabelAgenda";
    private final String mLabelNA = "LabelNA";
    private final String mLabelDiscussionItems = "LabelDiscussionItems";
    private final String mLabelActionItems = "LabelActionItems";
    private final String mLabelAssignedTo = "LabelAssignedTo";
    private final String mLabelDueDate = "LabelDueDate";
    private final String mLabelStatus = "LabelStatus";
    private final String mLabelComments = "LabelComments";
    private final String mLabelOpen = "LabelOpen";
    private final String mLabelClosed = "LabelClosed";
    private final String mLabelAttachments = "LabelAttachments";
    private final String mLabelFooter = "LabelFooter";
    private final String mLabelMeetingSubject = "LabelMeetingSubject";
    private final String mLabelLinkedToAgenda = "LabelLinkedToAgenda";
    private final String mLabelAttendance = "LabelAttendance";
    private final String mLabelActnCalTitle = "LabelActnCalTitle";
    private final String mLabelActnCalDesc = "LabelActnCalDesc";
    /**
     * Keys for display and navigation choices; file browser, theme, animation and icon navigation
     * are strings, and action ordering is a boolean.
     */
    private final String mFileBrowser = "file_browser";
    private final String mActnOrderBy = "actn_order_by";
    private final String mUITheme = "ui_theme";
    private final String mAnimation = "animation_marquee";
    private final String mExportTimeFormat = "settings_export_time_format";
    /**
     * Keys for sync settings and first-run prompts; the trial and promo keys hold longs.
     */
    private final String mUserEmail = "settings_user_email";
    private final String mShowSync = "settings_show_sync";
    private final String mAskForWelcome = "ask_for_welcome";
    private final String mTrialExpiry = "trial_expiry";
    private final String mPromoStart = "promo_start";
    private final String mAppIconNavigation = "app_icon_navigation";

    /**
     * Default texts returned by the label getters when the user has saved none. Being public and
     * static, they can be read elsewhere without an instance, for example to restore a label to
     * its default.
     */
    public static final String LabelExportAgnd = "Agenda of Meeting";
    public static final String LabelExportMinutes = "Minutes of Meeting";
    public static final String LabelTitle = "Title";
    public static final String LabelDate = "Date";
    public static final String LabelTime = "Time";
    public static final String LabelLocation = "Location";
    public static final String LabelCategory = "Category";
    public static final String LabelParticipants = "Participants";
    public static final String LabelChair = "Chair";
    public static final String LabelMinuteTaker = "Minute Taker";
    public static final String LabelAttendees = "Attendees";
    public static final String LabelRecipients = "Recipients";
    public static final String LabelInAttendance = "In Attendance";
    public static final String LabelApologies = "Apologies";
    public static final String LabelAgenda = "Agenda";
    public static final String LabelNA = "NA";
    public static final String LabelDiscussionItems = "Discussion Items";
    public static final String LabelActionItems = "Action Items";
    public static final String LabelAssignedTo = "Assigned To";
    public static final String LabelDueDate = "Due Date";
    public static final String LabelStatus = "Status";
    public static final String LabelComments = "Comments";
    public static final String LabelOpen = "Open";
    public static final String LabelClosed = "Closed";
    public static final String LabelAttachments = "Attachments";
    /**
     * The # tokens in this footer and in the two action calendar texts are stored and returned
     * verbatim; no method in this class replaces them.
     */
    public static final String LabelFooter = "Created using Meeting Minutes Pro for #LabelDevice on #date at #time";
    public static final String LabelMeetingSubject = "Meeting Subject";
    public static final String LabelLinkedToAgenda = "Linked To Agenda";
    public static final String LabelAttendance = "Attendance";
    public static final String LabelActnCalTitle = "Action Item Reminder - #action";
    public static final String LabelActnCalDesc = "Action Item assigned to #assigned is now due. Action Item Description - #action";

    /**
     * Each instance gets its own editor, but all instances read and write the same default
     * preferences file, so a value saved through one is visible to the others.
     */
    public AppPreferences(Context context) {
        this.appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * The default is the string "2", not an int, so this key must be saved as a string or reading
     * it throws ClassCastException.
     */
    public String getAutoBackup() {
        return appSharedPrefs.getString(mAutoBackup, "2");
    }

    /**
     * commit writes to storage on the calling thread before returning. Every save method follows
     * this put-then-commit pattern, so each call is one write.
     */
    public void saveAutoBackup(String val) {
        prefsEditor.putString(mAutoBackup, val);
        prefsEditor.commit();
    }

    /**
     * Returns 0 when no backup time has been saved, so 0 can be taken to mean no backup recorded.
     */
    public long getLastBackup() {
        return appSharedPrefs.getLong(mLastBackup, 0);
    }

    public void saveLastBackup(long val) {
        prefsEditor.putLong(mLastBackup, val);
        prefsEditor.commit();
    }

    /**
     * The default is the text "10.00", kept as a string rather than a number, so saveDefCalTime
     * must receive the same kind of string.
     */
    public String getDefCalTime() {
        //By default calendar reminder attached to minutes created will start at 10
        return appSharedPrefs.getString(mDefCalTime, "10.00");
    }

    public void saveDefCalTime(String val) {
        prefsEditor.putString(mDefCalTime, val);
        prefsEditor.commit();
    }

    public boolean getContactsMtgPart() {
        //Default TRUE is process contacts as MTG participant
        return appSharedPrefs.getBoolean(mContactsMtgPart, true);
    }

    public void saveContactsMtgPart(boolean val) {
        prefsEditor.putBoolean(mContactsMtgPart, val);
        prefsEditor.commit();
    }

    /**
     * Like the other contact flags, this reads true until the user saves false.
     */
    public boolean getContactsManage() {
        return appSharedPrefs.getBoolean(mContactsManage, true);
    }

    public void saveContactsManage(boolean val) {
        prefsEditor.putBoolean(mContactsManage, val);
        prefsEditor.commit();
    }

    public boolean getContactsMtgActn() {
        //Default TRUE is process contacts as MTG Action participant
        return appSharedPrefs.getBoolean(mContactsMtgActn, true);
    }

    public void saveContactsMtgActn(boolean val) {
        prefsEditor.putBoolean(mContactsMtgActn, val);
        prefsEditor.commit();
    }

    public boolean getContactsImportCal() {
        //Default TRUE is process contacts as importing calendar attendee
        return appSharedPrefs.getBoolean(mContactsImportCal, true);
    }

    public void saveContactsImportCal(boolean val) {
        prefsEditor.putBoolean(mContactsImportCal, val);
        prefsEditor.commit();
    }

    public boolean getExportPartInfo() {
        //Default TRUE is export and import participant information like email ID
        return appSharedPrefs.getBoolean(mExportPartInfo, true);
    }

    public void saveExportPartInfo(boolean val) {
        prefsEditor.putBoolean(mExportPartInfo, val);
        prefsEditor.commit();
    }

    public boolean getExportDesg() {
        //Default TRUE is to show designation while participants are exported
        return appSharedPrefs.getBoolean(mExportDesg, true);
    }

    public void saveExportDesg(boolean val) {
        prefsEditor.putBoolean(mExportDesg, val);
        prefsEditor.commit();
    }

    public boolean getExportOrg() {
        //Default TRUE is to show organization while participants are exported
        return appSharedPrefs.getBoolean(mExportOrg, true);
    }

    public void saveExportOrg(boolean val) {
        prefsEditor.putBoolean(mExportOrg, val);
        prefsEditor.commit();
    }

    public boolean getExportDept() {
        //Default TRUE is to show department while participants are exported
        return appSharedPrefs.getBoolean(mExportDept, true);
    }

    public void saveExportDept(boolean val) {
        prefsEditor.putBoolean(mExportDept, val);
        prefsEditor.commit();
    }

    public boolean getExportAttach() {
        //Default TRUE is to show attachments in export
        return appSharedPrefs.getBoolean(mExportAttach, true);
    }

    public void saveExportAttach(boolean val) {
        prefsEditor.putBoolean(mExportAttach, val);
        prefsEditor.commit();
    }

    public String getExportFormat() {
        //By default export format is PDF
        return appSharedPrefs.getString(mExportFormat, "PDF");
    }

    public void saveExportFormat(String val) {
        prefsEditor.putString(mExportFormat, val);
        prefsEditor.commit();
    }

    /**
     * The default is the code string "0"; the stored value is whatever string saveDateFormat was
     * given.
     */
    public String getDateFormat() {
        return appSharedPrefs.getString(mDateFormat, "0");
    }

    public void saveDateFormat(String val) {
        prefsEditor.putString(mDateFormat, val);
        prefsEditor.commit();
    }

    /**
     * The default is the code string "3", stored and read as a string like the date format.
     */
    public String getFontType() {
        return appSharedPrefs.getString(mFontType, "3");
    }

    public void saveFontType(String val) {
        prefsEditor.putString(mFontType, val);
        prefsEditor.commit();
    }

    public String getImportCalSlot() {
        //Default one day import of calendar event provided
        return appSharedPrefs.getString(mImportCalSlot, "1");
    }

    public void saveImportCalSlot(String val) {
        prefsEditor.putString(mImportCalSlot, val);
        prefsEditor.commit();
    }

    public boolean getAutoCaps() {
        //Default TRUE is to enable auto caps for mention and description field
        return appSharedPrefs.getBoolean(mAutoCaps, true);
    }

    public void saveAutoCaps(boolean val) {
        prefsEditor.putBoolean(mAutoCaps, val);
        prefsEditor.commit();
    }

    public boolean getAutoCorrect() {
        //Default TRUE is to enable auto correct for mention and description field
        return appSharedPrefs.getBoolean(mAutoCorrect, true);
    }

    public void saveAutoCorrect(boolean val) {
        prefsEditor.putBoolean(mAutoCorrect, val);
        prefsEditor.commit();
    }

    public boolean getLeftImageFlag() {
        //Default TRUE is to show the left corner logo
        return appSharedPrefs.getBoolean(mLeftImageFlag, true);
    }

    public void saveLeftImageFlag(boolean val) {
        prefsEditor.putBoolean(mLeftImageFlag, val);
        prefsEditor.commit();
    }

    public boolean getRightImageFlag() {
        //Default TRUE is to show the right corner logo
        return appSharedPrefs.getBoolean(mRightImageFlag, true);
    }

    public void saveRightImageFlag(boolean val) {
        prefsEditor.putBoolean(mRightImageFlag, val);
        prefsEditor.commit();
    }

    public String getLeftImage() {
        //Default is the default logo as left corner logo
        return appSharedPrefs.getString(mLeftImage, "default");
    }

    public void saveLeftImage(String val) {
        prefsEditor.putString(mLeftImage, val);
        prefsEditor.commit();
    }

    public String getRightImage() {
        //Default is the default logo as right corner logo
        return appSharedPrefs.getString(mRightImage, "default");
    }

    public void saveRightImage(String val) {
        prefsEditor.putString(mRightImage, val);
        prefsEditor.commit();
    }

    public boolean getWhatsNew() {
        //Flag for what is new on app upgrade, FALSE by default
        return appSharedPrefs.getBoolean(mWhatsNew, false);
    }

    public void saveWhatsNew(boolean val) {
        prefsEditor.putBoolean(mWhatsNew, val);
        prefsEditor.commit();
    }

    /**
     * Reads true until a false value is saved.
     */
    public boolean getEmailAttach() {
        return appSharedPrefs.getBoolean(mEmailAttach, true);
    }

    public void saveEmailAttach(boolean val) {
        prefsEditor.putBoolean(mEmailAttach, val);
        prefsEditor.commit();
    }

    /**
     * Returns 0 until saveAppInstallDate is called; this class never sets the value itself.
     */
    public long getAppInstallDate() {
        return appSharedPrefs.getLong(mAppInstallDate, 0);
    }

    public void saveAppInstallDate(long date) {
        prefsEditor.putLong(mAppInstallDate, date);
        prefsEditor.commit();
    }

    /**
     * Returns 0 until a sync date is saved, the same convention as the install and backup dates.
     */
    public long getLastSyncDate() {
        return appSharedPrefs.getLong(mLastSyncDate, 0);
    }

    public void saveLastSyncDate(long date) {
        prefsEditor.putLong(mLastSyncDate, date);
        prefsEditor.commit();
    }

    /**
     * Starts true. It flips only when saveAskForReview(false) is called, and nothing here resets
     * it.
     */
    public boolean getAskForReview() {
        return appSharedPrefs.getBoolean(mAskForReview, true);
    }

    public void saveAskForReview(boolean show) {
        prefsEditor.putBoolean(mAskForReview, show);
        prefsEditor.commit();
    }

    public boolean getExportAgndLink() {
        //Default TRUE is export linked agenda item (with Action items)
        return appSharedPrefs.getBoolean(mExportAgndLink, true);
    }

    public void saveExportAgndLink(boolean val) {
        prefsEditor.putBoolean(mExportAgndLink, val);
        prefsEditor.commit();
    }

    /**
     * The size is a text value, defaulting to "Medium", kept apart from the export font size
     * below.
     */
    public String getFontSize() {
        //Default is medium font size
        return appSharedPrefs.getString(mFontSize, "Medium");
    }

    public void saveFontSize(String val) {
        prefsEditor.putString(mFontSize, val);
        prefsEditor.commit();
    }

    public String getFontSizeExport() {
        //Default is medium font size for export
        return appSharedPrefs.getString(mFontSizeExport, "Medium");
    }

    public void saveFontSizeExport(String val) {
        prefsEditor.putString(mFontSizeExport, val);
        prefsEditor.commit();
    }

    /**
     * The default orientation is the text "Landscape"; the value is compared nowhere in this
     * class.
     */
    public String getExportOrientation() {
        //Default is landscape print mode for export
        return appSharedPrefs.getString(mExportOrientation, "Landscape");
    }

    public void saveExportOrientation(String val) {
        prefsEditor.putString(mExportOrientation, val);
        prefsEditor.commit();
    }

    /**
     * The four meeting column defaults, 25, 30, 25 and 20, add up to 100. The savers store each
     * width on its own and never rebalance the others, so saving 40 here with the other three left
     * at their defaults gives a total of 115.
     */
    public int getMtgDateTimeWidth() {
        //Default is 25% for meeting date time field export
        return appSharedPrefs.getInt(mMtgDateTimeWidth, 25);
    }

    /**
     * No range check: any int, including 0 or a negative value, is stored as given.
     */
    public void saveMtgDateTimeWidth(int val) {
        prefsEditor.putInt(mMtgDateTimeWidth, val);
        prefsEditor.commit();
    }

    public int getMtgSubjWidth() {
        //Default is 30% for meeting subject field export
        return appSharedPrefs.getInt(mMtgSubjWidth, 30);
    }

    public void saveMtgSubjWidth(int val) {
        prefsEditor.putInt(mMtgSubjWidth, val);
        prefsEditor.commit();
    }

    public int getMtgLocationWidth() {
        //Default is 25% for meeting location field export
        return appSharedPrefs.getInt(mMtgLocationWidth, 25);
    }

    public void saveMtgLocationWidth(int val) {
        prefsEditor.putInt(mMtgLocationWidth, val);
        prefsEditor.commit();
    }

    public int getMtgCategoryWidth() {
        //Default is 20% for meeting category field export
        return appSharedPrefs.getInt(mMtgCategoryWidth, 20);
    }

    public void saveMtgCategoryWidth(int val) {
        prefsEditor.putInt(mMtgCategoryWidth, val);
        prefsEditor.commit();
    }

    /**
     * The six tracked-meeting column defaults, 15, 25, 15, 15, 10 and 20, add up to 100, but only
     * while none of them has been saved with another value.
     */
    public int getTrackSubjWidth() {
        //Default is 15% for tracked meetings subject field export
        return appSharedPrefs.getInt(mTrackSubjWidth, 15);
    }

    public void saveTrackSubjWidth(int val) {
        prefsEditor.putInt(mTrackSubjWidth, val);
        prefsEditor.commit();
    }

    public int getTrackDescWidth() {
        //Default is 25% for tracked meetings desc field export
        return appSharedPrefs.getInt(mTrackDescWidth, 25);
    }

    public void saveTrackDescWidth(int val) {
        prefsEditor.putInt(mTrackDescWidth, val);
        prefsEditor.commit();
    }

    public int getTrackAssignedWidth() {
        //Default is 15% for tracked meetings assigned to field export
        return appSharedPrefs.getInt(mTrackAssignedWidth, 15);
    }

    public void saveTrackAssignedWidth(int val) {
        prefsEditor.putInt(mTrackAssignedWidth, val);
        prefsEditor.commit();
    }

    public int getTrackDuedtWidth() {
        //Default is 15% for tracked meetings due date field export
        return appSharedPrefs.getInt(mTrackDuedtWidth, 15);
    }

    public void saveTrackDuedtWidth(int val) {
        prefsEditor.putInt(mTrackDuedtWidth, val);
        prefsEditor.commit();
    }

    public int getTrackStatusWidth() {
        //Default is 10% for tracked meetings status field export
        return appSharedPrefs.getInt(mTrackStatusWidth, 10);
    }

    public void saveTrackStatusWidth(int val) {
        prefsEditor.putInt(mTrackStatusWidth, val);
        prefsEditor.commit();
    }

    public int getTrackCommentsWidth() {
        //Default is 20% for tracked meetings comments field export
        return appSharedPrefs.getInt(mTrackCommentsWidth, 20);
    }

    public void saveTrackCommentsWidth(int val) {
        prefsEditor.putInt(mTrackCommentsWidth, val);
        prefsEditor.commit();
    }

    /**
     * The contact column defaults add up to 100: 32 for the name plus 17 for each of the other
     * four columns.
     */
    public int getContactNameWidth() {
        //Default is 32% for contact name field export
        return appSharedPrefs.getInt(mContactNameWidth, 32);
    }

    public void saveContactNameWidth(int val) {
        prefsEditor.putInt(mContactNameWidth, val);
        prefsEditor.commit();
    }

    public int getContactEmailWidth() {
        //Default is 17% for contact email field export
        return appSharedPrefs.getInt(mContactEmailWidth, 17);
    }

    public void saveContactEmailWidth(int val) {
        prefsEditor.putInt(mContactEmailWidth, val);
        prefsEditor.commit();
    }

    public int getContactDesgWidth() {
        //Default is 17% for contact designation field export
        return appSharedPrefs.getInt(mContactDesgWidth, 17);
    }

    public void saveContactDesgWidth(int val) {
        prefsEditor.putInt(mContactDesgWidth, val);
        prefsEditor.commit();
    }

    public int getContactOrgWidth() {
        //Default is 17% for contact organization field export
        return appSharedPrefs.getInt(mContactOrgWidth, 17);
    }

    public void saveContactOrgWidth(int val) {
        prefsEditor.putInt(mContactOrgWidth, val);
        prefsEditor.commit();
    }

    public int getContactDeptWidth() {
        //Default is 17% for contact department field export
        return appSharedPrefs.getInt(mContactDeptWidth, 17);
    }

    public void saveContactDeptWidth(int val) {
        prefsEditor.putInt(mContactDeptWidth, val);
        prefsEditor.commit();
    }

    /**
     * The six action item column defaults, 15, 25, 15, 15, 10 and 20, add up to 100, the same
     * split as the tracked-meeting columns.
     */
    public int getActnAgndDescWidth() {
        //Default is 15% for action item agenda description field export
        return appSharedPrefs.getInt(mActnAgndDescWidth, 15);
    }

    public void saveActnAgndDescWidth(int val) {
        prefsEditor.putInt(mActnAgndDescWidth, val);
        prefsEditor.commit();
    }

    public int getActnDescWidth() {
        //Default is 25% for action item description field export
        return appSharedPrefs.getInt(mActnDescWidth, 25);
    }

    public void saveActnDescWidth(int val) {
        prefsEditor.putInt(mActnDescWidth, val);
        prefsEditor.commit();
    }

    public int getActnAssignedWidth() {
        //Default is 15% for action item assigned field export
        return appSharedPrefs.getInt(mActnAssignedWidth, 15);
    }

    public void saveActnAssignedWidth(int val) {
        prefsEditor.putInt(mActnAssignedWidth, val);
        prefsEditor.commit();
    }

    public int getActnDuedtWidth() {
        //Default is 15% for action item due date field export
        return appSharedPrefs.getInt(mActnDuedtWidth, 15);
    }

    public void saveActnDuedtWidth(int val) {
        prefsEditor.putInt(mActnDuedtWidth, val);
        prefsEditor.commit();
    }

    public int getActnStatusWidth() {
        //Default is 10% for action item status field export
        return appSharedPrefs.getInt(mActnStatusWidth, 10);
    }

    public void saveActnStatusWidth(int val) {
        prefsEditor.putInt(mActnStatusWidth, val);
        prefsEditor.commit();
    }

    public int getActnCommentsWidth() {
        //Default is 20% for action item comments field export
        return appSharedPrefs.getInt(mActnCommentsWidth, 20);
    }

    public void saveActnCommentsWidth(int val) {
        prefsEditor.putInt(mActnCommentsWidth, val);
        prefsEditor.commit();
    }

    /**
     * The two discussion column defaults, 50 and 50, split the width evenly.
     */
    public int getDiscDescWidth() {
        //Default is 50% for discussion description field export
        return appSharedPrefs.getInt(mDiscDescWidth, 50);
    }

    public void saveDiscDescWidth(int val) {
        prefsEditor.putInt(mDiscDescWidth, val);
        prefsEditor.commit();
    }

    public int getDiscAgndDescWidth() {
        //Default is 50% for agenda description field export
        return appSharedPrefs.getInt(mDiscAgndDescWidth, 50);
    }

    public void saveDiscAgndDescWidth(int val) {
        prefsEditor.putInt(mDiscAgndDescWidth, val);
        prefsEditor.commit();
    }

    /**
     * Returns 0 when no expiry has been saved. This class only stores the long it is given and
     * does no date arithmetic.
     */
    public long getTrialExpiry() {
        return appSharedPrefs.getLong(mTrialExpiry, 0);
    }

    public void saveTrialExpiry(long val) {
        prefsEditor.putLong(mTrialExpiry, val);
        prefsEditor.commit();
    }

    /**
     * Returns 0 until savePromoStart stores a value.
     */
    public long getPromoStart() {
        return appSharedPrefs.getLong(mPromoStart, 0);
    }

    public void savePromoStart(long val) {
        prefsEditor.putLong(mPromoStart, val);
        prefsEditor.commit();
    }

    /**
     * Returns the saved text when one exists, even an empty one, and LabelExportAgnd only when the
     * key is absent.
     */
    public String getLabelExportAgnd() {
        return appSharedPrefs.getString(mLabelExportAgnd, LabelExportAgnd);
    }

    /**
     * Passing null to putString removes the key, so the getter returns the default text again;
     * every label saver behaves the same way.
     */
    public void saveLabelExportAgnd(String val) {
        prefsEditor.putString(mLabelExportAgnd, val);
        prefsEditor.commit();
    }

    public String getLabelExportMinutes() {
        return appSharedPrefs.getString(mLabelExportMinutes, LabelExportMinutes);
    }

    public void saveLabelExportMinutes(String val) {
        prefsEditor.putString(mLabelExportMinutes, val);
        prefsEditor.commit();
    }

    public String getLabelTitle() {
        return appSharedPrefs.getString(mLabelTitle, LabelTitle);
    }

    public void saveLabelTitle(String val) {
        prefsEditor.putString(mLabelTitle, val);
        prefsEditor.commit();
    }

    public String getLabelDate() {
        return appSharedPrefs.getString(mLabelDate, LabelDate);
    }

    public void saveLabelDate(String val) {
        prefsEditor.putString(mLabelDate, val);
        prefsEditor.commit();
    }

    public String getLabelTime() {
        return appSharedPrefs.getString(mLabelTime, LabelTime);
    }

    public void saveLabelTime(String val) {
        prefsEditor.putString(mLabelTime, val);
        prefsEditor.commit();
    }

    public String getLabelLocation() {
        return appSharedPrefs.getString(mLabelLocation, LabelLocation);
    }

    public void saveLabelLocation(String val) {
        prefsEditor.putString(mLabelLocation, val);
        prefsEditor.commit();
    }

    public String getLabelCategory() {
        return appSharedPrefs.getString(mLabelCategory, LabelCategory);
    }

    public void saveLabelCategory(String val) {
        prefsEditor.putString(mLabelCategory, val);
        prefsEditor.commit();
    }

    public String getLabelParticipants() {
        return appSharedPrefs.getString(mLabelParticipants, LabelParticipants);
    }

    public void saveLabelParticipants(String val) {
        prefsEditor.putString(mLabelParticipants, val);
        prefsEditor.commit();
    }

    public String getLabelChair() {
        return appSharedPrefs.getString(mLabelChair, LabelChair);
    }

    public void saveLabelChair(String val) {
        prefsEditor.putString(mLabelChair, val);
        prefsEditor.commit();
    }

    public String getLabelMinuteTaker() {
        return appSharedPrefs.getString(mLabelMinuteTaker, LabelMinuteTaker);
    }

    public void saveLabelMinuteTaker(String val) {
        prefsEditor.putString(mLabelMinuteTaker, val);
        prefsEditor.commit();
    }

    public String getLabelAttendees() {
        return appSharedPrefs.getString(mLabelAttendees, LabelAttendees);
    }

    public void saveLabelAttendees(String val) {
        prefsEditor.putString(mLabelAttendees, val);
        prefsEditor.commit();
    }

    public String getLabelRecipients() {
        return appSharedPrefs.getString(mLabelRecipients, LabelRecipients);
    }

    public void saveLabelRecipients(String val) {
        prefsEditor.putString(mLabelRecipients, val);
        prefsEditor.commit();
    }

    public String getLabelInAttendance() {
        return appSharedPrefs.getString(mLabelInAttendance, LabelInAttendance);
    }

    public void saveLabelInAttendance(String val) {
        prefsEditor.putString(mLabelInAttendance, val);
        prefsEditor.commit();
    }

    public String getLabelApologies() {
        return appSharedPrefs.getString(mLabelApologies, LabelApologies);
    }

    public void saveLabelApologies(String val) {
        prefsEditor.putString(mLabelApologies, val);
        prefsEditor.commit();
    }

    public String getLabelAgenda() {
        return appSharedPrefs.getString(mLabelAgenda, LabelAgenda);
    }

    public void saveLabelAgenda(String val) {
        prefsEditor.putString(mLabelAgenda, val);
        prefsEditor.commit();
    }

    public String getLabelNA() {
        return appSharedPrefs.getString(mLabelNA, LabelNA);
    }

    public void saveLabelNA(String val) {
        prefsEditor.putString(mLabelNA, val);
        prefsEditor.commit();
    }

    public String getLabelDiscussionItems() {
        return appSharedPrefs.getString(mLabelDiscussionItems, LabelDiscussionItems);
    }

    public void saveLabelDiscussionItems(String val) {
        prefsEditor.putString(mLabelDiscussionItems, val);
        prefsEditor.commit();
    }

    public String getLabelActionItems() {
        return appSharedPrefs.getString(mLabelActionItems, LabelActionItems);
    }

    public void saveLabelActionItems(String val) {
        prefsEditor.putString(mLabelActionItems, val);
        prefsEditor.commit();
    }

    public String getLabelAssignedTo() {
        return appSharedPrefs.getString(mLabelAssignedTo, LabelAssignedTo);
    }

    public void saveLabelAssignedTo(String val) {
        prefsEditor.putString(mLabelAssignedTo, val);
        prefsEditor.commit();
    }

    public String getLabelDueDate() {
        return appSharedPrefs.getString(mLabelDueDate, LabelDueDate);
    }

    public void saveLabelDueDate(String val) {
        prefsEditor.putString(mLabelDueDate, val);
        prefsEditor.commit();
    }

    public String getLabelStatus() {
        return appSharedPrefs.getString(mLabelStatus, LabelStatus);
    }

    public void saveLabelStatus(String val) {
        prefsEditor.putString(mLabelStatus, val);
        prefsEditor.commit();
    }

    public String getLabelComments() {
        return appSharedPrefs.getString(mLabelComments, LabelComments);
    }

    public void saveLabelComments(String val) {
        prefsEditor.putString(mLabelComments, val);
        prefsEditor.commit();
    }

    public String getLabelOpen() {
        return appSharedPrefs.getString(mLabelOpen, LabelOpen);
    }

    public void saveLabelOpen(String val) {
        prefsEditor.putString(mLabelOpen, val);
        prefsEditor.commit();
    }

    public String getLabelClosed() {
        return appSharedPrefs.getString(mLabelClosed, LabelClosed);
    }

    public void saveLabelClosed(String val) {
        prefsEditor.putString(mLabelClosed, val);
        prefsEditor.commit();
    }

    public String getLabelAttachments() {
        return appSharedPrefs.getString(mLabelAttachments, LabelAttachments);
    }

    public void saveLabelAttachments(String val) {
        prefsEditor.putString(mLabelAttachments, val);
        prefsEditor.commit();
    }

    /**
     * The footer returned may still contain the #LabelDevice, #date and #time tokens, whether it
     * is the default or a user's edited text.
     */
    public String getLabelFooter() {
        return appSharedPrefs.getString(mLabelFooter, LabelFooter);
    }

    public void saveLabelFooter(String val) {
        prefsEditor.putString(mLabelFooter, val);
        prefsEditor.commit();
    }

    public String getLabelMeetingSubject() {
        return appSharedPrefs.getString(mLabelMeetingSubject, LabelMeetingSubject);
    }

    public void saveLabelMeetingSubject(String val) {
        prefsEditor.putString(mLabelMeetingSubject, val);
        prefsEditor.commit();
    }

    public String getLabelLinkedToAgenda() {
        return appSharedPrefs.getString(mLabelLinkedToAgenda, LabelLinkedToAgenda);
    }

    public void saveLabelLinkedToAgenda(String val) {
        prefsEditor.putString(mLabelLinkedToAgenda, val);
        prefsEditor.commit();
    }

    public String getLabelAttendance() {
        return appSharedPrefs.getString(mLabelAttendance, LabelAttendance);
    }

    public void saveLabelAttendance(String val) {
        prefsEditor.putString(mLabelAttendance, val);
        prefsEditor.commit();
    }

    /**
     * The default title and description both contain #action, and the description also contains
     * #assigned; they are returned as stored.
     */
    public String getLabelActnCalTitle() {
        return appSharedPrefs.getString(mLabelActnCalTitle, LabelActnCalTitle);
    }

    public void saveLabelActnCalTitle(String val) {
        prefsEditor.putString(mLabelActnCalTitle, val);
        prefsEditor.commit();
    }

    public String getLabelActnCalDesc() {
        return appSharedPrefs.getString(mLabelActnCalDesc, LabelActnCalDesc);
    }

    public void saveLabelActnCalDesc(String val) {
        prefsEditor.putString(mLabelActnCalDesc, val);
        prefsEditor.commit();
    }

    /**
     * The default is the text "external".
     */
    public String getFileBrowser() {
        //Default is external file viewer
        return appSharedPrefs.getString(mFileBrowser, "external");
    }

    public void saveFileBrowser(String val) {
        prefsEditor.putString(mFileBrowser, val);
        prefsEditor.commit();
    }


    /**
     * A single boolean, so only two sort choices can be stored under this key.
     */
    public boolean getActnOrderBy() {
        //Default TRUE is to sort action items based on Due Date, might get change by user selection
        return appSharedPrefs.getBoolean(mActnOrderBy, true);
    }

    public void saveActnOrderBy(boolean val) {
        prefsEditor.putBoolean(mActnOrderBy, val);
        prefsEditor.commit();
    }

    /**
     * Defaults to the text "dark"; any string passed to saveUITheme is stored as is.
     */
    public String getUITheme() {
       return appSharedPrefs.getString(mUITheme, "dark");
    }

    public void saveUITheme(String val) {
        prefsEditor.putString(mUITheme, val);
        prefsEditor.commit();
    }

    /**
     * Defaults to the text "enabled" rather than a boolean.
     */
    public String getAnimation() {
        return appSharedPrefs.getString(mAnimation, "enabled");
    }

    public void saveAnimation(String val) {
        prefsEditor.putString(mAnimation, val);
        prefsEditor.commit();
    }

    public boolean getExportTimeFormat() {
        //Default TRUE is to system time format
        return appSharedPrefs.getBoolean(mExportTimeFormat, true);
    }

    public void saveExportTimeFormat(boolean val) {
        prefsEditor.putBoolean(mExportTimeFormat, val);
        prefsEditor.commit();
    }

    // sync

    public String getUserEmail() {
        // Returns an empty string, not null, when no email has been saved.
        return appSharedPrefs.getString(mUserEmail, "");
    }

    public void saveUserEmail(String val) {
        prefsEditor.putString(mUserEmail, val);
        prefsEditor.commit();
    }

    /**
     * Reads true until a false value is saved.
     */
    public boolean getShowSync() {
        //Default TRUE is to show sync settings & menu
        return appSharedPrefs.getBoolean(mShowSync, true);
    }

    public void saveShowSync(boolean val) {
        prefsEditor.putBoolean(mShowSync, val);
        prefsEditor.commit();
    }

    /**
     * Reads true until saveAskForWelcome(false) is called.
     */
    public boolean getAskForWelcome() {
        //Default TRUE is to ask for welcome screen
        return appSharedPrefs.getBoolean(mAskForWelcome, true);
    }

    public void saveAskForWelcome(boolean ask) {
        prefsEditor.putBoolean(mAskForWelcome, ask);
        prefsEditor.commit();
    }

    /**
     * Defaults to the text "level_up"; like the other choice settings, the value is a string.
     */
    public String getAppIconNavigation() {
        //Default 'level up' to navigate to parent screen using icon in toolbar
        return appSharedPrefs.getString(mAppIconNavigation, "level_up");
    }

    public void saveAppIconNavigation(String val) {
        prefsEditor.putString(mAppIconNavigation, val);
        prefsEditor.commit();
    }

    /**
     * Returns every entry in the default preferences file, including keys this class never names,
     * each boxed in its stored type. This String-keyed map is the shape importSettings reads back.
     */
    public Map<String, ?> getAll(){
        return appSharedPrefs.getAll();
    }

    /**
     * Replaces all stored preferences with the entries of a serialized map read from the path
     * importFile, and reports the result with a toast on mContext. Any exception, such as a
     * missing file, a class outside SETTINGS_FILE_CLASSES, an object that is not a map or a null
     * object, leads to the error toast. In every such case the stored preferences stay unchanged,
     * because the only commit comes after the loop.
     */
    public void importSettings(Context mContext, String importFile) {
        ObjectInputStream input = null;
        FileInputStream fileStream = null;
        try {
            // A missing or unreadable file throws here, before input is assigned, so the finally
            // block sees input as null.
            fileStream = new FileInputStream(new File(importFile));
            // The ObjectInputStream constructor reads and checks the stream header, so a file that
            // is not Java serialization data fails here with input still null.
            input = new ObjectInputStream(fileStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Called for each class descriptor in the stream, covering the map's class,
                    // its value classes and their serializable superclasses. Each check runs
                    // before an object of that class is built, so a name not in the list stops the
                    // read without constructing it.
                    if (!SETTINGS_FILE_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in settings file");
                    }
                    // Listed classes are resolved the normal way.
                    return super.resolveClass(desc);
                }
            };
            // clear() only stages the wipe. On commit it is applied before the puts, whatever
            // order they were called in, so the imported entries survive and every key missing
            // from the file is removed.
            prefsEditor.clear();
            // Unchecked cast: an object that is not a Map throws ClassCastException here, and the
            // exception is handled by the catch below.
            @SuppressWarnings("unchecked") Map<String, ?> entries = (Map<String, ?>) input.readObject();
            // A null object from the stream makes entrySet throw NullPointerException, which also
            // ends in the error toast.
            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                Object v = entry.getValue();
                String key = entry.getKey();
                // Each value is written with the putter for its runtime type, so an Integer stays
                // an int and a Long stays a long; for example, an entry mtg_title_width with
                // Integer 30 goes through putInt and is later read by getInt. Values of any other
                // type, such as a set, match no branch and are not written, so after the clear
                // they are gone.
                if (v instanceof Boolean)
                    prefsEditor.putBoolean(key, ((Boolean) v).booleanValue());
                else if (v instanceof Float)
                    prefsEditor.putFloat(key, ((Float) v).floatValue());
                else if (v instanceof Integer)
                    prefsEditor.putInt(key, ((Integer) v));
                else if (v instanceof Long)
                    prefsEditor.putLong(key, ((Long) v));
                else if (v instanceof String)
                    prefsEditor.putString(key, ((String) v));
            }
            // Commits the clear and all puts together in one write, so the file moves from the old
            // settings to the imported ones in one step.
            prefsEditor.commit();
            // Reached only when the file was read and every entry was staged without an exception.
            Toast.makeText(mContext, mContext.getString(R.string.settings_imp_success), Toast.LENGTH_SHORT).show();
        }
        catch(Exception e) {
            // A new editor drops the staged clear and puts, so the next save commits none of them.
            prefsEditor = appSharedPrefs.edit();
            // Every kind of failure shows the same text, so the toast does not distinguish an
            // unreadable file from a rejected class.
            Toast.makeText(mContext, mContext.getString(R.string.settings_imp_ioerror), Toast.LENGTH_SHORT).show();
        }
        finally {
            // input is still null if opening the file or reading the stream header failed, so in
            // that case the file stream, if it was opened, is closed on its own.
            if (input == null && fileStream != null) {
                try {
                    fileStream.close();
                }
                catch (IOException e) {
                    // The error toast has already been shown for the failed read.
                }
            }
            // Closing the ObjectInputStream also closes fileStream beneath it, which is why the
            // file stream is closed separately only when input is null.
            if (input != null) {
                try {
                    input.close();
                }
                catch (Exception e) {
                    // A failed close shows the error toast, which can appear after a success toast
                    // already shown for the same import.
                    Toast.makeText(mContext, mContext.getString(R.string.settings_imp_ioerror), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
