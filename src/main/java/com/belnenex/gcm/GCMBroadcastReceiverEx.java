/*
 * Overrides a(Context) to return the app's package name with ".PictoGCMIntentService" appended,
 * e.g. "com.game" gives "com.game.PictoGCMIntentService".
 */
package com.belnenex.gcm;

import android.content.Context;

import com.c.a.a.b;

public class GCMBroadcastReceiverEx extends b {

	@SuppressWarnings("unused")
	private static String logTag = "GCMBroadcastReceiverEx";

	@Override
	protected String a(Context context) {
		return context.getPackageName() + ".PictoGCMIntentService";
	}

}
