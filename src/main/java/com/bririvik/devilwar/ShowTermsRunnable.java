package com.bririvik.devilwar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.belnenex.termsofuse.ResultCallback;
import com.belnenex.termsofuse.TermsOfUseLauncher;

class ShowTermsRunnable implements Runnable {
	final SplashScheduler launcher;
	
	ShowTermsRunnable(SplashScheduler launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		// The bottom bar takes the splash layer's place, and uiHandler is replaced, before the
		// game resets.
		launcher.activity.root.removeView(launcher.activity.splashLayer);
		launcher.activity.root.addView(launcher.activity.bottomBar);
		launcher.activity.bottomBar.setVisibility(View.VISIBLE);
		launcher.activity.splashHandler = null;
		GameActivity.uiHandler = new UrlOpenHandler(this);
		launcher.activity.resetGame();
		
		SharedPreferences preferences = launcher.activity.getApplicationContext().getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
		String urlString = launcher.activity.getHomeUrl();
		int platformId = launcher.activity.getPlatformId();
		ResultCallback callback = new TermsAcceptedListener(this);
		TermsOfUseLauncher.show(launcher.activity, urlString, platformId, callback);

		// Dialog 1003 appears only while no "GCM" key is stored. Either GCM click listener stores
		// one, so it stops appearing.
		if (!preferences.contains("GCM")) {
			launcher.activity.showDialog(1003);
		}
	}
}
