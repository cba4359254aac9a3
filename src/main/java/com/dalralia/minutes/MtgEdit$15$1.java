/*
 * Runnable that puts the activity's agenda list back into single-choice mode when the queued
 * message runs.
 */
package com.dalralia.minutes;

import android.widget.ListView;

final class MtgEdit$15$1 implements Runnable {
    final MtgEdit$15 owner;

    MtgEdit$15$1(final MtgEdit$15 owner_) {
        owner = owner_;
    }

    @Override
	public final void run() {
		owner.activity.agndList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
