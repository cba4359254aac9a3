/*
 * Tests three static UiUtil helpers on the test application's files directory and plain strings.
 * They are export file naming, date-part parsing under each date-order setting, and due-date
 * parsing that returns a Calendar moved on one day.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {

  @Test
  public void exportFileNamesTakeTheTimestampOrSuffixAndANumberWhenTaken() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String dir = context.getFilesDir().getAbsolutePath();

    // An empty suffix makes the name a timestamp, year-month-day, an underscore, then hour-minute.
    String first = UiUtil.getExportFilePath(context, "All_Actn_", ".csv", "");
    assertTrue(first, first.matches(dir + "/All_Actn_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d\\.csv"));
    // Creating the file takes that name, so the next call must choose another.
    new File(first).createNewFile();
    // A taken name gets "_1" inserted before the extension.
    assertEquals(first.replace(".csv", "_1.csv"),
        UiUtil.getExportFilePath(context, "All_Actn_", ".csv", ""));
    // A non-empty suffix replaces the timestamp: "Minutes_" + "Budget" + ".pdf".
    assertEquals(dir + "/Minutes_Budget.pdf",
        UiUtil.getExportFilePath(context, "Minutes_", ".pdf", "Budget"));
  }

  @Test
  public void datePartsFollowTheDateOrderSetting() {
    // Settings "0", "1" and "2" read year-month-day, month-day-year and day-month-year. The result
    // is always year, month, day, with March as 3.
    assertArrayEquals(new int[] {2026, 3, 5}, UiUtil.parseTimeParts("2026-03-05", "0"));
    assertArrayEquals(new int[] {2026, 3, 5}, UiUtil.parseTimeParts("03-05-2026", "1"));
    assertArrayEquals(new int[] {2026, 3, 5}, UiUtil.parseTimeParts("05-03-2026", "2"));
    // A slash separator or an empty string gives all zeros, not an exception.
    assertArrayEquals(new int[] {0, 0, 0}, UiUtil.parseTimeParts("2026/03/05", "0"));
    assertArrayEquals(new int[] {0, 0, 0}, UiUtil.parseTimeParts("", "0"));
  }

  @Test
  public void dueDateTimeIsParsedInTheSetFormatAndMovedOnADay() {
    Context context = RuntimeEnvironment.getApplication();
    Calendar day = UiUtil.parseDueDateTime(context, "2026-3-5 9:30", true, "0");
    // Calendar.MONTH counts from 0, so March reads as 2. The day moves from 5 to 6 and the time
    // stays 9:30.
    assertEquals("2026-2-6 9:30", day.get(Calendar.YEAR) + "-" + day.get(Calendar.MONTH) + "-"
        + day.get(Calendar.DAY_OF_MONTH) + " " + day.get(Calendar.HOUR_OF_DAY) + ":"
        + day.get(Calendar.MINUTE));
    // With false, the 12-hour form parses. 09:30 PM becomes hour 21, and day 05 of the
    // day-month-year order moves to 6.
    Calendar evening = UiUtil.parseDueDateTime(context, "05-03-2026 09:30 PM", false, "2");
    assertEquals(21, evening.get(Calendar.HOUR_OF_DAY));
    assertEquals(6, evening.get(Calendar.DAY_OF_MONTH));
  }
}
