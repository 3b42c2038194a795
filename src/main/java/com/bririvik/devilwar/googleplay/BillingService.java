/*
 * Queues billing requests until the market's billing service is bound, then runs each in order and
 * remembers those given a request id. send binds on first use and runs a request at once when
 * already connected; onServiceConnected drains the queue. The market's broadcasts arrive as
 * onStartCommand intents: a notification starts a purchase information request, a state change is
 * parsed, handed on and confirmed, and a response code goes to the request waiting for it.
 */
package com.bririvik.devilwar.googleplay;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the market's billing service (in-app billing v2). Requests wait in a queue until the
 * service is bound; the market's broadcasts come in through BillingReceiver.
 */
public class BillingService extends Service implements ServiceConnection {
	/**
	 * Set in onServiceConnected and read by the request classes; run is reached only once it is
	 * set.
	 */
	static IMarketBillingService marketService;
	// Sent requests by request id, until the market's RESPONSE_CODE for them.
	private static final HashMap<Long, BaseRequest> sentRequests = new HashMap<Long, BaseRequest>();
	/**
	 * Requests made before the connection exists; they run first in, first out when it arrives.
	 */
	private final LinkedList<BaseRequest> pendingRequests = new LinkedList<BaseRequest>();
	/**
	 * bound means bindService succeeded and unbind has not run since; connected means the binder
	 * has arrived. While bound but not connected, requests wait in the queue.
	 */
	private boolean bound;
	private boolean connected;
	
	/**
	 * Gives an instance not started by the system a base context; without one, bindService,
	 * unbindService and getPackageName have nothing to work on.
	 */
	public void setContext(Context context) {
		attachBaseContext(context);
	}
	
	public boolean checkBillingSupported(String itemType) {
		return send(new CheckBillingSupportedRequest(this, itemType));
	}
	
	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		return send(new PurchaseRequest(this, productId, itemType, developerPayload));
	}
	
	public void unbind() {
		if (bound) {
			unbindService(this);
			bound = connected = false;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
			send(new PurchaseInformationRequest(this, startId, new String[] { intent.getStringExtra("notification_id") }));
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			purchaseStateChanged(startId, intent.getStringExtra("inapp_signed_data"));
		} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			long requestId = intent.getLongExtra("request_id", BillingConstants.NO_REQUEST_ID);
			BaseRequest request = sentRequests.remove(requestId);
			if (request != null) {
				// A missing response code is read as RESULT_ERROR's ordinal.
				request.responseCodeReceived(ResultCode.fromCode(intent.getIntExtra("response_code", ResultCode.RESULT_ERROR.ordinal())));
			} else {
				Log.w(App.TAG, new StringBuilder().append("unknown request id ").append(requestId).toString());
			}
		}
		// With nothing queued, this start's work is done; otherwise the queued request stops it
		// once it runs. Android stops the service only if startId is the latest one.
		if (pendingRequests.isEmpty()) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}
	
	private void purchaseStateChanged(int startId, String signedData) {
		try {
			// Each order's notification id is gathered and its state handed to ResponseHandler.
			// Two orders give one confirm request carrying both ids; no orders give none.
			JSONArray orders = new JSONObject(signedData).getJSONArray("orders");
			String[] notifyIds = new String[orders.length()];
			for (int i = 0; i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				notifyIds[i] = order.getString("notificationId");
				ResponseHandler.purchaseStateChanged(PurchaseState.fromCode(order.getInt("purchaseState")), order.getString("productId"), order.getLong("purchaseTime"), order.optString("developerPayload", null));
			}
			if (notifyIds.length > 0) {
				send(new ConfirmNotificationsRequest(this, startId, notifyIds));
			}
		} catch (JSONException e) {
			// Bad data is only logged: nothing is confirmed, though orders before the bad one were
			// already handed on.
			Log.e(App.TAG, "bad purchase data", e);
		}
	}
	
	private boolean send(BaseRequest request) {
		if (connected) {
			return run(request);
		}
		// Binds only once; if the bind fails, false is returned and the request is dropped, not
		// queued.
		if (!bound && !(bound = bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE))) {
			Log.e(App.TAG, "Could not bind to the market billing service");
			return false;
		}
		pendingRequests.add(request);
		return true;
	}
	
	private boolean run(BaseRequest request) {
		try {
			long requestId = request.runRequest();
			// Only ids from 0 up are kept to await a RESPONSE_CODE.
			if (requestId >= 0) {
				sentRequests.put(requestId, request);
			}
			return true;
		} catch (RemoteException e) {
			Log.w(App.TAG, "market billing service crashed", e);
			return false;
		} finally {
			// In a finally block, so it runs even after a RemoteException and an intent-started
			// request always releases its start id.
			if (request.startId >= 0) {
				stopSelf(request.startId);
			}
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		marketService = IMarketBillingService.Stub.asInterface(service);
		connected = true;
		// Drains the queue in order; a request that fails is logged and not retried.
		while (!pendingRequests.isEmpty()) {
			run(pendingRequests.remove());
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// bound stays true, so later sends are queued until onServiceConnected comes again.
		connected = false;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unbind();
	}
}
