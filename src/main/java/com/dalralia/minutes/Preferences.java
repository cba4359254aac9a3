/*
 * Shows and edits the app's stored settings on one screen, and most controls write their value
 * through AppSettings the moment they change. onCreate applies the theme, inflates the layout and
 * scales its text. It then fills the spinners, shows the stored values with showSettings, and only
 * after that attaches the shared listeners, which switch on the view id to pick the setter. Logo
 * pictures and a settings file to import come back through onActivityResult, keyed by the request
 * codes passed to UiUtil.pickFile. Custom label texts are edited in a dialog and saved together on
 * Save, and blank fields fall back to the AppPreferences defaults.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalralia.minutes.databinding.CustomLabelsBinding;
import com.dalralia.minutes.databinding.PreferencesBinding;

import java.io.File;

/**
 * Settings screen, opened from the launcher's menu. Every control saves its setting through the
 * AppPreferences setter as soon as it changes. The header logos are picked through the file
 * browser (request code 1 left, 2 right), and so is a settings file to import (request code 3).
 */
public class Preferences extends Activity
{
	/**
	 * The activity itself, kept so the anonymous listeners and dialogs can reach it without
	 * Preferences.this.
	 */
	private Context context;
	/**
	 * Single settings object that both reads and writes every value here; showSettings reads it
	 * again after an import.
	 */
	private AppSettings settings;
	/**
	 * View binding for the whole screen; the listeners reach every control through it.
	 */
	private PreferencesBinding binding;
	/**
	 * Text size in pixels, because applyTextSize passes it with COMPLEX_UNIT_PX; it is computed
	 * once in onCreate and reused for the custom labels dialog.
	 */
	private float textSize;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Installs a process-wide default handler for uncaught exceptions, replaced each time this
		// activity is created.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Preferences.this));
		context = Preferences.this;
		settings = new AppSettings(context);
		// Runs before the layout is inflated, so whatever it sets on the activity is already in
		// place when the views are built.
		UiUtil.applyThemeToActivity(settings, false, Preferences.this);
		binding = PreferencesBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setTitle("Settings");

		// Must come after setContentView, because applyTextSize walks the view tree that call
		// created.
		textSize = UiUtil.getTextSizeForScreen(context, 0);
		applyTextSize(binding.getRoot());

		// Each spinner gets its entries from a string array, and the stored value is the position
		// in that array, so reordering an array changes what the stored numbers mean.
		setupSpinner(binding.dateFormat, R.array.date_format_options);
		setupSpinner(binding.fontType, R.array.font_type_options);
		setupSpinner(binding.importCalSlot, R.array.import_cal_slot_options);
		setupSpinner(binding.autoBackup, R.array.auto_backup_options);

		// At this point no listener is attached, so its check, setChecked and setSelection calls
		// save nothing. When it runs again after an import, changed controls do call the listeners
		// and write the just-imported values back unchanged.
		showSettings();

		// Listeners are set after the stored values are shown.
		binding.themeRadiogrp.setOnCheckedChangeListener(radioListener);
		binding.animationRadiogrp.setOnCheckedChangeListener(radioListener);
		binding.appIconNavigationRadiogrp.setOnCheckedChangeListener(radioListener);
		binding.filebrowser.setOnCheckedChangeListener(radioListener);
		binding.fontSizeRadiogrp.setOnCheckedChangeListener(radioListener);
		binding.fontSizeExportRadiogrp.setOnCheckedChangeListener(radioListener);
		binding.format.setOnCheckedChangeListener(radioListener);
		binding.orientation.setOnCheckedChangeListener(radioListener);

		// All toggles share checkListener. A new toggle needs an entry here, a case in
		// checkListener and a setChecked line in showSettings, or it will show or save nothing.
		CompoundButton[] checkBoxes = {binding.settingsAutoCaps, binding.settingsAutoCorrect,
				binding.settingsAgndlink, binding.settingsActnOrder, binding.settingsExportTimeFormat,
				binding.settingsContactsManage, binding.settingsContactsMtgpart,
				binding.settingsContactsMtgactn, binding.settingsContactsImportcal,
				binding.settingsExportPartInfo, binding.settingsExportDesg, binding.settingsExportOrg,
				binding.settingsExportDept, binding.settingsExportAttach,
				binding.settingsEnableLeftImage, binding.settingsEnableRightImage,
				binding.settingsEmailAttach, binding.settingsShowSync};
		for (CompoundButton checkBox : checkBoxes)
			checkBox.setOnCheckedChangeListener(checkListener);

