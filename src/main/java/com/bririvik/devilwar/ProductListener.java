/*
 * Collects the product list from a registration run into the activity's shared JSON queue.
 * onSessionId stores the order prefix, each onEntry appends one product object, and onFinished
 * copies the whole queue as text into lastResult.
 */
package com.bririvik.devilwar;

import android.util.Log;

import java.text.DecimalFormat;

import org.json.JSONObject;

import com.belnenex.registration.RegistrationListener;

class ProductListener implements RegistrationListener {
	final GameActivity activity;
	private final DecimalFormat priceFormat;
	private final DecimalFormat nameFormat;
	
	ProductListener(GameActivity activity, DecimalFormat priceFormat, DecimalFormat nameFormat) {
		this.activity = activity;
		this.priceFormat = priceFormat;
		this.nameFormat = nameFormat;
	}
	
	@Override
	public void onFinished() {
		// This is a snapshot: entries appended later do not change lastResult until onFinished
		// runs again.
		activity.lastResult = activity.jsonQueue.toString();
	}
	
	@Override
	public void onSessionId(int id) {
		activity.orderPrefix = Integer.toString(id);
	}
	
	@Override
	public void onError(String message) {
		Log.e("Diabolique", message);
	}
	
	@Override
	public void onEntry(String name, int index, int price, String currency) {
		String priceString = Integer.toString(price);
		// PriceText goes through the activity's formatNumber. In App outside Korea, a price of
		// 1000 becomes 0.99, which a 0.00 format shows as $0.99.
		String priceText = activity.formatNumber(priceFormat, priceString);
		
		try {
			JSONObject entry = new JSONObject();
			entry.put("Code", name);
			// Name is built by formatting the index, while the registration name fills both Code
			// and PublisherCode.
			entry.put("Name", nameFormat.format(index));
			entry.put("Desc", "");
			entry.put("Price", priceString);
			entry.put("PriceText", priceText);
			entry.put("PublisherCode", name);
			activity.jsonQueue.put(entry);
		} catch (Exception e) {
			// ignore
		}
	}
}
