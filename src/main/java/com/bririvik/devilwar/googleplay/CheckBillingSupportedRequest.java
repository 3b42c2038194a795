/*
 * Asks whether the market supports an item type. The answer comes back in the same call, so
 * supported, meaning RESPONSE_CODE equals RESULT_OK's ordinal, goes straight to ResponseHandler
 * and no request id is kept.
 */
package com.bririvik.devilwar.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

class CheckBillingSupportedRequest extends BaseRequest {
	final String itemType;
	
	CheckBillingSupportedRequest(BillingService service, String itemType) {
		super(service, -1);
		this.itemType = itemType;
	}
	
	@Override
	protected long runRequest() throws RemoteException {
		Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
		request.putString("ITEM_TYPE", itemType);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		ResponseHandler.checkBillingSupportedResponse(response.getInt("RESPONSE_CODE") == ResultCode.RESULT_OK.ordinal(), itemType);
		return BillingConstants.NO_REQUEST_ID;
	}
}
