/*
 * Receives billing results on its handler's thread: ResponseHandler wraps each answer in a
 * Runnable and posts it here, and the buy page is opened from the observer's activity.
 */
package com.bririvik.devilwar.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

abstract class PurchaseObserver {
	private final Activity activity;
	private final Handler handler;
	
	PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	public abstract void onBillingSupported(boolean supported, String type);
	
	public abstract void onRequestPurchaseResponse(PurchaseRequest request, ResultCode resultCode);
	
	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);
	
	// Opens the market's buy page.
	void startBuyPageActivity(PendingIntent pendingIntent) {
		try {
			// The market's pending intent is started with an empty fill-in intent and no flag
			// changes; a failure is only logged.
			activity.startIntentSender(pendingIntent.getIntentSender(), new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Log.e(App.TAG, "error starting buy page", e);
		}
	}
	
	void post(Runnable callback) {
		handler.post(callback);
	}
}
