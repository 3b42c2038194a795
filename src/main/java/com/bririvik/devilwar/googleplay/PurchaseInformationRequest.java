/*
 * Asks the market for the purchases behind the given notification ids; the request is tied to the
 * intent's start id, so BillingService stops that start once the request has run.
 */
package com.bririvik.devilwar.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

import java.security.SecureRandom;

class PurchaseInformationRequest extends BaseRequest {
	private static final SecureRandom random = new SecureRandom();
	final String[] notifyIds;
	
	PurchaseInformationRequest(BillingService service, int startId, String[] notifyIds) {
		super(service, startId);
		this.notifyIds = notifyIds;
	}
	
	@Override
	protected long runRequest() throws RemoteException {
		Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
		// A fresh random nonce for each request, drawn from one shared SecureRandom.
		request.putLong("NONCE", random.nextLong());
		request.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		logResponseCode("getPurchaseInformation", response);
		return response.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
	}
}
