/*
 * Stand-in for the push library's intent service base (com.c.a.a.a), which no registry serves.
 * Written from its callers (GCMIntentService, PictoGCMIntentService): it turns a registration
 * result into the stored id and onRegistered, an error into onError, an unregistration into
 * onUnregistered, and a message into onMessage.
 */
package com.c.a.a;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class a extends IntentService {
	protected a(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			if (registrationId != null) {
				store(context, registrationId);
				onRegistered(context, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				String old = c.e(context);
				store(context, "");
				onUnregistered(context, old);
			} else {
				onError(context, intent.getStringExtra("error"));
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(context, intent);
		}
	}

	private static void store(Context context, String registrationId) {
		context.getSharedPreferences(c.PREFERENCES, Context.MODE_PRIVATE).edit().putString(c.REGISTRATION_ID, registrationId).commit();
	}

	protected abstract void onRegistered(Context context, String registrationId);
	protected abstract void onMessage(Context context, Intent intent);
	protected abstract void onError(Context context, String errorId);
	protected abstract void onUnregistered(Context context, String registrationId);
}
