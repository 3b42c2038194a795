/*
 * Parses the server's JSON answer on the UI thread, saves its charge key, and reports to the
 * listener the session id, each product and the end, or else an error.
 */
package com.belnenex.registration;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegistrationResultTask implements Runnable {

	final RegisterThread thread;

	RegistrationResultTask(RegisterThread registerThread) {
		thread = registerThread;
	}

	@Override
	public void run() {
		RegistrationListener listener = thread.listener;
		if (thread.answer == null) {
			listener.onError("No answer from the registration server");
			return;
		}

		try {
			JSONObject json = new JSONObject(thread.answer);
			int sessionId = json.getInt("sessionid");
			String chargeKey = json.getString("chargekey");
			JSONArray products = json.getJSONArray("products");

			// Saved only after all three fields have parsed; a malformed product later on still
			// leaves the key saved and onSessionId called before onError.
			thread.activity.getSharedPreferences(RegistrationClient.preferences, Context.MODE_PRIVATE).edit()
					.putString(thread.appName, chargeKey).commit();
			listener.onSessionId(sessionId);
			// The index passed to onEntry is the product's position in the array, counted from 0.
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
				listener.onEntry(product.getString("name"), i, product.getInt("price"), product.getString("currency"));
			}
			listener.onFinished();
		}
		catch (JSONException e) {
			listener.onError("Bad answer from the registration server: " + e.getMessage());
		}
	}
}
