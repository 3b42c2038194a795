/*
 * Wraps a GameActivity so it can schedule a one-shot alarm that, after a delay given in seconds,
 * broadcasts to NotificationReceiver with the given category.
 */
package com.bririvik.devilwar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ActivityHolder {
	ActivityHolder(GameActivity activity) {
		this.activity = activity;
	}
	private GameActivity activity;
	
	public void Notify(int id, String category, int messageId, long time) {
		if (time > 0) {
			Intent intent = new Intent(activity, NotificationReceiver.class);
			intent.addCategory(category);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0);
			AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			// The delay is in seconds, so 60 fires at now plus 60000 ms of wall-clock time and
			// wakes the device. Request code 0 and flags 0 make another call with the same
			// category replace the earlier alarm, while other categories keep their own.
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000, pendingIntent);
		}
	}
}
