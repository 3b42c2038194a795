package com.bririvik.devilwar.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

// SKELETON: to be written (billing issue)
abstract class BaseRequest {
	BaseRequest(BillingService service, int startId) { }
	protected abstract long runRequest() throws RemoteException;
	protected Bundle makeRequestBundle(String method) { throw new UnsupportedOperationException(); }
	protected void logResponseCode(String method, Bundle response) { throw new UnsupportedOperationException(); }
}
