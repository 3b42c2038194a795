/*
 * Tests the in-app billing flow in the game's activity, run under Robolectric, by reading what the
 * app logs under App.TAG and the last URL its web view loaded. Each test starts the app through
 * Device, lets queued work run with Device.deliver, and then checks the logs and the page.
 * Purchases go through the page's JavaScript bridge, the same route the page uses. The tests cover
 * billing being supported, unsupported or unbound, and purchases that are paid or unpaid.
 */
package com.bririvik.devilwar.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IMarketBillingService;
import com.renvovia.plugin.PluginManager;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private App app;

	/**
	 * Counts the matching entries rather than testing for any, so an assertion of 1 also fails
	 * when a message is logged twice.
	 */
	private static long logged(String text) {
		return ShadowLog.getLogsForTag(App.TAG).stream().filter(item -> item.msg.contains(text)).count();
	}

	private String page() {
		return shadowOf(app.appView).getLastLoadedUrl();
	}

	// Lets the start get the product list, then buys as the page does.
	private void purchase(String code) {
		Device.run(10000);
		// The product code shows up in lastResult only once the start has fetched the product
		// list, so buying before that would test nothing.
		assertTrue(Device.await(() -> app.lastResult.contains(code)));
		((PluginManager) shadowOf(app.appView).getJavascriptInterface("PluginManager")).exec("com.bririvik.devilwar.AppPlugin", "purchaseProduct", "c1", "[\"" + code + "\"]", false);
		Device.deliver();
	}

	@Test
	public void startChecksBilling() throws Exception {
		app = Device.launch().get();
		assertEquals(1, logged("supported: true"));
		assertEquals(0, logged("Not Supported"));
	}

	@Test
	public void billingUnavailable() throws Exception {
		// The stub is registered after prepare and before setup, so the activity binds this stub
		// and not the default market.
		Device.prepare();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Market"), new IMarketBillingService.Stub() {
			@Override
			public Bundle sendBillingRequest(Bundle request) {
				Bundle response = new Bundle();
				// The ordinal is the numeric code the app decodes back into
				// RESULT_BILLING_UNAVAILABLE.
				response.putInt("RESPONSE_CODE", ResultCode.RESULT_BILLING_UNAVAILABLE.ordinal());
				return response;
			}
		});
		app = Robolectric.buildActivity(App.class).setup().get();
		Device.deliver();
		assertEquals(1, logged("In App Billing Not Supported"));
		purchase("gem_10");
		assertEquals("request purchase returned RESULT_BILLING_UNAVAILABLE", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("javascript:onPaymentFailed();", page());
	}

	@Test
	public void unpaidPurchase() throws Exception {
		app = Device.launch().get();
		purchase("gem_55");
		// The newest intent sent outside the app is the buy page, and its extras carry the
		// purchase request.
		Intent buyPage = Device.outside.get(Device.outside.size() - 1);
		assertEquals("gem_55", buyPage.getStringExtra("ITEM_ID"));
		assertEquals("gem_55", buyPage.getStringExtra("DEVELOPER_PAYLOAD"));
		assertEquals("javascript:onPaymentFailed();", page());
		// The same answer again is for a request no longer waiting.
		Intent answer = shadowOf(app.getApplication()).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith("RESPONSE_CODE")).findFirst().get();
		app.sendBroadcast(answer);
		Device.deliver();
		// The replay is reported as unknown, and RESULT_USER_CANCELED is still counted once, so
		// the stale answer is not handled again.
		assertEquals(1, logged("unknown request id " + answer.getLongExtra("request_id", 0)));
		assertEquals(1, logged("RESULT_USER_CANCELED"));
	}

	@Test
	public void paidPurchase() throws Exception {
		app = Device.launch().get();
		Device.market.setPaid(true);
		purchase("gem_10");
		assertTrue(page(), page().startsWith("javascript:onPaymentVerifing(") && page().endsWith(", \"GooglePlay\");"));
		assertEquals(1, logged("onPurchaseStateChange() itemId: gem_10 PURCHASED"));
		assertEquals(1, logged("confirmNotifications received RESULT_OK"));
		// A confirmed order is not told again.
		Intent notify = shadowOf(app.getApplication()).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith("IN_APP_NOTIFY")).findFirst().get();
		app.sendBroadcast(notify);
		Device.deliver();
		// The replayed notice still fetches purchase information, but the stub dropped the
		// confirmed order, so no second state change is reported.
		assertEquals(2, logged("getPurchaseInformation received RESULT_OK"));
		assertEquals(1, logged("onPurchaseStateChange()"));
	}

	@Test
	public void notBound() throws Exception {
		// Binding to the market fails, so the purchase below has to fail without a service.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.MarketBillingService.BIND");
		app = Device.launch().get();
		assertEquals(1, logged("In App Billing Connection Error"));
		purchase("gem_10");
		assertEquals(1, logged("Purchase Failed : gem_10"));
	}
}
