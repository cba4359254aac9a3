/*
 * Runnable that puts the activity's participant list back into single-choice mode when the queued
 * message runs.
 */
package com.dalralia.minutes;

import android.widget.ListView;

final class MtgEdit$11$1 implements Runnable {
    final MtgEdit$11 owner;

    MtgEdit$11$1(final MtgEdit$11 owner_) {
        owner = owner_;
    }

    @Override
	public final void run() {
		owner.activity.partList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
