/*
 * Runs when the last splash animation ends and posts the startup steps to a Handler on the calling
 * thread.
 */
package com.bririvik.devilwar;

import android.os.Handler;
import android.widget.ImageView;

class SplashScheduler implements Runnable {

	final GameActivity activity;
	private final ImageView completedSplash;
	private final ImageView defaultSplash;
	
	SplashScheduler(GameActivity anActivity, ImageView defaultSplash, ImageView completedSplash) {
		this.activity = anActivity;
		this.defaultSplash = defaultSplash;
		this.completedSplash = completedSplash;
	}

	@Override
	public void run() {
		activity.splashHandler = new Handler();
		// Delays count from when run is called: HomeLoader at 500 ms, music and bar setup at 1000
		// ms, refresh at 2000 ms, terms at 4000 ms, so the page is loading before the bar and
		// handlers exist.
		activity.splashHandler.postDelayed(new HomeLoader(this, defaultSplash, completedSplash), 500);
		activity.splashHandler.postDelayed(new MusicAndBarSetup(this), 1000);
		activity.splashHandler.postDelayed(new RefreshRunnable(this), 2000);
		activity.splashHandler.postDelayed(new ShowTermsRunnable(this), 4000);
	}
}
