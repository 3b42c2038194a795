/**
 * Stand-in for the Play Store's billing service (in-app billing v2), bound by the host. Billing is
 * supported. A purchase is answered unpaid (RESULT_USER_CANCELED) unless a test has called
 * setPaid(true); a paid one is recorded as an order and announced with IN_APP_NOTIFY. Purchase
 * information is answered from the recorded orders, and confirmed orders are dropped.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketBillingService extends IMarketBillingService.Stub {
	private final Context context;
	private boolean paid;
	private long requestIds;
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();

	public MarketBillingService(Context context) {
		this.context = context;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		String app = request.getString("PACKAGE_NAME");
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", 0);
		if (method.equals("CHECK_BILLING_SUPPORTED")) {
			return response;
		}
		long requestId = ++requestIds;
		response.putLong("REQUEST_ID", requestId);
		String[] notifyIds = request.getStringArray("NOTIFY_IDS");
		String notificationId = null;
		if (method.equals("REQUEST_PURCHASE")) {
			// The buy page, showing the request.
			response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(context, (int) requestId, new Intent("com.android.vending.billing.BUY").putExtras(request), PendingIntent.FLAG_IMMUTABLE));
			if (paid) {
				notificationId = "notification-" + requestId;
				orders.put(notificationId, new JSONObject(Map.of("notificationId", notificationId, "productId", request.getString("ITEM_ID"),
						"purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "developerPayload", request.getString("DEVELOPER_PAYLOAD"))));
			}
		} else if (method.equals("GET_PURCHASE_INFORMATION")) {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (String id : notifyIds) {
				if (orders.containsKey(id)) {
					found.add(orders.get(id));
				}
			}
			JSONObject signedData = new JSONObject(Map.of("nonce", request.getLong("NONCE"), "orders", new JSONArray(found)));
			broadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").putExtra("inapp_signed_data", signedData.toString()), app);
		} else if (method.equals("CONFIRM_NOTIFICATIONS")) {
			orders.keySet().removeAll(List.of(notifyIds));
		}
		// An unpaid purchase is answered RESULT_USER_CANCELED, everything else RESULT_OK.
		int code = method.equals("REQUEST_PURCHASE") && !paid ? 1 : 0;
		broadcast(new Intent("com.android.vending.billing.RESPONSE_CODE").putExtra("request_id", requestId).putExtra("response_code", code), app);
		if (notificationId != null) {
			broadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY").putExtra("notification_id", notificationId), app);
		}
		return response;
	}

	private void broadcast(Intent intent, String app) {
		context.sendBroadcast(intent.setPackage(app));
	}
}
