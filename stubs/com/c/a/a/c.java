/*
 * Stand-in for the push library's registrar (com.c.a.a.c), which no registry serves. Written from
 * its callers (GcmRegistrar): the device and manifest checks, the stored registration id, the
 * registration request to the device's push service, and the release.
 */
package com.c.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class c {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String REGISTRATION_ID = "regId";

	/** Device check: the push service needs API level 8. */
	public static void a(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
		}
	}

	/** Manifest check: the app must declare a receiver for the push intents. */
	public static void b(Context context) {
		String[] actions = { "com.google.android.c2dm.intent.REGISTRATION", "com.google.android.c2dm.intent.RECEIVE" };
		for (String action : actions) {
			Intent intent = new Intent(action).setPackage(context.getPackageName());
			if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
				throw new IllegalStateException("No receiver allowed to receive " + action);
			}
		}
	}

	/** The stored registration id, "" when there is none. */
	public static String e(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	/** Asks the device's push service for a registration id; the answer comes as a REGISTRATION broadcast. */
	public static void a(Context context, String senderId) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", senderId);
		context.startService(intent);
	}

	/** Releases the library; this stand-in holds nothing between calls. */
	public static void c(Context context) {
	}
}
