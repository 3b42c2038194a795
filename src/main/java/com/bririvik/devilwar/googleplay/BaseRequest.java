/*
 * Base of the billing requests: each one builds a bundle with makeRequestBundle, sends it in
 * runRequest and returns the market's request id, which BillingService uses to route the later
 * RESPONSE_CODE to responseCodeReceived.
 */
package com.bririvik.devilwar.googleplay;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

abstract class BaseRequest {
	private final BillingService billingService;
	/**
	 * The service start id to stop once the request has run, or -1 when no intent started the
	 * request.
	 */
	final int startId;
	
	BaseRequest(BillingService service, int startId) {
		this.billingService = service;
		this.startId = startId;
	}
	
	protected abstract long runRequest() throws RemoteException;
	
	// The market's RESPONSE_CODE broadcast for the request id that runRequest returned.
	void responseCodeReceived(ResultCode resultCode) {
	}
	
	protected Bundle makeRequestBundle(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 2);
		request.putString("PACKAGE_NAME", billingService.getPackageName());
		return request;
	}
	
	protected void logResponseCode(String method, Bundle response) {
		Log.i(App.TAG, new StringBuilder().append(method).append(" received ").append(ResultCode.fromCode(response.getInt("RESPONSE_CODE"))).toString());
	}
}
