/*
 * Contract for plugins: execute handles a named action with JSON arguments and a callback id and
 * returns a PluginResult. The other methods supply the WebView and activity, decide on URL
 * requests, and receive lifecycle events, messages, new intents and activity results.
 */
package com.renvovia.plugin;

import android.content.Intent;
import android.webkit.WebView;

import com.renvovia.DroidGap;

import org.json.JSONArray;

public interface Plugin {

	public PluginResult execute(String action, JSONArray data, String callbackId);
	
	public void onMessage(String id, Object data);
	
	public boolean isSynchronous(String action);

	public void setWebView(WebView webView);
	
	public void setActivity(DroidGap activity);
	
	public boolean shouldAllowRequest(String url);
	
	public void onResume(boolean multitasking);
	
	public void onPause(boolean multitasking);
	
	public void destroy();
	
	public void onNewIntent(Intent intent);

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
