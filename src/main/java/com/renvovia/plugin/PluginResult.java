/*
 * Builds the JSON text the page gets for a plugin action (a status number, a message already in
 * JSON form and a keepCallback flag) and wraps it in the page's success or error callback call.
 */
package com.renvovia.plugin;

import org.json.JSONObject;

/**
 * Outcome of a plugin action: a status and a message, handed to the page as JSON.
 */
public class PluginResult {

	private final PluginResultStatus status;
	private final String message;
	private boolean keepCallback;

	public PluginResult(PluginResultStatus status) {
		this(status, status.name());
	}

	public PluginResult(PluginResultStatus status, String message) {
		this.status = status;
		// Quoting turns the message into a JSON string literal, so getJSONString splices it in
		// unescaped.
		this.message = JSONObject.quote(message);
	}

	public PluginResult(PluginResultStatus status, JSONObject message) {
		this.status = status;
		this.message = message.toString();
	}

	public int getStatus() {
		// The page sees the enum's ordinal, so reordering PluginResultStatus renumbers every
		// status.
		return status.ordinal();
	}

	public boolean getKeepCallback() {
		return keepCallback;
	}

	public String getJSONString() {
		return "{\"status\": " + getStatus() + ", \"message\": " + message + ", \"keepCallback\": " + keepCallback + "}";
	}

	public String toSuccessMessage(String callbackId) {
		return "DroidGap.callbackSuccess(" + JSONObject.quote(callbackId) + ", " + getJSONString() + ");";
	}

	public String toErrorMessage(String callbackId) {
		return "DroidGap.callbackError(" + JSONObject.quote(callbackId) + ", " + getJSONString() + ");";
	}
}
