/*
 * Keeps the app name, version and channel code in static fields and reports a device token to a
 * push server over HTTP. initialize must run first, because it fills the fields that
 * registerWithServer reads. It then does one of two things: if an id is already stored, it reports
 * that id at once and returns SUCCESS; otherwise it starts registration with senderId and returns
 * PENDING_REGISTER, and GCMIntentService.onRegistered later calls registerWithServer with the new
 * id. release passes the context to c.c.
 */
package com.belnenex.gcm;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.c.a.a.c;
import com.belnenex.PictoUtils;
import com.belnenex.Store;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GcmRegistrar {
	protected static String senderId = "YOUR_GCM_SENDER_ID";
	private static String encoding = "UTF-8";
	protected static int channel = 0;
	protected static String appName = "";
	protected static int appVersion = 0;

	public static RegistrationResult initialize(Context context, String appname, int appversion, Store channelid) {
		Log.w("APP_GCM", "InitializeGCM");

		appName = appname;
		appVersion = appversion;
		// Only the Store's numeric code is kept; it is sent as the channel query parameter.
		channel = channelid.getCode();
		c.a(context);
		c.b(context);
		String registrationid = c.e(context);
		RegistrationResult result;

		// A non-empty id means one already exists, so the server is told again without waiting for
		// a registration callback.
		if (!registrationid.equals("") && registrationid != null) {
			Log.w("APP_GCM", "Already Registered : " + registrationid);
			registerWithServer(context, registrationid);
			result = RegistrationResult.SUCCESS;
		}
		else {
			c.a(context, senderId);
			result = RegistrationResult.PENDING_REGISTER;
		}

		return result;
	}

	public static void release(Context context) {
		Log.w("APP_GCM", "ReleaseGCM");

		c.c(context);
	}

	protected static void registerWithServer(Context context, String deviceToken) {
		// Language code of the current locale, e.g. "en", sent as the lang parameter.
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		// Token and app name pass through Uri.encode; the device id, numbers and language code are
		// appended unencoded.
		String url = "http://push.publisher.example/gcm/gcm.php?clientid=" + PictoUtils.getDeviceId(context)
				+ "&devicetoken=" + Uri.encode(deviceToken) + "&appname=" + Uri.encode(appName) + "&appversion=" + Integer.toString(appVersion)
				+ "&channel=" + Integer.toString(channel) + "&lang=" + lang;

		Log.d("APP_GCM", url);

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection != null) {
				// The 10-second limit applies only to connecting; no read timeout is set.
				connection.setConnectTimeout(10000);
				connection.setUseCaches(false);

				// getResponseCode sends the request. A 200 is only logged; any other code is
				// ignored, and the method returns nothing either way.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					Log.d("APP_GCM", "RegisterGCMToServer Success");
				}
				connection.disconnect();
			}
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
