/*
 * Robolectric tests that make the page's plugin calls directly and check both the returned JSON
 * and their effects on the game activity, its preferences, dialogs and outgoing intents. Each test
 * launches the game and runs Device until the page is up, then takes the PluginManager the web
 * view exposes under "PluginManager". The call helper runs actions synchronously under callback id
 * cb1; lastJavascript reads the last JavaScript the activity sent to the page.
 */
package com.bririvik.devilwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bririvik.devilwar.googleplay.App;
import com.renvovia.plugin.PluginManager;

import host.Device;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page's calls into the app, made through PluginManager.exec as the page makes them. */
@RunWith(RobolectricTestRunner.class)
public class AppPluginTest {

	private GameActivity app;
	private PluginManager page;

	@Before
	public void start() throws Exception {
		app = Device.launch().get();
		Device.run(10000);
		// The interface exists only after DroidGap.loadUrl has made the web view and registered
		// the manager, so it is fetched after the launch and run.
		page = (PluginManager) shadowOf(app.appView).getJavascriptInterface("PluginManager");
	}

	/** Runs the action synchronously and returns its result. */
	private JSONObject call(String action, String args) throws Exception {
		// With async false, exec never starts a thread, so the action's result JSON, or a load or
		// argument error, comes straight back.
		return new JSONObject(page.exec("com.bririvik.devilwar.AppPlugin", action, "cb1", args, false));
	}

	private String lastJavascript() {
		// JavascriptRunner loads "javascript:" plus the statement, so the last loaded URL holds
		// the last statement sent to the page.
		return shadowOf(app.appView).getLastLoadedUrl();
	}

	private SharedPreferences prefs() {
		// The same preferences file GameTest reads; EULA and UVRK live there.
		return app.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
	}

	@Test
	public void bottomBarAndExit() throws Exception {
		call("hideBottom", "[]");
		// The bar's visibility is checked only after deliver, so the change need not happen at
		// once.
		Device.deliver();
		assertEquals(View.GONE, app.bottomBar.getVisibility());
		call("showBottom", "[]");
		call("activateBottomButton", "[\"quest\"]");
		Device.deliver();
		assertEquals(View.VISIBLE, app.bottomBar.getVisibility());
		assertTrue(((ToggleButton) app.bottomBar.findViewById(ViewIds.quest)).isChecked());
		assertFalse(((ToggleButton) app.bottomBar.findViewById(ViewIds.home)).isChecked());
		call("confirmExit", "[]");
		Device.deliver();
		assertEquals(app.getString(StringIds.exit_confirm_message), shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void eula() throws Exception {
		// checkEULA answers Y while the stored EULA flag is still false; agreeEULA sets it and
		// reports status 1.
		assertEquals("Y", call("checkEULA", "[]").getString("message"));
		assertFalse(prefs().getBoolean("EULA", false));
		assertEquals(1, call("agreeEULA", "[]").getInt("status"));
		assertTrue(prefs().getBoolean("EULA", false));
	}

	@Test
	public void startNativeEngine() throws Exception {
		JSONObject ok = call("startNativeEngine", "[\"1.0.0\", \"engine-key\"]");
		assertEquals(1, ok.getInt("status"));
		assertEquals("1.0.0", ok.getString("message"));
		// Without a key, or with a version above the installed one, the answer is status 9.
		assertEquals(9, call("startNativeEngine", "[\"2.0.0\"]").getInt("status"));
		// Versions compare part by part as numbers.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
		// Example: as text "1.10.0" would sort below "1.9.0", but as numbers 10 is above 9, so it
		// is still refused with status 9.
		assertEquals(9, call("startNativeEngine", "[\"1.10.0\"]").getInt("status"));
	}

	@Test
	public void mobileInfo() throws Exception {
		JSONObject info = call("getMobileInfo", "[]").getJSONObject("message");
		assertEquals("GooglePlay", info.getString("store"));
		assertEquals("", info.getString("mdn"));
		assertEquals(app.getDeviceId2(), info.getString("pmid"));
		assertEquals("p", info.getString("apk"));
	}

	@Test
	public void openUrl() throws Exception {
		Device.outside.clear();
		// A store-scheme URL goes out as COLLAB_ACTION carrying the part after the scheme as
		// bytes; an http URL becomes a plain ACTION_VIEW.
		call("openURL", "[\"tstore://PRODUCT/123\"]");
		call("openURL", "[\"http://example.org/news\"]");
		Device.deliver();
		Intent store = Device.outside.get(0);
		assertEquals("COLLAB_ACTION", store.getAction());
		assertEquals("PRODUCT/123", new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")));
		assertEquals(Intent.ACTION_VIEW, Device.outside.get(1).getAction());
		assertEquals("http://example.org/news", Device.outside.get(1).getDataString());
	}

	@Test
	public void ads() throws Exception {
		// The call record is static and shared, so clearing it first makes the exact ordered
		// comparison after deliver independent of calls made during start.
		com.tapjoy.c.calls.clear();
		call("appLaunchedForAd", "[\"ad-key\"]");
		call("openURL", "[\"ad://app_list\"]");
		call("openURL", "[\"ad://chartboost/more\"]");
		Device.deliver();
		assertEquals(Arrays.asList("a(Context, YOUR_TAPJOY_APP_ID, YOUR_TAPJOY_SECRET_KEY)", "a(ad-key)", "b()", "b()"), com.tapjoy.c.calls);
	}

	@Test
	public void noticeAndProducts() throws Exception {
		// Dialogs from start stay recorded, so the count before the call is compared, not the
		// total.
		int shown = ShadowDialog.getShownDialogs().size();
		call("openNotice", "[]");
		assertTrue(Device.await(() -> ShadowDialog.getShownDialogs().size() > shown));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(StringIds.app_name), ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.picto_notice_title)).getText().toString());
		// requestProducts is asked only after lastResult has content, that is, after registration
		// has answered.
		assertTrue(Device.await(() -> !app.lastResult.isEmpty()));
		JSONArray products = new JSONArray(call("requestProducts", "[]").getString("message"));
		assertEquals(3, products.length());
		assertEquals("gem_10", products.getJSONObject(0).getString("Code"));
		assertEquals("$0.99", products.getJSONObject(0).getString("PriceText"));
	}

