package com.bririvik.devilwar.googleplay;

import android.os.RemoteException;

// SKELETON: to be written (billing issue)
class PurchaseRequest extends BaseRequest {
	final String productId;
	final String developerPayload;
	PurchaseRequest(BillingService service, String productId, String developerPayload) { super(service, -1); this.productId = productId; this.developerPayload = developerPayload; }
	@Override
	protected long runRequest() throws RemoteException { throw new UnsupportedOperationException(); }
}
