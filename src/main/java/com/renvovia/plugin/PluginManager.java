package com.renvovia.plugin;

import android.webkit.WebView;

// SKELETON: to be written (web container issue)
public final class PluginManager {
	public PluginManager(WebView app, DroidGap2 ctx) { throw new UnsupportedOperationException(); }
	public String exec(String service, String action, String callbackId, String jsonArgs, boolean async) { throw new UnsupportedOperationException(); }
}
