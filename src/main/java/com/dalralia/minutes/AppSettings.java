/*
 * Gives the rest of the app its own names for settings that AppPreferences already stores. Each
 * method passes straight through to an inherited getter or saver, so this class keeps no state of
 * its own and reads the same stored value as AppPreferences. Several names often share one getter,
 * so changing that inherited getter changes every name mapped to it. Only column widths and the
 * action sort flag can be written through this class; the other names are read-only here.
 */
package com.dalralia.minutes;

import android.content.Context;

import java.util.Map;

/**
 * The names under which the newer classes read and write the settings. Each one delegates to the
 * AppPreferences member that reads or writes the same key, so both names share one stored value.
 * The get/set{Assigned,Duedt,Status,Comments}ColWidth names are the TrackActn column widths; the
 * meeting action item widths are getActn*Width and saveActn*Width in AppPreferences.
 * getStatusLabel is LabelStatus and getAgendaLabel is LabelAgenda.
 */
public class AppSettings extends AppPreferences {

    /**
     * Storage is reached only through the superclass built from this context, so an instance sees
     * the same values as a plain AppPreferences made from the same context.
     */
    public AppSettings(Context context) {
        super(context);
    }

    /**
     * A getter name here can differ from the one it calls: getDefaultActionTime reads the calendar
     * time, and the three contact switches map to the participant, action and calendar-import keys
     * in that order.
     */
    public String getDefaultActionTime() {
        return getDefCalTime();
    }

    public boolean getSuggestionSource() {
        return getContactsMtgPart();
    }

    public boolean getContactsSetting() {
        return getContactsMtgActn();
    }

    public boolean isContactLookupEnabled() {
        return getContactsImportCal();
    }

    public boolean showParticipants() {
        return getExportPartInfo();
    }

    public boolean showDesignation() {
        return getExportDesg();
    }

    public boolean showOrganization() {
        return getExportOrg();
    }

    public boolean showDepartment() {
        return getExportDept();
    }

    public boolean shouldIncludeAttachments() {
        return getExportAttach();
    }

    /**
     * All five of these names return getDateFormat, so they always agree and cannot be set apart
     * without adding a key to AppPreferences.
     */
    public String getDateOrder() {
        return getDateFormat();
    }

    public String getDateSortOrder() {
        return getDateFormat();
    }

    public String getSearchOption() {
        return getDateFormat();
    }

    public String getSearchPreference() {
        return getDateFormat();
    }

    public String getSearchSetting() {
        return getDateFormat();
    }

    public String getFontIndex() {
        return getFontType();
    }

    /**
     * All four of these names read getAutoCaps; EditContact uses isAutoCapitalize to pick field
     * input types.
     */
    public boolean isAutoCapOn() {
        return getAutoCaps();
    }

    public boolean isAutoCapitalize() {
        return getAutoCaps();
    }

    public boolean isAutoCapitalizeEnabled() {
        return getAutoCaps();
    }

    public boolean isCapitalize() {
        return getAutoCaps();
    }

    /**
     * These four names all return getAutoCorrect, so a spell-check or suggestion switch cannot
     * differ from auto-correct.
     */
    public boolean isAutoCorrect() {
        return getAutoCorrect();
    }

    public boolean isAutoCorrectEnabled() {
        return getAutoCorrect();
    }

    public boolean isSpellCheckOn() {
        return getAutoCorrect();
    }

    public boolean isSuggestionsEnabled() {
        return getAutoCorrect();
    }

    public boolean showLeftLogo() {
        return getLeftImageFlag();
    }

    public boolean showRightLogo() {
        return getRightImageFlag();
    }

    public String getLeftLogoPath() {
        return getLeftImage();
    }

    public String getRightLogoPath() {
        return getRightImage();
    }

    public boolean isAttachmentEnabled() {
        return getEmailAttach();
    }

    public boolean shouldAttachFiles() {
        return getEmailAttach();
    }

    /**
     * isIndentEnabled reads getExportAgndLink; nothing here changes the value on the way through.
     */
    public boolean isIndentEnabled() {
        return getExportAgndLink();
    }

    public String getTextSize() {
        return getFontSize();
    }

    public String getTextSizeName() {
        return getFontSizeExport();
    }

    public String getPageOrientation() {
        return getExportOrientation();
    }

    /**
     * Each get/set pair below reads and writes one key, so a width saved by a setter is what the
     * matching getter returns next. This first group maps to the Mtg* list widths.
     */
    public int getDatetimeColWidth() {
        return getMtgDateTimeWidth();
    }

    public void setDatetimeColWidth(int val) {
        saveMtgDateTimeWidth(val);
    }

