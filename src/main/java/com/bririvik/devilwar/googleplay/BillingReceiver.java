package com.bririvik.devilwar.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Hands the market's IN_APP_NOTIFY, RESPONSE_CODE and PURCHASE_STATE_CHANGED broadcasts to BillingService.
public class BillingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClass(context, BillingService.class));
	}
}
