package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

// SKELETON: to be written (billing issue)
public class MarketBillingService extends IMarketBillingService.Stub {
	public MarketBillingService(Context context) { }
	public void setPaid(boolean paid) { throw new UnsupportedOperationException(); }
	@Override
	public Bundle sendBillingRequest(Bundle bundle) { throw new UnsupportedOperationException(); }
	@Override
	public android.os.IBinder asBinder() { return this; }
}