    public int getTitleColWidth() {
        return getMtgSubjWidth();
    }

    public void setTitleColWidth(int val) {
        saveMtgSubjWidth(val);
    }

    public int getLocationColWidth() {
        return getMtgLocationWidth();
    }

    public void setLocationColWidth(int val) {
        saveMtgLocationWidth(val);
    }

    public int getCategoryColWidth() {
        return getMtgCategoryWidth();
    }

    public void setCategoryColWidth(int val) {
        saveMtgCategoryWidth(val);
    }

    /**
     * The subject and action columns map to the Track* widths, like the four TrackActn columns
     * after them.
     */
    public int getSubjColWidth() {
        return getTrackSubjWidth();
    }

    public void setSubjColWidth(int val) {
        saveTrackSubjWidth(val);
    }

    public int getActnColWidth() {
        return getTrackDescWidth();
    }

    public void setActnColWidth(int val) {
        saveTrackDescWidth(val);
    }

    public int getAssignedColWidth() {
        return getTrackAssignedWidth();
    }

    public void setAssignedColWidth(int val) {
        saveTrackAssignedWidth(val);
    }

    public int getDuedtColWidth() {
        return getTrackDuedtWidth();
    }

    public void setDuedtColWidth(int val) {
        saveTrackDuedtWidth(val);
    }

    public int getStatusColWidth() {
        return getTrackStatusWidth();
    }

    public void setStatusColWidth(int val) {
        saveTrackStatusWidth(val);
    }

    public int getCommentsColWidth() {
        return getTrackCommentsWidth();
    }

    public void setCommentsColWidth(int val) {
        saveTrackCommentsWidth(val);
    }

    /**
     * Each contact field has three getter names (Col, plain and Part) and one setter, all on one
     * Contact* key. A width saved through setNameWidth therefore shows up in all three getters.
     */
    public int getNameColWidth() {
        return getContactNameWidth();
    }

    public int getNameWidth() {
        return getContactNameWidth();
    }

    public int getPartNameWidth() {
        return getContactNameWidth();
    }

    public void setNameWidth(int val) {
        saveContactNameWidth(val);
    }

    public int getEmailColWidth() {
        return getContactEmailWidth();
    }

    public int getEmailWidth() {
        return getContactEmailWidth();
    }

    public int getPartEmailWidth() {
        return getContactEmailWidth();
    }

    public void setEmailWidth(int val) {
        saveContactEmailWidth(val);
    }

    public int getDesgColWidth() {
        return getContactDesgWidth();
    }

    public int getDesgWidth() {
        return getContactDesgWidth();
    }

    public int getPartDesgWidth() {
        return getContactDesgWidth();
    }

    public void setDesgWidth(int val) {
        saveContactDesgWidth(val);
    }

    public int getOrgColWidth() {
        return getContactOrgWidth();
    }

    public int getOrgWidth() {
        return getContactOrgWidth();
    }

    public int getPartOrgWidth() {
        return getContactOrgWidth();
    }

    public void setOrgWidth(int val) {
        saveContactOrgWidth(val);
    }

    public int getDeptColWidth() {
        return getContactDeptWidth();
    }

    public int getDeptWidth() {
        return getContactDeptWidth();
    }

    public int getPartDeptWidth() {
        return getContactDeptWidth();
    }

    public void setDeptWidth(int val) {
        saveContactDeptWidth(val);
    }

    /**
     * The ColWidth pair maps to the Actn* widths, while getDescWidth and getAgndDescWidth, without
     * Col, map to the Disc* widths; the two sets look alike but store separate values.
     */
    public int getAgndDescColWidth() {
        return getActnAgndDescWidth();
    }

    public void setAgndDescColWidth(int val) {
        saveActnAgndDescWidth(val);
    }

    public int getDescColWidth() {
        return getActnDescWidth();
    }

    public void setDescColWidth(int val) {
        saveActnDescWidth(val);
    }

    public int getDescWidth() {
        return getDiscDescWidth();
    }

    public void setDescWidth(int val) {
        saveDiscDescWidth(val);
    }

    public int getAgndDescWidth() {
        return getDiscAgndDescWidth();
    }

    public void setAgndDescWidth(int val) {
        saveDiscAgndDescWidth(val);
    }

    /**
     * Label getters return the stored label text as AppPreferences holds it; no default or
     * formatting is added here.
     */
    public String getAgendaTitle() {
        return getLabelExportAgnd();
    }

    public String getMinutesTitle() {
        return getLabelExportMinutes();
    }

    public String getTitleLabel() {
        return getLabelTitle();
    }

    public String getDateLabel() {
        return getLabelDate();
    }

    public String getTimeLabel() {
        return getLabelTime();
    }

