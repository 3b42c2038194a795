/*
 * Runnable that runs one plugin action and reports the outcome to the page through
 * DroidGap.sendJavascript, keyed by callbackId. An exception from execute becomes an ERROR result
 * carrying the exception's message.
 */
package com.renvovia.plugin;

import com.renvovia.DroidGap;

import org.json.JSONArray;

class ActionRunner implements Runnable {

	final PluginManager owner;
	final DroidGap callback;
	final Plugin plugin;
	final String action;
	final JSONArray args;
	final String callbackId;

	ActionRunner(PluginManager owner, Plugin plugin, String action, JSONArray args, String callbackId, DroidGap callback) {
		this.owner = owner;
		this.plugin = plugin;
		this.action = action;
		this.args = args;
		this.callbackId = callbackId;
		this.callback = callback;
	}

	public void run() {
		try {
			PluginResult cr = plugin.execute(action, args, callbackId);
			int status = cr.getStatus();
			// A NO_RESULT that keeps its callback sends nothing, so a later result can still
			// arrive. A NO_RESULT without keepCallback is sent as success, and any status other
			// than OK or NO_RESULT is sent as an error.
			if (!(status == PluginResultStatus.NO_RESULT.ordinal() && cr.getKeepCallback())) {
				if (status == PluginResultStatus.OK.ordinal() || status == PluginResultStatus.NO_RESULT.ordinal()) {
					callback.sendJavascript(cr.toSuccessMessage(callbackId));
				} else {
					callback.sendJavascript(cr.toErrorMessage(callbackId));
				}
			}

		} catch (Exception e) {
			PluginResult cr = new PluginResult(PluginResultStatus.ERROR, e.getMessage());
			callback.sendJavascript(cr.toErrorMessage(callbackId));
		}
	}
}
