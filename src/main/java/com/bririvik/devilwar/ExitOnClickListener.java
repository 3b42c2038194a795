/*
 * Dialog button listener that quits the game, scheduling resource notifications before finishing
 * the activity.
 */
package com.bririvik.devilwar;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;
	
	ExitOnClickListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.scheduleResourceNotifications();
		activity.finish();
	}
}
