/*
 * Starts an ad session keyed by adKey. When GameActivity.isKorean() is true it uses the TnkSession
 * calls; otherwise it uses the com.tapjoy calls. The work happens only when the Runnable is run.
 */
package com.bririvik.devilwar;

import com.tnkfactory.ad.TnkSession;

class AdSessionStarter implements Runnable {
	final GameActivity activity;
	private final String adKey;
	
	AdSessionStarter(GameActivity activity, String adKey) {
		this.activity = activity;
		this.adKey = adKey;
	}
	
	@Override
	public void run() {
		if (GameActivity.isKorean()) {
			TnkSession.a(activity, adKey);
			TnkSession.b(activity);
		} else {
			com.tapjoy.c.a(activity.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
			com.tapjoy.c.a().a(adKey);
			com.tapjoy.c.a().b("");
		}
	}
}
