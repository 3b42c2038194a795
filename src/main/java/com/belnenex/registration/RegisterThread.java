/*
 * Sends one registration request off the UI thread, then posts RegistrationResultTask to the UI
 * thread with the answer, which may be null.
 */
package com.belnenex.registration;

import android.app.Activity;
import android.net.Uri;

import com.belnenex.PictoUtils;

class RegisterThread extends Thread {

	final Activity activity;
	final String appName;
	final RegistrationListener listener;
	private final String query;
	String answer;

	RegisterThread(Activity activity, String appName, int appVersion, int serverId, int storeType, boolean flag, RegistrationListener listener) {
		this.activity = activity;
		this.appName = appName;
		this.listener = listener;
		// For example, appName "My Game", version 3, server 1, store 2 and flag true give
		// "&appname=My%20Game&appversion=3&serverid=1&store=2&flag=1"; run puts the pmid parameter
		// before it.
		query = "&appname=" + Uri.encode(appName) + "&appversion=" + Integer.toString(appVersion) + "&serverid="
				+ Integer.toString(serverId) + "&store=" + Integer.toString(storeType) + "&flag=" + (flag ? "1" : "0");
	}

	@Override
	public void run() {
		answer = PictoUtils.fetchUrl(RegistrationClient.registrationUrl + "?pmid=" + PictoUtils.getDeviceId(activity) + query,
				RegistrationClient.charset);
		activity.runOnUiThread(new RegistrationResultTask(this));
	}
}
