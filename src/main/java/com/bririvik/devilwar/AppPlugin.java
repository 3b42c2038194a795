/*
 * Bridges JavaScript calls to GameActivity. execute matches an action name and answers with a
 * PluginResult: OK or ERROR, INVALID_ACTION for unknown names, and JSON_EXCEPTION whenever a step
 * throws. The "Diabolique" preferences hold the EULA flag and UVRK, a comma-separated list of
 * payment keys awaiting verification. onPaymentVerified removes a key from UVRK,
 * requestPaymentProblem reports whether any remain, and reverifyPayment resends the first one to
 * JavaScript. startNativeEngine stores engineKey, which EngineStarter and purchaseProduct later
 * read, so a purchase made before it passes a null key.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.Log;

import com.renvovia.plugin.PluginBase;
import com.renvovia.plugin.PluginResult;
import com.renvovia.plugin.PluginResultStatus;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppPlugin extends PluginBase {

	// Dispatches the actions invoked from the JavaScript side.
	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		PluginResult result = null;
		try {
			if (action.equals("showBottom")) {
				((GameActivity)this.activity).showBottomBar();
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("hideBottom")) {
				((GameActivity)this.activity).hideBottomBar();
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("activateBottomButton")) {
				((GameActivity)this.activity).sendMessageToJs((String)args.get(0));
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("confirmExit")) {
				((GameActivity)this.activity).showDialog();
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("checkEULA")) {
                Context context = this.activity.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
                boolean agree = prefs.getBoolean("EULA", false);
                result = new PluginResult(PluginResultStatus.OK, "Y");
			} else if (action.equals("agreeEULA")) {
                Context context = this.activity.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("EULA", true);
                // commit writes synchronously, so the flag is stored before OK is returned.
                editor.commit();
                result = new PluginResult(PluginResultStatus.OK);
            }
            else if (action.equals("startNativeEngine")) {
				String minVersion = (String)args.get(0);
				// Cleared first so a call without a second argument leaves null rather than an
				// earlier key. args.get(1) throws when that argument is absent, and the exception
				// is swallowed.
				engineKey = null;
				try {
					engineKey = (String)args.get(1);
				}
				catch (Exception e) {
				}
				((GameActivity)this.activity).runOnUiThread(new EngineStarter(this));
				
				// Reported as the version if the package lookup fails.
				String version = "1.0.0";
				try {
					version = this.activity.getApplicationContext().getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
				// ERROR only when the installed version is below minVersion. For example,
				// minVersion "1.2" against "1.10.0" compares 2 with 10, which is negative, so the
				// result is OK. The installed version string is returned either way.
				if (compareVersions(minVersion, version) > 0) {
					result = new PluginResult(PluginResultStatus.ERROR, version);
				} else {
					result = new PluginResult(PluginResultStatus.OK, version);
				}
			} else if (action.equals("getMobileInfo")) {
				JSONObject json = new JSONObject();
				json.put("store", ((GameActivity)this.activity).getPaymentKey());
				json.put("mdn", ((GameActivity)this.activity).getPhoneNumber());		
				json.put("pmid", ((GameActivity)this.activity).getDeviceId2());
				json.put("apk", ((GameActivity)this.activity).getAppKey());
				result = new PluginResult(PluginResultStatus.OK, json);
			} else if (action.equals("appLaunchedForAd")) {
				((GameActivity)this.activity).startAdSessionOnUiThread(args.getString(0));
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("openURL")) {
				String value = (String)args.get(0);
				if (value.startsWith("ad://")) {
					if (value.startsWith("chartboost", "ad://".length())) {
						Log.i("Diabolique", value);
					} else
						((GameActivity)this.activity).launchAdOfferOnUiThread(value.substring("ad://".length()));
				} else if (value.startsWith("tstore://")) {
	                String uri = value.substring("tstore://".length());
	                Intent intent = new Intent();
	                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
	                intent.setAction("COLLAB_ACTION");
	                intent.putExtra("com.skt.skaf.COL.URI", uri.getBytes());
	                intent.putExtra("com.skt.COL.REQUESTER", "A000Z00040");
	                this.activity.startActivity(intent);
				} else {
					// Any other value is opened with ACTION_VIEW. If no app handles it,
					// startActivity throws and the call ends as JSON_EXCEPTION.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
					this.activity.startActivity(intent);
				}
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("openNotice")) {
				((GameActivity)this.activity).resetGame();
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("copy")) {
				ClipboardManager clipboard = ((GameActivity)this.activity).getClipboard();
				// Without a clipboard the call is reported as ERROR and nothing is copied.
				if (clipboard == null) {
					result = new PluginResult(PluginResultStatus.ERROR);
				} else {
					String text = (String)args.get(0);
					clipboard.setText(text);
					result = new PluginResult(PluginResultStatus.OK, text);
				}
			} else if (action.equals("requestProducts")) {
				// Returns whatever the activity last stored in lastResult, unchanged.
				result = new PluginResult(PluginResultStatus.OK, ((GameActivity)this.activity).lastResult);
			} else if (action.equals("purchaseProduct")) {
				String id = (String)args.get(0);
				JSONArray array = ((GameActivity)this.activity).jsonQueue;
				String publisherCode = null;
				boolean found = false;
				// Linear search of jsonQueue for the first product whose Code matches id ignoring
				// case. A product without a Code string throws and ends as JSON_EXCEPTION.
				for (int i = 0, n = array.length(); i < n; i++) {
					JSONObject product = array.getJSONObject(i);
					if (id.equalsIgnoreCase((String)product.get("Code"))) {
						found = true;
						publisherCode = product.getString("PublisherCode");
						break;
					}
				}
				if (found) {
					((GameActivity)this.activity).postPaymentArgs(engineKey, id, publisherCode);
					result = new PluginResult(PluginResultStatus.OK);
				} else {
					result = new PluginResult(PluginResultStatus.ERROR);
				}
			} else if (action.equals("onPaymentVerified")) {
				String randomkey = (String)args.get(0);
				Context context = this.activity.getApplicationContext();
				SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
				String verifyingKeys = prefs.getString("UVRK", null);
				StringBuffer keyBuilder = new StringBuffer();
				if (verifyingKeys != null) {
					// Rebuilds the list in order without any entry equal to randomkey. For
					// example, "a,b,a,c" with a verified becomes "b,c".
					String[] keys = verifyingKeys.split(",");
					for (int i = 0; i < keys.length; i++) {
						if (keys[i].equals(randomkey)) continue;
						if (keyBuilder.length() == 0) keyBuilder.append(keys[i]);
						else keyBuilder.append(',').append(keys[i]);
					}
				}
				SharedPreferences.Editor editor = prefs.edit();
				// An emptied list removes the key entirely, so requestPaymentProblem then answers
				// "N".
				if (keyBuilder.length() > 0) {
					editor.putString("UVRK", keyBuilder.toString());
				} else {
					editor.remove("UVRK");
				}
                editor.commit();
				result = new PluginResult(PluginResultStatus.OK);
			} else if (action.equals("requestPaymentProblem")) {
				Context context = this.activity.getApplicationContext();
				SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
				// Presence alone decides the answer, and the stored contents are not inspected.
				boolean exists = prefs.contains("UVRK");
				result = new PluginResult(PluginResultStatus.OK, exists ? "Y" : "N");
			} else if (action.equals("reverifyPayment")) {
				Context context = this.activity.getApplicationContext();
				SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
				String verifyingKeys = prefs.getString("UVRK", null);
				if (verifyingKeys != null) {
					// Only the first pending key is resent, so "k1,k2" sends k1 together with the
					// payment key in the script call.
					int sep = verifyingKeys.indexOf(",");
					String key = sep != -1 ? verifyingKeys.substring(0, sep) : verifyingKeys;
					String js = String.format("onPaymentVerifing(\"%s\", \"%s\");", key, ((GameActivity)this.activity).getPaymentKey());
					this.activity.sendJavascript(js);
				}
				result = new PluginResult(PluginResultStatus.OK);
			}
			else {
				// Any action name not matched above lands here.
				result = new PluginResult(PluginResultStatus.INVALID_ACTION);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new PluginResult(PluginResultStatus.JSON_EXCEPTION);
		}
		return result;
	}

	// Compares dotted versions part by part, numbers as numbers; a missing part counts as 0.
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// Runs to the longer part count, padding with "0", so "1.0" against "1" returns 0.
		for (int i = 0; i < x.length || i < y.length; i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			// Numeric parts compare by value, so 10 is greater than 9. If either part is
			// non-numeric, case-insensitive text order applies and may return any int. A numeric
			// part over 19 digits makes parseLong throw.
			int diff = p.matches("\\d+") && q.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareToIgnoreCase(q);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	/**
	 * Null until startNativeEngine runs, or when that call had no second argument.
	 */
	String engineKey;
}
