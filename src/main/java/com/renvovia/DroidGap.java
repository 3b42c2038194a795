package com.renvovia;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvovia.plugin.DroidGap2;
import com.renvovia.plugin.Plugin;

// SKELETON: to be written (web container issue)
public class DroidGap extends DroidGap2 {
	public LinearLayout root;
	public WebView appView;
	@Override
	public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); throw new UnsupportedOperationException(); }
	public void loadUrl(String url) { throw new UnsupportedOperationException(); }
	@Override
	public void sendJavascript(String statement) { throw new UnsupportedOperationException(); }
	@Override
	public void onMessage(String id, Object data) { throw new UnsupportedOperationException(); }
	@Override
	public void startPluginActivityForResult(Plugin plugin, Intent intent, int requestCode) { throw new UnsupportedOperationException(); }
}
