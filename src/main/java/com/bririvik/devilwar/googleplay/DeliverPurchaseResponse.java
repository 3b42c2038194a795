/*
 * Carries a purchase request's result code, together with the request itself, to
 * onRequestPurchaseResponse on the observer's handler thread.
 */
package com.bririvik.devilwar.googleplay;

class DeliverPurchaseResponse implements Runnable {
	final PurchaseObserver observer;
	private final PurchaseRequest request;
	private final ResultCode resultCode;
	
	DeliverPurchaseResponse(PurchaseObserver observer, PurchaseRequest request, ResultCode resultCode) {
		this.observer = observer;
		this.request = request;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run() {
		observer.onRequestPurchaseResponse(request, resultCode);
	}
}
