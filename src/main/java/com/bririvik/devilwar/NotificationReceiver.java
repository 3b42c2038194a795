/*
 * Handles the alarm broadcast by posting a status-bar notification whose text depends on the
 * intent's category. Tapping the notification opens the package's .App activity and dismisses the
 * notification.
 */
package com.bririvik.devilwar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    int icon = DrawableIds.ic_launcher;        // icon from resources
	    int notificationId = 0;
	    CharSequence appName = context.getString(StringIds.app_name);
	    CharSequence tickerText = "";              // ticker-text
	    CharSequence contentText = "";

		// FULL_STAMINA wins if both categories are present. With neither, the text stays empty and
		// the id stays 0.
		if (intent.hasCategory("FULL_STAMINA")) {
			tickerText = context.getString(StringIds.full_stamina);
			notificationId = 1063;
		} else if (intent.hasCategory("FULL_MANA")) {
			tickerText = context.getString(StringIds.full_mana);
			notificationId = 1064;
		}

		contentText = tickerText;

	    long when = System.currentTimeMillis();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        // The target class is the package name plus ".App", for example com.bririvik.devilwar.App.
        notificationIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".App"));
        // Clears activities above .App if it is already running, so the tap returns to it instead
        // of stacking a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        Notification notification = new Notification(icon, tickerText, when);
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, appName, contentText, contentIntent);
        // Fixed ids per category mean that a new full-stamina alert replaces the previous one
        // instead of adding a second notification.
        nm.notify(notificationId, notification);
	}

}
