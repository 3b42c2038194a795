/*
 * Receives push messages for the "devil" registration also used by GcmInitTask and shows each one
 * as a notification that opens App.
 */
package com.bririvik.devilwar.googleplay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belnenex.NotificationDefaults;
import com.belnenex.PictoUtils;
import com.belnenex.gcm.GCMIntentService;

import java.net.URLDecoder;

public class PictoGCMIntentService extends GCMIntentService {

	public PictoGCMIntentService() {
		super("devil");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String ticker = "";
		String msg = "";
		String title = "";
		
		try {
			// Each extra is URL-decoded as UTF-8, so "+" becomes a space. A missing extra makes
			// decode throw, leaving that field and every later one as "". For example, without
			// "msg" the ticker is decoded but msg and title stay empty.
			ticker = URLDecoder.decode(intent.getStringExtra("ticker"), "UTF-8");
			msg = URLDecoder.decode(intent.getStringExtra("msg"), "UTF-8");
			title = URLDecoder.decode(intent.getStringExtra("title"), "UTF-8");
		}catch(Exception e) {
			e.printStackTrace();
		}

		Log.d("PictoGCMIntentService", "showMessage!! ticker "+ticker+ "MSG "+msg+"title "+title);
		
		// The notification uses the launcher icon with sound, and tapping it starts App through a
		// PendingIntent with request code 0 and no flags.
		PictoUtils.showNotification(context, R.drawable.ic_launcher, ticker, title, msg, NotificationDefaults.SOUND, 0, PendingIntent.getActivity(context, 0, new Intent(this, App.class), 0));
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("PictoGCMIntentService", "onError!! "+errorId);
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Registration is left to GCMIntentService, while unregistration does nothing here.
		super.onRegistered(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
}