    public String getLocationLabel() {
        return getLabelLocation();
    }

    public String getParticipantsLabel() {
        return getLabelParticipants();
    }

    public String getChairLabel() {
        return getLabelChair();
    }

    public String getMinuteTakerLabel() {
        return getLabelMinuteTaker();
    }

    public String getAttendeesLabel() {
        return getLabelAttendees();
    }

    public String getRecipientsLabel() {
        return getLabelRecipients();
    }

    /**
     * This reads LabelInAttendance, a different key from getAttendeesLabel and getAttendanceLabel.
     */
    public String getAttendeesHeaderLabel() {
        return getLabelInAttendance();
    }

    /**
     * The absent names read the apologies label, and the unlinked label reads LabelNA.
     */
    public String getAbsentLabel() {
        return getLabelApologies();
    }

    public String getAgendaLabel() {
        return getLabelAgenda();
    }

    public String getUnlinkedLabel() {
        return getLabelNA();
    }

    public String getDiscussionLabel() {
        return getLabelDiscussionItems();
    }

    /**
     * Both action-item names return one label, as do each pair of assigned, due date, status and
     * comments names below.
     */
    public String getActionDescHeader() {
        return getLabelActionItems();
    }

    public String getActionItemsLabel() {
        return getLabelActionItems();
    }

    public String getAssignedLabel() {
        return getLabelAssignedTo();
    }

    public String getAssignedToHeader() {
        return getLabelAssignedTo();
    }

    public String getDueDateHeader() {
        return getLabelDueDate();
    }

    public String getDueDateLabel() {
        return getLabelDueDate();
    }

    public String getStatusHeader() {
        return getLabelStatus();
    }

    public String getStatusLabel() {
        return getLabelStatus();
    }

    public String getCommentsHeader() {
        return getLabelComments();
    }

    public String getCommentsLabel() {
        return getLabelComments();
    }

    public String getOpenLabel() {
        return getLabelOpen();
    }

    public String getClosedLabel() {
        return getLabelClosed();
    }

    public String getAttachmentsLabel() {
        return getLabelAttachments();
    }

    public String getFooterText() {
        return getLabelFooter();
    }

    public String getMeetingTitleHeader() {
        return getLabelMeetingSubject();
    }

    public String getAgendaHeader() {
        return getLabelLinkedToAgenda();
    }

    public String getAttendanceLabel() {
        return getLabelAttendance();
    }

    /**
     * The calendar title and description come back as stored templates; this class fills in
     * nothing.
     */
    public String getCalendarTitleTemplate() {
        return getLabelActnCalTitle();
    }

    public String getCalendarDescTemplate() {
        return getLabelActnCalDesc();
    }

    /**
     * includeClosedActions and isSortByDueDate read the same flag, so setSortByDueDate also
     * changes what includeClosedActions returns.
     */
    public boolean includeClosedActions() {
        return getActnOrderBy();
    }

    public boolean isSortByDueDate() {
        return getActnOrderBy();
    }

    public void setSortByDueDate(boolean val) {
        saveActnOrderBy(val);
    }

    public String getAppTheme() {
        return getUITheme();
    }

    /**
     * All eight font and header names return getAnimation, so they always return one and the same
     * string.
     */
    public String getFontFamily() {
        return getAnimation();
    }

    public String getFontName() {
        return getAnimation();
    }

    public String getFontSetting() {
        return getAnimation();
    }

    public String getHeaderColor() {
        return getAnimation();
    }

    public String getHeaderFont() {
        return getAnimation();
    }

    public String getHeaderStyle() {
        return getAnimation();
    }

    public String getHeaderTextSetting() {
        return getAnimation();
    }

    public String getTextFont() {
        return getAnimation();
    }

    /**
     * Three names for one boolean from getExportTimeFormat.
     */
    public boolean is24HourFormat() {
        return getExportTimeFormat();
    }

    public boolean is24HourTime() {
        return getExportTimeFormat();
    }

    public boolean use24HourTime() {
        return getExportTimeFormat();
    }

    /**
     * The four home names all return getAppIconNavigation; EditContact passes getHomeScreen to the
     * home navigation handler.
     */
    public String getHomeNavigationSetting() {
        return getAppIconNavigation();
    }

    public String getHomeOption() {
        return getAppIconNavigation();
    }

    public String getHomeScreen() {
        return getAppIconNavigation();
    }

    public String getHomeSetting() {
        return getAppIconNavigation();
    }

    /**
     * Both names return getAll unchanged, so they give the same map of every stored key.
     */
    public Map<String, ?> getAllSettings() {
        return getAll();
    }

    public Map<String, ?> getSettings() {
        return getAll();
    }

}
