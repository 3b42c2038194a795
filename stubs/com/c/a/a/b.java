/*
 * Stand-in for the push library's broadcast receiver (com.c.a.a.b), which no registry serves.
 * Written from its caller (GCMBroadcastReceiverEx): it hands each push intent to the service whose
 * class name a(context) gives.
 */
package com.c.a.a;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class b extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, a(context));
		context.startService(intent);
		setResult(Activity.RESULT_OK, null, null);
	}

	protected abstract String a(Context context);
}
