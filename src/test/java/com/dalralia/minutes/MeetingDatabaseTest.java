/*
 * Writes two meetings through the master and item tables, then checks that the item search returns
 * only the row inside the date range that matches the title pattern, with its id and location in
 * place. Deleting the master row must also remove its item.
 */
package com.dalralia.minutes;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeetingDatabaseTest {

  @Test
  public void storedMeetingIsFoundBySearchAndDeletedWithItsItems() {
    MtgMstrTable masters = new MtgMstrTable(RuntimeEnvironment.getApplication());
    masters.open();
    MtgItrnTable items = new MtgItrnTable(RuntimeEnvironment.getApplication());
    items.open();
    long mtgId = masters.insertMeeting("Budget review");
    long itrId = items.insertItem(mtgId, "", "Room 4", "2026-03-05 09:30", "Finance");
    items.insertItem(masters.insertMeeting("Other"), "", "Hall", "2026-03-06 10:00", "");

    // Only the first meeting's item falls in the range and matches the title pattern; column 0 of
    // a row holds the item id and column 3 its location.
    Cursor found = items.search("20260301", "20260331", "%Budget%", "%", "0", "diff DESC", "%");
    assertEquals(1, found.getCount());
    found.moveToFirst();
    assertEquals(itrId, found.getLong(0));
    assertEquals("Room 4", found.getString(3));
    assertEquals(mtgId, items.getMeetingId(itrId));

    masters.deleteMeeting(mtgId);
    // The item was deleted only through its meeting's master row, so the tables cascade.
    assertEquals(0, items.findItem(itrId).getCount());
  }
}
