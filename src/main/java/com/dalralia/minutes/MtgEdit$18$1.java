/*
 * Runnable that puts the activity's discussion list back into single-choice mode when the queued
 * message runs.
 */
package com.dalralia.minutes;

import android.widget.ListView;

final class MtgEdit$18$1 implements Runnable {
    final MtgEdit$18 owner;

    MtgEdit$18$1(final MtgEdit$18 owner_) {
        owner = owner_;
    }

    @Override
	public final void run() {
		owner.activity.discList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
