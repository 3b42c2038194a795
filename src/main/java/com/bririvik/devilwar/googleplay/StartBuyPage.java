/*
 * Posted to the observer's handler, so the market's buy page is opened from that thread through
 * startBuyPageActivity.
 */
package com.bririvik.devilwar.googleplay;

import android.app.PendingIntent;

class StartBuyPage implements Runnable {
	final PurchaseObserver observer;
	private final PendingIntent pendingIntent;
	
	StartBuyPage(PurchaseObserver observer, PendingIntent pendingIntent) {
		this.observer = observer;
		this.pendingIntent = pendingIntent;
	}
	
	@Override
	public void run() {
		observer.startBuyPageActivity(pendingIntent);
	}
}
