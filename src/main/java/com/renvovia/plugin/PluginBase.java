/*
 * Default Plugin implementation, so a subclass writes only execute and the hooks it needs. Actions
 * report as asynchronous, no URL request is allowed, and the lifecycle, message, intent and result
 * callbacks do nothing.
 */
package com.renvovia.plugin;

import android.content.Intent;
import android.webkit.WebView;

import com.renvovia.DroidGap;

public abstract class PluginBase implements Plugin {

	public WebView webView;
	/**
	 * Set through setActivity; all three send helpers call it, so setActivity must run before any
	 * of them.
	 */
	public DroidGap activity;

	@Override
	public boolean isSynchronous(String action) {
		return false;
	}

	@Override
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void setActivity(DroidGap activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldAllowRequest(String url) {
		return false;
	}

	@Override
	public void onResume(boolean multitasking) {}

	@Override
	public void onPause(boolean multitasking) {}
	
	@Override
	public void onMessage(String id, Object data) {}

	@Override
	public void destroy() {}
	
	public void sendJavascript(String statement) {
		activity.sendJavascript(statement);
	}
	
	/**
	 * Formats the result as an error or success message for callbackId and pushes it to the page,
	 * the same path ActionRunner uses.
	 */
	public void sendErrorResult(PluginResult result, String callbackId) {
		activity.sendJavascript(result.toErrorMessage(callbackId));
	}
	
	public void sendSuccessResult(PluginResult result, String callbackId) {
		activity.sendJavascript(result.toSuccessMessage(callbackId));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	@Override
	public void onNewIntent(Intent intent) {}
	
}
