/*
 * Asks the market to buy one product. If the market accepts, the buy page intent goes to the
 * observer and the request waits, under its id, for the market's RESPONSE_CODE.
 */
package com.bririvik.devilwar.googleplay;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

class PurchaseRequest extends BaseRequest {
	final String productId;
	final String itemType;
	final String developerPayload;
	
	PurchaseRequest(BillingService service, String productId, String itemType, String developerPayload) {
		super(service, -1);
		this.productId = productId;
		this.itemType = itemType;
		this.developerPayload = developerPayload;
	}
	
	@Override
	protected long runRequest() throws RemoteException {
		Bundle request = makeRequestBundle("REQUEST_PURCHASE");
		request.putString("ITEM_ID", productId);
		request.putString("ITEM_TYPE", itemType);
		request.putString("DEVELOPER_PAYLOAD", developerPayload);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		logResponseCode("requestPurchase", response);
		PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
		if (pendingIntent == null) {
			// Refused at once: the observer gets the market's code, there is no buy page.
			responseCodeReceived(ResultCode.fromCode(response.getInt("RESPONSE_CODE")));
			return BillingConstants.NO_REQUEST_ID;
		}
		ResponseHandler.buyPageIntentResponse(pendingIntent);
		// Returned to BillingService, which keeps the request under this id so the later
		// RESPONSE_CODE reaches responseCodeReceived.
		return response.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
	}
	
	@Override
	void responseCodeReceived(ResultCode resultCode) {
		ResponseHandler.responseCodeReceived(this, resultCode);
	}
}
