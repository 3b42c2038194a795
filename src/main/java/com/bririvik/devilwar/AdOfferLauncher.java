/*
 * Runnable that picks an ad SDK call from a category string, matched ignoring case. app_list calls
 * TnkSession when GameActivity.isKorean() is true and tapjoy otherwise. featured_app calls
 * TnkSession only when isKorean() is true, and any other category does nothing.
 */
package com.bririvik.devilwar;

import android.content.Context;

import com.tnkfactory.ad.TnkSession;

class AdOfferLauncher implements Runnable {
	final GameActivity activity;
	AdOfferLauncher(GameActivity activity, String category) {
		this.activity = activity;
		this.category = category;
	}
	@Override
	public void run() {
		if (category.equalsIgnoreCase("app_list")) {
			if (GameActivity.isKorean())
				TnkSession.a((Context) activity);
			else
				com.tapjoy.c.a().b();
		} else if (category.equalsIgnoreCase("featured_app")) {
			if (GameActivity.isKorean())
				TnkSession.a(activity);
		}	
	}
	
	private final String category;
}
