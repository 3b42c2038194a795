package com.belnenex.registration;

import android.app.Activity;
import android.content.Context;

// SKELETON: to be written (publisher module issue)
public class RegistrationClient {
	public static void register(Activity activity, String appName, int appVersion, int serverId, int storeType, boolean flag, RegistrationListener listener) { throw new UnsupportedOperationException(); }
	public static String getChargeKey(Context context, String appName) { throw new UnsupportedOperationException(); }
}
