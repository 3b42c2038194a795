/*
 * Sends one CONFIRM_NOTIFICATIONS billing request carrying the given notification ids and returns
 * the request id from the reply.
 */
package com.bririvik.devilwar.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

class ConfirmNotificationsRequest extends BaseRequest {
	final BillingService service;
	final String[] notifyIds;
	
	public ConfirmNotificationsRequest(BillingService service, int startId, String[] notifyIds) {
		super(service, startId);
		this.service = service;
		this.notifyIds = notifyIds;
	}
	
	@Override
	protected long runRequest() throws RemoteException {
		Bundle bundle = makeRequestBundle("CONFIRM_NOTIFICATIONS");
		bundle.putStringArray("NOTIFY_IDS", this.notifyIds);
		// The call is synchronous on the static marketService, and a RemoteException propagates to
		// the caller.
		Bundle response = BillingService.marketService.sendBillingRequest(bundle);
		logResponseCode("confirmNotifications", response);
		// A reply without REQUEST_ID yields NO_REQUEST_ID, which is -1.
		return response.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
	}
}
