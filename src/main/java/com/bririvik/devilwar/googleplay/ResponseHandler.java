package com.bririvik.devilwar.googleplay;

// SKELETON: to be written (billing issue)
class ResponseHandler {
	static synchronized void register(PurchaseObserver observer) { }
	static synchronized void unregister(PurchaseObserver observer) { }
}
