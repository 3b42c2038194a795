/*
 * Google Play build of the game. It picks Korean or international values for the home URL,
 * platform id and price text, and turns purchase requests into Google Play billing requests.
 * onCreate builds a BillingObserver and BillingService, onStart and onStop register and unregister
 * the observer with ResponseHandler, and onDestroy unbinds the service.
 */
package com.bririvik.devilwar.googleplay;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.belnenex.Store;
import com.bririvik.devilwar.GameActivity;

import java.text.DecimalFormat;

public final class App extends GameActivity {
	static final String TAG = "Diabolique";
	private Handler handler;
	private BillingObserver billingObserver;
	private BillingService billingService;
	
	public App() {
		super("p");
	}
	
	@Override
	public Store getPictoSession() {
    	return Store.GOOGLE_PLAY;
    }

	@Override
	protected String getHomeUrl() {
		return GameActivity.isKorean() ? "devilwarz_gpk" : "devilwarz_gp";
	}
	
	@Override
	public int getPlatformId() {
		return GameActivity.isKorean() ? 30 : 31;
	}
	
	@Override
	protected String formatNumber(DecimalFormat format, String price) {
    	// Outside Korea the price is read in thousandths: "1000" gives 1000 / 1000.0 - 0.01 =
    	// 0.99, which a "0.00" format returns as "$0.99". A non-numeric price throws
    	// NumberFormatException.
    	return GameActivity.isKorean() ? super.formatNumber(format, price) : String.format("$%s", format.format(Double.parseDouble(price) / 1000.0 - 0.01));
	}
	
	@Override
	protected String getNumberFormat() {
        // Two decimals match the thousandths division in formatNumber.
        return GameActivity.isKorean() ? super.getNumberFormat() : "0.00";
	}
	
	@Override
	protected void evaluateJs(String signature, String purchase, String itemId) {
		// signature is not used here. Only purchase and itemId reach requestPurchase, with the
		// "inapp" type, and a false return is only logged.
		boolean success = billingService.requestPurchase(purchase, "inapp", itemId);
		if (!success) {
			Log.e("Diabolique", String.format("Purchase Failed : %s", purchase));
		}
	}
	
	@Override
	public String getPaymentKey() {
		return "GooglePlay";
	}

	@Override
	public int getServerId() {
		return 336384;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The Handler is created on the UI thread in onCreate, so work posted through it runs
		// there.
		handler = new Handler();
        billingObserver = new BillingObserver(this, handler);
        billingService = new BillingService();
        
        billingService.setContext(this);
        ResponseHandler.register(billingObserver);
        
		// Unsupported billing is only logged and does not stop startup.
		if (!billingService.checkBillingSupported("inapp")) {
			Log.e("Diabolique", "In App Billing Connection Error");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		billingService.unbind();
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	// Registering in onStart pairs with the unregister in onStop, so the observer is
    	// registered while the activity is started.
    	ResponseHandler.register(billingObserver);
    }
	
	@Override
    protected void onStop() {
    	super.onStop();
    	ResponseHandler.unregister(billingObserver);
    }
}
