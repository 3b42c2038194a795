package com.bririvik.devilwar.googleplay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

// SKELETON: to be written (billing issue)
public class BillingService extends Service {
	static IMarketBillingService marketService;
	public void setContext(android.content.Context context) { throw new UnsupportedOperationException(); }
	public boolean checkBillingSupported(String itemType) { throw new UnsupportedOperationException(); }
	public boolean requestPurchase(String productId, String itemType, String developerPayload) { throw new UnsupportedOperationException(); }
	public void unbind() { throw new UnsupportedOperationException(); }
	@Override
	public IBinder onBind(Intent intent) { return null; }
}