		binding.dateFormat.setOnItemSelectedListener(spinnerListener);
		binding.fontType.setOnItemSelectedListener(spinnerListener);
		binding.importCalSlot.setOnItemSelectedListener(spinnerListener);
		binding.autoBackup.setOnItemSelectedListener(spinnerListener);

		// Opens a time picker seeded with the stored default time and saves the new time only when
		// the user confirms it.
		binding.caltimeChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored time must be "hours.minutes". For example "09.30" splits into "09"
				// and "30" and seeds the picker at 9:30; a value without a dot or with non-digits
				// fails here.
				String[] time = settings.getDefaultActionTime().split("\\.");
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						// Stored as "HH.mm", the form the calendar reminder parses.
						settings.saveDefCalTime(String.format("%02d.%02d", hour, minute));
						// The picker does not touch the label, so the new time is drawn here in
						// the current 12- or 24-hour style.
						UiUtil.setTimeText(binding.caltime, hour, minute, settings.is24HourTime());
					}
				}, Integer.valueOf(time[0]), Integer.valueOf(time[1]), settings.is24HourTime()).show();
			}
		});

		binding.settingsLeftImageChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 marks the left logo in onActivityResult, and 2 below marks the
				// right; the codes must stay in step with that method.
				UiUtil.pickFile(context, settings.getFileBrowser(), ".jpg", ".jpeg", ".png",
						"single", "image/*", 1);
			}
		});
		binding.settingsRightImageChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtil.pickFile(context, settings.getFileBrowser(), ".jpg", ".jpeg", ".png",
						"single", "image/*", 2);
			}
		});
		binding.settingsLeftImageReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "default" is the marker showLogo turns into the bundled logo, so a reset stores
				// it rather than a path.
				settings.saveLeftImage("default");
				showLogo(binding.settingsLeftImage, "default");
			}
		});
		binding.settingsRightImageReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settings.saveRightImage("default");
				showLogo(binding.settingsRightImage, "default");
			}
		});

		binding.settingsCustomLabels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomLabelsDialog();
			}
		});
		binding.settingsManageUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// User management is a separate activity; nothing on this screen waits for its
				// result.
				startActivity(new Intent(context, ManageUser.class));
			}
		});
	}

	// Sets the text size chosen in the settings on every text of the given view tree.
	private void applyTextSize(View view)
	{
		// ViewGroup is tested first, so containers are walked and never sized themselves. Every
		// TextView leaf, including buttons, check boxes and edit fields, gets the size.
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				applyTextSize(((ViewGroup) view).getChildAt(i));
		}
		else if (view instanceof TextView)
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * Each spinner gets a fresh adapter with its own header and drop-down layouts; the entries
	 * come from the given array resource.
	 */
	private void setupSpinner(Spinner spinner, int entries)
	{
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, entries,
				R.layout.spinner_header);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	// Checks the button whose stored value matches, else the first one.
	private void check(RadioGroup group, String stored, String[] values, int[] ids)
	{
		// Falls back to the first button when nothing matches, including a null stored value,
		// because equals(null) is false. For example, stored "light" against {"dark","light"}
		// picks ids[1].
		int id = ids[0];
		// values and ids are parallel arrays of equal length. There is no break, so if a value
		// were listed twice the later id would win.
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(stored))
				id = ids[i];
		group.check(id);
	}

	// Shows the stored value of every setting that this screen changes.
	private void showSettings()
	{
		check(binding.themeRadiogrp, settings.getAppTheme(), new String[]{"dark", "light"},
				new int[]{R.id.settings_theme_dark, R.id.settings_theme_light});
		check(binding.animationRadiogrp, settings.getAnimation(),
				new String[]{"disabled", "enabled", "enabled_forever"},
				new int[]{R.id.settings_animation_disabled, R.id.settings_animation_enabled,
						R.id.settings_animation_enabled_forever});
		check(binding.appIconNavigationRadiogrp, settings.getHomeNavigationSetting(),
				new String[]{"home_page", "level_up"},
				new int[]{R.id.settings_app_icon_navigation_home,
						R.id.settings_app_icon_navigation_levelup});
		check(binding.filebrowser, settings.getFileBrowser(), new String[]{"internal", "external"},
				new int[]{R.id.settings_filebrowser_internal, R.id.settings_filebrowser_external});
		// One list of size names serves both font groups, in the same order as each group's id
		// array.
		String[] sizes = {"XtraSmall", "Small", "Medium", "Large", "XtraLarge"};
		check(binding.fontSizeRadiogrp, settings.getTextSize(), sizes,
				new int[]{R.id.settings_font_xtrasmall, R.id.settings_font_small,
						R.id.settings_font_medium, R.id.settings_font_large,
						R.id.settings_font_xtralarge});
		// The export size group reads getTextSizeName, not getTextSize, so the two groups can hold
		// different sizes.
		check(binding.fontSizeExportRadiogrp, settings.getTextSizeName(), sizes,
				new int[]{R.id.settings_font_export_xtrasmall, R.id.settings_font_export_small,
						R.id.settings_font_export_medium, R.id.settings_font_export_large,
						R.id.settings_font_export_xtralarge});
		check(binding.format, settings.getExportFormat(),
				new String[]{"PDF", "HTML", "DOC", "PROMPT"},
				new int[]{R.id.settings_export_pdf, R.id.settings_export_html,
						R.id.settings_export_doc, R.id.settings_export_prompt});
		check(binding.orientation, settings.getPageOrientation(),
				new String[]{"Landscape", "Portrait"},
				new int[]{R.id.settings_export_landscape, R.id.settings_export_portrait});

		binding.settingsAutoCaps.setChecked(settings.getAutoCaps());
		binding.settingsAutoCorrect.setChecked(settings.getAutoCorrect());
		binding.settingsAgndlink.setChecked(settings.getExportAgndLink());
		binding.settingsActnOrder.setChecked(settings.getActnOrderBy());
		binding.settingsExportTimeFormat.setChecked(settings.getExportTimeFormat());
		binding.settingsContactsManage.setChecked(settings.getContactsManage());
		binding.settingsContactsMtgpart.setChecked(settings.getContactsMtgPart());
		binding.settingsContactsMtgactn.setChecked(settings.getContactsMtgActn());
		binding.settingsContactsImportcal.setChecked(settings.getContactsImportCal());
		binding.settingsExportPartInfo.setChecked(settings.getExportPartInfo());
		binding.settingsExportDesg.setChecked(settings.getExportDesg());
		binding.settingsExportOrg.setChecked(settings.getExportOrg());
		binding.settingsExportDept.setChecked(settings.getExportDept());
		binding.settingsExportAttach.setChecked(settings.getExportAttach());
		binding.settingsEnableLeftImage.setChecked(settings.getLeftImageFlag());
		binding.settingsEnableRightImage.setChecked(settings.getRightImageFlag());
		binding.settingsEmailAttach.setChecked(settings.getEmailAttach());
		binding.settingsShowSync.setChecked(settings.getShowSync());

		// Spinner settings are stored as position strings. For example "2" selects the third
		// entry, so each stored value must parse as an integer within the array's range.
		binding.dateFormat.setSelection(Integer.valueOf(settings.getDateFormat()));
		binding.fontType.setSelection(Integer.valueOf(settings.getFontType()));
		binding.importCalSlot.setSelection(Integer.valueOf(settings.getImportCalSlot()));
		binding.autoBackup.setSelection(Integer.valueOf(settings.getAutoBackup()));

		// Same "hours.minutes" parsing as the picker; the label follows is24HourTime for 12- or
		// 24-hour display.
		String[] time = settings.getDefaultActionTime().split("\\.");
		UiUtil.setTimeText(binding.caltime, Integer.valueOf(time[0]), Integer.valueOf(time[1]),
				settings.is24HourTime());

		// Both logos are drawn from their stored paths, so an imported or changed path shows at
		// once.
		showLogo(binding.settingsLeftImage, settings.getLeftImage());
		showLogo(binding.settingsRightImage, settings.getRightImage());
	}

	// The bundled logo stands for "default" and for a file that no longer exists, as in the export.
	private void showLogo(ImageView view, String path)
	{
		// Any path other than "default" that exists on disk is decoded. BitmapFactory.decodeFile
		// returns null for a file it cannot decode, which leaves the view with no picture rather
		// than the bundled logo.
		if (!path.equals("default") && new File(path).exists())
			view.setImageBitmap(BitmapFactory.decodeFile(path));
		else
			view.setImageResource(R.drawable.default_logo);
	}

	/**
	 * One listener serves all eight radio groups. This works because each button id is unique
	 * across the groups, so the checked id alone picks the setter and the value to save.
	 */
	private final RadioGroup.OnCheckedChangeListener radioListener =
			new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId)
			{
			case R.id.settings_theme_dark: settings.saveUITheme("dark"); break;
			case R.id.settings_theme_light: settings.saveUITheme("light"); break;
			case R.id.settings_animation_disabled: settings.saveAnimation("disabled"); break;
			case R.id.settings_animation_enabled: settings.saveAnimation("enabled"); break;
			case R.id.settings_animation_enabled_forever:
				settings.saveAnimation("enabled_forever"); break;
			case R.id.settings_app_icon_navigation_home:
				settings.saveAppIconNavigation("home_page"); break;
			case R.id.settings_app_icon_navigation_levelup:
				settings.saveAppIconNavigation("level_up"); break;
			case R.id.settings_filebrowser_internal: settings.saveFileBrowser("internal"); break;
			case R.id.settings_filebrowser_external: settings.saveFileBrowser("external"); break;
			case R.id.settings_font_xtrasmall: settings.saveFontSize("XtraSmall"); break;
			case R.id.settings_font_small: settings.saveFontSize("Small"); break;
			case R.id.settings_font_medium: settings.saveFontSize("Medium"); break;
			case R.id.settings_font_large: settings.saveFontSize("Large"); break;
			case R.id.settings_font_xtralarge: settings.saveFontSize("XtraLarge"); break;
			case R.id.settings_font_export_xtrasmall: settings.saveFontSizeExport("XtraSmall"); break;
			case R.id.settings_font_export_small: settings.saveFontSizeExport("Small"); break;
			case R.id.settings_font_export_medium: settings.saveFontSizeExport("Medium"); break;
			case R.id.settings_font_export_large: settings.saveFontSizeExport("Large"); break;
			case R.id.settings_font_export_xtralarge: settings.saveFontSizeExport("XtraLarge"); break;
			case R.id.settings_export_pdf: settings.saveExportFormat("PDF"); break;
			case R.id.settings_export_html: settings.saveExportFormat("HTML"); break;
			case R.id.settings_export_doc: settings.saveExportFormat("DOC"); break;
			case R.id.settings_export_prompt: settings.saveExportFormat("PROMPT"); break;
			case R.id.settings_export_landscape: settings.saveExportOrientation("Landscape"); break;
			case R.id.settings_export_portrait: settings.saveExportOrientation("Portrait"); break;
			// Covers ids not listed above, including -1, which RadioGroup reports when a group is
			// cleared; nothing is saved then.
			default: break;
			}
		}
	};

	/**
	 * Shared by every toggle in onCreate's array. The button's id picks the setter, and the new
	 * checked state is saved as is.
	 */
	private final CompoundButton.OnCheckedChangeListener checkListener =
			new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			switch (button.getId())
			{
			case R.id.settings_auto_caps: settings.saveAutoCaps(checked); break;
			case R.id.settings_auto_correct: settings.saveAutoCorrect(checked); break;
			case R.id.settings_agndlink: settings.saveExportAgndLink(checked); break;
			case R.id.settings_actn_order: settings.saveActnOrderBy(checked); break;
			// Besides saving, this case redraws the default-time label straight away, using the
			// new checked state as its 24-hour flag.
			case R.id.settings_export_time_format:
				settings.saveExportTimeFormat(checked);
				// Reads the stored default time again in "hours.minutes" form, as the picker and
				// showSettings do.
				String[] time = settings.getDefaultActionTime().split("\\.");
				UiUtil.setTimeText(binding.caltime, Integer.valueOf(time[0]),
						Integer.valueOf(time[1]), checked);
				break;
			case R.id.settings_contacts_manage: settings.saveContactsManage(checked); break;
			case R.id.settings_contacts_mtgpart: settings.saveContactsMtgPart(checked); break;
			case R.id.settings_contacts_mtgactn: settings.saveContactsMtgActn(checked); break;
			case R.id.settings_contacts_importcal: settings.saveContactsImportCal(checked); break;
			case R.id.settings_export_part_info: settings.saveExportPartInfo(checked); break;
			case R.id.settings_export_desg: settings.saveExportDesg(checked); break;
			case R.id.settings_export_org: settings.saveExportOrg(checked); break;
			case R.id.settings_export_dept: settings.saveExportDept(checked); break;
			case R.id.settings_export_attach: settings.saveExportAttach(checked); break;
			case R.id.settings_enable_left_image: settings.saveLeftImageFlag(checked); break;
			case R.id.settings_enable_right_image: settings.saveRightImageFlag(checked); break;
			case R.id.settings_email_attach: settings.saveEmailAttach(checked); break;
			case R.id.settings_show_sync: settings.saveShowSync(checked); break;
			default: break;
			}
		}
	};

	// The spinners store the position of the chosen entry as a String.
	private final AdapterView.OnItemSelectedListener spinnerListener =
			new AdapterView.OnItemSelectedListener() {
		// The position is saved as a decimal string, for example the first entry as "0".
		// showSettings turns it back with Integer.valueOf.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			String value = String.valueOf(position);
			// The spinner's own view id picks which setting gets the position; ids not listed are
			// ignored.
			switch (parent.getId())
			{
			case R.id.date_format: settings.saveDateFormat(value); break;
			case R.id.font_type: settings.saveFontType(value); break;
			case R.id.import_cal_slot: settings.saveImportCalSlot(value); break;
			case R.id.auto_backup: settings.saveAutoBackup(value); break;
			default: break;
			}
		}

		// Left empty, so the stored position stays as it was.
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// A custom field left empty gives the label its default text back.
	private static String label(EditText field, String defaultText)
	{
		// Text is trimmed first, so a field holding only spaces also gives the default back. For
		// example "  Venue " is saved as "Venue", while "   " is saved as the default text.
		String text = field.getText().toString().trim();
		return text.equals("") ? defaultText : text;
	}

	// Default texts beside the custom fields, which hold the labels the exports use now.
	private void showCustomLabelsDialog()
	{
		// Declared final so the Save listener below can read the custom fields when the button is
		// pressed.
		final CustomLabelsBinding labels = CustomLabelsBinding.inflate(getLayoutInflater());
		// The dialog view is inflated here and not part of the screen, so it needs its own pass to
		// get the same text size.
		applyTextSize(labels.getRoot());
		// Bold is set after applyTextSize; the headers keep that size and only change weight.
		labels.defaultHeader.setTypeface(null, Typeface.BOLD);
		labels.customHeader.setTypeface(null, Typeface.BOLD);

		// Each row pairs the fixed AppPreferences default with the currently stored custom text,
		// which the user edits.
		labels.defaultTitle.setText(AppPreferences.LabelTitle);
		labels.customTitle.setText(settings.getLabelTitle());
		labels.defaultDate.setText(AppPreferences.LabelDate);
		labels.customDate.setText(settings.getLabelDate());
		labels.defaultTime.setText(AppPreferences.LabelTime);
		labels.customTime.setText(settings.getLabelTime());
		labels.defaultLocation.setText(AppPreferences.LabelLocation);
		labels.customLocation.setText(settings.getLabelLocation());
		labels.defaultCategory.setText(AppPreferences.LabelCategory);
		labels.customCategory.setText(settings.getLabelCategory());
		labels.defaultParticipants.setText(AppPreferences.LabelParticipants);
		labels.customParticipants.setText(settings.getLabelParticipants());
		labels.defaultChair.setText(AppPreferences.LabelChair);
		labels.customChair.setText(settings.getLabelChair());
		labels.defaultMinutetaker.setText(AppPreferences.LabelMinuteTaker);
		labels.customMinutetaker.setText(settings.getLabelMinuteTaker());
		labels.defaultAttendees.setText(AppPreferences.LabelAttendees);
		labels.customAttendees.setText(settings.getLabelAttendees());
		labels.defaultRecipients.setText(AppPreferences.LabelRecipients);
		labels.customRecipients.setText(settings.getLabelRecipients());
		labels.defaultInattendance.setText(AppPreferences.LabelInAttendance);
		labels.customInattendance.setText(settings.getLabelInAttendance());
		labels.defaultApologies.setText(AppPreferences.LabelApologies);
		labels.customApologies.setText(settings.getLabelApologies());
		labels.defaultAgenda.setText(AppPreferences.LabelAgenda);
		labels.customAgenda.setText(settings.getLabelAgenda());
		labels.defaultNa.setText(AppPreferences.LabelNA);
		labels.customNa.setText(settings.getLabelNA());
		labels.defaultDiscussion.setText(AppPreferences.LabelDiscussionItems);
		labels.customDiscussion.setText(settings.getLabelDiscussionItems());
		labels.defaultAction.setText(AppPreferences.LabelActionItems);
		labels.customAction.setText(settings.getLabelActionItems());
		labels.defaultAssigned.setText(AppPreferences.LabelAssignedTo);
		labels.customAssigned.setText(settings.getLabelAssignedTo());
		labels.defaultDuedt.setText(AppPreferences.LabelDueDate);
		labels.customDuedt.setText(settings.getLabelDueDate());
		labels.defaultStatus.setText(AppPreferences.LabelStatus);
		labels.customStatus.setText(settings.getLabelStatus());
		labels.defaultComments.setText(AppPreferences.LabelComments);
		labels.customComments.setText(settings.getLabelComments());
		labels.defaultOpen.setText(AppPreferences.LabelOpen);
		labels.customOpen.setText(settings.getLabelOpen());
		labels.defaultClosed.setText(AppPreferences.LabelClosed);
		labels.customClosed.setText(settings.getLabelClosed());
		labels.defaultAttachments.setText(AppPreferences.LabelAttachments);
		labels.customAttachments.setText(settings.getLabelAttachments());
		labels.defaultFooter.setText(AppPreferences.LabelFooter);
		labels.customFooter.setText(settings.getLabelFooter());
		labels.defaultMeetingSubject.setText(AppPreferences.LabelMeetingSubject);
		labels.customMeetingSubject.setText(settings.getLabelMeetingSubject());
		labels.defaultLinkedAgenda.setText(AppPreferences.LabelLinkedToAgenda);
		labels.customLinkedAgenda.setText(settings.getLabelLinkedToAgenda());
		labels.defaultAttendance.setText(AppPreferences.LabelAttendance);
		labels.customAttendance.setText(settings.getLabelAttendance());
		labels.defaultExportAgnd.setText(AppPreferences.LabelExportAgnd);
		labels.customExportAgnd.setText(settings.getLabelExportAgnd());
		labels.defaultExportMinutes.setText(AppPreferences.LabelExportMinutes);
		labels.customExportMinutes.setText(settings.getLabelExportMinutes());
		labels.defaultActnCalTitle.setText(AppPreferences.LabelActnCalTitle);
		labels.customActnCalTitle.setText(settings.getLabelActnCalTitle());
		labels.defaultActnCalDesc.setText(AppPreferences.LabelActnCalDesc);
		labels.customActnCalDesc.setText(settings.getLabelActnCalDesc());

		// Nothing is written until Save. Cancel dismisses with no listener, so edits made in the
		// dialog are dropped.
		new AlertDialog.Builder(context)
			.setTitle("Custom Labels")
			.setView(labels.getRoot())
			.setPositiveButton("Save", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Every label is saved on Save, changed or not, each through label() so a
					// blank field restores its default.
					settings.saveLabelTitle(label(labels.customTitle, AppPreferences.LabelTitle));
					settings.saveLabelDate(label(labels.customDate, AppPreferences.LabelDate));
					settings.saveLabelTime(label(labels.customTime, AppPreferences.LabelTime));
					settings.saveLabelLocation(label(labels.customLocation, AppPreferences.LabelLocation));
					settings.saveLabelCategory(label(labels.customCategory, AppPreferences.LabelCategory));
					settings.saveLabelParticipants(label(labels.customParticipants,
							AppPreferences.LabelParticipants));
					settings.saveLabelChair(label(labels.customChair, AppPreferences.LabelChair));
					settings.saveLabelMinuteTaker(label(labels.customMinutetaker,
							AppPreferences.LabelMinuteTaker));
					settings.saveLabelAttendees(label(labels.customAttendees, AppPreferences.LabelAttendees));
					settings.saveLabelRecipients(label(labels.customRecipients,
							AppPreferences.LabelRecipients));
					settings.saveLabelInAttendance(label(labels.customInattendance,
							AppPreferences.LabelInAttendance));
					settings.saveLabelApologies(label(labels.customApologies, AppPreferences.LabelApologies));
					settings.saveLabelAgenda(label(labels.customAgenda, AppPreferences.LabelAgenda));
					settings.saveLabelNA(label(labels.customNa, AppPreferences.LabelNA));
					settings.saveLabelDiscussionItems(label(labels.customDiscussion,
							AppPreferences.LabelDiscussionItems));
					settings.saveLabelActionItems(label(labels.customAction, AppPreferences.LabelActionItems));
					settings.saveLabelAssignedTo(label(labels.customAssigned, AppPreferences.LabelAssignedTo));
					settings.saveLabelDueDate(label(labels.customDuedt, AppPreferences.LabelDueDate));
					settings.saveLabelStatus(label(labels.customStatus, AppPreferences.LabelStatus));
					settings.saveLabelComments(label(labels.customComments, AppPreferences.LabelComments));
					settings.saveLabelOpen(label(labels.customOpen, AppPreferences.LabelOpen));
					settings.saveLabelClosed(label(labels.customClosed, AppPreferences.LabelClosed));
					settings.saveLabelAttachments(label(labels.customAttachments,
							AppPreferences.LabelAttachments));
					settings.saveLabelFooter(label(labels.customFooter, AppPreferences.LabelFooter));
					settings.saveLabelMeetingSubject(label(labels.customMeetingSubject,
							AppPreferences.LabelMeetingSubject));
					settings.saveLabelLinkedToAgenda(label(labels.customLinkedAgenda,
							AppPreferences.LabelLinkedToAgenda));
					settings.saveLabelAttendance(label(labels.customAttendance,
							AppPreferences.LabelAttendance));
					settings.saveLabelExportAgnd(label(labels.customExportAgnd,
							AppPreferences.LabelExportAgnd));
					settings.saveLabelExportMinutes(label(labels.customExportMinutes,
							AppPreferences.LabelExportMinutes));
					settings.saveLabelActnCalTitle(label(labels.customActnCalTitle,
							AppPreferences.LabelActnCalTitle));
					settings.saveLabelActnCalDesc(label(labels.customActnCalDesc,
							AppPreferences.LabelActnCalDesc));
				}
			})
			.setNegativeButton("Cancel", null)
			.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds the export and import items from the preferences menu resource before the default
		// handling.
		getMenuInflater().inflate(R.menu.preferences_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Runs for every menu item before the switch, so the home and level-up action is handled
		// whatever the item; the stored navigation setting chooses how.
		UiUtil.handleHomeNavigation(item.getItemId(), context, settings.getHomeNavigationSetting());

		switch (item.getItemId())
		{
		case R.id.settings_export:
			// Export is handed to UiUtil along with the current settings object; nothing on this
			// screen changes.
			UiUtil.exportSettings(settings, context);
			return true;
		case R.id.settings_import:
			// Request code 3 routes the picked file to importSettings in onActivityResult. The two
			// null arguments mean only the ".mtgconfig" extension is passed here.
			UiUtil.pickFile(context, settings.getFileBrowser(), ".mtgconfig", null, null, "single",
					"*/*", 3);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick or a missing result Intent ends here, before any path is read, so
		// nothing stored changes.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		// The internal browser returns the path in an extra, any other browser a Uri.
		String filePath = "";
		// A path in the "selFilePath" extra wins over the Uri. getString may still give null,
		// which the next check catches along with an empty result.
		if (data.hasExtra("selFilePath"))
			filePath = data.getExtras().getString("selFilePath");
		else if (data.getData() != null)
			filePath = UiUtil.getFilePathFromUri(context, data.getData());
		if (filePath == null || filePath.equals(""))
		{
			Toast.makeText(context, "No file returned. Please try using a different or internal file browser..",
					Toast.LENGTH_LONG).show();
			return;
		}

		// The request code chooses what the path is used for; codes other than 1, 2 and 3 are
		// ignored after the path checks.
		if (requestCode == 1)
		{
			// The new path is saved before it is drawn, so the stored setting and the preview
			// agree even if the file cannot be decoded.
			settings.saveLeftImage(filePath);
			showLogo(binding.settingsLeftImage, filePath);
		}
		else if (requestCode == 2)
		{
			settings.saveRightImage(filePath);
			showLogo(binding.settingsRightImage, filePath);
		}
		else if (requestCode == 3)
		{
			// After the import, showSettings redraws every control from the new values. The text
			// size and theme already applied to this screen are not recomputed here.
			settings.importSettings(context, filePath);
			showSettings();
		}
	}
}
