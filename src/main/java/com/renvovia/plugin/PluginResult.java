package com.renvovia.plugin;

import org.json.JSONObject;

// SKELETON: to be written (web container issue)
public class PluginResult {
	public PluginResult(PluginResultStatus status) { throw new UnsupportedOperationException(); }
	public PluginResult(PluginResultStatus status, String message) { throw new UnsupportedOperationException(); }
	public PluginResult(PluginResultStatus status, JSONObject message) { throw new UnsupportedOperationException(); }
	public int getStatus() { throw new UnsupportedOperationException(); }
	public boolean getKeepCallback() { throw new UnsupportedOperationException(); }
	public String getJSONString() { throw new UnsupportedOperationException(); }
	public String toSuccessMessage(String callbackId) { throw new UnsupportedOperationException(); }
	public String toErrorMessage(String callbackId) { throw new UnsupportedOperationException(); }
}
