/*
 * Starts registration on a RegisterThread and reads back the charge key that
 * RegistrationResultTask saved in the shared preferences file under the app name.
 */
package com.belnenex.registration;

import android.app.Activity;
import android.content.Context;

public class RegistrationClient {

	static String charset = "UTF-8";
	static String registrationUrl = "http://m.publisher.example/link/registration/register.php";
	static String preferences = "picto_registration";

	public static void register(Activity activity, String appName, int appVersion, int serverId, int storeType, boolean flag, RegistrationListener listener) {
		new RegisterThread(activity, appName, appVersion, serverId, storeType, flag, listener).start();
	}

	/**
	 * Returns null until a successful answer for this appName has been saved.
	 */
	public static String getChargeKey(Context context, String appName) {
		return context.getSharedPreferences(preferences, Context.MODE_PRIVATE).getString(appName, null);
	}
}
