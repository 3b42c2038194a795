package com.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written (publisher module issue)
public class b extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) { throw new UnsupportedOperationException(); }
	protected String a(Context context) { throw new UnsupportedOperationException(); }
}
