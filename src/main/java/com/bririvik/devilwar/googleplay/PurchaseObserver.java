package com.bririvik.devilwar.googleplay;

import android.app.Activity;
import android.os.Handler;

// SKELETON: to be written (billing issue)
abstract class PurchaseObserver {
	PurchaseObserver(Activity activity, Handler handler) { }
	public abstract void onBillingSupported(boolean supported, String type);
	public abstract void onRequestPurchaseResponse(PurchaseRequest request, ResultCode resultCode);
	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);
}
