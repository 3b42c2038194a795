/*
 * Turns billing responses into actions on App. A purchase response leads to payment verification,
 * a failure notice or an alert, while support checks and purchase state changes are only logged.
 */
package com.bririvik.devilwar.googleplay;

import android.os.Handler;
import android.util.Log;

class BillingObserver extends PurchaseObserver {
	final App app;
	
	public BillingObserver(App app, Handler handler) {
		super(app, handler);
		this.app = app;
	}
	
	@Override
	public void onRequestPurchaseResponse(PurchaseRequest signature, ResultCode result) {
		Log.d("Diabolique", new StringBuilder().append(signature.productId).append(": ").append(result).toString());
		
		// Only RESULT_OK verifies the payment, using the request's developer payload. A user
		// cancel reports failure without an alert, and every other code is named in an alert, e.g.
		// "request purchase returned RESULT_ERROR".
		if (result == ResultCode.RESULT_OK) {
			Log.i("Diabolique", "purchase was successfully sent to server");
			app.verifyPayment(signature.developerPayload);
		} else if (result == ResultCode.RESULT_USER_CANCELED) {
			Log.i("Diabolique", "user canceled purchase");
			app.notifyPaymentFailed();
		} else {
			Log.i("Diabolique", "purchase failed");
			app.showAlert(new StringBuilder().append("request purchase returned ").append(result).toString());
		}
	}
	
	@Override
	public void onBillingSupported(boolean supported, String itemId) {
		Log.i("Diabolique", new StringBuilder().append("supported: ").append(supported).toString());
		
		// A null itemId skips the type check and falls through to the supported flag; both
		// branches log the same warning.
		if (itemId != null && !itemId.equals("inapp")) {
			Log.w("Diabolique", "In App Billing Not Supported");
		} else if (!supported) {
			Log.w("Diabolique", "In App Billing Not Supported");
		}
	}
	
	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
		Log.i(App.TAG, new StringBuilder().append("onPurchaseStateChange() itemId: ").append(itemId).append(" ").append(purchaseState).toString());
	}
}
