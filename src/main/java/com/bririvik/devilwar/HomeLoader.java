/*
 * The first step posted by SplashScheduler: it resolves the device id, loads index.html, restyles
 * the web view, and then fades defaultSplash out over completedSplash.
 */
package com.bririvik.devilwar;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

class HomeLoader implements Runnable {

	final SplashScheduler scheduler;
	private final ImageView frontView;
	private final ImageView backView;
	
	HomeLoader(SplashScheduler aScheduler, ImageView front, ImageView back) {
		this.scheduler = aScheduler;
		this.frontView = front;
		this.backView = back;
	}

	@Override
	public void run() {
		// resolveMacOrImei can block this thread for about 10 s before the page is loaded.
		scheduler.activity.deviceId = scheduler.activity.resolveMacOrImei();
		scheduler.activity.loadUrl("file:///android_asset/www/index.html");
		
		scheduler.activity.appView.setHorizontalScrollBarEnabled(false);
		scheduler.activity.appView.setHorizontalScrollbarOverlay(false);
		scheduler.activity.appView.setBackgroundColor(Color.TRANSPARENT);
		scheduler.activity.appView.setBackgroundResource(DrawableIds.bg_home);
		scheduler.activity.splashLayer.setBackgroundColor(Color.BLACK);
		
		// frontView (defaultSplash) lies above backView in the splash layer, so fading it out over
		// 1000 ms reveals backView, and HideOnAnimationEnd then hides it.
		frontView.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
		Animation transition = new AlphaAnimation(1, 0);
		transition.setDuration(1000L);
		transition.setFillAfter(true);
		transition.setAnimationListener(new HideOnAnimationEnd(this, frontView));
		frontView.startAnimation(transition);
	}
}
