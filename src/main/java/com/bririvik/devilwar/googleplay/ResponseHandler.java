/*
 * The observer is held in one static field, so a second register replaces the first. The methods
 * are synchronized on the class, so each reads and posts to one observer, and answers that arrive
 * while none is registered are lost.
 */
package com.bririvik.devilwar.googleplay;

import android.app.PendingIntent;

// Hands the market's answers to the registered observer, on the observer's handler.
class ResponseHandler {
	private static PurchaseObserver observer;
	
	static synchronized void register(PurchaseObserver observer) {
		ResponseHandler.observer = observer;
	}
	
	static synchronized void unregister(PurchaseObserver observer) {
		ResponseHandler.observer = null;
	}
	
	static synchronized void checkBillingSupportedResponse(boolean supported, String type) {
		if (observer != null) {
			// The Runnable captures this observer, so a later unregister does not stop a delivery
			// already posted.
			observer.post(new DeliverBillingSupported(observer, supported, type));
		}
	}
	
	static synchronized void buyPageIntentResponse(PendingIntent pendingIntent) {
		if (observer != null) {
			observer.post(new StartBuyPage(observer, pendingIntent));
		}
	}
	
	static synchronized void responseCodeReceived(PurchaseRequest request, ResultCode resultCode) {
		if (observer != null) {
			observer.post(new DeliverPurchaseResponse(observer, request, resultCode));
		}
	}
	
	static synchronized void purchaseStateChanged(PurchaseState purchaseState, String productId, long purchaseTime, String developerPayload) {
		if (observer != null) {
			observer.post(new DeliverPurchaseStateChange(observer, purchaseState, productId, purchaseTime, developerPayload));
		}
	}
}
