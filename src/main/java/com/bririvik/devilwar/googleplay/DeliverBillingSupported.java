/*
 * Posted to the observer's handler, so onBillingSupported runs on that handler's thread with the
 * answer captured here.
 */
package com.bririvik.devilwar.googleplay;

class DeliverBillingSupported implements Runnable {
	final PurchaseObserver observer;
	private final boolean supported;
	private final String type;
	
	DeliverBillingSupported(PurchaseObserver observer, boolean supported, String type) {
		this.observer = observer;
		this.supported = supported;
		this.type = type;
	}
	
	@Override
	public void run() {
		observer.onBillingSupported(supported, type);
	}
}
