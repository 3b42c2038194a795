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
		PurchaseObserver o = observer;
		if (o != null) {
			o.post(() -> o.onBillingSupported(supported, type));
		}
	}
	
	static synchronized void buyPageIntentResponse(PendingIntent pendingIntent) {
		PurchaseObserver o = observer;
		if (o != null) {
			o.post(() -> o.startBuyPageActivity(pendingIntent));
		}
	}
	
	static synchronized void responseCodeReceived(PurchaseRequest request, ResultCode resultCode) {
		PurchaseObserver o = observer;
		if (o != null) {
			o.post(() -> o.onRequestPurchaseResponse(request, resultCode));
		}
	}
	
	static synchronized void purchaseStateChanged(PurchaseState purchaseState, String productId, long purchaseTime, String developerPayload) {
		PurchaseObserver o = observer;
		if (o != null) {
			o.post(() -> o.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload));
		}
	}
}
