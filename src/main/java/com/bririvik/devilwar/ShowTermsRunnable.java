/*
 * Ends the splash screen and starts the terms flow. It swaps the splash layer for the bottom bar,
 * routes GameActivity.uiHandler messages to a UrlOpenHandler and resets the game. It then launches
 * the terms-of-use screen, whose result arrives in TermsAcceptedListener.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.belnenex.termsofuse.ResultCallback;
import com.belnenex.termsofuse.TermsOfUseLauncher;

class ShowTermsRunnable implements Runnable {
	final SplashScheduler scheduler;
	
	ShowTermsRunnable(SplashScheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	@Override
	public void run() {
		scheduler.activity.root.removeView(scheduler.activity.splashLayer);
		scheduler.activity.root.addView(scheduler.activity.bottomBar);
		scheduler.activity.bottomBar.setVisibility(View.VISIBLE);
		// Clearing splashHandler and replacing the static uiHandler means later UI messages reach
		// UrlOpenHandler.
		scheduler.activity.splashHandler = null;
		GameActivity.uiHandler = new UrlOpenHandler(this);
		scheduler.activity.resetGame();
		
		SharedPreferences preferences = scheduler.activity.getApplicationContext().getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
		String urlString = scheduler.activity.getHomeUrl();
		int platformId = scheduler.activity.getPlatformId();
		ResultCallback callback = new TermsAcceptedListener(this);
		TermsOfUseLauncher.show(scheduler.activity, urlString, platformId, callback);

		// Until the accept or decline listener stores a "GCM" key, dialog 1003 is shown here and
		// again when the terms result arrives.
		if (!preferences.contains("GCM")) {
			scheduler.activity.showDialog(1003);
		}
	}
}
