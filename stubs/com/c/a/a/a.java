package com.c.a.a;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written (publisher module issue)
public abstract class a extends IntentService {
	protected a(String senderId) { super(senderId); }
	@Override
	protected void onHandleIntent(Intent intent) { throw new UnsupportedOperationException(); }
	protected void c(Context context, String registrationId) { onRegistered(context, registrationId); }
	protected void onRegistered(Context context, String registrationId) { }
	protected abstract void onMessage(Context context, Intent intent);
	protected abstract void onError(Context context, String errorId);
	protected abstract void onUnregistered(Context context, String registrationId);
}
