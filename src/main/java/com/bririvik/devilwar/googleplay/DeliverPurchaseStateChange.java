/*
 * Carries one order's state to onPurchaseStateChange on the observer's handler thread.
 */
package com.bririvik.devilwar.googleplay;

class DeliverPurchaseStateChange implements Runnable {
	final PurchaseObserver observer;
	private final PurchaseState purchaseState;
	private final String itemId;
	private final long purchaseTime;
	private final String developerPayload;
	
	DeliverPurchaseStateChange(PurchaseObserver observer, PurchaseState purchaseState, String itemId, long purchaseTime, String developerPayload) {
		this.observer = observer;
		this.purchaseState = purchaseState;
		this.itemId = itemId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}
	
	@Override
	public void run() {
		// The quantity is always passed as 1, because the order data read in BillingService
		// carries none.
		observer.onPurchaseStateChange(purchaseState, itemId, 1, purchaseTime, developerPayload);
	}
}
