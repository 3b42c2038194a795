package com.bririvik.devilwar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.Log;

import com.renvovia.plugin.d;
import com.renvovia.plugin.g;
import com.renvovia.plugin.h;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppPlugin extends d {

	// Dispatches the actions invoked from the JavaScript side.
	@Override
	public g a(String action, JSONArray args, String callbackId) {
		g result = null;
		try {
			if (action.equals("showBottom")) {
				((GameActivity)this.r).showBottomBar();
				result = new g(h.OK);
			} else if (action.equals("hideBottom")) {
				((GameActivity)this.r).hideBottomBar();
				result = new g(h.OK);
			} else if (action.equals("activateBottomButton")) {
				((GameActivity)this.r).sendMessageToJs((String)args.get(0));
				result = new g(h.OK);
			} else if (action.equals("confirmExit")) {
				((GameActivity)this.r).showDialog();
				result = new g(h.OK);
			} else if (action.equals("checkEULA")) {
                Context context = this.r.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
                boolean agree = prefs.getBoolean("EULA", false);
                result = new g(h.OK, "Y");
			} else if (action.equals("agreeEULA")) {
                Context context = this.r.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("EULA", true);
                editor.commit();
                result = new g(h.OK);
            }
            else if (action.equals("startNativeEngine")) {
				String mintVersion = (String)args.get(0);
				engineKey = null;
				try {
					engineKey = (String)args.get(1);
				}
				catch (Exception e) {
				}
				((GameActivity)this.r).runOnUiThread(new EngineStarter(this));
				
				String version = "1.0.0";
				try {
					version = this.r.getApplicationContext().getPackageManager().getPackageInfo(this.r.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
				if (mintVersion.compareToIgnoreCase(version) > 0) {
					result = new g(h.ERROR, version);
				} else {
					result = new g(h.OK, version);
				}
			} else if (action.equals("getMobileInfo")) {
				JSONObject json = new JSONObject();
				json.put("store", ((GameActivity)this.r).getPaymentKey());
				json.put("mdn", ((GameActivity)this.r).getPhoneNumber());		
				json.put("pmid", ((GameActivity)this.r).getDeviceId2());
				String key = ((GameActivity)this.r).getAppKey();
				json.put("apk", key);
				result = new g(h.OK, json);
			} else if (action.equals("appLaunchedForAd")) {
				((GameActivity)this.r).evaluateJsOnUiThread(args.getString(0));
				result = new g(h.OK);
			} else if (action.equals("openURL")) {
				String value = (String)args.get(0);
				if (value.startsWith("ad://")) {
					if (value.startsWith("chartboost", "ad://".length())) {
						Log.i("Diabolique", value);
					} else
						((GameActivity)this.r).evaluateJsOnUiThreadDelayed(value.substring("ad://".length()));
				} else if (value.startsWith("tstore://")) {
	                String uri = value.substring("tstore://".length());
	                Intent intent1 = new Intent();
	                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                intent1.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
	                intent1.setAction("COLLAB_ACTION");
	                intent1.putExtra("com.skt.skaf.COL.URI", uri.getBytes());
	                intent1.putExtra("com.skt.COL.REQUESTER", "A000Z00040");
	                this.r.startActivity(intent1);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
					this.r.startActivity(intent);
				}
				result = new g(h.OK);
			} else if (action.equals("openNotice")) {
				((GameActivity)this.r).resetGame();
				result = new g(h.OK);
			} else if (action.equals("copy")) {
				ClipboardManager clipboard = ((GameActivity)this.r).getClipboard();
				if (clipboard == null) {
					result = new g(h.ERROR);
				} else {
					String text = (String)args.get(0);
					clipboard.setText(text);
					result = new g(h.OK, text);
				}
			} else if (action.equals("requestProducts")) {
				result = new g(h.OK, ((GameActivity)this.r).lastResult);
			} else if (action.equals("purchaseProduct")) {
				String id = (String)args.get(0);
				JSONArray array = ((GameActivity)this.r).jsonQueue;
				String publisherCode = null;
				boolean found = false;
				for (int i = 0, n = array.length(); i < n; i++) {
					JSONObject product = array.getJSONObject(i);
					if (id.equalsIgnoreCase((String)product.get("Code"))) {
						found = true;
						publisherCode = product.getString("PublisherCode");
						break;
					}
				}
				if (found) {
					((GameActivity)this.r).postPaymentArgs(engineKey, id, publisherCode);
					result = new g(h.OK);
				} else {
					result = new g(h.ERROR);
				}
			} else if (action.equals("onPaymentVerified")) {
				String randomkey = (String)args.get(0);
				Context context = this.r.getApplicationContext();
				SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
				String verifyingKeys = prefs.getString("UVRK", null);
				StringBuffer keyBuilder = new StringBuffer();
				if (verifyingKeys != null) {
					String[] keys = verifyingKeys.split(",");
					for (int i = 0; i < keys.length; i++) {
						if (keys[i].equals(randomkey)) continue;
						if (keyBuilder.length() == 0) keyBuilder.append(keys[i]);
						else keyBuilder.append(',').append(keys[i]);
					}
				}
				SharedPreferences.Editor editor = prefs.edit();
				if (keyBuilder.length() > 0) {
					editor.putString("UVRK", keyBuilder.toString());
				} else {
					editor.remove("UVRK");
				}
                editor.commit();
				result = new g(h.OK);
			} else if (action.equals("requestPaymentProblem")) {
				Context context = this.r.getApplicationContext();
				SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
				boolean exists = prefs.contains("UVRK");
				result = new g(h.OK, exists ? "Y" : "N");
			} else if (action.equals("reverifyPayment")) {
				Context context = this.r.getApplicationContext();
				SharedPreferences prefs = context.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
				String verifyingKeys = prefs.getString("UVRK", null);
				if (verifyingKeys != null) {
					int sep = verifyingKeys.indexOf(",");
					String key = sep != -1 ? verifyingKeys.substring(0, sep) : verifyingKeys;
					String js = String.format("onPaymentVerifing(\"%s\", \"%s\");", key, ((GameActivity)this.r).getPaymentKey());
					this.r.b(js);
				}
				result = new g(h.OK);
			}
			else {
				result = new g(h.INVALID_ACTION);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new g(h.JSON_EXCEPTION);
		}
		return result;
	}

	String engineKey;
}
