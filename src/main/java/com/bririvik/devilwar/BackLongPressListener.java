/*
 * Lets a long press of Back on a dialog quit the game, scheduling resource notifications before
 * finishing the activity.
 */
package com.bririvik.devilwar;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackLongPressListener implements DialogInterface.OnKeyListener {
	final GameActivity activity;
	
	BackLongPressListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int index, KeyEvent event) {
		if (index == KeyEvent.KEYCODE_BACK && event.isLongPress()) {
			activity.scheduleResourceNotifications();
			activity.finish();
			return true;
		} else {
			// Returning false leaves every other key, including a short Back press, to the
			// dialog's normal handling.
			return false;
		}
	}
}