	@Test
	public void copy() throws Exception {
		assertEquals("friend-code", call("copy", "[\"friend-code\"]").getString("message"));
		assertEquals("friend-code", app.getClipboard().getText().toString());
	}

	@Test
	public void paymentKeys() throws Exception {
		assertEquals("N", call("requestPaymentProblem", "[]").getString("message"));
		// UVRK holds unverified keys as a comma list; requestPaymentProblem answers Y while it is
		// present.
		prefs().edit().putString("UVRK", "k1,k2").commit();
		assertEquals("Y", call("requestPaymentProblem", "[]").getString("message"));
		call("reverifyPayment", "[]");
		Device.deliver();
		assertEquals("javascript:onPaymentVerifing(\"k1\", \"GooglePlay\");", lastJavascript());
		// Each verified key is removed in turn: "k1,k2" becomes "k2", and removing k2 deletes the
		// preference.
		call("onPaymentVerified", "[\"k1\"]");
		assertEquals("k2", prefs().getString("UVRK", null));
		call("onPaymentVerified", "[\"k2\"]");
		assertFalse(prefs().contains("UVRK"));
	}

	@Test
	public void errors() throws Exception {
		// Status 7 for an unknown action, 8 for missing arguments or text that is not JSON, 9 for
		// an unlisted product.
		assertEquals(7, call("noSuchAction", "[]").getInt("status"));
		assertEquals(8, call("copy", "[]").getInt("status"));
		assertEquals(8, call("copy", "not json").getInt("status"));
		assertEquals(9, call("purchaseProduct", "[\"not_listed\"]").getInt("status"));
		// Even with async true the answer comes back at once, because exec loads the plugin before
		// choosing a thread; the same error also goes to the page as callbackError for cb2.
		JSONObject missing = new JSONObject(page.exec("com.example.NoPlugin", "x", "cb2", "[]", true));
		assertEquals(2, missing.getInt("status"));
		Device.deliver();
		assertTrue(lastJavascript().startsWith("javascript:DroidGap.callbackError(\"cb2\", {\"status\": 2,"));
	}

	@Test
	public void asyncActionReportsToThePage() throws Exception {
		// checkEULA is not synchronous, so exec returns "" and the result reaches the page later
		// as callbackSuccess for cb3.
		assertEquals("", page.exec("com.bririvik.devilwar.AppPlugin", "checkEULA", "cb3", "[]", true));
		assertTrue(Device.await(() -> lastJavascript().startsWith("javascript:DroidGap.callbackSuccess(\"cb3\"")));
		assertEquals("javascript:DroidGap.callbackSuccess(\"cb3\", {\"status\": 1, \"message\": \"Y\", \"keepCallback\": false});", lastJavascript());
	}
}
