/*
 * Runnable that puts the activity's action list back into single-choice mode when the queued
 * message runs.
 */
package com.dalralia.minutes;

import android.widget.ListView;

final class MtgEdit$21$1 implements Runnable {
    final MtgEdit$21 owner;

    MtgEdit$21$1(final MtgEdit$21 owner_) {
        owner = owner_;
    }

    @Override
	public final void run() {
		owner.activity.actnList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
