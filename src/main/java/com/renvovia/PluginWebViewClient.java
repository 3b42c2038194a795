package com.renvovia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvovia.plugin.PluginManager;

/**
 * Lets the page navigate only where a loaded plugin allows it.
 */
class PluginWebViewClient extends WebViewClient {

	private final PluginManager pluginManager;

	PluginWebViewClient(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return !pluginManager.shouldAllowRequest(url);
	}
}
